package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.ui.phone.ServicePhone;
import com.velnenor.zsxxl.ui.world.AboutWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import com.velnenor.zsxxl.ui.world.ProductBrowseWnd;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J21/J22: the world's service-phone, product-browse and about buttons open their windows over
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

		tap(MainWnd.getInstance().findActor("KeFuBnt"));
		play(500);
		ServicePhone phone = ServicePhone.getInstance();
		assertSame(screen(), UIManager.getInstance().getCapLay(), phone.getParent());
		assertTrue(screen(), windows(UIManager.getInstance().getCapLay()).contains("ServicePhone"));
		tap(phone.findActor("btnClose"));
		play(500);
		assertNull(screen(), phone.getParent());

		tap(MainWnd.getInstance().findActor("PropBnt"));
		play(500);
		ProductBrowseWnd browse = ProductBrowseWnd.getInstance();
		assertSame(screen(), UIManager.getInstance().getCapLay(), browse.getParent());
		tap(browse.findActor("btnClose"));
		play(500);
		assertNull(screen(), browse.getParent());

		Actor about = field(MainWnd.getInstance(), "btnAbout");
		assertTrue(about.isVisible());
		tap(about);
		play(500);
		AboutWnd aboutWnd = AboutWnd.getInstance();
		assertSame(screen(), UIManager.getInstance().getCapLay(), aboutWnd.getParent());
		tap(aboutWnd.findActor("btnClose"));
		play(500);
		assertNull(screen(), aboutWnd.getParent());
		assertEquals(world, screen());
	}
}
