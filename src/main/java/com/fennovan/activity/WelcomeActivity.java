/*
 * Entry screen for signed-out users: two buttons open the sign-in and sign-up screens with a split
 * transition, while the logo, tagline and buttons are animated in. As on the splash screen,
 * Firebase is initialised first. The messaging token is then requested and saved under
 * PREF_DEVICE_TOKEN on success, so the stored value is refreshed each time this screen is created.
 */
package com.fennovan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fennovan.R;
import com.fennovan.activity.auth.SignInActivity;
import com.fennovan.activity.auth.SignUpActivity;
import com.fennovan.databinding.ActivityWelcomeBinding;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;

import spencerstudios.com.bungeelib.Bungee;

public class WelcomeActivity extends AppCompatActivity {
    private ActivityWelcomeBinding activityWelcomeBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        activityWelcomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        activityWelcomeBinding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so back from sign-in or sign-up returns here.
                Intent intent = new Intent(WelcomeActivity.this, SignInActivity.class);
                startActivity(intent);
                Bungee.split(WelcomeActivity.this);

            }
        });
        activityWelcomeBinding.btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, SignUpActivity.class);
                startActivity(intent);
                Bungee.split(WelcomeActivity.this);
            }
        });

        slideUpAnim();
        // On failure only a log line is written, and any token stored earlier is left in place.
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
                        Pref.setValue(WelcomeActivity.this, PreferenceKeys.PREF_DEVICE_TOKEN,token);
                    }
                });
    }
    private void slideUpAnim() {
        // animate() returns the view's own property animator, so these calls set properties on one
        // animator, which starts by itself without a start() call.
        activityWelcomeBinding.imgLogo.animate().alpha(0.0f).setDuration(800);
        activityWelcomeBinding.imgLogo.animate().alpha(1.0f).setDuration(800);
        activityWelcomeBinding.txtSocialise.animate().alpha(0.0f).setDuration(800);
        activityWelcomeBinding.txtSocialise.animate().alpha(1.0f).setDuration(800);
        // The tagline rises 500 pixels with an accelerating curve over 800 ms.
        activityWelcomeBinding.txtSocialise.animate().setInterpolator(new AccelerateInterpolator())
                .translationY(-500)
                .setDuration(800);
        // The two buttons shift 10 pixels in opposite directions, sign-in right and sign-up left,
        // with the same 800 ms timing.
        activityWelcomeBinding.btnSignIn.animate().setInterpolator(new AccelerateInterpolator()).translationX(10).setDuration(800);
        activityWelcomeBinding.btnSignUp.animate().setInterpolator(new AccelerateInterpolator()).translationX(-10).setDuration(800);

    }
    /**
     * Only delegates to the superclass and wraps the context in nothing.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}
