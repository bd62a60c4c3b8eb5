/*
 * When its broadcast arrives, logs the restart, opens the live-wallpaper picker with
 * EdgeWallpaperService selected, then sets ISLOCK and starts LockHelper.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeWallpaperService;

import unnamed.PrefsHelper;
import unnamed.LockHelper;

public class Wallpaper_SensorRestartBroadcastReceiver extends BroadcastReceiver {
    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(Wallpaper_SensorRestartBroadcastReceiver.class.getSimpleName(),
                "Service Stops, let's restart again.");
        try {
            // Opens the system live-wallpaper picker with EdgeWallpaperService preselected, in a
            // new task, since a receiver's context has none.
            Intent intent1 = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent1.putExtra(

                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, EdgeWallpaperService.class));
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent1);
            // These two steps run only after startActivity returns; if it throws, the empty catch
            // skips them.
            PrefsHelper.putBoolean("ISLOCK", true);
            LockHelper.getInstance(context).start();
        } catch (Exception e) {

        }
    }

}
