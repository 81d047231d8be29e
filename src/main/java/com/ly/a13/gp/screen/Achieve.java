/*
 * Runs the screen with two tabs, one for the player's honor and medal totals and one for a
 * scrollable list of 25 achievements whose rewards can be claimed. loadRes loads the images, runs
 * getAchieve to turn met goals into claimable ones, sets each claim button from achieveState and
 * fills the progress percentages. Each frame, logic reads the touch values polled in Util and
 * dispatches on curState, and paint draws the matching tab. A claim adds gold or jewels to Data,
 * marks the row claimed and saves. achieveState is static, so it is shared by every instance, and
 * getAchieve can run without this screen.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.game.Data;
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

/**
 * 个人信息与成就窗口
 */
public class Achieve extends StandardScreen {
  
  /**
   * Values of curState; the field starts at 0, so the screen opens on the personal tab.
   */
  public static final int STATE_PERSONAL = 0;
  public static final int STATE_ACHIEVE = 1;
  
  /** 等级图片 */
  private Image honorIcon;
  private Image honorName;
  private Image honorLv;
  private Image honorNum;
  private Image honorUp;
  private Image honorDown;
  private Image honorSmallNum;
  private Image killNum;
  private Image medal;
  
  /** 关闭按钮 */
  private Image close;
  private Button button_close;
  
  /** 背景图片 */
  private Image ground;
  private Image achieveGround;
  private Image achieveGroundUp;
  private Image achieveGroundDown;
  private Image achieveBack1;
  private Image achieveBack2;
  private Image achieveLight;
  private Image achieveDark;
  private Image personalLight;
  private Image personalDark;
  private Image achieveStr;
  private Image achieveName;
  private Image achieveDescription;
  private Image achieveNum;
  private Image achieveNum2;
  private Image percent;
  private Image groundUp;
  private Image groundDown;
  private Image returnImg;
  private Image shop;
  
  /** 返回按钮 */
  private Button button_return;
  
  /** 商店按钮  */
  private Button button_shop;
  
  /** 金币与钻石图片  */
  public Image gold;
  public Image jewel;
  
  public Image goldNum;
  
  /** 领取按钮图片 */
  private Image canNotGet;
  private Image canGet;
  private Image getOver;
  
  /** 新成就图标 */
  private Image newImg;
  
  /**
   * One claim button per achievement, indexed by achievement id; its size must match
   * achieveState.length (25), which the claim and draw loops iterate over.
   */
  private Button[] button_get = new Button[25];
  
  /** 成就编号 */
  public static final int ACHIEVE_KILL_ENEMY_1 = 0;
  public static final int ACHIEVE_KILL_ENEMY_500 = 1;
  public static final int ACHIEVE_KILL_ENEMY_5000 = 2;
  public static final int ACHIEVE_KILL_ENEMY_20000 = 3;
  public static final int ACHIEVE_KILL_ENEMY_50000 = 4;
  public static final int ACHIEVE_KILL_BOSS_1 = 5;
  public static final int ACHIEVE_KILL_BOSS_5 = 6;
  public static final int ACHIEVE_KILL_BOSS_30 = 7;
  public static final int ACHIEVE_ROLE_MAX_1 = 8;
  public static final int ACHIEVE_ROLE_MAX_2 = 9;
  public static final int ACHIEVE_ROLE_MAX_3 = 10;
  public static final int ACHIEVE_ROLE_MAX_4 = 11;
  public static final int ACHIEVE_PROP_ATK_10 = 12;
  public static final int ACHIEVE_PROP_SPEED_15 = 13;
  public static final int ACHIEVE_PROP_MONEY_20 = 14;
  public static final int ACHIEVE_PROP_HONOR_20 = 15;
  public static final int ACHIEVE_PROP_HIT_30 = 16;
  public static final int ACHIEVE_PROP_ATK_EVER = 17;
  public static final int ACHIEVE_PROP_HIT_EVER = 18;
  public static final int ACHIEVE_GUN_1 = 19;
  public static final int ACHIEVE_GUN_2 = 20;
  public static final int ACHIEVE_GUN_3 = 21;
  public static final int ACHIEVE_GUN_4 = 22;
  public static final int ACHIEVE_GUN_5 = 23;
  public static final int ACHIEVE_GUN_6 = 24;
  
  /** 成就奖励：{类型(0金币，1钻石), 数量} */
  public static final int[][] ACHIEVE_DATA = {
    /** 有关敌人击杀数的成就 */
    {0, 3000}, {0, 5000}, {0, 8000}, {1, 15}, {1, 30}, 
    /** 有关boss击杀的成就 */
    {0, 5000}, {1, 10}, {1, 50}, 
    /** 有关角色的成就 */
    {1, 5}, {1, 15}, {1, 30}, {1, 50}, 
    /** 有关道具的成就 */
    {0, 3000}, {0, 5000}, {1, 30}, {1, 20}, {1, 50},{1, 150}, {1, 250}, 
    /** 有关装备的成就 */
    {0, 3000}, {0, 6000}, {0, 20000}, {1, 100}, {0, 60000}, {1, 40},
  };
  
  /**
   * Progress of each achievement by id, one of STATE_LOCK, STATE_COMPLETE or STATE_GET. Being
   * static, it outlives each screen instance, and getAchieve writes it without one.
   */
  public static int[] achieveState = {0, 0, 0, 0, 0, 
                                      0, 0, 0, 
                                      0, 0, 0, 0, 
                                      0, 0, 0, 0, 0, 0, 0, 
                                      0, 0, 0, 0, 0, 0
  };
  
