package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * A hurdle that scrolls down one lane and costs a life on a crash
 */
public final class Enemy {

    public Sprite sprite;
    public int x;
    public int y;
    /* frame of the sheet this enemy shows */
    public int frame;
    /* true once this enemy has crashed into the player */
    public boolean hit;

    /**
     * @param world the world this enemy belongs to
     */
    Enemy(GameWorld world) {
        // One row of four frames, each one lane wide and one lane tall.
        sprite = GameUtil.loadSprite("/images/game/enemy.png", 1, 4, GameUtil.laneWidth(), GameUtil.laneWidth());
    }

    /**
     * Places the enemy in a lane above the top edge, with a random look
     *
     * @param lane     lane, 1 to 5
     * @param distance pixels above the top edge
     */
    final void place(int lane, int distance) {
        x = GameUtil.laneX(lane);
        y = -distance;
        // randomInts includes max, so four frames give a frame from 0 to 3.
        frame = GameUtil.randomInts(new int[1], 0, sprite.getFrameSequenceLength() - 1)[0];
        hit = false;
    }
}
