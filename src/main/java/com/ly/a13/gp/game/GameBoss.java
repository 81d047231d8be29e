/*
 * Runs the boss of a boss stage: other game code calls logic() and paint(g) once per frame, and
 * calls the hit and damage methods when shots reach the boss. Two variants share the class. When
 * resIndex maps the level to art set 0, a skeletal-animated boss runs the boss0State machine of
 * reach, charge, slam and ground-strike actions and opens weak points on a timer. Every other
 * level uses a sprite boss that sways and steps between three x stops. Both fire timed bullets
 * into GameLogic, add wound animations as HP falls, and on death play a blink, fade and explosion
 * sequence before declaring the battle won. loadRes must run before initData, because initData
 * touches boomCt and setPos reads bossImg.
 */
package com.ly.a13.gp.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.anu.AnuData;
import com.ly.a13.gp.anu.AnuPlayer;
import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.map.GameMap;
import com.ly.a13.gp.pyy.Cartoon;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.screen.MainGame;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.CollisionTools;
import com.ly.a13.gp.tools.DeviceConfig;

/**
 * 
 * ClassName: GameBoss
 * 功能: 游戏中出现的boss
 *
 */
public class GameBoss extends StandardElement{
	
	/**
	 * Values for curState. STATE_SKILL has an empty case in every switch, so it neither moves nor
	 * draws anything.
	 */
	private static final int STATE_STAND = 0;
	private static final int STATE_MOVE = 1;
	private static final int STATE_SKILL = 2;
	private static final int STATE_DIE = 3;
	private int curState;//当前状态
	private int curSmallLevel , curBigLevel;//当前关卡
	public int curX , curY;//当前坐标
	private int hitX , hitY , hitW , hitH;
	private int oldX , oldY;//运动前坐标
	/**
	 * The three stops the sprite boss walks between. setState(STATE_MOVE) only picks a direction
	 * when curX equals one of them exactly, so moveSpeed must divide the 200-pixel gaps; 4 does,
	 * giving 50 frames per step.
	 */
	private int leftX = 200, midX = 400 , rightX = 600;//左边，中间，右边
	private int midY = 150;//中间
	public int upY = 100,downY = 200;//上面，下面
	/**
	 * Signed step per frame, always +moveSpeed or -moveSpeed, chosen by setState(STATE_MOVE).
	 */
	private int speedX;//当前速度
	private int moveSpeed;//移动速度
	private int maxHp , curHp;//最大生命与当前生命
	/**
	 * count is the number of frames spent standing; setState(STATE_STAND) resets it, and it also
	 * gates the sway step and the laser. count2 counts paint frames, wraps after 99999999 and is
	 * reset on death to drive the death timeline.
	 */
	private int count , count2 = 0;
	/**
	 * Each standing frame compares count with a fresh random value in this range, so the dwell
	 * before moving varies a little from frame to frame.
	 */
	private int minStandFrame = 45, maxStandFrame = 55;
	/**
	 * Defaults only; initData overwrites both intervals from the Data tables.
	 */
	private int maxGeneralAtkTime = 20;//普通攻击间隔帧数
	private int maxSkillAtkTime = 100;//技能攻击间隔帧数
	private int curGeneralAtkTime;//当前普通攻击帧数
	private int curSkillAtkTime;//当前技能攻击帧数
	private Image effect;//开始出现时的光效
	private int effectTime;//开启效果时间记录
	private boolean isEffect;//是否显示开始时的光效
	
	private Cartoon bossCt;
	private Cartoon bossLeftCt;
	private Cartoon bossRightCt;
	private Image lasterFire;
	private Cartoon lasterFireCt;
	
	private Image weakImg , weakImg1;
	private Cartoon weakCt;
	public int color;//弱点颜色
	
	/**
	 * Three wound animations. A hurtPos x of 0 means "not placed yet", so a random offset that
	 * lands exactly on 0 is rolled again on a later frame.
	 */
	private Cartoon[] hurtCt = new Cartoon[3];//残血动画
	private int[][] hurtPos = new int[3][2];
	
	private Image bossImg;
	private Image actionImg;
	private Image shadow;
	private Image[] newBossImg;//Boss0的图片
	private GameBullet bigBullet;//技能攻击释放的炸弹
	private Image boomImg;//死亡boom特效图片
	private Cartoon[] boomCt;
	/**
	 * Random offsets around the boss, set once per loadRes, for the six death explosions.
	 */
	private int[][] boomPos = new int[6][2];
	/**
	 * A new explosion starts every maxBoomTime + 1 = 5 frames until all six are running.
	 */
	private int maxBoomTime = 4, curBoomTime;//死亡特效间隔帧数
	private int curBoomIndex;//死亡特效下标
	private int curChangeColorTime;//受击时间记录
	private int maxChangeColorTime = 3;//受击时的变色时间上限
	
	private int curLightTime;//开始出现时的特效时间记录
	
	/**
	 * maxWeakTime is how many boss0 frames pass between weak-point openings. maxWeakTime1 is how
	 * long the points stay open in the charge state before the slam.
	 */
	private int maxWeakTime = 300, maxWeakTime1 = 100;//出现弱点时间记录上限
	private int curWeakTime;//出现弱点时间记录
	/**
	 * setWeakHit only pops a point to this scale when it is not already larger, so the 3x opening
	 * scale is not cut short.
	 */
	private float hitScial = 1.2F;//弱点命中缩放比例
	/**
	 * Overwritten in initData with curHp / 20.
	 */
	private int maxWeakHp = 200;//弱点最大生命值
    private int boss0atk = 10;//boss0伤害
	/**
	 * Current ACTION_BOSS_* value. boss0Frames holds one countdown per action, indexed by that
	 * value.
	 */
	public int boss0State;
	public int standFrame;
    public int[] boss0Frames;
	public Image boss0Bullet;
	
	/**
	 * The tables from here down to effectSetH have 12 entries indexed by curBigLevel. resIndex
	 * maps each level to an art set 0..3 that picks images and the weakPos row.
	 */
	private int actionX[] = {67,78,91,106,67,78,91,67,106,78,91,67};
	private int actionY[] = {79,67,2,49,79,67,2,79,49,67,2,79};
	private int frameDelay[] = {2,3,5,4,2,3,5,2,4,3,5,2};
	private int actionFrames[] = {2,4,2,3,2,4,2,2,3,4,2,2};
	private int resIndex[] = {0,1,3,2,0,1,3,0,2,1,3,0};
	private int effectSetH[] = {65,60,64,64,65,60,64,65,64,60,64,65};
	private int lasterW = 21 , lasterH = 200;//激光的宽高
	
	private int[][] weakData;//弱点数据,,每个弱点在boss身上的相对位置
	/**
	 * Weak-point offsets from the boss centre, one row per art set. Only boss0 opens weak points,
	 * and it uses the single point of row 0. For right-hand attacks the x offset is mirrored.
	 */
	private int[][][] weakPos = {
			{{-130 , -80}},
			{{-150 , 100},{-75 , 100},{155 , 100}},
			{{-150 , 100},{-75 , 100},{155 , 100}},
			{{-150 , 100},{-75 , 100},{155 , 100}},
			
	};
	private int[] weakHp;//每个弱点当前生命
	private boolean[] isWeaks;//每个弱点当前状态
	private int[] weakAngle;//每个弱点当前角度;
	private float[] weakScial;//每个弱点当前缩放比例
	private int[] curHitTime;//每个弱点受击时间记录
	/**
	 * Each row is a 60x60 box centred on a weak point, rebuilt whenever the points open.
	 */
	public int[][] weakHitData;//弱点当前碰撞数据,x,y,w,h;
	
	private boolean isHit;//是否处于收到攻击后的高亮状态
	private boolean isWeak;//是否处于出现弱点状态
	public boolean isBigBulletShoot;//当前大招是否发出
	
	private Image downHpRect;//血条底部
	private Image upHpRect;//血条顶部
	private Image hurt;//设置残血外观
	private Image[] bulletShoot = new Image[3];//皮球发射动画
	private Image[] bulletBoom = new Image[1];//弹药爆炸
	/**
	 * ATK_LEFT or ATK_RIGHT decides whether weak points and their death effects are mirrored in x.
	 * ATK_SOIL marks the ground strike.
	 */
	public int atkType = -1;
	public static final int ATK_LEFT = 0;
	public static final int ATK_RIGHT = 1;
	public static final int ATK_SOIL = 2;
	
	/**
	 * For 0..10 these values are also the animation index that setBoss0State passes to the
	 * AnuPlayer.
	 */
	public static final int ACTION_BOSS_STAND = 0;
	public static final int ACTION_BOSS_HAND = 1;
	public static final int ACTION_BOSS_SOIL = 2;
	public static final int ACTION_BOSS_POWER = 3;
	public static final int ACTION_BOSS_BACK = 4;
	public static final int ACTION_BOSS_ATK = 5;	
	public static final int ACTION_BOSS_HAND2 = 6;
	public static final int ACTION_BOSS_POWER2 = 7;
	public static final int ACTION_BOSS_ATK2 = 8;	
	public static final int ACTION_BOSS_BACK2 = 9;
	public static final int ACTION_BOSS_READY = 10;
	public static final int ACTION_BOSS_DIE = 11;
	
