/*
 * Runs a prize wheel screen with a gold wheel and a jewel wheel of eight slots each. Until paint
 * has stepped blockScialIndex through Data.blockScial, logic ignores input. After that a start
 * button spends currency and calls setState(STATE_MOVE), which picks the target slot; logicMove
 * walks the pointer round the ring at falling speed; setState(STATE_REWARD) pays out through
 * getReward and saves Data. paint then blinks the pointer, fades the reward text and itself
 * returns the screen to STATE_WAIT. The count field is shared: logicMove uses it as a step timer,
 * paint as a frame counter while waiting or rewarding.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.MathTools;

public class Casino extends StandardScreen {
	public Casino() {

	}

	public Casino(ChooseLevel chooseLevel) {

	}

	private Button button_close;
	// 0: gold wheel, 1: jewel wheel
	private int casinoType=0;
	// slot the pointer currently is on
	private int curIndex;
	// slot the pointer stops on
	private int tarIndex;
	private Image casinoGround, curPoint, rewardStr, closeImg;
	private Image goldStart, goldStart1, jewelStart, jewelStart1, prop, gold,
			jewel;
	private Button button_goldStart, button_jewelStart;
	public Image goldNum, jewelNum;
	/**
	 * count ticks toward the next pointer step in STATE_MOVE and counts frames in the other
	 * states; sumCount counts every tick of the current spin and selects the speed.
	 */
	private int count, sumCount;
	private int curDelay;
	/**
	 * Ticks between pointer steps: fast for the first 30 ticks of a spin, medium until tick 50,
	 * slow for the final approach.
	 */
	private static final int minDelay = 2, midDelay = 5, maxDelay = 10;
	private static final int STATE_WAIT = 0, STATE_MOVE = 1, STATE_REWARD = 2;
	public int curState;
	/**
	 * Set by getReward and read by paint to choose the icon and number shown.
	 */
	private int rewardType, rewardNum;
	private static final int TYPE_GOLD = 0, TYPE_JEWEL = 1, TYPE_ATK = 2,
			TYPE_HIT = 3;
	// chance in percent for each of the eight slots
	private static final int probability_gold[] = { 28, 16, 37, 0, 1, 15, 0, 3 };
	/**
	 * Each table sums to 100, matching the roll taken in getTarIndex; a zero share means that slot
	 * is never drawn.
	 */
	private static final int probability_jewel[] = { 19, 15, 3, 36, 0, 1, 20, 6 };
	// vertical offset of the layout
	int baseY = 14;
	// pointer positions of the eight slots, clockwise from the top left
	private int goldPos[][] = new int[][] {
			new int[] { 184, baseY + 152 },
			new int[] { 292, baseY + 152 },
			new int[] { 400, baseY + 152 },
			new int[] { 400, baseY + 152 + 97 },
			new int[] { 400, baseY + 152 + 97 * 2 },
			new int[] { 292, baseY + 152 + 97 * 2 },
			new int[] { 184, baseY + 152 + 97 * 2 },
			new int[] { 184, baseY + 152 + 97 },
	};
	/**
	 * Same ring as goldPos shifted 216 pixels to the right, so its left column shares x 400 with
	 * the gold ring's right column.
	 */
	private int jewelPos[][] = new int[][] {
			new int[] { 400, baseY + 152 },
			new int[] { 508, baseY + 152 },
			new int[] { 616, baseY + 152 },
			new int[] { 616, baseY + 152 + 97 },
			new int[] { 616, baseY + 152 + 97 * 2 },
			new int[] { 508, baseY + 152 + 97 * 2 },
			new int[] { 400, baseY + 152 + 97 * 2 },
			new int[] { 400, baseY + 152 + 97 },
	};

	// picks the slot the pointer will stop on; the first three gold spins are fixed
	public void getTarIndex() {
		int roll = MathTools.getRandom(0, 99);
		switch (casinoType) {
		case 0:
			// The gold start button increments Data.casinoNum before this runs, so the first paid
			// gold spin sees 1 and lands on slot 4 or 5, the second on 0 or 1, the third on 7;
			// from the fourth on the table decides.
			if (Data.casinoNum == 1) {
				if (Util.getRandom(0, 1) == 0) {
					tarIndex = 4;
				} else {
					tarIndex = 5;
				}
			} else if (Data.casinoNum == 2) {
				if (Util.getRandom(0, 1) == 0) {
					tarIndex = 0;
				} else {
					tarIndex = 1;
				}
			} else if (Data.casinoNum == 3) {
				tarIndex = 7;
			} else {
				// This is a cumulative lookup. With roll 50 the running sums are 28, 44 and 81,
				// so slot 2 wins. If the shares summed to less than 100, a high draw would match
				// nothing and tarIndex would keep the previous spin's slot.
				if (roll < probability_gold[0]) {
					tarIndex = 0;
				} else if (roll < probability_gold[0] + probability_gold[1]) {
					tarIndex = 1;
				} else if (roll < probability_gold[0] + probability_gold[1]
						+ probability_gold[2]) {
					tarIndex = 2;
				} else if (roll < probability_gold[0] + probability_gold[1]
						+ probability_gold[2] + probability_gold[3]) {
					tarIndex = 3;
				} else if (roll < probability_gold[0] + probability_gold[1]
						+ probability_gold[2] + probability_gold[3]
						+ probability_gold[4]) {
					tarIndex = 4;
				} else if (roll < probability_gold[0] + probability_gold[1]
						+ probability_gold[2] + probability_gold[3]
						+ probability_gold[4] + probability_gold[5]) {
					tarIndex = 5;
				} else if (roll < probability_gold[0] + probability_gold[1]
						+ probability_gold[2] + probability_gold[3]
						+ probability_gold[4] + probability_gold[5]
						+ probability_gold[6]) {
					tarIndex = 6;
				} else if (roll < probability_gold[0] + probability_gold[1]
						+ probability_gold[2] + probability_gold[3]
						+ probability_gold[4] + probability_gold[5]
						+ probability_gold[6] + probability_gold[7]) {
					tarIndex = 7;
				}
			}
			break;
		case 1:
			// Jewel spins have no fixed opening sequence; with roll 35 the running sums 19 and 34
			// are passed but 37 is not, giving slot 2.
			if (roll < probability_jewel[0]) {
				tarIndex = 0;
			} else if (roll < probability_jewel[0] + probability_jewel[1]) {
				tarIndex = 1;
			} else if (roll < probability_jewel[0] + probability_jewel[1]
					+ probability_jewel[2]) {
				tarIndex = 2;
			} else if (roll < probability_jewel[0] + probability_jewel[1]
					+ probability_jewel[2] + probability_jewel[3]) {
				tarIndex = 3;
			} else if (roll < probability_jewel[0] + probability_jewel[1]
					+ probability_jewel[2] + probability_jewel[3]
					+ probability_jewel[4]) {
				tarIndex = 4;
			} else if (roll < probability_jewel[0] + probability_jewel[1]
					+ probability_jewel[2] + probability_jewel[3]
					+ probability_jewel[4] + probability_jewel[5]) {
				tarIndex = 5;
			} else if (roll < probability_jewel[0] + probability_jewel[1]
					+ probability_jewel[2] + probability_jewel[3]
					+ probability_jewel[4] + probability_jewel[5]
					+ probability_jewel[6]) {
				tarIndex = 6;
			} else if (roll < probability_jewel[0] + probability_jewel[1]
					+ probability_jewel[2] + probability_jewel[3]
					+ probability_jewel[4] + probability_jewel[5]
					+ probability_jewel[6] + probability_jewel[7]) {
				tarIndex = 7;
			}
			break;

		}
	}

	// grants the reward of the slot the pointer stopped on
	public void getReward(int index) {
		// Each case records what paint should show and adds the amount to the matching Data
		// counter; for example slot 2 on the gold wheel adds 1600 gold, and slot 3 on the jewel
		// wheel adds one to Data.propNum[4].
		switch (casinoType) {
		case 0:
			switch (index) {
			case 0:
				rewardType = TYPE_GOLD;
				rewardNum = 500;
				Data.gold += rewardNum;
				break;
			case 1:
				rewardType = TYPE_GOLD;
				rewardNum = 100;
				Data.gold += rewardNum;
				break;
			case 2:
				rewardType = TYPE_GOLD;
				rewardNum = 1600;
				Data.gold += rewardNum;
				break;
			case 3:
				rewardType = TYPE_JEWEL;
				rewardNum = 10;
				Data.jewel += rewardNum;
				break;
			case 4:
				rewardType = TYPE_JEWEL;
				rewardNum = 3;
				Data.jewel += rewardNum;
				break;
			case 5:
				rewardType = TYPE_GOLD;
				rewardNum = 4800;
				Data.gold += rewardNum;
				break;
			case 7:
				rewardType = TYPE_GOLD;
				rewardNum = 8888;
				Data.gold += rewardNum;
				break;
			}
			break;
		case 1:
			switch (index) {
			case 0:
				rewardType = TYPE_GOLD;
				rewardNum = 1600;
				Data.gold += rewardNum;
				break;
			case 1:
				rewardType = TYPE_ATK;
				rewardNum = 1;
				Data.propNum[0] += rewardNum;
				break;
			case 2:
				rewardType = TYPE_JEWEL;
				rewardNum = 20;
				Data.jewel += rewardNum;
				break;
			case 3:
				rewardType = TYPE_HIT;
				rewardNum = 1;
				Data.propNum[4] += rewardNum;
				break;
			case 5:
				rewardType = TYPE_JEWEL;
				rewardNum = 50;
				Data.jewel += rewardNum;
				break;
			case 6:
				rewardType = TYPE_JEWEL;
				rewardNum = 3;
				Data.jewel += rewardNum;
				break;
			case 7:
				rewardType = TYPE_JEWEL;
				rewardNum = 10;
				Data.jewel += rewardNum;
				break;
			}
			break;
		}
		// The cost deducted by the start button is first persisted here, together with the
		// winnings.
		Data.saveData();
	}

	public void initAll() {
		super.initAll();
		initVariable();
	}

	private int rawardAlpha = 255;

	/**
	 * Rewinding blockScialIndex replays the opening animation each time the screen is initialised
	 * and keeps logic from taking input until it ends. curIndex is not reset, so the pointer keeps
	 * the slot it last stopped on.
	 */
	public void initVariable() {
		blockScialIndex = 0;
		count = 0;
		sumCount = 0;
		curDelay = minDelay;
		curState = STATE_WAIT;
	}

	public void onTouchEvent(MotionEvent event) {
	}

	public void onKey(KeyEvent event) {
	}

	public int blockScialIndex = 0;

	// advances the pointer, slowing down until it stops on the target slot
	private void logicMove() {
		count++;
		sumCount++;
		if (sumCount < 30) {
			curDelay = minDelay;
		} else if (sumCount < 50) {
			curDelay = midDelay;
		} else {
			// Past tick 50 the delay only rises to maxDelay once the pointer sits opposite the
			// target, four slots away on the eight-slot ring, and then stays there; with curIndex
			// 3 and tarIndex 7 the delay becomes 10 and four slow steps follow.
			if (Math.abs(tarIndex - curIndex) == 4) {
				curDelay = maxDelay;
			}
		}
		if (count >= curDelay) {
			// The pointer stops only on the target at slow speed, so reaching it earlier just goes
			// round again; the target slot is held for a full slow step before the payout.
			if (curIndex == tarIndex && curDelay == maxDelay) {
				setState(STATE_REWARD);
			} else {
				count = 0;
				curIndex++;
				AudioTools.playSound("Sound/Casino.mp3", 0);
				if (curIndex >= 8) {
					curIndex = 0;
				}
			}
		}
	}

	/**
	 * State changes go through here so entry work runs once: MOVE resets the timers and picks
	 * tarIndex, REWARD pays out and zeroes count so paint's blink sequence starts at frame 1.
	 */
	public void setState(int state) {
		curState = state;
		switch (curState) {
		case STATE_WAIT:
			Util.resetKey();
			break;
		case STATE_MOVE:
			count = 0;
			sumCount = 0;
			curDelay = minDelay;
			getTarIndex();
			break;
		case STATE_REWARD:
			rawardAlpha = 255;
			getReward(tarIndex);
			count = 0;
			break;
		}
	}

	public void logic() {
		// Input and spinning are held off until paint has reached the last entry of
		// Data.blockScial.
		if (blockScialIndex >= Data.blockScial.length - 1) {
			switch (curState) {
			case STATE_WAIT:
				button_close.tick();
				if (button_close.isAction) {
					// Closing only clears Data.isCasino; no screen change is made in this class.
					Data.isCasino = false;
				}
				button_goldStart.tick();
				if (button_goldStart.isAction) {
					casinoType = 0;
					// A gold spin costs 2000 gold and a jewel spin 5 jewels; without enough, the
					// shop opens and no spin starts. Only gold spins count toward Data.casinoNum.
					if (Data.getGold() >= 2000) {
						Data.gold -= 2000;
						Data.casinoNum++;
						setState(STATE_MOVE);
					} else {
						MainActivity.getScrMgr().openShop();
					}
					Util.resetKey();
				}
				button_jewelStart.tick();
				if (button_jewelStart.isAction) {
					casinoType = 1;
					if (Data.getJewel() >= 5) {
						Data.jewel -= 5;
						setState(STATE_MOVE);
					} else {
						MainActivity.getScrMgr().openShop();
					}
					Util.resetKey();
				}
				break;
			case STATE_MOVE:
				logicMove();
				break;
			case STATE_REWARD:
				// Logic does nothing while rewarding; paint ends this state once the fade
				// finishes.
				break;
			}
		}
	}

	public void paint(GraphicsGL g) {
		// Each paint call draws the opening frame Data.blockScial[blockScialIndex] and advances
		// the index, so the opening lasts one frame per entry and the full screen appears only at
		// the final entry.
		g.drawRegion(casinoGround, 400, 240, false, 0,
				Data.blockScial[blockScialIndex]);
		if (blockScialIndex < Data.blockScial.length - 1) {
			blockScialIndex++;
		} else {
			g.drawImage(casinoGround, 400, 240, 65552);
			button_close.draw(g);
			button_goldStart.draw(g);
			button_jewelStart.draw(g);
			GameTools.drawNum(g, goldNum, false, Data.getGold(), 10,
					205, 99, 65537);
			GameTools.drawNum(g, goldNum, false, Data.getJewel(), 10,
					414, 99, 65537);
			switch (curState) {
			case STATE_WAIT:
				count++;
				// Swaps the start button images every five frames while waiting, making them
				// flash.
				if (count % 10 < 5) {
					button_goldStart.setImg(0, goldStart);
					button_jewelStart.setImg(0, jewelStart);
				} else {
					button_goldStart.setImg(0, goldStart1);
					button_jewelStart.setImg(0, jewelStart1);
				}
				break;
			case STATE_MOVE:
				if (casinoType == 0) {
					g.drawImage(curPoint, goldPos[curIndex][0],
							goldPos[curIndex][1], 65552);
				} else if (casinoType == 1) {
					g.drawImage(curPoint, jewelPos[curIndex][0],
							jewelPos[curIndex][1], 65552);
				}
				break;
			case STATE_REWARD:
				count++;
				// blink the pointer, then fade out the reward
				if (count <= 24) {
					if (count % 8 < 4) {
						if (casinoType == 0) {
							g.drawImage(curPoint, goldPos[curIndex][0],
									goldPos[curIndex][1], 65552);
						} else {
							g.drawImage(curPoint, jewelPos[curIndex][0],
									jewelPos[curIndex][1], 65552);
						}
					}
				}
				if (count == 24) {
					AudioTools.playSound("Sound/Casino1.mp3", 0);
				}
				if (count > 24) {
					g.setAlpha(rawardAlpha);
					g.drawImage(rewardStr, 400, 240, 65552);
					// Gold and jewel rewards draw their icon at x 463 with the number 10 pixels
					// right of it; prop rewards shift both 20 pixels further.
					int rewardStrX = 463;
					if (rewardType == TYPE_GOLD) {
						g.drawImage(gold, rewardStrX, 240, 65792);
						GameTools.drawNum(g, goldNum, false, rewardNum, 10,
								rewardStrX + 10, 240, 65537);
					} else if (rewardType == TYPE_ATK) {
						// The prop sheet holds eight equal-width frames; frame 0 is drawn for
						// TYPE_ATK and frame 4 for TYPE_HIT, the same indices getReward adds to in
						// Data.propNum.
						int pw = prop.getWidth() / 8;
						int ph = prop.getHeight();
						g.drawRegion(prop, pw * 0, 0, pw, ph, 0, rewardStrX + 20, 240,
								65792);
						GameTools.drawNum(g, jewelNum, false, rewardNum, 10,
								rewardStrX + 10 + 20, 240, 65537);
					} else if (rewardType == TYPE_HIT) {
						int pw = prop.getWidth() / 8;
						int ph = prop.getHeight();
						g.drawRegion(prop, pw * 4, 0, pw, ph, 0, rewardStrX + 20, 240,
								65792);
						GameTools.drawNum(g, jewelNum, false, rewardNum, 10,
								rewardStrX + 10 + 20, 240, 65537);
					} else {
						g.drawImage(jewel, rewardStrX, 240, 65792);
						GameTools.drawNum(g, jewelNum, false, rewardNum, 10,
								rewardStrX + 10, 240, 65537);
					}
					// Alpha falls by 5 per frame from 255, so the reward fades over 51 frames
					// before paint returns the screen to STATE_WAIT.
					rawardAlpha -= 5;
					if (rawardAlpha <= 0) {
						rawardAlpha = 0;
						setState(STATE_WAIT);
					}
					// Restores full opacity so later drawing is not faded.
					g.setAlpha(255);
				}
				break;
			}
		}
	}

	public void loadRes() {
		rewardStr = GlTools.createImage("MainMenu/Casino/RewardStr.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
		jewel = GlTools.createImage("ChooseGun/Jewel.png");
		prop = GlTools.createImage("Ready/Prop0.png");
		closeImg = GlTools.createImage("Shop/Close2.png");
		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
		jewelNum = GlTools.createImage("ChooseGun/HurtNum.png");
		casinoGround = GlTools.createImage("MainMenu/Casino/CasinoGround.png");
		curPoint = GlTools.createImage("MainMenu/Casino/CurPoint.png");
		goldStart = GlTools.createImage("MainMenu/Casino/GoldStart.png");
		goldStart1 = GlTools.createImage("MainMenu/Casino/GoldStart1.png");
		jewelStart = GlTools.createImage("MainMenu/Casino/JewelStart.png");
		jewelStart1 = GlTools.createImage("MainMenu/Casino/JewelStart1.png");
		// Both start buttons begin with the first flash images; paint swaps their images while
		// waiting.
		button_goldStart = new Button(goldStart,
				290, baseY + 250,
				65552);
		button_jewelStart = new Button(jewelStart, 512, baseY + 250,
				65552);
		button_close = new Button(closeImg, 648, 89,
				65552);
		// logicMove plays Casino.mp3 on each pointer step and paint plays Casino1.mp3 at frame 24
		// of the reward; both are destroyed in releaseRes.
		AudioTools.createSound("Sound/Casino.mp3");
		AudioTools.createSound("Sound/Casino1.mp3");
	}

	public void releaseRes() {
		rewardStr.destroy();
		rewardStr = null;
		gold.destroy();
		gold = null;
		jewel.destroy();
		jewel = null;
		prop.destroy();
		prop = null;
		closeImg.destroy();
		closeImg = null;
		goldNum.destroy();
		goldNum = null;
		jewelNum.destroy();
		jewelNum = null;
		goldStart.destroy();
		goldStart = null;
		jewelStart.destroy();
		jewelStart = null;
		goldStart1.destroy();
		goldStart1 = null;
		jewelStart1.destroy();
		jewelStart1 = null;
		casinoGround.destroy();
		casinoGround = null;
		curPoint.destroy();
		curPoint = null;
		button_goldStart.destroy();
		button_goldStart = null;
		button_jewelStart.destroy();
		button_jewelStart = null;
		AudioTools.destroySound("Sound/Casino.mp3");
		AudioTools.destroySound("Sound/Casino1.mp3");
	}
}
