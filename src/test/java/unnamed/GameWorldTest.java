/*
 * Checks the world's rules by placing enemies, pickups and the booster by hand, then calling
 * redraw or letting the running ticker act. The setup parks objects far above the road, so that
 * only what a test puts on the player can touch it. Score starts at 1 after startGame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.belvelio.essentials.Emulator;
import com.belvelio.essentials.GameScreen;

/* Running, steering, pickups, booster, crash and game over, restart. */
public class GameWorldTest {

    private GameScreen screen;
    private GameWorld world;
    private Enemy[] enemies;
    private Pickup[][] pickups;
    private Booster booster;

    @Before
    public void newPausedGameWithAnEmptyRoad() {
        screen = Emulator.play();
        screen.startGame();
        world = (GameWorld) Emulator.field(screen, "world");
        enemies = (Enemy[]) Emulator.field(world, "enemies");
        pickups = new Pickup[][]{(Pickup[]) Emulator.field(world, "pointPickups"),
                (Pickup[]) Emulator.field(world, "nitrousPickups"), (Pickup[]) Emulator.field(world, "lifePickups")};
        booster = ((Booster[]) Emulator.field(world, "boosters"))[0];
        // Parks the first four of each kind, and the booster, 100000 pixels above the top edge.
        for (int index = 0; index < 4; index++) {
            enemies[index].place(1, 100000);
            for (int kind = 0; kind < 3; kind++) {
                pickups[kind][index].place(1, 100000);
            }
        }
        booster.place(1, 100000);
    }

    private boolean[] lives() {
        return (boolean[]) Emulator.field(GameWorld.class, "lifeSlots");
    }

    /* distance that place takes to put an object level with the player */
    private int onPlayer() {
        // place sets y to -distance, so a body at y 250 gives a distance of -250, which puts the
        // object back at y 250.
        return -world.player.body.getY();
    }

    private void crash() {
        // Lane 3 is where reset puts the player; placing enemy 0 again clears its hit flag, so
        // each call can crash once more.
        enemies[0].place(3, onPlayer());
        screen.redraw();
    }

    @Test
    public void runningScrollsAnimatesAndRedrawsTheWorld() throws InterruptedException {
        int backgroundY = world.background.positions[0];
        int enemyY = enemies[1].y;
        Pickup pickup = pickups[0][0];
        int frame = pickup.sprite.getFrame();
        Emulator.key(-6);
        pickup.place(3, onPlayer());
        Thread.sleep(500);
        assertNotEquals(backgroundY, world.background.positions[0]);
        assertTrue(enemies[1].y > enemyY);
        assertNotEquals(frame, pickup.sprite.getFrame());
        /* only a redraw collects a pickup, and nothing but the ticker redraws here */
        assertEquals(2, GameWorld.score);
    }

    @Test
    public void speedRisesOnlyWhenTheScoreIsAMultipleOf100() throws InterruptedException {
        // 101 is not a multiple of 100, so speed stays at 1; at 100 it rises.
        GameWorld.score = 101;
        Emulator.key(-6);
        Thread.sleep(700);
        assertEquals(1, GameWorld.speed);
        GameWorld.score = 100;
        Thread.sleep(700);
        assertTrue(GameWorld.speed > 1);
    }

    @Test
    public void arrowKeysAndSwipesMoveOneLaneOnlyWhileRunning() {
        int middle = world.player.body.getX();
        int lane = GameUtil.laneWidth();
        // While paused -4 leaves the body in place; once running, -4 moves it one lane left and -3
        // one lane right, which stops at lane 5, two lane widths right of the middle.
        Emulator.key(-4);
        assertEquals(middle, world.player.body.getX());
        Emulator.key(-6);
        Emulator.key(-4);
        assertEquals(middle - lane, world.player.body.getX());
        Emulator.key(-3);
        Emulator.key(-3);
        assertEquals(middle + lane, world.player.body.getX());
        Emulator.key(-3);
        Emulator.key(-3);
        assertEquals(middle + 2 * lane, world.player.body.getX());
        Emulator.swipe(20, 10, GameUtil.screenHeight / 2);
        assertEquals(middle + 2 * lane, world.player.body.getX());
        Emulator.swipe(10, 20, GameUtil.screenHeight / 2);
        assertEquals(middle + lane, world.player.body.getX());
    }

