// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The stand-in has no account to set up, so there is nothing to do. */
    public static void initialize(Context context, String applicationId) {
    }
}
