/*
 * Declares the screen manager that screens reach through MainActivity.getScrMgr() to switch
 * screens, control frame rate, pause and timers, shake the display, show dialogs and open or close
 * the shop. MainMenu uses setCurrentScreen to move to ChooseLevel and openConcussionScreen when
 * the title halves meet. It also exposes the shared GraphicsGL canvas, Paint and AssetManager, and
 * a hook for loading element resources on demand.
 */
package com.ly.a13.gp.screen;

import android.content.res.AssetManager;
import android.graphics.Paint;

import com.icg.framework.GraphicsGL;
import com.ly.a13.gp.element.StandardElement;

public interface ScrMgr
{

    /**
     * 切屏
     *
     * @param nextScr
     */
    public void setCurrentScreen (StandardScreen nextScr);

    public void setCurrentScreen (StandardScreen nextScr, boolean timejump);

    /**
     * 退出游戏
     */
    public void exit ();

    public Paint getPaint ();

    public void setFPS (int fps);

    public int getFPS ();

    public boolean isInterrupt ();

    /**
     * 游戏中断设置
     */
    public void setInterrupt (boolean pause);

    public void setRefresh (boolean refresh);

    public boolean isRefresh ();

    /**
     * 暂停
     */
    public void timerInterrupt ();

    /**
     * 继续计时
     */
    public void timerResume ();

    /**
     * 重置计时器
     */
    public void resetTimer ();

    /**
     * 获取计时器
     */
    public long getTimer ();

    /**
     * 获取APP运行时间
     */
    public long getAppTimer ();

    /**
     * 强制刷新
     */
    public void forceRefresh ();

    public void exit (boolean btip);

    /**
     * 获取画布
     */
    public GraphicsGL getGraphics ();

    /**
     * Sets a shake duration given as a long; openConcussionScreen takes no time argument and
     * inConcussionScreen reports whether the shake is active.
     */
    public void setConcussion (long time);

    /**
     * 震动状态
     */
    public boolean inConcussionScreen ();

    public StandardScreen getCurrScreen ();

    /**
     * 开始震动
     */
    public void openConcussionScreen ();

    public void removeDialog ();

    /**
     * Shows another StandardScreen as a dialog over the current one; removeDialog takes no
     * argument.
     */
    public void showDiaLog (StandardScreen dialog);

    /**
     * 动态加载
     *
     * @param Element 加载的元素
     * @param type    类型
     */
    public void dynamicRes (StandardElement Element, int type);

    public Shop getShopScreen ();

    public void setSwitchScreen (boolean switchScreen);

    public boolean isSwitchScreen ();

    /**
     * 打开商场
     */
    public void openShop ();

    /**
     * 移除商场
     */
    public void closeShop ();

    public AssetManager getAssetManager ();
}
