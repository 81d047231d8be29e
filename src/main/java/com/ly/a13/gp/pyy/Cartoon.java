package com.ly.a13.gp.pyy;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;

/**
 * An animation from a strip of equal frames side by side, drawn centred on its position. Each
 * tick counts one step; the frame advances every `delay` steps (1 by default). After the last
 * frame it starts again at frame 0 and isOver stays true until setAction.
 */
public class Cartoon {
	public int curFrameNum;
	public boolean isOver;
	private Image img;
	private int frames, delay = 1, delayCount;
	private int x, y, alpha = 255, scale = 100, rotate, color = 0xffffffff, colorType;
	private boolean isDraw = true, mirror;

	public Cartoon(Image img, int frames) {
		this.img = img;
		this.frames = frames;
	}

	public void tick() {
		if (++delayCount >= delay) {
			delayCount = 0;
			if (++curFrameNum >= frames) {
				curFrameNum = 0;
				isOver = true;
			}
		}
	}

	/** Colour type 1 tints the frame red (hit); 0 uses the colour from setColor. */
	public void draw(GraphicsGL g) {
		if (isDraw) {
			int w = img.getWidth() / frames;
			g.setColor(colorType == 1 ? 0xffff0000 : color);
			g.setAlpha(alpha);
			g.drawRegion(img, w * curFrameNum, 0, w, img.getHeight(), 0x10010, x, y, mirror, rotate, scale);
			g.setAlpha(255);
			g.setColor(0xffffffff);
		}
	}

	/** Starts the animation again from its first frame and shows it. */
	public void setAction(int action) {
		curFrameNum = 0;
		delayCount = 0;
		isOver = false;
		isDraw = true;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setDraw(boolean draw) {
		isDraw = draw;
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	public void setColorType(int type) {
		colorType = type;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setScale(int percent) {
		scale = percent;
	}

	public void setRotate(int angle) {
		rotate = angle;
	}

	public void setColor(int argb) {
		color = argb;
	}

	/** Drops the strip, which belongs to the caller. */
	public void destroy() {
		img = null;
	}
}
