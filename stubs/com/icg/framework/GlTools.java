/*
 * Stand-in for the outside renderer's helpers (com.icg.framework): image loading from the app's
 * assets and a few drawing shortcuts on GraphicsGL.
 */
package com.icg.framework;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.ly.a13.gp.MainActivity;

public class GlTools {

	public static Image createImage(String path) {
		try (InputStream in = MainActivity.getScrMgr().getAssetManager().open(path)) {
			return new Image(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new IllegalStateException("missing image " + path, e);
		}
	}

	/** The filter is a GL texture setting; a bitmap needs none. */
	public static Image createImage(String path, int filter) {
		return createImage(path);
	}

	public static void fillScreen(GraphicsGL g, int color) {
		g.canvas.drawColor(color);
	}

	public static void drawRegion(GraphicsGL g, Image img, int x, int y, boolean mirror, float angle, float scale) {
		g.drawRegion(img, x, y, mirror, angle, scale);
	}

	/**
	 * Draws the lines one under another from textY down, inside the box (x, y, w, h), each placed
	 * by the anchor's horizontal part.
	 */
	public static void drawText(GraphicsGL g, String[] lines, int x, int y, int w, int h, int anchor, int textY) {
		int lineH = g.fontSize + 4;
		for (int i = 0; i < lines.length && textY + (i + 1) * lineH <= y + h; i++) {
			int tx = (anchor & GraphicsGL.HCENTER) != 0 ? x + w / 2 : (anchor & GraphicsGL.RIGHT) != 0 ? x + w : x;
			g.drawString(lines[i], tx, textY + i * lineH, (anchor & 0x111) | GraphicsGL.TOP);
		}
	}
}
