/*
 * Holds the per-round fight state in static fields and drives the round: start resets counters,
 * clears any pause and registers a timer whose callback onTimeLeft counts the remaining seconds
 * down. Each elimination enters through addScore, which raises the combo, adds score and checks
 * for an item drop; falseClick resets the combo. Every change is pushed to FightUIWnd for display.
 * gameEndShowTime, end and restStart clear the running flag, and the first two also cancel the
 * timer.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.VipDataMgr;
import com.velnenor.zsxxl.data.XiaoChuDataMgr;
import com.velnenor.zsxxl.fight.effect.DoubleHitEff;
import com.velnenor.zsxxl.fight.effect.FightEffectLay;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleGridManager;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.PauseWnd;
import com.velnenor.zsxxl.ui.TimeUpWnd;
import com.velnenor.zsxxl.ui.guide.FightGuide;
import com.velnenor.zsxxl.ui.pass.GamePass;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;

/**
 * 战斗管理类：
 * 
 * 保存FightWnd的非ui信息，计算分数、连击和道具掉落，控制游戏计时
 * 
 */
public class FightManager {
		private static FightManager _mInstance;
		/** 游戏总时间(秒) */
		public static final int GameTimeLeft = 60;
		/** 按时间掉落道具的间隔(秒) */
		public static final int ItemDropSpace = 10;
		/** 剩余多少秒时进入加速时间 */
		public static final int HappyTimeLeft = 20;
		/** 游戏剩余时间(秒) */
		private static int _mGameLeftCount = 0;
		/** 狂暴状态1的连击值 */
		public static final int RageStateVal = 10;
		/** 狂暴状态2的连击值 */
		public static final int RageStateVal2 = 30;
		/** 当前在第几行 */
		public static int mCurrRow = 0;
		/** 当前在第几列 */
		public static int mCurrCol = 0;
		/** 一次消除达到此数量时掉落道具 */
		public static final int AwardItemContion = 8;
		/** 连击累计到此值时奖励道具 */
		public static final int AddUpNumsMax = 23;
		public static final int ItemDropMax = 5;
		/** 当前游戏难度值 */
		private static int Difficulty = 45;
		/** 当前连击的数量 */
		private static int _mDoubleHit = 0;
		/** 连击累计值 */
		private static int _mAddUpNums = 0;
		/** 当前游戏已经消除分数 */
		public static int mCurrScore = 0;
		/** 游戏是否暂停 */
		private static boolean _mIsGamePause = false;
		/** 当前第几关 */
		public static int mCurrGuan = 1;
		public static float mCurrExp = 0;
		
		/** 游戏模式 */
		public static int gameMode = 1;

		/**
		 * True from initData until end, gameEndShowTime or restStart; while false, timer ticks,
		 * eliminations, item locking and hints are ignored.
		 */
		private static boolean _mIsGameing = false;
		private static int _mBitId = 0;

		/**
		 * Not set in this class; pause and the pause button's touch handler refuse to act while it
		 * is false.
		 */
		public static boolean mIsGameInit = false;
		/**
		 * Indexed by mCurrGuan - 1 in start and end, so mCurrGuan must be between 1 and 5 there.
		 */
		private String[] mSceneName = { "淘气森林", "热情沙漠", "迷雾高地", "瀑布峡谷", "排行榜" };
		private FightManager() {

		}

		/**
		 * 增加游戏剩余时间
		 */
		public static void addGameLeftTime() {
				// The ratio may exceed 1, for example 55 + 10 = 65 gives 65/60; FightUIWnd clamps
				// the bar to 0.98.
				_mGameLeftCount += 10;
				FightUIWnd.getInstance().updateTimeLeft(((float) _mGameLeftCount / GameTimeLeft));
		}

		private ITimerTaskHandle onGameTimeLeft = new ITimerTaskHandle() {

				@Override
				public void onTimerHandle(TaskData data) {
						onTimeLeft();
				}
		};

		private void addGameTimeLeft() {
				// Registered under the name removeGameTimeLeft uses to cancel it; revive registers
				// it again after time-up removed it.
				TimerManager.getInstance().addTimer("onFightGameTimeLeft", onGameTimeLeft, 99999, 1000);
		}

