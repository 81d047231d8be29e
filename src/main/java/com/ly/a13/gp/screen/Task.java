/*
 * Sliding task panel over ChooseLevel with three kill-count goals, each paying gold or jewels
 * once. loadRes must run before init, since init sets images and states on the receive buttons
 * loadRes creates. init places the panel at x = 1000 and logic slides it left by 100 per frame to
 * 400; the close button or ChooseLevel's task button reverses the speed, and once x passes 1000
 * logic clears ChooseLevel.isTask. Claiming a reward updates Data and saves it at once.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

public class Task extends StandardScreen {
	public static final int REWARD_TYPE_GOLD = 0, REWARD_TYPE_JEWEL = 1;
	/**
	 * Kill targets, indexed alongside taskReward, buttonState and button_receive.
	 */
	public static int[] taskKillNum = { 100, 500, 1000 };
	private Image jewel, gold, jewelNum, goldNum, taskGround, blackBlock, taskNum, close;
	private Image[] taskStr = new Image[6];
	private Image receive0, receive1, receive2, share, task, task1;
	private Button button_receive[] = new Button[3];
	private Button button_close;
	/**
	 * x is the panel's horizontal centre that every element is drawn relative to; taskY holds the
	 * three row centres.
	 */
	public int x = 400, taskY[] = { 130, 240, 350 ,};
	/**
	 * Per-frame change of x: negative slides in, its negation slides out.
	 */
	public int moveSpeed = -100, speed = moveSpeed;
	/**
	 * Per task: {reward type, amount}.
	 */
	public int[][] taskReward = { { REWARD_TYPE_GOLD, 2000 },
			{ REWARD_TYPE_GOLD, 4000 }, { REWARD_TYPE_JEWEL, 5 } };

	/** 按钮状态， 0无法领取，1可以领取，2已经领取 */
	public int buttonState[] = new int[3];

	public Task(ChooseLevel scr) {
		m_oReturnScreen = scr;

	}

	/**
	 * Below target gives 0, reached and unclaimed 1, claimed 2. Example: killNum 600 with nothing
	 * claimed gives 1, 1, 0.
	 */
	public void init() {
		speed = moveSpeed;
		x = 1000;
		for (int i = 0; i < buttonState.length; i++) {
			if (Data.killNum < taskKillNum[i]) {
				buttonState[i] = 0;
				button_receive[i].setImg(receive0);
				button_receive[i].setState(2);
			} else if (Data.killNum >= taskKillNum[i]
					&& Data.isTaskReward[i] == false) {
				buttonState[i] = 1;
				button_receive[i].setImg(receive1);
			} else {
				buttonState[i] = 2;
				button_receive[i].setImg(receive2);
				button_receive[i].setState(2);
			}
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public void onKey(KeyEvent event) {
	}

	@Override
	public void logic() {
		// From x = 400 with speed 100 closing takes seven frames: 1000 is still drawn, 1100 sets
		// isTask false and snaps back to 1000.
		x += speed;
		if (x < 400) {
			x = 400;
		} else if (x > 1000) {
			((ChooseLevel) m_oReturnScreen).isTask = false;
			x = 1000;
		}
		for (int i = 0; i < button_receive.length; i++) {
			// Only claimable rows are ticked, so locked or claimed buttons never pay out.
			if (buttonState[i] == 1) {
				button_receive[i].tick();
				if (button_receive[i].isAction) {
					Util.resetKey();
					if (taskReward[i][0] == REWARD_TYPE_GOLD) {
						Data.gold += taskReward[i][1];
					} else {
						Data.jewel += taskReward[i][1];
					}
					Data.isTaskReward[i] = true;
					button_receive[i].setImg(receive2);
					button_receive[i].setState(2);
					AudioTools.playSound("Sound/Buy.mp3", 0);
					Data.saveData();
				}
			}
		}
		
		button_close.tick();
		if(button_close.isAction) {
			speed = -moveSpeed;
			AudioTools.playSound("Sound/Btn.mp3", 0);
		}
		((ChooseLevel) m_oReturnScreen).button_task.tick();
		if (((ChooseLevel) m_oReturnScreen).button_task.isAction) {
			speed = -moveSpeed;
			Util.resetKey();
		}

	}

	@Override
	public void paint(GraphicsGL g) {
		g.drawImage(taskGround, x, taskY[1], 0x10010);
		g.drawImage(blackBlock, x, taskY[0], 0x10010);
		g.drawImage(blackBlock, x, taskY[1], 0x10010);
		g.drawImage(blackBlock, x, taskY[2], 0x10010);

		int margin = 20;
		int blockLeft = -190 - margin;
		int nameOffsetY = -40;
		g.drawImage(taskStr[0], x + blockLeft, taskY[0] + nameOffsetY, 0x1001);
		g.drawImage(taskStr[0], x + blockLeft, taskY[1] + nameOffsetY, 0x1001);
		g.drawImage(taskStr[0], x + blockLeft, taskY[2] + nameOffsetY, 0x1001);
		int stringGap = 70 + 45;
		int rewardOffsetY = -20;
		g.drawImage(taskStr[3], x + stringGap, taskY[0] + rewardOffsetY, 0x10100);
		g.drawImage(taskStr[3], x + stringGap, taskY[1] + rewardOffsetY, 0x10100);
		g.drawImage(taskStr[3], x + stringGap, taskY[2] + rewardOffsetY, 0x10100);

		// 画奖励
		int idx;
		for (idx = 0; idx < taskReward.length; idx++) {

			// Both reward kinds use the goldNum digit strip; only the icon differs.
			if (taskReward[idx][0] == REWARD_TYPE_GOLD) {
				GameTools.drawNum(g, goldNum,
						false, taskReward[idx][1], 10, x + stringGap + 50+ 3+ 12,
						taskY[idx] + rewardOffsetY-1, 0x10010);
				g.drawImage(gold, x + stringGap + 120 -100 , taskY[idx] + rewardOffsetY, 0x10010);
			} else {
				GameTools.drawNum(g, goldNum,
						false, taskReward[idx][1], 10, x + stringGap  + 50+ 3+ 12,
						taskY[idx] + rewardOffsetY - 1, 0x10010);
				g.drawImage(jewel, x + stringGap + 120 -100, taskY[idx] + rewardOffsetY, 0x10010);
			}
		}

		// 画杀敌数
		int killOffsetX = -190 - margin;
		int killOffsetY = 35;
		for (idx = 0; idx < taskKillNum.length; idx++) {
			g.drawImage(taskStr[1], x + killOffsetX, taskY[idx] + killOffsetY, 0x10001);
			// taskNum holds 11 equal-width glyphs; numW is the target's digit count times one
			// glyph width, e.g. 500 with a 220-pixel strip gives 3 * 20 = 60.
			int numW = String.valueOf(taskKillNum[idx]).length()
					* taskNum.getWidth() / 11;

			// Progress is capped at the target, so 1200 kills on the 1000 task show 1000.
			if (Data.killNum < taskKillNum[idx]) {
				GameTools.drawNum(g, taskNum, false, Data.killNum,
						11, x + killOffsetX + numW / 2 + taskStr[1].getWidth(),
						taskY[idx] + killOffsetY, 0x10010);
			} else {
				GameTools.drawNum(g, taskNum, false, taskKillNum[idx], 11, x
						+ killOffsetX + numW / 2 + taskStr[1].getWidth(), taskY[idx]
						+ killOffsetY, 0x10010);
			}
			// The eleventh glyph is drawn between progress and target.
			int charW = taskNum.getWidth() / 11;
			g.drawRegion(taskNum, charW * 10, 0, taskNum.getWidth() / 11,
					taskNum.getHeight(), 0, x + killOffsetX + numW
							+ taskStr[1].getWidth(), taskY[idx] + killOffsetY,
					0x10001);

			GameTools.drawNum(g, taskNum, false, taskKillNum[idx],
					11, x + killOffsetX + charW + numW + taskStr[1].getWidth(),
					taskY[idx] + killOffsetY, 0x10001);
		}

		// 画按钮

		int buttonY = 20;
		int buttonX = 140 + 13;
		// Buttons follow x every frame, so the positions given in loadRes hold only until the
		// first paint.
		for (idx = 0; idx < button_receive.length; idx++) {
			button_receive[idx].setPos(x + buttonX, taskY[idx] + buttonY);
			button_receive[idx].draw(g);
		}

		button_close.setPos(x+190+10+23, taskY[0]-45);
		button_close.draw(g);
		
		
		((ChooseLevel) m_oReturnScreen).button_task.draw(g);
	}

	@Override
	public void loadRes() {
		
		jewel= GlTools.createImage("ChooseGun/JewelSmall.png");
		gold= GlTools.createImage("ChooseGun/GoldSmall.png");
		
		goldNum = GlTools.createImage("ChooseLevel/Achieve/AchieveNum.png");
		jewelNum = GlTools.createImage("ChooseGun/HurtNum.png");
		taskGround = GlTools.createImage("MainGame/Ui/Result/ResultBlock1.png");
		
		blackBlock= GlTools.createImage("ChooseLevel/Task/BlackBlock.png");
		
		for(int i = 0;i<taskStr.length;i++){
			taskStr[i]  = GlTools.createImage("ChooseLevel/Task/TaskStr"+i+".png");
		}
		taskNum = GlTools.createImage("ChooseLevel/Task/TaskNum.png");
		
		receive0 = GlTools.createImage("ChooseLevel/Task/Receive0.png");
		receive1= GlTools.createImage("ChooseLevel/Task/Receive1.png");
		receive2= GlTools.createImage("ChooseLevel/Task/Receive2.png");
		
		share =GlTools.createImage("ChooseLevel/Task/Share.png");
		
		button_receive[0] = new Button(receive0, x + 113, taskY[0] + 20, 0x10010);
		button_receive[1] = new Button(receive0, x + 113, taskY[1] + 20, 0x10010);
		button_receive[2] = new Button(receive0, x + 113, taskY[2] + 20, 0x10010);
		close = GlTools.createImage("ChooseLevel/Close1.png");
		button_close = new Button(close, x+90, taskY[0] - 50, 0x10010);
		
	}

	@Override
	public void releaseRes() {
		  jewel.destroy();
		  jewel=null;
		  gold.destroy();
		  gold=null;
		  jewelNum.destroy();
		  jewelNum=null;
		  goldNum.destroy();
		  goldNum=null;
		  taskGround.destroy();
		  taskGround = null;
		  blackBlock.destroy();
		  blackBlock=null;
		  for (int i = 0; i < taskStr.length; i++) {
			  taskStr[i].destroy();
			  taskStr[i] = null;
		}
		  taskStr=null;
		  taskNum.destroy();
		  taskNum=null;
		  receive0.destroy();
		  receive0=null;
		  receive1.destroy();
		  receive1=null;
		  receive2.destroy();
		  receive2=null;
		  share.destroy();
		  share=null;
		  close.destroy();
		  close=null;
		  button_close.destroy();
		  button_close=null;
		  for (int i = 0; i < button_receive.length; i++) {
			  button_receive[i].destroy();
			  button_receive[i] = null;
		}
		  button_receive=null;
	}

}
