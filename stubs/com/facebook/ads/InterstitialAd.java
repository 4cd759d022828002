/*
 * Stand-in for the Facebook Audience Network's interstitial, an ad service that is not rebuilt
 * here. Like an ad network with no ad to serve, every load answers onError; nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError());
    }

    public void show() {
    }

    public void destroy() {
    }
}
