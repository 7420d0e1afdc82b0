/*
 * Drives the app end to end the way a user would. It builds the launcher's sign-in screen, fills
 * in and submits the demo credentials, and waits for the stored sign-in flag. It then builds the
 * home screen from the intent the sign-in screen started, and prints its text once the tabs and
 * match list have loaded. It relies on AppTest having pointed the app at the stub server before
 * any activity is created, and on waitFor to let network replies land on the main looper.
 */
package com.priroto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.priroto.activities.HomeActivity;
import com.priroto.activities.LoginActivity;
import com.priroto.apppreferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the app the way Android does, under Robolectric against the
 * stub server, and prints what its screens show. Left out of the test run; run it with
 * mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("Backend (stub server): " + SERVER.baseUrl());
        // The launch intent is read from the manifest's launcher entry, so the printed heading
        // names whatever activity the manifest marks as launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.priroto");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        System.out.println("== " + launcher.getComponent().getShortClassName() + " ==\n" + screenText(login.getWindow().getDecorView()));

        ((EditText) login.findViewById(R.id.et_email)).setText("demo@priroto.example");
        ((EditText) login.findViewById(R.id.et_password)).setText("Demo@1234");
        login.findViewById(R.id.tv_login).performClick();
        System.out.println("Signing in as demo@priroto.example ...");
        // The sign-in reply arrives asynchronously, and the stored login flag turning true is the
        // sign that it was handled.
        waitFor(() -> AppPreferences.INSTANCE.isLogin());

        // getNextStartedActivity takes the intent off Robolectric's queue, so it is read only
        // after the sign-in has been handled.
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == 3);
        // The pager's text containing " Vs " is the sign that a match list has been filled from
        // the stub server's reply.
        waitFor(() -> screenText(home.findViewById(R.id.viewpager)).contains(" Vs "));
        System.out.println("== " + next.getComponent().getShortClassName() + " ==\n" + screenText(home.findViewById(R.id.drawer_layout)));
    }
}
