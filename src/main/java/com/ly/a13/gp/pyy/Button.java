package com.ly.a13.gp.pyy;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;

/**
 * A picture that answers a touch. State 0 is normal and 2 disabled; each state has its own
 * picture. While the finger is down on it the button is drawn at 90 percent. isAction is true
 * for the frame in which a release lands on it.
 */
public class Button {
	public boolean isAction;
	public boolean isDraw = true;
	public int curState;
	private Image[] img = new Image[3];
	private Image upImg;
	private int x, y, anchor;
	private boolean isPress;

	public Button(Image img, int x, int y, int anchor) {
		setImg(img);
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}

	public void tick() {
		boolean on = isDraw && curState != 2;
		isPress = on && Util.dx != -1 && isIn(Util.dx, Util.dy);
		isAction = on && Util.rx != -1 && isIn(Util.rx, Util.ry);
	}

	private boolean isIn(int px, int py) {
		return Util.isPointCollision(px, py, getHitX(), getHitY(), getHitW(), getHitH());
	}

	public void draw(GraphicsGL g) {
		if (isDraw) {
			drawCentred(g, img[curState]);
			if (upImg != null) {
				drawCentred(g, upImg);
			}
		}
	}

	private void drawCentred(GraphicsGL g, Image im) {
		g.drawRegion(im, 0, 0, im.getWidth(), im.getHeight(), 0x10010, getCoreX(), getCoreY(), false, 0, isPress ? 90 : 100);
	}

	/** Sets the picture of every state. */
	public void setImg(Image img) {
		for (int i = 0; i < this.img.length; i++) {
			this.img[i] = img;
		}
	}

	public void setImg(int state, Image img) {
		this.img[state] = img;
	}

	/** A picture drawn over the button, centred on it. */
	public void setUpImg(Image img) {
		upImg = img;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setState(int state) {
		curState = state;
	}

	public void setDraw(boolean draw) {
		isDraw = draw;
	}

	public int getHitX() {
		int w = getHitW();
		return (anchor & GraphicsGL.HCENTER) != 0 ? x - w / 2 : (anchor & GraphicsGL.RIGHT) != 0 ? x - w : x;
	}

	public int getHitY() {
		int h = getHitH();
		return (anchor & GraphicsGL.VCENTER) != 0 ? y - h / 2 : (anchor & GraphicsGL.BOTTOM) != 0 ? y - h : y;
	}

	public int getHitW() {
		return img[curState].getWidth();
	}

	public int getHitH() {
		return img[curState].getHeight();
	}

	public int getCoreX() {
		return getHitX() + getHitW() / 2;
	}

	public int getCoreY() {
		return getHitY() + getHitH() / 2;
	}

	/** Drops the pictures, which belong to the screen that made the button. */
	public void destroy() {
		img = null;
		upImg = null;
	}
}
