/*
 * Draws and updates the battle overlay: the gold counter, a five-slot gun wheel, three prop
 * buttons with stock counts, hp and shield bars, wave progress, a kill-combo counter with its gold
 * reward, a talk bubble, a warning banner, a win effect and a blood flash. logic() runs the wheel,
 * the combo timeout, the prop buttons, pause and shop for each update, while paintDown and paintUp
 * draw. Many draw methods also step their own animation counters, so each paint call moves them
 * one frame. Images and buttons must be loaded before any logic or paint call; initAll either
 * calls loadRes or passes the loading to the screen manager's dynamicRes.
 */
package com.ly.a13.gp.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Cartoon;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.screen.Dialog;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

public class GameUi extends StandardElement {
	/**
	 * One portrait per role, filled from Character0 to Character3 and indexed by Data.curRoleIndex
	 * in drawHp, so that index must stay in 0..3.
	 */
	private Image[] roleImg = new Image[4];
	/**
	 * Row of baseImg used by paintDown; loadRes builds a single row, so only 0 is a valid value.
	 */
	private int curBaseIndex = 0;
	private int[] curSkillTime = new int[3];
	/**
	 * Filled in initData as Data.SKILL_CD of the role's skill in each slot, times 20 / 1000; for
	 * example 3000 gives 60.
	 */
	private int[] maxSkillTime = new int[3];
	/**
	 * A slot whose flag is false ignores taps in logicSkill; initData and setAllSkillCanUse set
	 * every flag back to true.
	 */
	public boolean[] isCanUseSkill = new boolean[3];
	/**
	 * Three separate animations of the same skillEffect sheet, 13 frames each with a delay of 2,
	 * created in loadRes.
	 */
	private Cartoon[] skillEffectCt = new Cartoon[3];

	private Image changeGunDownImg;
	private Image changeGunUpImg;
	/**
	 * Number of moving ticks in each wheel animation; changeSpeed is derived from it, so the two
	 * must change together.
	 */
	private int maxMoveFrame = 5;
	private float[][] changeSpeed = new float[5][2];
	/**
	 * Current centre of each of the five wheel slots as ints; it starts at the wheel centre, moves
	 * during POP and ENTER, then snaps to changeGunPos or back to the centre.
	 */
	private int[][] changeGunBlockPos = new int[5][2];
	/**
	 * Centre of the wheel button, set to 528, 447 in loadRes. centreW and centreH are the size of
	 * changeGunDownImg and serve as hit-box sizes.
	 */
	public int centreX;
	public int centreY;
	public int centreW;
	public int centreH;

	private Button[] button_skill = new Button[3];

	/**
	 * Tick counter of the running wheel animation, reset to 0 by setChangeGunState for POP and
	 * ENTER.
	 */
	private int curMoveFrame;

	private Image uiImg;
	public static final int STATE_NO = 0;
	public static final int STATE_HIT = 1;
	/**
	 * Chooses the base image in paintDown; STATE_HIT also restarts the blood flash there once the
	 * previous fade has ended.
	 */
	public int baseState;

	private Image hpDownImg;
	private Image hpUpImg;
	private Image hpUpImg2;
	private Image waveDownImg;
	private Image waveUpImg;
	private Image wavePointImg;
	private Image waveTargetImg;

	public Image gold;
	public Image goldNum;
	public Image jewel;
	private Image newLightGun1;

	/**
	 * Indexed as [base index][STATE_NO or STATE_HIT], so both state constants must stay 0 and 1.
	 */
	private Image[][] baseImg;

	private Image num0Img;

	private Image cjwqEffect;

	private Image skillEffect;
	private Image skillLight;
	private Image cdRect;
	private Image lock;
	private Image skillSmallBlock;

	private Image pauseImg;

	private Image shopImg;
	private Image hpNumImg;

	private Image warnImg;

	public static boolean isPrint = false;

	public static final int STATE_CHANG_GUN_POP = 1; // 弹出
	public static final int STATE_CHANG_GUN_OPEN = 2; // 打开
	public static final int STATE_CHANGE_GUN_ENTER = 3; // 进入
	public static final int STATE_CHANGE_GUN_CLOSE = 0; // 收缩

	/**
	 * Driven by logicChangeGun through CLOSE, then POP, then OPEN, then ENTER, then CLOSE again.
	 */
	public int curChangeGunState;

	/**
	 * Anchor of the gold counter; endRewardX and endRewardY copy these values, so the combo reward
	 * star flies to this point.
	 */
	private int goldX = 612;
	private int goldY = 458;
	private int jewelX = 594;
	private int jewelY = 36;

	private Image talkBlock;
	private Image talkStr;
	/**
	 * -1 means no bubble; any other value selects one of the 10 equal-height rows of talkStr.
	 */
	private int curTalkIndex = -1;
	/**
	 * Talk indexes are row numbers in talkStr, so they must stay below 10.
	 */
	public static final int TALK_PL = 0;
	public static final int TALK_NLA = 1;
	public static final int TALK_ZJBXL = 2;
	public static final int TALK_TYZK = 3;
	public static final int TALK_SSS = 4;
	public static final int TALK_BJWG = 5;
	public static final int TALK_JJW = 6;

	public static final int TALK_YMD = 7;
	public static final int TALK_HBNS = 8;
	public static final int TALK_BYFQ = 9;

	/**
	 * Ten leftward steps, one per frame, that add up to 800, so the enter phase takes warnX from
	 * 803 to 3 and the exit phase goes on to -797.
	 */
	private int[] everySetWarnX = { 35, 45, 55, 65, 75, 85, 95, 105, 115, 125 };
	private int warnX = 803;
	private int warnY = 240;
	private final static int STATE_WARN_ENTER = 0;
	private final static int STATE_WARN_STOP = 1;
	private final static int STATE_WARN_OUT = 2;
	/**
	 * curWarnState picks the banner phase; curSetIndex is the step index while entering or leaving
	 * and a frame count while stopped.
	 */
	private int curWarnState;
	private int curSetIndex = 0;

	private Image successBlock;
	private Image battleWin;

	private Image oldLightGun1;

	private boolean isDrawWarn;

	/**
	 * While above 0, drawBlood lowers it by 9 per frame, so a flash from 255 lasts 29 frames (255
	 * - 9 * 29 = -6).
	 */
	private int bloodAlpha = 0;
	private Image bloodSmall;
	private Image bloodBig;

	/**
	 * Random offsets from Util.getRandom(5, 10), picked again each time a flash has faded, so the
	 * next flash sits a little differently.
	 */
	private int setBloodX;
	private int setBloodY;

	public GameUi() {

	}

