/*
 * Shows a leaderboard window with two tabs, the current week (select 1) and last week (select 2),
 * listing RankUI rows in a masked, scrollable container plus a pinned row for the player. show()
 * opens the current tab, hooks pan and fling gestures and starts a repeating rank request.
 * changeBnt() rebuilds the rows from rankList or rankLastList, which this class only reads,
 * together with oneselfRank and oneselfRankLast. Pan moves the rows directly, while fling only
 * sets a speed that update(dt) must be called each frame to apply and decay. Each rebuild also
 * checks whether a weekly reward for a last-week top-20 rank is due and flies its items in.
 */
package com.velnenor.zsxxl.ui.rank;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.TextField_M;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.GestureEventFling;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.Fun;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.IPMrg;
import com.velnenor.zsxxl.PayHandle;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.data.RankReceiveData;
import com.velnenor.zsxxl.data.RankReceiveMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.FightState;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.exchange.FlyGoods;
import com.velnenor.zsxxl.ui.guide.SceneGuide;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.TiliWnd;
import com.velnenor.zsxxl.ui.world.MainTopUI;
import com.velnenor.zsxxl.ui.world.MainWnd;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 *@desc 排行UI
 */
public class RankWnd extends UISprite{

	/**
	 * Created lazily by getInstance(); every caller shares this one window and its rank state.
	 */
	private static RankWnd _mInstance;
	private Sprite_m _mCloseBnt;
	private Sprite_m _mBigenBnt;
	private Sprite_m _mGuiZeBnt;
	private Sprite_m _mLastBnt;
	private Sprite_m _mNowBnt;
	private RankUI _mMySelfRankUI;
	private MovieClip mBtnBuyMc;
	
	private DisplayObjectContainer maskContain = new DisplayObjectContainer();
	/**
	 * The y of this container is the scroll offset, kept between start and end by the gesture
	 * handlers and update().
	 */
	public DisplayObjectContainer rankUIContain = new DisplayObjectContainer();
	/**
	 * Rows are keyed by 0-based list position and reused across rebuilds until cleanRank() returns
	 * them to the pool.
	 */
	private Map<Integer, RankUI> rankUIMap = new HashMap<Integer, RankUI>();
	/**
	 * 1 shows the current week and 2 last week; show() always resets it to 1.
	 */
	public int select = 0;
	/**
	 * The player's 1-based rank this week, 0 when unknown; show() seeds it from
	 * GameValue.rankOrder.
	 */
	public int oneselfRank = 0;
	/**
	 * A value from 1 to 20 enables the weekly reward and the redeem code display.
	 */
	public int oneselfRankLast = 0;	
	/**
	 * Keyed by 0-based position, because addRankUI reads keys 0 to size-1.
	 */
	public Map<Integer, RankData> rankList = new HashMap<Integer, RankData>();
	public Map<Integer, RankData> rankLastList = new HashMap<Integer, RankData>();
	
	//兑换码
	private TextField_M mRedeemNum;
	private Sprite_m _mRedeemCode;
	
	/**
	 * rankUIContain sits inside maskContain so the mask set in show() clips the rows; the redeem
	 * code sprite and text are built here but only attached by displayCode().
	 */
	private RankWnd(){
		super(UIManager.getInstance().getTipLay(), "RankWnd", UIShowType.NONE, UILayFixType.Custom, false);
		addActor(maskContain);
		maskContain.addActor(rankUIContain);
		_mCloseBnt =  (Sprite_m) findActor("closeBnt");
		_mBigenBnt =  (Sprite_m) findActor("beginBnt");
		_mGuiZeBnt =  (Sprite_m) findActor("guizeBnt");
		_mLastBnt =  (Sprite_m) findActor("lastBnt");
		_mNowBnt =  (Sprite_m) findActor("nowBnt");
	
		_mCloseBnt.addEventListener("TouchDown", onTouchDown);
		_mBigenBnt.addEventListener("TouchDown", onTouchDown);
		_mGuiZeBnt.addEventListener("TouchDown", onTouchDown);
		_mLastBnt.addEventListener("TouchDown", onTouchDown);
		_mNowBnt.addEventListener("TouchDown", onTouchDown);
		_mMySelfRankUI = RankUI.getRankUI();
		addActor(_mMySelfRankUI);
		 
		mRedeemNum = new TextField_M("asdf523m", 2);
		_mRedeemCode = Sprite_m.getSprite_m("wnd/ph_zt_dhm.png");
		_mRedeemCode.setPosition(10, 90);
		mRedeemNum.setPosition(72, 110);
		mRedeemNum.setWrap(false);
		mRedeemNum.setFontSize(10);
	}
	
