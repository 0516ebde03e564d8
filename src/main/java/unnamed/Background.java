package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Two stacked layers of the play strip that scroll down in turn
 */
public final class Background {

    /* layer images, one play strip wide and one screen tall */
    public Image[] layers;
    /* y of each layer */
    public int[] positions;
    /* x of each layer */
    public int[] offsets;

    /**
     * @param world the world this background belongs to
     */
    Background(GameWorld world) {
        // One image serves both layers, scaled to the play strip, a third of the screen wide; a
        // 240 pixel screen gives 80.
        Image layer = GameUtil.loadImage("/images/game/background.png", GameUtil.screenWidth / 3, GameUtil.screenHeight);
        layers = new Image[]{layer, layer};
    }

    /**
     * @param graphics pen
     */
    final void draw(Graphics graphics) {
        // positions and offsets must hold an entry for each layer before the first draw.
        for (int layerIterator = 0; layerIterator < layers.length; layerIterator++) {
            graphics.drawImage(layers[layerIterator], offsets[layerIterator], positions[layerIterator],
                    Graphics.TOP | Graphics.LEFT);
        }
    }
}
