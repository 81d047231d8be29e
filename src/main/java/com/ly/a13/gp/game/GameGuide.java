package com.ly.a13.gp.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;

/**
 * The first-run guide. Four sections, each saved as done in guideState (Data.saveData and
 * readData keep it): 0 the plot, 1 the gun screen (steps 1 to 5), 2 the first mission and battle
 * (steps 6 to 14), 3 the boss guide (step 15). The screens ask which step is on, move curStep on
 * when its control is used and call paint for the step they show.
 */
public class GameGuide {

	private static GameGuide gameGuide;

	/** 0 not done, 1 done, per section. */
	public int[] guideState = new int[4];
	public int curStep;
	/** Step 11: 0 while the gun picker is still closed, 1 once it is open. */
	public int curStage;
	/** Frames a tip has been shown; GameUi sets 10000 when the last wave's warning ends. */
	public int count;

	private int blink;

	/** Frames a tip without a control stays up (steps 9, 10 and 12). */
	private static final int TIP_FRAMES = 60;

	/** Per step: the frame round the awaited control (x, y, w, h; w 0 for none) and the hint's top. */
	private static final int[][] POS = { { 0, 0, 0, 0, 150 }, { 616, 437, 90, 50, 360 },
			{ 181, 217, 110, 44, 130 }, { 335, 317, 130, 50, 380 }, { 181, 247, 110, 44, 130 },
			{ 13, 3, 100, 44, 70 }, { 0, 0, 0, 0, 120 }, { 325, 357, 150, 56, 422 },
			{ 637, 420, 150, 56, 360 }, { 0, 0, 0, 0, 120 }, { 493, 412, 70, 70, 330 },
			{ 493, 412, 70, 70, 200 }, { 570, 442, 130, 40, 360 }, { 0, 0, 0, 0, 120 },
			{ 100, 415, 80, 60, 340 }, { 190, 352, 160, 60, 422 } };

	private static final String[][] HINT = {
			{ "The city has fallen to the invaders.", "You are the last soldier standing.",
					"Arm yourself and fight back!", "", "Tap to continue" },
			{ "Tap GUNS to get a new weapon." }, { "Tap BUY to buy this gun." },
			{ "Tap to pay with gold." }, { "Tap EQUIP to take it into battle." },
			{ "Tap here to go back to the map." }, { "Tap the flashing marker on the map", "to pick your first mission." },
			{ "Tap ACCEPT to take the mission." }, { "Tap START to enter the battle." },
			{ "Touch the enemies to aim and shoot." }, { "Your gun is worn out! Change it." },
			{ "Tap here to change your gun." }, { "Killed enemies drop gold.", "Spend it on guns and props." },
			{}, { "Tap here to call in a carpet bombing!" }, { "Free revive! Tap here to fight on." } };

	public static GameGuide getGameGuide() {
		if (gameGuide == null) {
			gameGuide = new GameGuide();
		}
		return gameGuide;
	}

	public int getStep() {
		return curStep;
	}

	public void setStep(int step) {
		if (curStep != step) {
			curStep = step;
			count = 0;
		}
	}

	/** Marks a section done or not and saves at once. */
	public void setState(int section, int done) {
		guideState[section] = done;
		// The light gun lent for the first battle is the player's own again once that battle's guide is done.
		if (section == 2 && done == 1) {
			Data.isFirstLight = false;
		}
		Data.saveData();
	}

	/**
	 * On entering the gun screen the gun section goes on from what the saved guns show: buy gun 1,
	 * or equip it if it was bought before a restart, or return if it is equipped.
	 */
	public void loadPlot() {
		if (isSection(1)) {
			curStep = Data.curGunState[1] <= 0 ? 2 : Data.curGunState[1] == 1 ? 4 : 5;
		}
	}

	/** True while this section is the first not done. */
	private boolean isSection(int section) {
		return guideState[section] == 0 && (section == 0 || guideState[section - 1] == 1);
	}

