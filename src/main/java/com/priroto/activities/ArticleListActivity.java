/*
 * Shows one category's articles as a paged list with pull-to-refresh, loading of the next page on
 * scrolling to the bottom, an optional poll block and a countdown to a series date. onCreate runs
 * init, which wires views and listeners, then initView, which reads the "toolbar_text", "cat_type"
 * and "category_id" extras and requests page 0. Every reply comes back through the INetworkEvent
 * callbacks, which route by URL prefix: article-list pages append to mArrayList and advance
 * PAGE_NUMBER, like replies update one item, and poll replies hide the poll. The flags isRefresh,
 * isLoading, mIsLoadingMore and isNeedTocallLoadMore carry state between the scroll listener, the
 * refresh listener and these callbacks.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priroto.R;
import com.priroto.adapters.ArticlesAdapter;
import com.priroto.appconstant.AppConstants;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.requestbean.ShareViewLikeRequestBean;
import com.priroto.bean.responsebean.ArticleDetailBean;
import com.priroto.bean.responsebean.ArticleParentResponseBean;
import com.priroto.bean.responsebean.BaseResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.Utils;

import java.util.ArrayList;

public class ArticleListActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ArticlesAdapter mArticlesAdapter;
    /**
     * Backing list handed to mArticlesAdapter in init; it is only changed in place (clear, addAll,
     * field edits) followed by notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    private ArrayList<ArticleDetailBean> mArrayList;
    /**
     * Category type from the intent; "1" keeps the countdown hidden, any other value starts it
     * when the first page arrives.
     */
    public String mEventType;
    private SwipeRefreshLayout mSwipToRefresh;
    private Dialog mProgress;
    /**
     * Set by pull-to-refresh so that the next successful non-empty page clears the list just
     * before appending, rather than clearing it when the request is sent.
     */
    private boolean isRefresh;
    private String TAG = "ArticleListActivity";
    /**
     * Next page to request. It starts at 0, rises by one only after a non-empty page arrives, and
     * goes back to 0 on refresh, so a failed or empty request asks for the same page again.
     */
    private int PAGE_NUMBER = 0;
    /**
     * Image base path taken from the latest non-empty page reply.
     */
    public String baseURL = "";
    private String mCategoruyID;
    private NestedScrollView mNestedScrallView;
    /**
     * Stays false until a page with articles arrives; an empty reply to a scroll-triggered load
     * sets it false again, which stops bottom-of-list loading until a later non-empty page.
     */
    private boolean isNeedTocallLoadMore = false;
    private boolean isLoading = false;
    private boolean mIsLoadingMore = false;
    private ProgressBar mBottomPB;
    /**
     * Index in mArrayList of the item passed to the latest updateServerForView call; the like
     * reply reads it when it arrives.
     */
    private int mPosition;
    private TextView mNoArticleFoundTV;
    private CountDownTimer timer;
    private TextView mTimerTV;
    /**
     * The countdown is started only for the first non-empty page after creation or after a
     * refresh, so loading later pages does not restart it.
     */
    private boolean isNeedTimerActivated = true;
    public TextView mToolBarTextTV;
    private String mToolBarText;
    private TextView mPollQuesTV, mPollAns1TV, mPoolAns2TV, mPoolAns3TV, mPoolAns4TV, mPoolAns5TV, mPoolAns6TV;
    private LinearLayout mPollLL;
    /**
     * Chosen poll answer: "" when none is selected, otherwise "1" to "6" matching the answer view;
     * sent as the reply by updatePollAPI.
     */
    private String mPollSelected="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // init must follow setContentView because it looks up views in that layout.
        init();
    }


    private void init() {

        mPollLL = findViewById(R.id.ll_poll);
        mPollQuesTV = findViewById(R.id.tv_poll_ques);
        mPollAns1TV = findViewById(R.id.tv_poll_ans1);
        // The submit button and all six answer views share this activity's onClick.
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
        mTimerTV = findViewById(R.id.tv_cat_time);
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mToolBarTextTV = findViewById(R.id.tv_text);
        mRecyclerView = findViewById(R.id.rv_articles);
        linearLayoutManager = new LinearLayoutManager(ArticleListActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipToRefresh = findViewById(R.id.swipe_refresh);
        mSwipToRefresh.setRefreshing(false);
        mSwipToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-arms the countdown, marks the list for clearing and restarts from
                // page 0; the old items stay visible until the new page replaces them.
                isNeedTimerActivated = true;
                isRefresh = true;
                PAGE_NUMBER = 0;
                getArticleListWebServices(PAGE_NUMBER);
            }
        });

        mNestedScrallView = findViewById(R.id.nested_scrall_view);
        mBottomPB = findViewById(R.id.bottom_pb);
        mNoArticleFoundTV = findViewById(R.id.tv_no_article);
        mNestedScrallView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("nestes", "nested");
                // Load the next page once scrolled down to the bottom
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                        && scrollY > oldScrollY && isNeedTocallLoadMore) {
                    // Pull-to-refresh is turned off while a bottom load is under way, and turned
                    // back on by the next scroll that does not meet the bottom condition.
                    mSwipToRefresh.setEnabled(false);
                    mIsLoadingMore = true;
                    // Scroll events keep firing at the bottom, so isLoading stops repeat requests.
                    // It is cleared when the article page's reply arrives.
                    if (!isLoading) {
                        getArticleListWebServices(PAGE_NUMBER);
                    }
                } else {
                    mSwipToRefresh.setEnabled(true);
                }
            }
        });
        // The list and adapter must exist before initView, since initView sends the first request
        // whose reply appends to mArrayList.
        mArrayList = new ArrayList<>();
        mArticlesAdapter = new ArticlesAdapter(mArrayList, ArticleListActivity.this);
        mRecyclerView.setAdapter(mArticlesAdapter);
        initView();
    }

    private void initView() {
        // The toolbar text extra must be present, since contains is called on it directly.
        mToolBarText = getIntent().getStringExtra("toolbar_text");
        // A " Vs " or " vs " separator becomes "/", e.g. "India Vs Australia" shows
        // "India/Australia". Without one, the toolbar shows the text as given.
        if (mToolBarText.contains(" Vs ")) {
            mToolBarTextTV.setText(mToolBarText.replace(" Vs ", "/"));
        } else if (mToolBarText.contains(" vs ")) {
            mToolBarTextTV.setText(mToolBarText.replace(" vs ", "/"));
        } else {
            mToolBarTextTV.setText(mToolBarText);
        }
        // mEventType is later compared with equals when a page arrives, so the "cat_type" extra is
        // expected to be set.
        mEventType = getIntent().getStringExtra("cat_type");
        // The dialog is kept in mProgress; onNetworkCallInitiated shows it and the completion and
        // error callbacks dismiss it.
        mProgress = AppDialogs.showProgressDialog(ArticleListActivity.this, false);
        mCategoruyID = getIntent().getStringExtra("category_id");
        // PAGE_NUMBER is still 0 here, so the first request is page 0.
        getArticleListWebServices(PAGE_NUMBER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                 onBackPressed();
                break;
            case R.id.tv_submit_poll:
                // Submitting without a chosen answer only shows a toast; no request is sent.
                if (mPollSelected.equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Please select answer of poll",Toast.LENGTH_LONG).show();
                }
                else {
                    updatePollAPI();
                }
                break;
            // Each answer view acts as one option of a toggle group: the other five are cleared
            // and mPollSelected reset, then the tapped view flips. Tapping answer 1 gives "1";
            // tapping it again deselects it and leaves "", so submit then refuses.
            case R.id.tv_poll_ans1:
                mPollSelected = "";
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                mPoolAns6TV.setSelected(false);
                if (mPollAns1TV.isSelected()) {
                    mPollAns1TV.setSelected(false);
                } else {
                    mPollAns1TV.setSelected(true);
                    mPollSelected = "1";
                }
                break;
            // Same toggle pattern as answer 1, with this case's own number stored when it becomes
            // selected.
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
                mPoolAns2TV.setSelected(false);
                mPollAns1TV.setSelected(false);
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
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPollAns1TV.setSelected(false);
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
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPollAns1TV.setSelected(false);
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
                mPoolAns2TV.setSelected(false);
                mPoolAns3TV.setSelected(false);
                mPollAns1TV.setSelected(false);
                mPoolAns4TV.setSelected(false);
                mPoolAns5TV.setSelected(false);
                if (mPoolAns6TV.isSelected()) {
                    mPoolAns6TV.setSelected(false);
                } else {
                    mPollSelected = "6";
                    mPoolAns6TV.setSelected(true);
                }
                break;
        }
    }

    private void startTimer(String seriesTime, String time) {
        // Any running timer is cancelled first so only one timer writes to mTimerTV.
        if (timer != null) {
            timer.cancel();
        }

        // Both strings go through Utils into milliseconds and the timer runs for their difference,
        // e.g. a series time 30 minutes after the server time gives 1,800,000 ms, ticking once a
        // second. A difference of zero or less makes CountDownTimer finish at once, which hides
        // the view.
        long curr_millis = Utils.converyDateAndTimeInMillies(time);
        long series_millis = Utils.converyDateAndTimeInMillies(seriesTime);
        long diff = series_millis - curr_millis;

        timer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millis) {
                // Utils formats the milliseconds left into the text shown on each tick.
                String time = Utils.remainingTimeFormat(millis);
                mTimerTV.setText(time);
            }

            @Override
            public void onFinish() {
                try {
                    mTimerTV.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        timer.start();
    }

    /**
     * The parameter shadows the PAGE_NUMBER field; callers pass the field's current value.
     */
    private void getArticleListWebServices(int PAGE_NUMBER) {

        if (NetworkStatus.isNetworkConnected(ArticleListActivity.this)) {
            // Only scroll-triggered loads show the bottom progress bar; the first load and
            // refreshes rely on the dialog or the refresh spinner.
            if (mIsLoadingMore) {
                mBottomPB.setVisibility(View.VISIBLE);
            }
            // Marked before sending so the scroll listener does not send the same page again;
            // cleared by the list reply or a list error.
            isLoading = true;
            CategoryListRequestBean mCategoryBean = new CategoryListRequestBean();
            mCategoryBean.category_id = mCategoruyID;
            mCategoryBean.page_number = "" + PAGE_NUMBER;
            mCategoryBean.user_id = AppPreferences.INSTANCE.getUserId();
            // The category id is appended to the path and page number and user id are sent in the
            // query string as well as in the request bean.
            String url = AppNetworkConstants.API_ARTICLE_LIST + mCategoruyID + "?page_number=" + PAGE_NUMBER + "&user_id=" + AppPreferences.INSTANCE.getUserId();
            // The reply is matched in the callbacks by the API_ARTICLE_LIST prefix of this URL.
            new NetworkService(url, "post", ArticleListActivity.this).call(mCategoryBean);
        } else {
            AppDialogs.showInternetAlertDialog(ArticleListActivity.this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * The type selects the endpoint: "1" share, "2" view, "3" like, each with the article and user
     * ids in the query string.
     */
    public void updateServerForView(String articleId, String type, int pos) {
        if (NetworkStatus.isNetworkConnected(ArticleListActivity.this)) {
            // mPosition is overwritten for every type, so a like reply updates whichever item the
            // most recent call named.
            mPosition = pos;
            ShareViewLikeRequestBean mCategoryBean = new ShareViewLikeRequestBean();
            mCategoryBean.article_id = articleId;
            mCategoryBean.user_id = AppPreferences.INSTANCE.getUserId();

            NetworkService mNetworkService = null;

            if (type.equals("1"))
                mNetworkService = new NetworkService(AppNetworkConstants.API_ARTICLE_SHARE + "?article_id=" + articleId + "&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", ArticleListActivity.this);
            else if (type.equals("3"))
                mNetworkService = new NetworkService(AppNetworkConstants.API_ARTICLE_LIKE + "?article_id=" + articleId + "&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", ArticleListActivity.this);
            else if (type.equals("2"))
                mNetworkService = new NetworkService(AppNetworkConstants.API_ARTICLE_VIEW + "?article_id=" + articleId + "&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", ArticleListActivity.this);

            mNetworkService.call(mCategoryBean);
        } else {
            AppDialogs.showInternetAlertDialog(ArticleListActivity.this, R.string.toast_internet_connection_error);
        }
    }

    private void updatePollAPI() {
        if (NetworkStatus.isNetworkConnected(ArticleListActivity.this)) {
            // The poll reply uses the same request bean type as the list request, filling only the
            // user id and the chosen answer.
            CategoryListRequestBean mCategoryBean = new CategoryListRequestBean();
            mCategoryBean.user_id = AppPreferences.INSTANCE.getUserId();
            mCategoryBean.reply = "" + mPollSelected;
            // The user id is appended to the path as well as placed in the bean.
            new NetworkService(AppNetworkConstants.API_ADD_POLL_REPLY + AppPreferences.INSTANCE.getUserId(), "post", ArticleListActivity.this).call(mCategoryBean);
        } else {
            AppDialogs.showInternetAlertDialog(ArticleListActivity.this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String url) {
        // The dialog is shown only for URLs that do not start with API_BASE, and never for
        // scroll-triggered loads, which use the bottom bar instead.
        if (!url.startsWith(AppNetworkConstants.API_BASE)) {
            if (!mIsLoadingMore) {
                if (mProgress != null && !mProgress.isShowing()) {
                    mProgress.show();
                }
            }
        }
    }

    @Override
    public void onNetworkCallCompleted(String apiName, String response) {
        // Every reply, whatever its API, first clears the dialog, the bottom bar and the refresh
        // spinner.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null)
            mSwipToRefresh.setRefreshing(false);
        Log.e(TAG, "response " + response);
        // Replies are routed by URL prefix, so the list branch is tested first.
        if (apiName.startsWith(AppNetworkConstants.API_ARTICLE_LIST)) {
            ArticleParentResponseBean mParentResponseBean = ArticleParentResponseBean.fromJson(response);
            // Status is compared as the string "200"; any other status with a parsed body goes to
            // the message dialog below.
            if (mParentResponseBean != null && mParentResponseBean.status.equals("200")) {
                isLoading = false;
                // The server time stored here is read back right below when the countdown starts.
                AppPreferences.INSTANCE.setServerTime(mParentResponseBean.server_time);
                // A null poll hides the whole block; each answer view is shown only when its text
                // is non-null and non-empty, so a poll with three answers shows three views.
                if (mParentResponseBean.poll != null) {
                    mPollLL.setVisibility(View.VISIBLE);
                    mPollQuesTV.setText(mParentResponseBean.poll.question);
                    if (mParentResponseBean.poll.ans1 != null && !mParentResponseBean.poll.ans1.equals("")) {
                        mPollAns1TV.setVisibility(View.VISIBLE);
                        mPollAns1TV.setText(mParentResponseBean.poll.ans1);
                    } else {
                        mPollAns1TV.setVisibility(View.GONE);
                    }
                    if (mParentResponseBean.poll.ans2 != null && !mParentResponseBean.poll.ans2.equals("")) {
                        mPoolAns2TV.setVisibility(View.VISIBLE);
                        mPoolAns2TV.setText(mParentResponseBean.poll.ans2);
                    } else {
                        mPoolAns2TV.setVisibility(View.GONE);
                    }
                    if (mParentResponseBean.poll.ans3 != null && !mParentResponseBean.poll.ans3.equals("")) {
                        mPoolAns3TV.setVisibility(View.VISIBLE);
                        mPoolAns3TV.setText(mParentResponseBean.poll.ans3);
                    } else {
                        mPoolAns3TV.setVisibility(View.GONE);
                    }
                    if (mParentResponseBean.poll.ans4 != null && !mParentResponseBean.poll.ans4.equals("")) {
                        mPoolAns4TV.setVisibility(View.VISIBLE);
                        mPoolAns4TV.setText(mParentResponseBean.poll.ans4);
                    } else {
                        mPoolAns4TV.setVisibility(View.GONE);
                    }
                    if (mParentResponseBean.poll.ans5 != null && !mParentResponseBean.poll.ans5.equals("")) {
                        mPoolAns5TV.setVisibility(View.VISIBLE);
                        mPoolAns5TV.setText(mParentResponseBean.poll.ans5);
                    } else {
                        mPoolAns5TV.setVisibility(View.GONE);
                    }
                    if (mParentResponseBean.poll.ans6 != null && !mParentResponseBean.poll.ans6.equals("")) {
                        mPoolAns6TV.setVisibility(View.VISIBLE);
                        mPoolAns6TV.setText(mParentResponseBean.poll.ans6);
                    } else {
                        mPoolAns6TV.setVisibility(View.GONE);
                    }
                } else {
                    mPollLL.setVisibility(View.GONE);
                }
                // A page with at least one article updates the list; an empty or missing one is
                // handled in the else branch.
                if (mParentResponseBean.response != null && mParentResponseBean.response.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoArticleFoundTV.setVisibility(View.GONE);
                    // The refresh clear happens only here, just before the new page is appended,
                    // e.g. a refresh returning five articles leaves exactly those five.
                    if (isRefresh) {
                        mArrayList.clear();
                        isRefresh = false;
                    }
                    isNeedTocallLoadMore = true;
                    // After page 0 arrives this becomes 1, so the next bottom scroll asks for page
                    // 1.
                    PAGE_NUMBER++;
                    baseURL = mParentResponseBean.imagebasepath;
                    mArrayList.addAll(mParentResponseBean.response);
                    mArticlesAdapter.notifyDataSetChanged();
                    // The countdown runs from the server time to the first list item's series
                    // date.
                    if (isNeedTimerActivated) {
                        if (mEventType.equals("1"))
                            mTimerTV.setVisibility(View.GONE);
                        else {
                            mTimerTV.setVisibility(View.VISIBLE);
                            startTimer(mArrayList.get(0).series_date, AppPreferences.INSTANCE.getServerTime());
                        }
                        isNeedTimerActivated = false;
                    }
                } else {
                    // An empty reply to a bottom load means no more pages; an empty first page or
                    // refresh shows the no-articles text instead.
                    if (mIsLoadingMore) {
                        isNeedTocallLoadMore = false;
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoArticleFoundTV.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared for every successful list reply, so the next request is treated as a
                // normal load unless the scroll listener sets it again.
                mIsLoadingMore = false;
            } else if (mParentResponseBean != null) {
                isLoading = false;
                mIsLoadingMore = false;
                MessageDialog messageDialog = new MessageDialog(ArticleListActivity.this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(mParentResponseBean.message, getResources().getString(R.string.app_name));
            }
        } else if (apiName.startsWith(AppNetworkConstants.API_ARTICLE_LIKE)) {
            // Only a like reply counts; its body is not read here. The item at mPosition, saved by
            // the latest updateServerForView call, is marked liked and its count raised by one,
            // e.g. likes "12" becomes "13". likes must hold a decimal integer string, or parseInt
            // throws.
            mArrayList.get(mPosition).Isliked = true;
            String likeStr = mArrayList.get(mPosition).likes;
            int lks = Integer.parseInt(likeStr);
            mArrayList.get(mPosition).likes = "" + (lks + 1);
            mArticlesAdapter.notifyDataSetChanged();
        } else if (apiName.startsWith(AppNetworkConstants.API_ADD_POLL_REPLY)) {
            // On a "200" status the poll block is hidden and the server message is shown;
            // otherwise the server message or a fixed text is shown and the poll stays.
            BaseResponseBean responseBean = BaseResponseBean.fromJson(response);
            if (responseBean != null && responseBean.status.equals("200")) {
                mPollLL.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), responseBean.message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), responseBean != null ? responseBean.message : "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onNetworkCallError(String apiName, String error) {
        // Errors clear the same three progress indicators as a successful reply.
        Log.e(TAG, error + "");
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null)
            mSwipToRefresh.setRefreshing(false);
        // Only list errors reset the loading flags; PAGE_NUMBER is unchanged, so the next bottom
        // scroll retries the same page.
        if (apiName.startsWith(AppNetworkConstants.API_ARTICLE_LIST)) {
            isLoading = false;
            mIsLoadingMore = false;
        }
        // Every error, from any API, shows the error text in a dialog.
        MessageDialog messageDialog = new MessageDialog(ArticleListActivity.this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RQ_ARTICLE_DETAIL returns "pos", a string index into mArrayList, and "tot_likes", the new
        // count. pos must parse to a valid index.
        if (requestCode == AppConstants.RQ_ARTICLE_DETAIL)
        {
            if (resultCode == RESULT_OK) {
                String pos = data.getStringExtra("pos");
                String totlikes = data.getStringExtra("tot_likes");
                // The returned count replaces likes as given, without parsing, and the item is
                // marked liked.
                mArrayList.get(Integer.parseInt(pos)).Isliked = true;
                mArrayList.get(Integer.parseInt(pos)).likes = totlikes;
                mArticlesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so no tick or finish callback touches mTimerTV after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
