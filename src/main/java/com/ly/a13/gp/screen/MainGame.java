/*
 * Runs one level of play as a screen: GameLogic draws and runs the battle, and this class lays a
 * pause, win or lose panel over it according to the static blockState. setState is the single
 * switch between those panels: it pauses or resumes GameLogic, sets Data.curState and primes the
 * win count-up targets. logic() and paint() dispatch on blockState, and each panel first zooms in
 * through Data.blockScial, one frame per paint, before its buttons are drawn or ticked. loadRes
 * must run before releaseRes, because most images are destroyed without a null check.
 * setState(STATE_WIN) copies rewardGold and Data.honor as its count-up targets, so getLevelScore
 * has to have stored the level result first.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameGuide;
import com.ly.a13.gp.game.GameLogic;
import com.ly.a13.gp.game.GameRole;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Image fields the battle code needs are public static, so they can be reached without an
 * instance; MAIN_GAME is set by initAll and cleared at the end of releaseRes.
 */
public class MainGame extends StandardScreen
{
	/**
	 * The GameLogic singleton, stored by initAll; paint, reStart and destroyAll all go through it.
	 */
	private GameLogic m_gl;
	/**
	 * Values stored in blockState; each picks which panel logic() and paint() run and which input
	 * onTouchEvent accepts.
	 */
	public static final int STATE_GENERAL = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_WIN = 2;
	public static final int STATE_LOSE = 3;
	/**
	 * Indexed by gun id and sized sumBulletShootNum; only the slots for equipped guns and the last
	 * two ids are filled, so entries can be null.
	 */
	public static Image[] bulletImg;
	public static Image lightImg;
	/**
	 * lightImg and oldLightImg are loaded only on the Data.isFirstLight path of loadRes, otherwise
	 * they stay null.
	 */
	public static Image oldLightImg;	
	public static Image newBullet;
	public static Image oldBullet;
	public static Image[] hitImg;
	public static Image[] boomImg;
	/**
	 * Built as enemyNum by enemyActionNum; a row is filled only for enemy types listed in
	 * vEnemyIndex, with columns 0 and 1 holding move sheets and 2 and 3 attack sheets.
	 */
	public static Image[][] enemyImg;	
	public static Image[] enemyBoomImg;	
	public static Image[] splitImg;	
	public static Image lasterBack0;
	public static Image lasterBack1;
	public static Image lasterBack2;
	public static Image lasterBack3;
	public static Image fireShoot;
	public static Image fireBoom;
	public static Image appearImg;
	public static Image disappearImg;
	/**
	 * Array lengths used by loadRes; with 20 the two fixed bullet sheets land at ids 18 and 19.
	 */
	public int sumBulletShootNum = 20;	
	public int sumBulletHitNum = 2;	
	public int sumBuletBoomNum = 6;	
	public int enemyNum = 16;
	public int enemyActionNum = 4;
	/**
	 * Distinct enemy type ids found in the current level's data, filled by loadRes and searched by
	 * isHaveEnemyIndex.
	 */
	Vector<Integer> vEnemyIndex = new Vector<Integer>();
	public int curBigLevel;
	public int curSmallLevel;
	/**
	 * Static, so the current panel is shared by every reader of MainGame rather than held per
	 * instance.
	 */
	public static int blockState;
	private Image pauseBlock;
	private Image continueGame;
	private Image playAgain;
	private Image musicOpen;
	private Image musicClose;
	private Image goMainMenu;
	private Button button_continue;
	private Button button_again;
	private Button button_music;
	private Button button_goMainMenu;	
	private Image loseBlock;
	private Image lose;
	private Image loseString;
	private Image chooseLevel;
	private Image chooseLevel1;
	private Image reLife;
	private Image freeReLife;
	private Button button_chooseLevel;
	private Button button_chooseLevel1;
	private Button button_reLife;	
	
	private Image winBlock;
	private Image win;
	private Image hpBlock;
	private Image rewardBlock;
	private Image rewardNum;
	private Image count_3;
	private Image count_2;
	private Image count_1;
	private Image countImg;
	private Image print;
	private Image continueGame2;
	private Image extraRewardStr;
	private Image blackGround;
	private Image levelRewardStr;
	private Image propIcon;
	private Image medalIcon;
	
	/**
	 * Medal grade 1 to 3 set by getLevelScore; paintWin uses 3 - score as both the medal frame and
	 * the Data.extraReward index.
	 */
	private byte  score;
	
	private Image honorLv;
	private Image honorLvNum;
	private Image honorName;
	private Image honorRectUp;
	private Image honorRectDown;
	private Image honorNum;	
	private Image percent;
	/**
	 * HP percentage target and running value primed by setState(STATE_WIN).
	 */
	private float curPercent;
	private float maxPercent;
	
	/**
	 * Frame index into Data.blockScial for the panel zoom; it rises by one per paint until the
	 * last entry, and only then are the buttons drawn and ticked.
	 */
	private int blockScialIndex;
	/**
	 * Separate zoom index for the medal count image, which starts only after the panel itself has
	 * finished zooming.
	 */
	private int countScialIndex;
	private float countScial;
	private static final int MUSIC_OPEN_TEX = 0;
	/**
	 * Frame counter bumped by logic(); it wraps to 0 past 999999999 and is reset by initVariable
	 * and reStart.
	 */
	public static int count = 0;
	public static MainGame MAIN_GAME;
	/**
	 * curHonor starts at the honour held before the level, captured in initVariable, and logicWin
	 * moves it toward maxHonor in everyAddHonor steps.
	 */
	private float curReward;
	private float curHonor;
	private float maxReward;
	private float maxHonor;
	private float everyAddPercent;
	private float everyAddHonor;
	
	private float everyAddReward;
	/**
	 * Gold won by the level; getLevelScore builds it, and setState(STATE_WIN) copies it into
	 * maxReward for display.
	 */
	private int rewardGold;
	

