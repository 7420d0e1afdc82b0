/*
 * Shows a paged article list in a RecyclerView inside a NestedScrollView, starting from the page-0
 * response passed in the "data" argument. It fetches later pages when the user scrolls to the
 * bottom, and reloads from page 0 on swipe-to-refresh. The lifecycle order matters: onCreate reads
 * the argument, then onActivityCreated finds the views and builds the adapter before setData fills
 * the list. Requests go through NetworkService with this fragment as the listener, and replies are
 * told apart by URL prefix. PAGE_NUMBER and the loading flags are shared by the scroll listener,
 * the request method and both callbacks.
 */
package com.priroto.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priroto.R;
import com.priroto.adapters.NewsArticlesAdapter;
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

import java.util.ArrayList;

public class NewsListFragment extends Fragment implements INetworkEvent, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{
    private String TAG = "NewsListActivity";
    private ProgressBar mBottomPB;
    private LinearLayoutManager linearLayoutManager;
    public String baseURL = "";
    /**
     * Next page to request: 1 after the initial data, incremented by each non-empty list reply,
     * reset to 0 by a refresh.
     */
    private int PAGE_NUMBER = 0;
    private RecyclerView mRecyclerView;
    /**
     * Page-0 response from the arguments; it supplies the first items and the adapter's image base
     * path.
     */
    private ArticleParentResponseBean articleParentResponseBean;
    private NewsArticlesAdapter mArticlesAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<ArticleDetailBean> mArrayList;
    private TextView mNoArticleFoundTV;
    private String mSportType;
    private SwipeRefreshLayout mSwipToRefresh;
    private NestedScrollView mNestedScrallView;
    private Dialog mProgress;
    /**
     * Gates scroll loading: true after any non-empty page, false once a load-more reply comes back
     * empty, which marks the end of the list.
     */
    private boolean isNeedTocallLoadMore = false;
    /**
     * True while a list request is in flight, so repeated scroll events don't send duplicates;
     * cleared by every list reply and list error.
     */
    private boolean isLoading = false;
    /**
     * Marks the current list request as a scroll load, which shows the bottom bar and makes an
     * empty reply mean end of list rather than no articles.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Set by onRefresh so the next non-empty list reply replaces the items instead of appending.
     */
    private boolean isRefresh ;
    private boolean isNeedTimerActivated = true;
    /**
     * List position from the latest updateServerForView call, used when the like reply arrives.
     */
    private int mPosition;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        articleParentResponseBean=null;
        // getArguments() must be non-null and hold the response under "data"; findViews
        // dereferences it.
        articleParentResponseBean= (ArticleParentResponseBean) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        Log.e(TAG,"onCreateView");
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG,"onActivityCreated");
        mSportType = AppPreferences.INSTANCE.getSportType();
        // findViews must run before initVariable, because setData fills the list and adapter that
        // findViews creates.
        findViews(getView());
        initVariable();
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
    }

    private void findViews(View vw)
    {
        mProgress = AppDialogs.showProgressDialog(getActivity(), false);
        mRecyclerView = vw.findViewById(R.id.rv_category);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipToRefresh = vw.findViewById(R.id.swipe_refresh);
        mSwipToRefresh.setRefreshing(false);
        mSwipToRefresh.setOnRefreshListener(this);
        mNestedScrallView = vw.findViewById(R.id.nested_scrall_view);
        mBottomPB = vw.findViewById(R.id.bottom_pb);
        mNoArticleFoundTV = vw.findViewById(R.id.tv_no_category);

        mNestedScrallView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("nestes","nested");
                // Scrolled down to the bottom: load the next page
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY && isNeedTocallLoadMore) {
                    // The bottom is reached when scrollY is at least the last child's height minus
                    // the viewport, e.g. 3000 − 1200 = 1800; any other scroll event turns refresh
                    // back on.
                    mSwipToRefresh.setEnabled(false);
                    mIsLoadingMore = true;
                    // mIsLoadingMore is set even while a request is running, but only a free slot
                    // starts a new one.
                    if (!isLoading) {
                        getArticleListWebServices(PAGE_NUMBER);
                    }

                } else {
                    mSwipToRefresh.setEnabled(true);
                }
            }
        });
        mArrayList = new ArrayList<>();
        // The adapter keeps the image base path of the initial response; later replies update only
        // baseURL.
        mArticlesAdapter = new NewsArticlesAdapter(mArrayList, this, getContext(), articleParentResponseBean.imagebasepath);
        mRecyclerView.setAdapter(mArticlesAdapter);
    }
    private void initVariable() {

        setData();
    }
    private void setData() {
        // A null or empty initial response shows the empty-state text and leaves load-more off, so
        // scrolling never requests more.
        if (articleParentResponseBean.response != null && articleParentResponseBean.response.size() > 0){

            mRecyclerView.setVisibility(View.VISIBLE);
            mNoArticleFoundTV.setVisibility(View.GONE);
            baseURL = articleParentResponseBean.imagebasepath;
            mArrayList.addAll(articleParentResponseBean.response);
            mArticlesAdapter.notifyDataSetChanged();
            // This was page 0, so scrolling to the bottom asks for page 1.
            isNeedTocallLoadMore = true;
            PAGE_NUMBER = 1;
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mNoArticleFoundTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
    }

   private void getArticleListWebServices(int pageNumber)
    {
        if (NetworkStatus.isNetworkConnected(getContext()))
        {
            // Only scroll loads show the bottom bar; a refresh relies on the swipe indicator.
            if (mIsLoadingMore)
                mBottomPB.setVisibility(View.VISIBLE);
            // Offline, isLoading is left unchanged and only the internet alert is shown.
            isLoading = true;
            CategoryListRequestBean obj=new CategoryListRequestBean();
            obj.category_id=AppPreferences.INSTANCE.getSportType();
            obj.page_number=pageNumber+"";
            obj.user_id=AppPreferences.INSTANCE.getUserId();
            // The category comes from preferences and goes in both the query and the body, e.g.
            // page 2 gives ...category?page_number=2&user_id=....
            String url=AppNetworkConstants.API_ARTICLE_LIST+obj.category_id+"?"+
                    "page_number="+pageNumber+"&"+"user_id="+AppPreferences.INSTANCE.getUserId();

            NetworkService networkService = new NetworkService(url, "post", this);
            networkService.call(obj);
        }
        else
        {
            //Do not call web service, show the message "please check internet connection"
            AppDialogs.showInternetAlertDialog(getActivity(), R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String url) {

    }

    @Override
    public void onNetworkCallCompleted(String url, String response) {
        // A reply for a fragment that has left its screen is dropped.
        if (!isAdded()) return;
        // Every reply clears the progress dialog and both indicators before the URL decides what
        // else happens.
        if (mProgress != null)
        {
            if (mProgress.isShowing())
            {
                mProgress.dismiss();
            }
        }
        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null)
            mSwipToRefresh.setRefreshing(false);

        Log.e(TAG,"response "+response);
        if (url.startsWith(AppNetworkConstants.API_ARTICLE_LIST)) {

            ArticleParentResponseBean articleParentResponseBean = ArticleParentResponseBean.fromJson(response);
            // Only status "200" updates the list; an unparsable reply or any other status shows a
            // message dialog.
            if (articleParentResponseBean != null && articleParentResponseBean.status.equals("200")) {
                isLoading = false;

                AppPreferences.INSTANCE.setServerTime(articleParentResponseBean.server_time);
                if (articleParentResponseBean.response != null && articleParentResponseBean.response.size() > 0)
                {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoArticleFoundTV.setVisibility(View.GONE);
                    // The old items are cleared only here, so a refresh that returns nothing keeps
                    // them in the list behind the empty-state text.
                    if (isRefresh) {
                        mArrayList.clear();
                        isRefresh = false;
                    }
                    isNeedTocallLoadMore = true;
                    // After a refresh this goes 0 → 1, after a scroll load 1 → 2 and so on.
                    PAGE_NUMBER++;
                    baseURL = articleParentResponseBean.imagebasepath;
                    mArrayList.addAll(articleParentResponseBean.response);
                    mArticlesAdapter.notifyDataSetChanged();

                } else {
                    // An empty scroll load ends paging; an empty refresh hides the list and shows
                    // the empty-state text.
                    if (mIsLoadingMore) {
                        isNeedTocallLoadMore = false;
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoArticleFoundTV.setVisibility(View.VISIBLE);
                    }
                }
                mIsLoadingMore = false;
            } else {
                isLoading = false;
                mIsLoadingMore = false;
                final MessageDialog dialog=new MessageDialog(getContext());
                dialog.setButtonText("Ok");

                // Falls back to a fixed message when the reply could not be parsed.
                dialog.show(articleParentResponseBean != null ? articleParentResponseBean.message : "Something went wrong.",getResources().getString(R.string.app_name));
            }
        }
        else if (url.startsWith(AppNetworkConstants.API_ARTICLE_LIKE))
        {
            // Only a like reply counts; share and view replies change nothing here. mPosition is
            // the position from the latest updateServerForView call. likes must hold a decimal
            // integer: "12" becomes "13".
            mArrayList.get(mPosition).Isliked=true;
            String likes=mArrayList.get(mPosition).likes;
            mArrayList.get(mPosition).likes=(Integer.parseInt(likes)+1)+"";
            mArticlesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        Log.e(TAG,""+error);
        // Replies for a fragment no longer attached are logged but otherwise ignored.
        if (!isAdded()) return;
        // Only list errors reset the loading flags; a share, view or like error leaves them as
        // they are.
        if (url.startsWith(AppNetworkConstants.API_ARTICLE_LIST)) {
            isLoading = false;
            mIsLoadingMore = false;
        }
        if (mProgress != null)
        {
            if (mProgress.isShowing())
            {
                mProgress.dismiss();
            }
        }
        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null)
            mSwipToRefresh.setRefreshing(false);

        // Every error, of any request type, ends in a message dialog with the error text.
        final MessageDialog dialog=new MessageDialog(getContext());
        dialog.setButtonText("Ok");
        dialog.show(error,getResources().getString(R.string.app_name));

    }

    @Override
    public void onRefresh() {
        // mIsLoadingMore is not set, so an empty refresh reply shows the empty state instead of
        // ending paging.
        isRefresh = true;
        PAGE_NUMBER = 0;
        getArticleListWebServices(PAGE_NUMBER);
    }

    /**
     * The type string picks the endpoint: "1" share, "2" view, "3" like; each sends the article
     * and user ids in the query and the body.
     */
    public void updateServerForView(String article_id, String type,int position) {

        if (NetworkStatus.isNetworkConnected(getContext())) {

            // Overwritten on each call, so overlapping calls all update the position of the latest
            // one.
            mPosition=position;
            ShareViewLikeRequestBean requestBean = new ShareViewLikeRequestBean();
            requestBean.article_id = article_id;
            requestBean.user_id = AppPreferences.INSTANCE.getUserId();
            NetworkService networkService=null;
            if(type.equals("1")) {
                networkService=new NetworkService(AppNetworkConstants.API_BASE + "/"+"share"+"?"+"article_id="+article_id+"&"+"user_id="+AppPreferences.INSTANCE.getUserId(), "post", this);
            }else if(type.equals("3")) {
                networkService=new NetworkService(AppNetworkConstants.API_BASE + "/"+"like"+"?"+"article_id="+article_id+"&"+"user_id="+AppPreferences.INSTANCE.getUserId(), "post", this);
            }else if(type.equals("2"))
                networkService=new NetworkService(AppNetworkConstants.API_BASE + "/"+"view"+"?"+"article_id="+article_id+"&"+"user_id="+AppPreferences.INSTANCE.getUserId(), "post", this);

            networkService.call(requestBean);

        } else {
            AppDialogs.showInternetAlertDialog(getActivity(), R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen returns its list position and total likes as strings; pos must parse
        // to a valid index, and tot_likes replaces the count as given.
        if(requestCode==AppConstants.RQ_NEW_ARTICLE_DETAIL && resultCode== Activity.RESULT_OK)
        {
            String pos=data.getStringExtra("pos");
            String tot_likes=data.getStringExtra("tot_likes");
            mArrayList.get(Integer.parseInt(pos)).Isliked=true;
            mArrayList.get(Integer.parseInt(pos)).likes=tot_likes;
            mArticlesAdapter.notifyDataSetChanged();
        }
    }
}
