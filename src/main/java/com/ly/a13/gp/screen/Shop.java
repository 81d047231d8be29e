/*
 * Runs the shop screen on an 800x480 canvas. loadRes creates the images and buttons. Each frame,
 * logic reads the shared touch point in Util, and paint draws the panel and animates it. A tap on
 * the gold area, the gold button or a jewel button stores the item in curBuyIndex and calls
 * getMoney. getMoney registers this screen as the purchase callback and posts a store request;
 * buySomething later credits Data for that same curBuyIndex and starts the success animation.
 * releaseRes destroys what loadRes built, so loadRes must run first.
 */
package com.ly.a13.gp.screen;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.gputils.BuyGooglePlay;
import com.ly.a13.gp.gputils.GooglePlayConst;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

public class Shop extends StandardScreen implements Runnable, BuyGooglePlay {

	// 购买金币
	public static final int SHOP_GOLD = 0;
	public static final int SHOP_GOLD1 = 1;

	// 购买宝石的索引数组
	public static final int[] SHOP_JEWEL = { 1, 2, 3, 4 };

	public static final int SHOP_GUN = 4;

	// 购买花费
	public static final int[] PRICE_SHOP = { 4, 3, 6, 12, 10 };

	/**
	 * Amount granted per curBuyIndex; whether it is gold or jewels depends on the path that
	 * credits it, as the confirm branch in logic and buySomething split the indexes differently.
	 */
	public static final int[] REWARD_SHOP = { 120000, 30000, 200000, 60, 400 };

	private Image closeImg, jewelBlock, goldImg, goldButton, goldButton2, gunImg;
	private Image cancelImg, confirmImg, light, goldNumImg, firstStr;
	private Image[] jewelImg = new Image[4], buyStr = new Image[5];
	private Button button_close, button_close2, button_confirm, button_cancel,
			button_gold;
	private Button[] button_jewel = new Button[4];
	/**
	 * Rotation in degrees of the light behind the gold image; it advances 3 per painted frame and
	 * wraps at 360.
	 */
	private int angle;
	/**
	 * successScale and successAlpha drive the shrink-then-fade success popup in drawSuccessEffect;
	 * setBuySuccess resets both.
	 */
	private float successScale = 2;
	private int successAlpha = 255;
	public Image bigBlock, successBlock, buySuccess;
	// 弹出详细信息的状态
	private static final int STATE_SMALL_CLOSE = 0;// 关闭
	private static final int STATE_SMALL_OPENING = STATE_SMALL_CLOSE + 1;// 正在打开
	private static final int STATE_SMALL_OPEN = STATE_SMALL_CLOSE + 2;// 打开中

	// 帧计数
	private int count;

	// 小界面是否显示
	private int smallState = STATE_SMALL_CLOSE;

	// 当前选择购买的项
	private int curBuyIndex;

	public int blockScialIndex;

	public Image smallBlock;

	/**
	 * Offset of the gold image from the point (400,320), placing its centre at (310,312) for both
	 * drawing and the tap test.
	 */
	private int setX = -90, setY = -8;

	public int loadTime;

	public Image loadimg;

	private boolean isBuySuccess;

	private Image goldBlack;
	private boolean isFirstBuySuccess = false;
	private Image firstSuccessStr;

	private int successAlpha2 = 255;

	private Image tips, loading, loadTips, loadPoint;
	public int tipsIndex = 0;

