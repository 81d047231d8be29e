/*
 * Help and About screen: two tab buttons switch between a help page and an about page, and a
 * return button leaves for ChooseLevel. setState both records the tab and swaps the tab buttons'
 * images, so it needs the buttons that loadRes creates. loadRes therefore ends by applying
 * Data.helpState and setting Data.curState to 7. Each frame, logic ticks the three buttons, and
 * paint draws the background, the character art, the current page and then the buttons.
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
import com.ly.a13.gp.tools.AudioTools;

public class Help extends StandardScreen{
	
	
	private Image buttonBlock;
	private Image help0,help1,about0,about1;
	private Button button_return,button_about,button_help;
	private Image helpImg,aboutImg,loli;
	private Image returnImg;
	private Image groundImg;
	
	/**
	 * Starts at STATE_HELP, but loadRes overwrites it with Data.helpState.
	 */
	private int curState=STATE_HELP;
	
	public static final int STATE_HELP=0;
	public static final int STATE_ABOUT=1;
	
	public void setState(int state) {
		curState = state;
		// The selected tab's button takes its 0 image and the other tab's button its 1 image.
		switch(curState){
		case STATE_HELP:
			button_about.setImg(0,about1);
			button_help.setImg(0,help0);
			break;
		case STATE_ABOUT:
			button_about.setImg(0,about0);
			button_help.setImg(0,help1);
			break;
		}
	}
	
	public void onTouchEvent(MotionEvent event) {
		
	}
	
	public void onKey(KeyEvent event) {
		
	}
	
	public void logic(){
		// Help is checked before About, so if both fire in the same frame, About wins.
		button_help.tick();
		if(button_help.isAction){
			setState(STATE_HELP);
		}
		button_about.tick();
		if(button_about.isAction){
			setState(STATE_ABOUT);
		}
		button_return.tick();
		if(button_return.isAction){
			m_bIsClearAll=true;
			MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
		}
	}
	
	public void paint(GraphicsGL g) {
		g.drawImage(groundImg, 0, 0, 4097);
		g.drawImage(loli, 840,510,1048832 );
		switch(curState){
		case STATE_HELP:
			g.drawImage(helpImg, 400,260, 65552);
			break;
		case STATE_ABOUT:
			g.drawImage(aboutImg, 400,260, 65552);
			break;
		}
		
		button_help.draw(g);
		button_about.draw(g);
		button_return.draw(g);
	}
	
	public void loadRes() {
		buttonBlock=GlTools.createImage("Help/DifficultyBlock.png");
		help0=GlTools.createImage("Help/Help0.png");
		help1=GlTools.createImage("Help/Help1.png");
		about0=GlTools.createImage("Help/About0.png");
		about1=GlTools.createImage("Help/About1.png");
		// The background is the shop screen's loadimg, shared rather than loaded, so releaseRes
		// leaves it alone.
		groundImg=MainActivity.getScrMgr().getShopScreen().loadimg;
		
		helpImg=GlTools.createImage("Help/Help.png");
		aboutImg=GlTools.createImage("Help/About.png");
		returnImg=GlTools.createImage("Help/Return.png");
		loli=GlTools.createImage("ChooseGun/Character3.png");
		button_help=new Button(help0, 325, 30, 65552);
		button_about=new Button(about0, 475, 30, 65552);
		button_return=new Button(returnImg,750, 50, 65552);
		
		
		AudioTools.playMusic("Music/MainMenu.mp3", true);
		AudioTools.createSound("Sound/Btn.mp3");
		setState(Data.helpState);
		Data.curState=7;
	}
	
	public void releaseRes() {
		System.out.println("清除帮助");
		buttonBlock.destroy();
		buttonBlock=null;
		help0.destroy();
		help0=null;
		help1.destroy();
		help1=null;
		about0.destroy();
		about0=null;
		about1.destroy();
		about1=null;
		helpImg.destroy();
		helpImg=null;
		aboutImg.destroy();
		aboutImg=null;
		returnImg.destroy();
		returnImg=null;
		button_return.destroy();
		button_return=null;
		loli.destroy();
		loli=null;
		AudioTools.destroyMusic("Music/MainMenu.mp3");
		AudioTools.destroySound("Sound/Btn.mp3");
		
	}

	public void hideNotify() {
		AudioTools.pauseMusic("Music/MainMenu.mp3");
	}

	public void showNotify() {
		AudioTools.playMusic("Music/MainMenu.mp3", true);
	}

}
