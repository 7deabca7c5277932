package host;

import android.content.SharedPreferences;
import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/**
 * For the world-map and fight tests: a player who already played today (no guides, no daily
 * reward), with the saved progress the test gives; plus the board as the player sees it.
 */
abstract class ReturningPlayer extends GameHost {
	/** Saves progress before launch: pairs of key and Integer value (prefs "yo34"). */
	protected static void saveProgress(Object... kv) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0).edit()
				.putLong("mFirstTime", c.getTimeInMillis()).putBoolean("isShow", true)
				.putLong("mLastGameTime", System.currentTimeMillis());
		for (int i = 0; i < kv.length; i += 2)
			e.putInt((String) kv[i], (Integer) kv[i + 1]);
		e.commit();
	}

	protected static Actor tile(int guan) {
		return UIManager.getInstance().getBgLay().findActor(String.valueOf(guan));
	}

	protected static Actor startButton() {
		return field(FightStartWnd.getInstance(), "_mBtnGameStart");
	}

	/** Taps level 1 on the map, then Start in the start window, and waits for the board to run. */
	protected void playLevel1() throws Exception {
		tap(tile(1));
		if (!until(() -> startButton().getStage() != null, 250))
			throw new AssertionError("no start window: " + screen());
		play(500);
		tap(startButton());
		if (!until(() -> FightManager.mIsGameInit && !(Boolean) field(FightManager.class, "_mIsGamePause"), 250))
			throw new AssertionError("the board did not start: " + screen());
	}

	/** The plain-colour group (4-neighbour) holding the cell. */
	protected static List<RoleGrid> group(int row, int col) {
		List<RoleGrid> out = new ArrayList<RoleGrid>();
		grow(out, cell(row, col));
		return out;
	}

	private static void grow(List<RoleGrid> g, RoleGrid r) {
		if (r == null || r.getId() > 5 || g.contains(r) || !g.isEmpty() && g.get(0).getId() != r.getId())
			return;
		g.add(r);
		int[][] d = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int[] x : d)
			grow(g, cell(r.getRow() + x[0], r.getCol() + x[1]));
	}

	/** The first plain cell whose group size is at least min (max: at most). */
	protected static RoleGrid find(int min, int max) {
		for (int row = 0; row < 7; row++)
			for (int col = 0; col < 7; col++) {
				int n = group(row, col).size();
				if (n >= min && n <= max)
					return cell(row, col);
			}
		return null;
	}

	protected static int cells() {
		int n = 0;
		for (int row = 0; row < 7; row++)
			for (int col = 0; col < 7; col++)
				n += cell(row, col) == null ? 0 : 1;
		return n;
	}

	/** Waits for a full, settled board and returns a cell of a group of 3 or more (of 3-7 if any). */
	protected RoleGrid nextHit() throws Exception {
		RoleGrid[] hit = new RoleGrid[1];
		if (!until(() -> cells() == 49 && ((hit[0] = find(3, 7)) != null || (hit[0] = find(3, 49)) != null)
				&& !hit[0].hasActions(), 100))
			throw new AssertionError("no group to clear: " + screen());
		return hit[0];
	}
}
