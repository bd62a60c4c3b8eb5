/*
 * On any broadcast it receives, sets ISLOCK to true and starts LockHelper first. It then tries to
 * open an activity in this package for the same action through a PendingIntent, and any exception
 * from that step is ignored.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PrefsHelper;
import unnamed.LockHelper;

public class Wallpaper_LockScreenReceiver extends BroadcastReceiver {


    public void onReceive(Context context, Intent intent) {
        PrefsHelper.putBoolean("ISLOCK", true);
        LockHelper.getInstance(context).start();

        try {
            Intent launchIntent = new Intent(intent.getAction());
            launchIntent.setPackage(context.getPackageName());
            PendingIntent.getActivity(context, 0, launchIntent, 0).send();

        } catch (Exception e) {

        }
    }
}
