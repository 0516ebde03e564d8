/*
 * Runs the game screen as a Canvas. It paints the world from GameWorld plus the ad bands, the lane
 * arrow, the buttons and a pause or game-over overlay, and it turns keys and touches into state
 * changes. A selection pointer moves over three lanes: the top and bottom lanes open an ad or a
 * web page and pause the game, and the middle lane resumes or restarts it. The static gameState is
 * shared with GameWorld and GameTicker, which read it on every tick. The ticker drives painting
 * through redraw, and startGame sets the HUD geometry and resets the world before play.
 */
package com.belvelio.essentials;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Feedback;
import unnamed.GameUtil;
import unnamed.GameWorld;

public final class GameScreen extends Canvas {

	/**
	 * Smaller and larger screen dimension, so the overlay images scale the same way in portrait
	 * and landscape.
	 */
	private int shortSide;
	private int longSide;
	private boolean ready;
	public Midlet midlet;
	public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/* 0 paused, 1 running, 2 start screen, 3 game over */
	public static int gameState = 2;
	private static int running = 1;
	/**
	 * Index of the last lane; lanes 0 and laneMax are the top and bottom ad bands, and lane 1 is
	 * the play lane.
	 */
	private int laneMax = 2;
	/**
	 * One entry is true at a time; the middle lane starts selected.
	 */
	private boolean[] laneSelected = {false, true, false};
	private Image gameOverImage;
	private Image pauseImage;
	private GameWorld world;
	public static int hudX;
	public static int hudWidth;
	/**
	 * Set on a press in the middle band and compared with the release x in pointerReleased to pick
	 * a steering direction.
	 */
	private int dragStartX;
	private int dragEndX;
	private int loadingCounter = 0;

	/**
	 * Move pointer to one lane
	 *
	 * @param direction Canvas.UP to move to the previous lane, Canvas.DOWN to move to the next one
	 */
	private void moveLane(int direction) {
		// Walking downward in index, the selected lane passes its mark to the one before it. From
		// lane 0 it wraps to laneMax and the index jumps past the end, since otherwise the loop
		// would reach laneMax, find it set and move it back to laneMax - 1.
		if (direction == Canvas.UP) {
			for (int laneIterator = 0; laneIterator <= laneMax; laneIterator++) {
				if (laneSelected[laneIterator]) {
					laneSelected[laneIterator] = false;
					if (laneIterator != 0) {
						laneSelected[laneIterator - 1] = true;
					} else {
						laneIterator = laneMax + 1;
						laneSelected[laneMax] = true;
					}
				} else {
					laneSelected[laneIterator] = false;
				}
			}
		}
		if (direction == Canvas.DOWN) {
			// Walks from the last lane toward 0, so a mark moved to a higher index is not met
			// again. From laneMax it wraps to lane 0 and sets the index to -1, which ends the loop
			// before lane 0 is visited and moved again.
			for (int laneIterator = laneMax; laneIterator >= 0; laneIterator--) {
				if (laneSelected[laneIterator]) {
					laneSelected[laneIterator] = false;
					if (laneIterator != laneMax) {
						laneSelected[laneIterator + 1] = true;
					} else {
						laneIterator = -1;
						laneSelected[0] = true;
					}
				} else {
					laneSelected[laneIterator] = false;
				}
			}
		}
	}

	/**
	 * Select the lane
	 *
	 * @param lane number of the lane
	 */
	private void selectLane(int lane) {
		// Clears every other lane, so a lane number outside 0..laneMax leaves none selected.
		for (int laneIterator = 0; laneIterator < laneSelected.length; laneIterator++) {
			if (laneIterator == lane) {
				laneSelected[laneIterator] = true;
			} else {
				laneSelected[laneIterator] = false;
			}
		}
	}

