package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.role.RoleGrid;
import java.util.List;
import org.junit.Test;

/**
 * The board: a tap on a group of three or more of one colour clears and scores it and the
 * board refills; a tap on a smaller group is a miss: nothing cleared or scored, combo reset.
 */
public class BoardTest extends ReturningPlayer {
	private static int combo() {
		return field(FightManager.class, "_mDoubleHit");
	}

	@Test
	public void groupTapClearsScoresAndRefillsMissResetsCombo() throws Exception {
		saveProgress("TILI", 5);
		launchToWorld();
		frames(25);
		playLevel1();

		RoleGrid hit = nextHit();
		int row = hit.getRow(), col = hit.getCol();
		List<RoleGrid> group = group(row, col);
		int n = group.size();
		tapCell(hit);
		// Level 1 has no score bonus: a group of n scores xiaochuData[n] = 10n (+5(n-3)^2 above 3).
		assertEquals(10 * n + (n > 3 ? 5 * (n - 3) * (n - 3) : 0), FightManager.mCurrScore);
		assertEquals(1, combo());
		play(600);
		assertEquals(49, cells());
		assertFalse("the group is still on the board", group(row, col).containsAll(group));

		RoleGrid miss = find(1, 2);
		assertNotNull(miss);
		int score = FightManager.mCurrScore;
		assertEquals(1, combo());
		List<RoleGrid> small = group(miss.getRow(), miss.getCol());
		tapCell(miss);
		play(600);
		assertEquals(score, FightManager.mCurrScore);
		assertEquals(0, combo());
		for (RoleGrid r : small)
			assertTrue(r == cell(r.getRow(), r.getCol()));
		assertEquals(49, cells());
	}
}
