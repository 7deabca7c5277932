/*
 * Drives the settings window through the host's tap and drag helpers and checks each volume in two
 * places: MusicManager's static fields, read by reflection, and the world track's own volume. Each
 * drag moves sideways from a star's centre, so the expected volume is computed from where the star
 * stops rather than from the drag length.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.audio.MusicType;
import com.velnenor.zsxxl.ui.set.SettingWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings: the world's settings button opens the window; dragging its music and sound stars
 * along their bars sets the two volumes (0..0.6 over x 101..358); the close button closes it.
 */
public class SettingsTest extends GameHost {
	@Test
	public void slidersSetVolumes() throws Exception {
		// A returning player, so no daily reward covers the world map.
		RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0).edit().putLong("mFirstTime", 1)
				.putInt("mRecentlyGameTime", 99999).putBoolean("isShow", true).commit();
		launchToWorld();
		play(1000);
		tap(MainWnd.getInstance().findActor("SetBnt"));
		play(500);
		SettingWnd set = SettingWnd.getInstance();
		assertSame(screen(), UIManager.getInstance().getCapLay(), set.getParent());
		Music world = ResourceManager.getAudioM().getMusicFromAssets(MusicType.Music_WorldBg);
		assertTrue(world.isPlaying());
		assertEquals(0.6f, world.getVolume(), 1e-4f);
		Actor star1 = set.findActor("star1"), star2 = set.findActor("star2");
		float x1 = star1.getX(), x2 = star2.getX();

		dragBy(star1, -150);
		// Only 100 of the 150 units are required, so the check holds even if the star stops before
		// the full drag.
		assertTrue(star1.getX() < x1 - 100);
		// The bar spans 257 units (358 - 101), so a star at x 229.5 gives 0.6 * 128.5 / 257 = 0.3.
		float music = 0.6f * (star1.getX() - 101) / 257;
		assertEquals(music, volume("_mMusicVolume"), 1e-4f);
		assertEquals(music, world.getVolume(), 1e-4f);
		assertEquals(0.6f, volume("_mSoundVolume"), 1e-4f);

		dragBy(star2, -100);
		assertTrue(star2.getX() < x2 - 50);
		assertEquals(0.6f * (star2.getX() - 101) / 257, volume("_mSoundVolume"), 1e-4f);
		assertEquals(music, world.getVolume(), 1e-4f);

		// Back up again, and the music follows.
		dragBy(star1, 100);
		assertTrue(world.getVolume() > music + 0.1f);
		// This is the value that closing the window must leave unchanged.
		music = world.getVolume();

		tap(set.findActor("btnClose"));
		play(500);
		assertNull(screen(), set.getParent());
		assertEquals(music, world.getVolume(), 1e-4f);
	}

	/**
	 * GameHost.drag sends a down, ten moves and an up, each followed by a frame, so one call runs
	 * twelve frames.
	 */
	private void dragBy(Actor star, float dx) {
		Vector2 p = centre(star);
		drag(p.x, p.y, p.x + dx, p.y);
	}

	/**
	 * The name must be a static float field of MusicManager; field() returns it boxed.
	 */
	private static float volume(String name) throws Exception {
		return (Float) field(MusicManager.class, name);
	}
}
