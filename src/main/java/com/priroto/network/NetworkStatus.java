/*
 * Asks ConnectivityManager for the active network and returns true only when one exists and is
 * connected. Having no network at all gives false rather than an error.
 */
package com.priroto.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a request is made.
 */
public class NetworkStatus {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
