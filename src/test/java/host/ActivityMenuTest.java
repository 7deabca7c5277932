/*
 * Drives the running game through helpers inherited from ShopHost. For each pay id in the map it
 * opens the menu from the main window and taps that id's button. It then presses the window's buy
 * and close controls, checking after each step what is shown, the toast count and the holdings.
 * The two private helpers find a shown menu button by reading fields through reflection, and
 * render the player's holdings as one string to compare.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.PayDataMgr;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.ui.pass.UpgradeProItem;
import com.velnenor.zsxxl.ui.pay.JinBiWnd;
import com.velnenor.zsxxl.ui.pay.LoginPackWnd;
import com.velnenor.zsxxl.ui.pay.ProductWnd;
import com.velnenor.zsxxl.ui.pay.TiliWnd;
import com.velnenor.zsxxl.ui.pay.TongGuanWnd;
import com.velnenor.zsxxl.ui.pay.UnlockBombWnd;
import com.velnenor.zsxxl.ui.pay.UnlockFlameWnd;
import com.velnenor.zsxxl.ui.pay.UnlockRainbowWnd;
import com.velnenor.zsxxl.ui.pay.ZuanShiWnd;
import com.velnenor.zsxxl.ui.pay.menu.ActBtn;
import com.velnenor.zsxxl.ui.pay.menu.ActivityMenu;
import com.velnenor.zsxxl.ui.world.MainWnd;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Activity menu, with the close/unpaid path for the pay windows it opens: each of the menu's
 * ten offers opens its own pay window; that window's buy goes to billing, which answers unpaid,
 * so nothing is granted and the window stays; its close returns to the world map.
 */
@SuppressWarnings("unchecked")
public class ActivityMenuTest extends ShopHost {
	@Test
	public void eachOfferOpensItsPayWindowWhichGrantsNothingUnpaidAndCloses() throws Exception {
		prefs().edit().putBoolean("isShow", true).commit();
		launchToWorld();
		frames(25);
		// A LinkedHashMap, so the offers are tried in this order and the inner loop sees every
		// window.
		Map<Integer, Actor> wnds = new LinkedHashMap<Integer, Actor>();
		wnds.put(1012, ProductWnd.getInsance());
		wnds.put(1011, LoginPackWnd.getInsance());
		wnds.put(1009, JinBiWnd.getInsance());
		// 1011 and 1015 share LoginPackWnd, so only the payId check below tells them apart.
		wnds.put(1015, LoginPackWnd.getInsance());
		wnds.put(1004, UnlockFlameWnd.getInsance());
		wnds.put(1005, UnlockRainbowWnd.getInsance());
		wnds.put(1003, UnlockBombWnd.getInsance());
		wnds.put(1008, TiliWnd.getInsance());
		wnds.put(1014, ZuanShiWnd.getInsance());
		wnds.put(1013, TongGuanWnd.getInsance());
		// Taken once before any offer, so every offer is compared with the starting holdings.
		String held = held();

		for (Map.Entry<Integer, Actor> e : wnds.entrySet()) {
			int id = e.getKey();
			Actor wnd = e.getValue();
			press(MainWnd.getInstance(), "_mRankingBnt");
			assertTrue(ActivityMenu.isOpenPack());
			tapImage(button(id));
			assertTrue(id + " " + screen(), until(() -> shown(wnd), 60));
			frames(25);
			assertFalse(ActivityMenu.isOpenPack());
			// Of all mapped windows only this id's is shown; for 1011 and 1015 both entries are
			// the same instance, which equals wnd.
			for (Actor other : wnds.values())
				assertEquals(id + " " + screen(), other == wnd, shown(other));
			if (wnd instanceof LoginPackWnd)
				assertEquals(id, (int) field(wnd, "payId"));

			int toasts = ShadowToast.shownToastCount();
			// Each window type names its buy control differently.
			press(wnd, wnd instanceof TongGuanWnd ? "btnReceive" : wnd instanceof LoginPackWnd ? "mBtnOpen" : "mBtnBuy");
			play(1000);
			// Exactly one new toast marks the trip to billing; the next assert checks that toast's
			// text for an expected substring.
			assertEquals(id + " went to billing", toasts + 1, ShadowToast.shownToastCount());
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("失败"));
			assertTrue(id + " stays open unpaid", shown(wnd));
			assertEquals(id + " granted nothing", held, held());

			press(wnd, "mBtnClose");
			frames(25);
			assertFalse(id + " " + screen(), shown(wnd));
			// Closing returns to WorldState with the main window shown, ready for the next id.
			assertTrue(screen(), state() == WorldState.getInstance() && shown(MainWnd.getInstance()));
		}

		// Shown a second time, the pass pack lists each of its items once.
		press(MainWnd.getInstance(), "_mRankingBnt");
		// The 1013 window is shown a second time; its UpgradeProItem count must still equal the
		// pay data's propList size.
		tapImage(button(1013));
		assertTrue(screen(), until(() -> shown(TongGuanWnd.getInsance()), 60));
		int items = 0;
		for (Actor a : TongGuanWnd.getInsance().getChildren())
			if (a instanceof UpgradeProItem)
				items++;
		assertEquals(PayDataMgr.getInstance().getPayData(1013).propList.size(), items);
	}

	/** The menu's button for a pay id, among those shown. */
	private static ActBtn button(int id) {
		// Only buttons with a parent are in the menu now, so unused ones in the list are skipped.
		for (ActBtn b : (List<ActBtn>) field(ActivityMenu.getInstance(), "_mBtnArr"))
			if (b.getParent() != null && (Integer) field(b, "mId") == id)
				return b;
		throw new AssertionError("no menu button for " + id);
	}

	/** The player's currencies, items, unlocks and VIP level. */
	private static String held() {
		// The three mBuy flags are appended with no separator between them; counts for item ids
		// 1001 to 1005 follow.
		StringBuilder s = new StringBuilder().append(GameValue.TILI).append('/').append(GameValue.JINBI).append('/')
				.append(GameValue.ZUANSHI).append('/').append(GameValue.mVipLv).append('/').append(GameValue.mBuyBomb)
				.append(GameValue.mBuyFlame).append(GameValue.mBuyRainbow);
		for (int i = 1001; i <= 1005; i++)
			s.append('/').append(GameValue.getInstance().getItemNumById(i));
		return s.toString();
	}
}
