/*
 * Checks that Play shows the game built at launch, paused and with all five lives. It also checks
 * that both the -7 key and the menu button go back to the menu, and that Play returns to the very
 * same screen.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.GameUtil;
import unnamed.GameWorld;

/* Play shows the game started at launch, paused; the menu comes back and Play returns to it. */
public class PlayTest {

	@Test
	public void playShowsTheGamePausedUnderItsOverlay() {
		GameScreen screen = Emulator.play();
		assertEquals(0, GameScreen.gameState);
		boolean[] lives = (boolean[]) Emulator.field(GameWorld.class, "lifeSlots");
		assertEquals(5, lives.length);
		assertTrue(lives[4]);

		// Painting into a mutable image the size of the screen shows what the canvas draws without
		// the display; the alpha byte is masked off before the compare.
		Image shown = Image.createImage(GameUtil.screenWidth, GameUtil.screenHeight);
		screen.paint(shown.getGraphics());
		int[] centre = new int[1];
		shown.getRGB(centre, 0, 1, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 1, 1);
		/* the pause overlay's placeholder colour */
		assertEquals(0x283CA0, centre[0] & 0xFFFFFF);
	}

	@Test
	public void menuKeyAndButtonGoBackToTheMenuAndPlayReturnsToTheSameGame() {
		GameScreen screen = Emulator.play();
		Emulator.key(-6);
		assertEquals(1, GameScreen.gameState);
		Emulator.key(-7);
		assertTrue(Emulator.current() instanceof List);
		assertEquals(0, GameScreen.gameState);

		Emulator.choose("Play");
		assertSame(screen, Emulator.current());
		assertEquals(0, GameScreen.gameState);

		// The bottom-right corner lies on the menu button; choosing Play afterwards leaves the
		// game showing for the other tests that share this emulator.
		Emulator.touch(GameUtil.screenWidth - 1, GameUtil.screenHeight - 1);
		assertTrue(Emulator.current() instanceof List);
		Emulator.choose("Play");
	}
}
