package com.ly.a13.gp.game;

import java.util.Vector;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

/**
 * The battle's skills: 0 carpet bombing, 1 super weapon, 2 shield (its HP is Data.curShieldHp),
 * 3 time stop (started by a revive). skillIndex[i] is i while skill i runs, else -1.
 */
public class GameSkill {
	public int[] skillIndex = { -1, -1, -1, -1 };
	/** Frames each skill lasts; the shield lasts while it has HP. */
	private static final int[] SKILL_TIME = { 40, 200, 0, 100 };
	private static final int BOMB_HURT = 1000;
	private static final int BOMB_RANGE = 80;
	private int[] time = new int[4];
	private int hitTime;
	private Image shieldImg;

	void loadRes() {
		shieldImg = GlTools.createImage("MainGame/Skill/Shield.png");
	}

	void releaseRes() {
		shieldImg.destroy();
		shieldImg = null;
	}

	public void skillStart(int index) {
		skillStart(index, 9);
	}

	/** The level (9 for a prop) does not change a skill here. */
	public void skillStart(int index, int level) {
		skillIndex[index] = index;
		time[index] = SKILL_TIME[index];
		switch (index) {
		case 0:
			AudioTools.playSound(GameAudioList.SOUND_SKILL_KHLZ, 0);
			break;
		case 1:
			GameLogic.getGameRole().changeGun2(Data.GUN_DATA.length - 1);
			AudioTools.playSound(GameAudioList.SOUND_SKILL_SUPER, 0);
			break;
		case 2:
			AudioTools.playSound(GameAudioList.SOUND_SKILL_WD, 0);
			break;
		case 3:
			AudioTools.playSound(GameAudioList.SOUND_SKILL_ICE, 0);
			break;
		}
	}

	void logic() {
		if (hitTime > 0) {
			hitTime--;
		}
		for (int i = 0; i < skillIndex.length; i++) {
			if (skillIndex[i] != i || i == 2) {
				continue;
			}
			// The carpet: a bomb every other frame, 20 in rows of 5 that cover the field.
			if (i == 0 && time[i] % 2 == 0) {
				int n = (SKILL_TIME[0] - time[i]) / 2;
				bomb(80 + n % 5 * 160, 60 + n / 5 * 100);
			}
			time[i]--;
			if (time[i] <= 0) {
				over(i);
			}
		}
	}

	/** One bomb of the carpet: an explosion that hurts the enemies around it and the boss under it. */
	private void bomb(int x, int y) {
		GameLogic.getGameGround().addEffect(6, x, y, 0xffffffff, Util.getRandom(0, 5));
		Vector<GameEnemy> list = GameLogic.getListEnemy(1);
		for (int i = list.size() - 1; i >= 0; i--) {
			GameEnemy e = list.get(i);
			if (Math.abs(e.x - x) < BOMB_RANGE && Math.abs(e.y - y) < BOMB_RANGE) {
				e.changeHp(-BOMB_HURT);
			}
		}
		GameBoss boss = GameLogic.getGameBoss();
		if (boss.isBoss() && boss.isHitBoss(x - BOMB_RANGE, y, x + BOMB_RANGE, y)) {
			boss.changeHp(-BOMB_HURT);
			boss.setHit(true);
		}
	}

	/** Ends a skill; a prop skill gives its button back. */
	private void over(int index) {
		skillIndex[index] = -1;
		GameUi ui = GameLogic.getGameUi();
		if (index == 0) {
			ui.isCanUseSkill[1] = true;
		} else if (index == 1) {
			GameRole role = GameLogic.getGameRole();
			role.changeGun2(role.oldGunId);
			ui.isCanUseSkill[0] = true;
		}
	}

	/** Ends the timed skills (at a win, a loss or a restart). */
	public void checkSkillOver() {
		for (int i = 0; i < skillIndex.length; i++) {
			if (skillIndex[i] == i && i != 2) {
				over(i);
			}
		}
	}

	public boolean isTimeStop() {
		return skillIndex[3] == 3;
	}

	public boolean isSuperWeapon() {
		return skillIndex[1] == 1;
	}

	public boolean isShield() {
		return skillIndex[2] == 2 && Data.curShieldHp > 0;
	}

	public void setHit(boolean hit) {
		hitTime = hit ? 3 : 0;
	}

	public void addAbsorbHp(int hp) {
		Data.curShieldHp += hp;
		if (Data.curShieldHp <= 0) {
			Data.curShieldHp = 0;
			skillIndex[2] = -1;
		}
	}

	void paint(GraphicsGL g) {
		if (isShield()) {
			GameRole role = GameLogic.getGameRole();
			if (hitTime > 0) {
				g.setColor(0xffff8080);
			}
			g.drawImage(shieldImg, role.getUiX(), role.getUiY(), 1048592);
			g.setColor(0xffffffff);
		}
	}
}
