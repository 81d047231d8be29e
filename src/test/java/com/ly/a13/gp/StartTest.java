package com.ly.a13.gp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ly.a13.gp.screen.ChooseLevel;
import com.ly.a13.gp.screen.Logo;
import com.ly.a13.gp.screen.MainMenu;

/** The start: Logo, the main menu's intro with its shake, Start opens the level map. */
public class StartTest extends AppTest {
	@Test
	public void logoThenMenuIntroThenStartOpensLevelMap() {
		frames(1);
		assertTrue(screen() instanceof Logo);
		waitFor(MainMenu.class, 60);
		boolean shook = false;
		for (int i = 0; i < 80; i++) {
			frames(1);
			shook |= MainActivity.getScrMgr().inConcussionScreen();
		}
		assertTrue("the title halves meet with a shake", shook);
		tap(400, 357);
		waitFor(ChooseLevel.class, 5);
	}
}
