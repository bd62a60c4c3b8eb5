// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaby;

public class NativeAdLoaderBuilder {
    public void setAppInstallAdListener(AppInstallAdListenerWrapper listener) throws RemoteException {
    }

    public void setContentAdListener(ContentAdListenerWrapper listener) throws RemoteException {
    }

    public void setNativeAdOptions(zzaby options) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
    }

    public NativeAdLoaderBuilder build() throws RemoteException {
        return this;
    }
}
