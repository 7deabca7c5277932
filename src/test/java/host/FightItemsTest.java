package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.data.XiaoChuDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.GameCountMgr;
import com.velnenor.zsxxl.fight.GameFight;
import com.velnenor.zsxxl.fight.effect.EffItemFly;
import com.velnenor.zsxxl.fight.effect.FightEffectLay;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleGridManager;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.fStart.ItemSelect;
import com.velnenor.zsxxl.ui.guide.FightRageGuide;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/**
 * Items in the fight: the five items chosen before the fight fire at their times and land on
 * the board; tapping one sets off its blast (flame row and column, lightning row or column, bomb
 * 3x3, rainbow one colour, hourglass +10 s). A rainbow caught in another blast counts once.
 */
public class FightItemsTest extends FightPlay {
	private List<String> _mLastNums;
	private int _mStruck;

	@Test
	public void firedItemsLandAndBlast() throws Exception {
		save().putInt("lockGuan2", 1).putInt("lockGuan3", 1).putInt("lockGuan4", 1).putInt("mVipLv", 1)
				.putInt("itemId_1001", 3).putInt("itemId_1002", 3).putInt("itemId_1003", 3).putInt("itemId_1004", 3)
				.putInt("itemId_1005", 3).commit();
		launchToWorld();
		frames(50);
		enterFight(1);
		List<ItemSelect> slots = field(FightStartWnd.getInstance(), "_mItemList");
		for (ItemSelect s : slots)
			tap(field(s, "_mGouBg"));
		start();

		// Slots fire at 50 (rainbow), 40 (bomb) and 30 s (flame): each lands on a cell.
		int rainbow = land(RoleType.Type_xiao5se, 49), bomb = land(RoleType.Type_xRound, 39),
				flame = land(RoleType.Type_xiao10zi, 29);
		// Clear groups of eight (each drops a rainbow) or groups under the items (they sink) until
		// a rainbow sits in a flame's cross or a bomb's 3x3, while the blasts (up to three, about
		// 2 s each) can still end before the lightning fires at 20 s.
		int[] pair;
		calm();
		for (int n = 0; (pair = caught()) == null && FightManager.getCurrGameLeft() > 26 && n < 400; n++) {
			closeRageTip();
			int k = largestGroup();
			if (k < 0 || group(k / 7, k % 7).size() < 8) // eight or more drop another rainbow
				k = groupUnderItem();
			if (k >= 0) {
				tapCell(k);
				checkDropPick(); // a clear of eight has picked its rainbow's cell; the board is still whole
			}
			frames(25);
			calm();
		}
		if (pair != null) {
			rainbow = pair[0];
			bomb = pair[2] == RoleType.Type_xRound ? pair[1] : find(RoleType.Type_xRound);
			flame = pair[2] == RoleType.Type_xiao10zi ? pair[1] : find(RoleType.Type_xiao10zi);
			boolean byFlame = pair[2] == RoleType.Type_xiao10zi;
			Set<Integer> died = blast(byFlame ? flame : bomb, true);
			assertTrue(died.contains(rainbow));
			assertTrue("blast area " + died, died.containsAll(byFlame ? cross(flame) : square(bomb)));

			if (byFlame && find(RoleType.Type_xRound) >= 0) {
				bomb = find(RoleType.Type_xRound);
				assertTrue(blast(bomb, false).containsAll(square(bomb)));
			} else if (!byFlame && find(RoleType.Type_xiao10zi) >= 0) {
				flame = find(RoleType.Type_xiao10zi);
				assertTrue(blast(flame, false).containsAll(cross(flame)));
			}
		} else {
			// The board brought no rainbow into another blast in time: each blast on its own (one
			// may set off another, which only adds cells). A later landing may have covered the
			// rainbow's cell.
			if ((rainbow = find(RoleType.Type_xiao5se)) >= 0)
				blast(rainbow, true);
			if ((bomb = find(RoleType.Type_xRound)) >= 0)
				assertTrue("3x3\n" + show(), blast(bomb, false).containsAll(square(bomb)));
			if ((flame = find(RoleType.Type_xiao10zi)) >= 0)
				assertTrue("row and column\n" + show(), blast(flame, false).containsAll(cross(flame)));
		}

		int bolt = land(RoleType.Type_xiaoRoC, 19);
		Set<Integer> died = blast(bolt, false);
		Set<Integer> row = new HashSet<Integer>(), col = new HashSet<Integer>();
		for (int i = 0; i < 7; i++) {
			row.add(bolt / 7 * 7 + i);
			col.add(i * 7 + bolt % 7);
		}
		assertTrue("row or column: " + died, died.containsAll(row) || died.containsAll(col));

		int glass = land(RoleType.Type_loudou, 9);
		int left = FightManager.getCurrGameLeft();
		assertEquals(Set.of(glass), blast(glass, false));
		assertEquals("the hourglass adds 10 s", left + 10 - 1.5, FightManager.getCurrGameLeft(), 1.5);
		assertTrue("no drop ever struck out a rejected cell", _mStruck > 0);

		// One colour a row, so each row is a group: a drop finds the one cell left alone, top right.
		for (int k = 0; k < 49; k++)
			cell(k / 7, k % 7).restColor(k == 48 ? 3 : k / 7 % 5 + 1);
		for (int i = 0; i < 5; i++)
			assertArrayEquals(new int[] { 6, 6 }, GameCountMgr.getInstance().getItemDtopPos());
		cell(6, 6).restColor(2); // with no such cell left a drop still gets a cell
		assertEquals(2, GameCountMgr.getInstance().getItemDtopPos().length);
		// A rainbow in a bomb's 3x3 clears its colour too and counts once.
		cell(3, 3).restColor(RoleType.Type_xRound);
		cell(3, 4).restColor(RoleType.Type_xiao5se);
		skipPick();
		assertTrue(blast(24, true).containsAll(square(24)));
	}

