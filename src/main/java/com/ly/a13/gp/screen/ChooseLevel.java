/*
 * Runs the level-select map screen. It draws a draggable background with up to five animated level
 * markers, a top bar of honor, gold and jewel counts, a bottom row of buttons and a sliding
 * options column. Each frame, logic sends input to one layer only, in priority order: the sign-in
 * overlay, the task overlay, the active tutorial step, the casino overlay, and finally the map
 * itself. Tapping a marker opens an accept popup whose text, stars and reward come from
 * Data.levelData for that level. Accepting stores the big and small level in Data and switches to
 * the Ready screen. loadRes must run before logic or paint, and releaseRes destroys the images and
 * buttons it created.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameGuide;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Cartoon;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

public class ChooseLevel extends StandardScreen {

	/**
	 * Frame counter bumped in logic. paint uses its parity to animate every second frame, and
	 * drawLine resets it to 0 at 100 to restart the sweeping line.
	 */
	private int count = 0;

	/**
	 * Last drag position seen, or -1 when no drag is in progress. The next drag sample scrolls the
	 * map by the difference from it.
	 */
	private int oldDrogX = -1;
	private int oldDrogY = -1;

	/**
	 * Set by the constructor, so it refers to the most recently constructed instance.
	 */
	public static ChooseLevel chooseLevel = null;
	private Image ground;
	/**
	 * Offset added to every marker position from Data.levelPos and used to draw the background.
	 * While dragging, it is kept within minScreenX..maxScreenX and minScreenY..maxScreenY.
	 */
	private int screenX;
	private int screenY;
	private int minScreenX;
	private int minScreenY;
	private int maxScreenX;
	private int maxScreenY;

	private int levelScial = 100;
	private int levelAngle;
	/**
	 * Side of the square hit box, centred on each marker, that a tap must land in to pick that
	 * level.
	 */
	private int levelW = 60;
	private int curLevel = 0; // 当前选择的总关卡
	private int curPointIndex = -1; // 当前选择的具体关卡点

	/**
	 * Scale of the "new" badges, pulsed in paint from 1.0 down below 0.8 and back.
	 */
	private float newScial = 1.0f;

	private Image groundUp;
	private Image groundDown;
	private Image returnImg;
	private Button button_return;

	private Image shop;
	private Button button_shop;

	private Image task;
	private Image task1;
	public Button button_task;

	private Image achieve;
	private Image gun;
	private Image character;
	private Button button_achieve;
	private Button button_gun;
	private Button button_character;

	private Image level;
	private Cartoon[] levelCt;

	private Image newImg;
	private Image acceptBlock;
	private Image star0;
	private Image star1;
	public Image goldNum;
	public Image jewelNum;
	private Image difficulty, gold, jewel, reward, accept;
	private Button button_accept;
	private Image hxjy, qmql, dcss, jqrw;
	private Button button_close;
	private Image close;
	private Image mapBlock;
	private Image blackGround;

	public StandardScreen screenAchieve;
	public StandardScreen screenCharacter;
	public StandardScreen screenGun;

	private String[] mapName = { "LAB", "DESERTED STREET", "MILLITARY BASE", "FATE TRACK", "DEATH CABIN",
			"LANDING NOWHERE", "DOOM DESERT", "HOMELESS", "LOST WOODS", "TARGET CLIFF", "FROZEN ZONE",
			"FORTRESS HELL" };

	/**
	 * One preview per map point, indexed like Data.curLevelIndex. Entries for empty points (-1)
	 * stay null.
	 */
	private Image[] smallMap;

	/**
	 * While true, logic and paint hand control to screenTask instead of the map.
	 */
	public boolean isTask = false;
	private StandardScreen screenTask;
	/**
	 * Shows the badge on the achievement button. initAll sets it when any achievement is in the
	 * complete state.
	 */
	public boolean isAchieve = false;

	private boolean isHellTips;
	private int hellTipsAlpha;
	private float hellTipsScale;

	private int acceptType; // 0 dcss 1 qmql 2 hxjy 3 jqrw
	private int acceptIndex; // 0-11
	private boolean isAccept;

	private Image aboutImg;
	private Image helpImg;
	private Image musicOpen;
	private Image musicClose;
	private Image moreGame;
	private Image optionBlock;
	private Button button_about;
	private Button button_help;
	private Button button_music;
	private Button button_moreGame;
	/**
	 * Whether the options column is open. logicOption moves optionX toward 37 when true and back
	 * to -40 when false.
	 */
	private boolean isOption;
	private int optionX = -40;
	/**
	 * Vertical slots for the option buttons. drawOption reassigns each button's position every
	 * frame from these and optionX.
	 */
	private int[] optionY = new int[] { 145, 220, 220, 295 };

	private Image levelLine;
	/**
	 * Becomes true the first time drawLine sees count reach 100. From then on the line moves every
	 * frame.
	 */
	private boolean isLine;
	/**
	 * Per-frame movement of the two line copies: lineLeftX grows by 38 and lineDownY shrinks by
	 * 25.
	 */
	private int lineSpeedX = 38;
	private int lineSpeedY = -25;
	private int lineLeftX = -52;
	private int lineDownY = 680;

	private boolean isSign;
	private StandardScreen screenSign;

	public boolean isGun = false;
	public boolean isCharacter = false;

	/**
	 * Two-line description chosen by getDescription for the open popup and drawn by drawAccept.
	 */
	private String[] curAcceptStr;

	public ChooseLevel() {
		ChooseLevel.chooseLevel = this;
	}

	@Override
	public void initAll() {
		super.initAll();
		GameGuide.getGameGuide();
		// A value above -1 means a sign-in is due. The sign overlay then takes over logic and
		// paint, and the kill count is reset to 0 and saved.
		int signIndex = Sign.isSign();
		if (signIndex > -1) {
			screenSign = new Sign(this, signIndex);
			screenSign.initAll();
			isSign = true;
			Data.killNum = 0;
			Data.saveData();
		}
		System.out.println("1");
		MainActivity.sendMsgShowAd();
		// The task screen is built here up front; the task button later only calls init on it.
		screenTask = new Task(this);
		screenTask.initAll();

		Data.isCasino = false;
		Data.curState = 1;
		System.out.println("2");
		for (int i = 0; i < Data.oldLevelIndex.length; i++) {
			Data.oldLevelIndex[i] = Data.curLevelIndex[i];
		}
		isOption = false;

		Data.curHonorLevel = Data.getHonorLevel();
		// The honor-upgrade dialog appears only when the rank rose from a nonzero previous value.
		// Otherwise a gun recommendation may show, so at most one dialog opens here.
		if (Data.curHonorLevel > Data.oldHonorLevel && Data.oldHonorLevel > 0) {
			// ShowHonor
			MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UPGRADE_HONOR));
		} else {
			// recommend
			if (Data.recommend != -1 && Data.isRecommend) {
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_GUN_RECOMMEND));
			}

		
		}
		
		Achieve.getAchieve();
		// A single completed achievement is enough to show the badge.
		for (int i = 0; i < Achieve.achieveState.length; i++) {
			if(Achieve.achieveState[i] == Achieve.STATE_COMPLETE){
				isAchieve = true;
			}
		}
	}

	public void logic() {
		count++;
		if (count > 99999999) {
			count = 0;
		}
		// Overlays come first: while sign-in or tasks are open, the map gets no input this frame.
		if (isSign) {
			screenSign.logic();
		} else if (isTask) {
			screenTask.logic();
		} else {
			GameGuide guide = GameGuide.getGameGuide();
			// Tutorial steps: each branch accepts only the action its step asks for and bumps
			// guide.curStep. The other map buttons are not ticked until the guide leaves these
			// states.
			if (guide.isGuidePlot()) {
				// During the plot step any tap advances, wherever it lands.
				if (Util.rx != -1 || Util.ry != -1) {
					Util.resetKey();
					AudioTools.playSound("Sound/Btn.mp3", 0);
					guide.setState(0, 1);
					guide.curStep++;
				}
			} else if (guide.isGuideGunEnterGun()) {
				button_gun.tick();
				if (button_gun.isAction) {
					Util.resetKey();
					guide.curStep++;
					oldDrogX = -1;
					oldDrogY = -1;
					// Same level bookkeeping as accepting a mission, done before opening the gun
					// screen.
					Data.curSmallLevel = Data.levelData[curLevel][1];
					Data.curBigLevel = Data.levelData[curLevel][0];

					closeTask();
					m_bIsClearAll = true;
					MainActivity.getScrMgr().setCurrentScreen(new ChooseGun(), false);
				}
			} else if (guide.isGuidePlayEnterLevel()) {

				if (!isAccept) {
					if (Util.rx != -1 || Util.ry != -1) {
						// This guide step checks only the first map point (slot 0), so the player
						// must tap that marker.
						int x = Data.levelPos[Data.curLevelPosIndex[0]][0] + screenX;
						int y = Data.levelPos[Data.curLevelPosIndex[0]][1] + screenY;
						if (Data.curLevelIndex[0] != -1 && Util.isPointCollision(Util.rx, Util.ry, x - levelW / 2,
								y - levelW / 2, levelW, levelW)) {
							guide.curStep++;
							curLevel = Data.curLevelIndex[0];
							Data.curLevel = curLevel;
							curPointIndex = 0;
							Data.curPointIndex = curPointIndex;
							openAccept();

							Util.resetKey();
							AudioTools.playSound("Sound/Btn.mp3", 0);
						}
					}
				}

			} else if (guide.isGuidePlayAccept()) {
				if (isAccept) {
					button_accept.tick();
					if (button_accept.isAction) {
						guide.curStep++;
					
						Util.resetKey();

						closeTask();
						Data.curSmallLevel = Data.levelData[curLevel][1];
						Data.curBigLevel = Data.levelData[curLevel][0];
						System.out.println("进入游戏 Data.curBigLevel = " + Data.curBigLevel + " Data.curSmallLevel = "
								+ Data.curSmallLevel);
						m_bIsClearAll = true;
						MainActivity.getScrMgr().setCurrentScreen(new Ready(), false);
					}
				}
			} else {
				// The casino overlay takes all input while open.
				if (Data.isCasino) {
					Data.screenCasino.logic();
				} else {

					// dragging scrolls the map within its bounds
					if (Util.dx == -1 && Util.dy == -1) {
						// No drag this frame; a tap then clears the last drag position, so the
						// next drag starts fresh instead of jumping.
						if (Util.rx != -1 || Util.ry != -1) {
							oldDrogX = -1;
							oldDrogY = -1;
						}
					} else {
						if (oldDrogX != -1 && oldDrogY != -1) {
							// Example: oldDrogX 300 and Util.dx 320 move screenX by +20, and the
							// result is then clamped to the bounds set in loadRes.
							screenX += Util.dx - oldDrogX;
							screenY += Util.dy - oldDrogY;
							if (screenX < minScreenX) {
								screenX = minScreenX;
							}
							if (screenY < minScreenY) {
								screenY = minScreenY;
							}
							if (screenX > maxScreenX) {
								screenX = maxScreenX;
							}
							if (screenY > maxScreenY) {
								screenY = maxScreenY;
							}
						}
						oldDrogX = Util.dx;
						oldDrogY = Util.dy;
					}
					if (!isAccept) {
						if (Util.rx != -1 || Util.ry != -1) {

							// Markers are tested in slot order and the first hit wins. The break
							// stops a later overlapping marker from replacing it.
							for (int i = 0; i < Data.curLevelIndex.length; i++) {
								if (Data.curLevelIndex[i] != -1) {
									int x = Data.levelPos[Data.curLevelPosIndex[i]][0] + screenX;
									int y = Data.levelPos[Data.curLevelPosIndex[i]][1] + screenY;
									if (Data.curLevelIndex[i] != -1 && Util.isPointCollision(Util.rx, Util.ry,
											x - levelW / 2, y - levelW / 2, levelW, levelW)) {
										AudioTools.playSound("Sound/Btn.mp3", 0);
										curLevel = Data.curLevelIndex[i];
										Data.curLevel = curLevel;
										curPointIndex = i;
										Data.curPointIndex = curPointIndex;
										System.out.println("curLevel = " + curLevel + " dif = " + Data.levelData[curLevel][2]);
										openAccept();
										Util.resetKey();
										break;

									}
								}
							}

						}
					}

					// Each screen-switching button clears the drag state, tears down the task
					// screen and hands control to the screen manager.
					button_achieve.tick();
					if (button_achieve.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;
						closeTask();
						m_bIsClearAll = true;
						MainActivity.getScrMgr().setCurrentScreen(new Achieve(), false);
						Data.isReady = false;
					}

					button_gun.tick();
					if (button_gun.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;

						closeTask();
						m_bIsClearAll = true;
						MainActivity.getScrMgr().setCurrentScreen(new ChooseGun(), false);
						Data.isReady = false;
					}

					button_return.tick();
					if (button_return.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;
						// This button only toggles the column; logicOption animates it.
						isOption = !isOption;

					}

					button_shop.tick();
					if (button_shop.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;
						MainActivity.onEvent("Shop", "ChooseLevel");
						MainActivity.getScrMgr().openShop();
						Util.resetKey();
					}

					button_character.tick();
					if (button_character.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;

						closeTask();
						m_bIsClearAll = true;
						MainActivity.getScrMgr().setCurrentScreen(new Character(), false);
						Data.isReady = false;
					}

					button_task.tick();
					if (button_task.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;
						// Reuses the task screen built in initAll; init resets it before it is
						// shown.
						isTask = true;

						((Task) screenTask).init();
					}

					button_casino.tick();
					// On the frame the casino opens, the popup buttons and options column are
					// skipped, since the else branch runs only when it was not tapped.
					if (button_casino.isAction) {
						Util.resetKey();
						oldDrogX = -1;
						oldDrogY = -1;
						MainActivity.sendMsgShowVideoAd();
						Util.resetKey();
						MainActivity.onEvent("Casino", "ChooseLevel");
						Data.isCasino = true;

						((Casino) Data.screenCasino).initVariable();

						Util.resetKey();
					} else {
						if (isAccept) {
							button_close.tick();
							if (button_close.isAction) {
								Util.resetKey();
								// Resetting the index makes the next popup replay its grow
								// animation.
								blockScialIndex = 0;
								isAccept = false;
							}
							button_accept.tick();
							if (button_accept.isAction) {
								Util.resetKey();

								closeTask();
								// Columns 1 and 0 of Data.levelData[curLevel] give the small and
								// big level that Ready will load.
								Data.curSmallLevel = Data.levelData[curLevel][1];
								Data.curBigLevel = Data.levelData[curLevel][0];
								System.out.println("进入游戏 Data.curBigLevel = " + Data.curBigLevel
										+ " Data.curSmallLevel = " + Data.curSmallLevel);
								m_bIsClearAll = true;
								MainActivity.getScrMgr().setCurrentScreen(new Ready(), false);

							}
						}
						logicOption();
					}
				}
			}
		}

	}

	/**
	 * Slides the options column and handles its buttons. At most one button acts per frame,
	 * checked in the order music, help, more games.
	 */
	private void logicOption() {
		if (isOption) {
			// From -40, four frames reach the open position: -20, 0, 20, then 40 clamped to 37.
			optionX += 20;
			if (optionX > 37) {
				optionX = 37;
			}
		} else {
			optionX -= 20;
			if (optionX < -40) {
				optionX = -40;
			}
		}
		button_music.tick();
		if (button_music.isAction) {
			// Flips the global audio flag, then pauses or restarts the menu music to match the new
			// value.
			AudioTools.audioOnOff(!DeviceConfig.AUDIO);
			if (!DeviceConfig.AUDIO) {
				AudioTools.pauseMusic("Music/MainMenu.mp3");
			} else {
				AudioTools.playMusic("Music/MainMenu.mp3", true);
			}
			Util.resetKey();
		} else {
			button_help.tick();
			if (button_help.isAction) {
				closeTask();
				m_bIsClearAll = true;
				Data.helpState = 0;
				MainActivity.getScrMgr().setCurrentScreen(new Help());
				Util.resetKey();
			} else {
				button_moreGame.tick();
				if (button_moreGame.isAction) {
					Util.resetKey();
				} else {
					// Any other tap while the column is open closes it and consumes the tap.
					if (Util.rx != -1 || Util.ry != -1) {
						if (isOption) {
							isOption = false;
							Util.resetKey();
						}
					}
				}
			}
		}
	}

	/**
	 * Draws from bottom to top: map, markers, line, bars, buttons, badges, accept popup, guide,
	 * overlays and options column, so each later layer covers the earlier ones.
	 */
	public void paint(GraphicsGL g) {
		g.drawImage(ground, screenX, screenY, 4097);
		for (int i = 0; i < Data.curLevelIndex.length; i++) {

			if (Data.curLevelIndex[i] != -1) {
				int dif = Data.levelData[Data.curLevelIndex[i]][2];
				// Marker colour follows difficulty 1 to 4: green, yellow, orange, red. Any other
				// value keeps the colour set earlier.
				switch (dif) {

				case 1:
					levelCt[i].setColor(0xff13ff00);
					break;
				case 2:
					levelCt[i].setColor(0xfffcff00);
					break;
				case 3:
					levelCt[i].setColor(0xffff6c00);
					break;
				case 4:
					levelCt[i].setColor(0xffff0000);
					break;
				}
				levelCt[i].setRotate(0);
				levelCt[i].setScale(100);
				// levelCt has five entries indexed by the same slot i, so Data.curLevelIndex must
				// not have more than five slots.
				int x = Data.levelPos[Data.curLevelPosIndex[i]][0] + screenX;
				int y = Data.levelPos[Data.curLevelPosIndex[i]][1] + screenY;
				levelCt[i].setPos(x, y);
				levelCt[i].draw(g);

				// Advances each marker animation only every second frame.
				if (count % 2 == 0) {
					levelCt[i].tick();
				}
			}
		}
		if (count % 2 == 0) {
			levelScial -= 3;
			if (levelScial < 70) {
				levelScial = 110;
			}
		}
		levelAngle += 3;
		if (levelAngle >= 360) {
			levelAngle = 0;
		}
		drawLine(g);
		g.drawImage(groundUp, 0, 0, 4097);
		// Honor level, gold and jewel counts in the top bar, all drawn with the goldNum digit
		// image.
		GameTools.drawNum(g, goldNum, false, Data.getHonorLevel(), 10, 225, 25, 65537);
		GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, 332, 25, 65537);
		GameTools.drawNum(g, goldNum, false, Data.getJewel(), 10, 533, 25, 65537);
		g.drawImage(groundDown, 0, 480, 1048577);
		button_shop.draw(g);
		button_return.draw(g);

		button_achieve.draw(g);
		button_gun.draw(g);
		button_character.draw(g);
		button_task.draw(g);
		button_casino.draw(g);

		// Badges for a newly opened gun, an unclaimed task reward and a completed achievement.
		if (Data.NEW_OPEN_GUN_INDEX != 0) {
			drawNew(g, 661, 443);
		}
		if (isTaskNew()) {
			drawNew(g, 760, 88);
		}
		
		if (isAchieve) {
			drawNew(g, 570, 443);
		}

		// Drops by 0.01 each frame, so the pulse restarts about every 20 frames.
		newScial -= 0.01;
		if (newScial < 0.8f) {
			newScial = 1.0f;
		}

		if (isAccept) {
			drawAccept(g);
		}

		// The step numbers passed to setStep pair with the four guide states handled in logic.
		GameGuide guide = GameGuide.getGameGuide();
		if (guide.isGuidePlot()) {
			guide.setStep(0);
			guide.paint(g);
		} else if (guide.isGuideGunEnterGun()) {
			guide.setStep(1);
			guide.paint(g);
		} else if (guide.isGuidePlayEnterLevel()) {
			guide.setStep(6);
			guide.paint(g);
		} else if (guide.isGuidePlayAccept()) {
			guide.setStep(7);
			guide.paint(g);
		}

		// Each overlay dims the whole 800x480 screen with translucent black before drawing itself.
		if (isTask) {
			g.setColor(0x91000000);
			g.fillRect(0, 0, 800, 480);
			g.setColor(0xFFFFFFFF);
			screenTask.paint(g);
		}

		if (isSign) {
			g.setColor(0x91000000);
			g.fillRect(0, 0, 800, 480);
			g.setColor(0xFFFFFFFF);
			screenSign.paint(g);
		}

		if (Data.isCasino) {
			g.setColor(0x91000000);
			g.fillRect(0, 0, 800, 480);
			g.setColor(0xFFFFFFFF);
			Data.screenCasino.paint(g);
		}

		drawOption(g);

		drawSuccessEffect(g);

	}

	private void drawLine(GraphicsGL g) {
		// Every 100 frames count resets and the line restarts from lineLeftX -52 and lineDownY
		// 1000.
		if (count >= 100) {
			count = 0;
			isLine = true;
			lineLeftX = -52;
			lineDownY = 1000;
		}
		if (isLine) {
			lineLeftX += lineSpeedX;
			// Example: 10 frames after a restart, lineLeftX is -52 + 380 = 328 and lineDownY is
			// 1000 - 250 = 750.
			lineDownY += lineSpeedY;

			// One copy rises at x 400; the other, drawn with transform 7, moves right at y 0.
			g.drawImage(levelLine, 400, lineDownY, 65552);
			g.drawRegion(levelLine, 0, 0, levelLine.getWidth(), levelLine.getHeight(), 7, lineLeftX, 0,
					65552);
		}

	}

	private void drawOption(GraphicsGL g) {
		// The panel is drawn every frame at optionX, and its buttons follow at optionX minus 8, so
		// they slide with it.
		g.drawImage(optionBlock, optionX, 220, 65552);

		// The music icon reflects the current audio flag each frame.
		if (DeviceConfig.AUDIO) {
			button_music.setImg(0, musicOpen);
		} else {
			button_music.setImg(0, musicClose);
		}
		button_music.setPos(optionX - 8, optionY[0]);
		button_music.draw(g);

		button_help.setPos(optionX - 8, optionY[1]);
		button_help.draw(g);

		button_about.setPos(optionX - 8, optionY[2]);
		button_about.draw(g);

		button_moreGame.setPos(optionX - 8, optionY[3]);
		button_moreGame.draw(g);

	}

	/**
	 * True when some task's kill threshold has been reached but its reward is not yet taken. The
	 * scan stops at the first such task.
	 */
	private boolean isTaskNew() {
		for (int i = 0; i < Task.taskKillNum.length; i++) {
			if (Data.killNum >= Task.taskKillNum[i]) {
				if (!Data.isTaskReward[i]) {
					return true;
				}
			}
		}
		return false;
	}

	private void drawNew(GraphicsGL g, int x, int y) {
		GlTools.drawRegion(g, newImg, x, y, false, 0, newScial);
	}

	private void drawSuccessEffect(GraphicsGL g) {

	}

	private int blockScialIndex = 0;

	/**
	 * The popup grows through the Data.blockScial scale steps, one per frame. Only after the last
	 * step does it draw the header, map preview, text, stars, reward and buttons.
	 */
	private void drawAccept(GraphicsGL g) {
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);

		g.setColor(0xFFFFFFFF);
		g.drawRegion(acceptBlock, 400, 240, false, 0, Data.blockScial[blockScialIndex]);
		if (blockScialIndex < Data.blockScial.length - 1) {
			blockScialIndex++;
		} else {

			// The header image is picked by acceptType; values outside 0..3 draw no header.
			switch (acceptType) {
			case 0:
				g.drawImage(dcss, 400, 88, 65552);
				break;
			case 1:
				g.drawImage(qmql, 400, 88, 65552);
				break;
			case 2:
				g.drawImage(hxjy, 400, 88, 65552);
				break;
			case 3:
				g.drawImage(jqrw, 400, 88, 65552);
				break;
			}

			// Preview for the chosen map point, which loadRes creates only for non-empty slots.
			g.drawImage(smallMap[curPointIndex], 400, 119, 4112);
			g.drawImage(mapBlock, 400, 116, 4112);

			g.drawImage(blackGround, 400, 291, 65552);
			g.setFontSize(Data.CHARW);

			g.setColor(0xFFB7F3F3);
			int blockX = 400 - acceptBlock.getWidth() / 2;
			int blockY = 240 - acceptBlock.getHeight() / 2;
			int blockW = acceptBlock.getWidth();
			int blockH = acceptBlock.getHeight();
			// Logs the description once per opening; getDescription sets isPaint back to true.
			if (isPaint) {
				System.out.println("curAcceptStr[0] = " + curAcceptStr[0]);
				if (curAcceptStr.length >= 2) {
					System.out.println("curAcceptStr[1] = " + curAcceptStr[1]);
				}
				isPaint = false;
			}
			// The text is placed inside the popup block's bounds.
			GlTools.drawText(g, curAcceptStr, blockX + 2, blockY + 5, blockW, blockH, 4112,
					blockY + 5 + 190 - 4);
			g.setColor(0xFFFFFFFF);

			int rowX = 365;
			int rowY = 300;
			g.drawImage(difficulty, rowX, rowY, 65792);

			int dif = Data.levelData[curLevel][2];
			// There are three star slots, and difficulty 4 still fills all three. Example: dif 2
			// draws star0 at slots 0 and 1 and star1 at slot 2; dif 4 draws three star0 and no
			// star1.
			int num = dif;
			if (dif == 4) {
				num = 3;
			}
			for (int i = 0; i < num; i++) {
				g.drawImage(star0, i * 40 + rowX + 30, rowY, 65552);
			}
			for (int i = 2; i >= num; i--) {
				g.drawImage(star1, i * 40 + rowX + 30, rowY, 65552);
			}
			rowX = 365;
			rowY = 332;
			g.drawImage(reward, rowX, rowY, 65792);

			g.drawImage(gold, 408, rowY, 65792);

			// The gold reward depends on the big level and the difficulty, while the jewel count
			// shown equals the difficulty itself.
			int biglevel = Data.levelData[curLevel][0];

			GameTools.drawNum(g, jewelNum, false, Data.getRewardGold(biglevel, dif), 10, 418, rowY,
					65537);

			g.drawImage(jewel, 515, rowY, 65792);
			GameTools.drawNum(g, jewelNum, false, dif, 10, 525, rowY, 65537);

			button_accept.draw(g);
			button_close.setImg(close);
			button_close.draw(g);
		}
	}

	public boolean isPaint = true;
	/**
	 * Descriptions indexed [acceptType][mapId]: four mission kinds, each with twelve two-line
	 * texts in the same map order as mapName.
	 */
	private String[][][] acceptStr = {
			{
					// dcss
					{ "Aliens are regrouping at LAB,", " find out what's happening!" },
					{ "Aliens are regrouping at DESERTED", " STREET, find out what's happening!" },
					{ "Aliens are regrouping at MILLITARY", " BASE, find out what's happening!" },
					{ "Aliens are regrouping at FATE TRACK,", " find out what's happening!" },

					{ "Aliens are regrouping at DEATH CABIN,", " find out what's happening!" },
					{ "Aliens are regrouping at LANDING", " NOWHERE, find out what's happening!" },
					{ "Aliens are regrouping at DOOM DESERT,", " find out what's happening!" },
					{ "Aliens are regrouping at HOMELESS,", " find out what's happening!" },

					{ "Aliens are regrouping at LOST WOODS,", " find out what's happening!" },
					{ "Aliens are regrouping at TARGET CLIFF,", " find out what's happening!" },
					{ "Aliens are regrouping at FROZEN ZONE,", " find out what's happening!" },
					{ "Aliens are regrouping at FORTRESS HELL,", " find out what's happening!" }, },

			{
					// qmql

					{ "Warning! LAB is under attack!", " Call for reinforcement!" },
					{ "Warning! DESERTED STREET is under ", "attack! Call for reinforcement!" },
					{ "Warning! MILLITARY BASE is under attack!", " Call for reinforcement!" },
					{ "Warning! FATE TRACK is under attack!", " Call for reinforcement!" },

					{ "Warning! DEATH CABIN TRACK is under", " attack! Call for reinforcement!" },
					{ "Warning! LANDING NOWHERE is under", " attack! Call for reinforcement!" },
					{ "Warning! DOOM DESERT is under attack!", " Call for reinforcement!" },
					{ "Warning! HOMELESS is under attack!", " Call for reinforcement!" },

					{ "Warning! LOST WOODS is under attack!", " Call for reinforcement!" },
					{ "Warning! TARGET CLIFF WOODS is under", " attack! Call for reinforcement!" },
					{ "Warning! FROZEN ZONE is under attack!", " Call for reinforcement!" },
					{ "Warning! FORTRESS HELL is under attack!", " Call for reinforcement!" }, },
			{
					// hxjy
					{ "Survivors are waiting for help at", " LAB; you're in charge!" },
					{ "Survivors are waiting for help at", " DESERTED STREET; you're in charge!" },
					{ "Survivors are waiting for help at", " MILLITARY BASE; you're in charge!" },
					{ "Survivors are waiting for help at", " FATE TRACK; you're in charge!" },

					{ "Survivors are waiting for help at", " DEATH CABIN; you're in charge!" },
					{ "Survivors are waiting for help at", " LANDING NOWHERE; you're in charge!" },
					{ "Survivors are waiting for help at", " DOOM DESERT; you're in charge!" },
					{ "Survivors are waiting for help at", " HOMELESS; you're in charge!" },

					{ "Survivors are waiting for help at", " LOST WOODS; you're in charge!" },
					{ "Survivors are waiting for help at", " TARGET CLIFF; you're in charge!" },
					{ "Survivors are waiting for help at", " FROZEN ZONE; you're in charge!" },
					{ "Survivors are waiting for help at", " FORTRESS HELL; you're in charge!" }, },
			{
					// JQRW
					{ "Special lab test failed!! Before", " getting worse, destroy them!" },
					{ "Survivors on the street, saving time", "for rescue are your priority!" },
					{ "A plane could take us to someplace", " safe, cover us!" },
					{ "Speed up! Kill all the aliens", " ASAP, and catch up!" },

					{ "Escort last group of civilians!", " Clear out aliens in cabin NOW!" },
					{ "Rescue plane crashed on unknown ", "place; go save the survivors" },
					{ "What? How could aliens survive", "in the desert? We need samples." },
					{ "There's a megacity before, but ", "now it's devastated by aliens." },

					{ "Some tracks of aliens in the", " woods, send scouts!" },
					{ "It's said that there's poison weeds,", " nothing lives near them. Fetch them." },
					{ "Get purple gem minery at any cost, ", "it can't be fallen into alien's hands." },
					{ "Protect our fortress; future", " is on your own!" }, }

	};

	/**
	 * Creates every image and button used by paint and logic, so it must run before either.
	 */
	public void loadRes() {
		for (int i = 0; i < Data.curLevelIndex.length; i++) {
			System.out.println("Data.curLevelIndex[" + i + "] = " + Data.curLevelIndex[i]);
			System.out.println("curLevelPosIndex[" + i + "] = " + Data.curLevelPosIndex[i]);
		}
		ground = GlTools.createImage("ChooseLevel/ChooseLevelGround.png");
		// Centres the map on the 800x480 screen at start.
		screenX = 400 - ground.getWidth() / 2;
		screenY = 240 - ground.getHeight() / 2;
		minScreenX = 800 - ground.getWidth();
		minScreenY = 480 - ground.getHeight();
		maxScreenX = ground.getWidth() - 800;
		maxScreenY = ground.getHeight() - 480;

		// Forcing the upper bounds to 0 stops the map's left and top edges from moving inside the
		// screen. For example, with a 1200x800 ground, screenX stays in -400..0 and screenY in
		// -320..0.
		maxScreenX = 0;
		maxScreenY = 0;
		groundUp = GlTools.createImage("ChooseLevel/GroundUp.png");
		groundDown = GlTools.createImage("ChooseLevel/GroundDown.png");

		returnImg = GlTools.createImage("ChooseLevel/Option.png");
		button_return = new Button(returnImg, 63, 25, 65552);

		shop = GlTools.createImage("ChooseLevel/Shop.png");
		button_shop = new Button(shop, 737, 25, 65552);

		task = GlTools.createImage("ChooseLevel/Task/TaskButton.png");
		task1 = GlTools.createImage("ChooseLevel/Task/TaskButton1.png");
		button_task = new Button(task, 760, 128, 65552);
		button_task.setUpImg(task1);

		character = GlTools.createImage("ChooseLevel/Character.png");
		button_character = new Button(character, 752, 462, 65552);

		gun = GlTools.createImage("ChooseLevel/Gun.png");
		button_gun = new Button(gun, 661, 462, 65552);

		achieve = GlTools.createImage("ChooseLevel/Achieve.png");
		button_achieve = new Button(achieve, 570, 462, 65552);
		
		casino = GlTools.createImage("ChooseLevel/Casino.png");
		button_casino = new Button(casino, 45, 462, 65552);
		
		level = GlTools.createImage("ChooseLevel/ChooseLevel0.png");
		// Five marker animations, each starting on a random frame from Util.getRandom(0, 10) so
		// they do not pulse in step.
		levelCt = new Cartoon[5];
		for (int i = 0; i < levelCt.length; i++) {
			levelCt[i] = new Cartoon(level, 12);
			levelCt[i].curFrameNum = Util.getRandom(0, 10);
		}

		newImg = GlTools.createImage("ChooseLevel/New.png");

		acceptBlock = GlTools.createImage("MainGame/Ui/Result/ResultBlock1.png");

		star0 = GlTools.createImage("ChooseLevel/Accept/Star0.png");
		star1 = GlTools.createImage("ChooseLevel/Accept/Star1.png");

		difficulty = GlTools.createImage("ChooseLevel/Accept/Difficulty.png");
		reward = GlTools.createImage("ChooseLevel/Accept/Reward.png");

		accept = GlTools.createImage("ChooseLevel/Accept/Accept.png");
		button_accept = new Button(accept, 400, 385, 65552);

		hxjy = GlTools.createImage("ChooseLevel/Accept/HXJY.png");
		qmql = GlTools.createImage("ChooseLevel/Accept/QMQL.png");

		dcss = GlTools.createImage("ChooseLevel/Accept/DCSS.png");
		jqrw = GlTools.createImage("ChooseLevel/Accept/JQRW.png");

		gold = GlTools.createImage("ChooseGun/GoldSmall.png");
		jewel = GlTools.createImage("ChooseGun/JewelSmall.png");

		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
		jewelNum = GlTools.createImage("MainGame/Ui/Result/RewardNum.png");

		close = GlTools.createImage("ChooseLevel/Accept/Close1.png");
		button_close = new Button(close, 623, 85, 65552);

		smallMap = new Image[Data.curLevelIndex.length];
		for (int i = 0; i < smallMap.length; i++) {
			if (Data.curLevelIndex[i] != -1) {
				// Column 3 of Data.levelData selects the map picture for that slot.
				smallMap[i] = GlTools.createImage("ChooseLevel/Map/Map" + Data.levelData[Data.curLevelIndex[i]][3] + ".png");
			}
		}
		mapBlock = GlTools.createImage("ChooseLevel/Map/MapBlock.png");
		blackGround = GlTools.createImage("ChooseLevel/Accept/BlackGround.png");

		AudioTools.playMusic("Music/MainMenu.mp3", true);
		AudioTools.createSound("Sound/Btn.mp3");
		AudioTools.createSound("Sound/Buy.mp3");

		optionBlock = GlTools.createImage("ChooseLevel/Option/OptionBlock.png");

		moreGame = GlTools.createImage("ChooseLevel/Option/MoreGame.png");
		// These positions are provisional; drawOption sets each option button's real position
		// every frame.
		button_moreGame = new Button(moreGame, optionX, optionY[0], 65552);

		musicOpen = GlTools.createImage("ChooseLevel/Option/Music0.png");
		musicClose = GlTools.createImage("ChooseLevel/Option/Music1.png");
		button_music = new Button(musicOpen, optionX, optionY[1], 65552);

		helpImg = GlTools.createImage("ChooseLevel/Option/Help.png");
		button_help = new Button(helpImg, optionX, optionY[2], 65552);

		aboutImg = GlTools.createImage("ChooseLevel/Option/About.png");
		button_about = new Button(aboutImg, optionX, optionY[3], 65552);

		levelLine = GlTools.createImage("ChooseLevel/LevelLine.png");

	}

	/**
	 * Destroys and nulls what loadRes created and releases the menu music and sounds. After it,
	 * the screen cannot paint until loadRes runs again.
	 */
	public void releaseRes() {
		System.out.println("清除选关");
		AudioTools.destroyMusic("Music/MainMenu.mp3");
		AudioTools.destroySound("Sound/Btn.mp3");
		AudioTools.destroySound("Sound/Buy.mp3");

		ground.destroy();
		ground = null;
		returnImg.destroy();
		returnImg = null;
		button_return.destroy();
		button_return = null;
		shop.destroy();
		shop = null;
		button_shop.destroy();
		button_shop = null;
		achieve.destroy();
		achieve = null;
		button_achieve.destroy();
		button_achieve = null;
		gun.destroy();
		gun = null;
		button_gun.destroy();
		button_gun = null;
		character.destroy();
		character = null;
		button_character.destroy();
		button_character = null;
		task.destroy();
		task = null;
		task1.destroy();
		task1 = null;
		button_task.destroy();
		button_task = null;
		
		casino.destroy();
		casino = null;
		button_casino.destroy();
		button_casino = null;
		
		level.destroy();
		level = null;
		for (int i = 0; i < levelCt.length; i++) {
			levelCt[i].destroy();
			levelCt[i] = null;
		}
		levelCt = null;
		groundUp.destroy();
		groundUp = null;
		groundDown.destroy();
		groundDown = null;
		newImg.destroy();
		newImg = null;

		acceptBlock.destroy();
		acceptBlock = null;

		star0.destroy();
		star0 = null;
		star1.destroy();
		star1 = null;
		difficulty.destroy();
		difficulty = null;
		reward.destroy();
		reward = null;
		accept.destroy();
		accept = null;
		button_accept.destroy();
		button_accept = null;
		hxjy.destroy();
		hxjy = null;

		qmql.destroy();
		qmql = null;

		dcss.destroy();
		dcss = null;
		jqrw.destroy();
		jqrw = null;

		gold.destroy();
		gold = null;

		jewel.destroy();
		jewel = null;

		goldNum.destroy();
		goldNum = null;

		jewelNum.destroy();
		jewelNum = null;

		close.destroy();
		close = null;

		button_close.destroy();
		button_close = null;

		mapBlock.destroy();
		mapBlock = null;

		// Slots left null by loadRes are skipped.
		for (int i = 0; i < smallMap.length; i++) {
			if (smallMap[i] != null) {
				smallMap[i].destroy();
				smallMap[i] = null;
			}
		}
		smallMap = null;

		blackGround.destroy();
		blackGround = null;

		optionBlock.destroy();
		optionBlock = null;

		moreGame.destroy();
		moreGame = null;
		button_moreGame.destroy();
		button_moreGame = null;

		musicOpen.destroy();
		musicOpen = null;
		musicClose.destroy();
		musicClose = null;
		button_music.destroy();
		button_music = null;

		helpImg.destroy();
		helpImg = null;
		button_help.destroy();
		button_help = null;
		aboutImg.destroy();
		aboutImg = null;
		button_about.destroy();
		button_about = null;

		levelLine.destroy();
		levelLine = null;

	}

	public void onKey(KeyEvent event) {

	}

	public void onTouchEvent(MotionEvent event) {

	}

	/**
	 * Pauses the menu music while the screen is hidden; showNotify resumes it looping.
	 */
	public void hideNotify() {
		AudioTools.pauseMusic("Music/MainMenu.mp3");
	}

	public void showNotify() {
		AudioTools.playMusic("Music/MainMenu.mp3", true);
	}

	/**
	 * Requires screenTask to be set and leaves it null. Each caller in this class follows it with
	 * a switch to another screen.
	 */
	public void closeTask() {
		isTask = false;
		screenTask.destroyAll();
		screenTask = null;
	}

	/**
	 * Requires screenAchieve to be set, and also clears the achievement badge flag.
	 */
	public void closeAchieve() {
		isAchieve = false;
		screenAchieve.destroyAll();
		screenAchieve = null;
	}

	/**
	 * Ends the sign overlay so logic and paint return to the map. Requires screenSign to be set.
	 */
	public void closeSign() {
		isSign = false;
		screenSign.destroyAll();
		screenSign = null;
	}

	public void setUpSkillSuccess() {
		isHellTips = true;
		hellTipsAlpha = 255;
		hellTipsScale = 2f;
	}

	private Image casino;
	private Button button_casino;

	/**
	 * Takes the mission kind for the selected point from Data.curLevelTaskIndex and the text row
	 * from column 3 of Data.levelData. Example: kind 1 and map id 2 give the warning text for
	 * MILLITARY BASE.
	 */
	private String[] getDescription() {
		isPaint = true;
		acceptType = Data.curLevelTaskIndex[curPointIndex];

		int mapId = Data.levelData[curLevel][3];
		acceptIndex = mapId;
		return acceptStr[acceptType][acceptIndex];
	}

	/**
	 * Must be called after curLevel and curPointIndex are set. Resetting blockScialIndex replays
	 * the popup's grow animation.
	 */
	private void openAccept() {
		curAcceptStr = getDescription();
		isAccept = true;
		blockScialIndex = 0;
	}

}
