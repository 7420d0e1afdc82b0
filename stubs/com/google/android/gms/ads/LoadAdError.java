// Stand-in for Google Mobile Ads (see MobileAds): the error every load reports, "no fill".
package com.google.android.gms.ads;

public class LoadAdError {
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
