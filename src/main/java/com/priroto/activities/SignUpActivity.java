/*
 * Collects a new account's details, checks them on the client and posts a signup request. A
 * successful reply is stored as the logged-in session before the home screen opens. init binds the
 * fields and builds the consent checkbox text; onClick runs the validation chain and calls
 * callSignUpWebServices only when every check passes. NetworkService reports back through the
 * three INetworkEvent callbacks, which show and dismiss the shared progress dialog mProgress. The
 * reply is recognised by its URL prefix, so the request URL and the check in
 * onNetworkCallCompleted must start with the same constant.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.SignUpRequestBean;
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

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    /**
     * Bound once in init. Each use reads getText().toString() at that moment, so the values match
     * the text currently on screen.
     */
    private AppCompatEditText mFNameET, mLNameET, mEmailET, mMobileET, mPassET, mVPassET;
    private TextInputLayout mTILPassword, mTILVPassword;
    private CheckBox mTCCB;

    private String TAG = "SignUpActivity";

    /**
     * Created once in initView and shared by the network callbacks. Each callback checks
     * isShowing, so a show on a visible dialog or a dismiss on a hidden one is skipped.
     */
    private Dialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        init();
    }

    private void init() {
        mFNameET = findViewById(R.id.et_f_name);
        mLNameET = findViewById(R.id.et_l_name);
        mEmailET = findViewById(R.id.et_email);
        mMobileET = findViewById(R.id.et_mobile);
        mPassET = findViewById(R.id.et_password);
        mVPassET = findViewById(R.id.et_v_password);

        findViewById(R.id.iv_backIcon).setOnClickListener(this);

        findViewById(R.id.tv_sing_up).setOnClickListener(this);

        mTILPassword = findViewById(R.id.input_layout_passsword);
        // Both password layouts are given this asset font directly, so their labels use it too.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/futura_pt_book.otf");
        mTILPassword.setTypeface(font);

        mTILVPassword = findViewById(R.id.input_layout_v_passsword);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/futura_pt_book.otf");
        mTILVPassword.setTypeface(font1);

        mTCCB=findViewById(R.id.cb_tc);

        // Must run after mTCCB is bound, because it writes the spannable text into that checkbox.
        userConsentText();

        initView();

    }

    /**
     * Turns the consent sentence into two tappable links. Each link opens StaticDataActivity with
     * a from_where code, which that screen uses to pick its title and the content id it requests.
     */
    private void userConsentText() {
        String get_tc = "I have read and agree to the Terms & Conditions and Privacy Policy";
        Spannable sb = new SpannableString(get_tc);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // StaticDataActivity titles code 2 as Terms & Conditions.
                Intent i1=new Intent(SignUpActivity.this, StaticDataActivity.class);
                i1.putExtra("from_where","2");
                startActivity(i1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff00ff00); // green
            }
        };

        // Offsets are character indices into get_tc, with an exclusive end. 29 is the 'T' of Terms
        // and 47 is the space after Conditions, so exactly "Terms & Conditions" is clickable. Any
        // edit to the sentence means both spans must be recounted.
        sb.setSpan(clickableSpan, 29, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // StaticDataActivity titles code 1 as Privacy Policy.
                Intent i1=new Intent(SignUpActivity.this, StaticDataActivity.class);
                i1.putExtra("from_where","1");
                startActivity(i1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff00ff00); // green
            }
        };

        // 52 is the 'P' of Privacy and 66 is the full string length, so this span runs to the end
        // and covers "Privacy Policy".
        sb.setSpan(clickableSpan2, 52, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTCCB.setText(sb);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        mTCCB.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initView() {
        // The dialog is built here ahead of any request; the network callbacks only change whether
        // it is visible.
        mProgress = AppDialogs.showProgressDialog(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.tv_sing_up:
                // Checks run in this order. The first one that fails shows its message and stops
                // the chain, so each tap reports one problem. The request is sent only when all
                // checks pass. The last name is never checked and may be empty.
                if (mFNameET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter first name.", Toast.LENGTH_SHORT).show();
                } else if (mEmailET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter email ID.", Toast.LENGTH_SHORT).show();
                } else if (!UtilFunctions.isEmailValid(mEmailET.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Please enter valid email ID.", Toast.LENGTH_SHORT).show();
                } else if (mMobileET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter mobile number.", Toast.LENGTH_SHORT).show();
                } else if (mPassET.getText().toString().length() == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please set your password.", Toast.LENGTH_LONG);
                    toast.show();
                } else if (!UtilFunctions.isPasswordValid1(mPassET.getText().toString())) {
                    final MessageDialog mMessageDialog = new MessageDialog(SignUpActivity.this);
                    mMessageDialog.setButtonText("Ok");
                    mMessageDialog.show("Password should be Minimum eight characters, at least one letter, one number and one special character.", getResources().getString(R.string.app_name));
                } else if (mVPassET.getText().toString().length() < 1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please enter confirm password.", Toast.LENGTH_LONG);
                    toast.show();
                } else if (!mPassET.getText().toString().equals(mVPassET.getText().toString())) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Password and confirm password should be same.", Toast.LENGTH_LONG);
                    toast.show();
                }else if (!mTCCB.isChecked()) {
                    final MessageDialog mMessageDialog = new MessageDialog(SignUpActivity.this);
                    mMessageDialog.setButtonText("Ok");
                    mMessageDialog.show("Please accept our Terms & Conditions to signup.", getResources().getString(R.string.app_name));
                } else {
                    callSignUpWebServices();
                }
                break;
        }
    }

    /**
     * Builds a request bean and a query-string URL from the same fields, then passes both to
     * NetworkService with this activity as the listener. When offline it shows an alert instead
     * and sends nothing.
     */
    private void callSignUpWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            SignUpRequestBean mSignUpRequestBean = new SignUpRequestBean();
            mSignUpRequestBean.option = "signup";
            mSignUpRequestBean.account_type = "4";
            // First and last name are joined with one space. With first name X and an empty last
            // name, the result is "X " with a trailing space.
            mSignUpRequestBean.name = mFNameET.getText().toString() + " " + mLNameET.getText().toString();
            mSignUpRequestBean.email = mEmailET.getText().toString();
            mSignUpRequestBean.password = mPassET.getText().toString();
            mSignUpRequestBean.confirm_password = mVPassET.getText().toString();
            mSignUpRequestBean.phone = mMobileET.getText().toString();
            mSignUpRequestBean.device_id =AppPreferences.INSTANCE.getDeviceToken();

            // Repeats the non-password fields as Uri.encode'd query parameters; the password and
            // confirm_password go only in the bean. Encoding keeps a '+' or '&' in an email from
            // altering or splitting the parameters.
            String signup_url = AppNetworkConstants.API_SIGNUP + "?account_type=4&email=" + Uri.encode(mEmailET.getText().toString()) + "&name=" + Uri.encode(mFNameET.getText().toString() + " " + mLNameET.getText().toString()) + "&option=signup&phone=" + Uri.encode(mMobileET.getText().toString())+"&device_id="+Uri.encode(AppPreferences.INSTANCE.getDeviceToken());
            NetworkService mNetworkService = new NetworkService(signup_url, "post", this);
            mNetworkService.call(mSignUpRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String url) {
        // isShowing skips the show call when the dialog is already visible, for example when a
        // second call starts before the first one completes.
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
        // This matches because signup_url was built starting with API_SIGNUP.
        if (url.startsWith(AppNetworkConstants.API_SIGNUP)) {
            LoginResponseBean mSignUpResponseBean = LoginResponseBean.fromJson(response);
            // status is compared as the string "200". Any other status, or a reply that parses to
            // null, takes the else branch.
            if (mSignUpResponseBean != null&&mSignUpResponseBean.status.equals("200")) {
                // The user fields and the token are stored first, and the login flag is set last.
                AppPreferences.INSTANCE.setUserId(mSignUpResponseBean.response.user_id);
                AppPreferences.INSTANCE.setUserName(mSignUpResponseBean.response.name);
                AppPreferences.INSTANCE.setUserPhone(mSignUpResponseBean.response.phone);
                AppPreferences.INSTANCE.setAccessToken(mSignUpResponseBean.token);
                AppPreferences.INSTANCE.setUserEmail(mSignUpResponseBean.response.email);
                AppPreferences.INSTANCE.setLogin(true);
                final MessageDialog mMessageDialog = new MessageDialog(SignUpActivity.this);
                mMessageDialog.setButtonText("Ok");
                mMessageDialog.show("Thank you for choosing us!", getResources().getString(R.string.app_name));
                // Not cancelable, so the only way forward is the OK button, which opens
                // HomeActivity.
                mMessageDialog.setCancelable(false);
                mMessageDialog.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle data) {
                        Intent i = new Intent(SignUpActivity.this, HomeActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so
                        // Back on the home screen cannot return here. finish() closes this
                        // activity as well.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                });
            } else {
                final MessageDialog mMessageDialog = new MessageDialog(SignUpActivity.this);
                mMessageDialog.setButtonText("Ok");
                // This message is shown for every non-200 or unparsed reply, not only when the
                // email is a duplicate.
                mMessageDialog.show("User with this email id is already registerd.Please try with another email id.", getResources().getString(R.string.app_name));
            }
        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        // The "" + concatenation lets a null error be logged as the text null.
        Log.e(TAG, "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        final MessageDialog mMessageDialog = new MessageDialog(SignUpActivity.this);
        mMessageDialog.setButtonText("Ok");
        // The error string from NetworkService is shown to the user as it is.
        mMessageDialog.show(error, getResources().getString(R.string.app_name));
    }

}
