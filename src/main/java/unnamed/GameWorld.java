/*
 * Holds the scrolling world of the game: background, player, four enemies, four each of point,
 * nitrous and life pickups, and one booster, plus the score, lives and turbo state that other
 * classes read as statics. resetWorld places everything at random start positions and starts a
 * Timer that runs GameTicker every tickPeriod milliseconds. Each tick calls advance to move
 * objects down, calls animate at intervals, and then calls the screen's redraw, whose paint calls
 * drawWorld. drawWorld both draws and detects collisions, so scoring, boosting and life loss
 * through gameOver happen during painting. GameScreen.gameState gates gameOver and the ticker's
 * updates.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import com.belvelio.essentials.GameScreen;
import com.belvelio.essentials.Hud;

/**
 * This handles all world elements and updates them
 */
public final class GameWorld {

    /**
     * Smaller screen dimension; sprite sizes scale from it.
     */
    private int shortSide;
    /*animation frame sequence*/
    private int[] frameOrder = new int[]{0, 1, 2, 3};
    /*Tick Update Interval*/
    int tickPeriod = 10;
    /*game score*/
    static int score;
    /*collects count*/
    private static int collectCount;
    /*high score*/
    private static int highScore;
    /* scroll speed */
    public static int speed;
    /* extra speed of hurdles and boosters while boosting */
    public static int speedBoost;
    /* parent */
    GameScreen screen;
    /*background*/
    public Background background;
    /* hero */
    public Player player;
    /* Game Timer */
    private Timer timer;
    /*animated HUD sprite*/
    private Sprite ship;
    /*lol point sprite*/
    public static Sprite pointSprite;
    /*lol nitrous sprite*/
    public static Sprite nitrousSprite;
    /*life sprite*/
    private static Sprite lifeSprite;
    /* hurdles */
    private Enemy[] enemies;
    /**
     * Stored high score text read by resetWorld; an empty value means none has been saved yet.
     */
    private static String highScoreText;
    /*pointPickups*/
    private Pickup[] pointPickups;
    /*nitrousPickups*/
    private Pickup[] nitrousPickups;
    /*lifePickups*/
    private Pickup[] lifePickups;
    /*boosters*/
    private Booster[] boosters;
    /**
     * Width in pixels of the turbo bar. A booster sets it to turboDuration / 2, which is 100 with
     * the 2000 ms duration and 10 ms tick. GameTicker removes one on every second boosted tick, so
     * it reaches 0 after 200 ticks, when the boost ends.
     */
    static int turboBar = 0;
    /**
     * Ticks spent boosting; reset to 0 on each booster pickup, so a new pickup restarts the full
     * duration.
     */
    static int turboTicks = 0;
    /* Game live indications on HUD on left Corner */
    private static boolean[] lifeSlots = {true, true, true, true, true};
    /* Animation frame numbers */
    private static int[] lifeFrames = {0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * Loads sprites sized from the short side; on a 240-pixel short side the HUD ship is 48 pixels
     * square and each item is 16. It then creates the fixed pools of objects that resetWorld and
     * advance recycle instead of creating new game objects.
     */
    public GameWorld(GameScreen screenObject) {
        screen = screenObject;
        if (GameUtil.screenWidth < GameUtil.screenHeight) {
            shortSide = GameUtil.screenWidth;
        } else {
            shortSide = GameUtil.screenHeight;
        }
        ship = GameUtil.loadSprite("/images/game/lol_sprite.png", 1, 4, (int) (shortSide * 0.2), (int) (shortSide * 0.2));
        ship.setFrameSequence(frameOrder);
        int itemSide = (int) (shortSide * (1.0 / 15));

        pointSprite = GameUtil.loadSprite("/images/game/points.png", 1, 8, itemSide, itemSide);
        nitrousSprite = GameUtil.loadSprite("/images/game/nitrous.png", 1, 8, itemSide, itemSide);
        lifeSprite = GameUtil.loadSprite("/images/game/life.png", 1, 8, itemSide, itemSide);
        // The life sprite cycles through all eight frames.
        lifeSprite.setFrameSequence(lifeFrames);

        background = new Background(this);
        player = new Player(this);

        enemies = new Enemy[4];
        for (int enemyIterator = 0; enemyIterator < 4; enemyIterator++) {
            enemies[enemyIterator] = new Enemy(this);
        }
        pointPickups = new Pickup[4];
        nitrousPickups = new Pickup[4];
        lifePickups = new Pickup[4];
        for (int collectableIterator = 0; collectableIterator < 4; collectableIterator++) {
            pointPickups[collectableIterator] = new Pickup(this);
            nitrousPickups[collectableIterator] = new Pickup(this);
            lifePickups[collectableIterator] = new Pickup(this);

        }
        boosters = new Booster[1];
        for (int boosterIterator = 0; boosterIterator < 1; boosterIterator++) {
            boosters[boosterIterator] = new Booster(this);
        }
    }

    /**
     * Reset the world [Starts new Game]
     */
    public final void resetWorld() {
        // Base scroll speed is 1 pixel per tick up to 320 pixels tall and 2 above that; GameTicker
        // may raise it during play.
        if (GameUtil.screenHeight <= 320) {
            speed = 1;
        } else {
            speed = 2;
        }
        speedBoost = 0;
        // Fresh arrays, so a restart drops earlier scroll positions. Layer 0 starts at y 0, and
        // each next layer is stacked directly above the previous one by that layer's height.
        background.offsets = new int[2];
        background.positions = new int[2];
        int backgroundY = 0;
        for (int backgroundIterator = 0; backgroundIterator < 2; backgroundIterator++) {
            background.positions[backgroundIterator] = backgroundY;
            backgroundY = backgroundY - background.layers[backgroundIterator].getHeight();
            /* set offsets */
            background.offsets[backgroundIterator] = 0;
        }
        /*reset hero*/
        player.reset();
        /*set enemy coordinates*/
        int[] enemiesX = GameUtil.randomInts(new int[4], 1, 5);
        // Y values are drawn between the sprite height and 1.5 times the screen height, 480 on a
        // 320-tall screen. X values come from the bounds 1 and 5, and both are passed to place.
        int[] enemiesY = GameUtil.randomInts(new int[4], enemies[0].sprite.getHeight(),
                GameUtil.screenHeight + (GameUtil.screenHeight / 2));
        for (int enemyIterator = 0; enemyIterator < 4; enemyIterator++) {
            enemies[enemyIterator].place(enemiesX[enemyIterator], enemiesY[enemyIterator]);
        }
        /*set point coordinates*/
        int[] pointsX = GameUtil.randomInts(new int[4], 1, 5);
        int[] pointsY = GameUtil.randomInts(new int[4], pointSprite.getHeight(),
                GameUtil.screenHeight + (GameUtil.screenHeight / 2));
        for (int pointIterator = 0; pointIterator < 4; pointIterator++) {
            pointPickups[pointIterator].place(pointsX[pointIterator], pointsY[pointIterator]);
        }
        /*set nitrous coordinates*/
        int[] nitrousX = GameUtil.randomInts(new int[4], 1, 5);
        int[] nitrousY = GameUtil.randomInts(new int[4], pointSprite.getHeight(),
                GameUtil.screenHeight + (GameUtil.screenHeight / 2));
        for (int nitrousIterator = 0; nitrousIterator < 4; nitrousIterator++) {
            nitrousPickups[nitrousIterator].place(nitrousX[nitrousIterator], nitrousY[nitrousIterator]);
        }
        /*set life coordinates*/
        int[] lifeX = GameUtil.randomInts(new int[4], 1, 5);
        int[] lifeY = GameUtil.randomInts(new int[4], pointSprite.getHeight(),
                GameUtil.screenHeight + (GameUtil.screenHeight / 2));
        for (int lifeIterator = 0; lifeIterator < 4; lifeIterator++) {
            lifePickups[lifeIterator].place(lifeX[lifeIterator], lifeY[lifeIterator]);
        }
        /*set booster coordinates*/
        int[] boosterX = GameUtil.randomInts(new int[1], 1, 5);
        int[] boosterY = GameUtil.randomInts(new int[1], nitrousSprite.getHeight(),
                GameUtil.screenHeight + (GameUtil.screenHeight / 2));
        for (int boosterIterator = 0; boosterIterator < 1; boosterIterator++) {
            boosters[boosterIterator].place(boosterX[0], boosterY[0]);
        }
        // The guard keeps one timer and one GameTicker for the whole session; without it every
        // restart would add another ticker and speed up updates. The first tick comes after 100
        // ms, then one every tickPeriod ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTicker(this), 100L, tickPeriod);
        }
        /*Set turbo to its base value*/
        turboBar = 0;
        /*Score should be reset manually everytime*/
        score = 1;
        /*Collects should be reset manually everytime*/
        collectCount = 0;
        // An empty value sets highScore to 0; text that does not parse is printed and leaves
        // highScore at its previous value.
        highScoreText = Storage.readValue("HIGH_SCORE");
        if (highScoreText.length() == 0) {
            highScore = 0;
        } else {
            try {
                highScore = Integer.parseInt(highScoreText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // All five lives come back with each new game.
        for (int lifeIterator = 0; lifeIterator < lifeSlots.length; lifeIterator++) {
            lifeSlots[lifeIterator] = true;
        }
    }

    /**
     * @param graphics pen
     */
    public final void drawWorld(Graphics graphics) {
        graphics.setFont(screen.font);
        String scoreString = "SCORE";
        String scoreCount = score + "";
        String highScoreString = "HIGH";
        String highScoreCount = highScore + "";

        /*Set HUD color */
        graphics.setColor(0);
        /*Clean HUD */
        graphics.fillRect(GameScreen.hudX, 0, GameScreen.hudWidth, GameUtil.screenHeight);
        // Each HUD string's centre sits half its width left of the screen edge with an HCENTER
        // anchor, so its right edge meets the screen edge; a 30-pixel string on a 240-wide screen
        // spans 210 to 240. Rows sit at Hud.margin plus 0, 1, 3, 4 and 5 font heights.
        graphics.setColor(GameUtil.textColor);
        graphics.drawString(scoreString, GameUtil.screenWidth - (screen.font.stringWidth(scoreString) / 2),
                Hud.margin, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString(scoreCount, GameUtil.screenWidth - (screen.font.stringWidth(scoreCount) / 2),
                Hud.margin + screen.font.getHeight(), Graphics.TOP | Graphics.HCENTER);

        graphics.drawString(highScoreString, GameUtil.screenWidth - (screen.font.stringWidth(highScoreString) / 2),
                Hud.margin + 3 * screen.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        graphics.drawString(scoreString, GameUtil.screenWidth - (screen.font.stringWidth(scoreString) / 2),
                Hud.margin + 4 * screen.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        graphics.drawString(highScoreCount, GameUtil.screenWidth - (screen.font.stringWidth(highScoreCount) / 2),
                Hud.margin + 5 * screen.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        /*Draw background*/
        background.draw(graphics);
        /* Place the animated sprite above the bottom margin */
        ship.setPosition(GameUtil.screenWidth - ship.getWidth(), GameUtil.screenHeight - Hud.margin - ship.getHeight());
        ship.paint(graphics);
        /*Draw Hud shadow*/
        graphics.setColor(255, 69, 0);
        // A 4-pixel orange strip centred on hudX separates the play area from the HUD.
        graphics.fillRect(GameScreen.hudX - 2, 0, 4, GameUtil.screenHeight);


        /*drawing the lol points and set the scores*/
        for (int collectableIterator = 0; collectableIterator < 4; collectableIterator++) {
            /*lol points*/
            Pickup collectableObject = pointPickups[collectableIterator];
            collectableObject.draw(graphics);
            // Uses pixel-level collision with the player's body. The collected flag makes each
            // pickup count once, and every kind (point, nitrous or life) adds 1 to score and
            // collectCount.
            if (collectableObject.sprite.collidesWith(
                    player.body, true) && !collectableObject.collected) {
                collectableObject.collected = true;
                score = score + 1;
                collectCount = collectCount + 1;
                screen.midlet.objsound.playSound(4);
            }
            /*lol nitrous*/
            collectableObject = nitrousPickups[collectableIterator];
            collectableObject.draw(graphics);
            if (collectableObject.sprite.collidesWith(player.body, true) && !collectableObject.collected) {
                collectableObject.collected = true;
                score = score + 1;
                collectCount = collectCount + 1;
                screen.midlet.objsound.playSound(4);
            }
            /*lol life*/
            collectableObject = lifePickups[collectableIterator];
            collectableObject.draw(graphics);
            if (collectableObject.sprite.collidesWith(
                    player.body, true) && !collectableObject.collected) {
                collectableObject.collected = true;
                score = score + 1;
                collectCount = collectCount + 1;
                screen.midlet.objsound.playSound(4);
            }
        }
        for (int boosterIterator = 0; boosterIterator < 1; boosterIterator++) {
            Booster booster = boosters[boosterIterator];
            booster.sprite.setPosition(booster.x, booster.y);
            booster.sprite.paint(graphics);
            // Picking up the booster moves it to the bottom edge, switches the player to boosting
            // state 2, which GameTicker acts on, and restarts the turbo timer and bar.
            if (booster.sprite.collidesWith(
                    player.body, true) && !booster.collected) {
                booster.y = GameUtil.screenHeight;
                booster.collected = true;
                Player.boostState = 2;
                turboTicks = 0;
                turboBar = GameTicker.turboDuration / 2;
            }
        }

        for (int enemyIterator = 0; enemyIterator < 4; enemyIterator++) {
            Enemy enemy = enemies[enemyIterator];
            enemy.sprite.setFrame(enemy.frame);
            enemy.sprite.setPosition(enemy.x, enemy.y);
            enemy.sprite.paint(graphics);
            // The hit flag stops one overlapping enemy from costing a life on every frame it stays
            // in contact.
            if (player.body.collidesWith(enemy.sprite, true) && !enemy.hit) {
                enemy.hit = true;
                gameOver();
            }
        }
        /*Draw player*/
        player.draw(graphics);
        /*show remaining live on top left corner of the HUD*/
        drawLives(graphics);
        graphics.setColor(0);
        graphics.drawString("Turbo:", 2, Hud.margin + 2 + lifeSprite.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.setColor(GameUtil.barColor);
        // The bar starts just right of the label and is turboBar pixels wide and 7 tall, so it
        // shrinks as GameTicker counts turboBar down.
        graphics.fillRect(screen.font.stringWidth("Turbo:"), Hud.margin + (screen.font.getHeight() / 2)
                + lifeSprite.getHeight(), turboBar, 7);
    }

    /**
     * Draws hero live shapes to represent lives
     *
     * @param graphics pen
     */
    private static void drawLives(Graphics graphics) {
        // Slots are drawn from 0 until the first empty one; gameOver clears from the end, so the
        // filled slots form a prefix. Slot 0 is at x 0 and each later one is one sprite width
        // further, so three lives sit at 0, w and 2w.
        int lifeIterator;
        int livesX = 0;
        int livesY = Hud.margin + 2;
        for (lifeIterator = 0; lifeIterator < lifeSlots.length; lifeIterator++) {
            if (lifeSlots[lifeIterator]) {
                if (lifeIterator != 0) {
                    /* If slot 1 or above */
                    livesX = livesX + lifeSprite.getWidth();
                }
                /* Set coordinates */
                lifeSprite.setPosition(livesX, livesY);
                lifeSprite.paint(graphics);
            } else {
                break;
            }
        }
    }

    public final void steerLeft() {
        player.steerLeft();
    }

    public final void steerRight() {
        player.steerRight();
    }

    /**
     * GameTicker calls this every animDelay ticks rather than every tick, every 30 ticks or 0.3 s
     * at the 10 ms period, so sprite frames change more slowly than objects move.
     */
    final void animate() {
        ship.nextFrame();
        lifeSprite.nextFrame();
        for (int collectableIterator = 0; collectableIterator < 4; collectableIterator++) {
            pointPickups[collectableIterator].sprite.nextFrame();
            nitrousPickups[collectableIterator].sprite.nextFrame();
            lifePickups[collectableIterator].sprite.nextFrame();
        }
        for (int boosterIterator = 0; boosterIterator < 1; boosterIterator++) {
            boosters[boosterIterator].sprite.nextFrame();
        }
    }

    final void advance() {
        for (int enemyIterator = 0; enemyIterator < 4; enemyIterator++) {
            Enemy enemy = enemies[enemyIterator];
            // Enemies fall by speed plus speedBoost each tick. Once below the bottom edge, an
            // enemy is placed again using only the first value of each freshly filled four-element
            // array.
            enemy.y = enemy.y + speed + speedBoost;
            if (enemy.y > GameUtil.screenHeight) {
                int[] enemyX = GameUtil.randomInts(new int[4], 1, 5);
                int[] enemyY = GameUtil.randomInts(new int[4], enemy.sprite.getHeight(),
                        GameUtil.screenHeight + (GameUtil.screenHeight / 2));
                enemy.place(enemyX[0], enemyY[0]);
            }
        }
        for (int collectIterator = 0; collectIterator < 4; collectIterator++) {
            pointPickups[collectIterator].move();
            nitrousPickups[collectIterator].move();
            lifePickups[collectIterator].move();
        }
        for (int boosterIterator = 0; boosterIterator < 1; boosterIterator++) {
            Booster booster = boosters[boosterIterator];
            booster.y = booster.y + speed + speedBoost;
            // The booster is recycled only after falling past three screen heights, 960 on a
            // 320-tall screen, which spaces out its reappearance.
            if (booster.y > (GameUtil.screenHeight * 3)) {
                int[] boosterX = GameUtil.randomInts(new int[4], 1, 5);
                int[] boosterY = GameUtil.randomInts(new int[4], booster.sprite.getHeight(),
                        GameUtil.screenHeight + (GameUtil.screenHeight / 2));
                booster.place(boosterX[0], boosterY[0]);
            }
        }

        // The background scrolls one pixel per tick faster than speed and ignores speedBoost, so
        // at speed 1 each layer moves 2 pixels per tick. A layer reaching screenHeight jumps back
        // to -screenHeight.
        final int backgroundIncreaseSpeed = 1;
        background.positions[0] = background.positions[0] + speed + backgroundIncreaseSpeed;
        background.positions[1] = background.positions[1] + speed + backgroundIncreaseSpeed;
        if (background.positions[0] >= GameUtil.screenHeight) {
            background.positions[0] = -GameUtil.screenHeight;
        }
        if (background.positions[1] >= GameUtil.screenHeight) {
            background.positions[1] = -GameUtil.screenHeight;
        }
    }

    /*
     * Runs on collision with an enemy: takes a life, or ends the game
     * when none is left.
     */
    private void gameOver() {
        // Collisions outside the running state are ignored. lifeSlots[0] still being true means at
        // least one life remains, because lives are removed from the last slot; with five slots
        // the first five hits each remove one and the sixth ends the game.
        if (GameScreen.gameState == 1) {
            screen.midlet.objsound.playCue(1000);
            if (lifeSlots[0]) {
                for (int lifeIterator = lifeSlots.length - 1; lifeIterator >= 0; lifeIterator--) {
                    if (lifeSlots[lifeIterator]) {
                        /* Remove life from last */
                        lifeSlots[lifeIterator] = false;
                        break;
                    }
                }
                screen.midlet.objsound.playSound(5);
                screen.midlet.objsound.playCue(200);
            } else {
                // State 3 makes GameTicker animate only the player and stop the cue after its
                // delay; the high score is stored only when beaten.
                GameScreen.gameState = 3;
                screen.midlet.objsound.stopCue();
                screen.midlet.objsound.playSound(3);
                screen.midlet.objsound.playCue(1000);
                if (score > highScore) {
                    highScore = score;
                    Storage.writeValue("HIGH_SCORE", highScore + "");
                }
            }
        }
    }
}
