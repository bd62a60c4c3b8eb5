/*
 * Starts the launcher screen under Robolectric and checks that each of its two menu buttons starts
 * the expected activity.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.Screens.assertOpens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheWallpaperMenuAndTheStartMenu() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallpaper menu is named in full because this package has its own MainActivity, the
        // launcher under test.
        assertOpens(launcher, R.id.btn_wallpaper_menu, bratelio.phoneborderlight.borderlightwallpaper.MainActivity.class);
        assertOpens(launcher, R.id.btn_start_menu, Wallpaper_Start_Activity.class);
    }
}
