/*
 * Robolectric tests for LoginActivity: signing in stores the user in AppPreferences and opens
 * HomeActivity, the form is checked before any request, and a share link's article id is carried
 * through HomeActivity to ArticlesDetailActivity. launch() starts the screen as the launcher
 * would; fill() types both fields and taps login, so each call is one full attempt.
 */
package com.priroto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.priroto.AppTest;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    private LoginActivity launch() {
        // The package's launch intent is used so the screen sees a plain app start with no link
        // data.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.priroto");
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private static void fill(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void signInStoresTheUserAndOpensHome() {
        // The token stored before sign-in must reach the server with the login, where the first
        // stored user records it.
        AppPreferences.INSTANCE.setDeviceToken("device-2");
        LoginActivity activity = launch();
        fill(activity, "demo@priroto.example", "Demo@1234");
        waitFor(() -> AppPreferences.INSTANCE.isLogin());
        assertEquals("Demo User", AppPreferences.INSTANCE.getUserName());
        assertEquals("device-2", SERVER.state().users.get(0).device_id);
        // The image base is the server address with its api/v1/auth/ suffix cut off, that is,
        // everything before that suffix.
        assertTrue(AppPreferences.INSTANCE.getUserImageBase().startsWith(SERVER.baseUrl().replace("api/v1/auth/", "")));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Login finishes itself after opening home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formChecksComeBeforeTheServerAndItsRefusalShows() {
        LoginActivity activity = launch();
        // Each bad form shows its toast at once, without waitFor, in the order empty email,
        // malformed email, empty password; only the last attempt is refused by the server, in a
        // dialog, leaving the user signed out.
        fill(activity, "", "x");
        assertEquals("Please enter email ID.", ShadowToast.getTextOfLatestToast());
        fill(activity, "demo@", "x");
        assertEquals("Please enter valid email ID.", ShadowToast.getTextOfLatestToast());
        fill(activity, "demo@priroto.example", "");
        assertEquals("Please enter password.", ShadowToast.getTextOfLatestToast());
        fill(activity, "demo@priroto.example", "Wrong@1234");
        waitFor(() -> dialogMessage() != null);
        assertFalse(AppPreferences.INSTANCE.isLogin());
    }

    @Test
    public void aShareLinkIsKeptAndASignedInUserGoesStraightHome() {
        signedIn("1", "Demo User", "demo@priroto.example");
        // The link's article_id query value, 7, is saved with the fromBranch flag, and the already
        // signed-in user is sent to home at once.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.articlehub.example/news/x?article_id=7"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        assertEquals("7", AppPreferences.INSTANCE.getArticleId());
        assertTrue(AppPreferences.INSTANCE.isFromBranch());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The server has no article 7: its dialog's Ok drops the link, so the next start does not reopen it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home turns the saved link into a start of the article screen.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticlesDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(ArticlesDetailActivity.class, detail).setup();
        waitFor(() -> "Article not found.".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(AppPreferences.INSTANCE.isFromBranch());
    }
}
