/*
 * Fetches the current user's hall of fame entries and shows them in a three-column grid, or a
 * no-list message when there are none. init builds the RecyclerView around mArrayList, then
 * initView creates the progress dialog and immediately requests the list. The reply arrives
 * through onNetworkCallCompleted, which refills that same list in place and notifies the adapter,
 * or through onNetworkCallError, which shows the error in a dialog. The progress dialog is shown
 * when a call starts and dismissed on either outcome.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.R;
import com.priroto.adapters.HallOfFameAdapter;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.responsebean.HallOfFameDetailProfile;
import com.priroto.bean.responsebean.HallOfFameResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;

import java.util.ArrayList;

public class HallOFFameActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {
    String TAG = "HallOFFameActivity";
    private TextView mNoListFoundTV;
    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Passed to HallOfFameAdapter at construction and never reassigned afterwards. Each reply
     * clears and refills it in place before notifyDataSetChanged is called.
     */
    private ArrayList<HallOfFameDetailProfile> mArrayList;
    private HallOfFameAdapter mHallOfFameAdapter;
    private Dialog mProgress;
    /**
     * Image base path from the last successful non-empty reply, and empty before then. It is
     * assigned before the adapter is notified.
     */
    public String baseURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_of_fame);
        init();
    }

    private void init() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mNoListFoundTV = findViewById(R.id.tv_no_list);
        mRecyclerView = findViewById(R.id.rv_hall_of_fame);
        // The span count of 3 sets the three-column grid.
        gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mArrayList = new ArrayList<HallOfFameDetailProfile>();
        mHallOfFameAdapter = new HallOfFameAdapter(mArrayList, HallOFFameActivity.this);
        mRecyclerView.setAdapter(mHallOfFameAdapter);
        initView();

    }

    private void initView() {
        // Created before the request below, so the network callbacks find a dialog to show and
        // dismiss.
        mProgress = AppDialogs.showProgressDialog(this, false);
        getHallOfFameListWebServices();
    }

    private void getHallOfFameListWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean categoryListRequestBean = new CategoryListRequestBean();
            // The user id is appended straight onto the endpoint. A new CategoryListRequestBean,
            // with no fields set here, is sent as the body.
            NetworkService networkService = new NetworkService(AppNetworkConstants.API_HALL_OF_FAME_LIST + AppPreferences.INSTANCE.getUserId(), "post", HallOFFameActivity.this);
            networkService.call(categoryListRequestBean);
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
    public void onNetworkCallInitiated(String networkEndPoint) {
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
        // A prefix match, because the endpoint carries the appended user id.
        if (networkEndPoint.startsWith(AppNetworkConstants.API_HALL_OF_FAME_LIST)) {
            HallOfFameResponseBean hallOfFameResponseBean = HallOfFameResponseBean.fromJson(responseData);
            if (hallOfFameResponseBean != null && hallOfFameResponseBean.status.equals("200")) {

                // A 200 reply with a null or empty list shows the no-list text instead of an error
                // dialog. mArrayList keeps whatever entries it held before.
                if (hallOfFameResponseBean.response != null && hallOfFameResponseBean.response.size() > 0) {
                    baseURL = hallOfFameResponseBean.imagebasepath;
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoListFoundTV.setVisibility(View.GONE);
                    // Clear before addAll, so a repeated reply replaces the entries instead of
                    // appending duplicates.
                    mArrayList.clear();
                    mArrayList.addAll(hallOfFameResponseBean.response);
                    mHallOfFameAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoListFoundTV.setVisibility(View.VISIBLE);
                }
            } else {
                MessageDialog messageDialog = new MessageDialog(HallOFFameActivity.this);
                messageDialog.setButtonText("Ok");
                // A null bean means the response did not parse, so a generic message is shown
                // instead of the server's.
                messageDialog.show(hallOfFameResponseBean != null ? hallOfFameResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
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
        // On failure, the grid and the no-list text keep their previous visibility; only the
        // dialog reports the error.
        MessageDialog messageDialog = new MessageDialog(HallOFFameActivity.this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }
}
