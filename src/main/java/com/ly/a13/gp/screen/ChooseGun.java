/*
 * Runs the gun selection screen, where the player views, unlocks, buys and equips guns and fills
 * five equipment slots before play. initAll unlocks any gun whose honor requirement is now met and
 * picks the first selection, and loadRes builds the images and buttons. Each frame, logic either
 * follows the current GameGuide tutorial step or runs logicGun, which turns touches into taps or
 * drags and acts on them. paint then draws the detail panel, the slot bar, the scrolling list, the
 * slot popup and the overlays. Shared state lives in Data's static arrays (curGunState per gun,
 * CUR_ROLE_GUNS per slot with -1 for empty) and in this screen's selection and scroll fields.
 * Buttons are positioned while painting, so each tick in logic hit-tests against the positions
 * from the previous paint.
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
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Cartoon;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

/**
 * The constructor publishes the newest instance in the static chooseGun field; the set...Success
 * methods below are public entry points that only arm overlays drawn by drawSuccessEffect.
 */
public class ChooseGun extends StandardScreen{

	
	/**
	 * The state codes overlap: STATE_ROLE and STATE_GUN are both 0, and STATE_OUT and
	 * STATE_CHARACTER are both 1. setState therefore treats any 0 the same way, and STATE_IN is
	 * written to Data.curState, not to curState.
	 */
	private static final int STATE_ROLE = 0;
	private static final int STATE_GUN = 0; 
	private static final int STATE_SKILL = 3;
	private static final int STATE_OUT = 1;
	private static final int STATE_IN = 2;
	private static final int STATE_CHARACTER = 1;
	
	/**
	 * setY is the list's vertical scroll offset, kept in the range -maxSetY..0 by every branch
	 * that changes it; row i is drawn at firstMoveY + moveBlockH * i + setY.
	 */
	private int setY , curState;
	private int firstMoveX = 10 , firstMoveY = 80;
	/**
	 * Touch origin of the current gesture, set on the first press or drag frame and cleared on
	 * release; logicGun compares it with the release point to tell a tap from a drag.
	 */
	private int oldPointX = -1 , oldPointY = -1 , oldReleaseX = -1 , oldReleaseY = -1;
	/**
	 * oldDropX and oldDropY are the drag anchors for the popup strip and the list; 0 means no
	 * anchor yet, and each release resets them to 0.
	 */
	private int dragButtonY , oldDropX, oldDropY;
	/**
	 * Horizontal scroll of the slot popup strip, clamped to -maxSetX..0. setChangeGun does not
	 * reset it, so the strip reopens at its last scroll.
	 */
	private int changeGunSetX;
	private Image groundImg; 
	private Image gunGround;
	private Image groundUpImg;
	private Image groundDownImg;
	private Image dragRect , dragButton;
	private Image returnImg,shop;
	private Image equip;
	private Image equipEffectImg;
	private Cartoon equipEffectCt; 
	private Image lightStr[] = new Image[5];
	/**
	 * Horizontal spacing, in pixels, of the four small equipment slots placed to the right of slot
	 * 0.
	 */
	private int gunBlockW = 68;
	public Image gunName2;
	/**
	 * One button per equipment slot; button i shows and edits Data.CUR_ROLE_GUNS[i], and slot 0
	 * uses a larger circular background.
	 */
	private Button button_gunsBlock[] = new Button[5];
	public Image oldLightGun;
	private Image oldLightGun1;
	private Image newLightGun1;
	private Button button_return;
	private Button button_shop;
	private Image gunsGroundBlock;
	public Image jewelNum2;
	private Image pointBlockDark;
	/**
	 * One action button per list row, indexed by gun id; drawGun changes its image and position
	 * every paint to match that gun's state.
	 */
	private Button button_guns[] = new Button[Data.GUN_DATA.length - 1];
	public Image gunName4;
	public Image jewelNum;
	public Image goldNum;
	public Image goldNum2;
	private Image rightBlock;
	private Image rightBlockPart;
	public Image gold;
	public Image jewel;
	/**
	 * Large gun pictures indexed by gun id, loaded from BigGun0.png, BigGun1.png and so on.
	 */
	public Image bigGun[] = new Image[Data.GUN_DATA.length - 1];
	
	private Image moneyBlock;
	private Image ability;
	private Image abilityRect , abilityRectGround;
	public Image gunName,gunName3;
	private Image levelNumImg;
	private Image unLockImg ;
	private Image gunCircleGround ;
	public Image hurt;
	private Image buySuccess;
	private Image upSkillSuccess , openNewGun;
	private Image unlockSmallGun ;
	private Image smallLight;
	public Image gunTypeName;
	private Button button_unlock;
	private Image lockStr;
	private Image clearPrerequisite ,clearPrerequisite1;
	private Image joinBattle;
	private Image gunAbilityBlock;
    private Image levelNum,levelNum1,levelNum2,levelNum3;
    private Image honorIcon,honorName,honorLv,honorNum;
    /**
     * Id of the selected gun; it decides what the right-hand panel shows and which row is lit.
     */
    public int curPointIndex;
    private Image psfwImg;
    /**
     * Anchor of the slot popup: the hit tests in logicGun treat changeGunBlockX as its left edge
     * and changeGunBlockY as its vertical centre.
     */
    private int changeGunBlockX = 360 , changeGunBlockY = 265;
    private Image changeGunBlock, changeGunArrow;
    private Image typeNameLight, typeNameDark , successBlock;
    private Image skillSmallBlockDark;
    private Image lockSmallGun;
    /**
     * Parallel arrays rebuilt by setChangeGun: entry 0 means "empty the slot", and the others hold
     * ids of guns in state 1.
     */
    private Button[] button_canChangeGun;
    private int[] canChangeGunId;
    /**
     * The first popup button sits 65 px right of the popup edge (425) and the next ones follow
     * every 70 px; changeGunIndex is the slot the popup will write to.
     */
    private int changeGunFirstX = changeGunBlockX + 65, changeGunFirstY = changeGunBlockY, changeGunW = 70,changeGunIndex;
    private int spare = 0,maxSetX;
    private Image upgrade,upgrade1;
    private Image equipLight,unEquipment,buyImg,equipDown;
    public Image newLightGun;
    /**
     * Frame counter advanced in logic; drawGun uses count % 18 to blink the upgrade button.
     */
    private int count;
    /**
     * Shared by all success overlays: scale starts at 2 and shrinks to 1, then alpha fades from
     * 255 to 0.
     */
    private float successScale = 2;
    private int successAlpha = 255;
    private int rightBigBlockState ,gunsBlockX = 410 , gunsBlockY = 347,bigBlockX = 384,bigBlockY = 78;
    private boolean isUpSkillSuccess;
    /**
     * Frames the unlock and hell overlays hold at full size before fading; setOpenNewGun resets it
     * to 10.
     */
    private int openNewGunTime = 10;
    /**
     * Cleared the first time logicGun jumps to a newly unlocked gun, so the jump happens once per
     * screen instance.
     */
    private boolean isCanOpen = true;
    private boolean isBuySuccess;
    private boolean isChangeGun;
    private boolean isOpenHell;
    /**
     * firstDragY is the top of the scrollbar thumb's 296 px track.
     */
    private int setH,firstDragY = 102;
    int everyH = 55;
    private boolean isOpenNewGun;
    private Image pointBlockLight;
    /**
     * Release point of the last gesture if it moved 30 px or less on both axes, otherwise -1;
     * buttons check this so a scroll that ends on a button does not trigger it. The value holds
     * until the next release overwrites it.
     */
    private int buttonX = -1, buttonY = -1;
    /**
     * Centre of the equip animation and whether it is running; paint clears isEffect when the
     * Cartoon reports isOver.
     */
    private int effectX,effectY;
    private boolean isEffect;
    
	/**
	 * Height of one list row in pixels.
	 */
	private int moveBlockH = 122;
	/**
	 * Furthest the list can scroll: the bottom of the last row minus the 440 px view. With 10 guns
	 * this is 80 + 10 * 122 - 440 = 860. It is fixed when the field initialises, from the length
	 * of Data.curGunState at that time.
	 */
	private int maxSetY = firstMoveY + Data.curGunState.length * moveBlockH - 440;
	
