// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdRequestSpec;
import unnamed.BannerSize;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerSize size) {
    }

    public void loadAd(AdRequestSpec request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
