package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.hs.dt.tj.IapCountManager;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.exchange.ExchangeWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Exchange code: claiming with an empty field shows the error; paste fills the field from the
 * device clipboard; the stand-in refuses the code (error, nothing added); with an accepted answer
 * (the test's own call) the goods it lists (50 diamonds, 5000 gold) are added and saved.
 */
public class ExchangeTest extends ShopHost {
	private static final String FAILED = "wnd/hd_zt_shibai.png";

	@Test
	public void codeFromClipboardIsRefusedOrItsGoodsAdded() throws Exception {
		prefs().edit().putBoolean("isShow", true).commit();
		launchToWorld();
		frames(25);
		ExchangeWnd wnd = ExchangeWnd.getInstance();
		TextField field = (TextField) field(wnd, "txtCode");
		int gems = GameValue.ZUANSHI, gold = GameValue.JINBI;

		open();
		press(wnd, "_mLingQuBnt");
		assertTrue(tipShows(FAILED));
		assertTrue(shown(wnd));
		play(2000);
		assertFalse(tipShows(FAILED));

		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("code", "GIFT2026ABCD"));
		press(wnd, "_mBtnPaste");
		assertEquals("GIFT2026ABCD", field.getText());
		press(wnd, "_mLingQuBnt");
		assertTrue(tipShows(FAILED));
		play(2000);
		assertEquals(gems, GameValue.ZUANSHI);
		assertEquals(gold, GameValue.JINBI);

		IapCountManager.setTestExchange(Base64.getEncoder()
				.encodeToString("{\"succ\":1,\"goods\":[3,50,2,5000]}".getBytes(StandardCharsets.UTF_8)), IapCountManager.OK);
		open();
		press(wnd, "_mBtnPaste");
		press(wnd, "_mLingQuBnt");
		play(3000);
		assertFalse(tipShows(FAILED));
		assertFalse(shown(wnd));
		assertEquals(gems + 50, GameValue.ZUANSHI);
		assertEquals(gold + 5000, GameValue.JINBI);
		advance(60000); // the game's one-minute autosave
		assertEquals(gems + 50, prefs().getInt("ZUANSHI", -1));
		assertEquals(gold + 5000, prefs().getInt("JINBI", -1));
	}

	private void open() throws InterruptedException {
		press(MainWnd.getInstance(), "_mExchangeBnt");
		assertTrue(screen(), until(() -> shown(ExchangeWnd.getInstance()), 50));
		frames(10);
	}
}
