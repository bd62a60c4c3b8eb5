package bratelio.phoneborderlight.borderlightwallpaper;

import android.os.Bundle;

import bratelio.phoneborderlight.R;

/**
 * Notch settings of the border wallpaper: the notch on or off and its shape.
 */
public class EdgeNotchSettingsActivity extends EdgeSettingsScreen {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpScreen(R.layout.activity_notch_settings);
        bindToggle(R.id.switchNotch, "bratelio.borderlight.borderlightwallpaper.enablenotch");
        // notchwidth is half the notch's width; EdgeWallpaperService doubles it.
        bindSeekBar(R.id.seekBarNotchWidth, "bratelio.borderlight.borderlightwallpaper.notchwidth");
        bindSeekBar(R.id.seekBarNotchHeight, "bratelio.borderlight.borderlightwallpaper.notchheight");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "bratelio.borderlight.borderlightwallpaper.notchradiustop");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "bratelio.borderlight.borderlightwallpaper.notchradiusbottom");
        bindSeekBar(R.id.seekBarNotchFullness, "bratelio.borderlight.borderlightwallpaper.notchfullnessbottom");
    }
}
