/*
 * Daily sign-in reward popup shown over ChooseLevel. isSign compares today with the date last
 * stored in the SAVE_SIGN preferences and returns an offset matching the SIGN_* constants, which
 * the constructor's nSign is checked against. initVariable turns that offset and the stored streak
 * counter into a reward index and writes it back. On the first tap, logic calls nextDay, which
 * pays that stored index into Data.gold, bumps the counter and stamps today's date, then asks
 * ChooseLevel to close the popup; so initAll must run before logic.
 */
package com.ly.a13.gp.screen;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

import java.util.Calendar;

public class Sign extends StandardScreen {

	/**
	 * Offsets from isSign: 0 means the last sign-in was yesterday, any value of 1 or more means at
	 * least one day was skipped, and -1 is what a date stored today gives.
	 */
	public final static int SIGN_CONTINUED = 0;
	public final static int SIGN_GAP = 1;
	public final static int SIGN_NO = -1;

	private final static String SAVE_SIGN = "SAVE_SIGN";
	private final static String KEY_REWARD_SIGN = "REWARD_SIGN";
	private final static String KEY_SIGN_COUNTER = "SIGN_COUNTER";

	/**
	 * Last sign-in date as Calendar YEAR, zero-based MONTH and DATE, written by nextDay.
	 */
	private final static String KEY_YEAR = "DATE_YEAR";
	private final static String KEY_MONTH = "DATE_MONTH";
	private final static String KEY_DAY = "DATE_DAY";

	/**
	 * Gold per reward index 0..2; index 2 covers every streak of three or more days.
	 */
	private static int[] rewardGold = { 1000, 3000, 5000 };

	private int rewardId;
	private int m_nSignCounter;

	private Image signBlock;
	private Image signDayNum;
	private Image signRewardNum;
	private Image day;
	private Image dayRect[] = new Image[3];

	/**
	 * Per day slot: {box x, box y, label x, label y}; row i pairs with dayRect[i] and the i-th
	 * strip of day.
	 */
	private int dayRectPos[][] = { { 234, 307, 308, 305 },
			{ 327, 307, 424, 305 }, { 444, 307, 541, 305 } };

	private int m_nSign;

	public Sign(ChooseLevel scr, int nSign) {
		m_oReturnScreen = scr;
		m_nSign = nSign;
	}

	@Override
	public void initAll() {
		super.initAll();
		initVariable();
	}

