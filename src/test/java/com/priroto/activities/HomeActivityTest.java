package com.priroto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.priroto.AppTest;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    private static HomeActivity loaded() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 3 && rows(activity, 0) >= 0 && rows(activity, 2) >= 0);
        return activity;
    }

    /** Rows of the tab's list, or -1 while its page is not there yet. */
    private static int rows(HomeActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        if (page.getView() == null) {
            return -1;
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_category);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    private static String tabText(HomeActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return screenText(((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView());
    }

    @Test
    public void homeLoadsTheSportsBannersPollAndTabsAndSwitchesSport() {
        signedInAsNewUser();
        HomeActivity activity = loaded();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("PAST", tabs.getTabAt(0).getText());
        assertEquals("NEWS", tabs.getTabAt(2).getText());
        assertEquals(1, tabs.getSelectedTabPosition());
        ViewPager banners = activity.findViewById(R.id.vp_banners);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_poll).getVisibility());
        assertEquals(5, rows(activity, 0));
        assertEquals(2, rows(activity, 1));
        assertTrue(tabText(activity, 1).contains("India Vs Australia"));
        assertTrue(rows(activity, 2) > 0);

        activity.findViewById(R.id.ll_kabaddi).performClick();
        waitFor(() -> tabText(activity, 0).contains("Patna Pirates Vs Bengal Warriors"));
        assertEquals("2", AppPreferences.INSTANCE.getSportType());
        assertFalse(tabText(activity, 1).contains("India Vs Australia"));
    }

    @Test
    public void aPollAnswerIsSentOnceChosenAndThePollCloses() {
        String userId = signedInAsNewUser();
        HomeActivity activity = loaded();
        activity.findViewById(R.id.tv_submit_poll).performClick();
        assertEquals("Please select answer of poll", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_poll_ans2).performClick();
        assertTrue(activity.findViewById(R.id.tv_poll_ans2).isSelected());
        activity.findViewById(R.id.tv_submit_poll).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_poll).getVisibility() == View.GONE);
        assertEquals("2", SERVER.state().poll.replies.get(userId));
    }

    @Test
    public void logoutClearsTheUserButKeepsTheDeviceToken() {
        signedInAsNewUser();
        AppPreferences.INSTANCE.setDeviceToken("device-1");
        HomeActivity activity = loaded();
        activity.findViewById(R.id.tv_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        assertFalse(AppPreferences.INSTANCE.isLogin());
        assertEquals("", AppPreferences.INSTANCE.getUserId());
        assertEquals("device-1", AppPreferences.INSTANCE.getDeviceToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeadSessionEndsInLogout() {
        signedIn("999999", "Gone User", "gone@priroto.example");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> dialogMessage() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(AppPreferences.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
