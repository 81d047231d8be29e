package com.ly.a13.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameLogic;
import com.ly.a13.gp.screen.ChooseGun;
import com.ly.a13.gp.screen.ChooseLevel;

/** Progress saved and read back when the app starts again. */
public class ProgressTest extends AppTest {
	/** Gold spent on a gun, the gun, and a level won with its medal, reward and new map slots survive a restart. */
	@Test
	public void purchaseAndWinSurviveRestart() {
		finishGuide();
		openLevelMap();
		Data.gold = 5000;
		tap(661, 462);
		waitFor(ChooseGun.class, 5);
		tap(236, 239);
		frames(5);
		tap(400, 342);
		tap(63, 25);
		waitFor(ChooseLevel.class, 3);
		frames(5);
		acceptLevel();
		startBattle();
		frames(5);
		GameLogic.getGameUi().setBattleWin();
		int gold = Data.gold, medals = Data.getMedalNum();
		int[] levels = Data.curLevelIndex.clone();
		controller.pause().stop().destroy();
		Data.gold = 0;
		Data.curGunState[1] = 0;
		Data.medal_gold = Data.medal_silver = Data.medal_bronze = 0;
		java.util.Arrays.fill(Data.curLevelIndex, -1);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		openLevelMap();
		assertEquals(gold, Data.gold);
		assertEquals(1, Data.curGunState[1]);
		assertEquals(1, medals);
		assertEquals(1, Data.getMedalNum());
		assertArrayEquals(levels, Data.curLevelIndex);
	}
}
