/*
 * Abstract base for game elements: public fields hold resource status, keyboard focus, visibility
 * and the occupied rectangle, and subclasses implement five hooks for loading, releasing,
 * initialising, destroying and resetting.
 */
package com.ly.a13.gp.element;

import com.ly.a13.gp.tools.Rect;

public abstract class StandardElement {
	public static final int RES_NO = 1;
	public static final int RES_LOAD = 16;
	public static final int RES_RELEASE = 256;
	
	//资源状态，值为RES_NO；RES_LOAD；RES_RELEASE之一
	public int m_nResStatus;
	//组件是否拥有键盘焦点
	public boolean m_bFocus;
	//组建是否可视
	public boolean m_bVisible;
	//组件所占用的矩形
	public Rect m_oRect;
	//执行图片，声音等资源加载工作；
	public abstract void loadRes();
	//图片，声音等资源释放
	public abstract void releaseRes();
	//初始化数据
	public abstract void initAll();
	//释放数据，资源
	public abstract void destroyAll();
	//重置数据
	public abstract void resetAll();
}
