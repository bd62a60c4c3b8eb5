/*
 * Shows the lock-screen layout full screen, adds one EdgeLightingView to it, and finishes from
 * that view's animation-end callback, so the screen lasts only as long as one run of the lighting
 * animation.
 */
package bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import bratelio.phoneborderlight.R;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.lockscreen.EdgeLightingView;
import bratelio.phoneborderlight.borderlightwallpaper.Custom_Wallpaper.lockscreen.LockScreenView;

/**
 * Plays the edge lighting round the screen and closes when its animation ends.
 */
public class Wallpaper_LightingActivity extends AppCompatActivity {
    public EdgeLightingView edgeLightingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LockScreenView lockScreenView = (LockScreenView) findViewById(R.id.lock_screen_view);
        // EdgeLightingView receives a 0-to-1 float animator and this listener; the listener's
        // onAnimationEnd is the only place the activity finishes itself.
        edgeLightingView = new EdgeLightingView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        }, ValueAnimator.ofFloat(0f, 1f), false);
        // The lighting view becomes a child of the LockScreenView from the layout, so it draws
        // inside that container.
        lockScreenView.addView(edgeLightingView);
    }
}
