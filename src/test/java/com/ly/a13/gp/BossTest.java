package com.ly.a13.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.anu.AnuData;
import com.ly.a13.gp.anu.AnuPlayer;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameBoss;
import com.ly.a13.gp.game.GameLogic;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.screen.Ready;

/** Boss levels (small level 5), from the level map through Ready, fought by touches on the field. */
public class BossTest extends AppTest {
	private GameBoss boss;

	private void enter(int big) {
		finishGuide();
		Data.CUR_ROLE_GUNS[0] = 18;
		Data.curRoleAbility[0][2] = 5000;
		// no shield: a strike's damage is not cut to what a worn shield has left
		Data.curShieldHp = 0;
		playLevel(big * 6 + 5);
		boss = GameLogic.getGameBoss();
	}

	/** The base's HP and its shield's. */
	private int base() {
		return GameLogic.getGameRole().getCurHp() + Data.curShieldHp;
	}

	/** Runs frames until the condition holds, at most max; aim fires at the boss (0), its weak point (1) or not (-1). */
	private boolean until(BooleanSupplier done, int max, int aim) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			if (aim < 0) {
				touch(MotionEvent.ACTION_UP, 400, 300);
			} else if (aim == 0) {
				touch(MotionEvent.ACTION_MOVE, boss.curX, boss.curY);
			} else {
				touch(MotionEvent.ACTION_MOVE, boss.weakHitData[0][0] + 30, boss.weakHitData[0][1] + 30);
			}
			frames(1);
		}
		return done.getAsBoolean();
	}

	/** Boss 0 (big level 4) stands, slams, strikes the base from an unbroken weak point, backs off from a broken one, dies and wins. */
	@Test
	public void boss0LevelIsWonByKillingTheBoss() {
		enter(4);
		assertTrue(boss.isBoss0());
		assertTrue("slams", until(() -> boss.boss0State == GameBoss.ACTION_BOSS_SOIL, 200, -1));
		assertTrue("raises a weak point", until(() -> boss.boss0State == 1 || boss.boss0State == 6, 250, -1));
		assertTrue("strikes", until(() -> boss.boss0State == 5 || boss.boss0State == 8, 150, -1));
		int strike = boss.boss0State;
		until(() -> boss.boss0Frames[strike] == 4, 20, -1);
		int hp = base();
		frames(1);
		assertTrue("the strike hits the base", hp - base() >= 10);
		assertTrue(until(() -> boss.boss0State == 1 || boss.boss0State == 6, 300, -1));
		assertTrue("a broken weak point stops the strike",
				until(() -> boss.boss0State == 4 || boss.boss0State == 9, 150, 1));
		int kills = Data.sumKillBossNum;
		assertTrue("dies and wins", until(() -> MainGame.blockState == MainGame.STATE_WIN, 600, 0));
		assertEquals(kills + 1, Data.sumKillBossNum);
	}

	/** Big level 1's boss walks between its stops and shoots the base; shot dead, it wins the level. */
	@Test
	public void bigLevel1BossMovesShootsAndDies() {
		enter(1);
		assertFalse(boss.isBoss0());
		int x = boss.curX, hp = base();
		assertTrue("moves and shoots the base before any enemy gets there",
				until(() -> boss.curX != x && base() < hp, 150, -1));
		int kills = Data.sumKillBossNum;
		assertTrue(until(() -> MainGame.blockState == MainGame.STATE_WIN, 600, 0));
		assertEquals(kills + 1, Data.sumKillBossNum);
	}

	/** all.anu read as GameBoss reads it: 12 animations, the slam long enough to fire, every frame draws placed images. */
	@Test
	public void boss0AnimationsRead() {
		AnuPlayer anu = new AnuPlayer();
		anu.setAnuData(new AnuData("MainGame/Boss/Boss0/all.anu",
				GameTools.loadResList("MainGame/Boss/Boss0/all.txt"), false, false, 9728));
		assertTrue(anu.getAnimationCnt() >= 12);
		int[] drawn = { 0 };
		GraphicsGL g = new GraphicsGL(new Canvas()) {
			@Override
			public void drawImage(Image img, int x, int y, int anchor) {
				assertTrue(img.getWidth() > 0 && Math.abs(x - 400) < 200 && Math.abs(y - 240) < 200);
				drawn[0]++;
			}
		};
		for (int a = 0; a < anu.getAnimationCnt(); a++) {
			anu.setAnimation(a, 0);
			int n = anu.getFrameCnt();
			assertTrue(n >= (a == 2 ? 21 : a == 5 || a == 8 ? 5 : 1));
			for (int f = 0; f < n; f++, anu.update()) {
				int before = drawn[0];
				anu.paint(g, 400, 240);
				assertTrue(drawn[0] > before);
			}
		}
	}
}
