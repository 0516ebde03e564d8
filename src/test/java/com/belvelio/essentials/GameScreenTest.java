/*
 * Drives the shared emulated game with key presses and touches, and checks the pause state, which
 * of the three rows the lane selector marks, and the link requests. Each test starts from a paused
 * game with the captured requests emptied.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import unnamed.GameUtil;

/* Pause and resume, the lane selector and the links. */
public class GameScreenTest {

	/**
	 * laneSelected holds three flags in the order top link strip, play strip, bottom link strip;
	 * each of these expects exactly one row marked.
	 */
	private static final boolean[] TOP = {true, false, false};
	private static final boolean[] MIDDLE = {false, true, false};
	private static final boolean[] BOTTOM = {false, false, true};
	/* what the emulator was asked to open with platformRequest */
	private static final Vector requests = new Vector();
	private GameScreen screen;

	static {
		// Registered once, when the class loads; the text of each message the emulator shows, such
		// as the one a platformRequest raises, lands in requests.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				requests.addElement(text);
			}
		});
	}

	@Before
	public void newPausedGame() {
		screen = Emulator.play();
		screen.startGame();
		// Two presses of -6 toggle the state there and back, so the test begins paused.
		Emulator.key(-6);
		Emulator.key(-6);
		requests.removeAllElements();
	}

	private boolean[] lanes() {
		return (boolean[]) Emulator.field(screen, "laneSelected");
	}

	@Test
	public void softKeyButtonAndOkPauseAndResumeAndHidingPauses() {
		Emulator.key(-6);
		assertEquals(1, GameScreen.gameState);
		Emulator.key(-6);
		assertEquals(0, GameScreen.gameState);
		Emulator.key(-5);
		assertEquals(1, GameScreen.gameState);
		// The bottom-left corner lies on the pause button, which toggles the state just as -6
		// does.
		Emulator.touch(1, GameUtil.screenHeight - 1);
		assertEquals(0, GameScreen.gameState);
		Emulator.touch(1, GameUtil.screenHeight - 1);
		assertEquals(1, GameScreen.gameState);

		// Hiding the screen pauses the game; settle first waits for the setCurrent to be handled.
		Emulator.midlet.showMenu();
		Emulator.settle();
		assertEquals(0, GameScreen.gameState);
	}

	@Test
	public void upAndDownWrapBetweenTheStripsAndPause() {
		Emulator.key(-6);
		// Marking a link strip from the running game pauses it; each -1 steps one row up, wrapping
		// from the top to the bottom strip.
		Emulator.key(-1);
		assertArrayEquals(TOP, lanes());
		assertEquals(0, GameScreen.gameState);
		Emulator.key(-1);
		assertArrayEquals(BOTTOM, lanes());
		Emulator.key(-1);
		assertArrayEquals(MIDDLE, lanes());
		Emulator.key(-2);
		assertArrayEquals(BOTTOM, lanes());
		Emulator.key(-2);
		assertArrayEquals(TOP, lanes());
		Emulator.key(-2);
		assertArrayEquals(MIDDLE, lanes());
	}

	@Test
	public void okOnAStripOpensTheWebSiteSinceNoBannerIsLoaded() throws InterruptedException {
		Emulator.key(-2);
		Emulator.key(-5);
		assertEquals(0, GameScreen.gameState);
		assertOpened();

		requests.removeAllElements();
		// Each strip is margin tall, so y 0 falls in the top strip, screenHeight - margin in the
		// first row of the bottom strip, and margin in the first row below the top strip.
		Emulator.touch(GameUtil.screenWidth / 2, 0);
		assertArrayEquals(TOP, lanes());
		assertOpened();
		Emulator.touch(GameUtil.screenWidth / 2, GameUtil.screenHeight - Hud.margin);
		assertArrayEquals(BOTTOM, lanes());
		Emulator.touch(GameUtil.screenWidth / 2, Hud.margin);
		assertArrayEquals(MIDDLE, lanes());
	}

	private void assertOpened() throws InterruptedException {
		// The request arrives on another thread, so this polls up to 20 times at 100 ms intervals
		// before counting.
		for (int wait = 0; wait < 20 && requests.isEmpty(); wait++) {
			Thread.sleep(100);
		}
		assertEquals(1, requests.size());
		assertTrue(((String) requests.elementAt(0)).endsWith("http://www.games.example"));
	}
}
