/*
 * Result window shown inside GamePass after a stage ends. updataNum, called from GamePass.show,
 * reads the stage's coin and exp rewards, counts the score and coins up through ScoreRun, compares
 * them with the stored best and picks the up or down arrow clip. updata then turns the gathered
 * exp into player levels, one level per call while mLvBarPending holds, and finally draws the
 * partial level bar and saves preferences. Both buttons share one touch handler, and OnAgain takes
 * the upgrade, pay or world-map path. hide gives back the clips and clears the exp and upgrade
 * state.
 */
package com.velnenor.zsxxl.ui.pass;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.PayHandle;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.RankData;
import com.velnenor.zsxxl.data.RankDataMgr;
import com.velnenor.zsxxl.data.VipData;
import com.velnenor.zsxxl.data.VipDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.exchange.FlyGoods;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.rank.ScoreRun;
import com.velnenor.zsxxl.ui.rank.ScoreRunInterface;

import java.util.ArrayList;

public class JieSuanWnd extends UISprite {
	private static JieSuanWnd mInstance;
	private Sprite_m btnAgain; // 重试按钮
	private Sprite_m btnScore;
	private Sprite_m lvBar; // 当前等级进度条
	private Sprite_m bestScore;// 历史最好成绩
	private MovieClip mGuangMc;
	private SeriesSprite mCurrLv; // 当前等级值
	private SeriesSprite mJbAdd;
	private SeriesSprite mScoreAdd;
	private SeriesSprite mLvAdd;
	private SeriesSprite mCurrScore;
	private SeriesSprite mGetJinBi;
	private SeriesSprite mMaxScore; //历史最好成绩
	private Sprite_m mJbIcon;
	private MovieClip mArrow;
	private MovieClip mMaxScoreMc;
	private Sprite_m mSpriteMaxScore;
	private Sprite_m mMaxArrow;
	/**
	 * Set by updata on any level-up, read by OnAgain to pick the upgrade path, and cleared by
	 * hide.
	 */
	private boolean isUpgrade=false;
	/**
	 * Callback handed to the max-score clip in MaxScoreMc. When the clip fires, it redraws the
	 * best score (getMaxScore first stores the current score), pulses it to 1.3x and back over 0.6
	 * s, and gives the clip back. It then shows the arrow sprite and the best-score label.
	 */
	private IEventCallBack<Event> mEvent2=new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			mMaxScore.setDisplay(GameUtils.getAssetUrl(1, getMaxScore()),-2);
			// Centres the number on a 523-wide area: a width of 123 gives x = 200.
			mMaxScore.setPosition((523-mMaxScore.getWidth())*0.5f, 395);
			mMaxScore.setOrigin(15, 15);
			mMaxScore.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f,0.3f),
					Actions.scaleTo(1f, 1f, 0.3f)));
			mMaxScoreMc.remove();
			mMaxArrow.setVisible(true);
			delMc(mMaxScoreMc);
			// Nulled so that hide does not give the clip back a second time.
			mMaxScoreMc=null;
			mSpriteMaxScore.setVisible(true);
		}
	};
	/**
	 * Coin reward worked out in updataNum, counted up on screen and flown to the tip layer by
	 * OnAgain.
	 */
	int mJbNum=0;
	/**
	 * Used by the second count-up, which runs up to the best score; each tick plays a sound and
	 * redraws mMaxScore centred.
	 */
	private ScoreRunInterface mInterface=new ScoreRunInterface() {
		@Override
		public void freshNum(int value) {
			MusicManager.playSound("audio/magic.mp3");
			mMaxScore.setDisplay(GameUtils.getAssetUrl(1, value),-2);
			mMaxScore.setPosition((523-mMaxScore.getWidth())*0.5f, 395);
		}
	};
	int index=1;
	/**
	 * Timer callback for the level bar: each tick widens the visible part of lvBar by one pixel,
	 * starting from the value updata put in index.
	 */
	private ITimerTaskHandle mHandle=new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData mData) {
			index++;
			lvBar.setMask(0,0, index, 50);
		}
	};
	private boolean mLvBarPending=false;
	/**
	 * Shared by both buttons. The touched actor shrinks to 0.8 and back over 0.2 s, and the action
	 * runs only after that animation. Which action runs depends on the actor the listener was
	 * registered on, not on the touched actor.
	 */
	private IEventCallBack<TouchEvent> OnTouchDown=new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(final TouchEvent e) {
			Actor btn=e.getTarget();
			btn.addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							if(e.getListenerTarget()==btnAgain){
								OnAgain();
							}else if(e.getListenerTarget()==btnScore){
								PayMrg.getInstance().showPayUI(14);
							}
						}
					})
				));
		}
	};
	/**
	 * The parent and the "PassWnd" layout must exist before initData, which looks up its child
	 * sprites by name; the window is centred on the UI layer.
	 */
	public JieSuanWnd() {
		super(GamePass.getInstance(), "PassWnd");
		setPosition((UIManager.UILayWidth - getWidth()) * 0.5f,
				(UIManager.UILayHeight - getHeight()) * 0.5f);
		initData();
	}

	/**
	 * Gives back any earlier arrow clip before fetching a new one at (400, 575), so only one arrow
	 * clip is held at a time.
	 */
	private void ArrowMc(String url){
		if(mArrow!=null){
			delMc(mArrow);
		}
		mArrow=MovieClipManager.getInstance().getMovieClip(url);
		mArrow.setPosition(400, 575);
		addActor(mArrow);
	}
	/**
	 * Strictly greater: a score equal to the stored best does not count as a new best.
	 */
	private boolean IsBestScore() {
		return FightManager.mCurrScore > GuanDataMgr.getInstance()
				.getGuanMaxScore(FightManager.mCurrGuan);
	}
	private boolean IsVip(){
		return GameValue.mVipLv>0;
	}
	private void MaxScoreMc(){
		// mMaxScore is added after the clip so the number draws on top of it.
		mMaxScoreMc=MovieClipManager.getInstance().getMovieClip("maxScoreMc",false,mEvent2);
		mMaxScoreMc.setPosition(262, 415);
		addActor(mMaxScoreMc);
		addActor(mMaxScore);
	}
	private void addEvent() {
		btnAgain.addEventListener("TouchDown", OnTouchDown);
		btnScore.addEventListener("TouchDown", OnTouchDown);
	}

	public static JieSuanWnd getInstance() {
		if (mInstance == null) {
			mInstance = new JieSuanWnd();
		}
		return mInstance;
	}
	private ArrayList<Integer> getLvArr(){
		return RankDataMgr.getInstance().getLvArr();
	}
	/**
	 * Has a side effect: it hands the current score to setGuanMaxScore before reading the stored
	 * best back, so every caller also writes the score.
	 */
	private int getMaxScore() {
		GuanDataMgr.getInstance().setGuanMaxScore(FightManager.mCurrGuan,
				FightManager.mCurrScore);
		return GuanDataMgr.getInstance().getGuanMaxScore(FightManager.mCurrGuan);
	}

	/**
	 * Stage 5 takes its data from the rank entry instead of a per-stage entry.
	 */
	private GuanData getSceneData() {
		return FightManager.mCurrGuan == 5 ? GuanDataMgr.getInstance()
				.getRankData() : GuanDataMgr.getInstance().getGuanData(
				FightManager.mCurrGuan);
	}

	private VipData getVipData(){
		return VipDataMgr.getInstance().getVipData();
	}
	private void initData() {
		btnAgain = (Sprite_m)findActor("btnAgain");
		btnScore = (Sprite_m)findActor("btnScore");
		lvBar = (Sprite_m)findActor("lvBar");
		bestScore=Sprite_m.getSprite_m("wnd/js_zj.png");
		
		mJbIcon=Sprite_m.getSprite_m("wnd/z_jb.png");
		mSpriteMaxScore=Sprite_m.getSprite_m("wnd/zj_zg.png");
		mMaxArrow=Sprite_m.getSprite_m("flash/flashRes_jiesuan_jiantou01.png");
		
		mCurrScore = SeriesSprite.getObj();
		mMaxScore=SeriesSprite.getObj();
		mCurrLv = SeriesSprite.getObj();
		mGetJinBi = SeriesSprite.getObj();
		
		mScoreAdd = SeriesSprite.getObj();
		mLvAdd = SeriesSprite.getObj();
		mJbAdd = SeriesSprite.getObj();
		
		addActor(mCurrScore);
		addActor(mCurrLv);
		addActor(mGetJinBi);
		
		addActor(mScoreAdd);
		addActor(mLvAdd);
		addActor(mJbAdd);
		addActor(mJbIcon);
		
		
		addActor(bestScore);
		addActor(mSpriteMaxScore);
		mSpriteMaxScore.setPosition(209, 451);
		if(mGuangMc!=null){
			delMc(mGuangMc);
		}
		mGuangMc=MovieClipManager.getInstance().getMovieClip("jsBgMc");
		mGuangMc.setPosition(270, 530);
		mGuangMc.setScale(2.7f);
		addActor(mGuangMc);
		mMaxArrow.setPosition(393, 387);
		addActor(mMaxArrow);
		addEvent();
		bestScore.setPosition((UIManager.UILayWidth - bestScore.getWidth()) * 0.5f,
				610);
	}
	/**
	 * Only the score bonus comes from data (guanPlus); the level and coin bonuses are always drawn
	 * as 0.
	 */
	private void updataAdd(){
		mScoreAdd.setDisplay(GameUtils.getAssetUrl(2, getSceneData().guanPlus),-3);
		mLvAdd.setDisplay(GameUtils.getAssetUrl(2, 0),-3);
		mJbAdd.setDisplay(GameUtils.getAssetUrl(2, 0),-3);
		
		// Right-aligned by subtracting the width: a width of 60 puts the number at x = 353, so its
		// right edge sits at 413.
		mScoreAdd.setPosition(413-mScoreAdd.getWidth(),520);
		mLvAdd.setPosition(411-mLvAdd.getWidth(),288);
		mJbAdd.setPosition(411-mLvAdd.getWidth(),189);
	}
	private void updataLv(){
		mCurrLv.setDisplay(GameUtils.getAssetUrl(2, GameValue.playerLV));
		mCurrLv.setPosition(275, 345);
	}
	/**
	 * Chooses by isUpgrade and PayMrg.shenHe: when shenHe is not 1, a pay screen opens; otherwise
	 * the upgrade window opens or the game goes back to the world state. In every case the coins
	 * fly from (220, 260) and the window hides.
	 */
	public void OnAgain() {
		if(isUpgrade){
			if(PayMrg.shenHe!=1){
				PayMrg.getInstance().showPayUI(5);
			}else{
				// Takes the first entry off the list that getLvArr returns; ArrayList.remove(0)
				// throws on an empty list, so a pending reward level must exist.
				UpgradeWnd.getInstance().setRewardLv(getLvArr().remove(0));
				UpgradeWnd.getInstance().show();
			}
		}else{
			if(PayMrg.shenHe!=1){
				PayMrg.getInstance().showPayUI(6);
			}else{
				// The flag is set before the state switch. Rank mode (gameMode 2) reopens the rank
				// window.
				GuanDataMgr.isGameBack=true;
				phoneGame.getInstance().setGameState(
						WorldState.getInstance());
				if(FightManager.gameMode==2){
					RankWnd.getInstance().show();
				}
				getInstance().hide();
			}
		}
		FlyGoods.getObj().playFly(RoleType.jinbi, mJbNum, UIManager.getInstance().getTipLay(),220, 260);
		hide();
	}
	@Override
	public void hide() {
		super.hide();
		// The background clip is given back here, and updataNum fetches a fresh one for each
		// result.
		delMc(mGuangMc);
		delMc(mArrow);
		mArrow=null;
		// mMaxScoreMc is non-null only if mEvent2 has not fired yet.
		if(mMaxScoreMc!=null)
			delMc(mMaxScoreMc);
		// The exp and upgrade state are cleared so the next result starts from zero.
		FightManager.mCurrExp=0;
		isUpgrade=false;
	}
	/**
	 * VIP players get no score button, and the retry button is centred on x = 270.
	 */
	public void hideButton() {
		if (IsVip()) {
			btnScore.setVisible(false);
			btnAgain.setPosition(270-btnAgain.getWidth()*0.5f, 29);
		}
	}
	public void updata(int type){
		// Only runs after updataNum sets mLvBarPending. On a level-up it stays true, so the next
		// call uses the remaining exp, one level per call.
		if(mLvBarPending){
			RankData mData=RankDataMgr.getInstance().getRankMap(GameValue.playerLV);
			if(GameValue.playerLV==RankDataMgr.getInstance().getMaxLv())
				if(GameValue.mCurrLvExp>=mData.rankExp){
					lvBar.setOrigin(0, 0);
					lvBar.setMask(0, 0, 185, 50);
					GameValue.getInstance().savePreferencesData();
					updataLv();
					this.mLvBarPending=false;
					return;
				}
			// Fraction of the current level filled. For example, 150 exp with rankExp 100 gives
			// 1.5: 100 is subtracted, the level rises and the pending flag stays set. The next
			// call sees 50, which gives 0.5 and a mask of (int)(183 * 0.5) = 91 px.
			float mCount=GameValue.mCurrLvExp/(float)mData.rankExp;
			if(mCount>=1){
				GameValue.mCurrLvExp-=mData.rankExp;
				if(GameValue.playerLV<RankDataMgr.getInstance().getMaxLv())
					GameValue.playerLV ++;
				RankDataMgr.getInstance().addLv(GameValue.playerLV);
				updataLv();
				index=1;
				isUpgrade=true;
			}else{
				updataLv();
				lvBar.setOrigin(0, 0);
				lvBar.setMask(0, 0, (int)(183*mCount), 50);
				index=1;
				// The mask is first set to the final width; then index restarts at 1 and the timer
				// grows it one pixel per tick.
				TimerManager.getInstance().addTimer("mBarTimer", mHandle,(int)(183*mCount)
						, 1);
				GameValue.getInstance().savePreferencesData();
				this.mLvBarPending=false;
			}
		}
	}
	public void updataNum() {
		// hide() gave the background clip back, so each result fetches it again.
		delMc(mGuangMc);
		mGuangMc=MovieClipManager.getInstance().getMovieClip("jsBgMc");
		mGuangMc.setPosition(270, 530);
		mGuangMc.setScale(2.7f);
		addActorBefore(mMaxArrow, mGuangMc);
		mSpriteMaxScore.setVisible(false);
		mMaxArrow.setVisible(false);
		// The VIP bonus is a percentage added on top of the base coins. For example, 200 coins
		// with tgJinBiReward 15 gives 200 + 30 = 230; the int cast drops any fraction.
		mJbNum=GuanDataMgr.getInstance().getJinBiAdd();
		if(IsVip()){
			float mCount=getVipData().tgJinBiReward/(float)100;
			mJbNum=(int)(mJbNum+(mJbNum*mCount));
			mJbNum=Math.round(mJbNum);
		}
		// The stage exp goes into the level exp pool, and mLvBarPending arms updata to use it.
		FightManager.mCurrExp = GuanDataMgr.getInstance().getExpAdd();
		mLvBarPending=true;
		GameValue.mCurrLvExp+=FightManager.mCurrExp;
		// In rank mode during isSepTime, a strictly higher score is sent. This check runs before
		// anything below calls getMaxScore, which writes the score.
		if(FightManager.gameMode==2){
			if(PayMrg.isSepTime){
				if (FightManager.mCurrScore  > GuanDataMgr.getInstance()
						.getGuanMaxScore(FightManager.mCurrGuan))
				PayHandle.getInstance().sendRank(FightManager.mCurrScore);
			}
		}
		bestScore.setVisible(IsBestScore());
		hideButton();
		// Counts the score up on timer "iTimer" and centres it on a 528-wide area. Once the
		// running value reaches the stored best, it starts the best-score count-up, drops the
		// arrow clip and plays the max-score clip.
		ScoreRun.getObj().beginRun(1, FightManager.mCurrScore, "iTimer", new ScoreRunInterface() {
			@Override
			public void freshNum(int value) {
				MusicManager.playSound("audio/magic.mp3");
				mCurrScore.setDisplay(GameUtils.getAssetUrl(4, value));
				mCurrScore.setPosition((528-mCurrScore.getWidth())*0.5f, 548);
				if(value>=getMaxScore()){
					ScoreRun.getObj().beginRun(1, getMaxScore(), "iTemr2", mInterface);
					if(mArrow!=null){
						delMc(mArrow);
					}
					mArrow=null;
					MaxScoreMc();
				}
			}
		});
		// Coin count-up on its own timer; the coin icon follows 5 px to the right of the number's
		// right edge.
		ScoreRun.getObj().beginRun(1, mJbNum, "iTimer1", new ScoreRunInterface() {
			@Override
			public void freshNum(int value) {
				MusicManager.playSound("audio/magic.mp3");
				mGetJinBi.setDisplay(GameUtils.getAssetUrl(1, value),-3);
				mGetJinBi.setPosition((523-mGetJinBi.getWidth())*0.5f,195);
				mJbIcon.setPosition(mGetJinBi.getX()+mGetJinBi.getWidth()+5, 188);
			}
		});
		// Below the best, the best score is shown with the down arrow. Otherwise the up arrow
		// shows and the best appears through the max-score clip started above.
		if(FightManager.mCurrScore<getMaxScore()){
			mMaxScore.setDisplay(GameUtils.getAssetUrl(1, getMaxScore()),-2);
			mMaxScore.setPosition((523-mMaxScore.getWidth())*0.5f, 395);
			ArrowMc("downMc");
			addActor(mMaxScore);
			mSpriteMaxScore.setVisible(true);
		}else{
			ArrowMc("upMc");
		}
		updataLv();
		updataAdd();
	}
}
