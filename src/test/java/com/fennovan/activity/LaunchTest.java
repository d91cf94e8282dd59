/*
 * On a fresh install, with nothing signed in, the splash must route to WelcomeActivity. Its two
 * buttons must start SignInActivity and SignUpActivity.
 */
package com.fennovan.activity;

import android.content.Intent;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.auth.SignInActivity;
import com.fennovan.activity.auth.SignUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends AppTest {

    @Test
    public void freshInstallRoutesToWelcomeWhoseButtonsOpenSignInAndSignUp() {
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        // Five seconds of looper clock let the splash's delayed navigation run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = nextStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = start(WelcomeActivity.class, next);
        welcome.findViewById(R.id.btnSignIn).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        // The earlier nextStarted call removed the sign-in intent, so this call reads the sign-up
        // one.
        welcome.findViewById(R.id.btnSignUp).performClick();
        assertEquals(SignUpActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