	private int talkAlpha = 255;
	/**
	 * The bubble ends when curTalkTime goes above this, so after 31 painted frames when it starts
	 * from 0.
	 */
	private int maxTalkTime = 30;
	private int curTalkTime;

	/**
	 * Centres of the three prop buttons; loadRes places button_skill at the same points, and
	 * drawSkill indexes this by slot.
	 */
	private int[][] skillPos = { { 48, 475 }, { 140, 475 }, { 232, 475 } };
	/**
	 * Prop frame index for each icon slot, or -1 for an empty slot; it is rebuilt by initData.
	 */
	private int[] propState;

	/**
	 * Five icon positions; propState takes its length from Data.tmpEquipPropState, so that length
	 * must not exceed five.
	 */
	private int[][] propPos = { { 30, 100 }, { 75, 100 }, { 120, 100 }, { 165, 100 }, { 210, 100 } };

	/**
	 * The bubble's lifetime is counted in paint calls, so it lasts a set number of drawn frames,
	 * not a set time.
	 */
	private void drawTalk(GraphicsGL g) {
		if (curTalkIndex != -1) {
			int w = talkStr.getWidth();
			// talkStr holds 10 stacked text rows; for example a 400-pixel-tall image and index 2
			// take the strip from y 80 to 120.
			int h = talkStr.getHeight() / 10;

			int x = 300;
			int y = 318;
			g.drawImage(talkBlock, x, y, 4112);
			g.drawRegion(talkStr, 0, curTalkIndex * h, w, h, 4112, x, y + 67, false, -20, 100);

			curTalkTime++;
			if (curTalkTime > maxTalkTime) {
				curTalkTime = 0;
				curTalkIndex = -1;
			}
		}
	}

	/**
	 * curTalkTime is left alone, so a bubble that replaces one still showing inherits its elapsed
	 * frames.
	 */
	public void initTalk(int index) {
		curTalkIndex = index;
		talkAlpha = 255;
	}

	/**
	 * Draws the wave bar. The bar is split into maxWave equal segments, and the filled part and
	 * marker end at curX.
	 */
	private void drawWave(GraphicsGL g) {
		int setX = 230;
		// The left edge of the bar centred at x 630, the same point where waveDownImg is drawn.
		int x = 400 - waveUpImg.getWidth() / 2 + setX;
		int h = waveUpImg.getHeight();
		int w = waveUpImg.getWidth();
		int maxWave = GameLogic.getGameControl().getCurLevelMaxWave();
		int curWave = GameLogic.getGameControl().getCurLevelCurWave();

		// the marker moves from the previous wave's end towards the current wave's end
		int tarX = x + w * (curWave + 1) / maxWave;
		int maxTime = GameLogic.getGameControl().getCurWaveMaxFrames();
		int curTime = GameLogic.getGameControl().getCurWaveCurFrames();
		// Worked example: w 200, maxWave 4, curWave 1 give tarX = x + 100; with maxTime 100 and
		// curTime 25, curX = x + 100 - 50 * 75 / 100 = x + 63. maxWave and maxTime must both be
		// non-zero.
		int curX = tarX - w / maxWave * (maxTime - curTime) / maxTime;
		g.drawImage(waveDownImg, 630, 44, 65552);
		// The fill width is curX - x pixels taken from the left of waveUpImg.
		g.drawRegion(waveUpImg, 0, 0, curX - x, h, 0, x - 1, 44, 65537);
		g.drawImage(wavePointImg, curX, 44, 65552);
		g.drawImage(waveTargetImg, tarX, 54, 1048592);
	}

	/**
	 * Draws one button and count per Data.propNum1 entry, so that array must be no longer than
	 * skillPos.
	 */
	private void drawSkill(GraphicsGL g) {
		Data.getCurRoleSkillIndex();
		int w = skillLight.getHeight();
		MainActivity.getScrMgr().getAppTimer();
		for (int i = 0; i < Data.propNum1.length; i++) {
			g.drawRegion(skillLight, i * w, 0, w, skillLight.getHeight(), 0, skillPos[i][0], skillPos[i][1],
					1048592);
			// Pixel width of the count's digits when propNum is cut into 11 equal cells; for
			// example count 12 on a 110-wide strip gives 2 * 110 / 11 = 20, and the first drawNum
			// is shifted left by that width.
			int setW = String.valueOf(Data.propNum1[i]).length() * propNum.getWidth() / 11;
			GameTools.drawNum(g, propNum, true, 11, 11, skillPos[i][0] + 25 - setW, skillPos[i][1] - 1,
					1048832);
			GameTools.drawNum(g, propNum, false, Data.propNum1[i], 11, skillPos[i][0] + 25, skillPos[i][1] - 1,
					1048832);
		}
		GameGuide guide = GameGuide.getGameGuide();
		// While the guide forbids props, each of the three buttons is covered with cdRect and a
		// lock.
		if (!guide.isCanUseProp()) {
			for (int i = 0; i < 3; i++) {
				g.drawImage(cdRect, skillPos[i][0], skillPos[i][1] - 26, 65552);
				g.drawImage(lock, skillPos[i][0], skillPos[i][1] - 26, 65552);
			}
		}

		// In the guide's skill step this paint call adds effect 3 above each button and advances
		// guide.curStep itself.
		if (guide.isSkillEnter()) {
			GameLogic.getGameGround().addEffect(3, skillPos[0][0],
					skillPos[0][1] - skillLight.getHeight() / 2);
			GameLogic.getGameGround().addEffect(3, skillPos[1][0],
					skillPos[1][1] - skillLight.getHeight() / 2);
			GameLogic.getGameGround().addEffect(3, skillPos[2][0],
					skillPos[2][1] - skillLight.getHeight() / 2);
			guide.curStep++;
		}
	}

	private Image prop;
	private Image propNum;

	/**
	 * The prop sheet holds 8 equal columns and propState picks one; state 3 on a 320-wide sheet
	 * reads from x 120.
	 */
	private void drawPropIcon(GraphicsGL g) {
		int w = prop.getWidth() / 8;
		int h = prop.getHeight();
		for (int i = 0; i < propState.length; i++) {
			if (propState[i] >= 0) {
				g.drawRegion(prop, w * propState[i], 0, w, h, 65552, propPos[i][0],
						propPos[i][1], false, 0, 60);
			}
		}
	}

