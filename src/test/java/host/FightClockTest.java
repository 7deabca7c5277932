/*
 * Runs level 1 with the lightning item picked until the clock runs out, then walks through the
 * end-of-fight windows in order. It waits out the clock and checks the time-up window. Next comes
 * the paid continue offer: tapping buy without payment leaves the offer up and the score
 * unchanged. Tapping close then sets off the lightning still on the board and brings up the
 * results.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.TimeUpWnd;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.fStart.ItemSelect;
import com.velnenor.zsxxl.ui.pass.JieSuanWnd;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;
import java.util.List;
import org.junit.Test;

/**
 * The clock: the 60 s run out, the time-up window and then the paid continue appear;
 * buying is refused without payment; closing it sets off the special cells left on the board,
 * then the results appear.
 */
public class FightClockTest extends FightPlay {
	@Test
	public void timeUpOffersContinueThenSpendsItemsAndShowsResults() throws Exception {
		save().commit();
		launchToWorld();
		frames(50);
		enterFight(1);
		List<ItemSelect> slots = field(FightStartWnd.getInstance(), "_mItemList");
		tap(field(slots.get(1), "_mGouBg")); // the lightning, level 1's item (5 in stock)
		start();
		// The one-second delta allows for the clock having ticked before start() returns.
		assertEquals(60, FightManager.getCurrGameLeft(), 1);

		// The lightning picked before the start fires at 20 s, so it has landed by the time the
		// clock reaches zero.
		waitLeft(0);
		assertTrue("the lightning fired at 20 s lies on the board", board().stream().anyMatch(g -> g.getId() == RoleType.Type_xiaoRoC));
		assertNull(TimeUpWnd.getInstance().getParent());
		// The time-up window appears only about a second after zero, hence this advance.
		advance(1000);
		assertEquals(UIManager.getInstance().getCapLay(), TimeUpWnd.getInstance().getParent());
		// The window may close by itself within the wait; otherwise a tap dismisses it.
		if (!until(() -> TimeUpWnd.getInstance().getParent() == null, 20))
			tap(TimeUpWnd.getInstance());
		assertTrue(screen(), until(() -> FinalBlowWnd.getInsance().getParent() != null, 100));
		frames(20);

		int score = FightManager.mCurrScore;
		tap(field(FinalBlowWnd.getInsance(), "mBtnBuy"));
		frames(20);
		tick();
		assertNotNull("unpaid: the continue stays offered", FinalBlowWnd.getInsance().getParent());
		// The clock has run below zero while the offer waits.
		assertTrue(FightManager.getCurrGameLeft() < 0);
		assertEquals(score, FightManager.mCurrScore);

		Actor close = field(FinalBlowWnd.getInsance(), "mBtnClose");
		assertTrue("the close button shows", close.isVisible());
		tap(close);
		assertTrue(screen(), until(() -> JieSuanWnd.getInstance().getParent() != null, 500));
		// A higher score shows the leftover lightning blasted cells on the way to the results.
		assertTrue("the lightning left was set off and scored", FightManager.mCurrScore > score);
		assertTrue(board().stream().noneMatch(g -> g != null && g.getId() == RoleType.Type_xiaoRoC));
		assertNull(FinalBlowWnd.getInsance().getParent());
	}
}