	private int curScaleIndex;//当前缩放值下标
	/**
	 * Sway tables walked by curScaleIndex: shadow scale, body scale percent and vertical bob. The
	 * index wraps at 8, which is the length each of them has.
	 */
	private float[] shadowScale = {0.96F,0.97F,0.98F,0.99F,1.00F,0.99F,0.98F,0.97F};
	private float[] shadowScale1 = {0.94F,0.95F,0.96F,0.97F,0.98F,0.99F,1.00F,0.99F,0.98F,0.97F,0.97F,0.96F,0.95F,0.94F};
	private int[] bossScale = {100,99,98,97,96,97,98,99};
	private int[] standeY = {0,1,2,4,5,4,2,1};
	/**
	 * Random extra delay, 0 to 20 frames, added to the skill interval so skill timing differs
	 * between fights.
	 */
	private int randomSkillDelay;//随机技能释放时间
	
	public int getMaxHp(){
		return maxHp;
	}
	
	/**
	 * Guide boss means the guide has loaded its boss and is on guide stage 0. In that case stats
	 * and bullet damage are replaced by fixed values.
	 */
	private boolean isGuideBoss(){
		GameGuide guide = GameGuide.getGameGuide();
		return guide.isLoadGuideBoss() && guide.curStage == 0;
	}
	
	/**
	 * 初始化资源与成员
	 */
	@Override
	public void initAll() {
		// With GL, loading goes through the screen manager's dynamicRes with RES_LOAD instead of
		// calling loadRes here.
		if(DeviceConfig.SUPPORT_GL){
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		}else{
			loadRes();
		}
	}
	
	/**
	 * 释放资源
	 */
	@Override
	public void destroyAll() {
		if(DeviceConfig.SUPPORT_GL){
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		}else{
			releaseRes();
		}
	}
	
	/**
	 * 重置Boss参数
	 */
	@Override
	public void resetAll() {
		initData();
	}
	
	/**
	 * 初始化参数
	 */
	private void initData(){
		// Does nothing outside boss stages. All per-fight counters, HP, attack intervals and
		// weak-point arrays are rebuilt here.
		if(isBoss()){
			curBoomTime = 0;
			isEffect = false;
			isWeak = false;
			randomSkillDelay = Util.getRandom(0, 20);
			curScaleIndex = 0;
			count = 0;
			if(isBoss0()){
				setBoss0State(ACTION_BOSS_STAND);
			}else{
				setPos(midX , midY);
			}
			// On difficulty 0, HP grows with the medal count. For 80 medals, addHp = 12 / 6 + 1 =
			// 3 and index = 13, capped to 11, giving bossHp[11] + 300000. At 68 medals or fewer,
			// addHp stays 0.
			if(Data.curDifficulty == 0){
				maxGeneralAtkTime = Data.bossAtkTime[curBigLevel][0];
				maxSkillAtkTime = Data.bossAtkTime[curBigLevel][1];
				int medalNum = Data.getMedalNum();
				int addHp = 0;
				if(medalNum > 68){
					addHp = (medalNum - 68) / 6 + 1;
				}
				int index = medalNum / 6;
				if(index > 11){
					index = 11;
				}
				maxHp = Data.bossHp[index];
				maxHp += 100000 * addHp;
				// The guide boss ignores the medal formula and uses fixed intervals and 120000 HP.
				if(isGuideBoss()){
					maxGeneralAtkTime = 7;
					maxSkillAtkTime = 85;
					maxHp = 120000;
				}
				curHp = maxHp;
			}else{
				maxGeneralAtkTime = Data.bossAtkTime2[curBigLevel][0];
				maxSkillAtkTime = Data.bossAtkTime2[curBigLevel][1];
				maxHp = Data.bossHp2[curBigLevel];
				curHp = maxHp;
			}
			moveSpeed = 4;
			curGeneralAtkTime = 0;
			curSkillAtkTime = 0;
			curLightTime = 0;
			curBoomIndex = 0;
			curWeakTime = 0;
			for(int i = 0 ; i < boomCt.length ; i++){
				boomCt[i].setAction(0);
			}
			setState(STATE_STAND);
			for(int i = 0 ; i < hurtPos.length ; i++){
				hurtPos[i][0] = 0;
				hurtPos[i][1] = 0;
			}
			curSmallLevel = Data.curSmallLevel;
			curBigLevel = Data.curBigLevel;
			//初始化弱点数据
			weakData = weakPos[resIndex[curBigLevel]];
			isWeaks = null;
			isWeaks = new boolean[weakData.length];
			weakAngle = null;
			weakAngle = new int[weakData.length];
			weakScial = null;
			weakScial = new float[weakData.length];
			for(int i = 0 ; i < weakScial.length ; i++){
				weakScial[i] = 1;
			}
			curHitTime = null;
			curHitTime = new int[weakData.length];
			weakHp = null;
			weakHp = new int[weakData.length];
			// Each weak point gets a twentieth of the boss HP, so 120000 HP gives 6000 per point.
			maxWeakHp = curHp / 20;
			for(int i = 0 ; i < weakHp.length ; i++){
				weakHp[i] = maxWeakHp;
			}
			if(weakHitData != null){
				for(int i = 0 ; i < weakHitData.length ; i++){
					weakHitData[i] = null;
				}
				weakHitData = null;
			}
			weakHitData = new int[weakData.length][4];
		}
	}

	/**
	 * 绘制boss
	 * @param g
	 */
	public void paint(GraphicsGL g){
		// Draws nothing on non-boss stages. count2 advances here, so the death timeline runs at
		// paint rate.
		if(isBoss()){
			count2++;
			if(count2 > 99999999){
				count2 = 0;
			}
			if(isBoss0()){
				drawBoss0(g);
			}else{
				drawGeneralBoss(g);
			}
		}
	}
	
	public boolean isBoss0(){
		return isBoss() && resIndex[curBigLevel] == 0;
	}
	
	public boolean isBoss0Power(){
		// This is also true for any boss whose curState is STATE_DIE.
		return (isBoss() && isBoss0() && (boss0State == ACTION_BOSS_POWER || boss0State == ACTION_BOSS_POWER2)) || isBoss() && curState == STATE_DIE;
	}
	
	/**
	 * 功能: 绘制boss0
	 */
	private void drawBoss0(GraphicsGL g){
		// Only the death case draws inside this switch. A living boss0 is drawn after it.
		switch(curState){
		case STATE_STAND:
			break;
		case STATE_MOVE:
			break;
		case STATE_SKILL:
			break;
		case STATE_DIE:
			// Death timeline: solid until count2 is 24, then blinking on 4 of every 8 frames until
			// 51, then fading over 52..62 (alpha 255 at 52 down to 55 at 62), then hidden.
			// logicBoss0 declares the win once count2 passes 75.
			if(count2 <= 24){
				boss0Anu.paint(g, curX, curY);
			}else if(count2 > 24 && count2 < 52){
				if(count2 % 8 < 4){
					boss0Anu.paint(g, curX, curY);
				}
			}else if(count2 >= 52 && count2 <= 62){
				g.setAlpha(255 - (count2 - 52) * 20);
				boss0Anu.paint(g, curX, curY);
				g.setAlpha(255);
			}
			curBoomTime++;
			if(curBoomTime > maxBoomTime){
				curBoomTime = 0;
				curBoomIndex++;
				// Capped at boomPos.length so the loop below never reads past the six explosions.
				if(curBoomIndex > boomPos.length){
					curBoomIndex = boomPos.length;
				}
			}
			for(int i = 0 ; i < curBoomIndex; i++){
				boomCt[i].setPos(curX + boomPos[i][0], curY + boomPos[i][1]);
				boomCt[i].draw(g);
				boomCt[i].tick();
				// Each finished explosion stops drawing, but it stays in the loop without
				// restarting.
				if(boomCt[i].isOver){
					boomCt[i].setDraw(false);
				}
			}
			break;
		}
		if(curState != STATE_DIE){
			// A red tint on the skeletal boss while isHit holds; setColor white right after the
			// paint restores the normal colour.
			if(isHit){
				g.setColor(0xffff0000);
			}
			boss0Anu.paint(g, curX, curY);
			g.setColor(0xffffffff);
			for(int i = 0 ; i < hurtPos.length ; i++){
				// Only placed wounds draw. Those on the right half (positive x) are mirrored, and
				// each animation advances every third frame.
				if(hurtPos[i][0] != 0){
					hurtCt[i].setPos(curX + hurtPos[i][0], curY + hurtPos[i][1]);
					if(hurtPos[i][0] > 0){
						hurtCt[i].setMirror(true);
					}
					hurtCt[i].draw(g);
					if(count2 % 3 == 0){
						hurtCt[i].tick();
					}
				}
			}
			drawWeak(g);
			drawHp(g);
		}
	}
	
