/*
 * Serves as the launcher screen for the border-light feature. onCreate runs a fixed sequence:
 * storage permission requests, native and interstitial ad setup, a one-time vendor auto start
 * prompt, a request for the full permission list, an overlay permission request and, when this
 * app's live wallpaper is not active, a reset of the stored border settings to defaults. The auto
 * start dialog's Allow button hands off to AutoStartDialogListener, which reads the
 * autoStartPackage and autoStartActivity fields, so those must be assigned before the dialog is
 * shown. Three image buttons open other screens, and two of them also show the interstitial if it
 * has loaded. Only the storage permission result is handled, and a denial closes the screen.
 */
package bratelio.phoneborderlight.borderlightwallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.internal.ads.zzaby;

import java.util.ArrayList;
import java.util.List;

import bratelio.phoneborderlight.R;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;

import unnamed.AdApiBroker;
import unnamed.AdClientSingletons;
import unnamed.AdListenerWrapper;
import unnamed.AdLoaderBuilderTask;
import unnamed.AdLog;
import unnamed.AdRequestData;
import unnamed.AdapterCreator;
import unnamed.AppInstallAdListenerWrapper;
import unnamed.AutoStartPrefs;
import unnamed.ContentAdListenerWrapper;
import unnamed.InterstitialAdHolder;
import unnamed.MainAdListener;
import unnamed.MainAppInstallAdListener;
import unnamed.MainContentAdListener;
import unnamed.MainInterstitialListener;
import unnamed.NativeAdLoader;
import unnamed.NativeAdLoaderBuilder;
import unnamed.NativeAdSettings;
import unnamed.VideoSettings;

