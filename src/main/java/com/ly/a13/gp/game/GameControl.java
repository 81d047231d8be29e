/*
 * Runs enemy waves for one level, tick by tick. initAll or resetAll selects a row group of
 * Data.allLevelEnemyData with index curBigLevel*6+curSmallLevel and zeroes the wave and frame
 * counters; logic() then calls refreshEnemy each tick while the refresh flag is set. Column 0 of a
 * wave row is its length in milliseconds, turned into frames by ms*20/1000; columns 1 and 2 bound
 * the spawn interval, column 7 is a percentage chance, and columns 8 to 23 are type/percentage
 * pairs read by getRandomEnemyType. Once a wave's frames run out and enemy list 1 is empty, the
 * next wave starts, or on the last wave a win is declared.
 */
package com.ly.a13.gp.game;

import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.map.GameMap;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.tools.MathTools;

public class GameControl extends StandardElement implements Runnable {

	/**
	 * Gates logic(); set true by initAll and resetAll.
	 */
	private boolean m_bRefreshEnemy;
	private boolean m_bRun;
	private long m_lRefresh;
	private int wave;
	private int level;
	private int bigLevel;
	public int maxFrames;
	public int curFrames;
	/**
	 * Frames since the last spawn pass, compared against a fresh random interval each tick.
	 */
	public int curRefreshFrames;
	/**
	 * Last computed elapsed wave time in ms; kept unchanged while the game is paused.
	 */
	public int curWaveTime;
	private int oldWaveTime;
	public long pauseTime;
	
	/**
	 * App timer value at init or reset, the zero point for getCurWaveCurTime.
	 */
	public long curGameTime;
	private int smallLevel;
	
	public GameControl() {
		
	}

	public void logic() {
		if(m_bRefreshEnemy){
			refreshEnemy();
		}

	}

