// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

import android.content.Context;

public class InterstitialAdHolder {
    public InterstitialAdHolder(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(Object listener) {
    }

    public void loadAd(AdRequestData request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
