/*
 * Drives the first-run guide with taps and frames, checking guide.curStep and guideState after
 * each action. One test starts from a fresh install and goes through the plot, buying and
 * equipping gun 1, the mission, Ready and the first battle. It then rebuilds the activity with the
 * in-memory flags cleared, to check that the saved state is read back. The other test plays the
 * guide boss, expecting a free revive and the fourth flag saved after the win.
 */
package com.ly.a13.gp;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.util.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import com.ly.a13.gp.game.*;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.screen.Ready;

/** The first-run guide (GameGuide) as a new player meets it; the fresh-install walk runs first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuideTest extends AppTest {
	/**
	 * The guide object is taken once, and both tests read its fields through it.
	 */
	private final GameGuide guide = GameGuide.getGameGuide();

	/**
	 * The tap runs three frames and six more follow, then the guide must be at step next; for
	 * example, tapping the plot at (400, 240) gives step 1.
	 */
	private void step(int x, int y, int next) {
		tap(x, y);
		frames(6);
		assertEquals(next, guide.curStep);
	}

	/**
	 * A move keeps the finger down at (385, 100) to fire. With skipWave, curFrames jumps to
	 * maxFrames so the wave's frame count is used up.
	 */
	private void fire(boolean skipWave) {
		GameControl control = GameLogic.getGameControl();
		if (skipWave) {
			control.curFrames = control.maxFrames;
		}
		touch(MotionEvent.ACTION_MOVE, 385, 100);
		frames(5);
	}

	/** From a fresh install: plot, buy and equip gun 1, mission, Ready, first battle; saved, not shown after a restart. */
	@Test
	public void firstRunGuideLeadsThroughOnceAndIsSaved() {
		openLevelMap();
		step(400, 240, 1);
		step(661, 462, 2);
		step(236, 239, 3);
		step(400, 342, 4);
		step(236, 269, 5);
		assertEquals(1, Data.CUR_ROLE_GUNS[1]);
		step(63, 25, 6);
		// The first two stages are done; the battle stage and the boss stage are still open.
		assertArrayEquals(new int[] { 1, 1, 0, 0 }, guide.guideState);
		step(160, 140, 7);
		step(400, 385, 8);
		step(712, 448, 9);
		List<Integer> seen = new ArrayList<>();
		// Runs up to 150 rounds of five frames, stopping once the battle stage is marked done.
		for (int i = 0; i < 150 && guide.guideState[2] == 0; i++) {
			int wave = GameLogic.getGameControl().getCurLevelCurWave();
			// The wave is skipped only at step 10 in wave 0 and at step 13 in wave 1.
			fire(guide.curStep == 10 && wave == 0 || guide.curStep == 13 && wave == 1);
			if (!seen.contains(guide.curStep)) {
				seen.add(guide.curStep);
			}
			if (guide.curStep == 11) {
				tap(528, 447);
				frames(6);
				assertEquals(1, guide.curStage);
				step(528, 334, 12);
				assertEquals(1, Data.curGunIndex);
			} else if (guide.curStep == 14) {
				tap(140, 445);
			}
		}
		// Steps 9 to 14 must each show, in this order and with no others.
		assertEquals(Arrays.asList(9, 10, 11, 12, 13, 14), seen);
		assertArrayEquals(new int[] { 1, 1, 1, 0 }, guide.guideState);
		assertFalse(Data.isFirstLight);
		assertEquals("1,1,1,0", MainActivity.getArchiveXML("Data", 0).getString("guideState", ""));

		// The in-memory flags are cleared, so only the saved archive can bring back 1,1,1,0.
		controller.pause().stop().destroy();
		Arrays.fill(guide.guideState, 0);
		Data.isFirstLight = true;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		openLevelMap();
		assertArrayEquals(new int[] { 1, 1, 1, 0 }, guide.guideState);
		assertFalse(guide.isGuidePlot() || guide.isGuidePlayEnterLevel() || Data.isFirstLight);
	}

	/** The guide boss (small level 5 of big level 0) beats the player, who revives for free; the won battle saves it done. */
	@Test
	public void guideBossRevivesFreeAndIsSavedDone() {
		finishGuide();
		guide.guideState[3] = 0;
		playLevel(5);
		assertTrue(GameLogic.getGameBoss().isBoss());
		// Nothing fires, so the boss wears the base down to a loss.
		for (int i = 0; i < 100 && MainGame.blockState == MainGame.STATE_GENERAL; i++) {
			frames(5);
		}
		assertEquals(MainGame.STATE_LOSE, MainGame.blockState);
		frames(10);
		int jewel = Data.jewel;
		tap(270, 382);
		GameRole role = GameLogic.getGameRole();
		assertEquals(MainGame.STATE_GENERAL, MainGame.blockState);
		// A revive in the guide boss level costs no jewels.
		assertEquals(jewel, Data.jewel);
		assertEquals(role.getMaxHp(), role.getCurHp());
		// The change is 100 minus the boss's max HP, so a few shots can finish it.
		GameLogic.getGameBoss().changeHp(100 - GameLogic.getGameBoss().getMaxHp());
		for (int i = 0; i < 100 && MainGame.blockState == MainGame.STATE_GENERAL; i++) {
			touch(MotionEvent.ACTION_MOVE, GameLogic.getGameBoss().getX(), GameLogic.getGameBoss().getY());
			frames(5);
		}
		assertEquals(MainGame.STATE_WIN, MainGame.blockState);
		assertEquals("1,1,1,1", MainActivity.getArchiveXML("Data", 0).getString("guideState", ""));
	}
}
