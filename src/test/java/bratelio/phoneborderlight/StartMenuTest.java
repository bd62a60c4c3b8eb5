/*
 * Tests the start menu. Its buttons open the notch, main and video settings screens and store the
 * notch flag. The overlay permission result is passed on through OverlaySignal's subject, and the
 * auto-start dialog appears only once on a vivo brand.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.BorderSettingsTest.KEY;
import static bratelio.phoneborderlight.BorderSettingsTest.border;
import static bratelio.phoneborderlight.Screens.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeMainSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeNotchSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaperSettings;

import unnamed.OverlaySignal;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
    @Test
    public void buttonsStoreTheNotchFlagTheWallpaperReadsAndOpenTheirSettings() {
        Wallpaper_Start_Activity menu = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        // Setting up the menu already requests a permission, with request code 1.
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertOpens(menu, R.id.notch_edge, EdgeNotchSettingsActivity.class);
        // The notch button stores enablenotch true and the video button stores false, under the
        // same key prefix the border settings use.
        assertTrue(border(menu).getBoolean(KEY + "enablenotch", false));
        assertOpens(menu, R.id.videoBtn, EdgeMainSettingsActivity.class);
        assertFalse(border(menu).getBoolean(KEY + "enablenotch", true));
        assertOpens(menu, R.id.magicbtn, Wallpaper_VideoLiveWallpaperSettings.class);
    }

    @Test
    public void allowedOverlaySignalsTrue() {
        Wallpaper_Start_Activity menu = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        // Start-up also opens the overlay permission screen for a result, which this test answers
        // twice.
        Intent overlayRequest = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlayRequest.getAction());
        PublishSubject<Boolean> subject = PublishSubject.create();
        // Swapping in a fresh subject lets the test observe what the singleton emits.
        OverlaySignal.getInstance(menu).subject = subject;
        TestObserver<Boolean> signals = subject.test();

        shadowOf(menu).receiveResult(overlayRequest, Activity.RESULT_CANCELED, null);
        // A cancelled result while overlays are not allowed emits nothing; once they are allowed,
        // an OK result emits true.
        signals.assertNoValues();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(menu).receiveResult(overlayRequest, Activity.RESULT_OK, null);
        signals.assertValue(true);
    }

    @Test
    public void autoStartDialogShowsOnceOnVivo() {
        ShadowBuild.setBrand("vivo");
        Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("vivo device detected", shadowOf(dialog).getTitle());
        // A second launch shows no further dialog, so the count of shown dialogs stays at one.
        Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
