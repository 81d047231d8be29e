/*
 * Splash screen that loads a single logo image (m_nLogoCnt is fixed at 1), draws it centred on a
 * black fill, and switches to MainMenu once the frame counter passes 38.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;

/**
 * 游戏logo，只画第一个
 *
 */
public class Logo extends StandardScreen {

	
	private Image[] m_aBmpLogo; 			// logo
	private int m_nLogoCnt; // logo数量
	
	public void loadRes() 
	{
		m_nLogoCnt = 1;
		m_aBmpLogo = new Image[m_nLogoCnt]; 
		System.out.println("load_logo");
		for (int i = 0; i < m_nLogoCnt; i++) 
		{
			// 创建图像对象并加载资源
			m_aBmpLogo[i] = GlTools.createImage("Logo/Logo"+i+".png", GL10.GL_LINEAR); 
			System.out.println("loadLogo/Logo"+i+".png");
		}
	}
	public void releaseRes() 
	{
		for (int i = 0; i < m_aBmpLogo.length; i++) 
		{
			m_aBmpLogo[i].destroy();
			m_aBmpLogo[i] = null;
		}
	}
	
	public void onTouchEvent(MotionEvent event) {
		
	}

	public void onKey(KeyEvent event) {
		
		}


	public void logic() {
		// m_nFrameCounter is inherited and advances once per logic call; m_bIsClearAll is raised
		// before handing over to MainMenu.
		m_nFrameCounter++;
		if(m_nFrameCounter>38)
		{
			
			m_bIsClearAll = true;

            MainActivity.getScrMgr().setCurrentScreen(new MainMenu());

		}
	}

	public void paint(GraphicsGL g) {
		GlTools.fillScreen(g, 0xff000000);
		g.setColor(0xffffffff);
		//绘制logo图片
			g.drawImage(m_aBmpLogo[0], 400,240, 65552); 
	}

}
