/*
 * Runs the world-map screen as a lazily created singleton: show() rebuilds it by unlocking levels,
 * adding the function bar and icons, laying out one tile per level, drawing the player-level bar,
 * running pay and login popups, and placing the guide arrow. Tapping an unlocked tile costs one
 * stamina point and plays a fly clip whose callback, onPlayCallBack, starts the fight through
 * beginGame. The guan field carries the chosen level from the touch handler to palyTiLiFly and
 * beginGame. hide() removes the icons and clips and returns the level tiles to the object pool, so
 * show() must run again before the screen is used.
 */
package com.velnenor.zsxxl.ui.world;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.display.UISpriteManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.Fun;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.FightState;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.exchange.ExchangeWnd;
import com.velnenor.zsxxl.ui.guide.SceneGuide;
import com.velnenor.zsxxl.ui.loginReward.LoginReward;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.TiliWnd;
import com.velnenor.zsxxl.ui.pay.VipWnd;
import com.velnenor.zsxxl.ui.pay.menu.ActivityMenu;
import com.velnenor.zsxxl.ui.phone.ServicePhone;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.set.SettingWnd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainWnd extends UISprite
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static MainWnd _mInstance;
	public DisplayObjectContainer guanContan = new DisplayObjectContainer();
	/**
	 * Keyed by level number from 1 to the level count. addGuan fills it and hide empties it after
	 * pooling the tiles.
	 */
	private Map<Integer, GuanUI> guanMap = new HashMap<Integer, GuanUI>();
	/**
	 * Handed to the stamina fly clip in palyTiLiFly. When the clip calls it, the fight starts for
	 * the level in guan.
	 */
	private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>() {

		@Override
		public void onEventCallBack(Event t) {
			beginGame();
		}
	};
	/**
	 * Level picked last, parsed from the touched tile's name, which addGuan sets to the level
	 * number as text.
	 */
	private int guan = 0;
	private MovieClip _mBtnVip; // vip按钮
	private MovieClip _mBtnRank; // 背包按钮
	/**
	 * Shared by the level tiles, registered on TouchDown in addGuan, and by the five function-bar
	 * buttons, registered on touchUp.
	 */
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			// While the activity menu is open, any tap only closes it and does nothing else.
			if (ActivityMenu.isOpenPack()) {
				ActivityMenu.getInstance().hideOrShow();
				return;
			}
			if (e.getTarget() instanceof GuanUI) {
				guan = Integer.parseInt(e.getListenerTargetName());
			}
			// For an unlocked tile with stamina left, the whole window stops taking touches until
			// the timer turns touch back on. Without this, a second tap during the pulse could
			// spend stamina twice.
			if (e.getTarget() instanceof GuanUI && GuanDataMgr.getInstance().getLockGuan(guan) == 1 && GameValue.TILI > 0) {
				MainWnd.this.setTouchable(Touchable.disabled);
				TimerManager.getInstance().addTimer("time", new ITimerTaskHandle() {
					@Override
					public void onTimerHandle(TaskData data) {
						MainWnd.this.setTouchable(Touchable.enabled);
					}

				}, 1, 500);
			}
			if (e.getTarget() instanceof GuanUI) {
				// Tiles pulse to 0.9 and back over 0.2 seconds, and the level is handled only
				// after the pulse ends.
				e.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 0.1F), Actions.scaleTo(1F, 1F, 0.1F), Actions.run(new Runnable() {
					@Override
					public void run() {
						// Parsed again because guan may have been overwritten by another tap while
						// the pulse ran.
						guan = Integer.parseInt(e.getListenerTargetName());
						if (GuanDataMgr.getInstance().getLockGuan(guan) == 1) {
							if (GameValue.TILI > 0) {
								// Stamina is taken here, before the fly clip and the fight start.
								GameValue.TILI--;
								MainTopUI.getInstance().freshTiLiNum();
								palyTiLiFly();
							} else {
								Fun.echoMsg("体力不足");
								// When shenHe is 1, a floating stamina text is shown instead of
								// the stamina purchase window.
								if (PayMrg.shenHe == 1)
									MallDataMgr.getInstance().flyText(RoleType.tili);
								else {
									TiliWnd.getInsance().show();
								}
							}
						} else {
							// A locked tile opens the unlock window for that level and costs no
							// stamina.
							UnlockSecenNewWnd.getInstance().showData(guan);
						}
					}

				})));
			} else {
				// Function-bar buttons pulse deeper, to 0.8, before their window opens.
				e.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8F, 0.8F, 0.1F), Actions.scaleTo(1F, 1F, 0.1F), Actions.run(new Runnable() {
					@Override
					public void run() {
						if (e.getTarget() == _mRankingBnt) {
							ActivityMenu.getInstance().hideOrShow();
						} else if (e.getTarget() == _mSetBnt) {
							SettingWnd.getInstance().show();
						} else if (e.getTarget() == _mKeFuBnt) {
							ServicePhone.getInstance().show();
						} else if (e.getTarget() == _mExchangeBnt) {
							ExchangeWnd.getInstance().show();
						} else if (e.getTarget() == _mPropBnt) {
							ProductBrowseWnd.getInstance().show();
						}
					}

				})));
			}
		}
	};
	private Sprite_m mNoOpen;
	private IEventCallBack<TouchEvent> onTouchListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(TouchEvent event) {

			if (ActivityMenu.isOpenPack()) {
				ActivityMenu.getInstance().hideOrShow();
				return;
			}

			if (event.getListenerTarget() == _mBtnVip) {
				addBtnActicon(_mBtnVip);
				VipWnd.getInsance().show();
			} else if (event.getListenerTarget() == _mBtnRank && PayMrg.isSepTime) {

				addBtnActicon(_mBtnRank);
				RankWnd.getInstance().show();
			} else if (event.getListenerTarget() == btnMoreGame) {
				addBtnActicon(btnMoreGame);
				phoneGame.getInstance().getMoreGame();
			} else if (event.getListenerTarget() == btnAbout) {
				addBtnActicon(btnAbout);
				AboutWnd.getInstance().show();
			}
		}
	};
	UISprite _mFunUISp;
	private Sprite_m _mKeFuBnt;
	private Sprite_m _mExchangeBnt;
	private Sprite_m _mSetBnt;
	private Sprite_m _mPropBnt;
	private SeriesSprite _mPlayLv;
	private SeriesSprite _mLvNum;
	private SeriesSprite _mLvMaxNum;
	private Sprite_m _mLvXie;
	private MovieClip mArrow;
	private Sprite_m btnMoreGame;
	private Sprite_m btnAbout;
	private Sprite_m _mRankingBnt;

	/**
	 * Finds the function-bar buttons by actor name and casts them to Sprite_m, so those names must
	 * exist in the "MainFunUI" layout. The three number sprites and the slash are placed later by
	 * freshPlayLv.
	 */
	private MainWnd() {
		super(MainBg.getInstance(), "MainWnd");
		_mFunUISp = UISpriteManager.getInstance().getUISprite("MainFunUI");

		_mRankingBnt = (Sprite_m) _mFunUISp.findActor("RankingBnt");
		_mKeFuBnt = (Sprite_m) _mFunUISp.findActor("KeFuBnt");
		_mExchangeBnt = (Sprite_m) _mFunUISp.findActor("ExchangeBnt");
		_mSetBnt = (Sprite_m) _mFunUISp.findActor("SetBnt");
		_mPropBnt = (Sprite_m) _mFunUISp.findActor("PropBnt");
		_mRankingBnt.addEventListener("touchUp", onTouchUp);
		_mKeFuBnt.addEventListener("touchUp", onTouchUp);
		_mExchangeBnt.addEventListener("touchUp", onTouchUp);
		_mSetBnt.addEventListener("touchUp", onTouchUp);
		_mPropBnt.addEventListener("touchUp", onTouchUp);
		addActor(guanContan);
		_mPlayLv = SeriesSprite.getObj();
		addActor(_mPlayLv);

		_mLvNum = SeriesSprite.getObj();
		addActor(_mLvNum);

		_mLvMaxNum = SeriesSprite.getObj();
		addActor(_mLvMaxNum);

		_mLvXie = Sprite_m.getSprite_m("numbers/bxie.png");
		addActor(_mLvXie);

		btnMoreGame = Sprite_m.getSprite_m("wnd/zj_bt_gdyx.png");
		btnAbout = Sprite_m.getSprite_m("wnd/zj_bt_gy.png");

		addActor(btnMoreGame);
		addActor(btnAbout);
		btnMoreGame.setPosition(360, 90);
		btnAbout.setPosition(5, 90);

		// These two buttons, like the VIP and rank icons, respond on TouchDown through
		// onTouchListener, not on touchUp.
		btnMoreGame.addEventListener("TouchDown", onTouchListener);

		btnAbout.addEventListener("TouchDown", onTouchListener);

	}

	/**
	 * Clearing earlier actions first makes quick repeat taps restart the pulse instead of stacking
	 * scale actions.
	 */
	private void addBtnActicon(Actor actor) {
		actor.clearActions();
		actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
	}

	/**
	 * Mode 1 and the chosen level go into FightManager's static fields before the state change,
	 * which reads them.
	 */
	private void beginGame() {
		FightManager.gameMode = 1;
		FightManager.mCurrGuan = guan;

		phoneGame.getInstance().setGameState(FightState.getInstance());
	}

	public static MainWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new MainWnd();
		}
		return _mInstance;
	}

	/**
	 * The arrow's height is picked by level: level 2 gets y 531, 3 gets 373, 4 gets 215, and any
	 * other level gets 689. These sit 89.35 above the tile heights in addGuan, for example 531 −
	 * 441.65 for tile 2.
	 */
	private void initArrow(int guan) {

		mArrow = MovieClipManager.getInstance().getMovieClip("upMc");
		if (guan == 2)
			mArrow.setPosition(291, 531);
		else if (guan == 3)
			mArrow.setPosition(291, 373);
		else if (guan == 4)
			mArrow.setPosition(291, 215);
		else
			mArrow.setPosition(291, 689);
		addActor(mArrow);
		// A single timer task that rolls the tile of the last played level up to that level's best
		// score. It does nothing if the tile is absent.
		TimerManager.getInstance().addTimer("aa", new ITimerTaskHandle() {
			@Override
			public void onTimerHandle(TaskData data) {
				if (guanMap.containsKey(FightManager.mCurrGuan)) {
					int score = GuanDataMgr.getInstance().getGuanMaxScore(FightManager.mCurrGuan);
					guanMap.get(FightManager.mCurrGuan).RollScore(score);
				}
			}

		}, 1, 100);

		// Level 5 still gets an arrow placed at 689, but it is removed at once.
		if (FightManager.mCurrGuan == 5) {
			delMaxScoreMc();
		}
	}

	/**
	 * The clip name is built from the level, for example "mcTiLiFly3" for level 3. It is added to
	 * the tip layer, not to this window.
	 */
	private void palyTiLiFly() {
		MusicManager.playSound("audio/pop_star.mp3");
		MovieClip mc = MovieClipManager.getInstance().getMovieClip("mcTiLiFly" + guan, false, onPlayCallBack);
		mc.setIsAutoClean(true);
		mc.setPosition(23.5F, 931.5F);
		UIManager.getInstance().getTipLay().addActor(mc);
	}

	/**
	 * Pop type 2 shows only when mIsPop is already 1, shenHe is not 1 and the player is not
	 * returning from a game. A return from a game shows type 3 once and clears the return flag.
	 * mIsPop is then set to 1, so the very first show skips type 2. The login reward shows only
	 * until isShow is saved as true.
	 */
	private void payData() {

		if (GameValue.mIsPop == 1 && PayMrg.shenHe != 1 && !GuanDataMgr.isGameBack) {
			PayMrg.getInstance().showPayUI(2);
		}
		if (GuanDataMgr.isGameBack && PayMrg.shenHe != 1) {
			PayMrg.getInstance().showPayUI(3);
			GuanDataMgr.isGameBack = false;
		}
		GameValue.mIsPop = 1;
		GameValue.getInstance().savePreferencesData();
		if (!GameValue.isShow) {
			LoginReward.getInstance().show();
			GameValue.isShow = true;
			GameValue.getInstance().savePreferencesData();
		}
	}

	/**
	 * The VIP clip goes in at child index 10. showPackIcon needs the ranking button that the
	 * constructor found.
	 */
	private void playMc() {
		// vip
		_mBtnVip = MovieClipManager.getInstance().getMovieClip("vipIconMc");
		_mBtnVip.setPosition(325, 818);
		addActorAt(10, _mBtnVip);
		_mBtnVip.addEventListener("TouchDown", onTouchListener);
		showPackIcon();

	}

	/**
	 * Checks every still-locked level. Type 1 compares the best overall score with unLockNum, and
	 * other types compare the player level. For example, unLockNum 5000 with a score of 6000
	 * unlocks the level. Unlocking level 2, 3 or 4 also sets the matching flame, bomb or rainbow
	 * flag. Data is saved once, after the loop.
	 */
	private void unlockGuan() {
		int score = GuanDataMgr.getInstance().getMaxScore();
		Iterator<GuanData> it = GuanDataMgr.getInstance().getGuanMap().values().iterator();

		while (it.hasNext()) {
			GuanData data = it.next();
			if (GuanDataMgr.getInstance().getLockGuan(data.guanId) == 1) {
				continue;
			}
			if (data.unLockType == 1) {
				if (score >= data.unLockNum) {
					GuanDataMgr.getInstance().setLockGuan(data.guanId);
					if (data.guanId == 2) {
						GameValue.mBuyFlame = 1;
					} else if (data.guanId == 3) {
						GameValue.mBuyBomb = 1;
					} else if (data.guanId == 4) {
						GameValue.mBuyRainbow = 1;
					}

				}
			} else {
				if (GameValue.playerLV >= data.unLockNum) {
					GuanDataMgr.getInstance().setLockGuan(data.guanId);

					if (data.guanId == 2) {
						GameValue.mBuyFlame = 1;
					} else if (data.guanId == 3) {
						GameValue.mBuyBomb = 1;
					} else if (data.guanId == 4) {
						GameValue.mBuyRainbow = 1;
					}

				}

			}
		}
		GameValue.getInstance().savePreferencesData();
	}

	/**
	 * Reuses any existing tile for a level and otherwise takes one from GuanUI.getGuanUI. The
	 * origin is centered so the pulse scales around the middle. Tile 1 sits at y 599.65, and each
	 * later tile is 158 lower, so tile 4 sits at 125.65.
	 */
	public void addGuan() {
		int i = 1;
		GuanUI guan;
		for (i = 1; i < GuanDataMgr.getInstance().getGuanMap().size() + 1; i++) {
			if (!guanMap.containsKey(i)) {
				guan = GuanUI.getGuanUI();
				guanMap.put(i, guan);
			} else {
				guan = guanMap.get(i);
			}

			guan.setName(i + "");
			guan.setOrigin(guan.getWidth() * 0.50f, guan.getHeight() * 0.5f);
			guan.showData(GuanDataMgr.getInstance().getGuanData(i));
			guan.setPosition(15, 960 - 360.35f - (i - 1) * 158);
			guan.addEventListener("TouchDown", onTouchUp);

		}
		// The guide tip points at the level after the highest one reached.
		SceneGuide.getInstance().setTipPos(GuanDataMgr.mCurrMax + 1);
	}

	/**
	 * Null after deletion, so further calls do nothing.
	 */
	public void delMaxScoreMc() {

		if (mArrow != null) {
			mArrow.remove();
			delMc(mArrow);
			mArrow = null;
		}

	}

	/**
	 * Same removal pattern as delMaxScoreMc, for the rank icon.
	 */
	public void delPackMc() {
		if (_mBtnRank != null) {
			_mBtnRank.remove();
			delMc(_mBtnRank);
			_mBtnRank = null;
		}
	}

	/**
	 * The fill share is playerLV / playerMaxLV. For 3 / 10 the share is 0.3, so the star's x is
	 * 165 × 0.3 + 35 = 84.5. The mask width is then ((84.5 − 35) / 165) × bar width, which is 0.3
	 * of the bar. At level 0 the bar is hidden.
	 */
	public void freshPlayLv() {
		_mPlayLv.setDisplay(GameUtils.getAssetUrl(2, GameValue.playerLV));
		_mPlayLv.setPosition(153 - _mPlayLv.getWidth() * 0.5f, 841);

		_mLvNum.setDisplay(GameUtils.getAssetUrl(2, GameValue.playerLV), -2);
		_mLvNum.setPosition(118 - _mLvNum.getWidth(), 812);

		_mLvMaxNum.setDisplay(GameUtils.getAssetUrl(2, GameValue.playerMaxLV), -2);
		_mLvMaxNum.setPosition(133, 812);

		_mLvXie.setPosition(118, 812);

		float per = (float) GameValue.playerLV / (float) GameValue.playerMaxLV;

		findActor("ProgressBar").setOrigin(0, 0);

		findActor("star").setX(165 * per + 35);

		findActor("star").setVisible(false);
		int width = (int) (((findActor("star").getX() - 35) / 165) * findActor("ProgressBar").getWidth());

		((Sprite_m) findActor("ProgressBar")).setMask(0, 0, width, 50);
		if (per == 0) {
			findActor("ProgressBar").setVisible(false);
		} else {
			findActor("ProgressBar").setVisible(true);
		}

	}

	/**
	 * The pooled tiles are taken out of guanMap, so the next addGuan fetches fresh ones. The
	 * function bar is detached here and added again by show.
	 */
	@Override
	public void hide() {
		super.hide();
		MainTopUI.getInstance().hide();
		if (_mBtnVip != null)
			delMc(_mBtnVip);
		if (_mBtnRank != null) {
			delMc(_mBtnRank);
		}

		_mFunUISp.remove();

		for (GuanUI guanUI : guanMap.values()) {
			guanUI.remove();
			ObjPool.getInstance().addPool(guanUI);
		}
		guanMap.clear();
		SceneGuide.getInstance().hide();

		if (ActivityMenu.getInstance().getParent() != null) {
			ActivityMenu.getInstance().hide();
		}

		delMaxScoreMc();

	}
	
	/**
	 * Called on every show, so a new rank clip is fetched each time. The "wkf" overlay never takes
	 * touches: it is hidden while isSepTime is set and otherwise drawn over the icon at (414,
	 * 810).
	 */
	public void addRankIcon() {
		_mBtnRank = MovieClipManager.getInstance().getMovieClip("packIconMc");
		_mBtnRank.setPosition(465, 818);
		_mBtnRank.addEventListener("TouchDown", onTouchListener);
		addActor(_mBtnRank);

		// 屏蔽
		_mFunUISp.findActor("wkf").setTouchable(Touchable.disabled);
		if (PayMrg.isSepTime) {
			_mFunUISp.findActor("wkf").setVisible(false);
		} else {
			_mFunUISp.findActor("wkf").setVisible(true);
			_mFunUISp.findActor("wkf").setPosition(414, 810);
		}

	}

	public void playLock() {

		MovieClip mc = MovieClipManager.getInstance().getMovieClip("UnLockGuanMC", false);
		addActor(mc);
		mc.setPosition(270, 480);
	}

	/**
	 * Called from show when mVipLv is 1, after playMc has created the clip.
	 */
	public void removeVip() {
		_mBtnVip.remove();
		if (_mBtnVip != null)
			delMc(_mBtnVip);
		_mBtnVip = null;
	}

	/**
	 * Turns touch back on in case a tile tap in an earlier visit left it off.
	 */
	public void setTach() {
		setTouchable(Touchable.enabled);
	}

	/**
	 * unlockGuan must run before addGuan so the tiles show the new lock states. addGuan must fill
	 * guanMap before initArrow, whose timer reads it.
	 */
	@Override
	public void show() {
		super.show();

		MusicManager.playWorldBgMusic();
		addRankIcon();

		unlockGuan();
		MainTopUI.getInstance().show();
		addActor(_mFunUISp);
		playMc();
		addGuan();
		freshPlayLv();
		if (GameValue.mVipLv == 1) {
			removeVip();
		}

		setTach();
		payData();
		btnAbout.setVisible(GameValue.IsShowAbout);
		btnMoreGame.setVisible(GameValue.IsShowAbout);
		SceneGuide.getInstance().show();
		SceneGuide.getInstance().setTipPos(GuanDataMgr.mCurrMax + 1);
		initArrow(FightManager.mCurrGuan);
	}
	/**
	 * Unless libaoIcon is 1, the previous overlay goes back to the pool, a new one is placed at
	 * (8, 60) and the ranking button stops taking touches. Otherwise the button's touch state is
	 * left as it was.
	 */
	public void showPackIcon() {
		if (PayMrg.libaoIcon != 1) {
			ObjPool.getInstance().addPool(mNoOpen);
			 mNoOpen = Sprite_m.getSprite_m("wnd/tb_wkf.png");
			mNoOpen.setPosition(8, 60);
			addActor(mNoOpen);
			_mRankingBnt.setTouchable(Touchable.disabled);
		}
	}

}