	public GameLogic getGameLogic()
	{
		return m_gl;
	}  
	/**
	 * Returns the screen stored by initAll; it is null again once releaseRes has run.
	 */
	public static MainGame getInstance()
	{
		return MAIN_GAME;
	}  
	/**
	 * Central state switch: every panel change goes through here so that GameLogic's pause flag
	 * and Data.curState stay in line with blockState.
	 */
	public void setState(int state)
	{
		blockState = state;
		Util.resetKey();
		switch(blockState)
		{
			case STATE_GENERAL:
				GameLogic.getInstance().setPause(false);
				Data.curState = 4;
				break;
			case STATE_PAUSE:
				// Restarting the zoom at 0 makes the panel grow in again every time it opens.
				blockScialIndex = 0;
				GameLogic.getInstance().setPause(true);
				Data.curState = 4;
				break;
			case STATE_WIN:
				countScialIndex = 0;
				blockScialIndex = 0;
				countScial = 0;
				curPercent = 0;
				GameRole gameRole = GameLogic.getGameRole();
				// Integer arithmetic gives a whole percentage, e.g. 45 of 60 HP gives 4500/60 =
				// 75, and everyAddPercent is then 75/9, about 8.33.
				maxPercent = gameRole.getCurHp()*100/gameRole.getMaxHp();
				everyAddPercent = maxPercent/9;				
				curReward = 0;
				maxReward = rewardGold;
				everyAddReward = maxReward/9;
				maxHonor = Data.honor;
				// Spreads the honour gain over 21 ticks, e.g. from 100 to 163 moves 3 per tick of
				// logicWin.
				everyAddHonor = (maxHonor - curHonor)/21;
				GameLogic.getGameSkill().checkSkillOver();
				GameLogic.getInstance().setPause(true);
				Data.curState = 5;
				MainActivity.sendMsgShowAd();  
				break;
			case STATE_LOSE:
				blockScialIndex = 0;
				
				// Progress is saved as soon as the lose panel opens, before the lose sound and the
				// carom and skill cleanup.
				Data.saveData();
				AudioTools.playSound("Sound/Lose.mp3",0); 
				GameLogic.getGameUi().checkCaromReward();
				GameLogic.getGameSkill().checkSkillOver();
				GameLogic.getInstance().setPause(true);
				Data.curState = 6;
				break;
		}
	}
	/**
	 * MAIN_GAME is assigned first, so getInstance already returns this screen while super.initAll
	 * and GameLogic.initAll run.
	 */
	public void initAll()
	{
		MAIN_GAME = this;
		super.initAll();
		m_gl = GameLogic.getInstance();  
		m_gl.initAll();
		initVariable();
	}
	/**
	 * Copies the chosen level out of Data, opens in STATE_GENERAL and starts skill 2 when a shield
	 * is still charged; reStart repeats the same steps after a reset.
	 */
	private void initVariable()
	{
		curBigLevel = Data.curBigLevel;
		curSmallLevel = Data.curSmallLevel;
		setState(STATE_GENERAL);
		count = 0;	
		if(Data.curShieldHp > 0)
			GameLogic.getGameSkill().skillStart(2); 
		// Baseline for the win panel: setState(STATE_WIN) measures the honour gain from here to
		// Data.honor.
		curHonor = Data.honor;		
	}
	/**
	 * Touches reach the role only during play; panel buttons are driven through tick() in the
	 * logic methods instead.
	 */
	public void onTouchEvent(MotionEvent event)
	{
		switch(blockState)
		{
			case MainGame.STATE_GENERAL:
				GameLogic.getGameRole().onTouchEvent(event);
				break;
			case MainGame.STATE_PAUSE:
				break;
			case MainGame.STATE_LOSE:
				break;			
		}
	}  																																							
	public void onKey(KeyEvent keyEvent)
	{
	}
	public void logic()
	{
		// Everything below, including the frame counter, is skipped while the guide holds the
		// game.
		GameGuide gameGuide = GameGuide.getGameGuide();
		// the game is frozen while the skill guide waits on step 2
		if(gameGuide.guideState[2] == 0)
			if(gameGuide.getStep() == 2)
			{
				return;
			}
				
		count++;
		// Wraps well below Integer.MAX_VALUE so the counter never overflows.
		if(count > 999999999)
			count = 0;
		// STATE_GENERAL has no panel logic, so only the three panels need work here.
		switch(blockState){
			case MainGame.STATE_GENERAL:
				break;
			case MainGame.STATE_PAUSE:
				logicPause();
				break;
			case MainGame.STATE_LOSE:
				logicLose();
				break;
			case MainGame.STATE_WIN:
				logicWin();
				break;
		}		
	}
	
