/*
 * A singleton UI layer over the fight window that holds the time bar, the combo bar, the animated
 * score, the stage title, the item drop module and the pause button. show runs init, which looks
 * up named child actors, measures the bars' full widths and resets every display; hide detaches
 * the title, the items and the pause button. FightManager pushes values in through updateTimeLeft,
 * updateDoubleHi and updateScore, and pause and continue are forwarded to BtnPause.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.item.ItemGrid;
import com.velnenor.zsxxl.item.ItemShake;
import com.velnenor.zsxxl.item.ItemShoot;

/**
 * 
 * 游戏界面 UI元素层
 */
public class FightUIWnd extends UISprite {
		private static FightUIWnd _mInstance;
		
		private ItemDropModules _mItemDrop;
		private Sprite_m _mTimeLeftBg;
		private MovieClip _mTimeLeftHead;
		private Sprite_m _mDoubleHitBg;
		private Sprite_m _mDoubleHitHead;
		/**
		 * Full bar widths measured in init; each bar is drawn by masking it to a fraction of these
		 * widths.
		 */
		private static float TlMax = 0;
		private static float AddMax = 0;
		private Sprite_m _mSpTitle;//关卡图标
		/** 当前顯示的分數 */
		
		private int _mCurrScore = 0;
		/** 刷新的目標分數 */
		private int _mNewScore = 0;
		private SeriesSprite _mDisScore;
		

		private FightUIWnd() {
				super(FightWnd.getInstance(), "FightUIWnd");
				_mItemDrop = ItemDropModules.getInstance();
				addActor(_mItemDrop);
				_mDisScore = SeriesSprite.getObj();
				// This position is overwritten by every updateScore.
				_mDisScore.setPosition(160, 194);
				addActor(_mDisScore);
				_mSpTitle = Sprite_m.getSprite_m();
		}

		public static FightUIWnd getInstance() {
				if (_mInstance == null) {
						_mInstance = new FightUIWnd();
				}
				return _mInstance;
		}

		private void init() {
				_mItemDrop.init();
				// These lookups expect Sprite_m children with these names, and TlMax is read
				// before any mask is applied.
				_mTimeLeftBg = (Sprite_m) findActor("mcTimeLeft");
				_mTimeLeftBg.setOriginX(0);
				TlMax = _mTimeLeftBg.getWidth();

				Sprite_m mcTimeLeftHead = (Sprite_m) findActor("mcTimeLeftHead");
				mcTimeLeftHead.setVisible(false);
				// The mill clip is created once, reused across shows and restarted from frame 1
				// each time.
				if (_mTimeLeftHead == null) {
						_mTimeLeftHead = MovieClipManager.getInstance().getMovieClip("mcFengChe", true);
				}
				_mTimeLeftHead.goToAndPlay(1);
				_mTimeLeftHead.setPosition(mcTimeLeftHead.getX() + 9, mcTimeLeftHead.getY() + 28);
				addActor(_mTimeLeftHead);
				
				updateTimeLeft(1);
				
				
				_mDoubleHitBg = (Sprite_m) findActor("mcBarDouBit");
				_mDoubleHitBg.setOriginX(0);
				AddMax = _mDoubleHitBg.getWidth();
				_mDoubleHitHead = (Sprite_m) findActor("mcDouHitHead");
				updateDoubleHi(0);
        
				_mCurrScore = 0;
				_mNewScore = 0;
				updateScore();
				// The title texture is chosen by the current stage number.
				_mSpTitle.setTexture("wnd/gq_mz0" + FightManager.mCurrGuan + ".png");
				_mSpTitle.setPosition(270 - _mSpTitle.getWidth() / 2, 98 - _mSpTitle.getHeight() / 2);
				addActor(_mSpTitle);
				BtnPause.getInstance().show();
		}

		private void removeAll() {
				BtnPause.getInstance().hide();
				_mItemDrop.removeAll();
				_mSpTitle.remove();
		}

		private ITimerTaskHandle onTimeUpdate = new ITimerTaskHandle() {

				@Override
				public void onTimerHandle(TaskData data) {
						updateScore();
				}
		};

