/*
 * Sends the player's score to a rank server, fetches the weekly rank lists and fetches channel
 * settings, each as an HTTP task queued on ModuleMag with a callback. getRank's reply goes to
 * _mGetRank, which fills RankWnd's lists and GameValue.duihuan, then calls RankWnd.changeBnt.
 * getChannelConfig's reply goes to _mChannel, which passes the text to readChannelCfg; that method
 * writes PayMrg fields and maps and can also be called directly with a JSON string. The one
 * instance is created on the first getInstance call.
 */
package com.velnenor.zsxxl;

import com.Velnenor.plugins.eventHandle.HttpConnectEvent;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.utils.Fun;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.rank.RankData;
import com.velnenor.zsxxl.ui.rank.RankWnd;

/**
 * 支付管理器
 */
public class PayHandle
{
	private static PayHandle _mInstance = null;
	/** Base address of the rank and channel server; the host may point it elsewhere. */
	public static String serverUrl = "http://203.0.113.1:8086";
	
	private PayHandle() 
	{
		
	}
	
	public static PayHandle getInstance()
	{
		if(_mInstance == null)
		{
			_mInstance = new PayHandle();
		}
		return _mInstance;
	}
	
	
	//上传排行数据
	
	public void sendRank(int num)
	{
		// Values are joined into the query string as they are, without encoding; a score of 1200
		// starts it as "score=1200&name=".
		String params = "score=" + num;	
		params += "&name=" + GameValue.EMEI;
		params += "&city=" + GameValue.city;
		// A null callback means the server's reply is not read.
		ModuleMag.getInstance().addHttpTask(serverUrl + "/game/mnxc/gameRank.php", params, null);
	}
	
	//获取排行
	
	private IEventCallBack<HttpConnectEvent> _mGetRank = new IEventCallBack<HttpConnectEvent>()
	{
		@Override
		public void onEventCallBack(HttpConnectEvent event) 
		{
			String strRes = event.getHttpTarget().getStrRes();
			
			// 解析排行数据
			JsonValue rankValue = new JsonReader().parse(strRes);	
			if(rankValue != null)
			{
				// Keys in rankList are zero-based array positions while order is one-based, so the
				// third entry is stored under key 2 with order 3.
				RankWnd.getInstance().oneselfRank = rankValue.getInt("selfRank");
				JsonValue rankValue_week = rankValue.get("week");
			
				int size = rankValue_week.size;
				for(int i = 0; i < size; i++)
				{
					JsonValue element = rankValue_week.get(i);
					RankData data = new RankData();
					data.order = i+1;
					data.IMEI  = element.getString("user");
					data.playName = (element.getString("city"));
					data.fen = (element.getInt("score"));
					RankWnd.getInstance().rankList.put(i, data);
				}
				
				//上周数据
				JsonValue rankValue_lastWeek = rankValue.get("lastWeek");
			
				int size1 = rankValue_lastWeek.size;
				for(int i = 0; i < size1; i++)
				{
					JsonValue element = rankValue_lastWeek.get(i);
					RankData data = new RankData();
					data.order = i+1;
					data.IMEI  = element.getString("user");
					data.playName = (element.getString("city"));
					data.fen = (element.getInt("score"));
					// The player's last-week place is found by matching the user field against
					// GameValue.EMEI; with no match, oneselfRankLast keeps whatever value it had.
					if(data.IMEI.equals(GameValue.EMEI))
						RankWnd.getInstance().oneselfRankLast = data.order;
					RankWnd.getInstance().rankLastList.put(i, data);
					
				}
				
				// The code is stored after both lists are filled, and changeBnt runs last so it
				// sees the new lists and code together.
				GameValue.duihuan = rankValue.getString("code");
				RankWnd.getInstance().changeBnt();
			}				
		}
	};
	
	//请求渠道及道具配置
	
    private IEventCallBack<HttpConnectEvent> _mChannel = new IEventCallBack<HttpConnectEvent>()
	{
		@Override
		public void onEventCallBack(HttpConnectEvent event) 
		{
			String strRes = event.getHttpTarget().getStrRes();
			// An empty body returns before any parsing.
			if(strRes.equals(""))
			{
				return;
			}
			// An exception ends the read where it was thrown; PayMrg values set before that point
			// keep their new values and later keys are not applied.
			try
			{
				PayHandle.readChannelCfg(strRes);
			}
			catch(Exception e)
			{
			}				
		}
	};
	
