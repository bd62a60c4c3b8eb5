// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

import android.util.Log;

public class AdLog {
    public static void log(int priority) {
        Log.println(priority, "Ads", "ad setup failed");
    }
}
