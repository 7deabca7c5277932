package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.TextField_M;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.PayHandle;
import com.velnenor.zsxxl.data.RankReceiveMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.GameFight;
import com.velnenor.zsxxl.gameState.FightState;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.pass.JieSuanWnd;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.rank.RankData;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import java.net.URL;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Rank mode: with openRank on in the served config, a rank-mode game's new best is uploaded
 * under the phone id, and the rank window then lists the player at their place among the others;
 * once the week turns over, last week's place brings its reward and redeem code.
 */
public class RankModeTest extends GameHost {
	@Test
	public void newBestIsUploadedAndRanked() throws Exception {
		// A returning player at the top level (no guides, login reward taken, no level-up screens).
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0);
		prefs.edit().putLong("mFirstTime", System.currentTimeMillis()).putBoolean("isShow", true)
				.putInt("playerLV", 30).putInt("rankOrder", 3).commit(); // third when last seen
		launchToWorld();
		assertTrue("rank not opened by the served config", until(() -> PayMrg.isSepTime, 500));
		// Two other players: one far ahead, one with a single point.
		for (String s : new String[] { "score=99999999&name=111111111111111&city=6", "score=1&name=222222222222222&city=2" })
			new URL(PayHandle.serverUrl + "/game/mnxc/gameRank.php?" + s).openStream().close();

		tap(((Group) field(MainWnd.getInstance(), "_mBtnRank")).getChildren().first());
		RankWnd rank = RankWnd.getInstance();
		assertTrue(screen(), until(() -> rank.rankList.size() == 2 && GameValue.city == 45, 500));
		assertEquals(0, rank.oneselfRank);
		Group mine = (Group) field(rank, "_mMySelfRankUI");
		assertFalse("own row ranked", mine.findActor("order").isVisible());
		tap(rank.findActor("beginBnt"));
		assertTrue(screen(), until(() -> state() == FightState.getInstance(), 50));
		assertEquals(2, FightManager.gameMode);
		assertTrue(screen(), until(() -> FightStartWnd.getInstance().getParent() != null, 100));
		play(1000);
		tap((Actor) field(FightStartWnd.getInstance(), "_mBtnGameStart"));
		assertTrue(screen(), until(() -> FightManager.mIsGameInit && FightManager.isGameing(), 500));

		// Clear a few groups of three or more.
		for (int i = 0; i < 5; i++) {
			int[][] found = new int[1][];
			// The board may still be refilling: wait for a group or an item.
			assertTrue("nothing to clear on the board", until(() -> (found[0] = group()) != null, 150));
			int[] cell = found[0];
			Vector2 p = GameFight.getInstance().localToStageCoordinates(new Vector2(cell[1] * 77, cell[0] * 77));
			touch(p.x, p.y);
			play(600);
		}
		assertTrue("no score", FightManager.mCurrScore > 0);

		// Time runs out; the player declines the paid continue.
		assertTrue(screen(), until(() -> FinalBlowWnd.getInsance().getParent() != null, 4000));
		tap(FinalBlowWnd.getInsance().findActor("btnClose"));
		assertTrue(screen(), until(() -> JieSuanWnd.getInstance().getParent() != null, 1000));
		int score = FightManager.mCurrScore;
		assertTrue("no upload", until(() -> server.lastQuery.containsKey("/game/mnxc/gameRank.php"), 100));
		assertEquals("score=" + score + "&name=" + DEVICE_ID + "&city=45", server.lastQuery.get("/game/mnxc/gameRank.php"));

		// Back to the map with the rank window open: the player is second.
		frames(100);
		tap(JieSuanWnd.getInstance().findActor("btnAgain"));
		assertTrue(screen(), until(() -> state() == WorldState.getInstance() && rank.getParent() != null, 100));
		assertTrue(screen(), until(() -> rank.rankList.size() == 3, 500));
		assertEquals(2, rank.oneselfRank);
		RankData me = rank.rankList.get(1);
		assertEquals(DEVICE_ID, me.IMEI);
		assertEquals(score, me.fen);
		assertEquals("45", me.playName);
		assertTrue(mine.findActor("order").isVisible());
		assertEquals("up from third", "RankUpMc", clips(rank));

