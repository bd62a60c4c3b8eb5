package bratelio.phoneborderlight.borderlightwallpaper;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * Handles Allow on the auto-start dialog by opening the vendor screen named by the activity's
 * autoStartPackage and autoStartActivity.
 */
class AutoStartDialogListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  public AutoStartDialogListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @SuppressLint({"WrongConstant"})
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(this.activity.autoStartPackage, this.activity.autoStartActivity));
      this.activity.startActivity(intent);
      // The hint appears only if startActivity did not throw.
      Toast.makeText(this.activity, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
      return;
    }
    // the vendor settings screen may be missing on this device
    catch (Exception e) {}
  }
}
