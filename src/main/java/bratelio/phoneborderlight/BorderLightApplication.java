package bratelio.phoneborderlight;

import android.app.Application;

import unnamed.PrefsHelper;

/**
 * Hands the app's context to PrefsHelper when the process starts, so that the lock receivers can
 * store their flag even in a fresh process.
 */
public class BorderLightApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.init(this);
    }
}
