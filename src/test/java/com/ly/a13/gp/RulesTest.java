package com.ly.a13.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.MainMenu;

/** The rules the jobs rest on: a tap versus a drag on a button, and a number's layout. */
public class RulesTest extends AppTest {
	/** The menu's Start fires on a release inside its box; not after a drag out, nor while disabled or hidden. */
	@Test
	public void buttonFiresOnReleaseInsideWhenEnabledAndShown() throws Exception {
		waitFor(MainMenu.class, 60);
		frames(60);
		swipe(400, 357, 400, 200);
		assertTrue(screen() instanceof MainMenu);
		Button start = (Button) field(screen(), "button_startGame");
		start.setState(2);
		tap(400, 357);
		assertTrue(screen() instanceof MainMenu);
		start.setState(0);
		start.setDraw(false);
		tap(400, 357);
		assertTrue(screen() instanceof MainMenu);
		start.setDraw(true);
		tap(400, 357);
		waitFor(ChooseLevel.class, 5);
	}

	/** GameTools.drawNum places the whole number by its anchor, its digit cells side by side at the scale. */
	@Test
	public void numberIsPlacedAsAWholeByItsAnchor() {
		List<Integer> cells = new ArrayList<>();
		GraphicsGL g = new GraphicsGL(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888))) {
			@Override
			public void drawRegion(Image img, int sx, int sy, int sw, int sh, int anchor, int x, int y, boolean mirror,
					int angle, int scale) {
				cells.addAll(List.of(sx / sw, anchor, x, y, scale));
			}
		};
		Image digits = new Image(Bitmap.createBitmap(160, 22, Bitmap.Config.ARGB_8888));
		GameTools.drawNum(g, digits, false, 305, 10, 400, 240, GraphicsGL.HCENTER | GraphicsGL.VCENTER);
		GameTools.drawNum(g, digits, false, 12, 10, 400, 240, 200, GraphicsGL.RIGHT | GraphicsGL.BOTTOM);
		int tl = GraphicsGL.LEFT | GraphicsGL.TOP;
		assertArrayEquals(new Integer[] { 3, tl, 376, 229, 100, 0, tl, 392, 229, 100, 5, tl, 408, 229, 100,
				1, tl, 336, 196, 200, 2, tl, 368, 196, 200 }, cells.toArray());
	}
}