		/**
		 * 游戏剩余30秒时掉落红包
		 */
		private void addHongBao() {
				// Runs after every tick's decrement, so the red packet drops on each tick where
				// the count equals 30.
				if (_mGameLeftCount == 30) {
						
						int[] itemDtopPos = GameCountMgr.getInstance().getItemDtopPos();
						
						final int row = itemDtopPos[0];
						final int col = itemDtopPos[1];
						// The item flies from the last elimination position to the drop cell
						// chosen by GameCountMgr.
						FightWnd.getInstance().addItemFlyEff(mCurrRow, mCurrCol, row, col, RoleType.Type_hongBao, 1);
				}

		}

		/**
		 * 狂暴状态，打开连击特效
		 */
		private static void addRageState() {
				// Level 2 swaps the 10-combo sound loop for the 30-combo one; level 0 removes the
				// combo effect and stops both loops.
				int rageState = getRageState();
				if (rageState == 2) {
						FightEffectLay.getInstance().playDoubleHit(_mDoubleHit);
						MusicManager.stopKBao10();
						MusicManager.playKBao30();
				} else if (rageState == 1) {
						FightEffectLay.getInstance().playDoubleHit(_mDoubleHit);
						MusicManager.playKBao10();
				} else {
						FightEffectLay.getInstance().removeDoubleHit();
						MusicManager.stopKBao10();
						MusicManager.stopKBao30();
				}
		}

		/**
		 * 得到当前的组合分数的增加值
		 */
		private float addScore() {
				// Returns the bonus multiplier added on top of the base score: the VIP percentage,
				// 1.5 or 2 for rage levels 1 or 2, and the stage percentage, which comes from the
				// rank data when mCurrGuan is 5.
				float up = 0;
				if (GameValue.mVipLv > 0) {
						up += VipDataMgr.getInstance().getVipData().tgReward / 100f;
				}
				int rageState = getRageState();
				if (rageState == 2) {
						up += 2;
				} else if (rageState == 1) {
						up += 1.5f;
				}
				GuanData guanData;
				if (mCurrGuan == 5) {
						guanData = GuanDataMgr.getInstance().getRankData();
				} else {
						guanData = GuanDataMgr.getInstance().getGuanData(mCurrGuan);
				}
				if (guanData != null) {
						up += guanData.guanPlus / 100f;
				}
				return up;
		}

		/**
		 * 消除数量足够时掉落道具
		 */
		private void awardDrop(int num) {
				// For example, an elimination of 7 drops nothing, while 8 or more drops one item.
				if (num < AwardItemContion) {
						return;
				}
				final int[] itemDtopPos = GameCountMgr.getInstance().getItemDtopPos();
				final int row = itemDtopPos[0];
				final int col = itemDtopPos[1];
				FightWnd.getInstance().addItemFlyEff(mCurrRow, mCurrCol, row, col, RoleType.Type_xiao5se, 1);
		}

		private void gameTimeLeftEnd() {
				TimeUpWnd.getInstance().show();
		}

		/**
		 * 每局只获取一次bitId并缓存
		 */
		public static int getBitId() {
				// Zero marks "not fetched yet"; initData resets it, so each round fetches once.
				if (_mBitId == 0) {
						_mBitId = RoleGridManager.getInstance().getBitId();
				}
				return _mBitId;
		}

		public static int getCurrGameLeft() {
				return _mGameLeftCount;
		}

		public static int getDifficulty() {
				return Difficulty;
		}

		public static FightManager getInstance() {
				if (_mInstance == null) {
						_mInstance = new FightManager();
				}
				return _mInstance;
		}

		public static int getRageState() {
				// Combo thresholds: 0 to 9 gives 0, 10 to 29 gives 1, 30 or more gives 2.
				if (_mDoubleHit >= RageStateVal2) {
						return 2;
				} else if (_mDoubleHit >= RageStateVal) {
						return 1;
				}
				return 0;
		}

