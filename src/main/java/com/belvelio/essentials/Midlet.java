package com.belvelio.essentials;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.Feedback;
import unnamed.GameUtil;
import vserv.VservAdBanner;

/**
 * The MIDlet: builds the game once, starts it paused and shows the menu with Play and Exit.
 */
public final class Midlet extends MIDlet implements CommandListener {

	/* ad image drawn in the link strips; none is loaded, so Hud.defaultAdImage is drawn */
	public static Image adImgV;
	public Feedback objsound;
	public VservAdBanner vservAdBanner;
	private Display display;
	private GameScreen screen;
	private List menu;

	protected void startApp() {
		// A second startApp after pauseApp keeps the game and the menu already built.
		if (screen == null) {
			display = Display.getDisplay(this);
			// This canvas is never shown. It only reads the full-screen size into GameUtil, which
			// must happen before GameScreen is built, because Hud and the world size their images
			// from that size when first used.
			Canvas fullScreen = new Canvas() {
				protected void paint(Graphics graphics) {
				}
			};
			fullScreen.setFullScreenMode(true);
			GameUtil.screenWidth = fullScreen.getWidth();
			GameUtil.screenHeight = fullScreen.getHeight();
			objsound = new Feedback(display);
			vservAdBanner = new VservAdBanner();
			screen = new GameScreen(this);
			// The game is started once, before the menu is shown. Play then only brings the screen
			// back, and the tests find it paused.
			screen.startGame();
			menu = new List("Menu", List.IMPLICIT, new String[]{"Play", "Exit"}, null);
			menu.setCommandListener(this);
			showMenu();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Shows the menu; Play comes back to the game as it was left
	 */
	public void showMenu() {
		display.setCurrent(menu);
	}

	/**
	 * Asks the ad service for the billboard shown between games
	 */
	public void showMidBillboard() {
		vservAdBanner.showBillboard();
	}

	public void commandAction(Command command, Displayable displayable) {
		// Only the List's select command is handled. Index 0 is Play, and any other entry ends the
		// Midlet.
		if (command == List.SELECT_COMMAND) {
			if (menu.getSelectedIndex() == 0) {
				display.setCurrent(screen);
			} else {
				notifyDestroyed();
			}
		}
	}
}
