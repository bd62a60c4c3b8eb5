package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's preferences, for code that has no context of its own at hand. The
 * application hands it the context when the app starts.
 */
public class PrefsHelper {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
