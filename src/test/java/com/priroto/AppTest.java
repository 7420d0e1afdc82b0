/*
 * Shared base for the Robolectric screen tests. A static stub server starts once per JVM when the
 * class loads, and its URL goes into a system property before any activity runs, so the app's
 * network calls reach it. The helpers let a test wait on the main looper for asynchronous replies
 * and switch the server into failure mode for one step. They also sign users in through the same
 * preference store the app uses, and read dialog messages and on-screen text back for assertions.
 */
package com.priroto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.priroto.apppreferences.AppPreferences;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * Base of the screen tests: one stub server per test JVM, which the app's base-URL setting points
 * at before any screen loads.
 */
public abstract class AppTest {
    /**
     * As a static field it is set when AppTest loads, which happens before any subclass test
     * method builds an activity.
     */
    protected static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("priroto.baseurl", server.baseUrl());
        return server;
    }

    /** Runs the main looper, where the network replies land, until the condition holds or 10 s pass. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives 500 rounds of a 20 ms fake-clock idle plus a 20 ms real sleep. The condition is
        // checked after each idle, so even a condition that already holds costs one idle step.
        for (int i = 0; i < 500; i++) {
            // The fake clock moves on too, so layout passes and timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives the stub server's and the HTTP client's threads time to
                // deliver a reply before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws AssertionError, so a condition that is never met ends the test instead of
        // letting it go on against stale views.
        fail("timed out");
    }

    /** A reply body that no bean can read, as from a proxy's error page. */
    protected static final String UNREADABLE = "<html>502 Bad Gateway</html>";

    /** Runs the step while the stub server answers every call with 503. */
    protected static void whileServerDown(Runnable step) {
        // The finally block resets the flag even when the step throws, so a failing test does not
        // leave the server down for later tests in the same JVM.
        SERVER.down = true;
        try {
            step.run();
        } finally {
            SERVER.down = false;
        }
    }

    /** Until the condition holds, scrolls the list's NestedScrollView to its top and back to its end. */
    protected static void scrollToEndUntil(NestedScrollView scroll, BooleanSupplier condition) {
        waitFor(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            // Jumping to the top first makes each round a fresh scroll to the bottom. A list that
            // pages on reaching its end then asks again after an earlier page failed.
            scroll.scrollTo(0, 0);
            // The end is the height of the scroll view's single child, which is the full content
            // height.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            return false;
        });
    }

    /** Signs the seeded user in the way LoginActivity stores a sign-in. */
    protected static void signedIn(String userId, String name, String email) {
        AppPreferences.INSTANCE.setUserId(userId);
        AppPreferences.INSTANCE.setUserName(name);
        AppPreferences.INSTANCE.setUserEmail(email);
        AppPreferences.INSTANCE.setLogin(true);
    }

    /** Signs in a fresh user of the stub server, for jobs that a user may do once (a poll reply, a like). */
    protected static String signedInAsNewUser() {
        StubState.User user = new StubState.User();
        // The id is picked and the user added under the state's lock, so no other holder of that
        // lock sees the list in between.
        synchronized (SERVER.state()) {
            int last = 0;
            for (StubState.User other : SERVER.state().users) {
                // The new id is one past the largest numeric id, e.g. ids 1, 2 and 7 give 8. A
                // non-numeric user_id throws NumberFormatException here.
                last = Math.max(last, Integer.parseInt(other.user_id));
            }
            user.user_id = String.valueOf(last + 1);
            user.email = "user" + user.user_id + "@priroto.example";
            user.password = "Test@1234";
            user.name = "Test User";
            SERVER.state().users.add(user);
        }
        // Only the preferences are set, and no sign-in request goes to the server.
        signedIn(user.user_id, user.name, user.email);
        return user.user_id;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the latest MessageDialog, or null while none shows. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null for a dismissed dialog or one without tv_message, such as a list chooser,
        // so callers can wait for a message to appear.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.tv_message) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Every visible text on the screen, one per line. */
    protected static String screenText(View view) {
        // Hidden or gone subtrees add nothing. EditTexts are TextViews, so typed text counts, and
        // texts that are blank after trimming are dropped.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? "" : text + "\n";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
