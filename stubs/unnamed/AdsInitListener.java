// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

public interface AdsInitListener {
    void onInitialized(AdsInitStatus status);
}
