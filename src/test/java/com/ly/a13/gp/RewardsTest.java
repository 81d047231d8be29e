package com.ly.a13.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameLogic;
import com.ly.a13.gp.game.GameUi;
import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.screen.MainMenu;

/** Rewards and counts of a battle: the combo reward, the prop-use count and the honour dialog's gold. */
public class RewardsTest extends AppTest {
	private void openReady() {
		finishGuide();
		Data.curLevelIndex[0] = 0;
		Data.curLevelPosIndex[0] = 0;
		openLevelMap();
		acceptLevel();
	}

	/** A combo of 5 kills pays its reward once, whether it times out or is settled by a lost battle. */
	@Test
	public void comboRewardIsCreditedOnce() {
		openReady();
		tap(712, 448);
		waitFor(MainGame.class, 5);
		GameUi ui = GameLogic.getGameUi();
		int gold = Data.gold;
		for (int i = 0; i < 5; i++) {
			ui.setKillTime();
		}
		frames(80);
		assertEquals(gold + 6, Data.gold);
		for (int i = 0; i < 5; i++) {
			ui.setKillTime();
		}
		GameLogic.getGameRole().changeHp(-1000);
		frames(80);
		assertEquals(MainGame.STATE_LOSE, MainGame.blockState);
		assertEquals(gold + 12, Data.gold);
	}

	/** Prop 3 equipped in slot 0 counts toward usePropNum[3] when the battle starts. */
	@Test
	public void propUseCountsByPropIndex() {
		Data.propNum[3] = 2;
		Data.equipPropState = new int[] { -1, -1, -2, -2, -2 };
		Arrays.fill(Data.usePropNum, 0);
		openReady();
		tap(300, 284);
		tap(530, 399);
		assertEquals(3, Data.equipPropState[0]);
		tap(712, 448);
		waitFor(MainGame.class, 5);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0, 0 }, Data.usePropNum);
	}

	/** The honour level-up dialog shown on entering the map shows the gold it granted. */
	@Test
	public void honourDialogShowsGrantedGold() throws Exception {
		finishGuide();
		Data.honor = 700;
		Data.oldHonorLevel = 1;
		waitFor(MainMenu.class, 60);
		frames(60);
		int gold = Data.gold;
		tap(400, 357);
		waitFor(ChooseLevel.class, 5);
		frames(2);
		Object dialog = field(MainActivity.getScrMgr(), "dialog");
		assertEquals(16, field(dialog, "type"));
		assertEquals(Data.gold - gold, field(dialog, "rewardGold"));
	}
}