	/**
	 * 
	 * 描述:绘制一般boss
	 * @param g
	 */
	private void drawGeneralBoss(GraphicsGL g){
		switch(curState){
		case STATE_STAND:
			// The shadow sits 80 pixels below the body and pulses with the same sway index as the
			// body.
			g.drawRegion(shadow, curX, curY + 80, false, 0 , shadowScale[curScaleIndex]);
			// Art sets 0 and 1 draw the arms behind the body; the other sets draw the body first
			// so the arms overlap it.
			if(resIndex[curBigLevel] == 0 || resIndex[curBigLevel] == 1){
				drawAction(g);
				drawBoss(g);
			}else{
				drawBoss(g);
				drawAction(g);
			}//绘制boss
			// The glow set by logic blinks 4 frames on and 4 off, and switches off once more than
			// 35 frames have passed since it started.
			if(isEffect && MainGame.count % 8 < 4){
				g.drawImage(effect, curX, curY + effectSetH[curBigLevel], 65552);
				if(MainGame.count - effectTime > 35){
					isEffect = false;
				}
			}
			for(int i = 0 ; i < hurtPos.length ; i++){
				if(hurtPos[i][0] != 0){
					hurtCt[i].setPos(curX + hurtPos[i][0], curY + hurtPos[i][1]);
					hurtCt[i].draw(g);
					if(count2 % 2 == 0){
						hurtCt[i].tick();
					}
				}
			}
			drawHp(g);
			// The laser is only attempted while standing; drawLaster checks the remaining
			// conditions.
			drawLaster(g);
			break;
		case STATE_MOVE:
			g.drawRegion(shadow, curX, curY + 80, false, 0 , shadowScale[curScaleIndex]);
			if(resIndex[curBigLevel] == 0 || resIndex[curBigLevel] == 1){
				drawAction(g);
				drawBoss(g);
			}else{
				drawBoss(g);
				drawAction(g);
			}
			if(isEffect && MainGame.count % 8 < 4){
				g.drawImage(effect, curX, curY + effectSetH[curBigLevel], 65552);
				if(MainGame.count - effectTime > 35){
					isEffect = false;
				}
			}
			for(int i = 0 ; i < hurtPos.length ; i++){
				if(hurtPos[i][0] != 0){
					hurtCt[i].setPos(curX + hurtPos[i][0], curY + hurtPos[i][1]);
					hurtCt[i].draw(g);
					if(count2 % 2 == 0){
						hurtCt[i].tick();
					}
				}
			}
			drawHp(g);
			break;
		case STATE_SKILL:
			break;
		case STATE_DIE:
			// Same blink and fade timeline as boss0, applied through alpha on the body and both
			// arm cartoons, then reset to 255 so later frames are not faded.
			if(count2 <= 24){
				bossCt.draw(g);
				bossLeftCt.setPos(curX - actionX[curBigLevel],curY + actionY[curBigLevel]);
				bossLeftCt.draw(g);
				bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
				bossRightCt.draw(g);
			}else if(count2 > 24 && count2 < 52){
				if(count2 % 8 < 4){
					bossCt.draw(g);
					bossLeftCt.setPos(curX - actionX[curBigLevel],curY + actionY[curBigLevel]);
					bossLeftCt.draw(g);
					bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
					bossRightCt.draw(g);
				}
			}else if(count2 >= 52 && count2 <= 62){
				bossCt.setAlpha(255 - (count2 - 52) * 20);
				bossLeftCt.setAlpha(255 - (count2 - 52) * 20);
				bossRightCt.setAlpha(255 - (count2 - 52) * 20);
				bossCt.draw(g);
				bossLeftCt.setPos(curX - actionX[curBigLevel],curY + actionY[curBigLevel]);
				bossLeftCt.draw(g);
				bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
				bossRightCt.draw(g);
				bossCt.setAlpha(255);
				bossLeftCt.setAlpha(255);
				bossRightCt.setAlpha(255);
			}
			curBoomTime++;
			if(curBoomTime > maxBoomTime){
				curBoomTime = 0;
				curBoomIndex++;
				if(curBoomIndex > boomPos.length){
					curBoomIndex = boomPos.length;
				}
			}
			for(int i = 0 ; i < curBoomIndex; i++){
				boomCt[i].setPos(curX + boomPos[i][0], curY + boomPos[i][1]);
				boomCt[i].draw(g);
				boomCt[i].tick();
				if(boomCt[i].isOver){
					boomCt[i].setDraw(false);
				}
			}
			break;
		}
	}
	
	/**
	 * Draws the two arms at plus and minus actionX around the body; loadRes mirrors the right one.
	 * The red colour type set on hit is cleared by logic, and the arms advance every frameDelay
	 * frames.
	 */
	private void drawAction(GraphicsGL g){
		if(isHit){
			bossLeftCt.setColorType(1);
		}
		bossLeftCt.setPos(curX - actionX[curBigLevel],curY + actionY[curBigLevel]);
		bossLeftCt.draw(g);
		if(isHit){
			bossRightCt.setColorType(1);
		}
		bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
		bossRightCt.draw(g);
		if(count2 % frameDelay[curBigLevel] == 0){
			bossLeftCt.tick();
			bossRightCt.tick();
		}
	}
	
	/**
	 * Recomputes curY each frame as midY plus the bob, so the sprite boss's y always follows the
	 * sway table.
	 */
	private void drawBoss(GraphicsGL g){
		if(isHit){
			bossCt.setColorType(1);
		}
		curY = midY + standeY[curScaleIndex];
		bossCt.setPos(curX, curY);
		bossCt.setScale(bossScale[curScaleIndex]);
		bossCt.draw(g);
		// count only advances while standing. During a move the sway therefore steps every frame
		// or stays frozen, depending on whether count was even when the move began.
		if(count % 2 == 0){
			curScaleIndex++;
			if(curScaleIndex >= bossScale.length){
				curScaleIndex = 0;
			}
		}
	}
	
	/**
	 * 逻辑
	 */
	public void logic(){
		// Runs timers and the HP-driven wound placement for both variants, then hands off to the
		// variant's own logic.
		if(isBoss()){
			curGeneralAtkTime++;
			// The jitter of -4..5 is drawn again each frame, so the general attack fires a few
			// frames earlier or later around maxGeneralAtkTime.
			if(curGeneralAtkTime > maxGeneralAtkTime + Util.getRandom(-4, 5)){
				curGeneralAtkTime = 0;
				startGeneralAtk(1);
			}
			curSkillAtkTime++;
			// The sprite boss fires one of the skillSmallBulletPos patterns at once. Boss0 can
			// only start its ground strike from standing and resets the timer when READY ends, so
			// if it is busy the timer keeps running and the strike starts as soon as it stands.
			if(curSkillAtkTime > maxSkillAtkTime + randomSkillDelay){
				int index = Util.getRandom(0, skillSmallBulletPos.length - 1);
				if(isBoss0()){
					if(boss0State == ACTION_BOSS_STAND){
						setBoss0State(ACTION_BOSS_READY);
						atkType = ATK_SOIL;
					}
				}else{
					curSkillAtkTime = 0;
					startSkillAtk(index);
				}
			}
			curLightTime++;
			// Starts the warning glow about 10 frames before the skill timer would fire.
			if(!isEffect && curLightTime > maxSkillAtkTime + randomSkillDelay - 10){
				curLightTime = 0;
				isEffect = true;
				effectTime = MainGame.count;
			}
			// The hit tint lasts maxChangeColorTime + 1 = 4 logic frames, after which the sprite
			// cartoons go back to colour type 0.
			if(isHit){
				curChangeColorTime++;
				if(curChangeColorTime > maxChangeColorTime){
					curChangeColorTime = 0;
					if(!isBoss0()){
						bossCt.setColorType(0);
						bossLeftCt.setColorType(0);
						bossRightCt.setColorType(0);
					}
					setHit(false);
				}
			}
			if(isBoss0()){
				// Wounds appear once HP drops below 80, 50 and 20 percent. With maxHp 120000 and
				// curHp 95000 the ratio is 79, so the first wound is placed.
				if(curHp * 100 / maxHp < 80 && hurtPos[0][0] == 0){
					hurtPos[0][0] = Util.getRandom(-30, 30);
					hurtPos[0][1] = Util.getRandom(-40, 80);
				}
				if(curHp * 100 / maxHp < 50 && hurtPos[1][0] == 0){
					hurtPos[1][0] = Util.getRandom(-30, 30);
					hurtPos[1][1] = Util.getRandom(-40, 80);
				}
				if(curHp * 100 / maxHp < 20 && hurtPos[2][0] == 0){
					hurtPos[2][0] = Util.getRandom(-30, 30);
					hurtPos[2][1] = Util.getRandom(-40, 80);
				}
			}else{
				if(curHp * 100 / maxHp < 80 && hurtPos[0][0] == 0){
					hurtPos[0][0] = Util.getRandom(-60, 60);
					hurtPos[0][1] = Util.getRandom(-50, 50);
				}
				if(curHp * 100 / maxHp < 50 && hurtPos[1][0] == 0){
					hurtPos[1][0] = Util.getRandom(-60, 60);
					hurtPos[1][1] = Util.getRandom(-50, 50);
				}
				if(curHp * 100 / maxHp < 20 && hurtPos[2][0] == 0){
					hurtPos[2][0] = Util.getRandom(-60, 60);
					hurtPos[2][1] = Util.getRandom(-50, 50);
				}
			}
			if(isBoss0()){
				logicBoss0();
			}else{
				logicGeneralBoss();
			}
		}
	}
	
