package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.mall.MallWnd;
import com.velnenor.zsxxl.ui.world.MainTopUI;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Mall: the top bar's gold button opens it on the gold tab; stamina and gold bought with the
 * player's diamonds (mallData: 5 stamina for 10, 6000 gold for 50), a shortfall refused; the
 * diamond offers go to billing, which answers unpaid, and nothing is granted.
 */
public class MallTest extends ShopHost {
	@Test
	public void buysWithDiamondsAndBillingGrantsNothingUnpaid() throws Exception {
		prefs().edit().putInt("ZUANSHI", 100).putInt("JINBI", 0).putBoolean("isShow", true).commit();
		launchToWorld();
		frames(25);
		MallWnd mall = MallWnd.getInstance();

		// The gold button's middle, under its number, opens the mall on the gold tab.
		press(MainTopUI.getInstance(), "_mJinBiBnt");
		assertTrue(screen(), until(() -> shown(mall), 50));
		assertEquals(2, (int) field(mall, "type"));
		assertTrue(((Actor) field(mall, "btnJinbi1")).isVisible());
		press(mall, "mBuyBtn2");
		play(2000);
		assertEquals(50, GameValue.ZUANSHI);
		assertEquals(6000, GameValue.JINBI);

		press(mall, "btnTili2");
		int tili = GameValue.TILI;
		press(mall, "mBuyBtn1");
		play(2000);
		assertEquals(40, GameValue.ZUANSHI);
		assertEquals(tili + 5, GameValue.TILI);

		press(mall, "btnJinbi2");
		press(mall, "mBuyBtn2");
		play(2000);
		assertEquals("50 diamonds are more than the 40 held", 40, GameValue.ZUANSHI);
		assertEquals(6000, GameValue.JINBI);

		press(mall, "btnZuanshi2");
		int toasts = ShadowToast.shownToastCount();
		press(mall, "mBuyBtn1");
		press(mall, "mBuyBtn2");
		play(2000);
		assertEquals("billing answered both offers", toasts + 2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("失败"));
		assertEquals(40, GameValue.ZUANSHI);

		press(mall, "btnClose");
		frames(25);
		assertFalse(screen(), shown(mall));
		advance(60000); // the game's one-minute autosave
		assertEquals(40, prefs().getInt("ZUANSHI", -1));
		assertEquals(6000, prefs().getInt("JINBI", -1));
		assertEquals(tili + 5, prefs().getInt("TILI", -1));
	}
}
