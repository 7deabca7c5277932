/*
 * A singleton that coordinates pay popups. The static shenHe and definition values steer each
 * window's button art and price layout. DefPayData fills payOpenList from an embedded config, and
 * IsShowUi consults that list. showPayUI records a pay point and, after a timer, maps it through
 * getPopByPayId to a window's delayed show. When a window hides it calls setSceneState, which uses
 * the same point to return to the world, chain another popup or show an upgrade reward.
 * grantProduct animates the package items, refreshes counters and unlocks shooting items.
 */
package com.velnenor.zsxxl.ui.pay;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.PayDataMgr;
import com.velnenor.zsxxl.data.RankDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.exchange.FlyGoods;
import com.velnenor.zsxxl.ui.fStart.FightStartMgr;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.pass.UpgradeWnd;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.world.MainTopUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayMrg {
	private static PayMrg _mInstance;
	public static int definition = 1;// 通道- 区分版本（定制化）
	/**
	 * A shenHe value other than 0, 1 or 2 matches no branch in the windows' setBtnBuy.
	 */
	public static int shenHe = 1;// 审核 --0 调试 1审核 2稳定
	public static int libaoIcon = 1;
	public static boolean isSepTime = false;
	public static boolean isSceneStage = false;
	public static boolean isInit = false;
	/**
	 * Entries added through addPopMap override getPopByPayId's built-in point table.
	 */
	public Map<Integer, Integer> poplistMap = new HashMap<Integer, Integer>();// 弹出列表
	/**
	 * Only getRankCode reads this map, and it returns 0 for an absent key.
	 */
	public Map<Integer, Integer> rankCodeMap = new HashMap<Integer, Integer>();// 排行
	public Map<Integer, Integer> payOpenList = new HashMap<Integer, Integer>();// 显示列表
	/**
	 * Set by showPayUI and read both when the popup timer fires and in setSceneState; some
	 * branches reset it to 0.
	 */
	private int _mPoint = 0; // 支付点
	public static PayMrg getInstance() {
		if (_mInstance == null) {
			_mInstance = new PayMrg();
		}
		return _mInstance;
	}

	private PayMrg() {

	}

	private ArrayList<Integer> getLvArr() {
		return RankDataMgr.getInstance().getLvArr();
	}

	private String jsonStr() {
		// Each entry is "id&state", and a state of 1 marks that pay id as open.
		String config = "{" + "openPayList:[" + "1003&1," + "1004&1,"
				+ "1005&1," + "1006&1," + "1007&1," + "1008&1," + "1009&1,"
				+ "1010&1," + "1011&1," + "1012&1," + "1013&1," + "1014&1,"
		        + "1015&1,"
				+ "],}";
		return config;
	}
	
	//解锁技能道具
	private void unLockShoot(int payId){
		// Each of four pay ids unlocks one RoleType shooting item; any other id unlocks nothing.
		if(payId == PayConstant.PAY_ZhaDan){
			FightManager.getInstance().lockShootItem(RoleType.Type_xRound);
		}else if(payId == PayConstant.PAY_HuoYan){
			FightManager.getInstance().lockShootItem(RoleType.Type_xiao10zi); 
		}else if(payId == PayConstant.PAY_CaiHong){
			FightManager.getInstance().lockShootItem(RoleType.Type_xiao5se); 
		}else if(payId == PayConstant.PAY_Vip){
			FightManager.getInstance().lockShootItem(RoleType.Type_loudou); 
		}	
	}

	public void DefPayData() {
		JsonValue root = new JsonReader().parse(jsonStr());
		if (root == null) {
			return;
		}
		JsonValue dataArray = root.get("openPayList");
		if (dataArray == null) {
			return;
		}
		for (int i = 0; i < dataArray.size; i++) {
			String str = dataArray.getString(i);
			String[] temptArr = str.split("&");
			// Keys already present are kept, so repeat calls, and entries put into the public map
			// earlier, are not overwritten.
			if (!payOpenList.containsKey(Integer.valueOf(temptArr[0]))) {
				payOpenList.put(Integer.valueOf(temptArr[0]),
						Integer.valueOf(temptArr[1]));
			}
		}
	}

	// 是否显示开启购买
	public boolean IsShowUi(int payId) {
		boolean isOpen = payOpenList.containsKey(payId);
		// An absent id gives state 0 and so false; for example 1009 maps to 1 and shows, while
		// 1001 is absent and does not.
		int objState = isOpen ? payOpenList.get(payId) : 0;
		return objState == 1 ? true : false;
	}

	public void addPopMap(int mKey, int mValue) {
		poplistMap.put(mKey, mValue);
	}

	public int getPoint() {
		return _mPoint;
	}

	public int getPopByPayId(int payId) {
		// Unmatched points fall back to the bomb pack. For example, point 1 gives 1003, 14 gives
		// PAY_Vip and 15 gives PAY_HaoLi.
		int popId = PayConstant.PAY_ZhaDan;
		if (poplistMap.containsKey(payId)) {
			popId = poplistMap.get(payId);
		} else {
			if (payId == 6) {
				popId = PayConstant.PAY_TongGuan;
			} else if (payId == 2) {
				popId = PayConstant.PAY_DengLu; //登陆豪礼
			} else if (payId == 3 || payId == 4 || payId == 14) {
				popId = PayConstant.PAY_Vip;
			} else if (payId == 5 || payId == 15) {
				popId = PayConstant.PAY_HaoLi;
			} else if (payId == 7) {
				popId = PayConstant.PAY_DaoJu;
			} else if (payId == 8 || payId == 11) {
				popId = PayConstant.PAY_ZhaDan;
			} else if (payId == 9 || payId == 12) {
				popId = PayConstant.PAY_HuoYan;
			} else if (payId == 10 || payId == 13) {
				popId = PayConstant.PAY_CaiHong;
			}
		}
		return popId;
	}

	public int getRankCode(int payId) {
		int rankCode = 0;
		if (rankCodeMap.containsKey(payId)) {
			rankCode = rankCodeMap.get(payId);
		}
		return rankCode;
	}

	// 购买道具
	public void grantProduct(final int payId) {
		int index =0;
		// The index staggers the fly-in delays as 0.3, 0.6, 0.9 and so on; getPayData must return
		// a package for payId.
		for (Map.Entry<Integer, Integer> entry : PayDataMgr.getInstance().getPayData(payId).propList.entrySet()) {
			index++;
			int mKey = (Integer) entry.getKey();
			int mVal = (Integer) entry.getValue();
			FlyGoods.getObj().playFly3(mKey, mVal,UIManager.getInstance().getCapLay(), 350, 0.3f*index);
		}
		this.updateItemNums();
		this.unLockShoot(payId);
	}

	// 设置场景状态
	public void setSceneState() {
		// Point 6 clears the point, returns to the world state and opens the rank window in mode
		// 2. Point 2 after a return chains showPayUI(3), which maps to the VIP window; isGameBack
		// is then cleared so the chain runs once.
		if (_mPoint == 6) {// 通关
			_mPoint = 0;
			GuanDataMgr.isGameBack = true;
			phoneGame.getInstance().setGameState(WorldState.getInstance());
			if (FightManager.gameMode == 2) { // 排行模式
				RankWnd.getInstance().show();
			}
		} else if (_mPoint == 2 && GuanDataMgr.isGameBack) {
			_mPoint = 0;
			this.showPayUI(3);
			GuanDataMgr.isGameBack = false;
		} else if (_mPoint == 5) {// 升级奖励
			// Takes the first level from the rank level list; ArrayList.remove(0) throws if the
			// list is empty.
			UpgradeWnd.getInstance().setRewardLv(this.getLvArr().remove(0));
			UpgradeWnd.getInstance().show();
		}
	}

	// 按支付点延时弹出购买界面
	public void showPayUI(int point) {
		this._mPoint = point;
		// mHandle reads _mPoint when it fires, so a second showPayUI before then replaces the
		// first point.
		TimerManager.getInstance().addTimer("showUiTimer", mHandle, 1, 300);
	}

	private ITimerTaskHandle mHandle = new ITimerTaskHandle() {

		@Override
		public void onTimerHandle(TaskData buffer) {
			// Branches are tried in order on the mapped id; FirstLast and Last both open
			// FinalBlowWnd. A mapped id with no branch, such as 1001, opens nothing.
			if (PayMrg.this.getPopByPayId(PayMrg.this._mPoint) == PayConstant.PAY_ZhaDan) {// 炸弹
				UnlockBombWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_HuoYan) {// 火眼
				UnlockFlameWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_CaiHong) {// 彩虹
				UnlockRainbowWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_FirstLast) {// 第一次
				FinalBlowWnd.getInsance().show();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_Last) {// 非第一次
				FinalBlowWnd.getInsance().show();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_Tili) {// 体力
				TiliWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_JinBi) {// 金币
				JinBiWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_ZuanShiLiBao) {// 钻石
				ZuanShiWnd.getInsance().showWnd();
			}  else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_Vip) {// VIP
				VipWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_DengLu) {// 登录
				LoginPackWnd.getInsance().showLogin(PayConstant.PAY_DengLu);
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_DaoJu) {// 购买道具
				ProductWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_TongGuan) {// 通关
				TongGuanWnd.getInsance().showWnd();
			} else if (PayMrg.this.getPopByPayId(_mPoint) == PayConstant.PAY_HaoLi) {//好礼相送
				// In review mode the gift popup is skipped and the point cleared, so the next
				// setSceneState ignores it.
				if(PayMrg.shenHe != 1){
				    LoginPackWnd.getInsance().showLogin(PayConstant.PAY_HaoLi);
				}else{
					PayMrg.this._mPoint = 0;
				}
			}
		}
	};

	// 更新数据
	public void updateItemNums() {
		// Each view is refreshed only while it is attached (it has a parent); an open ProductWnd
		// triggers GuanDataMgr.unLockGuan instead of a window method.
		FightStartMgr.initTempMoney();
		if (FightStartWnd.getInstance().getParent() != null) {
			FightStartWnd.getInstance().refreshItem();
		}
		if(MainTopUI.getInstance().getParent() != null){
			MainTopUI.getInstance().updateNums();
		}
		if(UnlockBombWnd.getInsance().getParent() != null){
			UnlockBombWnd.getInsance().unLockGuan();
		}
		if(UnlockFlameWnd.getInsance().getParent() != null){
			UnlockFlameWnd.getInsance().unLockGuan();
		}
		if(UnlockRainbowWnd.getInsance().getParent() != null){
			UnlockRainbowWnd.getInsance().unLockGuan();
		}
		if(ProductWnd.getInsance().getParent() != null){
			GuanDataMgr.getInstance().unLockGuan();
		}
	}
}