	/**
	 * Lays out one row per entry and picks out the entry whose 1-based position equals the
	 * player's rank for the active tab; data stays null when no position matches.
	 */
	private void addRankUI(Map<Integer, RankData> list){
		RankUI ui;
		RankData data = null;
		for(int i = 0; i < list.size(); i++){
			if(!rankUIMap.containsKey(i)){
				ui = RankUI.getRankUI();
				rankUIMap.put(i, ui);
			}else{
				ui = rankUIMap.get(i);
			}
			if(select == 1){
				if(oneselfRank == (i+1) ){
					data = list.get(i);
				}
			}else{
				if(oneselfRankLast == (i+1) ){
					data = list.get(i);
				} 
			}
			// Rows ignore touches so pan and fling gestures reach the window.
			ui.showData(list.get(i), false);
			// Row 0 sits at y 647 and each next row 72 lower, so row 5 is at 287.
			ui.setPosition(51, 647 - i* 72);
			ui.setTouchable(Touchable.disabled);
			rankUIContain.addActor(ui);
		}
		
		// end is the largest scroll offset; six rows fit in view, so for example 10 entries give
		// end = (10 - 6) * 73 = 292.
		if(list.size() <= 6){
			end =  0;
		}else{
			end =  (list.size() - 6) * 73;
		}
		
		// On the current tab the player's rank and score are animated and the pinned row is filled
		// through showRank(); on last week's tab the matched entry is shown as is.
		if(select == 1){
			freshNum(data);
			showRank(data);
		}else{
			 _mMySelfRankUI.showData(data, true);
		}		
		// Runs on every rebuild; the GameValue.receive flag limits the reward to once per week.
		getMondayOfThisWeek();
	}
	
	/**
	 * Detaches every row and hands it to ObjPool, then empties the map so the next addRankUI
	 * builds its rows again.
	 */
	private void cleanRank(){
		for(RankUI ui : rankUIMap.values()){
			ui.remove();
			ObjPool.getInstance().addPool(ui);
		}
		rankUIMap.clear();
	}
	
	/*显示兑换码*/
	private void displayCode(int searchType){
		//只有前20名 才会有福利
		if(oneselfRankLast <= 20 && oneselfRankLast > 0){
			// searchType 1 is the current tab and hides the code; any other tab shows the stored
			// code only when GameValue.duihuan is non-empty.
			if(searchType == 1){
				if(_mRedeemCode!=null)
					removeActor(_mRedeemCode);
				if(mRedeemNum!=null)
					removeActor(mRedeemNum);
				mRedeemNum.remove();
				_mRedeemCode.remove();
			}else{
				if(!GameValue.duihuan.equals("")){
					addActor(_mRedeemCode);
					addActor(mRedeemNum);
					mRedeemNum.setText(GameValue.duihuan);
				}
			}
		}
	}
	
