/*
 * Starts the app the way a launcher would, without the AppTest base. The test starts its own
 * server on the port given by backend.port, resolves the manifest's launcher activity through the
 * package manager, and builds it. It prints the launcher activity's visible texts, runs five
 * seconds of looper time, and builds the activity the splash started, if any. It then prints that
 * activity's texts too and can save a PNG of it. The server is stopped in the finally block
 * whatever happens.
 */
package com.fennovan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is its host. Starts the backend stand-in, launches the manifest's launcher
 * activity, lets the splash run its course and reports the screen the app routes to.
 * Run with: mvn test -Dtest=LaunchApp (on x86_64 the pom adds native graphics and -Dscreenshot=true: target/launch.png).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Integer.getInteger reads the backend.port system property; it defaults to 0, a free
        // port.
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("fennovan.api.url", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("fennovan.media.url", "http://127.0.0.1:" + server.port() + "/media/");
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            report(splash);
            // Five seconds of looper clock let the splash's timed work run without waiting in real
            // time.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // If the splash started nothing, the run ends after the first report.
            if (next == null) return;
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            report(screen);
            if (Boolean.getBoolean("screenshot")) screenshot(screen);
        } finally {
            server.stop();
        }
    }

    private static void report(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Unlike AppTest.collect, empty texts are skipped and each text is bracketed, giving
        // output such as " [Sign in] [Sign up]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1, because createBitmap throws for a zero width or height, which a
        // root that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + file.getAbsolutePath());
    }
}
