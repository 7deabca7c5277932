package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.ui.PauseWnd;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.guide.FightGuide;
import com.velnenor.zsxxl.ui.guide.ProductGuide;
import com.velnenor.zsxxl.ui.guide.SceneGuide;
import com.velnenor.zsxxl.ui.loginReward.LoginReward;
import com.velnenor.zsxxl.ui.world.MainWnd;
import org.junit.Test;

/**
 * Guides: a first game rings level 1 on the world map, shows the item guide at the start
 * window and walks the fight guide (board intro, hint, a misclick, the combo bar, the 50 s item
 * slot), each step holding the clock; back on the map the unlock tip marks the next locked level.
 */
public class GuidesTest extends GameHost {
	@Test
	public void firstGameShowsGuidesThenWorldShowsLevelTip() throws Exception {
		launchToWorld();
		play(1000);
		SceneGuide scene = SceneGuide.getInstance();
		FightGuide guide = FightGuide.getInstance();
		assertSame(scene, clip(scene, "mGuideMc1").getParent());
		assertNull(clip(scene, "mUnlockTip"));
		tap(LoginReward.getInstance().findActor("btnClose"));
		play(1000);

		tap(MainWnd.getInstance().findActor("1"));
		assertTrue(screen(), until(() -> FightStartWnd.getInstance().getParent() != null, 500));
		play(500);
		assertNotNull(screen(), ProductGuide.getInstance().getParent());
		tap((Actor) field(FightStartWnd.getInstance(), "_mBtnGameStart"));
		assertTrue(screen(), until(() -> guide.getParent() != null, 1000));
		assertEquals(0, step());
		int left = FightManager.getCurrGameLeft();
		advance(1000);
		advance(1000);
		assertEquals(left, FightManager.getCurrGameLeft());

		touch(270, 480);
		play(300);
		assertEquals(3, step());
		// The hint step waits for a tap in its marked box, then makes that clear itself.
		play(800);
		Actor bg = (Actor) field(guide, "_mBg");
		Vector2 box = bg.localToStageCoordinates(new Vector2(0.5f, 0.175f));
		touch(box.x, box.y);
		play(500);
		assertEquals(-1, step());
		assertTrue(FightManager.mCurrScore > 0);

		// The fixed bottom rows leave a pair at (0,0)-(0,1): a misclick.
		play(1000);
		tap(cell(0, 0));
		play(300);
		assertEquals(4, step());
		play(800);
		touch(270, 480);
		play(300);
		assertEquals(2, step());
		play(800);
		touch(270, 480);
		play(300);
		assertEquals(-1, step());

		assertTrue(until(() -> guide.getParent() != null, 1000));
		assertEquals(1, step());
		assertEquals(50, FightManager.getCurrGameLeft());
		play(800);
		touch(270, 480);
		play(300);
		assertEquals(-1, step());

		back();
		play(300);
		tap((Actor) field(PauseWnd.getInstance(), "_mBtnBackWorld"));
		assertTrue(screen(), until(() -> state() == WorldState.getInstance(), 500));
		play(1000);
		assertNull(clip(scene, "mGuideMc1").getParent());
		Actor tips = (Actor) field(scene, "mCon");
		assertSame(tips, clip(scene, "mUnlockTip").getParent());
		assertSame(scene, tips.getParent());
		assertEquals(531, tips.getY(), 0.1f); // over level 2
	}

	/** The fight guide step on show, or -1. */
	private static int step() throws Exception {
		FightGuide guide = FightGuide.getInstance();
		return guide.getParent() == null ? -1 : (Integer) field(guide, "_mIndex");
	}

	private static Actor clip(SceneGuide s, String name) throws Exception {
		return (Actor) field(s, name);
	}
}
