package com.ly.a13.gp.game;

import java.util.Vector;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.screen.MainGame;

/**
 * Timed effects on the field, each a strip played once at its point:
 * 2 a feint on an empty floor tile (disappearImg, 6 frames),
 * 3 a mark on a skill button for the guide (hitImg[1], 4 frames, looped for 40 frames, over the ui),
 * 4 an enemy's death (enemyBoomImg[extra], Data.ENEMY_DIE_FRAME[extra] frames),
 * 5 a hit spark (hitImg[0], 4 frames),
 * 6 an explosion tinted by the colour (boomImg[extra], 10 frames),
 * 9 the heal at the base (hitImg[1], 4 frames).
 */
public class GameGround {
	/** Each effect: type, x, y, colour, extra, frames played. */
	private Vector<int[]> effects = new Vector<int[]>();

	public void addEffect(int type, int x, int y) {
		addEffect(type, x, y, 0xffffffff, 0);
	}

	public void addEffect(int type, int x, int y, int color, int extra) {
		effects.add(new int[] { type, x, y, color, extra, 0 });
	}

	private static Image getImg(int[] e) {
		switch (e[0]) {
		case 2:
			return MainGame.disappearImg;
		case 4:
			return MainGame.enemyBoomImg[e[4]];
		case 5:
			return MainGame.hitImg[0];
		case 6:
			return MainGame.boomImg[e[4]];
		default:
			return MainGame.hitImg[1];
		}
	}

	private static int getFrames(int[] e) {
		switch (e[0]) {
		case 2:
			return 6;
		case 4:
			return Data.ENEMY_DIE_FRAME[e[4]];
		case 6:
			return 10;
		default:
			return 4;
		}
	}

	/** Frames each picture stays. */
	private static int getDelay(int[] e) {
		return e[0] == 5 || e[0] == 6 ? 1 : 2;
	}

	void logic() {
		for (int i = effects.size() - 1; i >= 0; i--) {
			int[] e = effects.get(i);
			e[5]++;
			int life = e[0] == 3 ? 40 : getFrames(e) * getDelay(e);
			if (e[5] >= life) {
				effects.remove(i);
			}
		}
	}

	/** Draws the effects on the field, or (top) those over the ui. */
	void paint(GraphicsGL g, boolean top) {
		for (int i = 0; i < effects.size(); i++) {
			int[] e = effects.get(i);
			if ((e[0] == 3) != top) {
				continue;
			}
			Image img = getImg(e);
			int frames = getFrames(e);
			int w = img.getWidth() / frames;
			g.setColor(e[3]);
			g.drawRegion(img, w * (e[5] / getDelay(e) % frames), 0, w, img.getHeight(), 0, e[1], e[2], 65552);
			g.setColor(0xffffffff);
		}
	}
}
