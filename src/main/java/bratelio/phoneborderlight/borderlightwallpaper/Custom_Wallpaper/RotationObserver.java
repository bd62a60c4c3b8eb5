/*
 * Keeps the engine's rotationLocked flag in step with the system auto-rotate setting. Each
 * onChange reads ACCELEROMETER_ROTATION through the engine's context: 0 means locked, and any
 * other value means unlocked. A missing setting keeps the default of 1 and so counts as unlocked.
 * Of the constructor arguments, only listener is kept.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationObserver
        extends ContentObserver {

    public final Wallpaper_VideoLiveWallpaper.VideoEngine listener;
    public RotationObserver(final Wallpaper_VideoLiveWallpaper.VideoEngine videoEngine, final Wallpaper_VideoLiveWallpaper.VideoEngine listener, final Handler handler,  final Wallpaper_VideoLiveWallpaper wallpaper) {
        // With a null handler, change notifications are not posted through any Handler.
        super(null);
        this.listener = listener;
    }

    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = listener;
        // rotation counts as locked when auto-rotate is switched off
        boolean locked = true;
        int autoRotate = 1;
        try {
            autoRotate = Settings.System.getInt(engine.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        }
        if (autoRotate != 0) {
            locked = false;
        }
        // The flag is written only when it differs from the value read.
        if (engine.rotationLocked != locked) {
            engine.rotationLocked = locked;
        }
    }
}