	public static ChooseGun chooseGun = null;
	public ChooseGun()
	{
		chooseGun = this;
	}
	public void initAll() {
		super.initAll();
		if(Data.isCharacter)
		{
			setState(STATE_CHARACTER);
			Data.isCharacter = false;
		}
		else
			setState(STATE_GUN);
				
		GameGuide.getGameGuide().loadPlot();
		Data.curHonorLevel = Data.getHonorLevel();
		int level = Data.curHonorLevel;
		// Any gun whose required honor level (column 2 of GUN_BUY_DATA) is now reached moves from
		// locked (-1) to buyable (0). NEW_OPEN_GUN_INDEX keeps the last such id, and 0 there means
		// none, so gun 0 cannot be flagged this way.
		for (int i = 0; i < Data.GUN_BUY_DATA.length; i++) {
			if(level >= Data.GUN_BUY_DATA[i][2] && Data.curGunState[i] == -1)
			{
				Data.curGunState[i] = 0;
				Data.NEW_OPEN_GUN_INDEX = i;
			}
		}
		// A freshly unlocked gun takes the selection before a recommended one; both need isCanOpen
		// or recommend to be set, otherwise the selection is left as it was.
		if(Data.NEW_OPEN_GUN_INDEX != 0 && isCanOpen)		
			curPointIndex = Data.NEW_OPEN_GUN_INDEX;
		else if(Data.recommend != -1)
			curPointIndex = Data.recommend;
	}
	
	@Override
	public void loadRes() {
		
		
		
		lockStr = GlTools.createImage("ChooseGun/LockStr.png");
		honorIcon = GlTools.createImage("ChooseGun/Honor/HonorIcon.png");
		honorName = GlTools.createImage("ChooseGun/Honor/HonorName.png");
		honorLv = GlTools.createImage("ChooseGun/Honor/HonorLv.png");
		honorNum = GlTools.createImage("ChooseGun/HonorNum.png");
		levelNumImg = GlTools.createImage("MainGame/Ui/Num2.png");
		psfwImg = GlTools.createImage("MainGame/Ui/Psfw.png");
		
		// These two images come from the shop screen's instance rather than being loaded here, and
		// releaseRes does not destroy them.
		successBlock = MainActivity.getScrMgr().getShopScreen().successBlock;
		buySuccess = MainActivity.getScrMgr().getShopScreen().buySuccess;
		upSkillSuccess = GlTools.createImage("ChooseGun/UpSkillSuccess.png");
		openNewGun = GlTools.createImage("ChooseGun/OpenNewGun.png");
		
		smallLight = GlTools.createImage("ChooseGun/SmallLight.png");
		
		equip = GlTools.createImage("ChooseGun/Equip.png");
		
		equipEffectImg = GlTools.createImage("MainGame/Ui/SkillEffect.png");
		// The equip flash animation; logicGun and logicGuideGun restart it with setAction(0) at a
		// slot's centre.
		equipEffectCt = new Cartoon(equipEffectImg,5);				
		
		groundImg = GlTools.createImage("ChooseGun/CharacterGround.png");
		
		gunGround = GlTools.createImage("ChooseGun/GunBlack.png");
		
		groundUpImg = GlTools.createImage("ChooseLevel/GroundUp.png");
		
		groundDownImg = GlTools.createImage("ChooseGun/GroundDown.png");
		
		rightBlock = GlTools.createImage("ChooseGun/RightBlock.png");
		
		rightBlockPart = GlTools.createImage("ChooseGun/RightBlockPart.png");
		
		returnImg = GlTools.createImage("ChooseLevel/Return.png");
		shop = GlTools.createImage("ChooseLevel/Shop.png");
		
		typeNameLight = GlTools.createImage("ChooseGun/TypeNameLight.png");
		typeNameDark = GlTools.createImage("ChooseGun/TypeNameDark.png");
		
		moneyBlock = GlTools.createImage("ChooseGun/MoneyBlock.png");
		
		gunsGroundBlock = GlTools.createImage("ChooseGun/GunsGroundBlock.png");
		
		changeGunBlock = GlTools.createImage("ChooseGun/ChangeGunBlock.png");
		changeGunArrow = GlTools.createImage("ChooseGun/ChangeGunArrow.png");
		equipDown = GlTools.createImage("ChooseGun/EquipDown.png");
		
		jewel = GlTools.createImage("ChooseGun/Jewel.png");
		
		gold = GlTools.createImage("ChooseGun/Gold.png");
				
		pointBlockDark = GlTools.createImage("ChooseGun/PointBlockDark.png");
		
		pointBlockLight = GlTools.createImage("ChooseGun/PointBlockLight.png");
		
		gunName= GlTools.createImage("ChooseGun/GunName.png");
		
		gunName2= GlTools.createImage("ChooseGun/GunName2.png");
		
		gunName3 = GlTools.createImage("ChooseGun/GunName3.png");
		
		gunName4 = GlTools.createImage("ChooseGun/GunName4.png");
		
		unlockSmallGun = GlTools.createImage("ChooseGun/UnLockSmallGun.png");		
		
		oldLightGun1 = GlTools.createImage("ChooseGun/OldLightGun1.png");
		
		newLightGun1 = GlTools.createImage("ChooseGun/NewLightGun1.png");
		
		lockSmallGun = GlTools.createImage("ChooseGun/LockSmallGun.png");		
		
		clearPrerequisite = GlTools.createImage("ChooseGun/ClearPrerequisite.png");		
		clearPrerequisite1 = GlTools.createImage("ChooseGun/ClearPrerequisite1.png");
		
		equipLight= GlTools.createImage("ChooseGun/EquipLight.png");
		
		unEquipment = GlTools.createImage("ChooseGun/UnEquip.png");		
		
		upgrade = GlTools.createImage("ChooseGun/Upgrade.png");		
		
		upgrade1 = GlTools.createImage("ChooseGun/Upgrade1.png");		
		
		buyImg= GlTools.createImage("ChooseGun/Buy.png");		
		
		unLockImg = GlTools.createImage("ChooseGun/UnLockImg.png");
		// Created at 0,0; drawChangeGun moves it under the lock text each paint while a locked gun
		// is selected.
		button_unlock = new Button(unLockImg, 0, 0, 65552);		
		
		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
		
		
		goldNum2 = GlTools.createImage("ChooseGun/GoldNum2.png");
		
		levelNum2 =  GlTools.createImage("ChooseGun/HonorNum.png");
		
		levelNum3 =  GlTools.createImage("ChooseGun/HonorNum2.png");
		
		levelNum =  GlTools.createImage("ChooseGun/LevelNum.png");
		
		levelNum1 =  GlTools.createImage("ChooseGun/LevelNum1.png");
		
		jewelNum =  GlTools.createImage("ChooseGun/HurtNum.png");
		
		jewelNum2 = GlTools.createImage("ChooseGun/HurtNum2.png");
		
		dragRect =  GlTools.createImage("ChooseGun/DragRect.png");
		
		dragButton =  GlTools.createImage("ChooseGun/DragButton.png");
		
		
		// bigGun has GUN_DATA.length - 1 entries, so this loads one picture per list button id.
		for (int i = 0; i < bigGun.length; i++) {
			bigGun[i] =  GlTools.createImage("ChooseGun/BigGun"+String.valueOf(i)+".png");
		}
		oldLightGun =  GlTools.createImage("ChooseGun/OldLightGun.png");
		newLightGun =  GlTools.createImage("ChooseGun/NewLightGun.png");

		// Entry 0 is the backdrop behind the big gun; entries 1 to 4 are the captions for gun 0,
		// chosen in drawChangeGun from isFirstLight and curStateFreeGun.
		lightStr[0] =  GlTools.createImage("ChooseGun/LightStrGround.png");
		lightStr[1] =  GlTools.createImage("ChooseGun/LightStr0.png");
		lightStr[2] =  GlTools.createImage("ChooseGun/LightStr1.png");
		lightStr[3] =  GlTools.createImage("ChooseGun/LightStr2.png");
		lightStr[4] =  GlTools.createImage("ChooseGun/LightStr3.png");
		
		ability =  GlTools.createImage("ChooseGun/Ability.png");
		
		abilityRectGround =  GlTools.createImage("ChooseGun/AbilityRectGround.png");
		
		abilityRect =  GlTools.createImage("ChooseGun/AbilityRect.png");
		
		gunAbilityBlock = GlTools.createImage("ChooseGun/GunAbilityBlock.png");
		
		hurt = GlTools.createImage("ChooseGun/Hurt.png");		
				
		gunCircleGround = GlTools.createImage("ChooseGun/GunCircleGround.png");
		
		skillSmallBlockDark = GlTools.createImage("ChooseGun/SkillSmallBlockDark2.png");
		
		gunTypeName = GlTools.createImage("ChooseGun/GunTypeName.png");
		
		joinBattle = GlTools.createImage("ChooseGun/JoinBattle.png");
		
		button_return = new Button(returnImg, 63, 25, 65552);
		button_shop = new Button(shop, 737, 25, 65552);
		
		// Slot 0 sits at (388, 363). Slot i of 1 to 4 is at x = 410 + 34 + 5 + 68 * i and y = 347
		// + 2 + 34 = 383, so slot 1 is at x 517 and slot 4 at x 721.
		for (int i = 0; i < button_gunsBlock.length; i++) {
			if(i == 0)
				button_gunsBlock[0] = new Button(gunCircleGround, 408-20, 370-7, 4097);
			else
				button_gunsBlock[i] = new Button(skillSmallBlockDark, gunsBlockX + gunBlockW / 2 + 5 + gunBlockW * i, gunsBlockY + 2 + gunBlockW / 2, 65552);
		}
		// The list buttons start off screen at (-200, -200) and are moved onto their rows only by
		// drawGun during paint.
		for (int i = 0; i < button_guns.length; i++) {
			button_guns[i] = new Button(buyImg, -200, -200, 65552);
		}
		// Needs button_unlock, so it must stay after that button is created.
		setPointIndex(0);
		
		isEffect = false;
		
		AudioTools.playMusic("Music/MainMenu.mp3", true);
		AudioTools.createSound("Sound/Buy.mp3");
		AudioTools.createSound("Sound/Btn.mp3");
		
	}
	
