/*
 * Drives the game from the main thread's Handler: run reposts itself every 1000 / fps ms and,
 * unless interrupted, calls frame. Each frame swaps in any screen queued by setCurrentScreen, runs
 * logic on the top layer only, paints every layer into the back buffer, then invalidate makes
 * onDraw show it. Touch callbacks write Util coordinates between frames, and frame clears the
 * press and release points after use. A screen must be queued before start, since frame calls
 * curScreen.logic. getTimer leaves out the spans between timerInterrupt and timerResume, while
 * getAppTimer counts from construction and times the shake.
 */
package com.ly.a13.gp;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.icg.framework.GraphicsGL;
import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.screen.ScrMgr;
import com.ly.a13.gp.screen.Shop;
import com.ly.a13.gp.screen.StandardScreen;

/**
 * The screen manager: runs the frame loop, switches screens at the frame boundary, keeps the
 * dialog and the shop over the current screen, paints into an 800x480 back buffer that the view
 * shows scaled, and turns touches into 800x480 points in Util.
 */
public class ScreenManager extends View implements ScrMgr, Runnable {
	public static final int WIDTH = 800, HEIGHT = 480;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Bitmap backBuffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	/**
	 * Everything painted through graphics lands in backBuffer, never directly on the view.
	 */
	private final GraphicsGL graphics = new GraphicsGL(new Canvas(backBuffer));
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final long startTime = SystemClock.uptimeMillis();

	private StandardScreen curScreen, nextScreen, dialog;
	private Shop shop;
	private boolean shopOpen, interrupt, refresh, switchScreen;
	private int fps = 20;
	/**
	 * concussionTime is the shake length in ms; concussionEnd is the getAppTimer value the shake
	 * lasts until, 0 at first, so there is no shake.
	 */
	private long concussionTime = 500, concussionEnd;
	/**
	 * timerPausedAt of -1 means the game timer is running.
	 */
	private long timerStart = startTime, timerPausedAt = -1;

