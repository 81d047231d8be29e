package com.ly.a13.gp.game;

import android.view.MotionEvent;

import com.icg.framework.Image;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.tools.AudioTools;

/**
 * The base at the bottom of the field and its gun. A touch on the field aims and fires the
 * current gun; enemies and enemy bullets take its HP.
 */
public class GameRole {
	/** The gun in use before changeGun2 swapped in another. */
	public int oldGunId;
	/** Set when a wave starts while the first light gun is held: the gun wears out. */
	public boolean isStartBad;
	public int count;
	private static final int X = 400;
	private static final int Y = 400;
	private static final int UI_Y = 480;
	private static final int BAD_TIME = 60;
	private static final String[] GUN_SOUND = { GameAudioList.SOUND_GUN_0, GameAudioList.SOUND_GUN_1,
			GameAudioList.SOUND_GUN_2, GameAudioList.SOUND_GUN_3 };
	private int gunId;
	private int curHp;
	private int maxHp;
	private int fireTime;
	private int hitTime;
	private int blockNum;
	private boolean isDead;

	public void initAll() {
		int r = Data.curRoleIndex;
		maxHp = Data.curRoleAbility[r][2] + Data.roleLevel[r] * 10;
		curHp = maxHp;
		isDead = false;
		Data.curGunIndex = 0;
		gunId = Data.CUR_ROLE_GUNS[0];
		oldGunId = gunId;
		isStartBad = false;
		fireTime = 0;
		hitTime = 0;
		// Each block prop equipped for this battle stops one attack.
		blockNum = (isProp(4) ? 1 : 0) + (isProp(6) ? 1 : 0);
	}

	/** Touches are read from pyy.Util in logic. */
	public void onTouchEvent(MotionEvent event) {
	}

	static boolean isProp(int prop) {
		for (int i = 0; i < Data.tmpEquipPropState.length; i++) {
			if (Data.tmpEquipPropState[i] == prop) {
				return true;
			}
		}
		return false;
	}

	void logic() {
		if (hitTime > 0) {
			hitTime--;
			if (hitTime == 0) {
				GameLogic.getGameUi().setBaseState(GameUi.STATE_NO);
			}
		}
		if (isStartBad) {
			count++;
			if (count > BAD_TIME) {
				isStartBad = false;
				Data.isMidLight = true;
				Data.isBadOver = true;
			}
		}
		if (fireTime > 0) {
			fireTime--;
		}
		int x = Util.dx;
		int y = Util.dy;
		if (x == -1) {
			x = Util.px;
			y = Util.py;
		}
		// The bottom strip holds the base and the buttons.
		if (x == -1 || y >= Y || fireTime > 0 || GameLogic.getGameUi().isChangGun(x, y)) {
			return;
		}
		fire(x, y);
	}

	/** GUN_DATA columns used: 1 damage, 2 speed, 3 frames between shots, 4 bullets a shot, 5 spread
	 * (degrees), 6 blast radius, 7 hit image, 8 blast image (-1 none). */
	private void fire(int tx, int ty) {
		int[] gun = Data.GUN_DATA[gunId];
		int hurt = gun[1] * 2;
		if (gunId == 0) {
			hurt = Data.getLightAtk(Data.isFirstLight && !Data.isMidLight ? 2 : Data.curStateFreeGun) * 20;
		}
		int r = Data.curRoleIndex;
		hurt += hurt * ((Data.curRoleAbility[r][0] + Data.roleLevel[r] * 10) / 10) / 100;
		// Attack props 0 and 5 add a fifth each; the speed prop 1 shortens the gap between shots.
		if (isProp(0)) {
			hurt = hurt * 6 / 5;
		}
		if (isProp(5)) {
			hurt = hurt * 6 / 5;
		}
		fireTime = gun[3];
		if (isProp(1)) {
			fireTime = fireTime * 4 / 5;
		}
		Image img = MainGame.bulletImg[gunId];
		if (gunId == 0 && Data.isFirstLight && Data.isMidLight) {
			img = MainGame.lightImg;
		}
		// A gun with a blast image explodes with it (10 frames), else with its hit image (4 frames).
		Image hit = gun[8] >= 0 ? MainGame.boomImg[gun[8]] : MainGame.hitImg[gun[7]];
		int hitFrames = gun[8] >= 0 ? 10 : 4;
		double aim = Math.atan2(ty - Y, tx - X);
		for (int i = 0; i < gun[4]; i++) {
			double angle = aim + Math.toRadians(Util.getRandom(-gun[5] / 2, gun[5] / 2));
			GameBullet bullet = GameLogic.getGameBullet();
			bullet.setCamp(0);
			bullet.setHurt(hurt);
			bullet.setBlast(gun[6]);
			bullet.setPos(X, Y);
			bullet.setSpeedX((float) (Math.cos(angle) * gun[2]));
			bullet.setSpeedY((float) (Math.sin(angle) * gun[2]));
			bullet.setCartoonData(new Image[] { img, img, hit }, new int[] { 1, 1, hitFrames });
			bullet.bulletCt.setRotate((int) Math.toDegrees(angle) + 90);
			GameLogic.moveElement(0, 1, bullet);
		}
		AudioTools.playSound(gunId == 0 ? GameAudioList.SOUND_GUN_4 : GUN_SOUND[gunId % 4], 0);
	}

	/** An attack on the base: the shield takes it first, then a block prop, then the HP. */
	void hit(int hurt) {
		GameSkill skill = GameLogic.getGameSkill();
		if (skill.isShield()) {
			skill.setHit(true);
			skill.addAbsorbHp(-hurt);
		} else if (blockNum > 0) {
			blockNum--;
		} else {
			changeHp(-hurt);
		}
	}

	public void changeHp(int hp) {
		if (hp < 0 && Data.isWuXianWuDi) {
			return;
		}
		curHp += hp;
		if (curHp > maxHp) {
			curHp = maxHp;
		}
		if (hp < 0) {
			if (hitTime < 4) {
				hitTime = 4;
			}
			GameLogic.getGameUi().setBaseState(GameUi.STATE_HIT);
		}
		if (curHp <= 0) {
			curHp = 0;
			if (!isDead) {
				isDead = true;
				MainGame.getInstance().setState(MainGame.STATE_LOSE);
			}
		}
	}

	public void startBigHit() {
		hitTime = 20;
		GameLogic.getGameUi().setBaseState(GameUi.STATE_HIT);
	}

	/** Full HP: the heal prop and a revive. */
	public void setMaxHp() {
		curHp = maxHp;
		isDead = false;
	}

	public int getCurHp() {
		return curHp;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getGunId(int slot) {
		return Data.CUR_ROLE_GUNS[slot];
	}

	public int getOldGunId() {
		return oldGunId;
	}

	/** Takes the gun of a slot. */
	public void changeGun(int slot) {
		Data.curGunIndex = slot;
		gunId = Data.CUR_ROLE_GUNS[slot];
		AudioTools.playSound(GameAudioList.SOUND_CHOOSE_GUN, 0);
	}

	/** Fires another gun for a while (super weapon, the guide's revive) without touching the slots. */
	public void changeGun2(int id) {
		oldGunId = gunId;
		gunId = id;
	}

	public int getX() {
		return X;
	}

	public int getY() {
		return Y;
	}

	public int getUiX() {
		return X;
	}

	public int getUiY() {
		return UI_Y;
	}
}
