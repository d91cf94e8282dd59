/*
 * Signs a user in with email and password and, on success, stores the returned profile and opens
 * the dashboard. onCreate initialises Firebase and asynchronously saves the messaging registration
 * token to preferences. Clicks are routed through onClick, where the login button runs isValidate,
 * then readFields, then onSignIn. onSignIn locks the button while AuthApiHandler.loginUser runs
 * and unlocks it in the callback, which either shows an error toast or hands the user info to
 * setPreferences. setPreferences relies on the password field that readFields filled before the
 * request.
 */
package com.fennovan.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fennovan.R;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.api.apiInterface.SignInListener;
import com.fennovan.api.apihandlers.AuthApiHandler;
import com.fennovan.api.dataModel.BeanSignIn;
import com.fennovan.databinding.ActivitySignInBinding;
import com.fennovan.preferences.AppConstants;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;
import com.fennovan.utils.ViewUtils;

import spencerstudios.com.bungeelib.Bungee;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SignInActivity";
    private ActivitySignInBinding signInBinding;
    private Activity mActivity;
    /**
     * Filled by readFields only after validation passes; password is read again by setPreferences
     * when the login response arrives.
     */
    private String email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase must be initialised before FirebaseMessaging.getInstance below is used.
        FirebaseApp.initializeApp(this);
        signInBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_in);
        mActivity = this;
        signInBinding.layoutHeader.txtHeader.setText(getString(R.string.login));
        // Get token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed token fetch is only logged, so any value already saved under
                        // PREF_DEVICE_TOKEN stays as it was.
                        if (!task.isSuccessful()) {
                            Log.d(String.valueOf(task.getException()), "Fetching FCM registration token failed");
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.d("FCM-->", "registration token received");
                        Pref.setValue(SignInActivity.this, PreferenceKeys.PREF_DEVICE_TOKEN, token);
                    }
                });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and returns
     * false. The emptiness check uses the untrimmed email, so a value of only spaces passes it but
     * then fails the pattern check after trimming. The password is never trimmed, so a password
     * made only of spaces is accepted.
     */
    boolean isValidate() {
        if (signInBinding.edtEmail.getText().toString().equals("")) {
            ViewUtils.showToast(getApplicationContext(), getString(R.string.enterEmailAlert));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(signInBinding.edtEmail.getText().toString().trim()).matches()) {
            ViewUtils.showToast(getApplicationContext(), getString(R.string.enterValidEmail));
            return false;
        } else if (signInBinding.edtPassword.getText().toString().equals("")) {
            ViewUtils.showToast(getApplicationContext(), getString(R.string.enterPasswordAlert));
            return false;
        }
        return true;
    }

    private void readFields() {
        email = signInBinding.edtEmail.getText().toString().trim();
        password = signInBinding.edtPassword.getText().toString();
    }

    /**
     * The callback first restores the button, then picks one of three outcomes. A transport
     * failure shows error_msg, and a server reply with success false shows its result text. A
     * success whose user info is missing or lacks an auth token shows a generic error; only a user
     * info with a token reaches setPreferences.
     */
    private void onSignIn(final String email, String password) {
        startStopButtonAnimation(1);
        new AuthApiHandler().loginUser(email, password, "create", "", Pref.getFCMToken(this),
                "", new SignInListener() {
                    @Override
                    public void getResponse(boolean success, BeanSignIn response, String error_msg) {
                        startStopButtonAnimation(2);
                        if (success) {
                            if (response.getSuccess()) {
                                BeanSignIn.UserInfo userInfo = response.getUserInfo();
                                Log.d(TAG, "API SUCCESS RESPONSE: " + (userInfo != null ? userInfo.getUsername() : null));
                                if (userInfo == null || userInfo.equals("") || TextUtils.isEmpty(userInfo.getAuthToken())) {
                                    ViewUtils.showToast(mActivity, getString(R.string.something_went_wrong));
                                } else
                                    setPreferences(userInfo);
                            } else {
                                ViewUtils.showToast(mActivity, response.getResult());
                            }
                        } else {
                            ViewUtils.showToast(mActivity, error_msg);
                        }
                    }
                });
    }

    /**
     * Fields are read only after validation passes, so onSignIn always receives an email that
     * matched the address pattern.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;

            case R.id.txt_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;

            case R.id.btn_log_in:
                if (isValidate()) {
                    readFields();
                    onSignIn(email, password);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the Bungee split transition applies to the activity
        // that is finishing.
        Bungee.split(this);
    }

    /**
     * Writes the profile to preferences, then opens the dashboard; pref_user_currency receives the
     * same country value as pref_country_name.
     */
    private void setPreferences(BeanSignIn.UserInfo userInfo) {
        ViewUtils.showToast(mActivity, getString(R.string.login_successfully));
        Pref.setValue(SignInActivity.this, PreferenceKeys.PREF_IS_LOGIN, true);
        Pref.setValue(SignInActivity.this, "pref_user_name", userInfo.getUsername());
        Pref.setValue(SignInActivity.this, "pref_full_name", userInfo.getName());
        Pref.setValue(SignInActivity.this, "pref_token", userInfo.getAuthToken());
        Pref.setValue(SignInActivity.this, "pref_email", userInfo.getEmail());
        Pref.setValue(SignInActivity.this, "pref_country_name", userInfo.getCountry());
        Pref.setValue(SignInActivity.this, "pref_user_currency", userInfo.getCountry());
        Pref.setValue(SignInActivity.this, "pref_user_id", String.valueOf(userInfo.getId()));
        // A picture value without an http prefix is treated as a relative path and prefixed with
        // AWS_PROFILE_PICTURE_URL, so "me.jpg" becomes that base plus "me.jpg". A value starting
        // with http or https is stored unchanged.
        if (!userInfo.getPicture().startsWith("https")
                && !userInfo.getPicture().startsWith("http"))
            Pref.setValue(SignInActivity.this, "pref_user_image", AppConstants.AWS_PROFILE_PICTURE_URL +
                    userInfo.getPicture());
        else
            Pref.setValue(SignInActivity.this, "pref_user_image", userInfo.getPicture());

        Pref.setValue(SignInActivity.this, "pref_user_bio", userInfo.getBio());
        Pref.setValue(SignInActivity.this, "pref_dob", userInfo.getBirthdate());
        Pref.setValue(SignInActivity.this, "pref_user_course", userInfo.getCourse());
        Pref.setValue(SignInActivity.this, "pref_user_school", userInfo.getSchool());
        Pref.setValue(SignInActivity.this, "pref_user_work_place", userInfo.getWorkplace());

        Pref.setPassword(SignInActivity.this, password);

        Log.d(TAG, "TEST PREF: " + Pref.getValue(SignInActivity.this, "pref_user_name", ""));

        Intent dashboardIntent = new Intent(SignInActivity.this, DashBoardActivity.class);
        // Clearing the task removes this screen and anything beneath it, so Back from the
        // dashboard leaves the app instead of returning to sign-in.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboardIntent);
        finish();
    }

    /**
     * Type 1 disables the button, starts its progress animation and swaps its background; type 2
     * re-enables it and reverts the animation; any other value does nothing. Disabling prevents a
     * second request while one is in flight.
     */
    private void startStopButtonAnimation(int type) {
        switch (type) {
            case 1:
                signInBinding.btnLogIn.setEnabled(false);
                signInBinding.btnLogIn.startAnimation();
                signInBinding.btnLogIn.setBackground(ContextCompat.getDrawable(SignInActivity.this,
                        R.drawable.drawable_circular_button_primarydark));
                break;
            case 2:
                signInBinding.btnLogIn.setEnabled(true);
                signInBinding.btnLogIn.revertAnimation();
                break;
        }
    }
}
