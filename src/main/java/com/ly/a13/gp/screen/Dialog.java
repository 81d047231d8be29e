/*
 * Shows one modal popup at a time, chosen by the integer type passed to the constructor; that type
 * picks a branch in four parallel switches that load images, draw, run per-frame logic and free
 * the images again. Each frame, paint dims the screen and grows the backing panel through the
 * Data.blockScial scale steps, and logic stays idle until the last step is reached. Purchase
 * branches compare Data.gold or Data.jewel with a price, subtract it, change Data state, save,
 * play a sound, notify the owning screen and remove the dialog through the screen manager. Several
 * branches read the current selection of another screen (ChooseGun, Character, Ready,
 * ChooseLevel), so that screen's static instance and selection must be set before the dialog is
 * built.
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
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

/**
 * The type constants are not contiguous: 3 and 6 have no constant. A type that matches none of
 * them loads only the shared images and buttons, and no branch of the draw, logic or release
 * switches runs for it.
 */
public class Dialog extends StandardScreen
{
	/* 买枪 */
	public static final int DIALOG_BUY_GUN = 0;
	/* 金币不足 */
	public static final int DIALOG_GOLD_NO = 1;
	/* 钻石不足 */
	public static final int DIALOG_JEWEL_NO = 2;
	/* 买角色 */
	public static final int DIALOG_BUY_ROLE = 4;
	/* 升级角色 */
	public static final int DIALOG_UPGRADE_ROLE = 5;
	/* 角色满级 */
	public static final int DIALOG_ADD_ROLE_MAX = 7;
	/* 激活游戏 */
	public static final int DIALOG_ACTIVATE_GAME = 8;
	/* 修复光束 */
	public static final int DIALOG_REPAIRE = 9;
	/* 升级光束 */
	public static final int DIALOG_UPGRADE = 10;
	/* 修复护盾 */
	public static final int DIALOG_REPAIRE_SHIELD = 11;
	/* 升级护盾 */
	public static final int DIALOG_UPGRADE_SHIELD = 12;
	/* 解锁道具框 */
	public static final int DIALOG_UNLOCK_PROP = 13;
	/* 购买被动道具 */
	public static final int DIALOG_BUY_PROP_0 = 14;
	/* 购买主动道具 */
	public static final int DIALOG_BUY_PROP_1 = 15;
	/* 军衔升级 */
	public static final int DIALOG_UPGRADE_HONOR = 16;
	/* 解锁枪 */
	public static final int DIALOG_UNLOCK_GUN = 17;
	/* 枪械推荐 */
	public static final int DIALOG_GUN_RECOMMEND = 18;

	int[][] outsideArea = { {}, {}, {}, {} };

	/**
	 * Set once in the constructor and read by loadRes, paint, logic and releaseRes. It must not
	 * change while the dialog is open, because releaseRes frees only the images that the branch
	 * for this type loaded.
	 */
	private int type;
	/**
	 * Step of the opening animation, used as an index into Data.blockScial. paint advances it once
	 * per call until it reaches the last index, and logic waits for that value before it handles
	 * any button.
	 */
	private int blockScialIndex;
	/** The gold the honour level-up granted, as the dialog shows it. */
	private int rewardGold;

	/** 游戏中打开道具面板的索引 */
	public static int curPointIndex1;
	/**
	 * Top-left corner of smallBlock when the panel is centred at (400,240) on the 800x480 canvas;
	 * set in loadRes. For example, a panel 400 wide gives x = 200.
	 */
	private int x, y;
	/**
	 * Centres of the three purchase slots in both prop-buying dialogs. Row i lines up with
	 * buyPropNum[i] and with row i of PRICE_PROP_0 and PRICE_PROP_1.
	 */
	private int[][] propPos = { { 300, 270 }, { 400, 270 }, { 500, 270 } };
	/**
	 * Side of the square hit box around each slot centre. For slot 0 at (300,270) the box runs
	 * from x 260 to 340 and from y 230 to 310.
	 */
	private int propHitW = 80;
	/**
	 * Quantity bought from each slot: 1, 3 or 10 items, in the same order as propPos.
	 */
	private int[] buyPropNum = { 1, 3, 10 };

	/**
	 * The GL path hands loading to the screen manager through dynamicRes with RES_LOAD, while the
	 * other path loads at once. loadRes must run before the first paint or logic call, because
	 * both use the buttons and images it creates.
	 */
	public Dialog(int type)
	{
		System.out.println("准备加载弹板 type = " + type);
		this.type = type;
		// Restarts the opening animation from its smallest scale step.
		blockScialIndex = 0;
		if (DeviceConfig.SUPPORT_GL)
		{
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		}
		else
		{
			loadRes();
		}
	}

	/**
	 * Left empty: input reaches the dialog through the Util.px/py/rx/ry press and release
	 * coordinates, polled in logic and by Button.tick.
	 */
	@Override
	public void onTouchEvent(MotionEvent event)
	{
	}

	/**
	 * Key events are ignored; the dialog responds only to its buttons and to polled touch
	 * coordinates.
	 */
	@Override
	public void onKey(KeyEvent event)
	{
	}

	/**
	 * Closes the dialog when a press lands outside the centred panel. The test box is built from
	 * the panel size around (400,240): a 400x300 panel covers x 200..600 and y 90..390. When a
	 * jewel-shortage dialog closes over a paused game, the game is resumed before removal.
	 */
	private void logicClose()
	{
		int blockW = smallBlock.getWidth();
		int blockH = smallBlock.getHeight();
		// A value of -1 in Util.px or Util.py means there is no press this frame.
		if (Util.px != -1 && Util.py != -1)
		{
			if (!Util.isPointCollision(Util.px, Util.py, 400 - blockW / 2, 240 - blockH / 2, blockW, blockH))
			{
				if (type == DIALOG_JEWEL_NO && MainGame.getInstance() != null
						&& GameLogic.getInstance().isPause())
				{
					GameLogic.getInstance().setPause(false);
				}
				MainActivity.getScrMgr().removeDialog();
			}
		}
	}

	@Override
	public void logic()
	{

		// Logic runs only once the opening animation has reached its last scale step. The single
		// exception is the activation dialog while Data.isGouYin is set; that case skips the panel
		// animation and waits for a release instead.
		if ((type == DIALOG_ACTIVATE_GAME && Data.isGouYin)
				|| (blockScialIndex >= Data.blockScial.length - 1))
		{
			GameGuide guide = GameGuide.getGameGuide();
			// While the tutorial wants the gun dialog, the close button and the type switch are
			// skipped. Only button_1 acts, and it buys gun 1 whatever gun was selected.
			if (guide.isGuideGunDialogOk())
			{
				ChooseGun chooseGun = ChooseGun.chooseGun;
				button_1.tick();
				if (button_1.isAction)
				{
					// Forces the selection to gun 1 so that the price lookup, the state change and
					// the setPointIndex call all refer to the tutorial gun.
					chooseGun.curPointIndex = 1;
					int moneyType = Data.GUN_BUY_DATA[chooseGun.curPointIndex][0];
					int needMoneyNum = Data.GUN_BUY_DATA[chooseGun.curPointIndex][1];
					// Only a gold price (money type 0) completes the tutorial purchase; for any
					// other money type the press has no effect and the dialog stays open.
					if (moneyType == 0)
					{
						Data.gold -= needMoneyNum;
						Data.curGunState[chooseGun.curPointIndex] = 1;
						chooseGun.setPointIndex(chooseGun.curPointIndex);
						MainActivity.getInstance().onEvent("BuyGun", "BuyGun" + 1);
						Data.saveData();
						AudioTools.playSound("Sound/Buy.mp3", 0);
						chooseGun.setBuySuccess();
						// Moves the tutorial to its next step after the purchase, before the
						// dialog is removed.
						guide.curStep++;
						MainActivity.getScrMgr().removeDialog();
					}
				}
			}
			else
			{
				// The close button is checked before the type-specific logic, so a close press in
				// a frame wins over any other button press in that frame.
				button_close.tick();
				if (button_close.isAction)
				{
					if (type == DIALOG_GUN_RECOMMEND)
					{
						// Clears the flag so the gun recommendation is not opened again after the
						// player closes it.
						Data.isRecommend = false;
					}
					MainActivity.getScrMgr().removeDialog();
					// The jewel-shortage dialog and the in-game item dialog can be opened over a
					// paused game, so closing either one resumes play if a MainGame instance
					// exists.
					if ((type == DIALOG_JEWEL_NO || type == DIALOG_BUY_PROP_1)
							&& MainGame.getInstance() != null && GameLogic.getInstance().isPause())
					{
						GameLogic.getInstance().setPause(false);
					}
				}
				else
				{
					switch (type)
					{
					case DIALOG_BUY_GUN:
						logicBuyGun();
						break;
					case DIALOG_GOLD_NO:
						logicGoldNo();
						break;
					case DIALOG_JEWEL_NO:
						logicJewelNo();
						break;
					case DIALOG_BUY_ROLE:
						logicBuyRole();
						break;
					case DIALOG_UPGRADE_ROLE:
						logicUpgradeRole();
						break;
					case DIALOG_ADD_ROLE_MAX:
						logicMaxLevel2();
						break;
					case DIALOG_ACTIVATE_GAME:
						logicActivateGame();
						break;
					case DIALOG_REPAIRE:
						logicRepair();
						break;
					case DIALOG_UPGRADE:
						logicUpgrade();
						break;
					case DIALOG_REPAIRE_SHIELD:
						logicRepairShield();
						break;
					case DIALOG_UPGRADE_SHIELD:
						logicUpgradeShield();
						break;
					case DIALOG_UNLOCK_PROP:
						logicUnlockProp();
						break;
					case DIALOG_BUY_PROP_0:
						logicBuyProp0();
						break;
					case DIALOG_BUY_PROP_1:
						logicBuyProp1();
						break;
					case DIALOG_UPGRADE_HONOR:
						logicUpgradeHonor();
						break;
					case DIALOG_UNLOCK_GUN:
						logicUnlockGun();
						break;
					case DIALOG_GUN_RECOMMEND:
						logicRecommend();
						break;
					}
				}
			}
		}
	}

