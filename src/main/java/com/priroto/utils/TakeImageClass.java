/*
 * Lets the user choose camera or gallery, then saves the returned picture as a JPEG on external
 * storage and records its path in the static sImagePath. The calls must come in order:
 * showActionDialog starts the chosen screen from mActivity, and the host activity then forwards
 * its onActivityResult here, where the request code tells the two sources apart. Any failure along
 * the way, such as a cancelled pick, no bitmap or an I/O error, leaves sImagePath as it was.
 */
package com.priroto.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a profile picture from the camera or the gallery and writes it as a JPEG into the
 * ".fantasy_arena" folder on external storage, where NetworkUgcUpload sends it from.
 */
public class TakeImageClass {
    /**
     * Static, so it outlives this object and holds the last written file for any later reader.
     */
    public static String sImagePath;
    /**
     * The host's onActivityResult must pass these codes through unchanged for this class to
     * recognise the result.
     */
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_GALLERY = 2002;
    private final Activity mActivity;
    private boolean mIsUseCropper;

    public TakeImageClass(Activity activity) {
        mActivity = activity;
    }

    /**
     * With the cropper the picture is cut to its centred square.
     */
    public void setmIsUseCropper(boolean isUseCropper) {
        mIsUseCropper = isUseCropper;
    }

    /**
     * The circle is drawn by the view that shows the picture; the file stays square.
     */
    public void setIsCircle(boolean isCircle) {
    }

    /**
     * The activity argument only hosts the dialog; both choices start from mActivity, so the
     * results go to the activity given to the constructor.
     */
    public void showActionDialog(Activity activity, String title, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : "Profile picture")
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                        }
                    }
                })
                .setCancelable(cancelable)
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_CAMERA) {
                // The camera intent names no output file, so the result is the bitmap the camera
                // app returns in the "data" extra.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY) {
                InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                // A stream that cannot be decoded gives null, which ends the method below without
                // writing a file.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (bitmap == null) {
                return;
            }
            if (mIsUseCropper) {
                // Takes the largest centred square; for example, 1200×800 gives a side of 800 and
                // offsets of (200, 0).
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            // The upload sends the last file in the folder, so it holds only this picture.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fantasy_arena");
            folder.mkdirs();
            File[] old = folder.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
            // Each save gets a new name from the current time in milliseconds.
            File file = new File(folder, "profile_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // Quality is 90 out of 100. sImagePath is set only after the stream closes, so a
            // failed write or close never records the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            sImagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
