package host;

import android.content.SharedPreferences;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;

/**
 * The way into a fight shared by the fight tests: a returning player's save, the world map,
 * a level tile tapped, Start tapped in the pre-fight window; plus reading the 7x7 board.
 */
abstract class FightPlay extends GameHost {
	/** A returning player's save (no first-session guides, today's reward taken); add more keys. */
	protected static SharedPreferences.Editor save() {
		long now = System.currentTimeMillis();
		return RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0).edit().putLong("mFirstTime", now)
				.putLong("mSevenFirstDayTime", now).putBoolean("isShow", true).putLong("mLastGameTime", now);
	}

	/** Taps level guan's tile on the world map and waits for the pre-fight window. */
	protected void enterFight(int guan) throws Exception {
		tap(MainWnd.getInstance().guanContan.findActor(guan + ""));
		if (!until(() -> FightStartWnd.getInstance().getChildren().size > 3, 500))
			throw new AssertionError("no pre-fight window: " + screen());
		frames(25);
	}

	/** Taps Start in the pre-fight window and waits for the board to be played. */
	protected void start() throws Exception {
		tap(field(FightStartWnd.getInstance(), "_mBtnGameStart"));
		if (!until(() -> FightManager.mIsGameInit && FightManager.isGameing(), 500))
			throw new AssertionError("the board did not come up: " + screen());
		frames(5);
	}

	/** One second of the fight clock, with five frames of animation at its end. */
	protected void tick() {
		advance(900);
		frames(5);
	}

	protected void waitLeft(int left) {
		for (int i = 0; i < 80 && FightManager.getCurrGameLeft() > left; i++)
			tick();
		if (FightManager.getCurrGameLeft() > left)
			throw new AssertionError("the clock stays at " + FightManager.getCurrGameLeft() + ": " + screen());
	}

	/** Taps board cell number k = row * 7 + col. */
	protected void tapCell(int k) {
		tapCell(cell(k / 7, k % 7));
	}

	/** Cell numbers row * 7 + col of the same-id cells joined to (row, col) side by side. */
	protected static Set<Integer> group(int row, int col) {
		Set<Integer> out = new HashSet<Integer>();
		fill(cell(row, col).getId(), row, col, out);
		return out;
	}

	private static void fill(int id, int row, int col, Set<Integer> out) {
		RoleGrid g = cell(row, col);
		if (g == null || g.getId() != id || !out.add(row * 7 + col))
			return;
		fill(id, row + 1, col, out);
		fill(id, row - 1, col, out);
		fill(id, row, col + 1, out);
		fill(id, row, col - 1, out);
	}

	/** The board's cells, by number row * 7 + col. */
	protected static List<RoleGrid> board() {
		List<RoleGrid> out = new ArrayList<RoleGrid>();
		for (int k = 0; k < 49; k++)
			out.add(cell(k / 7, k % 7));
		return out;
	}

	/** The largest plain group of three or more, as one of its cell numbers; -1 if none. */
	protected static int largestGroup() {
		int best = -1, size = 2;
		for (int k = 0; k < 49; k++)
			if (cell(k / 7, k % 7) != null && cell(k / 7, k % 7).getId() <= 5 && group(k / 7, k % 7).size() > size) {
				size = group(k / 7, k % 7).size();
				best = k;
			}
		return best;
	}

	protected static String show() {
		StringBuilder b = new StringBuilder();
		for (int k = 42; k >= 0; k -= 7) {
			for (int c = 0; c < 7; c++)
				b.append(cell(k / 7, c) == null ? "." : cell(k / 7, c).getId()).append(' ');
			b.append('\n');
		}
		return b.toString();
	}
}
