/*
 * Runs the animated title screen: paint plays a zoom-in of the background, slides the two title
 * halves together, triggers a screen shake, grows the start button into place and then pulses it,
 * while logic moves seven decorative stars every tick. The animation counters (curFrame,
 * settledFrames, curNameIndex, curStartIndex) are advanced inside paint, so the intro's pace
 * follows the paint rate. logic only ticks the buttons once curStartIndex reaches its last
 * keyframe. While Data.isCasino is set, the shared Casino screen takes over logic and is painted
 * over a dimmed menu.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.MathFP;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;
import com.ly.a13.gp.tools.DeviceConfig;

public class MainMenu extends StandardScreen {

    private int count = 0;
    private int eyesAlpha = 255;
    private int eyesDelay = 0;
    private boolean isOver = false;
    /*
     * 背景
     */
    private Image menuGround;
    private Image roleGround;//角色
    /*
     * 游戏名称
     */
    private Image mainName1;//前半部分
    private Image mainName2;//后半部分
    private Image mainEyes;
    /*
     * 游戏菜单
     */
    private Image startGame2;
    /**
     * Twenty keyframes indexed together by curStartIndex for the start button's grow-in; paint
     * adds 67 to each y, so the button goes from scale 0.04 at y 294 to full size at y 357, the
     * spot where button_startGame is placed.
     */
    private int[] startGameX = {400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400};
    private int[] startGameY = {227, 228, 228, 229, 229, 230, 232, 235, 239, 244, 250, 257, 265, 274, 284, 295, 289, 284, 290, 290};
    private float[] startScial = {0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.09f, 0.10f, 0.12f, 0.15f, 0.19f, 0.24f, 0.30f, 0.37f, 0.45f, 0.56f, 0.69f, 0.84f, 1.00f, 1.00f, 1.00f};
    private int curStartIndex = 0;
    private int alphaButton = 0;
    private int curNameIndex = 0;
    /**
     * Only the length (five) is read; it bounds curNameIndex, which also indexes nameSetX, so the
     * title halves slide in five frames from x 40 and 760 to meet at 400.
     */
    private float[] nameScial = {2.0F, 1.9F, 1.7F, 1.4F, 1.0F};
    private int[] nameSetX = {40, 85, 155, 260, 400};
    private float menuScial = 1.15F;
    private float roleScial = 1.30F;
    private float[] changeRoleScial = {1.30f, 1.24f, 1.19f, 1.15f, 1.12f, 1.10f, 1.08f, 1.05f, 1.03f, 1.015f, 1.00f, 1.00f, 1.00f, 1.00f};
    /**
     * Twenty background zoom keyframes, stepped once per paint through curFrame until it rests on
     * index 19 (scale 1.00).
     */
    private float[] changeMenuScial = {1.14f, 1.139f, 1.136f, 1.13f, 1.12f, 1.105f, 1.091f, 1.078f, 1.066f, 1.055f, 1.045f, 1.036f, 1.028f, 1.021f, 1.015f, 1.01F, 1.006F, 1.003F, 1.001F, 1.00F};
    private int curFrame = 0;
    private int settledFrames = 0;
    /*
     * 菜单按钮
     */
    private Image startGame;//开始游戏
    private Image moreGame;//更多游戏
    private Image musicOpen;//音乐
    private Image musicClose;//音乐
    private Image shopImg;//商城
    private Image shopImg2;//商城
    private Image helpImg;//帮助
    private Image aboutImg;//关于
    private Image starImg;//星星
    private Image casino;
    private Button button_startGame;
    private Button button_moreGame;
    private Button button_music;
    private Button button_shop;
    private Button button_help;
    private Button button_about;
    private Button button_casino;
    // Facebook
    private Image facebook;
    private Button button_facebook;

    // 星星
    private int[] starX = {-200, -50, 150, 400, 650, 850, 1000};
    private int[] starY = {-10, -100, -200, -250, -200, -100, -10};
    private int[] firstStarX = {-200, -50, 150, 400, 650, 850, 1000};
    private int[] firstStarY = {-10, -100, -200, -250, -200, -100, -10};
    private float[] starSpeed = {26, 23, 21, 17, 22, 24, 25};
    private float[] scial = {1, 1, 1, 1, 1, 1, 1};
    private float[] firstSpeed = {26, 23, 21, 17, 22, 24, 25};
    private float[] firstScial = {1.15f, 1.14f, 1.10f, 1.08f, 1.06f, 1.10f, 1.16f};
    private int[] curStarTime = new int[7];
    /**
     * Frames each star waits after its counter resets before it starts moving; the initial values
     * stagger the stars, and a respawn replaces the value with a random offset from 40.
     */
    private int[] maxStarTime = {30, 80, 120, 160, 140, 105, 55};
    private int[] tarArrX = {390, 400, 400, 400, 410, 390, 410, 390, 400, 400, 400, 410, 390};
    /**
     * Per-star target y; a star is respawned once its y passes 50 less than this, e.g. 200 for the
     * first star.
     */
    private int[] tarArrY = {250, 260, 250, 240, 250, 240, 240};
    private int startEffectDelay;
    private Image startGame1;
    private int[] angle1 = new int[7];//第一次角度
    private int[] angle2 = new int[7];//第二次角度

    /**
     * Creates a fresh Casino screen in the shared Data slot and hides it, so the overlay only
     * appears once Data.isCasino is set elsewhere.
     */
    public void initAll() {
        super.initAll();
        Data.screenCasino = new Casino();
        Data.screenCasino.initAll();
        Data.isCasino = false;
        Data.curState = 0;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {

    }

    @Override
    public void onKey(KeyEvent e) {

    }

    @Override
    public void logic() {
        logicStar();
        // Buttons stay inert until paint has finished the start button's grow-in; while the casino
        // overlay is open it takes all logic and the menu buttons are not ticked.
        if (curStartIndex >= startGameY.length - 1) {
            if (Data.isCasino) {
                Data.screenCasino.logic();
            } else {
                button_startGame.tick();
                if (button_startGame.isAction) {
                    m_bIsClearAll = true;
                    Util.resetKey();
                    // Util.resetKey runs before the switch so the press that fired the start
                    // button is not seen by ChooseLevel.
                    MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
                } else {
                    button_facebook.tick();
                    if (button_facebook.isAction) {
                        Util.resetKey();
                    }
                }
            }
        }
    }

    @Override
    public void paint(GraphicsGL g) {
        count++;
        if (count > 999999999) {
            count = 0;
        }

        // The y shift (scale - 1) * 240 + 240 moves the anchor with the zoom; on the first frame
        // scale 1.14 gives y 273.
        GlTools.drawRegion(g, menuGround, 400, (int) ((changeMenuScial[curFrame] - 1) * 240 + 240), false, 0, changeMenuScial[curFrame]);
        drawStar(g);
        // The figure zooms 1.5 times as far as the background, e.g. scale 1.21 on the first frame,
        // and reaches 1.0 with it.
        GlTools.drawRegion(g, roleGround, 400, 240, false, 0, (changeMenuScial[curFrame] - 1) * 1.5F + 1);


        if (curFrame < changeMenuScial.length - 1) {
            curFrame++;
        } else {
            settledFrames++;
            // The title only starts on the sixth frame after the zoom settles.
            if (settledFrames > 5) {
                g.drawImage(mainName1, nameSetX[curNameIndex], 100, 65568 + 224);
                g.drawImage(mainName2, 800 - nameSetX[curNameIndex], 100, 65537);

                if (curNameIndex < nameScial.length - 1) {
                    curNameIndex++;
                    // The shake fires once: curNameIndex stops at its last index, so this branch
                    // is not entered again.
                    if (curNameIndex == nameScial.length - 1) {
                        MainActivity.getScrMgr().openConcussionScreen();
                    }
                    if (curNameIndex < nameScial.length - 9) {
                        return;
                    }
                }

                g.drawRegion(startGame1, startGameX[curStartIndex], startGameY[curStartIndex] + 40 + 27, false, 0, startScial[curStartIndex]);
                g.drawRegion(startGame, startGameX[curStartIndex], startGameY[curStartIndex] + 40 + 27, false, 0, startScial[curStartIndex]);

                // Each paint advances one keyframe and keeps the Facebook fade reset until the
                // last keyframe is reached.
                if (curStartIndex < startGameY.length - 1) {
                    curStartIndex++;
                    startEffectDelay = 0;
                    alphaButton = 0;
                } else {
                    startEffectDelay++;
                    // Pulses the start button every 14 frames: count % 14 * 17 runs 0 to 221, so
                    // alpha falls from 255 to 34 and jumps back.
                    g.setAlpha(255 - count % 14 * 17);
                    button_startGame.draw(g);
                    g.setAlpha(255);

                    // Facebook button stays invisible for the first two settled frames, then its
                    // alpha is drawn at 0, 85, 170 and is clamped at 255.
                    if (startEffectDelay > 1) {
                        g.setAlpha(alphaButton);
                        alphaButton += 85;
                        if (alphaButton >= 255) {
                            alphaButton = 255;
                        }
                    } else {
                        g.setAlpha(0);
                    }
                    button_facebook.draw(g);
                    g.setAlpha(255);

                    if (Data.isCasino) {
                        // Dims the whole 800x480 screen with translucent black before the casino
                        // draws on top.
                        g.setColor(0x91000000);
                        g.fillRect(0, 0, 800, 480);
                        g.setColor(0xffffffff);

                        Data.screenCasino.paint(g);
                    }
                }
            }
        }
    }

    @Override
    public void loadRes() {
        Data.readData();
        AudioTools.audioOnOff(DeviceConfig.AUDIO);

        menuGround = GlTools.createImage("MainMenu/MainCover.png");
        roleGround = GlTools.createImage("MainMenu/MainCover1.png");

        mainName1 = GlTools.createImage("MainMenu/MainName1.png");
        mainName2 = GlTools.createImage("MainMenu/MainName2.png");
        mainEyes = GlTools.createImage("MainMenu/MainEyes.png");

        startGame = GlTools.createImage("MainMenu/StartGame1.png");
        startGame1 = GlTools.createImage("MainMenu/StartGame2.png");
        moreGame = GlTools.createImage("MainMenu/MoreGame.png");
        musicOpen = GlTools.createImage("MainMenu/Music0.png");
        musicClose = GlTools.createImage("MainMenu/Music1.png");
        shopImg = GlTools.createImage("MainMenu/Shop.png");
        shopImg2 = GlTools.createImage("MainMenu/Shop2.png");
        helpImg = GlTools.createImage("MainMenu/Help.png");
        aboutImg = GlTools.createImage("MainMenu/About.png");
        casino = GlTools.createImage("MainMenu/Casino/Casino.png");
        starImg = GlTools.createImage("MainMenu/Star.png");
        // Facebook
        facebook = GlTools.createImage("Facebook/logoin.png");

        button_startGame = new Button(startGame, 400, 357, 65552);
        button_moreGame = new Button(moreGame, 755, 50, 65552);
        button_music = new Button(musicOpen, 45, 50, 65552);
        button_shop = new Button(shopImg, 45, 430, 65552);
        button_help = new Button(helpImg, 755, 360, 65552);
        button_about = new Button(aboutImg, 755, 430, 65552);
        button_casino = new Button(casino, 45, 360, 65552);
        // Facebook
        button_facebook = new Button(facebook, 700, 10, 4097);

        AudioTools.playMusic("Music/MainMenu.mp3", true);
        AudioTools.createSound("Sound/Btn.mp3");
        AudioTools.createSound("Sound/Buy.mp3");
        curNameIndex = 0;
    }

    @Override
    public void releaseRes() {
        System.out.println("开始清除主菜单");
        menuGround.destroy();
        menuGround = null;
        roleGround.destroy();
        roleGround = null;
        mainName1.destroy();
        mainName1 = null;
        mainName2.destroy();
        mainName2 = null;
        mainEyes.destroy();
        mainEyes = null;
        startGame.destroy();
        startGame = null;
        startGame1.destroy();
        startGame1 = null;
        moreGame.destroy();
        moreGame = null;
        musicOpen.destroy();
        musicOpen = null;
        musicClose.destroy();
        musicClose = null;
        shopImg.destroy();
        shopImg = null;
        shopImg2.destroy();
        shopImg2 = null;
        helpImg.destroy();
        helpImg = null;
        aboutImg.destroy();
        aboutImg = null;
        starImg.destroy();
        starImg = null;
        casino.destroy();
        casino = null;
        button_startGame.destroy();
        button_startGame = null;
        button_moreGame.destroy();
        button_moreGame = null;
        button_music.destroy();
        button_music = null;
        button_shop.destroy();
        button_shop = null;
        button_help.destroy();
        button_help = null;
        button_about.destroy();
        button_about = null;
        button_casino.destroy();
        button_casino = null;
        // Facebook
        facebook.destroy();
        facebook = null;
        button_facebook.destroy();
        button_facebook = null;
        AudioTools.destroyMusic("Music/MainMenu.mp3");
        AudioTools.destroySound("Sound/Buy.mp3");
        AudioTools.destroySound("Sound/Btn.mp3");
    }

    @Override
    public void hideNotify() {
        AudioTools.pauseMusic("Music/MainMenu.mp3");

    }

    @Override
    public void showNotify() {
        AudioTools.playMusic("Music/MainMenu.mp3", true);
    }


    private void drawStar(GraphicsGL g) {
        for (int i = 0; i < starX.length; i++) {
            GlTools.drawRegion(g, starImg, starX[i], starY[i], false, angle2[i], scial[i]);
        }
    }

    /**
     * The speed and scale are recomputed from firstSpeed and firstScial each tick, so the ratio
     * below never compounds.
     */
    private void logicStar() {
        for (int i = 0; i < starX.length; i++) {
            curStarTime[i]++;

            // 速度和缩放随离终点的高度递减
            if (230 - starY[i] >= 230) {
                scial[i] = firstScial[i] + Util.getRandom(-10, 10) / 31.0f;
                starSpeed[i] = firstSpeed[i] * 1;
            } else {
                scial[i] = firstScial[i] * (230 - starY[i]) / 230;
                starSpeed[i] = firstSpeed[i] * (230 - starY[i]) / 230;
            }
            // Respawn puts the star back at its spawn point with a new wait.
            if (starSpeed[i] < 1 || starY[i] > tarArrY[i] - 50) {
                starX[i] = firstStarX[i];
                starY[i] = firstStarY[i];
                curStarTime[i] = 0;
                maxStarTime[i] = Util.getRandom(-5, 5) + 40;
                break;
            }

            if (curStarTime[i] < maxStarTime[i]) {

            } else {
                // 朝目标点移动
                int dx = tarArrX[i] - starX[i];
                int dy = tarArrY[i] - starY[i];
                int len = Util.getDistance(starX[i] - tarArrX[i], starY[i] - tarArrY[i]);
                float steps = len / starSpeed[i];
                float speedX = dx / steps;
                float speedY = dy / steps;

                // The compound += casts back to int, dropping the fractional part of each step.
                starX[i] += speedX;
                starY[i] += speedY;

                angle1[i] = MathFP.myActTan(tarArrY[i] - starY[i], tarArrX[i] - starX[i]);
                // The rotation used by drawStar is derived from the direction left after this
                // step.
                angle2[i] = 90 - angle1[i];
            }
        }
    }

}
