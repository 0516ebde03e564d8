package unnamed;

import java.util.TimerTask;

import com.belvelio.essentials.GameScreen;

/**
 * The class GameTicker.
 * 
 * This takes care of animation ticks
 */
final class GameTicker extends TimerTask {

    private GameWorld game;
    /*ticks to the next speed check*/
    private int speedTicks = 0;
    /*ticks game over flow*/
    private int gameOverTicks = 0;
    /*ticks animation flow*/
    private int animTicks = 0;
    private int speedDelay;
    private int gameOverDelay;
    private int animDelay;
    static int turboDuration;
    private int barTicks;

    /**
     * @param gameObject the world to update
     */
    GameTicker(GameWorld gameObject) {
        game = gameObject;
        /*.5 seconds delay to increase speed*/
        speedDelay = 500 / game.tickPeriod;
        /*.75 seconds delay before stopping the cue after game over*/
        gameOverDelay = 750 / game.tickPeriod;
        /*.3 seconds animation delay*/
        animDelay = 300 / game.tickPeriod;
        /*2 seconds game turbo interval*/
        turboDuration = 2000 / game.tickPeriod;
        barTicks = 0;
    }

    public final void run() {
        if (GameScreen.gameState == 1) {
            speedTicks = speedTicks + 1;
            if (speedTicks == speedDelay) {
                speedTicks = 0;
                // Speed goes up only when a check lands exactly on a multiple of 100 points.
                if (GameWorld.score % 100 == 0) {
                    GameWorld.speed = GameWorld.speed + 1;
                }
            }
            game.advance();
            animTicks = animTicks + 1;
            if (animTicks >= animDelay) {
                animTicks = 0;
                game.animate();
            }
            /*If collect nitrous then BOOSTING on*/
            if (Player.boostState == 2) {
                GameWorld.speedBoost = 1;
                GameWorld.turboTicks = GameWorld.turboTicks + 1;
                barTicks = barTicks + 1;
                // The bar loses 1 px every two ticks; 200 ticks drain the full 100 px set on
                // pickup.
                if (barTicks % 2 == 0) {
                    barTicks = 0;
                    GameWorld.turboBar--;
                }
                if (GameWorld.turboTicks >= turboDuration) {
                    GameWorld.turboTicks = 0;
                    // Ending the boost resets the extra speed and sets boostState to 1.
                    Player.boostState = 1;
                    GameWorld.speedBoost = 0;
                }
            }
        }
        // After game over the player keeps animating, and the cue started in gameOver is stopped
        // 0.75 s later.
        if (GameScreen.gameState == 3) {
            game.player.animate();
            gameOverTicks = gameOverTicks + 1;
            if (gameOverDelay == gameOverTicks) {
                gameOverTicks = 0;
                game.screen.midlet.objsound.stopCue();
            }
        }
        game.screen.redraw();
    }
}