	private void freshNum(RankData data){
		 if(data != null &&  GameValue.rankOrder != oneselfRank){
			 // A smaller saved order means the rank got worse; a first rank (saved 0) rises. The new
			 // rank is saved so each change animates once.
			 if(GameValue.rankOrder > 0 && GameValue.rankOrder < oneselfRank){
				 MovieClip mc = MovieClipManager.getInstance().getMovieClip("RankDownMc", false);
				 addActor(mc);
				 mc.setPosition(270, 210);
			 }else{
				 MovieClip mc = MovieClipManager.getInstance().getMovieClip("RankUpMc", false);
				 addActor(mc);
				 mc.setPosition(270, 230);
			 } 
			 // Counts the displayed rank from the saved value to the new one through ScoreRun on
			 // the timer "freshOrderNum".
			 ScoreRun.getObj().beginRun(GameValue.rankOrder, oneselfRank, "freshOrderNum", new ScoreRunInterface() {	
					@Override
					public void freshNum(int num) { 
						_mMySelfRankUI.freshOrderNum(num);
					}
				});
			 GameValue.rankOrder = oneselfRank;
			 GameValue.getInstance().savePreferencesData();
		 }

		 // The score animates only upward: a new score at or below the saved one leaves both the
		 // display and the saved value unchanged.
		 if(data != null && GameValue.rankFen < data.fen){
			 ScoreRun.getObj().beginRun(GameValue.rankFen, data.fen, "freshFen", new ScoreRunInterface() {	
					@Override
					public void freshNum(int num) {
						 MusicManager.playSound("audio/magic.mp3");
						_mMySelfRankUI.freshFen(num);
					}
				});
			 GameValue.rankFen = data.fen;
			 GameValue.getInstance().savePreferencesData();
		 }
	}

	public static RankWnd getInstance(){
		if(_mInstance == null)
			_mInstance = new RankWnd();
		return _mInstance;
	}
	
	private void getRank(){
		
		PayHandle.getInstance().getRank();
		
		//每隔20秒请求一次排行数据，窗口未显示时不请求
		
		TimerManager.getInstance().addTimer("rankTime", new ITimerTaskHandle() {
			@Override
			public void onTimerHandle(TaskData data) { 
				if(RankWnd.getInstance().getParent() != null){
					PayHandle.getInstance().getRank();
				}
			}
		}, 99999999, 20000);
	} 
	
	private float _mSpeedY, _mCurrY;
	/**
	 * Animates the container's y to the given value over 0.1 s; update() uses it to snap back to a
	 * scroll bound.
	 */
	private void moveTo(int overSpeed){
		rankUIContain.addAction(Actions.sequence(Actions.moveTo(rankUIContain.getX(), overSpeed, 0.1f)  ));
	}
	
	private void playBtnMc(){
		mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
		mBtnBuyMc.setPosition(265, 56);
		addActor(mBtnBuyMc);
	}
	
	/**
	 * Without a rank or a matched entry, a placeholder row with order -1 is built from the
	 * player's id, getGuanMaxScore(5) and a name looked up from GameValue.city.
	 */
	private void showRank(RankData data){ 
		  if(oneselfRank > 0 && data != null){
			  _mMySelfRankUI.showData(data, true);
		  }else{//如果没有排名信息 默认数据填充上去
			  data = new RankData();
			  data.order = -1;
			  data.IMEI = GameValue.EMEI;
			  data.fen = GuanDataMgr.getInstance().getGuanMaxScore(5);
			  data.playName = IPMrg.getInstance().getIPName(GameValue.city);
			  _mMySelfRankUI.showData(data, true);
		  }
		  _mMySelfRankUI.setPosition(51, 215);
	}
	
	public void addGestureEvent(){
		addEventListener("GestureEventPan", ICOnPan);
		addEventListener("GestureEventFling", OnGestureFling);
	}

	/**
	 * Clearing first matters because addRankUI reuses rows by index and a shorter list would
	 * otherwise leave old rows attached.
	 */
	public void changeBnt(){
		cleanRank();
		if(select == 1){
			((Sprite_m) findActor("selectBG")).setTexture("wnd/ph_k21.png");
			_mLastBnt.setTexture("wnd/ph_btn_sq.png");
			_mNowBnt.setTexture("wnd/ph_btn_bq1.png");
			addRankUI(rankList);
			displayCode(1);
		}else if(select == 2){
			displayCode(2);
			((Sprite_m) findActor("selectBG")).setTexture("wnd/ph_k22.png");
			_mLastBnt.setTexture("wnd/ph_btn_sq1.png");
			_mNowBnt.setTexture("wnd/ph_btn_bq.png"); 
			addRankUI(rankLastList);
		}
	}
	/*领取奖励*/
	public void getJiangli(){
		//获取奖励数据
		final RankReceiveData mData = RankReceiveMgr.getInstance().getReceiveData(oneselfRankLast);
		if(mData == null || mData.propList == null)
			return; 
		int ind = 0;
		for(Map.Entry<Integer, Integer> entry : mData.propList.entrySet()){  
			//刷出物品定时器		
			try {
				  final int key = entry.getKey();
				  final int value = entry.getValue();  
				  TimerManager.getInstance().addTimer("PropTimer" +  ind, new ITimerTaskHandle() {
					@Override
					public void onTimerHandle(TaskData data) {
						FlyGoods.getObj().playFly(key, value, UIManager.getInstance().getTipLay(), 230, 460);
					}
				  }, 1, ind * 300 + 10);
				  ind++;
			} catch (Exception e) {
			}
			
		}
	}
	