		/**
		 * 游戏开始时调用
		 */
		private void initData() {
				// start must call this before continueGame, because continueGame only clears the
				// pause flag once the running flag set here is true.
				ItemShootMgr.initIsShoot();
				_mBitId = 0;
				mCurrRow = 0;
				mCurrCol = 0;

				_mDoubleHit = 0;
				_mAddUpNums = 0;
				mCurrScore = 0;
				_mGameLeftCount = GameTimeLeft;
				_mIsGameing = true;
				refreshDbHit();
				FightUIWnd.getInstance().updateTimeLeft(((float) _mGameLeftCount / GameTimeLeft));
				FightUIWnd.getInstance().updateScore(mCurrScore);
				FightUIWnd.getInstance().refreshItemDrop();
				FightUIWnd.getInstance().refreshItem();
				addGameTimeLeft();
		}

		public static boolean isEndShowTime() {
				return GameCountMgr.isEndShowTime();
		}

		public static boolean isGameing() {
				return _mIsGameing;
		}

		public static boolean isHappyTime() {
				return _mIsGameing && (_mGameLeftCount <= HappyTimeLeft);
		}

		private void onTimeLeft() {
				// Pausing and a stopped round both freeze the countdown; the timer still fires but
				// changes nothing.
				if (_mIsGamePause) {
						return;
				}
				if (!_mIsGameing) {
						return;
				}
				// The count is decremented before any check, so the first tick after start shows
				// 59.
				_mGameLeftCount--;
				if (isHappyTime()) {
						RoleGridManager.getInstance().happyTime();
				}
				// Drops happen at 50, 40, 30, 20 and 10 seconds, giving indexes 5 to 1 and item
				// slots index - 1; 60 (index 6) and 0 (index 0) are excluded, as are slots whose
				// item was already shot.
				int index = _mGameLeftCount / ItemDropSpace;
				if (_mGameLeftCount % ItemDropSpace == 0 && index >= 1 && index <= 5) {

						if (!ItemShootMgr.getIsShootById(ItemShootMgr.getItemIdByIndex(index - 1))) {
								timeUpDropItem();
						}
				}

				FightUIWnd.getInstance().updateTimeLeft(((float) _mGameLeftCount / GameTimeLeft));

				// Time-up fires only once the count falls below zero, so the tick that shows 0
				// still runs normally.
				if (_mGameLeftCount < 0) {
						removeGameTimeLeft();
						gameTimeLeftEnd();
				}

				addHongBao();
		}

		private static void refreshDbHit() {
				addRageState();
				DoubleHitEff.getInstance().showNum(_mDoubleHit);
				// Progress toward the next combo reward; for example, 10 accumulated gives 10/23 ≈
				// 0.43 of the bar.
				FightUIWnd.getInstance().updateDoubleHi((float) (_mAddUpNums % AddUpNumsMax) / AddUpNumsMax);
		}

		private void removeDHTime() {
				GameCountMgr.getInstance().removeDoubleHit20();
		}

		private void removeGameTimeLeft() {
				TimerManager.getInstance().removeTime("onFightGameTimeLeft");
		}

		/**
		 * 清空连击数并刷新显示
		 */
		public static void subDoubleHit() {
				_mDoubleHit = 0;
				refreshDbHit();
		}

		private void timeUpDropItem() {
				// Recomputes the same index as onTimeLeft. In a first game, the index-5 drop shows
				// guide step 1 instead if that step has not been played. Otherwise only items the
				// player selected are marked shot and fired.
				int index = _mGameLeftCount / ItemDropSpace;
				int itemIdByIndex = ItemShootMgr.getItemIdByIndex(index - 1);
				if (itemIdByIndex > 0) {
						if (index == 5 && GameValue.mIsFirstGame && !FightGuide.getIsPlayed(1)) {
								FightGuide.getInstance().showIndex(1);
								return;
						}
						boolean isSelectedById = ItemShootMgr.getIsSelectedById(itemIdByIndex);
						if (isSelectedById) {
								ItemShootMgr.setIsShootById(itemIdByIndex, true);
								ItemShootMgr.getInstance().shootItemById(itemIdByIndex);
						}
				}
		}

		private void updateDoubleHit() {
				// The combo count and the accumulated count rise together, but only the
				// accumulated count wraps: on reaching 23 it resets to 0 and a reward item flies
				// from cell (7, 1).
				_mDoubleHit++;
				
				_mAddUpNums++;

				if (  _mAddUpNums >= AddUpNumsMax) {
						_mAddUpNums = 0;

						int[] itemDtopPos = GameCountMgr.getInstance().getItemDtopPos();
						int row = itemDtopPos[0];
						int col = itemDtopPos[1];
						FightWnd.getInstance().addItemFlyEff(7, 1, row, col, RoleType.Type_xRound, 1);
				}
				refreshDbHit();
				// 播放连击音效
				MusicManager.playDoubleHit(_mDoubleHit);
		}

