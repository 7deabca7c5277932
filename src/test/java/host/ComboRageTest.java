package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.Velnenor.plugins.UI.UIManager;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.guide.FightRageGuide;
import org.junit.Test;

/**
 * Combos and rage: clears in a row raise the combo; 10 make rage 1 (score x2.5), 30 rage 2
 * (x3); 2.5 s without a tap end the combo, the rage and its bonus.
 */
public class ComboRageTest extends ReturningPlayer {
	/** Clears one group; returns its score over the plain score for its size. */
	private float hit() throws Exception {
		RoleGrid r = nextHit();
		int n = group(r.getRow(), r.getCol()).size(), before = FightManager.mCurrScore;
		tapCell(r);
		return (FightManager.mCurrScore - before) / (float) (10 * n + (n > 3 ? 5 * (n - 3) * (n - 3) : 0));
	}

	private static int combo() {
		return field(FightManager.class, "_mDoubleHit");
	}

	@Test
	public void hitsInARowRaiseRageAndAPauseEndsIt() throws Exception {
		saveProgress("TILI", 5);
		launchToWorld();
		frames(25);
		playLevel1();

		for (int i = 1; i <= 30; i++) {
			float bonus = hit();
			assertEquals("hit " + i, i, combo());
			assertEquals("hit " + i, i < 10 ? 0 : i < 30 ? 1 : 2, FightManager.getRageState());
			assertEquals("hit " + i, i < 10 ? 1 : i < 30 ? 2.5f : 3, bonus, 0.05f);
			if (i == 10 || i == 30) {
				// The rage tip pauses the fight; after 2 s a tap closes it and play goes on.
				assertSame(UIManager.getInstance().getCapLay(), FightRageGuide.getInstance().getParent());
				play(2100);
				touch(400, 700);
				play(500);
				assertEquals(null, FightRageGuide.getInstance().getParent());
			}
		}
		play(2600);
		assertEquals(0, combo());
		assertEquals(0, FightManager.getRageState());
		assertEquals(1, hit(), 0.05f);
		assertEquals(1, combo());
	}
}
