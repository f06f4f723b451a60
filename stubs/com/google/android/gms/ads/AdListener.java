// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no ads.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdLoaded and other callbacks.
 */
public abstract class AdListener {
    /** Called when the user closes a shown ad. */
    public void onAdClosed() {
    }
}
