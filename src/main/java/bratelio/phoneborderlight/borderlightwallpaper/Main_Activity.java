/*
 * Hosts the border-light settings hub. onCreate builds and loads a native ad and an interstitial
 * with the same steps and failure handling as MainActivity, then wires five image buttons. Four
 * buttons open settings screens, and the notch, image and name buttons also call
 * showInterstitialAd after starting their screen. The fifth button opens the system live wallpaper
 * picker with EdgeWallpaperService preselected.
 */
package bratelio.phoneborderlight.borderlightwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.zzaby;

import bratelio.phoneborderlight.R;

import unnamed.AdApiBroker;
import unnamed.AdClientSingletons;
import unnamed.AdListenerWrapper;
import unnamed.AdLoaderBuilderTask;
import unnamed.AdLog;
import unnamed.AdRequestData;
import unnamed.AdapterCreator;
import unnamed.AppInstallAdListenerWrapper;
import unnamed.ContentAdListenerWrapper;
import unnamed.HomeAdListener;
import unnamed.HomeAppInstallAdListener;
import unnamed.HomeContentAdListener;
import unnamed.HomeInterstitialListener;
import unnamed.InterstitialAdHolder;
import unnamed.NativeAdLoader;
import unnamed.NativeAdLoaderBuilder;
import unnamed.NativeAdSettings;
import unnamed.VideoSettings;

public class Main_Activity
        extends AppCompatActivity
{
    public static final int NONE = 0;
    /**
     * Assigned in onCreate before any button listener exists. The buttons read it only through
     * showInterstitialAd.
     */
    public InterstitialAdHolder interstitialAd;

    /**
     * A static helper that takes the activity as a parameter, so the anonymous listeners pass
     * Main_Activity.this. It shows the ad only when one is held and isLoaded is true; otherwise it
     * does nothing, so a tap never waits on loading.
     */
    public static void showInterstitialAd(Main_Activity mainActivity)
    {
        if ((mainActivity.interstitialAd != null) && (mainActivity.interstitialAd.isLoaded())) {
            mainActivity.interstitialAd.show();
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        Window window = getWindow();
        // FLAG_FULLSCREEN is passed as both value and mask, so the status bar is hidden.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String adUnitId = getString(R.string.native_advance);
        AdApiBroker apiBroker = AdClientSingletons.instance.apiBroker;
        AdapterCreator adapterCreator = new AdapterCreator();
        // Each builder setter below can throw RemoteException. Failures are logged at WARN and
        // skipped, so a missing listener or option does not stop the loader from being built. Only
        // a failed build yields a null loader, and then no ad is requested.
        NativeAdLoaderBuilder adLoaderBuilder = (NativeAdLoaderBuilder) new AdLoaderBuilderTask(apiBroker, this, adUnitId, adapterCreator).run(this, false);
        HomeAppInstallAdListener listener = new HomeAppInstallAdListener(this);
        try {
            adLoaderBuilder.setAppInstallAdListener(new AppInstallAdListenerWrapper(listener));
        } catch (RemoteException e) {
            AdLog.log(Log.WARN);
        }
        HomeContentAdListener contentListener = new HomeContentAdListener(this);
        try {
            adLoaderBuilder.setContentAdListener(new ContentAdListenerWrapper(contentListener));
        } catch (RemoteException e) {
            AdLog.log(Log.WARN);
        }

        // Default video settings are placed into the native ad options before they are attached.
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
        HomeAdListener adListener = new HomeAdListener(this);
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
        // The interstitial starts loading at once so later taps can show it.
        // HomeInterstitialListener receives this activity.
        this.interstitialAd = new InterstitialAdHolder(this);
        this.interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        this.interstitialAd.setAdListener(new HomeInterstitialListener(this));
        this.interstitialAd.loadAd(new AdRequestData.Builder().build());
        ImageView borderSettingBtn = findViewById(R.id.btn_border_setting);
        borderSettingBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The border screen opens without an interstitial, unlike the notch, image and
                // name screens.
                Intent intent = new Intent(Main_Activity.this, EdgeMainSettingsActivity.class);
                Main_Activity.this.startActivity(intent);
            }
        });
        ImageView notchSettingBtn = findViewById(R.id.btn_notch_setting);
        notchSettingBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Main_Activity.this.startActivity(new Intent(Main_Activity.this, EdgeNotchSettingsActivity.class));
                Main_Activity.showInterstitialAd(Main_Activity.this);
            }
        });
        ImageView backgroundSettingBtn = findViewById(R.id.btn_bg_setting);
        backgroundSettingBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(Main_Activity.this, EdgeImageSettingsActivity.class);
                Main_Activity.this.startActivity(intent);
                Main_Activity.showInterstitialAd(Main_Activity.this);
            }
        });
        ImageView nameSettingBtn = findViewById(R.id.btn_name_setting);
        nameSettingBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Main_Activity.this.startActivity(new Intent(Main_Activity.this, EdgeNameSettingActivity.class));
                Main_Activity.showInterstitialAd(Main_Activity.this);
            }
        });
        ImageView setWallpaperBtn = findViewById(R.id.btn_set_lwp);
        setWallpaperBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the
                // system preview for EdgeWallpaperService. The user applies the wallpaper from
                // there, and this button itself changes nothing.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Main_Activity.this, EdgeWallpaperService.class));
                Main_Activity.this.startActivity(intent);
            }
        });
    }
}
