/*
 * Shows a static about page: a full-screen background, the about picture centred and a return
 * button. Each logic tick polls the button and, once it reports an action, sets m_bIsClearAll and
 * hands the screen manager a new MainMenu. Images and the button exist only between loadRes and
 * releaseRes, so paint and logic rely on loadRes having run first.
 */
package com.ly.a13.gp.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.tools.AudioTools;

public class About extends StandardScreen{
	private Image aboutImg,groundImg,returnImg;
	private Button button_return;
	public void onTouchEvent(MotionEvent event) {
	}
	
	public void onKey(KeyEvent event) {
	}

	@Override
	public void logic() {
		button_return.tick();
		if(button_return.isAction){//点击返回按钮
			m_bIsClearAll=true;
			MainActivity.getScrMgr().setCurrentScreen(new MainMenu());
		}
	}

	@Override
	public void paint(GraphicsGL g) {
		g.drawImage(groundImg, 0, 0, 4097);
		g.drawImage(aboutImg, 400, 240, 65552);
		button_return.draw(g);
	}

	@Override
	public void loadRes() {
		groundImg=GlTools.createImage("MainMenu/MainCover.png");
		aboutImg=GlTools.createImage("Help/About.png");
		returnImg=GlTools.createImage("ChooseLevel/Return.png");
		button_return=new Button(returnImg, 750, 50, 65552);
	}

	@Override
	public void releaseRes() {
		groundImg.destroy();
		groundImg=null;
		aboutImg.destroy();
		aboutImg=null;
		returnImg.destroy();
		returnImg=null;
		button_return.destroy();
		button_return=null;
	}

	@Override
	public void hideNotify() {
		AudioTools.pauseMusic("Music/MainMenu.mp3");
	}

	@Override
	public void showNotify() {
		// The same track path is paused in hideNotify, so both calls must keep the path in step.
		AudioTools.playMusic("Music/MainMenu.mp3",true);
	}
	
}
