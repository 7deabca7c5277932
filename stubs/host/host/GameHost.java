package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.gameState.IGameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixnofen.minixc.AndroidLauncher;
import com.ixnofen.minixc.StartActivity;
import com.velnenor.zsxxl.IPMrg;
import com.velnenor.zsxxl.PayHandle;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleGridManager;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part, for GameStart and the tests (extend this class): starts the app the way
 * Android does (StartActivity, then AndroidLauncher), gives libGDX a 540x960 surface and drives
 * its frames, touches and Back key.
 *
 * Time: the game's packages are instrumented, so their System.currentTimeMillis() is Robolectric's
 * clock, set to the wall time at launch; every frame moves it on by FRAME_MS (and runs the main
 * looper's due messages) and hands libGDX the same delta, so 50 frames are one second of game time
 * however fast they run. Calendar.getInstance() still reads the real clock.
 *
 * The game's singletons live as long as Robolectric's class loader, which the test methods of one
 * class share (each test class gets its own): launch once per test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class, instrumentedPackages = { "com.Velnenor", "com.velnenor", "com.ixnofen" })
public abstract class GameHost {
	public static final int FRAME_MS = 20;

	/** The phone id the device reports (the game's leaderboard name). */
	public static final String DEVICE_ID = "865372020123456";

