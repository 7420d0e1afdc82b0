/*
 * Shows one article fetched from the server by id, with its media thumbnail, like and view counts,
 * an optional six-answer poll, social links and, for some articles, a countdown panel. onCreate
 * loads a banner ad, binds the views and reads the intent extras, then requests the article
 * detail. Every server reply returns through onNetworkCallCompleted, which tells the calls apart
 * by URL prefix. A successful detail reply fills the screen, keeps the parsed bean in
 * articleDetailResponseBean for the click handlers, records a view and may start the timer. Like
 * and poll taps take the same callback path, and onBackPressed returns an updated like count to
 * the caller after an accepted like.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.requestbean.ShareViewLikeRequestBean;
import com.priroto.bean.responsebean.ArticleDetailResponseBean;
import com.priroto.bean.responsebean.BaseResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.DialogButtonListener;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/*
 *
 * Purpose
 * ArticlesDetailActivity activity class take care for response of article detail Api
 * */
public class ArticlesDetailActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    /**
     * Log tag used when logging every reply and every network error.
     */
    private String TAG = "ArticleDetailActivity";
    /**
     * Built in initView and shown by onNetworkCallInitiated only for URLs outside API_BASE;
     * dismissed on every completed or failed call.
     */
    private Dialog mProgress;
    private String mToolBarText;
    private TextView mToolbarTextTV, mTitleTV, mDateTV, mTimeTV, mTotalViewTV, mLikeTV, mShareTV, mDescriptionTV;
    private WebView tv_description_webview;
    /**
     * Id from the article_id extra; it goes into the detail URL and into the view and like
     * requests.
     */
    private String mArticleID;
    private ImageView mthumbNailIV, mPlayIconIV, mLikeUnLikeIV;
    private LinearLayout mTopLL, mLikeLL;
    private TextView mPollQuesTV, mPollAns1TV, mPoolAns2TV, mPoolAns3TV, mPoolAns4TV, mPoolAns5TV, mPoolAns6TV;
    private LinearLayout mPollLL, mRightLL, mBottomLL;
    /**
     * Null until the detail reply parses. The like, share, copy, social and play handlers and
     * onBackPressed's result all read it, so they depend on that reply having arrived.
     */
    private ArticleDetailResponseBean articleDetailResponseBean;
    /**
     * Becomes true only after the server accepts a like; onBackPressed then puts the new count in
     * the activity result.
     */
    boolean isLikeApiCalled = false;
    private RelativeLayout mImageYoutubeRL;
    private TextView mWaterMarkTV, mTVVS, mTimerTV;
    /**
     * At most one countdown runs at a time: startTimer cancels any previous one and onDestroy
     * cancels the last.
     */
    private CountDownTimer timer;
    /**
     * mSubTitle holds two names joined by '/' for startTimer, mPos is echoed back in the result,
     * and mEventType "1" hides the countdown panel while any other value shows it.
     */
    private String mSubTitle, mPos, mEventType;
    /**
     * Empty while no answer is chosen, otherwise one of "1" to "6"; it is sent as the poll reply.
     */
    private String mPollSelected = "";
    private NestedScrollView nestedScrollView;

    /*-------------------------Google AD Code------------*/

    private InterstitialAd mInterstitialAd;

    /**
     * Initializes the Mobile Ads SDK and starts a banner load into adView. Every listener callback
     * is empty, so ad events change nothing on screen.
     */
    private void initAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this);
        AdView adView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /*--------------------------------------------------------------------------------------------*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Both initAd and init look up views, so they must follow setContentView; init ends by
        // starting the detail request.
        initAd();
        init();   /// initialise the member variable
    }

    /*
     * init method is using for initialise varibale
     * */
    private void init() {
        // Binds the views, makes this activity the click listener for back, like, share, play,
        // poll and social views, sets up the description WebView, then hands over to initView.
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        mPollLL = findViewById(R.id.ll_poll);
        mPollQuesTV = findViewById(R.id.tv_poll_ques);
        mPollAns1TV = findViewById(R.id.tv_poll_ans1);
        // Submit and all six answer views route to onClick; answer 1 is wired through a fresh
        // lookup, answers 2 to 6 through their fields.
        findViewById(R.id.tv_submit_poll).setOnClickListener(this);
        findViewById(R.id.tv_poll_ans1).setOnClickListener(this);
        mPoolAns2TV = findViewById(R.id.tv_poll_ans2);
        mPoolAns2TV.setOnClickListener(this);
        mPoolAns3TV = findViewById(R.id.tv_poll_ans3);
        mPoolAns3TV.setOnClickListener(this);
        mPoolAns4TV = findViewById(R.id.tv_poll_ans4);
        mPoolAns4TV.setOnClickListener(this);
        mPoolAns5TV = findViewById(R.id.tv_poll_ans5);
        mPoolAns5TV.setOnClickListener(this);
        mPoolAns6TV = findViewById(R.id.tv_poll_ans6);
        mPoolAns6TV.setOnClickListener(this);

        tv_description_webview = findViewById(R.id.tv_description_webview);
        tv_description_webview.requestFocus();
        // JavaScript, DOM storage and automatic images apply to both kinds of content this view
        // shows: a page URL from the reply's webview field or the article's own HTML.
        tv_description_webview.getSettings().setJavaScriptEnabled(true);
        tv_description_webview.getSettings().setDomStorageEnabled(true);
        tv_description_webview.getSettings().setLoadsImagesAutomatically(true);

        // The setting is process-wide and follows the app's debuggable flag, so remote WebView
        // debugging is on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


        mRightLL = findViewById(R.id.ll_right);
        mTimerTV = findViewById(R.id.tv_cat_time);
        mTVVS = findViewById(R.id.tv_vs);
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mToolbarTextTV = findViewById(R.id.tv_text);
        mTitleTV = findViewById(R.id.tv_title);
        mDateTV = findViewById(R.id.tv_sub_title);
        mTotalViewTV = findViewById(R.id.tv_tot_view);
        mLikeTV = findViewById(R.id.tv_like);
        mShareTV = findViewById(R.id.tv_share);
        mDescriptionTV = findViewById(R.id.tv_description);
        mDateTV = findViewById(R.id.tv_date);
        mTimeTV = findViewById(R.id.tv_time);
        mthumbNailIV = findViewById(R.id.iv_vedio_image);
        mthumbNailIV.setOnClickListener(this);
        mTopLL = findViewById(R.id.ll_top);
        mLikeLL = findViewById(R.id.ll_like);
        mLikeLL.setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        mPlayIconIV = findViewById(R.id.iv_play_icon);
        mPlayIconIV.setOnClickListener(this);
        mImageYoutubeRL = findViewById(R.id.rl_iv_youtube);
        mLikeUnLikeIV = findViewById(R.id.iv_like_unlike);
        mWaterMarkTV = findViewById(R.id.tv_water_mart);
        mBottomLL = findViewById(R.id.ll_bottom);
        findViewById(R.id.iv_twiter).setOnClickListener(this);
        findViewById(R.id.iv_fb).setOnClickListener(this);
        findViewById(R.id.iv_insta).setOnClickListener(this);
        findViewById(R.id.iv_youtube).setOnClickListener(this);
        findViewById(R.id.iv_teligram).setOnClickListener(this);
        // Copies the same text the share button sends, the fixed prefix followed by response.link,
        // then confirms with a toast.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View view) {String shareText = "Hey! Check out this article : http://www.articlehub.example" + articleDetailResponseBean.response.link;
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", shareText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
        }
        });
        // Runs last so that mToolbarTextTV and every other view are bound before initView touches
        // them.
        initView();
    }

    /*
     * initView is using for initialise ui component
     * */
    private void initView() {
        // Built here but not shown; onNetworkCallInitiated shows it when a call starts.
        mProgress = AppDialogs.showProgressDialog(this, false);
        mArticleID = getIntent().getStringExtra("article_id");
        mToolBarText = getIntent().getStringExtra("toolbar_text");
        mToolbarTextTV.setText(mToolBarText);


        // from_where picks the source. "from_push_notifcation" sets isFromPushNotification and
        // "from_notifcation" sets isFromNotification, matched case-insensitively; a missing or
        // other value leaves both false.
        isFromPushNotification = getIntent() != null && getIntent().getStringExtra("from_where") != null &&
                getIntent().getStringExtra("from_where").equalsIgnoreCase("from_push_notifcation");

        isFromNotification = getIntent() != null && getIntent().getStringExtra("from_where") != null &&
                getIntent().getStringExtra("from_where").equalsIgnoreCase("from_notifcation");


        // Both branches request the detail. Only the normal branch reads sub_title, pos and
        // cat_type; for notification opens, mSubTitle and mEventType are derived from the reply
        // instead.
        if (isFromPushNotification || isFromNotification) {
            getArticleDetailWebServices();
        } else {
            mSubTitle = getIntent().getStringExtra("sub_title");
            mPos = getIntent().getStringExtra("pos");
            mEventType = getIntent().getStringExtra("cat_type");
            getArticleDetailWebServices();
        }
    }

    /*
     * onClick click listener is using for listent click event
     * */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Back, submit and the poll answers work without the reply; every
        // other case reads articleDetailResponseBean.
        int id = v.getId();
        switch (id) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.ll_like:
                // A like goes out only while Isliked is false, using code "3". An accepted like
                // sets Isliked true, so later taps send nothing.
                if (!articleDetailResponseBean.response.Isliked) {
                    updateServerForView("3");
                }
                break;
            case R.id.tv_share:
                // Builds a plain-text ACTION_SEND intent holding the fixed prefix followed by
                // response.link.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this article : http://www.articlehub.example" + articleDetailResponseBean.response.link);
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.tv_submit_poll:
                // Submit needs a chosen answer; with none, a toast asks for one and nothing is
                // sent.
                if (mPollSelected.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select answer of poll", Toast.LENGTH_LONG).show();
                } else {
                    updatePollAPI();
                }
                break;
            // Each answer case clears the other five, then toggles its own view, so tapping the
            // chosen answer again leaves none chosen and mPollSelected empty. Example: two taps on
            // answer 1 give "1", then "".
            case R.id.tv_poll_ans1:
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                mPollSelected = "";
                if (mPollAns1TV.isSelected()) {
                    mPollAns1TV.setSelected(false);
                } else {
                    mPollAns1TV.setSelected(true);
                    mPollSelected = "1";
                }
                break;
            // Same toggle as answer 1, with code "2"; answers 3 to 6 repeat it with their own
            // codes.
            case R.id.tv_poll_ans2:
                mPollSelected = "";
                mPollAns1TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                if (mPoolAns2TV.isSelected()) {
                    mPoolAns2TV.setSelected(false);
                } else {
                    mPollSelected = "2";
                    mPoolAns2TV.setSelected(true);
                }
                break;
            case R.id.tv_poll_ans3:
                mPollSelected = "";
                mPollAns1TV.setSelected(false);
                mPoolAns2TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                if (mPoolAns3TV.isSelected()) {
                    mPoolAns3TV.setSelected(false);
                } else {
                    mPollSelected = "3";
                    mPoolAns3TV.setSelected(true);
                }
                break;
            case R.id.tv_poll_ans4:
                mPollSelected = "";
                mPollAns1TV.setSelected(false);
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                if (mPoolAns4TV.isSelected()) {
                    mPoolAns4TV.setSelected(false);
                } else {
                    mPollSelected = "4";
                    mPoolAns4TV.setSelected(true);
                }
                break;
            case R.id.tv_poll_ans5:
                mPollSelected = "";
                mPollAns1TV.setSelected(false);
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                if (mPoolAns5TV.isSelected()) {
                    mPoolAns5TV.setSelected(false);
                } else {
                    mPollSelected = "5";
                    mPoolAns5TV.setSelected(true);
                }
                break;

            // mPollSelected is cleared before the check, so deselecting answer 6 leaves no code
            // behind.
            case R.id.tv_poll_ans6:
                mPollSelected = "";
                mPollAns1TV.setSelected(false);
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);

                if (mPoolAns6TV.isSelected()) {
                    mPoolAns6TV.setSelected(false);
                } else {
                    mPollSelected = "6";
                    mPoolAns6TV.setSelected(true);
                }
                break;

            // Each social icon opens the matching top-level URL field of the reply with an
            // ACTION_VIEW intent.
            case R.id.iv_twiter:
                Uri uriUrl = Uri.parse(articleDetailResponseBean.twitter);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.iv_youtube:
                uriUrl = Uri.parse(articleDetailResponseBean.youtube);
                launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.iv_teligram:
                uriUrl = Uri.parse(articleDetailResponseBean.telegram);
                launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.iv_fb:
                uriUrl = Uri.parse(articleDetailResponseBean.facebook);
                launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;
            case R.id.iv_insta:
                uriUrl = Uri.parse(articleDetailResponseBean.instagram);
                launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
                break;

            case R.id.iv_play_icon:
                // Video wins over audio when both flags are set. With neither set, the image is a
                // video link and the tap opens it.
                if (mIsArticleVedio) {
                    intent = new Intent(ArticlesDetailActivity.this, FullScreenVedioActivity.class);
                    intent.putExtra("video_url", articleDetailResponseBean.response.article_video);
                    startActivity(intent);
                } else if (mIsArticleAudio) {
                    intent = new Intent(ArticlesDetailActivity.this, AudioActivity.class);
                    intent.putExtra("URL", articleDetailResponseBean.response.audiourl);
                    startActivity(intent);
                } else {
                    watchYoutubeVideo();
                }
                break;
            default:
                break;
        }
    }

    /*
     * watchYoutubeVideo is using for youtube play video
     * */
    public void watchYoutubeVideo() {
        // Takes everything after the first "?v=" in article_image as the video id. Example:
        // ".../watch?v=abc123" gives "abc123". Without "?v=", indexOf returns -1, so substring(2)
        // keeps all but the first two characters.
        String id = articleDetailResponseBean.response.article_image;
        id = id.substring(id.indexOf("?v=") + 3);
        Log.e("VedioID", "http://www.youtube.com/watch?v=" + id);
        Intent appIntent;
        try {
            // The id is appended to a fixed watch URL, so any extra parameters after the id, such
            // as "&t=10", travel along with it.
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            // With no app to handle the view intent, the exception is only printed and the tap
            // does nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Set once in initView from the from_where extra; read by the detail reply handler and by
     * onBackPressed.
     */
    private boolean isFromNotification, isFromPushNotification;

    /*
     * getArticleDetailWebServices network call for get article's details
     * */

    private void getArticleDetailWebServices() {
        // Sends article_id both in the URL path and in the body, with the user id as a query
        // parameter. The reply is matched by the API_ARTICLE_DETAIL prefix. Offline, only an alert
        // shows and the screen stays unfilled.
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean requestBean = new CategoryListRequestBean();
            requestBean.article_id = mArticleID;
            new NetworkService(AppNetworkConstants.API_ARTICLE_DETAIL + mArticleID + "?user_id=" + AppPreferences.INSTANCE.getUserId(), "post", this)
                    .call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /*
     * updatePollAPI network call for update poll data
     * */

    private void updatePollAPI() {
        // Posts the chosen answer code with the user id, which also ends the URL; the reply is
        // matched by the API_ADD_POLL_REPLY prefix.
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean requestBean = new CategoryListRequestBean();
            requestBean.user_id = AppPreferences.INSTANCE.getUserId();
            requestBean.reply = mPollSelected;
            new NetworkService(AppNetworkConstants.API_ADD_POLL_REPLY + AppPreferences.INSTANCE.getUserId(), "post", this)
                    .call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /*
     * updateServerForView network call for update likes and shares and views
     * */

    private void updateServerForView(String pApiName) {
        // pApiName picks the endpoint: "1" share, "2" view, "3" like. The like and view URLs
        // repeat the article and user ids as query parameters, while the share URL carries them
        // only in the body.
        if (NetworkStatus.isNetworkConnected(this)) {
            ShareViewLikeRequestBean requestBean = new ShareViewLikeRequestBean();
            requestBean.article_id = mArticleID;
            requestBean.user_id = AppPreferences.INSTANCE.getUserId();
            NetworkService service = null;
            if (pApiName.equals("1")) {
                service = new NetworkService(AppNetworkConstants.API_ARTICLE_SHARE, "post", this);
            } else if (pApiName.equals("3")) {
                service = new NetworkService(AppNetworkConstants.API_ARTICLE_LIKE + "?article_id=" + mArticleID + "&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", this);
            } else if (pApiName.equals("2")) {
                service = new NetworkService(AppNetworkConstants.API_ARTICLE_VIEW + "?article_id=" + mArticleID + "&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", this);
            }
            service.call(requestBean);

        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }


    /*
     * onNetworkCallInitiated shows the progress dialog, except for article activity calls
     * */

    @Override
    public void onNetworkCallInitiated(String url) {
        // Calls whose URL starts with API_BASE run without the dialog; any other call shows it
        // unless it is already showing.
        if (!url.startsWith(AppNetworkConstants.API_BASE)) {
            if (mProgress != null && !mProgress.isShowing()) {
                mProgress.show();
            }
        }
    }

    /*
     * onNetworkCallCompleted handles the responses of the article detail, activity and poll calls
     * */

    @Override
    public void onNetworkCallCompleted(String url, String response) {
        // Dismissing first closes the dialog for every reply, whichever branch handles it.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e(TAG, "response " + response);
        // Branch order matters: the detail prefix is tested before API_BASE, so a detail URL that
        // also starts with API_BASE still lands here.
        if (url.startsWith(AppNetworkConstants.API_ARTICLE_DETAIL)) {
            articleDetailResponseBean = ArticleDetailResponseBean.fromJson(response);
            // Only status "200" fills the screen; a failed parse or any other status goes to the
            // failure dialog below.
            if (articleDetailResponseBean != null && articleDetailResponseBean.status.equals("200")) {
                nestedScrollView.setVisibility(View.VISIBLE);
                // The stored server time, not the device clock, is the starting point that
                // startTimer later counts from.
                AppPreferences.INSTANCE.setServerTime(articleDetailResponseBean.server_time);
                mTopLL.setVisibility(View.VISIBLE);
                mBottomLL.setVisibility(View.VISIBLE);
                mWaterMarkTV.setVisibility(View.VISIBLE);
                // An answer row shows only when its text is non-null and non-empty. Example: a
                // poll with only ans1 and ans2 shows two rows, and the other four are gone.
                if (articleDetailResponseBean.poll != null) {
                    mPollLL.setVisibility(View.VISIBLE);
                    mPollQuesTV.setText(articleDetailResponseBean.poll.question);
                    if (articleDetailResponseBean.poll.ans1 != null && !articleDetailResponseBean.poll.ans1.equals("")) {
                        mPollAns1TV.setVisibility(View.VISIBLE);
                        mPollAns1TV.setText(articleDetailResponseBean.poll.ans1);
                    } else {
                        mPollAns1TV.setVisibility(View.GONE);
                    }
                    if (articleDetailResponseBean.poll.ans2 != null && !articleDetailResponseBean.poll.ans2.equals("")) {
                        mPoolAns2TV.setVisibility(View.VISIBLE);
                        mPoolAns2TV.setText(articleDetailResponseBean.poll.ans2);
                    } else {
                        mPoolAns2TV.setVisibility(View.GONE);
                    }
                    if (articleDetailResponseBean.poll.ans3 != null && !articleDetailResponseBean.poll.ans3.equals("")) {
                        mPoolAns3TV.setVisibility(View.VISIBLE);
                        mPoolAns3TV.setText(articleDetailResponseBean.poll.ans3);
                    } else {
                        mPoolAns3TV.setVisibility(View.GONE);
                    }
                    if (articleDetailResponseBean.poll.ans4 != null && !articleDetailResponseBean.poll.ans4.equals("")) {
                        mPoolAns4TV.setVisibility(View.VISIBLE);
                        mPoolAns4TV.setText(articleDetailResponseBean.poll.ans4);
                    } else {
                        mPoolAns4TV.setVisibility(View.GONE);
                    }
                    if (articleDetailResponseBean.poll.ans5 != null && !articleDetailResponseBean.poll.ans5.equals("")) {
                        mPoolAns5TV.setVisibility(View.VISIBLE);
                        mPoolAns5TV.setText(articleDetailResponseBean.poll.ans5);
                    } else {
                        mPoolAns5TV.setVisibility(View.GONE);
                    }
                    if (articleDetailResponseBean.poll.ans6 != null && !articleDetailResponseBean.poll.ans6.equals("")) {
                        mPoolAns6TV.setVisibility(View.VISIBLE);
                        mPoolAns6TV.setText(articleDetailResponseBean.poll.ans6);
                    } else {
                        mPoolAns6TV.setVisibility(View.GONE);
                    }
                } else {
                    mPollLL.setVisibility(View.GONE);
                }
                // Media choice: an audiourl longer than 5 characters wins, then an article_video
                // longer than 5, else article_image. The audio and video thumbnails are
                // imagebasepath followed by videothumb, with the app icon as placeholder.
                if (articleDetailResponseBean.response.audiourl != null && articleDetailResponseBean.response.audiourl.length() > 5) {
                    mIsArticleAudio = true;
                    mPlayIconIV.setVisibility(View.VISIBLE);
                    if (articleDetailResponseBean.response.videothumb != null) {
                        Glide.with(this).load(articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.videothumb).placeholder(R.mipmap.app_icon).dontAnimate().into(mthumbNailIV);
                    }
                } else if (articleDetailResponseBean.response.article_video != null && articleDetailResponseBean.response.article_video.length() > 5) {
                    mIsArticleVedio = true;
                    mPlayIconIV.setVisibility(View.VISIBLE);
                    if (articleDetailResponseBean.response.videothumb != null) {
                        Glide.with(this).load(articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.videothumb).placeholder(R.mipmap.app_icon).dontAnimate().into(mthumbNailIV);
                    }

                } else {
                    mIsArticleVedio = false;
                    // An article_image starting with "http" is treated as an external link and
                    // shows its video thumbnail. Anything else is an image name appended to
                    // imagebasepath. Both media flags stay false here, so the play icon opens the
                    // link through watchYoutubeVideo.
                    if (articleDetailResponseBean.response.article_image != null && articleDetailResponseBean.response.article_image.startsWith("http")) {
                        mPlayIconIV.setVisibility(View.VISIBLE);
                        if (articleDetailResponseBean.response.videothumb != null) {
                            Glide.with(this).load(articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.videothumb).placeholder(R.mipmap.app_icon).dontAnimate().into(mthumbNailIV);
                        }
                    } else {
                        mPlayIconIV.setVisibility(View.GONE);
                        Log.e("ImageName", articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.article_image);
                        Glide.with(this).load(articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.article_image).placeholder(R.mipmap.app_icon).dontAnimate().into(mthumbNailIV);
                    }
                }
                // likes and views must parse as ints. 0 and 1 take the singular label and anything
                // else the plural; for example "12" shows "12 Likes".
                if (Integer.parseInt(articleDetailResponseBean.response.likes) == 0) {
                    mLikeTV.setText("0 Like");
                } else if (Integer.parseInt(articleDetailResponseBean.response.likes) == 1) {
                    mLikeTV.setText(articleDetailResponseBean.response.likes + " Like");
                } else {
                    mLikeTV.setText(articleDetailResponseBean.response.likes + " Likes");
                }

                if (Integer.parseInt(articleDetailResponseBean.response.views) == 0) {
                    mTotalViewTV.setText("0 View");
                } else if (Integer.parseInt(articleDetailResponseBean.response.views) == 1) {
                    mTotalViewTV.setText(articleDetailResponseBean.response.views + " View");
                } else {
                    mTotalViewTV.setText(articleDetailResponseBean.response.views + " Views");
                }

                mTitleTV.setText(articleDetailResponseBean.response.article_name);
                String description = articleDetailResponseBean.response.article_desc;
                // Strips a literal white background rule from the description HTML before it is
                // shown.
                description = description.replace("background-color: #ffffff;", "");
                Html.fromHtml(description);
                // A non-empty webview URL shows that page in place of the description. Otherwise
                // the cleaned HTML is loaded with a null base URL and about:blank as the history
                // URL. The text view stays hidden either way.
                if (!TextUtils.isEmpty(articleDetailResponseBean.webview)) {
                    tv_description_webview.loadUrl(articleDetailResponseBean.webview);
                    tv_description_webview.setVisibility(View.VISIBLE);
                    mDescriptionTV.setVisibility(View.GONE);
                } else {
                    tv_description_webview.loadDataWithBaseURL(null, description, "text/html", "UTF-8", "about:blank");
                    mDescriptionTV.setVisibility(View.GONE);

                }
                // updated_at feeds both the date label and the time label through the two Utils
                // formatters.
                mDateTV.setText(Utils.formateDateForDate(articleDetailResponseBean.response.updated_at));
                mTimeTV.setText(Utils.formateDateForTime(articleDetailResponseBean.response.updated_at));

                // Without the intent extras (notification opens or isFromBranch), the type and
                // subtitle come from the reply. Utils.compareTwoDates on server_time and
                // series_date picks "2" or "1". A category_name of "India Vs Spain" becomes
                // "India/Spain"; without either separator, mSubTitle keeps its earlier value.
                if (isFromPushNotification || isFromNotification || AppPreferences.INSTANCE.isFromBranch()) {
                    if (Utils.compareTwoDates(articleDetailResponseBean.server_time, articleDetailResponseBean.response.series_date)) {
                        mEventType = "2";
                    } else {
                        mEventType = "1";
                    }
                    if (articleDetailResponseBean.response.category_name.contains(" Vs ")) {
                        mSubTitle = articleDetailResponseBean.response.category_name.replace(" Vs ", "/");
                    } else if (articleDetailResponseBean.response.category_name.contains(" vs ")) {
                        mSubTitle = articleDetailResponseBean.response.category_name.replace(" vs ", "/");
                    }
                    mToolbarTextTV.setText(articleDetailResponseBean.response.created_by);
                }
                // Type "1" hides the countdown panel; any other type shows it and starts the
                // countdown to series_date from the stored server time.
                if (mEventType.equals("1")) {
                    mRightLL.setVisibility(View.GONE);
                } else {
                    // start timer
                    mRightLL.setVisibility(View.VISIBLE);
                    startTimer(articleDetailResponseBean.response.series_date, AppPreferences.INSTANCE.getServerTime());
                }


                // The liked icon is only ever set selected, here and after an accepted like; it is
                // never cleared.
                if (articleDetailResponseBean.response.Isliked) {
                    mLikeUnLikeIV.setSelected(true);
                }
                // A view is recorded after every successful detail load. Its reply changes
                // nothing on screen.
                updateServerForView("2");
                // ad_status 1 opens AdActivity three seconds after the article is shown, unless the
                // article was closed by then.
                if (articleDetailResponseBean.ad_status == 1) {
                    new Handler()
                            .postDelayed(new Runnable() {
                                @Override public void run() {
                                    if (isFinishing()) return;
                                    Intent intent = new Intent(ArticlesDetailActivity.this, AdActivity.class);
                                    startActivity(intent);
                                }
                            }, 3000);
                }
            } else {
                // The failure dialog cannot be cancelled, and its button closes the activity,
                // because there is no article to show. A share link to it is dropped too, so it
                // does not reopen on the next start.
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                // Without a parsed reply, the dialog falls back to a fixed message.
                messageDialog.show(articleDetailResponseBean != null ? articleDetailResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
                messageDialog.setCancelable(false);
                messageDialog.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle pData) {
                        AppPreferences.INSTANCE.isFromBranch(false);
                        finish();
                    }
                });
            }
        } else if (url.startsWith(AppNetworkConstants.API_BASE)) {
            // A like reply that the server accepted adds one to the local count and marks the
            // article liked, so "4" becomes "5 Likes"; a view reply or a refused like changes
            // nothing. isLikeApiCalled later tells onBackPressed to return the new count.
            BaseResponseBean likeBean = url.startsWith(AppNetworkConstants.API_ARTICLE_LIKE) ? BaseResponseBean.fromJson(response) : null;
            if (likeBean != null && likeBean.status.equals("200")) {
                isLikeApiCalled = true;
                mLikeUnLikeIV.setSelected(true);
                String totLike = articleDetailResponseBean.response.likes;
                int totLikeS = Integer.parseInt(totLike);
                totLikeS += 1;
                articleDetailResponseBean.response.likes = totLikeS + "";
                articleDetailResponseBean.response.Isliked = true;
                // Relabels with the same 0/1/other rule as the detail load. Example: "1" becomes
                // "2 Likes".
                if (Integer.parseInt(articleDetailResponseBean.response.likes) == 0) {
                    mLikeTV.setText("0 Like");
                } else if (Integer.parseInt(articleDetailResponseBean.response.likes) == 1) {
                    mLikeTV.setText(articleDetailResponseBean.response.likes + " Like");
                } else {
                    mLikeTV.setText(articleDetailResponseBean.response.likes + " Likes");
                }
            }
        } else if (url.startsWith(AppNetworkConstants.API_ADD_POLL_REPLY)) {
            // On success the poll block is hidden and the server's message shows. On failure the
            // poll stays, and its message or a fixed fallback shows.
            BaseResponseBean responseBean = BaseResponseBean.fromJson(response);
            if (responseBean != null && responseBean.status.equals("200")) {
                mPollLL.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), responseBean.message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), responseBean != null ? responseBean.message : "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Set by the detail reply and read by the play icon handler; each load sets at most one of
     * them to true.
     */
    private boolean mIsArticleVedio, mIsArticleAudio;

    /*
     * onNetworkCallError is network error handing method on error list data
     * */

    @Override
    public void onNetworkCallError(String url, String msg) {
        // Every failed call, whether detail, like, view or poll, gets this plain dialog with no
        // finishing listener, so the activity stays open.
        Log.e(TAG, "" + msg);
        if ((mProgress != null) && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(msg, getResources().getString(R.string.app_name));
    }

    /*
     * onBackPressed using for Backpresed
     * */

    @Override
    public void onBackPressed() {
        // A push-opened article starts HomeActivity before super.onBackPressed finishes this one,
        // so back leads home.
        if (isFromPushNotification) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        // For opens other than isFromNotification, a set isFromBranch flag is cleared and no
        // result is set. Otherwise an accepted like returns tot_likes and pos with RESULT_OK.
        if (!isFromNotification) {
            if (AppPreferences.INSTANCE.isFromBranch()) {
                AppPreferences.INSTANCE.isFromBranch(false);
            } else if (isLikeApiCalled) {
                Intent intent = new Intent();
                intent.putExtra("tot_likes", articleDetailResponseBean.response.likes);
                intent.putExtra("pos", mPos);
                setResult(RESULT_OK, intent);
            }
        }
        super.onBackPressed();
    }

    /*
     * startTimer using for start timer
     * */

    private void startTimer(String seriesDate, String serverTime) {
        // mSubTitle must hold two names split by '/', each at least two characters long. Each name
        // is cut to three letters, or to two if shorter, and the two are joined by '-'. Example:
        // "India/Spain" gives "Ind-Spa".
        String p1 = null, p2 = null;
        String[] separated = mSubTitle.split("/");
        p1 = separated[0];
        p2 = separated[1];
        String shortP1 = "";
        String shortp2 = "";
        if (p1.length() >= 3) {
            shortP1 = mSubTitle.split("/")[0].substring(0, 3);
        } else {
            shortP1 = mSubTitle.split("/")[0].substring(0, 2);
        }


        if (p2.length() >= 3) {
            shortp2 = mSubTitle.split("/")[1].substring(0, 3);
        } else {
            shortp2 = mSubTitle.split("/")[1].substring(0, 2);
        }
        String vs = shortP1 + "-" + shortp2;
        mTVVS.setText(vs);
        if (timer != null) {
            timer.cancel();
        }
        // The duration is series_date minus the stored server time, both converted by Utils.
        // Example: series at 18:00 and server time 17:30 gives 1,800,000 ms, ticking once per
        // second. A past series date gives a non-positive duration, so onFinish runs at once.
        long seriesdateTime = Utils.converyDateAndTimeInMillies(seriesDate);
        long currentDateTime = Utils.converyDateAndTimeInMillies(serverTime);
        long currentTimeDiff = seriesdateTime - currentDateTime;
        timer = new CountDownTimer(currentTimeDiff, 1000) {
            public void onTick(long millisUntilFinished) {
                // Utils.remainingTimeFormat turns the remaining milliseconds into the label text
                // on each one-second tick.
                mTimerTV.setText(Utils.remainingTimeFormat(millisUntilFinished));
            }

            // When the countdown ends, the panel is hidden; any exception from doing so is only
            // printed.
            public void onFinish() {
                try {
                    mRightLL.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void playVedio(String topicVideo1) {
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
