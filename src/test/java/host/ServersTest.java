package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import java.util.TreeMap;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's servers: the channel config, asked for with the manifest's channel, reaches
 * PayMrg; the rank window's city lookup fills GameValue.city and, once answered, stops asking.
 */
public class ServersTest extends GameHost {
	@Test
	public void channelConfigAndCityLookup() throws Exception {
		// A returning player who took today's login reward: no guide or reward window over the map.
		RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0).edit()
				.putLong("mFirstTime", System.currentTimeMillis()).putBoolean("isShow", true).commit();
		launchToWorld();
		assertTrue("served config not applied", until(() -> PayMrg.isSepTime, 500));
		assertEquals("{1=1015, 2=1011, 6=1013, 8=1003, 9=1004, 10=1005, 11=1003, 12=1004, 13=1005, 14=1010}",
				new TreeMap<Integer, Integer>(PayMrg.getInstance().poplistMap).toString());
		String asked = server.lastQuery.get("/global/gamejson/getjson.php");
		assertTrue(asked, asked.contains("tongdao=1001"));

		// The rank button opens the rank window, whose own row asks the city lookup (127.0.0.1 -> 45).
		assertFalse(server.hits.containsKey("/ip/getCity.php"));
		// The clip's frame is centred on the clip: tap the frame.
		tap(((Group) field(MainWnd.getInstance(), "_mBtnRank")).getChildren().first());
		assertTrue(screen(), RankWnd.getInstance().getParent() != null);
		assertTrue("city: " + GameValue.city, until(() -> GameValue.city == 45, 500));
		int n = server.hits.get("/ip/getCity.php");
		// Twice: the timer loop may pass over the retry timer on the frame another timer ends.
		advance(5 * 60 * 1000 + 1000);
		advance(5 * 60 * 1000 + 1000);
		assertFalse("asked again after the answer", until(() -> server.hits.get("/ip/getCity.php") > n, 100));
	}
}
