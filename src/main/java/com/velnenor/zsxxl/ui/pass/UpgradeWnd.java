/*
 * Shows a level-up reward popup for rank level mLv and hands its rewards out one per button press.
 * show starts the animations, parses the level's "id#count;…" reward string into the parallel
 * lists mIdArr and mNumArr, and displays the entry at index. Each press goes through getReceive:
 * it flies that reward out, hides the window, and re-shows it after a 300 ms timer with the next
 * entry. After the last entry, the next level is taken from RankDataMgr's pending list; if none is
 * left, the window closes to the world state or to the payment UI. hide releases the animations,
 * empties both lists and cancels the timer, so every show rebuilds the window from mLv and index.
 */
package com.velnenor.zsxxl.ui.pass;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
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

import java.util.ArrayList;

public class UpgradeWnd extends UISprite {

	private static UpgradeWnd mInstance;

	private SeriesSprite mSerLv;

	/**
	 * Rank level whose rewards are shown; it also picks what the button does: above 1 it claims
	 * rewards, at 1 or below it returns to the world.
	 */
	private int mLv = 1;
	private MovieClip mStar;
	private MovieClip mRotate1;
	private MovieClip mRotate2;
	private MovieClip fingerMc;
	/**
	 * Position in mIdArr/mNumArr of the reward on display; it is kept across hide so the
	 * timer-driven re-show continues at the next entry.
	 */
	private int index = 0;

	UpgradeProItem item;

	private Sprite_m btnReceive;

	/**
	 * Entry i of mIdArr is a reward id and entry i of mNumArr is its count; SaveProData fills both
	 * and hide empties them.
	 */
	private ArrayList<Integer> mIdArr = new ArrayList<Integer>();
	private ArrayList<Integer> mNumArr = new ArrayList<Integer>();

	public UpgradeWnd() { 
		super(UIManager.getInstance().getTopLay(), "upgradeWnd",
				UIShowType.SCALE);
		setPosition((UIManager.UILayWidth - this.getWidth()) * 0.5f, 60);

		btnReceive = (Sprite_m) findActor("btnReceive");
		btnReceive.setPosition(
				(UIManager.UILayWidth - btnReceive.getWidth()) * 0.5f,
				btnReceive.getY());

		mSerLv = SeriesSprite.getObj();
		addActor(mSerLv);
		
		btnReceive.setTexture("wnd/dh_btn_lq.png");

	}

	private boolean IsVip() {
		return GameValue.mVipLv > 0;
	}

	/**
	 * Rebuilds both lists from the current level's reward string, e.g. "5#100;7#2" gives ids [5,
	 * 7] and counts [100, 2]; a pair without '#' or with non-numeric parts makes split or valueOf
	 * throw.
	 */
	private void SaveProData() {

		// Emptying first keeps a repeated show from appending a second copy of the rewards.
		if (mIdArr.size() != 0) {
			for (int i = 0; i < mIdArr.size(); i++) {// 清空Arr
				mIdArr.removeAll(mIdArr);
			}
		}
		if (mNumArr.size() != 0) {
			for (int i = 0; i < mNumArr.size(); i++) {// 清空Arr
				mNumArr.removeAll(mNumArr);
			}
		}

		String[] pairs = UpgradeWnd.this.getProTable().mProArr.split(";"); // 以分号分割字符串
		for (int i = 0; i < pairs.length; i++) {
			String[] parts = pairs[i].split("#"); // 以“#”分割字符串
			mIdArr.add(Integer.valueOf(parts[0])); // id
			mNumArr.add(Integer.valueOf(parts[1])); // 数量
		}

	}

