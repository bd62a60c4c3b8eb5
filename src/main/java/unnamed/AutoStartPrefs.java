package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in its own preferences file whether the vendor auto-start prompt has been handled.
 */
public class AutoStartPrefs {
    public final SharedPreferences preferences;

    public AutoStartPrefs(Context context) {
        this.preferences = context.getSharedPreferences("autostart", Context.MODE_PRIVATE);
    }

    public void setAutoStartState(boolean state) {
        this.preferences.edit().putBoolean("autostart_state", state).apply();
    }
}