	/**
	 * 获取本周的周一，并据此处理上周排名奖励的领取
	 */
	public void getMondayOfThisWeek() {
		// Finds this week's Monday and decides whether last week's reward is still to be given.
		if(oneselfRankLast <= 20 && oneselfRankLast > 0){
			Calendar c = Calendar.getInstance(); 
			// Calendar counts Sunday as 1 to Saturday as 7; after the shift Monday is 1 and Sunday
			// 7, so a Wednesday (4) becomes 3 and the date moves back 2 days to Monday.
			int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1; 
			if (day_of_week == 0)
			day_of_week = 7;
			c.add(Calendar.DATE, -day_of_week + 1); 
			// 604800000 ms is seven days, giving the previous Monday at the same time of day.
			long MondayOfLastWeek = c.getTime().getTime() - 604800000;  
			int days = (int) ((c.getTime().getTime() - GameValue.lastWeekTime) / (1000*3600*24));    
			// More than 7 days since the stored Monday means a new week: the flag is cleared and
			// last Monday stored, without a reward on this call; the next call finds 7 days and
			// takes the reward path.
			if(days > 7){
				GameValue.receive = 0;
				GameValue.lastWeekTime = MondayOfLastWeek; 
				GameValue.getInstance().savePreferencesData();
			}else{
				if(GameValue.receive == 0){ 
					//显示周奖励
					getJiangli();
					GameValue.receive = 1;
					GameValue.getInstance().savePreferencesData();
				}
			}
		}
	}
	
	@Override
	public void hide() {
		// Closes the rules window, drops gesture listeners and pooled rows, and frees the buy
		// button clip; the "rankTime" timer keeps firing but requests nothing while the window has
		// no parent.
		super.hide();
		if(GuizeWnd.getInstance().getParent() != null){
			GuizeWnd.getInstance().hide();
		}
		removeGestureEvent();
		cleanRank();
		if(MainWnd.getInstance().getParent() != null){
			MainWnd.getInstance().showPackIcon(); 
			if(PayMrg.shenHe != 1){
				PayMrg.getInstance().showPayUI(3);
			}
		}
		if(mBtnBuyMc!=null){
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			mBtnBuyMc = null;	
		}
	}

	/**
	 * Scroll bounds for rankUIContain's y; start stays 0 and end is set by addRankUI.
	 */
	int start = 0;
	int end = 0;
	private IEventCallBack<GestureEventPan> ICOnPan = new IEventCallBack<GestureEventPan>() {
		@Override
		public void onEventCallBack(GestureEventPan ev) { 
		UtilMath.Vector2Tem.set(ev.getX(), ev.getY()); 
		RankWnd.this.screenToLocalCoordinates(UtilMath.Vector2Tem);
		// Only drags inside the list area (local y between 265 and 700) scroll; a move that would
		// reach or pass either bound leaves y unchanged, so panning never leaves the range.
		if(UtilMath.Vector2Tem.y > 265 && UtilMath.Vector2Tem.y < 700){
			float selectY = rankUIContain.getY() - ev.getDeltaY();
			if(selectY <= start){
				selectY = rankUIContain.getY();
			}else if(selectY >= end){
				selectY = rankUIContain.getY();
			}
			rankUIContain.setY(selectY);	
			}		
		}
	};
	
	public void removeGestureEvent(){
		removeEventListener("GestureEventPan", ICOnPan);
		removeEventListener("GestureEventFling", OnGestureFling);
	}
	
