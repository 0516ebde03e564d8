package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import com.belvelio.essentials.Hud;

/**
 * The hero: a ship that moves between the five lanes above the bottom link strip
 */
public final class Player {

    /* 2 while boosting, 1 after a boost, 0 after reset */
    public static int boostState;
    /* hero sprite */
    public Sprite body;
    /* current lane, 1 to 5 */
    private int lane;

    /**
     * @param world the world this player belongs to
     */
    Player(GameWorld world) {
        // Four frames in one row, each one lane wide and two lanes tall.
        body = GameUtil.loadSprite("/images/game/player.png", 1, 4, GameUtil.laneWidth(), 2 * GameUtil.laneWidth());
    }

    /**
     * Puts the player back in the middle lane with no boost
     */
    final void reset() {
        boostState = 0;
        // Lane 3 is the middle of the five.
        lane = 3;
        moveToLane();
    }

    /* Puts the body in the current lane, standing on the bottom link strip */
    private void moveToLane() {
        // The bottom of the body rests on the bottom strip. With a 320 screen, a margin of 32 and
        // a body 32 tall, y is 256.
        body.setPosition(GameUtil.laneX(lane), GameUtil.screenHeight - Hud.margin - body.getHeight());
    }

    /**
     * @param graphics pen
     */
    final void draw(Graphics graphics) {
        body.paint(graphics);
    }

    final void animate() {
        body.nextFrame();
    }

    final void steerLeft() {
        // Clamped at lane 1. The position is set again even when the lane does not change.
        if (lane > 1) {
            lane = lane - 1;
        }
        moveToLane();
    }

    /**
     * Clamped at lane 5, like steerLeft at lane 1.
     */
    final void steerRight() {
        if (lane < 5) {
            lane = lane + 1;
        }
        moveToLane();
    }
}
