/*
 * Supplies relative asset paths for background music and sound effects as string constants, with
 * music under the Music folder and effects under Sound, the same names as ROOT_MUSIC and
 * ROOT_SOUND in GameConst. The class has no methods or state; it only provides path strings for
 * callers to load.
 */
package com.ly.a13.gp.game;

/**
 * 游戏音频路径
 */
public class GameAudioList {
	////////////////////////////////音乐/////////////////////////////////////////
	
	public static final String MUSIC_MAINMENU = "Music/MainMenu.mp3";												
												
	/**
	 * Two main-game music tracks, distinguished only by the 0 and 1 suffix in their file names.
	 */
	public static final String MUSIC_MAINGAME0 = "Music/MainGame0.mp3";									
	public static final String MUSIC_MAINGAME1 = "Music/MainGame1.mp3";										

	/////////////////////////////////音效//////////////////////////////////////////
	/**按钮声*/
	public static final String SOUND_BTN = "Sound/Btn.mp3";
	/**购买声音*/
	public static final String SOUND_BUY = "Sound/Buy.mp3";
	/**老虎机动画声音*/
	public static final String SOUND_CASINO = "Sound/Casino.mp3";
	/**老虎机动画不等值声音*/
	public static final String SOUND_CASINO1 = "Sound/Casino1.mp3";

	/**
	 * Gun sounds 1 to 3 follow the GunN file naming.
	 */
	public static final String SOUND_GUN_1 = "Sound/Gun1.mp3";
	public static final String SOUND_GUN_2 = "Sound/Gun2.mp3";
	public static final String SOUND_GUN_3 = "Sound/Gun3.mp3";

	/**
	 * Unlike its neighbours, constant 4 points to the LightGun file rather than a Gun4 file.
	 */
	public static final String SOUND_GUN_4 = "Sound/LightGun.mp3";

	/**
	 * The only path in this class with an .ogg extension; every other entry is .mp3.
	 */
	public static final String SOUND_GUN_0 = "Sound/Gun0.ogg"; 
	/**技能结霜音效*/
	public static final String SOUND_SKILL_ICE = "Sound/Ice.mp3";
	/**技能无间无敌音效*/
	public static final String SOUND_SKILL_WD = "Sound/Skill_Shield.mp3";
	/**技能带电死亡音效*/
	public static final String SOUND_SKILL_DSLM = "Sound/Skill_Lightning.mp3";
	/** 雷达*/
	public static final String SOUND_SKILL_XX = "Sound/Skill_Radar.mp3";
	/** 炸弹*/
	public static final String SOUND_SKILL_KHLZ = "Sound/Skill_Bombsavagely.mp3";
	/**血包音效*/
	public static final String SOUND_SKILL_HP = "Sound/AddHp.mp3";

	/**普通死亡声音*/
	public static final String SOUND_DIE_NORMAL = "Sound/Die_Normal.mp3";
	/**爆炸死亡声音*/
	public static final String SOUND_DIE_BOOM = "Sound/Die_Boom.mp3";
	/**普通打击音效*/
	public static final String SOUND_HIT_NORMAL = "Sound/HitNormal.mp3";
	/**火箭打击声音*/
	public static final String SOUND_HIT_ROCKET = "Sound/HitRocket.mp3";
	/**激光打击音效*/
	public static final String SOUND_HIT_LASTER = "Sound/HitLaster.mp3";
	/**boss防御音效*/
	public static final String SOUND_BOSS_HIT = "Sound/HitBase.mp3";
	/**高级附魔武器出现*/
	public static final String SOUND_SKILL_SUPER = "Sound/SuperEffect.mp3";
	
	/**
	 * The file name carries a Boss0 prefix, so this path is tied to that one boss's asset.
	 */
	public static final String SOUND_BOSS_SHOOT = "Sound/Boss0Shoot.mp3";
	/** boss出现警示*/
	public static final String SOUND_BOSS_WARNING = "Sound/Warning.mp3";
	/** 选枪界面点击枪支按钮*/
	public static final String SOUND_CHOOSE_GUN = "Sound/ChooseGun.mp3";
	/** 赢了*/
	public static final String SOUND_WIN = "Sound/Win.mp3";
	/** 输了*/
	public static final String SOUND_LOSE = "Sound/Lose.mp3";
	
}