	private void drawHp(GraphicsGL g) {
		GameRole role = GameLogic.getGameRole();
		int x = 5;
		int y = 0;
		g.drawImage(hpDownImg, x, y, 4097);
		// The bars are cut by ratio, with the product taken before the division; hp 30 of 120 on a
		// 200-wide bar shows 50 pixels. Both maximums must be non-zero.
		g.drawRegion(hpUpImg, 0, 0, hpUpImg.getWidth() * role.getCurHp() / role.getMaxHp(), hpUpImg.getHeight(), 0,
				105, 33, 4097);
		g.drawRegion(hpUpImg2, 0, 0, hpUpImg2.getWidth() * Data.curShieldHp / Data.getMaxShieldHp(),
				hpUpImg2.getHeight(), 0, 105, 53, 4097);
		g.drawImage(roleImg[Data.curRoleIndex], 47, 75, 1048592);
	}

	/**
	 * Open positions of the five slots around the centre at 528, 447; changeSpeed is derived from
	 * the gaps.
	 */
	private int[][] changeGunPos = { { 487, 390 }, { 528, 334 }, { 599, 331 }, { 643, 388 }, { 599, 443 } };

	/**
	 * Draws each slot, then the centre, with the gun image chosen by gun id and Data flags.
	 */
	private void drawChangeGun(GraphicsGL g) {
		GameRole role = GameLogic.getGameRole();
		for (int i = 0; i < changeGunBlockPos.length; i++) {
			g.drawImage(changeGunDownImg, changeGunBlockPos[i][0], changeGunBlockPos[i][1],
					65552);
			// changeGunUpImg holds one column per Data.curGunState entry, and the gun id is the
			// column.
			int w = changeGunUpImg.getWidth() / Data.curGunState.length;
			int h = changeGunUpImg.getHeight();
			// Gun id 0 has its own image choice. With isFirstLight set, isMidLight picks the strip
			// column, otherwise newLightGun1 is drawn. Without it, curStateFreeGun 0 draws
			// oldLightGun1, 1 draws the strip column, and any other value draws newLightGun1.
			if (role.getGunId(i) == 0) {
				if (Data.isFirstLight) {
					if (Data.isMidLight) {
						g.drawRegion(changeGunUpImg, role.getGunId(i) * w, 0, w, h, 0, changeGunBlockPos[i][0],
								changeGunBlockPos[i][1], 65552);
					} else {
						g.drawImage(newLightGun1, changeGunBlockPos[i][0], changeGunBlockPos[i][1],
								65552);
					}
				} else {
					if (Data.curStateFreeGun == 0) {
						g.drawImage(oldLightGun1, changeGunBlockPos[i][0], changeGunBlockPos[i][1],
								65552);
					} else if (Data.curStateFreeGun == 1) {
						g.drawRegion(changeGunUpImg, role.getGunId(i) * w, 0, w, h, 0, changeGunBlockPos[i][0],
								changeGunBlockPos[i][1], 65552);
					} else {
						g.drawImage(newLightGun1, changeGunBlockPos[i][0], changeGunBlockPos[i][1],
								65552);
					}
				}
			} else {
				g.drawRegion(changeGunUpImg, role.getGunId(i) * w, 0, w, h, 0, changeGunBlockPos[i][0],
						changeGunBlockPos[i][1], 65552);
			}
		}
		g.drawImage(changeGunDownImg, centreX, centreY, 65552);
		int w = changeGunUpImg.getWidth() / Data.curGunState.length;
		int h = changeGunUpImg.getHeight();
		// While the super weapon is active the centre shows the role's old gun: column oldGunId
		// when that is non-zero, or the same id-0 choice as the slots.
		if (GameLogic.getGameSkill().isSuperWeapon()) {
			if (role.getOldGunId() == 0) {
				if (Data.isFirstLight) {
					if (Data.isMidLight) {
						System.out.println("000");
						g.drawRegion(changeGunUpImg, role.getGunId(Data.curGunIndex) * w, 0, w, h, 0, centreX, centreY,
								65552);
					} else {
						System.out.println("111");
						g.drawImage(newLightGun1, centreX, centreY, 65552);
					}
				} else {
					if (Data.curStateFreeGun == 0) {
						System.out.println("222");
						g.drawImage(oldLightGun1, centreX, centreY, 65552);
					} else if (Data.curStateFreeGun == 1) {
						System.out.println("333");
						g.drawRegion(changeGunUpImg, role.getGunId(Data.curGunIndex) * w, 0, w, h, 0, centreX, centreY,
								65552);
					} else {
						System.out.println("444");
						g.drawImage(newLightGun1, centreX, centreY, 65552);
					}
				}
			} else {
				g.drawRegion(changeGunUpImg, role.oldGunId * w, 0, w, h, 0, centreX, centreY,
						65552);
				System.out.println("555 role.getGunId = " + role.getGunId(Data.curGunIndex) + " Data.curGunIndex = "
						+ Data.curGunIndex);
			}
		} else {
			if (role.getGunId(Data.curGunIndex) == 0) {
				if (Data.isFirstLight) {
					if (Data.isMidLight) {
						g.drawRegion(changeGunUpImg, role.getGunId(Data.curGunIndex) * w, 0, w, h, 0, centreX, centreY,
								65552);
					} else {
						g.drawImage(newLightGun1, centreX, centreY, 65552);
					}
				} else {
					if (Data.curStateFreeGun == 0) {
						g.drawImage(oldLightGun1, centreX, centreY, 65552);
					} else if (Data.curStateFreeGun == 1) {
						g.drawRegion(changeGunUpImg, role.getGunId(Data.curGunIndex) * w, 0, w, h, 0, centreX, centreY,
								65552);
					} else {
						g.drawImage(newLightGun1, centreX, centreY, 65552);
					}
				}
			} else {
				g.drawRegion(changeGunUpImg, role.getGunId(Data.curGunIndex) * w, 0, w, h, 0, centreX, centreY,
						65552);
			}
		}

		switch (curChangeGunState) {
		case STATE_CHANGE_GUN_CLOSE:

			break;

		case STATE_CHANG_GUN_POP:

			break;

		case STATE_CHANG_GUN_OPEN:

			break;

		case STATE_CHANGE_GUN_ENTER:

			break;

		default:
			break;
		}
	}

