/*
 * Shows and edits the signed-in user's profile. Name, email, phone and picture are read from
 * AppPreferences into the form, and edits are sent to the server. Tapping the picture or the
 * camera icon first checks storage and camera permissions, then opens TakeImageClass's picker; the
 * picker's result comes back through onActivityResult, which starts the picture upload. Both
 * requests report back through the INetworkEvent callbacks, which tell them apart by URL prefix,
 * save the server's values into AppPreferences and show the server's message. A denied permission
 * leads either to a prompt that asks again or to a dialog that opens the app's system settings.
 */
package com.priroto.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.requestbean.MultipartRequestBean;
import com.priroto.bean.responsebean.LoginResponseBean;
import com.priroto.bean.responsebean.UpdateImageResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.network.NetworkUgcUpload;
import com.priroto.utils.PermissionUtils;
import com.priroto.utils.TakeImageClass;

public class MyProfileActivity  extends AppCompatActivity implements View.OnClickListener, INetworkEvent {
    private  String TAG= "MyProfileActivity";
    /**
     * Picker and cropper, set up in initView. onActivityResult hands every result to it before
     * reading TakeImageClass.sImagePath.
     */
    private TakeImageClass takeImageClass;
    private ImageView mProfileIV;

    private PermissionUtils permissionUtils;
    private Dialog mProgress;

    private AppCompatEditText mFNameET,mLNameET,mEmailET,mPhoneET;