  /**
   * STATE_LOCK must stay 0, because getAchieve tests "< 1" to mean still locked.
   */
  public static final int STATE_LOCK = 0;//还没完成，不能领取
  public static final int STATE_COMPLETE = 1;//已经完成，可领取
  public static final int STATE_GET = 2;//已经领取
  
  /**
   * Selects which of logicPersonal/logicAchieve and drawPersonal/drawAchieve run; it is set by
   * taps on the two tab icons.
   */
  public int curState;
  
  /**
   * init restores speed from moveSpeed.
   */
  public int moveSpeed = 80;
  public int speed = moveSpeed;
  
  /**
   * Centres of the two tab icons; a tab switches when a release lands in the 100 by 100 box around
   * its centre, e.g. x 57 to 157 and y 305 to 405 for the achievement tab.
   */
  private int personalX = 107;
  private int personalY = 170;
  private int achieveX = 107;
  private int achieveY = 355;
  
  /**
   * Top row of the personal tab and the spacing of its six rows, so row i sits at y = 139 + 50 *
   * i.
   */
  private int personalBlackX = 201;
  private int personalBlackY = 139;
  private int personalBlackH = 50;
  
  /**
   * Top row of the achievement list and the row pitch; row i is drawn at 150 + 100 * i + setY.
   */
  private int achieveBlackX = 201;
  private int achieveBlackY = 150;
  private int achieveBlackH = 100;
  
  /**
   * Position of the last release that counted as a tap, or -1 after a drag; a claim needs it to be
   * set.
   */
  private int buttonX = -1;
  private int buttonY = -1;
  /**
   * Where the current touch began, or -1 when no touch is being tracked; it is cleared on each
   * release.
   */
  private int oldPointX = -1;
  private int oldPointY = -1;
  private int oldReleaseX = -1;
  private int oldReleaseY = -1;
  
  /** 成就列表的最大滑动距离 */
  private int maxSetY = achieveBlackY + achieveState.length * achieveBlackH - 475;
  
  /**
   * Field position used only to place the close button, at (307, -250); drawPersonal declares
   * locals of the same names that shadow these.
   */
  private int x = 217;
  private int y = - 200;
  
  /** 放大倍率 */
  private float newScial = 1.0F;
  
  /** 显示new条件 */
  public boolean isNew = false;
  
  /** 完成百分比 */
  private int[] achiievePercent = {
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };
  
  // 创建成就
  public Achieve() {}
  
  // 设置返回界面
  public Achieve(ChooseLevel chooseLevel) {
      // m_oReturnScreen is inherited from StandardScreen.
      m_oReturnScreen = chooseLevel;
  }
  
  /**
   * Restores the speed and the y field to their starting values.
   */
  public void init() {
    speed = moveSpeed;
    y = -200;
  }
  
  /**
   * Empty; touches are read each frame from the values polled in Util instead.
   */
  @Override
  public void onTouchEvent(MotionEvent event) {
  }
  
  @Override
  public void onKey(KeyEvent event) {
      
  }
  
  
  /**
   * Only the achievement tab icon is tested here, since this tab is already shown.
   */
  private void logicPersonal() {
    
    if (Util.rx != -1 || Util.ry != -1) {
      
      // Opening the achievement list clears the new marker shown on its icon.
      if (Util.isPointCollision(Util.rx, Util.ry, achieveX - 50, achieveY - 50, 100, 100)) {
        System.out.println("点击成就按钮");
        isNew = false;
        curState = STATE_ACHIEVE;
        
        // Util.resetKey follows here, as it does after every handled tap in this class.
        Util.resetKey();
      }
    }
  }
  
  /**
   * oldDropY is the y of the last drag sample used for scrolling, with 0 meaning unset; setY is
   * the list's current scroll offset, kept between -maxSetY and 0.
   */
  private int oldDropY = 0;
  private int setY = 0;
  private int setH;
  
