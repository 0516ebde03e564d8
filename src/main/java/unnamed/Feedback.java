package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;

/**
 * Sound clips and vibration: the Midlet's objsound, and the short vibration of a swipe
 */
public final class Feedback {

    /**
     * Static so that vibrate() can reach it. The last Feedback built sets it, so vibrate needs a
     * Feedback made first.
     */
    private static Display display;
    /* the clip playing now */
    private javax.microedition.media.Player clip;

    /**
     * @param midletDisplay the display that vibrates
     */
    public Feedback(Display midletDisplay) {
        display = midletDisplay;
    }

    /**
     * A short vibration
     */
    public static void vibrate() {
        display.vibrate(50);
    }

    /**
     * Plays /sounds/number.wav, stopping the clip before it; a device with no audio stays silent
     *
     * @param number number of the clip
     */
    public final void playSound(int number) {
        try {
            if (clip != null) {
                // The previous clip is closed first, so at most one player is open.
                clip.close();
            }
            clip = Manager.createPlayer(getClass().getResourceAsStream("/sounds/" + number + ".wav"), "audio/x-wav");
            clip.start();
        } catch (Exception ex) {
            // A missing file or a device without audio lands here. A null clip keeps the next call
            // from closing a failed player.
            clip = null;
        }
    }

    /**
     * @param duration length of the vibration cue in milliseconds
     */
    public final void playCue(int duration) {
        display.vibrate(duration);
    }

    /**
     * Stops the vibration cue
     */
    public final void stopCue() {
        // A duration of 0 stops any vibration running.
        display.vibrate(0);
    }
}
