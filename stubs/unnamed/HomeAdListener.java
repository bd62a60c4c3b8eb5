// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

import android.content.Context;

public class HomeAdListener {
    public HomeAdListener(Context context) {
    }
}
