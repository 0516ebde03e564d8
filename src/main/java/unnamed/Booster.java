package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * A nitrous booster that scrolls down one lane and starts turbo when the player touches it
 */
public final class Booster {

    public Sprite sprite;
    public int x;
    public int y;
    /* true once the player has touched it */
    public boolean collected;

    /**
     * @param world the world this booster belongs to
     */
    Booster(GameWorld world) {
        // Shares the frames of GameWorld.nitrousSprite, so that sprite must be loaded before any
        // Booster is made.
        sprite = new Sprite(GameWorld.nitrousSprite);
    }

    /**
     * @param lane     lane, 1 to 5
     * @param distance pixels above the top edge
     */
    final void place(int lane, int distance) {
        x = GameUtil.laneX(lane);
        // A distance of 30 puts the top edge at y -30.
        y = -distance;
        collected = false;
    }
}