		private void updateScore(int num) {
				int fen = XiaoChuDataMgr.getInstance().getFen(num);
				float addUp = addScore();
				// For example, fen 100 with rage level 1 (+1.5) and guanPlus 20 (+0.2) gives up
				// 1.7, so the score is 100 + 170 = 270; the cast truncates any fraction.
				int score = (int) (fen + fen * addUp);
				mCurrScore += score;
				FightEffectLay.getInstance().playScoreUproll(mCurrRow, mCurrCol, score);
				FightUIWnd.getInstance().updateScore(mCurrScore);
		}

		/**
		 * The combo is raised before the score is computed, so the rage level reached by this hit
		 * already raises its own score.
		 */
		public void addScore(int length) {
				updateDoubleHit();
				updateScore(length);
				awardDrop(length);
		}

		/**
		 * 检测发生消除的位置
		 * 
		 * @param row
		 * @param col
		 */
		public void checkDie(int row, int col) {
				// Eliminations are ignored while paused and after the round stops.
				if (_mIsGamePause) {
						return;
				}
				if (!_mIsGameing) {
						return;
				}
				GameCountMgr.getInstance().checkDie(row, col);
		}

		public void continueGame() {
				// The game stays paused while the pause window is open. Otherwise this clears the
				// pause and restarts the hint and combo timers that pause removed.
				if (!_mIsGameing || PauseWnd.getIsShow()) {
						return;
				}
				_mIsGamePause = false;
				FightUIWnd.getInstance().continueGame();
				
				GameCountMgr.getInstance().addSameRemind();
				GameCountMgr.getInstance().addDoubleHit20Time();
		}

		public void creatItemGrid(int row, int col, int itemType) {
				removeRemind();
				// In a first game, before guide step 5 has played, a xiao5se item is forced into
				// cell (4, 3) and the guide is shown there; the requested row and column are
				// ignored.
				if (GameValue.mIsFirstGame && !FightGuide.getIsPlayed(5)) {
						if (itemType == RoleType.Type_xiao5se) {
								FightGuide.getInstance().showIndex(5);
								FightGuide.getInstance().setPosition(264, 415);
								RoleGridManager.getInstance().restRoleGrid(4, 3, itemType);
								RoleGrid roleGridByRaC = RoleGridManager.getInstance().getRoleGridByRaC(4, 3);
								if (roleGridByRaC != null) {
										roleGridByRaC.appear();
								}
								return;
						}
				}
				RoleGridManager.getInstance().restRoleGrid(row, col, itemType);
				RoleGrid roleGridByRaC = RoleGridManager.getInstance().getRoleGridByRaC(row, col);
				if (roleGridByRaC != null) {
						roleGridByRaC.appear();
				}
		}
		

		public void end() {
				phoneGame.getInstance().getFightLog(2, mCurrGuan,mSceneName[mCurrGuan - 1], 1,GameValue.playerLV);
				_mIsGameing = false;
				removeGameTimeLeft();
				removeRemind();

				MusicManager.stopFightBgMusic();
				MusicManager.stopKBao10();
				MusicManager.stopKBao30();

				// Each window is hidden only if it is still attached to a parent.
				if (PauseWnd.getInstance().getParent() != null) {
						PauseWnd.getInstance().hide();
				}
				if (FinalBlowWnd.getInsance().getParent() != null) {
						FinalBlowWnd.getInsance().hide();
				}
				if (FightWnd.getInstance().getParent() != null) {
						FightWnd.getInstance().hide();
				}
				GamePass.getInstance().show();
		}


		/**
		 * 错误点击处理
		 */
		void falseClick() {
				// A wrong click takes 2 from the accumulated count, floored at 0 (5 becomes 3, 1
				// becomes 0), and clears the combo.
				_mAddUpNums = Math.max(_mAddUpNums - 2, 0);
				subDoubleHit();
				if (GameValue.mIsFirstGame && !FightGuide.getIsPlayed(4)) {
						FightGuide.getInstance().showIndex(4);
				}
		}