  /**
   * Handles the tab switch, then tap detection, claims and list scrolling, in that order, so a
   * claim uses the tap recorded this same frame.
   */
  private void logicAchieve() {

    if (Util.rx != -1 || Util.ry != -1) {
      
      // Going back to the personal tab keeps setY, so the list reopens at the same scroll
      // position.
      if (Util.isPointCollision(Util.rx, Util.ry, personalX - 50, personalY - 50, 100, 100)) {
        curState = STATE_PERSONAL;
        
        Util.resetKey();
      }
    }
    
    // 判断点击;oldPointX:触屏点击的X坐标
    if (Util.px != -1 && oldPointX == -1) { // 按下时
      // A fresh press starts tracking and drops any earlier release point.
      oldPointX = Util.px;
      oldPointY = Util.py;
      
      oldReleaseX = -1;
      oldReleaseY = -1;
      
    } else if (Util.dx != -1 && oldPointX == -1) { // 压住时
      // A drag with no tracked press also starts tracking, so a touch that began before this
      // screen's first frame still has a start point.
      oldPointX = Util.dx;
      oldPointY = Util.dy;
      
      oldReleaseX = -1;
      oldReleaseY = -1;
      
    } else if (Util.rx != -1) { // 抬起时
      oldReleaseX = Util.rx;
      oldReleaseY = Util.ry;
      
      //当点下至放开之间的距离小于30时，可以确定放开的位置是点击后放开，则点的是放开处的按钮
      if (Math.abs(oldReleaseX - oldPointX) <= 30
          && Math.abs(oldReleaseY - oldPointY) <= 30) {
        buttonX = Util.rx;
        buttonY = Util.ry;
        
      } else {//否则无效
        buttonX = -1;
        buttonY = -1;
      }
      
      // Clearing the start lets the next touch begin a new track.
      oldPointX = -1;
      oldPointY = -1;
    }
    
    // 领取
    for (int i = 0; i < achieveState.length; i++) {
      
      // Each button is ticked every frame, including rows that are scrolled out of view.
      button_get[i].tick();
      // A reward is paid only while the row is STATE_COMPLETE, so a button that is already claimed
      // or locked pays nothing even if it reports an action.
      if (button_get[i].isAction && buttonX != -1 && buttonY != -1) {
        if(achieveState[i] == STATE_COMPLETE) {
          if(ACHIEVE_DATA[i][0] == 0) { // 得到金币
            Data.gold += ACHIEVE_DATA[i][1];
            
          } else {
            Data.jewel += ACHIEVE_DATA[i][1];
          }
          
          // Moving to STATE_GET makes the reward one-shot; e.g. id 3, {1, 15}, adds 15 jewels
          // once.
          achieveState[i] = STATE_GET;
          
          AudioTools.playSound("Sound/Buy.mp3", 0);
          
          // changeButton re-skins the claimed button and stops it responding before the save.
          changeButton();
          Util.resetKey();
          Data.saveData(); // 每一次领取成就都对数据进行保存
        }
      }
    }
    
    //========滑动
    if (Util.py != -1 && Util.dx < 750 && Util.dx > 200) { //当触屏按下时
      // A press inside the horizontal band from 200 to 750 sets the scroll anchor; the band test
      // reads Util.dx in both branches.
      oldDropY = Util.py;
    } else if (Util.dy != -1 && Util.dx < 750 && Util.dx > 200){//当拖动时
      
      // If the drag has no anchor yet, the first sample becomes the anchor and moves nothing.
      if(oldDropY == 0) {
        oldDropY = Util.dy;
      }
      
      // The scroll moves by the change since the last sample: anchor 300, drag at 280, gives setH
      // -20 and setY from -100 to -120.
      setH = Util.dy - oldDropY;
      setY += setH;
      
      // setY is clamped to the range -maxSetY (2175 for 25 rows) to 0; when it clamps, the anchor
      // is kept, so further movement is measured from the same point.
      if(setY > 0) {//不能再向上滑动
        setY = 0;
      } else if(setY < -maxSetY) {//往上滑动到不能滑动时，再滑动无效
        setY = - maxSetY;
      } else {
        // The anchor moves only while the list is actually moving.
        oldDropY = Util.dy;
      }
    }
      
    if(Util.rx != -1) {//抬起时重置
      // On release the anchor resets to 0, so the next drag starts with no jump.
      oldDropY = 0;
    }
  }
  
  @Override
  public void logic() {
    
    // The return and shop buttons below are handled on both tabs.
    switch(curState) {
      case STATE_PERSONAL:
        logicPersonal();
        break;
        
      case STATE_ACHIEVE:
        logicAchieve();
        break;
    }
    
    // 返回按钮
    button_return.tick();
    if (button_return.isAction) {
      // Leaving builds a new ChooseLevel screen and sets m_bIsClearAll first.
      m_bIsClearAll = true;
      MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
      Util.resetKey();
    }
    
    // 商店按钮
    button_shop.tick();
    if (button_shop.isAction) {
      // The shop opens over this screen without changing curState.
      MainActivity.getScrMgr().openShop();
    }
    
  }
  
