package vserv;

/**
 * Stand-in for the Vserv ad SDK, an ad service that is not rebuilt here: its banner is never
 * loaded and it has no billboard to show.
 */
public final class VservAdBanner {

	/* true once a banner ad has been fetched; never, here */
	public boolean loaded;

	/* Shows the loaded banner; there is none */
	public void show() {
	}

	/* Shows a full-screen billboard ad; there is none */
	public void showBillboard() {
	}
}
