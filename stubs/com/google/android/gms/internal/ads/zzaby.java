// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package com.google.android.gms.internal.ads;

import unnamed.NativeAdSettings;

public class zzaby {
    public zzaby(NativeAdSettings options) {
    }
}