	private boolean _mIsFling = false;
	private IEventCallBack<GestureEventFling> OnGestureFling = new IEventCallBack<GestureEventFling>() {

		@Override
		public void onEventCallBack(GestureEventFling ev) { 
			// A fling only starts while inside the bounds; its speed is 3% of the gesture
			// velocity, so 1000 becomes 30 per update.
			if(!(rankUIContain.getY() < start) && !(rankUIContain.getY() > end)){
				_mIsFling = true;
				_mSpeedY = ev.getVelocityY() * 0.03f;
			}
		}
	};
	
	@Override
	public void show() {
		// select must be set before changeBnt() so the current week's list is built; the start
		// button is re-enabled here after a previous start disabled it.
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		MainTopUI.getInstance().show();
		if(SceneGuide.getInstance().getParent() != null){
			SceneGuide.getInstance().delRankMc();
		}
		_mBigenBnt.setTouchable(Touchable.enabled);
		// Uses the saved rank until fresh data sets oneselfRank.
		if(GameValue.rankOrder > 0 && oneselfRank == 0){
			oneselfRank = GameValue.rankOrder;
		}
		select = 1;
		changeBnt();
		addGestureEvent();
		getRank(); 
		maskContain.setMask(20, 213, 500, 440);
		maskContain.setX(0); 
		playBtnMc();
		if(PayMrg.shenHe != 1){
			PayMrg.getInstance().showPayUI(4);
		}
	}
	
	/**
	 * Each call scales the speed by 0.91 and moves the rows by it, for example 30, 27.3, 24.8; it
	 * stops once the speed drops to 1 or less, or snaps back with moveTo when a bound is passed.
	 */
	public void update(int dt){
		if(_mIsFling){
			_mCurrY = rankUIContain.getY();
			if(_mCurrY > end){
				moveTo(end);
				_mIsFling = false;
			}else if(_mCurrY < start){
				moveTo(start);
				_mIsFling = false;
			}else {
				_mSpeedY *= 0.91f;
				rankUIContain.setY(rankUIContain.getY() - _mSpeedY);
				
				if(Math.abs(_mSpeedY) > 1)_mIsFling = true;
				else _mIsFling = false;
			}
		}
	}
	
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {   
			 // The button shrinks to 0.8 and back over 0.2 s, and the click is handled only after
			 // that animation ends.
			 e.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f),Actions.scaleTo(1f, 1f,0.1f),Actions.run(new Runnable() {
				 @Override
				public void run() { 
					 MusicManager.playSound("audio/click.mp3");
					 if(e.getTarget() == _mCloseBnt){
						 hide();
					 }else if(e.getTarget() == _mBigenBnt){
						 // Starting needs at least 1 stamina; it sets game mode 2 on level 5 and
						 // disables the button so repeated taps cannot start a second fight.
						 if(GameValue.TILI >0){
							 FightManager.gameMode = 2;
							 FightManager.mCurrGuan = 5;
							e.getTarget().setTouchable(Touchable.disabled);
							//减少1点体力
							GameValue.TILI--;
							//刷新体力显示
							MainTopUI.getInstance().freshTiLiNum();
							phoneGame.getInstance().setGameState(FightState.getInstance());
						 }else{
							 Fun.echoMsg("体力不足");
							 if(PayMrg.definition == 1){
								 MallDataMgr.getInstance().flyText(RoleType.tili);
							 }else{  
								 TiliWnd.getInsance().show();
							 }
						 }
					 }else if(e.getTarget() == _mGuiZeBnt){
						 GuizeWnd.getInstance().show();
					 }else if(e.getTarget() == _mLastBnt){
						 // The tab changes only when it is not already active, and y is reset to 0
						 // so the new list starts at the top.
						 if(select == 1){
							 select = 2;
							 rankUIContain.setY(0);	
							 changeBnt();
						 }
					 }else if(e.getTarget() == _mNowBnt){
						 if(select == 2){
							 select = 1;
							 rankUIContain.setY(0);	
							 changeBnt();
						 } 
					 }
				}
			 })));
		}
	};
}
