/*
 * Base activity for the border-wallpaper settings screens. A subclass calls setUpScreen with its
 * layout and then bindToggle and bindSeekBar for each control, and every change is written at once
 * to the shared "bratelio.phoneborderlight" preferences file. setUpScreen must come before the
 * bind calls, because it sets both the content view and prefs that they use.
 */
package bratelio.phoneborderlight.borderlightwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import bratelio.phoneborderlight.R;

/**
 * What the notch and background screens share: the border prefs, the back arrow, the
 * set-wallpaper button, and toggles and sliders that store each change under their key.
 */
public abstract class EdgeSettingsScreen extends AppCompatActivity {
    /**
     * Null until setUpScreen runs; every bind method and every subclass write goes through it.
     */
    public SharedPreferences prefs;

    public final void setUpScreen(int layoutId) {
        setContentView(layoutId);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("bratelio.phoneborderlight", Context.MODE_PRIVATE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_set_lwp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Asks the system's live-wallpaper chooser to preview EdgeWallpaperService
                // directly, rather than showing the list of all wallpapers.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(EdgeSettingsScreen.this, EdgeWallpaperService.class));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the stored flag, false when missing, and stores every later change.
     */
    public final ToggleButton bindToggle(int id, final String key) {
        ToggleButton toggle = (ToggleButton) findViewById(id);
        toggle.setChecked(prefs.getBoolean(key, false));
        // The listener is attached after setChecked, so restoring the stored value does not write
        // it back.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(key, isChecked).apply();
            }
        });
        return toggle;
    }

    /**
     * Restores the stored progress, 0 when missing, as EdgeMainSettingsActivity.bindSeekBar does,
     * and stores every later change.
     */
    public final void bindSeekBar(int id, final String key) {
        SeekBar seekBar = (SeekBar) findViewById(id);
        // This also runs before the listener is attached, so opening a screen writes nothing; a
        // stored value above the bar's max is clamped by SeekBar.
        seekBar.setProgress(prefs.getInt(key, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores on every progress change, programmatic ones included, since fromUser is
                // ignored; a drag writes once per step.
                prefs.edit().putInt(key, progress).apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