	/**
	 * Only a state of 0 has an effect beyond curState: it sets Data.curState to STATE_IN.
	 */
	public void setState(int state)
	{
		curState = state;
		switch (curState) {
		case STATE_GUN:
			Data.curState = STATE_IN;
			break;

		default:
			break;
		}
	}

	/**
	 * Reports one analytics event per filled slot, then replaces this screen with a new MainGame
	 * with m_bIsClearAll set.
	 */
	public void enterGame()
	{
		for (int i = 0; i < Data.CUR_ROLE_GUNS.length; i++) {
			if(Data.CUR_ROLE_GUNS[i] != -1)
				MainActivity.getInstance().onEvent("Gun", "Gun" + Data.CUR_ROLE_GUNS[i]);
		}
		m_bIsClearAll = true;
		MainActivity.getScrMgr().setCurrentScreen(new MainGame() , true);
	}
	
	/**
	 * While a tutorial step is active, only the one button that step targets is ticked, and the
	 * step counter advances when it fires. Other input on the screen is ignored until the guide
	 * finishes.
	 */
	@Override
	public void logic() {
		GameGuide guide = GameGuide.getGameGuide();
		if(guide.isGuideGunBuyGun())
		{
			// The buy step selects gun 1 before running the shared guide action, so the buy dialog
			// opens for that gun.
			button_guns[1].tick();
			if(button_guns[1].isAction)
			{
				setPointIndex(1);
				logicGuideGun();
				guide.curStep++;
				Util.resetKey();
			}
		}else if(guide.isGuideGunEquipGun())
		{
			button_guns[1].tick();
			if(button_guns[1].isAction)
			{
				logicGuideGun();
				guide.curStep++;
				Util.resetKey();
			}
		}else if(guide.isGuideGunReturn())
		{
			button_return.tick();
			if(button_return.isAction)
			{
				m_bIsClearAll = true;
				MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
				Util.resetKey();
				guide.curStep++;
				// The return step moves to the level screen and passes GameGuide the next stage
				// with setState(1, 1).
				guide.setState(1, 1);
			}
		}else
		{
			count++;
			// Wrapping keeps count positive, so count % 18 in drawGun stays in 0..17.
			if(count > 999999999)
				count = 0;
			
				logicGun();
				// Util.resetKey runs after logicGun, so each touch sample is handled only in the
				// frame it arrived.
				Util.resetKey();
		}
	}
	
