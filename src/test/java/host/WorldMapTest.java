package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.ui.world.UnlockSecenNewWnd;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * World map: tiles show locked/unlocked from saved progress, a level whose player-level or
 * best-score threshold is reached unlocks (and is saved), a locked tile opens the unlock window; and
 * an unlocked tile with no stamina does not start the level.
 */
public class WorldMapTest extends ReturningPlayer {
	private static boolean locked(int guan) {
		return ((Group) tile(guan)).findActor("suo").isVisible();
	}

	@Test
	public void tilesFollowProgressAndLockedTileShowsUnlockWindow() throws Exception {
		// Player level 3 reaches level 2's threshold (3), not level 4's (10); the best score 2500 on
		// level 1 reaches level 3's (2000).
		saveProgress("playerLV", 3, "guan1", 2500, "TILI", 0);
		launchToWorld();
		frames(25);
		assertFalse(locked(1));
		assertFalse(locked(2));
		assertFalse(locked(3));
		assertTrue(locked(4));
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0);
		assertEquals(1, saved.getInt("lockGuan2", 0));
		assertEquals(1, saved.getInt("lockGuan3", 0));
		assertEquals(0, saved.getInt("lockGuan4", 0));

		// A locked tile: the unlock window, no level start.
		tap(tile(4));
		play(500);
		assertSame(UIManager.getInstance().getCapLay(), UnlockSecenNewWnd.getInstance().getParent());
		assertSame(WorldState.getInstance(), state());
		tap(UnlockSecenNewWnd.getInstance().findActor("btnClose"));
		play(500);
		assertEquals(null, UnlockSecenNewWnd.getInstance().getParent());

		// An unlocked tile without stamina: the level does not start.
		tap(tile(2));
		play(2000);
		assertSame(WorldState.getInstance(), state());
		assertEquals(0, GameValue.TILI);
		assertEquals(screen(), 0, UIManager.getInstance().getTopLay().getChildren().size);
	}
}
