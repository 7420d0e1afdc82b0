/*
 * Builds two dialogs the screens share. One is a borderless, titleless spinner on a transparent
 * window, which callers show and dismiss themselves. The other is a one-button alert that shows at
 * once with a string-resource message. Neither keeps any state, and each call makes a new dialog.
 */
package com.priroto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs shared by the screens: the progress dialog they show while a request runs and the
 * no-internet alert.
 */
public class AppDialogs {

    /**
     * Returns the dialog without showing it; callers show and dismiss it.
     */
    public static Dialog showProgressDialog(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Shown straight away; the OK button has no listener and only closes the alert.
     */
    public static void showInternetAlertDialog(Context context, int messageRes) {
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton("OK", null)
                .show();
    }
}
