package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnenor.zsxxl.ui.phone.ServicePhone;
import com.velnenor.zsxxl.ui.world.AboutWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import com.velnenor.zsxxl.ui.world.ProductBrowseWnd;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Info windows: the world's service-phone, product-browse and about buttons open their windows over
 * the map, and each window's close button closes it.
 */
public class InfoWindowsTest extends GameHost {
	@Test
	public void serviceProductAndAboutWindowsOpenAndClose() throws Exception {
		// A returning player, so no daily reward covers the world map.
		RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0).edit().putLong("mFirstTime", 1)
				.putInt("mRecentlyGameTime", 99999).putBoolean("isShow", true).commit();
		launchToWorld();
		play(1000);
		String world = screen();

		opensAndCloses(MainWnd.getInstance().findActor("KeFuBnt"), ServicePhone.getInstance());
		opensAndCloses(MainWnd.getInstance().findActor("PropBnt"), ProductBrowseWnd.getInstance());
		Actor about = field(MainWnd.getInstance(), "btnAbout");
		assertTrue(about.isVisible());
		opensAndCloses(about, AboutWnd.getInstance());
		assertEquals(world, screen());
	}

	/** Taps the button, sees its window over the map, then taps the window's close button. */
	private void opensAndCloses(Actor button, Group wnd) {
		tap(button);
		play(500);
		assertSame(screen(), UIManager.getInstance().getCapLay(), wnd.getParent());
		assertTrue(screen(), windows(UIManager.getInstance().getCapLay()).contains(wnd.getClass().getSimpleName()));
		tap(wnd.findActor("btnClose"));
		play(500);
		assertNull(screen(), wnd.getParent());
	}
}
