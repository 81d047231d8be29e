package com.ly.a13.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.screen.Character;
import com.ly.a13.gp.screen.ChooseGun;
import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.screen.Ready;

/** Guns, characters and the Ready screen, driven by taps from the level map. */
public class GunRoleReadyTest extends AppTest {
	private void start(int gold, int jewel) {
		finishGuide();
		openLevelMap();
		Data.gold = gold;
		Data.jewel = jewel;
	}

	/** A tap that opens a dialog, then a tap on its button once it has grown. */
	private void confirm(int x, int y, int bx, int by) {
		tap(x, y);
		frames(5);
		tap(bx, by);
	}

	/** Guns: buy, equip, unlock early, swap a slot (a drag on a strip shorter than its box leaves it in place), unequip, upgrade the light gun, return. */
	@Test
	public void gunsBuyEquipUnlockSwapUpgrade() {
		start(5000, 200);
		tap(661, 462);
		waitFor(ChooseGun.class, 5);
		confirm(236, 239, 400, 342);
		assertEquals(4000, Data.gold);
		assertEquals(1, Data.curGunState[1]);
		tap(236, 269);
		assertArrayEquals(new int[] {0, 1, -1, -1, -1}, Data.CUR_ROLE_GUNS);
		confirm(236, 409, 400, 342);
		assertEquals(180, Data.jewel);
		confirm(236, 361, 400, 342);
		assertEquals(1000, Data.gold);
		tap(517, 383);
		swipe(600, 265, 540, 265);
		tap(495, 265);
		assertArrayEquals(new int[] {0, 2, -1, -1, -1}, Data.CUR_ROLE_GUNS);
		assertEquals(1, Data.curGunState[1]);
		tap(236, 391);
		assertArrayEquals(new int[] {0, -1, -1, -1, -1}, Data.CUR_ROLE_GUNS);
		assertEquals(1, Data.curGunState[2]);
		confirm(236, 147, 400, 324);
		assertEquals(92, Data.jewel);
		assertEquals(1, Data.curStateFreeGun);
		tap(63, 25);
		waitFor(ChooseLevel.class, 3);
	}

	/** Characters: buy a locked role, pick a role for battle, upgrade up to level 5 and no further. */
	@Test
	public void charactersBuyPickUpgrade() {
		start(70000, 0);
		tap(752, 462);
		waitFor(Character.class, 5);
		tap(71, 226);
		confirm(584, 404, 400, 334);
		assertEquals(50000, Data.gold);
		assertArrayEquals(new int[] {0, 1, -1, -1}, Data.headState);
		assertEquals(1, Data.curRoleIndex);
		tap(71, 144);
		assertArrayEquals(new int[] {1, 0, -1, -1}, Data.headState);
		assertEquals(0, Data.curRoleIndex);
		for (int i = 0; i < 6; i++) {
			confirm(584, 404, 400, 334);
		}
		assertEquals(5, Data.roleLevel[0]);
		assertEquals(4000, Data.gold);
	}

	/** Ready: props equipped and unequipped, bought (14, 15; 5 only once), a slot unlocked, the shield repaired and upgraded; portrait, Return, Start. */
	@Test
	public void readyPropsSlotsShieldThenBattle() {
		start(1000, 300);
		Data.curShieldHp = 20;
		acceptLevel();
		tap(140, 284);
		tap(140, 284);
		assertEquals(1, Data.equipPropState[0]);
		assertEquals(1, Data.propNum[1]);
		tap(58, 390);
		assertEquals(-1, Data.equipPropState[0]);
		tap(530, 399);
		assertEquals(1, Data.equipPropState[0]);
		tap(220, 284);
		confirm(410, 399, 500, 270);
		assertEquals(12, Data.propNum[2]);
		confirm(706, 210, 400, 270);
		assertEquals(6, Data.propNum1[0]);
		confirm(186, 390, 400, 324);
		assertEquals(-1, Data.equipPropState[2]);
		confirm(528, 150, 400, 324);
		assertEquals(600, Data.gold);
		assertEquals(60, Data.curShieldHp);
		confirm(408, 150, 400, 340);
		assertEquals(2, Data.propNum[7]);
		assertEquals(90, Data.curShieldHp);
		tap(460, 284);
		confirm(410, 399, 400, 342);
		confirm(410, 399, 400, 342);
		assertEquals(1, Data.propNum[5]);
		assertEquals(123, Data.jewel);
		Data.jewel = 0;
		tap(220, 284);
		confirm(410, 399, 300, 270);
		frames(5);
		tap(561, 128);
		assertEquals(12, Data.propNum[2]);
		tap(706, 129);
		waitFor(Character.class, 3);
		tap(63, 25);
		waitFor(Ready.class, 3);
		tap(63, 25);
		waitFor(ChooseLevel.class, 3);
		frames(5);
		acceptLevel();
		tap(712, 448);
		waitFor(MainGame.class, 3);
		assertEquals(0, Data.propNum[1]);
	}
}
