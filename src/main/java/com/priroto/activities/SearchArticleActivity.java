/*
 * Shows a paged list of articles matching the keyword passed in the "toolbar_text" extra, and
 * posts share, like and view events for single articles. Each page request goes through
 * getArticleListBasedOnSearchWebServices, and replies come back to the INetworkEvent callbacks
 * below, which append the page and advance PAGE_NUMBER. Paging is started by the scroll listener
 * at the bottom of the list, while swipe-to-refresh restarts from page 0; the flags isLoading,
 * mIsLoadingMore, isRefresh and isNeedTocallLoadMore tie these paths together. Opening an article
 * goes through callDetailScreen, and its like result comes back through onActivityResult at the
 * row position it was given.
 */
package com.priroto.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priroto.R;
import com.priroto.adapters.SearchArticlesAdapter;
import com.priroto.appconstant.AppConstants;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.requestbean.ShareViewLikeRequestBean;
import com.priroto.bean.responsebean.ArticleDetailBean;
import com.priroto.bean.responsebean.ArticleParentResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.Utils;

import java.util.ArrayList;

public class SearchArticleActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    /**
     * Set by swipe-to-refresh so that the next non-empty search reply clears mArrayList before
     * appending its rows.
     */
    private boolean isRefresh;
    private NestedScrollView mNestedScrallView;
    private String TAG = "ArticleListActivity";
    /**
     * Next page to request; starts at 0 and is advanced only when a search reply brings at least
     * one article.
     */
    private int PAGE_NUMBER = 0;
    public TextView mToolBarTextTV;
    private ArrayList<ArticleDetailBean> mArrayList;
    private SearchArticlesAdapter mSearchArticlesAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private Dialog mProgress;
    /**
     * Replaced by the imagebasepath of each non-empty search reply.
     */
    public String baseURL = "";
    /**
     * Starts false so scrolling requests nothing until a first page has loaded; cleared again when
     * a load-more page comes back empty.
     */
    private boolean isNeedTocallLoadMore = false;
    private String mToolBarText;
    private TextView mNoArticleFoundTV;
    private ProgressBar mBottomPB;
    /**
     * True from sending a search request until its reply or error arrives.
     */
    private boolean isLoading = false;
    /**
     * Marks a request as a load-more: it shows the bottom spinner instead of the full dialog, and
     * an empty reply ends paging instead of showing the no-article text.
     */
    private boolean mIsLoadingMore = false;
    private SwipeRefreshLayout mSwipToRefresh;
    /**
     * Row of the last share, like or view request; read when the like reply arrives.
     */
    private int mPosition;
    /**
     * server_time of the last non-empty page, compared with each article's series_date in
     * callDetailScreen.
     */
    private String mServerTime;
    private TextView mTimerTV;
    private CountDownTimer timer;
    private boolean isTimerActivated = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        init();
    }



    private void init() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mToolBarTextTV = findViewById(R.id.tv_text);
        mRecyclerView = findViewById(R.id.rv_articles);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mNoArticleFoundTV = findViewById(R.id.tv_no_article);



        mSwipToRefresh =  findViewById(R.id.swipe_refresh);
        mSwipToRefresh.setRefreshing(false);
        mSwipToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restart from page 0; the list is cleared only when the new first page arrives,
                // so the old rows stay visible until then.
                isRefresh = true;
                PAGE_NUMBER = 0;
                getArticleListBasedOnSearchWebServices(PAGE_NUMBER);
            }
        });


        mNestedScrallView = findViewById(R.id.nested_scrall_view);
        mBottomPB = findViewById(R.id.bottom_pb);
        mNestedScrallView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once the bottom is reached while scrolling down
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY && isNeedTocallLoadMore) {
                            // With content 3000 px tall in a 1000 px viewport, this branch runs
                            // once scrollY reaches 2000 while moving down. Swipe-to-refresh is
                            // disabled here, so a pull cannot reset PAGE_NUMBER while paging at
                            // the bottom.
                            mSwipToRefresh.setEnabled(false);
                            mIsLoadingMore = true;
                            // Scroll events keep coming while a page loads. isLoading stops a
                            // duplicate request and is cleared when the page's reply arrives.
                            if (!isLoading) {
                                getArticleListBasedOnSearchWebServices(PAGE_NUMBER);
                            }
                } else {
                    // Any other scroll, including scrolling up, turns swipe-to-refresh back on.
                    mSwipToRefresh.setEnabled(true);
                }
            }
        });

        // Search replies change mArrayList and then call notifyDataSetChanged on the adapter built
        // from it.
        mArrayList = new ArrayList<ArticleDetailBean>();
        mSearchArticlesAdapter = new SearchArticlesAdapter(mArrayList, this);
        mRecyclerView.setAdapter(mSearchArticlesAdapter);
        initView();

    }

    private void initView() {

        // The keyword from SearchKeywordActivity is used both as the toolbar title and as the
        // query text.
        mToolBarText = getIntent().getStringExtra("toolbar_text");
        mToolBarTextTV.setText(mToolBarText);
        // Created once here, shown by onNetworkCallInitiated and dismissed by either reply
        // callback.
        mProgress = AppDialogs.showProgressDialog(this, false);
        getArticleListBasedOnSearchWebServices(PAGE_NUMBER);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;

        }
    }



    /**
     * Sends one search page request: the keyword, page number and user id go into the URL query,
     * and the page and user id are also posted in the request body. isLoading is set before
     * sending so scroll events send no second request; with no connection it only shows an alert.
     */
    private void getArticleListBasedOnSearchWebServices(int pageno) {
        if (NetworkStatus.isNetworkConnected(this)) {
            if (mIsLoadingMore) {
                mBottomPB.setVisibility(View.VISIBLE);
            }
            isLoading = true;
            CategoryListRequestBean mArticlePage = new CategoryListRequestBean();
            mArticlePage.category_id = "1";
            mArticlePage.page_number = pageno + "";
            mArticlePage.user_id = AppPreferences.INSTANCE.getUserId();
            String url = AppNetworkConstants.API_ARTICLE_SEARCH + mToolBarText + "&page_number=" + pageno + "&user_id=" + AppPreferences.INSTANCE.getUserId();
            NetworkService mNetworkService = new NetworkService(url, "post", this);
            mNetworkService.call(mArticlePage);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * type "1" posts a share, "3" a like and "2" a view. Only the last position is kept, so a
     * second call before the reply arrives retargets it.
     */
    public void updateServerForView(String articleId, String type, int position) {
        if (NetworkStatus.isNetworkConnected(this)) {
            mPosition = position;
            NetworkService mNetworkService = null;
            ShareViewLikeRequestBean mLikeRequestBean = new ShareViewLikeRequestBean();
            mLikeRequestBean.article_id = articleId;
            mLikeRequestBean.user_id = AppPreferences.INSTANCE.getUserId();
            if (type.equals("1")) {
                mNetworkService = new NetworkService(AppNetworkConstants.API_ARTICLE_SHARE, "post", this);
            } else if (type.equals("3")) {
                mNetworkService = new NetworkService(AppNetworkConstants.API_ARTICLE_LIKE, "post", this);
            } else if (type.equals("2")) {
                mNetworkService = new NetworkService(AppNetworkConstants.API_ARTICLE_VIEW, "post", this);
            }
            mNetworkService.call(mLikeRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }

    }


    @Override
    public void onNetworkCallInitiated(String url) {
        // The full dialog is shown only for URLs that don't start with API_BASE, and never during
        // a load-more, where mBottomPB is shown instead.
        if (!url.startsWith(AppNetworkConstants.API_BASE)) {
            if (mProgress != null && !mProgress.isShowing() && !mIsLoadingMore) {
                mProgress.show();
            }
        }
    }

    @Override
    public void onNetworkCallCompleted(String url, String response) {
        // Each reply first clears every loading indicator, whichever request it answers.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }
        Log.e(TAG, "response " + response);
        // Replies are told apart by the URL prefix they were sent to.
        if (url.startsWith(AppNetworkConstants.API_ARTICLE_SEARCH)) {
            ArticleParentResponseBean articleParentResponseBean = ArticleParentResponseBean.fromJson(response);
            // A null bean or any status other than "200" in the body goes to the error branch
            // below.
            if (articleParentResponseBean!=null && articleParentResponseBean.status.equals("200")) {

                isLoading = false;
                // Saved for every successful search reply, even one with no articles.
                AppPreferences.INSTANCE.setServerTime(articleParentResponseBean.server_time);
                if (articleParentResponseBean.response != null && articleParentResponseBean.response.size() > 0) {
                    if (isRefresh) {
                        mArrayList.clear();
                        isRefresh = false;
                    }
                    // For example, after pages 0 and 1 return rows PAGE_NUMBER is 2, so the next
                    // bottom scroll asks for page 2.
                    PAGE_NUMBER = PAGE_NUMBER + 1;
                    mServerTime = articleParentResponseBean.server_time;
                    isNeedTocallLoadMore = true;
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoArticleFoundTV.setVisibility(View.GONE);
                    baseURL = articleParentResponseBean.imagebasepath;
                    mArrayList.addAll(articleParentResponseBean.response);
                    mSearchArticlesAdapter.notifyDataSetChanged();
                } else {
                    // An empty page during a load-more ends paging, so later scrolls request
                    // nothing. An empty first page or refresh hides the list and shows the
                    // no-article text.
                    if (mIsLoadingMore) {
                        isNeedTocallLoadMore = false;
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoArticleFoundTV.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared on every successful search reply so the next request starts out as a
                // plain load.
                mIsLoadingMore = false;
            } else {
                // Paging flags are reset so a later scroll can ask for the same PAGE_NUMBER again;
                // the server's message is shown, or a fixed text when the reply could not be
                // parsed.
                isLoading = false;
                mIsLoadingMore = false;
                MessageDialog dialog = new MessageDialog(this);
                dialog.setButtonText("Ok");
                dialog.show(articleParentResponseBean != null ? articleParentResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
            }
        } else if (url.startsWith(AppNetworkConstants.API_ARTICLE_LIKE)) {
            // Only a like reply counts. likes must hold a decimal integer or parseInt throws. For
            // example, "12" becomes "13".
            mArrayList.get(mPosition).Isliked = true;
            String like=mArrayList.get(mPosition).likes;
            mArrayList.get(mPosition).likes=""+(Integer.parseInt(like)+1);
            mSearchArticlesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        // Clears the same indicators as a successful reply.
        Log.e(TAG, "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }
        // Only a search error resets the paging flags; errors from share, like or view leave them
        // as they are.
        if (url.startsWith(AppNetworkConstants.API_ARTICLE_SEARCH)) {
            isLoading = false;
            mIsLoadingMore = false;
        }
        MessageDialog dialog = new MessageDialog(this);
        dialog.setButtonText("Ok");
        dialog.show(error, getResources().getString(R.string.app_name));
    }



    /**
     * Opens the detail screen for the row at position. sub_title turns a category name such as "A
     * Vs B" or "A vs B" into "A/B"; a name with neither separator sends an empty sub_title.
     */
    public void callDetailScreen(int position) {
        String match="";
       if( mArrayList.get(position).category_name.contains(" Vs "))
           match = mArrayList.get(position).category_name.replace(" Vs ", "/");
       else if( mArrayList.get(position).category_name.contains(" vs "))
           match = mArrayList.get(position).category_name.replace(" vs ", "/");
        Intent mIntent = new Intent(this, ArticlesDetailActivity.class);
        mIntent.putExtra("article_id", mArrayList.get(position).article_id);
        mIntent.putExtra("toolbar_text", mArrayList.get(position).created_by);
        mIntent.putExtra("sub_title", match);

        // cat_type is "2" when Utils.compareTwoDates returns true for the last page's server time
        // and the article's series_date, otherwise "1".
        if (Utils.compareTwoDates(mServerTime, mArrayList.get(position).series_date)) {
            mIntent.putExtra("cat_type", "2");
        } else {
            mIntent.putExtra("cat_type", "1");
        }
        // Sent as a string and parsed back in onActivityResult to find the same row.
        mIntent.putExtra("pos", position + "");
        // RQ_ARTICLE_DETAIL links this launch to onActivityResult.
        startActivityForResult(mIntent, AppConstants.RQ_ARTICLE_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this launch updates a row: pos is parsed to locate it, and
        // tot_likes replaces its like count as the string it came in.
        if (requestCode == AppConstants.RQ_ARTICLE_DETAIL && resultCode == Activity.RESULT_OK) {
            String pos = data.getStringExtra("pos");
            String strLike = data.getStringExtra("tot_likes");
            mArrayList.get(Integer.parseInt(pos)).Isliked = true;
            mArrayList.get(Integer.parseInt(pos)).likes = strLike;
            mSearchArticlesAdapter.notifyDataSetChanged();
        }
    }
}