    private String mUserName;
    /**
     * Words of the stored user name, split on single spaces. populateData only uses its length to
     * decide whether there is a last name.
     */
    private String[] name;
    private boolean isImageChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        init();
    }

    private void init(){
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mFNameET=findViewById(R.id.et_f_name);
        mLNameET=findViewById(R.id.et_l_name);
        mEmailET=findViewById(R.id.et_email);
        mPhoneET=findViewById(R.id.et_mobile);
        findViewById(R.id.tv_update_ac).setOnClickListener(this);
        mProfileIV=findViewById(R.id.iv_profile);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.iv_profile).setOnClickListener(this);
        initView();
    }
    private void initView(){
        // The one progress dialog for this screen: onNetworkCallInitiated shows it, and the
        // completion and error callbacks dismiss it.
        mProgress = AppDialogs.showProgressDialog(this,false);
        permissionUtils = new PermissionUtils(this);
        takeImageClass = new TakeImageClass(this);
        // Show crop window
        takeImageClass.setmIsUseCropper(true);
        // set cropper window as circle
        takeImageClass.setIsCircle(true);
        mUserName= AppPreferences.INSTANCE.getUserName();
        // split drops trailing empty strings, so "Ram " gives one word, while " Ram" gives two
        // words, the first of them empty.
        name = mUserName.split(" ");
        populateData();
    }

    /**
     * Fills the form from AppPreferences. With two or more words, everything before the last space
     * becomes the first name and the last word becomes the last name, so "Ram Kumar Das" gives
     * "Ram Kumar" and "Das". A single word goes wholly into the first-name field, and the
     * last-name field keeps whatever the layout set.
     */
    private void populateData() {
        if (name != null && name.length >= 2) {
            mFNameET.setText(mUserName.substring(0, mUserName.lastIndexOf(" ")));
            mLNameET.setText(mUserName.substring(mUserName.lastIndexOf(" ") + 1));
        } else {
            mFNameET.setText(AppPreferences.INSTANCE.getUserName());
        }
        mEmailET.setText(AppPreferences.INSTANCE.getUserEmail());
        mPhoneET.setText(AppPreferences.INSTANCE.getUserPhone());
        // The picture URL is the stored base path followed by the stored file name; both are
        // replaced after a successful upload. ALL lets Glide keep the picture on disk, and the
        // placeholder shows while it loads.
        Glide.with(this)
                .load(AppPreferences.INSTANCE.getUserImageBase() + AppPreferences.INSTANCE.getUserImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_profile_green)
                .dontAnimate()
                .into(mProfileIV);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            // The picture and the camera icon both start the same image flow.
            case R.id.iv_profile:
            case R.id.iv_camera:
                // Storage and camera must both be granted. If not, permissionUtils asks for them
                // and the picker is not opened; the user's answer arrives in
                // onRequestPermissionsResult.
                if (!permissionUtils.checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA})) {
                    permissionUtils.requestPermission(this, null);
                } else {
                    takeImageClass.showActionDialog(MyProfileActivity.this,
                            null, true);
                }
                break;
            case R.id.tv_update_ac:
                // Fields are checked in the order name, email, phone, and only the first empty one
                // is reported. The last name is not checked, and there is no format check, so any
                // non-empty text is sent.
                if(mFNameET.getText().toString().length()<1) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                }else if(mEmailET.getText().toString().length()<1) {
                    Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_SHORT).show();
                }else if(mPhoneET.getText().toString().length()<1) {
                    Toast.makeText(getApplicationContext(), "Please enter phone number", Toast.LENGTH_SHORT).show();
                }else{
                    callEditProfileWebServices();
                }
                break;
        }
    }

    private void callgetMyProfileWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean bean = new CategoryListRequestBean();
            NetworkService service = new NetworkService(AppNetworkConstants.API_MY_PROFILE, "post", this);
            service.call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }
    /**
     * Uploads the new picture to API_UPDATE_IMAGE with the user id appended and the access token
     * attached, so the URL starts with API_UPDATE_IMAGE, which is how onNetworkCallCompleted
     * routes the reply. When offline, only an alert is shown and nothing is sent.
     */
    private void callUploadPicWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            MultipartRequestBean bean = new MultipartRequestBean();
            NetworkUgcUpload service = new NetworkUgcUpload(AppNetworkConstants.API_UPDATE_IMAGE + AppPreferences.INSTANCE.getUserId(), "post", this, AppPreferences.INSTANCE.getAccessToken(), true);
            service.call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }
    private void callEditProfileWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            MultipartRequestBean bean = new MultipartRequestBean();
            // Profile fields travel in the URL, each passed through Uri.encode so that spaces and
            // '&' cannot break the query. First name "Ram Kumar" and last name "Das" are joined
            // and sent as "Ram%20Kumar%20Das"; an empty last name still adds the joining space.
            String url = AppNetworkConstants.API_UPDATE_PROFILE + Uri.encode(mFNameET.getText() + " " + mLNameET.getText().toString()) + "&email="+Uri.encode(mEmailET.getText().toString())+"&phone="+Uri.encode(mPhoneET.getText().toString()) + "&user_id=" + Uri.encode(AppPreferences.INSTANCE.getUserId());
            NetworkService service = new NetworkService(url, "post", this);
            service.call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }
    @Override
    public void onNetworkCallInitiated(String url) {
        // Shows the dialog only if it is not already up, so overlapping calls do not stack it.
        if(mProgress!=null&&!mProgress.isShowing()) {
            mProgress.show();
        }
    }
    @Override
    public void onNetworkCallCompleted(String url,String response) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e(TAG,"response "+response);
        // Replies are routed by URL prefix. The image check runs first, so a URL that matches both
        // prefixes is handled as an image upload; replies for any other URL only close the dialog.
        if (url.startsWith(AppNetworkConstants.API_UPDATE_IMAGE)) {
            UpdateImageResponseBean responseBean = UpdateImageResponseBean.fromJson(response);
            // status is compared as the string "200". A reply that parses with any other status
            // shows the server message, and one that parses to null shows nothing.
            if (responseBean != null && responseBean.status.equals("200")) {
                isImageChanged = true;
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(responseBean.message, getResources().getString(R.string.app_name));
                // Storing the new file name and base path means later populateData calls build the
                // new picture URL.
                AppPreferences.INSTANCE.setUserImage(responseBean.profile_image);
                AppPreferences.INSTANCE.setUserImageBase(responseBean.imagebasepath);
                Log.e("Profile Edit", responseBean.imagebasepath + responseBean.profile_image);
                // Disk and memory caches are both skipped, so Glide fetches the fresh picture
                // rather than an older copy cached under a matching URL.
                Glide.with(this)
                        .load(responseBean.imagebasepath + responseBean.profile_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.icon_profile_green)
                        .dontAnimate()
                        .into(mProfileIV);
            }else if (responseBean != null) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(responseBean.message, getResources().getString(R.string.app_name));
            }
        }else if (url.startsWith(AppNetworkConstants.API_UPDATE_PROFILE)) {
            LoginResponseBean loginResponseBean = LoginResponseBean.fromJson(response);
            if (loginResponseBean != null && loginResponseBean.status.equals("200")) {
                // Preferences take the values the server sends back, not the form text, so the
                // stored profile matches what the server saved.
                AppPreferences.INSTANCE.setUserName(loginResponseBean.response.name);
                AppPreferences.INSTANCE.setUserPhone(loginResponseBean.response.phone);
                AppPreferences.INSTANCE.setUserEmail(loginResponseBean.response.email);
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(loginResponseBean.message, getResources().getString(R.string.app_name));
            }else if (loginResponseBean != null) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(loginResponseBean.message, getResources().getString(R.string.app_name));
            }
        }
    }
    @Override
    public void onNetworkCallError(String url,String error) {
        Log.e(TAG, "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // Any failure closes the progress dialog and then shows the raw error text in a message
        // dialog.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // TakeImageClass handles the result first, and the static sImagePath is read after it.
            // The upload starts only when the result is OK, a path is set and BitmapFactory can
            // decode that file, so an unreadable file sends nothing.
            takeImageClass.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && (TakeImageClass.sImagePath != null)) {
                if (BitmapFactory.decodeFile(TakeImageClass.sImagePath) != null) {
                    callUploadPicWebServices();
                    Log.e("Image Selected", "hi");
                    // Clearing the shared static path keeps a later result that sets no path from
                    // sending this file again.
                    TakeImageClass.sImagePath = null;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled pick also clears any leftover path.
                TakeImageClass.sImagePath = null;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PermissionUtils.REQUEST_CODE is handled. An empty grantResults, as happens when the
        // request is interrupted, does nothing.
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean isOpenSettingDialog = false;
                    boolean isPermissionsGranted = false;
                    String camPermission="";
                    // Scans in order and stops at the first denial. If a denied permission has no
                    // rationale to show, the user has chosen not to be asked again, so the
                    // settings dialog is picked for that permission. For example, storage granted
                    // and camera denied for good leads to the settings dialog for camera.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isPermissionsGranted = true;
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permissions[i])) {
                                isOpenSettingDialog = true;
                                camPermission = permissions[i];
                            } else {
                                isOpenSettingDialog = false;
                            }
                            isPermissionsGranted = false;
                            break;
                        }
                    }
                    // When every permission was granted the method just returns. The picker is not
                    // opened here, so the user taps the picture again.
                    if (isPermissionsGranted) {
                        return;
                    } else {
                        if (isOpenSettingDialog) {
                            showActionDialogForOpenSetting(camPermission);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Prompts for the first permission in permissionUtils.strings that
                                // still allows a rationale, putting its display name in place of
                                // "PermissionName". OK asks again, and Cancel only closes the
                                // prompt; the break keeps it to a single prompt.
                                for (int i = 0; i < permissionUtils.strings.length; i++) {
                                    String permission = permissionUtils.strings[i];

                                    if (shouldShowRequestPermissionRationale(permissionUtils.strings[i])) {
                                        String permissionName="";
                                        if(permission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                            permissionName="Storage permission";
                                        }else if(permission.equals(android.Manifest.permission.CAMERA)){
                                            permissionName="Camera permission";
                                        }
                                        permissionUtils.showMessageOKCancel(
                                                getString(R.string.need_to_alow_permission1).replace("PermissionName",permissionName),
                                                "Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                            case DialogInterface.BUTTON_POSITIVE:
                                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                    permissionUtils.requestPermission(MyProfileActivity.this, null);
                                                                }
                                                                dialog.dismiss();
                                                                break;
                                                            case DialogInterface.BUTTON_NEGATIVE:
                                                                dialog.dismiss();
                                                                break;
                                                        }
                                                    }
                                                }
                                        );
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                break;
        }
    }
    /**
     * Used when a permission can no longer be requested from inside the app. The dialog names the
     * permission, and its Allow button opens this app's details page in system settings so the
     * user can grant it there. Only storage and camera get a display name; for any other
     * permission the placeholder is replaced by an empty string.
     */
    public void showActionDialogForOpenSetting(final String permission) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_open_setting);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The width is the screen width less the d_1dp dimension, so the dialog almost fills the
        // screen horizontally.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels - (getResources().getDimension(R.dimen.d_1dp)));
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);

        TextView mTvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView mTvAllow = dialog.findViewById(R.id.tv_Allow);
        TextView mTvText = dialog.findViewById(R.id.tv_text);

        String permissionName="";
        if(permission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permissionName="Storage permission";
        }else if(permission.equals(android.Manifest.permission.CAMERA)){
            permissionName="Camera permission";
        }

        mTvText.setText(getResources().getString(R.string.forcly_disallowed_permission1).replace("PermissionName",permissionName));
        mTvCancel.setText("Cancel");
        try {
            mTvAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package" URI naming this app in
                    // order to open this app's own page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }
}
