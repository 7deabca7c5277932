package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.FightState;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.ui.PauseWnd;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.phone.ServicePhone;
import com.velnenor.zsxxl.ui.world.MainWnd;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Back key: on the world map it closes the open window first, then asks whether to exit
 * (the launcher's own dialog, as the SDK offers no exit); in a fight it pauses, and again resumes.
 */
public class BackKeyTest extends GameHost {
	@Test
	public void backClosesWindowAsksToExitAndPausesFight() throws Exception {
		// A returning player, so no daily reward covers the world map.
		RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0).edit().putLong("mFirstTime", 1)
				.putInt("mRecentlyGameTime", 99999).putBoolean("isShow", true).commit();
		launchToWorld();
		play(1000);
		tap(MainWnd.getInstance().findActor("KeFuBnt"));
		play(500);
		assertSame(screen(), UIManager.getInstance().getCapLay(), ServicePhone.getInstance().getParent());

		back();
		play(200);
		assertNull(screen(), ServicePhone.getInstance().getParent());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		back();
		play(200);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask != null && ask.isShowing());
		assertEquals("确定退出吗", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		play(200);
		assertFalse(ask.isShowing());
		assertSame(WorldState.getInstance(), state());

		// Into a fight: level 1, then the start window's button.
		tap(MainWnd.getInstance().findActor("1"));
		assertTrue(screen(), until(() -> FightStartWnd.getInstance().getParent() != null, 500));
		play(500);
		tap((Actor) field(FightStartWnd.getInstance(), "_mBtnGameStart"));
		assertTrue(screen(), until(() -> FightManager.mIsGameInit && FightManager.getCurrGameLeft() < 58, 1000));
		assertSame(FightState.getInstance(), state());

		back();
		play(300);
		assertNotNull(screen(), PauseWnd.getInstance().getParent());
		int left = FightManager.getCurrGameLeft();
		for (int i = 0; i < 5; i++)
			advance(1000);
		assertEquals(left, FightManager.getCurrGameLeft());

		back();
		play(300);
		assertNull(screen(), PauseWnd.getInstance().getParent());
		for (int i = 0; i < 5; i++)
			advance(1000);
		assertTrue(FightManager.getCurrGameLeft() < left - 3);
	}
}