	/**
	 * Tutorial version of the row action for gun 1: in state 0 it opens the buy dialog, and in
	 * state 1 it equips the gun with the same slot rule logicGun uses.
	 */
	private void logicGuideGun() {
		switch (Data.curGunState[1]) {
		case 0:		
			MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_GUN));
			break;
		case 1:
			// The first loop only finds where to play the flash: the first empty slot. The second
			// loop writes the gun there and returns.
			for (int i = 0; i < Data.CUR_ROLE_GUNS.length; i++) {
				if(Data.CUR_ROLE_GUNS[i] == -1)
				{
					effectX = button_gunsBlock[i].getCoreX();
					effectY = button_gunsBlock[i].getCoreY();
					isEffect = true;
					equipEffectCt.setAction(0);
				
					break;
				}
			}
			for (int i = 0; i < Data.CUR_ROLE_GUNS.length; i++) {
				if(Data.CUR_ROLE_GUNS[i] == -1)
				{
					Data.setCurRoleGun(i, 1);
					return;
				}
			}
			// If every slot is filled, slots 2 to 4 shift down one place, dropping slot 1's gun,
			// and gun 1 goes into slot 4. For example, [0, 5, 7, 8, 9] becomes [0, 7, 8, 9, 1].
			// Slot 0 is never changed by this shift.
			if(Data.CUR_ROLE_GUNS[2] != -1)
			{
				Data.setCurRoleGun(1, Data.CUR_ROLE_GUNS[2]);
				Data.setCurRoleGun2(2, -1);
			}
			if(Data.CUR_ROLE_GUNS[3] != -1)
			{
				Data.setCurRoleGun(2, Data.CUR_ROLE_GUNS[3]);
				Data.setCurRoleGun2(3, -1);		
			}
			if(Data.CUR_ROLE_GUNS[4] != -1)
			{
				Data.setCurRoleGun(3, Data.CUR_ROLE_GUNS[4]);
				Data.setCurRoleGun2(4, -1);		
			}
			Data.setCurRoleGun(4, 1);
			effectX = button_gunsBlock[4].getCoreX();
			effectY = button_gunsBlock[4].getCoreY();
			isEffect = true;
			equipEffectCt.setAction(0);
			break;
		default:
			break;
		}
	}
	/**
	 * Handles one frame of normal input: it scrolls to a new or recommended gun, sorts taps from
	 * drags, then works through return, the slot popup, slot taps, row selection, row actions,
	 * list scrolling and unlocking. A return inside the equip branch ends the frame early.
	 */
	private void logicGun() {
		// Scrolls so the new gun's previous row is at the top, clamped to 0..-maxSetY. Gun 4 gives
		// setY = -(3 * 122) = -366, and gun 1 gives 0. This also starts the unlock banner.
		if(Data.NEW_OPEN_GUN_INDEX != 0 && isCanOpen)
		{
			isOpenNewGun = true;
			isCanOpen = false;
			setY = -((Data.NEW_OPEN_GUN_INDEX-1)*(moveBlockH));
			if(setY > 0)
				setY = 0;
			else if(setY < -maxSetY )
				setY = -maxSetY ;
		}else if(Data.recommend != -1)
		{
			setY = -((Data.recommend-1)*(moveBlockH));
			if(setY > 0)
				setY = 0;
			else if(setY < -maxSetY )
				setY = -maxSetY ;	
			// The recommendation is consumed here so it moves the list only once.
			Data.recommend = -1;
		}
		
		// Runs every frame so the unlock button's state follows the selected gun's current lock
		// state.
		setPointIndex(curPointIndex);
		button_shop.tick();
		if(button_shop.isAction)
		{
			MainActivity.getInstance().onEvent("Shop", "ChooseGun");
			MainActivity.getScrMgr().openShop();
		}
		
		// The first press, or a drag if no press was seen, records the gesture origin. On release,
		// a move of 30 px or less on both axes counts as a tap. For example, a press at (100, 200)
		// released at (120, 215) is a tap, but a release at (100, 260) is not, and buttonX becomes
		// -1.
		if(Util.px != -1 && oldPointX == -1)
		{
			oldPointX = Util.px;
			oldPointY = Util.py;
			oldReleaseX = -1;
			oldReleaseY = -1;
		}else if(Util.dx != -1 && oldPointX == -1)
		{
			oldPointX = Util.dx;
			oldPointY = Util.dy;
			oldReleaseX = -1;
			oldReleaseY = -1;
		}else if(Util.rx != -1)
		{			
			oldReleaseX = Util.rx;
			oldReleaseY = Util.ry;
			if(Math.abs(oldReleaseX - oldPointX) <= 30 && Math.abs(oldReleaseY - oldPointY) <= 30)
			{
				buttonX = Util.rx;
				buttonY = Util.ry;
			}else
				buttonX = buttonY = -1;
			oldPointX = -1;
			oldPointY = -1;
		}	
		
		//返回
		button_return.tick();
		// The button must fire and the gesture must have been a tap; the destination depends on
		// whether the level flow came from the ready screen.
		if(button_return.isAction && buttonX != -1)
		{
			m_bIsClearAll = true;
			if(Data.isReady)
				MainActivity.getScrMgr().setCurrentScreen(new Ready());
			else
				MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
			Util.resetKey();
		}
		
		//换枪窗口逻辑---------------------------------------------------
		if(isChangeGun)
		{
			// A press inside the popup sets the horizontal anchor. A drag inside it scrolls the
			// strip by the finger's movement and then returns, so no other input is handled in
			// that frame.
			if(Util.isPointCollision(Util.px, Util.py, changeGunBlockX,
					changeGunBlockY - changeGunBlock.getHeight() / 2,
					changeGunBlock.getWidth(),
					changeGunBlock.getHeight()))
			{
				oldDropX = Util.px;
			}else if(Util.isPointCollision(Util.dx, Util.dy, changeGunBlockX,
					changeGunBlockY - changeGunBlock.getHeight() / 2,
					changeGunBlock.getWidth(),
					changeGunBlock.getHeight()))
			{
				if (oldDropX == 0) {
					oldDropX = Util.dx;
				}
				// The anchor moves only when the scroll is not clamped. At changeGunSetX = 0 with
				// anchor 500, moving to 540 clamps to 0 and keeps anchor 500, so the finger must
				// come back past 500 before the strip moves the other way.
				changeGunSetX += (Util.dx - oldDropX);
				if(changeGunSetX > 0)
					changeGunSetX = 0;
				else if(changeGunSetX < -maxSetX)
					changeGunSetX = -maxSetX;
				else
					oldDropX = Util.dx;
				return;
			}else if(Util.rx != -1 && Util.ry != -1)
			{
				oldDropX = 0;
			}
			
			//判断是否点在了可换枪的范围
			int x = -1, y = -1;
			if(Util.px != -1)
			{
				x = Util.px;
				y = Util.py;
			}
			
			if(x >= 0 && y >= 0 && !Util.isPointCollision(x , y, changeGunBlockX,
				changeGunBlockY - changeGunBlock.getHeight() / 2,
				changeGunBlock.getWidth(),
				changeGunBlock.getHeight())
			&& !Util.isPointCollision(x , y, gunsBlockX , gunsBlockY, gunsGroundBlock.getWidth(), gunsGroundBlock.getHeight()))
			{
				isChangeGun = false;
			}
			// Choice 0 empties the slot without the flash; any other choice writes that gun id
			// into the slot and plays the flash at the slot's centre.
			for (int i = 0; i < canChangeGunId.length; i++) {
				button_canChangeGun[i].tick();			
				if(button_canChangeGun[i].isAction && buttonX != -1 && buttonY != -1)
				{
					if(i == 0)
						Data.setCurRoleGun(changeGunIndex, -1);
					else
					{
						Data.setCurRoleGun(changeGunIndex, canChangeGunId[i]);
						effectX = button_gunsBlock[changeGunIndex].getCoreX();
						effectY = button_gunsBlock[changeGunIndex].getCoreY();
						isEffect = true;
						equipEffectCt.setAction(0);
					}					
					isChangeGun = false;
					Util.resetKey();
				}
			}
		}
		
		//是否点了已装备的枪
		for (int i = 1; i < button_gunsBlock.length; i++) {
			button_gunsBlock[i].tick();
			if(button_gunsBlock[i].isAction)
			{
				setChangeGun(i);				
			}
		}
		
		//枪械选择
		for (int i = 0; i < button_guns.length; i++) {
			if(Util.isPointCollision(Util.px, Util.py, firstMoveX , firstMoveY + moveBlockH * i + setY, pointBlockDark.getWidth(), pointBlockDark.getHeight()))
			{
				setPointIndex(i);
				break;
			}else if(Util.isPointCollision(Util.rx, Util.ry, firstMoveX , firstMoveY + moveBlockH * i + setY, pointBlockDark.getWidth(), pointBlockDark.getHeight()))
			{
				setPointIndex(i);
				break;
			}
		}
		
		// When isFirstLight is set, gun 0's button is not ticked, matching drawGun, which does not
		// draw it then.
		for (int i = Data.isFirstLight?1:0; i < button_guns.length; i++) {
			button_guns[i].tick();
			// A tap on another row's button only selects that row; the selected row's button acts
			// by the gun's state.
			if(button_guns[i].isAction && buttonX != -1 && curPointIndex != i)
			{
				setPointIndex(i);
				break;
			}else if(button_guns[i].isAction && buttonX != -1 && curPointIndex == i)
			{
				switch (Data.curGunState[i]) {
				case -1:
					MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UNLOCK_GUN));
					break;
				case 0:
					MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_GUN));
					break;
				case 1:
					// Same slot rule as logicGuideGun, using gun i: fill the first empty slot,
					// otherwise shift slots 2 to 4 down and put the gun in slot 4.
					for (int j = 0; j < Data.CUR_ROLE_GUNS.length; j++) {
						if(Data.CUR_ROLE_GUNS[j] == -1)
						{
							effectX = button_gunsBlock[j].getCoreX();
							effectY = button_gunsBlock[j].getCoreY();
							isEffect = true;
							equipEffectCt.setAction(0);
							break;
						}
					}
					for (int j = 0; j < Data.CUR_ROLE_GUNS.length; j++) {
						if(Data.CUR_ROLE_GUNS[j] == -1)
						{
							Data.setCurRoleGun(j, i);
							// This return skips list scrolling and the unlock button for the rest
							// of this frame.
							return;
						}
					}
					if(Data.CUR_ROLE_GUNS[2] != -1)
					{
						Data.setCurRoleGun(1, Data.CUR_ROLE_GUNS[2]);
						Data.setCurRoleGun2(2, -1);
					}
					if(Data.CUR_ROLE_GUNS[3] != -1)
					{
						Data.setCurRoleGun(2, Data.CUR_ROLE_GUNS[3]);
						Data.setCurRoleGun2(3, -1);		
					}
					if(Data.CUR_ROLE_GUNS[4] != -1)
					{
						Data.setCurRoleGun(3, Data.CUR_ROLE_GUNS[4]);
						Data.setCurRoleGun2(4, -1);		
					}
					Data.setCurRoleGun(4, i);
					effectX = button_gunsBlock[4].getCoreX();
					effectY = button_gunsBlock[4].getCoreY();
					isEffect = true;
					equipEffectCt.setAction(0);
					break;
				case 2:
					// Gun 0 in state 2 opens the upgrade dialog whatever curStateFreeGun is. Any
					// other gun in state 2 is removed from every slot that holds it.
					if(i == 0)
					{
						switch (Data.curStateFreeGun) {
						case 0:
							MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UPGRADE));	
							break;
						case 1:
							MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UPGRADE));
							break;
						default:
							MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UPGRADE));
							break;
						}
					}else
					{
						for (int j = 0; j < Data.CUR_ROLE_GUNS.length; j++) {
							if(Data.CUR_ROLE_GUNS[j] == curPointIndex)
								Data.setCurRoleGun(j, -1);							
						}
					}							
					break;
				default:
					break;
				}
			}
		}
		
		//用手指拖动
		if(Util.py != -1 && Util.dx < firstMoveX + pointBlockDark.getWidth())
		{
			oldDropY = Util.py;
		}else if(Util.dy != -1 && Util.dx < firstMoveX + pointBlockDark.getWidth())
		{
			if (oldDropY == 0) {
				oldDropY = Util.dy;
			}
			setH = (Util.dy - oldDropY);
			setY += setH;
			if(setY > 0)
				setY = 0;
			else if(setY < -maxSetY)
				setY = -maxSetY;
			else
				oldDropY = Util.dy;
		}
		if(Util.rx != -1)
		{
			oldDropY = 0;
		}if(Util.py != -1 && Util.dx > firstMoveX + pointBlockDark.getWidth() && Util.dx <395)
		{
			oldDropY = Util.py;
		}else if(Util.dy != -1 && Util.dx > firstMoveX + pointBlockDark.getWidth() && Util.dx <395)
		{
			if (oldDropY == 0) {
				oldDropY = Util.dy;
			}
			setY -= (Util.dy - oldDropY)*maxSetY/296;
			if(setY > 0)
				setY = 0;
			else if(setY < -maxSetY)
				setY = -maxSetY;
			else
				oldDropY = Util.dy;
		}
		//------------------------------------------------------------
		
		
		
		//未解锁时的解锁按钮
		if(Data.curGunState[curPointIndex] == -1)
		{
			button_unlock.tick();
			if(button_unlock.isAction)
			{
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UNLOCK_GUN));
			}
		}
		
	}
	
	/**
	 * Opens the slot popup for slot i. The choice list is an empty option followed by every gun in
	 * state 1 in ascending id order. For example, states [2, 1, -1, 1, 0] give ids [0, 1, 3] with
	 * buttons at x 425, 495 and 565 before scrolling.
	 */
	private void setChangeGun(int i) {
		changeGunIndex = i;
		isChangeGun = true;			
		int equippableCount = 0;
		for (int j = 0; j < Data.curGunState.length; j++) {
			if(Data.curGunState[j] == 1)
				equippableCount++;
		}
		canChangeGunId = null;
		canChangeGunId = new int[equippableCount + 1];
		
		canChangeGunId[0] = 0;//0号为空枪
		for (int j = 0,k = 1; j < Data.curGunState.length; j++) {
			if(Data.curGunState[j] == 1)
			{
				canChangeGunId[k] = j;
				k++;
			}
		}
		button_canChangeGun = new Button[equippableCount+1];
		for (int j = 0; j < button_canChangeGun.length; j++) {
			button_canChangeGun[j] = new Button(skillSmallBlockDark, changeGunFirstX + changeGunW *j, changeGunFirstY, 65552);	
		}
		// Furthest the popup strip scrolls left: 70 px per owned gun minus the 280 px shown. With
		// 5 owned guns this is 70 * 5 - 280 = 70; with 4 or fewer the strip fits and does not scroll.
		maxSetX = Math.max(0, changeGunW *equippableCount - 280);
		// Util.resetKey here clears the touch that opened the popup before the rest of logicGun
		// reads the touch fields.
		Util.resetKey();
	}
	
	//设置选中
	public void setPointIndex(int index) {
		curPointIndex = index;
		//设置解锁按钮状态
		if(Data.curGunState[curPointIndex] == -1)
		{	
			if(button_unlock.curState == 2)
				button_unlock.setState(0);
		}
		else		
			button_unlock.setState(2);
	}
	
	/**
	 * Layers: backgrounds first, then drawChangeGun (panel, slots, list, header, buttons, popup),
	 * the equip flash, the tutorial overlay and lastly the success overlays so they sit on top.
	 */
	@Override
	public void paint(GraphicsGL g) {
		//地面
		g.drawImage(groundImg, 0, 480, 1048577);	
		// Tiles the background 800 / width times using integer division, so any width that does
		// not divide 800 leaves a strip at the right.
		for (int i = 0; i < 800/gunGround.getWidth(); i++) {
			g.drawImage(gunGround, gunGround.getWidth()*i, 0, 4097);
		}
		//渲染换枪UI
		drawChangeGun(g);
		
		// The flash advances only in paint, one frame per draw, and ends when the Cartoon reports
		// isOver.
		if(isEffect)
		{
			equipEffectCt.setPos(effectX, effectY);
			equipEffectCt.draw(g);
			equipEffectCt.tick();
			if(equipEffectCt.isOver)
				isEffect = false;
		}
		
		// The step numbers 2, 4 and 5 match the three guide branches in logic.
		GameGuide guide = GameGuide.getGameGuide();
		if(guide.isGuideGunBuyGun())
		{
			guide.setStep(2);
			guide.paint(g);
		}else if(guide.isGuideGunEquipGun())
		{
			guide.setStep(4);
			guide.paint(g);
		}else if(guide.isGuideGunReturn())
		{
			guide.setStep(5);
			guide.paint(g);
		}
		
		//成功界面		
		drawSuccessEffect(g);
	}
	
	/**
	 * The four setters restart the shared scale and alpha, so arming one overlay while another is
	 * playing also restarts the one already playing.
	 */
	public void setBuySuccess()
	{
		isBuySuccess = true;
		successAlpha = 255;
		successScale = 2;
	}
	public void setUpSkillSuccess()
	{
		isUpSkillSuccess = true;
		successAlpha = 255;
		successScale = 2;
	}
	public void setOpenNewGun()
	{
		isOpenNewGun = true;
		openNewGunTime = 10;
		successAlpha = 255;
		successScale = 2;
	}
	public void setHellDifficulty()
	{
		isOpenHell = true;
		successAlpha = 255;
		successScale = 2;
	}
	
	
	/**
	 * Each overlay shrinks by 0.2 per frame from scale 2 to 1, about five frames. Buy and skill
	 * overlays then fade 9 alpha per frame, 29 frames from 255. Hell and unlock hold for 11 frames
	 * as openNewGunTime counts from 10 to -1, then fade 7 per frame, 37 frames.
	 */
	private void drawSuccessEffect(GraphicsGL g) {
		//升级成功反馈
		if(isUpSkillSuccess)
		{
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, upSkillSuccess, 400, 240, false, 0, successScale);
			// If both this and the buy overlay are armed, each subtracts from the same fields, so
			// the pair shrinks and fades twice as fast.
			successScale -= 0.2f;
			if(successScale < 1)
			{
				successScale = 1;
				successAlpha -= 9;
				if(successAlpha <= 0)
				{
					isUpSkillSuccess = false;
					successAlpha = 255;
				}
			}
			g.setAlpha(255);
		}//购买成功
		if(isBuySuccess)
		{
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, buySuccess, 400, 240, false, 0, successScale);
			successScale -= 0.2f;
			if(successScale < 1)
			{
				successScale = 1;
				successAlpha -= 9;
				if(successAlpha <= 0)
				{
					isBuySuccess = false;
					successAlpha = 255;
				}
			}
			g.setAlpha(255);
		}//开放地狱级别
		// The hell branch only advances the shared timers and draws no image. Because of the else,
		// the unlock banner waits until Data.IS_OPEN_HELL clears.
		if(Data.IS_OPEN_HELL)
		{
			g.setAlpha(successAlpha);
			successScale -= 0.2f;
			if(successScale < 1)
			{
				successScale = 1;
				openNewGunTime--;
				if(openNewGunTime < 0 )
				{
					successAlpha -= 7;
					if(successAlpha <= 0)
					{
						Data.IS_OPEN_HELL = false;
						successAlpha = 255;
						
					}
				}
			}
			g.setAlpha(255);
		}//解锁枪成功
		else if(isOpenNewGun)
		{
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, openNewGun, 400, 240, false, 0, successScale);
			// unlockSmallGun is a horizontal strip with one cell per gun, so gun n's icon starts
			// at n * width / count. It appears only after the banner reaches scale 1.
			int w = unlockSmallGun.getWidth()/Data.curGunState.length;
			int index = Data.NEW_OPEN_GUN_INDEX;
			successScale -= 0.2f;
			if(successScale < 1)
			{
				successScale = 1;
				g.drawImage(smallLight, 620, 242, 65552);
				g.drawRegion(unlockSmallGun, index*w, 0, w, unlockSmallGun.getHeight(), 0, 620, 242, 65552);					
				openNewGunTime--;
				if(openNewGunTime < 0 )
				{
					successAlpha -= 7;
					if(successAlpha <= 0)
					{
						isOpenNewGun = false;
						successAlpha = 255;
					}
				}
			}
		
			
			
			g.setAlpha(255);
		}
		
	}
	/**
	 * 渲染换枪UI
	 * @param g
	 */
	private void drawChangeGun(GraphicsGL g) {
		//右边框
		g.drawImage(rightBlock, bigBlockX, bigBlockY, 4097);				
		int rightX = bigBlockX + 37;
		int rightY = bigBlockY + 35;
		//枪名字
		int w = gunName.getWidth();
		// The name strips hold one row per gun, so h is one row's height. Gun 0 instead uses row 0
		// or row 1 of gunName3, chosen from isFirstLight and curStateFreeGun, except when
		// curStateFreeGun is 1.
		int h = gunName.getHeight()/Data.curGunState.length;				
		if(curPointIndex == 0)
		{
			if(Data.isFirstLight)
			{
				w = gunName3.getWidth();
				g.drawRegion(gunName3, 0, h*1, w, h, 65552, bigBlockX + 35 + 3 + w*7/10, rightY + h/2, false, 0,140);
			}
			else if(Data.curStateFreeGun == 0)
			{
				w = gunName3.getWidth();
				g.drawRegion(gunName3, 0, h*0, w, h, 65552, bigBlockX + 35 + 3 + w*7/10, rightY + h/2, false, 0,140);
			}else if(Data.curStateFreeGun == 1)
			{
				g.drawRegion(gunName, 0, curPointIndex*h, w, h, 65552, bigBlockX + 35 + 3 + w*7/10, rightY + h/2, false, 0,140);
			}else
			{
				w = gunName3.getWidth();
				g.drawRegion(gunName3, 0, h*1, w, h, 65552, bigBlockX + 35 + 3 + w*7/10, rightY + h/2, false, 0,140);
			}
		}else 
			g.drawRegion(gunName, 0, curPointIndex*h, w, h, 65552, bigBlockX + 35 + 3 + w*7/10, rightY + h/2, false, 0,140);
		rightY = bigBlockY + 55;
		
		//光源
		g.drawImage(lightStr[0], bigBlockX + 263 - 16 - 64 + 18, rightY + 65 + 20 - 13+20, 65552);	
		//枪
		int gunOffsetX = 0;
		int gunOffsetY = 20;
		gunOffsetX = -4;		
		if(curPointIndex == 0)
		{
			if(Data.isFirstLight)
				g.drawImage(newLightGun, rightX + 64 - 5 + gunOffsetX, rightY + 65 + 20 - 10+gunOffsetY, 65552);
			else if(Data.curStateFreeGun == 0)
				g.drawImage(oldLightGun, rightX + 64 - 5+gunOffsetX, rightY + 65 + 20 - 10+gunOffsetY, 65552);
			else if(Data.curStateFreeGun == 1)
				g.drawImage(bigGun[curPointIndex], rightX + 64 - 5+ gunOffsetX, rightY + 65 + 20 - 10+gunOffsetY, 65552);
			else
				g.drawImage(newLightGun, rightX + 64 - 5+gunOffsetX, rightY + 65 + 20 - 10+gunOffsetY, 65552);
		}else
			g.drawImage(bigGun[curPointIndex], rightX + 64 - 5 + gunOffsetX, rightY + 65 + 20 - 10+gunOffsetY, 65552);			
		
		//能力
		if(Data.curGunState[curPointIndex] == -1)
		{
			rightX = bigBlockX + 263;
			rightY = bigBlockY + 55;			
			rightY = rightY + 65 + 20 - 13 + gunOffsetY;
			g.drawImage(lockStr, rightX, rightY - 50, 4112);
			rightX = rightX - 16 - 64 - 50;
			rightY = rightY - 50 + 11;
			//清楚前置等级按钮
			button_unlock.setPos(rightX+134, rightY + 40 + 38 - 10);
			button_unlock.draw(g);
			//荣誉等级图标
			w = honorIcon.getWidth()/7;
			h = honorIcon.getHeight()/4;			
			int honorIndex = Data.GUN_BUY_DATA[curPointIndex][2];
			int honorJ = honorIndex%7;
			int honorI = honorIndex/7;
			int offset = 20;
			GameTools.drawNum(g, honorNum, false, honorIndex, 10, rightX+120+offset + 44 + 8, rightY + 33 - 11 - 2, 65537);		
			
			w = honorName.getWidth();
			h = honorName.getHeight()/28;
			
		}else
		{
			h = ability.getHeight()/3;
			int abilityX = 220 , abilityY =70;
			int offsetY = gunOffsetY+12;
			if(curPointIndex == 0)
			{
				// Gun 0 shows one of four captions instead of stat bars.
				int lightStrX = bigBlockX + 263;
				int lightStrY = bigBlockY + 55;	
				lightStrY = lightStrY + 65 + 20 - 13 + gunOffsetY-4;
				if(Data.isFirstLight)
					g.drawImage(lightStr[1], lightStrX, lightStrY, 65552);
				else if(Data.curStateFreeGun == 0)
					g.drawImage(lightStr[2], lightStrX, lightStrY, 65552);
				else if(Data.curStateFreeGun == 1)
					g.drawImage(lightStr[3],lightStrX , lightStrY, 65552);
				else
					g.drawImage(lightStr[4],lightStrX , lightStrY, 65552);
			}else
			{
				// Three bars, each a clipped width of abilityRect. Column 0 is scaled against 60,
				// so 30 fills half. The second bar shows 12 minus column 3, so 4 shows 8 and fills
				// two thirds. Column 11 is also scaled against 60.
				g.drawRegion(ability, 0, 0, ability.getWidth(), h, 0, bigBlockX+abilityX, bigBlockY+abilityY+32, 65792);
				g.drawImage(abilityRectGround, bigBlockX+abilityX-7+17, bigBlockY+abilityY+32, 65537);
				w =  abilityRect.getWidth() * Data.GUN_DATA[curPointIndex][0] / 60;
				if(curPointIndex == 0)
					w = abilityRect.getWidth();
				g.drawRegion(abilityRect, 0, 0, w, abilityRect.getHeight(), 0, bigBlockX+abilityX-6+17, bigBlockY+abilityY+32, 65537);
				int num = Data.GUN_DATA[curPointIndex][0];
				if(curPointIndex == 0)
					num = 60;	
				GameTools.drawNum(g, levelNum, false, num , 12, bigBlockX+abilityX-7+17 + abilityRectGround.getWidth()/2, bigBlockY+abilityY+1+32, 65552);
				
				g.drawRegion(ability, 0, h, ability.getWidth(), h, 0, bigBlockX+abilityX, bigBlockY+abilityY+40+32, 65792);
				g.drawImage(abilityRectGround, bigBlockX+abilityX-7+17, bigBlockY+abilityY+40+32, 65537);
				w =  abilityRect.getWidth() * (12 - Data.GUN_DATA[curPointIndex][3])/ 12;
				g.drawRegion(abilityRect, 0, 0, w, abilityRect.getHeight(), 0, bigBlockX+abilityX-6+17, bigBlockY+abilityY+40+32, 65537);				
				GameTools.drawNum(g, levelNum, false, 12 - Data.GUN_DATA[curPointIndex][3], 12, bigBlockX+abilityX-7+17 + abilityRectGround.getWidth()/2, bigBlockY+abilityY+1+32+40, 65552);
				
				g.drawRegion(ability, 0, h*2, ability.getWidth(), h, 0, bigBlockX+abilityX, bigBlockY+abilityY+80+32, 65792);
				g.drawImage(abilityRectGround, bigBlockX+abilityX-7+17, bigBlockY+abilityY+80+32, 65537);
				w =  abilityRect.getWidth() * Data.GUN_DATA[curPointIndex][11]/60;
				g.drawRegion(abilityRect, 0, 0, w, abilityRect.getHeight(), 0, bigBlockX+abilityX-6+17, bigBlockY+abilityY+80+32, 65537);				
				GameTools.drawNum(g, levelNum, false, Data.GUN_DATA[curPointIndex][11], 12, bigBlockX+abilityX-7+17 + abilityRectGround.getWidth()/2, bigBlockY+abilityY+1+32+80, 65552);
			}
			
		}
		
		//伤害			
		int hurtX = 110;
		int hurtY = 27;
		g.drawImage(this.hurt, bigBlockX + 130 + hurtX, bigBlockY + 210 + hurtY, 65792);		
		
		int numW;
		// Shown damage is twice GUN_DATA column 1, and guns 6 and 18 get a further 1.5 times: a
		// column value of 15 shows 30, or 45 for those two. Gun 0 uses getLightAtk times 20
		// instead.
		int hurt = Data.GUN_DATA[curPointIndex][1] * 2;
		if(curPointIndex == 6 || curPointIndex == 18)
			hurt = hurt * 3 / 2;
		else if(curPointIndex == 0)
		{
			if(Data.isFirstLight)
				hurt = Data.getLightAtk(2) * 20;
			else
				hurt = Data.getLightAtk(Data.curStateFreeGun) * 20;
		}
			
		GameTools.drawNum(g, jewelNum2, false, hurt, 10, bigBlockX +130 + 10 + hurtX, bigBlockY + 210+hurtY, 65537);
		numW = String.valueOf(hurt).length()*jewelNum.getWidth() / 10 + 5;
		w = jewelNum2.getWidth() / 11;
		h = jewelNum2.getHeight();
		numW += jewelNum.getWidth() / 10 + 5;
		
		int skillIndex = 6;
		Data.getSkillData(skillIndex, Data.skillLevel[skillIndex]);
		int blastRadius = Data.GUN_DATA[curPointIndex][6];
		int roleAtkPercent = (Data.curRoleAbility[Data.curRoleIndex][0] + Data.roleLevel[Data.curRoleIndex] * 10)/10;
		int num = 0;
		int roleHurt = (num + roleAtkPercent)*hurt/100;
		
	
		
		g.drawImage(gunsGroundBlock, gunsBlockX + 66, gunsBlockY, 4097 );
		// Each filled slot shows its gun's cell from the icon strip, centred in the slot's hit
		// box. Slot 0 is drawn at a fixed point and uses the gun 0 pictures chosen by the same
		// flags as the panel.
		for (int i = 0; i < button_gunsBlock.length; i++) {
			button_gunsBlock[i].draw(g);	
			if(Data.CUR_ROLE_GUNS[i] != -1)
			{
				w = unlockSmallGun.getWidth()/Data.curGunState.length;
				h = unlockSmallGun.getHeight();
				if(i == 0)
				{
					if(Data.isFirstLight)
						g.drawImage(newLightGun1, 419, 403, 65552);	
					else if(Data.curStateFreeGun == 0)
						g.drawImage(oldLightGun1, 419, 403, 65552);	
					else if(Data.curStateFreeGun == 1)
						g.drawRegion(unlockSmallGun, w*Data.CUR_ROLE_GUNS[i], 0, w, h, 0, 419, 403, 65552);	
					else
						g.drawImage(newLightGun1, 419, 403, 65552);
				}else
				{	
					g.drawRegion(unlockSmallGun, w*Data.CUR_ROLE_GUNS[i], 0, w, h, 0,  button_gunsBlock[i].getHitX() + button_gunsBlock[i].getHitW()/2,
							button_gunsBlock[i].getHitY() + button_gunsBlock[i].getHitH()/2, 65552);
						
				}
								
			}
				
				
		}
		// Rows are drawn before the header and footer images so those cover rows scrolled past the
		// visible band. drawGun also places each row's button here.
		for (int i = 0; i < Data.curGunState.length; i++) {
			drawGun(g, i,firstMoveX, firstMoveY + moveBlockH * i + setY);
		}
		
		g.drawImage(groundUpImg, 0, 0, 4097);
		g.drawImage(groundDownImg, 0, 480, 1048577);
		// Header values: honor level, gold and jewels, read fresh from Data each frame.
		GameTools.drawNum(g, goldNum, false, Data.getHonorLevel(), 10, 225, 25, 65537);
		GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, 332 , 25, 65537);		
		GameTools.drawNum(g, goldNum, false, Data.getJewel(), 10, 533 , 25, 65537);	
		
		g.drawImage(dragRect, 360, 82, 4112);
		// The thumb offset is the inverse of the scrollbar drag in logicGun: setY = -430 with
		// maxSetY = 860 gives 296 * 430 / 860 = 148, so the thumb is drawn at y 250.
		dragButtonY = (296 * (Math.abs(setY)))/(maxSetY);
		g.drawImage(dragButton, 360, firstDragY + dragButtonY, 65552);

	
		button_return.draw(g);	
		button_shop.draw(g);
		
		boolean isDrawRightArrow = false;
		if(isChangeGun)
		{
			g.drawImage(changeGunBlock, changeGunBlockX, changeGunBlockY, 65537);
			for (int i = 0; i < canChangeGunId.length; i++) {
				// Buttons are placed at the scrolled position. A button within 50 px of either
				// popup edge is hidden, and a button hidden on the left side turns on the arrow
				// drawn at the right edge.
				button_canChangeGun[i].setPos(changeGunSetX + changeGunFirstX + changeGunW *i, changeGunFirstY);				
				if(changeGunSetX + changeGunFirstX + changeGunW *i < changeGunBlockX + 50)
				{
					isDrawRightArrow = true;
					button_canChangeGun[i].setDraw(false);
				}else if(changeGunSetX + changeGunFirstX + changeGunW *i > changeGunBlockX + changeGunBlock.getWidth()-50)
				{
					button_canChangeGun[i].setDraw(false);
				}else
					button_canChangeGun[i].setDraw(true);
				
				button_canChangeGun[i].draw(g);	
				w = unlockSmallGun.getWidth()/Data.curGunState.length;
				h = unlockSmallGun.getHeight();
				
				// Choice 0 shows the empty-slot picture; the others show the gun's cell from the
				// icon strip.
				if(i == 0 && button_canChangeGun[i].isDraw)
					g.drawImage(equipDown,   button_canChangeGun[i].getHitX() + button_canChangeGun[i].getHitW()/2,
							button_canChangeGun[i].getHitY() + button_canChangeGun[i].getHitH()/2, 65552);
				else if(button_canChangeGun[i].isDraw)
				{
					g.drawRegion(unlockSmallGun, w*canChangeGunId[i], 0, w, h, 0,  button_canChangeGun[i].getHitX() + button_canChangeGun[i].getHitW()/2,
						button_canChangeGun[i].getHitY() + button_canChangeGun[i].getHitH()/2, 65552);
				}
			}
			// The mirrored arrow at the left edge is drawn until the strip reaches its furthest
			// scroll, -maxSetX.
			if(changeGunSetX != -maxSetX)
				g.drawRegion(changeGunArrow, 0, 0, changeGunArrow.getWidth(), changeGunArrow.getHeight(), 2, changeGunBlockX + 10, changeGunBlockY, 65537);	
			if(isDrawRightArrow)
				g.drawImage(changeGunArrow, changeGunBlockX + changeGunBlock.getWidth()-10, changeGunBlockY, 65792);
		}	
	}
	/**
	 * @param index	枪id
	 * @param x
	 * @param y
	 */
	private void drawGun(GraphicsGL g ,int index, int x, int y) {	
		if(curPointIndex == index)
		{	
			g.drawImage(pointBlockLight, x, y - 2, 4097);
		}else
		{
			g.drawImage(pointBlockDark, x + 3 , y - 2 + 5, 4097);
		}
				
		int gunX = 14;
		int gunY = 14;
		int w = gunName.getWidth();
		int h = gunName.getHeight()/Data.curGunState.length;
		// The selected row uses gunName or gunName3 and the others use gunName2 or gunName4. Gun 0
		// picks row 0 or 1 of the numbered strips from the same flags as the panel.
		if(curPointIndex == index )
		{
			if(index == 0)
			{
				if(Data.isFirstLight)
				{
					w = gunName3.getWidth();
					g.drawRegion(gunName3, 0, h*1, w, h, 0, x + gunX, y + gunY, 4097);
				}else if(Data.curStateFreeGun == 0)
				{
					w = gunName3.getWidth();
					g.drawRegion(gunName3, 0, h*0, w, h, 0, x + gunX, y + gunY, 4097);
				}else if(Data.curStateFreeGun == 1)
				{
					w = gunName3.getWidth();
					g.drawRegion(gunName, 0, index*h, w, h, 0, x + gunX, y + gunY, 4097);
				}else
				{
					g.drawRegion(gunName3, 0, h*1, w, h, 0, x + gunX, y + gunY, 4097);
				}
			}else 
				g.drawRegion(gunName, 0, index*h, w, h, 0, x + gunX, y + gunY, 4097);
		}else
		{
			if(index == 0)
			{
				if(Data.isFirstLight)
				{
					w = gunName4.getWidth();
					g.drawRegion(gunName4, 0, h*1, w, h, 0, x + gunX, y + gunY, 4097);
				}else if(Data.curStateFreeGun == 0)
				{
					w = gunName4.getWidth();
					g.drawRegion(gunName4, 0, h*0, w, h, 0, x + gunX, y + gunY, 4097);
				}else if(Data.curStateFreeGun == 1)
				{
					g.drawRegion(gunName2, 0, index*h, w, h, 0, x + gunX, y + gunY, 4097);
				}else
				{
					w = gunName4.getWidth();
					g.drawRegion(gunName4, 0, h*1, w, h, 0, x + gunX, y + gunY, 4097);
				}
			}else 
				g.drawRegion(gunName2, 0, index*h, w, h, 0, x + gunX, y + gunY, 4097);
		}
				
		//新解锁的枪
		if(Data.NEW_OPEN_GUN_INDEX != 0 && Data.NEW_OPEN_GUN_INDEX == index)
			g.drawImage(smallLight, x + gunX + 29, y + 40 + 29, 65552);
		//需要金币、宝石、荣誉等级
		int smallGunW = unlockSmallGun.getWidth()/Data.curGunState.length;
		// State -1 shows the required honor level and an unlock button. State 0 shows the price
		// and a buy button. State 1 shows an equip button. State 2 shows the equip mark with an
		// unequip or upgrade button.
		switch (Data.curGunState[index]) {
		case -1:
			g.drawRegion(unlockSmallGun, index*smallGunW, 0, smallGunW, unlockSmallGun.getHeight(), 0, x + gunX + 29, y + 40 + 29, 65552);
			int unLockLevelNum = Data.GUN_BUY_DATA[index][2];
				
			if(curPointIndex == index)
			{
				g.drawImage(clearPrerequisite, x + 92 + clearPrerequisite.getWidth(), y + 40, 4352);
				GameTools.drawNum(g, levelNum2, false, unLockLevelNum, 10, x + 92 + clearPrerequisite.getWidth() + 6, y + 40 - 2, 4097);
			}else
			{
				g.drawImage(clearPrerequisite1, x + 92 + clearPrerequisite1.getWidth(), y + 40, 4352);	
				GameTools.drawNum(g, levelNum3, false, unLockLevelNum, 10, x + 92 + clearPrerequisite.getWidth() + 6, y + 40 - 2, 4097);
			}
				
			//解锁
			button_guns[index].setPos(x + 170 + 56 , y + 15+22+48);
			button_guns[index].setImg(0, unLockImg);
			button_guns[index].draw(g);	
			break;
		case 0:
			g.drawRegion(unlockSmallGun, index*smallGunW, 0, smallGunW, unlockSmallGun.getHeight(), 0, x + gunX + 29, y + 40 + 29, 65552);
			//购买
			button_guns[index].setPos(x + 170 + 56, y + 15+22);
			button_guns[index].setImg(0, buyImg);
			button_guns[index].draw(g);
			// GUN_BUY_DATA column 0 picks the currency (0 for gold, anything else for jewels) and
			// column 1 is the amount. Gold prices of 100000 or more are shifted 24 px left to fit
			// the longer number.
			int moneyType = Data.GUN_BUY_DATA[index][0];
			int needMoneyNum = Data.GUN_BUY_DATA[index][1];
			if(moneyType == 0)
			{
				if(needMoneyNum >= 100000)
				{
					g.drawImage(gold, x + 150 -24, y + 65, 4097);	
					GameTools.drawNum(g, goldNum, false, needMoneyNum, 10, x + 150+40 -24, y + 69, 4097);
				}else
				{					
					g.drawImage(gold, x + 150, y + 65, 4097);	
					GameTools.drawNum(g, goldNum, false, needMoneyNum, 10, x + 150+40, y + 69, 4097);
				}
			}
			else
			{
				g.drawImage(jewel, x + 150, y + 65 - 6, 4097);	
				GameTools.drawNum(g, jewelNum, false, needMoneyNum, 10, x + 150+40, y + 69, 4097);
			}			
			break;		
		case 1:
			g.drawRegion(unlockSmallGun, index*smallGunW, 0, smallGunW, unlockSmallGun.getHeight(), 0, x + gunX + 29, y + 40 + 29, 65552);
			//装备发光
			button_guns[index].setPos(x + 170 + 56, y + 45 + 22);
			button_guns[index].setImg(0, equipLight);
			button_guns[index].draw(g);	
			break;
		case 2:
			g.drawImage(equip, pointBlockDark.getWidth() / 2 +x -3, pointBlockDark.getHeight() / 2 + y, 65552);
			
			if(index == 0)
				if(Data.isFirstLight)
					g.drawImage(newLightGun1, x + gunX + 29, y + 40 + 29, 65552);
				else if(Data.curStateFreeGun == 0)
					g.drawImage(oldLightGun1, x + gunX + 29, y + 40 + 29, 65552);
				else if(Data.curStateFreeGun == 1)
					g.drawRegion(unlockSmallGun, index*smallGunW, 0, smallGunW, unlockSmallGun.getHeight(), 0, x + gunX + 29, y + 40 + 29, 65552);
				else
					g.drawImage(newLightGun1, x + gunX + 29, y + 40 + 29, 65552);
			else
				g.drawRegion(unlockSmallGun, index*smallGunW, 0, smallGunW, unlockSmallGun.getHeight(), 0, x + gunX + 29, y + 40 + 29, 65552);
			
			//能升级
			button_guns[index].setPos(x + 170 + 56, y + 45 + 22);
			if(index == 0)
			{
				// Every branch blinks the same way: the first image shows for 6 of each 18 frames
				// and upgrade1 for the other 12.
				switch (Data.curStateFreeGun) {
				case 0:
					if(count%18 < 6)
						button_guns[index].setImg(0, upgrade);
					else
						button_guns[index].setImg(0, upgrade1);
					break;
				case 1:
					if(count%18 < 6)
						button_guns[index].setImg(0, upgrade);
					else
						button_guns[index].setImg(0, upgrade1);
					break;
				default:
					if(count%18 < 6)
						button_guns[index].setImg(0, upgrade);
					else
						button_guns[index].setImg(0, upgrade1);
					break;
				}
			}else
				button_guns[index].setImg(0, unEquipment);
				
			// Gun 0 gets no button while isFirstLight is set, matching logicGun skipping index 0
			// then.
			if(index == 0 && Data.isFirstLight )
				return;
			button_guns[index].draw(g);	
			break;
		default:
			break;
		}
	}


	
	@Override
	public void releaseRes() {
		System.out.println("清理选枪界面");
		// Resetting this ends the new-gun glow and the scroll-to-new-gun behaviour for later
		// visits.
		Data.NEW_OPEN_GUN_INDEX = 0;
		// Each image and button loaded in loadRes is destroyed and nulled; the two images taken
		// from the shop screen are left alone.
		lockStr.destroy();
		lockStr = null;
		honorIcon.destroy();
		honorIcon = null;
		honorName.destroy();
		honorName = null;
		honorLv.destroy();
		honorLv = null;
		honorNum.destroy();
		honorNum = null;
		levelNumImg.destroy();
		levelNumImg = null;
		psfwImg.destroy();
		psfwImg = null;
		
		equip.destroy();
		equip = null;
		smallLight.destroy();
		smallLight = null;
		
		equipEffectImg.destroy();
		equipEffectImg = null;
		
		groundImg.destroy();
		groundImg = null;
		
		gunGround.destroy();
		gunGround = null;
		
		groundUpImg.destroy();
		groundUpImg = null;
		
		groundDownImg.destroy();
		groundDownImg = null;
		
		rightBlock.destroy();
		rightBlock = null;
		rightBlockPart.destroy();
		rightBlockPart = null;
		typeNameLight.destroy();
		typeNameLight = null;
		typeNameDark.destroy();
		typeNameDark = null;
		moneyBlock.destroy();
		moneyBlock = null;
		gunsGroundBlock.destroy();
		gunsGroundBlock = null;
		jewel.destroy();
		jewel = null;
		gold.destroy();
		gold = null;
		pointBlockDark.destroy();
		pointBlockDark = null;
		pointBlockLight.destroy();
		pointBlockLight = null;
		
		gunName.destroy();
		gunName = null;
		gunName2.destroy();
		gunName2 = null;
		gunName3.destroy();
		gunName3 = null;
		gunName4.destroy();
		gunName4 = null;
		
		unlockSmallGun.destroy();
		unlockSmallGun = null; 
		oldLightGun1.destroy();
		oldLightGun1 = null;
		newLightGun1.destroy();
		newLightGun1 = null;
		
		lockSmallGun.destroy();
		lockSmallGun = null;
		
		clearPrerequisite.destroy();
		clearPrerequisite = null;
		clearPrerequisite1.destroy();
		clearPrerequisite1 = null;
		equipLight.destroy();
		equipLight = null;
		unEquipment.destroy();
		unEquipment = null;
		
		upgrade.destroy();
		upgrade = null;
		upgrade1.destroy();
		upgrade1 = null;
		
		buyImg.destroy();
		buyImg = null;
		unLockImg.destroy();
		unLockImg = null;
		
		goldNum.destroy();
		goldNum = null;
		goldNum2.destroy();
		goldNum2 = null;
		levelNum.destroy();
		levelNum = null;
		levelNum1.destroy();
		levelNum1 = null;
		levelNum2.destroy();
		levelNum2 = null;
		levelNum3.destroy();
		levelNum3 = null;
		jewelNum.destroy();
		jewelNum = null;
		
		dragRect.destroy();
		dragRect = null;
		dragButton.destroy();
		dragButton = null;		
		
		for (int i = 0; i < bigGun.length; i++) {
			bigGun[i].destroy();
			bigGun[i] = null;
		}
		oldLightGun.destroy();
		oldLightGun = null;
		newLightGun.destroy();
		newLightGun = null;
		
		bigGun = null;
		
		ability.destroy();
		ability = null;
		abilityRectGround.destroy();
		abilityRectGround = null;
		abilityRect.destroy();
		abilityRect = null;
		hurt.destroy();
		hurt = null;		
		skillSmallBlockDark.destroy();
		skillSmallBlockDark = null;
		gunTypeName.destroy();
		gunTypeName = null;
		changeGunBlock.destroy();
		changeGunBlock = null;
		changeGunArrow.destroy();
		changeGunArrow = null;
		equipDown.destroy();
		equipDown = null;
		gunAbilityBlock.destroy();
		gunAbilityBlock = null;
		joinBattle.destroy();
		joinBattle = null;
		
		gunCircleGround.destroy();
		gunCircleGround = null;
		upSkillSuccess.destroy();
		upSkillSuccess = null;
		openNewGun.destroy();
		openNewGun = null;
		
		button_return.destroy();
		button_return = null;
		for (int i = 0; i < button_gunsBlock.length; i++) {
			button_gunsBlock[i].destroy();
			button_gunsBlock[i] = null;
		}
		button_gunsBlock = null;
		for (int i = 0; i < button_guns.length; i++) {
			button_guns[i].destroy();
			button_guns[i] = null;
		}
		button_guns = null;
		equipEffectCt.destroy();
		equipEffectCt = null;
		jewelNum2.destroy();
		jewelNum2 = null;
		
		for (int i = 0; i < lightStr.length; i++) {
			lightStr[i].destroy();
			lightStr[i] = null;
		}
		returnImg.destroy();
		returnImg = null;
		shop.destroy();
		shop = null;
		button_shop.destroy();
		button_shop = null;
		button_unlock.destroy();
		button_unlock = null;
		// Frees the same music and sound effects loadRes created.
		AudioTools.destroyMusic("Music/MainMenu.mp3");
		AudioTools.destroySound("Sound/Buy.mp3");
		AudioTools.destroySound("Sound/Btn.mp3");
	}

	@Override
	public void onTouchEvent(MotionEvent ev) {	
		
	}
	
	@Override
	public void onKey(KeyEvent evt) {
	
	}
	

	@Override
	public void hideNotify() {		
		AudioTools.pauseMusic("Music/MainMenu.mp3");
	}

	@Override
	public void showNotify() {
		AudioTools.playMusic("Music/MainMenu.mp3", true);
	}	

}
