/*
 * Shows a grid of raw resources, finding their names at runtime by reflecting over the public
 * fields of R.raw and skipping one name. onCreate first records the screen size and sets a consent
 * flag. It then wires the back arrow, shows a blocking spinner and collects the names. A Handler
 * attaches the grid adapter after one second and closes the spinner after two. onDestroy clears
 * that Handler's queue so the delayed steps never reach a finished activity, and back, from the
 * arrow or the system, returns to MainActivity.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import bratelio.phoneborderlight.R;
import bratelio.phoneborderlight.borderlightwallpaper.MainActivity;

/**
 * Grid of video wallpapers built from the public fields of R.raw, with a
 * non-cancelable spinner shown for the first two seconds.
 */
public class Wallpaper_List_Video_Activity extends AppCompatActivity {
    /**
     * Set to the newest instance in each onCreate and not cleared anywhere here, so it still
     * points to the activity after it is destroyed.
     */
    public static AppCompatActivity instance;
    public AnimationVideo_GalleryAdapter adapter;
    public GridView gridView;
    /**
     * Display forms of fieldNames in the same order, with each underscore turned into a space, so
     * a field named blue_wave is listed as blue wave.
     */
    public ArrayList<String> labels;
    public ProgressDialog progressDialog;
    /**
     * R.raw field names in getFields order; the adapter receives these, not labels.
     */
    public ArrayList<String> fieldNames;
    public Handler handler;

    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // commit writes the screen size to the dim file synchronously, so it is stored before the
        // layout is inflated.
        SharedPreferences.Editor edit = getSharedPreferences("dim", MODE_PRIVATE).edit();
        edit.putInt("width", displayMetrics.widthPixels);
        edit.putInt("height", displayMetrics.heightPixels);
        edit.commit();
        setContentView(R.layout.activity_list_video);
        edit = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        edit.putBoolean("isDone", true);
        edit.apply();
        gridView = (GridView) findViewById( R.id.listvideo);
        ImageView backButton = findViewById( R.id.back1);

        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage( "Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        Field[] fields = R.raw.class.getFields();
        fieldNames = new ArrayList();
        labels = new ArrayList();
        for (int i = 0; i < fields.length; i++) {
            // matches tests the whole name as a regular expression, so only a field named exactly
            // gtm_analytics is skipped.
            if (!fields[i].getName().matches("gtm_analytics")) {
                labels.add(fields[i].getName().replace("_", " "));
                fieldNames.add(fields[i].getName());
            }
        }
        handler = new Handler();
        // The adapter is attached at 1000 ms, while the spinner, dismissed at 2000 ms, still
        // covers the grid.
        handler.postDelayed(new Runnable() {
            public void run() {
                adapter = new AnimationVideo_GalleryAdapter(Wallpaper_List_Video_Activity.this, fieldNames);
                gridView.setAdapter(adapter);
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        // Leaving within the first two seconds drops the pending grid and dialog steps, and closes
        // the dialog while its window still exists.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }
}