	@Override
	public void destroyAll() {
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		} else {
			releaseRes();
		}
	}

	/**
	 * For SIGN_NO neither branch runs, so rewardId stays -1 and the counter keeps its previous
	 * value, 0 on a fresh instance.
	 */
	private void initVariable() {
		SharedPreferences tmp_sp = MainActivity.getArchiveXML(SAVE_SIGN,
				MainActivity.MODE_PRIVATE);
		SharedPreferences.Editor tmp_spe = tmp_sp.edit();

		rewardId = -1;

		if (m_nSign == SIGN_CONTINUED) {
			m_nSignCounter = tmp_sp.getInt(KEY_SIGN_COUNTER, 1);

			// Streak 1 pays index 0, streak 2 index 1, 3 or more index 2; with no stored counter
			// the default 1 gives index 0.
			if (m_nSignCounter <= 1) {
				rewardId = 0;
			} else if (m_nSignCounter <= 2) {
				rewardId = 1;
			} else {
				rewardId = 2;
			}
		} else if (m_nSign >= SIGN_GAP) {
			// A skipped day restarts the streak at 1 and saves it, so nextDay increments from 1.
			m_nSignCounter = 1;
			tmp_spe.putInt(KEY_SIGN_COUNTER, m_nSignCounter);
			rewardId = 0;
		}

		System.out.println("连续登录天数 m_nSignCounter = " + m_nSignCounter);

		// Written even when -1, so rewardSign then adds nothing.
		tmp_spe.putInt(KEY_REWARD_SIGN, rewardId);

		tmp_spe.commit();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public void onKey(KeyEvent event) {
	}

	/**
	 * Shifts only the panel and streak digits; the reward number and day boxes use fixed y values.
	 */
	int offsetY = 5;

	@Override
	public void logic() {
		// rx/ry are -1 when no tap is pending, so any tap closes the popup; nextDay runs before
		// closeSign so the reward is paid first.
		if (Util.rx != -1 || Util.ry != -1) {
			AudioTools.playSound("Sound/Btn.mp3", 0);
			nextDay();
			((ChooseLevel) m_oReturnScreen).closeSign();
			Util.resetKey();
		}
	}

	@Override
	public void paint(GraphicsGL g) {
		g.drawImage(signBlock, 400, offsetY + 240, 0x10010);
		GameTools.drawNum(g, signDayNum, false, m_nSignCounter, 10, 433, offsetY + 156, 0x10010);
		int w = day.getWidth();
		int h = day.getHeight() / 3;
		// One box and one strip of Day.png (height h, strip i starting at i * h) per streak day,
		// capped at three; a counter of 0 falls into the three-box branch.
		if (m_nSignCounter == 1) {
			GameTools.drawNum(g, signRewardNum, false, rewardGold[0], 10, 450, 230, 0x10001);
			g.drawImage(dayRect[0], dayRectPos[0][0], dayRectPos[0][1], 0x10001);
			g.drawRegion(day, 0, 0, w, h, 0, dayRectPos[0][2], dayRectPos[0][3], 0x10010);
		} else if (m_nSignCounter == 2) {
			GameTools.drawNum(g, signRewardNum, false, rewardGold[1], 10, 450, 230, 0x10001);
			g.drawImage(dayRect[0], dayRectPos[0][0], dayRectPos[0][1], 0x10001);
			g.drawImage(dayRect[1], dayRectPos[1][0], dayRectPos[1][1], 0x10001);
			g.drawRegion(day, 0, 0, w, h, 0, dayRectPos[0][2], dayRectPos[0][3], 0x10010);
			g.drawRegion(day, 0, h, w, h, 0, dayRectPos[1][2], dayRectPos[1][3], 0x10010);
		} else {
			GameTools.drawNum(g, signRewardNum, false, rewardGold[2], 10, 450, 230, 0x10001);
			g.drawImage(dayRect[0], dayRectPos[0][0], dayRectPos[0][1], 0x10001);
			g.drawImage(dayRect[1], dayRectPos[1][0], dayRectPos[1][1], 0x10001);
			g.drawImage(dayRect[2], dayRectPos[2][0], dayRectPos[2][1], 0x10001);
			g.drawRegion(day, 0, 0, w, h, 0, dayRectPos[0][2], dayRectPos[0][3], 0x10010);
			g.drawRegion(day, 0, h, w, h, 0, dayRectPos[1][2], dayRectPos[1][3], 0x10010);
			g.drawRegion(day, 0, h * 2, w, h, 0, dayRectPos[2][2], dayRectPos[2][3], 0x10010);
		}
	}

	@Override
	public void loadRes() {
		signBlock = GlTools.createImage("ChooseLevel/Sign/SignBlock.png");
		signDayNum = GlTools.createImage("ChooseLevel/Sign/SignDayNum.png");
		signRewardNum = GlTools
				.createImage("ChooseLevel/Sign/SignRewardNum.png");

		day = GlTools.createImage("ChooseLevel/Sign/Day.png");
		for (int i = 0; i < dayRect.length; i++) {
			dayRect[i] = GlTools.createImage("ChooseLevel/Sign/DayRect" + i
					+ ".png");
		}
	}

	@Override
	public void releaseRes() {
		System.out.println("清除签到");
		signBlock.destroy();
		signBlock = null;
		signDayNum.destroy();
		signDayNum = null;
		signRewardNum.destroy();
		signRewardNum = null;
		day.destroy();
		day = null;
		for (int i = 0; i < dayRect.length; i++) {
			dayRect[i].destroy();
			dayRect[i] = null;
		}
		dayRect = null;
	}

	/**
	 * Offset from the stored date to today, minus one: signed yesterday gives 0, today -1, two
	 * days ago 1.
	 */
	public static int isSign() {
		Calendar tmp_newCalendar = Calendar.getInstance();
		SharedPreferences tmp_sp = MainActivity.getArchiveXML(SAVE_SIGN,
				MainActivity.MODE_PRIVATE);
		int tmp_nYear = tmp_newCalendar.get(Calendar.YEAR);
		int tmp_nMonth = tmp_newCalendar.get(Calendar.MONTH);
		// Default when nothing is stored is yesterday, so a first run counts as a continued
		// streak.
		int tmp_nDay = tmp_newCalendar.get(Calendar.DATE) - 1;

		System.out.println("现在日期 年 = " + tmp_nYear + " 月 = " + tmp_nMonth
				+ " 日 = " + tmp_nDay);
		System.out.println("上次签到日期Year = "
				+ tmp_sp.getInt(KEY_YEAR, tmp_nYear) + " Month = "
				+ tmp_sp.getInt(KEY_MONTH, tmp_nMonth) + " Day = "
				+ tmp_sp.getInt(KEY_DAY, tmp_nDay));

		Calendar tmp_oldCalendar = Calendar.getInstance();
		// Calendar is lenient by default, so a day of 0, as the default gives on the 1st of a
		// month, rolls back to the previous month's last day.
		tmp_oldCalendar.set(tmp_sp.getInt(KEY_YEAR, tmp_nYear),
				tmp_sp.getInt(KEY_MONTH, tmp_nMonth), tmp_sp.getInt(KEY_DAY,
						tmp_nDay));

		int year = tmp_oldCalendar.get(Calendar.YEAR);
		int month = tmp_oldCalendar.get(Calendar.MONTH);
		int day = tmp_oldCalendar.get(Calendar.DATE);
		System.out.println("上次签到数据 年 = " + year + " 月 = " + month + " 日 = "
				+ day);

		int days = getDaysBetween(tmp_oldCalendar, tmp_newCalendar);

		System.out.println("tmp_n = " + days);

		return days;
	}

	/**
	 * Same offset as isSign but from DAY_OF_YEAR alone, with no adjustment across years; today's
	 * day-of-year is read before the same Calendar is overwritten with the stored date.
	 */
	public static int isSignOld() {
		Calendar tmp_newCalendar = Calendar.getInstance();
		int tmp_nNewDay = tmp_newCalendar.get(Calendar.DAY_OF_YEAR);

		SharedPreferences tmp_sp = MainActivity.getArchiveXML(SAVE_SIGN,
				MainActivity.MODE_PRIVATE);
		int tmp_nYear = tmp_newCalendar.get(Calendar.YEAR);
		int tmp_nMonth = tmp_newCalendar.get(Calendar.MONTH);
		int tmp_nDay = tmp_newCalendar.get(Calendar.DATE) - 1;
		System.out.println("年 = " + tmp_nYear + " 月 = " + tmp_nMonth + " 日 = "
				+ tmp_nDay);
		System.out.println("Year = " + tmp_sp.getInt(KEY_YEAR, tmp_nYear) + " Month = "
					+ tmp_sp.getInt(KEY_MONTH, tmp_nMonth) + " Day = " + tmp_sp.getInt(KEY_DAY, tmp_nDay));

		tmp_newCalendar.set(tmp_sp.getInt(KEY_YEAR, tmp_nYear),
				tmp_sp.getInt(KEY_MONTH, tmp_nMonth),
				tmp_sp.getInt(KEY_DAY, tmp_nDay));
		int days = tmp_nNewDay
				- (tmp_newCalendar.get(Calendar.DAY_OF_YEAR) + 1);
		System.out.println("tmp_nNewDay = "
				+ tmp_nNewDay
				+ " tmp_newCalendar.get(Calendar.DAY_OF_YEAR)+1 = " + (tmp_newCalendar.get(Calendar.DAY_OF_YEAR)+1));
		return days;
	}

	/**
	 * Acts only when not yet signed today; once it stamps today's date, later calls that day do
	 * nothing. Game data is paid and saved first, then counter, date and cleared reward go in one
	 * commit.
	 */
	public static void nextDay() {
		if (isSign() >= SIGN_CONTINUED) {
			Calendar tmp_newCalendar = Calendar.getInstance();
			tmp_newCalendar.set(Calendar.DAY_OF_YEAR,
					tmp_newCalendar.get(Calendar.DAY_OF_YEAR));
			SharedPreferences tmp_sp = MainActivity.getArchiveXML(SAVE_SIGN,
					MainActivity.MODE_PRIVATE);
			SharedPreferences.Editor tmp_spe = tmp_sp.edit();
			rewardSign(tmp_sp.getInt(KEY_REWARD_SIGN, -1));
			Data.saveData();
			// After a first sign-in with no stored counter this writes 2, so the next day's
			// initVariable picks index 1.
			tmp_spe.putInt(KEY_SIGN_COUNTER,
					tmp_sp.getInt(KEY_SIGN_COUNTER, 1) + 1);
			tmp_spe.putInt(KEY_YEAR, tmp_newCalendar.get(Calendar.YEAR));
			tmp_spe.putInt(KEY_MONTH, tmp_newCalendar.get(Calendar.MONTH));
			tmp_spe.putInt(KEY_DAY, tmp_newCalendar.get(Calendar.DATE));
			tmp_spe.putInt(KEY_REWARD_SIGN, -1);
			tmp_spe.commit();
		}
	}

	/**
	 * Any index outside 0..2, including -1, adds no gold.
	 */
	private static void rewardSign(int nIdx) {
		switch (nIdx) {
		case 0:
			Data.gold += rewardGold[0];
			break;
		case 1:
			Data.gold += rewardGold[1];
			break;
		case 2:
			Data.gold += rewardGold[2];
			break;
		}
	}

	/**
	 * Within one year this is the day-of-year difference less one; across years it adds the length
	 * of each year from d1's up to d2's. Example: 31 Dec of a 365-day year (day 365) to 1 Jan (day
	 * 1): 1 - 366 = -365, plus 365 gives 0.
	 */
	public static int getDaysBetween(Calendar d1, Calendar d2) {
		int days = d2.get(Calendar.DAY_OF_YEAR)
				- (d1.get(Calendar.DAY_OF_YEAR) + 1);
		System.out.println("d2.get(Calendar.DAY_OF_YEAR) = "
				+ d2.get(Calendar.DAY_OF_YEAR)
				+ " d1.get(Calendar.DAY_OF_YEAR) = "
				+ d1.get(Calendar.DAY_OF_YEAR));
		int y2 = d2.get(Calendar.YEAR);
		System.out.println("y2 = " + y2 + " y1 = " + d1.get(Calendar.YEAR));
		if (d1.get(Calendar.YEAR) != y2) {
			// Cloned so stepping the year leaves the caller's Calendar unchanged.
			d1 = (Calendar) d1.clone();
			do {
				days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
				d1.add(Calendar.YEAR, 1);
			} while (d1.get(Calendar.YEAR) != y2);
		}
		return days;
	}
}
