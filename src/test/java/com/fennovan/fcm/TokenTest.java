/*
 * Checks, under Robolectric, that the device token from FirebaseMessaging is written to
 * preferences by the splash, welcome and sign-in screens. It also checks that the token reaches
 * the server as the user's registration_id on sign-up and on sign-in. A shadow replaces
 * FirebaseMessaging.getToken with a task already completed with the static token field, so the
 * test picks the token by setting that field before each screen starts. The stored server value is
 * read back through a session and the user_profile service.
 */
package com.fennovan.fcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.SplashActivity;
import com.fennovan.activity.WelcomeActivity;
import com.fennovan.activity.auth.SignInActivity;
import com.fennovan.activity.auth.SignUpActivity;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** The FCM token: stored by the splash, welcome and sign-in screens, sent by sign-up and sign-in. */
@Config(shadows = TokenTest.PlayServicesToken.class)
public class TokenTest extends AppTest {
    /**
     * Static because Robolectric creates the shadow itself; the test writes this field and the
     * shadow reads it on each getToken call.
     */
    static String token;

    /** The host's part: Play services (absent here) would complete the token task with the device's token. */
    @Implements(FirebaseMessaging.class)
    public static class PlayServicesToken {
        @Implementation
        protected Task<String> getToken() {
            // Tasks.forResult gives an already completed task, so listeners get the token without
            // waiting.
            return Tasks.forResult(token);
        }
    }

    @Test
    public void screensStoreTheTokenThatSignUpAndSignInSend() {
        token = "device-token-1";
        for (Class<? extends Activity> screen : java.util.List.of(SplashActivity.class, WelcomeActivity.class)) {
            // Clearing the stored token first means the wait below passes only if this screen
            // stores the token again.
            Pref.setValue(context(), PreferenceKeys.PREF_DEVICE_TOKEN, "");
            start(screen, intent(screen));
            waitFor(() -> token.equals(Pref.getFCMToken(context())));
        }
        // nanoTime keeps the address unique across runs against the same server, and the part
        // before the @ also serves as the user name.
        String email = "tok" + System.nanoTime() + "@example.com";
        SignUpActivity up = start(SignUpActivity.class, intent(SignUpActivity.class));
        type(up, R.id.edtFullName, "Tia Token");
        type(up, R.id.edtUserName, email.substring(0, email.indexOf('@')));
        type(up, R.id.edtEmail, email);
        up.findViewById(R.id.edtSpinner).performClick();
        // The country spinner opens an alert dialog, and its first item is picked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView countries = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        countries.performItemClick(null, 0, 0);
        type(up, R.id.edtPassword, "secret1");
        type(up, R.id.edtConfirmPassword, "secret1");
        up.findViewById(R.id.btn_sign_up).performClick();
        waitForToast(up.getString(R.string.registered_successfully));
        // A fresh session is created only to get a token that may read the new user's profile.
        String session = call("v1/sessions", "email", email, "password", "secret1", "method", "create", "user_id", "",
                "registration_id", "", "authentication_token", "").getAsJsonObject("user_info")
                .get("authentication_token").getAsString();
        assertEquals("device-token-1", registrationId(session));

        // Changing the token before sign-in shows that sign-in sends the newly stored value, not
        // the one saved at sign-up.
        token = "device-token-2";
        SignInActivity in = start(SignInActivity.class, intent(SignInActivity.class));
        waitFor(() -> token.equals(Pref.getFCMToken(context())));
        type(in, R.id.edtEmail, email);
        type(in, R.id.edtPassword, "secret1");
        in.findViewById(R.id.btn_log_in).performClick();
        waitForToast(in.getString(R.string.login_successfully));
        assertEquals("device-token-2", registrationId(Pref.getToken(in)));
    }

    private static String registrationId(String session) {
        return service(session, "user_profile").getAsJsonObject("user_info").get("registration_id").getAsString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