		/**
		 * 游戏结束展示阶段，停止计时和提示
		 */
		public void gameEndShowTime() {
				// Unlike end, this leaves the fight window and music in place and hands over to
				// GameCountMgr's end display, which isEndShowTime then reports.
				_mIsGameing = false;
				removeGameTimeLeft();
				

				removeRemind();
				GameCountMgr.getInstance().gameEndTimeShow();

				if (PauseWnd.getInstance().getParent() != null) {
						PauseWnd.getInstance().hide();
				}
		}

		/**
		 * 锁定道具
		 */
		public void lockShootItem(int itemId) {
				// Items that were already shot are ignored. The selection is recorded even when
				// the item cannot fire yet, so timeUpDropItem fires it later at its slot's time.
				boolean isShootById = ItemShootMgr.getIsShootById(itemId);
				if (isShootById) {
						return;
				}
				if (!_mIsGameing) {
						return;
				}

				ItemShootMgr.setIsSelectedById(itemId, true);
				boolean timeIsEnable = false;
				// For example, 35 seconds left gives 3.5. The VIP prop fires only when 3.5 - 1 <
				// 1, that is, below 20 seconds. Any other prop fires when its arrayId exceeds 2.5,
				// such as 3. Firing uses up one of that item.
				float currCount = (float) _mGameLeftCount / ItemDropSpace;
				if (itemId == VipDataMgr.getInstance().getVipData().propId) {
						if ((currCount - 1) < 1) {
								timeIsEnable = true;
						}
				} else {
						GuanData guanData = GuanDataMgr.getInstance().getGuanDataByPropId(itemId);
						if (guanData.arrayId > (currCount - 1)) {
								timeIsEnable = true;
						}
				}
				if (timeIsEnable) {
						ItemShootMgr.setIsShootById(itemId, true);
						GameValue.getInstance().subItemNumById(itemId, 1);
						ItemShootMgr.getInstance().shootItemById(itemId);
				}

		}

		/**
		 * 游戏暂停
		 */
		public void pause() {
				if (_mIsGamePause) {
						return;
				}
				// Pausing is refused in the last two seconds and before the game is initialised.
				if (_mGameLeftCount <= 2) {
						return;
				}
				if (mIsGameInit == false) {
						return;
				}
				_mIsGamePause = true;

				// Hints and the combo timer are removed here, and continueGame restores them.
				removeRemind();
				removeDHTime();

				FightUIWnd.getInstance().pause();
		}
		


		/**
		 * 移除所有格子的提示
		 */
		void removeRemind() {
				GameCountMgr.getInstance().removeGirdRemind();
				RoleGridManager.getInstance().removeAllRemind();
		}

		/**
		 * 重新开始游戏，消耗一点体力
		 */
		public void restStart() {
				FightEffectLay.getInstance().removeAll();
				_mIsGameing = false;
				// A restart costs one stamina, and hiding then showing FightWnd rebuilds the
				// window before the grid is reset.
				GameValue.TILI--;
				FightWnd.getInstance().hide();
				FightWnd.getInstance().show();
				RoleGridManager.getInstance().restAllGrid();
				FightUIWnd.getInstance().refreshItem();
		}

		/**
		 * 游戏死亡复活时调用
		 */
		public void revive() {
				// Sets 10 seconds and runs one tick at once, which refreshes the bar and, if the
				// round is running and unpaused, takes the count to 9. It then re-registers the
				// timer that time-up removed.
				_mGameLeftCount = 10;
				GameCountMgr.getInstance().dieAll();
				onTimeLeft();

				addGameTimeLeft();
		}

		/**
		 * 游戏开始
		 */
		public void start() {
				initData();
				continueGame();

				FightWnd.getInstance().start();
				phoneGame.getInstance().getFightLog(1,mCurrGuan, mSceneName[mCurrGuan-1],2,GameValue.playerLV);

				
		}

		public void update() {

		}

		/**
		 * 使用同色提示
		 */
		public void useSameReamind() {
				// The same-colour hint is available only while the round is running.
				if (!_mIsGameing) {
						return;
				}
				GameCountMgr.getInstance().useSameReamind();
		}
}
