/*
 * Restores the name settings (text, size, font and an enable flag) from the
 * "bratelio.phoneborderlight" preferences file and stores each one again as soon as it changes.
 * onCreate reads the values, puts them into the edit box, seek bar, font grid preview and toggle,
 * and attaches the listeners only afterwards. The seek bar drives both the preview's text size and
 * the stored size, while a grid tap stores the font number and switches the preview typeface. The
 * set-wallpaper button opens the system chooser for EdgeWallpaperService.
 */
package bratelio.phoneborderlight.borderlightwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import bratelio.phoneborderlight.R;

import unnamed.FontAdapter;

public class EdgeNameSettingActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    /**
     * Path of the font last chosen in the grid; stays empty until a grid item is tapped.
     */
    public String fontAssetPath = "";
    /**
     * Progress seen by the seek-bar listener on its previous call; starts at 0 because the
     * restored progress is set before the listener exists.
     */
    public int lastSeekProgress;
    public int nameSize;
    public EditText nameEditText;
    public String nameText;

    public GridView fontGridView;

    public SeekBar sizeSeekBar;
    /**
     * Preview text size in sp. It changes by the progress delta on each seek-bar event, so with
     * lastSeekProgress starting at 0 it equals 3 plus the latest progress: progress 8 gives 11.
     */
    public int textSize = 3;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_name_setting);

        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ImageView imgBack = (ImageView) findViewById(R.id.img_back);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        prefs = getSharedPreferences("bratelio.phoneborderlight", Context.MODE_PRIVATE);

        nameEditText = (EditText) findViewById(R.id.et_name);

        sizeSeekBar = (SeekBar) findViewById(R.id.seekBarTextSize);

        fontGridView =  (GridView) findViewById(R.id.font_gridview);

        // The stored size is ten times the bar progress, so the default 80 restores as progress 8;
        // integer division drops any remainder.
        nameSize = this.prefs.getInt("bratelio.borderlight.borderlightwallpaper.namesize", 80);

        nameText = this.prefs.getString("bratelio.borderlight.borderlightwallpaper.name", "Border Light");

        int fontType = this.prefs.getInt("bratelio.borderlight.borderlightwallpaper.fonttype", 1);

        // Text and progress are set before their listeners are attached, so restoring them does
        // not write anything back.
        nameEditText.setText(nameText);

        sizeSeekBar.setProgress(nameSize / 10);

        // The grid and the preview share one adapter, so an index into fontPaths matches a grid
        // position.
        final FontAdapter fontAdapter = new FontAdapter(this, getResources().getStringArray(R.array.fonts_array));

        fontGridView.setAdapter(fontAdapter);

        // The preview starts in the stored font; fonttype is 1-based, as the grid stores it.
        nameEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontAdapter.fontPaths[fontType - 1]));

        ToggleButton switchName = (ToggleButton) findViewById(R.id.switchName);

        // The toggle is restored from its key, default off, before its listener is attached.
        switchName.setChecked(prefs.getBoolean("bratelio.borderlight.borderlightwallpaper.enablename", false));

        switchName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enablename", isChecked).apply();
            }
        });

        RelativeLayout btn_set_lwp = (RelativeLayout) findViewById(R.id.btn_set_lwp);

        btn_set_lwp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(EdgeNameSettingActivity.this, EdgeWallpaperService.class));
                startActivity(intent);
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = textSize + progress - lastSeekProgress;
                lastSeekProgress = progress;
                nameEditText.setTextSize((float) textSize);
                // Saved as progress times ten, for example progress 5 stores 50, matching the
                // division by 10 on restore.
                prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.namesize", progress * 10).apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored on every edit, so an emptied field is saved as is and the default name is
                // not used again.
                prefs.edit().putString("bratelio.borderlight.borderlightwallpaper.name", s.toString()).apply();
            }
        });

        fontGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are 0-based but fonttype is stored 1-based, so position 0 saves
                // 1, which onCreate maps back with fontType - 1.
                prefs.edit().putInt("bratelio.borderlight.borderlightwallpaper.fonttype", position + 1).apply();
                fontAssetPath = fontAdapter.fontPaths[position];
                Editable text = nameEditText.getText();
                nameEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                // Setting the text again re-runs the TextWatcher, which stores the same name once
                // more; invalidate() asks for a redraw in the new typeface.
                nameEditText.setText(text);
                nameEditText.invalidate();
            }
        });
    }
}