	/**
	 * Draw order matters: the battle first, then the panel, then at most one of the four chained
	 * guide steps, with the gun tip able to stack on top of any of them.
	 */
	public void paint(GraphicsGL g)
	{
		m_gl.paint(g);
		switch (blockState) 
		{
			case MainGame.STATE_GENERAL:
				break;
			case MainGame.STATE_PAUSE:
				paintPause(g);
				break;
			case MainGame.STATE_LOSE:				
				paintLose(g);
				break;	
			case MainGame.STATE_WIN:				
				paintWin(g);
				break;				
		}
		GameGuide gameGuide = GameGuide.getGameGuide();
		if(gameGuide.isGuidePlayShoot())
		{
			gameGuide.setStep(9);
			gameGuide.paint(g);
		}
		else
		if(gameGuide.isGuideChooseGun())
		{
			gameGuide.setStep(11);
			gameGuide.paint(g);
		}
		else
		if(gameGuide.isGuidePlayMoneyTips())
		{
			gameGuide.setStep(12);
			gameGuide.paint(g);
		}
		else
		if(gameGuide.isGuideSkill())
		{
			gameGuide.setStep(14);
			gameGuide.paint(g);
		}
		if(gameGuide.isGunBadTips() && Data.isBadOver)
		{			
			gameGuide.setStep(10);
			gameGuide.paint(g);	
		}
		
	}
	
	
	/**
	 * Loads the images and sounds for the level in Data.curBigLevel and Data.curSmallLevel; each
	 * image created here is destroyed by releaseRes.
	 */
	public void loadRes()   
	{
		bulletImg = new Image[sumBulletShootNum];
		hitImg = new Image[sumBulletHitNum];
		boomImg = new Image[sumBuletBoomNum];	
		for(int i=0; i<Data.CUR_ROLE_GUNS.length; i++)
		{
			// The first gun's sheet depends on Data.isFirstLight and otherwise on
			// Data.curStateFreeGun: 0 loads OldBullet, 1 the gun's own sheet and any other value
			// NewBullet.
			if(i == 0)
			{
				if(Data.isFirstLight)
				{
					bulletImg[Data.CUR_ROLE_GUNS[i]] = GlTools.createImage("MainGame/Bullet/NewBullet.png");
					lightImg = GlTools.createImage("MainGame/Bullet/Bullet"+String.valueOf(Data.CUR_ROLE_GUNS[i])+".png");
					oldLightImg = GlTools.createImage("MainGame/Bullet/OldBullet.png");					
				}
				else
				{
					if(Data.curStateFreeGun == 0)
						bulletImg[Data.CUR_ROLE_GUNS[i]] = GlTools.createImage("MainGame/Bullet/OldBullet.png");
					else
					if(Data.curStateFreeGun == 1)
						bulletImg[Data.CUR_ROLE_GUNS[i]] = GlTools.createImage("MainGame/Bullet/Bullet"+String.valueOf(Data.CUR_ROLE_GUNS[i])+".png");
					else
						bulletImg[Data.CUR_ROLE_GUNS[i]] = GlTools.createImage("MainGame/Bullet/NewBullet.png");
				}
			}
			else
			{
				// A gun id of -1 marks an empty slot, which leaves that bulletImg entry null.
				if(Data.CUR_ROLE_GUNS[i] != -1)
					bulletImg[Data.CUR_ROLE_GUNS[i]] = GlTools.createImage("MainGame/Bullet/Bullet"+String.valueOf(Data.CUR_ROLE_GUNS[i])+".png");
			}
		}		
		// The last two bullet ids are loaded whatever guns are equipped.
		bulletImg[sumBulletShootNum-2] = GlTools.createImage("MainGame/Bullet/Bullet"+String.valueOf(sumBulletShootNum-2)+".png");
		bulletImg[sumBulletShootNum-1] = GlTools.createImage("MainGame/Bullet/Bullet"+String.valueOf(sumBulletShootNum-1)+".png");
		for(int i=0; i<hitImg.length; i++)
		{
			hitImg[i] = GlTools.createImage("MainGame/Bullet/BulletHit"+String.valueOf(i)+".png");
		}
		for(int i=0; i<boomImg.length; i++)
		{
			boomImg[i] = GlTools.createImage("MainGame/Bullet/BulletBoom"+String.valueOf(i)+".png");
		}
		lasterBack0 = GlTools.createImage("MainGame/Bullet/LasterBack0.png");
		lasterBack1 = GlTools.createImage("MainGame/Bullet/LasterBack1.png");
		lasterBack2 = GlTools.createImage("MainGame/Bullet/LasterBack2.png");
		lasterBack3 = GlTools.createImage("MainGame/Bullet/LasterBack3.png");
		// Six small levels per big level, e.g. big level 2 and small level 3 give row 15.
		int level = Data.curBigLevel*6+Data.curSmallLevel; 		
		// collect every enemy type that appears in this level
		for(int i=0; i<Data.allLevelEnemyData[level].length; i++)
		{										
			// Columns 8 to 21 of each enemy row hold seven pairs, an enemy type at j and its count
			// at j + 1; only types with a positive count are recorded, each once.
			for(int j=8; j<22; j+=2)
			{
				if(Data.allLevelEnemyData[level][i][j+1] > 0)
				{
					int index = Data.allLevelEnemyData[level][i][j];
					if(!isHaveEnemyIndex(index))
					{
						vEnemyIndex.add(Data.allLevelEnemyData[level][i][j]); 
					}
				}
			}
		} 		
		for(int i=0; i<vEnemyIndex.size(); i++)
		{		    
		}		
    	// Array.newInstance with two sizes builds a full rectangular Image array, 16 rows of 4 in
    	// this case.
    	int[] sizes = {enemyNum,enemyActionNum};	
    	enemyImg = (Image[][])Array.newInstance(com.icg.framework.Image.class, sizes);  	
		for(int i=0; i<enemyImg.length; i++)
		{		
			if(isHaveEnemyIndex(i))
			{
				// Types 2, 8 and 13 have one move sheet and one attack sheet, so each sheet fills
				// both of its direction columns.
				if(i==2 || i==8 || i==13)
				{
					enemyImg[i][0] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"Move.png");
					enemyImg[i][1] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"Move.png");
					enemyImg[i][2] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"Atk.png");	
					enemyImg[i][3] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"Atk.png");					
				}
				else
				{
					// Other types have separate left and down sheets: left move in 0, down move in
					// 1, left attack in 2, down attack in 3.
					enemyImg[i][0] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"LeftMove.png");
					enemyImg[i][1] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"DownMove.png");
					enemyImg[i][2] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"LeftAtk.png");	
					enemyImg[i][3] = GlTools.createImage("MainGame/Enemy/Enemy"+String.valueOf(Data.ENMEY_RES_INDEX[i])+"DownAtk.png");  
				}
			}
		} 
		// One death frame image is loaded per entry of Data.ENEMY_DIE_FRAME.
		enemyBoomImg = new Image[Data.ENEMY_DIE_FRAME.length];
		for(int i=0; i<enemyBoomImg.length; i++)
		{		
			enemyBoomImg[i] = GlTools.createImage("MainGame/Enemy/Die"+String.valueOf(i)+".png");
		}	
		appearImg = GlTools.createImage("MainGame/Enemy/Appear.png");
		disappearImg = GlTools.createImage("MainGame/Enemy/Disappear.png");
		splitImg = new Image[9];
		for(int i=0; i<splitImg.length; i++)
		{		
			splitImg[i] = GlTools.createImage("MainGame/Enemy/Split"+String.valueOf(i)+".png");
		}	
		fireShoot = GlTools.createImage("MainGame/Enemy/BulletShoot.png");	
		fireBoom = GlTools.createImage("MainGame/Enemy/BulletBoom.png");	
		pauseBlock = GlTools.createImage("MainGame/Ui/Pause/PauseBlock.png");  
		continueGame = GlTools.createImage("MainGame/Ui/Pause/ContinueGame.png");
		playAgain = GlTools.createImage("MainGame/Ui/Pause/PlayAgain.png");
		musicClose = GlTools.createImage("MainGame/Ui/Pause/MusicClose.png");
		musicOpen = GlTools.createImage("MainGame/Ui/Pause/MusicOpen.png");
		goMainMenu = GlTools.createImage("MainGame/Ui/Pause/GoMainMenu.png");
		// Pause buttons sit on the centre line at x 400, spaced 60 apart from y 148 to 328.
		button_continue = new Button(continueGame,400,148,65552);
		button_again = new Button(playAgain,400,208,65552);
		// Starts with musicClose; paintPause swaps the image to follow DeviceConfig.AUDIO on every
		// frame.
		button_music = new Button(musicClose,400,268,65552);
		button_goMainMenu = new Button(goMainMenu,400,328,65552);
		loseBlock = GlTools.createImage("MainGame/Ui/Result/ResultBlock1.png");  
		lose = GlTools.createImage("MainGame/Ui/Result/Lose.png");
		loseString = GlTools.createImage("MainGame/Ui/Result/LoseString.png");
		chooseLevel = GlTools.createImage("MainGame/Ui/Result/Cancel.png");
		reLife = GlTools.createImage("MainGame/Ui/Result/Confirm.png");
		freeReLife = GlTools.createImage("MainGame/Ui/Result/ReLife.png");
		
		// paintLose moves these two to x 530 and 270 before drawing them.
		button_chooseLevel = new Button(chooseLevel,400,364,65552);
		button_reLife = new Button(reLife,590,364,65552);
		winBlock = GlTools.createImage("MainGame/Ui/Result/ResultBlock1.png");  
		win = GlTools.createImage("MainGame/Ui/Result/Win.png");    		
		hpBlock = GlTools.createImage("MainGame/Ui/Result/HpBlock.png");   		
		rewardBlock = GlTools.createImage("MainGame/Ui/Result/RewardBlock.png"); 
		rewardNum = GlTools.createImage("MainGame/Ui/Result/RewardNum.png"); 
		count_3 = GlTools.createImage("MainGame/Ui/Result/Count_3.png");
		count_2 = GlTools.createImage("MainGame/Ui/Result/Count_2.png");
		count_1 = GlTools.createImage("MainGame/Ui/Result/Count_1.png"); 
		print = GlTools.createImage("MainGame/Ui/Result/Print.png"); 
		
		continueGame2 = GlTools.createImage("MainGame/Ui/Result/ContinueGame.png");
		chooseLevel1 = GlTools.createImage("MainGame/Ui/Result/ChooseLevel1.png");
		button_chooseLevel1 = new Button(chooseLevel1,400,364,65552);
		blackGround = GlTools.createImage("MainGame/Ui/Result/BlackGround.png");   		
		levelRewardStr = GlTools.createImage("MainGame/Ui/Result/LevelRewardStr.png");   		
		extraRewardStr = GlTools.createImage("MainGame/Ui/Result/ExtraRewardStr.png"); 
		propIcon = GlTools.createImage("Ready/Prop0.png");
		medalIcon = GlTools.createImage("ChooseGun/Honor/Medal.png");
		
		honorName = GlTools.createImage("ChooseGun/Honor/HonorName.png");				
		honorLv = GlTools.createImage("ChooseGun/Honor/HonorLv.png"); 
		honorLvNum = GlTools.createImage("ChooseGun/Honor/HonorNum.png");	  	
		honorRectDown = GlTools.createImage("ChooseGun/Honor/HonorDown2.png");
		honorRectUp = GlTools.createImage("ChooseGun/Honor/HonorUp2.png"); 
		honorNum = GlTools.createImage("ChooseGun/Honor/HonorSmallNum.png"); 
		percent = GlTools.createImage("MainGame/Ui/Result/Percent.png");
		
		Data.musicIndex = 0;
		if(Data.musicIndex == 0)
			AudioTools.playMusic("Music/MainGame0.mp3",true);  
		else
			AudioTools.playMusic("Music/MainGame0.mp3",true);  
		AudioTools.playMusic("Music/MainGame0.mp3",true);  
			// releaseRes destroys this same set of 25 sounds by name.
			AudioTools.createSound("Sound/Gun0.ogg");
			AudioTools.createSound("Sound/Gun1.mp3");
			AudioTools.createSound("Sound/Gun2.mp3");
			AudioTools.createSound("Sound/Gun3.mp3");
			AudioTools.createSound("Sound/HitLaster.mp3");
			AudioTools.createSound("Sound/HitRocket.mp3");
			AudioTools.createSound("Sound/HitNormal.mp3");
			AudioTools.createSound("Sound/ChooseGun.mp3");
			AudioTools.createSound("Sound/Die_Normal.mp3");
			AudioTools.createSound("Sound/Die_Boom.mp3");
			AudioTools.createSound("Sound/Skill_Bombsavagely.mp3");
			AudioTools.createSound("Sound/Skill_Lightning.mp3");
			AudioTools.createSound("Sound/Skill_Radar.mp3");
			AudioTools.createSound("Sound/Skill_Shield.mp3");
			AudioTools.createSound("Sound/Win.mp3");
			AudioTools.createSound("Sound/Lose.mp3");	 
			AudioTools.createSound("Sound/Buy.mp3");
			AudioTools.createSound("Sound/Btn.mp3");
			AudioTools.createSound("Sound/Boss0Shoot.mp3");
			AudioTools.createSound("Sound/Warning.mp3");
			AudioTools.createSound("Sound/HitBase.mp3");
			AudioTools.createSound("Sound/LightGun.mp3");
			AudioTools.createSound("Sound/Ice.mp3");
			AudioTools.createSound("Sound/SuperEffect.mp3");
			AudioTools.createSound("Sound/AddHp.mp3");
		System.out.println("主游戏资源加载结束 isDrawLoading = false");
	}
	
	/**
	 * Frees what loadRes created. Only the sparse arrays and the optional light images are
	 * null-checked; every other image is destroyed directly, so this must follow a completed
	 * loadRes.
	 */
	public void releaseRes()
	{
		System.out.println("清除子弹敌人");
		// Unloaded gun slots are null, so each entry is checked before destroy.
		for(int i=0; i<bulletImg.length; i++)
		{
			if(bulletImg[i] != null)
			{
				bulletImg[i].destroy();
		    	bulletImg[i] = null;
			}
		}
		if(lightImg != null)
		{
			lightImg.destroy(); 
			lightImg = null;	
		}
		if(oldLightImg != null)
		{
			oldLightImg.destroy(); 
			oldLightImg = null;	
		}		
		bulletImg = null;
		
		for(int i=0; i<hitImg.length; i++)
		{
			hitImg[i].destroy();
	    	hitImg[i] = null;
		}
		hitImg = null;		
		for(int i=0; i<boomImg.length; i++)
		{
			boomImg[i].destroy();
	    	boomImg[i] = null;
		}
		boomImg = null;
		
		lasterBack0.destroy();
        lasterBack0 = null;
		lasterBack1.destroy();
        lasterBack1 = null;
        lasterBack2.destroy();
        lasterBack2 = null; 
        lasterBack3.destroy();
        lasterBack3 = null;
		// Rows for enemy types absent from the level were never filled, hence the per-cell null
		// check.
		for(int i=0; i<enemyImg.length; i++)		
		{			
			for(int j=0; j<enemyImg[i].length; j++)		
			{
				if(enemyImg[i][j] != null)
				{		
					enemyImg[i][j].destroy();
		    		enemyImg[i][j] = null;
				}
			}
			enemyImg[i] = null; 
		}
		enemyImg = null; 
		for(int i=0; i<enemyBoomImg.length; i++)
		{
			enemyBoomImg[i].destroy();
	    	enemyBoomImg[i] = null;
		}
		enemyBoomImg = null;  
		disappearImg.destroy();
		disappearImg = null;
		appearImg.destroy();
    	appearImg = null;  
    	if(splitImg != null)
    	{
    		for(int i=0; i<splitImg.length; i++)
    		{ 
    			if(splitImg[i] != null)
    			{
    				splitImg[i].destroy();
    				splitImg[i] = null;
    			}
    		}
    		splitImg = null;
    	}  		
		fireShoot.destroy();
		fireShoot = null;
		fireBoom.destroy();
		fireBoom = null;		
		pauseBlock.destroy();
		pauseBlock = null;		
		continueGame.destroy();
		continueGame = null;  
		playAgain.destroy();
		playAgain = null;
		musicClose.destroy();
		musicClose = null;
		musicOpen.destroy();
		musicOpen = null;
		goMainMenu.destroy();
		goMainMenu = null;
		button_continue.destroy();
		button_continue = null;
		button_again.destroy();
		button_again = null;
		button_music.destroy();
		button_music = null;
		button_goMainMenu.destroy();
		button_goMainMenu = null;  
		loseBlock.destroy();
		loseBlock = null;
		lose.destroy();
		lose = null;		
		loseString.destroy();
		loseString = null; 
		chooseLevel.destroy();
		chooseLevel = null;
		reLife.destroy();
		reLife = null;
		freeReLife.destroy();
		freeReLife = null;
		button_chooseLevel.destroy();
		button_chooseLevel = null;
		button_reLife.destroy();
		button_reLife = null;
		winBlock.destroy();
		winBlock = null;
		win.destroy();
		win = null;  
		hpBlock.destroy();
		hpBlock = null;
		rewardBlock.destroy();
		rewardBlock = null;
		rewardNum.destroy();
		rewardNum = null;
		count_3.destroy();
		count_3 = null;
		count_2.destroy();
		count_2 = null;
		count_1.destroy();
		count_1 = null;
		print.destroy();
		print = null;
		continueGame2.destroy(); 
		continueGame2 = null;  
		chooseLevel1.destroy();
		chooseLevel1 = null;
		button_chooseLevel1.destroy();
		button_chooseLevel1 = null;
		
		blackGround.destroy();
		blackGround = null;		
		levelRewardStr.destroy();
		levelRewardStr = null;		
		extraRewardStr.destroy();
		extraRewardStr = null;		
		propIcon.destroy();
		propIcon = null;	
		medalIcon.destroy();
		medalIcon = null;		
		honorName.destroy();
		honorName = null;
		honorLv.destroy();
		honorLv = null;  
		honorLvNum.destroy();
		honorLvNum = null;		 		
		honorRectDown.destroy();
		honorRectDown = null;
		honorRectUp.destroy();
		honorRectUp = null;
		honorNum.destroy();
		honorNum = null;	
		percent.destroy();
		percent = null;
		
			AudioTools.destroyMusic("Music/MainGame0.mp3");
		AudioTools.destroyMusic("Music/MainGame0.mp3");

		AudioTools.destroySound("Sound/Gun0.ogg");  
		AudioTools.destroySound("Sound/Gun1.mp3");  
		AudioTools.destroySound("Sound/Gun2.mp3");  
		AudioTools.destroySound("Sound/Gun3.mp3");
		AudioTools.destroySound("Sound/HitNormal.mp3"); 
		AudioTools.destroySound("Sound/HitLaster.mp3");
		AudioTools.destroySound("Sound/HitRocket.mp3");
		AudioTools.destroySound("Sound/ChooseGun.mp3");
		AudioTools.destroySound("Sound/Die_Normal.mp3");
		AudioTools.destroySound("Sound/Die_Boom.mp3");			
		AudioTools.destroySound("Sound/Skill_Bombsavagely.mp3");			
		AudioTools.destroySound("Sound/Skill_Lightning.mp3");			
		AudioTools.destroySound("Sound/Skill_Radar.mp3");			
		AudioTools.destroySound("Sound/Skill_Shield.mp3");			
		AudioTools.destroySound("Sound/Win.mp3");			
		AudioTools.destroySound("Sound/Lose.mp3");			
		AudioTools.destroySound("Sound/Buy.mp3");			
		AudioTools.destroySound("Sound/Btn.mp3");		
		AudioTools.destroySound("Sound/LightGun.mp3");			
		AudioTools.destroySound("Sound/Boss0Shoot.mp3");	
		AudioTools.destroySound("Sound/Warning.mp3");	
		AudioTools.destroySound("Sound/HitBase.mp3");	
		AudioTools.destroySound("Sound/Ice.mp3");	
		AudioTools.destroySound("Sound/SuperEffect.mp3");	
		AudioTools.destroySound("Sound/AddHp.mp3");	
		// Clearing the static reference makes getInstance return null once the resources are gone.
		MAIN_GAME = null;
	}

	/**
	 * Linear search of vEnemyIndex; elementAt returns an Integer and index is an int, so ==
	 * unboxes and compares values, not references.
	 */
	private boolean isHaveEnemyIndex(int index)
	{  
		boolean b = false;
		int size = vEnemyIndex.size();		
		for(int k=0; k<size; k++)
		{				
			if(vEnemyIndex.elementAt(k) == index)
			{
				b = true;
				break;
			}
		} 	
		return b;
	}
	/**
	 * Dims the 800 by 480 screen with translucent black, then draws the pause block at the scale
	 * for the current zoom frame.
	 */
	private void paintPause(GraphicsGL g)
	{		
		g.setColor(0x91000000);
		g.fillRect(0,0,800,480);
		g.setColor(0xffffffff);
		g.drawRegion(pauseBlock,400,240,false,0.0f,Data.blockScial[blockScialIndex]); 	 
		// The buttons appear only on the last zoom frame, which is the same condition under which
		// logicPause ticks them.
		if(blockScialIndex<Data.blockScial.length-1)  
		{ 
			blockScialIndex++; 
		}  
		else  
		{ 
			button_continue.setImg(0, continueGame);
			button_continue.setPos(400,148);			
			button_again.setPos(400,208);
			// When DeviceConfig.AUDIO is true the button shows musicClose, otherwise musicOpen.
			if(DeviceConfig.AUDIO)
				button_music.setImg(MUSIC_OPEN_TEX, musicClose);
			else
				button_music.setImg(MUSIC_OPEN_TEX, musicOpen);
			button_music.setPos(400, 268);
			button_goMainMenu.setPos(400,328);
			
			button_continue.draw(g);  
			button_again.draw(g);
			button_music.draw(g);
			button_goMainMenu.draw(g);
		}   		
	}
	/**
	 * Same zoom as the pause panel; once it ends, the result contents are drawn every frame while
	 * logicWin advances curHonor.
	 */
	private void paintWin(GraphicsGL g)
	{
		g.setColor(0x91000000);
		g.fillRect(0,0,800,480);
		g.setColor(0xffffffff);
		g.drawRegion(winBlock,400,240,false,0.0f,Data.blockScial[blockScialIndex]); 	 
		if(blockScialIndex<Data.blockScial.length-1) 
		{ 
			blockScialIndex++; 
		} 
		else 
		{ 	
			g.drawImage(blackGround,400,250,65552);
			g.drawImage(win,400,68,4112); 
			// button_continue is shared with the pause panel, so its position and image are set
			// again here every frame.
			button_continue.setPos(400,382);
			button_continue.setImg(0, continueGame2); 	
			button_continue.draw(g);			
			// countImg is set only by getLevelScore, so without it none of the result details are
			// drawn.
			if(countImg != null) 
			{
				g.drawRegion(countImg,560,250,false,0.0f,Data.blockScial[countScialIndex]); 	 
				if(countScialIndex<Data.blockScial.length-1) 
				{
					countScialIndex++; 
				}
				
				int x = 195; 
				int y = 200;
				int level = Data.getHonorLevel();
				g.drawImage(honorLv, x, y, 65792);
				GameTools.drawNum(g, honorLvNum, false, level, 10, x, y, 65537);

        		// The small honour digit strip has 11 equal cells; cell 10 is drawn between the
        		// two numbers.
        		int w = honorNum.getWidth()/11;    		                   
         		int xx = 490 - 50;    		
        		int honorMaxNum = Data.getHonorMaxNum((int)curHonor);
         		// Both numbers are shown divided by 10 and laid out right to left from x 440, e.g.
         		// a maximum of 2000 shows 200 and takes three cell widths, and the current value
         		// ends just left of the separator.
         		GameTools.drawNum(g, honorNum, false, honorMaxNum/10, 11, xx, 180, 65792);  
         		int setW = String.valueOf(honorMaxNum/10).length() * w;
        		g.drawRegion(honorNum, w*10, 0, w, honorNum.getHeight(), 0, 440-setW, 180, 65792);
        		GameTools.drawNum(g, honorNum, false, (int)curHonor/10, 11, 440-setW-w, 180, 65792);        		
        		xx = 295 - 50;    
        		int yy = y;
      			g.drawImage(honorRectDown, xx, yy, 65537);		        	
        		
        		// honour bar filled by the progress inside the current honour level
        		int honorLevel = Data.getHonorLevel((int)curHonor);
        		if(honorLevel == 0)
        		{
        			// At level 0 the bar fills from 0, e.g. 300 honour of 1000 on a 300 px bar
        			// draws 90 px; at higher levels the width measures progress from the previous
        			// threshold Data.honorNum[level - 1].
        			g.drawRegion(honorRectUp, 0, 0, (int)curHonor*honorRectUp.getWidth()/honorMaxNum,  
        					honorRectUp.getHeight(), 0, xx, yy, 65537); 
        		}
        		else
        		{
        			g.drawRegion(honorRectUp, 0, 0, ((int)curHonor-Data.honorNum[honorLevel-1])*honorRectUp.getWidth()/(honorMaxNum-Data.honorNum[honorLevel-1]),  
        					honorRectUp.getHeight(), 0, xx, yy, 65537); 
        		}
        		
        		x = 170;          		          		
        		y = 250;     		
        		g.drawImage(levelRewardStr, x, y, 65537);
        		
        		g.drawImage(GameLogic.getGameUi().gold, x+levelRewardStr.getWidth()+50, y, 65792);
        		GameTools.drawNum(g, rewardNum, false, (int)maxReward, 10, x+levelRewardStr.getWidth()+50+5, y, 65537);    
        		
        		// Column 2 of the level row, the same value getLevelScore adds to Data.jewel.
        		int rewardJewel = Data.levelData[Data.curLevel][2];
        		g.drawImage(GameLogic.getGameUi().jewel, x+levelRewardStr.getWidth()+170, y, 65792);            		
        		GameTools.drawNum(g, rewardNum, false, rewardJewel, 10, x+levelRewardStr.getWidth()+170, y, 65537); 
        		x = 170;
        		y = 300;    		
        		g.drawImage(extraRewardStr, x, y, 65537);
        		w = medalIcon.getWidth()/3;
        		int h = medalIcon.getHeight();   
        		// Score 3 uses medal cell 0 and extraReward[0], score 1 uses cell 2 and
        		// extraReward[2].
        		g.drawRegion(medalIcon, w*(3-score), 0, w, h, 0, x+extraRewardStr.getWidth()+50, y, 65792);        	
        		GameTools.drawNum(g, rewardNum, false, Data.extraReward[3-score], 10, x+extraRewardStr.getWidth()+50+10-5, y, 65537); 
        		setW = String.valueOf(Data.extraReward[3-score]).length()*rewardNum.getWidth()/10;
        		g.drawImage(percent, x+extraRewardStr.getWidth()+50+10+setW-5, y, 65537);
        		
        		// Each prop in state 2 adds its icon, cell 2 of an 8-cell strip, and a fixed 100
        		// followed by the percent image; x is reassigned inside the loop, so the position
        		// shifts right after each match.
        		for(int i=0; i<Data.equipPropState.length; i++)
        		{
        			if(Data.equipPropState[i] == 2)
        			{
        				w = propIcon.getWidth()/8; 
                		h = propIcon.getHeight();                				 
                		g.drawRegion(propIcon, w*2, 0, w, h, 0, x+extraRewardStr.getWidth()+170+10, y, 65792);
                		x = x+extraRewardStr.getWidth()+170+10+10;        				
                		GameTools.drawNum(g, rewardNum, false, 100, 10, x, y, 65537);
                		setW = String.valueOf(100).length()*rewardNum.getWidth()/10;
                		g.drawImage(percent, x+setW, y, 65537);        				
        			}
        		}
			}    		   		
		}
	}
	/**
	 * Same zoom as the other panels; revive goes on the left and level choice on the right.
	 */
	private void paintLose(GraphicsGL g)
	{
		g.setColor(0x91000000);
		g.fillRect(0,0,800,480);
		g.setColor(0xffffffff);
		g.drawRegion(loseBlock,400,240,false,0.0f,Data.blockScial[blockScialIndex]); 	 
		if(blockScialIndex<Data.blockScial.length-1) 
		{ 
			blockScialIndex++; 
		} 
		else 
		{ 			
			g.drawImage(blackGround,400,250,65552); 
			g.drawImage(lose,400,68,4112);
			g.drawImage(loseString,400,250,65552);
			button_chooseLevel.setPos(530,382);
			button_reLife.setPos(270,382);
			button_chooseLevel.draw(g);
			button_reLife.draw(g);
			GameGuide gameGuide = GameGuide.getGameGuide();
			// During the boss guide the revive button takes the freeReLife image and guide step 15
			// is painted over the panel.
			if(gameGuide.isGuideBoss())
			{
				button_reLife.setImg(freeReLife);
				gameGuide.setStep(15);
				gameGuide.paint(g);
			}
		}  		
	}  

	/**
	 * Buttons are ticked only after the zoom has ended, in sync with paintPause drawing them.
	 */
	private void logicPause()
	{
		if(blockScialIndex>=Data.blockScial.length-1)
		{
			button_continue.tick();  
		  	if(button_continue.isAction)
		  	{
		  		Util.resetKey();
		  		setState(STATE_GENERAL);	 
		  	}	
		  	button_again.tick();  
		  	if(button_again.isAction)
		  	{
		  		Util.resetKey();
		  		// reStart resets GameLogic and returns to STATE_GENERAL, which also closes this
		  		// panel.
		  		reStart();
		  	}	
		  	button_music.tick();
		  	if(button_music.isAction)
		  	{
		  		Util.resetKey(); 
		  		// The branch below reads DeviceConfig.AUDIO after the toggle to decide whether to
		  		// pause or resume the track.
		  		AudioTools.audioOnOff(!DeviceConfig.AUDIO);
		  		if(!DeviceConfig.AUDIO)
		  		{
		  			if(Data.musicIndex == 0)
		  				AudioTools.pauseMusic("Music/MainGame0.mp3");  
		  			else
		  				AudioTools.pauseMusic("Music/MainGame0.mp3");
		  		}
		  		else 
		  		{
		  			if(Data.musicIndex == 0)
		  				AudioTools.playMusic("Music/MainGame0.mp3", true); 
		  			else
		  				AudioTools.playMusic("Music/MainGame0.mp3", true);
		  		}
		  	}	 
		  	button_goMainMenu.tick();
		  	if(button_goMainMenu.isAction)
		  	{
		  		Util.resetKey();
		  		// Returning to STATE_GENERAL clears GameLogic's pause before the level select
		  		// screen replaces this one, with m_bIsClearAll set.
		  		setState(STATE_GENERAL);
		  		m_bIsClearAll = true;
		  		MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel()); 
		  	} 			
		}
	} 
	/**
	 * Counts curHonor up by everyAddHonor per tick; the continue button is live only once curHonor
	 * has been set to maxHonor.
	 */
	private void logicWin()
	{
		if(blockScialIndex>=Data.blockScial.length-1)
		{
			// Steps while one more step stays below the target, e.g. 100 toward 163 by 3 reaches
			// 160, then the next step would hit 163, so the else branch sets it exactly.
			if(curHonor+everyAddHonor < maxHonor)
			{
				int honorMaxNum = Data.getHonorMaxNum((int)curHonor);
				curHonor += everyAddHonor;
				// Data.isCanUpHonor is cleared before the dialog opens, so the honour upgrade
				// dialog is shown at most once while the flag stays false.
				if(curHonor >= honorMaxNum && Data.isCanUpHonor)
				{
					Data.isCanUpHonor = false;
					Dialog dialog = new Dialog(Dialog.DIALOG_UPGRADE_HONOR);
					MainActivity.getScrMgr().showDiaLog(dialog);	
				}
			}
			else
			{
				// The level is read before the final assignment, so crossing a threshold on this
				// last step still triggers the dialog.
				int honorMaxNum = Data.getHonorMaxNum((int)curHonor);
				curHonor = maxHonor;
				if(curHonor >= honorMaxNum && Data.isCanUpHonor)
				{
					Data.isCanUpHonor = false;
					Dialog dialog = new Dialog(Dialog.DIALOG_UPGRADE_HONOR);
					MainActivity.getScrMgr().showDiaLog(dialog);	
				}
				
				button_continue.tick();
			  	if(button_continue.isAction) 
			  	{ 
			  		System.out.println("进入选关界面");
			  		Util.resetKey();
			  		m_bIsClearAll = true;	
			  		Data.isCharacter = true; 
					MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel(), false);
			  	}	
			}
		}
	}	
	/**
	 * During the boss guide only the revive button is live and it costs nothing; otherwise the
	 * player can leave to level select or revive for jewels.
	 */
	private void logicLose()
	{
		if(blockScialIndex>=Data.blockScial.length-1)
		{  
			GameGuide gameGuide = GameGuide.getGameGuide();
			if(gameGuide.isGuideBoss())
			{
				button_reLife.tick();
				if(button_reLife.isAction)
				{
					Util.resetKey(); 
					// The guided revive refills HP, equips gun GUN_DATA.length - 2, starts skills
					// 2, 3 with 9 and 0, blocks skill 1 and sets Data.isWuXianWuDi; getLevelScore
					// later restores the old gun.
					GameLogic.getGameRole().setMaxHp();
		    		setState(STATE_GENERAL);   
		    		GameLogic.getGameRole().changeGun2(Data.GUN_DATA.length-2);
		    		GameLogic.getGameUi().setAllSkillCanUse();
		    		GameLogic.getGameSkill().skillStart(2);
		    		GameLogic.getGameSkill().skillStart(3,9);
		    		GameLogic.getGameSkill().skillStart(0);
		    		GameLogic.getGameUi().isCanUseSkill[1] = false;
		    		Data.isWuXianWuDi = true;
				}
			}
			else
			{
				button_chooseLevel.tick();
			  	if(button_chooseLevel.isAction) 
			  	{ 
			  		Util.resetKey();
			  		m_bIsClearAll = true;	
			  		Data.isCharacter = true;
			  		// Leaving after a loss computes a recommendation and raises Data.isRecommend
			  		// before the level select screen opens.
			  		Data.getRecommend();
			  		Data.isRecommend = true;
					MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel(), false);
			  	}	
			  					
			  	button_reLife.tick();
			  	if(button_reLife.isAction)
			  	{
			  		Util.resetKey();
			  		// Revive costs 10 jewels, e.g. 25 becomes 15; with fewer than 10 the shop
			  		// opens and the panel stays.
			  		if(Data.getJewel() >= 10)
			    	{
			  			Data.jewel -= 10;
			    		GameLogic.getGameRole().setMaxHp();
			    		setState(STATE_GENERAL);
			    		GameLogic.getGameUi().setAllSkillCanUse();
			    		GameLogic.getGameSkill().skillStart(0,9);
			    		GameLogic.getGameUi().isCanUseSkill[1] = false;
			    		GameLogic.getGameSkill().skillStart(3,9);			    		
						// Reports an event named FuHuo whose second argument appends the medal
						// count.
						MainActivity.onEvent("FuHuo", "TongGuan"+Data.getMedalNum());
			    	}
			    	else
			    	{
			    		MainActivity.getScrMgr().openShop(); 
			    	}
			  	}
			}

		}  
	}
	/**
	 * Resets GameLogic and repeats the setup steps of initVariable, leaving curHonor and the
	 * loaded resources as they are.
	 */
	public void reStart()
	{
		m_gl.resetAll();
		setState(STATE_GENERAL);
		count = 0;
		if(Data.curShieldHp > 0)
			GameLogic.getGameSkill().skillStart(2); 
	}
	/**
	 * Base screen cleanup runs first, then GameLogic's.
	 */
	public void destroyAll() 
	{
		System.out.println("清除主游戏资源");
		super.destroyAll();
		m_gl.destroyAll();
	}
	// refreshes the open level slots at random, then grades the run and hands out rewards
	public void getLevelScore()
	{
		// With no medals and slot 0 holding 0, slots 0 to 4 are filled with levels 1 to 5.
		if(Data.getMedalNum()==0 && Data.curLevelIndex[0]==0)
		{
			Data.setLevelPos(0, 1);
			Data.setLevelPos(1, 2);
			Data.setLevelPos(2, 3);
			Data.setLevelPos(3, 4);
			Data.setLevelPos(4, 5);		
		}
		else
		{					
			// The fewer levels are open, the more slots tend to be refilled. Assuming rolls spread
			// evenly over 0..99, five open refill the played slot 20% of the time and clear it
			// otherwise; four open refill two slots 20%, one slot 40% and clear 40%; three open
			// refill three 10%, two 27%, one 37.8% and clear 25.2%; two open refill four 5%, three
			// 28.5%, two 39.9% and one 26.6%, and never clear.
			switch(Data.getCurOpenLevelNum())
	    	{
	    		case 5:		    				    		
	    			if(Util.getRandom(0, 99) < 20)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    			}
	    			else
	    			{
	    				Data.curLevelIndex[Data.curPointIndex] = -1;
	    				Data.curLevelPosIndex[Data.curPointIndex] = -1;
	    			}
    				System.out.println("当前有5关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
	    			break;
	    		case 4:
	    			if(Util.getRandom(0, 99) < 20)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				int curLevelNum = 0;				    				
	    				// Fills the first slot marked -1, if there is one; with no empty slot
	    				// nothing changes and curLevelNum stays 0 for the log line.
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				System.out.println("当前有4关 刷新2关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + curLevelNum);
	    			}
	    			else
    				if(Util.getRandom(0, 99) < 50)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				System.out.println("当前有4关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
	    			}
    				else
    				{
    					Data.curLevelIndex[Data.curPointIndex] = -1;
	    				Data.curLevelPosIndex[Data.curPointIndex] = -1;
    				}
	    			break;
	    		case 3:
	    			if(Util.getRandom(0, 99) < 10)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());	 
	    				
	    				int curLevelNum = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}   
	    				
	    				
	    				// A second scan for a free slot; the slot filled just above is no longer
	    				// -1, so this finds the next one.
	    				int curLevelNum1 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum1 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				System.out.println("当前有3关 刷新3关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + curLevelNum + " 和" + curLevelNum1);
	    			}
	    			else
	    			if(Util.getRandom(0, 99) < 30)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				
	    				int curLevelNum = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				System.out.println("当前有3关 刷新2关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + curLevelNum);
	    			}
	    			else
    				if(Util.getRandom(0, 99) < 60)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				System.out.println("当前有3关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
	    			}
    				else
    				{
    					Data.curLevelIndex[Data.curPointIndex] = -1;
	    				Data.curLevelPosIndex[Data.curPointIndex] = -1;
    				}
	    			break;
	    		case 2:
	    			if(Util.getRandom(0, 99) < 5)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				
	    				int curLevelNum1 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum1 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				
	    				int curLevelNum2 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum2 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				
	    				int curLevelNum3 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum3 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				System.out.println("当前有2关 刷新4关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + curLevelNum1 + " 和" + curLevelNum2 + " 和" + curLevelNum3);
	    			}
	    			else
    				if(Util.getRandom(0, 99) < 30)
	    			{
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				
	    				int curLevelNum1 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum1 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				
	    				int curLevelNum2 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum2 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				System.out.println("当前有2关 刷新3关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + curLevelNum1 + " 和" + curLevelNum2);
	    			}
	    			else
    				if(Util.getRandom(0, 99) < 60)
	    			{
	    				Data.curLevelIndex[Data.curPointIndex] = Data.getNextLevelIndex();
	    				
	    				int curLevelNum2 = 0;				    				
	    				for(int i=0; i<Data.curLevelIndex.length; i++)
	    				{
	    					if(Data.curLevelIndex[i] == -1)
	    					{
	    						Data.setLevelPos(i, Data.getNextLevelIndex());
	    						curLevelNum2 = Data.curLevelIndex[i];
	    						break;
	    					}
	    				}
	    				System.out.println("当前有2关 刷新2关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + curLevelNum2);
	    			}
	    			else
	    			{	    			
	    				Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
	    				System.out.println("当前有2关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
	    			}
	    			break; 
	    	}		    	
		}
		
    	// Grades by remaining HP, e.g. 57 of 60 gives 95 and a gold medal with score 3, 30 of 60
    	// gives 50 and silver, anything lower bronze.
    	GameRole gameRole = GameLogic.getGameRole();
    	int curHp = gameRole.getCurHp();
    	int maxHp = gameRole.getMaxHp();
    	int hpPercent = curHp*100/maxHp;
    	if(hpPercent >= 95)
    	{
    		countImg = count_3;
    		score = 3;
    		Data.medal_gold++;
    	}
    	else
    	if(hpPercent >= 50)
    	{
    		countImg = count_2;
    		score = 2;
    		Data.medal_silver++;
    	}
    	else
    	{
    		countImg = count_1; 
    		score = 1;
    		Data.medal_bronze++;
    	}
    	if(GameLogic.getGameBoss().isBoss())
    	{ 
    		int rewardBoss = Data.rewardBoss; 
    	}
    	// Gold multiplier by grade: 1 for bronze, 1.2 for silver, 1.5 for gold.
    	float scoreScale = 0;    	
		switch(score)
		{
			case 1:
				scoreScale = 1; 
				break;
			case 2:
				scoreScale = 1.2f;
				break;
			case 3:
				scoreScale = 1.5f;
				break;
		} 
    	// Column 0 of the level row is the big level and column 2 the difficulty, which is also
    	// the jewel reward.
    	int biglevel = Data.levelData[Data.curLevel][0];
    	int dif = Data.levelData[Data.curLevel][2];
    	int baseGold = Data.getRewardGold(biglevel, dif);
    	int rewardJewel = dif;
    	
		// If any equipped prop is in state 2, rewardGold is set to baseGold before the scaled
		// amount is added, e.g. base 100 at score 2 gives 100 + 120 = 220.
		for(int i=0; i<Data.equipPropState.length; i++)
		{
			System.out.println("Data.equipPropState["+i+"] = " + Data.equipPropState[i]);
			if(Data.equipPropState[i] == 2)
			{ 
				rewardGold = baseGold;
				break; 
			}
		}      	
    	// The compound assignment narrows the float product to int by truncation, e.g. 101 * 1.2 =
    	// 121.2 adds 121.
    	rewardGold += baseGold*scoreScale; 
    	
    	Data.gold += rewardGold;
    	Data.jewel += rewardJewel;
    	// Rising past Data.oldHonorLevel unlocks every gun whose level requirement in GUN_BUY_DATA
    	// column 2 is now met and whose state is still -1; NEW_OPEN_GUN_INDEX keeps the last gun
    	// unlocked.
    	Data.curHonorLevel = Data.getHonorLevel(); 
    	if(Data.curHonorLevel > Data.oldHonorLevel)
    	{ 
    		System.out.println("升级了");
    		int level = Data.curHonorLevel;
        	for(int i=0; i<Data.GUN_BUY_DATA.length; i++)
        	{
        		if(level >= Data.GUN_BUY_DATA[i][2])
        		{
        			if(Data.curGunState[i] == -1)
    				{
        				Data.curGunState[i] = 0;
        				Data.NEW_OPEN_GUN_INDEX = i; 
        				System.out.println("Data.NEW_OPEN_GUN_INDEX = " + Data.NEW_OPEN_GUN_INDEX);
    				}
        		}        		
        	}  
    	} 
    	GameGuide gameGuide = GameGuide.getGameGuide();
    	// Undoes the gun swap made by the guided revive and marks guide entry 3 as done before
    	// saving.
    	if(gameGuide.isGuideBoss())
		{
    		gameRole.changeGun2(gameRole.getOldGunId());
    		gameGuide.setState(3, 1);
		}
    	 
    	// Saves after rewards, medal counts, level slots and gun unlocks are all updated.
    	Data.saveData();		 
	}


	/**
	 * When the screen is hidden, music pauses and live play drops into the pause panel unless
	 * GameLogic is already paused.
	 */
	@Override
	public void hideNotify() 
	{
			AudioTools.pauseMusic("Music/MainGame0.mp3");
		AudioTools.pauseMusic("Music/MainGame0.mp3");
	  
		switch(blockState)
		{
			case MainGame.STATE_GENERAL:
			{ 
				if(!GameLogic.getInstance().isPause())
				{ 
					setState(MainGame.STATE_PAUSE);
				}
				
				break;
			}
		}
	}

	/**
	 * Only the music resumes; a pause panel opened by hideNotify stays until the player presses
	 * continue.
	 */
	@Override 
	public void showNotify() 
	{
		if(Data.musicIndex == 0)
			AudioTools.playMusic("Music/MainGame0.mp3", true); 
		else
			AudioTools.playMusic("Music/MainGame0.mp3", true); 
	}
}
