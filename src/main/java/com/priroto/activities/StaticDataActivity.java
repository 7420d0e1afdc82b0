/*
 * Shows one static text page chosen by the from_where intent extra. The code sets the screen title
 * and is sent as the id of a static-content request, whose HTML description is rendered into a
 * TextView. onCreate runs initView, which reads the code, before initVariable, which creates the
 * progress dialog and then sends the request. That order means the URL and the dialog are both
 * ready when the callbacks fire. A failed reply shows a non-cancelable dialog whose OK button
 * closes the screen.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.StaticContentRequestBean;
import com.priroto.bean.responsebean.StaticContentBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.DialogButtonListener;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;

public class StaticDataActivity extends AppCompatActivity implements View.OnClickListener,INetworkEvent {
    private String mTitleText;
    private String mType;
    private TextView mTitleTV, mDataTV;


    private String mToolbarTitle;
    private String mUrl = "";
    private String whichApiCall;
    private WebView webView;
    private WebView browser;
    private String toolBarTitle;
    private Toolbar toolbar;
    private String TAG = "WebView";
    private Dialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_data);

        initView();

        initVariable();

    }
    private void initView() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mTitleTV=findViewById(R.id.tv_text);
        mDataTV=findViewById(R.id.tv_data);
        // Callers must supply from_where. Codes 1 to 5 and 8 get a title; any other code keeps the
        // layout's default title but is still sent as the content id.
        mTitleText=getIntent().getStringExtra("from_where");
        if(mTitleText.equals("1")){
            mTitleTV.setText("Privacy Policy");
        }else if(mTitleText.equals("2")){
            mTitleTV.setText("Terms & Conditions");
        }else if(mTitleText.equals("3")){
            mTitleTV.setText("About Us");
        }else if(mTitleText.equals("4")){
            mTitleTV.setText("Contact Us");
        }else if(mTitleText.equals("5")){
            mTitleTV.setText("FAQs");
        }else if(mTitleText.equals("8")){
            mTitleTV.setText("Why SampleLeague.example");
        }
    }


    /**
     * mProgress is created before callWebServices because onNetworkCallInitiated calls show on it
     * with no null check.
     */
    private void initVariable() {
        mProgress=AppDialogs.showProgressDialog(this,false);
        callWebServices();
    }

    private void callWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {

            StaticContentRequestBean mStaticContentRequestBean=new StaticContentRequestBean();
            // The bean's option and type are fixed; only the URL changes with the page.
            mStaticContentRequestBean.option="acknowledgement";
            mStaticContentRequestBean.type="3";

            // The user id is appended straight after the constant, followed by the page code as
            // id. For example, user 12 and code 2 give API_STATIC_CONTENT + "12&id=2".
            String url = AppNetworkConstants.API_STATIC_CONTENT+ AppPreferences.INSTANCE.getUserId() + "&id=" +mTitleText;
            NetworkService mNetworkService = new NetworkService(url, "post", this);
            mNetworkService.call(mStaticContentRequestBean);

        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onNetworkCallInitiated(String url) {
        mProgress.show();
    }

    @Override
    public void onNetworkCallCompleted(String url, String response) {

        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e("success ", "response " + response);
        // Only replies whose URL starts with API_STATIC_CONTENT are handled; any other reply just
        // closes the progress dialog.
        if (url.startsWith(AppNetworkConstants.API_STATIC_CONTENT)) {
            StaticContentBean mStaticContentBean=StaticContentBean.fromJson(response);
            if (mStaticContentBean!=null && mStaticContentBean.status.equals("200")){

                String htmlText = mStaticContentBean.response.description;
                // Html.fromHtml turns the description's markup into styled spans, and
                // LinkMovementMethod makes the links in it tappable.
                Spanned text = Html.fromHtml(htmlText);
                mDataTV.setText(text);
                mDataTV.setMovementMethod(LinkMovementMethod.getInstance());
                String summary = mStaticContentBean.response.description;

            }else{
                try {

                    final MessageDialog mMessageDialog = new MessageDialog(StaticDataActivity.this);
                    mMessageDialog.setButtonText("Ok");
                    // A null bean also reaches this branch and gets the generic message.
                    mMessageDialog.show(mStaticContentBean != null ? mStaticContentBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
                    // Not cancelable, so the user must press OK, which finishes the activity
                    // instead of leaving an empty page open.
                    mMessageDialog.setCancelable(false);
                    mMessageDialog.setButtonListener(new DialogButtonListener() {
                        @Override
                        public void onPositiveClick(Bundle data) {
                            StaticDataActivity.this.finish();
                        }
                    });



                } catch (Exception e) {
                    // Any exception while building the dialog is printed, and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        Log.e("ERROR=static data", "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        final MessageDialog mMessageDialog = new MessageDialog(StaticDataActivity.this);
        mMessageDialog.setButtonText("Ok");
        // The raw error string is shown. The dialog has no listener, so the screen stays open
        // after OK.
        mMessageDialog.show(error, getResources().getString(R.string.app_name));

    }

    /**
     * Installs a WebViewClient that keeps the default link and page-finished behaviour, enables
     * JavaScript and loads the given HTML into webView.
     */
    private void loadSettingHtmlToWebView(String html) {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(html, "text/html", "");

    }
}
