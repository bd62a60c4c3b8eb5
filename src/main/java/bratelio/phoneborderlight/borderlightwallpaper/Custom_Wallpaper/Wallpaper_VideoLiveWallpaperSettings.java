/*
 * Settings screen for the video live wallpaper. A gallery pick or a bundled raw video is stored as
 * a URI string in the wallpaper preferences file, and the set-wallpaper button opens the system
 * live wallpaper screen only once such a URI exists. The loop, off-screen and audio check boxes
 * are saved in the "abc" preferences. The loop and audio boxes also take effect at once on
 * PlayerHolder.mediaPlayer when a player exists. A seek bar sets the music stream volume while
 * audio is enabled.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.IOException;

import bratelio.phoneborderlight.R;

import unnamed.PlayerHolder;

public class Wallpaper_VideoLiveWallpaperSettings extends AppCompatActivity implements OnCheckedChangeListener  {


    public Button galleryButton;
    public Handler handler = new Handler();
    /**
     * Posted four seconds after each onResume and removed in onPause, so no callback stays queued
     * while the screen is paused.
     */
    public Runnable idleRunnable = new IdleRunnable(this);
    public CheckBox loopVideoCheck;
    public CheckBox offscreenCheck;
    public CheckBox playAudioCheck;
    public LinearLayout rawLayout;
    /**
     * Filled from the MESSAGE extra when set-wallpaper is clicked; null means no raw video name
     * came with the intent.
     */
    public String rawName = null;
    public LinearLayout setWallpaperLayout;
    public SeekBar mediaSeekBar;
    public LinearLayout seekBarLayout;
    public AudioManager audioManager;
    /**
     * Music stream volume read in onCreate and used as the seek bar's starting position.
     */
    public int volume;

    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns null data, so nothing is stored; resultCode itself is
        // not checked.
        if (requestCode == 16 && data != null) {
            String fileName;
            Uri uri = data.getData();
            SharedPreferences preferences = getSharedPreferences(Wallpaper_VideoLiveWallpaper.prefsFileName, MODE_PRIVATE);
            Editor edit = preferences.edit();
            // commit writes synchronously, so the URI is on disk before this method continues.
            edit.putString(getString(R.string.uri), uri.toString()).commit();
            if (VERSION.SDK_INT < 19) {
                if (uri.getScheme().toString().compareTo("content") == 0) {
                    Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        fileName = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getLastPathSegment().toString();
                    } else {
                        fileName = "unknown";
                    }
                    cursor.close();
                } else if (uri.getScheme().compareTo("file") == 0) {
                    fileName = uri.getLastPathSegment().toString();
                } else {
                    fileName = "unknown_" + uri.getLastPathSegment().toString();
                }
                edit.putString("file_name", fileName);
                edit.commit();
                return;
            }

            // The granted flags are masked to read and write, and only what the result intent
            // actually granted is persisted. This keeps the stored URI readable by this app after
            // the temporary grant ends.
            getContentResolver().takePersistableUriPermission(
                    uri,
                    data.getFlags() &
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            ParcelFileDescriptor parcelFileDescriptor;
            // Opening the URI in read mode shows whether it can be read. The descriptor is closed
            // straight away, and failures are only logged.
            try {
                parcelFileDescriptor =
                        getContentResolver().openFileDescriptor(uri, "r");
                parcelFileDescriptor.getFileDescriptor();
                parcelFileDescriptor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    public void onBackPressed() {
        super.onBackPressed();

    }
    @SuppressLint({"WrongConstant"})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.loopvideo) {
            // When looping, a completion listener restarts playback. When unchecked, a listener
            // that does nothing replaces it, so playback stops at the end.
            if (isChecked) {
                if (PlayerHolder.mediaPlayer != null) {
                    PlayerHolder.mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }
            } else if (PlayerHolder.mediaPlayer != null) {
                PlayerHolder.mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
            }
            Editor edit = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).edit();
            edit.putBoolean("loopvideo", isChecked);
            edit.commit();
        } else if (id == R.id.offscreen) {
            Editor edit = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).edit();
            edit.putBoolean("offscreen", isChecked);
            edit.commit();
        } else if (id == R.id.playaudio) {
            // Audio on sets the player to full volume on both channels and shows the seek bar.
            // Audio off mutes the player and hides the bar; INVISIBLE keeps the bar's layout
            // space.
            if (isChecked) {
                try {
                    if (PlayerHolder.mediaPlayer != null) {
                        PlayerHolder.mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    seekBarLayout.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {
                }

            } else {
                if (PlayerHolder.mediaPlayer != null) {
                    PlayerHolder.mediaPlayer.setVolume(0.0f, 0.0f);
                }
                seekBarLayout.setVisibility(View.INVISIBLE);
            }
            Editor edit = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).edit();
            edit.putBoolean("playaudio", isChecked);
            edit.commit();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ImageView) findViewById(R.id.backk)).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Editor edit = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        edit.putBoolean("isDone", true);
        edit.apply();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        rawLayout = (LinearLayout) findViewById(R.id.text_raw);
        galleryButton = (Button) findViewById(R.id.text_gallery);
        setWallpaperLayout = (LinearLayout) findViewById(R.id.text_setwallpaper);
        offscreenCheck = (CheckBox) findViewById(R.id.offscreen);
        playAudioCheck = (CheckBox) findViewById(R.id.playaudio);
        loopVideoCheck = (CheckBox) findViewById(R.id.loopvideo);
        mediaSeekBar = (SeekBar) this.findViewById(R.id.media_seekBar);
        seekBarLayout = (LinearLayout) findViewById(R.id.linearseekbar);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar's range equals the music stream's range, from 0 to its maximum, so each progress
        // step is one volume index.
        mediaSeekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // update the progress bar value
        mediaSeekBar.setProgress(volume);
        rawName = null;
        // Each box is restored before its listener is attached, so restoring does not fire
        // onCheckedChanged or rewrite the preferences.
        offscreenCheck.setChecked(getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).getBoolean("offscreen", false));
        offscreenCheck.setOnCheckedChangeListener(this);
        playAudioCheck.setChecked(getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).getBoolean("playaudio", true));
        playAudioCheck.setOnCheckedChangeListener(this);
        loopVideoCheck.setChecked(getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).getBoolean("loopvideo", true));
        loopVideoCheck.setOnCheckedChangeListener(this);
        rawLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Wallpaper_List_Video_Activity.class));
            }
        });
        galleryButton.setOnClickListener(new OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                Intent intent;
                // Below API 19 GET_CONTENT is used. From API 19 OPEN_DOCUMENT with the openable
                // category is used, and its results accept the persistable permission taken in
                // onActivityResult.
                if (VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
                intent.setType("video/*");
                // Request code 16 must match the check in onActivityResult.
                startActivityForResult(intent, 16);
            }
        });
        setWallpaperLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A MESSAGE extra or a video URI stored before, such as a gallery pick, leads to
                // the picker. With neither, the toast is shown.
                rawName = getIntent().getStringExtra("MESSAGE");
                if (rawName != null) {
                    Editor edit = getSharedPreferences(Wallpaper_VideoLiveWallpaper.prefsFileName, MODE_PRIVATE).edit();
                    edit.putString(getString(R.string.uri),
                            Uri.parse(new StringBuilder("android.resource://").append(Wallpaper_VideoLiveWallpaperSettings.this.getPackageName()).append("/raw/").append(rawName).toString()).toString()).commit();
                }
                if (rawName != null || getSharedPreferences(Wallpaper_VideoLiveWallpaper.prefsFileName, MODE_PRIVATE).getString(getString(R.string.uri), null) != null) {
                    Intent intent = new Intent();
                    // From API 16 the change-live-wallpaper screen opens with this app's wallpaper
                    // component preselected; older versions get the general chooser.
                    if (VERSION.SDK_INT > 15) {
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Wallpaper_VideoLiveWallpaperSettings.this, Wallpaper_VideoLiveWallpaper.class));
                    } else {
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    }
                    Wallpaper_VideoLiveWallpaperSettings.this.startActivity(intent);
                    return;
                }

                Toast.makeText(getApplicationContext(), "Please Select Wallpaper", Toast.LENGTH_SHORT).show();
            }
        });
        mediaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The volume changes only while audio is checked. Flag 0 changes the stream volume
                // without showing the system volume UI.
                if (playAudioCheck.isChecked()){
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    public void onPause() {
        super.onPause();
        // Removing the callback here pairs with the postDelayed in onResume.
        this.handler.removeCallbacks(this.idleRunnable);
    }

    public void onResume() {
        super.onResume();
        this.handler.postDelayed(this.idleRunnable, 4000);
    }

    public class IdleRunnable implements Runnable {
        public IdleRunnable(Wallpaper_VideoLiveWallpaperSettings settings) {
        }

        public void run() {
        }
    }
}
