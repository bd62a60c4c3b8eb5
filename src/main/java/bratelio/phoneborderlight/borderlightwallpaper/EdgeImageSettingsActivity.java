package bratelio.phoneborderlight.borderlightwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import java.io.IOException;

import bratelio.phoneborderlight.R;

import unnamed.ImageSaver;

/**
 * Background settings of the border wallpaper: the image, whether it shows, and how bright and
 * how grey it is on the lock screen and after unlocking.
 */
public class EdgeImageSettingsActivity extends EdgeSettingsScreen {
    public ToggleButton imageSwitch;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpScreen(R.layout.activity_image_settings);
        findViewById(R.id.btn_pick_image).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        imageSwitch = bindToggle(R.id.switchImage, "bratelio.borderlight.borderlightwallpaper.enableimage");
        bindSeekBar(R.id.seekBarVisibilityLocked, "bratelio.borderlight.borderlightwallpaper.imagevisibilitylocked");
        bindSeekBar(R.id.seekBarVisibilityUnlocked, "bratelio.borderlight.borderlightwallpaper.imagevisibilityunlocked");
        bindSeekBar(R.id.seekBarDesaturationLocked, "bratelio.borderlight.borderlightwallpaper.imagedesaturationlocked");
        bindSeekBar(R.id.seekBarDesaturationUnlocked, "bratelio.borderlight.borderlightwallpaper.imagedesaturationunlocked");
    }

    /**
     * The image shows only once a pick (code 1) has been saved; a cancelled pick or a failed save
     * turns it off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean saved = false;
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                new ImageSaver().save(data.getData(), this);
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putBoolean("bratelio.borderlight.borderlightwallpaper.enableimage", saved).apply();
        imageSwitch.setChecked(saved);
    }
}
