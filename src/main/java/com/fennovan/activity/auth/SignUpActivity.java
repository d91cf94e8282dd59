/*
 * Registers a new account from a form of full name, username, email, country and two password
 * fields. A country picker dialog, built once in onCreate, fills mCountryCode and the country text
 * field. The sign-up button runs isValidate, then callSignupAPI, which reads the form and calls
 * onSignUp. onSignUp locks the button during AuthApiHandler.registerUser and, on a successful
 * reply with user info, sends the user to SignInActivity in a fresh task. A separate onSignIn and
 * setPreferences pair logs in with given credentials, saves the profile and opens the dashboard.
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

import com.fennovan.R;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.api.apiInterface.SignInListener;
import com.fennovan.api.apiInterface.SignupListener;
import com.fennovan.api.apihandlers.AuthApiHandler;
import com.fennovan.api.dataModel.BeanSignIn;
import com.fennovan.api.dataModel.BeanSignUp;
import com.fennovan.databinding.ActivitySignUpBinding;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;
import com.fennovan.utils.CountryData;
import com.fennovan.utils.ViewUtils;
import com.marcinorlowski.fonty.Fonty;
import com.ybs.countrypicker.CountryPicker;

import java.util.ArrayList;

import spencerstudios.com.bungeelib.Bungee;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    private ActivitySignUpBinding mBinding;
    private Activity mActivity;
    private String name, username, email, password, confirmPassword, country, gsm_token;
    ArrayList<String> items = new ArrayList<>();
    private AuthApiHandler authApiHandler;
    private CountryPicker picker;
    private ArrayList<CountryData> mCountriesDataList = new ArrayList<>();
    private ArrayList<String> mCountriesList = new ArrayList<>();
    /**
     * Stays empty until a country is picked, and isValidate rejects an empty code, so sign-up
     * cannot proceed without a selection.
     */
    private String mCountryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        mBinding.layoutHeader.txtHeader.setText(getString(R.string.sign_up));
        // Applied after setContentView so the inflated views exist to receive the fonts.
        Fonty.setFonts(this);
        mActivity = this;
        authApiHandler = new AuthApiHandler();
        // The picker is created once here and only shown later from onClick, so its listener is in
        // place before any selection.
        setUpCountryPicker();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.split(this);

    }

    /**
     * Only the email is trimmed; name, username and both passwords are sent exactly as typed. The
     * literal "123" fills the gsmToken argument, while onSignUp passes the stored messaging token
     * separately.
     */
    private void callSignupAPI() {
        email = mBinding.edtEmail.getText().toString().trim();
        password = mBinding.edtPassword.getText().toString();
        name = mBinding.edtFullName.getText().toString();
        username = mBinding.edtUserName.getText().toString();
        country = mCountryCode;
        confirmPassword = mBinding.edtConfirmPassword.getText().toString();
        onSignUp(email, name, username, mCountryCode, "123", password, confirmPassword);
    }

    /**
     * Fields are checked top to bottom in form order, and the first failure shows its toast and
     * returns false. The final comparison is exact, so "abc" and "abc " count as a mismatch.
     */
    boolean isValidate() {
        if (TextUtils.isEmpty(mBinding.edtFullName.getText().toString())) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.enterFullName));
            return false;
        }else if (TextUtils.isEmpty(mBinding.edtUserName.getText().toString())) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.enterUsername));
            return false;
        }else if (TextUtils.isEmpty(mBinding.edtEmail.getText().toString())) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.enterEmailAlert));
            return false;
        } else if (! Patterns.EMAIL_ADDRESS.matcher(mBinding.edtEmail.getText().toString().trim()).matches()) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.enterValidEmail));
            return false;
        } else if (TextUtils.isEmpty(mCountryCode)) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.err_select_country));
            return false;
        } else if (TextUtils.isEmpty(mBinding.edtPassword.getText().toString())) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.plsEnterPass));
            return false;
        } else if (TextUtils.isEmpty(mBinding.edtConfirmPassword.getText().toString())) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.enterConfirmPass));
            return false;
        } else if (!mBinding.edtPassword.getText().toString().equals(mBinding.edtConfirmPassword.getText().toString())) {
            ViewUtils.showToast(SignUpActivity.this, getString(R.string.passwordNotMatched));
            return false;
        }
        return true;
    }

    private void setUpCountryPicker() {
        picker = CountryPicker.newInstance(getString(R.string.select_country));
        // The listener stores the picked code for the request, shows the country name in the form
        // field and closes the dialog.
        picker.setListener((name, code, dialCode, flagDrawableResID) -> {
            mCountryCode = code;
            mBinding.edtSpinner.setText(name);
            picker.dismiss();
        });
    }

    /**
     * The callback restores the button before branching. A transport failure shows error_msg, a
     * server reply with success false shows its result text, and success with user info shows a
     * toast and opens sign-in. Success without user info shows nothing beyond the re-enabled
     * button.
     */
    private void onSignUp(String email, String name, String username,
                          String country, String gsmToken, String password, String confirmPassword) {
        startStopButtonAnimation(1);
        new AuthApiHandler().registerUser(email, name, username, country, gsmToken, password, confirmPassword,
                Pref.getFCMToken(this), new SignupListener() {
                    @Override
                    public void getResponse(boolean success, BeanSignUp response, String error_msg) {
                        startStopButtonAnimation(2);
                        if (success) {
                            if (response.getSuccess()) {
                                BeanSignUp.UserInfo userInfo = response.getUserInfo();
                                Log.d(TAG, "API SUCCESS RESPONSE: " + (userInfo != null ? userInfo.getUsername() : null));
                                if (userInfo != null && !userInfo.equals("")) {
                                    ViewUtils.showToast(mActivity, getString(R.string.registered_successfully));
                                    Intent signInIntent = new Intent(mActivity, SignInActivity.class);
                                    // Clearing the task removes this form from the back stack, so
                                    // Back from sign-in does not return to a filled-in
                                    // registration screen.
                                    signInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(signInIntent);
                                }
                            } else {
                                ViewUtils.showToast(mActivity, response.getResult());
                            }
                        } else {
                            ViewUtils.showToast(mActivity, error_msg);
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                if (isValidate()) {
                    callSignupAPI();
                }
                break;
            // Opens the country picker dialog; the chosen value arrives through the listener set
            // in setUpCountryPicker.
            case R.id.edtSpinner:
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                break;
        }
    }

    /**
     * Saves a smaller profile than SignInActivity does, with no picture or bio fields, plus the
     * password from the last callSignupAPI. It then opens the dashboard with the task cleared. It
     * does not call finish, but the clear-task flag removes this activity as well.
     */
    private void setPreferences(BeanSignIn.UserInfo userInfo) {
        Pref.setValue(SignUpActivity.this, PreferenceKeys.PREF_IS_LOGIN, true);
        Pref.setValue(SignUpActivity.this, "pref_user_id", String.valueOf(userInfo.getId()));
        Pref.setValue(SignUpActivity.this, "pref_full_name", userInfo.getName());
        Pref.setValue(SignUpActivity.this, "pref_user_name", userInfo.getUsername());
        Pref.setValue(SignUpActivity.this, "pref_token", userInfo.getAuthToken());
        Pref.setValue(SignUpActivity.this, "pref_email", userInfo.getEmail());
        Pref.setValue(SignUpActivity.this, "pref_country_name", userInfo.getCountry());
        Pref.setPassword(SignUpActivity.this, password);
        Pref.setValue(SignUpActivity.this, "pref_user_currency", userInfo.getCountry());
        ViewUtils.showToast(mActivity, getString(R.string.registered_successfully));
        Intent dashboardIntent = new Intent(mActivity, DashBoardActivity.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboardIntent);
    }

    /**
     * Uses the shared authApiHandler with a caller-supplied signup type. Only a successful reply
     * carrying an auth token reaches setPreferences. A transport failure is only logged and a
     * reply with success false is ignored, so the user sees no message in either case.
     */
    private void onSignIn(final String email, String password, String signupType) {
        startStopButtonAnimation(1);
        authApiHandler.loginUser(email, password, signupType, "", Pref.getFCMToken(this),
                "", new SignInListener() {
                    @Override
                    public void getResponse(boolean success, BeanSignIn response, String error_msg) {
                        startStopButtonAnimation(2);
                        if (success) {
                            if (response.getSuccess()) {
                                final BeanSignIn.UserInfo userInfo = response.getUserInfo();
                                Log.d(TAG, "API SUCCESS RESPONSE: " + (userInfo != null ? userInfo.getUsername() : null));
                                if (userInfo == null || userInfo.equals("") || TextUtils.isEmpty(userInfo.getAuthToken()))
                                    ViewUtils.showToast(mActivity, getString(R.string.something_went_wrong));
                                else
                                    setPreferences(userInfo);
                            }
                        } else {
                            Log.d(TAG, "ERROR: " + error_msg);
                        }
                    }
                });
    }

    /**
     * Same two-state button control as in SignInActivity: 1 locks and animates the sign-up button,
     * 2 unlocks it and reverts the animation, and other values do nothing.
     */
    private void startStopButtonAnimation(int type) {
        switch (type) {
            case 1:
                mBinding.btnSignUp.setEnabled(false);
                mBinding.btnSignUp.startAnimation();
                mBinding.btnSignUp.setBackground(ContextCompat.getDrawable(SignUpActivity.this,
                        R.drawable.drawable_circular_button_primarydark));
                break;
            case 2:
                mBinding.btnSignUp.setEnabled(true);
                mBinding.btnSignUp.revertAnimation();
                break;
        }
    }
}