	/** Plays until the clock reaches left and the item of that slot has landed; its cell number. */
	private int land(int id, int left) throws Exception {
		for (int i = 0; i < 60 && FightManager.getCurrGameLeft() > left; i++) {
			advance(900);
			for (int f = 0; f < 5; f++, frame())
				checkDropPick(); // before the item lands on the board
		}
		assertTrue("item " + id + " did not land\n" + show(), until(() -> {
			checkDropPick();
			return find(id) >= 0;
		}, 300));
		return find(id);
	}

	/** Taps the cell; the numbers of the cells that died. With once, checks the score counts each once. */
	private Set<Integer> blast(int k, boolean once) throws Exception {
		frames(30); // the landing clips end
		calm();
		List<RoleGrid> before = board();
		int score = FightManager.mCurrScore;
		int hits = field(FightManager.class, "_mDoubleHit");
		checkDropPick();
		closeRageTip();
		tapCell(k);
		frames(3);
		Set<Integer> died = new HashSet<Integer>();
		for (int i = 0; i < 49; i++)
			if (!board().contains(before.get(i)))
				died.add(i);
		if (once) {
			// A rainbow listed twice would die twice and score one cell too many.
			int fen = XiaoChuDataMgr.getInstance().getFen(died.size());
			float up = 0.1f + (hits + 1 >= 30 ? 2 : hits + 1 >= 10 ? 1.5f : 0);
			assertEquals("score for " + died.size() + " cells", (int) (fen + fen * up), FightManager.mCurrScore - score);
			boolean colour = false;
			for (int c = 1; c <= 5; c++) {
				boolean all = true;
				for (int i = 0; i < 49; i++)
					all &= before.get(i).getId() != c || died.contains(i);
				colour |= all;
			}
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 49; i++)
				b.append(i).append(':').append(before.get(i).getId()).append(died.contains(i) ? "x " : " ");
			assertTrue("the rainbow clears one whole colour " + b, colour);
		}
		settle();
		skipPick();
		return died;
	}

	/** Ten hits in a row: the rage tip pauses the clock and takes the next tap after 2 s. */
	private void closeRageTip() {
		if (FightRageGuide.getInstance().getParent() != null) {
			play(2100);
			touch(400, 700);
			frames(3);
		}
	}

	/**
	 * Waits until no item flies to the board: a landing takes whatever cell it reaches, even
	 * another item.
	 */
	private void calm() throws Exception {
		assertTrue("an item keeps flying", until(() -> {
			for (Actor a : FightEffectLay.getInstance().getChildren())
				if (a instanceof EffItemFly)
					return false;
			return (int) field(GameFight.getInstance(), "_mTempId") <= 0;
		}, 100));
	}

	private void settle() {
		frames(30);
		advance(2600); // the combo lapses
		frames(5);
	}

	/**
	 * An item drop first picks a plain cell outside any group of three; cells of a rejected pick's
	 * group are struck out of the candidates by their number row * 7 + col, so every struck number
	 * must be such a cell, with its whole group.
	 */
	private void checkDropPick() {
		List<String> nums = field(GameCountMgr.getInstance(), "_mArrNums");
		if (nums == null || nums.equals(_mLastNums))
			return;
		_mLastNums = new ArrayList<String>(nums);
		Set<Integer> struck = new HashSet<Integer>();
		for (int k = 0; k < 49; k++)
			if (!nums.contains("_" + k))
				struck.add(k);
		for (int k : struck) {
			Set<Integer> g = group(k / 7, k % 7);
			assertTrue("struck cell " + k + " was no rejected pick\n" + show(), cell(k / 7, k % 7).getId() > 5 || g.size() >= 3);
			assertTrue("struck " + struck + " misses part of group " + g, struck.containsAll(g));
		}
		_mStruck += struck.size();
	}

	private void skipPick() {
		List<String> nums = field(GameCountMgr.getInstance(), "_mArrNums");
		_mLastNums = nums == null ? null : new ArrayList<String>(nums);
	}

	/** A rainbow in a flame's cross or a bomb's 3x3: {rainbow, item, item id}; null if none. */
	private static int[] caught() {
		for (int r = 0; r < 49; r++)
			for (int k = 0; k < 49; k++)
				if (id(r) == RoleType.Type_xiao5se && (id(k) == RoleType.Type_xiao10zi && inCross(r, k)
						|| id(k) == RoleType.Type_xRound && inSquare(r, k)))
					return new int[] { r, k, id(k) };
		return null;
	}

	/** The largest group with a cell below an item, else the largest group; -1 if none. */
	private static int groupUnderItem() {
		int best = -1, size = 2;
		for (int k = 0; k < 49; k++) {
			if (id(k) < 1 || id(k) > 5 || group(k / 7, k % 7).size() <= size)
				continue;
			for (int j : group(k / 7, k % 7))
				for (int i = j + 7; i < 49; i += 7)
					if (id(i) == RoleType.Type_xiao5se || id(i) == RoleType.Type_xiao10zi || id(i) == RoleType.Type_xRound) {
						best = k;
						size = group(k / 7, k % 7).size();
					}
		}
		return best >= 0 ? best : largestGroup();
	}

	private static int id(int k) {
		return cell(k / 7, k % 7) == null ? 0 : cell(k / 7, k % 7).getId();
	}

	private static int find(int id) {
		for (int k = 0; k < 49; k++)
			if (cell(k / 7, k % 7) != null && cell(k / 7, k % 7).getId() == id)
				return k;
		return -1;
	}

	private static boolean inCross(int k, int c) {
		return k >= 0 && c >= 0 && (k / 7 == c / 7 || k % 7 == c % 7);
	}

	private static boolean inSquare(int k, int c) {
		return k >= 0 && c >= 0 && Math.abs(k / 7 - c / 7) <= 1 && Math.abs(k % 7 - c % 7) <= 1;
	}

	private static Set<Integer> cross(int c) {
		Set<Integer> out = new HashSet<Integer>();
		for (int k = 0; k < 49; k++)
			if (inCross(k, c))
				out.add(k);
		return out;
	}

	private static Set<Integer> square(int c) {
		Set<Integer> out = new HashSet<Integer>();
		for (int k = 0; k < 49; k++)
			if (inSquare(k, c))
				out.add(k);
		return out;
	}
}
