/*
 * Shows the user's notifications as a paged list inside a NestedScrollView. Pages are fetched by
 * number from API_NOTIFICATION: page 0 on start and on pull-to-refresh, and the next page when the
 * user scrolls to the bottom. Shared flags link the scroll listener to the network callbacks.
 * isLoading blocks a second request while one is out, mIsLoadingMore picks the bottom bar over the
 * full-screen dialog, isNeedTocallLoadMore stops paging once an empty page arrives, and isRefresh
 * makes the next non-empty page replace the list.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.os.Bundle;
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
import com.priroto.adapters.NotificationAdapter;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.LoginRequestBean;
import com.priroto.bean.responsebean.NotificationDetainBean;
import com.priroto.bean.responsebean.NotificationResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity implements INetworkEvent, View.OnClickListener{

    private Dialog mProgress;
    private NotificationAdapter notificationAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<NotificationDetainBean> mArrayList;
    private ProgressBar mBottomProgressBar;
    public boolean isMoreLoadCalled;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mSwipToRefresh;
    private TextView mNoNotificationFoundTV;
    private String TAG= "NotificationActivity";
    private boolean isRefresh;
    private NestedScrollView mNestedScrallView;
    /**
     * The next page to request. It only advances when a non-empty page arrives, so a failed or
     * empty load asks for the same number next time.
     */
    private int PAGE_NUMBER=0;
    private boolean mIsLoadingMore = false;
    private boolean isLoading = false;
    private String mFromWhere;
    /**
     * Starts false, so load-more waits for the first non-empty page, and an empty page turns it
     * off again.
     */
    private boolean isNeedTocallLoadMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }
    /**
     * Sets up the list, refresh and scroll listeners, then ends by fetching page 0.
     */
    private void init(){
        mFromWhere=getIntent().getStringExtra("from_where");
        mProgress = AppDialogs.showProgressDialog(this, false);
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.rv_notification);
        linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The outer NestedScrollView does all the scrolling, so its scroll listener, not the
        // RecyclerView's, sees the user reach the bottom.
        mRecyclerView.setNestedScrollingEnabled(false);
        mArrayList=new ArrayList<>();
        notificationAdapter=new NotificationAdapter(mArrayList,this);
        mRecyclerView.setAdapter(notificationAdapter);
        mNoNotificationFoundTV=findViewById(R.id.tv_no_notofication);
        mBottomProgressBar = findViewById(R.id.progressBar);
        mSwipToRefresh = findViewById(R.id.swipe_refresh);
        mSwipToRefresh.setRefreshing(false);
        mSwipToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 0. The old list is cleared only when that page
                // comes back non-empty.
                isRefresh = true;
                PAGE_NUMBER = 0;
                getNotificationWebServices(PAGE_NUMBER);
            }
        });                 mNestedScrallView=findViewById(R.id.nested_scrall_view);
        // The bottom counts as reached when scrollY is at least the content height minus the view
        // height; 3000px of content in an 1800px view gives 1200. Only downward scrolls count.
        // Swipe refresh is turned off while at the bottom and turned back on anywhere else.
        mNestedScrallView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                        && scrollY > oldScrollY && isNeedTocallLoadMore) {
                    mSwipToRefresh.setEnabled(false);
                    mIsLoadingMore = true;
                    if (!isLoading) {
                        getNotificationWebServices(PAGE_NUMBER);
                    }
                }else{
                    mSwipToRefresh.setEnabled(true);
                }
            }

        });        getNotificationWebServices(PAGE_NUMBER);
    }
    /**
     * Requests one page for the stored user id, with the page number and the id in the query. When
     * offline, it stops the refresh spinner and shows an alert, leaving the flags unchanged.
     */
    public void getNotificationWebServices(int pageNumber) {
        if (NetworkStatus.isNetworkConnected(this)) {
            if (mIsLoadingMore) {
                mBottomProgressBar.setVisibility(View.VISIBLE);
            }
            isLoading = true;
            LoginRequestBean bean = new LoginRequestBean();
            NetworkService service = new NetworkService(AppNetworkConstants.API_NOTIFICATION + "?page_number="+pageNumber+"&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", this);
            service.call(bean);
        } else {
            mSwipToRefresh.setRefreshing(false);
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }
    @Override
    public void onNetworkCallInitiated(String url) {
        // A load-more request shows the bottom bar instead of the full-screen dialog.
        if(mProgress!=null&&!mIsLoadingMore) {
            mProgress.show();
        }else{
            mBottomProgressBar.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onNetworkCallCompleted(String url, String response) {
        if(mProgress!=null&&mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mBottomProgressBar.setVisibility(View.GONE);
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }
        Log.e(TAG,"response "+response);
        if (url.startsWith(AppNetworkConstants.API_NOTIFICATION)) {
            NotificationResponseBean responseBean = NotificationResponseBean.fromJson(response);
            if (responseBean != null && responseBean.status.equals("200")) {
                isLoading = false;
                // A non-empty page is appended, or replaces the list after a refresh, and advances
                // PAGE_NUMBER. An empty page on a first load or a refresh shows the empty-state
                // text; during load-more it only ends paging.
                if (responseBean.response != null && responseBean.response.size() > 0) {
                    if (isRefresh) {
                        mArrayList.clear();
                        isRefresh = false;
                    }
                    isNeedTocallLoadMore = true;
                    PAGE_NUMBER = PAGE_NUMBER + 1;
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoNotificationFoundTV.setVisibility(View.GONE);
                    mArrayList.addAll(responseBean.response);
                    notificationAdapter.notifyDataSetChanged();
                }else{
                    if(!mIsLoadingMore) {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoNotificationFoundTV.setVisibility(View.VISIBLE);
                    }
                    isNeedTocallLoadMore = false;
                }
                mIsLoadingMore = false;
            }else if (responseBean != null) {
                isLoading = false;
                mIsLoadingMore = false;
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(responseBean.message, getResources().getString(R.string.app_name));
            }
        }
    }
    @Override
    public void onNetworkCallError(String url, String error) {
        Log.e(TAG,""+error);
        if(mProgress!=null&&mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mBottomProgressBar.setVisibility(View.GONE);
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }
        // Clearing both flags lets the next scroll to the bottom retry the same page.
        isLoading = false;
        mIsLoadingMore = false;
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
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
}
