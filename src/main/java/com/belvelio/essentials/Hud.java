package com.belvelio.essentials;

import javax.microedition.lcdui.Image;

import unnamed.GameUtil;

/**
 * Sizes and images of the HUD: the top and bottom link strips, the lane arrow and the two buttons
 * in the bottom corners. Loaded on first use, after the Midlet has set the screen size.
 */
public final class Hud {

	/* height of the top and bottom link strips */
	public static int margin = GameUtil.screenHeight / 10;
	/* drawn in both link strips while no ad image is loaded */
	public static Image defaultAdImage = GameUtil.loadImage("/images/hud/ad.png", GameUtil.screenWidth, margin);
	/* marks the selected link strip */
	public static Image arrowImage = GameUtil.loadImage("/images/hud/arrow.png", margin, margin);
	/* pause button, bottom left */
	public static Image leftButton = GameUtil.loadImage("/images/hud/left.png", 2 * margin, margin);
	/* menu button, bottom right */
	public static Image rightButton = GameUtil.loadImage("/images/hud/right.png", 2 * margin, margin);
}