		// The game's time moves past the next Monday: the last-week tab lists that score with the
		// player's row, shows the redeem code for a place in 1..20, and the reward for second
		// place comes once and is saved.
		Map<Integer, Integer> prize = RankReceiveMgr.getInstance().getReceiveData(2).propList; // 3 diamonds, 2 gold
		int coins = field(JieSuanWnd.getInstance(), "mJbNum");
		assertTrue("the result's coins land first", until(() -> GameValue.JINBI == coins, 100));
		advance(7 * 24 * 3600 * 1000L);
		assertTrue(screen(), until(() -> rank.oneselfRankLast == 2, 1500)); // asked again every 20 s
		int zuanshi = GameValue.ZUANSHI, jinbi = GameValue.JINBI;
		tap(rank.findActor("lastBnt"));
		frames(15);
		assertEquals(2, rank.select);
		assertEquals(3, rank.rankLastList.size());
		assertEquals(DEVICE_ID, rank.rankLastList.get(1).IMEI);
		assertEquals(score, rank.rankLastList.get(1).fen);
		assertFalse(GameValue.duihuan.isEmpty());
		TextField_M code = field(rank, "mRedeemNum");
		assertEquals(rank, code.getParent());
		assertEquals(GameValue.duihuan, code.getText());
		assertTrue(screen(), until(() -> GameValue.ZUANSHI == zuanshi + prize.get(3) && GameValue.JINBI == jinbi + prize.get(2), 200));
		assertEquals(1, prefs.getInt("receive", -1));
		assertEquals(GameValue.ZUANSHI, prefs.getInt("ZUANSHI", -1));

		tap(rank.findActor("closeBnt"));
		assertTrue(screen(), until(() -> rank.getParent() == null, 50));
		int asked = server.hits.get("/game/mnxc/getRank.php");
		tap(((Group) field(MainWnd.getInstance(), "_mBtnRank")).getChildren().first());
		assertTrue(screen(), until(() -> rank.getParent() != null && server.hits.get("/game/mnxc/getRank.php") > asked, 500));
		play(3000);
		assertEquals("the reward comes once a week", zuanshi + prize.get(3), GameValue.ZUANSHI);
	}

	/** The names of the clips the window plays. */
	private static String clips(Group wnd) {
		String s = "";
		for (Actor a : wnd.getChildren())
			if (a instanceof MovieClip && !"buyBtnMc".equals(field(a, "_mName")))
				s += field(a, "_mName");
		return s;
	}

	/**
	 * A cell {row, col} of a same-coloured group of at least three, else of an item dropped by a
	 * clear of eight (with no group left the game waits for its tap).
	 */
	private static int[] group() {
		int[] item = null;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++) {
				RoleGrid g = cell(r, c);
				if (fill(r, c, id(r, c), new boolean[7][7]) >= 3)
					return new int[] { r, c };
				if (item == null && g != null && !g.isDied() && g.getId() > 5)
					item = new int[] { r, c };
			}
		return item;
	}

	private static int id(int r, int c) {
		RoleGrid g = r < 0 || c < 0 || r > 6 || c > 6 ? null : cell(r, c);
		return g == null || g.isDied() || g.getId() > 5 ? -1 : g.getId();
	}

	private static int fill(int r, int c, int id, boolean[][] seen) {
		if (id < 0 || id(r, c) != id || seen[r][c])
			return 0;
		seen[r][c] = true;
		return 1 + fill(r + 1, c, id, seen) + fill(r - 1, c, id, seen) + fill(r, c + 1, id, seen) + fill(r, c - 1, id, seen);
	}
}