	protected AndroidLauncher launcher;
	protected final GameServer server = new GameServer();
	private AndroidGraphics _mGraphics;
	private Field _mLastFrameTime;
	private final GL10 _mGl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
			(p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	/**
	 * Starts the app and draws its first frame (the login state's loading screen).
	 */
	protected void launch() throws Exception {
		if (phoneGame.getInstance() != null)
			throw new IllegalStateException("the game already ran in this test class; its singletons would be stale");
		// The game's clock starts at the wall time: java.util.Calendar, which the game also reads,
		// is not redirected.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Tracks as long as an int allows: Robolectric reschedules a looping track twice at each
		// end, so a short one doubles its pending events every loop (hours of advance() never end).
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		// The device: a phone id the game may read, and the game's servers on this machine.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		PayHandle.serverUrl = IPMrg.serverUrl = server.start();
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		// A splash activity may come first; follow the chain to the launcher.
		while (!next.getComponent().getClassName().equals(AndroidLauncher.class.getName())) {
			Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			next = shadowOf(Robolectric.buildActivity(c, next).setup().get()).getNextStartedActivity();
		}
		launcher = Robolectric.buildActivity(AndroidLauncher.class, next).setup().get();
		_mGraphics = (AndroidGraphics) Gdx.graphics;
		_mLastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		_mLastFrameTime.setAccessible(true);
		_mGraphics.onSurfaceCreated(_mGl, null);
		_mGraphics.onSurfaceChanged(_mGl, 540, 960);
		frame();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Launches and plays until the world map is up (at most 60 s of game time).
	 */
	protected void launchToWorld() throws Exception {
		launch();
		if (!until(() -> state() != null && state().getClass().getSimpleName().equals("WorldState"), 3000))
			throw new AssertionError("the world map was not reached: " + screen());
	}

	/**
	 * One frame: FRAME_MS of time pass, due Android messages run, then libGDX renders.
	 */
	protected void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		try {
			_mLastFrameTime.setLong(_mGraphics, System.nanoTime() - FRAME_MS * 1000000L);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		_mGraphics.onDrawFrame(_mGl);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/**
	 * Plays frames for ms of game time.
	 */
	protected void play(long ms) {
		frames((int) ((ms + FRAME_MS - 1) / FRAME_MS));
	}

	/**
	 * Jumps the clock by ms at once (timers see one long frame), then draws one frame.
	 */
	protected void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		frame();
	}

	/**
	 * Plays frames until cond holds, at most maxFrames; waits a little real time per frame for
	 * the game's worker threads (asset loading, HTTP).
	 */
	protected boolean until(BooleanSupplier cond, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames; i++) {
			if (cond.getAsBoolean())
				return true;
			frame();
			Thread.sleep(1);
		}
		return cond.getAsBoolean();
	}

	/**
	 * A tap at stage coordinates (540x960, y up): down on one frame, up on the next.
	 */
	protected void touch(float x, float y) {
		Vector2 p = UIManager.getInstance().getBgLay().getStage().stageToScreenCoordinates(new Vector2(x, y));
		motion(MotionEvent.ACTION_DOWN, p);
		frame();
		motion(MotionEvent.ACTION_UP, p);
		frame();
	}

	/**
	 * A tap on the actor's centre.
	 */
	protected void tap(Actor a) {
		Vector2 p = centre(a);
		touch(p.x, p.y);
	}

	/** The actor's centre in stage coordinates. */
	protected static Vector2 centre(Actor a) {
		return a.localToStageCoordinates(new Vector2(a.getWidth() * 0.5f, a.getHeight() * 0.5f));
	}

	/** The board cell at (row, col), or null. */
	protected static RoleGrid cell(int row, int col) {
		return RoleGridManager.getInstance().getRoleGridByRaC(row, col);
	}

	/** A tap on a board cell's centre (its origin; an item's picture is larger than the cell). */
	protected void tapCell(RoleGrid r) {
		Vector2 p = r.localToStageCoordinates(new Vector2(0, 0));
		touch(p.x, p.y);
	}

	/**
	 * A drag at stage coordinates: down at (x1,y1), ten moves one frame apart, up at (x2,y2).
	 */
	protected void drag(float x1, float y1, float x2, float y2) {
		Stage stage = UIManager.getInstance().getBgLay().getStage();
		motion(MotionEvent.ACTION_DOWN, stage.stageToScreenCoordinates(new Vector2(x1, y1)));
		frame();
		for (int i = 1; i <= 10; i++) {
			motion(MotionEvent.ACTION_MOVE, stage.stageToScreenCoordinates(new Vector2(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10)));
			frame();
		}
		motion(MotionEvent.ACTION_UP, stage.stageToScreenCoordinates(new Vector2(x2, y2)));
		frame();
	}

	private void motion(int action, Vector2 screen) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, screen.x, screen.y, 0);
		((AndroidInput) Gdx.input).onTouch(_mGraphics.getView(), e);
		e.recycle();
	}

	/**
	 * The Back key, pressed and released, then one frame.
	 */
	protected void back() {
		View v = _mGraphics.getView();
		((AndroidInput) Gdx.input).onKey(v, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AndroidInput) Gdx.input).onKey(v, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/**
	 * A field by name, looked up through the class of o and its superclasses; o may be a class,
	 * for a static field. The tests read the game's state with it.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o instanceof Class ? null : o);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		throw new IllegalArgumentException(name);
	}

	protected IGameState state() {
		return phoneGame.getInstance() == null ? null : phoneGame.getInstance().getGameState();
	}

	/**
	 * The game's windows on a layer, bottom to top, by class name; a window's own child windows
	 * follow it in brackets, e.g. "MainBg[MainWnd]".
	 */
	protected static List<String> windows(Group layer) {
		List<String> out = new ArrayList<String>();
		for (Actor a : layer.getChildren()) {
			if (!isWindow(a))
				continue;
			List<String> inner = new ArrayList<String>();
			for (Actor c : ((Group) a).getChildren())
				if (isWindow(c))
					inner.add(name(c));
			out.add(name(a) + (inner.isEmpty() ? "" : inner.toString()));
		}
		return out;
	}

	private static boolean isWindow(Actor a) {
		return a instanceof Group && a.getClass().getName().startsWith("com.velnenor.");
	}

	private static String name(Actor a) {
		String n = a.getClass().getSimpleName();
		return n.isEmpty() ? a.getClass().getName() : n;
	}

	/**
	 * One line: the state, then each layer's windows (Bg, Top, Tip, Cap: bottom to top).
	 */
	protected String screen() {
		UIManager ui = UIManager.getInstance();
		IGameState s = state();
		return (s == null ? "-" : s.getClass().getSimpleName()) + " | bg " + windows(ui.getBgLay()) + " | top "
				+ windows(ui.getTopLay()) + " | tip " + windows(ui.getTipLay()) + " | cap " + windows(ui.getCapLay());
	}
}
