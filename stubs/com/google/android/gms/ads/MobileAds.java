// Stand-in for Google Mobile Ads, which no served version offers whole and which is not rebuilt:
// an ad service that never fills, so every load reports onAdFailedToLoad to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike the real SDK start-up.
     */
    public static void initialize(Context context) {
    }
}
