package com.ly.a13.gp.game;

import java.util.Vector;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.pyy.Cartoon;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

/**
 * A shot of the role (camp 0), which hits enemies, weak points and the boss, or a bullet of the
 * boss (camp 1), which hits the base when it reaches the base line. Cartoon data: image 0 while
 * flying, image 2 for the explosion.
 */
public class GameBullet {
	public Cartoon bulletCt;
	/** Enemy bullets reaching this line hit the base. */
	private static final int BASE_LINE = 400;
	private Image[] cartoonImg;
	private int[] cartoonFrame;
	private int bulletType;
	private int camp;
	private float hurt;
	/** A role's shell also hurts every enemy this close to where it hits. */
	private int blast;
	private int maxHp;
	private int curHp;
	private int hitW;
	private int hitH;
	private float x, y;
	private float speedX, speedY;
	private float speed2X, speed2Y;
	private float tarX, tarY;
	private boolean isTar;
	private boolean isBoom;

	void reset() {
		bulletCt = null;
		bulletType = 0;
		camp = 0;
		hurt = 0;
		blast = 0;
		maxHp = 0;
		curHp = 0;
		hitW = 0;
		hitH = 0;
		x = y = 0;
		speedX = speedY = 0;
		speed2X = speed2Y = 0;
		isTar = false;
		isBoom = false;
	}

	/** Type 2 is the boss's big bullet, which shakes the base. */
	public void setBulletType(int type) {
		bulletType = type;
	}

	public void setCamp(int camp) {
		this.camp = camp;
	}

	public void setCartoonData(Image[] img, int[] frame) {
		cartoonImg = img;
		cartoonFrame = frame;
		bulletCt = new Cartoon(img[0], frame[0]);
	}

	public void setHurt(float hurt) {
		this.hurt = hurt;
	}

	void setBlast(int range) {
		blast = range;
	}

	public void setMaxHp(int hp) {
		maxHp = hp;
	}

	public void setCurHp(int hp) {
		curHp = hp;
	}

	public void setHitW(int w) {
		hitW = w;
	}

	public void sethitH(int h) {
		hitH = h;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSpeedX(float speed) {
		speedX = speed;
	}

	public void setSpeedY(float speed) {
		speedY = speed;
	}

	/** A drift added to the speed; a target moves with it. */
	public void setSpeed2(int sx, int sy) {
		speed2X = sx;
		speed2Y = sy;
	}

	/** The bullet flies to this point, then keeps only the drift. */
	public void setTarPos(int x, int y) {
		tarX = x;
		tarY = y;
		isTar = true;
	}

	void logic() {
		if (isBoom) {
			bulletCt.tick();
			if (bulletCt.isOver) {
				GameLogic.moveElement(1, 0, this);
			}
			return;
		}
		if (camp == 1 && GameLogic.getGameSkill().isTimeStop()) {
			return;
		}
		bulletCt.tick();
		float ox = x;
		float oy = y;
		x += speedX + speed2X;
		y += speedY + speed2Y;
		if (camp == 0) {
			logicRole((int) ox, (int) oy);
			return;
		}
		if (isTar) {
			tarX += speed2X;
			tarY += speed2Y;
			// Arrived once the target is no longer ahead.
			if ((tarX - x) * speedX + (tarY - y) * speedY <= 0) {
				x = tarX;
				y = tarY;
				speedX = speedY = 0;
				isTar = false;
			}
		} else if (y >= BASE_LINE) {
			GameRole role = GameLogic.getGameRole();
			role.hit((int) hurt);
			AudioTools.playSound(GameAudioList.SOUND_BOSS_HIT, 0);
			if (bulletType == 2) {
				role.startBigHit();
			}
			boom();
		} else if (x < -2000 || x > 2800 || y < -2000) {
			GameLogic.moveElement(1, 0, this);
		}
	}

	/** A role's shot: the first enemy, weak point or boss its path crosses this frame. */
	private void logicRole(int ox, int oy) {
		int nx = (int) x;
		int ny = (int) y;
		Vector<GameEnemy> list = GameLogic.getListEnemy(1);
		for (int i = 0; i < list.size(); i++) {
			GameEnemy e = list.get(i);
			if (Util.isLineWidthRect(ox, oy, nx, ny, e.x - e.hitW / 2, e.y - e.hitH / 2, e.hitW, e.hitH)) {
				x = e.x;
				y = e.y;
				e.changeHp(-(int) hurt);
				hitEffect();
				return;
			}
		}
		// Enemy bullets with HP can be shot down.
		Vector<GameBullet> bullets = GameLogic.getListBullet(1);
		for (int i = 0; i < bullets.size(); i++) {
			GameBullet b = bullets.get(i);
			if (b.camp == 1 && !b.isBoom && b.curHp > 0
					&& Util.isLineWidthRect(ox, oy, nx, ny, (int) b.x - b.hitW / 2, (int) b.y - b.hitH / 2, b.hitW, b.hitH)) {
				b.curHp -= (int) hurt;
				if (b.curHp <= 0) {
					b.boom();
				}
				hitEffect();
				return;
			}
		}
		GameBoss boss = GameLogic.getGameBoss();
		if (boss.isBoss()) {
			int weak = boss.isHitWeak(ox, oy, nx, ny);
			if (weak >= 0) {
				boss.changeWeakHp(weak, -(int) hurt);
				boss.setWeakHit(weak, true);
				hitEffect();
				return;
			}
			if (boss.isHitBoss(ox, oy, nx, ny)) {
				boss.changeHp(-(int) hurt);
				boss.setHit(true);
				hitEffect();
				return;
			}
		}
		if (x < -50 || x > 850 || y < -50 || y > 530) {
			GameLogic.moveElement(1, 0, this);
		}
	}

	private void hitEffect() {
		if (blast > 0) {
			AudioTools.playSound(GameAudioList.SOUND_HIT_ROCKET, 0);
			Vector<GameEnemy> list = GameLogic.getListEnemy(1);
			for (int i = list.size() - 1; i >= 0; i--) {
				GameEnemy e = list.get(i);
				if (Math.abs(e.x - x) < blast && Math.abs(e.y - y) < blast) {
					e.changeHp(-(int) hurt);
				}
			}
		} else {
			AudioTools.playSound(GameAudioList.SOUND_HIT_NORMAL, 0);
		}
		boom();
	}

	private void boom() {
		isBoom = true;
		bulletCt = new Cartoon(cartoonImg[2], cartoonFrame[2]);
	}

	void paint(GraphicsGL g) {
		bulletCt.setPos((int) x, (int) y);
		bulletCt.draw(g);
	}
}
