/*
 * Abstract base for game screens: subclasses supply per-frame logic, painting and input handlers,
 * and inherit resource loading and release, which go through the screen manager when
 * DeviceConfig.SUPPORT_GL is set and call loadRes or releaseRes directly otherwise.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GraphicsGL;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.element.StandardElement;
import com.ly.a13.gp.listener.AcceptedEvent;
import com.ly.a13.gp.tools.DeviceConfig;

public abstract class StandardScreen extends StandardElement implements
		AcceptedEvent {
	public int m_nStatus = 0;
	public int m_nOldStatus = 0;

	public int m_nFrameCounter = 0;

	public long m_lTimer = 0;

	public boolean m_bIsLoading = true;

	public boolean m_bIsClearAll = false;

	/** 是否有加载资源被打断 */
	public boolean m_bIsInterrupt = false;

	/**
	 * Screen that owns this one; Sign and Task set it to their ChooseLevel and cast it back to
	 * call into it.
	 */
	public StandardScreen m_oReturnScreen = null;

	public abstract void logic();

	public abstract void paint(GraphicsGL g);

	public abstract void onKey(KeyEvent e);

	public abstract void onTouchEvent(MotionEvent event);

	@Override
	public void acceptedEvent(Object oEvent) {
	};

	@Override
	public void initAll() {
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		} else {
			loadRes();
		}
	}

	@Override
	public void destroyAll() {
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		} else {
			releaseRes();
		}
	}

	@Override
	public void resetAll() {
	};

	public void showNotify() {
	}

	public void hideNotify() {
	}

	/**
	 * Keeps the previous status in m_nOldStatus before switching.
	 */
	public void setStatus(int nStatus) {
		m_nOldStatus = m_nStatus;
		m_nStatus = nStatus;
	}
}