	GameScreen(Midlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		ready = true;
		// Sides come from GameUtil's screen size; 240x320 gives shortSide 240 and longSide 320 in
		// either orientation.
		if (GameUtil.screenWidth < GameUtil.screenHeight) {
			shortSide = GameUtil.screenWidth;
			longSide = GameUtil.screenHeight;
		} else {
			shortSide = GameUtil.screenHeight;
			longSide = GameUtil.screenWidth;
		}
		// Large bold font unless the screen is under 220 pixels tall.
		int fontSize = Font.SIZE_LARGE;
		if (GameUtil.screenHeight < 220) {
			fontSize = Font.SIZE_SMALL;
		}
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, fontSize);
		world = new GameWorld(this);
		// Overlay images are 5/6 of the short side wide and 0.3125 of the long side tall; for
		// 240x320 that is 200 by 100.
		int imageWidth = (int) (5.0 / 6 * shortSide);
		int imageHeight = (int) (0.3125 * longSide);
		// A load or scale failure is only printed and leaves the image null.
		try {
			gameOverImage = GameUtil.scaleImage(Image.createImage("/images/game/gameover.png"), imageWidth, imageHeight);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			pauseImage = GameUtil.scaleImage(Image.createImage("/images/game/pause.png"), imageWidth, imageHeight);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts a new game
	 */
	public final void startGame() {
		// A new game opens in the paused state with the pause overlay; OK or a middle-lane touch
		// resumes it.
		gameState = 0;
		running = 1;
		// The HUD column starts where background layer 0 ends, and its width is two thirds of the
		// screen, 160 on a 240-wide screen.
		hudX = world.background.layers[0].getWidth();
		/* Set the width of Hud Area */
		hudWidth = GameUtil.screenWidth - GameUtil.screenWidth / 3;
		world.resetWorld();
	}

	protected final void paint(Graphics graphics) {
		// Nothing is drawn on the start screen or when running is not 1.
		if ((running == 1) && (gameState != 2)) {
			world.drawWorld(graphics);
			// The ad image, or the default one, is anchored by its bottom edge at Hud.margin so it
			// fills the top band, and by its top edge at screenHeight - Hud.margin for the bottom
			// band.
			if (Midlet.adImgV != null) {
				graphics.drawImage(Midlet.adImgV, 0, Hud.margin, Graphics.BOTTOM | Graphics.LEFT);
			} else {
				graphics.drawImage(Hud.defaultAdImage, 0, Hud.margin, Graphics.BOTTOM | Graphics.LEFT);
			}
			if (Midlet.adImgV != null) {
				graphics.drawImage(Midlet.adImgV, 0, GameUtil.screenHeight - Hud.margin, Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.drawImage(Hud.defaultAdImage, 0, GameUtil.screenHeight - Hud.margin, Graphics.TOP | Graphics.LEFT);
			}
			// The arrow marks the top or bottom band when that lane is selected; nothing marks the
			// middle lane.
			if (laneSelected[0]) {
				graphics.drawImage(Hud.arrowImage, 0, Hud.margin, Graphics.LEFT | Graphics.TOP);
			} else if (laneSelected[laneMax]) {
				graphics.drawImage(Hud.arrowImage, 0, GameUtil.screenHeight - Hud.margin, Graphics.LEFT | Graphics.BOTTOM);
			}
			graphics.drawImage(Hud.rightButton, GameUtil.screenWidth, GameUtil.screenHeight - Hud.rightButton.getHeight(), Graphics.TOP | Graphics.RIGHT);
			graphics.drawImage(Hud.leftButton, 0, GameUtil.screenHeight - Hud.rightButton.getHeight(), Graphics.TOP | Graphics.LEFT);
			if (gameState == 3) {
				graphics.drawImage(gameOverImage,
						GameUtil.screenWidth / 2,
						GameUtil.screenHeight / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				graphics.setColor(255, 255, 0);
				// The restart hint starts just under the centred game-over image.
				int yPosition = GameUtil.screenHeight / 2 + gameOverImage.getHeight() / 2;
				graphics.drawString("Ok/Touch to restart", GameUtil.screenWidth / 2, yPosition, Graphics.TOP | Graphics.HCENTER);
			}

			if (gameState == 0) {
				graphics.drawImage(pauseImage, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

	/**
	 * serviceRepaints waits for the pending paint to finish, so GameTicker calls this at the end
	 * of each tick to draw the state it just updated.
	 */
	public final void redraw() {
		repaint();
		serviceRepaints();
	}

	/**
	 * Method to pause game
	 */
	private void pauseGame() {
		// Game over stays until OK or a touch on the middle lane restarts the game.
		if (gameState != 3) {
			gameState = 0;
		}
		// The cue is stopped in every case, game over included.
		midlet.objsound.stopCue();
	}

	/**
	 * Method to resume game
	 */
	private void resumeGame() {
		// Resuming always returns the pointer to the middle lane, which removes the ad-band arrow.
		selectLane(1);
		gameState = 1;
		midlet.objsound.playSound(2);
	}

	public final void keyPressed(int keyCode) {
		if (ready && (running == 1)) {
			// Any key on the start screen only moves to the paused state; the key itself is not
			// acted on.
			if (gameState == 2) {
				gameState = 0;
				return;
			}
			/*
			 * Handling of keys like OK button, left, right, Up and Down
			 * arrows, Left and Right Soft Keys
			 */
			switch (keyCode) {
				case -1: /* up */
					moveLane(Canvas.UP);
					// Landing on an ad band pauses the game; moving back to the middle does not
					// resume it, which takes OK.
					if (laneSelected[0] || laneSelected[laneMax]) {
						pauseGame();
					}
					break;
				case -2: /* down */
					moveLane(Canvas.DOWN);
					if (laneSelected[0] || laneSelected[laneMax]) {
						pauseGame();
					}
					break;
				case -7: /* right soft key */
					exitToMenu();
					break;
				case -6: /* left soft key */
					togglePause();
					break;
				case -5: /* OK */
					midlet.objsound.playCue(20);
					if (laneSelected[0]) {
						openLink();
						pauseGame();
					} else if (laneSelected[laneMax]) {
						openHomepage();
						pauseGame();
					} else if (laneSelected[1]) {
						// On game over, OK restarts through startGame, which leaves the game
						// paused, then shows the billboard; otherwise OK resumes.
						if (gameState == 3) {
							startGame();
							midlet.showMidBillboard();
						} else {
							resumeGame();
						}
					}
					break;
				case -4: /* right */
					steerLeft();
					break;
				case -3: /* left */
					steerRight();
					break;
				default:
					/* ignore other keys */
			}
		}
	}

	public final void keyReleased(int keyCode) {
		/**
		 * ignore all keys released events
		 */
	}

	/**
	 * Pause or Resume the Game
	 */
	private void togglePause() {
		if (gameState == 0) {
			resumeGame();
		} else {
			pauseGame();
		}
	}

	/* Shows the ad banner if one is loaded, otherwise opens the web site */
	private void openLink() {
		// A ConnectionNotFoundException from platformRequest is only printed.
		if (midlet.vservAdBanner.loaded) {
			midlet.vservAdBanner.show();
		} else {
			try {
				midlet.platformRequest("http://www.games.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/* Shows the ad banner if one is loaded, otherwise opens the web site */
	private void openHomepage() {
		if (midlet.vservAdBanner.loaded) {
			midlet.vservAdBanner.show();
		} else {
			try {
				midlet.platformRequest("http://www.games.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private void steerRight() {
		// Steering is ignored unless the game is running, so keys and drags do nothing while
		// paused or over.
		if (gameState == 1) {
			world.steerRight();
		}
	}

	private void steerLeft() {
		if (gameState == 1) {
			world.steerLeft();
		}
	}

	/**
	 * Every press plays the touch cue first, even on the start screen.
	 */
	public final void pointerPressed(int clickX, int clickY) {
		if (ready) {
			midlet.objsound.playCue(20);
			if (running == 1) {
				if (gameState == 2) {
					gameState = 0;
					return;
				}
				/* the exit button is handled on release */
				if ((clickX <= GameUtil.screenWidth - Hud.rightButton.getWidth())
						|| (clickY <= GameUtil.screenHeight - Hud.rightButton.getHeight())) {
					// Presses inside the bottom-right exit button are skipped here. Elsewhere, the
					// bottom-left button toggles pause, the top and bottom bands act as OK on
					// their lane, and the middle band acts as OK on lane 1 and records the drag
					// start.
					if ((clickX < Hud.leftButton.getWidth()) && (clickY > GameUtil.screenHeight - Hud.rightButton.getHeight())) {
						togglePause();
					} else if (clickY < Hud.margin) {
						selectLane(0);
						keyPressed(-5);
					} else if (clickY >= GameUtil.screenHeight - Hud.margin) {
						selectLane(laneMax);
						keyPressed(-5);
					} else {
						selectLane(1);
						dragStartX = clickX;
						keyPressed(-5);
					}
				}
			}
		}
	}

	public final void pointerReleased(int clickX, int clickY) {
		if (ready && (running == 1)) {
			// Only releases in the middle band steer. A release x left of the press x calls
			// steerRight, and one right of it calls steerLeft; a press at 120 and a release at 80
			// give a difference of 40 and so steerRight, while equal x does nothing.
			if ((clickY > Hud.margin) && (clickY < GameUtil.screenHeight - Hud.margin)) {
				dragEndX = clickX;
				if ((dragStartX - dragEndX) > 0) {
					Feedback.vibrate();
					steerRight();
				}
				if ((dragStartX - dragEndX) < 0) {
					Feedback.vibrate();
					steerLeft();
				}
			} else if ((clickX > GameUtil.screenWidth - Hud.rightButton.getWidth())
					&& (clickY > GameUtil.screenHeight - Hud.rightButton.getHeight())) {
				// A release in the bottom-right button area, outside the middle band, leaves for
				// the menu.
				exitToMenu();
			}
		}
	}

	protected final void pointerDragged(int x, int y) {
		/*
		 * ignore pointer drag.
		 */
	}

	private void exitToMenu() {
		pauseGame();
		midlet.showMenu(); /* exit to menu. */
	}

	/**
	 * Pauses when the canvas is hidden, so a running game stops while off screen.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		pauseGame();
	}
}
