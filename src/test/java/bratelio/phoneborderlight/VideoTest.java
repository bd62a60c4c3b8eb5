/*
 * Tests the video wallpaper: the list of raw videos, the settings screen that stores a chosen
 * video and its boxes, and the live-wallpaper engine that plays it. Screen and engine share two
 * prefs files: the service's own, whose "uri" holds the video and whose writes the engine reacts
 * to, and "abc", holding the loop, off-screen and audio boxes. startedEngine builds an engine up
 * to a created surface, and the engine tests start from there.
 */
package bratelio.phoneborderlight;

import static bratelio.phoneborderlight.Screens.assertOpens;
import static bratelio.phoneborderlight.Screens.assertPicker;
import static bratelio.phoneborderlight.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.android.internal.os.HandlerCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import bratelio.phoneborderlight.borderlightwallpaper.MainActivity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_List_Video_Activity;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaperSettings;

import unnamed.PlayerHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Uri of the raw resource red_placeholder in this app's package; startedEngine registers it
     * with the shadow player so it can be prepared.
     */
    static final String RED = "android.resource://bratelio.phoneborderlight/raw/red_placeholder";

    static SharedPreferences wallpaperPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Wallpaper_VideoLiveWallpaper.prefsFileName, 0);
    }

    static SharedPreferences abc() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("abc", 0);
    }

    @Test
    public void listShowsTheRawVideosAndATapOpensTheirSettings() {
        Wallpaper_List_Video_Activity list = Robolectric.buildActivity(Wallpaper_List_Video_Activity.class).setup().get();
        GridView grid = list.findViewById(R.id.listvideo);
        // The list fills its grid later: there is no adapter right after setup and both raw videos
        // after one second, while the progress dialog stays up until the next second.
        assertNull(grid.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(list.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.progressDialog.isShowing());

        // Item 1 is red_placeholder; tapping it starts the video settings with the raw name, not a
        // uri, in MESSAGE.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Wallpaper_VideoLiveWallpaperSettings.class.getName(), settings.getComponent().getClassName());
        assertEquals("red_placeholder", settings.getStringExtra("MESSAGE"));

        assertOpens(list, R.id.back1, MainActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void leavingTheListWhileItLoadsClosesTheDialogAndFillsNoGrid() {
        ActivityController<Wallpaper_List_Video_Activity> controller = Robolectric.buildActivity(Wallpaper_List_Video_Activity.class).setup();
        Wallpaper_List_Video_Activity list = controller.get();
        // Destroying the list before its first second is up dismisses the dialog. Two seconds of
        // idling, past both delays, still leave the grid without an adapter.
        controller.pause().stop().destroy();
        assertFalse(list.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(list.gridView.getAdapter());
    }

    @Test
    public void setWallpaperStoresTheChosenVideoAndOpensThePicker() {
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), Wallpaper_VideoLiveWallpaperSettings.class).putExtra("MESSAGE", "red_placeholder");
        Wallpaper_VideoLiveWallpaperSettings settings = Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class, chosen).setup().get();
        // Set wallpaper turns the raw name into an android.resource uri, stores it as "uri" and
        // opens the picker with the video service preselected.
        assertPicker(tap(settings, R.id.text_setwallpaper), Wallpaper_VideoLiveWallpaper.class);
        assertEquals(RED, wallpaperPrefs().getString("uri", null));
    }

    @Test
    public void setWallpaperWithoutAVideoToastsUntilOneIsPicked() {
        Wallpaper_VideoLiveWallpaperSettings settings = Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class).setup().get();
        // With no MESSAGE extra there is no video yet, so set wallpaper only toasts and starts
        // nothing.
        settings.findViewById(R.id.text_setwallpaper).performClick();
        assertEquals("Please Select Wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        Intent gallery = tap(settings, R.id.text_gallery);
        assertEquals("video/*", gallery.getType());
        // The gallery asks for any video; its result uri is stored unchanged and is then enough
        // for set wallpaper.
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/5")));
        assertEquals("content://media/external/video/5", wallpaperPrefs().getString("uri", null));
        assertPicker(tap(settings, R.id.text_setwallpaper), Wallpaper_VideoLiveWallpaper.class);

        assertOpens(settings, R.id.text_raw, Wallpaper_List_Video_Activity.class);
        settings.findViewById(R.id.backk).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void boxesAndVolumeReachThePrefsAndThePlayingVideo() {
        MediaPlayer player = new MediaPlayer();
        // The settings screen acts on whatever player sits in this static slot, so the test puts
        // its own there to read the volume.
        PlayerHolder.mediaPlayer = player;
        Wallpaper_VideoLiveWallpaperSettings settings = Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class).setup().get();
        settings.findViewById(R.id.loopvideo).performClick();
        settings.findViewById(R.id.offscreen).performClick();
        // One click each leaves loopvideo false and offscreen true in abc.
        assertFalse(abc().getBoolean("loopvideo", true));
        assertTrue(abc().getBoolean("offscreen", false));

        ((SeekBar) settings.findViewById(R.id.media_seekBar)).setProgress(3);
        // The volume bar sets the music stream directly: progress 3 gives volume 3.
        assertEquals(3, ((AudioManager) settings.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        settings.findViewById(R.id.playaudio).performClick();
        assertFalse(abc().getBoolean("playaudio", true));
        // Turning audio off stores false, mutes the player and hides the row holding the volume
        // bar.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.linearseekbar).getVisibility());
        // Robolectric does not reset this app's statics between tests, so the slot is cleared by
        // hand.
        PlayerHolder.mediaPlayer = null;
    }

    /** An engine of the service whose surface the system has just created, with the red video stored. */
    static Wallpaper_VideoLiveWallpaper.VideoEngine startedEngine() {
        // Registers the red uri as a 1000 ms video that prepares with no delay; the shadow player
        // only knows sources registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(RED)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Stored before the surface exists, so there is a video to play once it is created.
        wallpaperPrefs().edit().putString("uri", RED).commit();
        Wallpaper_VideoLiveWallpaper service = Robolectric.setupService(Wallpaper_VideoLiveWallpaper.class);
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = (Wallpaper_VideoLiveWallpaper.VideoEngine) service.onCreateEngine();
        // The system attaches the engine before its surface exists; the caller takes its holder's requests.
        ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(service, Looper.getMainLooper(), message -> { }, true));
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Idling runs pending main-looper work, such as asynchronous preparation, so callers get
        // an engine whose player is already playing.
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    @Test
    public void enginePlaysTheStoredVideoPausesOffScreenAndRestartsOnAChange() {
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = startedEngine();
        // The engine publishes its player in PlayerHolder, where the settings screen reaches it.
        assertTrue(engine.player.isPlaying());
        assertEquals(engine.player, PlayerHolder.mediaPlayer);
        // With offscreen unset, hiding the wallpaper pauses the video.
        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());

        abc().edit().putBoolean("offscreen", true).putBoolean("playaudio", false).commit();
        // A write to the wallpaper prefs, here a new "changed" value, restarts the video with the
        // current boxes: afterwards the player is muted and keeps playing when hidden.
        wallpaperPrefs().edit().putString("uri", RED).putLong("changed", 1).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, shadowOf(engine.player).getLeftVolume(), 0f);
        engine.onVisibilityChanged(false);
        assertTrue(engine.player.isPlaying());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Turning auto-rotate off and notifying every observer of the system settings uri sets the
        // engine's rotationLocked.
        Settings.System.putInt(resolver, "accelerometer_rotation", 0);
        for (ContentObserver observer : shadowOf(resolver).getContentObservers(Settings.System.CONTENT_URI)) {
            observer.onChange(false);
        }
        assertTrue(engine.rotationLocked);
    }

    @Test
    public void offScreenBoxReachesTheRunningVideoAndAGoneEngineIgnoresChanges() {
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = startedEngine();
        // Only abc changes here, with no write to the wallpaper prefs, so this shows the running
        // engine sees the box without a restart.
        abc().edit().putBoolean("offscreen", true).commit();
        engine.onVisibilityChanged(false);
        assertTrue(engine.player.isPlaying());

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        // After the surface and the engine are gone, a prefs change starts no new player.
        wallpaperPrefs().edit().putLong("changed", 1).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(engine.player);
    }

    @Test
    public void unplayableVideoReleasesThePlayerWithAToast() {
        Wallpaper_VideoLiveWallpaper.VideoEngine engine = startedEngine();
        // An unsupported-media error makes the engine release the player, clear its field and show
        // a toast.
        shadowOf(engine.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        assertNull(engine.player);
        assertEquals("Video format not supported", ShadowToast.getTextOfLatestToast());
    }
}
