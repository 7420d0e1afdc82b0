/*
 * Signs a user in with email and password and sends them on to the home screen. onCreate first
 * stores any article_id from the launching link in AppPreferences, then skips the form entirely
 * when the saved login flag is set. Otherwise a tap on the login text validates the fields and
 * calls callLoginWebServices, which posts through NetworkService with this activity as the
 * INetworkEvent listener. The three callbacks show and dismiss the one progress dialog, and on a
 * "200" status they save the user's details, token and login flag before opening home.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.LoginRequestBean;
import com.priroto.bean.responsebean.LoginResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.UtilFunctions;

/**
 * The launcher: email and password sign-in. A signed-in user goes straight on to the home screen.
 * An article share link that opened the app is kept, and home opens that article.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    /**
     * Bound in onCreate only when the form is shown, and left null when the activity goes straight
     * on to home.
     */
    private AppCompatEditText mEmailET, mPasswordET;
    /**
     * Created once and kept hidden; the network callbacks show it when a call starts and dismiss
     * it when the call ends or fails.
     */
    private Dialog mProgress;
    private String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The link is read before the login check, so a signed-in user who opens a link still has
        // its article_id stored for home.
        Uri link = getIntent().getData();
        if (link != null && link.getQueryParameter("article_id") != null) {
            AppPreferences.INSTANCE.setArticleId(link.getQueryParameter("article_id"));
            AppPreferences.INSTANCE.isFromBranch(true);
        }
        // Returning right after openHome means no layout is set and no views are bound for an
        // activity that is already finishing.
        if (AppPreferences.INSTANCE.isLogin()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        mEmailET = findViewById(R.id.et_email);
        mPasswordET = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        // Built but not shown; with cancelable false the user cannot dismiss it with back while
        // the request runs.
        mProgress = AppDialogs.showProgressDialog(this, false);
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK removes this screen and everything under it, so back from home leaves the app
        // instead of coming back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.tv_login:
                // The checks run in order and stop at the first failure, so only one toast shows:
                // empty email, then email format, then empty password. The password is only
                // checked for being non-empty here, not against isPasswordValid1.
                if (mEmailET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter email ID.", Toast.LENGTH_SHORT).show();
                } else if (!UtilFunctions.isEmailValid(mEmailET.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Please enter valid email ID.", Toast.LENGTH_SHORT).show();
                } else if (mPasswordET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter password.", Toast.LENGTH_SHORT).show();
                } else {
                    callLoginWebServices();
                }
                break;
        }
    }

    private void callLoginWebServices() {
        // With no connection no request is made, so the progress dialog is never shown.
        if (NetworkStatus.isNetworkConnected(this)) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            loginRequestBean.email = mEmailET.getText().toString();
            loginRequestBean.password = mPasswordET.getText().toString();
            // The push token kept across logout goes with the sign-in, as sign-up sends it.
            new NetworkService(AppNetworkConstants.API_LOGIN + "?device_id=" + Uri.encode(AppPreferences.INSTANCE.getDeviceToken()), "post", this).call(loginRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String url) {
        // The isShowing check stops a second call start from showing the same dialog again.
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String url, String response) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // The response carries the access token, so its body is not logged
        Log.e(TAG, "response received");
        // A null bean, which both branches check for, matches neither of them, so the user stays
        // on this screen with no message.
        LoginResponseBean loginResponseBean = LoginResponseBean.fromJson(response);
        // Only the string "200" counts as success. Every field is saved before setLogin(true) and
        // openHome, so home and the next launch find a complete session.
        if (loginResponseBean != null && loginResponseBean.status.equals("200")) {
            AppPreferences.INSTANCE.setUserId(loginResponseBean.response.user_id);
            AppPreferences.INSTANCE.setUserName(loginResponseBean.response.name);
            AppPreferences.INSTANCE.setUserPhone(loginResponseBean.response.phone);
            AppPreferences.INSTANCE.setUserEmail(loginResponseBean.response.email);
            AppPreferences.INSTANCE.setAccessToken(loginResponseBean.token);
            AppPreferences.INSTANCE.setUserImage(loginResponseBean.response.profile_pic);
            AppPreferences.INSTANCE.setUserImageBase(loginResponseBean.imagebasepath);
            AppPreferences.INSTANCE.setLogin(true);
            openHome();
        } else if (loginResponseBean != null) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setButtonText("Ok");
            messageDialog.show(loginResponseBean.message, getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        // The error text goes to the log and, unchanged, to the dialog the user sees.
        Log.e(TAG, "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }
}
