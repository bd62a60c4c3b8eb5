/*
 * Lets the user pick six border colours and five numeric values, and opens the system
 * live-wallpaper chooser for EdgeWallpaperService. onCreate loads the colours into fields and
 * swatches, attaches a colour picker to each swatch and binds the seek bars through bindSeekBar,
 * so each later edit is stored by its own listener. onActivityResult records whether a returned
 * image was saved. Alongside the settings it runs two ads: an interstitial loaded at start and
 * shown from onBackPressed, and a banner built once its container has been laid out, which then
 * follows onPause, onResume and onDestroy.
 */
package bratelio.phoneborderlight.borderlightwallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import bratelio.phoneborderlight.R;

import unnamed.AdRequestSpec;
import unnamed.AdsInitListener;
import unnamed.AdsInitStatus;
import unnamed.AdsSdk;
import unnamed.BannerSize;
import unnamed.ColorSelectedListener;
import unnamed.ImageSaver;
import unnamed.Interstitial;
import unnamed.InterstitialListener;

/**
 * Settings screen for the border wallpaper. Six border colours, five seek-bar values and the image
 * flag are written to the "bratelio.phoneborderlight" preferences file as soon as each one changes;
 * there is no separate save step.
 */
public class EdgeMainSettingsActivity extends AppCompatActivity {
    public static final int NO_OFFSET = 0;
    /**
     * Opened in onCreate and read by every listener, by bindSeekBar and by onActivityResult; all
     * writes use apply(), which updates the in-memory values at once and writes the file in the
     * background.
     */
    public SharedPreferences prefs;
    /**
     * These six fields hold the current border colours, loaded in onCreate and replaced when a
     * picker's OK is pressed, so a picker opened again starts from the last chosen colour rather
     * than the stored default.
     */
    public int borderColor1;
    public int borderColor2;
    public int borderColor3;
    public int borderColor4;
    public int borderColor5;
    public int borderColor6;
    /**
     * Stays null until the Runnable posted to adContainer runs, which is why the lifecycle methods
     * check it before use.
     */
    public AdView bannerAd;

    public ImageView colorSwatch1;
    public ImageView colorSwatch2;
    public ImageView colorSwatch3;
    public ImageView colorSwatch4;
    public ImageView colorSwatch5;
    public ImageView colorSwatch6;
    public FrameLayout adContainer;