  /**
   * Draws the tab icons with personal lit, six label rows cut from achieveStr, the honor level,
   * honor figures with a progress bar, then the kill and medal counts in rows 1 to 5.
   */
  private void drawPersonal(GraphicsGL g) {
    
    g.drawImage(personalLight, personalX, personalY, 65552);
    g.drawImage(achieveDark, achieveX, achieveY, 65552);
    
    int w = achieveStr.getWidth();
    // achieveStr is a vertical strip of six equal label bands; band i is drawn on row i.
    int h = achieveStr.getHeight() / 6;
    for(int i = 0; i < 6; i++) {
      g.drawImage(achieveBack1, personalBlackX, personalBlackY + personalBlackH * i,
          65537);
      
      g.drawRegion(achieveStr, 0, h * i,
          w, h, 0, personalBlackX + 12, personalBlackY + personalBlackH * i,
          65537);
    }
    
    // 画等级
    int level = Data.getHonorLevel();
    // x and y here are locals, moved step by step to place the level, the honor text and the bar.
    int honorOffset = 20;
    int x = personalBlackX + 300 - 50;
    int y = personalBlackY - 60 - 4;
    g.drawImage(honorLv, x + 20 + honorOffset, y + 70, 65792);
    GameTools.drawNum(g, honorNum, false, level, 10, x + 20 + honorOffset, y + 70, 65537);
    
    // honorSmallNum holds 11 glyph cells; drawNum uses 11 as its cell count, and cell 10 is drawn
    // as the separator below.
    w = honorSmallNum.getWidth() / 11;
    x = x + 330 - honorOffset;
    int setW;
    
    // 画Honor上限
    int numOffset = 10;
    int honorMaxNum = Data.getHonorMaxNum();
    // Both honor figures are drawn divided by 10; a maximum of 5000 shows as 500.
    GameTools.drawNum(g, honorSmallNum, false, honorMaxNum / 10, 11, x,   y + 41 + numOffset, 65792);
    // setW is the width of the maximum's digits, e.g. 3 * w for 500, so the separator and the
    // current value go to its left.
    setW = String.valueOf(honorMaxNum / 10).length() * w;
    g.drawRegion(honorSmallNum, 10 * w, 0, w, honorSmallNum.getHeight(), 0, x - setW, y + 41 + numOffset, 65792);
    
    // 画当前Honor的值
    GameTools.drawNum(g, honorSmallNum, false, Data.honor / 10, 11, x - setW - w, y + 41 + numOffset, 65792);
    
    // 进度条
    x = x - 330 + 92;
    y = y + (201 - 149) + 10;
    g.drawImage(honorDown, x, y, 4097);
    // The bar fill is cut in proportion honor / max: honor 250 of 1000 on a 400 px bar draws 100
    // px.
    g.drawRegion(honorUp, 0, 0, Data.honor * honorUp.getWidth() / honorMaxNum, honorUp.getHeight(), 0, x, y, 4097);
    
    // Rows 1 to 5 share the x 761 column: total kills, medal count, then gold, silver and bronze
    // medals.
    GameTools.drawNum(g, achieveNum2, false, Data.sumKillNum, 10,
        personalBlackX + 560,
        personalBlackY + personalBlackH * 1,
        65792);
    
    GameTools.drawNum(g, achieveNum2, false, Data.getMedalNum(), 10,
        personalBlackX + 560,
        personalBlackY + personalBlackH * 2,
        65792);

    GameTools.drawNum(g, achieveNum2, false, Data.medal_gold, 10,
        personalBlackX + 560,
        personalBlackY + personalBlackH * 3,
        65792);  
    
    GameTools.drawNum(g, achieveNum2, false, Data.medal_silver, 10,
        personalBlackX + 560,
        personalBlackY + personalBlackH * 4,
        65792); 
    
    GameTools.drawNum(g, achieveNum2, false, Data.medal_bronze, 10,
        personalBlackX + 560,
        personalBlackY + personalBlackH * 5,
        65792);
  }
  
  
  /**
   * Draws the tab icons with the achievement tab lit, then every row offset by setY; rows are
   * drawn whether or not they are in view.
   */
  private void drawAchieve(GraphicsGL g) {
    
    g.drawImage(personalDark, personalX, personalY, 65552);
    g.drawImage(achieveLight, achieveX, achieveY, 65552);
    
    for(int i = 0; i < achieveState.length; i++) {
      drawAchieve(g, i, achieveBlackX, achieveBlackY + achieveBlackH * i + setY);
    }
  }
  
  /**
   * Draws one row: background, name and description cut from strips, reward amount and icon, the
   * claim button and, for locked rows, the percentage.
   */
  private void drawAchieve(GraphicsGL g, int id, int x, int y) {
    
    g.drawImage(achieveBack2, x, y, 65537);
    
    // 成就显示名
    int w = achieveName.getWidth();
    // The name and description strips each hold 25 equal bands, one per achievement id in order.
    int h = achieveName.getHeight() / 25;
    g.drawRegion(achieveName, 0, h * id,
        w, h, 0, x + 20, y - 18, 65537);
    
    // 成就说明
    w = achieveDescription.getWidth();
    h = achieveDescription.getHeight() / 25;
    g.drawRegion(achieveDescription, 0, h * id,
        w, h, 0, x + 20, y + 22, 65537);
    
    // 数量
    x += 415 - 38;
    // The amount starts 10 px right of the reward icon; x moves to row x + 377.
    y += 20;
    GameTools.drawNum(g, achieveNum,
        false, ACHIEVE_DATA[id][1], 10,
        x + 10, y, 65537);
    
    
    // Reward type 0 shows the gold icon and type 1 the jewel icon, matching how logicAchieve pays
    // them.
    if (ACHIEVE_DATA[id][0] == 0) {
      g.drawImage(gold, x, y, 65792);
    } else if (ACHIEVE_DATA[id][0] == 1) {
      g.drawImage(jewel, x, y, 65792);
    }
    
    // 成就领取按钮
    x = x + 138;
    // Button positions come from drawing, so each button's hit area follows its row as setY
    // scrolls.
    button_get[id].setPos(x, y);
    button_get[id].draw(g);
    
    // Only locked rows show progress; claimable and claimed rows show just their button.
    if(achieveState[id] == STATE_LOCK) {//当任务未完成时，画出百分比
      drawPercent(g, id, button_get[id].getCoreX(), button_get[id].getCoreY());
    }
  }
  
  /**
   * Draws the number from achiievePercent with the percent sign at the same point, both at the
   * claim button's centre.
   */
  private void drawPercent(GraphicsGL g, int id, int x, int y) {
          
    // 画百分比数量
    GameTools.drawNum(g, achieveNum2, 
            false, achiievePercent[id], 10,
            x, y, 65792);
    // 画百分号
    g.drawImage(percent, x, y, 65537);
  }
  