	private void refreshEnemy() {
		//波次时长(毫秒)换算为帧数
		maxFrames = Data.allLevelEnemyData[level][wave][0]*20/1000;
		if (curFrames >= maxFrames) {
			if (GameLogic.getListEnemy(1).size() > 0) {

			}
		} else {
			// Both counters freeze while the time-stop skill or boss 0 power is active, which
			// stops the wave clock and spawning alike.
			if(!GameLogic.getGameSkill().isTimeStop()&&!GameLogic.getGameBoss().isBoss0Power()){
				curFrames++;
				curRefreshFrames++;
			}
		}
		// Interval is drawn anew every tick; e.g. columns of 2000 and 4000 ms give bounds of 40
		// and 80 frames.
		int refreshFrames =Util.getRandom(Data.allLevelEnemyData[level][wave][1]*20/1000, Data.allLevelEnemyData[level][wave][2]*20/1000);
		// On the last wave of any big level other than 0 and 1, the interval shrinks to 90%, e.g.
		// 60 becomes 54.
		if(wave==getCurLevelMaxWave()-1&&bigLevel!=0&&bigLevel!=1){
			refreshFrames= refreshFrames*9/10;
		}
		// The 40-frame floor (2 seconds at 20 frames per second) applies after the reduction.
		if(refreshFrames<40){
			refreshFrames=40;
		}
		// A finished wave waits until list 1 has no enemies before moving on.
		if (curFrames >= maxFrames) {
			if (GameLogic.getListEnemy(1).size() > 0) {

			}else{
				// Only curFrames resets on a wave change; curRefreshFrames carries over.
				if (wave < getCurLevelMaxWave()-1) {
					System.out.println("下一波");
					wave++;
					if(Data.isFirstLight){
						GameLogic.getGameRole().isStartBad=true;
						GameLogic.getGameRole().count=0;
					}
					// The warning starts when the wave just entered is the final one.
					if(wave>=getCurLevelMaxWave()-1){
						GameLogic.getGameUi().setWarnStart();
					}
					curFrames = 0;
				} else {
					// Win requires blockState other than STATE_LOSE and no active boss.
					if(MainGame.blockState!=MainGame.STATE_LOSE&&(!GameLogic.getGameBoss().isBoss())){
						System.out.println("游戏胜利");
						
						GameLogic.getGameUi().setBattleWin();
						GameLogic.getInstance().setPause(true);
					}
				}
			}
		} else {
			// A spawn pass runs once the counter passes the interval, with the same time-stop and
			// boss 0 checks as the counter increment.
			if(curRefreshFrames>refreshFrames&&(!GameLogic.getGameSkill().isTimeStop())&&(!GameLogic.getGameBoss().isBoss0Power())){
				curRefreshFrames = 0;
				// No spawning while list 1 holds 100 or more enemies.
				if(GameLogic.getListEnemy(1).size()<100){
					int roll = 0;
					int row = 0;
					int col = 0;
					// Birth points are looked up by mapId*6+smallLevel; each point rolls 0..99,
					// and a roll below column 7 places ground effect 2 on a random floor tile in
					// rows 3-8 and columns 5-14, retried until GameMap.isFloor accepts it, instead
					// of spawning an enemy.
					if(Data.allEnemyBirthPosData[Data.getCurMapId()*6+Data.getCurSmallLevel()].length>0){
						for (int i = 0; i < Data.allEnemyBirthPosData[Data.getCurMapId()*6+Data.getCurSmallLevel()].length; i++) {
							roll = Util.getRandom(0, 99);
							if (roll < Data.allLevelEnemyData[level][wave][7]) {
								
								row = Util.getRandom(3, 8);
								col = Util.getRandom(5, 14);
								while (!GameMap.isFloor(row, col)) {
									row = Util.getRandom(3, 8);
									col = Util.getRandom(5, 14);
								}
								GameLogic.getGameGround().addEffect(2, GameMap.getX(col), GameMap.getY(row));
							} else {
								// Otherwise calls moveElement with 0, 1 and the enemy that
								// getGameEnemy returns for this birth point's two coordinates.
								GameLogic.moveElement(0, 1,GameLogic.getGameEnemy(Data.allEnemyBirthPosData[(Data.getCurMapId()*6)+Data.getCurSmallLevel()][i][0],
										Data.allEnemyBirthPosData[(Data.getCurMapId()*6)+Data.getCurSmallLevel()][i][1]));
							}
						}
					}
				}
			}
			
			
		}
	}

	public void setRun(boolean p_bRun) {
		m_bRun = p_bRun;
	}

	public void setRefreshEnemy(boolean p_bRefresh) {
		m_bRefreshEnemy = p_bRefresh;
	}

