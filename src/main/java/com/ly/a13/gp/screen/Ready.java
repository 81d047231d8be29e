/*
 * Runs the preparation screen shown before a level. loadRes builds the images, buttons and sounds,
 * then selects prop 0. logic polls the buttons and tap points each frame and turns them into
 * dialogs, screen switches or equip changes. paint draws shield stats, seven prop icons with
 * counts, five equip slots, three active-prop buttons and short effects. Equipment lives in the
 * shared Data.equipPropState, where each slot holds a prop index, -1 for empty or -2 for locked,
 * and counts live in Data.propNum; setPointIndex must run after any change to either so the buy
 * and equip buttons match.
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
import com.ly.a13.gp.game.GameTools;
import com.ly.a13.gp.pyy.Button;
import com.ly.a13.gp.pyy.Cartoon;
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

public class Ready extends StandardScreen{
	/**
	 * Set by the constructor to the latest instance, so code elsewhere can reach this screen, for
	 * example to call setBuySuccess.
	 */
	public static Ready ready = null;
	
	/**
	 * Frame counter advanced in paint and wrapped past 9999999; count % 12 makes the add icons
	 * alternate every six frames.
	 */
	private int count = 0;
	
	private Image ground;	
	private Image upBlock;
	/**
	 * Origin of the shield panel; its name, icon, level, hp and the repair and upgrade buttons are
	 * all placed at offsets from these two values.
	 */
	private int shieldX = 8;
	private int shieldY = 72;
	private Image name;
	private Image shieldLv;
	private Image hp;
	private Image propName;
	public Image jewel;
	public Image prop0;
	public Image prop1;
	public Image propNum;
	public Image goldNum;
	public Image gunName;
	private Image add;
	private Image add1;
	
	private Image shieldLvNum;
	private Image shieldHpNum;
	
	/**
	 * Column of the three active-prop buttons: button i sits at x 706, y 210 + 75 * i, so i = 2
	 * gives y 360; prop1HitW also offsets their count digits.
	 */
	private int prop1FirstX = 706;
	private int prop1FirstY = 210;
	private int prop1W = 75;
	private int prop1HitW = 60;
	private int prop1HitH = 60;
	
	//消耗品
	private Button[] button_prop = new Button[3];
	
	private Image downBlock;
	private Image rightBlock;
	private Image rightBlock0;
	private Image propBlock0;
	private Image propBlock1;	
	private Image propLock;
	private Image propStr;
	
	//修理按钮
	private Image repair;
	private Button button_repair;
	
	//升级按钮
	private Image upgrade;
	private Button button_upgrade;

	private Image curPoint;
	/**
	 * Selected passive prop, 0 to 6; it picks the highlight, the description row and what the buy
	 * and equip buttons do.
	 */
	public int curPointIndex;
	/**
	 * Selected active prop, 0 to 2; copied into Dialog before the active-prop buy dialog opens.
	 */
	public int curPointIndex1;
	private Image buyLight;
	private Image buyDark;
	private Image equipLight;
	private Image equipDark;
	private Image unEquip;
	private Button button_buy;
	private Button button_equip;
	private Button button_role;
	private Image role;
	private int roleX = 706;
	private int roleY = 129;
	private int roleW = 80;
	private int roleH = 80;
	private Button button_start;
	private Image startGame;
	private Image startGameBlock;
	
	private Button button_return;
	private Image returnImg;
	
	private Button button_shop;
	private Image shop;
	
	private Image groundUp;
	private Image groundDown;
	
	private Image gun;
	
	private Button[] button_gun = new Button[4];
	private int[][] gunPos = { {669, 275}, {739, 275}, {669, 336}, {739, 336} };
	
	/**
	 * Set only by setPointIndex and read by equipProp; STATE_EQUIP_DARK has no case there, so
	 * equipping then does nothing.
	 */
	private int equipState;
	public final static int STATE_EQUIP_LIGHT = 0;
	public final static int STATE_EQUIP_DARK = 1;
	public final static int STATE_UP_EQUIP = 2;
	
	/**
	 * The seven prop icons are centred at (propHitX + propW * i, propHitY) = (60 + 80i, 284), and
	 * each tap box is 60 by 60 around that centre; prop 2 takes x 190 to 250, y 254 to 314.
	 */
	private int propX = 10;
	private int propY = 194;
	private int propHitX = propX + 50;
	private int propHitY = propY + 90;
	private int propHitW = 60;
	private int propHitH = 60;
	private int propW = 80;
	
	/**
	 * The five equip slots are centred at (58 + 64i, 390) with 50 by 50 tap boxes; slot 4 covers x
	 * 289 to 339, y 365 to 415.
	 */
	private int propEquipX = 28;
	private int propEquipY = 360;
	private int propEquipFirstX = propEquipX + 30;
	private int propEquipFirstY = propEquipY + 30;
	private int propEquipW = 64;
	private int propEquipHitW = 50;
	private int propEquipHitH = 50;
	
	/**
	 * State for the buy and skill-up popups; both flags share one scale and alpha, which start at
	 * 2 and 255.
	 */
	private Image successBlock;
	private Image buySuccess;
	private Image upSkillSuccess;
	private float successScale = 2;
	private int successAlpha = 255;
	private boolean isBuySuccess;
	private boolean isUpSkillSuccess;
	
	/**
	 * Sparkle played over a slot when a prop is equipped; effectX and effectY hold that slot's
	 * centre.
	 */
	private Image equipEffectImg;
	private Cartoon equipEffectCt;
	private boolean isEffect;
	private int effectX;
	private int effectY;
	
	public Ready(){
		ready = this;
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public void onKey(KeyEvent event) {
	}

	@Override
	public void logic() {
		GameGuide guide = GameGuide.getGameGuide();
		// While the guide is at its enter-game step, only the start button responds, and pressing
		// it also moves the guide forward one step.
		if(!guide.isGuidePlayEnterGame()){
			button_repair.tick();
			if(button_repair.isAction){
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_REPAIRE_SHIELD));
				Util.resetKey();
			}
			button_upgrade.tick();
			if(button_upgrade.isAction){
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UPGRADE_SHIELD));
				Util.resetKey();
			}			
			button_buy.tick();
			if(button_buy.isAction){
				Util.resetKey();
				System.out.println("购买道具");
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_PROP_0));
			}
			button_equip.tick();
			if(button_equip.isAction){
				System.out.println("装备道具");
				equipProp();
				Util.resetKey();
			}
			// A tap point is present when either coordinate is not -1; the first of the seven prop
			// boxes that contains it goes to setPropIndex.
			if(Util.rx != -1 || Util.ry != -1){
				for(int i = 0; i < 7; i++){
					if(Util.isPointCollision(Util.rx, Util.ry, 
							propHitX + propW * i - propHitW / 2, propHitY - propHitH / 2, propHitW, propHitH)){
						setPropIndex(i);
						Util.resetKey();
						break;
					}
				}
			}
			// Tapping an equipped slot sends its prop back to stock: one unit returns to propNum,
			// the slot becomes -1 and the buttons refresh. Tapping a locked slot (-2) opens the
			// unlock dialog. The -2 test comes after the unequip, which only writes -1, so one tap
			// never does both.
			if(Util.rx != -1 || Util.ry != -1){
				for(int i = 0; i < 5; i++){
					if(Util.isPointCollision(Util.rx, Util.ry, 
							propEquipFirstX + propEquipW * i - propEquipHitW / 2, propEquipFirstY - propEquipHitH / 2, 
							propEquipHitW, propEquipHitW)){
						Util.resetKey();
						if(Data.equipPropState[i] >= 0){
							Data.propNum[Data.equipPropState[i]]++;
							Data.equipPropState[i] = -1;
							this.setPointIndex(this.curPointIndex);
						}
						if(Data.equipPropState[i] == -2){
							MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UNLOCK_PROP));
							System.out.println("解锁弹框");
						}
						
					}
				}
			}
			// The chosen index is written to Dialog.curPointIndex1 before the dialog is
			// constructed, and break stops at the first pressed button.
			for(int i = 0; i < button_prop.length; i++){
				button_prop[i].tick();
				if(button_prop[i].isAction){
					Util.resetKey();
					setPropIndex1(i);
					System.out.println("购买主动道具" + i);
					Dialog.curPointIndex1 = this.curPointIndex1;
					MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_PROP_1));
					break;
				}
			}
			button_role.tick();
			if(button_role.isAction){
				Util.resetKey();
				Data.isReady = true;
				m_bIsClearAll = true;
				MainActivity.getScrMgr().setCurrentScreen(new Character(), false);
			}
			// Returns right after enterGame has switched screens, so the return and shop buttons
			// are not checked in that frame.
			button_start.tick();
			if(button_start.isAction){
				Util.resetKey();
				enterGame();
				return;
			}			
			button_return.tick();
			if(button_return.isAction){
				Util.resetKey();
				m_bIsClearAll = true;
				MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
				return;
			}
			button_shop.tick();
			if(button_shop.isAction) {
				MainActivity.onEvent("Shop", "Ready");
				MainActivity.getScrMgr().openShop();
				Util.resetKey();
			}
		}else{
			button_start.tick();
			if(button_start.isAction){
				Util.resetKey();
				guide.curStep ++;
				enterGame();
				return;
			}
		}
	}
	private void setPropIndex1(int index){
		this.curPointIndex1 = index;
	}
	/**
	 * Commits the loadout and starts MainGame. First it records the honor level and copies
	 * equipPropState into tmpEquipPropState. Next it counts one use per equipped slot in
	 * usePropNum, before any slot is changed. Then, for props 0 to 4, a slot whose prop has no
	 * units left is cleared, and a slot whose prop still has units takes one. For example, prop 2
	 * with propNum 0 is unequipped, while prop 2 with propNum 3 stays and leaves 2. Slots holding
	 * prop 5 or 6 are left untouched. Finally the data is saved and each equipped gun is reported.
	 */
	public void enterGame(){
		Data.oldHonorLevel = Data.getHonorLevel();
		for(int i = 0; i < Data.equipPropState.length; i++){
			Data.tmpEquipPropState[i] = Data.equipPropState[i];
		}
		for(int i = 0; i < Data.tmpEquipPropState.length; i++){
			if(Data.equipPropState[i] >= 0){
				Data.usePropNum[Data.equipPropState[i]]++;
			}
		}
		for(int i = 0; i < Data.equipPropState.length; i++){
			if(Data.equipPropState[i] >= 0 && Data.propNum[Data.equipPropState[i]] <= 0 && Data.equipPropState[i] <= 4){
				Data.equipPropState[i] = -1;
			}
		}
		for(int i = 0; i < Data.equipPropState.length; i++){
			if(Data.equipPropState[i] >= 0 && Data.propNum[Data.equipPropState[i]] > 0 && Data.equipPropState[i] <= 4){
				Data.propNum[Data.equipPropState[i]] --;
			}
		}
		Data.saveData();
		for(int i = 0; i < Data.CUR_ROLE_GUNS.length; i++) {
			if(Data.CUR_ROLE_GUNS[i] != -1) {
				MainActivity.onEvent("Gun", "Gun" + Data.CUR_ROLE_GUNS[i]);
			}
		}
		m_bIsClearAll = true;
		MainActivity.getScrMgr().setCurrentScreen(new MainGame(), true);
	}
	
	/**
	 * Acts on the selected prop according to equipState, which setPointIndex must have set for
	 * that same prop.
	 */
	private void equipProp(){
		switch(equipState){
		case STATE_EQUIP_LIGHT:
			// An already equipped prop only gets a refresh, so it is never placed in two slots
			// from here.
			for(int i = 0; i < Data.equipPropState.length; i++){
				if(Data.equipPropState[i] == curPointIndex){
					setPointIndex(curPointIndex);
					return;
				}
			}
			// Takes the first empty slot, moves one unit from propNum into it and starts the
			// sparkle at that slot's centre. setPointIndex then finds the prop equipped and
			// switches the button to unequip.
			for(int i = 0; i < Data.equipPropState.length; i++) {
				if(Data.equipPropState[i] == -1) {
					Data.equipPropState[i] = curPointIndex;
					this.setPointIndex(this.curPointIndex);
					Data.propNum[Data.equipPropState[i]]--;					
					this.effectX = propEquipFirstX + propEquipW * i;
					this.effectY = propEquipFirstY;
					this.isEffect = true;
					this.equipEffectCt.setAction(0);
					return;
				}
			}
			// With no empty slot, any locked slot opens the unlock dialog. If every slot is filled
			// and none is locked, nothing happens.
			for(int i = 0; i < Data.equipPropState.length; i++){
				if(Data.equipPropState[i] == -2){
					System.out.println("弹板解锁道具栏");
					MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UNLOCK_PROP));
					setPointIndex(curPointIndex);
					return;
				}
			}
			break;
		case STATE_UP_EQUIP:
			// Clears every slot holding the selected prop and returns one unit per cleared slot.
			for(int i = 0; i < Data.equipPropState.length; i++){
				if(Data.equipPropState[i] == curPointIndex){
					Data.propNum[Data.equipPropState[i]]++;
					Data.equipPropState[i] = -1;
					this.setPointIndex(this.curPointIndex);
				}
			}
			break;
		}
	}
	
	/**
	 * The first tap on a prop only selects it; a second tap on the same prop acts on it. It opens
	 * the buy dialog when none is owned or equipped, and otherwise equips or unequips it.
	 */
	public void setPropIndex(int index){
		if(curPointIndex == index){
			if(Data.propNum[index] <= 0 && (!Data.isEquipProp(index))){
				MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_PROP_0));
			}else{
				equipProp();
			}
		}
		else{
			setPointIndex(index);
		}
	}
	/**
	 * Selects a prop and syncs both buttons. For props 5 and 6, owning any units shows the dark
	 * buy image with state 2; every other case shows the light image and moves state 2 back to 0.
	 * The equip button shows unequip when the prop sits in a slot. Otherwise it shows light when
	 * units exist, or dark in state 2 when none do, and equipState records which case applied.
	 */
	public void setPointIndex(int index){
		this.curPointIndex = index;
		if(curPointIndex == 5 || curPointIndex == 6){
			if(Data.propNum[curPointIndex] > 0){
				button_buy.setImg(buyDark);
				button_buy.setState(2);								
			}else{
				button_buy.setImg(buyLight);	
				if(button_buy.curState == 2){
					button_buy.setState(0);
				}											
			}			
		}
		else{
			button_buy.setImg(buyLight);	
			if(button_buy.curState == 2){
				button_buy.setState(0);
			}				
		}

		for(int i = 0; i < Data.equipPropState.length; i++){
			if(Data.equipPropState[i] == curPointIndex){
				button_equip.setImg(unEquip);	
				if(button_equip.curState == 2){
					button_equip.setState(0);
				}				
				equipState = STATE_UP_EQUIP;	
				return;
			}
		}
		if(Data.propNum[curPointIndex] > 0){
			if(button_equip.curState == 2){
				button_equip.setState(0);
			}
			button_equip.setImg(equipLight);
			equipState = STATE_EQUIP_LIGHT;
		}
		else{
			if(button_equip.curState != 2){
				button_equip.setState(2);
			}
			button_equip.setImg(equipDark);
			equipState = STATE_EQUIP_DARK;
		}
	}
	@Override
	public void paint(GraphicsGL g) {
		this.count++;
		if(count > 9999999) count = 0;
		g.drawImage(ground, 0, 480, 1048577);
		g.drawImage(groundUp, 0, 0, 4097);
		GameTools.drawNum(g, goldNum, false, Data.getHonorLevel(), 10, 225, 25, 65537);
		GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, 332, 25, 65537);
		GameTools.drawNum(g, goldNum, false, Data.getJewel(), 10, 533, 25, 65537);
		g.drawImage(groundDown, 0, 480, 1048577);
		g.drawImage(upBlock, shieldX, shieldY, 4097);		
		int x = shieldX + 20;
		int y = shieldY + 30;
		g.drawImage(name, x, y, 65537);
		x = shieldX + 40;
		y = shieldY + 66 + 8;
		// prop0 is a strip of eight equal frames; frames 0 to 6 are the props, and frame 7 is
		// drawn here as the shield icon.
		int w = prop0.getWidth()/8;
		int h = prop0.getHeight();
		g.drawRegion(prop0, w*7, 0, w, h, 65552, x, y, false, 0, 100);
		x= shieldX + 95;	
		y = shieldY + 66 + 8;
		g.drawImage(shieldLv, x, y, 65792);
		// The shield level is read from Data.propNum[7], the slot after the seven props.
		GameTools.drawNum(g, shieldLvNum, false, Data.propNum[7], 10, x+10, y, 65537);
		x = shieldX + 150;
		y = shieldY + 66 + 8;
		g.drawImage(hp, x, y, 65537);
		x += hp.getWidth() + 10;
		// Draws current hp, then glyph 10 of the eleven-glyph shieldHpNum strip as a separator,
		// then max hp. numW is digit count times glyph width, so 350 hp with 12-pixel glyphs puts
		// the separator 36 pixels right of x.
		GameTools.drawNum(g, shieldHpNum, false, Data.curShieldHp, 11, x, y, 65537);
		int numW = String.valueOf(Data.curShieldHp).length() * shieldHpNum.getWidth() / 11;
		w = shieldHpNum.getWidth() / 11;
		h = shieldHpNum.getHeight();
		g.drawRegion(shieldHpNum, w * 10, 0, w, h, 0, x + numW, y, 65537);
		GameTools.drawNum(g, shieldHpNum, false, Data.getMaxShieldHp(), 11, x + numW + w, y, 65537);
		button_repair.draw(g);
		button_upgrade.draw(g);
		g.drawImage(downBlock, propX, propY, 4097);
		g.drawImage(propName, propX + 20, propY + 10 + 8, 4097);
		w = prop0.getWidth()/8;
		h = prop0.getHeight();
		x = propHitX;
		y = propHitY;
		int spacing = propW;
	
		// Icons use the same centres as the tap boxes in logic, so taps line up with what is
		// drawn.
		for(int i = 0; i < 7; i++){
			g.drawRegion(prop0, i * w, 0, w, h, 65552, x + spacing * i, y, false, 0, 100);
		}
				
		w = propNum.getWidth()/11;
		h = propNum.getHeight();
		// Count badges appear only for props with at least one unit: glyph 10 as a marker, then
		// the number.
		for(int i = 0; i < 7; i++){
		   if( Data.propNum[i] > 0 ){
			   g.drawRegion(propNum, w * 10, 0, w, h, 0, x + spacing * i, y + 39, 
					                               65792);
			   GameTools.drawNum(g, 
					             propNum, 
					             false, 
					             Data.propNum[i], 
					             11, x + spacing * i, 
					             y + 39, 65537);
		   }
		}
						
		// The highlight follows curPointIndex using the same 80-pixel spacing as the icons.
		g.drawImage(curPoint, curPointIndex * spacing + x, y + 4, 65552);

		x = propX + 590 - 20;
		y = propY + 30;
		// propStr stacks seven description rows of equal height; row curPointIndex is drawn, so
		// prop 3 reads from y = 3h.
		w = propStr.getWidth();
		h = propStr.getHeight() / 7;
		g.drawRegion(propStr, 0, h*curPointIndex, w, h, 0, x, y, 65792);

		button_buy.draw(g);
		button_equip.draw(g);	
		
		w = prop0.getWidth()/8;
		h = prop0.getHeight();
		// Each slot draws its frame, then the equipped prop's prop0 frame when the value is 0 or
		// more, or the lock icon when it is -2; empty slots show the frame alone.
		for(int i = 0; i < 5; i++){
			g.drawImage(propBlock0, propEquipFirstX + propEquipW * i, propEquipFirstY, 65552);
			if(Data.equipPropState[i] >= 0){
				g.drawRegion(prop0, Data.equipPropState[i] * w, 0, w, h, 65552,
						                    propEquipFirstX + propEquipW * i, propEquipFirstY, false, 0, 100);
			}
			if(Data.equipPropState[i] == -2){
				g.drawImage(propLock, propEquipFirstX + propEquipW * i, propEquipFirstY, 
						65552);
			}
		}
		
		g.drawImage(rightBlock, roleX, 243, 65552);
		button_role.draw(g);
	
		int iconOffsetX = -34;
		int numOffsetY = -20;
		// prop1 is a three-frame strip, one icon per active-prop button, drawn 34 pixels left of
		// the button's centre with the count from Data.propNum1 beside it.
		w = prop1.getWidth()/3;	
		h = prop1.getHeight();
		for(int i = 0; i < button_prop.length; i++){			
			button_prop[i].draw(g);
			g.drawRegion(prop1, w * i, 0, w, h, 0, button_prop[i].getCoreX() + iconOffsetX, button_prop[i].getCoreY(), 65552);
			int glyphW = propNum.getWidth()/11;
			GameTools.drawNum(g, propNum, true, 11, 11, button_prop[i].getCoreX() + this.prop1HitW/2 -34-1,
					button_prop[i].getCoreY() + this.prop1HitW/2 + numOffsetY , 1048577);	
			GameTools.drawNum(g, propNum, false, Data.propNum1[i], 11, 
					button_prop[i].getCoreX() + this.prop1HitW/2 + glyphW-34-2, 
					button_prop[i].getCoreY() + this.prop1HitW/2 + numOffsetY, 1048577);	
			if(this.count % 12 < 6){
				g.drawImage(add, this.prop1FirstX + this.prop1HitW/2 + 29, this.prop1FirstY + this.prop1W * i + 1, 65552);
			}
			else{
				g.drawImage(add1, this.prop1FirstX + this.prop1HitW/2 + 29, this.prop1FirstY + this.prop1W * i + 1, 65552);
			}			
		}
		g.drawImage(startGameBlock, 800, 480, 1048832);
		button_start.draw(g);
		
		button_return.draw(g);
		button_shop.draw(g);
		
		// Drawn after every panel and before the guide overlay, so the guide stays on top.
		this.drawSuccessEffect(g);
		
		GameGuide guide = GameGuide.getGameGuide();
		// The guide is forced to step 8 on each frame it is shown here.
		if(guide.isGuidePlayEnterGame()){
		   guide.setStep(8);
		   guide.paint(g);
		}
		// The sparkle is drawn, then advanced, and it is hidden once the cartoon reports isOver.
		if(this.isEffect){
			this.equipEffectCt.setPos(this.effectX, this.effectY);
			this.equipEffectCt.draw(g);
			this.equipEffectCt.tick();
			if(equipEffectCt.isOver){
				this.isEffect = false;
			}
		}
	}

	@Override
	public void loadRes() {
		// Clears any sparkle left from an earlier visit before resources are rebuilt.
		this.isEffect = false;
		ground = GlTools.createImage("ChooseGun/CharacterGround.png");	
		upBlock = GlTools.createImage("Ready/UpBlock.png");
		downBlock = GlTools.createImage("Ready/DownBlock.png");
		rightBlock = GlTools.createImage("Ready/RightBlock.png");
		rightBlock0 = GlTools.createImage("Ready/RightBlock0.png");
		prop0 = GlTools.createImage("Ready/Prop0.png");
		prop1 = GlTools.createImage("Ready/Prop1.png");
		
		add = GlTools.createImage("Ready/Add.png");
		add1 = GlTools.createImage("Ready/Add1.png");
		
		propStr = GlTools.createImage("Ready/PropStr.png");
		propBlock0 = GlTools.createImage("Ready/PropBlock0.png");
		propBlock1 = GlTools.createImage("Ready/RightBlock0.png");
		for(int i = 0; i < 3; i++){
			button_prop[i] = new Button(propBlock1, prop1FirstX, prop1FirstY + this.prop1W * i, 65552);
		}
		
		propLock = GlTools.createImage("Ready/PropLock.png");
		
		shieldLvNum = GlTools.createImage("Ready/ShieldLvNum.png");
		shieldLv = GlTools.createImage("Ready/ShieldLv.png");
		hp = GlTools.createImage("Ready/Hp.png");
		
		shieldHpNum = GlTools.createImage("Ready/ShieldHpNum.png");
		
		repair = GlTools.createImage("Ready/Repair.png");
		button_repair = new Button(repair, shieldX + 520, shieldY + 70 + 8, 65552);
		
		upgrade = GlTools.createImage("Ready/Upgrade.png");
		button_upgrade = new Button(upgrade, shieldX + 400, shieldY + 70 + 8, 65552);
		
		propNum = GlTools.createImage("Ready/PropNum.png");
		this.buyLight = GlTools.createImage("Ready/BuyLight.png");	
		this.buyDark = GlTools.createImage("Ready/BuyDark.png");
		button_buy = new Button(buyLight, propX + 400, propY + 155 + 50, 65552);
		
		this.equipLight = GlTools.createImage("Ready/EquipLight.png");	
		this.equipDark = GlTools.createImage("Ready/EquipDark.png");
		this.unEquip = GlTools.createImage("Ready/UnEquip.png");
		button_equip = new Button(equipLight, propX + 520, propY + 155 + 50, 65552);
		
		this.curPoint = GlTools.createImage("Ready/CurPoint.png");
		
		// The role button image depends on Data.curRoleIndex at load time.
		role = GlTools.createImage("ChooseGun/HeadLight" + Data.curRoleIndex +".png");
		button_role = new Button(role, this.roleX, this.roleY, 65552);
		
		gun = GlTools.createImage("ChooseGun/UnLockSmallGun.png");
		for(int i = 0; i < button_gun.length; i++){
			button_gun[i] = new Button(propBlock0, gunPos[i][0], gunPos[i][1], 65552);
		}
		
		startGame = GlTools.createImage("Ready/StartGame.png");
		startGameBlock = GlTools.createImage("Ready/StartGameBlock.png");
		button_start = new Button(startGame, 712, 448, 65552);
		
		returnImg = GlTools.createImage("ChooseLevel/Return.png");
		button_return = new Button(returnImg, 63, 25, 65552);
		
		groundUp = GlTools.createImage("ChooseLevel/GroundUp.png");
		groundDown = GlTools.createImage("ChooseGun/GroundDown.png");
		
		goldNum = GlTools.createImage("ChooseGun/GoldNum.png");
		
		shop = GlTools.createImage("ChooseLevel/Shop.png");
		button_shop = new Button(shop, 737, 25, 65552);
		
		propName = GlTools.createImage("Ready/PropName.png");
		
		name = GlTools.createImage("Ready/Name.png");
		
		jewel = GlTools.createImage("Ready/Jewel.png");
		
		gunName = GlTools.createImage("Ready/GunName.png");
		
		// These two images are borrowed from the shop screen rather than created here, and
		// releaseRes does not destroy them.
		successBlock = MainActivity.getScrMgr().getShopScreen().successBlock;
		buySuccess = MainActivity.getScrMgr().getShopScreen().buySuccess;
		upSkillSuccess = GlTools.createImage("ChooseGun/UpSkillSuccess.png");
		
		equipEffectImg = GlTools.createImage("MainGame/Ui/SkillEffect.png");
		equipEffectCt = new Cartoon(equipEffectImg, 5);
		
		AudioTools.playMusic("Music/MainMenu.mp3", true);
		AudioTools.createSound("Sound/Buy.mp3");
		AudioTools.createSound("Sound/Btn.mp3");
		Data.curState = 8;
		System.out.println("Data.propNum[0]2 = " + Data.propNum[0]);
		// Must come after button_buy and button_equip exist, because setPointIndex sets their
		// images and states.
		this.setPointIndex(0);
		System.out.println("Data.propNum[0]3 = " + Data.propNum[0]);
	}

	@Override
	public void releaseRes() {
		ground.destroy();
		ground = null;
		upBlock.destroy();
		upBlock = null;
		downBlock.destroy();
		downBlock = null;
		rightBlock.destroy();
		rightBlock = null;
		rightBlock0.destroy();
		rightBlock0 = null;
		prop0.destroy();
		prop0 = null;
		prop1.destroy();
		prop1 = null;
		
		add.destroy();
		add = null;
		add1.destroy();
		add1 = null;
		
		propStr.destroy();
		propStr = null;
		propBlock0.destroy();
		propBlock0 = null;
		propBlock1.destroy();
		propBlock1 = null;
		propLock.destroy();
		propLock = null;
		
		shieldLvNum.destroy();
		shieldLvNum = null;
		shieldLv.destroy();
		shieldLv = null;
		hp.destroy();
		hp = null;
		shieldHpNum.destroy();
		shieldHpNum = null;
		
		repair.destroy();
		repair = null;
		button_repair.destroy();
		button_repair = null;
		upgrade.destroy();
		upgrade = null;
		button_upgrade.destroy();
		button_upgrade = null;
		propNum.destroy();
		propNum = null;
		
		buyLight.destroy();
		buyLight = null;
		buyDark.destroy();
		buyDark = null;
		button_buy.destroy();
		button_buy = null;
		
		equipLight.destroy();
		equipLight = null;
		equipDark.destroy();
		equipDark = null;
		unEquip.destroy();
		unEquip = null;
		button_equip.destroy();
		button_equip = null;
		
		curPoint.destroy();
		curPoint = null;
		
		role.destroy();
		role = null;
		button_role.destroy();
		button_role = null;
		
		gun.destroy();
		gun = null;
		for(int i = 0; i < button_gun.length; i++){
			button_gun[i].destroy();
			button_gun[i] = null;
		}
		button_gun = null;
		
		for(int i = 0; i < button_prop.length; i++){
			button_prop[i].destroy();
			button_prop[i] = null;
		}
		button_prop = null;
		
		startGame.destroy();
		startGame = null;
		startGameBlock.destroy();
		startGameBlock = null;
		button_start.destroy();
		button_start = null;
		
		returnImg.destroy();
		returnImg = null;
		button_return.destroy();
		button_return = null;
		
		groundUp.destroy();
		groundUp = null;
		
		groundDown.destroy();
		groundDown = null;
		
		goldNum.destroy();
		goldNum = null;
		
		shop.destroy();
		shop = null;
		button_shop.destroy();
		button_shop = null;
		
		propName.destroy();
		propName = null;
		
		name.destroy();
		name = null;
		
		jewel.destroy();
		jewel = null;	
		
		upSkillSuccess.destroy();
		upSkillSuccess = null;
		
		gunName.destroy();
		gunName = null;
		
		equipEffectImg.destroy();
		equipEffectImg = null;
		
		equipEffectCt.destroy();
		equipEffectCt = null;
		
		AudioTools.destroyMusic("Music/MainMenu.mp3");
		AudioTools.destroySound("Sound/Buy.mp3");
		AudioTools.destroySound("Sound/Btn.mp3");	
	}
	/**
	 * Restarts the shared popup animation from scale 2 and full alpha.
	 */
	public void setBuySuccess(){
		this.isBuySuccess = true;
		this.successAlpha = 255;
		this.successScale = 2;
	}
	public void setUpSkillSuccess(){
		this.isUpSkillSuccess = true;
		this.successAlpha = 255;
		this.successScale = 2;
	}
	/**
	 * Each frame the popup shrinks by 0.2 until its scale drops below 1. It is then held at 1
	 * while alpha falls, by 11 per frame for skill-up and 17 for buy, which is 15 frames from 255.
	 * At 0 the flag clears and alpha resets to 255. Alpha is set back to 255 after drawing so
	 * later drawing stays opaque.
	 */
	private void drawSuccessEffect(GraphicsGL g){
		if(isUpSkillSuccess){
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, upSkillSuccess, 400, 240, false, 0, successScale);
			successScale -= 0.2f;
			if(successScale < 1){
				successScale = 1;
				successAlpha -= 11;
				if(successAlpha <= 0){
					isUpSkillSuccess = false;
					successAlpha = 255;
				}
			}
			g.setAlpha(255);
		}
		if(isBuySuccess){
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, buySuccess, 400, 240, false, 0, successScale);
			successScale -= 0.2f;
			if(successScale < 1){
				successScale = 1;
				successAlpha -= 17;
				if(successAlpha <= 0){
					isBuySuccess = false;
					successAlpha = 255;
				}
			}
			g.setAlpha(255);
		}
	}
}
