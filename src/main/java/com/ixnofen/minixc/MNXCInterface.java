/*
 * Connects game calls to the Android side. Purchase and exit requests become payHandler messages,
 * reading the clipboard is delegated to the launcher, and exchange lookups go through
 * IapCountManager, with the decoded reply stored in the static m_data.
 */
package com.ixnofen.minixc;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.hs.dt.tj.IapCountManager;
import com.hs.dt.tj.http.CallBack;
import com.velnenor.ppl.util.Log_T;
import com.velnenor.ppl.util.Tools;
import com.velnenor.zsxxl.AbsGdxGameInterface;

class MNXCInterface extends AbsGdxGameInterface {
	Activity mActivity;
	public static String m_data = "";
	
	public MNXCInterface(Context context) {
		mActivity = (Activity)context;
	}

	@Override
	public void exitGame() {
		Message message = new Message();
		// -1 is the exit code that payHandler.handleMessage routes to exit_game.
		message.what = -1;
		AndroidLauncher.payHandler.sendMessage(message);	//通知退出游戏
	}

	@Override
	public String getIMEIStr() {
		return Tools.GetImei(mActivity);
	}

	@Override
	public void getContent() {
		AndroidLauncher.mInstance.getconten();
	}

	@Override
	protected void buyItem(int hs_exid) {
		System.out.println("id=" + hs_exid);
		Message message = new Message();
		// The item id becomes message.what. Only a positive id starts a purchase; 0 does nothing,
		// and -1 would trigger exit.
		message.what = hs_exid;
		AndroidLauncher.payHandler.sendMessage(message);	//通知代码支付
	}

	@Override
	public void getMoreGame() {
		Log_T.debug("getMoreGame");
	}

	@Override
	public String getExchange(String phoneNumber) {
		m_data = "";
		IapCountManager.getInstance().toExchange(mActivity, phoneNumber,
				new CallBack() {
					public void DataCallBack(String data, int code) {
						if (code == 100 && data != null && data != "") {
							byte[] by = Base64.decode(data.getBytes(), Base64.DEFAULT);
							data = new String(by);
							Log.d("test1", data);
							m_data = data;
							Log.d("test2", m_data);
						}
					}
				});
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d("test3", m_data);
		return m_data;
	}

	/**
	 * Decodes the reply in the same way as the inline callback in getExchange and writes the
	 * result into m_data.
	 */
	private CallBack callback = new CallBack() {
		public void DataCallBack(String data, int code) {
			if (code == 100 && data != null && data != "") {
				byte[] by = Base64.decode(data.getBytes(), Base64.DEFAULT);
				data = new String(by);
				Log.d("test1", data);
				MNXCInterface.m_data = data;
				Log.d("test2", MNXCInterface.m_data);
			}
		}
	};
}
