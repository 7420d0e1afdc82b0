/*
 * Collects an email address, checks it locally, posts a forgot-password request and reports the
 * server's answer in a dialog. onClick validates the input and calls
 * callForgotPasswordWebServices, which hands a request bean to NetworkService with this activity
 * as its INetworkEvent listener. The reply then comes back through onNetworkCallInitiated and
 * either onNetworkCallCompleted or onNetworkCallError. The progress dialog built once in initView
 * is shared by those callbacks: it is shown when a call starts and dismissed on either outcome.
 * Only a reply with status "200" shows an Ok button that closes the screen.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.priroto.R;
import com.priroto.bean.requestbean.SignUpRequestBean;
import com.priroto.bean.responsebean.BaseResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.DialogButtonListener;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.UtilFunctions;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener,INetworkEvent {
    private AppCompatEditText mEmailET;
    private String TAG = "ForgotPassword";
    /**
     * Created once in initView and reused for every request, and each callback checks it for null
     * before touching it.
     */
    private Dialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }

    private void init() {

        mEmailET = findViewById(R.id.et_email);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        initView();
    }

    private void initView() {
        // Built during onCreate, before any click can start a request, so the network callbacks
        // find it already set.
        mProgress = AppDialogs.showProgressDialog(this,false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // An empty field is rejected before the format check, so the two toasts tell
                // missing input apart from malformed input. Only text that passes both checks
                // reaches the network call.
                if (mEmailET.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Please enter email ID", Toast.LENGTH_SHORT).show();
                }else if (!UtilFunctions.isEmailValid(mEmailET.getText().toString())){
                    Toast.makeText(getApplicationContext(), "Please enter valid email ID.", Toast.LENGTH_SHORT).show();
                }else {
                    callForgotPasswordWebServices();
                }
                break;
        }
    }

    private void callForgotPasswordWebServices() {
        // With no connection, no request is built and no callback fires, so the progress dialog is
        // never shown.
        if (NetworkStatus.isNetworkConnected(this)) {
            SignUpRequestBean signUpRequestBean = new SignUpRequestBean();
            signUpRequestBean.option = "signup";
            signUpRequestBean.email = mEmailET.getText().toString();
            // The email is appended as a query string and is also set on the bean, so the endpoint
            // is longer than API_FORGOT_PASSWORD alone.
            NetworkService networkService = new NetworkService(AppNetworkConstants.API_FORGOT_PASSWORD + "?email=" + mEmailET.getText().toString(), "post",
                    ForgotPasswordActivity.this);
            networkService.call(signUpRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String networkEndPoint) {
        // Shown only if not already visible, so a second start callback does not call show again.
        if (mProgress != null) {
            if (!mProgress.isShowing()) {
                mProgress.show();
            }
        }
    }

    @Override
    public void onNetworkCallCompleted(String networkEndPoint, String responseData) {
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
        Log.e(TAG, "response " + responseData);
        // A prefix match, because the endpoint passed to NetworkService carries the appended
        // ?email= query.
        if (networkEndPoint.startsWith(AppNetworkConstants.API_FORGOT_PASSWORD)) {
            BaseResponseBean  responseBean = BaseResponseBean.fromJson(responseData);
            // Success requires exactly the string "200". A null bean, meaning the response did not
            // parse, falls to the else branch with a generic message.
            if (responseBean != null && responseBean.status.equals("200")) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(responseBean.message, getResources().getString(R.string.app_name));
                messageDialog.setCancelable(false);
                messageDialog.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle data) {
                        // The activity closes only when the user taps Ok on the success message.
                        finish();
                    }
                });
            }else {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(responseBean != null ? responseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
            }
        }

    }
    @Override
    public void onNetworkCallError(String networkEndPoint, String error) {
        Log.e(TAG, "" + error);
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
        // Shows the error text from the network layer with no button listener, so the user stays
        // on this screen and can submit again.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }
}
