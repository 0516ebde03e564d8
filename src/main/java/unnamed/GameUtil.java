package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen size, colours and the image and random number helpers the world is built with
 */
public final class GameUtil {

    /* full-screen canvas size, set by the Midlet before the game screen is made */
    public static int screenWidth;
    /**
     * Both stay 0 until the Midlet sets them. Anything sized from them earlier gets zero sizes.
     */
    public static int screenHeight;
    /* HUD text colour */
    public static int textColor = 0xFFFFFF;
    /* turbo bar colour */
    public static int barColor = 0xFF0000;
    private static Random random = new Random();

    /**
     * @param source image to scale
     * @param width  new width
     * @param height new height
     * @return the image resized to width x height, nearest pixel
     */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Holds the whole source as ARGB ints, width times height of them.
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Nearest pixel: column x reads source column x * sourceWidth / width. A 100 wide
                // source scaled to 50 makes x 10 read column 20.
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        // true keeps the alpha, so transparent pixels stay transparent.
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * @param path   resource path of the image
     * @param width  width to scale to
     * @param height height to scale to
     * @return the loaded image scaled to width x height
     */
    public static Image loadImage(String path, int width, int height) {
        try {
            return scaleImage(Image.createImage(path), width, height);
        } catch (IOException ex) {
            // A missing image becomes an unchecked error carrying the path, and the loading
            // constructor or class fails with it.
            throw new RuntimeException(path + ": " + ex);
        }
    }

    /**
     * @param path        resource path of the sheet
     * @param rows        frame rows in the sheet
     * @param columns     frame columns in the sheet
     * @param frameWidth  width of one frame after scaling
     * @param frameHeight height of one frame after scaling
     * @return a sprite of the sheet's frames, each frameWidth x frameHeight
     */
    public static Sprite loadSprite(String path, int rows, int columns, int frameWidth, int frameHeight) {
        // The sheet is scaled so that each frame comes out exactly frameWidth by frameHeight.
        Image sheet = loadImage(path, columns * frameWidth, rows * frameHeight);
        int frames = rows * columns;
        // The frames are laid out again in a square grid, side frames wide, since MicroEmulator's
        // pixel-level collidesWith finds a frame's pixels as if the sheet had as many rows as columns.
        int side = 1;
        // Finds the smallest side whose square holds every frame: 4 frames give 2, and 5 give 3.
        while (side * side < frames) {
            side = side + 1;
        }
        int[] pixels = new int[side * frameWidth * side * frameHeight];
        /* the sequence leaves out the empty frames that fill the square */
        int[] sequence = new int[frames];
        for (int frameIterator = 0; frameIterator < frames; frameIterator++) {
            // Frame i comes from sheet cell (i % columns, i / columns) and goes to square cell (i
            // % side, i / side). With a 1 by 4 sheet and side 2, frame 3 is read at x 3 *
            // frameWidth and written to cell (1, 1).
            sheet.getRGB(pixels, (frameIterator / side) * frameHeight * side * frameWidth + (frameIterator % side) * frameWidth,
                    side * frameWidth, (frameIterator % columns) * frameWidth, (frameIterator / columns) * frameHeight,
                    frameWidth, frameHeight);
            sequence[frameIterator] = frameIterator;
        }
        Sprite sprite = new Sprite(Image.createRGBImage(pixels, side * frameWidth, side * frameHeight, true),
                frameWidth, frameHeight);
        // nextFrame then cycles only through the real frames.
        sprite.setFrameSequence(sequence);
        return sprite;
    }

    /**
     * @param slots array to fill
     * @param min   smallest value
     * @param max   largest value
     * @return slots, each filled with a random value from min to max
     */
    public static int[] randomInts(int[] slots, int min, int max) {
        for (int slotIterator = 0; slotIterator < slots.length; slotIterator++) {
            // Inclusive of max, so max - min + 1 must be positive. For min 1 and max 5, nextInt(5)
            // gives 1 to 5.
            slots[slotIterator] = min + random.nextInt(max - min + 1);
        }
        return slots;
    }

    /**
     * @return width of one of the five lanes of the play strip, which is a third of the screen
     */
    static int laneWidth() {
        // Divides twice with integers: 240 gives 80, then 16. Five lanes can fall a few pixels
        // short of the strip.
        return screenWidth / 3 / 5;
    }

    /**
     * @param lane lane of the play strip, 1 to 5
     * @return x of the lane's left edge
     */
    static int laneX(int lane) {
        // Lane 1 starts at x 0. Lane 5 starts at 4 lane widths, which is 64 when a lane is 16.
        return (lane - 1) * laneWidth();
    }
}
