package com.ly.a13.gp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameGuide;
import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.screen.MainMenu;
import com.ly.a13.gp.screen.Ready;
import com.ly.a13.gp.screen.Sign;
import com.ly.a13.gp.screen.StandardScreen;

/** Starts the program as Android does and drives it by frames and taps on its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<MainActivity> controller;

	@Before
	public void startApp() {
		// long enough never to loop: ShadowMediaPlayer doubles a looping player's events at each loop
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs n frames of the 20-frames-a-second loop. */
	protected void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * n));
	}

	protected StandardScreen screen() {
		return MainActivity.getScrMgr().getCurrScreen();
	}

	/** Runs frames until the current screen is of the class, at most max frames. */
	@SuppressWarnings("unchecked")
	protected <T extends StandardScreen> T waitFor(Class<T> c, int max) {
		for (int i = 0; i < max && !c.isInstance(screen()); i++) {
			frames(1);
		}
		if (!c.isInstance(screen())) {
			throw new AssertionError("expected " + c.getSimpleName() + " but was " + screen());
		}
		return (T) screen();
	}

	/** Touches the view at a point of the 800x480 screen. */
	protected void touch(int action, int x, int y) {
		View view = (View) MainActivity.getScrMgr();
		float vx = x * view.getWidth() / 800f, vy = y * view.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, vx, vy, 0));
	}

	/** A press and a release at one point, a frame each, then a frame for the result. */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/** A press, one move and a release, a frame each, then a frame for the result. */
	protected void swipe(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		frames(1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(2);
	}

	/** A field of the object's own class, private or not. */
	protected static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A player who has been through the first-run guide. */
	protected void finishGuide() {
		java.util.Arrays.fill(GameGuide.getGameGuide().guideState, 1);
		Data.isFirstLight = false;
	}

	/** From the start to the level map, through the menu's intro and the day's sign-in if it shows. */
	protected ChooseLevel openLevelMap() {
		waitFor(MainMenu.class, 60);
		frames(60);
		boolean sign = Sign.isSign() > Sign.SIGN_NO;
		tap(400, 357);
		ChooseLevel map = waitFor(ChooseLevel.class, 5);
		if (sign) {
			tap(400, 240);
		}
		frames(5);
		return map;
	}

	/** From the level map through map slot 0's mission panel to Ready. */
	protected Ready acceptLevel() {
		tap(160, 140);
		frames(8);
		tap(400, 385);
		return waitFor(Ready.class, 5);
	}

	/** Ready's Start into the battle. */
	protected MainGame startBattle() {
		frames(3);
		tap(712, 448);
		return waitFor(MainGame.class, 5);
	}

	/** A level put in map slot 0, from the start to its battle. */
	protected MainGame playLevel(int level) {
		Data.curLevelIndex[0] = level;
		Data.curLevelPosIndex[0] = 0;
		openLevelMap();
		acceptLevel();
		return startBattle();
	}
}
