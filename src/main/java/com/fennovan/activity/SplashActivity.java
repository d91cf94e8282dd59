/*
 * Shows a launch animation, fetches the Firebase messaging token, then routes to the next screen.
 * onCreate initialises Firebase, starts the logo animation and requests the token; a successful
 * result is saved under PREF_DEVICE_TOKEN, and a failure is only logged. When the logo animation
 * ends, the text animation starts and navigation is scheduled two seconds later. Navigation opens
 * DashBoardActivity if PREF_IS_LOGIN is true, or WelcomeActivity otherwise, then finishes the
 * splash so back does not return to it.
 */
package com.fennovan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fennovan.R;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.databinding.ActivitySplashBinding;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;

import spencerstudios.com.bungeelib.Bungee;

public class SplashActivity extends AppCompatActivity {
    private ActivitySplashBinding activitySplashBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialisation comes before the FirebaseMessaging call below so that call finds a
        // default app.
        FirebaseApp.initializeApp(this);
        activitySplashBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        slideUpAnim();

        // The token arrives asynchronously, so it may be stored before or after navigation; the
        // listener is added without an activity, so it is not tied to this screen's lifecycle.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.d(String.valueOf(task.getException()),"Fetching FCM registration token failed");
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Pref.setValue(SplashActivity.this, PreferenceKeys.PREF_DEVICE_TOKEN,token);
                    }
                });
    }

    private void slideUpAnim() {
        // The logo rises 250 pixels while turning 1800 degrees about its vertical axis, five full
        // turns, over 1200 ms. Navigation is chained to the end of this animation, so the splash
        // lasts about 1.2 s plus the 2 s delay.
        activitySplashBinding.icLogo.animate().translationY(-250).rotationYBy(1800).setDuration(1200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activitySplashBinding.icLogo.clearAnimation();
                activitySplashBinding.textViewLogo.animate().alpha(0.0f).setDuration(1000);
                activitySplashBinding.textViewLogo.animate().alpha(1.0f).setDuration(1000);
                activitySplashBinding.textViewLogo.animate()
                        .setInterpolator(new AccelerateInterpolator())
                        .translationY(-200)
                        .setDuration(1000);
                // Called as soon as the text animation starts, not when it ends; the 2 s delay in
                // navigateScreen outlasts the 1 s text animation.
                navigateScreen();
            }
        });
    }

    private void navigateScreen() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // A splash left during the delay (back pressed) opens no next screen.
                if (isFinishing()) return;
                // The default is false, so a device with no stored login flag goes to the welcome
                // screen.
                if (Pref.getValue(SplashActivity.this, PreferenceKeys.PREF_IS_LOGIN, false)) {
                    Log.e("PREF_IS_LOGIN", String.valueOf(Pref.getValue(SplashActivity.this, PreferenceKeys.PREF_IS_LOGIN, false)));

                    Log.e("PREF_USER_ID", Pref.getValue(SplashActivity.this, "pref_user_id", "") + "");
                    Log.e("PREF_USER_NAME", Pref.getValue(SplashActivity.this, "pref_user_name", ""));
                    Log.e("PREF_EMAIL", Pref.getValue(SplashActivity.this, "pref_email", ""));

                    navigateTo(new Intent(SplashActivity.this, DashBoardActivity.class));
                    // Applies the library's split transition to the dashboard launch only; the
                    // welcome branch keeps the default transition.
                    Bungee.split(SplashActivity.this);
                } else {
                    navigateTo(new Intent( SplashActivity.this, WelcomeActivity.class));
                }
            }
        }, 2000);

    }

    /**
     * Finishing right after starting removes the splash from the back stack.
     */
    private void navigateTo(Intent intent){
        startActivity(intent);
        finish();
    }

}
