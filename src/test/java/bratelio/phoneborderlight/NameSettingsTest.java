/*
 * Drives the name settings screen and checks that each control writes its pref at once: the name
 * text, its size, the on switch and the font picked from the grid. Picking a font also changes the
 * typeface of the name field.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.BorderSettingsTest.KEY;
import static bratelio.phoneborderlight.BorderSettingsTest.border;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeNameSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class NameSettingsTest {
    @Test
    public void nameScreenStoresTextSizeSwitchAndFont() {
        EdgeNameSettingActivity settings = Robolectric.buildActivity(EdgeNameSettingActivity.class).setup().get();
        EditText name = settings.findViewById(R.id.et_name);
        assertEquals("Border Light", name.getText().toString());
        name.setText("Ana");
        assertEquals("Ana", border(settings).getString(KEY + "name", null));
        ((SeekBar) settings.findViewById(R.id.seekBarTextSize)).setProgress(9);
        // A seek bar progress of 9 is stored as 90.
        assertEquals(90, border(settings).getInt(KEY + "namesize", 0));
        settings.findViewById(R.id.switchName).performClick();
        assertTrue(border(settings).getBoolean(KEY + "enablename", false));

        GridView fonts = settings.findViewById(R.id.font_gridview);
        // The main looper is idled first, so the grid's count and children are read after pending
        // work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, fonts.getAdapter().getCount());
        Typeface before = name.getTypeface();
        fonts.performItemClick(fonts.getChildAt(2), 2, 2);
        // Tapping position 2 stores font type 3, one past the position, and sets the asset path to
        // abaddon.TTF.
        assertEquals(3, border(settings).getInt(KEY + "fonttype", 0));
        assertEquals("abaddon.TTF", settings.fontAssetPath);
        assertNotEquals(before, name.getTypeface());
        // Changing the font keeps the typed name.
        assertEquals("Ana", name.getText().toString());
    }
}