	/**
	 * Each top-level key is optional, and an absent key leaves the matching PayMrg value as it
	 * was.
	 */
	public static void readChannelCfg(String msg) 
	{		
		JsonValue jsonValue = new JsonReader().parse(msg);		
		if(jsonValue == null)
		{
			return;
		}
		// 审核
		if(jsonValue.has("shenHe"))
		{
			// The value is read as text and then parsed, so a non-numeric string throws
			// NumberFormatException.
			PayMrg.shenHe = Integer.parseInt(jsonValue.getString("shenHe"));
		}

		// 清晰度
		if(jsonValue.has("def"))
		{
			PayMrg.definition = Integer.parseInt(jsonValue.getString("def"));
		}
		
		if(jsonValue.has("libaoIcon"))
		{
			// Any value other than "1", such as "0" or "yes", sets the icon flag to 0.
			if(jsonValue.getString("libaoIcon").equals("1"))
			{
				PayMrg.libaoIcon = 1;
			}
			else
			{
				PayMrg.libaoIcon = 0;
			}			
		}
		
		if(jsonValue.has("openRank"))
		{
			// Only "1" turns isSepTime on; any other value turns it off.
			if(jsonValue.getString("openRank").equals("1"))
			{
				PayMrg.isSepTime = true;
			}
			else
			{
				PayMrg.isSepTime = false;
			}
		}
		
		// Each entry is a string "id&value": "3&600" gives id 3 and value 600. An entry without
		// "&" throws on array[1].
		if(jsonValue.has("poplist"))
		{
			int i = 0;
			JsonValue jsonArray = jsonValue.get("poplist");
			// The map is cleared first, so the new list replaces the old entries instead of
			// merging with them.
			PayMrg.getInstance().poplistMap.clear();
			while(jsonArray != null && i < jsonArray.size)
			{
				if(jsonArray.get(i) != null)
				{
					String propId = jsonArray.get(i).toString();				
					//切分数据
					String[] array = propId.split("&");
					int id = Integer.parseInt(array[0]);
					int fen = Integer.parseInt(array[1]);
					// These pairs go through addPopMap, while the two lists below are put straight
					// into their maps.
					PayMrg.getInstance().addPopMap(id, fen);
				}				
				i++;
			}
		}
		
		//排行界面抽象码
		if(jsonValue.has("rankCode"))
		{
			int i = 0;
			JsonValue jsonList = jsonValue.get("rankCode");
			// This uses the same "id&value" format and the same replace-not-merge rule as poplist.
			PayMrg.getInstance().rankCodeMap.clear();
			while(jsonList != null && i < jsonList.size)
			{
				if(jsonList.get(i) != null)
				{
					String cue = jsonList.get(i).toString();				
					//切分数据
					String[] array = cue.split("&");
					int id = Integer.parseInt(array[0]);
					int key = Integer.parseInt(array[1]);
					PayMrg.getInstance().rankCodeMap.put(id, key);
				}				
				i++;
			}
		}
		
		if(jsonValue.has("openPayList"))
		{
			int i = 0;
			JsonValue jsonArray = jsonValue.get("openPayList");
			// This also replaces payOpenList wholesale with "id&value" pairs.
			PayMrg.getInstance().payOpenList.clear();
			while(jsonArray != null && i < jsonArray.size)
			{
				if(jsonArray.get(i) != null)
				{
					String propId = jsonArray.get(i).toString();				
					//切分数据
					String[] array = propId.split("&");
					int id = Integer.parseInt(array[0]);
					int fen = Integer.parseInt(array[1]);
					PayMrg.getInstance().payOpenList.put(id, fen);
				}				
				i++;
			}
		}
		
		if(jsonValue.has("rankPropTime"))
		{
			String time = jsonValue.getString("rankPropTime");
			// The time is only passed to Fun.echoMsg and is not stored here.
			Fun.echoMsg(time);

		}
	}

	public void getChannelConfig()
	{
		// The channel comes from GameValue.channelId, so it must be set before this call for the
		// request to name the right channel.
		String params = "gamename=MNXC";
		params += "&pname=hs";
		params += "&tongdao=" + GameValue.channelId;
		ModuleMag.getInstance().addHttpTask(serverUrl + "/global/gamejson/getjson.php", params, _mChannel);
	}
	
	public void getRank()
	{
		// The player is identified by GameValue.EMEI, which _mGetRank also uses to find the player
		// in last week's list.
		String params = "name=" + GameValue.EMEI;
		ModuleMag.getInstance().addHttpTask(serverUrl + "/game/mnxc/getRank.php", params, _mGetRank);
	}

}
