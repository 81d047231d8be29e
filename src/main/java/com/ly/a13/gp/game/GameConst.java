/*
 * Collects constants shared across the game: vendor and project identifiers, the top-level
 * resource directory for each screen, sub-folder names, about and help text, an external link,
 * ARGB colour values, a style tag prefix and exit-dialog labels. ROOT_ names have no slash, while
 * every FOLDER_ name except FOLDER_LOGO begins with "/", so appending a folder to a root yields a
 * path such as "MainGame/Bullet". The class holds only static finals and has no behaviour.
 */
package com.ly.a13.gp.game;

public class GameConst {
	/** 创建文件夹**/
	/** 开发商名称**/
	public static final String FIRM = "SampleStudio";
	/** 内部编号**/
	public static final String PRO = "A03";
	/** 游戏代码资源根目录**/
	public static final String ROOT_MAINMENU = "MainMenu";
	/**
	 * Screen root directories, one per screen; like ROOT_MAINMENU they carry no leading or
	 * trailing slash.
	 */
	public static final String ROOT_CHOOSEGUN = "ChooseGun";
	public static final String ROOT_CHOOSELEVEL = "ChooseLevel";
	public static final String ROOT_SHOP = "Shop";
	public static final String ROOT_READY = "Ready";
	public static final String ROOT_MAINGAME = "MainGame";
	public static final String ROOT_PUBLIC = "Public";
	public static final String ROOT_SOUND = "Sound";
	public static final String ROOT_MUSIC = "Music";
	public static final String ROOT_VIDEO = "Video";
	public static final String ROOT_HELP = "Help";
	
	/**
	 * 公有资源
	 */
	/** 淡入淡出等动画图片资源文件夹**/
	public static final String FOLDER_LOGO = "Logo";
	/** 游戏数值存储文件夹**/
	public static final String FOLDER_DATA = "/Data";
	/** UI资源文件夹**/
	public static final String FOLDER_UI = "/Ui";
	/** 公用资源文件夹**/
	public static final String FOLDER_PUBLIC = "/Public";
	/** 播放动画面资源**/
	public static final String FOLDER_ACCEPT = "/Accept";
	
	/**
	 * 主菜单
	 */
	/**签到资源文件夹**/
	public static final String FOLDER_SIGN = "/Sign";
	/**任务资源文件夹**/
	public static final String FOLDER_TASK = "/Task";
	/**公告面板界面资源文件夹**/
	public static final String FOLDER_DIALOG = "/Dialog";
	/** 荣誉**/
	public static final String FOLDER_HONOR = "/Honor";
	/** 成就**/
	public static final String FOLDER_ACHIEVE = "/Achieve";
	/** 游戏说明**/
	public static final String FOLDER_GUIDE = "/Guide";
	/** 抽奖**/
	public static final String FOLDER_CASINO = "/Casino";
	
	/**
	 * 枪界面
	 */
	/**枪支资源文件夹**/
	public static final String FOLDER_GUN = "/Gun";
	
	/**
	 * 奖励
	 */
	/** 胜利界面**/
	public static final String FOLDER_RESULT = "/Result";
	/** 胜利界画**/
	public static final String FOLDER_ROLE = "/Role";
	
	
	/**
	 * 游戏主场景
	 */
	/**子弹图片资源文件夹**/
	public static final String FOLDER_BULLET = "/Bullet";
	/**技能道具图片资源文件夹**/
	public static final String FOLDER_SKILL = "/Skill";
	/**天气图片资源文件夹**/
	public static final String FOLDER_WEATHER = "/Weather";
	/**地图地形图片资源文件夹**/
	public static final String FOLDER_MAP = "/Map";
	/**小地图资源文件夹**/
	public static final String FOLDER_SMALL_MAP = "/Map";
	/**怪物图片资源文件夹**/
	public static final String FOLDER_ENEMY = "/Enemy";
	/**BOSS图片资源文件夹**/
	public static final String FOLDER_BOSS = "/Boss";
	/**青花前置界面**/
	public static final String FOLDER_PAUSE = "/Pause";
	/**游戏界面设置界面**/
	public static final String FOLDER_OPTION = "/Option";
	
	/** 关于界面*/
	public static final String ABOUT_CONTENTS = "关于\n";
	/** 帮助界面*/
	public static final String HELP_CONTENTS = "帮助\n";

	/** 链接地址*/
	public static final String LINK_URL = "http://www.baidu.com";
	
	/**
	 * ARGB colour with alpha 0x77 (119 of 255, about 47% opacity) over black, whereas each
	 * FONT_COLOR value below has alpha 0xFF and is fully opaque.
	 */
	public static final int COLOR0 = 0x77000000;
	public static final String STYLE_TAG = "<0x";
	public static final int FONT_COLOR1 = 0xFF2D2F03;
	public static final int FONT_COLOR2 = 0xFF6E0D04;
	public static final int FONT_COLOR3 = 0xFFFBF2B4;
	public static final int FONT_COLOR4 = 0xFF993200;
	public static final int FONT_COLOR5 = 0xFF7BDAE8;
	public static final int FONT_COLOR6 = 0xFFB067E8;
	/**
	 * Four labels in fixed order: dialog title, question, confirm button, cancel button; callers
	 * index the array by these positions.
	 */
	public static final String[] EXIT_MSG = { "Confirm Exit",
		"Are you sure?", "Quit","Cancel" };
}
