package com.ly.a13.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.screen.About;
import com.ly.a13.gp.screen.Achieve;
import com.ly.a13.gp.screen.ChooseGun;
import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.Help;
import com.ly.a13.gp.screen.MainMenu;
import com.ly.a13.gp.screen.Ready;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

/** The level map and the screens it opens: sign-in, mission panel, options, tasks, casino, achievements, dialogs. */
public class MapScreensTest extends AppTest {
	private static SharedPreferences prefs(String name) {
		return MainActivity.getArchiveXML(name, 0);
	}

	private void signedDaysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -days);
		prefs("SAVE_SIGN").edit().putInt("DATE_YEAR", c.get(Calendar.YEAR)).putInt("DATE_MONTH", c.get(Calendar.MONTH))
				.putInt("DATE_DAY", c.get(Calendar.DATE)).commit();
	}

	/** To the level map with today's sign-in done. */
	private ChooseLevel map() {
		finishGuide();
		signedDaysAgo(0);
		return openLevelMap();
	}

	/** Leaves the map through Achieve and comes back to a new one. */
	private ChooseLevel reenter() {
		tap(570, 462);
		waitFor(Achieve.class, 3);
		tap(63, 25);
		return waitFor(ChooseLevel.class, 3);
	}

	private void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		frames(1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(1);
	}

	private static MediaPlayer music() throws Exception {
		Field f = AudioTools.class.getDeclaredField("music");
		f.setAccessible(true);
		return (MediaPlayer) f.get(null);
	}

	/** Sign-in: 1000 on the first day, 3000 on the next, nothing again the same day, 1000 after a gap. */
	@Test
	public void signPaysByStreakOncePerDay() {
		finishGuide();
		waitFor(MainMenu.class, 60);
		frames(60);
		int gold = Data.gold;
		tap(400, 357);
		waitFor(ChooseLevel.class, 5);
		tap(400, 240);
		assertEquals(gold + 1000, Data.gold);
		signedDaysAgo(1);
		reenter();
		tap(400, 240);
		assertEquals(gold + 4000, Data.gold);
		assertEquals(3, prefs("SAVE_SIGN").getInt("SIGN_COUNTER", 0));
		reenter();
		tap(400, 240);
		assertEquals(gold + 4000, Data.gold);
		signedDaysAgo(3);
		reenter();
		tap(400, 240);
		assertEquals(gold + 5000, Data.gold);
		assertEquals(gold + 5000, prefs("Data").getInt("gold", 0));
	}

	/** A drag moves the markers; a marker opens the mission panel, Close hides it, Accept opens Ready. */
	@Test
	public void dragMarkerCloseAndAccept() {
		map();
		drag(400, 300, 500, 360);
		tap(260, 200);
		tap(623, 85);
		tap(400, 385);
		assertTrue(screen() instanceof ChooseLevel);
		tap(260, 200);
		tap(400, 385);
		waitFor(Ready.class, 3);
		assertEquals(0, Data.curLevel);
	}

	/** The images that a paint of the screen draws whole. */
	private List<Image> painted() {
		List<Image> drawn = new ArrayList<>();
		screen().paint(new GraphicsGL(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888))) {
			@Override
			public void drawImage(Image img, int x, int y, int anchor) {
				drawn.add(img);
			}
		});
		return drawn;
	}

	/** Menu music plays; the options' music button switches sound off and on; Help's tabs show help and about; it returns. */
	@Test
	public void musicOptionAndHelp() throws Exception {
		waitFor(MainMenu.class, 60);
		assertTrue(music().isPlaying());
		map();
		tap(63, 25);
		frames(4);
		tap(29, 145);
		assertFalse(DeviceConfig.AUDIO);
		assertFalse(music().isPlaying());
		tap(29, 145);
		assertTrue(DeviceConfig.AUDIO);
		assertTrue(music().isPlaying());
		tap(29, 220);
		waitFor(Help.class, 3);
		assertTrue(painted().contains(field(screen(), "helpImg")));
		tap(475, 30);
		assertTrue(painted().contains(field(screen(), "aboutImg")));
		tap(325, 30);
		assertTrue(painted().contains(field(screen(), "helpImg")));
		tap(750, 50);
		waitFor(ChooseLevel.class, 3);
	}

	/** About, when current, returns to the main menu. */
	@Test
	public void aboutReturnsToMenu() {
		waitFor(MainMenu.class, 60);
		screen().m_bIsClearAll = true;
		MainActivity.getScrMgr().setCurrentScreen(new About());
		waitFor(About.class, 2);
		tap(750, 50);
		waitFor(MainMenu.class, 3);
	}

	/** Tasks: a reached task pays once and is saved, one not reached pays nothing, a jewel task pays jewels. */
	@Test
	public void tasksPayOnceWhenReached() {
		map();
		java.util.Arrays.fill(Data.isTaskReward, false);
		Data.killNum = 500;
		int gold = Data.gold, jewel = Data.jewel;
		tap(760, 128);
		frames(8);
		tap(553, 150);
		tap(553, 150);
		tap(553, 370);
		assertEquals(gold + 2000, Data.gold);
		assertEquals(jewel, Data.jewel);
		assertTrue(prefs("Data").getBoolean("isTaskReward0", false));
		tap(623, 85);
		frames(8);
		reenter();
		Data.killNum = 1000;
		tap(760, 128);
		frames(8);
		tap(553, 370);
		assertEquals(jewel + 5, Data.jewel);
	}

	/** Casino: close; the third gold spin pays 8888 and saves; a jewel spin pays a prize; too little gold opens the shop. */
	@Test
	public void casinoSpinPaysAndTooLittleOpensShop() {
		map();
		tap(45, 462);
		frames(6);
		tap(648, 89);
		assertFalse(Data.isCasino);
		Data.gold = 2000;
		Data.casinoNum = 2;
		tap(45, 462);
		frames(6);
		tap(290, 264);
		assertEquals(0, Data.gold);
		frames(300);
		assertEquals(8888, Data.gold);
		assertEquals(8888, prefs("Data").getInt("gold", 0));
		int before = Data.gold + Data.propNum[0] + Data.propNum[4];
		Data.jewel = 5;
		tap(512, 264);
		assertEquals(0, Data.jewel);
		frames(300);
		assertTrue(Data.gold + Data.jewel + Data.propNum[0] + Data.propNum[4] > before);
		Data.gold = 1999;
		tap(290, 264);
		assertEquals(1999, Data.gold);
		assertTrue(MainActivity.getScrMgr().getShopScreen().blockScialIndex > 0);
	}

	/** Achievements: "new" badge, tab switch, a scrolled claim pays once and is saved, return. */
	@Test
	public void achievementClaimOnceAfterScroll() {
		Data.sumKillNum = 1;
		assertTrue(map().isAchieve);
		int gold = Data.gold;
		tap(570, 462);
		waitFor(Achieve.class, 3);
		tap(107, 355);
		drag(400, 300, 400, 200);
		tap(716, 70);
		tap(716, 70);
		assertEquals(gold + 3000, Data.gold);
		assertEquals(Achieve.STATE_GET, Achieve.achieveState[0]);
		assertTrue(prefs("Data").getString("achieveState", "").startsWith("2,"));
		tap(63, 25);
		waitFor(ChooseLevel.class, 3);
	}

	/** Honour level-up pays on entry and confirms; next entry the gun recommendation opens guns and frees the map. */
	@Test
	public void honourThenRecommendDialogs() {
		Data.oldHonorLevel = 1;
		Data.honor = 300;
		int gold = Data.gold;
		map();
		assertEquals(gold + 1100, Data.gold);
		assertEquals(2, Data.oldHonorLevel);
		tap(400, 344);
		Data.recommend = 1;
		Data.isRecommend = true;
		ChooseLevel map = reenter();
		frames(5);
		tap(400, 344);
		waitFor(ChooseGun.class, 3);
		assertEquals(gold + 1100, Data.gold);
		assertFalse(Data.isRecommend);
		assertEquals(StandardElement.RES_RELEASE, map.m_nResStatus);
	}
}
