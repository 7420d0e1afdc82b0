/*
 * Checks and requests runtime permissions for one activity, and shows an OK/cancel explanation
 * dialog. checkPermission stores the set it was given in strings before it checks anything, so a
 * later requestPermission with null asks for that same set.
 */
package com.priroto.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions for the profile photo. The last checked set is kept in strings, and the
 * request uses REQUEST_CODE, which the screen's onRequestPermissionsResult handles.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 100;
    public String[] strings;
    private final Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * True only when every permission is granted.
     */
    public boolean checkPermission(String[] permissions) {
        strings = permissions;
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty array returns true.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the given permissions, or for the last checked set when they are null.
     */
    public void requestPermission(Activity activity, String[] permissions) {
        // The activity passed here, not mActivity, receives the permission result callback.
        ActivityCompat.requestPermissions(activity, permissions != null ? permissions : strings, REQUEST_CODE);
    }

    /**
     * Both buttons report to the listener, which tells them apart by BUTTON_POSITIVE and
     * BUTTON_NEGATIVE.
     */
    public void showMessageOKCancel(String message, String negativeText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton(negativeText, listener)
                .create()
                .show();
    }
}