  @Override
  public void paint(GraphicsGL g) {
    
    // Paint order sets layering: backgrounds, the active tab, the top bar and counters, the bottom
    // bar, buttons, then the panel's top and bottom frames over any row scrolled past them.
    g.drawImage(ground, 400, 480, 1048592); // 背景
    
    // 成就背景
    g.drawImage(achieveGround, 402, 262, 65552);
    
    switch(curState) {
      case STATE_PERSONAL:
        drawPersonal(g);
        break;
        
      case STATE_ACHIEVE:
        drawAchieve(g);
        break;
    }
    

        // 条顶背景
      g.drawImage(groundUp, 0, 0, 4097);
      
      
      // 当前等级
      GameTools.drawNum(g, goldNum, false, Data.getHonorLevel(), 10, 
          22 + 203, 55 - 30, 65537);
      
      // 游戏币
      GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, 
          286 + 46, 55 - 30, 65537);
      
      // 钻石
      GameTools.drawNum(g, goldNum, false, Data.getJewel(), 10, 
          467 + 66, 55 - 30, 65537);
      
      // 条底背景
      g.drawImage(groundDown, 0, 480, 1048577);
  

    // 商店
    button_shop.draw(g);
    
    // 返回
    button_return.draw(g);
    
    // 顶
    g.drawImage(achieveGroundUp, 202, 45, 4097);   
    // 底
    g.drawImage(achieveGroundDown, 800, 480, 1048832);
    
