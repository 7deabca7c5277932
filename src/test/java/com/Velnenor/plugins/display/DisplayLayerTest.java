/*
 * Checks the display layer on the desktop JVM. A class-wide setup points Gdx.gl, Gdx.graphics and
 * Gdx.app at proxies that answer defaults. It writes a deflated five-frame clip to a temporary
 * folder and routes Gdx.files there, falling back to the game's assets. Each test builds actors,
 * often on a Stage whose Batch draws nothing. It then drives touches, ticks or pooling and reads
 * back positions, listener logs and pool contents.
 */
package com.Velnenor.plugins.display;

import static org.junit.Assert.*;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWndBGMask;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The display layer's rules the game leans on. Runs without a device: Gdx.gl, Gdx.graphics and a
 * Batch are stand-ins answering 0, and Gdx.files reads src/main/assets plus a test clip.
 */
public class DisplayLayerTest {
	private static File _mTmp;

	/** A stand-in for an interface whose methods do nothing and answer 0 / false / null. */
	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, final int width, final int height) {
		// Every interface method, whatever its name, lands in this handler: size getters answer
		// the given numbers, primitives answer zero or false, and void or object returns get null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			Class<?> r = m.getReturnType();
			// The pattern matches both getWidth and getBackBufferWidth, so Gdx.graphics reports a
			// 540 by 960 screen for either.
			if (m.getName().matches("get(BackBuffer)?Width")) return width;
			if (m.getName().matches("get(BackBuffer)?Height")) return height;
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == float.class) return 0f;
			if (r == long.class) return 0L;
			if (r == double.class) return 0d;
			return null;
		});
	}

	@BeforeClass
	public static void setUpGdx() throws Exception {
		// libGDX classes that call native code need these libraries loaded before the first such
		// call.
		GdxNativesLoader.load();
		Gdx.gl = stub(GL20.class, 0, 0);
		Gdx.graphics = stub(Graphics.class, 540, 960);
		Gdx.app = stub(Application.class, 0, 0);
		// The nanoTime suffix gives each run its own folder, so files from an earlier run never
		// shadow this run's files.
		_mTmp = new File(System.getProperty("java.io.tmpdir"), "displayTest" + System.nanoTime());
		new File(_mTmp, "flash").mkdirs();
		// 5 frames of one child; flash/../backBG.png is the 1x1 image.
		StringBuilder xml = new StringBuilder("<mc fps=\"10\">");
		// Frame i (counting from 1) puts the child at x = -9 - i, from -10 on frame 1 down to -14
		// on frame 5, which the clip test reads to tell frames apart.
		for (int i = 0; i < 5; i++) {
			xml.append("<frame><child objname=\"mcItem\" blendname=\"\" rotate=\"0\" scanX=\"1\" scanY=\"1\" x=\"" + (-10 - i)
					+ "\" y=\"-5\" alpha=\"1\" R=\"1\" G=\"1\" B=\"1\" ROffset=\"0\" GOffset=\"0\" BOffset=\"0\" path=\"../backBG.png\""
					+ " ox=\"0\" oy=\"0\" ps=\"\" pn=\"\"/></frame>");
		}
		xml.append("</mc>");
		// The clip is stored deflated, the same way the layout test below writes its .ui file.
		try (DeflaterOutputStream out = new DeflaterOutputStream(new FileOutputStream(new File(_mTmp, "flash/testMc.xml")))) {
			out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Every Files method is answered the same way: its first argument is taken as a path,
		// looked up under the temporary folder first and otherwise under src/main/assets, so test
		// files and game assets share one set of names.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, (proxy, m, args) -> {
			File f = new File(_mTmp, (String) args[0]);
			return new FileHandle(f.exists() ? f : new File("src/main/assets", (String) args[0]));
		});
	}

	private static Stage newStage() {
		// The stage's world is the UI layer size and its Batch does nothing, so act and hit work
		// while drawing is empty.
		return new Stage(new StretchViewport(UIManager.UILayWidth, UIManager.UILayHeight), stub(Batch.class, 0, 0));
	}

	/** Records who got which event, and stops it when asked. */
	private static class Log implements IEventCallBack<TouchEvent> {
		final ArrayList<String> lines = new ArrayList<String>();
		final String name;
		/**
		 * Empty at first, so no event is stopped until a test sets this.
		 */
		String stop = "";

		Log(String name) {
			this.name = name;
		}

		@Override
		public void onEventCallBack(TouchEvent e) {
			// Locale.ROOT keeps the decimal point a dot, so the expected strings hold under any
			// machine locale.
			lines.add(name + " " + e.getType() + " " + e.getTarget().getName() + String.format(java.util.Locale.ROOT, " %.1f,%.1f", e.getTouchX(), e.getTouchY()));
			// Compared by reference, so stop must be given the TouchEvent constants themselves, as
			// the tests do.
			if (stop == e.getType()) e.stopImmediatePropagation();
		}
	}

	@Test
	public void touchBubblesFromTheHitActorToItsParentsUntilStopped() {
		Stage stage = newStage();
		DisplayObjectContainer con = new DisplayObjectContainer();
		con.setName("con");
		con.setPosition(100, 200);
		Sprite_m spr = Sprite_m.getSprite_m("backBG.png");
		spr.setName("spr");
		spr.setOrigin(0, 0);
		spr.setScale(100, 50);
		spr.setPosition(10, 20);
		con.addActor(spr);
		stage.addActor(con);
		// A clip without touch listeners on top (a guide ring) lets the touch through.
		MovieClip ring = MovieClipManager.getInstance().getMovieClip("testMc");
		// At scale 50 the clip's 1x1 child at (-10,-5) covers stage x 120..170 and y 200..250, so
		// it lies over the point (150,230) that the sprite also covers.
		ring.setScale(50);
		ring.setPosition(620, 450);
		stage.addActor(ring);
		IEventCallBack<TouchEvent> none = e -> {};
		ring.addEventListener("TouchDown", none);
		// While it has a listener the clip's child takes the hit; once the listener is removed,
		// hits pass through the clip to the sprite below.
		assertSame("with a listener it takes the touch", ring, stage.hit(150, 230, true).getParent());
		ring.removeEventListener("TouchDown", none);
		Log sprLog = new Log("s"), conLog = new Log("c");
		spr.addEventListener("TouchDown", sprLog);
		// Registered twice, yet the log below has one line per event, so a repeated registration
		// does not double the calls.
		spr.addEventListener("TouchDown", sprLog);
		spr.addEventListener("touchUp", sprLog);
		con.addEventListener("TouchDown", conLog);
		con.addEventListener("touchUp", conLog);

		// Stage (150,230) is y-down screen (150,730).
		stage.touchDown(150, 730, 0, 0);
		stage.touchUp(150, 730, 0, 0);
		// The sprite spans stage x 110..210 and y 220..270; (150,230) is (40,10) from its corner,
		// which the 100 by 50 scale makes local (0.4,0.2), while the container at (100,200) sees
		// (50,30).
		assertEquals("[s TouchDown spr 0.4,0.2, s touchUp spr 0.4,0.2]", sprLog.lines.toString());
		assertEquals("[c TouchDown con 50.0,30.0, c touchUp con 50.0,30.0]", conLog.lines.toString());

		sprLog.lines.clear();
		conLog.lines.clear();
		// Stopping the touch-down at the sprite also keeps the container from the touch-up that
		// follows, as the next two asserts show.
		sprLog.stop = TouchEvent.TOUCH_DOWN;
		stage.touchDown(150, 730, 0, 0);
		stage.touchUp(150, 730, 0, 0);
		assertEquals(2, sprLog.lines.size());
		assertTrue(conLog.lines.isEmpty());

		// Stopping only the touch-up lets the container see the down but not the up.
		sprLog.stop = TouchEvent.TOUCH_UP;
		stage.touchDown(150, 730, 0, 0);
		stage.touchUp(150, 730, 0, 0);
		assertEquals("[c TouchDown con 50.0,30.0]", conLog.lines.toString());

		// A touch beside the sprite hits nothing: the container itself has no area.
		sprLog.lines.clear();
		conLog.lines.clear();
		// Screen (400,300) is stage (400,660), far from the sprite; the container has no area of
		// its own, so nothing is hit.
		stage.touchDown(400, 300, 0, 0);
		assertTrue(sprLog.lines.isEmpty() && conLog.lines.isEmpty());
	}

	@Test
	public void gesturesReachTheirListenersWithoutHitTest() {
		DisplayObjectContainer con = new DisplayObjectContainer();
		final float[] got = new float[1];
		// The container is on no stage, so the pan can only reach it through its listener
		// registration.
		IEventCallBack<GestureEventPan> onPan = e -> got[0] += e.getDeltaY();
		con.addEventListener("GestureEventPan", onPan);
		DisplayObjectContainer.dispatchGesture(GestureEventPan.getObj(1, 2, 3, 4));
		con.removeEventListener("GestureEventPan", onPan);
		DisplayObjectContainer.dispatchGesture(GestureEventPan.getObj(1, 2, 3, 4));
		// After removeEventListener the second pan reaches nobody, leaving the total from one
		// delivery's deltaY.
		assertEquals(4f, got[0], 0);
	}

	@Test
	public void containerSizeFollowsChildrenAndPoolingKeepsThem() {
		DisplayObjectContainer con = new DisplayObjectContainer();
		Sprite_m a = Sprite_m.getSprite_m("backBG.png");
		a.setOrigin(0, 0);
		a.setScale(40, 20);
		a.setPosition(-30, -10);
		DisplayObjectContainer inner = new DisplayObjectContainer();
		Sprite_m b = Sprite_m.getSprite_m("backBG.png");
		b.setOrigin(0, 0);
		b.setScale(10, 10);
		inner.addActor(b);
		inner.setPosition(50, 60);
		con.addActor(a);
		con.addActor(inner);
		// a spans x -30..10 and y -10..10, and b, moved by inner to (50,60), spans x 50..60 and y
		// 60..70, so the box is x -30..60 and y -10..70: 90 by 80.
		assertEquals(90f, con.getWidth(), 0.001);
		assertEquals(80f, con.getHeight(), 0.001);

		IEventCallBack<TouchEvent> cb = e -> {};
		con.addEventListener("TouchDown", cb);
		new Group().addActor(con);
		// Pooling detaches the container and drops its listeners but keeps its two children, and
		// the pool hands back this same object.
		ObjPool.getInstance().addPool(con);
		assertNull(con.getParent());
		assertEquals(0, con.getListeners().size);
		assertEquals(2, con.getChildren().size);
		assertSame(con, ObjPool.getInstance().getObjFromPool(DisplayObjectContainer.class));
	}

	@Test
	public void pooledSpriteComesBackEmpty() {
		Sprite_m spr = Sprite_m.getSprite_m("backBG.png");
		spr.addEventListener("TouchDown", e -> {});
		spr.setScale(3);
		new Group().addActor(spr);
		ObjPool.getInstance().addPool(spr);
		// The no-argument factory takes from the pool, returning the sprite just pooled, reset to
		// no parent, no listeners, zero width and unit scale.
		Sprite_m again = Sprite_m.getSprite_m();
		assertSame(spr, again);
		assertNull(again.getParent());
		assertEquals(0, again.getListeners().size);
		assertEquals(0f, again.getWidth(), 0);
		assertEquals(1f, again.getScaleX(), 0);
		try {
			// A path found neither in the temporary folder nor in the assets throws.
			again.setTexture("no/such.png");
			fail("a missing image must throw");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void clipPlaysItsFramesAndReportsTheEnd() {
		final ArrayList<String> events = new ArrayList<String>();
		IEventCallBack<Event> cb = e -> events.add(e.getType() + ":" + e.getData());
		Stage stage = newStage();
		// cb is given both to the manager call and to the MC_Played listener, so events collects
		// both kinds in the order they fire.
		MovieClip mc = MovieClipManager.getInstance().getMovieClip("testMc", false, cb);
		mc.addEventListener("MC_Played", cb);
		stage.addActor(mc);
		assertEquals(5, mc.getTotalFrame());
		assertEquals(-10f, mc.getChildren().get(0).getX(), 0);

		// A range short of the last frame stops there without an end event.
		mc.goToAndPlay(1, 2, false);
		// One second at 10 fps would cover ten frames, but the range ends at frame 2, so the child
		// sits at -11 and no end event fires.
		stage.act(1f);
		assertEquals(-11f, mc.getChildren().get(0).getX(), 0);
		assertTrue(events.isEmpty());

		// Plays from frame 3 to the end; ten 0.1 s ticks pass frame 5, leaving x at -14 and one of
		// each event.
		mc.goToAndPlay(3);
		for (int i = 0; i < 10; i++) stage.act(0.1f);
		assertEquals(-14f, mc.getChildren().get(0).getX(), 0);
		assertEquals("[MC_Played:null, MC_PlayingEvent:playEnd]", events.toString());

		// Looping again restarts the held clip and reports every pass.
		events.clear();
		mc.setIsLoop(true);
		for (int i = 0; i < 10; i++) stage.act(0.1f);
		// Frames 3..5 over and over: four passes in ten ticks, two events each.
		assertEquals(8, events.size());

		// An auto-clean clip goes back once to the manager, which hands it out again.
		mc.setIsLoop(false);
		// Played out with auto-clean on, the clip leaves its parent and goes back to the manager.
		mc.setIsAutoClean(true);
		for (int i = 0; i < 10; i++) stage.act(0.1f);
		assertNull(mc.getParent());
		events.clear();
		// Deleting the already returned clip again does not pool it twice: the manager hands it
		// out once, then builds a new one.
		new DisplayObjectContainer().delMc(mc);
		assertSame(mc, MovieClipManager.getInstance().getMovieClip("testMc"));
		assertNotSame(mc, MovieClipManager.getInstance().getMovieClip("testMc"));
		stage.addActor(mc);
		for (int i = 0; i < 10; i++) stage.act(0.1f);
		assertTrue("recycling drops the old callbacks", events.isEmpty());
	}

	@Test
	public void windowShowsBehindItsMaskAndHidesAfterItsAnimation() {
		// shown[0] counts onShow calls and shown[1] counts onHide calls.
		final int[] shown = new int[2];
		Group layer = new Group();
		newStage().addActor(layer);
		UISprite wnd = new UISprite(layer, "", UIShowType.SCALE, UILayFixType.Custom, true) {
			@Override
			protected void onShow() {
				shown[0]++;
			}

			@Override
			protected void onHide() {
				shown[1]++;
			}
		};
		wnd.show();
		// show puts a UIWndBGMask into the layer first and the window above it.
		assertTrue(layer.getChildren().get(0) instanceof UIWndBGMask);
		assertSame(wnd, layer.getChildren().get(1));
		// Called while the show animation runs, hide is dropped.
		wnd.hide();
		assertSame("hide is ignored while showing", layer, wnd.getParent());
		// One second of ticks ends the show animation, which calls onShow once.
		for (int i = 0; i < 10; i++) layer.getStage().act(0.1f);
		assertEquals(1, shown[0]);
		wnd.hide();
		// The accepted hide removes the mask at once; the window stays until its hide animation
		// ends, then leaves and calls onHide once.
		assertEquals(1, layer.getChildren().size);
		for (int i = 0; i < 10; i++) layer.getStage().act(0.1f);
		assertEquals(0, layer.getChildren().size);
		assertEquals(1, shown[1]);
	}

	@Test
	public void layoutEntriesFillTheSlotsTheyName() throws Exception {
		new File(_mTmp, "wnd").mkdirs();
		// The clip entry comes first in the list but carries index 1; the image entry carries
		// index 0.
		String mc = "{\"type\":\"img_mc\",\"index\":1,\"objname\":\"mc\",\"blendname\":\"\",\"rotate\":0,\"scanX\":1,\"scanY\":1,\"x\":0,\"y\":0,"
				+ "\"alpha\":1,\"R\":1,\"G\":1,\"B\":1,\"ROffset\":0,\"GOffset\":0,\"BOffset\":0,\"path\":\"../backBG.png\",\"ox\":0,\"oy\":0,\"ps\":\"\",\"pn\":\"\"}";
		String img = "{\"type\":\"img\",\"index\":0,\"x\":0,\"y\":0,\"image\":\"backBG.png\",\"name\":\"bg\"}";
		try (DeflaterOutputStream out = new DeflaterOutputStream(new FileOutputStream(new File(_mTmp, "wnd/testWnd.ui")))) {
			out.write(("{\"uiConfig\":{\"numchild\":2},\"list\":[" + mc + "," + img + "]}").getBytes(StandardCharsets.UTF_8));
		}
		// The returned array is ordered by each entry's index field, not by its position in the
		// list.
		Object[] slots = UISpriteManager.getInstance().getUISpriteData("testWnd");
		assertTrue(slots[0] instanceof UISpriteManager.UISprite_Img);
		assertTrue("the clip sits at its index, not its list position", slots[1] instanceof MovieClipChildData);
	}

	@Test
	public void textMeasuresAtItsNewFontSize() {
		// Loads the font at base size 20, the size the width below is first measured at.
		TextFieldMag.getInstance().init("font/font.fnt", "font/font.png", 20);
		TextField_M text = new TextField_M("Hello");
		float width = text.getTextWidth();
		text.setFontSize(40);
		// Going from size 20 to 40 doubles the measured width, within one pixel.
		assertEquals(2 * width, text.getTextWidth(), 1f);
	}
}
