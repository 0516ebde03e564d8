package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A pickup that scrolls down one lane and adds to the score when the player touches it
 */
public final class Pickup {

    public Sprite sprite;
    public int x;
    public int y;
    /* true once the player has touched it; it stays hidden until placed again */
    public boolean collected;

    /**
     * @param world the world this pickup belongs to
     */
    Pickup(GameWorld world) {
        // Shares the frames of GameWorld.pointSprite, which must be loaded first.
        sprite = new Sprite(GameWorld.pointSprite);
    }

    /**
     * @param lane     lane, 1 to 5
     * @param distance pixels above the top edge
     */
    final void place(int lane, int distance) {
        x = GameUtil.laneX(lane);
        y = -distance;
        collected = false;
    }

    /**
     * @param graphics pen
     */
    final void draw(Graphics graphics) {
        // Only drawing is skipped; a collected pickup still moves down.
        if (!collected) {
            sprite.setPosition(x, y);
            sprite.paint(graphics);
        }
    }

    /**
     * Scrolls down; past the bottom edge the pickup is placed again at random
     */
    final void move() {
        y = y + GameWorld.speed;
        // Relocated once fully past the bottom edge, to a random lane, from one sprite height to
        // 1.5 screens above the top. On a 320 screen that is 480 at most. place also clears
        // collected, so the pickup shows again.
        if (y > GameUtil.screenHeight) {
            place(GameUtil.randomInts(new int[1], 1, 5)[0], GameUtil.randomInts(new int[1], sprite.getHeight(),
                    GameUtil.screenHeight + (GameUtil.screenHeight / 2))[0]);
        }
    }
}
