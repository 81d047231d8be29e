package com.ly.a13.gp.map;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.game.Data;

/**
 * The play grid: 12 rows by 20 columns of 40 px tiles over the 800x480 screen. Rows 0 to 9 are
 * floor; rows 10 and 11 hold the base. Birth points and role cells in Data are (row, col) cells of
 * this grid. The current map's picture is drawn under the world.
 */
public class GameMap {
	private static final int COLS = 20;
	private static final int FLOOR_ROWS = 10;
	private static final int TILE = 40;
	private static Image mapImg;

	public static boolean isFloor(int row, int col) {
		return row >= 0 && row < FLOOR_ROWS && col >= 0 && col < COLS;
	}

	/** Centre x of a column. */
	public static int getX(int col) {
		return col * TILE + TILE / 2;
	}

	/** Centre y of a row. */
	public static int getY(int row) {
		return row * TILE + TILE / 2;
	}

	public static void loadRes() {
		mapImg = GlTools.createImage("MainGame/Map/Map" + Data.getCurMapId() + ".png");
	}

	public static void releaseRes() {
		mapImg.destroy();
		mapImg = null;
	}

	public static void paint(GraphicsGL g) {
		g.drawImage(mapImg, 0, 0, 4097);
	}
}
