// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no ads.
// loadAd marks an ad as loaded; show() unloads it and closes it at once, as a user would, so that
// the listener's onAdClosed runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    /** The stand-in needs nothing from the context. */
    public InterstitialAd(Context context) {
    }

    /** The stand-in serves every unit the same way, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The SDK loads asynchronously, but here isLoaded is true at once.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
