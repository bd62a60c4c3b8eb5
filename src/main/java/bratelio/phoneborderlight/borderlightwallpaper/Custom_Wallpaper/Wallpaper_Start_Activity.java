/*
 * Start screen that leads to three settings screens and asks for the access the wallpaper needs.
 * While autostart_state is false, onCreate may show a brand-specific dialog whose Allow button
 * opens the device's auto-start manager. It then requests the runtime permissions and, where
 * overlays are not allowed, opens the overlay settings page. The notch and no-notch buttons write
 * the enablenotch flag to the package-named preferences before opening their screens. When the
 * overlay page returns with code 123 and permission granted, onActivityResult pushes true through
 * OverlaySignal's subject.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.subjects.PublishSubject;

import bratelio.phoneborderlight.R;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeMainSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeNotchSettingsActivity;

import unnamed.AutoStartPrefs;
import unnamed.OverlaySignal;

public class Wallpaper_Start_Activity extends AppCompatActivity {
    /**
     * Title, package and activity for the auto-start dialog, set in onCreate's brand branch after
     * the Allow listener is built; the listener reads them only when clicked.
     */
    public String dialogTitle;
    public String autoStartPackage;
    public String autoStartActivity;
    public AutoStartPrefs autoStartHelper;
    public ImageView noNotchButton, videoSettingsButton, notchButton;
    public SharedPreferences prefs;
    /**
     * Requested together with request code 1; hasPermissions reports the whole list as missing if
     * any single entry is not granted.
     */
    public String requiredPermissions[] = {
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.SET_WALLPAPER",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.VIBRATE",
            "android.permission.DISABLE_KEYGUARD",
            "android.permission.READ_PHONE_STATE",
            "android.permission.GET_TASKS",
            "android.permission.WAKE_LOCK",
            "android.permission.SYSTEM_OVERLAY_WINDOW",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.WRITE_SETTINGS"



    };

    /**
     * Returns true below API 23 or when permissions is null; otherwise any result other than
     * PERMISSION_GRANTED for a permission counts as missing.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only request 123, the overlay settings page opened from onCreate, is handled; if overlays
     * are now allowed, the subject is created on first use and emits true.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 123) {
            return;
        }
        if (Settings.canDrawOverlays(this)) {
            OverlaySignal signal = OverlaySignal.getInstance(this);
            if (signal.subject == null) {
                signal.subject = PublishSubject.create();
            }
            signal.subject.onNext(Boolean.valueOf(true));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_wallpaper_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        autoStartHelper = new AutoStartPrefs(this);

        // The dialog logic runs only while autostart_state is false, and every branch below calls
        // setAutoStartState(true), including the one that shows no dialog.
        if(!autoStartHelper.preferences.getBoolean("autostart_state", false)) {
        String manufacturer = android.os.Build.MANUFACTURER;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(dialogTitle);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        // The component fields are read when the button is clicked; if that component does not
        // exist on the device, startActivity throws, the catch ignores it and no toast appears.
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(autoStartPackage, autoStartActivity));
                    startActivity(intent);
                    Toast.makeText(Wallpaper_Start_Activity.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });

        // The manufacturer is checked first, then the brand against three more names. Each match
        // fills the three fields and calls setTitle again, because dialogTitle was still null at
        // the first call, then shows the dialog.
        if(manufacturer.equalsIgnoreCase("Xiaomi")){
            dialogTitle = "Xiaomi device detected";
            autoStartPackage = "com.miui.securitycenter";
            autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";

            autoStartHelper.setAutoStartState(true);

            builder.setTitle(dialogTitle);
            builder.show();
        }else {
            String brand = android.os.Build.BRAND;
            if(brand.equalsIgnoreCase("Letv")){
                dialogTitle = "Letv device detected";
                autoStartPackage = "com.letv.android.letvsafe";
                autoStartActivity = "com.letv.android.letvsafe.AutobootManageActivity";

                autoStartHelper.setAutoStartState(true);

                builder.setTitle(dialogTitle);
                builder.show();
            } else if(brand.equalsIgnoreCase("vivo")){
                dialogTitle = "vivo device detected";
                autoStartPackage = "com.vivo.permissionmanager";
                autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";

                autoStartHelper.setAutoStartState(true);

                builder.setTitle(dialogTitle);
                builder.show();
            }
            else if (brand.equalsIgnoreCase("oppo")){
                dialogTitle = "oppo device detected";
                autoStartPackage = "com.coloros.safecenter";
                autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";

                autoStartHelper.setAutoStartState(true);

                builder.setTitle(dialogTitle);
                builder.show();
            }
            else {
                // Devices matching none of the names get no dialog but are still marked.
                autoStartHelper.setAutoStartState(true);
            }
        }

            }


        // If any permission is missing, the full list is requested again, on every onCreate until
        // all are granted.
        if(!hasPermissions(this,requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 1);

        }
        LinearLayout rrr = (LinearLayout) findViewById(R.id.rrr);
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mmobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        notchButton = (ImageView) findViewById(R.id.notch_edge);
        notchButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The notch button stores enablenotch=true and the no-notch button stores false
                // before each opens its own settings screen.
                prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enablenotch", true).apply();
                startActivity(new Intent(Wallpaper_Start_Activity.this, EdgeNotchSettingsActivity.class));

            }
        });


       // On API 23 and up without overlay permission, opens this package's overlay settings page;
       // its result comes back to onActivityResult with code 123.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 123);
            }
        }
        noNotchButton = (ImageView) findViewById(R.id.videoBtn);
        videoSettingsButton = (ImageView) findViewById(R.id.magicbtn);
        // Button sizes scale from a 1080 by 1920 design, where they are 734 by 157 px. On a 720 by
        // 1280 screen, 720*734/1080 gives 489 and 1280*157/1920 gives 104 after integer
        // truncation. One LayoutParams object is shared by all three buttons.
        LinearLayout.LayoutParams imageButtonLp = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels*734)/1080, (getResources().getDisplayMetrics().heightPixels*157)/1920);
        imageButtonLp.gravity= Gravity.CENTER;
        videoSettingsButton.setLayoutParams(imageButtonLp);
        noNotchButton.setLayoutParams(imageButtonLp);
        notchButton.setLayoutParams(imageButtonLp);
        LinearLayout.LayoutParams imageButtonLp1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 144) / 1080, (getResources().getDisplayMetrics().heightPixels * 172) / 1920);
        imageButtonLp1.gravity = Gravity.RIGHT;

            noNotchButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enablenotch", false).apply();
                    startActivity(new Intent(Wallpaper_Start_Activity.this, EdgeMainSettingsActivity.class));

                }
            });
            videoSettingsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the video wallpaper settings; unlike the other two buttons, it writes
                    // no preference first.
                    startActivity(new Intent(Wallpaper_Start_Activity.this, Wallpaper_VideoLiveWallpaperSettings.class));
                }
            });
        }
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