public class MainActivity extends AppCompatActivity
{
    public static final int NONE = 0;
    /**
     * Full list checked near the end of onCreate through Wallpaper_Start_Activity.hasPermissions.
     * When that returns false, the whole list is requested in one call under request code 1, which
     * onRequestPermissionsResult does not act on.
     */
    public String[] permissions = new String[]{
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
     * Checked one by one at the start of onCreate. Only the entries not yet granted are requested,
     * under permissionRequestCode.
     */
    public String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Package of the vendor auto start screen. Each branded branch of onCreate sets it before the
     * dialog is shown, and AutoStartDialogListener reads it when Allow is tapped. On other devices
     * it stays null and no dialog appears.
     */
    public String autoStartPackage;
    /**
     * Activity class inside autoStartPackage. It is always assigned together with
     * autoStartPackage, because the listener builds a ComponentName from the pair.
     */
    public String autoStartActivity;
    public AutoStartPrefs autoStartHelper;
    /**
     * Dialog title text. Each branded branch assigns it and then sets the title again, so the
     * shown dialog names the detected device.
     */
    public String deviceMessage;
    /**
     * Created and loaded in onCreate. The click handlers show it only once isLoaded reports true,
     * so a tap before loading finishes just opens the next screen.
     */
    public InterstitialAdHolder interstitialAd;
    /**
     * Must stay equal to the literal case label 100 in onRequestPermissionsResult. Any other value
     * here would leave a storage denial unhandled.
     */
    public int permissionRequestCode = 100;

    /**
     * Back goes to bratelio.phoneborderlight.MainActivity, a different class despite sharing this
     * simple name. finish() then removes this screen, so pressing back there does not return here.
     */
    public void onBackPressed()
    {
        startActivity(new Intent(this, bratelio.phoneborderlight.MainActivity.class));
        finish();
    }

    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Window window = getWindow();
        // FLAG_FULLSCREEN, passed as both value and mask, hides the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Collects only the storage permissions not yet granted. If both are granted the list
        // stays empty and no request is made.
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : this.storagePermissions) {
            // Any result other than PERMISSION_GRANTED counts as missing.
            if (PermissionChecker.checkSelfPermission(getApplicationContext(), permission) != PermissionChecker.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), this.permissionRequestCode);
        }
        // Native ad setup. The builder comes from AdLoaderBuilderTask, and listeners and options
        // are then attached one at a time. Each setter can throw RemoteException, and every such
        // failure is only logged, so the failing piece is left out while later steps still run.
        String adUnitId = getString(R.string.native_advance);
        AdApiBroker apiBroker = AdClientSingletons.instance.apiBroker;
        AdapterCreator adapterCreator = new AdapterCreator();
        NativeAdLoaderBuilder adLoaderBuilder = (NativeAdLoaderBuilder) new AdLoaderBuilderTask(apiBroker, this, adUnitId, adapterCreator).run(this, false);
        MainAppInstallAdListener listener = new MainAppInstallAdListener(this);
        try {
            adLoaderBuilder.setAppInstallAdListener(new AppInstallAdListenerWrapper(listener));
        } catch (RemoteException e) {
            AdLog.log(Log.WARN);
        }
        MainContentAdListener contentListener = new MainContentAdListener(this);
        try {
            adLoaderBuilder.setContentAdListener(new ContentAdListenerWrapper(contentListener));
        } catch (RemoteException e) {
            AdLog.log(Log.WARN);
        }
        // Default video settings are placed into the native ad options, which are then attached to
        // the builder.
        VideoSettings videoOptions = new VideoSettings.Builder().build();
        NativeAdSettings.Builder nativeAdOptionsBuilder = new NativeAdSettings.Builder();
        nativeAdOptionsBuilder.videoSettings = videoOptions;
        NativeAdSettings nativeAdOptions = nativeAdOptionsBuilder.build();
        try
        {
            adLoaderBuilder.setNativeAdOptions(new zzaby(nativeAdOptions));
        }
        catch (RemoteException e)
        {
            AdLog.log(Log.WARN);
        }
        MainAdListener adListener = new MainAdListener(this);
        try
        {
            adLoaderBuilder.setAdListener(new AdListenerWrapper(adListener));
        }
        catch (RemoteException e)
        {
            AdLog.log(Log.WARN);
        }
        NativeAdLoader nativeAdLoader;
        try
        {
            nativeAdLoader = new NativeAdLoader(this, adLoaderBuilder.build());
        }
        catch (RemoteException e)
        {
            AdLog.log(Log.ERROR);
            nativeAdLoader = null;
        }
        // A loader that failed to build is left out; the rest of the screen still starts.
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd(new AdRequestData.Builder().build());
        }
        // The interstitial starts loading at creation so the button handlers below can show it
        // later. MainInterstitialListener receives this activity.
        this.interstitialAd = new InterstitialAdHolder(this);
        this.interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        this.interstitialAd.setAdListener(new MainInterstitialListener(this));
        this.interstitialAd.loadAd(new AdRequestData.Builder().build());
        // The check short-circuits on the first permission that is not granted. One request under
        // code 10 then asks for the whole list, even entries already granted. Below API 23 this
        // step is skipped.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if ((PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_SETTINGS") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.CHANGE_CONFIGURATION") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_SMS") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_BOOT_COMPLETED") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") != PermissionChecker.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_SETTINGS", "android.permission.READ_PHONE_STATE", "android.permission.CHANGE_CONFIGURATION", "android.permission.RECEIVE_SMS", "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"}, 10);
            }
        }
        // Ask once for the vendor-specific auto start permission
        this.autoStartHelper = new AutoStartPrefs(this);
        // Skipped once the autostart_state preference reads true. Every branch below, branded or
        // not, calls setAutoStartState(true), and the branded ones do so before showing the
        // dialog.
        if (!this.autoStartHelper.preferences.getBoolean("autostart_state", false))
        {
            String manufacturer = Build.MANUFACTURER;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            dialogBuilder.setTitle(this.deviceMessage);
            dialogBuilder.setMessage("This devices require additional auto start permission to work properly.");

            AutoStartDialogListener allowListener = new AutoStartDialogListener(this);
            dialogBuilder.setPositiveButton("Allow", allowListener);
            // The first case tests Build.MANUFACTURER and the other three test Build.BRAND, each
            // compared ignoring case. Every match fills both component fields before show(), so
            // the Allow listener has a target to open.
            if (manufacturer.equalsIgnoreCase("Xiaomi"))
            {
                this.deviceMessage = "Xiaomi device detected";
                this.autoStartPackage = "com.miui.securitycenter";
                this.autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                this.autoStartHelper.setAutoStartState(true);
                dialogBuilder.setTitle(this.deviceMessage);
                dialogBuilder.show();
            }
            else
            {
                String brand = Build.BRAND;
                if (brand.equalsIgnoreCase("Letv"))
                {
                    this.deviceMessage = "Letv device detected";
                    this.autoStartPackage = "com.letv.android.letvsafe";
                    this.autoStartActivity = "com.letv.android.letvsafe.AutobootManageActivity";
                    this.autoStartHelper.setAutoStartState(true);
                    dialogBuilder.setTitle(this.deviceMessage);
                    dialogBuilder.show();
                }
                else if (brand.equalsIgnoreCase("vivo"))
                {
                    this.deviceMessage = "vivo device detected";
                    this.autoStartPackage = "com.vivo.permissionmanager";
                    this.autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                    this.autoStartHelper.setAutoStartState(true);
                    dialogBuilder.setTitle(this.deviceMessage);
                    dialogBuilder.show();
                }
                else if (brand.equalsIgnoreCase("oppo"))
                {
                    this.deviceMessage = "oppo device detected";
                    this.autoStartPackage = "com.coloros.safecenter";
                    this.autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                    this.autoStartHelper.setAutoStartState(true);
                    dialogBuilder.setTitle(this.deviceMessage);
                    dialogBuilder.show();
                }
                else
                {
                    // Any other device gets no dialog and no component, but its state is still set
                    // to true.
                    this.autoStartHelper.setAutoStartState(true);
                }
            }
        }
        // The result of this request uses code 1, so it reaches the default branch of
        // onRequestPermissionsResult and is not acted on.
        if (!Wallpaper_Start_Activity.hasPermissions(this, this.permissions)) {
            ActivityCompat.requestPermissions(this, this.permissions, 1);
        }
        ((ImageView) findViewById(R.id.magicedgelight)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MainActivity.this.startActivity(new Intent(MainActivity.this, Main_Activity.class));
                // The next screen is started first and the ad is shown afterwards, only if it is
                // loaded. If it is not, the tap simply navigates.
                if ((MainActivity.this.interstitialAd != null) && (MainActivity.this.interstitialAd.isLoaded())) {
                    MainActivity.this.interstitialAd.show();
                }
            }
        });
        ((ImageView) findViewById(R.id.customwallppr)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MainActivity.this.startActivity(new Intent(MainActivity.this, Wallpaper_List_Video_Activity.class));
                if ((MainActivity.this.interstitialAd != null) && (MainActivity.this.interstitialAd.isLoaded())) {
                    MainActivity.this.interstitialAd.show();
                }
            }
        });
        ((ImageView) findViewById(R.id.magiclock)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Unlike the other two buttons, this one never shows the interstitial.
                MainActivity.this.startActivity(new Intent(MainActivity.this, Wallpaper_LightingActivity.class));
            }
        });
        // Overlay permission is a runtime setting only from API 23, so older devices skip this
        // step. The settings screen is opened for this package through a package: URI under
        // request code 123.
        if ((Build.VERSION.SDK_INT >= 23) && (!Settings.canDrawOverlays(this)))
        {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 123);
        }
        // Reset the border settings to defaults while this app's live wallpaper is not active
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo returns null while a static image is the wallpaper, so both that case
        // and another app's live wallpaper lead to the reset. While this app's own wallpaper runs,
        // the stored settings are left unchanged.
        if ((wallpaperManager.getWallpaperInfo() == null) || (!wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())))
        {
            // Values go to the bratelio.phoneborderlight preferences file under keys beginning
            // bratelio.borderlight. Readers must use that file name and these exact key strings. A
            // single apply() at the end stores all of them asynchronously.
            SharedPreferences.Editor editor = getSharedPreferences("bratelio.phoneborderlight", MODE_PRIVATE).edit();
            editor.putInt("bratelio.borderlight.borderlightwallpaper.cyclespeed", 10);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordersize", 20);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordersizelockscreen", 20);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.radiusbottom", 76);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.radiustop", 96);
            editor.putBoolean("bratelio.borderlight.borderlightwallpaper.enablenotch", true);
            editor.putBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", false);
            editor.putBoolean("bratelio.borderlight.borderlightwallpaper.enablename", true);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.notchwidth", 158);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.notchheight", 80);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.notchradiustop", 28);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.notchradiusbottom", 50);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.notchfullnessbottom", 82);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.imagevisibilitylocked", 100);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.imagevisibilityunlocked", 40);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.imagedesaturationlocked", 0);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.imagedesaturationunlocked", 50);
            editor.putString("bratelio.borderlight.borderlightwallpaper.name", "Border Light");
            editor.putInt("bratelio.borderlight.borderlightwallpaper.namesize", 80);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.fonttype", 1);
            // Colours 4 to 6 are parsed from hex strings, and all six are fully opaque.
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordercolor1", Color.BLUE);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordercolor2", Color.RED);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordercolor3", Color.GREEN);
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
            editor.putInt("bratelio.borderlight.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            editor.apply();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // The whole request is judged by its first result. An empty array, which arrives
                // when the request is interrupted, or a first entry that is not granted closes the
                // screen. For example, requesting READ then WRITE with READ granted and WRITE
                // denied gives grantResults {0, -1}, so this check passes.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    String m = "";
                    for (String per_remaining : permissions) {
                        m = m + "\n" + per_remaining;
                    }
                    Toast.makeText(this, "Please Allow Permission First", Toast.LENGTH_LONG).show();
                    // finish() runs right after the toast, so a denial leaves this screen and
                    // shows whatever lies below it in the task.
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
