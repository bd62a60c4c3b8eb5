/*
 * Robolectric tests of the three border settings screens, which read their results back from the
 * shared "bratelio.phoneborderlight" preferences. They cover the colour swatches, sliders and
 * toggles, the image-pick result, and the set-wallpaper and back buttons. Robolectric resets
 * preferences and files between tests, so each test starts with no stored values.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.Screens.assertPicker;
import static bratelio.phoneborderlight.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeImageSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeMainSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeNotchSettingsActivity;
import bratelio.phoneborderlight.borderlightwallpaper.EdgeWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class BorderSettingsTest {
    /**
     * Common prefix of every border preference key, so KEY + "cyclespeed" is the full stored name.
     */
    static final String KEY = "bratelio.borderlight.borderlightwallpaper.";

    static SharedPreferences border(Activity activity) {
        // Mode 0 is MODE_PRIVATE; the file name matches the one EdgeSettingsScreen and ImageSaver
        // write to.
        return activity.getSharedPreferences("bratelio.phoneborderlight", 0);
    }

    /** Opens a swatch's picker and touches the wheel's right edge, where the hue is red. */
    static AlertDialog pickRed(Activity activity, int swatchId) {
        activity.findViewById(swatchId).performClick();
        // Idling the main looper runs the posted work that shows the dialog, so
        // getLatestAlertDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = shadowOf(dialog).getView();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = width - 1, y = height / 2, with no ACTION_UP, so the test
        // relies on the wheel picking its colour on touch down.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        return dialog;
    }

    static int swatch(Activity activity, int swatchId) {
        // The cast fails if the swatch background is anything but a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(swatchId).getBackground()).getColor();
    }

    @Test
    public void swatchStoresThePickedColourOnOkAndKeepsItOnCancel() {
        EdgeMainSettingsActivity settings = Robolectric.buildActivity(EdgeMainSettingsActivity.class).setup().get();
        // Before any pick, swatch 1 is expected to show blue, because no colour is stored yet.
        assertEquals(Color.BLUE, swatch(settings, R.id.color_1));

        pickRed(settings, R.id.color_1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK stores the red pick under bordercolor1 and repaints swatch 1.
        assertEquals(Color.RED, border(settings).getInt(KEY + "bordercolor1", 0));
        assertEquals(Color.RED, swatch(settings, R.id.color_1));

        pickRed(settings, R.id.color_3).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel writes no bordercolor3 key at all, and swatch 3 keeps its green default.
        assertFalse(border(settings).contains(KEY + "bordercolor3"));
        assertEquals(Color.GREEN, swatch(settings, R.id.color_3));
    }

    @Test
    public void borderScreenStoresSlidersImageResultAndOpensThePicker() throws Exception {
        EdgeMainSettingsActivity settings = Robolectric.buildActivity(EdgeMainSettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekBarSpeed)).setProgress(15);
        // Setting progress in code fires the change listener, so 15 is stored under cyclespeed.
        assertEquals(15, border(settings).getInt(KEY + "cyclespeed", 0));

        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(settings.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        settings.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(border(settings).getBoolean(KEY + "enableimage", false));
        // A result with another request code, 2 here, leaves enableimage false even though the
        // result is OK and carries the same data.
        settings.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(image));
        assertFalse(border(settings).getBoolean(KEY + "enableimage", true));

        assertPicker(tap(settings, R.id.btn_set_lwp), EdgeWallpaperService.class);
        settings.findViewById(R.id.img_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notchScreenStoresTheNotchAndItsShape() {
        EdgeNotchSettingsActivity notch = Robolectric.buildActivity(EdgeNotchSettingsActivity.class).setup().get();
        // The toggle starts unchecked because enablenotch is missing, so one click checks it and
        // the listener stores true.
        notch.findViewById(R.id.switchNotch).performClick();
        assertTrue(border(notch).getBoolean(KEY + "enablenotch", false));
        ((SeekBar) notch.findViewById(R.id.seekBarNotchFullness)).setProgress(40);
        assertEquals(40, border(notch).getInt(KEY + "notchfullnessbottom", 0));
        assertPicker(tap(notch, R.id.btn_set_lwp), EdgeWallpaperService.class);
    }

    @Test
    public void backgroundScreenSavesThePickedImage() {
        EdgeImageSettingsActivity background = Robolectric.buildActivity(EdgeImageSettingsActivity.class).setup().get();
        // tap returns the ACTION_GET_CONTENT intent that the pick button sent; receiveResult later
        // matches it to request code 1.
        Intent pick = tap(background, R.id.btn_pick_image);
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/7");
        shadowOf(background.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(background).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        assertTrue(new File(background.getFilesDir(), "bg.png").exists());
        assertTrue(border(background).getBoolean(KEY + "hasnewimage", false));
        // The save wrote bg.png and set hasnewimage, and onActivityResult then stored enableimage
        // true.
        assertTrue(border(background).getBoolean(KEY + "enableimage", false));
        ((SeekBar) background.findViewById(R.id.seekBarDesaturationUnlocked)).setProgress(70);
        assertEquals(70, border(background).getInt(KEY + "imagedesaturationunlocked", 0));

        shadowOf(background).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick with null data skips the save, so enableimage is stored as false rather
        // than left at true.
        assertFalse(border(background).getBoolean(KEY + "enableimage", true));
    }
}