	private IEventCallBack<TouchEvent> OnTouchList = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent event) {
			// Only the receive button reacts, and the shrink-and-restore animation finishes before
			// the action runs.
			if (event.getListenerTarget() == UpgradeWnd.this.btnReceive){
				event.getTarget().addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								// At level 1 or below there is nothing to claim, so the press
								// returns to the world state, shows the rank window when
								// FightManager.gameMode is 2, and closes the result window and
								// this one.
								if(mLv > 1){
									getReceive();
								}else{
									GuanDataMgr.isGameBack = true;
									phoneGame.getInstance().setGameState(
											WorldState.getInstance());
									if(FightManager.gameMode == 2){
										RankWnd.getInstance().show();
									}
									JieSuanWnd.getInstance().hide();
									UpgradeWnd.this.hide();
								}
								
							}

						})));

			}
		}
	};

	private void addEvent(){
		btnReceive.addEventListener("TouchDown", OnTouchList);
	}

	private void deleteMc() {
		mStar.remove();
		mRotate1.remove();
		mRotate2.remove();
		delMc(mStar);
		delMc(mRotate1);
		delMc(mRotate2);
		mStar = null;
		mRotate1 = null;
		mRotate2 = null;
		if (fingerMc != null) {
			fingerMc.remove();
			delMc(fingerMc);
			fingerMc = null;
		}
	}

	/**
	 * Created on first use; the constructor loads the "upgradeWnd" layout onto the top UI layer.
	 */
	public static UpgradeWnd getInstance() { 
		if (mInstance == null)
			mInstance = new UpgradeWnd();
		return mInstance;
	}

	private ArrayList<Integer> getLvArr(){
		return RankDataMgr.getInstance().getLvArr();
	}

	private RankData getProTable(){
		return RankDataMgr.getInstance().getRankMap(mLv);
	}

	//领取
	private void getReceive() {

		// Grants the reward at index, then advances within this level, moves to the next pending
		// level, or closes when no levels remain.
		Group tipLay = UIManager.getInstance().getTipLay();
		int num = mNumArr.get(index);
		// VIP players get the VIP bonus percentage on gold, e.g. 200 with tgJinBiReward 50 becomes
		// round(200 + 100) = 300.
		if (IsVip() && mIdArr.get(index) == RoleType.jinbi) {
			num = Math.round(num + (num * (getVipData().tgJinBiReward / 100f)));
		}
		FlyGoods.getObj().playFly2(mIdArr.get(index), num, tipLay, 340);

		index++;
		// Touch stays off until ITimer re-shows the window, so further presses can't claim during
		// the fly animation.
		UpgradeWnd.this.setTouchable(Touchable.disabled);
		// Past the last entry index wraps to 0; the pending-level list then decides whether
		// another level follows.
		if (index == mIdArr.size()) {
			index = 0;
			if (getLvArr().size() == 0) {
				// If no level remains, the payment UI opens unless PayMrg.shenHe is 1, in which
				// case the same return-to-world steps as the button's level-1 path run.
				if(PayMrg.shenHe != 1){
					PayMrg.getInstance().showPayUI(6);
				}else{
					GuanDataMgr.isGameBack = true;
					phoneGame.getInstance().setGameState(
							WorldState.getInstance());
					if(FightManager.gameMode == 2){
						RankWnd.getInstance().show();
					}
					JieSuanWnd.getInstance().hide();
				}
				UpgradeWnd.this.hide();
				UpgradeWnd.this.setTouchable(Touchable.enabled);
				return;
			}
			// Pops the next pending level; after the timer, show parses that level's rewards from
			// index 0.
			setRewardLv(getLvArr().remove(0));

		}
		// hide empties the lists and drops the animations, and the one-shot "mTimer" shows the
		// window again 300 ms later, which rebuilds them.
		UpgradeWnd.this.hide();
		TimerManager.getInstance().addTimer("mTimer", ITimer, 1, 300);

		// Progress is saved after every claimed reward.
		GameValue.getInstance().savePreferencesData();

	}

	/**
	 * Fires once after getReceive's hide, reopening the window and turning touch back on.
	 */
	private ITimerTaskHandle ITimer = new ITimerTaskHandle() {

		@Override
		public void onTimerHandle(TaskData taskData) {
			UpgradeWnd.this.show();
			UpgradeWnd.this.setTouchable(Touchable.enabled);
		}
	};

	private VipData getVipData() {
		return VipDataMgr.getInstance().getVipData();
	}

	private void initMc() {
		mStar = MovieClipManager.getInstance().getMovieClip("upgradeStarMc");
		mRotate1 = MovieClipManager.getInstance().getMovieClip("upgradeTop");
		mRotate2 = MovieClipManager.getInstance().getMovieClip("upgradeBtm");

		mStar.setPosition(258, 410);
		mRotate1.setPosition(262, 293);
		mRotate2.setPosition(255, 290);

	}

	/**
	 * deleteMc dereferences the clips directly, so hide assumes show ran first.
	 */
	@Override
	public void hide() {
		super.hide();
		deleteMc();
		if (mIdArr.size() != 0) {
			for (int i = 0; i < mIdArr.size(); i++) {// 清空Arr
				mIdArr.removeAll(mIdArr);
			}
		}
		if (mNumArr.size() != 0) {
			for (int i = 0; i < mNumArr.size(); i++) {// 清空Arr
				mNumArr.removeAll(mNumArr);
			}
		}

		// This cancels a pending re-show when the window is closed from elsewhere; getReceive adds
		// its timer after calling hide, so that timer survives.
		TimerManager.getInstance().removeTime("mTimer");
	}

	public void setRewardLv(int Lv) {
		mLv = Lv;
	}

	/**
	 * Draw order is set here: the rotating clips go in first, then the reward item, then the star
	 * on top.
	 */
	private void proInfo() {

		addActor(mRotate2);
		addActor(mRotate1);

		SaveProData();

		if (item != null)
			item.remove();
		// The previous item is removed so only one reward icon is shown.
		item = new UpgradeProItem(mIdArr.get(index), mNumArr.get(index));
		item.setPosition((this.getWidth() - item.getWidth()) * 0.5f + 1, 245);
		item.updataNum();
		addActor(item);
		addActor(mStar);
		
		// The finger hint is added only when PayMrg.shenHe is not 1, and deleteMc releases it only
		// if it exists.
		if(PayMrg.shenHe != 1){
			fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
			fingerMc.setPosition(270, 37);
			addActor(fingerMc);
		}

	}

	/**
	 * Sets the level-number image for mLv and centres it horizontally at height 600.
	 */
	private void updataUpgrade() {
		mSerLv.setDisplay(GameUtils.getAssetUrl(8, mLv));
		 mSerLv.setPosition(
		 (UpgradeWnd.this.getWidth() - mSerLv.getWidth())
		 * 0.5f, 600);

	}

	/**
	 * initMc must come before proInfo, which adds the clips it creates.
	 */
	@Override
	public void show() {
		super.show();
		MusicManager.playSound("audio/level_up.mp3");
		initMc();

		proInfo();

		updataUpgrade();

		addEvent();

	}

}
