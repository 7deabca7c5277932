package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.ui.mall.MallWnd;
import com.velnenor.zsxxl.ui.world.GuanUI;
import com.velnenor.zsxxl.ui.world.MainTopUI;
import com.velnenor.zsxxl.ui.world.MainWnd;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Save/load: a launch from a previous session's saved values shows them (currencies, items,
 * unlocked level and its best score, player level, the rank mode's best score "guan5", and a
 * bought stamina stock above 5 after 30 minutes away);
 * a purchase is written back at once.
 */
public class ProgressTest extends GameHost {
	@Test
	public void savedProgressLoadsAndPurchaseIsSaved() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0);
		prefs.edit().putLong("mFirstTime", 1).putInt("mRecentlyGameTime", 99999).putBoolean("isShow", true)
				.putInt("ZUANSHI", 120).putInt("JINBI", 3456).putInt("TILI", 8)
				.putLong("mLastGameTime", System.currentTimeMillis() - 30 * 60000L).putInt("itemId_1001", 7)
				.putInt("playerLV", 3).putInt("lockGuan2", 1).putInt("guan2", 2500).putInt("guan5", 54321).commit();
		launchToWorld();
		play(1000);
		MainTopUI top = MainTopUI.getInstance();
		assertEquals("120", shown(top, "_mZuanShiNum", "b"));
		assertEquals("3456", shown(top, "_mJinBiNum", "b"));
		assertEquals("8", shown(top, "_mTiLiNum", "b"));
		assertEquals("3", shown(MainWnd.getInstance(), "_mPlayLv", "b"));
		Group tile2 = MainWnd.getInstance().findActor("2");
		assertFalse(tile2.findActor("suo").isVisible());
		assertEquals("2500", shown(tile2, "_mMaxScoreNum", "a"));
		assertEquals(7, GameValue.getInstance().getItemNumById(1001));
		assertEquals(54321, GuanDataMgr.getInstance().getGuanMaxScore(5));

		// Buy 5 stamina for 10 diamonds in the mall: saved at once.
		tap(top.findActor("TiLiBnt"));
		play(500);
		tap((Actor) field(MallWnd.getInstance(), "mBuyBtn1"));
		play(3000);
		assertEquals(13, GameValue.TILI);
		assertEquals(13, prefs.getInt("TILI", 0));
		assertEquals(110, prefs.getInt("ZUANSHI", 0));
		assertEquals("13", shown(top, "_mTiLiNum", "b"));
		assertEquals(3456, prefs.getInt("JINBI", 0));
		assertEquals(7, prefs.getInt("itemId_1001", 0));
		assertEquals(3, prefs.getInt("playerLV", 0));
		assertEquals(54321, prefs.getInt("guan5", 0));
	}

	/** The digits a number strip shows, read back from its images numbers/<set><digit>.png. */
	@SuppressWarnings("unchecked")
	private static String shown(Object owner, String name, String set) throws Exception {
		List<TextureRegion> regions = (List<TextureRegion>) field(field(owner, name), "_mRegions");
		StringBuilder b = new StringBuilder();
		for (TextureRegion r : regions)
			for (int d = 0; d <= 9; d++) {
				TextureRegion q = ResourceManager.getInstance().getTextureRegion("numbers/" + set + d + ".png");
				if (r.getTexture() == q.getTexture() && r.getRegionX() == q.getRegionX() && r.getRegionY() == q.getRegionY())
					b.append(d);
			}
		return b.toString();
	}
}