	public boolean isRun() {
		return m_bRun;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public void run() {

	}

	/**
	 * Unlike resetAll, this also copies the level into Data.nowBigLevel and Data.nowSmallLevel and
	 * clears Data.isWuXianWuDi.
	 */
	@Override
	public void initAll() {
		curGameTime=MainActivity.getScrMgr().getAppTimer();
		pauseTime=0;
		wave = 0;
		curFrames = 0;
		curRefreshFrames = 0;
		m_bRefreshEnemy = true;
		// Six small levels per big level, e.g. big 2 and small 3 give row 15.
		level = Data.curBigLevel*6+Data.curSmallLevel;
		bigLevel = Data.curBigLevel;
		smallLevel = Data.curSmallLevel;
		
		Data.nowBigLevel = Data.curBigLevel;
		Data.nowSmallLevel = Data.curSmallLevel;
		
		Data.isWuXianWuDi = false;
	}

	@Override
	public void destroyAll() {

	}

	@Override
	public void resetAll() {
		curGameTime=MainActivity.getScrMgr().getAppTimer();
		pauseTime=0;
		curRefreshFrames = 0;
		wave = 0;
		curFrames = 0;
		m_bRefreshEnemy = true;
		level = Data.curBigLevel*6+Data.curSmallLevel;
		bigLevel = Data.curBigLevel;
		smallLevel = Data.curSmallLevel;
	}

	@Override
	public void loadRes() {

	}

	@Override
	public void releaseRes() {

	}
	/**
	 * Walks cumulative percentages: with 50, 30 and 20, a roll of 65 is not below 50 but is below
	 * 80, so type1 is returned; a roll beyond the summed total falls back to type0.
	 */
	public int getRandomEnemyType() {
		int roll = MathTools.getRandom(0, 99);
		int percent0 = Data.allLevelEnemyData[level][wave][9];
		int percent1 = Data.allLevelEnemyData[level][wave][11];
		int percent2 = Data.allLevelEnemyData[level][wave][13];
		int percent3 = Data.allLevelEnemyData[level][wave][15];
		int percent4 = Data.allLevelEnemyData[level][wave][17];
		int percent5 = Data.allLevelEnemyData[level][wave][19];
		int percent6 = Data.allLevelEnemyData[level][wave][21];
		int percent7 = Data.allLevelEnemyData[level][wave][23];
		int type0 = Data.allLevelEnemyData[level][wave][8];
		int type1 = Data.allLevelEnemyData[level][wave][10];
		int type2 = Data.allLevelEnemyData[level][wave][12];
		int type3 = Data.allLevelEnemyData[level][wave][14];
		int type4 = Data.allLevelEnemyData[level][wave][16];
		int type5 = Data.allLevelEnemyData[level][wave][18];
		int type6 = Data.allLevelEnemyData[level][wave][20];
		int type7 = Data.allLevelEnemyData[level][wave][22];

		if (roll < percent0) {
			return type0;
		} else if (roll < percent0 + percent1) {
			return type1;
		} else if (roll < percent0 + percent1 + percent2) {
			return type2;
		} else if (roll < percent0 + percent1 + percent2 + percent3) {
			return type3;
		} else if (roll < percent0 + percent1 + percent2 + percent3 + percent4) {
			return type4;
		} else if (roll < percent0 + percent1 + percent2 + percent3 + percent4 + percent5) {
			return type5;
		} else if (roll < percent0 + percent1 + percent2 + percent3 + percent4 + percent5 + percent6) {
			return type6;
		} else if (roll < percent0 + percent1 + percent2 + percent3 + percent4 + percent5 + percent6 + percent7) {
			return type7;
		}
		return type0;
	}

	/**
	 * The wave count is the number of rows for this level.
	 */
	public int getCurLevelMaxWave() {
		return Data.allLevelEnemyData[level].length;
	}

	public int getCurLevelCurWave() {
		return wave;
	}

	/**
	 * The range checks only print; the return still indexes the arrays and throws
	 * ArrayIndexOutOfBoundsException when out of range.
	 */
	public int getCurWaveMaxFrames() {
		if(level>=Data.allLevelEnemyData.length){
			System.out.println("level越界");
		}else if(wave>=Data.allLevelEnemyData[level].length){
			System.out.println("wave越界");
		}
		return Data.allLevelEnemyData[level][wave][0]*20/1000;
	}

	public int getCurWaveCurFrames() {
		
		return curFrames;
	}
	
	public int getCurWaveMaxTime() {
		
		return Data.allLevelEnemyData[level][wave][0];
	}
	
	/**
	 * Elapsed time is app timer minus start minus accumulated pause time; while paused, the
	 * previous value is returned, so the shown time holds still.
	 */
	public int getCurWaveCurTime() {
		if(GameLogic.getInstance().isPause()){
			
		}else{
			curWaveTime=(int) (MainActivity.getScrMgr().getAppTimer() - curGameTime - pauseTime);
		}
		
		return curWaveTime;
	}
	public void getPauseTime(){
		
	}

	/**
	 * Changes only bigLevel, not the level row index used for wave data.
	 */
	public void setBigLevel(int bigLevel) {
		this.bigLevel = bigLevel;
	}

	public int getSmallLevel() {
		return smallLevel;
	}

	public void setSmallLevel(int smallLevel) {
		this.smallLevel = smallLevel;
	}

	public int getBigLevel() {
		return bigLevel;
	}

}
