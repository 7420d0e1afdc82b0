/*
 * Shows one article fetched from the server by the article_id extra, with its media, description,
 * like and view counts, an optional poll and share links, and sends view, like and poll replies
 * back. onCreate loads a banner ad, binds views and listeners, reads the launch extras and
 * requests the detail. Each request goes through NetworkService with this activity as the
 * listener, and onNetworkCallCompleted tells the replies apart by URL prefix. The detail reply
 * fills articleDetailResponseBean, which the share, copy, social, play and like handlers, the like
 * reply and onBackPressed all read, so those paths expect it to be loaded first. After a good
 * detail reply a view is recorded, and AdActivity may follow. On back, a like made here is
 * returned to the caller with the new total and the list position.
 */
package com.priroto.activities;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class NewsArticlesDetailActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {
    private String TAG = "ArticleDetailActivity";
    private TextView mTimerTV, mTVVS;
    private TextView mTitleTV, mDateTV, mTotalViewTV, mLikeTV, mShareTV, mDescriptionTV, mTimeTV, mToolbarTextTV;
    private TextView mPollAns1TV, mPoolAns2TV, mPoolAns3TV, mPoolAns4TV, mPoolAns5TV, mPoolAns6TV, mPollQuesTV;
    private ImageView mthumbNailIV;
    private LinearLayout mTopLL, mBottomLL, mLikeLL, mPollLL;
    private ImageView mPlayIconIV, mLikeUnLikeIV;
    private Dialog mProgress;
    /**
     * Chosen poll answer as "1" to "6", or "" when none is chosen; submit refuses "" and
     * updatePollAPI sends this value as the reply.
     */
    private String mPollSelected = "";
    private CountDownTimer timer;
    /**
     * Null until a detail reply parses; it is assigned on every detail reply, even one with a
     * non-200 status, before the status is checked.
     */
    private ArticleDetailResponseBean articleDetailResponseBean;
    /**
     * On a normal launch mSubTitle, mPos and mEventType come from the launch extras; after a
     * notification launch mPos stays null and the other two are derived from the detail reply.
     */
    private String mToolBarText, mSubTitle, mArticleID, mEventType, mPos;
    /**
     * Set from the detail reply to choose what the play icon opens; audio wins when the reply has
     * both an audio and a video URL.
     */
    private boolean mIsArticleVedio, mIsArticleAudio;
    /**
     * Becomes true only after the server accepts a like; onBackPressed then hands the new like
     * total back to the caller.
     */
    boolean isLikeApiCalled = false;
    private WebView tv_description_webview;
    private NestedScrollView nestedScrollView;
    private TextView mWaterMarkTV;
    /**
     * Both come from the from_where extra and cannot both be true, since each matches a different
     * value; either one makes the detail reply derive the subtitle, event type and toolbar text
     * itself.
     */
    private boolean isFromPushNotification, isFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        // initAd runs first; init then binds every view and ends by requesting the article detail,
        // so all view fields are set before any network callback arrives.
        initAd();
        init();
    }

    /**
     * Initialises the Mobile Ads SDK and loads one banner into adView; every listener callback is
     * empty, so a failed, opened or closed ad leaves the rest of the screen unchanged.
     */
    private void initAd() {
        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Binds each view and points the poll, back, like, share, play and social buttons at onClick,
     * gives the copy button its own listener, then hands off to initView, which starts the detail
     * request.
     */
    private void init() {
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        mPollLL = findViewById(R.id.ll_poll);
        mPollQuesTV = findViewById(R.id.tv_poll_ques);
        mPollAns1TV = findViewById(R.id.tv_poll_ans1);
        findViewById(R.id.tv_submit_poll).setOnClickListener(this);
        mPollAns1TV.setOnClickListener(this);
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
        // The description WebView can load a remote page named by the detail reply as well as
        // local HTML, so JavaScript, DOM storage and automatic image loading are enabled for it.
        tv_description_webview.requestFocus();
        tv_description_webview.getSettings().setJavaScriptEnabled(true);
        tv_description_webview.getSettings().setDomStorageEnabled(true);
        tv_description_webview.getSettings().setLoadsImagesAutomatically(true);
        // Remote debugging of WebView content is enabled only when the app itself is debuggable,
        // checked through the FLAG_DEBUGGABLE bit of its ApplicationInfo.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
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
        mShareTV.setOnClickListener(this);
        mPlayIconIV = findViewById(R.id.iv_play_icon);
        mPlayIconIV.setOnClickListener(this);
        mLikeUnLikeIV = findViewById(R.id.iv_like_unlike);
        mWaterMarkTV = findViewById(R.id.tv_water_mart);
        mBottomLL = findViewById(R.id.ll_bottom);
        findViewById(R.id.iv_twiter).setOnClickListener(this);
        findViewById(R.id.iv_fb).setOnClickListener(this);
        findViewById(R.id.iv_insta).setOnClickListener(this);
        findViewById(R.id.iv_youtube).setOnClickListener(this);
        findViewById(R.id.iv_teligram).setOnClickListener(this);
        // The copy button copies the same text the share button sends: a fixed greeting, the site
        // address and the article's link path appended as it stands. It reads
        // articleDetailResponseBean, so it needs a loaded detail.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = "Hey! Check out this article : http://www.sportsnews.example" + articleDetailResponseBean.response.link;

                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", shareBody);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
            }

        });
        initView();
    }

    /**
     * Reads the launch extras and requests the detail. The progress dialog created here is the one
     * the network callbacks later show and dismiss.
     */
    private void initView() {
        mProgress = AppDialogs.showProgressDialog(this, false);
        mArticleID = getIntent().getStringExtra("article_id");
        mToolBarText = getIntent().getStringExtra("toolbar_text");
        mToolbarTextTV.setText(mToolBarText);
        // from_where is compared case-insensitively against two fixed values; a missing extra or
        // any other value leaves both flags false and takes the normal path.
        isFromPushNotification = (getIntent() != null && getIntent().getStringExtra("from_where") != null && getIntent().getStringExtra("from_where").equalsIgnoreCase("from_push_notifcation"));
        isFromNotification = (getIntent() != null && getIntent().getStringExtra("from_where") != null && getIntent().getStringExtra("from_where").equalsIgnoreCase("from_notifcation"));
        if (isFromPushNotification || isFromNotification) {
            // Both branches make the same request; a notification launch reads only article_id and
            // toolbar_text, while any other launch also reads sub_title, pos and cat_type.
            getArticleDetailWebServices();
        } else {
            mSubTitle = getIntent().getStringExtra("sub_title");
            mPos = getIntent().getStringExtra("pos");
            mEventType = getIntent().getStringExtra("cat_type");
            getArticleDetailWebServices();
        }
    }

    /**
     * Dispatches every click except the copy button by view id. The six poll answers act as one
     * radio group that can also be cleared: a tap clears the other five, then toggles the tapped
     * one, so mPollSelected ends as that answer's number, or as "" when it was already selected.
     * For example, tapping answer 2 and then answer 5 leaves "5"; tapping answer 5 again leaves
     * "".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.tv_share:
                try {

                    // The share sheet text is built from the article's link path; the catch logs
                    // any exception, such as no app accepting ACTION_SEND, and the screen stays
                    // open.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this article : http://www.sportsnews.example" + articleDetailResponseBean.response.link);
                    share.setType("text/plain");
                    startActivity(share);
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
                break;
            case R.id.iv_teligram:
                // Each social icon opens the link held in the matching field of the detail reply
                // through ACTION_VIEW, leaving the choice of app to the system.
                String t = articleDetailResponseBean.telegram;
                Intent t2 = new Intent(Intent
                        .ACTION_VIEW);
                t2.setData(Uri.parse(t));
                startActivity(t2);
                break;
            case R.id.iv_twiter:
                String tw = articleDetailResponseBean.twitter;
                Intent tw2 = new Intent(Intent
                        .ACTION_VIEW);
                tw2.setData(Uri.parse(tw));
                startActivity(tw2);
                break;
            case R.id.iv_fb:
                String fb = articleDetailResponseBean.facebook;
                Intent fb2 = new Intent(Intent
                        .ACTION_VIEW);
                fb2.setData(Uri.parse(fb));
                startActivity(fb2);
                break;
            case R.id.iv_insta:
                String insta = articleDetailResponseBean.instagram;
                Intent insta2 = new Intent(Intent.ACTION_VIEW);
                insta2.setData(Uri.parse(insta));
                startActivity(insta2);
                break;
            case R.id.iv_youtube:
                String youtube = articleDetailResponseBean.youtube;
                Intent youtube2 = new Intent(Intent
                        .ACTION_VIEW);
                youtube2.setData(Uri.parse(youtube));
                startActivity(youtube2);
                break;
            // Video opens FullScreenVedioActivity and audio opens AudioActivity. If neither flag
            // was set by the detail response, the image is a video link and the tap opens it.
            case R.id.iv_play_icon:
                if (mIsArticleVedio) {
                    Intent i = new Intent(this, FullScreenVedioActivity.class);
                    i.putExtra("video_url", articleDetailResponseBean.response.article_video);
                    startActivity(i);
                } else if (mIsArticleAudio) {
                    Intent i = new Intent(this, AudioActivity.class);
                    i.putExtra("URL", articleDetailResponseBean.response.audiourl);
                    startActivity(i);
                } else {
                    watchYoutubeVideo();
                }
                break;
            case R.id.tv_submit_poll:
                // Submitting with no answer chosen only shows a toast; no request is made.
                if (mPollSelected.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select answer of poll", Toast.LENGTH_LONG).show();
                } else {
                    updatePollAPI();
                }
                break;
            case R.id.tv_poll_ans1:
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                // The selection is cleared before the toggle, so deselecting the tapped answer
                // leaves no answer chosen.
                mPollSelected = "";
                if (mPollAns1TV.isSelected()) {
                    mPollAns1TV.setSelected(false);
                } else {
                    mPollAns1TV.setSelected(true);
                    mPollSelected = "1";
                }
                break;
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
            // A like is sent only while the reply says the article is not liked yet; after a like
            // the server accepts, Isliked is set, so later taps send nothing. Status "3" selects
            // the like endpoint in updateServerForView.
            case R.id.ll_like:
                if (!articleDetailResponseBean.response.Isliked) {
                    updateServerForView("3");
                }
                break;

        }
    }

    /**
     * Takes everything after the first "?v=" in article_image as the video id and opens the
     * YouTube watch address for it with ACTION_VIEW. For example, a value ending in "?v=abc123"
     * gives id "abc123". If "?v=" is absent, indexOf returns -1 and the substring starts at index
     * 2, so the id is the whole value minus its first two characters. When no app can open the
     * address, the stack trace is printed and nothing else happens.
     */
    public void watchYoutubeVideo() {
        String id = articleDetailResponseBean.response.article_image.substring(articleDetailResponseBean.response.article_image.indexOf("?v=") + 3);
        Log.e("VedioID", "http://www.youtube.com/watch?v=" + id);
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the detail for mArticleID. The id goes both into the path, followed by the stored
     * user id as a query parameter, and into the request body. Offline, only the internet alert is
     * shown; no request or retry follows, and the article views stay as the layout sets them.
     */
    private void getArticleDetailWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean bean = new CategoryListRequestBean();
            bean.article_id = mArticleID;
            NetworkService service = new NetworkService(AppNetworkConstants.API_ARTICLE_DETAIL + mArticleID + "?user_id=" + AppPreferences.INSTANCE.getUserId(),
                    "post", this);
            service.call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Posts the chosen answer number as reply, with the user id both in the bean and at the end of
     * the URL. The API_ADD_POLL_REPLY branch of onNetworkCallCompleted handles the reply and hides
     * the poll on success.
     */
    private void updatePollAPI() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean bean = new CategoryListRequestBean();
            bean.user_id = AppPreferences.INSTANCE.getUserId();
            bean.reply = mPollSelected;
            NetworkService service = new NetworkService(AppNetworkConstants.API_ADD_POLL_REPLY + AppPreferences.INSTANCE.getUserId(),
                    "post", this);
            service.call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Picks the endpoint from a status code: "1" share, "3" like, "2" view. This class calls it
     * with "2" after each good detail reply and with "3" from the like button. The like and view
     * URLs repeat article_id and user_id as query parameters, while the share URL relies on the
     * bean alone.
     */
    private void updateServerForView(String status) {
        if (NetworkStatus.isNetworkConnected(this)) {
            ShareViewLikeRequestBean bean = new ShareViewLikeRequestBean();
            bean.article_id = mArticleID;
            bean.user_id = AppPreferences.INSTANCE.getUserId();
            NetworkService service = null;
            if (status.equals("1"))
                service = new NetworkService(AppNetworkConstants.API_ARTICLE_SHARE,
                        "post", this);
            else if (status.equals("3"))
                service = new NetworkService(AppNetworkConstants.API_ARTICLE_LIKE + "?article_id=" + mArticleID + "&user_id=" + AppPreferences.INSTANCE.getUserId(),
                        "post", this);
            else if (status.equals("2"))
                service = new NetworkService(AppNetworkConstants.API_ARTICLE_VIEW + "?article_id=" + mArticleID + "&user_id=" + AppPreferences.INSTANCE.getUserId(),
                        "post", this);
            service.call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Shows the progress dialog only for URLs that do not start with API_BASE; the isShowing check
     * skips a repeat show while one request is already in progress.
     */
    @Override
    public void onNetworkCallInitiated(String url) {
        if (!url.startsWith(AppNetworkConstants.API_BASE)) {
            if (mProgress != null && !mProgress.isShowing()) {
                mProgress.show();
            }
        }
    }

    /**
     * Routes each reply by URL prefix, tested in order: the article detail first, then any other
     * URL under API_BASE, then a poll reply. A URL that matches an earlier prefix never reaches a
     * later branch. The progress dialog is dismissed before any branch runs.
     */
    @Override
    public void onNetworkCallCompleted(String url, String response) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e(TAG, "response " + response);

        if (url.startsWith(AppNetworkConstants.API_ARTICLE_DETAIL)) {
            articleDetailResponseBean = ArticleDetailResponseBean.fromJson(response);
            // A reply that fails to parse, or that carries a status other than "200", goes to the
            // error dialog below, whose button closes the screen.
            if (articleDetailResponseBean != null && articleDetailResponseBean.status.equals("200")) {
                nestedScrollView.setVisibility(View.VISIBLE);
                // The server time from the reply is stored in preferences before the content is
                // filled in.
                AppPreferences.INSTANCE.setServerTime(articleDetailResponseBean.server_time);


                mTopLL.setVisibility(View.VISIBLE);
                mBottomLL.setVisibility(View.VISIBLE);
                mWaterMarkTV.setVisibility(View.VISIBLE);
                // The poll block appears only when the reply has a poll. Each of the six answers
                // is shown only when its text is non-null and non-empty, so a poll with three
                // answers shows three rows.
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
                // Chooses the media mode in priority order: an audio URL longer than 5 characters,
                // else a video URL longer than 5, else an article_image that starts with "http",
                // which the play icon opens through watchYoutubeVideo, else a plain image file
                // under imagebasepath. The first three show the play icon and load videothumb,
                // when present, as the thumbnail.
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
                    if (articleDetailResponseBean.response.article_image != null && articleDetailResponseBean.response.article_image.startsWith("http")) {
                        mPlayIconIV.setVisibility(View.VISIBLE);
                        if (articleDetailResponseBean.response.videothumb != null) {
                            Glide.with(this).load(articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.videothumb).placeholder(R.mipmap.app_icon).dontAnimate().into(mthumbNailIV);
                        }
                    } else {
                        mPlayIconIV.setVisibility(View.GONE);
                        Log.e("ImageName", articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.article_image);
                        // A plain image is loaded from imagebasepath plus the file name, with
                        // Glide caching it on disk; the app icon shows until it arrives.
                        Glide.with(this).load(articleDetailResponseBean.imagebasepath + articleDetailResponseBean.response.article_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(mthumbNailIV);
                    }
                }
                // Counts arrive as strings and are labelled singular for 0 and 1 and plural above
                // that: "0" gives "0 Like", "1" gives "1 Like", "12" gives "12 Likes". A
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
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
                // Every occurrence of the white background declaration is removed from the
                // description HTML before it is shown.
                String tableHeadCellStyle = "background-color: #ffffff;";
                String changedHtml = articleDetailResponseBean.response.article_desc.replace(tableHeadCellStyle, "");
                Html.fromHtml(changedHtml);
                // A non-empty webview URL in the reply takes precedence and is loaded as a page;
                // otherwise the cleaned description HTML is loaded into the same WebView as UTF-8
                // text. The plain description TextView is hidden either way.
                if (!TextUtils.isEmpty(articleDetailResponseBean.webview)) {
                    tv_description_webview.loadUrl(articleDetailResponseBean.webview);
                    tv_description_webview.setVisibility(View.VISIBLE);
                    mDescriptionTV.setVisibility(View.GONE);
                } else {
                    tv_description_webview.loadDataWithBaseURL(null, changedHtml, "text/html", "UTF-8", "about:blank");
                    mDescriptionTV.setVisibility(View.GONE);
                }
                // The date and time labels are both formatted from updated_at.
                mDateTV.setText(Utils.formateDateForDate(articleDetailResponseBean.response.updated_at));
                mTimeTV.setText(Utils.formateDateForTime(articleDetailResponseBean.response.updated_at));


                // A notification launch has no list extras, so they are derived here. The event
                // type is "2" when Utils.compareTwoDates returns true for server_time and
                // series_date, else "1". A category name like "A Vs B" or "A vs B" becomes "A/B",
                // and any other name leaves mSubTitle unset. The toolbar then shows created_by.
                if (isFromPushNotification || isFromNotification) {
                    if (Utils.compareTwoDates(articleDetailResponseBean.server_time, articleDetailResponseBean.response.series_date)) {
                        mEventType = "2";
                    } else
                        mEventType = "1";
                    if (articleDetailResponseBean.response.category_name.contains(" Vs ")) {
                        mSubTitle = articleDetailResponseBean.response.category_name.replace(" Vs ", "/");
                    } else if (articleDetailResponseBean.response.category_name.contains(" vs ")) {
                        mSubTitle = articleDetailResponseBean.response.category_name.replace(" vs ", "/");
                    }
                    mToolbarTextTV.setText(articleDetailResponseBean.response.created_by);
                }
                // A like the server already holds shows the like icon as selected when the screen
                // opens.
                if (articleDetailResponseBean.response.Isliked) {
                    mLikeUnLikeIV.setSelected(true);
                }
                // Each good detail reply records one view through status "2".
                updateServerForView("2");
                // When ad_status is 1, AdActivity opens 3000 ms after the article is shown, unless
                // the screen was closed by then.
                if (articleDetailResponseBean.ad_status == 1) {
                    //display ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Intent i = new Intent(NewsArticlesDetailActivity.this, AdActivity.class);
                            startActivity(i);
                        }
                    }, 3000);
                }
            } else {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                // Falls back to a fixed message when the reply could not be parsed.
                messageDialog.show(articleDetailResponseBean != null ? articleDetailResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
                messageDialog.setCancelable(false);
                messageDialog.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle bundle) {
                        finish();
                    }
                });
            }
        } else if (url.startsWith(AppNetworkConstants.API_BASE)) {
            // Each reply is told apart by its URL. Only a like that the server accepted changes the
            // screen; view replies and refused likes are ignored here.
            BaseResponseBean likeBean = url.startsWith(AppNetworkConstants.API_ARTICLE_LIKE) ? BaseResponseBean.fromJson(response) : null;
            // On an accepted like, the count is raised by one locally rather than refetched: "4"
            // becomes "5" and the label reads "5 Likes". Isliked is set so the like button stops
            // sending, and isLikeApiCalled lets onBackPressed report the total.
            if (likeBean != null && likeBean.status.equals("200")) {
                isLikeApiCalled = true;
                mLikeUnLikeIV.setSelected(true);
                String total_like = articleDetailResponseBean.response.likes;
                int likeCount = Integer.parseInt(total_like);
                likeCount++;
                articleDetailResponseBean.response.likes = likeCount + "";
                articleDetailResponseBean.response.Isliked = true;
                if (Integer.parseInt(articleDetailResponseBean.response.likes) == 0) {
                    mLikeTV.setText("0 Like");
                } else if (Integer.parseInt(articleDetailResponseBean.response.likes) == 1) {
                    mLikeTV.setText(articleDetailResponseBean.response.likes + " Like");
                } else {
                    mLikeTV.setText(articleDetailResponseBean.response.likes + " Likes");
                }
            }
        } else if (url.startsWith(AppNetworkConstants.API_ADD_POLL_REPLY)) {
            BaseResponseBean pollBasResBean = BaseResponseBean.fromJson(response);
            // An accepted reply hides the whole poll, so it cannot be answered again on this
            // screen. In either case the server's message, or a fixed one when parsing failed, is
            // shown as a toast.
            if (pollBasResBean != null && pollBasResBean.status.equals("200")) {
                mPollLL.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), pollBasResBean.message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), pollBasResBean != null ? pollBasResBean.message : "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A network failure dismisses the progress dialog and shows the message in a dialog. Unlike a
     * refused detail reply, it leaves the screen open.
     */
    @Override
    public void onNetworkCallError(String url, String message) {
        Log.e(TAG, "" + message);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(message, getResources().getString(R.string.app_name));
    }

    /**
     * A push-notification launch starts HomeActivity before this screen closes. Unless the launch
     * came through the from_notifcation value, a like made here is returned with RESULT_OK as
     * tot_likes, plus the pos extra received at launch, which is null after a push launch.
     */
    @Override
    public void onBackPressed() {
        if (isFromPushNotification) {
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
        }
        if (!isFromNotification && isLikeApiCalled) {
            Intent i = new Intent();
            i.putExtra("tot_likes", articleDetailResponseBean.response.likes);
            i.putExtra("pos", mPos);
            setResult(Activity.RESULT_OK, i);
        }
        super.onBackPressed();
    }
}
