package host;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import com.velnenor.zsxxl.GameValue;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Stamina after a restart, capped at 5: a player who left 3 points 30 minutes ago (4 points'
 * worth) comes back at 5, not at the old 3.
 */
public class StaminaCapTest extends GameHost {
	@Test
	public void longAbsenceFillsStaminaToFive() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0);
		prefs.edit().putLong("mFirstTime", 1).putInt("mRecentlyGameTime", 99999).putBoolean("isShow", true)
				.putInt("TILI", 3).putLong("mLastGameTime", System.currentTimeMillis() - 30 * 60000L).commit();
		launchToWorld();
		assertEquals(5, GameValue.TILI);
		assertEquals(5, prefs.getInt("TILI", 0));
		// Full: no countdown adds a sixth.
		for (int i = 0; i < 500; i++)
			advance(1000);
		assertEquals(5, GameValue.TILI);
	}
}
