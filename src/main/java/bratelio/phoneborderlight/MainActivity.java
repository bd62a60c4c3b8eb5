/*
 * Launcher screen whose two buttons each start another activity: the wallpaper menu, which is the
 * borderlightwallpaper package's MainActivity though it shares this class's simple name, and
 * Wallpaper_Start_Activity for the start menu.
 */
package bratelio.phoneborderlight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;

/**
 * The launcher: one button opens the wallpaper menu, the other the start menu.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.btn_wallpaper_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fully qualified name is needed here because this class is also called
                // MainActivity, and a bare name would start this launcher again.
                startActivity(new Intent(MainActivity.this, bratelio.phoneborderlight.borderlightwallpaper.MainActivity.class));
            }
        });
        findViewById(R.id.btn_start_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Wallpaper_Start_Activity.class));
            }
        });
    }
}
