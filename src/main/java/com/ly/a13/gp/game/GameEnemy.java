package com.ly.a13.gp.game;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.map.GameMap;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.tools.AudioTools;

/**
 * An enemy: it appears at its birth cell, walks the floor down and then along the last floor row
 * to the base's columns, and attacks the base until it is killed.
 */
public class GameEnemy {
	/** Per kind: base HP (times the level's ratio), speed in px a frame, damage an attack. */
	private static final int[][] ENEMY_DATA = { { 60, 2, 1 }, { 80, 2, 1 }, { 150, 1, 2 }, { 100, 3, 1 },
			{ 120, 2, 2 }, { 200, 1, 3 }, { 160, 2, 2 }, { 250, 2, 3 }, { 400, 1, 4 }, { 220, 3, 2 },
			{ 300, 2, 3 }, { 350, 2, 4 }, { 500, 1, 5 }, { 600, 1, 5 }, { 450, 3, 4 }, { 800, 1, 6 } };
	/** Frames in each strip of MainGame.enemyImg, and in MainGame.appearImg. */
	private static final int FRAMES = 4;
	private static final int APPEAR_FRAMES = 6;
	private static final int ATK_TIME = 20;
	/** The columns over the base. */
	private static final int BASE_LEFT = 8;
	private static final int BASE_RIGHT = 11;
	private static final int STATE_APPEAR = 0;
	private static final int STATE_MOVE = 1;
	private static final int STATE_ATK = 2;
	private int kind;
	int x, y;
	int hitW, hitH;
	private int row, col;
	private int tarRow, tarCol;
	private int curHp;
	private int state;
	private int count;
	private int hitTime;
	/** Image of enemyImg[kind] in use, and whether it is mirrored (walking right). */
	private int action;
	private boolean isMirror;

	void init(int kind, int row, int col) {
		this.kind = kind;
		this.row = row;
		this.col = col;
		x = GameMap.getX(col);
		y = GameMap.getY(row);
		float ratio = Data.curDifficulty == 0 ? Data.generalAddHpRatio[Data.curBigLevel]
				: Data.hellAddHpRatio[Data.curBigLevel];
		curHp = (int) (ENEMY_DATA[kind][0] * ratio);
		state = STATE_APPEAR;
		count = 0;
		hitTime = 0;
		action = 1;
		isMirror = false;
	}

	/** Picks the next cell: down while the floor goes on, then along toward the base. */
	private void next() {
		if (GameMap.isFloor(row + 1, col)) {
			tarRow = row + 1;
			tarCol = col;
			action = 1;
		} else if (col < BASE_LEFT && GameMap.isFloor(row, col + 1)) {
			tarRow = row;
			tarCol = col + 1;
			action = 0;
			isMirror = true;
		} else if (col > BASE_RIGHT && GameMap.isFloor(row, col - 1)) {
			tarRow = row;
			tarCol = col - 1;
			action = 0;
			isMirror = false;
		} else {
			state = STATE_ATK;
			action = 3;
			isMirror = false;
		}
		count = 0;
	}

	void logic() {
		if (hitTime > 0) {
			hitTime--;
		}
		if (GameLogic.getGameSkill().isTimeStop()) {
			return;
		}
		count++;
		switch (state) {
		case STATE_APPEAR:
			if (count >= APPEAR_FRAMES * 2) {
				state = STATE_MOVE;
				next();
			}
			break;
		case STATE_MOVE:
			int speed = ENEMY_DATA[kind][1];
			x += Math.max(-speed, Math.min(speed, GameMap.getX(tarCol) - x));
			y += Math.max(-speed, Math.min(speed, GameMap.getY(tarRow) - y));
			if (x == GameMap.getX(tarCol) && y == GameMap.getY(tarRow)) {
				row = tarRow;
				col = tarCol;
				next();
			}
			break;
		case STATE_ATK:
			if (count >= ATK_TIME) {
				count = 0;
				GameLogic.getGameRole().hit(ENEMY_DATA[kind][2]);
				AudioTools.playSound(GameAudioList.SOUND_BOSS_HIT, 0);
			}
			break;
		}
	}

	/** Damage from a shot or a bomb; at 0 HP the enemy dies and counts as a kill. */
	void changeHp(int hp) {
		curHp += hp;
		hitTime = 2;
		if (curHp > 0) {
			return;
		}
		Data.killNum++;
		Data.sumKillNum++;
		int honor = Math.max(1, ENEMY_DATA[kind][0] / 50);
		Data.honor += GameRole.isProp(3) ? honor * 2 : honor;
		GameLogic.getGameUi().setKillTime();
		int die = kind % MainGame.enemyBoomImg.length;
		GameLogic.getGameGround().addEffect(4, x, y, 0xffffffff, die);
		AudioTools.playSound(GameAudioList.SOUND_DIE_NORMAL, 0);
		GameLogic.moveElement(1, 0, this);
	}

	void paint(GraphicsGL g) {
		// The hit box is the frame in use.
		Image img = MainGame.enemyImg[kind][action];
		int w = img.getWidth() / FRAMES;
		hitW = w;
		hitH = img.getHeight();
		if (hitTime > 0) {
			g.setColor(0xffff8080);
		} else if (GameLogic.getGameSkill().isTimeStop()) {
			g.setColor(0xff8080ff);
		}
		if (state == STATE_APPEAR) {
			Image ap = MainGame.appearImg;
			int aw = ap.getWidth() / APPEAR_FRAMES;
			g.drawRegion(ap, aw * (count / 2 % APPEAR_FRAMES), 0, aw, ap.getHeight(), 0, x, y, 65552);
		} else {
			g.drawRegion(img, w * (count / 3 % FRAMES), 0, w, hitH, isMirror ? 2 : 0, x, y, 65552);
		}
		g.setColor(0xffffffff);
	}
}