    /**
     * Created and asked to load in onCreate; onBackPressed shows it only if it reports itself
     * loaded by then.
     */
    public Interstitial interstitialAd;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An image is saved only for request code 1 with result code RESULT_OK. Any other
        // code, a null intent or an IOException turns the image flag off, so the flag becomes true
        // only after save returns without throwing.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            this.prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", false).apply();
        } else if (data == null) {
            this.prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", false).apply();
        } else {
            try {
                new ImageSaver().save(data.getData(), this);
                this.prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", true).apply();
            } catch (IOException e) {
                e.printStackTrace();
                this.prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", false).apply();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Interstitial interstitialAd = this.interstitialAd;

        // If the interstitial has not finished loading, or failed, back proceeds without an ad;
        // the back step below runs in both cases, straight after show() is called.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
        // Since this activity registers no callback with the dispatcher, this falls through to the
        // platform's default back handling rather than calling this override again.
        getOnBackPressedDispatcher().onBackPressed();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_border_settings);
        // The window is made full screen, hiding the status bar, while this screen is shown.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // For Back Arrow Button
        final ImageView imgBack = (ImageView) findViewById(R.id.img_back);

        // The on-screen back arrow goes through onBackPressed, so it gets the same interstitial
        // check as the system back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // For Interstitial Ad
        Interstitial interstitial = new Interstitial(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new InterstitialListener(this));
        this.interstitialAd = interstitial;
        // Loading starts here so that onBackPressed can find the ad loaded later; nothing in this
        // class waits for the load to finish.
        interstitial.load(new AdRequestSpec.Builder().build());

        // Initialize the ads SDK
        AdsSdk.initialize(this, new AdsInitListener() {
            @Override
            public void onInitialized(AdsInitStatus status) {
            }
        });

        // For Banner Ad
        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting to the container defers banner setup until after the pending layout pass, so
        // getWidth() usually returns a measured width; bannerAd is assigned only when this runs.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                bannerAd = new AdView(EdgeMainSettingsActivity.this);
                bannerAd.setAdUnitId(EdgeMainSettingsActivity.this.getString(R.string.Admob_banner));
                // Clears anything already in the container so only this banner is shown.
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);

                Display defaultDisplay = EdgeMainSettingsActivity.this.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);

                float density = metrics.density;
                float measuredWidth =  adContainer.getWidth();

                // Fall back to the screen width while the container has no width yet
                if (measuredWidth == 0.0f) {
                    measuredWidth = (float) metrics.widthPixels;
                }

                // The adaptive size takes the width in density-independent pixels: a 1080-pixel
                // container at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392.
                BannerSize adSize = BannerSize.forWidth(EdgeMainSettingsActivity.this, (int) (measuredWidth / density));

                bannerAd.setAdSize(adSize);

                AdRequestSpec.Builder requestBuilder = new AdRequestSpec.Builder();
                // Adds one entry to the request's test device list before the request is built.
                requestBuilder.params.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequestSpec request = requestBuilder.build();

                bannerAd.loadAd(request);
            }
        });

        // Every key in this class lives in this one private file; the name settings screen opens
        // the same file name.
        prefs = getSharedPreferences("bratelio.phoneborderlight", Context.MODE_PRIVATE);

        // Defaults apply only when a key has never been stored: blue, red, green, magenta
        // (#FF00FF), navy (#000080) and yellow (#FFFF00) for colours one to six.
        borderColor1 = prefs.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor1", Color.BLUE);
        borderColor2 = prefs.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor2", Color.RED);
        borderColor3 = prefs.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor3", Color.GREEN);
        borderColor4 = prefs.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
        borderColor5 = prefs.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
        borderColor6 = prefs.getInt("bratelio.borderlight.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));

        colorSwatch1 = (ImageView) findViewById(R.id.color_1);
        colorSwatch2 = (ImageView) findViewById(R.id.color_2);
        colorSwatch3 = (ImageView) findViewById(R.id.color_3);
        colorSwatch4 = (ImageView) findViewById(R.id.color_4);
        colorSwatch5 = (ImageView) findViewById(R.id.color_5);
        colorSwatch6 = (ImageView) findViewById(R.id.color_6);

        // Swatches are painted from the loaded values before any listener exists, so what is shown
        // matches what is stored.
        colorSwatch1.setBackgroundColor(borderColor1);
        colorSwatch2.setBackgroundColor(borderColor2);
        colorSwatch3.setBackgroundColor(borderColor3);
        colorSwatch4.setBackgroundColor(borderColor4);
        colorSwatch5.setBackgroundColor(borderColor5);
        colorSwatch6.setBackgroundColor(borderColor6);

        // Each of the six swatch listeners builds the same flower-wheel picker seeded with its own
        // current colour. Live selection and cancel do nothing, so the preference, the swatch and
        // the field change only when OK is pressed.
        colorSwatch1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                ColorPickerDialogBuilder.with(EdgeMainSettingsActivity.this).setTitle("Choose color").initialColor(borderColor1).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int colorValue) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] integers) {
                        // Stores first, then repaints the swatch and updates borderColor1 so a
                        // reopened picker starts from this colour.
                        prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.bordercolor1", color).apply();
                        colorSwatch1.setBackgroundColor(color);
                        borderColor1 = color;
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).build().show();
            }
        });

        // Second swatch: same flow as the first, stored under bordercolor2 and mirrored in
        // borderColor2.
        colorSwatch2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerDialogBuilder.with(EdgeMainSettingsActivity.this).setTitle("Choose color").initialColor(borderColor2).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int colorValue) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] integers) {
                        prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.bordercolor2", color).apply();
                        colorSwatch2.setBackgroundColor(color);
                        borderColor2 = color;
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).build().show();
            }
        });

        // Third swatch: same flow, stored under bordercolor3 and mirrored in borderColor3.
        colorSwatch3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerDialogBuilder.with(EdgeMainSettingsActivity.this).setTitle("Choose color").initialColor(borderColor3).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int colorValue) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] integers) {
                        prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.bordercolor3", color).apply();
                        colorSwatch3.setBackgroundColor(color);
                        borderColor3 = color;
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).build().show();
            }
        });

        // Fourth swatch: same flow, stored under bordercolor4 and mirrored in borderColor4.
        colorSwatch4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerDialogBuilder.with(EdgeMainSettingsActivity.this).setTitle("Choose color").initialColor(borderColor4).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int colorValue) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] integers) {
                        prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.bordercolor4", color).apply();
                        colorSwatch4.setBackgroundColor(color);
                        borderColor4 = color;
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).build().show();
            }
        });

        // Fifth swatch: same flow, stored under bordercolor5 and mirrored in borderColor5.
        colorSwatch5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerDialogBuilder.with(EdgeMainSettingsActivity.this).setTitle("Choose color").initialColor(borderColor5).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int colorValue) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] integers) {
                        prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.bordercolor5", color).apply();
                        colorSwatch5.setBackgroundColor(color);
                        borderColor5 = color;
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).build().show();
            }
        });

        // Sixth swatch: same flow, stored under bordercolor6 and mirrored in borderColor6.
        colorSwatch6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ColorPickerDialogBuilder.with(EdgeMainSettingsActivity.this).setTitle("Choose color").initialColor(borderColor6).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int colorValue) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] integers) {
                        prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.bordercolor6", color).apply();
                        colorSwatch6.setBackgroundColor(color);
                        borderColor6 = color;
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).build().show();
            }
        });

        // Each bar is restored from its key and then saved on every change, so the stored value
        // always lies within the bar's own progress range.
        bindSeekBar(R.id.seekBarSpeed, "bratelio.borderlight.borderlightwallpaper.cyclespeed");

        bindSeekBar(R.id.seekBarBorderSize, "bratelio.borderlight.borderlightwallpaper.bordersize");

        bindSeekBar(R.id.seekBarBorderSizeLockscreen, "bratelio.borderlight.borderlightwallpaper.bordersizelockscreen");

        bindSeekBar(R.id.seekBarRadiusBottom, "bratelio.borderlight.borderlightwallpaper.radiusbottom");

        bindSeekBar(R.id.seekBarRadiusTop, "bratelio.borderlight.borderlightwallpaper.radiustop");

        RelativeLayout btn_set_lwp = (RelativeLayout) findViewById(R.id.btn_set_lwp);

        btn_set_lwp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the system live-wallpaper chooser with EdgeWallpaperService named through
                // the component extra; nothing is saved here because every setting was stored when
                // it changed.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(EdgeMainSettingsActivity.this, EdgeWallpaperService.class));
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void onDestroy() {
        // Released before super.onDestroy(); if the posted Runnable never ran, the banner was
        // never created and there is nothing to release.
        AdView adView = this.bannerAd;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and, below, resumed after it resumes.
        AdView adView = this.bannerAd;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView = this.bannerAd;
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Restores the stored progress into the given SeekBar and saves every later change under its
     * key. Progress is set before the listener is attached, so restoring does not write the value
     * back. Later changes are saved whether or not they come from the user.
     */
    public final void bindSeekBar(int seekBarId, final String key) {
        SeekBar seekBar = (SeekBar) findViewById(seekBarId);
        // A key never written reads as 0, so on first use every bar starts at position 0.
        seekBar.setProgress(this.prefs.getInt(key, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress tick, including each step of a drag, issues its own apply(), so
                // the stored value tracks the bar continuously.
                EdgeMainSettingsActivity.this.prefs.edit().putInt(key, progress).apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
