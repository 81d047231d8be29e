package com.ly.a13.gp;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.screen.ChooseGun;
import com.ly.a13.gp.screen.ChooseLevel;

import billing.PaidStore;

/** The shop over the level map and over a purchase without the money, with the store unpaid and paid. */
public class ShopTest extends AppTest {
	@After
	public void unpaid() {
		PaidStore.set(false);
	}

	private void openShopFromMap() {
		finishGuide();
		openLevelMap();
		Data.gold = Data.jewel = 0;
		Data.isFirstShop = false;
		tap(737, 25);
	}

	private List<String> storeLog() {
		return ShadowLog.getLogsForTag("Store").stream().map(i -> i.msg).toList();
	}

	/** Unpaid: every shop button reaches the store with its product and nothing is granted; close returns to what was under it. */
	@Test
	public void unpaidGrantsNothingAndCloseReturns() {
		openShopFromMap();
		int[][] buttons = {{540, 359}, {310, 312}, {220, 153}, {340, 153}, {460, 153}, {580, 153}};
		for (int[] b : buttons) {
			tap(b[0], b[1]);
		}
		assertEquals(List.of("purchase 4: unpaid", "purchase 4: unpaid", "purchase 1: unpaid", "purchase 3: unpaid",
				"purchase 5: unpaid", "purchase 6: unpaid"), storeLog());
		tap(648, 89);
		tap(661, 462);
		waitFor(ChooseGun.class, 5);
		tap(236, 239);
		frames(5);
		tap(400, 342);
		assertEquals(0, Data.curGunState[1]);
		tap(580, 153);
		assertEquals(7, storeLog().size());
		tap(648, 89);
		assertEquals(0, Data.gold + Data.jewel);
		Data.gold = 1000;
		tap(400, 342);
		assertEquals(1, Data.curGunState[1]);
		tap(63, 25);
		waitFor(ChooseLevel.class, 3);
	}

	/** Paid: the store calls back Shop.buySomething, which grants the pack shown and the first-purchase bonus once. */
	@Test
	public void paidPurchaseGrantsThePack() {
		PaidStore.set(true);
		openShopFromMap();
		tap(580, 153);
		assertEquals(420, Data.jewel);
		assertEquals(10000, Data.gold);
		tap(580, 153);
		assertEquals(820, Data.jewel);
		assertEquals(10000, Data.gold);
	}
}
