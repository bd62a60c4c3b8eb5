// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

import android.content.Context;

public class AdLoaderBuilderTask {
    public AdLoaderBuilderTask(AdApiBroker apiBroker, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public NativeAdLoaderBuilder run(Context context, boolean retry) {
        return new NativeAdLoaderBuilder();
    }
}