    @Test
    public void eachPickupScoresOnceAndHidesUntilPlacedAgain() {
        for (int kind = 0; kind < 3; kind++) {
            Pickup pickup = pickups[kind][2];
            // Score runs 2, 3 and 4 across the three kinds. A second redraw adds nothing while
            // collected stays set, and parking the pickup keeps later redraws from reaching it.
            pickup.place(3, onPlayer());
            screen.redraw();
            assertEquals(kind + 2, GameWorld.score);
            assertTrue(pickup.collected);
            screen.redraw();
            assertEquals(kind + 2, GameWorld.score);
            pickup.place(3, onPlayer());
            assertFalse(pickup.collected);
            pickup.place(1, 100000);
        }
    }

    @Test
    public void boosterFillsTheTurboBarAndTurboEndsAfterTwoSeconds() throws InterruptedException {
        booster.place(3, onPlayer());
        screen.redraw();
        // A redraw that touches the booster sets boost state 2 and fills the bar to 100, even
        // while paused.
        assertEquals(2, Player.boostState);
        assertEquals(100, GameWorld.turboBar);
        Emulator.key(-6);
        Thread.sleep(300);
        assertEquals(1, GameWorld.speedBoost);
        assertTrue(GameWorld.turboBar < 100);
        // Polls up to 50 times at 100 ms intervals for the boost to end.
        for (int wait = 0; wait < 50 && Player.boostState == 2; wait++) {
            Thread.sleep(100);
        }
        assertEquals(1, Player.boostState);
        assertEquals(0, GameWorld.speedBoost);
        assertEquals(0, GameWorld.turboBar);
    }

    @Test
    public void enemiesTakeLivesFromTheLastOnceEachAndTheLastEndsTheGame() {
        // A crash while paused takes no life. Once running, lives go from slot 4 downwards, and a
        // redraw with the same enemy still on the player takes none, since hit stays set.
        crash();
        assertTrue(lives()[4]);
        Emulator.key(-6);
        crash();
        assertFalse(lives()[4]);
        assertTrue(lives()[3]);
        screen.redraw();
        assertTrue(lives()[3]);
        for (int slot = 3; slot >= 0; slot--) {
            crash();
            assertFalse(lives()[slot]);
        }
        // Losing the fifth life leaves the game running. The next crash ends it and stores the
        // score, raised above the high score, as a decimal string under HIGH_SCORE.
        assertEquals(1, GameScreen.gameState);
        int highScore = ((Integer) Emulator.field(GameWorld.class, "highScore")).intValue();
        GameWorld.score = highScore + 10;
        crash();
        assertEquals(3, GameScreen.gameState);
        assertEquals(highScore + 10 + "", Storage.readValue("HIGH_SCORE"));

        // -5 restarts paused with every life back and score 1, keeping the new high score.
        Emulator.key(-5);
        assertEquals(0, GameScreen.gameState);
        assertTrue(lives()[4]);
        assertEquals(1, GameWorld.score);
        assertEquals(Integer.valueOf(highScore + 10), Emulator.field(GameWorld.class, "highScore"));
    }

    @Test
    public void gameOverStaysThroughPauseStripsAndMenuUntilATouchRestarts() {
        // Game over is set directly. Pause, the strips, the menu and Play all leave it in place,
        // and only the touch on the play strip starts a new game.
        GameScreen.gameState = 3;
        Emulator.key(-6);
        Emulator.key(-1);
        Emulator.key(-1);
        Emulator.key(-7);
        Emulator.play();
        assertEquals(3, GameScreen.gameState);
        Emulator.touch(10, GameUtil.screenHeight / 2);
        assertEquals(0, GameScreen.gameState);
    }

    @Test
    public void anEmptyStoredHighScoreIsZeroAndAnUnreadableOneIsIgnored() {
        // startGame reads the stored high score, keeps the previous one when the text is not a
        // number, and takes an empty value as 0.
        assertEquals("", Storage.readValue("NOTHING_STORED"));
        Storage.writeValue("HIGH_SCORE", "25");
        screen.startGame();
        Storage.writeValue("HIGH_SCORE", "abc");
        screen.startGame();
        assertEquals(Integer.valueOf(25), Emulator.field(GameWorld.class, "highScore"));
        Storage.writeValue("HIGH_SCORE", "");
        screen.startGame();
        assertEquals(Integer.valueOf(0), Emulator.field(GameWorld.class, "highScore"));
    }
}
