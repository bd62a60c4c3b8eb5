/*
 * Robolectric tests of EdgeWallpaperService.BorderEngine. engine() stores a corner radius and a
 * notch, then creates the engine for a 1080 by 1920 surface. show() points it at a canvas backed
 * by a bitmap so drawn paths and text can be counted, and hasNotch scans the outline for a dip at
 * the top. The tests change preferences after creation to check that the engine follows them
 * without being rebuilt.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.BorderSettingsTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.io.File;
import java.io.FileOutputStream;

import bratelio.phoneborderlight.borderlightwallpaper.EdgeWallpaperService;

import unnamed.SurfaceDisplay;

@RunWith(RobolectricTestRunner.class)
public class BorderWallpaperTest {
    static EdgeWallpaperService.BorderEngine engine(SharedPreferences.Editor prefs) {
        // radiustop 96 puts the outline's first point at y 95 in the radius test, and the notch
        // values give hasNotch a dip to find.
        prefs.putInt(KEY + "radiustop", 96).putInt(KEY + "notchheight", 80).putInt(KEY + "notchwidth", 158)
                .putInt(KEY + "notchradiustop", 28).putInt(KEY + "notchradiusbottom", 50).putBoolean(KEY + "enablenotch", true).commit();
        EdgeWallpaperService service = Robolectric.setupService(EdgeWallpaperService.class);
        EdgeWallpaperService.BorderEngine engine = (EdgeWallpaperService.BorderEngine) service.onCreateEngine();
        // Called by hand with onCreate first, so the outline is built for the 1080 by 1920 surface
        // before any test reads it.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 1080, 1920);
        return engine;
    }

    /** Whether the outline dips below the top edge near the middle of the screen, as a notch does. */
    static boolean hasNotch(Path outline, float middle) {
        // Path.approximate returns triples of fraction along the path, x and y, so i steps by 3
        // and reads x at i + 1 and y at i + 2; 0.5 is the allowed error in pixels.
        float[] points = outline.approximate(0.5f);
        for (int i = 0; i < points.length; i += 3) {
            // A point counts when it lies within 250 px of the middle horizontally and between 10
            // and 500 px down: below the top edge, but far above the bottom.
            if (Math.abs(points[i + 1] - middle) < 250 && points[i + 2] > 10 && points[i + 2] < 500) {
                return true;
            }
        }
        return false;
    }

    /** Shows the wallpaper on a surface whose frames are drawn on the returned canvas. */
    static Canvas show(EdgeWallpaperService.BorderEngine engine, int width, int height) {
        final Canvas frame = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        final Surface surface = new Surface() {
            // Frames land on this bitmap canvas and posting does nothing, so every draw call stays
            // recorded on the shadow canvas.
            public Canvas lockHardwareCanvas() {
                return frame;
            }

            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // Running onCreate again with the wrapper hands the engine a holder whose getSurface
        // returns the fake surface.
        engine.onCreate(new SurfaceDisplay(engine.getSurfaceHolder()) {
            public Surface getSurface() {
                return surface;
            }
        });
        engine.onVisibilityChanged(true);
        return frame;
    }

    @Test
    public void engineDrawsAVisibleFrameAndReloadsANewImage() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bratelio.phoneborderlight", 0);
        prefs.edit().putBoolean(KEY + "enablename", true).putString(KEY + "name", "Ana").putBoolean(KEY + "enableimage", true).commit();
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        EdgeWallpaperService.BorderEngine engine = engine(prefs.edit());
        // The image is loaded at creation because enableimage is true and bg.png exists.
        assertNotNull(engine.backgroundImage);
        Canvas frame = show(engine, 1080, 1920);
        // The border grows in from 300 ms after the wallpaper shows, timed by System.nanoTime.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // runOneTask draws one frame, which is expected to hold two path paints and the name as
        // its first text.
        assertEquals(2, shadowOf(frame).getPathPaintHistoryCount());
        assertEquals("Ana", shadowOf(frame).getDrawnTextEvent(0).text);
        engine.onVisibilityChanged(false);
        // Hiding the wallpaper leaves no frame task queued.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        image.delete();
        prefs.edit().putBoolean(KEY + "hasnewimage", true).commit();
        assertNull(engine.backgroundImage);
        // Straight after the commit, the engine has reloaded: the deleted file leaves
        // backgroundImage null, and the flag is reset to false.
        assertFalse(prefs.getBoolean(KEY + "hasnewimage", true));
        assertNotNull(engine.onComputeColors());
    }

    @Test
    public void outlineFollowsTheRadiusAndTheNotch() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bratelio.phoneborderlight", 0);
        EdgeWallpaperService.BorderEngine engine = engine(prefs.edit());
        // The y of the outline's first point is one less than radiustop: 95 for 96 here, 39 for 40
        // below.
        assertEquals(95f, engine.borderPath.approximate(0.5f)[2], 0.01f);
        assertTrue(hasNotch(engine.borderPath, 541));

        prefs.edit().putBoolean(KEY + "enablenotch", false).commit();
        // Turning the notch off is seen without rebuilding the engine, and so is the new radius
        // below.
        assertFalse(hasNotch(engine.borderPath, 541));
        prefs.edit().putInt(KEY + "radiustop", 40).commit();
        assertEquals(39f, engine.borderPath.approximate(0.5f)[2], 0.01f);
    }

    @Test
    public void unlockingWhileShownPlaysTheUnlockAnimation() {
        EdgeWallpaperService.BorderEngine engine = engine(RuntimeEnvironment.getApplication().getSharedPreferences("bratelio.phoneborderlight", 0).edit());
        ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE));
        // Restricted input mode stands for the locked state here, so showing the wallpaper leaves
        // the animation progress at 0.
        keyguard.setinRestrictedInputMode(true);
        engine.onVisibilityChanged(true);
        assertEquals(0f, engine.getAnimationProgress(), 0f);
        keyguard.setinRestrictedInputMode(false);
        engine.updateKeyguardState();
        // After unlocking and calling updateKeyguardState, progress is expected to be below 1.
        assertTrue(engine.getAnimationProgress() < 1f);
        engine.onVisibilityChanged(false);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeOutlineHasNoNotchAndTheNameIsCentred() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bratelio.phoneborderlight", 0);
        prefs.edit().putBoolean(KEY + "enablename", true).commit();
        EdgeWallpaperService.BorderEngine engine = engine(prefs.edit());
        assertTrue(engine.landscape);
        // In landscape the engine's height is the short side, 1080, and 961 is just past the
        // middle of the 1920 px long side.
        assertEquals(1080, engine.height);
        assertFalse(hasNotch(engine.borderPath, 961));

        // A landscape surface: the name is placed in portrait coordinates, which the canvas rotates.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 1920, 1080);
        Canvas frame = show(engine, 1920, 1080);
        shadowOf(Looper.getMainLooper()).runOneTask();
        engine.onVisibilityChanged(false);
        // x 540 is half of the 1080 px short side, and y is at least 960, half of the long side.
        assertEquals(540f, shadowOf(frame).getDrawnTextEvent(0).x, 0f);
        assertTrue(shadowOf(frame).getDrawnTextEvent(0).y >= 960f);
    }
}