	/**
	 * 描述:boss0逻辑
	 */
	//boss0
	private void logicBoss0(){
		// curWeakTime counts frames since the last opening. It also feeds the weak-point colour
		// fade and the charge-state wait.
		curWeakTime++;
		// Points only open from the stand state. A coin flip picks the left or the right reach,
		// and both branches reset all points to full HP and 3x scale.
		if(curWeakTime > maxWeakTime && boss0State == ACTION_BOSS_STAND){
			AudioTools.playSound("Sound/Warning.mp3", 0);
			if(Util.getRandom(0, 1) == 0){
				atkType = ATK_LEFT;
				setBoss0State(ACTION_BOSS_HAND);
				curWeakTime = 0;
				System.out.println("出现弱点");
				isWeak = true;
				for(int i = 0 ; i < isWeaks.length ; i++){
					isWeaks[i] = true;
					weakHp[i] = maxWeakHp;
					weakScial[i] = 3F;
					curHitTime[i] = 0;
				}
				// The box is centred on the point: with the boss at (400,150) and offset
				// (-130,-80) the centre is (270,70), so the box starts at (240,40).
				for(int i = 0 ; i < weakHitData.length ; i++){
					weakHitData[i][2] = 60;
					weakHitData[i][3] = 60;
					weakHitData[i][0] = curX + weakData[i][0] - weakHitData[i][2] / 2;
					weakHitData[i][1] = curY + weakData[i][1] - weakHitData[i][3] / 2;
				}
			}else{
				atkType = ATK_RIGHT;
				setBoss0State(ACTION_BOSS_HAND2);
				curWeakTime = 0;
				System.out.println("出现弱点");
				isWeak = true;
				for(int i = 0 ; i < isWeaks.length ; i++){
					isWeaks[i] = true;
					weakHp[i] = maxWeakHp;
					weakScial[i] = 3F;
					curHitTime[i] = 0;
				}
				for(int i = 0 ; i < weakHitData.length ; i++){
					weakHitData[i][2] = 60;
					weakHitData[i][3] = 60;
					// The mirrored reach flips the x offset, so the same point centres at 530 and
					// its box starts at x 500.
					weakHitData[i][0] = curX - weakData[i][0] - weakHitData[i][2] / 2;
					weakHitData[i][1] = curY + weakData[i][1] - weakHitData[i][3] / 2;
				}
			}
		}
		// Each action counts down boss0Frames[boss0State], which setBoss0State loads with the
		// animation's frame count, and moves to the next action when the count drops below 1.
		if(curState != STATE_DIE){
			switch(boss0State){
			case ACTION_BOSS_STAND:
				// Standing loops: the countdown is reloaded with standFrame instead of leaving the
				// state.
				if(boss0Frames[boss0State] < 1){
					boss0Frames[boss0State] = standFrame;
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_HAND:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_POWER);
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_SOIL:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_STAND);
				}else{
					// When 20 frames remain, the strike spawns a wide 240x60 ground bullet at
					// (400,260). It falls 15 per frame and has maxHp / 25 HP, so it can be shot
					// down.
					if(boss0Frames[boss0State] == 20){
						AudioTools.playSound("Sound/Boss0Shoot.mp3", 0);
						MainActivity.getScrMgr().openConcussionScreen();
						GameBullet bullet = GameLogic.getGameBullet();
						bullet.setBulletType(2);
						bullet.setSpeedX(0);
						bullet.setSpeedY(15);
						bullet.setPos(400, 260);
						bullet.setCamp(1);//设置阵营为敌方
						bullet.setHurt(1.0F);//设置伤害
						int hp = maxHp / 25;
						bullet.setMaxHp(hp);
						bullet.setCurHp(hp);
						bullet.setHitW(240);
						bullet.sethitH(60);
						Image[] cartoonImg = {boss0Bullet,boss0Bullet,bulletBoom[0]};
						int[] cartoonFrame = {2,2,6};
						bullet.setCartoonData(cartoonImg, cartoonFrame);
						bullet.bulletCt.setRotate(0);
						GameLogic.moveElement(0, 1, bullet);
						boss0Frames[boss0State]--;
					}else{
						boss0Frames[boss0State]--;
					}
				}
				break;
			case ACTION_BOSS_POWER:
				// After the charge animation ends, the boss waits while weak points live until
				// maxWeakTime1 frames have passed, then slams. If the player has broken every
				// point, isWeak is false and it pulls back without attacking.
				if(boss0Frames[boss0State] < 1){
					if(isWeak){
						if(curWeakTime > maxWeakTime1){
							curWeakTime = 0;
							setBoss0State(ACTION_BOSS_ATK);
						}
					}else{
						setBoss0State(ACTION_BOSS_BACK);
					}
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_BACK:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_STAND);
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_ATK:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_STAND);
				}else{
					// The slam lands once, when 4 frames remain. An active shield absorbs the
					// boss0atk damage; otherwise the player loses HP and gets the big-hit
					// reaction.
					if(boss0Frames[boss0State] == 4){
						AudioTools.playSound("Sound/HitBase.mp3", 0);
						MainActivity.getScrMgr().openConcussionScreen();
						if(GameLogic.getGameSkill().isShield()){
							GameLogic.getGameSkill().setHit(true);
							GameLogic.getGameSkill().addAbsorbHp(-boss0atk);
						}else{
							GameLogic.getGameRole().changeHp(-boss0atk);
							GameLogic.getGameRole().startBigHit();
						}
						boss0Frames[boss0State]--;
					}else{
						boss0Frames[boss0State]--;
					}
				}
				break;
			case ACTION_BOSS_HAND2:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_POWER2);
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_POWER2:
				if(boss0Frames[boss0State] < 1){
					if(isWeak){
						if(curWeakTime > maxWeakTime1){
							curWeakTime = 0;
							setBoss0State(ACTION_BOSS_ATK2);
						}
					}else{
						setBoss0State(ACTION_BOSS_BACK2);
					}
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_ATK2:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_STAND);
				}else{
					if(boss0Frames[boss0State] == 4){
						AudioTools.playSound("Sound/HitBase.mp3", 0);
						MainActivity.getScrMgr().openConcussionScreen();
						if(GameLogic.getGameSkill().isShield()){
							GameLogic.getGameSkill().setHit(true);
							GameLogic.getGameSkill().addAbsorbHp(-boss0atk);
						}else{
							GameLogic.getGameRole().changeHp(-boss0atk);
							GameLogic.getGameRole().startBigHit();
						}
						boss0Frames[boss0State]--;
					}else{
						boss0Frames[boss0State]--;
					}
				}
				break;
			case ACTION_BOSS_BACK2:
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_STAND);
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_READY:
				// The wind-up ends in the ground strike, and the skill timer restarts only here.
				if(boss0Frames[boss0State] < 1){
					setBoss0State(ACTION_BOSS_SOIL);
					curSkillAtkTime = 0;
					System.out.println("扎地");
				}else{
					boss0Frames[boss0State]--;
				}
				break;
			}
			boss0Anu.update();
		}else{
			// After death, the win is declared once count2 passes 75; the pause check keeps it
			// from firing again on later frames.
			if(count2 > 75 && !GameLogic.getInstance().isPause()){
				GameLogic.getGameUi().setBattleWin();
				GameLogic.getInstance().setPause(true);
			}
		}
	}
	
	public void logicBoss0Move(){
		curY += speedX;
		setPos(curX, curY);
		if(speedX < 0){
			if(oldY == upY){
				if(curX <= midX){
					setState(STATE_STAND);
				}
			}else if(oldX == midX){
				if(curX <= leftX){
					setState(STATE_STAND);
				}
			}else{
				System.out.println("错啦");
			}
		}else if(speedX > 0){
			if(oldX == leftX){
				if(curX >= midX){
					setState(STATE_STAND);
				}
			}else if(oldX == midX){
				if(curX >= rightX){
					setState(STATE_STAND);
				}
			}else{
				System.out.println("错啦");
			}
		}
	}
	
	/**
	 * 描述:一般boss逻辑
	 */
	//一般boss
	private void logicGeneralBoss(){
		// The sprite boss alternates between standing in place and walking to the next stop.
		switch(curState){
		case STATE_STAND:
			count++;
			// A move only starts when the sway index is back at 0, so the walk begins from the
			// neutral pose.
			if(count > Util.getRandom(minStandFrame, maxStandFrame) && curScaleIndex == 0){
				setState(STATE_MOVE);
			}
			break;
		case STATE_MOVE:
			// Walks until the next stop is reached or passed, judged by the stop it left. From 200
			// at speed 4 it reaches 400 after 50 frames and stands again.
			curX += speedX;
			setPos(curX, curY);
			if(speedX < 0){//左
				if(oldX == rightX){
					if(curX <= midX){
						setState(STATE_STAND);
					}
				}else if(oldX == midX){
					if(curX <= leftX){
						setState(STATE_STAND);
					}
				}else{
					System.out.println("错啦");
				}
			}else if(speedX > 0){//右
				if(oldX == leftX){
					if(curX >= midX){
						setState(STATE_STAND);
					}
				}else if(oldX == midX){
					if(curX >= rightX){
						setState(STATE_STAND);
					}
				}else{
					System.out.println("错啦");
				}
			}
			break;
		case STATE_SKILL:
			break;
		case STATE_DIE:
			if(count2 > 75 && !GameLogic.getInstance().isPause()){
				GameLogic.getGameUi().setBattleWin();
				GameLogic.getInstance().setPause(true);
			}
			break;
		}
	}
	
	@Override
	public void loadRes(){
		// Loads nothing outside boss stages. The level is read first because every art path below
		// depends on resIndex[curBigLevel].
		if(!isBoss()){
			System.out.println("不是boss 放弃加载boss");
		}else{
			System.out.println("开始加载boss0");
			curSmallLevel = Data.curSmallLevel;
			curBigLevel = Data.curBigLevel;
			weakImg = GlTools.createImage("MainGame/Boss/Weak.png");
			weakCt = new Cartoon(weakImg, 4);
			lasterFire = GlTools.createImage("MainGame/Boss/LasterFire.png");
			lasterFireCt = new Cartoon(lasterFire, 3);
			if(isBoss0()){
				hurt = GlTools.createImage("MainGame/Boss/Hurt.png");
				hurtCt[0] = new Cartoon(hurt, 3);
				hurtCt[1] = new Cartoon(hurt, 3) ;
				hurtCt[2] = new Cartoon(hurt, 3);
			}else{
				hurt = GlTools.createImage("MainGame/Boss/Hurt.png");
				hurtCt[0] = new Cartoon(hurt, 3);
				hurtCt[1] = new Cartoon(hurt, 3);
				hurtCt[2] = new Cartoon(hurt, 3);
			}
			System.out.println("开始加载boss1");
			upHpRect = GlTools.createImage("MainGame/Boss/UpHpRect.png");
			downHpRect = GlTools.createImage("MainGame/Boss/DownHpRect.png");
			effect = GlTools.createImage("MainGame/Boss/Effect" + resIndex[curBigLevel] + ".png");
			shadow = GlTools.createImage("MainGame/Boss/Shadow.png");
			for(int i = 0 ; i < bulletShoot.length ; i++){
				bulletShoot[i] = GlTools.createImage("MainGame/Boss/BulletShoot" + i + ".png");
			}
			for(int i = 0 ; i < bulletBoom.length ; i++){
				bulletBoom[i] = GlTools.createImage("MainGame/Boss/BulletBoom" + i + ".png");
			}
			boomImg = GlTools.createImage("MainGame/Bullet/BulletBoom4.png");
			boomCt = new Cartoon[boomPos.length];
			for(int i = 0 ; i < boomCt.length ; i++){
				boomCt[i] = new Cartoon(boomImg, 10);
			}
			// Explosion offsets are drawn once per load, so the death blasts sit in the same
			// places for the whole fight.
			for(int i = 0 ; i < boomPos.length ; i++){
				boomPos[i][0] = Util.getRandom(-60, 60);
				boomPos[i][1] = Util.getRandom(-50, 50);
			}
			System.out.println("开始加载boss2");
			// Only the sprite boss uses these images. bossImg must exist before initData, because
			// setPos reads its size.
			if(!isBoss0()){
				actionImg = GlTools.createImage("MainGame/Boss/Action" + resIndex[curBigLevel] + ".png");
				// Both arms share one image; mirroring the right one gives the symmetric pair.
				bossLeftCt = new Cartoon(actionImg, actionFrames[curBigLevel]);
				bossRightCt = new Cartoon(actionImg, actionFrames[curBigLevel]);
				bossRightCt.setMirror(true);
				bossImg = GlTools.createImage("MainGame/Boss/Boss" + resIndex[curBigLevel] + ".png");
				bossCt = new Cartoon(bossImg, 1);
			}
			if(isBoss0()){
				initBoss0();
			}
			// initData runs after every image and cartoon exists, because it resets boomCt and
			// places the boss.
			initData();
			if(isBoss0()){
			}
			System.out.println("开始加载boss3");
		}
	}
	
	@Override
	public void releaseRes(){
		// Frees everything loadRes created. Variant-specific resources are null-checked because
		// only one variant loads them.
		if(isBoss()){
			lasterFire.destroy();
			lasterFire = null;
			lasterFireCt.destroy();
			lasterFireCt = null;
			hurt.destroy();
			hurt = null;
			for(int i = 0 ; i < hurtCt.length ; i++){
				hurtCt[i].destroy();
				hurtCt[i] = null;
			}
			hurtCt = null;
			effect.destroy();
			effect = null;
			shadow.destroy();
			shadow = null;
			if(bossImg != null){
				bossImg.destroy();
				bossImg = null;
			}
			if(newBossImg != null){
				for(int i = 0 ; i < newBossImg.length ; i++){
					newBossImg[i].destroy();
					newBossImg[i] = null;
				}
				newBossImg = null;
			}
			if(bossCt != null){
				bossCt.destroy();
				bossCt = null;
			}
			if(bossLeftCt != null){
				bossLeftCt.destroy();
				bossLeftCt= null;
			}
			if(bossRightCt != null){
				bossRightCt.destroy();
				bossRightCt = null;
			}
			if(actionImg != null){
				actionImg.destroy();
				actionImg = null;
			}
			for(int i = 0 ; i < bulletShoot.length ; i++){
				bulletShoot[i].destroy();
				bulletShoot[i] = null;
			}
			bulletShoot = null;
			
			for(int i = 0 ; i < bulletBoom.length ; i++){
				bulletBoom[i].destroy();
				bulletBoom[i] = null;
			}
			bulletBoom = null;
			
			boomImg.destroy();
			boomImg = null;
			for(int i = 0 ; i < boomCt.length ; i++){
				boomCt[i].destroy();
				boomCt[i] = null;
			}
			boomCt = null;
			upHpRect.destroy();
			upHpRect = null;
			downHpRect.destroy();
			downHpRect = null;
			weakImg.destroy();
			weakImg = null;
			weakCt.destroy();
			weakCt = null;
			if(boss0Bullet != null){
				boss0Bullet.destroy();
				boss0Bullet = null;
			}
			if(boss0Anu != null){
				boss0Anu.destroyAll();
				boss0Anu = null;
			}
		}
	}
	
	
	private void setState(int state){
		curState = state;
		// Entering a state resets its own counters; STATE_MOVE also picks the direction.
		switch(curState){
		case STATE_STAND:
			count = 0;
			break;
		case STATE_MOVE:
			curScaleIndex = 0;
			// From a side stop the boss heads for the middle. From the middle it keeps going the
			// way it came, and goes left when the previous stop is unknown. If curX sits at none
			// of the stops, speedX keeps its last value.
			if(curX == leftX){
				speedX = moveSpeed;
				oldX = leftX;
			}else if(curX == rightX){
				speedX = -moveSpeed;
				oldX = rightX;
			}else if(curX == midX){
				if(oldX == leftX){
					oldX = midX;
					speedX = moveSpeed;
				}else if(oldX == rightX){
					oldX = midX; 
					speedX = -moveSpeed;
				}else{
					oldX = midX;
					speedX = -moveSpeed;
				}
			}
			break;
		case STATE_SKILL:
			break;
		case STATE_DIE:
			if(isBoss0()){
				count2 = 0;
			}
			// Restarts count2 so the death blink, fade and explosion timeline begins at 0.
			count2 = 0;
			break;
		}
	}
	
	/**
	 * 设置boss位置
	 * @param x
	 * @param y
	 */
	private void setPos(int x , int y){
		curX = x;
		curY = y;
		if(isBoss0()){
			hitW = 130;
			hitH = 130;
		}else{
			hitW = bossImg.getWidth() * 7 / 10;
			hitH = bossImg.getHeight() * 7 / 10;
		}
		hitX = curX - hitW / 2;
		hitY = curY - hitH / 2;
	}
	
	public int getX(){
		return curX;
	}
	
	public int getY(){
		return curY;
	}
	
	/**
	 * 判断是否击中弱点
	 * @param ox1 
	 * @param oy1
	 * @param ox2
	 * @param oy2
	 * @return 击中的弱点下标，未击中返回-1
	 */
	public int isHitWeak(int ox1 , int oy1 , int ox2 , int oy2){
		// Tests a shot's line segment against the live weak-point boxes and returns -1 when none
		// is open or none is crossed.
		if(isWeak){
			hitX = curX - hitW / 2;
			hitY = curY - hitH / 2;
			for(int i = 0 ; i < weakData.length ; i++){
				// Returns the first living point whose box the line crosses, in array order.
				if(isWeaks[i] && Util.isLineWidthRect(ox1, oy1, ox2, oy2, weakHitData[i][0], weakHitData[i][1], weakHitData[i][2], weakHitData[i][3])){
					return i;
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	
	/**
	 * 判断是否与boss碰撞
	 * @param ox1
	 * @param oy1
	 * @param ox2
	 * @param oy2
	 * @return
	 */
	public boolean isHitBoss(int ox1 , int oy1 , int ox2 , int oy2){
		// The body cannot be hit while weak points are open, so shots must go through the points
		// instead.
		if(isWeak){
			return false;
		}
		hitX = curX - hitW / 2;
		hitY = curY - hitH / 2;
		return Util.isLineWidthRect(ox1, oy1, ox2, oy2, hitX, hitY, hitW, hitH);
	}
	
	/**
	 * 获取弱点碰撞点
	 * @param curX
	 * @param curY
	 * @param width
	 * @param height
	 * @param speedX
	 * @param speedY
	 * @return int[5]
	 */
	public int[] getHitWeakPos(int curX,int curY,int width,int height,int speedX,int speedY){
		// Returns the first open weak box the moving rectangle crosses, with the collision values
		// copied into the first slots and the point index in slot 4; the copy expects at most four
		// values from isCrossCollision.
		if(isWeak){
			int hitPos[] = null;
			int hitPos2[] = null;
			for(int i = 0 ; i < weakData.length ; i++){
				hitPos2 = CollisionTools.isCrossCollision(curX, curY, width, height , speedX , speedY, weakHitData[i][0], weakHitData[i][1] , weakHitData[i][2], weakHitData[i][3],0,0);
				if(hitPos2 != null){
					// 如果检测到碰撞，直接返回碰撞及当前生成点
					hitPos = new int[5];
					for(int j = 0 ; j < hitPos2.length ; j++){
						hitPos[j] = hitPos2[j];
					}
					hitPos[4] = i;
					return hitPos;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * 获取boss碰撞点
	 * @param curX
	 * @param curY
	 * @param width
	 * @param height
	 * @param speedX
	 * @param speedY
	 * @return int[4]
	 */
	public int[] getHitPos(int curX,int curY,int width,int height,int speedX,int speedY){
		// Same sweep test against the body box, returning null while weak points are open.
		if(isWeak){
			return null;
		}
		hitX = this.curX - hitW / 2;
		hitY = this.curY - hitH / 2;
		return CollisionTools.isCrossCollision(curX, curY, width, height, speedX, speedY, hitX, hitY, hitW, hitH,0,0);
	}
	
	/**
	 * 判断角色是否与boss相撞
	 * @param curX
	 * @param curY
	 * @param width
	 * @param height
	 * @param speedX
	 * @param speedY
	 * @return
	 */
	public boolean iskMoveHit(int curX,int curY,int width,int height,int speedX,int speedY){
		// Unlike getHitPos, the player's body collision ignores isWeak, so touching the boss
		// counts even while weak points are open.
		hitX = this.curX - hitW / 2;
		hitY = this.curY - hitH / 2;
		int[] hitPos = CollisionTools.isCrossCollision(curX, curY, width, height, speedX, speedY, hitX, hitY, hitW, hitH,0,0);
		if(hitPos != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * hp is added, so damage is negative. A destroyed point ignores further hits. On reaching 0 it
	 * spawns a break effect at its possibly mirrored position and clears isWeak when no other
	 * point lives, which sends the charge state to pull back instead of slamming.
	 */
	public void changeWeakHp(int index,int hp){
		if(isWeaks[index]){
			weakHp[index] += hp;
			if(weakHp[index] <= 0){
				System.out.println("弱点" + index + "挂了");
				isWeaks[index] = false;
				if(atkType == ATK_LEFT){
					GameLogic.getGameGround().addEffect(6, curX + weakData[index][0], curY + weakData[index][1], color,0);
				}else if(atkType == ATK_RIGHT){
					GameLogic.getGameGround().addEffect(6, curX - weakData[index][0], curY + weakData[index][1], color, 0);
				}
				
				for(int i = 0 ; i < isWeaks.length ; i++){
					if(isWeaks[i]){
						isWeak = true;
						System.out.println("弱点" + index + "还活着");
						return;
					}
				}
				System.out.println("弱点被击破");
				isWeak = false;
			}
		}
	}
	
	/**
	 * Only applies while alive, so extra damage after death changes nothing. Crossing 0 kills the
	 * boss and awards maxHp / 100 honor, or maxHp / 1000 for the guide boss (120 for its 120000
	 * HP).
	 */
	public void changeHp(int hp){
		if(curHp > 0){
			curHp += hp;
			if(curHp <= 0){
				setState(STATE_DIE);
				if(isGuideBoss()){
					Data.honor += maxHp / 1000;
				}else{
					Data.honor += maxHp / 100;
				}
				Data.sumKillBossNum++;
				if(isBoss0()){
					setBoss0State(ACTION_BOSS_DIE);
				}
				GameLogic.getGameUi().setKillTime();
			}
		}
	}
	
	public void setHit(boolean hit){
		isHit = hit;
	}
	
	/**
	 * Starts the hit pulse that drawWeak plays out: the point jumps to 1.2 and shrinks over the
	 * next frames.
	 */
	public void setWeakHit(int index , boolean hit){
		if(!(weakScial[index] > hitScial)){
			weakScial[index] = hitScial;
			curHitTime[index] = 1;
		}
	}
	
	private void drawLaster(GraphicsGL g){
		// The laser fires only at or below 30 percent HP, during the first 20 frames of a stand at
		// the middle stop.
		if(curHp * 100 / maxHp <= 30 && count < 20 && curState == STATE_STAND && curX == midX){
			// Width flickers over an 11-frame cycle: 25 for frames 0 to 5, 21 at 6, 17 for 7 to 9,
			// and 21 at 10.
			if(count % 11 < 6){
				lasterW = 25;
			}else if(count % 11 == 6){
				lasterW = 21;
			}else if(count % 11 == 7 || count % 11 == 8 || count % 11 == 9){
				lasterW = 17;
			}else{
				lasterW = 21;
			}
			// The beam runs from the glow point down to y 390; with curY 150 and an offset of 65
			// its height is 175.
			lasterH = 480 - (curY + effectSetH[curBigLevel]) - 90;
			drawLasterBeam(g, 0);
			lasterFireCt.setPos(curX, curY + effectSetH[curBigLevel]);
			lasterFireCt.draw(g);
			lasterFireCt.tick();
			// Every other frame, while the player lives and the game is in its general block
			// state, it deals 1 damage (absorbed by an active shield) and spawns a spark near
			// (400,390).
			if(count % 2 == 0 && GameLogic.getGameRole().getCurHp() > 0 && MainGame.blockState == MainGame.STATE_GENERAL){
				if(GameLogic.getGameSkill().isShield()){
					GameLogic.getGameSkill().setHit(true);
					GameLogic.getGameSkill().addAbsorbHp(-1);
				}else{
					GameLogic.getGameRole().changeHp(-1);
				}
				GameLogic.getGameGround().addEffect(5, Util.getRandom(-10, 10) + 400, Util.getRandom(-10, 10) + 390);
			}
			g.setColor(0xffffffff);
		}
	}
	
	//激光由三层光柱叠成，每层两侧画出逐渐变淡的边缘
	private void drawLasterBeam(GraphicsGL g , int x){
		// The outer blue layer is lasterW + 8 wide, with 2-pixel strips at alpha 204, 153, 102 and
		// 51 stepping outward on each side.
		int mdx = curX;
		int width = 8;
		g.setColor(0xff1254ee);
		g.fillRect( mdx - lasterW/2 - width/2, curY + effectSetH[curBigLevel], lasterW + width, lasterH);
		g.setAlpha(204);
		g.fillRect(mdx - (lasterW / 2 + 4) - 1, curY + effectSetH[curBigLevel], 2, lasterH);
		g.fillRect(mdx + (lasterW / 2 + 4) + 1, curY + effectSetH[curBigLevel], 2, lasterH);
		g.setAlpha(153);
		g.fillRect(mdx - (lasterW / 2 + 4) - 3, curY + effectSetH[curBigLevel], 2, lasterH);
		g.fillRect(mdx + (lasterW / 2 + 4) + 3, curY + effectSetH[curBigLevel], 2, lasterH);
		g.setAlpha(102);
		g.fillRect(mdx - (lasterW / 2 + 4) - 5, curY + effectSetH[curBigLevel], 2, lasterH);
		g.fillRect(mdx + (lasterW / 2 + 4) + 5, curY + effectSetH[curBigLevel], 2, lasterH);
		g.setAlpha(51);
		g.fillRect(mdx - (lasterW / 2 + 4) - 7, curY + effectSetH[curBigLevel], 2, lasterH);
		g.fillRect(mdx + (lasterW / 2 + 4) + 7, curY + effectSetH[curBigLevel], 2, lasterH);
		
		// The middle pale layer is lasterW wide, with 1-pixel strips fading the same way.
		g.setAlpha(255);
		g.setColor(0xffcefffd);
		g.fillRect( mdx - lasterW/2, curY + effectSetH[curBigLevel], lasterW, lasterH);
		g.setAlpha(204);
		g.fillRect(mdx - lasterW / 2 - 1, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + lasterW / 2 + 1, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(153);
		g.fillRect(mdx - lasterW / 2 - 2, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + lasterW / 2 + 2, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(102);
		g.fillRect(mdx - lasterW / 2 - 3, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + lasterW / 2 + 3, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(51);
		g.fillRect(mdx - lasterW / 2 - 4, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + lasterW / 2 + 4, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(255);
		// The bright core is lasterW - 12 wide (5 at the narrowest width of 17). Alpha and colour
		// are reset at the end so later drawing is not tinted.
		g.setColor(0xfffffDDD);
		width = 12;
		g.fillRect(mdx - lasterW/2 + width/2, curY + effectSetH[curBigLevel], lasterW - width, lasterH);
		g.setAlpha(204);
		g.fillRect(mdx - (lasterW / 2 - 6) - 1, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + (lasterW / 2 - 6) + 1, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(153);
		g.fillRect(mdx - (lasterW / 2 - 6) - 2, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + (lasterW / 2 - 6) + 2, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(102);
		g.fillRect(mdx - (lasterW / 2 - 6) - 3, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + (lasterW / 2 - 6) + 3, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(51);
		g.fillRect(mdx - (lasterW / 2 - 6) - 4, curY + effectSetH[curBigLevel], 1, lasterH);
		g.fillRect(mdx + (lasterW / 2 - 6) + 4, curY + effectSetH[curBigLevel], 1, lasterH);
		g.setAlpha(255);
		g.setColor(0xffffffff);
	}
	
	/**
	 * 获取技能攻击发射的炸弹
	 * @return GameBullet
	 */
	public GameBullet getBigBullet(){
		// The bomb from the most recent skill attack, or null before the first one.
		return this.bigBullet;
	}
	
	/**
	 * 描述:技能攻击中每个小子弹相对炸弹的位置
	 */
	private int[][][] skillSmallBulletPos = {
			{{50,0},{35,-35},{-35,-35},{-50,0},{-35,35},{35,35}},
			{{50,0},{35,-35},{-35,-35},{-50,0},{-35,35},{35,35},{0,70},{70,35},{70,-35},{0,-70},{-70,-35},{-70,35}},
			{{0,70},{70,35},{70,-35},{0,-70},{-70,-35},{-70,35}},
			{{50,0},{35,-35},{-35,-35},{-50,0},{-35,35},{35,35},{0,70},{0,-70}},
			{{70,0},{-70,0},{0,50},{0,-50},{35,-35},{-35,-35},{35,35},{-35,35}},
			{{50,0},{35,-35},{-35,-35},{-50,0},{-35,35},{35,35},{70,35},{70,-35},{-70,-35},{-70,35}},
			{{0,-60},{0,-90},{0,-120},{0,-150},{25,-50},{-25,-50},{25,-80},{-25,-80},{25,-110},{-25,-110}},
			{{50,0},{0,-50},{-50,0},{50,50}},
			{{40,40},{40,-40},{-40,-40},{-40,40}},
			{{0,80},{-80,0},{80,0},{0,-80}},
			{{70,70},{70,-70},{-70,-70},{-70,70}},
			{{50,0},{0,-50},{-50,0},{50,50},{0,80},{-80,0},{80,0},{0,-80}},
			{{50,0},{0,-50},{-50,0},{50,50},{0,80},{-80,0},{80,0},{0,-80},{0,110},{-110,0},{110,0},{0,-110}},
			{{40,40},{40,-40},{-40,-40},{-40,40},{70,70},{70,-70},{-70,-70},{-70,70}},
			{{40,40},{40,-40},{-40,-40},{-40,40},{70,70},{70,-70},{-70,-70},{-70,70},{100,100},{100,-100},{-100,-100},{-100,100}},
			{{50,0},{0,-50},{-50,0},{50,50},{40,40},{40,-40},{-40,-40},{-40,40}},
			{{0,80},{-80,0},{80,0},{0,-80},{70,70},{70,-70},{-70,-70},{-70,70}},
			{{0,110},{-110,0},{110,0},{0,-110},{100,100},{100,-100},{-100,-100},{-100,100}},
			{{50,0},{0,-50},{-50,0},{50,50},{0,80},{-80,0},{80,0},{0,-80},{40,40},{40,-40},{-40,-40},{-40,40},{70,70},{70,-70},{-70,-70},{-70,70}},
			{{50,0},{0,-50},{-50,0},{50,50},{0,80},{-80,0},{80,0},{0,-80},{0,110},{-110,0},{110,0},{0,-110},{40,40},{40,-40},{-40,-40},{-40,40},{70,70},{70,-70},{-70,-70},{-70,70},{100,100},{100,-100},{-100,-100},{-100,100}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35},{25,-35},{-25,-35}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35},{25,-35},{-25,-35},{25,-60},{-25,-60}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35},{25,-35},{-25,-35},{25,-60},{-25,-60},{25,-85},{-25,-85}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35},{80,0},{-80,0},{-55,55},{0 ,80} ,{55,55}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35},{25,-35},{-25,-35},{80,0},{-80,0},{-55,55},{0 ,80} ,{55,55},{52,-35},{-52,-35}},
			   {{50, 0},{-50,0},{-35,35},{0,50},{35,35},{25,-35},{-25,-35},{25,-60},{-25,-60},{25,-85},{-25,-85},{80,0},{-80,0},{-55,55},{0 ,80} ,{55,55},{52,-35},{-52,-35}}
	};
	
	private void startGeneralAtk(int atkNum){
		for(int i = 0 ; i < atkNum ; i++){
			// The random pick is overwritten with 0 right away, so general bullets always spawn
			// above the screen, between x 0 and 800.
			int atkType = Util.getRandom(0, 2);
			atkType = 0;
			int startX = 0, startY = 0;
			// Each bullet aims at a random cell of Data.roleHitData, whose entry 1 is the column
			// and entry 0 the row, converted to screen coordinates by GameMap.
			int index = Util.getRandom(0, Data.roleHitData.length - 1);
			int tarX = GameMap.getX(Data.roleHitData[index][1]);
			int tarY = GameMap.getY(Data.roleHitData[index][0]);
			int flightFrames = Util.getRandom(50, 60);
			switch(atkType){
			case 0:
				startX = Util.getRandom(0, 800);
				startY = Util.getRandom(-48, 0);
				break;
			case 1:
				startX = Util.getRandom(-80, 0);
				startY = Util.getRandom(0, 240);
				break;
			case 2:
				startX = Util.getRandom(800, 880);
				startY = Util.getRandom(0, 240);
				break;
			}
			// The bullet reaches its target in flightFrames frames (50 to 60). From (400,-20) to
			// (400,380) over 50 frames gives speedY 8.
			int dx = tarX - startX;
			int dy = tarY - startY;
			float speedX = (float)dx / flightFrames;
			float speedY = (float)dy / flightFrames;
			GameBullet bullet = GameLogic.getGameBullet();
			bullet.setSpeedX(speedX);
			bullet.setSpeedY(speedY);

			bullet.setHitW(30);
			bullet.sethitH(30);
			bullet.setPos(startX, startY);
			bullet.setCamp(1);//设置阵营为敌方
			bullet.setBulletType(0);
			// Damage is 2 by default, 12 against the guide boss and 1 on the first three big
			// levels. One HP means any hit destroys the bullet.
			bullet.setHurt(2);//设置伤害
			if(isGuideBoss()){
				bullet.setHurt(12);
			}else if(Data.nowBigLevel < 3){
				bullet.setHurt(1);
			}
			int hp = 1;
			bullet.setMaxHp(hp);
			bullet.setCurHp(hp);
			Image[] cartoonImg = {bulletShoot[0],bulletShoot[0],bulletBoom[0]};
			int[] cartoonFrame = {3,3,6};
			bullet.setCartoonData(cartoonImg, cartoonFrame);
			GameLogic.moveElement(0, 1, bullet);
		}
	}
	
	/**
	 * 描述:技能攻击,每种技能攻击有若干个子弹
	 * @param index
	 */
	
	private void startSkillAtk(int index){
		// Fires a bomb from a random point in x 200..600, y 100..200. It drifts toward a random
		// map cell with column and row 10 or 11, and is surrounded by small bullets that drift
		// with it.
		isBigBulletShoot = false;
		int startX = Util.getRandom(200, 600);
		int startY = Util.getRandom(100, 200);

		int tarX = GameMap.getX(Util.getRandom(10, 11));
		int tarY = GameMap.getY(Util.getRandom(10, 11));
		int flightFrames = Util.getRandom(50, 60);
		
		int dx = tarX - startX;
		int dy = tarY - startY;
		
		// Integer division truncates toward zero, so dx = 130 over 55 frames drifts 2 per frame.
		int speedX = dx / flightFrames;
		int speedY = dy / flightFrames;
		
		int bulletNum = skillSmallBulletPos[index].length;
		GameBullet bullet = GameLogic.getGameBullet();
		bullet.setSpeedX(0);
		bullet.setSpeedY(0);
		bullet.setSpeed2(speedX, speedY);
		bullet.setPos(startX, startY);
		bullet.setCamp(1);//设置阵营为敌方
		bullet.setBulletType(0);
		bullet.setHurt(5);//设置伤害
		if(isGuideBoss()){
			bullet.setHurt(20);
		}
		int hp = 100;
		// Bomb HP scales with the level ratio: 100 × ratio × 2 on difficulty 0, or × 1.7
		// otherwise. A ratio of 1.5 gives 300 on difficulty 0.
		if(Data.curDifficulty == 0){
			hp = (int) (hp * Data.generalAddHpRatio[Data.curBigLevel] * 2.0F);
		}else{
			hp = (int) (hp * Data.hellAddHpRatio[Data.curBigLevel] * 1.7F);
		}
		bullet.setMaxHp(hp);
		bullet.setCurHp(hp);
		bullet.setHitW(50);
		bullet.sethitH(50);
		// Kept so getBigBullet can return it. isBigBulletShoot is cleared at the start of each
		// skill attack.
		bigBullet = bullet;
		Image[] cartoonImg = {bulletShoot[2],bulletShoot[2],bulletBoom[0]};
		int[] cartoonFrame = {3,3,6};
		bullet.setCartoonData(cartoonImg, cartoonFrame);
		GameLogic.moveElement(0, 1, bullet);
		
		for(int i = 0 ; i < bulletNum;i++){
			int speed = 30;
			tarX = startX + skillSmallBulletPos[index][i][0];
			tarY = startY + skillSmallBulletPos[index][i][1];
			int angle = Util.getRandom(0, 359);
			// Each small bullet starts 26 steps of a 30-speed vector (780 pixels) from its ring
			// slot, at a random angle, and moves back along that vector toward its slot. The
			// shared drift makes the ring follow the bomb.
			int speedX0 = (int) Util.getAngleX(speed, angle);
			int speedY0 = (int) Util.getAngleY(speed, angle);
			
			int bulletX = tarX + speedX0 * 26;
			int bulletY = tarY + speedY0 * 26;

			bullet = GameLogic.getGameBullet();
			bullet.setSpeedX(-speedX0);
			bullet.setSpeedY(-speedY0);
			bullet.setSpeed2(speedX, speedY);
			bullet.setPos(bulletX, bulletY);
			bullet.setTarPos(tarX, tarY);
			bullet.setCamp(1);//设置阵营为敌方
			bullet.setBulletType(0);
			bullet.setHurt(2);//设置伤害
			if(isGuideBoss()){
				bullet.setHurt(8);
			}
			hp = 1;
			bullet.setMaxHp(hp);
			bullet.setCurHp(hp);
			bullet.setHitW(26);
			bullet.sethitH(26);
			Image[] cartoonImg2 = {bulletShoot[1],bulletShoot[1],bulletBoom[0]};
			int[] cartoonFrame2 = {3,3,6};
			bullet.setCartoonData(cartoonImg2, cartoonFrame2);
			GameLogic.moveElement(0, 1, bullet);
		}
	}

	/**
	 * Switches the skeletal animation to the action's index. Stand and charge loop (-1) and the
	 * rest play once; death keeps the current animation. The countdown is then loaded with the
	 * animation's frame count.
	 */
	private void setBoss0State(int state){
		boss0State = state;
		switch(boss0State){
			case ACTION_BOSS_STAND:
				System.out.println("boss站立");
				boss0Anu.setAnimation(0, -1);
				// Stored so the stand countdown can reload after each loop.
				standFrame = boss0Anu.getFrameCnt();
				break;
			case ACTION_BOSS_HAND:
				System.out.println("boss伸手");
				boss0Anu.setAnimation(1, 0);
				break;
			case ACTION_BOSS_SOIL:
				System.out.println("boss扎地");
				boss0Anu.setAnimation(2, 0);
				break;
			case ACTION_BOSS_POWER:
				System.out.println("boss续力");
				boss0Anu.setAnimation(3, -1);
				break;
			case ACTION_BOSS_BACK:
				System.out.println("boss收手");
				boss0Anu.setAnimation(4, 0);
				break;
			case ACTION_BOSS_ATK:
				System.out.println("boss攻击");
				isWeak = false;
				boss0Anu.setAnimation(5, 0);
				break;
			case ACTION_BOSS_HAND2:
				System.out.println("boss伸手2");
				boss0Anu.setAnimation(6, 0);
				break;
			case ACTION_BOSS_POWER2:
				System.out.println("boss续力2");
				boss0Anu.setAnimation(7, -1);
				break;
			case ACTION_BOSS_ATK2:
				System.out.println("boss攻击2");
				isWeak = false;
				boss0Anu.setAnimation(8, 0);
				break;
			case ACTION_BOSS_BACK2:
				System.out.println("boss收手2");
				boss0Anu.setAnimation(9, 0);
				break;
			case ACTION_BOSS_READY:
				System.out.println("boss预备攻击");
				boss0Anu.setAnimation(10, 0);
				break;
			case ACTION_BOSS_DIE:
				break;
		}
		boss0Frames[boss0State] = boss0Anu.getFrameCnt();
		System.out.println("boss0Frames[boss0State] = " + boss0Frames[boss0State]);
	}
	
	/**
	 * Skeletal animation player for boss0; null for the sprite boss.
	 */
	protected AnuPlayer boss0Anu;
	
	/**
	 * Loads the animation data and sizes boss0Frames by the animation count. setBoss0State writes
	 * up to index 11 (ACTION_BOSS_DIE), so the data must hold at least 12 animations.
	 */
	private void initBoss0(){
		boss0Bullet = GlTools.createImage("MainGame/Boss/Boss0/BigBullet.png");
		boss0Anu = new AnuPlayer();
		String path = "MainGame/Boss/Boss0/all";
		String[] imgList = GameTools.loadResList(path + ".txt");
		AnuData boss0Data = new AnuData(path + ".anu", imgList, false, false, 9728);
		boss0Anu.setAnuData(boss0Data);
		boss0Anu.setAnimation(0, -1);
	    boss0Frames = new int[boss0Anu.getAnimationCnt()];
	    setBoss0State(ACTION_BOSS_STAND);
	    // Starts at the middle stop, (400,150).
	    setPos(midX , midY + 30 - 30);
	}
	/**
	 * 
	 * 描述:是否是boss关卡，如果是boss关卡和引导关卡则返回true
	 * @return
	 */
	public boolean isBoss(){
		// Boss stages are small level 5 of any big level except 0, plus the guide's boss fight.
		return (Data.nowSmallLevel == 5 && Data.nowBigLevel != 0) || GameGuide.getGameGuide().isGuideBoss();
	}
	
	/**
	 * The bar hangs above the boss. The top image is cropped to curHp / maxHp of its width, so
	 * half HP on a 200-pixel bar shows 100 pixels.
	 */
	private void drawHp(GraphicsGL g){
		int x = 0 , y = 0;
		int setY = 2 , setX = 1;
		if(isBoss0()){
			x = curX - downHpRect.getWidth() / 2;
			y = curY - 90 + 20;
		}else{
			x = curX - downHpRect.getWidth() / 2;
			y = curY - bossImg.getHeight() / 2 + 35;
		}
		g.drawImage(downHpRect, x, y, 4097);
		g.drawRegion(upHpRect, 0, 0, upHpRect.getWidth() * curHp / maxHp, upHpRect.getHeight(), 0, x + setX, y + setY, 4097);
	}
	
	private void drawWeak(GraphicsGL g){
		if(isWeak){
			// The tint fades with curWeakTime: green goes from 255 toward 0 at 3 per frame inside
			// an opaque red. At curWeakTime 40, green is 135, giving 0xffff8700, so the points
			// turn from yellow to red over 85 frames.
			color = 255 - curWeakTime * 3;
			if(color <= 0){
				color = 0;
			}
			color <<= 8;
			color |= 0xffff0000;
			g.setColor(color);
			for(int i = 0 ; i < weakData.length ; i++){
				if(isWeaks[i]){
					weakCt.setColor(color);
					weakCt.setRotate(weakAngle[i]);
					weakCt.setScale((int)(100 * weakScial[i]));
					if(atkType == ATK_LEFT){
						weakCt.setPos(curX + weakData[i][0], curY + weakData[i][1]);
					}else if(atkType == ATK_RIGHT){
						weakCt.setPos(curX - weakData[i][0], curY + weakData[i][1]);
					}
					weakCt.draw(g);
					if(count2 % 2 == 0){
						weakCt.tick();
					}
					// Each live point spins 3 degrees per frame and wraps back to 0 at 360.
					weakAngle[i] += 3;
					if(weakAngle[i] >= 360){
						weakAngle[i] = 0;
					}
					// The hit pulse subtracts 0.04 × step from the scale: starting at 1.2 it goes
					// 1.16, 1.08, 0.96, 0.80, then snaps back to 1. Without a hit, a larger scale
					// such as the opening 3x shrinks by 0.05 per frame down to 1.
					if(curHitTime[i] > 0){
						weakScial[i] = weakScial[i] - curHitTime[i] * 0.04f;
						curHitTime[i]++;
						if(curHitTime[i] > 4){
							weakScial[i] = 1F;
							curHitTime[i] = 0;
						}
					}else{
						if(weakScial[i] > 1){
							weakScial[i] -= 0.05F;
						}else{
							weakScial[i] = 1F;
						}
					}
				}
			}
			g.setColor(0xffffffff);
		}
	}
}
