// Stand-in for Google Mobile Ads (see MobileAds): the error every load reports, "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class LoadAdError {
    /** Reports "no fill" on the main thread after the caller returns, so a listener set after loadAd hears it. */
    static void reportNoFill(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    /**
     * Every error gives the same code, message and domain, unlike real failures.
     */
    public int getCode() {
        return 3;
    }

    public String getMessage() {
        return "No fill.";
    }

    public String getDomain() {
        return "com.google.android.gms.ads";
    }

    public LoadAdError getCause() {
        return null;
    }
}
