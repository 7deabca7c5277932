package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.velnenor.zsxxl.GameValue;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Stamina: one point comes back per 8 minutes up to 5 — while away (counted at the next
 * launch, the rest of the interval shortening the first countdown) and while the world map is up.
 */
public class StaminaTest extends GameHost {
	@Test
	public void staminaComesBackOfflineAndOnlineUpToFive() throws Exception {
		// The last session left 1 point, 19 minutes ago: 2 points and 3 minutes towards the next.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0);
		prefs.edit().putLong("mFirstTime", 1).putInt("mRecentlyGameTime", 99999).putBoolean("isShow", true)
				.putInt("TILI", 1).putLong("mLastGameTime", System.currentTimeMillis() - 19 * 60000L).commit();
		launchToWorld();
		assertEquals(3, GameValue.TILI);
		assertEquals(3, prefs.getInt("TILI", 0));

		// Online: the first point after the 5 minutes left, the next after a full 8.
		int s = seconds(4, 400);
		assertTrue("first point after " + s + " s", s >= 280 && s <= 310);
		s = seconds(5, 600);
		assertTrue("second point after " + s + " s", s >= 460 && s <= 490);
		assertEquals(5, prefs.getInt("TILI", 0));
		seconds(6, 600);
		assertEquals(5, GameValue.TILI);
	}

	/** Moves the clock on a second at a time until TILI reaches want; returns the seconds taken. */
	private int seconds(int want, int max) {
		int s = 0;
		while (GameValue.TILI < want && s < max) {
			advance(1000);
			s++;
		}
		return s;
	}
}
