/*
 * Lets the user change their password. The form's three fields are checked locally in a fixed
 * order, and only a fully valid form is sent, with the stored user email, to the change-password
 * endpoint through NetworkService. The activity is the INetworkEvent callback for that call: it
 * shows one progress dialog when the request starts and hides it on completion or error. A "200"
 * status closes the screen once the user confirms the message dialog. Any other outcome shows the
 * server message or a fallback text and leaves the form as it is.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.ChangePasswordRequestBean;
import com.priroto.bean.responsebean.LoginResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.DialogButtonListener;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.UtilFunctions;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    private AppCompatEditText mOldPasswordET, mNewPasswordET, mConfirmPasswordET;
    private TextInputLayout mOldPasswordTIL, mNewPasswordTIL, mConPasswordTIL;
    private Dialog mProgress;
    private AppCompatEditText mPhoneET;
    /**
     * Log tag for the raw response and error text.
     */
    private String TAG = "ChangePasswordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        init();
    }

    private void init() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mOldPasswordET = findViewById(R.id.et_old_password);
        mNewPasswordET = findViewById(R.id.et_new_password);
        mConfirmPasswordET = findViewById(R.id.et_confirm_password);
        mOldPasswordTIL = findViewById(R.id.input_layout_old_passsword);
        mOldPasswordTIL.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/futura_pt_book.otf"));
        mNewPasswordTIL = findViewById(R.id.input_layout_new_passsword);
        mNewPasswordTIL.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/futura_pt_book.otf"));
        mConPasswordTIL = findViewById(R.id.input_layout_con_passsword);
        mConPasswordTIL.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/futura_pt_book.otf"));
        findViewById(R.id.tv_change_pass).setOnClickListener(this);
        initView();
    }

    private void initView() {
        // The returned dialog is kept so that both network callbacks show and dismiss this same
        // instance.
        mProgress = AppDialogs.showProgressDialog(this, false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.tv_change_pass:
                // Checks run top to bottom and stop at the first failure, so only one message
                // appears per tap. The order is: old password empty, new password empty, new
                // password failing the rule, confirm empty, then new and confirm differing. A
                // mismatch is therefore reported only once the new password itself passes the
                // rule.
                if (mOldPasswordET.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter Old Password.", Toast.LENGTH_LONG).show();
                } else if (mNewPasswordET.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter New Password.", Toast.LENGTH_LONG).show();
                } else if (!UtilFunctions.isPasswordValid1(mNewPasswordET.getText().toString())) {
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setButtonText("Ok");
                    messageDialog.show("Password should be Minimum eight characters, at least one letter, one number and one special character.", getResources().getString(R.string.app_name));
                } else if (mConfirmPasswordET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter Confirm Password.", Toast.LENGTH_LONG).show();
                } else if (!mNewPasswordET.getText().toString().equals(mConfirmPasswordET.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "New Password and Confirm Password should be same.", Toast.LENGTH_LONG).show();
                } else {
                    changePasswordWebServices();
                }
                break;
        }
    }

    private void changePasswordWebServices() {
        // Connectivity is checked before the request is built. When offline, no request is made
        // and only the alert appears, so the progress dialog is never shown.
        if (NetworkStatus.isNetworkConnected(this)) {
            ChangePasswordRequestBean bean = new ChangePasswordRequestBean();
            // The email comes from stored preferences, not from the form, so the request always
            // names the account last saved on the device.
            bean.email = AppPreferences.INSTANCE.getUserEmail();
            bean.old_password = mOldPasswordET.getText().toString();
            bean.new_password = mNewPasswordET.getText().toString();
            bean.confirm_password = mConfirmPasswordET.getText().toString();
            // The endpoint constant is passed as the URL, and onNetworkCallCompleted matches on it
            // with startsWith to route the reply.
            new NetworkService(AppNetworkConstants.API_CHANGE_PASSWORD, "post", this).call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }


    @Override
    public void onNetworkCallInitiated(String url) {
        // The isShowing guard stops the same dialog from being shown twice if a start is reported
        // again.
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String url, String response) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e(TAG, "response " + response);

        // Replies for any other URL are ignored once the progress dialog has been dismissed.
        if (url.startsWith(AppNetworkConstants.API_CHANGE_PASSWORD)) {
            LoginResponseBean loginResponseBean = LoginResponseBean.fromJson(response);
            // Success means the string "200" in the body's status field. A null bean from
            // unparsable JSON goes to the else branch and shows the fallback text.
            if (loginResponseBean != null && loginResponseBean.status.equals("200")) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show("Password changed successfully.", getResources().getString(R.string.app_name));
                // The dialog cannot be cancelled, so its button is the only way out, and that
                // button's listener finishes the activity.
                messageDialog.setCancelable(false);
                messageDialog.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle bundle) {
                        finish();
                    }
                });
            } else {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(loginResponseBean != null ? loginResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
            }

        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        // The raw error string is shown in a dialog. The form keeps what was typed, so tapping
        // change again resends it.
        Log.e(TAG, "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }
}
