/*
 * Role-selection screen: the player picks one of four roles from head buttons on the left, and the
 * right panel shows that role's ability bars, description, portrait and a buy or upgrade button.
 * loadRes creates the images and buttons that setCurRoleIndex, logic and paint use, so it has to
 * run before them. Each frame, logic ticks the buttons and leaves for the previous screen, the
 * shop, or a buy/upgrade dialog. paint redraws the whole screen and then steps the shared success
 * animation. Role ownership, the active role and role levels live in static Data arrays, which
 * this screen reads and rewrites.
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
import com.ly.a13.gp.pyy.Util;
import com.ly.a13.gp.tools.AudioTools;

//人物
public class Character extends StandardScreen
{
		
	
	
	/**
	 * Holds the most recently constructed instance, assigned in the constructor, so other code can
	 * reach this screen statically.
	 */
	public static Character characterObj=null;
	
	private int    buttonX=-1, buttonY=-1;						    //按钮坐标
	private Button button_return, button_shop, button_buy_role;	//按钮
	private Button[] button_canChangeGun;	//已有的枪
	private Button[] button_head=new Button[4];
	
	private Image upgrade1,upgrade2,buyImg;
	private Image characterDown;
	private Image characterUp;
	private Image characterStr;
	private Image characterStr1;
	private Image characterGround;
	private Image newBuy;
	private Image roleShadow;
	private Image roleGround;
	public Image roleName;
	
	private Image successBlock,buySuccess,upSkillSuccess;
	
	private Image returnImg,shop,groundUpImg,groundDownImg,rightBlock,rightBlockPart;
	public Image[] headLight=new Image[4];
	private Image[] headDark=new Image[4];
	public Image goldNum;
	public Image[] character=new Image[4];
	private Image lock,joinBattle;
	
	
	private float successScale=2;
	private int   successAlpha=255;
	
	private boolean isCanOpen=true;
	private boolean isBuySuccess;
	private boolean isUpSkillSuccess;
	/**
	 * Not assigned anywhere in this class, so it keeps its default 0, which equals STATE_ROLE;
	 * that is why the role branches in logicCharacter and drawCharacter are the ones that run.
	 */
	private int rightBigBlockState;
	
	private int openNewGunTime=10;
	private int count;
	

	//右边视图状态
	private static final int STATE_ROLE=0;
	/**
	 * STATE_GUN has the same value as STATE_ROLE (0), and STATE_OUT has the same value as
	 * STATE_CHARACTER (1), so a switch on these values cannot tell either pair apart.
	 */
	private static final int STATE_GUN=0;
	private static final int STATE_IN=2;
	private static final int STATE_SKILL=3;

	//状态
	private static final int STATE_OUT=1;
	private static final int STATE_CHARACTER=1;
	
	
	public int curSkillIndex;//当前技能
	public int curAddAbilityIndex;//当前技能即将加的能力
	public int curPointIndex;//当前技能即将到达的点（数）
	public int honorLevel;//称号等级

	public int[] medal=new int[3];

    public int honorMaxNum;
	
	/**
	 * Layout origins in screen pixels: head buttons are stacked headW apart below the head frame,
	 * and the right panel is drawn from bigBlockX/bigBlockY, shifted by shiftX.
	 */
	private int
	bigBlockX=378, bigBlockY=78,//大图框X，Y
	headBlockX=14,headBlockY=87,//头像框X，Y
	headW=82,//每个头像的框高度
	shiftX=0;
	
	/**
	 * roleSetX/roleSetY place the ability bars and role description relative to the right panel's
	 * origin.
	 */
	int everyH=55,
	roleSetX=228,roleSetY=197;
	
	private int[] canChangeGunId;
	
	//初始化流程
	public void initAll()
	{
		super.initAll();
		// Data.isCharacter is a one-shot flag: when set, the screen opens in STATE_CHARACTER,
		// which re-applies Data.curRoleIndex. The flag is then cleared, so the next entry falls
		// back to STATE_ROLE.
		if(Data.isCharacter)
		{
			setState(STATE_CHARACTER);//初始化状态
			Data.isCharacter=false;
		}
		else
		{
			setState(STATE_ROLE);//初始化状态
		}
		GameGuide.getGameGuide().loadPlot();
	}
	
	public Character()
	{
		characterObj=this;//创建单例对象
	}

    public int curRoleIndex;
    private int curState;
	/// <summary>
	/// 设置状态
	/// </summary>
	/// <param name="state"></param>
	public void setState(int state)
	{
		// The state is mirrored into Data.curState as 2 for STATE_ROLE or 3 for STATE_CHARACTER.
		// STATE_CHARACTER also calls setCurRoleIndex, which needs the button_buy_role that loadRes
		// creates.
		curState=state;
		switch (curState) {
		case STATE_ROLE:
            Data.curState=2;
			break;
		case STATE_CHARACTER:
            setCurRoleIndex(Data.curRoleIndex);

            Data.curState=3;
			break;
		}
	}

    //开始游戏
	public void enterGame()
	{
        // Calls MainActivity.onEvent("Gun", "Gun"+id) for each slot of Data.CUR_ROLE_GUNS that
        // holds a gun id, skipping slots marked -1. It then raises m_bIsClearAll and replaces this
        // screen with a new MainGame.
        for(int i=0;i<Data.CUR_ROLE_GUNS.length;++i)
        {
            if(Data.CUR_ROLE_GUNS[i]!=-1)
            {
                MainActivity.onEvent("Gun", "Gun"+Data.CUR_ROLE_GUNS[i]);
            }
        }

        m_bIsClearAll=true;
        MainActivity.getScrMgr().setCurrentScreen(new MainGame(), true);
    }
	
	public void logic()
	{
		count++;
		// Wraps the frame counter back to 0 well before it could overflow an int.
		if (count > 999999999) 
		{
			count = 0;
        }
		logicCharacter();
		Util.resetKey();
	}
	
	//逻辑
	private void logicCharacter()
	{

        // Return leads to Ready when Data.isReady is set and to ChooseLevel otherwise;
        // m_bIsClearAll is raised before the switch.
        button_return.tick();
        if (button_return.isAction) 
		{
            m_bIsClearAll=true;
            if(Data.isReady){
                MainActivity.getScrMgr().setCurrentScreen(new Ready());
            }else{
                MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
            }
            Util.resetKey();
		}   
		
		button_shop.tick();
		if (button_shop.isAction) 
		{
			MainActivity.onEvent("Shop", "Character");
			MainActivity.getScrMgr().openShop();
		}
        // Tapping another role's head selects it. A second tap on the already selected role opens
        // the buy dialog, but only while that role is still locked (headState -1).
        for(int i=0;i<button_head.length;++i){
            button_head[i].tick();
            if(button_head[i].isAction){
                if(curRoleIndex!=i){
                    setCurRoleIndex(i);
                }else
                {
                    if(Data.headState[i]==-1){//解锁
                        MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_ROLE));
                    }
                }
            }

        }
		switch(rightBigBlockState)
		{
			case STATE_ROLE://角色
                button_buy_role.tick();
                // Opens the buy dialog for a locked role (-1) and the upgrade dialog for an owned
                // role (0) or the active one (1); any other value does nothing.
                if(button_buy_role.isAction){
                    Util.resetKey();
                    switch(Data.headState[curRoleIndex])
                    {
                        case -1:
                            MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_BUY_ROLE));
                        break;
                        case 0:
                        case 1:
                            MainActivity.getScrMgr().showDiaLog(new Dialog(Dialog.DIALOG_UPGRADE_ROLE));
                        break;
                    }
                }
			break;
			}
		}

    //改变人物
    public void setCurRoleIndex(int index)
    {
        // headState holds -1 for locked, 0 for owned and 1 for the role currently going into
        // battle. The lock and join-battle overlays in drawCharacter follow the same values. A
        // locked role only changes the button image here, so Data.curRoleIndex stays on the
        // previous role.
        curRoleIndex=index;

        switch(Data.headState[index])
        {
            case -1://锁
                button_buy_role.setImg(buyImg);
                button_buy_role.setDraw(true);
                break;
            case 0://解锁
            // Selecting an owned role makes it the active one. Data.curRoleIndex follows it, the
            // first role marked 1 is demoted to 0, and this one becomes 1. Example: headState
            // {1,0,-1,-1} with index 1 becomes {0,1,-1,-1}.
            Data.curRoleIndex=index;

                button_buy_role.setImg(upgrade1);
                button_buy_role.setDraw(true);

                for(int i=0;i< Data.headState.length;++i)
                {
                    if(Data.headState[i]==1)
                    {
                        Data.headState[i]=0;
                        break;
                    }
                }
                Data.headState[index]=1;
                break;
            case 1:
                button_buy_role.setImg(upgrade1);
                button_buy_role.setDraw(true);
            break;

        }

        //已满级
        if(Data.roleLevel[curRoleIndex]>=5)
        {
            button_buy_role.setImg(upgrade2);
            button_buy_role.setState(2);
        }
        else if(button_buy_role.curState==2)
        {
            button_buy_role.setState(0);
        }
    }
	
	public void onTouchEvent(MotionEvent event) {
		
	}

	public void onKey(KeyEvent event) 
	{
		
	}
	
	/// <summary>
	/// 绘制
	/// </summary>
	/// <param name="g"></param>
	public void paint(GraphicsGL g) 
	{
		// The success effect is painted last so it overlays the whole screen.
		drawCharacter(g);
		drawSuccessEffect(g);
	}
	
	/// <summary>
	/// 开始购买成功的效果
	/// </summary>
	public void setBuySuccess(){
		// Restarts the shared animation values, so a call in mid-animation begins again from scale
		// 2 and full alpha.
		isBuySuccess=true;
		successAlpha=255;
		successScale=2;
	}
	
	/// <summary>
	/// 开始升级成功的效果
	/// </summary>
	public void setUpSkillSuccess(){
		isUpSkillSuccess=true;
		successAlpha=255;
		successScale=2;
	}
	
	/**
	 * Advances once per paint call. Scale drops by 0.2 per frame from 2 until it falls below 1,
	 * then stays at 1 while alpha falls by 9 per frame; from 255 that takes 29 frames (ending at
	 * -6), after which alpha is reset to 255. Both effects step the same successScale and
	 * successAlpha, so with both flags on, each frame advances them twice.
	 */
	private void drawSuccessEffect(GraphicsGL g){
		if(isUpSkillSuccess)
		{
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, upSkillSuccess, 400, 240, false, 0, successScale);
			successScale-=0.2f;
			if(successScale<1)
			{
				successScale=1;
				successAlpha-=9;
				if(successAlpha<=0){
					isUpSkillSuccess=false;
					successAlpha=255;
				}
			}
			// Restores full alpha so that later drawing is not faded.
			g.setAlpha(255);
		}
		if(isBuySuccess){
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, buySuccess, 400, 240, false, 0, successScale);
			successScale-=0.2f;
			if(successScale<1)
			{
				successScale=1;
				successAlpha-=9;
				if(successAlpha<=0){
					isBuySuccess=false;
					successAlpha=255;
				}
			}
			g.setAlpha(255);
		}
	}
	
	/// <summary>
	/// 绘制人物界面
	/// </summary>
	/// <param name="g"></param>
	private void drawCharacter(GraphicsGL g)
	{
		//画地面
		g.drawImage(characterGround, 0,480,  1048577);
		//上面部分
		g.drawImage(groundUpImg, 0, 0, 4097);

		//下部分
		g.drawImage(groundDownImg, 0, 480, 1048577);
		
		//绘制荣誉等级、金币、宝石数量
		GameTools.drawNum(g, goldNum, false,Data.getHonorLevel(), 10, 225, 25, 65537);
		GameTools.drawNum(g, goldNum, false,Data.getGold(), 10, 332, 25, 65537);
		GameTools.drawNum(g, goldNum, false,Data.getJewel(), 10, 533, 25, 65537);
		
		//绘制按钮
		button_return.draw(g);
		button_shop.draw(g);


        //※角色相关
        //头像背景
        g.drawImage(roleGround,headBlockX,headBlockY,4097);
        // Each head is redrawn with its light image when selected and its dark image otherwise. An
        // overlay centred on the button's hit box then marks locked (-1) or active (1) roles;
        // owned roles (0) get none.
        for(int i=0;i<4;++i){
            if(curRoleIndex==i){
                button_head[i].setImg(0,headLight[i]);
            }else{
                button_head[i].setImg(0,headDark[i]);
            }
            button_head[i].draw(g);
            switch (Data.headState[i]){
                case -1://锁住
                    g.drawImage(lock,button_head[i].getHitX()+button_head[i].getHitW()/2,button_head[i].getHitY()+button_head[i].getHitH()/2,65552);
                    break;
                case 1://当前
                    g.drawImage(joinBattle,button_head[i].getHitX()+button_head[i].getHitW()/2,button_head[i].getHitY()+button_head[i].getHitH()/2,65552);
                    break;
            }
        }


        //右边区域绘制
        //大区域
        g.drawImage(rightBlock,bigBlockX+shiftX+12,bigBlockY,4097);

        switch (rightBigBlockState){
            case STATE_ROLE:
                g.drawImage(characterDown, bigBlockX+shiftX + roleSetX-10, bigBlockY + roleSetY+30, 65552);
                int offsetX=-78,offsetY=-4,barGap=35;

                //能力条
                int atk=Data.curRoleAbility[curRoleIndex][0]+Data.roleLevel[curRoleIndex]*10;
                int abilityW=characterUp.getWidth()*atk/150;
                g.drawRegion(characterUp, 0, 0, abilityW, characterUp.getHeight(), 0, bigBlockX+shiftX + roleSetX+offsetX, bigBlockY + roleSetY+offsetY, 65537);
                int hit=Data.curRoleAbility[curRoleIndex][1]+Data.roleLevel[curRoleIndex]*10;
                abilityW=characterUp.getWidth()*hit/150;
                g.drawRegion(characterUp, 0, 0, abilityW, characterUp.getHeight(), 0, bigBlockX+shiftX + roleSetX+offsetX, bigBlockY + roleSetY+offsetY+barGap, 65537);

                int hp=Data.curRoleAbility[curRoleIndex][2]+Data.roleLevel[curRoleIndex]*10;
                abilityW=characterUp.getWidth()*hp/150;
                // The third bar sits 70 pixels down, which is two bar gaps of 35.
                g.drawRegion(characterUp, 0, 0, abilityW, characterUp.getHeight(), 0, bigBlockX+shiftX + roleSetX+offsetX, bigBlockY + roleSetY+offsetY+70, 65537);
                //角色说明
                int w,h;
                w=characterStr.getWidth();
                // The description sheet stacks one row per role, so a quarter of its height is cut
                // out at row curRoleIndex.
                h=characterStr.getHeight()/4;//四个角色
                g.drawRegion(characterStr, 0, h*curRoleIndex, w, h, 0,bigBlockX + shiftX + roleSetX-12, bigBlockY+roleSetY-100+17, 65552);
                // The button is repositioned every frame it is drawn, overriding the position it
                // was created with in loadRes.
                button_buy_role.setPos(bigBlockX + 340-140+6, bigBlockY + 286+40);
                button_buy_role.draw(g);

                //画右边角色
                offsetX=-198;offsetY=178;
                g.drawImage(roleShadow,bigBlockX + shiftX + 58 + 28-16+offsetX, bigBlockY + 162-10+offsetY+30+25, 1048592);
                g.drawImage(character[curRoleIndex], bigBlockX + shiftX + 58 + 28-16+offsetX+5, bigBlockY + 162-10+offsetY+15+25, 1048592);


                //画名字
                w=roleName.getWidth();
                // The name sheet is likewise split into four rows, one per role.
                h=roleName.getHeight()/4;
                g.drawRegion(roleName, 0, h*curRoleIndex, w, h, 0, bigBlockX+shiftX+5+45, bigBlockY+77-14-2+10,1048577);

                // This second text sheet holds three rows, for roles 1 to 3 only: role 0 draws
                // nothing here, and role r uses row r-1.
                if(curRoleIndex>0){
                    w=characterStr1.getWidth();
                    h=characterStr1.getHeight()/3;
                    g.drawRegion(characterStr1, 0, h*(curRoleIndex-1), w, h, 0, bigBlockX+shiftX+30+40+65+24, bigBlockY+77-14,1048577);
                }
                break;
        }



    }
	
	/// <summary>
	/// 加载资源
	/// </summary>
	public void loadRes()
	{
        //公共
        successBlock=MainActivity.getScrMgr().getShopScreen().successBlock;
        buySuccess=MainActivity.getScrMgr().getShopScreen().buySuccess;

		upSkillSuccess=GlTools.createImage("ChooseGun/UpSkillSuccess.png");
		
		groundUpImg=GlTools.createImage("ChooseLevel/GroundUp.png");
		groundDownImg=GlTools.createImage("ChooseGun/GroundDown.png");
		rightBlock=GlTools.createImage("ChooseGun/RightBlock.png");
		rightBlockPart=GlTools.createImage("ChooseGun/RightBlockPart.png");
		returnImg=GlTools.createImage("ChooseLevel/Return.png");
		shop=GlTools.createImage("ChooseLevel/Shop.png");

		upgrade1=GlTools.createImage("ChooseGun/Upgrade2.png");
		upgrade2=GlTools.createImage("ChooseGun/Upgrade3.png");
		buyImg=GlTools.createImage("ChooseGun/Buy.png");
		goldNum=GlTools.createImage("ChooseGun/GoldNum.png");

        headLight[0] =GlTools.createImage("ChooseGun/HeadLight0.png");
        headLight[1] =GlTools.createImage("ChooseGun/HeadLight1.png");
        headLight[2] =GlTools.createImage("ChooseGun/HeadLight2.png");
        headLight[3] =GlTools.createImage("ChooseGun/HeadLight3.png");

        headDark[0] =GlTools.createImage("ChooseGun/HeadDark0.png");
        headDark[1] =GlTools.createImage("ChooseGun/HeadDark1.png");
        headDark[2] =GlTools.createImage("ChooseGun/HeadDark2.png");
        headDark[3] =GlTools.createImage("ChooseGun/HeadDark3.png");
		character[0] =GlTools.createImage("ChooseGun/Character0.png");
		character[1] =GlTools.createImage("ChooseGun/Character1.png");
		character[2] =GlTools.createImage("ChooseGun/Character2.png");
		character[3] =GlTools.createImage("ChooseGun/Character3.png");
		
		lock=GlTools.createImage("ChooseLevel/Lock.png");
		joinBattle=GlTools.createImage("ChooseGun/JoinBattle.png");
		roleName=GlTools.createImage("ChooseGun/RoleName.png");
		
		button_return=new Button(returnImg, 63, 25, 65552);
		button_shop=new Button(shop, 737, 25, 65552);


        for(int i=0;i<button_head.length;++i){
            // Head buttons stack down the left frame 82 pixels apart: the first sits at x =
            // 14+61-4 = 71, y = 87+60-3 = 144, the second at y = 226, and so on.
            button_head[i]=new Button(headDark[i],headBlockX+61-4,headBlockY+60+headW*i-3,65552);
        }
		
		//※创建人物界面初始值
		//人物界面
        characterDown=GlTools.createImage("ChooseGun/CharacterDown.png");
        characterUp =GlTools.createImage("ChooseGun/CharacterUp.png");
        characterStr =GlTools.createImage("ChooseGun/CharacterStr.png");
        characterStr1 =GlTools.createImage("ChooseGun/CharacterStr1.png");
        characterGround =GlTools.createImage("ChooseGun/CharacterGround.png");
        newBuy =GlTools.createImage("ChooseGun/NewBuy.png");


        button_buy_role=new Button(newBuy, bigBlockX+300, bigBlockY+235, 65552);
        roleShadow =GlTools.createImage("ChooseGun/RoleShadow.png");
        roleGround =GlTools.createImage("ChooseGun/RoleGround.png");
        // Runs after button_buy_role is created just above, because it sets that button's image
        // and state for the stored role.
        setCurRoleIndex(Data.curRoleIndex);

        AudioTools.playMusic("Music/MainMenu.mp3", true);


        AudioTools.createSound("Sound/Buy.mp3");
        AudioTools.createSound("Sound/Btn.mp3");
    }

    @Override
    public void releaseRes() {
        System.out.println("清理人物界面");
        // Clears Data.NEW_OPEN_GUN_INDEX on leaving this screen.
        Data.NEW_OPEN_GUN_INDEX=0;

        groundUpImg.destroy();
        groundUpImg=null;

        groundDownImg.destroy();
        groundDownImg=null;

        rightBlock.destroy();
        rightBlock=null;

        rightBlockPart.destroy();
        rightBlockPart=null;

        upgrade1.destroy();
        upgrade1=null;

        upgrade2.destroy();
        upgrade2=null;

        buyImg.destroy();
        buyImg=null;


        goldNum.destroy();
        goldNum=null;

        for(int i=0;i<headLight.length;++i)
        {
            headLight[i].destroy();
            headLight[i]=null;
        }
        headLight=null;

        for(int i=0;i<headDark.length;++i)
        {
            headDark[i].destroy();
            headDark[i]=null;
        }
        headDark=null;

        for(int i=0;i<character.length;++i)
        {
            character[i].destroy();
            character[i]=null;
        }
        character=null;

        lock.destroy();
        lock=null;

        joinBattle.destroy();
        joinBattle=null;

        roleName.destroy();
        roleName=null;

        upSkillSuccess.destroy();
        upSkillSuccess=null;



        button_return.destroy();
        button_return=null;

        button_shop.destroy();
        button_shop=null;

        returnImg.destroy();
        returnImg=null;

        shop.destroy();
        shop=null;


        button_buy_role.destroy();
        button_buy_role=null;

        for(int i=0;i<button_head.length;++i)
        {
            button_head[i].destroy();
            button_head[i]=null;
        }
        button_head=null;

        characterDown.destroy();
        characterDown=null;

        characterUp.destroy();
        characterUp =null;

        characterStr.destroy();
        characterStr =null;

        characterStr1.destroy();
        characterStr1 =null;

        characterGround.destroy();
        characterGround =null;

        newBuy.destroy();
        newBuy =null;

        roleShadow.destroy();
        roleShadow =null;

        roleGround.destroy();
        roleGround =null;

        // Releases the menu music and the two sounds that loadRes created.
        AudioTools.destroyMusic("Music/MainMenu.mp3");

        AudioTools.destroySound("Sound/Buy.mp3");
        AudioTools.destroySound("Sound/Btn.mp3");
    }


    /**
     * Pauses the menu music while the screen is hidden; showNotify resumes it looping.
     */
    public void hideNotify() {
        AudioTools.pauseMusic("Music/MainMenu.mp3");
    }

    public void showNotify() {
        AudioTools.playMusic("Music/MainMenu.mp3", true);
    }

}
