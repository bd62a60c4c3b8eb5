/*
 * Shared helpers for the screen tests: tap clicks a view and returns the intent its activity
 * started, assertOpens checks that intent's target class, and assertPicker checks an intent for
 * the system live-wallpaper picker.
 */
package bratelio.phoneborderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/** Test helpers: what a screen started when one of its views was tapped. */
final class Screens {
    private Screens() {
    }

    static Intent tap(Activity activity, int viewId) {
        // Clearing first drops intents started earlier, for example during setup, so only the
        // click's intent is read.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(viewId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return started;
    }

    static void assertOpens(Activity activity, int viewId, Class<?> screen) {
        assertEquals(screen.getName(), tap(activity, viewId).getComponent().getClassName());
    }

    /** The live-wallpaper picker, with the given service preselected. */
    static void assertPicker(Intent intent, Class<?> service) {
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        ComponentName component = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        // The package name is fixed, so the preselected service must belong to this app.
        assertEquals(new ComponentName("bratelio.phoneborderlight", service.getName()), component);
    }
}
