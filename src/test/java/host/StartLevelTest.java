package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.FightState;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.fStart.ItemSelect;
import com.velnenor.zsxxl.ui.pay.ProductWnd;
import java.util.List;
import org.junit.Test;

/**
 * Start a level: a double tap on a level tile spends one stamina and starts once (the tile
 * listener's 500 ms guard must read the tapped level); the start window lets the player pick
 * items, and Start buys the missing ones with gold or diamonds and uses one of each picked item.
 */
public class StartLevelTest extends ReturningPlayer {
	private static Actor checkBox(int slot) {
		return part(slot, "_mGouBg");
	}

	private static Actor part(int slot, String name) {
		List<ItemSelect> items = field(FightStartWnd.getInstance(), "_mItemList");
		return field(items.get(slot), name);
	}

	@Test
	public void doubleTapSpendsOneStaminaAndStartBuysPickedItems() throws Exception {
		// All levels open: slots 1-4 are lightning (5 owned),
		// flame (800 gold), bomb (500 gold), rainbow (20 diamonds); slot 0 is the VIP item.
		saveProgress("playerLV", 10, "TILI", 3, "JINBI", 1000, "ZUANSHI", 50, "lockGuan3", 1);
		launchToWorld();
		frames(25);

		Actor tile = tile(1);
		tap(tile);
		tap(tile);
		assertTrue(screen(), until(() -> startButton().getStage() != null, 250));
		play(3000);
		assertSame(FightState.getInstance(), state());
		assertEquals(2, GameValue.TILI);
		assertEquals(1, FightManager.mCurrGuan);
		assertSame(UIManager.getInstance().getTopLay(), FightStartWnd.getInstance().getParent());

		// Neither a tap on a slot's picture (it offers the item pack) nor a pick refused for want
		// of gold costs anything: with the bomb picked the flame is refused.
		tap(part(2, "_mRend"));
		assertTrue(screen(), until(() -> ProductWnd.getInsance().getParent() != null, 50));
		tap(field(ProductWnd.getInsance(), "mBtnClose"));
		assertTrue(screen(), until(() -> ProductWnd.getInsance().getParent() == null, 50));
		tap(checkBox(3));
		tap(checkBox(2));
		assertFalse(ItemShootMgr.getIsSelectedById(1004));
		play(1500); // its "gold short" text leaves the slots
		tap(checkBox(3));

		// Pick lightning (owned), flame (to buy with gold) and rainbow (to buy with diamonds).
		tap(checkBox(1));
		tap(checkBox(2));
		tap(checkBox(4));
		assertTrue(ItemShootMgr.getIsSelectedById(1003) && ItemShootMgr.getIsSelectedById(1004)
				&& ItemShootMgr.getIsSelectedById(1001));
		assertEquals(1000, GameValue.JINBI); // nothing is paid before Start
		tap(startButton());
		play(500);
		assertEquals(null, FightStartWnd.getInstance().getParent());
		assertEquals(200, GameValue.JINBI);
		assertEquals(30, GameValue.ZUANSHI);
		assertEquals(4, GameValue.getInstance().getItemNumById(1003));
		assertEquals(0, GameValue.getInstance().getItemNumById(1004));
		assertEquals(0, GameValue.getInstance().getItemNumById(1001));
		assertTrue(ItemShootMgr.getIsSelectedById(1004) && !ItemShootMgr.getIsSelectedById(1002));
		assertTrue(screen(), until(() -> FightManager.mIsGameInit, 250));
		assertEquals(2, GameValue.TILI);
	}
}