		private void updateScore() {
				// Each tick closes 10% of the remaining gap, rounded up, so the score moves at
				// least 1 while behind; for example, 0 toward 100 goes +10 to 10, then +9 to 19.
				// If the target is below the shown value, the first tick snaps down to it and the
				// timer stops itself.
				int add = (int) Math.ceil((_mNewScore - _mCurrScore) * 0.1f);
				_mCurrScore += add;
				if (_mCurrScore >= _mNewScore) {
						TimerManager.getInstance().removeTime("timeUpdateScore");
						_mCurrScore = _mNewScore;
				}
				_mDisScore.setDisplay(GameUtils.getAssetUrl(3, _mCurrScore), -5);
				//重新設置位置
				_mDisScore.setPosition(430-_mDisScore.getWidth()/2 , 710 - _mDisScore.getHeight()/2);
		}

		/**
		 * 继续游戏
		 */
		void continueGame() {
				BtnPause.getInstance().continueGame();
		}

		public ItemGrid getItemGrid(int index) {
				return _mItemDrop.getItemGrid(index);
		}

		public ItemShoot getItemShoot(int index) {
				return _mItemDrop.getItemShoot(index);
		}

		public ItemShake getItemStand(int index) {
				return _mItemDrop.getItemStand(index);
		}

		@Override
		public void hide() {
				super.hide();
				removeAll();
		}

		/**
		 * 暂停游戏
		 */
		void pause() {
				BtnPause.getInstance().pause();
		}

		/**
		 * 重新设置道具信息
		 */
		public void reItemDrop(int index, boolean isHasBtn) {
				_mItemDrop.reItemDrop(index, isHasBtn);
		}

		/**
		 * 刷新道具显示
		 */
		public void refreshItem() {
				_mItemDrop.refreshItem();
		}

		/**
		 * 游戏开始时刷新掉落道具
		 */
		public void refreshItemDrop() {
				_mItemDrop.refreshItemDrop();
		}

		/**
		 * 连击信息的显示
		 */
		public void setBhVisible(boolean visible) {
				_mDoubleHitBg.setVisible(visible);
				_mDoubleHitHead.setVisible(visible);
		}

		@Override
		public void show() {
				super.show();
				init();
		}

		/**
		 * 连击进度条显示
		 * 
		 * @param bl
		 *            进度比例(0~1)
		 */
		public void updateDoubleHi(float bl) {
				if (bl <= 0) {
						bl = 0;
				} else if (bl > 1) {
						bl = 1;
				}
				// The mask keeps AddMax * bl of the bar, and the head slides over 0.2 s to the end
				// of the filled part, offset by 40.
				_mDoubleHitBg.setMask(0, 0, (int) (AddMax * bl), (int) _mDoubleHitBg.getHeight());

				_mDoubleHitHead.clearActions();
				float x = AddMax * bl - _mDoubleHitHead.getWidth() / 2 + 40;
				_mDoubleHitHead.addAction(Actions.moveTo(x, _mDoubleHitHead.getY(), 0.2f));

				// The bar is hidden while empty and shown again as soon as progress returns.
				if (_mDoubleHitBg.isVisible() && bl <= 0) {
						_mDoubleHitBg.setVisible(false);
				} else if (!_mDoubleHitBg.isVisible() && bl > 0) {
						_mDoubleHitBg.setVisible(true);
				}
		}

		/**
		 * 更新分數，需要有動畫
		 * 
		 * @param score
		 *            目标分数
		 */
		public void updateScore(int score) {
				_mNewScore = score;
				// Each call re-registers the timer under the same name and moves the target, so a
				// running animation carries on toward the new score.
				TimerManager.getInstance().addTimer("timeUpdateScore", onTimeUpdate, 999, 20);
		}

		/**
		 * 更新剩余时间进度条
		 */
		public void updateTimeLeft(float num) {
				// Clamped to 3%–98% of the width; for example, 30/60 gives half the width, and the
				// negative ratio at time-up gives 3%.
				if (num <= 0.03) {
						num = 0.03f;
				} else if (num > 0.98) {
						num = 0.98f;
				}
				_mTimeLeftBg.setMask(0, 0, (int) (TlMax * num), (int) _mTimeLeftBg.getHeight());

				_mTimeLeftHead.clearActions();
				float x = TlMax * num - _mTimeLeftHead.getWidth() / 2 + 6;
				_mTimeLeftHead.addAction(Actions.moveTo(x, _mTimeLeftHead.getY(), 0.05f));

				if (_mTimeLeftBg.isVisible() && num <= 0) {
						_mTimeLeftBg.setVisible(false);
				} else if (!_mTimeLeftBg.isVisible() && num > 0) {
						_mTimeLeftBg.setVisible(true);
				}
		}
}
