/*
 * Runs the home screen, which has a navigation drawer, a three-way sport picker, a banner slider,
 * an optional poll and a three-page tab pager. On start, and on each switch to a different sport,
 * it sends a banner request, a category-list request and an article-list request. Each request is
 * keyed by the sport type stored in AppPreferences, and all three report back to this activity
 * through the INetworkEvent callbacks. onNetworkCallCompleted routes each reply by URL prefix,
 * fills the banner and poll views, and sets two loaded flags; the pager is rebuilt only when both
 * flags are true. The shared progress dialog mProgress appears when a call starts and is dismissed
 * after the build or on a failure, while onResume and a local broadcast refresh the notification
 * badge.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.BuildConfig;
import com.priroto.R;
import com.priroto.adapters.BannerAdapter;
import com.priroto.adapters.ViewPagerAdapter;
import com.priroto.appconstant.AppConstants;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.BannerRequestBean;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.responsebean.ArticleParentResponseBean;
import com.priroto.bean.responsebean.BannerChildResponseBean;
import com.priroto.bean.responsebean.BannerParentResponseBean;
import com.priroto.bean.responsebean.BaseResponseBean;
import com.priroto.bean.responsebean.CategoryParentResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.fragments.CategoryListFragment;
import com.priroto.fragments.NewsListFragment;
import com.priroto.interfaces.DialogButtonListener;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Acts as the click listener for every drawer, header, sport and poll view wired in init, and as
 * the network callback target for every request it sends, so one activity instance receives all
 * replies.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {
    private String TAG = "HomeActivity";

    private ViewPager viewPager;
    /**
     * Replaced by a new adapter on every pager build, so pages from the previous sport are never
     * reused.
     */
    ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ImageView mProfileIV, mCriketIV, mKabaddiIV, mFootbalIV;
    private LinearLayout mTabLL, mHallOfFameLL, mPollLL;
    private TextView mCommingSoonTV, mCriketTV, mKabaddiTV, mFootbalTV, mUserNameTV, mNotificationCountTV;
    private TextView mPollQuesTV, mPollAns1TV, mPoolAns2TV, mPoolAns3TV, mPoolAns4TV, mPoolAns5TV, mPoolAns6TV;
    /**
     * Holds the last NetworkService created by the banner or category request; the article and
     * poll requests create their own instance without storing it here.
     */
    NetworkService serviceCall;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private String sportSelected = "";
    /**
     * isCategoryLoaded is set by a successful category response and isArticleListLoaded by a
     * successful article response. Both must be true before setupViewPager runs.
     */
    private boolean isCategoryLoaded = false, isArticleListLoaded = false;
    /**
     * Created once in initView and shared by every request. onNetworkCallInitiated shows it only
     * if it is not already showing, so overlapping calls use a single dialog.
     */
    private Dialog mProgress;
    BannerAdapter bannerAdapter;
    private ViewPager mBannerVP;
    /**
     * Rebuilt from scratch on each successful banner reply, so banners from an earlier sport are
     * dropped.
     */
    private ArrayList<BannerChildResponseBean> mBannerList;
    private String mImagePath;
    private Spinner mCategorySPN;
    /**
     * An empty string means no poll answer is chosen; otherwise it holds "1" to "6" for the tapped
     * answer row, and that value is sent as the poll reply.
     */
    private String mPollSelected = "";

    /**
     * Overwritten by every category reply, including failed ones, and handed to setupViewPager
     * when the pager is built.
     */
    CategoryParentResponseBean categoryParentResponseBean = null;
    private CategoryParentResponseBean categoryParentResponseBeanTemp;
    /**
     * Overwritten by every article reply; it feeds the NEWS page when the pager is built.
     */
    ArticleParentResponseBean articleParentResponseBean = null;
    private ArticleParentResponseBean articleParentResponseBeanTemp;
    /**
     * Keeps the latest banner reply so the update-version check can read it later, when the pager
     * build happens.
     */
    BannerParentResponseBean bannerParentResponseBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Listens for the "home_page_open" local broadcast for the activity's whole life;
        // onDestroy unregisters the same receiver, so registration and removal stay paired.
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(broadcastReceiver, new IntentFilter("home_page_open"));

        // The initial requests start from here, so the views they fill must already be bound by
        // the time any reply arrives.
        init();

    }

    /**
     * Binds every view and click target, sets up the drawer toggle, and links the tabs to the
     * pager before initView sends any request.
     */
    private void init() {
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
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
        mUserNameTV = findViewById(R.id.tv_name_header);
        mCriketIV = findViewById(R.id.iv_cricket);
        mKabaddiIV = findViewById(R.id.iv_kabaddi);
        mFootbalIV = findViewById(R.id.iv_footbal);
        mCriketTV = findViewById(R.id.tv_cricket);
        mKabaddiTV = findViewById(R.id.tv_kabaddi);
        mFootbalTV = findViewById(R.id.tv_footbal);
        mNotificationCountTV = findViewById(R.id.tv_notification_count);
        mHallOfFameLL = findViewById(R.id.ll_hall_of_fame);
        mHallOfFameLL.setOnClickListener(this);
        mProfileIV = findViewById(R.id.iv_profile);
        findViewById(R.id.ll_top_header).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_contact_us).setOnClickListener(this);
        findViewById(R.id.tv_join_team).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.tv_faq).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_rate).setOnClickListener(this);
        findViewById(R.id.tv_terms).setOnClickListener(this);
        findViewById(R.id.tv_pp).setOnClickListener(this);
        findViewById(R.id.tv_why_f_a).setOnClickListener(this);
        findViewById(R.id.iv_twiter).setOnClickListener(this);
        findViewById(R.id.iv_fb).setOnClickListener(this);
        findViewById(R.id.iv_insta).setOnClickListener(this);
        findViewById(R.id.iv_youtube).setOnClickListener(this);
        findViewById(R.id.iv_teligram).setOnClickListener(this);
        mTabLL = findViewById(R.id.ll_tab);
        mCommingSoonTV = findViewById(R.id.tv_comming_soon);
        findViewById(R.id.ll_cricket).setOnClickListener(this);
        findViewById(R.id.ll_kabaddi).setOnClickListener(this);
        findViewById(R.id.ll_footbal).setOnClickListener(this);
        findViewById(R.id.iv_my_search).setOnClickListener(this);
        findViewById(R.id.iv_notification).setOnClickListener(this);
        findViewById(R.id.drawer).setOnClickListener(this);

        drawer = findViewById(R.id.drawer_layout);
        // No toolbar is passed, so the toggle only tracks the drawer's open and closed state; the
        // drawer itself is opened by the R.id.drawer click.
        toggle = new ActionBarDrawerToggle(HomeActivity.this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        viewPager = findViewById(R.id.viewpager);
        mBannerVP = findViewById(R.id.vp_banners);
        // The slider stays hidden until a banner reply arrives with a non-empty list and status
        // 200.
        mBannerVP.setVisibility(View.GONE);

        // Give the TabLayout the ViewPager
        tabLayout = findViewById(R.id.tabs);
        // Once setupViewPager sets an adapter, the tabs take their titles from it: PAST, UPCOMING
        // and NEWS.
        tabLayout.setupWithViewPager(viewPager);

        initView();

    }

    /**
     * Prepares the shared progress dialog, greets the user, marks the stored sport as selected,
     * and sends the three home requests for that sport.
     */
    private void initView() {

        mProgress = AppDialogs.showProgressDialog(this, false);
        // Only the text before the first space of the stored name is used, so a stored name "A B"
        // shows "Hello, A"; a name with no space is shown whole.
        mUserNameTV.setText("Hello, " + AppPreferences.INSTANCE.getUserName().split(" ")[0]);

        // Stored type "1" selects the first sport and "2" the second. Any other value, including
        // one never set, falls into the last branch, which stores "3", so the requests below are
        // sent with that value.
        if (AppPreferences.INSTANCE.getSportType().equals("1")) {
            mCriketIV.setSelected(true);
            mCriketTV.setSelected(true);
            mKabaddiIV.setSelected(false);
            mKabaddiTV.setSelected(false);
            mFootbalIV.setSelected(false);
            mFootbalTV.setSelected(false);
            mTabLL.setVisibility(View.VISIBLE);
            mCommingSoonTV.setVisibility(View.GONE);
            AppPreferences.INSTANCE.setSportType("1");
            // The three requests go out in the order banner, category, article, but their replies
            // can arrive in any order; onNetworkCallCompleted copes with each order.
            getBannersAPI();
            getCategoryListWebServices();
            getArticleListWebServices();
        } else if (AppPreferences.INSTANCE.getSportType().equals("2")) {
            mCriketIV.setSelected(false);
            mCriketTV.setSelected(false);
            mKabaddiIV.setSelected(true);
            mKabaddiTV.setSelected(true);
            mFootbalIV.setSelected(false);
            mFootbalTV.setSelected(false);
            mTabLL.setVisibility(View.VISIBLE);
            mCommingSoonTV.setVisibility(View.GONE);
            AppPreferences.INSTANCE.setSportType("2");
            getBannersAPI();
            getCategoryListWebServices();
            getArticleListWebServices();
        } else {
            mCriketIV.setSelected(false);
            mCriketTV.setSelected(false);
            mKabaddiIV.setSelected(false);
            mKabaddiTV.setSelected(false);
            mFootbalIV.setSelected(true);
            mFootbalTV.setSelected(true);
            mTabLL.setVisibility(View.VISIBLE);
            mCommingSoonTV.setVisibility(View.GONE);
            AppPreferences.INSTANCE.setSportType("3");
            getBannersAPI();
            getCategoryListWebServices();
            getArticleListWebServices();
        }

        // The detail screen is launched after the home requests have been issued, so it opens on
        // top of a home screen that is already loading. RQ_ARTICLE_DETAIL identifies its result.
        if (AppPreferences.INSTANCE.isFromBranch()) {
            // The article id stored in preferences is passed as the "article_id" extra for the
            // detail screen to load.
            Intent intent = new Intent(this, ArticlesDetailActivity.class);
            intent.putExtra("article_id", AppPreferences.INSTANCE.getArticleId());
            startActivityForResult(intent, AppConstants.RQ_ARTICLE_DETAIL);
        }

    }

    /**
     * Records the category reply's server time first, then builds a new adapter. The first two
     * pages are CategoryListFragments that share the same category reply but get article_type "1"
     * and "2"; the third page is a NewsListFragment built from the article reply.
     */
    private void setupViewPager(ViewPager viewPager, CategoryParentResponseBean categoryParentResponseBean, ArticleParentResponseBean articleParentResponseBean) {

        // Reads server_time without a null check, so both replies passed in must be non-null; the
        // caller ensures this by building only after both have reported status 200.
        AppPreferences.INSTANCE.setServerTime(categoryParentResponseBean.server_time);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every page alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(3);
        Bundle bundle;

        bundle = new Bundle();
        bundle.clear();
        bundle.putString("article_type", "1");
        bundle.putSerializable("data", categoryParentResponseBean);
        CategoryListFragment fragmentPast = new CategoryListFragment();
        fragmentPast.setArguments(bundle);
        // Page order fixes the tab indexes: PAST is 0, UPCOMING is 1 and NEWS is 2. The tab
        // selection after the build depends on this order.
        adapter.addFragment(fragmentPast, "PAST");

        bundle = new Bundle();
        bundle.clear();
        bundle.putString("article_type", "2");
        bundle.putSerializable("data", categoryParentResponseBean);
        CategoryListFragment fragmentUpcoming = new CategoryListFragment();
        fragmentUpcoming.setArguments(bundle);
        adapter.addFragment(fragmentUpcoming, "UPCOMING");

        bundle = new Bundle();
        bundle.clear();
        bundle.putSerializable("data", articleParentResponseBean);
        NewsListFragment fragmentNews = new NewsListFragment();
        fragmentNews.setArguments(bundle);
        adapter.addFragment(fragmentNews, "NEWS");

        // Setting the adapter replaces all pages from any earlier build; the linked TabLayout then
        // rebuilds its tabs from the new titles.
        viewPager.setAdapter(adapter);

    }

    /**
     * Dispatches on the clicked view's id; ids with no matching case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A sport tap closes the drawer and shows a progress dialog, which the same handler
            // dismisses before any reply arrives; the request progress is mProgress. The new sport
            // type is stored before the requests because all three requests read it. Tapping the
            // sport that is already selected sends nothing.
            case R.id.ll_cricket:
                sportSelected = AppPreferences.INSTANCE.getSportType();
                drawer.closeDrawer(Gravity.START);
                final Dialog dialog1 = AppDialogs.showProgressDialog(HomeActivity.this, false);
                dialog1.show();
                if (!mCriketIV.isSelected()) {
                    mCriketIV.setSelected(true);
                    mCriketTV.setSelected(true);
                    mKabaddiIV.setSelected(false);
                    mKabaddiTV.setSelected(false);
                    mFootbalIV.setSelected(false);
                    mFootbalTV.setSelected(false);
                    AppPreferences.INSTANCE.setSportType("1");
                    mTabLL.setVisibility(View.VISIBLE);
                    mCommingSoonTV.setVisibility(View.GONE);
                    // Both flags are cleared so that a pair from the previous sport cannot trigger
                    // a build; the pager waits until the new category and article replies both
                    // succeed.
                    isCategoryLoaded = false;
                    isArticleListLoaded = false;
                    getBannersAPI();
                    getCategoryListWebServices();
                    getArticleListWebServices();
                }
                dialog1.dismiss();
                break;
            // Each social icon closes the drawer and opens its link with ACTION_VIEW, which lets
            // the system pick an app to handle it.
            case R.id.iv_twiter:
                drawer.closeDrawer(Gravity.START);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/"));
                startActivity(intent);
                break;
            case R.id.iv_fb:
                drawer.closeDrawer(Gravity.START);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/"));
                startActivity(intent1);
                break;
            case R.id.iv_insta:
                drawer.closeDrawer(Gravity.START);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/"));
                startActivity(intent2);
                break;
            case R.id.iv_youtube:
                drawer.closeDrawer(Gravity.START);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/"));
                startActivity(intent3);
                break;
            case R.id.iv_teligram:
                drawer.closeDrawer(Gravity.START);
                Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/"));
                startActivity(intent4);
                break;
            // Same steps as the first sport, but it stores type "2" and marks the second picker
            // entry as selected.
            case R.id.ll_kabaddi:
                sportSelected = AppPreferences.INSTANCE.getSportType();
                drawer.closeDrawer(Gravity.START);
                final Dialog dialog2 = AppDialogs.showProgressDialog(HomeActivity.this, false);
                dialog2.show();
                if (!mKabaddiIV.isSelected()) {
                    mCriketIV.setSelected(false);
                    mCriketTV.setSelected(false);
                    mKabaddiIV.setSelected(true);
                    mKabaddiTV.setSelected(true);
                    mFootbalIV.setSelected(false);
                    mFootbalTV.setSelected(false);
                    AppPreferences.INSTANCE.setSportType("2");
                    mTabLL.setVisibility(View.VISIBLE);
                    mCommingSoonTV.setVisibility(View.GONE);
                    isCategoryLoaded = false;
                    isArticleListLoaded = false;
                    getBannersAPI();
                    getCategoryListWebServices();
                    getArticleListWebServices();
                }
                dialog2.dismiss();
                break;
            // Same steps as the first sport, but it stores type "3" and marks the third picker
            // entry as selected.
            case R.id.ll_footbal:
                sportSelected = AppPreferences.INSTANCE.getSportType();
                drawer.closeDrawer(Gravity.START);
                final Dialog dialog3 = AppDialogs.showProgressDialog(HomeActivity.this, false);
                dialog3.show();
                if (!mFootbalIV.isSelected()) {
                    mCriketIV.setSelected(false);
                    mCriketTV.setSelected(false);
                    mKabaddiIV.setSelected(false);
                    mKabaddiTV.setSelected(false);
                    mFootbalIV.setSelected(true);
                    mFootbalTV.setSelected(true);
                    AppPreferences.INSTANCE.setSportType("3");
                    mTabLL.setVisibility(View.VISIBLE);
                    mCommingSoonTV.setVisibility(View.GONE);
                    isCategoryLoaded = false;
                    isArticleListLoaded = false;
                    getBannersAPI();
                    getCategoryListWebServices();
                    getArticleListWebServices();
                }
                dialog3.dismiss();
                break;
            case R.id.ll_hall_of_fame:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, HallOFFameActivity.class));
                break;
            // Tapping the drawer header and tapping the edit label both open the profile screen.
            case R.id.ll_top_header:
            case R.id.tv_edit:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, MyProfileActivity.class));
                break;
            case R.id.drawer:
                drawer.openDrawer(Gravity.START);
                break;
            case R.id.iv_notification:
                drawer.closeDrawer(Gravity.START);
                // Opening the notifications resets the stored unread count
                AppPreferences.INSTANCE.setNOtificationCount("0");
                // Hiding the badge here and storing "0" above keep it in step with what
                // manageCount will find on the next resume.
                mNotificationCountTV.setVisibility(View.GONE);
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.iv_my_search:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, SearchKeywordActivity.class));
                break;
            case R.id.tv_about_us:
                drawer.closeDrawer(Gravity.START);
                // The "from_where" extra tells WebviewActivity which page to show; each drawer
                // entry passes its own code: "1", "2", "3", "4", "5" or "8".
                startActivity(new Intent(this, WebviewActivity.class).putExtra("from_where", "3"));
                break;
            case R.id.tv_contact_us:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, WebviewActivity.class).putExtra("from_where", "4"));
                break;
            case R.id.tv_join_team:
                drawer.closeDrawer(Gravity.START);
                Toast.makeText(getApplicationContext(), "Under Development", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_setting:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.tv_faq:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, WebviewActivity.class).putExtra("from_where", "5"));
                break;
            case R.id.tv_share:
                drawer.closeDrawer(Gravity.START);
                shareApp();
                break;
            case R.id.tv_rate:
                drawer.closeDrawer(Gravity.START);
                Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priroto&hl=en"));
                startActivity(intent5);
                break;
            case R.id.tv_terms:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, WebviewActivity.class).putExtra("from_where", "2"));
                break;
            case R.id.tv_pp:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, WebviewActivity.class).putExtra("from_where", "1"));
                break;
            case R.id.tv_why_f_a:
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, WebviewActivity.class).putExtra("from_where", "8"));
                break;
            case R.id.tv_logout:
                drawer.closeDrawer(Gravity.START);
                showConfirmationDialog();
                break;
            // The poll is submitted only when an answer is chosen; an empty mPollSelected means
            // none is, and the user gets a toast instead.
            case R.id.tv_submit_poll:
                if (mPollSelected.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select answer of poll", Toast.LENGTH_LONG).show();
                } else {
                    updatePollAPI();
                }
                break;
            // The answer rows work as a single choice that can be toggled off. The handler first
            // clears the other rows and mPollSelected, then flips this row. Tapping row 1 once
            // gives "1"; tapping it again unselects it and leaves "".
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
            // The same toggle applies to row 2: the first tap records "2", and a second tap clears
            // both the selection and the stored value.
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
            // Row 3 follows the same toggle, recording "3" when it becomes selected.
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
            // Row 4 follows the same toggle, recording "4" when it becomes selected.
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
            // Row 5 follows the same toggle, recording "5" when it becomes selected.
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
            // Row 6 follows the same toggle, recording "6" when it becomes selected.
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
        }
    }

    /**
     * Sends a plain-text share message holding the store link. The intent is started directly,
     * without a chooser wrapper, so the system resolves which app handles it.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! check out this amazing fantasy analysis app : https://play.google.com/store/apps/details?id=com.priroto&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Builds a mailto URI that carries the subject, an empty body and the recipient as query
     * parameters, and opens it with ACTION_VIEW.
     */
    private void openEmail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:" + "?subject=" + "Contact Us" + "&body=" + "" + "&to=" + "support@sportsapp.example"));
        startActivity(intent);
    }

    /**
     * Shows the logout confirmation on a custom layout. The dialog is not cancelable, so only its
     * two buttons close it.
     */
    private void showConfirmationDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog width is the screen width minus the d_10dp dimension in pixels; for example,
        // a 1080px screen at 3x density gives 1080 - 30 = 1050px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.d_10dp));
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatTextView mDialogMessage = dialog.findViewById(R.id.tv_dialog_message);

        // If filling the message or wiring either button throws, the stack trace is printed and
        // the dialog is still shown.
        try {
            mDialogMessage.setText("Are you sure you want to logout?");
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    callLogOut();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * The device token is read before all preferences are cleared and then written back, so it is
     * the one stored value that survives logout. Finishing after starting LoginActivity removes
     * the home screen from the back stack.
     */
    private void callLogOut() {
        String deviceToken = AppPreferences.INSTANCE.getDeviceToken();
        AppPreferences.INSTANCE.clearPreferences();
        AppPreferences.INSTANCE.setDeviceToken(deviceToken);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Sends the stored sport type both as the "id" query parameter and in the request body; the
     * reply is recognised by its API_BANNER prefix.
     */
    private void getBannersAPI() {
        // Without a connection no request is made, and the alert is shown instead. The loaded
        // flags then stay false and the pager is not rebuilt.
        if (NetworkStatus.isNetworkConnected(this)) {
            BannerRequestBean requestBean = new BannerRequestBean();
            requestBean.id = AppPreferences.INSTANCE.getSportType();
            String url = AppNetworkConstants.API_BANNER + "?id=" + requestBean.id;
            serviceCall = new NetworkService(url, "post", this);
            serviceCall.call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Always asks for article_type "3" and page "0" with an empty sports_type; cat_id,
     * article_type, page_number and user_id are repeated as query parameters in the URL.
     */
    private void getCategoryListWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean requestBean = new CategoryListRequestBean();
            requestBean.cat_id = AppPreferences.INSTANCE.getSportType();
            requestBean.article_type = "3";
            requestBean.page_number = "0";
            requestBean.sports_type = "";
            requestBean.user_id = AppPreferences.INSTANCE.getUserId();
            String url = AppNetworkConstants.API_CAT_LIST + "?cat_id=" + requestBean.cat_id + "&article_type=" + requestBean.article_type + "&page_number=" + requestBean.page_number + "&user_id=" + AppPreferences.INSTANCE.getUserId();
            serviceCall = new NetworkService(url, "post", this);
            serviceCall.call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void getArticleListWebServices() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean requestBean = new CategoryListRequestBean();
            requestBean.category_id = AppPreferences.INSTANCE.getSportType();
            requestBean.page_number = "0";
            requestBean.user_id = AppPreferences.INSTANCE.getUserId();
            // The category id is appended straight after the API_ARTICLE_LIST base, as in base +
            // "2" + "?page_number=0&user_id=...". The reply's URL still begins with that base, so
            // the prefix routing finds it.
            String url = AppNetworkConstants.API_ARTICLE_LIST + requestBean.category_id + "?page_number=" + requestBean.page_number + "&user_id=" + AppPreferences.INSTANCE.getUserId();
            new NetworkService(url, "post", this).call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Sends the chosen answer number as "reply", with the user id appended to the
     * API_ADD_POLL_REPLY path; the reply is handled in the first branch of onNetworkCallCompleted.
     */
    private void updatePollAPI() {
        if (NetworkStatus.isNetworkConnected(this)) {
            CategoryListRequestBean requestBean = new CategoryListRequestBean();
            requestBean.user_id = AppPreferences.INSTANCE.getUserId();
            requestBean.reply = mPollSelected;
            String url = AppNetworkConstants.API_ADD_POLL_REPLY + AppPreferences.INSTANCE.getUserId();
            new NetworkService(url, "post", this).call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Called as each request starts. Every call after the first finds the dialog already showing
     * and leaves it alone.
     */
    @Override
    public void onNetworkCallInitiated(String url) {
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress.show();
        }
    }

    /**
     * Routes the reply by URL prefix. The poll and category branches exclude each other, while the
     * article and banner checks run on their own. After routing, every reply reaches the shared
     * pager-build check at the end.
     */
    @Override
    public void onNetworkCallCompleted(String url, String response) {

        Log.e(TAG, "response " + response);

        if (url.startsWith(AppNetworkConstants.API_ADD_POLL_REPLY)) {
            BaseResponseBean baseResponseBean = BaseResponseBean.fromJson(response);
            // A successful poll reply hides the whole poll section, so the same poll cannot be
            // answered again until a later category reply shows it.
            if (baseResponseBean != null && baseResponseBean.status.equals("200")) {
                mPollLL.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), baseResponseBean.message, Toast.LENGTH_LONG).show();
            } else {
                // A reply that cannot be parsed gives a null bean, and a generic message is shown
                // instead of the server's text.
                Toast.makeText(getApplicationContext(), baseResponseBean != null ? baseResponseBean.message : "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        } else if (url.startsWith(AppNetworkConstants.API_CAT_LIST)) {
            // Parsed before the status check, so the field holds this reply even when it reports a
            // failure.
            categoryParentResponseBean = CategoryParentResponseBean.fromJson(response);

            if (categoryParentResponseBean != null && categoryParentResponseBean.status.equals("200")) {
                // A poll object makes the section visible. Each of the six answer rows is shown
                // only when its text is non-null and non-empty, so a poll with answers 1 to 3
                // filled shows three rows and hides rows 4 to 6.
                if (categoryParentResponseBean.poll != null) {
                    mPollLL.setVisibility(View.VISIBLE);
                    mPollQuesTV.setText(categoryParentResponseBean.poll.question);
                    if (categoryParentResponseBean.poll.ans1 != null && !categoryParentResponseBean.poll.ans1.equals("")) {
                        mPollAns1TV.setVisibility(View.VISIBLE);
                        mPollAns1TV.setText(categoryParentResponseBean.poll.ans1);
                    } else {
                        mPollAns1TV.setVisibility(View.GONE);
                    }

                    if (categoryParentResponseBean.poll.ans2 != null && !categoryParentResponseBean.poll.ans2.equals("")) {
                        mPoolAns2TV.setVisibility(View.VISIBLE);
                        mPoolAns2TV.setText(categoryParentResponseBean.poll.ans2);
                    } else {
                        mPoolAns2TV.setVisibility(View.GONE);
                    }

                    if (categoryParentResponseBean.poll.ans3 != null && !categoryParentResponseBean.poll.ans3.equals("")) {
                        mPoolAns3TV.setVisibility(View.VISIBLE);
                        mPoolAns3TV.setText(categoryParentResponseBean.poll.ans3);
                    } else {
                        mPoolAns3TV.setVisibility(View.GONE);
                    }

                    if (categoryParentResponseBean.poll.ans4 != null && !categoryParentResponseBean.poll.ans4.equals("")) {
                        mPoolAns4TV.setVisibility(View.VISIBLE);
                        mPoolAns4TV.setText(categoryParentResponseBean.poll.ans4);
                    } else {
                        mPoolAns4TV.setVisibility(View.GONE);
                    }

                    if (categoryParentResponseBean.poll.ans5 != null && !categoryParentResponseBean.poll.ans5.equals("")) {
                        mPoolAns5TV.setVisibility(View.VISIBLE);
                        mPoolAns5TV.setText(categoryParentResponseBean.poll.ans5);
                    } else {
                        mPoolAns5TV.setVisibility(View.GONE);
                    }

                    if (categoryParentResponseBean.poll.ans6 != null && !categoryParentResponseBean.poll.ans6.equals("")) {
                        mPoolAns6TV.setVisibility(View.VISIBLE);
                        mPoolAns6TV.setText(categoryParentResponseBean.poll.ans6);
                    } else {
                        mPoolAns6TV.setVisibility(View.GONE);
                    }

                } else {
                    mPollLL.setVisibility(View.GONE);
                }
                // Set only on status 200, so this is the one path by which the category side can
                // allow a pager build.
                isCategoryLoaded = true;
            } else if (categoryParentResponseBean != null && categoryParentResponseBean.status.equals("410")) {
                // Without the category reply the pager is never built, so the shared dialog
                // goes here.
                mProgress.dismiss();
                // For status 410 the only way out is the Ok button, whose listener logs the user
                // out; setCancelable(false) keeps the dialog from being dismissed any other way.
                MessageDialog dialog = new MessageDialog(this);
                dialog.setButtonText("Ok");
                dialog.show(categoryParentResponseBean.message, getResources().getString(R.string.app_name));
                dialog.setCancelable(false);
                dialog.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle bundle) {
                        callLogOut();
                    }
                });
            } else {
                // Any other status, or a reply that cannot be parsed, ends the wait with a plain
                // message dialog; the flag stays false, so no build follows.
                mProgress.dismiss();
                MessageDialog dialog = new MessageDialog(this);
                dialog.setButtonText("Ok");
                dialog.show(categoryParentResponseBean != null ? categoryParentResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
            }
        }
        if (url.startsWith(AppNetworkConstants.API_ARTICLE_LIST)) {
            articleParentResponseBean = ArticleParentResponseBean.fromJson(response);

            // Only status 200 marks the article side as loaded; any other outcome dismisses the
            // progress dialog and leaves the pager as it is.
            if (articleParentResponseBean != null && articleParentResponseBean.status.equals("200")) {
                isArticleListLoaded = true;
            } else {
                mProgress.dismiss();
            }
        }
        if (url.startsWith(AppNetworkConstants.API_BANNER)) {
            bannerParentResponseBean = BannerParentResponseBean.fromJson(response);

            // The slider needs all four conditions at once: a parsed reply, a non-null list, a
            // non-empty list and status 200. The status is checked last, so a reply with a null
            // list never reaches it.
            if (bannerParentResponseBean != null && bannerParentResponseBean.response != null && !bannerParentResponseBean.response.isEmpty() && bannerParentResponseBean.status.equals("200")) {
                mBannerVP.setVisibility(View.VISIBLE);
                mBannerList = new ArrayList<>();
                mBannerList.addAll(bannerParentResponseBean.response);
                // The image base path from the reply is handed to BannerAdapter together with the
                // list.
                mImagePath = bannerParentResponseBean.imagebasepath;
                bannerAdapter = new BannerAdapter(HomeActivity.this, mBannerList, mImagePath);
                mBannerVP.setAdapter(bannerAdapter);
            } else {
                mBannerVP.setVisibility(View.GONE);
            }

        }

        // The pager is built only once both the category response (isCategoryLoaded) and the
        // article response (isArticleListLoaded) have reported status 200. The slider response
        // never gates it. The three calls may finish in any order, and whichever finishes last
        // triggers the build and dismisses mProgress.
        if (isCategoryLoaded && isArticleListLoaded) {

            // The update prompt depends on the slider response stored so far. It appears only when
            // that response has arrived and carries a version above this build's, and it can
            // appear again on every pager rebuild.
            if (bannerParentResponseBean != null && bannerParentResponseBean.version > BuildConfig.VERSION_CODE) {
                showDialog();
            }

            setupViewPager(viewPager, categoryParentResponseBean, articleParentResponseBean);
            // Cleared once built, so a later reply (a poll answer, a late slider) does not build
            // the pager again; a sport switch sets both again.
            isCategoryLoaded = false;
            isArticleListLoaded = false;
            // Index 1 is the UPCOMING page in the order setupViewPager adds them, so every build
            // opens on that tab.
            tabLayout.getTabAt(1).select();
            // The null and showing checks keep this dismissal from acting on a dialog that was
            // never created or was already closed by a failure branch.
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }

    }

    @Override
    public void onNetworkCallError(String url, String errorMsg) {
        Log.e(TAG, "" + errorMsg);

        // Any failed call dismisses the shared progress dialog and shows the error. The loaded
        // flags keep their values, so the pager waits for a later successful pair.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // The error text from the network layer is shown under the app name title; the dialog has
        // only an Ok button.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setButtonText("Ok");
        dialog.show(errorMsg, getResources().getString(R.string.app_name));

    }

    /**
     * The update prompt's Update button opens the app's store listing with ACTION_VIEW. Cancel has
     * a null listener, so it only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("App Update Info");
        alertDialog.setMessage("You are using older version, please update your app for new features.");
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priroto"));
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }

    /**
     * Shows a fixed message dialog titled with the app name, with a single Ok button.
     */
    private void commingSoon() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setButtonText("Ok");
        dialog.show("We are on the way. Stay tuned !", getResources().getString(R.string.app_name));

    }

    @Override
    protected void onResume() {
        // The app-wide isHomePageVisible flag is set true here and false in onStop, so it is true
        // only while this screen is in the foreground.
        super.onResume();
        ((MyApplication) getApplicationContext()).isHomePageVisible = true;
        // The badge, the greeting and the profile image are read from preferences again on every
        // return to the foreground, so values stored by other screens in the meantime appear.
        manageCount();

        mUserNameTV.setText("Hello, " + AppPreferences.INSTANCE.getUserName().split(" ")[0]);


        Log.e("Profile Home", AppPreferences.INSTANCE.getUserImageBase() + AppPreferences.INSTANCE.getUserImage());
        // Disk caching is off and the memory cache is skipped, so each resume loads the image at
        // base + name again instead of reusing a cached copy. The placeholder shows while the
        // image loads, and dontAnimate drops the fade-in.
        Glide.with(HomeActivity.this).load(AppPreferences.INSTANCE.getUserImageBase() + AppPreferences.INSTANCE.getUserImage()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.icon_profile).dontAnimate().into(mProfileIV);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((MyApplication) getApplicationContext()).isHomePageVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * A stored count of "0" hides the badge; any other stored string is shown as it is, so "5"
     * shows a badge reading 5.
     */
    private void manageCount() {
        if (AppPreferences.INSTANCE.getNotificationCount().equals("0")) {
            mNotificationCountTV.setVisibility(View.GONE);
        } else {
            mNotificationCountTV.setVisibility(View.VISIBLE);
            mNotificationCountTV.setText(AppPreferences.INSTANCE.getNotificationCount());
        }
    }

    /**
     * Replaces the default back action with an exit confirmation: Exit finishes the activity, and
     * Cancel, which has a null listener, only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        Log.e("HomeActivity", "Back pressed");
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to close this application?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    //local broadcast
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // The receiver is a field initialised when the activity is constructed, so it already
        // exists when onCreate registers it. On each "home_page_open" broadcast it refreshes the
        // badge, and any exception from that refresh is printed rather than thrown.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("listener", "recieved");

            try {
                manageCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