	@Override
	public void logic() {
		// Popup branch. Util.px and Util.py are -1 when there is no touch, so only a real touch
		// outside smallBlock, centred at (400,240), closes the popup.
		if (smallState != STATE_SMALL_CLOSE) {
			int blockW = smallBlock.getWidth();
			int blockH = smallBlock.getHeight();
			if ((Util.px != -1 && Util.py != -1)
					&& !Util.isPointCollision(Util.px, Util.py, 400
							- blockW / 2, 240 - blockH / 2, blockW,
							blockH)) {
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}

			button_close2.tick();
			if (button_close2.isAction) {
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
			button_confirm.tick();
			if (button_confirm.isAction) {
				// This switch only reports an analytics event per item; the crediting happens in
				// the if-chain below.
				switch (curBuyIndex) {
				case 0:
					MainActivity.getInstance()
							.onEvent("Buy1");
					System.out.println("购买大金币");
					break;
				case 1:
					MainActivity.getInstance()
							.onEvent("Buy2");
					System.out.println("购买小金币");
					break;
				case 2:
					MainActivity.getInstance()
							.onEvent("Buy3");
					System.out.println("购买小宝石");
					break;
				case 3:
					MainActivity.getInstance()
							.onEvent("Buy4");
					System.out.println("购买中宝石");
					break;
				case 4:
					MainActivity.getInstance()
							.onEvent("Buy5");
					System.out.println("购买大宝石");
					break;

				default:
					break;
				}
				// Indexes 0 and 1 add gold and every other index adds jewels, e.g. index 3 adds
				// REWARD_SHOP[3] = 60 jewels, followed by a save, a sound and the success effect.
				if (curBuyIndex == 0) {
					Data.gold += REWARD_SHOP[curBuyIndex];
					Data.saveData();
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
				} else if (curBuyIndex == 1) {
					Data.gold += REWARD_SHOP[curBuyIndex];
					Data.saveData();
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
				} else {
					Data.jewel += REWARD_SHOP[curBuyIndex];
					Data.saveData();
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
				}
				// Closing the popup and clearing the key stop the same touch from being handled
				// again on the next frame.
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
			button_cancel.tick();
			if (button_cancel.isAction) {
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
		} else {

			button_close.tick();
			if (button_close.isAction) {
				MainActivity.getScrMgr().closeShop();
				Util.resetKey();
			}

			button_gold.tick();
			if (button_gold.isAction) {
				curBuyIndex = SHOP_GOLD;
				getMoney();
				Util.resetKey();
			}

			// Same tap rectangle as the gold image drawn in paint, centred at (400+setX, 320+setY)
			// with the image's own size, so tapping the picture also buys index 0.
			if (Util.isPointCollision(Util.px, Util.py,
					400 - goldImg.getWidth() / 2 + setX,
					320 - goldImg.getHeight() / 2 + setY, goldImg.getWidth(),
					goldImg.getHeight())) {
				curBuyIndex = SHOP_GOLD;
				getMoney();
				Util.resetKey();
				AudioTools.playSound("Sound/Btn.mp3", 0);
			}

			// Jewel buttons start a purchase without resetting the key or playing the button sound
			// here.
			for (int i = 0; i < button_jewel.length; i++) {
				button_jewel[i].tick();
				if (button_jewel[i].isAction) {
					curBuyIndex = SHOP_JEWEL[i];
					getMoney();
				}
			}
		}
	}

	private void getMoney() {
		// The callback must be registered before the message is sent so that the store result
		// reaches this screen's buySomething.
		MainActivity.buySomething(this);
		Message msg = new Message();
		msg.what = 3;
		// Translates curBuyIndex into a store product id: 0 takes BUY_ID[3], 1 takes BUY_ID[0], 2
		// takes BUY_ID[2], 3 takes BUY_ID[4] and 4 takes BUY_ID[5]. Any other index leaves arg1 at
		// its default of 0.
		switch (curBuyIndex) {
		case SHOP_GOLD:
			msg.arg1 = GooglePlayConst.BUY_ID[3];
			break;
		case SHOP_GOLD1:
			msg.arg1 = GooglePlayConst.BUY_ID[0];
			break;
		case 2:
			msg.arg1 = GooglePlayConst.BUY_ID[2];
			break;
		case 3:
			msg.arg1 = GooglePlayConst.BUY_ID[4];
			break;
		case 4:
			msg.arg1 = GooglePlayConst.BUY_ID[5];
			break;
		default:
			break;
		}
		MainActivity.sendMessage(msg);
	}

	@Override
	public void paint(GraphicsGL g) {
		// Frame counter that wraps to 0 past 9999999 so it never overflows.
		count++;
		if (count > 9999999) {
			count = 0;
		}

		// Alpha 0x91 gives a translucent black layer that dims the whole screen behind the shop.
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);

		g.setColor(0xffffffff);

		// The panel is drawn at the scale Data.blockScial[blockScialIndex], and the index advances
		// one step per frame. Items appear only once the last scale is reached, so the opening
		// animation lasts blockScial.length frames.
		g.drawRegion(bigBlock, 400, 240, false, 0, Data.blockScial[blockScialIndex]);
		if (blockScialIndex < Data.blockScial.length - 1) {
			blockScialIndex++;
		} else {
			g.drawImage(goldBlack, 400 + setX, 320 + setY, 65552);
			GlTools.drawRegion(g, light, 400 + setX, 320 + setY, false, angle, 1);
			angle += 3;
			if (angle >= 360) {
				angle = 0;
			}
			g.drawImage(goldImg, 400 + setX, 320 + setY, 65552);

			button_close.draw(g);
			button_gold.draw(g);

			for (int i = 0; i < button_jewel.length; i++) {
				// The image is set again on every frame before drawing.
				button_jewel[i].setImg(0, jewelImg[i]);
				button_jewel[i].draw(g);
			}

			g.drawImage(goldButton2, 540, 291, 65552);
			
			// firstStr is loaded in loadRes only under this same flag, so the banner is never
			// drawn without an image.
			if (!Data.isFirstShop) {
				g.drawImage(firstStr, 400, 58, 1048592);
			}

			// 画弹出窗口
			if (smallState != STATE_SMALL_CLOSE) {
				g.drawImage(smallBlock, 400, 240, 65552);

				// 奖励个数
				int rewardLength = String.valueOf(REWARD_SHOP[curBuyIndex])
						.length()
						* goldNumImg.getWidth() / 11;

				// 价格
				int priceLength = String.valueOf(PRICE_SHOP[curBuyIndex])
						.length()
						* goldNumImg.getWidth() / 11;

				int buyStrX = 260;
				int buyStrY = 175;
				// Gold indexes use label buyStr[1] and the others buyStr[2]. The reward number is
				// drawn right after the labels, at x = 260 + width of buyStr[0] + width of the
				// chosen label.
				if (curBuyIndex == SHOP_GOLD || curBuyIndex == SHOP_GOLD1) {
					g.drawImage(buyStr[0], buyStrX, buyStrY, 65537);
					g.drawImage(buyStr[1], buyStrX + buyStr[0].getWidth(),
							buyStrY, 65537);
					GameTools.drawNum(
							g,
							goldNumImg,
							false,
							REWARD_SHOP[curBuyIndex],
							11,
							buyStrX + buyStr[0].getWidth()
									+ buyStr[1].getWidth(), buyStrY,
							65537);
				} else {
					g.drawImage(buyStr[0], buyStrX, buyStrY, 65537);
					g.drawImage(buyStr[2], buyStrX + buyStr[0].getWidth(),
							buyStrY, 65537);
					GameTools.drawNum(
							g,
							goldNumImg,
							false,
							REWARD_SHOP[curBuyIndex],
							11,
							buyStrX + buyStr[0].getWidth()
									+ buyStr[2].getWidth(), buyStrY,
							65537);
				}

				// buyStr[4] is a vertical strip of 5 price rows, one per curBuyIndex. For index 3
				// the source region starts at y = 3 × (height/5) and is drawn just right of the
				// buyStr[3] label at y 236.
				int buyPriceStrW = buyStr[4].getWidth();
				int buyPriceStrH = buyStr[4].getHeight() / 5;
				g.drawRegion(buyStr[4], 0, buyPriceStrH * curBuyIndex,
						buyPriceStrW, buyPriceStrH, 0, buyStrX
								+ buyStr[3].getWidth(), 236, 65537);
				g.drawImage(buyStr[3], buyStrX, 236, 65537);

				button_confirm.draw(g);
				button_cancel.draw(g);
				button_close2.draw(g);

			}
			drawSuccessEffect(g);
		}
	}

	/**
	 * Restarts the success popup from full size and opacity. The first purchase ever also adds
	 * 10000 gold, 20 jewels and one life and sets isFirstShop; this method does not call saveData
	 * itself.
	 */
	public void setBuySuccess() {
		isBuySuccess = true;
		successAlpha = 255;
		successScale = 2;
		
		if (!Data.isFirstShop) {
			Data.isFirstShop= true;
			Data.gold += 10000;
			Data.jewel += 20;
			Data.lifeNum++;
			setFirstbuySuccess();
		}
	}
	
	public void setFirstbuySuccess() {
		isFirstBuySuccess = true;
		successAlpha2 = 255;
	}

	/**
	 * The main popup shrinks 0.2 per frame from scale 2 until it passes below 1, then clamps at 1
	 * and fades 9 alpha per frame, ending after 29 fade frames (255 − 9×29 < 0). The first-buy
	 * text fades 4 per frame, ending after 64 frames.
	 */
	private void drawSuccessEffect(GraphicsGL g) {
		if (isBuySuccess) {
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, buySuccess, 400, 240, false, 0, successScale);
			successScale -= 0.2f;
			if (successScale < 1) {
				successScale = 1;
				successAlpha -= 9;
				if (successAlpha <= 0) {
					isBuySuccess = false;
					successAlpha = 255;
				}
			}
			g.setAlpha(255);
		}
		
		if (isFirstBuySuccess) {
			g.setAlpha(successAlpha2);
			GlTools.drawRegion(g, firstSuccessStr, 400, 240, false, 0, 1f);
			successAlpha2 -= 4;
			if (successAlpha2 <= 0) {
				isFirstBuySuccess = false;
				successAlpha2 = 255;
			}
			g.setAlpha(255);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

	}

	@Override
	public void onKey(KeyEvent event) {

	}

	/**
	 * loadTime % 4 picks 0, 1, 2 or 3 dots at x 740, 760 and 780, so the dots cycle once every
	 * four frames.
	 */
	public void paintLoading(GraphicsGL g) {

		g.drawImage(loadimg, 400, 240, 65552);
		g.drawImage(loading, 630, 440, 65552);

		if (loadTime % 4 != 0) {
			if (loadTime % 4 == 1) {
				g.drawImage(loadPoint, 740, 450, 65552);
			} else if (loadTime % 4 == 2) {
				g.drawImage(loadPoint, 740, 450, 65552);
				g.drawImage(loadPoint, 760, 450, 65552);
			} else {
				g.drawImage(loadPoint, 740, 450, 65552);
				g.drawImage(loadPoint, 760, 450, 65552);
				g.drawImage(loadPoint, 780, 450, 65552);
			}
		}

		int tipsW = loadTips.getWidth();
		// loadTips is a strip of 9 tip rows; tipsIndex selects the row, and the first 24 pixels of
		// each row are skipped when drawn beside the tips icon at (70,55).
		int tipsH = loadTips.getHeight() / 9;

		g.drawImage(tips, 70, 55, 65792);
		int tipsOffsetX = 24;
		g.drawRegion(loadTips, tipsOffsetX, tipsIndex * tipsH,
				tipsW - tipsOffsetX, tipsH, 0, 70, 55, 65537);

		loadTime++;
		if (loadTime > 99999999) {
			loadTime = 0;
		}

	}

	@Override
	public void loadRes() {
		// The thread is only created here; startThreadLoading must be called after loadRes, or
		// loadThread is null.
		loadThread = new Thread(this);
		System.out.println("loadShop");
		loading = GlTools.createImage("Public/Loading.png");
		loadPoint = GlTools.createImage("Public/LoadPoint.png");
		loadimg = GlTools.createImage("MainMenu/MainCover.png");
		loadTips = GlTools.createImage("Help/Help.png");
		firstSuccessStr = GlTools.createImage("Shop/FirstSuccessStr.png");
		// The first-purchase banner is loaded only while no shop purchase has been made, matching
		// the guard in paint and the null check in releaseRes.
		if (!Data.isFirstShop) {
			firstStr = GlTools.createImage("Shop/FirstSuccessStr1.png");
		}
		
		tips = GlTools.createImage("Public/Tips.png");
		successBlock = GlTools.createImage("ChooseGun/SuccessBlock.png");
		buySuccess = GlTools.createImage("ChooseGun/BuySuccess.png");
		bigBlock = GlTools.createImage("MainGame/Ui/Result/ResultBlock.png");
		light = GlTools.createImage("Shop/Light.png");
		jewelBlock = GlTools.createImage("Shop/JewelBlock.png");
		goldButton = GlTools.createImage("Shop/GoldButton.png");
		goldButton2 = GlTools.createImage("Shop/GoldButton2.png");
		closeImg = GlTools.createImage("Shop/Close2.png");
		goldImg = GlTools.createImage("Shop/Gold.png");
		for (int i = 0; i < jewelImg.length; i++) {
			jewelImg[i] = GlTools.createImage("Shop/Jewel" + i + ".png");
		}
		smallBlock = GlTools.createImage("Shop/SmallBlock.png");
		cancelImg = GlTools.createImage("Shop/Cancel.png");
		confirmImg = GlTools.createImage("Shop/Confirm.png");
		for (int i = 0; i < buyStr.length; i++) {
			buyStr[i] = GlTools.createImage("Shop/BuyStr" + i + ".png");
		}

		goldNumImg = GlTools.createImage("MainGame/Ui/Result/RewardNum.png");

		button_close = new Button(closeImg, 648, 89, 65552);
		button_close2 = new Button(closeImg, 576, 128, 65552);
		button_gold = new Button(goldButton, 540, 359, 65552);

		button_jewel[0] = new Button(jewelImg[0], 220, 153, 65552);
		button_jewel[1] = new Button(jewelImg[1], 340, 153, 65552);
		button_jewel[2] = new Button(jewelImg[2], 460, 153, 65552);
		button_jewel[3] = new Button(jewelImg[3], 580, 153, 65552);

		button_confirm = new Button(confirmImg, 300, 320, 65552);
		button_cancel = new Button(cancelImg, 500, 320, 65552);
		
		goldBlack = GlTools.createImage("Shop/GoldBlack.png");

	}

	/**
	 * Every image and button from loadRes is destroyed. The jewelImg and buyStr arrays themselves
	 * are set to null, so this instance cannot run loadRes again.
	 */
	@Override
	public void releaseRes() {

		successBlock.destroy();
		successBlock = null;

		buySuccess.destroy();
		buySuccess = null;

		bigBlock.destroy();
		bigBlock = null;

		closeImg.destroy();
		closeImg = null;

		goldImg.destroy();
		goldImg = null;

		for (int i = 0; i < jewelImg.length; i++) {
			jewelImg[i].destroy();
			jewelImg[i] = null;
		}
		jewelImg = null;

		smallBlock.destroy();
		smallBlock = null;

		cancelImg.destroy();
		cancelImg = null;

		confirmImg.destroy();
		confirmImg = null;

		light.destroy();
		light = null;

		jewelBlock.destroy();
		jewelBlock = null;

		goldButton.destroy();
		goldButton = null;

		goldButton2.destroy();
		goldButton2 = null;

		for (int i = 0; i < buyStr.length; i++) {
			buyStr[i].destroy();
			buyStr[i] = null;
		}
		buyStr = null;

		goldNumImg.destroy();
		goldNumImg = null;

		button_close.destroy();
		button_close = null;

		button_close2.destroy();
		button_close2 = null;

		loading.destroy();
		loading = null;

		loadimg.destroy();
		loadimg = null;

		loadPoint.destroy();
		loadPoint = null;

		loadTips.destroy();
		loadTips = null;

		tips.destroy();
		tips = null;
		
		goldBlack.destroy();
		goldBlack = null;

		firstSuccessStr.destroy();
		firstSuccessStr = null;
		// firstStr exists only if loadRes ran before the first purchase, hence the null check.
		if (firstStr != null) {
			firstStr.destroy();
			firstStr = null;
		}

		button_gold.destroy();
		button_gold = null;
		for (int i = 0; i < button_jewel.length; i++) {
			button_jewel[i].destroy();
			button_jewel[i] = null;
		}
		button_confirm.destroy();
		button_confirm = null;
		button_cancel.destroy();
		button_cancel = null;
	}

	private int m_nFPS = 20;
	/**
	 * 1000 / 20 gives a 50 ms budget per pass of run.
	 */
	private int m_nIntervalFPS = 1000 / m_nFPS;

	@Override
	public void run() {
		// Each pass sleeps for about 50 ms minus the time spent since the start of the pass. The
		// loop ends only when an exception is thrown, such as an InterruptedException during
		// sleep.
		try {
			while (true) {
				long tmp_lInterval = System.currentTimeMillis();
				// 锁定屏幕帧
				tmp_lInterval = m_nIntervalFPS + tmp_lInterval
						- System.currentTimeMillis();
				if (tmp_lInterval > 0) {
					Thread.sleep(tmp_lInterval);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Thread loadThread;

	public void startThreadLoading() {
		loadThread.start();
	}

	@SuppressWarnings("unused")
	private void loading() {
		MainActivity.getScrMgr().forceRefresh();
	}

	/**
	 * Store callback, run after the request sent by getMoney. It credits by curBuyIndex: 0 gives
	 * 120000 gold plus 180 jewels, 1 and 2 give gold, and 3 and 4 give jewels.
	 */
	@Override
	public void buySomething() {
		switch (curBuyIndex) {
		case SHOP_GOLD:
			MainActivity.getInstance()
			.onEvent("Buy1");
			Data.gold += REWARD_SHOP[curBuyIndex];
			Data.jewel += 180;
			
			// isFirstGoogleBuy is set and saved once, on the first completed store purchase.
			if (!Data.isFirstGoogleBuy) {
				Data.isFirstGoogleBuy = true;
				Data.saveData();
			}
			System.out.println("购买礼包");
			break;
		case SHOP_GOLD1:
			MainActivity.getInstance()
			.onEvent("Buy2");
			Data.gold += REWARD_SHOP[curBuyIndex];
			if (!Data.isFirstGoogleBuy) {
				Data.isFirstGoogleBuy = true;
				Data.saveData();
			}
			System.out.println("购买小金币");
			break;
		case 2:
			MainActivity.getInstance()
					.onEvent("Buy3");
			Data.gold += REWARD_SHOP[curBuyIndex];
			if (!Data.isFirstGoogleBuy) {
				Data.isFirstGoogleBuy = true;
				Data.saveData();
			}
			System.out.println("购买大金币");
			break;
		case 3:
			MainActivity.getInstance()
			.onEvent("Buy4");
			Data.jewel += REWARD_SHOP[curBuyIndex];
			if (!Data.isFirstGoogleBuy) {
				Data.isFirstGoogleBuy = true;
				Data.saveData();
			}
			System.out.println("购买小宝石");
			break;
		case 4:
			MainActivity.getInstance()
					.onEvent("Buy5");
			Data.jewel += REWARD_SHOP[curBuyIndex];
			if (!Data.isFirstGoogleBuy) {
				Data.isFirstGoogleBuy = true;
				Data.saveData();
			}
			System.out.println("购买大宝石");
			break;

		default:
			break;
		}
		// Saves the credited amounts, then plays the sound, shows the success effect and clears
		// the pending touch.
		Data.saveData();
		AudioTools.playSound("Sound/Buy.mp3", 0);
		setBuySuccess();
		Util.resetKey();
	}
}
