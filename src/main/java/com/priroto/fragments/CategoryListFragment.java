/*
 * Shows a paged list of categories for one article type and loads more pages from the server as
 * the user scrolls. The first page comes from the fragment arguments. Later pages come from a POST
 * to the category list endpoint, whose reply returns to this fragment through the network
 * callbacks. Four flags coordinate paging: isLoading blocks duplicate requests, mIsLoadingMore
 * marks a scroll-triggered load, isNeedTocallLoadMore allows more loads, and isRefresh makes the
 * next successful page replace the list. The adapter shares mArrayList, so appending to it and
 * notifying the adapter updates the screen.
 */
package com.priroto.fragments;

import android.app.Dialog;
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
import com.priroto.activities.HomeActivity;
import com.priroto.adapters.CategoryAdapter;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.responsebean.CategoryDetailBean;
import com.priroto.bean.responsebean.CategoryParentResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment implements INetworkEvent, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Image base path from the latest successful response, or from the argument page; public so
     * other code can read it.
     */
    public String mBaseUrl;
    private String mArticleType;
    private HomeActivity mActivity;
    private TextView mNoCategoryFoundTV;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private NestedScrollView mNestedScrallView;
    private ProgressBar mBottomPB;
    private String TAG = "CategoryListFragment";
    /**
     * Next page to request; each successful non-empty page raises it by one, and a swipe refresh
     * resets it to 0.
     */
    private int PAGE_NUMBER = 1;
    private ArrayList<CategoryDetailBean> mArrayList;
    private CategoryAdapter mCategoryAdapter;
    private String mSportType = "1";
    private SwipeRefreshLayout mSwipToRefresh;
    /**
     * Allows scroll-to-bottom loading; cleared when a load-more returns an empty page, so
     * scrolling stops asking once the list is exhausted.
     */
    private boolean isNeedTocallLoadMore = false;
    private boolean isLoading = false;
    /**
     * Distinguishes a scroll-triggered load from a refresh: an empty reply during load-more ends
     * paging but keeps the list, while an empty refresh shows the empty text.
     */
    private boolean mIsLoadingMore = false;
    private Dialog mProgressCat;
    private CategoryParentResponseBean categoryParentResponseBean;
    /**
     * Set by onRefresh so the old items stay visible until the new page arrives, then are cleared
     * just before it is appended.
     */
    private boolean isRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        Log.e(TAG, "onCreateView");
        return view;
    }

    /**
     * Arguments must hold "article_type" and the serialized first page under "data"; findViews
     * must run before initVariable, which fills the adapter that findViews creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        mArticleType = getArguments().getString("article_type");
        categoryParentResponseBean = null;
        categoryParentResponseBean = (CategoryParentResponseBean) getArguments().getSerializable("data");
        mActivity = (HomeActivity) getActivity();
        findViews(getView());
        initVariable();
    }

    private void findViews(View view) {
        mNoCategoryFoundTV = view.findViewById(R.id.tv_no_category);
        mSwipToRefresh = view.findViewById(R.id.swipe_refresh);
        mSwipToRefresh.setOnRefreshListener(this);
        mNestedScrallView = view.findViewById(R.id.nested_scrall_view);
        mBottomPB = view.findViewById(R.id.bottom_pb);
        // The bottom is reached when scroll Y reaches content height minus viewport height: 3000 px
        // of content in a 1200 px view hits bottom at 1800. Requiring scrollY > oldScrollY ignores
        // upward scrolls.
        mNestedScrallView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolled down to the bottom: load the next page
                if (scrollY >= (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY
                        > oldScrollY && isNeedTocallLoadMore) {
                    // Pull-to-refresh is turned off while loading at the bottom and turned back on
                    // by any other scroll event.
                    mSwipToRefresh.setEnabled(false);
                    mIsLoadingMore = true;
                    // isLoading stays set until the reply, so further scroll events send no repeat
                    // request.
                    if (!isLoading) {
                        getCategoryListWebServices(PAGE_NUMBER);
                    }
                } else {
                    mSwipToRefresh.setEnabled(true);
                }
            }
        });
        mRecyclerView = view.findViewById(R.id.rv_category);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the enclosing NestedScrollView does the scrolling, so its
        // listener above can detect the end of the list.
        mRecyclerView.setNestedScrollingEnabled(false);

        //RECYCLER VIEW START
        mArrayList = new ArrayList<CategoryDetailBean>();
        // The adapter holds this same list instance, so later addAll and clear calls only need
        // notifyDataSetChanged.
        mCategoryAdapter = new CategoryAdapter(mArrayList, mActivity, this, mArticleType);
        mRecyclerView.setAdapter(mCategoryAdapter);
    }

    private void initVariable() {
        // The page handed over by the home screen is page 0, so a non-empty one lets scrolling ask
        // for page 1 (PAGE_NUMBER's first value). With no response the list stays empty.
        if (categoryParentResponseBean.response != null) {
            mBaseUrl = categoryParentResponseBean.imagebasepath;
            // Article type "1" reads the pastMatches list; any other type reads upcommingMaches,
            // the same choice the network reply uses.
            if (mArticleType.equals("1")) {
                if (categoryParentResponseBean.response.pastMatches != null && categoryParentResponseBean.response.pastMatches.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoCategoryFoundTV.setVisibility(View.GONE);
                    mArrayList.addAll(categoryParentResponseBean.response.pastMatches);
                    mCategoryAdapter.notifyDataSetChanged();
                    isNeedTocallLoadMore = true;
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoCategoryFoundTV.setVisibility(View.VISIBLE);
                }
            } else {
                if (categoryParentResponseBean.response.upcommingMaches != null && categoryParentResponseBean.response.upcommingMaches.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoCategoryFoundTV.setVisibility(View.GONE);
                    mArrayList.addAll(categoryParentResponseBean.response.upcommingMaches);
                    mCategoryAdapter.notifyDataSetChanged();
                    isNeedTocallLoadMore = true;
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoCategoryFoundTV.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Without a connection only an alert is shown and no flags change; with one, isLoading is set
     * until a reply or error clears it.
     */
    private void getCategoryListWebServices(int pageNo) {
        if (NetworkStatus.isNetworkConnected(mActivity)) {
            if (mIsLoadingMore) {
                // The bottom spinner appears only for scroll-triggered loads; a refresh uses the
                // swipe indicator instead.
                mBottomPB.setVisibility(View.VISIBLE);
            }

            isLoading = true;
            CategoryListRequestBean bean = new CategoryListRequestBean();
            bean.cat_id = AppPreferences.INSTANCE.getSportType();
            bean.article_type = mArticleType;
            bean.page_number = "" + pageNo;
            bean.sports_type = "";
            bean.user_id = AppPreferences.INSTANCE.getUserId();
            // The same values go both into the query string and into the posted body bean.
            String requestUrl = AppNetworkConstants.API_CAT_LIST + "?cat_id=" + bean.cat_id
                    + "&article_type=" + mArticleType
                    + "&page_number=" + pageNo
                    + "&user_id=" + AppPreferences.INSTANCE.getUserId();

            // The fragment is passed as the listener, so the reply comes back through
            // onNetworkCallCompleted or onNetworkCallError.
            NetworkService service = new NetworkService(requestUrl, "post", this);
            service.call(bean);

        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String url) {
    }

    /**
     * Hides every loading indicator first, then handles only category list replies.
     */
    @Override
    public void onNetworkCallCompleted(String url, String response) {
        // A reply for a fragment that has left its screen is dropped.
        if (!isAdded()) return;
        if (mProgressCat != null && mProgressCat.isShowing())
            mProgressCat.dismiss();

        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }

        Log.e(TAG, "response " + response);
        Log.e("Time_Net1", Long.toString(System.currentTimeMillis()));
        // startsWith is used because the request URL carries a query string after the endpoint.
        if (url.startsWith(AppNetworkConstants.API_CAT_LIST)) {
            CategoryParentResponseBean responseBean = CategoryParentResponseBean.fromJson(response);
            // Only a status of "200" counts as success; any other status or an unparsable body
            // goes to the message dialog below.
            if (responseBean != null && responseBean.status.equals("200")) {
                isLoading = false;
                if (responseBean.response != null) {
                    AppPreferences.INSTANCE.setServerTime(responseBean.server_time);
                    mBaseUrl = responseBean.imagebasepath;
                    if (mArticleType.equals("1")) {
                        if (responseBean.response.pastMatches != null && responseBean.response.pastMatches.size() > 0) {
                            // Worked refresh: onRefresh sets PAGE_NUMBER to 0, page 0 arrives, the
                            // list is cleared and refilled, and PAGE_NUMBER becomes 1 for the next
                            // scroll load.
                            if (isRefresh) {
                                mArrayList.clear();
                                isRefresh = false;
                            }
                            // Worked load-more: after the argument page, PAGE_NUMBER is 1;
                            // reaching the bottom requests page 1, and its success raises
                            // PAGE_NUMBER to 2.
                            PAGE_NUMBER++;
                            isNeedTocallLoadMore = true;
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoCategoryFoundTV.setVisibility(View.GONE);
                            mArrayList.addAll(responseBean.response.pastMatches);
                            mCategoryAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page while loading more means no further pages exist, so
                            // the current list is kept and paging stops.
                            if (mIsLoadingMore) {
                                isNeedTocallLoadMore = false;
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                mNoCategoryFoundTV.setVisibility(View.VISIBLE);
                            }
                        }
                        mIsLoadingMore = false;
                    } else {
                        if (responseBean.response.upcommingMaches != null && responseBean.response.upcommingMaches.size() > 0) {
                            if (isRefresh) {
                                mArrayList.clear();
                                isRefresh = false;
                            }
                            PAGE_NUMBER++;
                            isNeedTocallLoadMore = true;
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoCategoryFoundTV.setVisibility(View.GONE);
                            mArrayList.addAll(responseBean.response.upcommingMaches);
                            mCategoryAdapter.notifyDataSetChanged();
                        } else {
                            if (mIsLoadingMore) {
                                isNeedTocallLoadMore = false;
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                mNoCategoryFoundTV.setVisibility(View.VISIBLE);
                            }
                        }
                        mIsLoadingMore = false;
                    }
                }

            } else {
                // Both flags are cleared so a later scroll or refresh can start a new request.
                isLoading = false;
                mIsLoadingMore = false;
                MessageDialog dialog = new MessageDialog(mActivity);
                dialog.setButtonText("Ok");
                // Shows the server's message when the body parsed, otherwise a fixed fallback
                // text, under the app name as title.
                dialog.show(responseBean != null ? responseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
            }

        }
        Log.e("Time_net2", Long.toString(System.currentTimeMillis()));
    }

    /**
     * Logs the error even if the fragment is detached, but changes state and shows the dialog only
     * while it is added.
     */
    @Override
    public void onNetworkCallError(String url, String error) {
        Log.e(TAG, "" + error);
        if (!isAdded()) return;
        isLoading = false;
        mIsLoadingMore = false;
        if (mProgressCat != null && mProgressCat.isShowing())
            mProgressCat.dismiss();

        mBottomPB.setVisibility(View.GONE);
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setButtonText("Ok");
        dialog.show(error, getResources().getString(R.string.app_name));

    }

    /**
     * Hides the list and shows the empty text without touching the list data or paging state.
     */
    public void changeScreen() {
        mRecyclerView.setVisibility(View.GONE);
        mNoCategoryFoundTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Page 0 is requested again because the argument page counted as page 0; the list is
        // replaced only if that reply has items.
        PAGE_NUMBER = 0;
        getCategoryListWebServices(PAGE_NUMBER);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

}
