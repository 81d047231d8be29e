package com.ly.a13.gp.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;

public class GameTools {

	public static void drawNum(GraphicsGL g, Image img, boolean sign, int value, int cells, int x, int y, int anchor) {
		drawNum(g, img, sign, value, cells, x, y, 100, anchor);
	}

	/**
	 * Draws a number from a strip of `cells` equal cells (digits 0 to 9, then the sign at cell
	 * 10), cell by cell with no gap, scaled by a percent; the anchor places the whole number.
	 * With sign true only the sign cell is drawn (callers then draw the value next to it).
	 */
	public static void drawNum(GraphicsGL g, Image img, boolean sign, int value, int cells, int x, int y, int scale,
			int anchor) {
		String digits = String.valueOf(value);
		int n = sign ? 1 : digits.length();
		int cw = img.getWidth() / cells, ch = img.getHeight();
		int w = n * cw * scale / 100, h = ch * scale / 100;
		x -= (anchor & GraphicsGL.HCENTER) != 0 ? w / 2 : (anchor & GraphicsGL.RIGHT) != 0 ? w : 0;
		y -= (anchor & GraphicsGL.VCENTER) != 0 ? h / 2 : (anchor & GraphicsGL.BOTTOM) != 0 ? h : 0;
		for (int i = 0; i < n; i++) {
			int cell = sign ? 10 : digits.charAt(i) - '0';
			g.drawRegion(img, cell * cw, 0, cw, ch, 0x1001, x + i * cw * scale / 100, y, false, 0, scale);
		}
	}

	/** The non-blank lines of a text asset. */
	public static String[] loadResList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(MainActivity.getScrMgr().getAssetManager().open(path),
				"UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() > 0) {
					list.add(line.trim());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing list " + path, e);
		}
		return list.toArray(new String[list.size()]);
	}
}
