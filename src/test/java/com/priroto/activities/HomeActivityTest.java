/*
 * Robolectric tests that drive HomeActivity against the test server that AppTest provides, and
 * read the results from views, preferences and dialogs. loaded() builds and sets up the activity,
 * then waits until the tab row holds three tabs and the first and last pages have views, so later
 * asserts do not race the first replies. The helpers rows, page, tabText and scroll reach a page's
 * fragment through the ViewPager's adapter by position, so each test names a tab as 0, 1 or 2.
 * Every test signs a user in first; the last one signs in an id the server does not know.
 */
package com.priroto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.priroto.AppTest;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.fragments.CategoryListFragment;
import com.priroto.fragments.NewsListFragment;
import com.priroto.network.constants.AppNetworkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    /**
     * The >= 0 checks pass as soon as each page has a view, whether its list is shown or hidden;
     * the row counts themselves are left for the tests to check.
     */
    private static HomeActivity loaded() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 3 && rows(activity, 0) >= 0 && rows(activity, 2) >= 0);
        return activity;
    }

    /** Rows of the tab's list, or -1 while its page is not there yet. */
    private static int rows(HomeActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // instantiateItem gives the page at that position; its view stays null until the pager has
        // created it, which is what the -1 reports.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        if (page.getView() == null) {
            return -1;
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_category);
        // A list that is not VISIBLE counts as 0 rows, so a page with a hidden list still passes
        // loaded()'s check, while -1 is kept for a page with no view.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    private static Fragment page(HomeActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    private static String tabText(HomeActivity activity, int tab) {
        return screenText(page(activity, tab).getView());
    }

    private static NestedScrollView scroll(HomeActivity activity, int tab) {
        return page(activity, tab).getView().findViewById(R.id.nested_scrall_view);
    }

    @Test
    public void homeLoadsTheSportsBannersPollAndTabsAndSwitchesSport() {
        signedInAsNewUser();
        HomeActivity activity = loaded();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("PAST", tabs.getTabAt(0).getText());
        assertEquals("NEWS", tabs.getTabAt(2).getText());
        // The middle tab, between PAST and NEWS, is the one selected on opening.
        assertEquals(1, tabs.getSelectedTabPosition());
        ViewPager banners = activity.findViewById(R.id.vp_banners);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_poll).getVisibility());
        // First pages for cricket: 5 past matches, 2 upcoming and 5 news items.
        assertEquals(5, rows(activity, 0));
        assertEquals(2, rows(activity, 1));
        assertTrue(tabText(activity, 1).contains("India Vs Australia"));
        assertEquals(5, rows(activity, 2));

        // Both lists go on from the first page that the home screen handed them, past a failed one.
        scrollToEndUntil(scroll(activity, 0), () -> rows(activity, 0) == 6);
        // The news list first meets a failing server, which shows a dialog, then scrolls again and
        // reaches 5 + 5 = 10.
        whileServerDown(() -> scrollToEndUntil(scroll(activity, 2), () -> dialogMessage() != null));
        scrollToEndUntil(scroll(activity, 2), () -> rows(activity, 2) == 10);

        // Choosing kabaddi stores sport type "2" and reloads the tabs: the past tab gains a
        // kabaddi match and the upcoming tab loses the cricket one.
        activity.findViewById(R.id.ll_kabaddi).performClick();
        waitFor(() -> tabText(activity, 0).contains("Patna Pirates Vs Bengal Warriors"));
        assertEquals("2", AppPreferences.INSTANCE.getSportType());
        assertFalse(tabText(activity, 1).contains("India Vs Australia"));

        // Each screen's own handler is fed an unreadable reply directly, and each answers with the
        // same generic dialog.
        activity.onNetworkCallCompleted(AppNetworkConstants.API_CAT_LIST, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
        ((CategoryListFragment) page(activity, 0)).onNetworkCallCompleted(AppNetworkConstants.API_CAT_LIST, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
        ((NewsListFragment) page(activity, 2)).onNetworkCallCompleted(AppNetworkConstants.API_ARTICLE_LIST, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
    }

    @Test
    public void aPollAnswerIsSentOnceChosenAndThePollCloses() {
        signedInAsNewUser();
        loaded();   // an earlier user of the app in this process
        // The reply must be stored under this second user's id, not under the one signed in
        // before.
        String userId = signedInAsNewUser();
        HomeActivity activity = loaded();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Moving to the first tab before answering lets the end of the test check that closing the
        // poll leaves the chosen tab alone.
        tabs.getTabAt(0).select();
        // Submitting with nothing chosen only shows a toast.
        activity.findViewById(R.id.tv_submit_poll).performClick();
        assertEquals("Please select answer of poll", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_poll_ans2).performClick();
        assertTrue(activity.findViewById(R.id.tv_poll_ans2).isSelected());
        activity.findViewById(R.id.tv_submit_poll).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_poll).getVisibility() == View.GONE);
        // The second answer is sent as reply "2".
        assertEquals("2", SERVER.state().poll.replies.get(userId));
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void logoutClearsTheUserButKeepsTheDeviceToken() {
        signedInAsNewUser();
        // The token is set before logout so that its survival can be checked.
        AppPreferences.INSTANCE.setDeviceToken("device-1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        activity.findViewById(R.id.tv_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        assertFalse(AppPreferences.INSTANCE.isLogin());
        assertEquals("", AppPreferences.INSTANCE.getUserId());
        assertEquals("device-1", AppPreferences.INSTANCE.getDeviceToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The closed home screen no longer hears badge updates.
        home.pause().stop().destroy();
        // Had the receiver stayed registered, this broadcast would have put 7 on the badge; the
        // looper is idled so any delivery would have run before the check.
        AppPreferences.INSTANCE.setNOtificationCount("7");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("home_page_open"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("7", text(activity, R.id.tv_notification_count));
    }

    @Test
    public void aDeadSessionEndsInLogout() {
        // The server knows no user 999999, so the home screen's calls fail as a dead session.
        signedIn("999999", "Gone User", "gone@priroto.example");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> dialogMessage() != null);
        // Exactly one dialog is left showing, however many of the screen's replies report the dead
        // session.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Its Ok signs out and opens login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(AppPreferences.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
