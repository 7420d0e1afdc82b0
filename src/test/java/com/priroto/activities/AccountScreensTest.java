/*
 * Exercises the account screens against the stub server: sign-up validation and duplicate
 * rejection, forgotten and changed passwords, profile edits with a photo upload, and the
 * notification setting. Each test builds the activity, types into its fields and clicks. It then
 * waits for the reply's dialog text or a stored preference, and reads the stub server's state to
 * confirm what was sent. Tests that change a user first sign in a fresh one, so the seeded users
 * stay as they were for other tests. Passing UNREADABLE straight to onNetworkCallCompleted checks
 * each screen's fallback message without a network round trip.
 */
package com.priroto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.priroto.AppTest;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.network.constants.AppNetworkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubState;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTest {

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Reads the stub server's live state, so assertions see what the app's requests changed; an
     * unknown id fails with the id as its message.
     */
    private static StubState.User user(String id) {
        for (StubState.User user : SERVER.state().users) {
            if (user.user_id.equals(id)) {
                return user;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Fills every field with the same password twice and ticks the terms box, so only the email
     * and password vary between calls.
     */
    private static void signUp(SignUpActivity activity, String email, String password) {
        type(activity, R.id.et_f_name, "Ann");
        type(activity, R.id.et_l_name, "Lee");
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_mobile, "9876543210");
        type(activity, R.id.et_password, password);
        type(activity, R.id.et_v_password, password);
        ((CheckBox) activity.findViewById(R.id.cb_tc)).setChecked(true);
        activity.findViewById(R.id.tv_sing_up).performClick();
    }

    @Test
    public void signUpChecksThePasswordRegistersOnceAndOpensHome() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp(activity, "ann.lee@priroto.example", "password");
        // The dialog is read at once with no waitFor, so this rejection comes from the screen's
        // own check before any request.
        assertTrue(dialogMessage().startsWith("Password should be Minimum eight characters"));

        signUp(activity, "ann.lee@priroto.example", "Ann@12345");
        // The welcome dialog replaces the earlier one as the latest, and the stored name joins the
        // first and last name fields with a space.
        waitFor(() -> "Thank you for choosing us!".equals(dialogMessage()));
        assertEquals("Ann Lee", AppPreferences.INSTANCE.getUserName());
        assertTrue(AppPreferences.INSTANCE.isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Clicking OK on the welcome dialog is what starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen registering the same email again must get the server's refusal.
        // String.valueOf turns a still-null message into "null", so startsWith cannot throw while
        // waiting.
        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp(again, "ann.lee@priroto.example", "Ann@12345");
        waitFor(() -> String.valueOf(dialogMessage()).startsWith("User with this email id is already"));
    }

    @Test
    public void forgotPasswordTellsTheServersAnswer() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // The reply handler is called directly with an unreadable body, so the generic error shows
        // without any request.
        activity.onNetworkCallCompleted(AppNetworkConstants.API_FORGOT_PASSWORD, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
        type(activity, R.id.et_email, "nobody@priroto.example");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "No account found with this email id.".equals(dialogMessage()));
        type(activity, R.id.et_email, "demo@priroto.example");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> String.valueOf(dialogMessage()).startsWith("A password reset link has been sent"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the success dialog finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        // The fresh user's password is the one signedInAsNewUser sets, which the second attempt
        // types as the old password.
        String userId = signedInAsNewUser();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.et_old_password, "Wrong@1234");
        type(activity, R.id.et_new_password, "Next@12345");
        type(activity, R.id.et_confirm_password, "Next@12345");
        activity.findViewById(R.id.tv_change_pass).performClick();
        waitFor(() -> "Old password is incorrect.".equals(dialogMessage()));
        type(activity, R.id.et_old_password, "Test@1234");
        activity.findViewById(R.id.tv_change_pass).performClick();
        waitFor(() -> "Password changed successfully.".equals(dialogMessage()));
        // The stub server's record now holds the new password, so the request reached it.
        assertEquals("Next@12345", user(userId).password);
        // The passwords travel in the body, so no logged URL holds them.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Next@12345") || log.msg.contains(Uri.encode("Next@12345"))));

        // An unreadable change-password reply falls back to the generic message.
        activity.onNetworkCallCompleted(AppNetworkConstants.API_CHANGE_PASSWORD, UNREADABLE);
        assertEquals("Something went wrong.", dialogMessage());
    }

    @Test
    public void theProfileIsEditedAndItsPhotoUploaded() {
        String userId = signedInAsNewUser();
        // Both permissions are granted before the screen starts, so the camera choice leads to a
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The email field is filled from the signed-in preferences, so it shows the address
        // signedInAsNewUser built.
        assertEquals("user" + userId + "@priroto.example", text(activity, R.id.et_email));
        type(activity, R.id.et_mobile, "9123456780");
        activity.findViewById(R.id.tv_update_ac).performClick();
        // The phone preference changes only after the update reply is handled, so it is the thing
        // to wait on.
        waitFor(() -> "9123456780".equals(AppPreferences.INSTANCE.getUserPhone()));
        assertEquals("9123456780", user(userId).phone);
        // The name is checked as unchanged, so an update that wiped fields it did not touch would
        // fail here.
        assertEquals("Test User", user(userId).name);

        activity.findViewById(R.id.iv_camera).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 0 leads to the activity started for result, which is read off
        // Robolectric's queue and answered as a camera.
        choice.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The result mimics a camera thumbnail: a 40 by 30 bitmap in the "data" extra.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        waitFor(() -> !AppPreferences.INSTANCE.getUserImage().isEmpty());
        // The stored image matches the server's profile_pic, and the server holds an upload under
        // that key. Together these show the bitmap was sent and the reply was saved.
        assertEquals(AppPreferences.INSTANCE.getUserImage(), user(userId).profile_pic);
        assertTrue(SERVER.state().uploads.containsKey(user(userId).profile_pic));
    }

    @Test
    public void theNotificationSwitchIsSavedAndShownAgain() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton toggle = activity.findViewById(R.id.toggle);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The click alone saves the preference, with no network reply to wait for.
        assertFalse(AppPreferences.INSTANCE.isNotificationON());
        // A new instance reads the saved value, which shows the switch's state comes from the
        // preference and not from the first instance's views.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((ToggleButton) reopened.findViewById(R.id.toggle)).isChecked());
    }
}