	private boolean isStep(int section, int step) {
		return isSection(section) && curStep == step;
	}

	public boolean isGuidePlot() {
		return isSection(0);
	}

	public boolean isGuideGunEnterGun() {
		return isSection(1) && curStep <= 1;
	}

	public boolean isGuideGunBuyGun() {
		return isStep(1, 2);
	}

	public boolean isGuideGunDialogOk() {
		return isStep(1, 3);
	}

	public boolean isGuideGunEquipGun() {
		return isStep(1, 4);
	}

	public boolean isGuideGunReturn() {
		return isStep(1, 5);
	}

	/** The map part of section 2 is asked again whenever the section is left unfinished. */
	public boolean isGuidePlayEnterLevel() {
		return isSection(2) && curStep != 7 && curStep != 8;
	}

	public boolean isGuidePlayAccept() {
		return isStep(2, 7);
	}

	public boolean isGuidePlayEnterGame() {
		return isStep(2, 8);
	}

	public boolean isGuidePlayShoot() {
		return isStep(2, 9);
	}

	/** The worn-out gun tip; a gun worn out during the shoot tip cuts it short. */
	public boolean isGunBadTips() {
		return isStep(2, 9) || isStep(2, 10);
	}

	/** While the worn-out tip is up, a gun changed by the player leads to the picker step. */
	public boolean isGuideGunTips() {
		return isStep(2, 10);
	}

	public boolean isGuideChooseGun() {
		return isStep(2, 11);
	}

	public boolean isGuidePlayMoneyTips() {
		return isStep(2, 12);
	}

	/** Step 13 waits for the last wave's warning to end; then the props are unlocked. */
	public boolean isSkillEnter() {
		return isStep(2, 13) && count >= 10000;
	}

	public boolean isGuideSkill() {
		return isStep(2, 14);
	}

	/** The gun picker is locked during the shoot tip of the first battle. */
	public boolean isCanChooseGun() {
		return guideState[2] == 1 || curStep >= 10;
	}

	/** The props are locked in the first battle until the skill step. */
	public boolean isCanUseProp() {
		return guideState[2] == 1 || curStep >= 14;
	}

	/** The boss guide is played in small level 5 of big level 0 until it is won. */
	public boolean isLoadGuideBoss() {
		return guideState[3] == 0 && Data.curBigLevel == 0 && Data.curSmallLevel == 5;
	}

	public boolean isGuideBoss() {
		return isLoadGuideBoss() && curStage == 0;
	}

	/** Draws the current step: a blinking frame at the awaited control and the hint box. */
	public void paint(GraphicsGL g) {
		int[] p = POS[curStep];
		String[] hint = HINT[curStep];
		blink++;
		if (curStep == 0) {
			g.setColor(0xB0000000);
			g.fillRect(0, 0, 800, 480);
		} else if (curStep == 11 && curStage == 1) {
			p = new int[] { 493, 299, 70, 70, 200 };
			hint = new String[] { "Pick the gun you bought." };
		}
		if (p[2] > 0 && blink % 10 < 7) {
			g.setColor(0xFFFFE000);
			g.fillRect(p[0] - 3, p[1] - 3, p[2] + 6, 3);
			g.fillRect(p[0] - 3, p[1] + p[3], p[2] + 6, 3);
			g.fillRect(p[0] - 3, p[1], 3, p[3]);
			g.fillRect(p[0] + p[2], p[1], 3, p[3]);
		}
		g.setFontSize(Data.CHARW);
		int h = hint.length * (Data.CHARW + 4) + 12;
		g.setColor(0xC0000000);
		g.fillRect(180, p[4], 440, h);
		g.setColor(0xFFFFFFFF);
		GlTools.drawText(g, hint, 180, p[4] + 6, 440, h, 4112, 480);
		if (curStep == 9 || curStep == 10 || curStep == 12) {
			count++;
			if (count > TIP_FRAMES) {
				curStep++;
				count = 0;
			}
		}
	}
}