	@Override
	public void paint(GraphicsGL g)
	{
		// Dims the whole 800x480 screen with translucent black before anything else is drawn.
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);
		// Resets the colour to opaque white so the images drawn next are not tinted by the dimming
		// colour.
		g.setColor(0xffffffff);
		// The panel and its animation are skipped only for the activation dialog while
		// Data.isGouYin is set.
		if (type != Dialog.DIALOG_ACTIVATE_GAME || !Data.isGouYin)
		{
			g.drawRegion(smallBlock, 400, 240, false, 0, Data.blockScial[blockScialIndex]);
			// Returns early on every animation step except the last, so content appears only after
			// the full sequence. With five scale steps, the first four calls draw steps 0 to 3 and
			// return; the fifth call draws step 4 and goes on to the content. Because the index
			// moves here, the speed of the animation follows the rate of paint calls.
			if (blockScialIndex < Data.blockScial.length - 1)
			{
				blockScialIndex++;
				return;
			}
		}
		switch (type)
		{
		case DIALOG_BUY_GUN:
			paintBuyGun(g);
			break;
		case DIALOG_GOLD_NO:
			paintGoldNo(g);
			break;
		case DIALOG_JEWEL_NO:
			paintJewelNo(g);
			break;
		case DIALOG_BUY_ROLE:
			paintBuyRole(g);
			break;
		case DIALOG_UPGRADE_ROLE:
			paintUpgradeRole(g);
			break;
		case DIALOG_ADD_ROLE_MAX:
			paintMaxLevel2(g);
			break;
		case DIALOG_ACTIVATE_GAME:
			paintActivateGame(g);
			break;
		case DIALOG_REPAIRE:
			paintRepair(g);
			break;
		case DIALOG_UPGRADE:
			paintUpgrade(g);
			break;
		case DIALOG_REPAIRE_SHIELD:
			paintRepairShield(g);
			break;
		case DIALOG_UPGRADE_SHIELD:
			paintUpgradeShield(g);
			break;
		case DIALOG_UNLOCK_PROP:
			paintUnlockProp(g);
			break;
		case DIALOG_BUY_PROP_0:
			paintBuyProp0(g);
			break;
		case DIALOG_BUY_PROP_1:
			paintBuyProp1(g);
			break;
		case DIALOG_UPGRADE_HONOR:
			paintUpgradeHonor(g);
			break;
		case DIALOG_UNLOCK_GUN:
			paintUnlockGun(g);
			break;
		case DIALOG_GUN_RECOMMEND:
			paintRecommend(g);
			break;
		}
		// The close button and the tutorial overlay are drawn after the type content so that they
		// appear on top of it.
		if (type != Dialog.DIALOG_ACTIVATE_GAME || !Data.isGouYin)
		{
			button_close.draw(g);
			GameGuide guide = GameGuide.getGameGuide();
			if (guide.isGuideGunDialogOk())
			{
				// Sets the tutorial step to 3 on every frame in which the guide is active, before
				// the guide draws its overlay.
				guide.setStep(3);
				guide.paint(g);
			}
		}
	}

	/**
	 * In loadRes this is taken from the shop screen rather than created, so releaseRes does not
	 * free it. The two prop-buying dialogs (and BuyProp0 only outside indices 5 and 6) replace it
	 * with their own image, which their release methods destroy.
	 */
	private Image smallBlock;
	private Image closeImg, closeImg1;
	private Image buttonImg;
	private Image gold_noImg, jewel_noImg;
	private Image confirmImg, cancelImg;
	private Image dialogGround, dialogGround2;
	private Image gold, jewel;
	private Image num;
	private Image honorLv;
	private Image goldNum, rewardNum;
	private Image str;
	private Image specialization;
	private Image maxLevel;
	private Image gunName;
	private Image addAtk, honorNum;
	private Image percent;
	private Image activateGame;
	private Image arrow;
	private Image upgradeStr, prop1, propNum;
	private Image honorName, honorIcon;
	private Image tsjxStr, gxntswStr, jxjlStr;
	// 枪械推荐
	private Image gunRecommend, gunLook, gunGround;
	private Image gunNameLight, gunIcon, gunHurt;
	/**
	 * Dismisses the dialog in logic. Its image and position are changed only by the prop-buying
	 * branches.
	 */
	private Button button_close;
	/**
	 * Main action button. Its default position suits two-button dialogs; branches with a single
	 * button move it to x = 400.
	 */
	private Button button_1;
	/**
	 * Secondary button, used as cancel by the shortage and activation dialogs.
	 */
	private Button button_2;

	@Override
	public void loadRes()
	{
		System.out.println("load Dialog-----------------------");
		// Must be assigned before x and y are computed below, and before any branch reads the
		// panel size.
		smallBlock = MainActivity.getScrMgr().getShopScreen().smallBlock;
		closeImg = GlTools.createImage("ChooseGun/Dialog/Close1.png");
		buttonImg = GlTools.createImage("ChooseGun/Dialog/DialogButton.png");
		// The buttons are created before the type switch because the per-type loaders call setPos
		// and setImg on them.
		button_close = new Button(closeImg, 561, 128, 65552);
		button_1 = new Button(buttonImg, 303, 324, 65552);
		button_2 = new Button(buttonImg, 497, 324, 65552);
		// Centres the panel: for a 400x300 block, x = 400 - 200 = 200 and y = 240 - 150 = 90.
		x = 400 - smallBlock.getWidth() / 2;
		y = 240 - smallBlock.getHeight() / 2;

		switch (type)
		{
		case DIALOG_BUY_GUN:
			loadBuyGun();
			break;
		case DIALOG_GOLD_NO:
			loadGoldNo();
			break;
		case DIALOG_JEWEL_NO:
			loadJewelNo();
			break;
		case DIALOG_BUY_ROLE:
			loadBuyRole();
			break;
		case DIALOG_UPGRADE_ROLE:
			loadUpgradeRole();
			break;
		case DIALOG_ADD_ROLE_MAX:
			loadMaxLevel2();
			break;
		case DIALOG_ACTIVATE_GAME:
			loadActivateGame();
			break;
		case DIALOG_REPAIRE:
			loadRepair();
			break;
		case DIALOG_UPGRADE:
			loadUpgrade();
			break;
		case DIALOG_REPAIRE_SHIELD:
			loadRepairShield();
			break;
		case DIALOG_UPGRADE_SHIELD:
			loadUpgradeShield();
			break;
		case DIALOG_UNLOCK_PROP:
			loadUnlockProp();
			break;
		case DIALOG_BUY_PROP_0:
			loadBuyProp0();
			break;
		case DIALOG_BUY_PROP_1:
			loadBuyProp1();
			break;
		case DIALOG_UPGRADE_HONOR:
			loadUpgradeHonor();
			break;
		case DIALOG_UNLOCK_GUN:
			loadUnlockGun();
			break;
		case DIALOG_GUN_RECOMMEND:
			loadRecommend();
			break;
		}
	}

	@Override
	public void releaseRes()
	{
		System.err.println("清除弹板");
		// Frees the images and buttons that every type shares, then the images of the branch
		// chosen by type. Each per-type release must match its loader exactly, since it destroys
		// the fields that loader assigned.
		buttonImg.destroy();
		buttonImg = null;
		closeImg.destroy();
		closeImg = null;
		button_close.destroy();
		button_close = null;
		button_1.destroy();
		button_1 = null;
		button_2.destroy();
		button_2 = null;
		switch (type)
		{
		case DIALOG_BUY_GUN:
			releaseBuyGun();
			break;
		case DIALOG_GOLD_NO:
			releaseGoldNo();
			break;
		case DIALOG_JEWEL_NO:
			releaseJewelNo();
			break;
		case DIALOG_BUY_ROLE:
			releaseBuyRole();
			break;
		case DIALOG_UPGRADE_ROLE:
			releaseUpgradeRole();
			break;
		case DIALOG_ADD_ROLE_MAX:
			releaseMaxLevel2();
			break;
		case DIALOG_ACTIVATE_GAME:
			releaseActivateGame();
			break;
		case DIALOG_REPAIRE:
			releaseRepair();
			break;
		case DIALOG_UPGRADE:
			releaseUpgrade();
			break;
		case DIALOG_REPAIRE_SHIELD:
			releaseRepairShield();
			break;
		case DIALOG_UPGRADE_SHIELD:
			releaseUpgradeShield();
			break;
		case DIALOG_UNLOCK_PROP:
			releaseUnlockProp();
			break;
		case DIALOG_BUY_PROP_0:
			releaseBuyProp0();
			break;
		case DIALOG_BUY_PROP_1:
			releaseBuyProp1();
			break;
		case DIALOG_UPGRADE_HONOR:
			releaseUpgradeHonor();
			break;
		case DIALOG_UNLOCK_GUN:
			releaseUnlockGun();
			break;
		case DIALOG_GUN_RECOMMEND:
			releaseRecommend();
			break;
		}
	}

	/* ============================================================Type0 */
	public void loadBuyGun()
	{
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 342);
		button_1.setImg(confirmImg);
	}

	public void releaseBuyGun()
	{
		dialogGround.destroy();
		dialogGround = null;
		confirmImg.destroy();
		confirmImg = null;
	}

	/**
	 * Draws with the ChooseGun screen's own images (gun name strip, big gun, gold icon, digit
	 * image), so that screen must still hold them while the dialog is shown.
	 */
	private void paintBuyGun(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 42, 4112);
		ChooseGun chooseGun = ChooseGun.chooseGun;
		// The name image is a vertical strip with one frame per entry of Data.curGunState. Frame
		// height is the strip height divided by that count: a 600-pixel strip with 20 guns gives h
		// = 30, and gun 3 starts at source y 90.
		int w = chooseGun.gunName.getWidth(), h = chooseGun.gunName.getHeight()
				/ Data.curGunState.length;
		int index = chooseGun.curPointIndex;
		g.drawRegion(chooseGun.gunName, 0, h * index, w, h, 0, 230, 135, 4097);
		g.drawImage(chooseGun.bigGun[index], 345, 222, 65552);
		// The price comes from the same GUN_BUY_DATA cell that logicBuyGun charges, so the price
		// shown and the price charged agree.
		int price = Data.GUN_BUY_DATA[index][1];
		int xx = 425;
		int yy = 256;
		g.drawImage(chooseGun.gold, xx, yy, 65792);
		GameTools.drawNum(g, chooseGun.goldNum, false, price, 10, xx + 10, yy, 65537);
		button_1.draw(g);
	}

	/**
	 * On confirm with enough gold, deducts the price, sets the gun's state to 1, reselects it,
	 * reports an event, saves, plays a sound, notifies ChooseGun and closes. A shortfall opens the
	 * shop. A gun whose money type is not 0 does nothing here.
	 */
	private void logicBuyGun()
	{
		ChooseGun chooseGun = ChooseGun.chooseGun;
		button_1.tick();
		if (button_1.isAction)
		{
			int moneyType = Data.GUN_BUY_DATA[chooseGun.curPointIndex][0];
			int needMoneyNum = Data.GUN_BUY_DATA[chooseGun.curPointIndex][1];
			if (moneyType == 0)
			{
				if (Data.getGold() >= needMoneyNum)
				{
					Data.gold -= needMoneyNum;
					// Marks the gun as bought before setPointIndex so ChooseGun refreshes the
					// selection with the new state; saveData follows so the purchase is stored.
					Data.curGunState[chooseGun.curPointIndex] = 1;
					chooseGun.setPointIndex(chooseGun.curPointIndex);
					MainActivity.getInstance().onEvent("BuyGun",
							"BuyGun" + chooseGun.curPointIndex);
					Data.saveData();
					AudioTools.playSound("Sound/Buy.mp3", 0);
					chooseGun.setBuySuccess();
					MainActivity.getScrMgr().removeDialog();
				}
				else
				{
					MainActivity.getScrMgr().openShop();
				}
			}
		}
	}

	// ============================================================Type1
	public void loadGoldNo()
	{
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		gold_noImg = GlTools.createImage("ChooseGun/Dialog/Gold_No.png");
		jewel_noImg = GlTools.createImage("ChooseGun/Dialog/Jewel_No.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		cancelImg = GlTools.createImage("ChooseGun/Dialog/Cancel.png");
		button_1.setImg(confirmImg);
		button_2.setImg(cancelImg);
	}

	public void releaseGoldNo()
	{
		dialogGround.destroy();
		dialogGround = null;
		gold_noImg.destroy();
		gold_noImg = null;
		jewel_noImg.destroy();
		jewel_noImg = null;
		confirmImg.destroy();
		confirmImg = null;
		cancelImg.destroy();
		cancelImg = null;
	}

	public void paintGoldNo(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 32, 4112);
		g.drawImage(gold_noImg, 400, 210, 65552);
		button_1.draw(g);
		button_2.draw(g);
	}

	public void logicGoldNo()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			// Reports the event and opens the shop before the dialog is removed.
			MainActivity.getInstance().onEvent("Shop", "NoGold");
			MainActivity.getScrMgr().openShop();
			MainActivity.getScrMgr().removeDialog();
		}
		else
		{
			button_2.tick();
			if (button_2.isAction)
			{
				MainActivity.getScrMgr().removeDialog();
			}
		}
	}

	// ============================================================Type2
	public void loadJewelNo()
	{
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		gold_noImg = GlTools.createImage("ChooseGun/Dialog/Gold_No.png");
		jewel_noImg = GlTools.createImage("ChooseGun/Dialog/Jewel_No.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		cancelImg = GlTools.createImage("ChooseGun/Dialog/Cancel.png");
		button_1.setImg(confirmImg);
		button_2.setImg(cancelImg);
	}

	public void releaseJewelNo()
	{
		dialogGround.destroy();
		dialogGround = null;
		gold_noImg.destroy();
		gold_noImg = null;
		jewel_noImg.destroy();
		jewel_noImg = null;
		confirmImg.destroy();
		confirmImg = null;
		cancelImg.destroy();
		cancelImg = null;
	}

	public void paintJewelNo(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 32, 4112);
		g.drawImage(jewel_noImg, 400, 210, 65552);
		button_1.draw(g);
		button_2.draw(g);
	}

	/**
	 * Confirm sends the player to the shop. Cancel also resumes a paused game, because this dialog
	 * can be opened from the in-game item picker.
	 */
	public void logicJewelNo()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			MainActivity.getInstance().onEvent("Shop", "NoJewel");
			MainActivity.getScrMgr().openShop();
			MainActivity.getScrMgr().removeDialog();
		}
		else
		{
			button_2.tick();
			if (button_2.isAction)
			{
				if (type == DIALOG_JEWEL_NO && MainGame.getInstance() != null
						&& GameLogic.getInstance().isPause())
				{
					GameLogic.getInstance().setPause(false);
				}
				MainActivity.getScrMgr().removeDialog();
			}
		}
	}

	// ============================================================Type4
	// 技能数值的单位, -1 表示无单位
	public static int getSkillUnit(int skillType)
	{
		int skillUnit = -1;
		switch (skillType)
		{
		case 0:
			skillUnit = -1;
			break;
		case 1:
			skillUnit = -1;
			break;
		case 2:
			skillUnit = -1;
			break;
		case 3:
			skillUnit = -1;
			break;
		case 4:
			skillUnit = 0;
			break;
		case 5:
			skillUnit = 0;
			break;
		case 6:
			skillUnit = 1;
			break;
		case 7:
			skillUnit = -1;
			break;
		case 8:
			skillUnit = 1;
			break;
		case 9:
			skillUnit = 1;
			break;
		case 10:
			skillUnit = 1;
			break;
		case 11:
			skillUnit = 1;
			break;
		}
		return skillUnit;
	}

	/**
	 * Buy-role dialog. Column 0 of Data.PRICE_BUY_ROLE for the current role is the purchase price.
	 */
	private void loadBuyRole()
	{
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
		str = GlTools.createImage("ChooseGun/Dialog/Str1.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 334);
		button_1.setImg(confirmImg);
	}

	private void releaseBuyRole()
	{
		dialogGround.destroy();
		dialogGround = null;
		gold.destroy();
		gold = null;
		goldNum.destroy();
		goldNum = null;
		str.destroy();
		str = null;
		confirmImg.destroy();
		confirmImg = null;
	}

	private void paintBuyRole(GraphicsGL g)
	{
		// Uses Character.characterObj for the role index and name strip, so that screen must be
		// alive while the dialog is shown.
		Character character = Character.characterObj;
		g.drawImage(dialogGround, 400, y + 42, 4112);
		g.drawImage(str, 400, y + 72 + 20, 4112);
		int numberGold = Data.PRICE_BUY_ROLE[character.curRoleIndex][0];
		g.drawImage(gold, 350, 260, 65792);
		GameTools.drawNum(g, goldNum, false, numberGold, 10, 360, 260, 65537);
		button_1.draw(g);
		// Recomputes the same panel corner as the x and y fields.
		int X = 400 - smallBlock.getWidth() / 2;
		int Y = 240 - smallBlock.getHeight() / 2;
		int w = character.roleName.getWidth();
		// The role name image holds four stacked frames, one per role index 0..3.
		int h = character.roleName.getHeight() / 4;
		g.drawRegion(character.roleName, 0, h * character.curRoleIndex, w, h, 0, X + 40, Y + 35
				+ 15, 4097);
	}

	/**
	 * On confirm with enough gold, deducts the price, sets the role's head state to 0 (from -1),
	 * reports a named event for roles 1 to 3, reselects the role, saves and closes. A shortfall
	 * opens the shop.
	 */
	private void logicBuyRole()
	{
		Character character = Character.characterObj;
		button_1.tick();
		if (button_1.isAction)
		{
			// 统计已解锁的角色数量
			int unlockNum = 0;
			// A head state of -1 is the value this loop treats as locked; every other value counts
			// toward unlockNum.
			for (int i = 0; i < Data.headState.length; i++)
			{
				if (Data.headState[i] != -1)
				{
					unlockNum++;
				}
			}
			int needMoneyNum = Data.PRICE_BUY_ROLE[character.curRoleIndex][0];
			if (Data.getGold() >= needMoneyNum)
			{
				Data.gold -= needMoneyNum;
				// Writing 0 replaces the -1 state that locked the role.
				Data.headState[character.curRoleIndex] = 0;
				switch (character.curRoleIndex)
				{
				case 1:
					MainActivity.getInstance().onEvent("BuyRole", "YuJie");
					break;
				case 2:
					MainActivity.getInstance().onEvent("BuyRole", "DaShu");
					break;
				case 3:
					MainActivity.getInstance().onEvent("BuyRole", "LuoLi");
					break;
				}
				character.setCurRoleIndex(character.curRoleIndex);
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				character.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type5
	private void loadUpgradeRole()
	{
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
		str = GlTools.createImage("ChooseGun/Dialog/Str4.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 334);
		button_1.setImg(confirmImg);
	}

	private void releaseUpgradeRole()
	{
		gold.destroy();
		gold = null;
		goldNum.destroy();
		goldNum = null;
		dialogGround.destroy();
		dialogGround = null;
		str.destroy();
		str = null;
		confirmImg.destroy();
		confirmImg = null;
	}

	private void paintUpgradeRole(GraphicsGL g)
	{
		Character character = Character.characterObj;
		g.drawImage(dialogGround, 400, y + 42, 4112);
		g.drawImage(str, 400, y + 72 + 20, 4112);
		// The upgrade price sits at column roleLevel + 1, after the purchase price in column 0. At
		// level 0 the price is column 1; at level 2 it is column 3. The dialog may be opened only
		// while that column exists in the row.
		int numberGold = Data.PRICE_BUY_ROLE[character.curRoleIndex][Data.roleLevel[character.curRoleIndex] + 1];
		g.drawImage(gold, 350, 260, 65792);
		GameTools.drawNum(g, goldNum, false, numberGold, 10, 360, 260, 65537);
		button_1.draw(g);
		int X = 400 - smallBlock.getWidth() / 2;
		int Y = 240 - smallBlock.getHeight() / 2;
		int w = character.roleName.getWidth();
		int h = character.roleName.getHeight() / 4;
		g.drawRegion(character.roleName, 0, h * character.curRoleIndex, w, h, 0, X + 40, Y + 35
				+ 15, 4097);
	}

	/**
	 * Uses the same price expression as paintUpgradeRole, so the price shown and the price charged
	 * agree. The level is raised only after the gold is deducted.
	 */
	private void logicUpgradeRole()
	{
		Character character = Character.characterObj;
		button_1.tick();
		if (button_1.isAction)
		{
			// 统计已解锁的角色数量
			int unlockNum = 0;
			for (int i = 0; i < Data.headState.length; i++)
			{
				if (Data.headState[i] != -1)
				{
					unlockNum++;
				}
			}
			// Reads the price at the current level, before the increment below changes that level.
			int needMoneyNum = Data.PRICE_BUY_ROLE[character.curRoleIndex][Data.roleLevel[character.curRoleIndex] + 1];
			if (Data.getGold() >= needMoneyNum)
			{
				Data.gold -= needMoneyNum;
				Data.roleLevel[character.curRoleIndex]++;
				switch (character.curRoleIndex)
				{
				case 0:
					MainActivity.getInstance().onEvent("AddAbility", "TeJing");
					break;
				case 1:
					MainActivity.getInstance().onEvent("AddAbility", "YuJie");
					break;
				case 2:
					MainActivity.getInstance().onEvent("AddAbility", "DaShu");
					break;
				case 3:
					MainActivity.getInstance().onEvent("AddAbility", "LuoLi");
					break;
				}
				character.setCurRoleIndex(character.curRoleIndex);
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				character.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type7
	private void loadMaxLevel2()
	{
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 324);
		button_1.setImg(confirmImg);
		specialization = GlTools.createImage("ChooseGun/Dialog/Specialization.png");
		gunName = GlTools.createImage("ChooseGun/Dialog/GunName.png");
		addAtk = GlTools.createImage("ChooseGun/Dialog/AddAtk.png");
		percent = GlTools.createImage("ChooseGun/Dialog/Percent.png");
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
		jewel = GlTools.createImage("ChooseGun/Jewel.png");
		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
	}

	private void releaseMaxLevel2()
	{
		gold.destroy();
		gold = null;
		jewel.destroy();
		jewel = null;
		goldNum.destroy();
		goldNum = null;
		confirmImg.destroy();
		confirmImg = null;
		specialization.destroy();
		specialization = null;
		gunName.destroy();
		gunName = null;
		addAtk.destroy();
		addAtk = null;
		percent.destroy();
		percent = null;
		dialogGround.destroy();
		dialogGround = null;
	}

	private void paintMaxLevel2(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 32, 4112);
		Character character = Character.characterObj;
		int w, h;
		w = specialization.getWidth();
		// Both the specialization and gun-name images are four stacked frames indexed by
		// character.curAddAbilityIndex.
		h = specialization.getHeight() / 4;
		g.drawRegion(specialization, 0, h * character.curAddAbilityIndex, w, h, 0, x + 40, y + 40, 4097);
		w = gunName.getWidth();
		h = gunName.getHeight() / 4;
		g.drawRegion(gunName, 0, h * character.curAddAbilityIndex, w, h, 0, x + 40, y + 40 + 85, 1048577);
		g.drawImage(addAtk, x + 40 + w + 10, y + 40 + 85, 1048577);
		int percentNum = Data.curRoleGunAbility[character.curRoleIndex][character.curAddAbilityIndex];
		GameTools.drawNum(g, goldNum, false, percentNum, 10, x + 90 + 50, y + 40 + 120, 65537);
		// Moves the percent sign past the drawn number: the digit width is goldNum width / 10,
		// times the number of digits, plus a 5-pixel gap. With a 200-pixel digit image and a value
		// of 35, setX = 20 * 2 + 5 = 45.
		int setX = goldNum.getWidth() / 10 * String.valueOf(percentNum).length() + 5;
		// The percent image holds two frames side by side; only the left one is drawn.
		w = percent.getWidth() / 2;
		h = percent.getHeight();
		g.drawRegion(percent, 0, 0, w, h, 0, x + 90 + setX + 50, y + 40 + 120, 65537);
		button_1.draw(g);
	}

	private void logicMaxLevel2()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			MainActivity.getScrMgr().removeDialog();
		}
	}

	// ============================================================TypeGame
	private void loadActivateGame()
	{
		activateGame = GlTools.createImage("ChooseGun/Dialog/ActivateGame.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		cancelImg = GlTools.createImage("ChooseGun/Dialog/Cancel.png");
		button_1.setImg(confirmImg);
		button_2.setImg(cancelImg);
		Data.isGouYin = false;
	}

	private void releaseActivateGame()
	{
		activateGame.destroy();
		activateGame = null;
		confirmImg.destroy();
		confirmImg = null;
		cancelImg.destroy();
		cancelImg = null;
	}

	private void paintActivateGame(GraphicsGL g)
	{
		// The content waits for the last animation step, like the panel, and is hidden while
		// isGouYin is set.
		if (!Data.isGouYin)
		{
			if (blockScialIndex >= Data.blockScial.length - 1)
			{
				g.drawImage(activateGame, 400, 215, 65552);
				button_1.draw(g);
				button_2.draw(g);
			}
		}
	}

	/**
	 * While isGouYin is set, any release (Util.rx != -1) clears the key state and the flag, which
	 * leads to the normal confirm and cancel view.
	 */
	private void logicActivateGame()
	{
		if (Data.isGouYin)
		{
			if (Util.rx != -1)
			{
				Util.resetKey();
				Data.isGouYin = false;
			}
		}
		else
		{
			button_1.tick();
			if (button_1.isAction)
			{
				MainActivity.getInstance().onEvent("Buy0");
				System.out.println("购买激活");
				// Activation grants 5000 gold, gives gun 4 state 1 unless its state is already 2,
				// and unlocks role 1 if it is locked. If role 1 is already owned, 10000 more gold
				// is added instead, so the total is 15000.
				Data.isActivate = true;
				Data.gold += 5000;
				if (Data.curGunState[4] != 2)
				{
					Data.curGunState[4] = 1;
				}
				if (Data.headState[1] == -1)
				{
					Data.headState[1] = 0;
					MainActivity.getInstance().onEvent("BuyRole", "YuJie");
				}
				else
				{
					Data.gold += 10000;
				}
				// Saves before the dialog is removed so that all the grants are stored together.
				Data.saveData();
				MainActivity.getScrMgr().removeDialog();
				AudioTools.playSound("Sound/Buy.mp3", 0);
			}
			else
			{
				button_2.tick();
				if (button_2.isAction)
				{
					MainActivity.getScrMgr().removeDialog();
				}
			}
		}
	}

	// ============================================================Type9
	private void loadRepair()
	{
		System.out.println("修复光束");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 324);
		button_1.setImg(confirmImg);
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
	}

	private void releaseRepair()
	{
		dialogGround.destroy();
		dialogGround = null;
		confirmImg.destroy();
		confirmImg = null;
	}

	private void paintRepair(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 32, 4112);
		button_1.draw(g);
	}

	private void logicRepair()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			ChooseGun chooseGun = ChooseGun.chooseGun;
			int needMoneyNum = 200;
			// The 200-jewel price is a literal here and is not drawn anywhere in this dialog.
			if (Data.getJewel() >= needMoneyNum)
			{
				Data.jewel -= needMoneyNum;
				Data.curStateFreeGun++;
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				chooseGun.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type10
	private void loadUpgrade()
	{
		System.out.println("升级光束");
		button_1.setPos(400, 324);
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		upgradeStr = GlTools.createImage("ChooseGun/Dialog/UpgradeStr.png");
		addAtk = GlTools.createImage("ChooseGun/Dialog/AddAtk.png");
		arrow = GlTools.createImage("ChooseGun/Dialog/Arrow.png");
		num = GlTools.createImage("MainGame/Ui/Result/RewardNum.png");
	}

	private void releaseUpgrade()
	{
		dialogGround.destroy();
		dialogGround = null;
		upgradeStr.destroy();
		upgradeStr = null;
		addAtk.destroy();
		addAtk = null;
		arrow.destroy();
		arrow = null;
		num.destroy();
		num = null;
	}

	/**
	 * Picks one of three layouts by Data.curStateFreeGun. At 0 it shows the old light gun, then
	 * bigGun[0]; at 1 it shows bigGun[0], then the new light gun; above 1 it shows the new gun
	 * with the attack numbers in a row. Each layout shows attack as getLightAtk(level) * 20 for
	 * the current level and the next.
	 */
	private void paintUpgrade(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 32, 4112);
		ChooseGun chooseGun = ChooseGun.chooseGun;
		int SetWidth = 140;
		int SetHeight = 110;
		if (Data.curStateFreeGun == 0)
		{
			int x1 = 310 - 20;
			int x2 = 470 + 20;
			GlTools.drawRegion(g, chooseGun.oldLightGun, x1, 216, false, 0, 0.8f);
			GlTools.drawRegion(g, chooseGun.bigGun[0], x2, 216, false, 0, 0.8f);
			int atk = Data.getLightAtk(Data.curStateFreeGun) * 20;
			GameTools.drawNum(g, chooseGun.goldNum, false, atk, 10, x1, y + 40 + 130, 65537);
			g.drawImage(arrow, 380, y + 40 + 120 - 40 + 40, 65537);
			atk = Data.getLightAtk(Data.curStateFreeGun + 1) * 20;
			GameTools.drawNum(g, num, false, atk, 11, x2, y + 40 + 130, 65537);
			GlTools.drawRegion(g, upgradeStr, x + 26 + upgradeStr.getWidth() / 2, y + 30
					+ upgradeStr.getHeight() / 2, false, 0, 0.8f);
			GlTools.drawRegion(g, addAtk,
					x + 26 + upgradeStr.getWidth() / 2 + upgradeStr.getWidth() - 22, y + 30
							+ upgradeStr.getHeight() / 2 + 55, false, 0, 0.8f);
		}
		else if (Data.curStateFreeGun == 1)
		{
			int x1 = 290 - 20;
			int x2 = 450 + 20;
			GlTools.drawRegion(g, chooseGun.bigGun[0], x1, 216, false, 0, 0.8f);
			GlTools.drawRegion(g, chooseGun.newLightGun, x2, 216, false, 0, 0.8f);
			int atk = Data.getLightAtk(Data.curStateFreeGun) * 20;
			GameTools.drawNum(g, chooseGun.goldNum, false, atk, 10, x1, y + 40 + 130, 65537);
			g.drawImage(arrow, 375, y + 40 + 120 - 40 + 40, 65537);
			atk = Data.getLightAtk(Data.curStateFreeGun + 1) * 20;
			GameTools.drawNum(g, num, false, atk, 11, x2, y + 40 + 130, 65537);
			GlTools.drawRegion(g, upgradeStr, x + 26 + upgradeStr.getWidth() / 2, y + 30
					+ upgradeStr.getHeight() / 2, false, 0, 0.8f);
			GlTools.drawRegion(g, addAtk, x + 26 + upgradeStr.getWidth() / 2 + upgradeStr.getWidth()
					- 22 - 20, y + 30 + upgradeStr.getHeight() / 2 + 55, false, 0, 0.8f);
		}
		else
		{
			g.drawImage(chooseGun.newLightGun, 300, 210, 65552);
			g.drawImage(upgradeStr, x + 40 + 10 + SetWidth, y + 42, 4097);
			g.drawImage(addAtk, x + 40 + 10 + SetWidth, y + 40 + 85, 1048577);
			int atk = Data.getLightAtk(Data.curStateFreeGun) * 20;
			GameTools.drawNum(g, chooseGun.jewelNum, false, atk, 10, x + 90 + SetWidth
					- SetHeight, y + 40 + 120, 65537);
			// Places the arrow after the current attack number: jewelNum width / 10 per digit
			// times the digit count, plus 5. An attack of 140 has three digits, so the offset is
			// three digit widths plus 5.
			int setX = chooseGun.jewelNum.getWidth() / 10 * String.valueOf(atk).length() + 5;
			g.drawImage(arrow, x + 90 + setX + 10 + SetWidth - SetHeight, y + 40 + 120, 65537);
			atk = Data.getLightAtk(Data.curStateFreeGun + 1) * 20;
			GameTools.drawNum(g, num, false, atk, 11, x + 90 + setX + 10 + arrow.getWidth() + 10
					+ SetWidth - SetHeight, y + 40 + 120, 65537);
		}
		button_1.draw(g);
		g.drawImage(chooseGun.jewel, button_1.getHitX() + 30, button_1.getHitY()
				+ button_1.getHitH() / 2, 65552);
		// The 88 drawn here must match the 88 charged in logicUpgrade; change both together.
		int needMoneyNum = 88;
		GameTools.drawNum(g, chooseGun.jewelNum, false, needMoneyNum, 10, button_1.getHitX() + 52,
				button_1.getHitY() + button_1.getHitH() / 2, 65537);
	}

	/**
	 * On confirm with 88 jewels or more, deducts them, raises curStateFreeGun, reports the
	 * purchase as gun 0, saves and closes. A shortfall opens the shop.
	 */
	private void logicUpgrade()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			ChooseGun chooseGun = ChooseGun.chooseGun;
			int needMoneyNum = 88;
			if (Data.getJewel() >= needMoneyNum)
			{
				Data.jewel -= needMoneyNum;
				Data.curStateFreeGun++;
				MainActivity.getInstance().onEvent("BuyGun", "BuyGun" + 0);
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				chooseGun.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type11
	private void loadRepairShield()
	{
		System.out.println("修复护盾");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 324);
		button_1.setImg(confirmImg);
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		str = GlTools.createImage("ChooseGun/Dialog/Str2.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
	}

	private void releaseRepairShield()
	{
		dialogGround.destroy();
		dialogGround = null;
		confirmImg.destroy();
		confirmImg = null;
		str.destroy();
		str = null;
		gold.destroy();
		gold = null;
	}

	private void paintRepairShield(GraphicsGL g)
	{
		// Draws the number with Ready's digit image, so Ready.ready must still hold it.
		Ready ready = Ready.ready;
		g.drawImage(dialogGround, 400, y + 32, 4112);
		g.drawImage(str, 400, y + 62, 4112);
		int numberGold = Data.getRepairShieldGold();
		g.drawImage(gold, 350, 260, 65792);
		GameTools.drawNum(g, ready.goldNum, false, numberGold, 10, 360, 260, 65537);
		button_1.draw(g);
	}

	private void logicRepairShield()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			Ready ready = Ready.ready;
			int needMoneyNum = Data.getRepairShieldGold();
			if (Data.getGold() >= needMoneyNum)
			{
				Data.gold -= needMoneyNum;
				MainActivity.getInstance().onEvent("RepairShield");
				// The repair refills the shield to Data.getMaxShieldHp.
				Data.curShieldHp = Data.getMaxShieldHp();
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				ready.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type12
	private void loadUpgradeShield()
	{
		System.out.println("升级护盾");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 340);
		button_1.setImg(confirmImg);
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		str = GlTools.createImage("ChooseGun/Dialog/Str0.png");
		jewel = GlTools.createImage("ChooseGun/Jewel.png");
	}

	private void releaseUpgradeShield()
	{
		dialogGround.destroy();
		dialogGround = null;
		confirmImg.destroy();
		confirmImg = null;
		str.destroy();
		str = null;
		jewel.destroy();
		jewel = null;
	}

	private void paintUpgradeShield(GraphicsGL g)
	{
		Ready ready = Ready.ready;
		g.drawImage(dialogGround, 400, y + 42, 4112);
		g.drawImage(str, 400, y + 62, 4112);
		int numberJewel = Data.getUpgradeShieldJewel();
		g.drawImage(jewel, 390, 260, 65792);
		GameTools.drawNum(g, ready.goldNum, false, numberJewel, 10, 400, 260, 65537);
		button_1.draw(g);
	}

	private void logicUpgradeShield()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			Ready ready = Ready.ready;
			int needMoneyNum = Data.getUpgradeShieldJewel();
			if (Data.getJewel() >= needMoneyNum)
			{
				Data.jewel -= needMoneyNum;
				MainActivity.getInstance().onEvent("UpgradeShield");
				// Raises Data.propNum[7] first, then refills curShieldHp from getMaxShieldHp, so
				// the refill runs after the counter change.
				Data.propNum[7]++;
				Data.curShieldHp = Data.getMaxShieldHp();
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				ready.setUpSkillSuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type13
	private void loadUnlockProp()
	{
		System.out.println("解锁道具框");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 324);
		button_1.setImg(confirmImg);
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		str = GlTools.createImage("ChooseGun/Dialog/Str3.png");
	}

	private void releaseUnlockProp()
	{
		dialogGround.destroy();
		dialogGround = null;
		confirmImg.destroy();
		confirmImg = null;
		str.destroy();
		str = null;
	}

	private void paintUnlockProp(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 42, 4112);
		g.drawImage(str, 400, y + 72, 4112);
		// 第一个锁定的道具框
		int index = -1;
		// Finds the first slot with state -2; its index selects the price in PRICE_UNLOCK_PROP.
		// With states {0, -1, -2, -2} the index is 2. At least one slot must be -2 when this
		// dialog opens, or the index stays -1.
		for (int i = 0; i < Data.equipPropState.length; i++)
		{
			if (Data.equipPropState[i] == -2)
			{
				index = i;
				break;
			}
		}
		int needMoneyNum = Data.PRICE_UNLOCK_PROP[index];
		Ready ready = Ready.ready;
		g.drawImage(ready.jewel, 370, 260, 65792);
		GameTools.drawNum(g, ready.goldNum, false, needMoneyNum, 10, 380, 260, 65537);
		button_1.draw(g);
	}

	private void logicUnlockProp()
	{
		Ready ready = Ready.ready;
		button_1.tick();
		if (button_1.isAction)
		{
			// Searches again rather than storing the index, so it picks the same first locked slot
			// that paint showed.
			int index = -1;
			for (int i = 0; i < Data.equipPropState.length; i++)
			{
				if (Data.equipPropState[i] == -2)
				{
					index = i;
					break;
				}
			}
			int needMoneyNum = Data.PRICE_UNLOCK_PROP[index];
			if (Data.getJewel() >= needMoneyNum)
			{
				// The event number is the slot index plus one: slot 2 reports as 3.
				MainActivity.getInstance().onEvent("UnlockPropRect" + (index + 1));
				Data.jewel -= needMoneyNum;
				Data.equipPropState[index] = -1;
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				ready.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================Type14
	private void loadBuyProp0()
	{
		Ready ready = Ready.ready;
		System.out.println("购买被动道具");
		if (ready.curPointIndex == 5 || ready.curPointIndex == 6)
		{
			str = GlTools.createImage("ChooseGun/Dialog/Str6.png");
			confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
			button_1.setPos(400, 342);
			button_1.setImg(confirmImg);
			dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		}
		else
		{
			smallBlock = GlTools.createImage("ChooseGun/Dialog/SmallBlock.png");
			closeImg1 = GlTools.createImage("ChooseGun/Dialog/Close1.png");
			button_close.setImg(closeImg1);
			// Moves the close button to the corner of the smaller picker panel.
			button_close.setPos(532, 180);
		}
		jewel = GlTools.createImage("ChooseGun/JewelSmall.png");
	}

	private void releaseBuyProp0()
	{
		Ready ready = Ready.ready;
		if (ready.curPointIndex == 5 || ready.curPointIndex == 6)
		{
			dialogGround.destroy();
			dialogGround = null;
			confirmImg.destroy();
			confirmImg = null;
			str.destroy();
			str = null;
		}
		else
		{
			smallBlock.destroy();
			smallBlock = null;
			closeImg1.destroy();
			closeImg1 = null;
		}
		jewel.destroy();
		jewel = null;
	}

	private void paintBuyProp0(GraphicsGL g)
	{
		Ready ready = Ready.ready;
		// Frame width comes from the eight-frame prop0 strip; the frame is chosen by
		// curPointIndex.
		int w = ready.prop0.getWidth() / 8;
		int h = ready.prop1.getHeight();
		if (ready.curPointIndex == 5 || ready.curPointIndex == 6)
		{
			g.drawImage(dialogGround, 400, y + 42, 4112);
			g.drawImage(str, 400, y + 72, 4112);
			// Single-item mode always reads row 0 of PRICE_PROP_0, the row that belongs to a
			// one-item slot.
			int needMoneyNum = Data.PRICE_PROP_0[0][ready.curPointIndex];
			g.drawImage(ready.jewel, 370, 260, 65792);
			GameTools.drawNum(g, ready.goldNum, false, needMoneyNum, 10, 380, 260, 65537);
			button_1.draw(g);
		}
		else
		{
			// Each slot draws the item icon, its quantity from buyPropNum and its jewel price from
			// PRICE_PROP_0[i].
			for (int i = 0; i < propPos.length; i++)
			{
				g.drawRegion(ready.prop0, w * ready.curPointIndex, 0, w, h, 65552, propPos[i][0] - 24,
						propPos[i][1] - 24 - 3, false, 0, 80);
				GameTools.drawNum(g, ready.propNum, true, 11, 11, propPos[i][0] + 10, propPos[i][1]
						- 18 - 3, 65792);
				GameTools.drawNum(g, ready.propNum, false, buyPropNum[i], 11, propPos[i][0] + 10,
						propPos[i][1] - 18 - 3, 65537);
				g.drawImage(jewel, propPos[i][0] - 3 - 9, propPos[i][1] + 22, 65792);
				GameTools.drawNum(g, ready.propNum, false, Data.PRICE_PROP_0[i][ready.curPointIndex], 11,
						propPos[i][0] + 3 - 9, propPos[i][1] + 22, 65537);
			}
		}
	}

	private void logicBuyProp0()
	{
		Ready ready = Ready.ready;
		if (ready.curPointIndex == 5 || ready.curPointIndex == 6)
		{
			button_1.tick();
			if (button_1.isAction)
			{
				int needJewel = Data.PRICE_PROP_0[0][ready.curPointIndex];
				if (Data.getJewel() >= needJewel)
				{
					if (ready.curPointIndex == 5)
					{
						MainActivity.getInstance().onEvent("BuyProp", "WuXianGongJiLi");
					}
					else
					{
						MainActivity.getInstance().onEvent("BuyProp", "WuXianBaoJiLv");
					}
					Data.jewel -= needJewel;
					// Single-item mode adds exactly one item, not a buyPropNum amount.
					Data.propNum[ready.curPointIndex]++;
					Data.saveData();
					AudioTools.playSound("Sound/Buy.mp3", 0);
					ready.setBuySuccess();
					ready.setPointIndex(ready.curPointIndex);
					MainActivity.getScrMgr().removeDialog();
				}
				else
				{
					MainActivity.getScrMgr().openShop();
				}
			}
		}
		else
		{
			// Picker mode acts on a release point. For example, a release at (405,260) falls
			// inside slot 1 (x 360..440, y 230..310) and buys 3 items for
			// PRICE_PROP_0[1][curPointIndex].
			if (Util.rx != -1 && Util.ry != -1)
			{
				for (int i = 0; i < propPos.length; i++)
				{
					if (Util.isPointCollision(Util.rx, Util.ry, propPos[i][0] - propHitW / 2,
							propPos[i][1] - propHitW / 2, propHitW, propHitW))
					{
						// Clears the release so the same tap is not handled again on the next
						// frame or by the dialog that may replace this one.
						Util.resetKey();
						int needJewel = Data.PRICE_PROP_0[i][ready.curPointIndex];
						if (Data.getJewel() >= needJewel)
						{
							System.out.println("购买道具");
							switch (ready.curPointIndex)
							{
							case 0:
								MainActivity.onEvent("BuyProp", "GongJiLi+" + buyPropNum[i]);
								break;
							case 1:
								MainActivity.onEvent("BuyProp", "GongJiSuDu+" + buyPropNum[i]);
								break;
							case 2:
								MainActivity.onEvent("BuyProp", "JinBiShuangBei+" + buyPropNum[i]);
								break;
							case 3:
								MainActivity.onEvent("BuyProp", "GongXunShuangBei+" + buyPropNum[i]);
								break;
							case 4:
								MainActivity.onEvent("BuyProp", "BaoJiLv+" + buyPropNum[i]);
								break;
							}
							Data.jewel -= needJewel;
							Data.propNum[ready.curPointIndex] += buyPropNum[i];
							Data.saveData();
							AudioTools.playSound("Sound/Buy.mp3", 0);
							ready.setBuySuccess();
							ready.setPointIndex(ready.curPointIndex);
							MainActivity.getScrMgr().removeDialog();
						}
						else
						{
							// 钻石不足, 换成钻石不足弹板
							MainActivity.getScrMgr().removeDialog();
							// In picker mode a shortfall replaces this dialog with the
							// jewel-shortage dialog instead of opening the shop, so removal comes
							// first.
							MainActivity.getScrMgr().showDiaLog(
									new Dialog(Dialog.DIALOG_JEWEL_NO));
						}
						// Stops after the first slot hit, so one tap buys from one slot only.
						return;
					}
				}
			}
		}
	}

	// ============================================================Type15
	private void loadBuyProp1()
	{
		System.out.println("购买被动道具");
		smallBlock = GlTools.createImage("ChooseGun/Dialog/SmallBlock.png");
		closeImg1 = GlTools.createImage("ChooseGun/Dialog/Close1.png");
		button_close.setImg(closeImg1);
		button_close.setPos(532, 180);
		jewel = GlTools.createImage("ChooseGun/JewelSmall.png");
		prop1 = GlTools.createImage("Ready/Prop1Small.png");
		propNum = GlTools.createImage("Ready/PropNum.png");
	}

	private void releaseBuyProp1()
	{
		smallBlock.destroy();
		smallBlock = null;
		closeImg1.destroy();
		closeImg1 = null;
		jewel.destroy();
		jewel = null;
		prop1.destroy();
		prop1 = null;
		propNum.destroy();
		propNum = null;
	}

	private void paintBuyProp1(GraphicsGL g)
	{
		// prop1 is a strip of three frames side by side, one per value of curPointIndex1.
		int w = prop1.getWidth() / 3;
		int h = prop1.getHeight();
		for (int i = 0; i < propPos.length; i++)
		{
			g.drawRegion(prop1, w * curPointIndex1, 0, w, h, 0, propPos[i][0] - 23,
					propPos[i][1] - 22, 65552);
			GameTools.drawNum(g, propNum, true, 11, 11, propPos[i][0] + 10, propPos[i][1] - 18 - 3, 65792);
			GameTools.drawNum(g, propNum, false, buyPropNum[i], 11, propPos[i][0] + 10,
					propPos[i][1] - 18 - 3, 65537);
			g.drawImage(jewel, propPos[i][0] - 3 - 6, propPos[i][1] + 22, 65792);
			GameTools.drawNum(g, propNum, false, Data.PRICE_PROP_1[i][curPointIndex1], 11,
					propPos[i][0] + 3 - 6, propPos[i][1] + 22, 65537);
		}
	}

	/**
	 * A release inside a slot buys buyPropNum[i] of item curPointIndex1 for
	 * PRICE_PROP_1[i][curPointIndex1] jewels and adds them to Data.propNum1. A shortfall opens the
	 * shop.
	 */
	private void logicBuyProp1()
	{
		if (Util.rx != -1 && Util.ry != -1)
		{
			for (int i = 0; i < propPos.length; i++)
			{
				if (Util.isPointCollision(Util.rx, Util.ry, propPos[i][0] - propHitW / 2,
						propPos[i][1] - propHitW / 2, propHitW, propHitW))
				{
					int needJewel = Data.PRICE_PROP_1[i][curPointIndex1];
					if (Data.getJewel() >= needJewel)
					{
						Data.jewel -= needJewel;
						Data.propNum1[curPointIndex1] += buyPropNum[i];
						switch (curPointIndex1)
						{
						case 0:
							MainActivity.getInstance().onEvent("BuyProp", "ChaoJiWuQi+" + buyPropNum[i]);
							break;
						case 1:
							MainActivity.getInstance().onEvent("BuyProp", "KuangHongLuanZha+" + buyPropNum[i]);
							break;
						case 2:
							MainActivity.getInstance().onEvent("BuyProp", "JiaXue+" + buyPropNum[i]);
							break;
						}
						Data.saveData();
						AudioTools.playSound("Sound/Buy.mp3", 0);
						// Ready is notified only when Data.curState is 8; in other states no Ready
						// instance is touched.
						if (Data.curState == 8)
						{
							Ready ready = Ready.ready;
							ready.setBuySuccess();
						}
						// Resumes the paused game after a purchase made in a match, before the
						// dialog is removed.
						if (MainGame.getInstance() != null && GameLogic.getInstance().isPause())
						{
							GameLogic.getInstance().setPause(false);
						}
						MainActivity.getScrMgr().removeDialog();
					}
					else
					{
						MainActivity.getScrMgr().openShop();
					}
					return;
				}
			}
		}
	}

	// ============================================================Type16
	private void loadUpgradeHonor()
	{
		// 奖励: 金币 1000+100*oldHonorLevel, 钻石 5
		rewardGold = 1000 + 100 * Data.oldHonorLevel;
		Data.gold += rewardGold;
		Data.jewel += 5;
		Data.saveData();
		// Moves the stored level up to the current one after the reward is computed, so the next
		// rank-up is measured from this level.
		Data.oldHonorLevel = Data.getHonorLevel();
		tsjxStr = GlTools.createImage("ChooseGun/Dialog/Tsljx.png");
		gxntswStr = GlTools.createImage("ChooseGun/Dialog/Gxnsjw.png");
		jxjlStr = GlTools.createImage("ChooseGun/Dialog/Jxjl.png");
		honorName = GlTools.createImage("ChooseGun/Honor/HonorName.png");
		honorIcon = GlTools.createImage("ChooseGun/Honor/HonorIcon.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 344);
		button_1.setImg(confirmImg);
		dialogGround = GlTools.createImage("ChooseGun/Dialog/BlackGroundUp.png");
		dialogGround2 = GlTools.createImage("ChooseGun/Dialog/BlackGroundDown.png");
		gold = GlTools.createImage("ChooseGun/Gold.png");
		jewel = GlTools.createImage("ChooseGun/Jewel.png");
		rewardNum = GlTools.createImage("ChooseGun/Dialog/RewardNum.png");
		honorLv = GlTools.createImage("ChooseGun/Honor/HonorLv.png");
		honorNum = GlTools.createImage("ChooseGun/HonorNum.png");
	}

	private void releaseUpgradeHonor()
	{
		tsjxStr.destroy();
		tsjxStr = null;
		gxntswStr.destroy();
		gxntswStr = null;
		jxjlStr.destroy();
		jxjlStr = null;
		honorName.destroy();
		honorName = null;
		honorIcon.destroy();
		honorIcon = null;
		dialogGround.destroy();
		dialogGround = null;
		dialogGround2.destroy();
		dialogGround2 = null;
		confirmImg.destroy();
		confirmImg = null;
		gold.destroy();
		gold = null;
		jewel.destroy();
		jewel = null;
		rewardNum.destroy();
		rewardNum = null;
		honorLv.destroy();
		honorLv = null;
		honorNum.destroy();
		honorNum = null;
	}

	private void paintUpgradeHonor(GraphicsGL g)
	{
		g.drawImage(dialogGround, 400, y + 100, 65552);
		g.drawImage(dialogGround2, 400, y + 100 + 100, 65552);
		// The honour icon sheet is a grid of 7 columns and 4 rows, filled row by row. Level 9
		// falls at column 9 % 7 = 2 and row 9 / 7 = 1.
		int w = honorIcon.getWidth() / 7;
		int h = honorIcon.getHeight() / 4;
		int level = Data.getHonorLevel();
		int col = level % 7;
		int row = level / 7;
		g.drawRegion(honorIcon, col * w, row * h, w, h, 65552, x + 80
				- 5, y + 100, false, 0, 240);
		g.drawImage(tsjxStr, x + 235 + 6, y + 80, 65552);
		int xx = x + 260 + 20 + 30;
		int yy = y + 130;
		g.drawImage(gxntswStr, xx, yy, 65792);
		xx += 6;
		yy -= 2;
		GameTools.drawNum(g, honorNum, false, level, 10, xx, yy, 65537);
		int xx1 = x + 30;
		int yy1 = y + 200;
		g.drawImage(jxjlStr, xx1, yy1, 65537);
		xx1 = x + 180;
		g.drawImage(gold, xx1, yy1, 65792);
		xx1 = x + 200;
		GameTools.drawNum(g, rewardNum, true, 11, 11, xx1, yy1, 65792);
		GameTools.drawNum(g, rewardNum, false, rewardGold, 11, xx1, yy1, 65537);
		xx1 = x + 315;
		g.drawImage(jewel, xx1, yy1, 65792);
		xx1 = x + 335;
		// The 5 shown here must match the 5 jewels added in loadUpgradeHonor.
		int rewardJewel = 5;
		GameTools.drawNum(g, rewardNum, true, 11, 11, xx1, yy1, 65792);
		GameTools.drawNum(g, rewardNum, false, rewardJewel, 11, xx1, yy1, 65537);
		button_1.draw(g);
	}

	/**
	 * The reward was already granted on load, so confirm only closes the dialog.
	 */
	private void logicUpgradeHonor()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			MainActivity.getScrMgr().removeDialog();
		}
	}

	// ============================================================Type17
	public void loadUnlockGun()
	{
		dialogGround = GlTools.createImage("ChooseGun/Dialog/DialogGround.png");
		confirmImg = GlTools.createImage("ChooseGun/Dialog/Confirm.png");
		button_1.setPos(400, 342);
		button_1.setImg(confirmImg);
		str = GlTools.createImage("ChooseGun/Dialog/Str5.png");
	}

	public void releaseUnlockGun()
	{
		dialogGround.destroy();
		dialogGround = null;
		confirmImg.destroy();
		confirmImg = null;
		str.destroy();
		str = null;
	}

	private void paintUnlockGun(GraphicsGL g)
	{
		ChooseGun chooseGun = ChooseGun.chooseGun;
		g.drawImage(dialogGround, 400, y + 42, 4112);
		g.drawImage(str, 400, y + 72, 4112);
		int needMoneyNum = Data.GUN_BUY_DATA[chooseGun.curPointIndex][3];
		g.drawImage(chooseGun.jewel, 370, 260, 65792);
		GameTools.drawNum(g, chooseGun.goldNum, false, needMoneyNum, 10, 380, 260, 65537);
		button_1.draw(g);
	}

	private void logicUnlockGun()
	{
		ChooseGun chooseGun = ChooseGun.chooseGun;
		button_1.tick();
		if (button_1.isAction)
		{
			int needMoneyNum = Data.GUN_BUY_DATA[chooseGun.curPointIndex][3];
			if (Data.getJewel() >= needMoneyNum)
			{
				Data.jewel -= needMoneyNum;
				// Unlocking writes state 0, whereas a gold purchase writes 1. ChooseGun is then
				// reselected and notified like a purchase.
				Data.curGunState[chooseGun.curPointIndex] = 0;
				chooseGun.setPointIndex(chooseGun.curPointIndex);
				Data.saveData();
				AudioTools.playSound("Sound/Buy.mp3", 0);
				chooseGun.setBuySuccess();
				MainActivity.getScrMgr().removeDialog();
			}
			else
			{
				MainActivity.getScrMgr().openShop();
			}
		}
	}

	// ============================================================TypeRecommend
	private void loadRecommend()
	{
		gunRecommend = GlTools.createImage("ChooseGun/Dialog/GunRecommend.png");
		gunLook = GlTools.createImage("ChooseGun/Dialog/GunLook.png");
		gunGround = GlTools.createImage("ChooseGun/Dialog/GunGround.png");
		button_1.setPos(400, 344);
		button_1.setImg(gunLook);
		gunNameLight = GlTools.createImage("ChooseGun/GunName.png");
		gunIcon = GlTools.createImage("ChooseGun/BigGun" + Data.recommend + ".png");
		gunHurt = GlTools.createImage("ChooseGun/Hurt.png");
	}

	private void releaseRecommend()
	{
		gunRecommend.destroy();
		gunRecommend = null;
		gunLook.destroy();
		gunLook = null;
		gunGround.destroy();
		gunGround = null;
		gunNameLight.destroy();
		gunNameLight = null;
		gunIcon.destroy();
		gunIcon = null;
		gunHurt.destroy();
		gunHurt = null;
	}

	private void paintRecommend(GraphicsGL g)
	{
		g.drawImage(gunGround, 400, 224, 65552);
		g.drawImage(gunRecommend, 400, 102, 65552);
		g.drawImage(gunIcon, 395, 224, 65552);
		// The gun name sheet has 19 stacked frames indexed by Data.recommend.
		int w = gunNameLight.getWidth(), h = gunNameLight.getHeight() / 19;
		// The name, damage icon and damage number are drawn at alpha 0xaa, and alpha is restored
		// to 0xff before the button is drawn.
		g.setAlpha(0xaa);
		g.drawRegion(gunNameLight, 0, h * Data.recommend, w, h, 0, x + 40, y + 58, 4097);
		g.drawImage(gunHurt, 460, 290, 65792);
		ChooseLevel chooseLevel = ChooseLevel.chooseLevel;
		// Shown damage is twice column 1 of GUN_DATA, raised by half again for guns 6 and 18. A
		// base of 40 shows 80, or 120 for those two guns.
		int hurt = Data.GUN_DATA[Data.recommend][1] * 2;
		if (Data.recommend == 6 || Data.recommend == 18)
		{
			hurt = hurt * 3 / 2;
		}
		// Borrows the digit image from ChooseLevel.chooseLevel, so that screen must still exist.
		GameTools.drawNum(g, chooseLevel.goldNum, false, hurt, 10, 470, 290, 65537);
		g.setAlpha(0xff);
		button_1.draw(g);
	}

	/**
	 * Confirm closes the dialog and clears the pending press so it does not reach the next screen.
	 * It then ends ChooseLevel's task, opens a new ChooseGun screen and clears the ready and
	 * recommend flags so the recommendation is not shown again.
	 */
	private void logicRecommend()
	{
		button_1.tick();
		if (button_1.isAction)
		{
			MainActivity.getScrMgr().removeDialog();
			Util.resetKey();
			ChooseLevel.chooseLevel.closeTask();
			ChooseLevel.chooseLevel.m_bIsClearAll = true;
			MainActivity.getScrMgr().setCurrentScreen(new ChooseGun(), false);
			Data.isReady = false;
			Data.isRecommend = false;
		}
	}
}