	public ScreenManager(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Loads the shop that every screen may open; it stays loaded. */
	void setShop(Shop shop) {
		this.shop = shop;
		shop.initAll();
	}

	void start() {
		handler.post(this);
	}

	void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!interrupt) {
			frame();
		}
		// The loop reposts even while interrupted, so it resumes without a new start. fps must be
		// positive: at 20 the delay is 50 ms, and 0 would throw ArithmeticException.
		handler.postDelayed(this, 1000 / fps);
	}

	private void frame() {
		// The swap happens here, before logic, so a screen set during logic starts next frame. The
		// old screen is destroyed only when its m_bIsClearAll is set.
		if (nextScreen != null) {
			if (curScreen != null && curScreen.m_bIsClearAll) {
				curScreen.destroyAll();
			}
			curScreen = nextScreen;
			nextScreen = null;
			switchScreen = false;
			curScreen.initAll();
		}
		// Only the topmost layer (shop, else dialog, else screen) gets logic; the layers under it
		// freeze but still paint.
		if (shopOpen) {
			shop.logic();
		} else if (dialog != null) {
			dialog.logic();
		} else {
			curScreen.logic();
		}
		Canvas canvas = graphics.getCanvas();
		backBuffer.eraseColor(0xff000000);
		canvas.save();
		if (inConcussionScreen()) {
			// save and restore keep the random shift from building up over frames.
			canvas.translate(Util.getRandom(-8, 8), Util.getRandom(-8, 8));
		}
		curScreen.paint(graphics);
		if (dialog != null) {
			dialog.paint(graphics);
		}
		if (shopOpen) {
			shop.paint(graphics);
		}
		canvas.restore();
		// Press and release points last one frame because logic has already read them; the drag
		// point dx, dy stays.
		Util.px = Util.py = Util.rx = Util.ry = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(backBuffer, null, new Rect(0, 0, getWidth(), getHeight()), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a 1600x960 view a touch at (400, 480) becomes (200, 240); Math.max avoids division by
		// zero before layout.
		int x = (int) (event.getX() * WIDTH / Math.max(1, getWidth()));
		int y = (int) (event.getY() * HEIGHT / Math.max(1, getHeight()));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Util.px = Util.dx = x;
			Util.py = Util.dy = y;
			break;
		case MotionEvent.ACTION_MOVE:
			Util.dx = x;
			Util.dy = y;
			break;
		case MotionEvent.ACTION_UP:
			Util.rx = x;
			Util.ry = y;
			Util.dx = Util.dy = -1;
			break;
		}
		return true;
	}

	@Override
	public void setCurrentScreen(StandardScreen nextScr) {
		nextScreen = nextScr;
		switchScreen = true;
	}

	@Override
	public void setCurrentScreen(StandardScreen nextScr, boolean timejump) {
		setCurrentScreen(nextScr);
	}

	@Override
	public void exit() {
		activity.finish();
	}

	@Override
	public void exit(boolean btip) {
		exit();
	}

	@Override
	public Paint getPaint() {
		return paint;
	}

	@Override
	public void setFPS(int fps) {
		this.fps = fps;
	}

	@Override
	public int getFPS() {
		return fps;
	}

	@Override
	public boolean isInterrupt() {
		return interrupt;
	}

	@Override
	public void setInterrupt(boolean pause) {
		// A repeated value is ignored, so hideNotify and showNotify fire once per change.
		if (interrupt == pause) {
			return;
		}
		interrupt = pause;
		if (curScreen != null) {
			if (pause) {
				curScreen.hideNotify();
			} else {
				curScreen.showNotify();
			}
		}
	}

	@Override
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	@Override
	public boolean isRefresh() {
		return refresh;
	}

	@Override
	public void timerInterrupt() {
		timerPausedAt = SystemClock.uptimeMillis();
	}

	@Override
	public void timerResume() {
		if (timerPausedAt >= 0) {
			// Moves the start by the paused span: paused at 10000 and resumed at 13000, timerStart
			// moves 3000 later, so getTimer carries on from where it stopped.
			timerStart += SystemClock.uptimeMillis() - timerPausedAt;
			timerPausedAt = -1;
		}
	}

	@Override
	public void resetTimer() {
		timerStart = SystemClock.uptimeMillis();
		timerPausedAt = -1;
	}

	@Override
	public long getTimer() {
		// While paused, the reading is frozen at the pause point.
		return (timerPausedAt >= 0 ? timerPausedAt : SystemClock.uptimeMillis()) - timerStart;
	}

	@Override
	public long getAppTimer() {
		return SystemClock.uptimeMillis() - startTime;
	}

	@Override
	public void forceRefresh() {
		postInvalidate();
	}

	@Override
	public GraphicsGL getGraphics() {
		return graphics;
	}

	@Override
	public void setConcussion(long time) {
		concussionTime = time;
	}

	@Override
	public boolean inConcussionScreen() {
		return getAppTimer() < concussionEnd;
	}

	@Override
	public StandardScreen getCurrScreen() {
		return curScreen;
	}

	@Override
	public void openConcussionScreen() {
		// Calling this again restarts the window from now instead of extending it.
		concussionEnd = getAppTimer() + concussionTime;
	}

	@Override
	public void removeDialog() {
		if (dialog != null) {
			// showDiaLog only replaces the reference; destroyAll runs only here.
			dialog.destroyAll();
			dialog = null;
		}
	}

	@Override
	public void showDiaLog(StandardScreen dialog) {
		this.dialog = dialog;
	}

	@Override
	public void dynamicRes(StandardElement element, int type) {
		if (type == StandardElement.RES_LOAD) {
			element.loadRes();
			element.m_nResStatus = StandardElement.RES_LOAD;
		} else if (type == StandardElement.RES_RELEASE) {
			// releaseRes runs only on a loaded element, so a second release or a release before
			// loading skips it; any other type does nothing.
			if (element.m_nResStatus == StandardElement.RES_LOAD) {
				element.releaseRes();
			}
			element.m_nResStatus = StandardElement.RES_RELEASE;
		}
	}

	@Override
	public Shop getShopScreen() {
		return shop;
	}

	@Override
	public void setSwitchScreen(boolean switchScreen) {
		this.switchScreen = switchScreen;
	}

	@Override
	public boolean isSwitchScreen() {
		return switchScreen;
	}

	@Override
	public void openShop() {
		// Each opening puts the shop's blockScialIndex back to 0.
		shop.blockScialIndex = 0;
		shopOpen = true;
	}

	@Override
	public void closeShop() {
		shopOpen = false;
	}

	/** The shop is over the screens; a battle, which runs from its paint, waits under it. */
	public boolean isShopOpen() {
		return shopOpen;
	}

	@Override
	public AssetManager getAssetManager() {
		return activity.getAssets();
	}
}
