package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.pay.JinBiWnd;
import com.velnenor.zsxxl.ui.pay.VipWnd;
import com.velnenor.zsxxl.ui.pay.menu.ActBtn;
import com.velnenor.zsxxl.ui.pay.menu.ActivityMenu;
import com.velnenor.zsxxl.ui.world.MainWnd;
import com.yydocf.api.IapSDkManager;
import java.util.List;
import org.junit.Test;

/**
 * Pay windows and VIP: the world map's VIP icon opens the VIP window; unpaid, its buy grants
 * nothing and its close returns to the map; paid (the test's own billing answer), the purchase runs
 * through the launcher's handler, billing, payresult and the game's per-frame update: VIP is set
 * and saved with its pack (10 hourglasses), the icon goes. A paid gold pack from the activity menu
 * adds its payData contents (50000 gold, 100 diamonds, 5 flames) and closes.
 */
@SuppressWarnings("unchecked")
public class PayGrantTest extends ShopHost {
	@Test
	public void vipAndPackAreGrantedOnlyWhenPaid() throws Exception {
		prefs().edit().putBoolean("isShow", true).commit();
		launchToWorld();
		frames(25);
		MainWnd main = MainWnd.getInstance();
		VipWnd vip = VipWnd.getInsance();
		Actor icon = (Actor) field(main, "_mBtnVip");
		int hourglass = GameValue.getInstance().getItemNumById(1005);

		press(main, "_mBtnVip");
		assertTrue(screen(), until(() -> shown(vip), 50));
		press(vip, "mBtnBuy");
		play(1000);
		assertEquals(0, GameValue.mVipLv);
		assertEquals(hourglass, GameValue.getInstance().getItemNumById(1005));
		assertTrue(shown(vip));
		press(vip, "mBtnClose");
		frames(25);
		assertFalse(screen(), shown(vip));

		IapSDkManager.setTestAnswer(IapSDkManager.PAID);
		press(main, "_mBtnVip");
		assertTrue(screen(), until(() -> shown(vip), 50));
		press(vip, "mBtnBuy");
		play(2000);
		assertEquals(1, GameValue.mVipLv);
		assertEquals(1, prefs().getInt("mVipLv", 0));
		assertEquals(hourglass + 10, GameValue.getInstance().getItemNumById(1005));
		assertFalse(screen(), shown(vip));
		assertNull(icon.getParent());

		int gold = GameValue.JINBI, gems = GameValue.ZUANSHI, flames = GameValue.getInstance().getItemNumById(1004);
		JinBiWnd pack = JinBiWnd.getInsance();
		press(main, "_mRankingBnt");
		for (ActBtn b : (List<ActBtn>) field(ActivityMenu.getInstance(), "_mBtnArr"))
			if (b.getParent() != null && (Integer) field(b, "mId") == 1009)
				tapImage(b);
		assertTrue(screen(), until(() -> shown(pack), 60));
		frames(25);
		press(pack, "mBtnBuy");
		play(2000);
		assertEquals(gold + 50000, GameValue.JINBI);
		assertEquals(gems + 100, GameValue.ZUANSHI);
		assertEquals(flames + 5, GameValue.getInstance().getItemNumById(1004));
		assertFalse(screen(), shown(pack));
		assertEquals(gold + 50000, prefs().getInt("JINBI", -1));
		assertEquals(gems + 100, prefs().getInt("ZUANSHI", -1));
	}
}
