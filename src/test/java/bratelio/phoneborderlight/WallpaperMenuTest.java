/*
 * Tests the wallpaper menu in the borderlightwallpaper package. It covers the defaults the menu
 * writes on start, its buttons and back key, and the auto-start dialog, shown once on Xiaomi and
 * not for a samsung brand. It also checks that the menu closes when storage permission is denied.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.Screens.assertOpens;
import static bratelio.phoneborderlight.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bratelio.phoneborderlight.borderlightwallpaper.MainActivity;
import bratelio.phoneborderlight.borderlightwallpaper.Main_Activity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;

@RunWith(RobolectricTestRunner.class)
public class WallpaperMenuTest {
    @Test
    public void menuWritesTheDefaultsAndItsButtonsOpenTheirScreens() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last permission request lists at least fourteen permissions, and the fourteenth,
        // index 13, must be WRITE_SETTINGS.
        assertEquals("android.permission.WRITE_SETTINGS", shadowOf(menu).getLastRequestedPermission().requestedPermissions[13]);
        SharedPreferences border = menu.getSharedPreferences("bratelio.phoneborderlight", 0);
        // Start-up writes default border settings into the app's main prefs file under this key
        // prefix: a top radius of 96, the notch on and the name Border Light.
        assertEquals(96, border.getInt("bratelio.borderlight.borderlightwallpaper.radiustop", 0));
        assertTrue(border.getBoolean("bratelio.borderlight.borderlightwallpaper.enablenotch", false));
        assertEquals("Border Light", border.getString("bratelio.borderlight.borderlightwallpaper.name", null));

        assertOpens(menu, R.id.magicedgelight, Main_Activity.class);
        assertOpens(menu, R.id.customwallppr, Wallpaper_List_Video_Activity.class);
        assertOpens(menu, R.id.magiclock, Wallpaper_LightingActivity.class);

        // Back opens the launcher screen of the outer package and closes the menu.
        menu.onBackPressed();
        assertEquals(bratelio.phoneborderlight.MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void autoStartDialogShowsOnceOnXiaomiAndAllowOpensTheVendorScreen() {
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog here is an androidx AlertDialog, unlike the framework one on the start menu,
        // so it is taken from ShadowDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cleared so the intent read below is the vendor screen, not one started during setup.
        shadowOf(menu).clearNextStartedActivities();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent vendor = shadowOf(menu).getNextStartedActivity();
        // Allow opens the vendor's auto-start management screen and toasts how to use it.
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", vendor.getComponent().getClassName());
        assertEquals("Turn on autostart for this app from the list", ShadowToast.getTextOfLatestToast());

        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second launch on the same device adds no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void otherVendorsGetNoDialog() {
        ShadowBuild.setBrand("samsung");
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a samsung brand, no dialog is shown at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void deniedStoragePermissionClosesTheMenu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A result with request code 10 is ignored; only the menu's own code, with both storage
        // permissions denied, shows the toast and finishes the menu.
        menu.onRequestPermissionsResult(10, menu.storagePermissions, new int[]{-1, -1});
        assertFalse(menu.isFinishing());
        menu.onRequestPermissionsResult(menu.permissionRequestCode, menu.storagePermissions, new int[]{-1, -1});
        assertEquals("Please Allow Permission First", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }
}
