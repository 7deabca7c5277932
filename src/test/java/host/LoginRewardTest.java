package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.loginReward.LoginReward;
import java.util.Calendar;
import org.junit.Test;

/**
 * Daily login reward: day 1 was claimed yesterday (saved progress); today the world map
 * offers day 2 (loginData: 5 stamina) once; claiming adds it and saves the claim and the day's
 * "shown" flag, so the offer is not made again today.
 */
public class LoginRewardTest extends ShopHost {
	@Test
	public void todaysRewardIsClaimedOnceAndSaved() throws Exception {
		long now = System.currentTimeMillis();
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		midnight.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday: first played, day 1 claimed, the reward shown.
		prefs().edit().putLong("mFirstTime", midnight.getTimeInMillis()).putLong("mSevenFirstDayTime", now - 25 * 3600000L)
				.putInt("mRecentlyGameTime", 0).putInt("day1", 1).putBoolean("isShow", true).putInt("TILI", 3)
				.putLong("mLastGameTime", now).commit();
		launchToWorld();
		LoginReward reward = LoginReward.getInstance();
		assertTrue(screen(), until(() -> shown(reward), 50));
		frames(25);
		assertEquals(1, GameValue.lejiDay);
		Actor get = (Actor) field(reward, "btnget");
		assertEquals(Touchable.enabled, get.getTouchable());
		int tili = GameValue.TILI;

		press(reward, "btnget");
		play(2000);
		assertFalse(screen(), shown(reward));
		assertEquals(tili + 5, GameValue.TILI);
		assertEquals(1, prefs().getInt("day2", 0));
		assertEquals(1, prefs().getInt("day1", 0));
		assertTrue("today's offer is spent", prefs().getBoolean("isShow", false));
		advance(60000); // the game's one-minute autosave
		assertEquals(tili + 5, prefs().getInt("TILI", -1));
	}
}
