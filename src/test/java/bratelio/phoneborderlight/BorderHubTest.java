/*
 * Robolectric test of the wallpaper hub, borderlightwallpaper.Main_Activity. It resumes the hub
 * once, pairs each of the four settings buttons with the settings activity it should start, and
 * then checks the set-wallpaper button against EdgeWallpaperService.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.Screens.assertOpens;
import static bratelio.phoneborderlight.Screens.assertPicker;
import static bratelio.phoneborderlight.Screens.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeImageSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeMainSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeNameSettingActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeNotchSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeWallpaperService;
import bratelio.phoneborderlight.borderlightwallpaper.Main_Activity;

@RunWith(RobolectricTestRunner.class)
public class BorderHubTest {
    @Test
    public void hubButtonsOpenTheSettingsScreensAndThePicker() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before any tap.
        Main_Activity hub = Robolectric.buildActivity(Main_Activity.class).setup().get();
        assertOpens(hub, R.id.btn_border_setting, EdgeMainSettingsActivity.class);
        assertOpens(hub, R.id.btn_notch_setting, EdgeNotchSettingsActivity.class);
        assertOpens(hub, R.id.btn_bg_setting, EdgeImageSettingsActivity.class);
        assertOpens(hub, R.id.btn_name_setting, EdgeNameSettingActivity.class);
        // tap returns an Intent, here the one from the set-wallpaper button, and assertPicker
        // receives it with EdgeWallpaperService as the expected component.
        assertPicker(tap(hub, R.id.btn_set_lwp), EdgeWallpaperService.class);
    }
}