    // 在成就按钮上显示new图标
    if (isNew == true) {
      // The marker sits 70 px above the achievement tab icon.
      drawNew(g, achieveX, achieveY - 70);
    }
    
  }
  
  /**
   * Animates the marker by shrinking its scale 0.01 per paint from 1.0 until it drops below 0.8,
   * then jumping back to 1.0, about a 20-frame pulse.
   */
  private void drawNew(GraphicsGL g, int x, int y) {
    
    GlTools.drawRegion(g, newImg, x, y, false, 0.0F, newScial);
    newScial -= 0.01;
    if(newScial < 0.8F) {
      newScial = 1.0F;
    }
  }
  
  @Override
  public void loadRes() {
    // Everything loaded here is released in releaseRes, so a load must come before the next logic
    // or paint after a release.
    honorIcon =GlTools.createImage("ChooseGun/Honor/HonorIcon.png");
    honorName = GlTools.createImage("ChooseGun/Honor/HonorName.png");
    honorLv = GlTools.createImage("ChooseGun/Honor/HonorLv.png");
    honorNum = GlTools.createImage("ChooseGun/Honor/HonorNum.png");
    honorUp = GlTools.createImage("ChooseGun/Honor/HonorUp.png");
    honorDown = GlTools.createImage("ChooseGun/Honor/HonorDown.png");
    honorSmallNum = GlTools.createImage("ChooseGun/Honor/HonorSmallNum.png");
    medal = GlTools.createImage("ChooseGun/Honor/Medal.png");
    killNum = GlTools.createImage("ChooseGun/Honor/KillNum.png");
    
    // 关闭按钮
    close = GlTools.createImage("Shop/Close.png");
    // The close button is placed from the x and y fields, which the constructor leaves at 217 and
    // -200.
    button_close = new Button(close, x + 90, y - 50, 65552);
    
    ground = GlTools.createImage("ChooseGun/CharacterGround.png");
    achieveGround = GlTools.createImage("ChooseLevel/Achieve/AchieveGround.png");
    achieveGroundUp = GlTools.createImage("ChooseLevel/Achieve/AchieveGroundUp.png");
    achieveGroundDown = GlTools.createImage("ChooseLevel/Achieve/AchieveGroundDown.png");
    achieveBack1 = GlTools.createImage("ChooseLevel/Achieve/AchieveBack1.png");
    achieveBack2 = GlTools.createImage("ChooseLevel/Achieve/AchieveBack2.png");
    achieveLight = GlTools.createImage("ChooseLevel/Achieve/AchieveLight.png");
    achieveDark = GlTools.createImage("ChooseLevel/Achieve/AchieveDark.png");
    personalLight = GlTools.createImage("ChooseLevel/Achieve/PersonalLight.png");
    personalDark = GlTools.createImage("ChooseLevel/Achieve/PersonalDark.png");
    achieveStr = GlTools.createImage("ChooseLevel/Achieve/AchieveStr.png");
    achieveName = GlTools.createImage("ChooseLevel/Achieve/AchieveName.png");
    achieveDescription = GlTools.createImage("ChooseLevel/Achieve/AchieveDescription.png");
    achieveNum = GlTools.createImage("ChooseLevel/Achieve/AchieveNum.png");
    achieveNum2 = GlTools.createImage("MainGame/Ui/Result/RewardNum.png");
    percent = GlTools.createImage("MainGame/Ui/Result/Percent.png");
    
    groundUp = GlTools.createImage("ChooseLevel/GroundUp.png");
    groundDown = GlTools.createImage("ChooseGun/GroundDown.png");
    
    // 返回按钮
    returnImg = GlTools.createImage("ChooseLevel/Return.png");
    button_return = new Button(returnImg, 
            0 + 63, 87 - 62, 65552);
    
    shop = GlTools.createImage("ChooseLevel/Shop.png");
    button_shop = new Button(shop, 
            800 - 63, 87 - 62, 65552);
    
    goldNum = GlTools.createImage("ChooseGun/GoldNum.png"); 
    gold = GlTools.createImage("ChooseGun/GoldSmall.png");
    jewel = GlTools.createImage("ChooseGun/JewelSmall.png");
    
    canNotGet = GlTools.createImage("ChooseLevel/Achieve/AchieveButton.png");
    canGet = GlTools.createImage("ChooseLevel/Task/Receive1.png");
    getOver = GlTools.createImage("ChooseLevel/Task/Receive2.png");
    
    newImg = GlTools.createImage("ChooseLevel/New.png");
    
    // Every claim button starts with the locked image; changeButton then sets the real image and
    // state.
    for(int i = 0; i < button_get.length; i++) {
      button_get[i] = new Button(canNotGet, 0, 0, 65552);
    }
    
    // 播放音乐
    AudioTools.playMusic("Music/MainMenu.mp3", true);
    AudioTools.createSound("Sound/Buy.mp3");
    AudioTools.createSound("Sound/Btn.mp3");
    
    // Order matters: getAchieve updates achieveState, changeButton needs both that state and the
    // buttons built above, and the scan below relies on the updated state.
    getAchieve();
    changeButton();
    getAchievePercent();
    
    int id = 0;
    // isNew is set only if some row is claimable; otherwise it keeps its previous value, false on
    // a new instance.
    for(int i = 0; i < achieveState.length; i++) {//当存在状态为已完成时就将isNew设置为true
      if(achieveState[i] == STATE_COMPLETE) {
        isNew = true;
        id = i;
        break;//只定位到第一个可领取的成就
      }
    }
    
    // Scrolls so the first claimable row reaches the top; id 3 gives -300, and a row near the end
    // stops at -maxSetY. If none is claimable, id stays 0 and the list is at its top.
    setY = -Math.min(achieveBlackH * id, maxSetY);
  }
  
  /**
   * Destroys and nulls every image and button, including the button_get array itself, then frees
   * the audio.
   */
  @Override
  public void releaseRes() {
    honorIcon.destroy();
    honorIcon = null;
    honorName.destroy();
    honorName = null;
    honorLv.destroy();
    honorLv = null;
    honorNum.destroy();
    honorNum = null;
    honorUp.destroy();
    honorUp = null;
    honorDown.destroy();
    honorDown = null;
    honorSmallNum.destroy();
    honorSmallNum = null;
    killNum.destroy();
    killNum = null;
    medal.destroy();
    medal = null;
    ground.destroy();
    ground = null;
    achieveGround.destroy();
    achieveGround = null;
    achieveGroundUp.destroy();
    achieveGroundUp = null;
    achieveGroundDown.destroy();
    achieveGroundDown = null;
    achieveBack1.destroy();
    achieveBack1 = null;
    achieveBack2.destroy();
    achieveBack2 = null;
    achieveLight.destroy();
    achieveLight = null;
    achieveDark.destroy();
    achieveDark = null;
    personalLight.destroy();
    personalLight = null;
    personalDark.destroy();
    personalDark = null;
    achieveStr.destroy();
    achieveStr = null;
    achieveName.destroy();
    achieveName = null;
    achieveDescription.destroy();
    achieveDescription = null;
    achieveNum.destroy();
    achieveNum = null;
    achieveNum2.destroy();
    achieveNum2 = null;
    percent.destroy();
    percent = null;
    groundUp.destroy();
    groundUp = null;
    groundDown.destroy();
    groundDown = null;
    returnImg.destroy();
    returnImg = null;
    button_return.destroy();
    button_return = null;
    shop.destroy();
    shop = null;
    button_shop.destroy();
    button_shop = null;
    goldNum.destroy();
    goldNum = null;
    gold.destroy();
    gold = null;
    jewel.destroy();
    jewel = null;
    canNotGet.destroy();
    canNotGet = null;
    canGet.destroy();
    canGet = null;
    getOver.destroy();
    getOver = null;
    newImg.destroy();
    newImg= null;
    close.destroy();
    close = null;
    button_close.destroy();
    button_close = null;
    
    // With button_get null, logic or paint would fail until loadRes rebuilds it.
    for(int i = 0; i < button_get.length; i++) {
      button_get[i].destroy();
      button_get[i] = null;
    }
    button_get = null;
    AudioTools.destroyMusic("Music/MainMenu.mp3");
    AudioTools.destroySound("Sound/Buy.mp3");
    AudioTools.destroySound("Sound/Btn.mp3");
  }
  
  /**
   * Only stores the state and logs; saving is left to the caller.
   */
  private static void setAchieveComplete(int index, int state) {
    achieveState[index] = state;
    System.out.println("成就" + (index) + "已完成");
  }
  
  public static void getAchieve() {
    // Every tier reached is marked in the same call: with 600 kills, tiers 500 and 1 both.
    // "< 1" means the tier is still STATE_LOCK.
    if (Data.sumKillNum >= 50000 && achieveState[ACHIEVE_KILL_ENEMY_50000] < 1) {
      setAchieveComplete(ACHIEVE_KILL_ENEMY_50000, STATE_COMPLETE);
    }
    if (Data.sumKillNum >= 20000 && achieveState[ACHIEVE_KILL_ENEMY_20000] < 1) {
      setAchieveComplete(ACHIEVE_KILL_ENEMY_20000, STATE_COMPLETE);
    }
    if (Data.sumKillNum >= 5000 && achieveState[ACHIEVE_KILL_ENEMY_5000] < 1) {
      setAchieveComplete(ACHIEVE_KILL_ENEMY_5000, STATE_COMPLETE);
    }
    if (Data.sumKillNum >= 500 && achieveState[ACHIEVE_KILL_ENEMY_500] < 1) {
      setAchieveComplete(ACHIEVE_KILL_ENEMY_500, STATE_COMPLETE);
    }
    if (Data.sumKillNum >= 1 && achieveState[ACHIEVE_KILL_ENEMY_1] < 1) {
      setAchieveComplete(ACHIEVE_KILL_ENEMY_1, STATE_COMPLETE);
    } 
    
    // Boss tiers use thresholds 10, 3 and 1 on the total boss kills.
    if (Data.sumKillBossNum >= 10 && achieveState[ACHIEVE_KILL_BOSS_30] < 1) {
      setAchieveComplete(ACHIEVE_KILL_BOSS_30, STATE_COMPLETE);
    }
    if (Data.sumKillBossNum >= 3 && achieveState[ACHIEVE_KILL_BOSS_5] < 1) {
      setAchieveComplete(ACHIEVE_KILL_BOSS_5, STATE_COMPLETE);
    }
    if (Data.sumKillBossNum >= 1 && achieveState[ACHIEVE_KILL_BOSS_1] < 1) {
      setAchieveComplete(ACHIEVE_KILL_BOSS_1, STATE_COMPLETE);
    }
    
    // Each role's own level is checked.
    if (Data.roleLevel[0] >= 1 && achieveState[ACHIEVE_ROLE_MAX_1] < 1) {
      setAchieveComplete(ACHIEVE_ROLE_MAX_1, STATE_COMPLETE);
    }
    if (Data.roleLevel[1] >= 2 && achieveState[ACHIEVE_ROLE_MAX_2] < 1) {
      setAchieveComplete(ACHIEVE_ROLE_MAX_2, STATE_COMPLETE);
    }
    if (Data.roleLevel[2] >= 3 && achieveState[ACHIEVE_ROLE_MAX_3] < 1) {
      setAchieveComplete(ACHIEVE_ROLE_MAX_3, STATE_COMPLETE);
    }
    if (Data.roleLevel[3] >= 5 && achieveState[ACHIEVE_ROLE_MAX_4] < 1) {
      setAchieveComplete(ACHIEVE_ROLE_MAX_4, STATE_COMPLETE);
    } 
  
    if (Data.usePropNum[0] >= 2 && achieveState[ACHIEVE_PROP_ATK_10] < 1) {//使用攻击道具的成就
      setAchieveComplete(ACHIEVE_PROP_ATK_10, STATE_COMPLETE);
    } 
    
    if (Data.usePropNum[1] >= 5 && achieveState[ACHIEVE_PROP_SPEED_15] < 1) {//使用加速道具的成就
      setAchieveComplete(ACHIEVE_PROP_SPEED_15, STATE_COMPLETE);
    } 
    
    if (Data.usePropNum[2] >= 15 && achieveState[ACHIEVE_PROP_MONEY_20] < 1) {//使用金钱道具的成就
      setAchieveComplete(ACHIEVE_PROP_MONEY_20, STATE_COMPLETE);
    } 
    
    if (Data.usePropNum[3] >= 10 && achieveState[ACHIEVE_PROP_HONOR_20] < 1) {//使用荣誉道具的成就
      setAchieveComplete(ACHIEVE_PROP_HONOR_20, STATE_COMPLETE);
    } 
    
    if (Data.usePropNum[4] >= 20 && achieveState[ACHIEVE_PROP_HIT_30] < 1) {//使用抵挡一次攻击道具的成就
      setAchieveComplete(ACHIEVE_PROP_HIT_30, STATE_COMPLETE);
    } 
    
    //根据有无某装备加成就
    if ((Data.propNum[5] > 0 || Data.isEquipProp(5))
          && achieveState[ACHIEVE_PROP_ATK_EVER] < 1) {//持有攻击道具的成就
      // The two EVER entries count an item as held when it is in stock or equipped.
      setAchieveComplete(ACHIEVE_PROP_ATK_EVER, STATE_COMPLETE);
    }
    
    if ((Data.propNum[6] > 0 || Data.isEquipProp(6))
        && achieveState[ACHIEVE_PROP_HIT_EVER] < 1) {//持有抵挡攻击道具的成就
      setAchieveComplete(ACHIEVE_PROP_HIT_EVER, STATE_COMPLETE);
    }
    
    // Gun tiers need 4, 8, 12 and 16 guns; with 9 guns the first two become claimable in one call.
    if (Data.getGunNum() >= 4 && achieveState[ACHIEVE_GUN_1] < 1) {//拥有枪支数量的成就
      setAchieveComplete(ACHIEVE_GUN_1, STATE_COMPLETE);
    } 
    if (Data.getGunNum() >= 8 && achieveState[ACHIEVE_GUN_2] < 1) {
      setAchieveComplete(ACHIEVE_GUN_2, STATE_COMPLETE);
    } 
    if (Data.getGunNum() >= 12 && achieveState[ACHIEVE_GUN_3] < 1) {
      setAchieveComplete(ACHIEVE_GUN_3, STATE_COMPLETE);
    } 
    if (Data.getGunNum() >= 16 && achieveState[ACHIEVE_GUN_4] < 1) {
      setAchieveComplete(ACHIEVE_GUN_4, STATE_COMPLETE);
    } 
    
    // Tier 5 looks only at curGunState[18], and tier 6 at curStateFreeGun reaching 2.
    if (Data.curGunState[18] >= 1 && achieveState[ACHIEVE_GUN_5] < 1) {//拥有特定枪支的成就
      setAchieveComplete(ACHIEVE_GUN_5, STATE_COMPLETE);
    } 
    
    if (Data.curStateFreeGun >= 2 && achieveState[ACHIEVE_GUN_6] < 1) {//免费试用枪的成就
      setAchieveComplete(ACHIEVE_GUN_6, STATE_COMPLETE);
    } 
    
    // The save runs on every call, even when no state changed.
    Data.saveData();//每一次获取成就都对数据进行保存
  }
  
  /**
   * Fills achiievePercent as current count * 100 / threshold with integer division; it uses the
   * same thresholds as getAchieve and is not capped at 100.
   */
  private void getAchievePercent() {
    //有关敌人击杀数
    achiievePercent[ACHIEVE_KILL_ENEMY_1] = Data.sumKillNum * 100 / 1;
    // With 250 kills, tier 500 gives 50 and tier 5000 gives 5, while tier 1 gives 25000; only
    // locked rows draw their value.
    achiievePercent[ACHIEVE_KILL_ENEMY_500] = Data.sumKillNum * 100 / 500;
    achiievePercent[ACHIEVE_KILL_ENEMY_5000] = Data.sumKillNum * 100 / 5000;
    achiievePercent[ACHIEVE_KILL_ENEMY_20000] = Data.sumKillNum * 100 / 20000;
    achiievePercent[ACHIEVE_KILL_ENEMY_50000] = Data.sumKillNum * 100 / 50000;
    
    //有关boss击杀数
    achiievePercent[ACHIEVE_KILL_BOSS_1] = Data.sumKillBossNum * 100 / 1;
    achiievePercent[ACHIEVE_KILL_BOSS_5] = Data.sumKillBossNum * 100 / 3;
    achiievePercent[ACHIEVE_KILL_BOSS_30] = Data.sumKillBossNum * 100 / 10;
    
    //有关角色
    achiievePercent[ACHIEVE_ROLE_MAX_1] = Data.roleLevel[0] * 100 / 1;
    achiievePercent[ACHIEVE_ROLE_MAX_2] = Data.roleLevel[1] * 100 / 2;
    achiievePercent[ACHIEVE_ROLE_MAX_3] = Data.roleLevel[2] * 100 / 3;
    achiievePercent[ACHIEVE_ROLE_MAX_4] = Data.roleLevel[3] * 100 / 5;
    
    //有关道具
    achiievePercent[ACHIEVE_PROP_ATK_10] = Data.usePropNum[0] * 100 / 2;
    achiievePercent[ACHIEVE_PROP_SPEED_15] = Data.usePropNum[1] * 100 / 5;
    achiievePercent[ACHIEVE_PROP_MONEY_20] = Data.usePropNum[2] * 100 / 15;
    achiievePercent[ACHIEVE_PROP_HONOR_20] = Data.usePropNum[3] * 100 / 10;
    achiievePercent[ACHIEVE_PROP_HIT_30] = Data.usePropNum[4] * 100 / 20;
    // Entries without a counted goal stay at 0 percent.
    achiievePercent[ACHIEVE_PROP_ATK_EVER] = 0;
    achiievePercent[ACHIEVE_PROP_HIT_EVER] = 0;
    
    //有关枪支
    achiievePercent[ACHIEVE_GUN_1] = Data.getGunNum() * 100 / 4;
    achiievePercent[ACHIEVE_GUN_2] = Data.getGunNum() * 100 / 8;
    achiievePercent[ACHIEVE_GUN_3] = Data.getGunNum() * 100 / 12;
    achiievePercent[ACHIEVE_GUN_4] = Data.getGunNum() * 100 / 16;
    achiievePercent[ACHIEVE_GUN_5] = 0;
    achiievePercent[ACHIEVE_GUN_6] = Data.curStateFreeGun * 100 / 2;
  }
  
  /**
   * Sets each button's image and click state from achieveState; it runs at load and after each
   * claim.
   */
  private void changeButton() {
    for(int i = 0; i < achieveState.length; i++) {
      System.out.println("achieveState[i] = " + achieveState[i]);
      switch(achieveState[i]) {
        
        case STATE_LOCK://不可领取状态
          button_get[i].setImg(canNotGet);
          // curState 2 on a Button marks it as not responding to taps.
          button_get[i].curState = 2;//不响应点击
          break;
          
        case STATE_COMPLETE://可领取状态
          button_get[i].setImg(canGet);
          // A claimable button is re-enabled only if it was disabled, so a state it already holds,
          // such as mid-press, is kept.
          if(button_get[i].curState == 2) {//原先不响应点击时，恢复为可点击
            button_get[i].curState = 0;
          }
          break;
          
        case STATE_GET:
          button_get[i].setImg(getOver);
          button_get[i].curState = 2;//已领取，不响应点击
          break;
      }
    }
  }
  
  /**
   * Pauses the menu music while the screen is hidden; showNotify restarts it looping.
   */
  @Override
  public void hideNotify() {
      AudioTools.pauseMusic("Music/MainMenu.mp3");
  }
  
  @Override
  public void showNotify() {
    AudioTools.playMusic("Music/MainMenu.mp3", true);
  }
}
