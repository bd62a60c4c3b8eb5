package unnamed;

import android.content.Context;
import android.content.Intent;

import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;

/**
 * Starts the edge lighting on the lock screen. There is one instance for the application.
 */
public class LockHelper {
    public static LockHelper instance;
    public final Context context;

    public LockHelper(Context context) {
        this.context = context;
    }

    public static synchronized LockHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new LockHelper(appContext);
        }
        return instance;
    }

    /**
     * Opens the lighting screen in a new task, since a receiver's or the application's context has
     * no task of its own.
     */
    public void start() {
        Intent intent = new Intent(this.context, Wallpaper_LightingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
