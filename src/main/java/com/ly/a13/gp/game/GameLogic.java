package com.ly.a13.gp.game;

import java.util.Vector;

import com.icg.framework.GraphicsGL;
import com.ly.a13.gp.MainActivity;
import com.ly.a13.gp.ScreenManager;
import com.ly.a13.gp.map.GameMap;
import com.ly.a13.gp.pyy.Util;

/**
 * The battle that MainGame drives. Each level gets fresh parts (GameBoss cannot load twice).
 * Enemies and bullets sit in two lists each: list 0 idle, list 1 active. A frame of play runs
 * from paint while not paused and no shop is over it, then the map, the world and the ui are drawn.
 */
public class GameLogic {
	private static GameLogic gameLogic;
	private static GameUi gameUi;
	private static GameControl gameControl;
	private static GameRole gameRole;
	private static GameSkill gameSkill;
	private static GameGround gameGround;
	private static GameBoss gameBoss;
	private static Vector<GameEnemy>[] listEnemy;
	private static Vector<GameBullet>[] listBullet;
	private boolean isPause;

	public static GameLogic getInstance() {
		if (gameLogic == null) {
			gameLogic = new GameLogic();
		}
		return gameLogic;
	}

	@SuppressWarnings("unchecked")
	public void initAll() {
		listEnemy = new Vector[] { new Vector<GameEnemy>(), new Vector<GameEnemy>() };
		listBullet = new Vector[] { new Vector<GameBullet>(), new Vector<GameBullet>() };
		GameMap.loadRes();
		gameUi = new GameUi();
		gameUi.initAll();
		// GameControl sets the level that GameBoss reads when it loads.
		gameControl = new GameControl();
		gameControl.initAll();
		gameRole = new GameRole();
		gameRole.initAll();
		gameSkill = new GameSkill();
		gameSkill.loadRes();
		gameGround = new GameGround();
		gameBoss = new GameBoss();
		gameBoss.initAll();
		isPause = false;
	}

	/** Restarts the same level. */
	public void resetAll() {
		while (listEnemy[1].size() > 0) {
			moveElement(1, 0, listEnemy[1].get(0));
		}
		while (listBullet[1].size() > 0) {
			moveElement(1, 0, listBullet[1].get(0));
		}
		gameUi.resetAll();
		gameControl.resetAll();
		gameSkill.checkSkillOver();
		gameRole.initAll();
		gameGround = new GameGround();
		gameBoss.resetAll();
		isPause = false;
	}

	public void destroyAll() {
		gameUi.destroyAll();
		gameBoss.destroyAll();
		gameSkill.releaseRes();
		GameMap.releaseRes();
	}

	public void setPause(boolean pause) {
		isPause = pause;
	}

	public boolean isPause() {
		return isPause;
	}

	private void logic() {
		GameGuide guide = GameGuide.getGameGuide();
		// The guide's own steps for the gun picker and the skill buttons.
		if (guide.isGuideChooseGun() && guide.curStage == 1) {
			gameUi.logicGuideChooseGun();
		}
		if (guide.isGuideSkill()) {
			gameUi.logicGuideUseSkill();
			if (!guide.isGuideSkill()) {
				Util.resetKey();
			}
		}
		gameUi.logic();
		gameControl.logic();
		gameRole.logic();
		for (int i = listEnemy[1].size() - 1; i >= 0; i--) {
			listEnemy[1].get(i).logic();
		}
		for (int i = listBullet[1].size() - 1; i >= 0; i--) {
			listBullet[1].get(i).logic();
		}
		gameSkill.logic();
		gameBoss.logic();
		gameGround.logic();
	}

	public void paint(GraphicsGL g) {
		if (!isPause && !((ScreenManager) MainActivity.getScrMgr()).isShopOpen()) {
			logic();
		}
		GameMap.paint(g);
		for (int i = 0; i < listEnemy[1].size(); i++) {
			listEnemy[1].get(i).paint(g);
		}
		gameBoss.paint(g);
		for (int i = 0; i < listBullet[1].size(); i++) {
			listBullet[1].get(i).paint(g);
		}
		gameSkill.paint(g);
		gameGround.paint(g, false);
		gameUi.paintDown(g);
		gameUi.paintUp(g);
		// Marks on the ui (the guide's skill buttons) go over it.
		gameGround.paint(g, true);
	}

	public static GameUi getGameUi() {
		return gameUi;
	}

	public static GameControl getGameControl() {
		return gameControl;
	}

	public static GameRole getGameRole() {
		return gameRole;
	}

	public static GameSkill getGameSkill() {
		return gameSkill;
	}

	public static GameGround getGameGround() {
		return gameGround;
	}

	public static GameBoss getGameBoss() {
		return gameBoss;
	}

	public static Vector<GameEnemy> getListEnemy(int index) {
		return listEnemy[index];
	}

	static Vector<GameBullet> getListBullet(int index) {
		return listBullet[index];
	}

	/** A new enemy of the kind the current wave picks, born at a cell; the caller moves it to list 1. */
	public static GameEnemy getGameEnemy(int row, int col) {
		GameEnemy enemy = listEnemy[0].size() > 0 ? listEnemy[0].get(0) : new GameEnemy();
		enemy.init(gameControl.getRandomEnemyType(), row, col);
		return enemy;
	}

	/** A reset bullet; the caller sets it up and moves it to list 1. */
	public static GameBullet getGameBullet() {
		GameBullet bullet = listBullet[0].size() > 0 ? listBullet[0].get(0) : new GameBullet();
		bullet.reset();
		return bullet;
	}

	public static void moveElement(int from, int to, GameEnemy enemy) {
		listEnemy[from].remove(enemy);
		listEnemy[to].add(enemy);
	}

	public static void moveElement(int from, int to, GameBullet bullet) {
		listBullet[from].remove(bullet);
		listBullet[to].add(bullet);
	}
}
