package host;

import android.os.SystemClock;
import org.junit.Test;

/**
 * Launches the game and prints what it shows as it goes, from the loading screen to
 * the world map. Not a test (its name escapes surefire's patterns); run it with
 * mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class GameStart extends GameHost {
	private String _mShown = "";
	private long _mT0;

	@Test
	public void start() throws Exception {
		launch();
		_mT0 = SystemClock.uptimeMillis();
		show();
		if (!until(() -> {
			show();
			return state().getClass().getSimpleName().equals("WorldState");
		}, 3000))
			throw new AssertionError("the world map was not reached");
		// Let the world map settle (window animations, first timers).
		for (int i = 0; i < 50; i++) {
			frame();
			show();
		}
	}

	/**
	 * Prints the screen whenever it changes, after the game time it took to get there.
	 */
	private void show() {
		String s = screen();
		if (!s.equals(_mShown)) {
			_mShown = s;
			System.out.printf("%7.2fs  %s%n", (SystemClock.uptimeMillis() - _mT0) / 1000.0, s);
		}
	}
}
