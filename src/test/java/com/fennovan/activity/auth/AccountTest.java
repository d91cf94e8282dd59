/*
 * Runs the account screens the way a user would, by clicking through from WelcomeActivity. Each
 * result is checked both in the app, through toasts, started intents and preferences, and on the
 * server, through direct calls. Every screen is built from the intent the previous screen actually
 * started. Emails are made unique with nanoTime because all tests share one server.
 */
package com.fennovan.activity.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.WelcomeActivity;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign up, sign in and forgot password, from the welcome screen. */
public class AccountTest extends AppTest {

    /**
     * The intent's target is asserted before the activity is built from it, so a wrong route fails
     * here.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, int welcomeButton) {
        WelcomeActivity welcome = start(WelcomeActivity.class, intent(WelcomeActivity.class));
        welcome.findViewById(welcomeButton).performClick();
        Intent next = nextStarted(welcome);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pickCountry(SignUpActivity a, String name) {
        a.findViewById(R.id.edtSpinner).performClick();
        // The dialog may only appear after queued main-looper work has run.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row whose item equals the name is clicked, with position and id both set to i;
            // if no row matches, nothing is picked.
            if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
    }

    private static SignUpActivity filledSignUp(String email) {
        SignUpActivity a = open(SignUpActivity.class, R.id.btnSignUp);
        type(a, R.id.edtFullName, "Nina Okello");
        type(a, R.id.edtUserName, email.substring(0, email.indexOf('@')));
        type(a, R.id.edtEmail, email);
        pickCountry(a, "Uganda");
        type(a, R.id.edtPassword, "secret1");
        type(a, R.id.edtConfirmPassword, "secret1");
        return a;
    }

    private static boolean canSignIn(String email, String password) {
        // Asks the server directly, so the result does not depend on app state.
        return call("v1/sessions", "email", email, "password", password, "method", "create", "user_id", "",
                "registration_id", "", "authentication_token", "").get("success").getAsBoolean();
    }

    @Test
    public void signUpRegistersTheUserAndOpensSignIn() {
        String email = "nina" + System.nanoTime() + "@example.com";
        SignUpActivity a = filledSignUp(email);
        assertEquals("Uganda", ((EditText) a.findViewById(R.id.edtSpinner)).getText().toString());
        a.findViewById(R.id.btn_sign_up).performClick();
        // The expected text comes from the string resource, so the test follows wording changes.
        waitForToast(a.getString(R.string.registered_successfully));
        assertEquals(SignInActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(canSignIn(email, "secret1"));
    }

    @Test
    public void signUpShowsEachFieldMessageAndSendsNothing() {
        String email = "val" + System.nanoTime() + "@example.com";
        SignUpActivity a = open(SignUpActivity.class, R.id.btnSignUp);
        // Each click should report only the first field that is still wrong; the step then fixes
        // that field for the next click. The sequence runs: blank name, blank username, "val@"
        // (invalid), then a valid email, no country (Kenya is picked), blank password, confirm set
        // to "other", and finally the mismatch message. Because each message differs from the one
        // before it, waitForToast cannot match a stale toast.
        Object[][] steps = {
                {R.string.enterFullName, R.id.edtFullName, "Val"},
                {R.string.enterUsername, R.id.edtUserName, "val"},
                {R.string.enterEmailAlert, R.id.edtEmail, "val@"},
                {R.string.enterValidEmail, R.id.edtEmail, email},
                {R.string.err_select_country, 0, null},
                {R.string.plsEnterPass, R.id.edtPassword, "secret1"},
                {R.string.enterConfirmPass, R.id.edtConfirmPassword, "other"},
                {R.string.passwordNotMatched, 0, null}};
        for (Object[] step : steps) {
            a.findViewById(R.id.btn_sign_up).performClick();
            waitForToast(a.getString((Integer) step[0]));
            if (step[2] != null) type(a, (Integer) step[1], (String) step[2]);
            else if ((Integer) step[0] == R.string.err_select_country) pickCountry(a, "Kenya");
        }
        // The email typed in step four was never sent, because no registration exists for it.
        assertFalse(canSignIn(email, "secret1"));
    }

    @Test
    public void signInStoresTheSessionAndOpensTheDashboard() {
        User u = newUser("Sam Signin");
        SignInActivity a = open(SignInActivity.class, R.id.btnSignIn);
        type(a, R.id.edtEmail, u.email);
        type(a, R.id.edtPassword, "secret1");
        a.findViewById(R.id.btn_log_in).performClick();
        waitForToast(a.getString(R.string.login_successfully));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(Pref.getValue(a, PreferenceKeys.PREF_IS_LOGIN, false));
        assertEquals(u.id, Pref.getUserId(a));
        assertEquals("Sam Signin", Pref.getValue(a, "pref_full_name", ""));
        // "LearnSicilian" with mode 0 (MODE_PRIVATE) is the preferences file checked here; no
        // stored value may be the plain password, yet Pref.isPassword must still accept it.
        assertFalse(a.getSharedPreferences("LearnSicilian", 0).getAll().containsValue("secret1"));
        assertTrue(Pref.isPassword(a, "secret1"));
        // The stored token must work for an authenticated call on the server.
        assertTrue(service(Pref.getToken(a), "show_vibes", "page", "1").get("success").getAsBoolean());
    }

    @Test
    public void serverErrorsAreShownAndNothingIsStored() {
        // newUser has already registered this email, so the sign-up below collides with it.
        User u = newUser("Taken");
        SignUpActivity up = filledSignUp(u.email);
        up.findViewById(R.id.btn_sign_up).performClick();
        // The server's error text is expected to appear as the toast unchanged.
        waitForToast("Email has already been taken");

        SignInActivity in = open(SignInActivity.class, R.id.btnSignIn);
        type(in, R.id.edtEmail, u.email);
        type(in, R.id.edtPassword, "wrong");
        in.findViewById(R.id.btn_log_in).performClick();
        waitForToast("Invalid email or password");
        assertFalse(Pref.getValue(in, PreferenceKeys.PREF_IS_LOGIN, false));
        assertEquals("", Pref.getValue(in, "pref_token", ""));
        assertEquals(null, nextStarted(in));

        // Moves the app's API base to a /gone/ path, for which the test expects a "HTTP 404 Not
        // Found" toast from both screens.
        System.setProperty("fennovan.api.url", "http://127.0.0.1:" + server.port() + "/gone/");
        try {
            up.findViewById(R.id.btn_sign_up).performClick();
            waitForToast("HTTP 404 Not Found");
            // The latest toast already reads "HTTP 404 Not Found"; without the reset, the next
            // wait would pass before the sign-in request finished.
            ShadowToast.reset();
            // With the correct password, the failure can only come from the HTTP error.
            type(in, R.id.edtPassword, "secret1");
            in.findViewById(R.id.btn_log_in).performClick();
            waitForToast("HTTP 404 Not Found");
        } finally {
            // startServer reuses the running server and restores the API URL, so later tests are
            // not left pointing at /gone/.
            startServer();
        }
        assertFalse(Pref.getValue(in, PreferenceKeys.PREF_IS_LOGIN, false));
        // Both screens were clicked twice, and neither may have started any activity.
        assertEquals(null, nextStarted(up));
        assertEquals(null, nextStarted(in));
    }

    @Test
    public void forgotPasswordOpensTheResetPageInTheBrowser() {
        SignInActivity in = open(SignInActivity.class, R.id.btnSignIn);
        in.findViewById(R.id.txt_forgot_password).performClick();
        Intent next = nextStarted(in);
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, next);
        // ForgotPasswordActivity starts the browser intent and finishes during setup, with no
        // click needed.
        Intent browser = nextStarted(forgot);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://reset-service.example/password_resets/new", browser.getDataString());
        assertTrue(forgot.isFinishing());
    }
}