	/**
	 * Runs once per logic tick and reads the touch point from Util.rx and Util.ry.
	 */
	private void logicChangeGun() {
		GameGuide guide = GameGuide.getGameGuide();
		switch (curChangeGunState) {
		case STATE_CHANGE_GUN_CLOSE:
			// A closed wheel ignores taps while the super weapon is active or the guide forbids
			// choosing a gun.
			if (GameLogic.getGameSkill().isSuperWeapon()) {
				return;
			}
			if (!guide.isCanChooseGun()) { return; }

			// The centre hit box is a square of side centreW around the centre point.
			if (Util.isPointCollision(Util.rx, Util.ry, centreX - centreW / 2, centreY - centreW / 2, centreW,
					centreW)) {
				Util.resetKey();
				setChangeGunState(STATE_CHANG_GUN_POP);
				// Moves the gun-choice guide from stage 0 to stage 1 when the wheel opens.
				if (guide.isGuideChooseGun() && guide.curStage == 0) {
					guide.curStage = 1;
				}
			}
			break;

		case STATE_CHANG_GUN_POP:
			// After the reset to 0, ticks 1 to 5 move each slot one step and tick 6 snaps it. The
			// snap is needed because int += float drops the fraction: slot 0 goes 528 + -8.2 =
			// 519.8, stored as 519.
			curMoveFrame++;
			if (curMoveFrame > maxMoveFrame) {
				setChangeGunState(STATE_CHANG_GUN_OPEN);
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] = changeGunPos[i][0];
					changeGunBlockPos[i][1] = changeGunPos[i][1];
				}
			} else {
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] += changeSpeed[i][0];
					changeGunBlockPos[i][1] += changeSpeed[i][1];
				}
			}
			break;

		case STATE_CHANG_GUN_OPEN:
			// Tapping the centre while the wheel is open closes it without switching guns.
			if (Util.isPointCollision(Util.rx, Util.ry, centreX - centreW / 2, centreY - centreW / 2, centreW, centreW)) {
				Util.resetKey();
				setChangeGunState(STATE_CHANGE_GUN_ENTER);
				break;
			}

			// Tapping slot i closes the wheel and switches to that gun unless its id is -1. For
			// any slot after the first, the gun-tips guide jumps to step 11.
			for (int i = 0; i < changeGunBlockPos.length; i++) {
				if (Util.isPointCollision(Util.rx, Util.ry, changeGunBlockPos[i][0] - centreW / 2,
						changeGunBlockPos[i][1] - centreW / 2, centreW, centreW)) {
					Util.resetKey();
					setChangeGunState(STATE_CHANGE_GUN_ENTER);
					GameRole role = GameLogic.getGameRole();
					if (role.getGunId(i) != -1) {
						role.changeGun(i);
						if (i != 0 && guide.isGuideGunTips()) {
							guide.setStep(11);
						}
					}
					break;
				}
			}
			break;

		case STATE_CHANGE_GUN_ENTER:
			// Mirrors POP: five steps back, then every slot snaps to the centre on tick 6.
			curMoveFrame++;
			if (curMoveFrame > maxMoveFrame) {
				setChangeGunState(STATE_CHANGE_GUN_CLOSE);
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] = centreX;
					changeGunBlockPos[i][1] = centreY;
				}
			} else {
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] -= changeSpeed[i][0];
					changeGunBlockPos[i][1] -= changeSpeed[i][1];
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only the two animated states restart curMoveFrame; setting OPEN or CLOSE directly leaves
	 * slot positions where they are.
	 */
	public void setChangeGunState(int state) {
		curChangeGunState = state;

		switch (curChangeGunState) {
		case STATE_CHANG_GUN_POP:
			curMoveFrame = 0;
			break;

		case STATE_CHANGE_GUN_ENTER:
			curMoveFrame = 0;
			break;

		default:
			break;
		}
	}

	/**
	 * Every baseState takes the same branch: wheel, combo timeout, props, pause, then shop.
	 */
	public void logic() {
		switch (baseState) {
		default:
			logicChangeGun();
			logicCarom();
			logicSkill();
			logicPause();

			// A shop tap logs an event and opens the shop through the screen manager.
			button_shop.tick();
			if (button_shop.isAction) {
				System.out.println("enemyNum = " + GameLogic.getListEnemy(1).size());
				MainActivity.onEvent("Shop", "Battle");
				MainActivity.getScrMgr().openShop();
				Util.resetKey();
			}
			break;
		}
	}

	private Button button_pause;
	private Button button_shop;

	/**
	 * A pause tap switches MainGame to STATE_PAUSE.
	 */
	public void logicPause() {
		button_pause.tick();
		if (button_pause.isAction) {
			System.out.println("pause");
			MainGame.getInstance().setState(MainGame.STATE_PAUSE);
		}
	}

	public void setBaseState(int state) {
		baseState = state;
		switch (baseState) {
		case STATE_HIT:

			break;

		default:
			break;
		}
	}

	@Override
	public void initAll() {
		// Resources go through the screen manager when GL is supported, otherwise they are loaded
		// at once.
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		} else {
			loadRes();
		}
	}

	@Override
	public void destroyAll() {
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		} else {
			releaseRes();
		}
	}

	@Override
	public void resetAll() {
		// Resets only battle data; images and buttons are kept.
		initData();
	}

	/**
	 * Resets prop availability, cooldown lengths, the warning banner and the combo reward, then
	 * rebuilds the prop icons.
	 */
	private void initData() {
		for (int i = 0; i < isCanUseSkill.length; i++) {
			isCanUseSkill[i] = true;
		}
		for (int i = 0; i < maxSkillTime.length; i++) {
			int skillIndex = Data.getCurRoleSkillIndex()[i];
			maxSkillTime[i] = Data.SKILL_CD[skillIndex] * 20 / 1000;
		}
		curSetIndex = 0;
		curWarnState = STATE_WARN_ENTER;
		isDrawWarn = false;
		warnX = 803;
		isCaromReward = false;

		// Allocated once with the length of Data.tmpEquipPropState at that time; later resets
		// reuse the array.
		if (propState == null) {
			propState = new int[Data.tmpEquipPropState.length];
		}

		for (int i = 0; i < propState.length; i++) {
			propState[i] = -1;
		}
		// pack the equipped props into the first free icon slots
		for (int i = 0; i < Data.tmpEquipPropState.length; i++) {
			// Example: tmpEquipPropState {-1, 4, -1, 2, -1} gives propState {4, 2, -1, -1, -1}.
			if (Data.tmpEquipPropState[i] >= 0) {
				for (int j = 0; j < propState.length; j++) {
					if (propState[j] == -1) {
						propState[j] = Data.tmpEquipPropState[i];
						break;
					}
				}
			}
		}
	}

	/**
	 * Creates every image, animation and button, lays out the wheel, and ends with initData, so a
	 * full load leaves the battle state reset.
	 */
	@Override
	public void loadRes() {
		rewardStar = GlTools.createImage("MainGame/Ui/RewardStar.png");
		rewardStarCt = new Cartoon(rewardStar, 6);
		rewardLight = GlTools.createImage("MainGame/Ui/RewardLight.png");
		propNum = GlTools.createImage("Ready/PropNum.png");
		prop = GlTools.createImage("Ready/Prop0.png");
		bloodSmall = GlTools.createImage("MainGame/Ui/BloodSmall.png");
		bloodBig = GlTools.createImage("MainGame/Ui/BloodBig.png");

		for (int i = 0; i < roleImg.length; i++) {
			roleImg[i] = GlTools.createImage("MainGame/Ui/Character" + String.valueOf(i) + ".png");
		}

		cjwqEffect = GlTools.createImage("MainGame/Ui/CjwqEffect.png");
		successBlock = GlTools.createImage("ChooseGun/SuccessBlock.png");
		battleWin = GlTools.createImage("MainGame/Ui/BattleWin.png");
		talkBlock = GlTools.createImage("MainGame/Ui/TalkBlock.png");
		talkStr = GlTools.createImage("MainGame/Ui/TalkStr.png");
		shopImg = GlTools.createImage("MainGame/Ui/Shop.png");

		goldNum = GlTools.createImage("ChooseGun/GoldNum2.png");
		jewel = GlTools.createImage("ChooseGun/Jewel.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
		caromImg = GlTools.createImage("MainGame/Ui/Carom.png");
		caromImg1 = GlTools.createImage("MainGame/Ui/Carom1.png");
		rewardImg = GlTools.createImage("MainGame/Ui/CaromReward.png");

		hpNumImg = GlTools.createImage("MainGame/Ui/Num3.png");

		warnImg = GlTools.createImage("MainGame/Ui/Warn.png");
		cdRect = GlTools.createImage("ChooseGun/CdRect.png");
		lock = GlTools.createImage("Ready/PropLock.png");
		skillEffect = GlTools.createImage("ChooseGun/SkillEffect.png");
		skillEffectCt[0] = new Cartoon(skillEffect, 13);
		skillEffectCt[1] = new Cartoon(skillEffect, 13);
		skillEffectCt[2] = new Cartoon(skillEffect, 13);
		skillEffectCt[0].setDelay(2);
		skillEffectCt[1].setDelay(2);
		skillEffectCt[2].setDelay(2);

		skillLight = GlTools.createImage("Ready/Prop1.png");
		skillSmallBlock = GlTools.createImage("ChooseGun/SkillSmallBlock.png");
		for (int i = 0; i < button_skill.length; i++) {
			button_skill[i] = new Button(skillSmallBlock, skillPos[i][0], skillPos[i][1], 1048592);
		}

		// Only one base row is built, holding the No and Hit images.
		baseImg = new Image[1][2];
		for (int i = 0; i < baseImg.length; i++) {
			baseImg[i][STATE_NO] = GlTools.createImage("MainGame/Ui/Base" + String.valueOf(i) + "No.png");
			baseImg[i][STATE_HIT] = GlTools.createImage("MainGame/Ui/Base" + String.valueOf(i) + "Hit.png");
		}

		uiImg = GlTools.createImage("MainGame/Ui/Ui.png");
		changeGunDownImg = GlTools.createImage("MainGame/Ui/ChangeGunDown.png");
		centreW = changeGunDownImg.getWidth();
		centreH = changeGunDownImg.getHeight();
		changeGunUpImg = GlTools.createImage("ChooseGun/UnLockSmallGun.png");
		hpDownImg = GlTools.createImage("MainGame/Ui/HpDown.png");
		hpUpImg = GlTools.createImage("MainGame/Ui/HpUp.png");
		hpUpImg2 = GlTools.createImage("MainGame/Ui/HpUp2.png");
		waveDownImg = GlTools.createImage("MainGame/Ui/WaveDown.png");
		waveUpImg = GlTools.createImage("MainGame/Ui/WaveUp.png");
		wavePointImg = GlTools.createImage("MainGame/Ui/WavePoint.png");
		waveTargetImg = GlTools.createImage("MainGame/Ui/WaveTarget.png");

		num0Img = GlTools.createImage("MainGame/Ui/Num0.png");

		pauseImg = GlTools.createImage("MainGame/Ui/Pause.png");
		oldLightGun1 = GlTools.createImage("ChooseGun/OldLightGun1.png");
		newLightGun1 = GlTools.createImage("ChooseGun/NewLightGun1.png");

		button_pause = new Button(pauseImg, 788, 12, 4352);
		button_shop = new Button(shopImg, 766, 448, 65552);
		setBaseIndex(0);

		int firstAngle = 140;
		int everyAddAngle = 27;
		int toX = 528;
		int toY = 447;
		centreX = toX;
		centreY = toY;
		int[] everyAngle = new int[5];
		for (int i = 0; i < everyAngle.length; i++) {
			everyAngle[i] = firstAngle - i * everyAddAngle;
		}

		// per-frame step for each gun slot to move between the centre and its open position
		for (int i = 0; i < changeSpeed.length; i++) {
			// Slot 0 steps (487 - 528) / 5 = -8.2 and (390 - 447) / 5 = -11.4 per tick.
			changeSpeed[i][0] = (float) (changeGunPos[i][0] - toX) / maxMoveFrame;
			changeSpeed[i][1] = (float) (changeGunPos[i][1] - toY) / maxMoveFrame;
		}
		// The wheel starts collapsed on its centre, which matches STATE_CHANGE_GUN_CLOSE.
		for (int i = 0; i < changeGunBlockPos.length; i++) {
			changeGunBlockPos[i][0] = toX;
			changeGunBlockPos[i][1] = toY;
		}

		initData();
	}

	/**
	 * Destroys each loaded image and animation and nulls its field; the roleImg, baseImg and
	 * skillEffectCt arrays are nulled as well.
	 */
	@Override
	public void releaseRes() {
		rewardStar.destroy();
		rewardStar = null;
		rewardStarCt.destroy();
		rewardStarCt = null;
		rewardLight.destroy();
		rewardLight = null;
		propNum.destroy();
		propNum = null;
		prop.destroy();
		prop = null;
		bloodSmall.destroy();
		bloodSmall = null;
		bloodBig.destroy();
		bloodBig = null;

		for (int i = 0; i < roleImg.length; i++) {
			roleImg[i].destroy();
			roleImg[i] = null;
		}
		roleImg = null;

		cjwqEffect.destroy();
		cjwqEffect = null;

		successBlock.destroy();
		successBlock = null;
		battleWin.destroy();
		battleWin = null;

		rewardImg.destroy();
		rewardImg = null;
		caromImg1.destroy();
		caromImg1 = null;
		caromImg.destroy();
		caromImg = null;
		num0Img.destroy();
		num0Img = null;
		uiImg.destroy();
		uiImg = null;
		changeGunDownImg.destroy();
		changeGunDownImg = null;
		changeGunUpImg.destroy();
		changeGunUpImg = null;
		hpDownImg.destroy();
		hpDownImg = null;
		hpUpImg.destroy();
		hpUpImg = null;
		hpUpImg2.destroy();
		hpUpImg2 = null;
		waveDownImg.destroy();
		waveDownImg = null;
		waveUpImg.destroy();
		waveUpImg = null;
		wavePointImg.destroy();
		wavePointImg = null;
		waveTargetImg.destroy();
		waveTargetImg = null;
		for (int i = 0; i < baseImg.length; i++) {
			for (int j = 0; j < baseImg[i].length; j++) {
				baseImg[i][j].destroy();
				baseImg[i][j] = null;
			}
			baseImg[i] = null;
		}
		baseImg = null;

		pauseImg.destroy();
		pauseImg = null;

		skillLight.destroy();
		skillLight = null;
		skillSmallBlock.destroy();
		skillSmallBlock = null;
		cdRect.destroy();
		cdRect = null;
		lock.destroy();
		lock = null;

		goldNum.destroy();
		goldNum = null;
		jewel.destroy();
		jewel = null;
		gold.destroy();
		gold = null;
		shopImg.destroy();
		shopImg = null;

		hpNumImg.destroy();
		hpNumImg = null;

		talkBlock.destroy();
		talkBlock = null;
		talkStr.destroy();
		talkStr = null;

		warnImg.destroy();
		warnImg = null;

		oldLightGun1.destroy();
		oldLightGun1 = null;

		newLightGun1.destroy();
		newLightGun1 = null;

		skillEffect.destroy();
		skillEffect = null;
		for (int i = 0; i < skillEffectCt.length; i++) {
			skillEffectCt[i].destroy();
			skillEffectCt[i] = null;
		}
		skillEffectCt = null;
	}

	public void setBaseIndex(int baseIndex) {
		curBaseIndex = baseIndex;
	}

	/**
	 * Handles the three prop buttons once per tick. A tap with stock uses the prop, and a tap with
	 * no stock opens the buy dialog.
	 */
	public void logicSkill() {
		GameGuide guide = GameGuide.getGameGuide();
		if (!guide.isCanUseProp()) { return; }

		Data.getCurRoleSkillIndex();
		for (int i = 0; i < button_skill.length; i++) {
			button_skill[i].tick();
			// Data.propNum1 is the shared stock of each prop, and a use takes one from it.
			if (button_skill[i].isAction && isCanUseSkill[i] && Data.propNum1[i] > 0) {
				GameRole role = GameLogic.getGameRole();
				// the heal prop is not consumed while hp is already full
				if (i != 2 || role.getCurHp() != role.getMaxHp()) {
					isCanUseSkill[i] = false;
					Data.propNum1[i]--;
				}

				// Slots 0 and 1 start skills through GameSkill.skillStart with first arguments 1
				// and 0; slot 2 heals.
				switch (i) {
				case 0:
					MainActivity.onEvent("UseProp", "ChaoJiWuQi");
					GameLogic.getGameSkill().skillStart(1, 9);
					break;

				case 1:
					MainActivity.onEvent("UseProp", "KuangHongLuanZha");
					GameLogic.getGameSkill().skillStart(0, 9);
					break;

				case 2:
					// The heal runs only below full hp and gives its availability straight back,
					// so it has no lockout. A tap at full hp uses nothing.
					if (role.getCurHp() != role.getMaxHp()) {
						MainActivity.onEvent("UseProp", "JiaXue");
						AudioTools.playSound("Sound/AddHp.mp3", 0);
						GameLogic.getGameGround().addEffect(9, role.getX(), role.getY() - 30);
						role.setMaxHp();
						isCanUseSkill[i] = true;
					}
					break;

				default:
					break;
				}
			} else if (button_skill[i].isAction && isCanUseSkill[i] && Data.propNum1[i] <= 0) {
				GameLogic.getInstance().setPause(true);
				Dialog.curPointIndex1 = i;
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_PROP_1));
				System.out.println("道具不足");
			}
		}
	}

	private int rewardNum;

	private int caromX;
	private int caromY;

	/**
	 * Kills in the running combo; oldCaromNum keeps the count of the combo just settled.
	 */
	private int curCaromNum;
	private int oldCaromNum;
	/**
	 * App-timer value of the last kill; the combo ends maxCaromTime timer units after it.
	 */
	private long killTime;
	private int maxCaromTime = 1500;
	private int oldPointX;
	private int oldPointY;
	private int oldReleaseX;
	private int oldReleaseY;

	private Image caromImg;
	private Image caromImg1;
	/**
	 * Percent scale of the combo counter: setKillTime sets 140, and logicCarom lowers it by 10 per
	 * tick to a floor of 100.
	 */
	private int caromScale;

	private boolean isCaromReward;
	/**
	 * ENTER flies the star to the gold counter, LIGHT flashes there and credits the gold, and
	 * REWARD floats the amount up while it fades.
	 */
	private int rewardState;
	private static final int STATE_LIGHT = 1;
	private static final int STATE_REWARD = 2;
	private static final int STATE_ENTER = 0;
	private int firstRewardX = 120;
	private int firstRewardY = 200;
	private int curRewardX = firstRewardX;
	private int curRewardY = firstRewardY;
	private int endRewardX = goldX;
	private int endRewardY = goldY;
	private Image rewardImg;
	private int caromAlpha;
	private Image rewardLight;
	private Image rewardStar;
	private Cartoon rewardStarCt;

	/**
	 * The timeout check is skipped while a reward animation runs, so kills made then keep adding
	 * to the next combo.
	 */
	public void logicCarom() {
		long now = MainActivity.getScrMgr().getAppTimer();
		caromScale -= 10;
		if (caromScale <= 100) {
			caromScale = 100;
		}
		// the combo ends when no kill happened within maxCaromTime
		if (!isCaromReward && now - killTime >= maxCaromTime) {
			killTime = now;
			// Integer reward formula n + (n / 10 + 1)^2 * 3 / 2: 5 kills give 6, 12 give 18, and
			// 25 give 25 + 27 / 2 = 38.
			rewardNum = curCaromNum * 1 + (curCaromNum / 10 + 1) * (curCaromNum / 10 + 1) * 3 / 2;
			oldCaromNum = curCaromNum;
			curCaromNum = 0;
			// Combos under 5 kills earn no animation and no gold, though rewardNum is still
			// overwritten.
			if (oldCaromNum >= 5) {
				isCaromReward = true;

				curRewardX = firstRewardX;
				curRewardY = firstRewardY;
				rewardState = STATE_ENTER;
				caromAlpha = 255;
			}
		}
	}

	/**
	 * Settles the combo at once with the same formula, without the time check, and restarts the
	 * reward animation even if one is running.
	 */
	public void checkCaromReward() {
		rewardNum = curCaromNum * 1 + (curCaromNum / 10 + 1) * (curCaromNum / 10 + 1) * 3 / 2;
		oldCaromNum = curCaromNum;
		curCaromNum = 0;
		if (oldCaromNum >= 5) {
			isCaromReward = true;

			curRewardX = firstRewardX;
			curRewardY = firstRewardY;
			rewardState = STATE_ENTER;
			caromAlpha = 255;
		}
	}

	public void drawCarom(GraphicsGL g) {
		if (isCaromReward) {
			switch (rewardState) {
			// From 120, 200 to 612, 458 at 40 and 20 per frame, both axes clamp on frame 13 (120 +
			// 13 * 40 = 640 and 200 + 13 * 20 = 460).
			case STATE_ENTER:
				curRewardX += 40;
				curRewardY += 20;
				if (curRewardX >= endRewardX) {
					curRewardX = endRewardX;
				}
				if (curRewardY >= endRewardY) {
					curRewardY = endRewardY;
				}

				if (curRewardX == endRewardX && curRewardY == endRewardY) {
					rewardState = STATE_LIGHT;
					caromAlpha = 255;
				}

				rewardStarCt.setPos(curRewardX, curRewardY);
				rewardStarCt.draw(g);
				rewardStarCt.tick();
				break;

			// Alpha falls by 17 per frame until it is at most 85, which takes 10 frames; only then
			// is the gold added to Data.gold.
			case STATE_LIGHT:
				g.setAlpha(caromAlpha);
				g.drawImage(rewardLight, endRewardX + 50, endRewardY, 65552);
				caromAlpha -= 17;
				if (caromAlpha <= 17 * 5) {
					caromAlpha = 255;
					rewardState = STATE_REWARD;
					Data.gold += rewardNum;
				}
				g.setAlpha(255);

				break;

			// The amount rises 3 pixels per frame and fades from 255 to 0 in 15 frames, then the
			// reward ends.
			case STATE_REWARD:
				g.setAlpha(caromAlpha);
				curRewardY -= 3;
				g.drawImage(caromImg1, curRewardX + 70, curRewardY, 65792);
				GameTools.drawNum(g, goldNum, false, rewardNum, 10, curRewardX + 75, curRewardY, 65537);
				caromAlpha -= 17;
				g.setAlpha(255);
				if (caromAlpha <= 0) {
					caromAlpha = 255;
					isCaromReward = false;
					rewardState = STATE_ENTER;

				}

				break;

			default:
				break;
			}
		} else {
			// Without a reward animation the live counter shows from 5 kills up, scaled by
			// caromScale / 100.
			if (curCaromNum >= 5) {
				GlTools.drawRegion(g, caromImg, caromX + 20, caromY - 16, false, 0, caromScale / 100f);
				GameTools.drawNum(g, num0Img, false, curCaromNum, 11, caromX, caromY, caromScale, 65792);
			}

		}
	}

	/**
	 * Records one kill: it counts the kill, restarts the combo timer and moves the counter to 120,
	 * 200.
	 */
	public void setKillTime() {

		curCaromNum++;
		// Every 30th kill of a combo opens the TALK_PL bubble.
		if (curCaromNum % 30 == 0) {
			initTalk(TALK_PL);
		}
		caromX = 120;
		caromY = 200;
		// The scale pop is skipped during a reward animation.
		if (!isCaromReward) {
			caromScale = 140;
		}
		killTime = MainActivity.getScrMgr().getAppTimer();
	}

	private int angle = 0;

	/**
	 * While the super weapon is active the effect turns 2 degrees per frame and wraps at 360; the
	 * angle carries over to the next use.
	 */
	public void drawCjwqEffect(GraphicsGL g) {
		if (GameLogic.getGameSkill().isSuperWeapon()) {
			GameRole role = GameLogic.getGameRole();
			GlTools.drawRegion(g, cjwqEffect, role.getUiX(), role.getUiY(), false, angle, 1);
			angle += 2;
			if (angle >= 360) {
				angle = 0;
			}
		}
	}

	public void drawMoney(GraphicsGL g) {
		// The coin icon sits 20 pixels left of the counter's anchor.
		g.drawImage(gold, goldX - 20, goldY + 4, 65552);
		GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, goldX, goldY + 4, 65537);
	}

	/**
	 * Calls every top-layer drawer in a fixed order, ending with drawBlood after the buttons.
	 * Several of them step animations, so it should run once per frame.
	 */
	public void paintUp(GraphicsGL g) {
		drawMoney(g);
		drawChangeGun(g);
		drawSkill(g);
		drawHp(g);
		drawPropIcon(g);
		drawWave(g);
		drawCarom(g);
		drawTalk(g);
		drawWarn(g);
		drawSuccessEffect(g);

		button_pause.draw(g);
		button_shop.draw(g);

		drawBlood(g);
	}

	public void paintDown(GraphicsGL g) {
		g.drawImage(uiImg, 400, 480, 1048592);
		GameRole role = GameLogic.getGameRole();
		switch (baseState) {
		case STATE_NO:
			g.drawImage(baseImg[curBaseIndex][STATE_NO], role.getUiX(), role.getUiY(), 1048592);
			break;

		case STATE_HIT:
			g.drawImage(baseImg[curBaseIndex][STATE_HIT], role.getUiX(), role.getUiY(), 1048592);
			// Restarts the flash only after the previous fade reaches 0, so a base held in
			// STATE_HIT flashes again each time the fade ends.
			if (bloodAlpha <= 0) {
				bloodAlpha = 255;
			}
			break;

		default:
			break;
		}

		drawCjwqEffect(g);
	}

	/**
	 * The banner slides in over 10 frames, holds for 40 frames, slides out over 10, then resets to
	 * 803 and hides.
	 */
	public void drawWarn(GraphicsGL g) {
		if (isDrawWarn) {
			switch (curWarnState) {
			case STATE_WARN_ENTER:
				warnX -= everySetWarnX[curSetIndex];
				g.drawImage(warnImg, warnX, warnY, 65537);

				curSetIndex++;
				if (curSetIndex >= everySetWarnX.length) {
					curSetIndex = 0;
					curWarnState = STATE_WARN_STOP;
				}
				break;

			case STATE_WARN_STOP:
				g.drawImage(warnImg, warnX, warnY, 65537);
				curSetIndex++;
				if (curSetIndex >= 40) {
					curSetIndex = 0;
					curWarnState = STATE_WARN_OUT;
				}
				break;

			case STATE_WARN_OUT:
				warnX -= everySetWarnX[curSetIndex];
				g.drawImage(warnImg, warnX, warnY, 65537);

				curSetIndex++;
				if (curSetIndex >= everySetWarnX.length) {
					curSetIndex = 0;
					curWarnState = STATE_WARN_ENTER;
					isDrawWarn = false;
					warnX = 803;
					GameGuide guide = GameGuide.getGameGuide();
					// Finishing the banner during guide step 13 sets the guide count to 10000.
					if (guide.curStep == 13) {
						guide.count = 10000;
					}
				}
				break;

			default:
				break;
			}

		}
	}

	public void setWarnStart() {
		// Only raises the flag; phase and position come from the last finished banner or from
		// initData, so a second call during a banner changes nothing.
		isDrawWarn = true;
	}

	public void setAllSkillCanUse() {
		for (int i = 0; i < isCanUseSkill.length; i++) {
			isCanUseSkill[i] = true;
		}
	}

	public boolean getIsCanUseSkill(int index) {
		return isCanUseSkill[index];
	}

	/**
	 * Linear search of GameSkill.skillIndex; true when any entry equals index.
	 */
	public boolean isSkillUseing(int index) {
		boolean result = false;
		GameSkill skill = GameLogic.getGameSkill();
		for (int i = 0; i < skill.skillIndex.length; i++) {
			if (skill.skillIndex[i] == index) {
				result = true;
				break;
			}
		}
		return result;
	}

	public void setBattleWin() {
		// Plays the win sound and settles the combo before MainGame moves to STATE_WIN.
		MainGame.getInstance().getLevelScore();

		AudioTools.playSound("Sound/Win.mp3", 0);
		// The combo is settled before the switch to STATE_WIN so its reward is counted.
		GameLogic.getGameUi().checkCaromReward();
		MainGame.getInstance().setState(MainGame.STATE_WIN);
	}

	private int successAlpha = 255;
	private float successScale = 2f;
	private boolean isBattleWin;

	private void drawSuccessEffect(GraphicsGL g) {
		if (isBattleWin) {
			System.out.println("赢啦");

			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, battleWin, 400, 240, false, 0, successScale);

			// shrink to normal size first, then fade out
			successScale -= 0.2f;
			// The image scales down by 0.2 per frame from 2 to 1, then fades by 9 per frame. When
			// it has faded, the combo is settled and STATE_WIN is set, as in setBattleWin.
			if (successScale < 1) {
				successScale = 1f;
				successAlpha -= 9;

				if (successAlpha <= 0) {
					isBattleWin = false;
					successAlpha = 255;
					GameLogic.getGameUi().checkCaromReward();
					MainGame.getInstance().setState(MainGame.STATE_WIN);
				}

			}

			// Alpha is restored so later draws in paintUp are not faded.
			g.setAlpha(255);
		}
	}

	public void drawBlood(GraphicsGL g) {
		// The flash draws and fades only while MainGame.blockState is STATE_GENERAL, so other
		// states pause it at its current alpha.
		if (MainGame.blockState == MainGame.STATE_GENERAL) {
			g.setAlpha(bloodAlpha);
			if (bloodAlpha > 0) {
				// Four splashes placed from setBloodX and setBloodY at different multiples, so one
				// random pick shifts all four.
				g.drawRegion(bloodSmall, 0, 0, bloodSmall.getWidth(), bloodSmall.getHeight(),
						3, 0 - setBloodX * 3, 0 - setBloodY * 6, 4097);
				g.drawRegion(bloodBig, 0, 0, bloodBig.getWidth(), bloodBig.getHeight(), 2, setBloodX
						+ 800, 0 - setBloodY, 4352);
				g.drawRegion(bloodSmall, 0, 0, bloodSmall.getWidth(), bloodSmall.getHeight(), 2, 0
						- setBloodX, setBloodY + 480, 1048577);
				g.drawImage(bloodSmall, setBloodX * 5 + 800, setBloodY * 5 + 480,
						1048832);

				bloodAlpha -= 9;

				if (bloodAlpha <= 0) {
					bloodAlpha = 0;

					setBloodX = Util.getRandom(5, 10);
					setBloodY = Util.getRandom(5, 10);
				}
			}
			g.setAlpha(255);
		}
	}

	public Button getPauseButton() {
		return button_pause;
	}

	/**
	 * Hit test for a point on the wheel. When the wheel is not closed it covers every slot, using
	 * a centreW by centreH box, plus the centre. When it is closed it covers only the centre.
	 */
	public boolean isChangGun(int x, int y) {
		if (curChangeGunState != STATE_CHANGE_GUN_CLOSE) {
			for (int i = 0; i < changeGunBlockPos.length; i++) {
				if (Util.isPointCollision(x, y, changeGunBlockPos[i][0] - centreW / 2, changeGunBlockPos[i][1]
						- centreH / 2, centreW, centreH)) { return true; }
			}

			if (Util.isPointCollision(x, y, centreX - centreW / 2, centreY - centreW / 2, centreW, centreW)) { return true; }
		} else {
			if (Util.isPointCollision(x, y, centreX - centreW / 2, centreY - centreW / 2, centreW, centreW)) { return true; }
		}
		return false;
	}

	/**
	 * Guided wheel tap: it closes the wheel, switches the gun, moves the gun-choice guide from
	 * stage 1 back to 0 with the next step, and sends the gun-tips guide to step 12.
	 */
	public void logicGuideChooseGun() {
		GameGuide guide = GameGuide.getGameGuide();
		for (int i = 0; i < changeGunBlockPos.length; i++) {
			// only the second slot reacts during the guide
			if (i == 1 && Util.isPointCollision(Util.rx, Util.ry, changeGunBlockPos[i][0] - centreW / 2,
					changeGunBlockPos[i][1] - centreW / 2, centreW, centreW)) {
				Util.resetKey();
				setChangeGunState(STATE_CHANGE_GUN_ENTER);
				GameRole role = GameLogic.getGameRole();
				if (role.getGunId(i) != -1) {
					role.changeGun(i);
					if (guide.isGuideChooseGun() && guide.curStage == 1) {
						guide.curStage = 0;
						guide.curStep++;
					}
					if (i != 0 && guide.isGuideGunTips()) {
						guide.setStep(12);
					}
				}

				break;
			}
		}
	}

	/**
	 * Mirrors slot 1 of logicSkill for the guide: a tap clears that slot's availability, takes one
	 * from Data.propNum1[1] and starts the same skill, then moves the guide with setState(2, 1).
	 */
	public void logicGuideUseSkill() {
		GameGuide guide = GameGuide.getGameGuide();
		button_skill[1].tick();
		if (button_skill[1].isAction) {
			isCanUseSkill[1] = false;
			Data.propNum1[1]--;
			GameLogic.getGameSkill().skillStart(0, 9);
			guide.setState(2, 1);
		}
	}
}
