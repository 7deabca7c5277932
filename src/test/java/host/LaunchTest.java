/*
 * Launches the app through GameHost and first checks the login state, with the loading window on
 * the background layer and the welcome window on the top layer. It then polls until the world
 * state is current, runs 25 more frames, and checks that MainBg holds MainWnd on the background
 * layer, that the loading window is detached, and how the screen summary begins.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.UI.UIManager;
import com.velnenor.zsxxl.gameState.LoginState;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.ui.LoadingWnd;
import com.velnenor.zsxxl.ui.WelcomeWnd;
import com.velnenor.zsxxl.ui.world.MainBg;
import com.velnenor.zsxxl.ui.world.MainWnd;
import org.junit.Test;

/**
 * The app starts on the loading screen and, once loading is done, shows the world map.
 */
public class LaunchTest extends GameHost {
	@Test
	public void startsOnLoadingScreenAndReachesWorldMap() throws Exception {
		launch();
		assertSame(LoginState.getInstance(), state());
		assertSame(UIManager.getInstance().getBgLay(), LoadingWnd.getInstance().getParent());
		assertSame(UIManager.getInstance().getTopLay(), WelcomeWnd.getInstance().getParent());

		// Passing screen() as the message puts the current screen summary into any failure report.
		assertTrue(screen(), until(() -> state() == WorldState.getInstance(), 3000));
		frames(25);
		assertSame(UIManager.getInstance().getBgLay(), MainBg.getInstance().getParent());
		assertSame(MainBg.getInstance(), MainWnd.getInstance().getParent());
		assertEquals(null, LoadingWnd.getInstance().getParent());
		// The same parent chain as the asserts above, read from the summary text.
		assertTrue(screen(), screen().startsWith("WorldState | bg [MainBg[MainWnd]]"));
	}
}
