/*
 * Robolectric tests for the hall of fame list and profile screens and for the two static page
 * screens, all reading from the test server. A list row's click hands its id to the detail screen
 * as an intent extra, and the static screens pick their page from the from_where extra. Each
 * screen shows an error dialog on an unreadable reply or an unknown id.
 */
package com.priroto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.AppTest;
import com.priroto.R;
import com.priroto.network.constants.AppNetworkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends AppTest {

    @Test
    public void hallOfFameListsProfilesAndOpensOne() {
        signedInAsNewUser();
        HallOFFameActivity list = Robolectric.buildActivity(HallOFFameActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_hall_of_fame);
        // The server lists three profiles; the first row's click must pass id "1" on.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertTrue(screenText(grid).contains("Rahul Mehta"));
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals("1", profile.getStringExtra("id"));

        // The detail is built from the very intent the list started, so the id travels as the app
        // carries it.
        FameProfileDetail detail = Robolectric.buildActivity(FameProfileDetail.class, profile).setup().get();
        waitFor(() -> "Rahul Mehta".equals(text(detail, R.id.tv_name)));
        assertEquals("Rahul", text(detail, R.id.tv_text));
        assertEquals("Rs. 50000", text(detail, R.id.tv_prize));

        list.onNetworkCallCompleted(AppNetworkConstants.API_HALL_OF_FAME_LIST, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
        detail.onNetworkCallCompleted(AppNetworkConstants.API_HALL_OF_FAME_DETAIL, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());

        // No profile 99 exists, so any dialog is enough here.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), FameProfileDetail.class).putExtra("id", "99");
        Robolectric.buildActivity(FameProfileDetail.class, unknown).setup();
        waitFor(() -> dialogMessage() != null);
    }

    @Test
    public void staticPagesShowInBothScreens() {
        // from_where picks the page: "1" gives Privacy Policy here and "4" Contact Us in the web
        // view; the title is set at once, the body only after the server replies.
        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), StaticDataActivity.class).putExtra("from_where", "1");
        StaticDataActivity text = Robolectric.buildActivity(StaticDataActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", text(text, R.id.tv_text));
        waitFor(() -> text(text, R.id.tv_data).contains("never sell them"));

        Intent contact = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("from_where", "4");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, contact).setup().get();
        assertEquals("Contact Us", text(web, R.id.tv_text));
        WebView page = web.findViewById(R.id.webview);
        // The page reaches the web view through loadDataWithBaseURL, which the shadow records.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("mailto:support@priroto.example"));

        // No page is known for "7", so the screen reports Page not found.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("from_where", "7");
        Robolectric.buildActivity(WebviewActivity.class, unknown).setup();
        waitFor(() -> "Page not found.".equals(dialogMessage()));
    }
}
