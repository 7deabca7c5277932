/*
 * Hosts the libGDX game activity and routes the game's purchase and exit requests through several
 * billing SDKs. onCreate sets up the game bridge, initializes the IAP and product SDKs, builds
 * payHandler and then calls sdk_init to register the U8 listener. The game posts messages to
 * payHandler: a positive what is a fee id, which gets an order id and goes to hs_order, and -1
 * goes to exit_game. hs_order sends a purchase either to pay_sdk or to the IAP order call, and
 * both paths end in payresult, which shows a toast, credits the game on success and logs the
 * payment. Static fields such as sdkid, HSOrderID, isPaying and isLogin carry state between these
 * callbacks.
 */
package com.ixnofen.minixc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.docfproduct.sdk.OnResultListener;
import com.docfproduct.sdk.ProductSDK;
import com.hs.dt.tj.IapCountManager;
import com.hs.dt.tj.util.SystemInfo;
import com.velnenor.ppl.util.Tools;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.exchange.ExchangeWnd;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;
import com.yydocf.api.IapSDkManager;
import com.yydocf.interfaces.OnIapInitListener;
import com.yydocf.interfaces.OnIapPurchaseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication {
	/**
	 * Set in onCreate before super.onCreate runs, so that MNXCInterface.getContent can reach
	 * getconten through it.
	 */
	static AndroidLauncher mInstance;
	static MNXCInterface game;

	public static String appid = "100000003";
	public static String appchannel = "";
	/**
	 * Stays -1 until the IAP init listener in onCreate stores its result code.
	 */
	public static int initCode = -1;

	public static final String TAG = "u8sdk->" + "fkxxl";

	public static Activity mActivity;
	/**
	 * A main-looper handler created in onCreate. MNXCInterface posts purchase messages (what > 0)
	 * and exit messages (what == -1) to it, and hs_order posts a delayed what 0 to it.
	 */
	public static Handler payHandler;
	/**
	 * Channel id that the IAP init callback delivers; it stays "0" until then. hs_order parses its
	 * first run of digits, so "MIGU result 5" gives 5, and exit_game compares it against that
	 * exact text.
	 */
	public static String sdkid = "0";

	/**
	 * Created in payHandler.handleMessage just before hs_order runs. It is then passed to the IAP
	 * order call and set as the PayParams order id.
	 */
	public static String HSOrderID = "";
	/**
	 * Blocks a second purchase while one is pending. hs_order sets it; payHandler clears it, and
	 * IAP result codes other than 1 and 2 clear it as well.
	 */
	public static boolean isPaying = false;
	private static boolean isMigu = false;

	/**
	 * Set by the U8 login callbacks. When the SDK supports login, pay_sdk refuses to pay until
	 * this is true.
	 */
	private static boolean isLogin = false;

	/**
	 * Builds the confirmation dialog on the UI thread. Only the positive button ends the process,
	 * through kill_game.
	 */
	public void exit_default() {
		mylog("exit_default");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AndroidLauncher.mActivity);
				builder.setTitle("提示");
				builder.setMessage("确定退出吗");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						kill_game();
					}
				});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}

	public void exit_game() {
		mylog("exit_game");
		// Recomputed on every exit request. It is true only for operator code 1 combined with
		// sdkid exactly "MIGU result 5", and onLogout reads it later.
		isMigu = false;
		if ((Tools.GetOperators(mActivity) == 1)&&(sdkid.equals("MIGU result 5"))) {
			Log.i(TAG, "Migu 支付！！");
			isMigu = true;
		}		
		// If the U8 user plugin handles exit, its own exit flow runs on the main thread. Otherwise
		// the operator-specific dialog or the default dialog is shown.
		if(U8User.getInstance().isSupport("exit")){
			mylog("sdk support exit!!");
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					U8User.getInstance().exit();
				}
			});
		}else{
			mylog("sdk not support exit!!");
			if(isMigu){
				exit_migu();
			}else{
				exit_default();
			}
		}
	}

	public void exit_migu() {
		mylog("exit_migu");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// GameInterface shows its own exit prompt. Cancelling does nothing, and the game
				// keeps running.
				GameInterface.exit(AndroidLauncher.mActivity, new GameInterface.GameExitCallback() {
					@Override
					public void onConfirmExit() {
						
						kill_game();
					}
					@Override
					public void onCancelExit() {
					}
				});
			}
		});
	}

	/**
	 * Builds the JSON extension that is sent with U8 payments. sms_code comes from the pay-code
	 * map for the current operator and is empty when there is no card or the operator is unknown;
	 * kp_payid comes from KPPayCodes. For example, operator 2 with payCode "5" gives sms_code =
	 * WoHashMap.get("5") and kp_payid = KPPayCodes.get("5"). With org.json, putting a null value
	 * leaves that key out.
	 */
	public String getExtension(String payCode) {
		String sms_code = "";
		switch (Tools.GetOperators(mActivity)) {
		case 0:
			mylog("无卡");
			sms_code = "";
			break;
		case 1:
			mylog("移动");
			sms_code = PayCodeOperator.MMHashMap.get(payCode);
			break;
		case 2:
			mylog("联通");
			sms_code = PayCodeOperator.WoHashMap.get(payCode);
			break;
		case 3:
			mylog("电信");
			sms_code = PayCodeOperator.EGHashMap.get(payCode);
			break;
		default:
			mylog("无卡");
			sms_code = "";
			break;
		}
		JSONObject para = new JSONObject();
		try{
			para.put("sms_code", sms_code);
			String kppayid = PayCodeOperator.KPPayCodes.get(payCode);
			para.put("kp_payid", kppayid);
		}catch(JSONException e) {
			e.printStackTrace();
		}
		
		return para.toString();
	}

	/**
	 * Flattens player and purchase details into comma-separated key:value pairs and URL-encodes
	 * the result for CreateOrderID. The pairs follow HashMap iteration order, so their order is
	 * not fixed, and a missing price appears as "null". The map is never empty, so substring(1)
	 * only removes the leading comma: ",sid:1,gold:6" becomes "sid:1,gold:6".
	 */
	public String getGameData(String payCode) {
		String price = PayCodeOperator.priceHashMap.get(payCode);
		Map<String, String> gmap = new HashMap<String, String>();
		gmap.put("user_name", Tools.GetImei(mActivity));
		gmap.put("sid", "1");
		gmap.put("channel_id", appchannel);
		gmap.put("paying_point", payCode);
		gmap.put("imei", Tools.GetImei(mActivity));
		gmap.put("mobile_category_id", Tools.GetMobileModel());
		gmap.put("gold", price);
		gmap.put("plat_source", sdkid);
		String rtdata = "";
		for (Map.Entry<String, String> entry : gmap.entrySet()) {
			rtdata += "," + entry.getKey() + ":" + entry.getValue();
		}
		rtdata = rtdata.substring(1);
		System.out.println("gamedata = " + rtdata);
		try {
			rtdata = URLEncoder.encode(rtdata, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return rtdata;
	}

	/**
	 * Reads the clipboard on the UI thread and passes the text to ExchangeWnd. An empty clipboard
	 * gives "", and an exception while posting the task gives a single space.
	 */
	public void getconten() {
		try {
			mInstance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					if (cmb.getText() == null) {
						ExchangeWnd.getInstance().setZT("");
					} else {
						ExchangeWnd.getInstance().setZT(
								cmb.getText().toString());
					}
				}
			});
		} catch (Exception e) {
			ExchangeWnd.getInstance().setZT(" ");
		}
	}

	/**
	 * Starts a purchase for feeId unless one is already pending, in which case it only shows a
	 * toast. It sets isPaying and schedules a message 10 seconds later. The SIM state and the
	 * number inside sdkid then decide whether the purchase goes to the U8 pay plugin or to the IAP
	 * order with HSOrderID.
	 */
	public void hs_order(final String feeId) {

		if (isPaying) {
			Toast.makeText(mActivity, "道具下发中", Toast.LENGTH_SHORT).show();
		} else {
			isPaying = true;
			payHandler.sendEmptyMessageDelayed(0, 10000);// 10秒后恢复支付标识可以重新发起支付行为
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(sdkid);
			// Precondition: sdkid must contain a digit. If it does not, find() returns false and
			// group() throws IllegalStateException.
			m.find();
			System.out.println(m.group());
			int sdkid_int = Integer.parseInt(m.group());
			Log.i(TAG, "sdkid_int = " + sdkid_int);
			int simstate = SystemInfo.getSimState(this);
			Log.i(TAG, "simstate = " + simstate);
			// A SIM state of 1 or a channel number above 1000 sends the purchase to U8. For
			// example, sdkid "1005" gives 1005 > 1000, so U8 is used even when a SIM is present.
			if (simstate == 1 || sdkid_int > 1000) {
				Log.i(TAG, "弹出无卡toast或者调用第三方SDK");
				if(U8Pay.getInstance().isSupport("pay")){
					pay_sdk(feeId);
				}else{
					Toast.makeText(mActivity, "请检查SIM卡", Toast.LENGTH_SHORT).show();
				}
			} else {
				IapSDkManager.getInstance().order(this, feeId, HSOrderID,
						new OnIapPurchaseListener() {
							@Override
							public void setOnListener(int code, String arg1) {
								// Codes 1 and 2 leave isPaying set, so the flag stays until the
								// handler clears it.
								if (code != 1 && code != 2) {
									isPaying = false;
								}
								payresult(feeId,code);
							}
						});
			}
		}
	}

	/**
	 * Finishes the activity and then terminates the whole process with status 0.
	 */
	public void kill_game() {
		mylog("kill_game");
		mActivity.finish();
		System.exit(0);
	}

	public void mylog(String str) {
		Log.i(TAG, str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to U8SDK after the framework has handled them.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mInstance is assigned before super.onCreate and mActivity right after it. Both must be
		// set before the SDK callbacks below can use them.
		mInstance = AndroidLauncher.this;
		super.onCreate(savedInstanceState);
		mActivity = AndroidLauncher.this;
		game = new MNXCInterface(this);
		
		// LY_APPID and LY_CHANNEL are read through Tools.getValue. appid replaces its default
		// value before both SDKs are initialized with it.
		appid = Tools.getValue(mActivity,"LY_APPID");
		appchannel = Tools.getValue(mActivity,"LY_CHANNEL");
		game.setChannel(appchannel);
		game.setShowBtn(true);
		
		try {
			// The listener stores initCode and sdkid and initializes IapCountManager with that
			// channel id. Any code that runs before the listener fires sees sdkid as "0".
			IapSDkManager.getInstance().initFromActivity(this, appid, "",
					new OnIapInitListener() {
						@Override
						public void setOnListener(int code, String channelId) {
							Log.i(TAG, "initCode:" + code);
							Log.i(TAG, "sdkid:" + channelId);
							initCode = code;
							sdkid = channelId;
							IapCountManager.getInstance().init(
									AndroidLauncher.this, sdkid);
						}
					});
			// Hands every pay-code table to the IAP SDK so that its orders can be resolved by fee
			// id.
			IapSDkManager.getInstance()
					.setPayCodes(PayCodeOperator.EGHashMap,
							PayCodeOperator.WoHashMap,
							PayCodeOperator.JDHashMap,
							PayCodeOperator.MMHashMap,
							PayCodeOperator.priceHashMap,
							PayCodeOperator.SubjectPayCodes,
							PayCodeOperator.BodyPayCodes);

			// The result callback chooses the game's channel config. With SIM state 0 or 1, the
			// built-in default string is applied. With a card and arg0 == 0, arg1 is applied, or
			// the same default if arg1 is empty. Any other arg0 leaves the config unchanged.
			ProductSDK.init(this, appid,
					new OnResultListener() {
						@Override
						public void onResult(int arg0, String arg1, int arg2) {
							Log.i(TAG, "arg0=" + arg0 + ", arg1=" + arg1 + ", arg2=" + arg2);
							int simState = SystemInfo.getSimState(mActivity);
							Log.i(TAG, "simState = " + simState);
							if(simState <= 1){
								Log.i(TAG, "无卡,设置为审核版本");
								game.setChannelCfg("{def:1, libaoIcon:1, openRank: 2, poplist: [1&1015,2&1011,6&1013,8&1003,9&1004,10&1005,11&1003,12&1004,13&1005,14&1010], rankCode: [1&1,2&2,3&3,4&4,5&5,6&6,7&7,8&8,9&9,10&10,11&11,12&12,13&13,14&14,15&15,16&16,17&17,18&18,19&19,20&20],  }");
							}else{
								Log.i(TAG, "有卡");
								if(arg0 == 0){
									Log.i(TAG, "config=" + arg1);
									String config = arg1;
									if("".equals(arg1)){
										config = "{def:1, libaoIcon:1, openRank: 2, poplist: [1&1015,2&1011,6&1013,8&1003,9&1004,10&1005,11&1003,12&1004,13&1005,14&1010], rankCode: [1&1,2&2,3&3,4&4,5&5,6&6,7&7,8&8,9&9,10&10,11&11,12&12,13&13,14&14,15&15,16&16,17&17,18&18,19&19,20&20],  }";
									}
									game.setChannelCfg(config);
								}
								
								
							}
							
						}
					});
		} catch (Exception e) {
			// An init exception is only printed. The handler, the game and the U8 setup below
			// still run.
			System.out.print("IAP:" + e.getMessage());
		}

		// Must exist before the game starts, because MNXCInterface posts to it as soon as the game
		// asks to buy or exit.
		payHandler = new Handler(mActivity.getMainLooper()) {

			@Override
			public void dispatchMessage(Message msg) {
				// Runs after each message has been handled, so every dispatched message leaves
				// isPaying false. This includes the delayed what-0 message and the purchase
				// message whose hs_order call has just set the flag.
				super.dispatchMessage(msg);
				isPaying = false;
			}

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// For example, what 7 becomes feeId "7" and an order id is created for it. If the
				// id is empty after trimming, the purchase stops with a toast and hs_order is not
				// called.
				if (msg.what > 0) {
					HSOrderID = "";
					String feeId = msg.what + "";
					HSOrderID = IapCountManager.getInstance().CreateOrderID(
							mActivity, sdkid, feeId, getGameData(feeId));
					Log.i(TAG, "HSOrderID=" + HSOrderID);
					if ("".equals(HSOrderID.trim())) {
						Toast.makeText(mActivity, "订单号获取失败，请检查网络重试。",
								Toast.LENGTH_SHORT).show();
					} else {
						hs_order(feeId);
					}
				}
				// -1 is sent by MNXCInterface.exitGame.
				if (msg.what == -1) {
					exit_game();
				}
			}
		};
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The game starts only after game, payHandler and the SDK init calls are in place.
		initialize(new phoneGame(game), config);

		// Runs last and registers the U8 listener before U8SDK init.
		sdk_init();
	}

	/**
	 * This and the following lifecycle overrides call super first and then forward the same event
	 * to U8SDK.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		U8SDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		U8SDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		U8SDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		U8SDK.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}

	/**
	 * Pays through the U8 plugin using the price, subject and body tables. If the SDK supports
	 * login and no login has succeeded yet, it reports a failure (code 2) and starts login, so the
	 * player has to buy again afterwards. Otherwise it fills PayParams with the item data, fixed
	 * server and role values, HSOrderID and the extension JSON, and then calls pay on the main
	 * thread.
	 */
	public void pay_sdk(final String payCode) {
		mylog("pay_SDK");
		String price = PayCodeOperator.priceHashMap.get(payCode);
		String subject = PayCodeOperator.SubjectPayCodes.get(payCode);
		String body = PayCodeOperator.BodyPayCodes.get(payCode);
		String extension = getExtension(payCode);
		mylog("extension = " + extension);
		
		if(U8User.getInstance().isSupport("login") && !isLogin){
			Toast.makeText(mActivity, "请先登陆后,在进行支付操作!", Toast.LENGTH_SHORT).show();
			payresult(payCode,2);
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().login();
				}
			});
		}else{
			final PayParams payParams = new PayParams();
			payParams.setProductId(payCode);
			payParams.setProductName(subject);
			payParams.setProductDesc(body);
			// The price must be an integer string. A missing or non-numeric price makes parseInt
			// throw NumberFormatException.
			payParams.setPrice(Integer.parseInt(price));
			payParams.setRatio(1);
			payParams.setBuyNum(1);
			payParams.setCoinNum(0);
			payParams.setServerId("001");
			payParams.setServerName("服务器001");
			payParams.setRoleId("001");
			payParams.setRoleName("角色001");
			payParams.setRoleLevel(1);
			payParams.setVip("1");
			
			payParams.setPayNotifyUrl("");
			payParams.setOrderID(HSOrderID);
			payParams.setExtension(extension);
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8Pay.getInstance().pay(payParams);
				}
			});
		}
	}
	
	/**
	 * Turns a result code into a toast: 1 means success and credits the game through notifyRes, 2
	 * means failure, and any other code means cancelled. Every code is also logged with payLog.
	 * For code 1, feeId must be numeric because Integer.valueOf parses it.
	 */
	public void payresult(String feeId, int code){
		String SubjectName = PayCodeOperator.SubjectPayCodes.get(feeId);
		String BodyName = PayCodeOperator.BodyPayCodes.get(feeId);
		String h1 = "";
		switch (code) {
		case 1:
			h1 = "购买道具：[" + SubjectName + "] 成功！"
					+ (BodyName != "" ? "获得 " + BodyName : "");
			game.notifyRes(Integer.valueOf(feeId), true);
			break;
		case 2:
			h1 = "购买道具：[" + SubjectName + "] 失败！";
			break;
		default:
			h1 = "购买道具：[" + SubjectName + "] 取消！";
			break;
		}
		Toast.makeText(mActivity, h1, Toast.LENGTH_SHORT).show();
		IapCountManager.getInstance().payLog(mActivity, sdkid, feeId, code);

	}

	/**
	 * Sets the listener before calling init and onCreate, so that init, login and pay results
	 * reach this class.
	 */
	public void sdk_init() {
		mylog("sdk_init");
		U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
			@Override
			public void onAuthResult(UToken token) {
				mylog("onAuthResult");
			

			}

			@Override
			public void onInitResult(InitResult result) {
				mylog("onInitResult");

			}

			@Override
			public void onLoginResult(String s) {
				mylog("onLoginResult data = " + s);
				
				// pay_sdk checks this flag before allowing a payment.
				isLogin = true;
			

			}

			@Override
			public void onLogout() {

				
				mylog("onLogout");
				// Logout ends the game. The operator exit prompt is shown instead only when the
				// last exit_game call set isMigu.
				if(isMigu){
					exit_migu();
				}else{
					kill_game();
				}
			}

			
			@Override
			public void onPayResult(PayResult result) {
				mylog("onPayResult result = " + result.toString());
				// This product id is the payCode that pay_sdk set with setProductId, so payresult
				// can look up the item names with it.
				String feeId = result.getProductID(); //获取支付的产品ID
				if (result.getPayResult()){
					mylog("支付成功~");
					payresult(feeId,1);
				}else{
					mylog("支付失败~");
					payresult(feeId,2);
				}
				
    		}

    		@Override
    		public void onResult(int code, String msg) {
    			mylog("onresult + code = " + code + "   msg = " + msg);
    			// Codes 4 and 5 also update isLogin on the main thread, 8 logs out analytics, and
    			// 11 is ignored. Any code not listed shows msg itself as a toast.
    			switch (code) {
    			
    			case 1:
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, "初始化成功", Toast.LENGTH_SHORT).show();
    					}
    				});
    				break;
    			case 2:			
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, "初始化失败", Toast.LENGTH_SHORT).show();
    					}
    				});
    				break;
    			case 4:
    				
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
    						isLogin = true;
    					}
    				});
    				break;
    			case 5:
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, "登录失败", Toast.LENGTH_SHORT).show();
    						isLogin = false;
    					}
    				});
    				break;
    			case 8:
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						U8Analytics.getInstance().logout();
    					}
    				});
    				break;
    			case 11:
    				break;
    			case 23:
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
    					}
    				});
    				break;
    			case 24:
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
    					}
    				});
    				break;
    			default:
    				U8SDK.getInstance().runOnMainThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    					}
    				});
    				break;
    			}

    		}

    		@Override
    		public void onSwitchAccount() {
    			mylog("onSwitchAccount");

    		}

    		@Override
    		public void onSwitchAccount(String arg0) {
    			mylog("onSwitchAccount");

    		}
    	});

    	// init must come before onCreate, and both come after setSDKListener above.
    	U8SDK.getInstance().init(mActivity);
    	U8SDK.getInstance().onCreate();

    }
}
