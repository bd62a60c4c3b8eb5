/*
 * Live wallpaper that plays a chosen video with MediaPlayer on the wallpaper surface. Each engine
 * reads the video URI from a preferences file named after this class, and its loop, audio and
 * offscreen flags from the abc file. A new surface prepares a player asynchronously, onPrepared
 * starts it, and a destroyed surface releases it. A change in the class-named file rereads the
 * flags and rebuilds the player. Visibility changes pause or resume playback, and onError drops
 * the player with a toast.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import bratelio.phoneborderlight.R;

import unnamed.PlayerHolder;
import unnamed.SurfaceDisplay;

public class Wallpaper_VideoLiveWallpaper extends WallpaperService {
    public void onCreate() {
        super.onCreate();
    }


    public WallpaperService.Engine onCreateEngine() {
        return new VideoEngine(this, this, this);
    }
    public void onDestroy() {
        super.onDestroy();
    }





    /**
     * Name of the preferences file that holds the video URI; any change to it rebuilds the
     * engine's player.
     */
    public static final String prefsFileName = Wallpaper_VideoLiveWallpaper.class.getCanonicalName();

    public class VideoEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


        public MediaPlayer player = null;
        public Paint paint = null;
        /**
         * True only from onPrepared until the next release or error; it guards the calls that need
         * a non-null, prepared player.
         */
        public Boolean isPrepared = false;
        public boolean surfaceReady = false;
        public Uri videoUri = null;
        public Boolean offscreen;
        public Boolean loopVideo, playAudio;
        public SharedPreferences appPrefs = null;
        public SharedPreferences wallpaperPrefs = null;
        public final Wallpaper_VideoLiveWallpaper service;
        public final Context context = Wallpaper_VideoLiveWallpaper.this;
        public boolean rotationLocked;
        public RotationObserver rotationObserver;

        /**
         * Only the wallpaper and service arguments are used. The flags start from their defaults
         * here (loop on, audio on, offscreen off), and the rotation observer watches all of
         * Settings.System, descendants included, until onDestroy.
         */
        public VideoEngine(final Wallpaper_VideoLiveWallpaper owner, Wallpaper_VideoLiveWallpaper wallpaper, Wallpaper_VideoLiveWallpaper service) {
            super();
            this.service = service;

            wallpaperPrefs = service.getSharedPreferences(prefsFileName,
                    MODE_PRIVATE);
            wallpaperPrefs.registerOnSharedPreferenceChangeListener(this);

            appPrefs = Wallpaper_VideoLiveWallpaper.this.getApplicationContext().getSharedPreferences("abc", Context.MODE_PRIVATE);
            loopVideo = appPrefs.getBoolean("loopvideo", true);
            playAudio = appPrefs.getBoolean("playaudio", true);
            offscreen = appPrefs.getBoolean("offscreen", false);


            paint = new Paint();
            paint.setTextSize(42.0f);
            paint.setTextAlign(Paint.Align.CENTER);

            paint.setColor(Color.parseColor("#A6000000"));
            paint.setStyle(Paint.Style.STROKE);
            rotationObserver = new RotationObserver(this, this, null, wallpaper);
            service.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, rotationObserver);

        }




        /**
         * Does nothing when no URI is stored. Otherwise it builds a player, publishes it in
         * PlayerHolder.mediaPlayer, draws it through the engine's surface holder and prepares it
         * asynchronously, so playback starts in onPrepared. A setup exception is printed and
         * leaves isPrepared false, so visibility changes do nothing.
         */
        @SuppressLint("NewApi")
        public void prepareVideo() {
            String uri = wallpaperPrefs.getString(service.getString(R.string.uri),
                    null);
            if (uri != null) {
                try {
                    SurfaceDisplay surface = new SurfaceDisplay(getSurfaceHolder());

                    videoUri = Uri.parse(uri);
                    player = new MediaPlayer();

                    PlayerHolder.mediaPlayer = player;
                    player.setDataSource(service.getApplicationContext(), videoUri);

                    player.setOnCompletionListener(this);
                    player.setOnErrorListener(this);
                    player.setOnPreparedListener(this);
                    player.setDisplay(surface);
                    player.prepareAsync();
                    if(!playAudio) {
                        player.setVolume(0f, 0f);
                    }
                } catch (Exception exp) {

                    exp.printStackTrace();

                }
            }
        }

        /**
         * Stops the player only if it is playing, then releases and nulls it; isPrepared is
         * cleared even when there was no player.
         */
        public void releasePlayer() {

            if (player != null) {

                if (player.isPlaying()) {
                    player.stop();
                }

                player.release();
                player = null;

            }
            isPrepared = false;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // After an error or release, isPrepared is false, so no restart happens; with
            // loopVideo off, playback stays at the end.
            if (isPrepared) {
                if (loopVideo) {

                    mediaPlayer.start();
                }
            }
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // A destroyed engine no longer rebuilds its player on a change, nor stays referenced.
            wallpaperPrefs.unregisterOnSharedPreferenceChangeListener(this);
            service.getApplicationContext().getContentResolver().unregisterContentObserver(rotationObserver);
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // reset and releasePlayer free the player and clear isPrepared. Returning false makes
            // MediaPlayer call onCompletion next, which then finds isPrepared false and does not
            // restart.
            isPrepared = false;
            mediaPlayer.reset();
            releasePlayer();
            Toast.makeText(service.getApplicationContext(), "Video format not supported", Toast.LENGTH_SHORT).show();
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            isPrepared = true;
            mediaPlayer.start();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            // Fires for any key in the class-named file, but the flags come from appPrefs. A
            // change made only to appPrefs therefore reaches loop and audio at the next rebuild,
            // and reaches offscreen when the wallpaper is next hidden.
            loopVideo = appPrefs.getBoolean("loopvideo", true);
            playAudio = appPrefs.getBoolean("playaudio", true);
            offscreen = appPrefs.getBoolean("offscreen", false);

            releasePlayer();
            prepareVideo();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            super.onSurfaceChanged(holder, format, width, height);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            // Each new surface gets a fresh player, which onSurfaceDestroyed releases.
            super.onSurfaceCreated(holder);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            prepareVideo();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            releasePlayer();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            // Before onPrepared, or after a release or error, player may be null, so nothing is
            // done.
            if (!isPrepared) {
                return;
            }
            if (visible) {
                if (!player.isPlaying()) {
                    player.start();
                }
            } else {
                // With offscreen true, the video keeps playing while the wallpaper is hidden. The
                // box is read again here, since the settings screen writes it to appPrefs.
                offscreen = appPrefs.getBoolean("offscreen", false);
                if (!offscreen && player.isPlaying()) {
                    player.pause();
                }
            }
        }
    }

}
