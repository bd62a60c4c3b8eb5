package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The edge lighting's settings, in the "EdgeLightingPrefrences" file.
 */
public class EdgePrefs {
    public final SharedPreferences sharedPrefs;

    public EdgePrefs(Context context) {
        this.sharedPrefs = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);
    }

    /**
     * The border thickness in pixels, 20 until one is stored.
     */
    public int getThickness() {
        return this.sharedPrefs.getInt("key_current_edge_thickness", 20);
    }
}
