/*
 * Stand-in for the outside GL renderer (com.icg.framework): draws on an android.graphics.Canvas,
 * with the current colour (a fill colour and a tint for pictures), alpha, anchors, scale, rotation,
 * mirror and the region transforms the game uses.
 */
package com.icg.framework;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class GraphicsGL {
	public static final int LEFT = 0x1, HCENTER = 0x10, RIGHT = 0x100;
	public static final int TOP = 0x1000, VCENTER = 0x10000, BOTTOM = 0x100000;

	final Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private int color = 0xffffffff;
	private int alpha = 255;
	int fontSize = 16;

	public GraphicsGL(Canvas canvas) {
		this.canvas = canvas;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setColor(int argb) {
		color = argb;
	}

	public void setAlpha(int alpha) {
		this.alpha = Math.max(0, Math.min(255, alpha));
	}

	public void setFontSize(int size) {
		fontSize = size;
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setColorFilter(null);
		paint.setColor(color);
		paint.setAlpha((color >>> 24) * alpha / 255);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	void drawString(String s, int x, int y, int anchor) {
		paint.setColorFilter(null);
		paint.setColor(color);
		paint.setAlpha((color >>> 24) * alpha / 255);
		paint.setTextSize(fontSize);
		float w = paint.measureText(s);
		canvas.drawText(s, left(x, w, anchor), top(y, fontSize, anchor) + fontSize, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img.bitmap != null) {
			drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
		}
	}

	/** Draws a part of the picture turned by a transform: 0 none, 1 mirror+180, 2 mirror, 3 180, 4 mirror+270, 5 90, 6 270, 7 mirror+90. */
	public void drawRegion(Image img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
		int rot = new int[] { 0, 180, 0, 180, 270, 90, 270, 90 }[transform];
		boolean mirror = transform == 1 || transform == 2 || transform == 4 || transform == 7;
		int w = rot % 180 == 0 ? sw : sh, h = rot % 180 == 0 ? sh : sw;
		draw(img, sx, sy, sw, sh, left(x, w, anchor) + w / 2f, top(y, h, anchor) + h / 2f, 1f, rot, mirror);
	}

	/** Draws a part of the picture placed by the anchor, scaled by a percent, mirrored and turned about its centre. */
	public void drawRegion(Image img, int sx, int sy, int sw, int sh, int anchor, int x, int y, boolean mirror, int angle, int scalePercent) {
		float s = scalePercent / 100f;
		draw(img, sx, sy, sw, sh, left(x, sw * s, anchor) + sw * s / 2, top(y, sh * s, anchor) + sh * s / 2, s, angle, mirror);
	}

	/** Draws the whole picture centred on (x, y), scaled, mirrored and turned. */
	public void drawRegion(Image img, int x, int y, boolean mirror, float angle, float scale) {
		if (img.bitmap != null) {
			draw(img, 0, 0, img.getWidth(), img.getHeight(), x, y, scale, angle, mirror);
		}
	}

	private void draw(Image img, int sx, int sy, int sw, int sh, float cx, float cy, float scale, float angle, boolean mirror) {
		if (img.bitmap == null || sw <= 0 || sh <= 0) {
			return;
		}
		int r = (color >> 16) & 0xff, gr = (color >> 8) & 0xff, b = color & 0xff;
		if ((color | 0xff000000) != 0xffffffff) {
			ColorMatrix m = new ColorMatrix();
			m.setScale(r / 255f, gr / 255f, b / 255f, 1f);
			paint.setColorFilter(new ColorMatrixColorFilter(m));
		} else {
			paint.setColorFilter(null);
		}
		paint.setColor(0xff000000);
		paint.setAlpha((color >>> 24) * alpha / 255);
		canvas.save();
		canvas.translate(cx, cy);
		canvas.rotate(angle);
		canvas.scale(mirror ? -scale : scale, scale);
		canvas.drawBitmap(img.bitmap, new Rect(sx, sy, sx + sw, sy + sh), new RectF(-sw / 2f, -sh / 2f, sw / 2f, sh / 2f), paint);
		canvas.restore();
	}

	private static float left(float x, float w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static float top(float y, float h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
