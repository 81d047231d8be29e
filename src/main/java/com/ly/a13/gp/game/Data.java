package com.ly.a13.gp.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.screen.Achieve;
import com.ly.a13.gp.screen.StandardScreen;
import com.ly.a13.gp.tools.DeviceConfig;

/**
 * The game's tables and the player's state, all static, kept in the SharedPreferences "Data".
 */
public class Data {
	private static final String SAVE = "Data";

	public static int CHARW = 18;
	public static float[] blockScial = {0.3f, 0.6f, 0.9f, 1.1f, 1f};
	public static StandardScreen screenCasino;

	// money and first-time flags
	public static int gold = 3000;
	public static int jewel = 10;
	public static int lifeNum;
	public static boolean isFirstShop, isFirstGoogleBuy, isMidLight, isActivate;
	/** The light gun is in its first, wearing-out form (the first battle's guide). */
	public static boolean isFirstLight = true;
	public static boolean isGouYin, isBadOver, isWuXianWuDi, isCanUpHonor = true;
	public static boolean isCasino, isCharacter, isReady, isRecommend, IS_OPEN_HELL;
	public static int casinoNum, curState, helpState, musicIndex, curDifficulty;

	/**
	 * Per gun: 0 power bar (of 60), 1 damage, 2 bullet speed (px/frame), 3 fire interval (frames,
	 * at most 12), 4 bullets per shot, 5 spread (degrees), 6 blast radius (px, 0 none), 7 hit image
	 * (0..1), 8 blast image (-1 none, 0..5), 9 pierces (0/1), 10 shakes the screen (0/1), 11
	 * accuracy bar (of 60). Rows 0-18 are the guns; row 18 is also the boss-guide revive gun
	 * (GUN_DATA.length - 2) and row 19 is the super weapon prop.
	 */
	public static int[][] GUN_DATA = {
		{60, 10, 24, 4, 1, 0, 0, 0, -1, 0, 0, 40},
		{15, 12, 20, 6, 1, 0, 0, 0, -1, 0, 0, 25},
		{20, 8, 22, 2, 1, 4, 0, 0, -1, 0, 0, 25},
		{30, 10, 18, 9, 4, 20, 0, 0, -1, 0, 0, 15},
		{30, 16, 24, 4, 1, 2, 0, 0, -1, 0, 0, 35},
		{45, 40, 14, 12, 1, 0, 50, 1, 0, 0, 1, 40},
		{35, 20, 30, 3, 1, 0, 0, 1, -1, 1, 0, 50},
		{35, 14, 24, 2, 1, 6, 0, 0, -1, 0, 0, 30},
		{45, 30, 14, 8, 1, 0, 60, 1, 1, 0, 1, 30},
		{40, 18, 24, 3, 2, 6, 0, 0, -1, 0, 0, 35},
		{50, 60, 36, 12, 1, 0, 0, 1, -1, 1, 0, 60},
		{45, 12, 12, 1, 1, 10, 0, 1, -1, 1, 0, 20},
		{50, 16, 22, 6, 5, 25, 0, 0, -1, 0, 0, 25},
		{50, 28, 26, 4, 1, 0, 30, 1, 2, 0, 0, 45},
		{55, 16, 26, 1, 1, 5, 0, 0, -1, 0, 0, 35},
		{55, 36, 18, 6, 3, 15, 40, 1, 3, 0, 1, 45},
		{58, 50, 40, 5, 1, 0, 0, 1, -1, 1, 1, 60},
		{60, 70, 16, 8, 1, 0, 80, 1, 4, 0, 1, 50},
		{60, 40, 40, 2, 1, 0, 0, 1, -1, 1, 0, 60},
		{60, 100, 30, 2, 3, 10, 40, 1, 5, 1, 1, 60},
	};
	/** Per gun: money type (0 gold), price, honour level that opens it, jewels to open it early. */
	public static int[][] GUN_BUY_DATA = {
		{0, 0, 0, 0}, {0, 1000, 0, 10}, {0, 3000, 1, 20}, {0, 5000, 2, 30}, {0, 8000, 3, 40},
		{0, 12000, 4, 50}, {0, 16000, 6, 60}, {0, 20000, 7, 70}, {0, 25000, 8, 80},
		{0, 30000, 10, 90}, {0, 36000, 11, 100}, {0, 42000, 12, 110}, {0, 50000, 14, 120},
		{0, 60000, 15, 130}, {0, 70000, 17, 140}, {0, 80000, 19, 150}, {0, 90000, 21, 160},
		{0, 100000, 23, 170}, {0, 120000, 25, 180},
	};
	/** -1 locked, 0 can be bought, 1 owned, 2 equipped. */
	public static int[] curGunState = {2, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	/** The five gun slots (-1 empty); slot 0 holds the light gun. */
	public static int[] CUR_ROLE_GUNS = {0, -1, -1, -1, -1};
	public static int curStateFreeGun, curGunIndex, curHonorLevel, NEW_OPEN_GUN_INDEX;
	public static int recommend = -1;

	// roles: -1 locked, 0 owned, 1 goes into battle
	public static int[] headState = {1, -1, -1, -1};
	public static int curRoleIndex;
	public static int[] roleLevel = new int[4];
	/** Per role: attack, hit, hp (each role level adds 10). */
	public static int[][] curRoleAbility = {{50, 40, 60}, {60, 50, 50}, {70, 40, 80}, {60, 70, 40}};
	public static int[][] firstRoleAbility = {{50}, {60}, {70}, {60}};
	public static int[][] curRoleGunAbility = {{5, 5, 5, 5}, {10, 10, 10, 10}, {15, 15, 15, 15}, {20, 20, 20, 20}};
	/** Per role: buy price, then the price of upgrade levels 1 to 5. */
	public static int[][] PRICE_BUY_ROLE = {
		{0, 2000, 4000, 8000, 12000, 20000}, {20000, 3000, 6000, 10000, 15000, 25000},
		{40000, 4000, 8000, 12000, 18000, 30000}, {80000, 5000, 10000, 15000, 20000, 35000},
	};

	// props 0-6 and the shield level (propNum[7]); the three battle props; the five prop slots
	public static int[] propNum = {2, 2, 2, 2, 2, 0, 0, 1};
	public static int[] propNum1 = {3, 3, 3};
	/** Per slot: prop index, -1 empty, -2 locked. */
	public static int[] equipPropState = {-1, -1, -2, -2, -2};
	public static int[] tmpEquipPropState = {-1, -1, -1, -1, -1};
	public static int[] usePropNum = new int[7];
	public static int curShieldHp = 60;
	/** Jewel prices of packs of 1, 3 and 10, per prop (5 and 6 are bought once, row 0). */
	public static int[][] PRICE_PROP_0 = {{5, 5, 5, 5, 5, 100, 100}, {12, 12, 12, 12, 12, 0, 0}, {35, 35, 35, 35, 35, 0, 0}};
	public static int[][] PRICE_PROP_1 = {{5, 5, 5}, {12, 12, 12}, {35, 35, 35}};
	public static int[] PRICE_UNLOCK_PROP = {0, 0, 20, 40, 60};
	/** Cooldown (ms) per skill; the three battle props are skills 0 to 2. */
	public static int[] SKILL_CD = {10000, 15000, 5000, 10000, 10000, 10000, 10000};
	public static int[] skillLevel = new int[7];

	// levels: 12 big levels x 6 small levels; each row is big level, small level, difficulty, map id
	public static int[][] levelData = {
		{0, 0, 1, 0}, {0, 1, 1, 0}, {0, 2, 2, 0}, {0, 3, 2, 0}, {0, 4, 3, 0}, {0, 5, 3, 0},
		{1, 0, 1, 1}, {1, 1, 1, 1}, {1, 2, 2, 1}, {1, 3, 2, 1}, {1, 4, 3, 1}, {1, 5, 4, 1},
		{2, 0, 1, 2}, {2, 1, 1, 2}, {2, 2, 2, 2}, {2, 3, 2, 2}, {2, 4, 3, 2}, {2, 5, 4, 2},
		{3, 0, 1, 3}, {3, 1, 1, 3}, {3, 2, 2, 3}, {3, 3, 2, 3}, {3, 4, 3, 3}, {3, 5, 4, 3},
		{4, 0, 1, 4}, {4, 1, 1, 4}, {4, 2, 2, 4}, {4, 3, 2, 4}, {4, 4, 3, 4}, {4, 5, 4, 4},
		{5, 0, 1, 5}, {5, 1, 1, 5}, {5, 2, 2, 5}, {5, 3, 2, 5}, {5, 4, 3, 5}, {5, 5, 4, 5},
		{6, 0, 1, 6}, {6, 1, 1, 6}, {6, 2, 2, 6}, {6, 3, 2, 6}, {6, 4, 3, 6}, {6, 5, 4, 6},
		{7, 0, 1, 7}, {7, 1, 1, 7}, {7, 2, 2, 7}, {7, 3, 2, 7}, {7, 4, 3, 7}, {7, 5, 4, 7},
		{8, 0, 1, 8}, {8, 1, 1, 8}, {8, 2, 2, 8}, {8, 3, 2, 8}, {8, 4, 3, 8}, {8, 5, 4, 8},
		{9, 0, 1, 9}, {9, 1, 1, 9}, {9, 2, 2, 9}, {9, 3, 2, 9}, {9, 4, 3, 9}, {9, 5, 4, 9},
		{10, 0, 1, 10}, {10, 1, 1, 10}, {10, 2, 2, 10}, {10, 3, 2, 10}, {10, 4, 3, 10}, {10, 5, 4, 10},
		{11, 0, 1, 11}, {11, 1, 1, 11}, {11, 2, 2, 11}, {11, 3, 2, 11}, {11, 4, 3, 11}, {11, 5, 4, 11},
	};
	/** Marker positions on the level map (ChooseLevelGround, 1200x720, centred at first). */
	public static int[][] levelPos = {
		{360, 260}, {520, 240}, {680, 270}, {830, 310}, {420, 380},
		{580, 360}, {740, 400}, {880, 450}, {340, 470}, {530, 480},
	};
	/** The five map points: level index (-1 none), levelPos index, task type 0-3. */
	public static int[] curLevelIndex = {0, -1, -1, -1, -1};
	public static int[] curLevelPosIndex = {0, -1, -1, -1, -1};
	public static int[] curLevelTaskIndex = new int[5];
	public static int[] oldLevelIndex = new int[5];
	public static int curLevel, curPointIndex, curBigLevel, curSmallLevel, nowBigLevel, nowSmallLevel;

	/**
	 * Wave rows, one per big level: 0 wave time (ms), 1-2 spawn interval (ms), 3-6 unused, 7 chance
	 * (%) of a ground effect instead of an enemy, then (enemy type, %) pairs in 8-23.
	 */
	private static final int[] W0 = {20000, 2000, 4000, 0, 0, 0, 0, 0, 0, 40, 1, 30, 2, 20, 4, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W1 = {20000, 2000, 3900, 0, 0, 0, 0, 5, 1, 40, 2, 30, 3, 20, 5, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W2 = {20000, 2000, 3800, 0, 0, 0, 0, 5, 2, 40, 3, 30, 4, 20, 6, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W3 = {20000, 2000, 3700, 0, 0, 0, 0, 5, 3, 40, 4, 30, 5, 20, 7, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W4 = {20000, 2000, 3600, 0, 0, 0, 0, 5, 4, 40, 5, 30, 6, 20, 8, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W5 = {20000, 2000, 3500, 0, 0, 0, 0, 5, 5, 40, 6, 30, 7, 20, 9, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W6 = {20000, 2000, 3400, 0, 0, 0, 0, 5, 6, 40, 7, 30, 8, 20, 10, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W7 = {20000, 2000, 3300, 0, 0, 0, 0, 5, 7, 40, 8, 30, 9, 20, 11, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W8 = {20000, 2000, 3200, 0, 0, 0, 0, 5, 8, 40, 9, 30, 10, 20, 12, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W9 = {20000, 2000, 3100, 0, 0, 0, 0, 5, 9, 40, 10, 30, 11, 20, 13, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W10 = {20000, 2000, 3000, 0, 0, 0, 0, 5, 10, 40, 11, 30, 12, 20, 14, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final int[] W11 = {20000, 2000, 2900, 0, 0, 0, 0, 5, 11, 40, 12, 30, 13, 20, 15, 10, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Waves per level, indexed by bigLevel * 6 + smallLevel. The first battle has three: the light
	 * gun wears out when wave 1 starts, and the guide's skill step waits for the last wave's warning.
	 */
	public static int[][][] allLevelEnemyData = {
		{W0, W0, W0}, {W0, W0}, {W0, W0, W0}, {W0, W0, W0}, {W0, W0, W0, W0}, {W0, W0, W0},
		{W1, W1}, {W1, W1}, {W1, W1, W1}, {W1, W1, W1}, {W1, W1, W1, W1}, {W1, W1, W1},
		{W2, W2}, {W2, W2}, {W2, W2, W2}, {W2, W2, W2}, {W2, W2, W2, W2}, {W2, W2, W2},
		{W3, W3}, {W3, W3}, {W3, W3, W3}, {W3, W3, W3}, {W3, W3, W3, W3}, {W3, W3, W3},
		{W4, W4}, {W4, W4}, {W4, W4, W4}, {W4, W4, W4}, {W4, W4, W4, W4}, {W4, W4, W4},
		{W5, W5}, {W5, W5}, {W5, W5, W5}, {W5, W5, W5}, {W5, W5, W5, W5}, {W5, W5, W5},
		{W6, W6}, {W6, W6}, {W6, W6, W6}, {W6, W6, W6}, {W6, W6, W6, W6}, {W6, W6, W6},
		{W7, W7}, {W7, W7}, {W7, W7, W7}, {W7, W7, W7}, {W7, W7, W7, W7}, {W7, W7, W7},
		{W8, W8}, {W8, W8}, {W8, W8, W8}, {W8, W8, W8}, {W8, W8, W8, W8}, {W8, W8, W8},
		{W9, W9}, {W9, W9}, {W9, W9, W9}, {W9, W9, W9}, {W9, W9, W9, W9}, {W9, W9, W9},
		{W10, W10}, {W10, W10}, {W10, W10, W10}, {W10, W10, W10}, {W10, W10, W10, W10}, {W10, W10, W10},
		{W11, W11}, {W11, W11}, {W11, W11, W11}, {W11, W11, W11}, {W11, W11, W11, W11}, {W11, W11, W11},
	};
	/** Birth points (row, col) of the 12 x 20 play grid; an enemy comes from each at every spawn. */
	private static final int[][] P1 = {{0, 9}};
	private static final int[][] P2 = {{0, 5}, {0, 14}};
	private static final int[][] P3 = {{0, 3}, {0, 10}, {0, 16}};
	private static final int[][] P4 = {{2, 0}, {0, 10}, {2, 19}};
	/** Indexed by mapId * 6 + smallLevel. */
	public static int[][][] allEnemyBirthPosData = {
		P1, P1, P2, P2, P3, P2, P2, P2, P3, P4, P3, P2, P2, P3, P3, P4, P3, P2,
		P2, P3, P4, P4, P3, P2, P2, P3, P3, P4, P4, P2, P3, P3, P4, P4, P3, P2,
		P3, P3, P4, P4, P3, P2, P3, P3, P4, P4, P4, P2, P3, P4, P4, P4, P3, P2,
		P3, P4, P4, P4, P4, P2, P3, P4, P4, P4, P4, P3, P4, P4, P4, P4, P4, P3,
	};
	/** Grid cells (row, col) round the role that boss shots aim at. */
	public static int[][] roleHitData = {{10, 7}, {10, 10}, {10, 12}, {11, 9}, {11, 11}};
	public static int[] ENMEY_RES_INDEX = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	/** Frames in each enemy death strip MainGame/Enemy/Die<i>.png. */
	public static int[] ENEMY_DIE_FRAME = {6, 6, 6, 6};

	// bosses, per big level (bossHp by medals / 6): {general attack, skill attack} intervals in frames
	public static int[][] bossAtkTime = {{40, 160}, {38, 155}, {36, 150}, {34, 145}, {32, 140}, {30, 135},
		{28, 130}, {26, 125}, {24, 120}, {22, 115}, {20, 110}, {18, 105}};
	public static int[][] bossAtkTime2 = {{34, 140}, {32, 135}, {30, 130}, {28, 125}, {26, 120}, {24, 115},
		{22, 110}, {20, 105}, {18, 100}, {16, 95}, {14, 90}, {12, 85}};
	public static int[] bossHp = {8000, 10000, 12000, 15000, 18000, 21000, 25000, 29000, 33000, 38000, 43000, 50000};
	public static int[] bossHp2 = {12000, 15000, 18000, 22000, 27000, 31000, 37000, 43000, 49000, 57000, 64000, 75000};
	public static float[] generalAddHpRatio = {1f, 1.2f, 1.4f, 1.6f, 1.8f, 2f, 2.3f, 2.6f, 2.9f, 3.2f, 3.6f, 4f};
	public static float[] hellAddHpRatio = {1.5f, 1.8f, 2.1f, 2.4f, 2.7f, 3f, 3.4f, 3.8f, 4.2f, 4.6f, 5f, 5.5f};
	public static int rewardBoss = 1000;

	// honour: honorNum[k] is the honour that ends level k (levels 0 to 27)
	public static int honor, oldHonorLevel;
	public static int[] honorNum = {100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500, 6600, 7800, 9100, 10500,
		12000, 13600, 15300, 17100, 19000, 21000, 23100, 25300, 27600, 30000, 32500, 35100, 37800, 40600};
	/** Extra gold (%) for a gold, silver and bronze medal. */
	public static int[] extraReward = {50, 20, 0};
	public static int medal_gold, medal_silver, medal_bronze;
	public static int killNum, sumKillNum, sumKillBossNum;
	public static boolean[] isTaskReward = new boolean[3];

	public static int getGold() {
		return gold;
	}

	public static int getJewel() {
		return jewel;
	}

	public static int getMedalNum() {
		return medal_gold + medal_silver + medal_bronze;
	}

	public static int getHonorLevel() {
		return getHonorLevel(honor);
	}

	public static int getHonorLevel(int h) {
		int level = 0;
		while (level < honorNum.length - 1 && h >= honorNum[level]) {
			level++;
		}
		return level;
	}

	public static int getHonorMaxNum() {
		return getHonorMaxNum(honor);
	}

	public static int getHonorMaxNum(int h) {
		return honorNum[getHonorLevel(h)];
	}

	public static int getRewardGold(int bigLevel, int dif) {
		return 200 + 100 * bigLevel + 100 * dif;
	}

	/** Attack of the light gun at an upgrade state (shown times 20). */
	public static int getLightAtk(int state) {
		return state + 2;
	}

	public static int getGunNum() {
		int num = 0;
		for (int i = 0; i < curGunState.length; i++) {
			if (curGunState[i] >= 1) {
				num++;
			}
		}
		return num;
	}

	/** Recommends the first gun that can be bought, or none (-1). */
	public static void getRecommend() {
		recommend = -1;
		for (int i = 1; i < curGunState.length && recommend == -1; i++) {
			if (curGunState[i] == 0) {
				recommend = i;
			}
		}
	}

	/** Puts a gun into a slot: the gun it replaces goes back to owned, the new one is equipped. */
	public static void setCurRoleGun(int slot, int gun) {
		if (CUR_ROLE_GUNS[slot] != -1) {
			curGunState[CUR_ROLE_GUNS[slot]] = 1;
		}
		setCurRoleGun2(slot, gun);
		if (gun != -1) {
			curGunState[gun] = 2;
		}
	}

	/** Sets a slot only, for a gun that has moved to another slot. */
	public static void setCurRoleGun2(int slot, int gun) {
		CUR_ROLE_GUNS[slot] = gun;
	}

	public static int[] getCurRoleSkillIndex() {
		return new int[] {0, 1, 2};
	}

	public static int getSkillData(int index, int level) {
		return SKILL_CD[index] * 10 / (10 + level);
	}

	public static boolean isEquipProp(int prop) {
		for (int i = 0; i < equipPropState.length; i++) {
			if (equipPropState[i] == prop) {
				return true;
			}
		}
		return false;
	}

	public static int getMaxShieldHp() {
		return 30 + 30 * propNum[7];
	}

	public static int getRepairShieldGold() {
		return (getMaxShieldHp() - curShieldHp) * 10;
	}

	public static int getUpgradeShieldJewel() {
		return 10 * propNum[7];
	}

	public static int getCurMapId() {
		return levelData[curLevel][3];
	}

	public static int getCurSmallLevel() {
		return curSmallLevel;
	}

	public static int getCurOpenLevelNum() {
		int num = 0;
		for (int i = 0; i < curLevelIndex.length; i++) {
			if (curLevelIndex[i] != -1) {
				num++;
			}
		}
		return num;
	}

	/** The level after the furthest one on the map; past the last level, any level at random. */
	public static int getNextLevelIndex() {
		int max = 0;
		for (int i = 0; i < curLevelIndex.length; i++) {
			max = Math.max(max, curLevelIndex[i]);
		}
		return max + 1 < levelData.length ? max + 1 : Util.getRandom(6, levelData.length - 1);
	}

	/** Puts a level on map point slot, at a free marker position, with a random task type. */
	public static void setLevelPos(int slot, int level) {
		curLevelIndex[slot] = level;
		int pos = -1;
		while (pos == -1) {
			pos = Util.getRandom(0, levelPos.length - 1);
			for (int i = 0; i < curLevelPosIndex.length; i++) {
				if (i != slot && curLevelPosIndex[i] == pos) {
					pos = -1;
					break;
				}
			}
		}
		curLevelPosIndex[slot] = pos;
		curLevelTaskIndex[slot] = Util.getRandom(0, 3);
	}

	public static void saveData() {
		SharedPreferences.Editor e = MainActivity.getArchiveXML(SAVE, Context.MODE_PRIVATE).edit();
		e.putInt("gold", gold);
		e.putInt("jewel", jewel);
		e.putInt("lifeNum", lifeNum);
		e.putInt("casinoNum", casinoNum);
		e.putInt("curStateFreeGun", curStateFreeGun);
		e.putInt("curRoleIndex", curRoleIndex);
		e.putInt("curShieldHp", curShieldHp);
		e.putInt("honor", honor);
		e.putInt("oldHonorLevel", oldHonorLevel);
		e.putInt("medal_gold", medal_gold);
		e.putInt("medal_silver", medal_silver);
		e.putInt("medal_bronze", medal_bronze);
		e.putInt("killNum", killNum);
		e.putInt("sumKillNum", sumKillNum);
		e.putInt("sumKillBossNum", sumKillBossNum);
		e.putBoolean("isFirstShop", isFirstShop);
		e.putBoolean("isFirstGoogleBuy", isFirstGoogleBuy);
		e.putBoolean("isFirstLight", isFirstLight);
		e.putBoolean("isMidLight", isMidLight);
		e.putBoolean("isActivate", isActivate);
		e.putBoolean("audio", DeviceConfig.AUDIO);
		for (int i = 0; i < isTaskReward.length; i++) {
			e.putBoolean("isTaskReward" + i, isTaskReward[i]);
		}
		put(e, "curGunState", curGunState);
		put(e, "CUR_ROLE_GUNS", CUR_ROLE_GUNS);
		put(e, "headState", headState);
		put(e, "roleLevel", roleLevel);
		put(e, "propNum", propNum);
		put(e, "propNum1", propNum1);
		put(e, "equipPropState", equipPropState);
		put(e, "usePropNum", usePropNum);
		put(e, "skillLevel", skillLevel);
		put(e, "curLevelIndex", curLevelIndex);
		put(e, "curLevelPosIndex", curLevelPosIndex);
		put(e, "curLevelTaskIndex", curLevelTaskIndex);
		put(e, "achieveState", Achieve.achieveState);
		put(e, "guideState", GameGuide.getGameGuide().guideState);
		e.commit();
	}

	/** Reads what saveData kept; with nothing saved the defaults stay. */
	public static void readData() {
		SharedPreferences sp = MainActivity.getArchiveXML(SAVE, Context.MODE_PRIVATE);
		gold = sp.getInt("gold", gold);
		jewel = sp.getInt("jewel", jewel);
		lifeNum = sp.getInt("lifeNum", lifeNum);
		casinoNum = sp.getInt("casinoNum", casinoNum);
		curStateFreeGun = sp.getInt("curStateFreeGun", curStateFreeGun);
		curRoleIndex = sp.getInt("curRoleIndex", curRoleIndex);
		curShieldHp = sp.getInt("curShieldHp", curShieldHp);
		honor = sp.getInt("honor", honor);
		oldHonorLevel = sp.getInt("oldHonorLevel", oldHonorLevel);
		medal_gold = sp.getInt("medal_gold", medal_gold);
		medal_silver = sp.getInt("medal_silver", medal_silver);
		medal_bronze = sp.getInt("medal_bronze", medal_bronze);
		killNum = sp.getInt("killNum", killNum);
		sumKillNum = sp.getInt("sumKillNum", sumKillNum);
		sumKillBossNum = sp.getInt("sumKillBossNum", sumKillBossNum);
		isFirstShop = sp.getBoolean("isFirstShop", isFirstShop);
		isFirstGoogleBuy = sp.getBoolean("isFirstGoogleBuy", isFirstGoogleBuy);
		isFirstLight = sp.getBoolean("isFirstLight", isFirstLight);
		isMidLight = sp.getBoolean("isMidLight", isMidLight);
		isActivate = sp.getBoolean("isActivate", isActivate);
		DeviceConfig.AUDIO = sp.getBoolean("audio", DeviceConfig.AUDIO);
		for (int i = 0; i < isTaskReward.length; i++) {
			isTaskReward[i] = sp.getBoolean("isTaskReward" + i, isTaskReward[i]);
		}
		get(sp, "curGunState", curGunState);
		get(sp, "CUR_ROLE_GUNS", CUR_ROLE_GUNS);
		get(sp, "headState", headState);
		get(sp, "roleLevel", roleLevel);
		get(sp, "propNum", propNum);
		get(sp, "propNum1", propNum1);
		get(sp, "equipPropState", equipPropState);
		get(sp, "usePropNum", usePropNum);
		get(sp, "skillLevel", skillLevel);
		get(sp, "curLevelIndex", curLevelIndex);
		get(sp, "curLevelPosIndex", curLevelPosIndex);
		get(sp, "curLevelTaskIndex", curLevelTaskIndex);
		get(sp, "achieveState", Achieve.achieveState);
		get(sp, "guideState", GameGuide.getGameGuide().guideState);
	}

	private static void put(SharedPreferences.Editor e, String key, int[] a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.length; i++) {
			s.append(i > 0 ? "," : "").append(a[i]);
		}
		e.putString(key, s.toString());
	}

	private static void get(SharedPreferences sp, String key, int[] a) {
		String s = sp.getString(key, null);
		if (s == null) {
			return;
		}
		String[] v = s.split(",");
		for (int i = 0; i < a.length && i < v.length; i++) {
			a[i] = Integer.parseInt(v[i]);
		}
	}
}
