package com.ly.a13.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import com.icg.framework.Image;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameControl;
import com.ly.a13.gp.game.GameLogic;
import com.ly.a13.gp.game.GameRole;
import com.ly.a13.gp.game.GameUi;
import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.Dialog;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.screen.Ready;
import com.ly.a13.gp.tools.DeviceConfig;

/** The battle of level 0 from Ready's Start: play, props, pause, win and lose. */
public class BattleTest extends AppTest {
	private GameRole battle() {
		finishGuide();
		playLevel(0);
		frames(2);
		return GameLogic.getGameRole();
	}

	private void frameUntil(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	private boolean shopOpen() {
		return ((ScreenManager) MainActivity.getScrMgr()).isShopOpen();
	}

	/** Won level: gun picker, fire kills all waves; medal, gold (doubled), jewel, honour level-up, gun opened, levels placed, saved; Continue. */
	@Test
	public void wonLevel() {
		Data.CUR_ROLE_GUNS[1] = 1;
		Data.curGunState[1] = 2;
		Data.equipPropState[0] = 2;
		Data.honor = 95;
		Data.medal_gold = Data.medal_silver = Data.medal_bronze = Data.killNum = 0;
		Data.isCanUpHonor = true;
		GameRole role = battle();
		tap(528, 447);
		frames(6);
		tap(528, 334);
		assertEquals(1, Data.curGunIndex);
		int gold = Data.gold, jewel = Data.jewel;
		touch(MotionEvent.ACTION_DOWN, 380, 150);
		frameUntil(() -> MainGame.blockState == MainGame.STATE_WIN);
		touch(MotionEvent.ACTION_UP, 380, 150);
		assertTrue(Data.killNum > 5 && Data.sumKillNum >= Data.killNum);
		assertEquals(role.getMaxHp(), role.getCurHp());
		assertEquals(1, Data.medal_gold);
		assertEquals(gold + 300 + 450, Data.gold);
		assertEquals(jewel + 1, Data.jewel);
		assertEquals(0, Data.curGunState[2]);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, Data.curLevelIndex);
		assertEquals(Data.gold, MainActivity.getArchiveXML("Data", 0).getInt("gold", -1));
		frames(40);
		assertEquals("honour level-up dialog", jewel + 6, Data.jewel);
		tap(561, 128);
		frames(30);
		tap(400, 382);
		waitFor(ChooseLevel.class, 5);
	}

	/** Lost level: revive with too few jewels opens the shop, with 10 refills HP; cancel goes to the map with a gun recommended, the result panels freed. */
	@Test
	public void lostLevel() throws Exception {
		Data.curShieldHp = 0;
		Data.jewel = 9;
		Data.honor = 0;
		Data.curGunState[1] = 0;
		GameRole role = battle();
		Object winBlock = field(screen(), "winBlock"), loseBlock = field(screen(), "loseBlock");
		frameUntil(() -> MainGame.blockState == MainGame.STATE_LOSE);
		frames(6);
		tap(270, 382);
		assertTrue(shopOpen());
		tap(648, 89);
		Data.jewel = 10;
		tap(270, 382);
		assertEquals(0, Data.jewel);
		assertEquals(MainGame.STATE_GENERAL, MainGame.blockState);
		assertEquals(role.getMaxHp(), role.getCurHp());
		frameUntil(() -> MainGame.blockState == MainGame.STATE_LOSE);
		frames(6);
		tap(530, 382);
		waitFor(ChooseLevel.class, 5);
		frames(6);
		assertEquals(1, Data.recommend);
		tap(561, 128);
		assertFalse("recommendation dialog closed", Data.isRecommend);
		assertEquals(null, field(winBlock, "bitmap"));
		assertEquals(null, field(loseBlock, "bitmap"));
	}

	/** Props: super weapon, carpet bombing kills, shield takes hits before HP, heal refills, none left opens Dialog 15. */
	@Test
	public void propsAndShield() {
		java.util.Arrays.fill(Data.propNum1, 1);
		Data.curShieldHp = 4;
		GameRole role = battle();
		tap(48, 445);
		assertTrue(GameLogic.getGameSkill().isSuperWeapon());
		frameUntil(() -> GameLogic.getListEnemy(1).size() > 0);
		int kills = Data.killNum;
		tap(140, 445);
		frames(40);
		assertTrue(Data.killNum > kills);
		frameUntil(() -> Data.curShieldHp < 4);
		assertEquals(role.getMaxHp(), role.getCurHp());
		frameUntil(() -> role.getCurHp() < role.getMaxHp());
		touch(MotionEvent.ACTION_DOWN, 380, 150);
		frameUntil(() -> GameLogic.getListEnemy(1).isEmpty());
		touch(MotionEvent.ACTION_UP, 380, 150);
		tap(232, 445);
		assertEquals(role.getMaxHp(), role.getCurHp());
		assertArrayEquals(new int[] { 0, 0, 0 }, Data.propNum1);
		tap(232, 445);
		assertTrue(GameLogic.getInstance().isPause());
		assertEquals(2, Dialog.curPointIndex1);
		frames(5);
		tap(532, 180);
		assertFalse(GameLogic.getInstance().isPause());
	}

	/** Pause: the menu, the shop and leaving the app stop play; continue, music off, play again, back to the map. */
	@Test
	public void pauseMenu() {
		DeviceConfig.AUDIO = true;
		battle();
		GameControl control = GameLogic.getGameControl();
		frames(60);
		tap(763, 37);
		int f = control.curFrames;
		frames(6);
		assertEquals(f, control.curFrames);
		tap(400, 148);
		assertEquals(MainGame.STATE_GENERAL, MainGame.blockState);
		tap(766, 448);
		f = control.curFrames;
		frames(6);
		assertTrue(shopOpen() && f == control.curFrames);
		tap(648, 89);
		assertFalse(shopOpen());
		controller.pause();
		assertEquals(MainGame.STATE_PAUSE, MainGame.blockState);
		controller.resume();
		frames(6);
		tap(400, 268);
		assertFalse(DeviceConfig.AUDIO);
		tap(400, 208);
		assertEquals(0, GameLogic.getListEnemy(1).size());
		assertTrue(control.curFrames < 5 && control.getCurLevelCurWave() == 0);
		tap(763, 37);
		frames(6);
		tap(400, 328);
		waitFor(ChooseLevel.class, 5);
	}

	/** A warning started after an earlier one has gone enters again from the right edge. */
	@Test
	public void secondWarningEntersFromTheRight() throws Exception {
		battle();
		GameUi ui = GameLogic.getGameUi();
		ui.setWarnStart();
		frames(61);
		assertFalse((Boolean) field(ui, "isDrawWarn"));
		ui.setWarnStart();
		frames(1);
		assertEquals(803 - 35, field(ui, "warnX"));
	}
}
