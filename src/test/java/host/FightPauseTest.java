package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.fight.BtnPause;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.fight.FightWnd;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.PauseWnd;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.pass.JieSuanWnd;
import com.velnenor.zsxxl.ui.pay.ItemBuyWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import org.junit.Test;

/**
 * Pause: the pause button stops the clock; Continue resumes it, Restart costs a stamina
 * point and offers the pre-fight window again, Back to world leaves the fight. The item bar's buy
 * window stops the clock too.
 */
public class FightPauseTest extends FightPlay {
	@Test
	public void pauseContinueRestartAndLeave() throws Exception {
		save().putInt("itemId_1003", 0).commit();
		launchToWorld();
		frames(50);
		enterFight(1);
		assertEquals(4, GameValue.TILI);
		start();
		waitLeft(55);

		pause();
		int left = FightManager.getCurrGameLeft();
		tick();
		tick();
		assertEquals("the clock stops while paused", left, FightManager.getCurrGameLeft());
		press("_mBtnContinueGame");
		assertTrue(screen(), until(() -> PauseWnd.getInstance().getParent() == null, 50));
		tick();
		tick();
		assertTrue("the clock runs again", FightManager.getCurrGameLeft() < left);

		// Continue, then Restart within the press animation: the first button acts, once, and the
		// next pause stays until a button is pressed.
		pause();
		tap(field(PauseWnd.getInstance(), "_mBtnContinueGame"));
		tap(field(PauseWnd.getInstance(), "_mBtnRestStart"));
		assertTrue(screen(), until(() -> PauseWnd.getInstance().getParent() == null, 50));
		frames(20);
		assertNull(screen(), FightStartWnd.getInstance().getParent());
		assertEquals("no restart", 4, GameValue.TILI);
		pause();
		frames(30);
		assertTrue(screen(), PauseWnd.getIsShow());
		press("_mBtnContinueGame");
		assertTrue(screen(), until(() -> PauseWnd.getInstance().getParent() == null, 50));

		// An unlocked slot not picked for this fight and out of stock (the lightning, level 1's
		// item) opens the buy window, which stops the clock; its close button starts it again.
		tap(FightUIWnd.getInstance().getItemGrid(ItemShootMgr.getIndexById(RoleType.Type_xiaoRoC)));
		ItemBuyWnd buy = ItemBuyWnd.getInstance();
		assertTrue(screen(), until(() -> buy.getParent() != null, 50));
		left = FightManager.getCurrGameLeft();
		tick();
		tick();
		assertEquals("the clock stops while buying", left, FightManager.getCurrGameLeft());
		tap(field(buy, "_mBtnClose"));
		assertTrue(screen(), until(() -> buy.getParent() == null, 50));
		tick();
		tick();
		assertTrue("the clock runs again", FightManager.getCurrGameLeft() < left);
		assertEquals(0, GameValue.getInstance().getItemNumById(RoleType.Type_xiaoRoC));

		pause();
		press("_mBtnRestStart");
		assertEquals("a restart costs a stamina point", 3, GameValue.TILI);
		assertTrue(screen(), until(() -> FightStartWnd.getInstance().getChildren().size > 3, 200));
		frames(25);
		start();
		assertEquals("the clock starts over", 59, FightManager.getCurrGameLeft(), 1);
		assertEquals(0, FightManager.mCurrScore);

		pause();
		press("_mBtnBackWorld");
		assertTrue(screen(), until(() -> state() == WorldState.getInstance() && MainWnd.getInstance().getParent() != null, 300));
		assertNull(FightWnd.getInstance().getParent());
		assertTrue(until(() -> PauseWnd.getInstance().getParent() == null, 50));
		assertNull(JieSuanWnd.getInstance().getParent());
		assertEquals(3, GameValue.TILI);
	}

	private void pause() throws Exception {
		tap(BtnPause.getInstance());
		assertTrue(screen(), until(() -> PauseWnd.getIsShow(), 50));
		assertSame(screen(), com.Velnenor.plugins.UI.UIManager.getInstance().getCapLay(), PauseWnd.getInstance().getParent());
		frames(20);
	}

	private void press(String button) throws Exception {
		Actor b = field(PauseWnd.getInstance(), button);
		assertNotNull(b);
		tap(b);
		frames(20);
	}
}
