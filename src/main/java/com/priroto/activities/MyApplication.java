/*
 * Initialises AppPreferences once per process, before any activity runs, and holds a
 * home-visibility flag that other code sets and reads.
 */
package com.priroto.activities;

import android.app.Application;

import com.priroto.apppreferences.AppPreferences;

/**
 * Readies the preferences before any screen reads one, and tells the push service whether the
 * home screen is showing.
 */
public class MyApplication extends Application {
    public boolean isHomePageVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.INSTANCE.initAppPreferences(this);
    }
}
