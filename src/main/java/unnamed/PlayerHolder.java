package unnamed;

import android.media.MediaPlayer;

/**
 * The video wallpaper's current player, which the video settings screen adjusts while it plays.
 */
public class PlayerHolder {
    public static MediaPlayer mediaPlayer;
}
