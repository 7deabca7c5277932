/*
 * Looks up the player's region code over HTTP and stores it in both ipCode and GameValue.city. The
 * singleton constructor sends the first request and, while ipCode is still -1, adds a timer that
 * sends it again every five minutes and removes itself once a code has arrived. Every response
 * goes to the shared callback, which keeps only replies made entirely of digits. getIPName turns a
 * code into a name from the fixed table.
 */
package com.velnenor.zsxxl;

import com.Velnenor.plugins.eventHandle.HttpConnectEvent;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;

import java.util.HashMap;
import java.util.Map;

public class IPMrg
{
	private static IPMrg mInstance = null;
	/** Base address of the city lookup server; the host may point it elsewhere. */
	public static String serverUrl = "http://203.0.113.10:8086";
	/**
	 * -1 means no code has been received yet; the retry timer checks for this value.
	 */
	public int ipCode = -1;
	public int isTime = 0;
	
	private IEventCallBack<HttpConnectEvent> ICOnhttped=new IEventCallBack<HttpConnectEvent>()
	{

		@Override
		public void onEventCallBack(HttpConnectEvent _event)
		{
			String strRes = _event.getHttpTarget().getStrRes();
			
			// Replies of "-1" or with any non-digit character leave the previous code in place, so
			// "12" sets code 12 while "1a" is ignored.
			if("-1".equals(strRes) || !strRes.matches("[0-9]+"))
				return;
			// Both fields get the same parsed value, so the retry timer sees a code other than -1
			// on its next tick and removes itself.
			GameValue.city = ipCode = Integer.valueOf(strRes);
		}
		
	};
	
	/**
	 * Region names for codes 0 to 82; codes outside that range have no entry.
	 */
	private Map<Integer, String> regionArr = new HashMap<Integer, String>()
	{
		private static final long serialVersionUID = 1L;

		{
		        put(0, "IANA");
		        put(1, "澳大利亚");
		        put(2, "福建");
		        put(3, "广东");
		        put(4, "日本");
		        put(5, "泰国");
		        put(6, "北京");
		        put(7, "中国");
		        put(8, "印度");
		        put(9, "马来西亚");
		        put(10, "韩国");
		        put(11, "内蒙古");
		        put(12, "香港");
		        put(13, "台湾");
		        put(14, "菲律宾");
		        put(15, "贵州");
		        put(16, "宁夏");
		        put(17, "江苏");
		        put(18, "安徽");
		        put(19, "山东");
		        put(20, "越南");
		        put(21, "黑龙江");
		        put(22, "山西");
		        put(23, "陕西");
		        put(24, "辽宁");
		        put(25, "新疆");
		        put(26, "广西");
		        put(27, "河南");
		        put(28, "法国");
		        put(29, "国外");
		        put(30, "德国");
		        put(31, "意大利");
		        put(32, "英国");
		        put(33, "荷兰");
		        put(34, "乌克兰");
		        put(35, "俄罗斯");
		        put(36, "美国");
		        put(37, "白俄罗斯");
		        put(38, "加拿大");
		        put(39, "局域网");
		        put(40, "新西兰");
		        put(41, "新加坡");
		        put(42, "上海");
		        put(43, "重庆");
		        put(44, "四川");
		        put(45, "天津");
		        put(46, "湖北");
		        put(47, "云南");
		        put(48, "西藏");
		        put(49, "澳门");
		        put(50, "马尔代夫");
		        put(51, "蒙古");
		        put(52, "河北");
		        put(53, "甘肃");
		        put(54, "海南");
		        put(55, "浙江");
		        put(56, "吉林");
		        put(57, "青海");
		        put(58, "江西");
		        put(59, "湖南");
		        put(60, "缅甸");
		        put(61, "东北三省");
		        put(62, "英格兰");
		        put(63, "运营商级NAT");
		        put(64, "老挝");
		        put(65, "印尼");
		        put(66, "南韩");
		        put(67, "CZ88.NET");
		        put(68, "大北区");
		        put(69, "朝鲜");
		    	put(70, "CW");
		    	put(71, "BQ");
		    	put(72, "SX");
		    	put(73, "雅虎中国");
		    	put(74, "雅虎中国公司");
		    	put(75, "中国CEI");
		    	put(76, "中国国际电子商务中心");
		    	put(77, "中国电信");
		    	put(78, "聚友网络");
		    	put(79, "中国移动");
		    	put(80, "IANA机构");
		    	put(81, "IANA保留地址");
		    	put(82, "纯真网络");

		}
	};
	
	public static IPMrg getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new IPMrg();
		}
		return mInstance;
	}
	
	
	private IPMrg()
	{
		sendGetIP();
		getIpCodeTimer();
	}
	
	private void getIpCodeTimer()
	{
		// If the constructor's request has already set a code, no timer is added.
		if (ipCode == -1)
		{
			// The last argument sets a 5 * 60 * 1000 = 300000 ms period between attempts.
			TimerManager.getInstance().addTimer("getIpCodeTimer", new ITimerTaskHandle()
			{
				@Override
				public void onTimerHandle(TaskData taskData)
				{
					if (ipCode != -1)
					{
						TimerManager.getInstance().removeTime("getIpCodeTimer");
					}
					else
					{
						sendGetIP();
					}
				}
			}, 9999999, 5 * 60 * 1000);
		}
	}
	
	public String getIPName(int _ipCode)
	{
		// Unknown codes, including -1 before any reply, give an empty string.
		return regionArr.containsKey(_ipCode) ? regionArr.get(_ipCode) : "";
	}

	public void sendGetIP()
	{
		// Each call queues a new request to the getCity.php path under serverUrl, and every reply
		// goes to the same callback.
		ModuleMag.getInstance().addHttpTask(serverUrl + "/ip/getCity.php", "", ICOnhttped, "");
	}
	
	
}
