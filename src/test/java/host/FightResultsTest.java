package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.XiaoChuDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.TimeUpWnd;
import com.velnenor.zsxxl.ui.pass.JieSuanWnd;
import com.velnenor.zsxxl.ui.pass.UpgradeWnd;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import org.junit.Test;

/**
 * Results: a level's score bonus raises each clear's score; after the fight the results
 * show the score and the new best, credit coins and experience, level the player up, hand out the
 * level's rewards one tap at a time, and lead back to the world map.
 */
public class FightResultsTest extends FightPlay {
	@Test
	public void scoreBonusCoinsLevelUpRewardsAndBackToWorld() throws Exception {
		// Level 2 (score bonus 10 %, coins score/150 + 28, experience score/200 + 17), player
		// level 1 with 95 of the 100 points to level 2, whose reward is 200 gold and 2 diamonds.
		save().putInt("lockGuan2", 1).putInt("guan2", 1).putFloat("mCurrLvExp", 95).putInt("JINBI", 1000)
				.putInt("ZUANSHI", 10).commit();
		launchToWorld();
		frames(50);
		enterFight(2);
		start();
		assertEquals(10, GuanDataMgr.getInstance().getGuanData(2).guanPlus);

		assertTrue("no group on the board", until(() -> largestGroup() >= 0, 100));
		int k = largestGroup(), n = group(k / 7, k % 7).size();
		tapCell(k);
		int fen = XiaoChuDataMgr.getInstance().getFen(n);
		assertEquals("the level's 10 % bonus is added", (int) (fen + fen * 0.1f), FightManager.mCurrScore);

		// Items left on a board with no group of three still fire before the results.
		JieSuanWnd result = toResult(true);
		frames(100);
		int score = FightManager.mCurrScore, coins = score / 150 + 28;
		assertTrue("new best shown", ((Actor) field(result, "bestScore")).isVisible());
		assertEquals(score, GuanDataMgr.getInstance().getGuanMaxScore(2));
		assertEquals(coins, (int) field(result, "mJbNum"));
		assertEquals("levelled up", 2, GameValue.playerLV);
		assertEquals(95 + score / 200 + 17 - 100, GameValue.mCurrLvExp, 0.01);

		tap(field(result, "btnAgain"));
		UpgradeWnd up = UpgradeWnd.getInstance();
		for (int i = 0; i < 2; i++) {
			assertTrue(screen(), until(() -> up.getParent() != null && up.isTouchable(), 100));
			frames(20);
			tap(field(up, "btnReceive"));
			frames(20);
		}
		assertTrue(screen(), until(() -> state() == WorldState.getInstance() && MainWnd.getInstance().getParent() != null, 300));
		assertTrue(until(() -> GameValue.JINBI == 1000 + coins + 200 && GameValue.ZUANSHI == 12, 300));
		assertSame(null, result.getParent());

		// A second result, without a level-up: the background clip plays again, and the bar grows
		// to the new share of level 2's 150 points, not on from the first result's width.
		enterFight(2);
		start();
		toResult(false);
		frames(250);
		assertSame("background clip shown", result, ((Actor) field(result, "mGuangMc")).getParent());
		assertEquals(2, GameValue.playerLV);
		assertEquals((int) (183 * GameValue.mCurrLvExp / 150), (int) field(field(result, "lvBar"), "_mMaskW"), 1);
	}

	/**
	 * Runs the fight's clock out, closes the last-chance offer and waits for the results. With
	 * itemsLeft the board first gets no two side-by-side cells of one colour and two hourglasses
	 * on its top row.
	 */
	private JieSuanWnd toResult(boolean itemsLeft) throws Exception {
		waitLeft(-1);
		if (!until(() -> TimeUpWnd.getInstance().getParent() == null, 100))
			tap(TimeUpWnd.getInstance());
		assertTrue(screen(), until(() -> FinalBlowWnd.getInsance().getParent() != null, 100));
		frames(20);
		if (itemsLeft)
			for (int i = 0; i < 49; i++)
				cell(i / 7, i % 7).restColor(i == 43 || i == 47 ? RoleType.Type_loudou : (i / 7 * 2 + i % 7) % 5 + 1);
		tap(field(FinalBlowWnd.getInsance(), "mBtnClose"));
		JieSuanWnd result = JieSuanWnd.getInstance();
		assertTrue(screen(), until(() -> result.getParent() != null, 500));
		return result;
	}
}
