/*
 * Tests the lock lighting: the lighting activity's animation and when it closes, the two
 * broadcasts that start it, and how EdgeLightingView draws for the stored lighting type. The
 * broadcast tests send an intent, idle the main looper so receivers run, then read the started
 * intents through started(), oldest first. assertLockLighting and assertNewTask hold the checks
 * those tests share.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.Screens.assertPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeWallpaperService;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LightingActivity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_LockScreenReceiver;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_SensorRestartBroadcastReceiver;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.lockscreen.EdgeLightingView;

@RunWith(RobolectricTestRunner.class)
public class LightingTest {
    @Test
    public void lightingScreenPlaysAndClosesWhenTheAnimationEnds() {
        // Frames come only as the clock moves, so the animation runs while the test waits.
        ShadowChoreographer.setPaused(true);
        Wallpaper_LightingActivity lighting = Robolectric.buildActivity(Wallpaper_LightingActivity.class).setup().get();
        ViewGroup root = lighting.findViewById(R.id.lock_screen_view);
        // The lighting view is the first child of lock_screen_view, and its animator is already
        // running once setup() returns.
        assertSame(lighting.edgeLightingView, root.getChildAt(0));
        assertTrue(lighting.edgeLightingView.animator.isRunning());
        assertFalse(lighting.isFinishing());
        // The first frame starts the clock; then seven runs of 1.5 s, the first and the six repeats
        // that fit in the 10 s lighting time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(lighting.isFinishing());
        // After 11 s the seventh run has not ended; one more second passes its end, and only then
        // is the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lighting.isFinishing());
    }

    /** What the app started, oldest first. */
    static List<Intent> started(Application app) {
        List<Intent> all = new ArrayList<>();
        // Each call removes one intent and gives null when none are left, which ends the loop;
        // putting each at the front reverses the order they are popped in.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            all.add(0, intent);
        }
        return all;
    }

    /**
     * Lock lighting shows as two effects: ISLOCK set to true in the app's main prefs file, and the
     * lighting activity started in a new task.
     */
    static void assertLockLighting(Application app, Intent started) {
        assertTrue(app.getSharedPreferences("bratelio.phoneborderlight", 0).getBoolean("ISLOCK", false));
        assertEquals(Wallpaper_LightingActivity.class.getName(), started.getComponent().getClassName());
        assertNewTask(started);
    }

    /** A receiver's context has no task of its own. */
    static void assertNewTask(Intent started) {
        // Other flags may be set too, so only the NEW_TASK bit is tested.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bootStartsTheLockLighting() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver for BOOT_COMPLETED comes from the manifest, so this checks that the lock
        // screen receiver is the first one listed for that action.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)).get(0) instanceof Wallpaper_LockScreenReceiver);
        assertLockLighting(app, started(app).get(0));
    }

    @Test
    public void restartOpensThePickerThenTheLockLighting() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, Wallpaper_SensorRestartBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = started(app);
        // The restart receiver starts two screens, picker first: the live-wallpaper picker with
        // EdgeWallpaperService preselected, also in a new task, then the lock lighting.
        assertPicker(started.get(0), EdgeWallpaperService.class);
        assertNewTask(started.get(0));
        assertLockLighting(app, started.get(1));
    }

    @Test
    public void typeOneStrokesAMovingGradientOtherTypesRecolourTheBorder() {
        Application app = RuntimeEnvironment.getApplication();
        EdgeLightingView gradient = new EdgeLightingView(app, new AnimatorListenerAdapter() { }, ValueAnimator.ofFloat(0f, 1f), false);
        // No type has been stored yet, so this view takes the default; setting the fraction sends
        // one update through the animator before the checks.
        gradient.animator.setCurrentFraction(0.25f);
        assertNotNull(gradient.gradient);
        assertNull(gradient.getBackground());

        // Storing type 2 under this key makes the next view colour a border drawable instead of
        // stroking a gradient: no gradient, the drawable as background, and a 20 px stroke of the
        // given colour.
        app.getSharedPreferences("EdgeLightingPrefrences", 0).edit().putInt("key_current_edge_lighting_type", 2).commit();
        EdgeLightingView border = new EdgeLightingView(app, new AnimatorListenerAdapter() { }, ValueAnimator.ofFloat(0f, 1f), false);
        border.animator.setCurrentFraction(0f);
        assertNull(border.gradient);
        assertSame(border.borderDrawable, border.getBackground());
        ShadowGradientDrawable stroke = Shadow.extract(border.borderDrawable);
        assertEquals(0xC8FF0000, stroke.getStrokeColor());
        assertEquals(20, stroke.getStrokeWidth());
    }
}
