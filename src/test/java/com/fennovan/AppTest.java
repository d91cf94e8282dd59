/*
 * Base class for the Robolectric tests: it runs an in-process BackendServer, talks to it over
 * plain HTTP, and drives the app until its callbacks arrive. Before each subclass's tests run,
 * startServer starts the server, which is kept in a static field and never stopped here. It also
 * rewrites the two URL properties, so they are set before any activity is built. newUser registers
 * and signs in an account directly on the server. signedIn then writes that account into the
 * preferences, so an activity started afterwards begins signed in. The remaining helpers start
 * activities, read visible text and wait on the main looper.
 */
package com.fennovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in in-process, HTTP calls to it, and waiting for the app's callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and shared by every subclass; it is filled on the first startServer call and reused
     * after that.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server pick a free port; the null check keeps one server while this
        // class stays loaded.
        if (server == null) server = BackendServer.start(0);
        // Both properties are rewritten on every call, so a test that points fennovan.api.url
        // elsewhere can restore it by calling startServer again, as AccountTest does.
        System.setProperty("fennovan.api.url", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("fennovan.media.url", "http://127.0.0.1:" + server.port() + "/media/");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the app's HTTP callbacks arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idle() runs the tasks that are already due on the main looper without advancing its
            // clock; the background HTTP threads post their results there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The short sleep gives the server and the HTTP threads time to progress between
            // passes; an interrupt is rethrown unchecked.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting");
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, and a null (no toast yet) never matches. A toast with
        // the same text left over from an earlier step satisfies this at once, which is why
        // AccountTest calls ShadowToast.reset() between two waits for the same text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** POSTs to the stand-in with all parameters in the query string (the stand-in reads a form body too). */
    protected static JsonObject call(String path, String... keyValues) {
        try {
            // Arguments are key/value pairs; only values are URL-encoded. For example,
            // ("email","a@b","method","create") gives "?email=a%40b&method=create". An odd count
            // throws ArrayIndexOutOfBoundsException, which is rethrown wrapped.
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            // The URL is built from the server's port, not from the system property, so this keeps
            // reaching the server while a test has redirected the app's URL.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path + query).openConnection();
            connection.setRequestMethod("POST");
            // getInputStream throws IOException for an error status, so such a status surfaces as
            // a RuntimeException rather than as parsed JSON.
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static JsonObject service(String token, String method, String... keyValues) {
        // The token and method become the first two pairs: service(t, "show_vibes", "page", "1")
        // sends authentication_token=t&method=show_vibes&page=1.
        String[] all = new String[keyValues.length + 4];
        all[0] = "authentication_token"; all[1] = token; all[2] = "method"; all[3] = method;
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call("v1/services", all);
    }

    /** A registered user: id and token. */
    protected static class User {
        public String id, token, name, username, email;
    }

    private static int counter;

    protected static User newUser(String name) {
        User u = new User();
        u.name = name;
        // Spaces become underscores, followed by the counter and the last five digits of nanoTime.
        // "Feed Author" can give "feed_author3" + "41234", which keeps usernames distinct on the
        // shared server.
        u.username = name.toLowerCase().replace(' ', '_') + (++counter) + System.nanoTime() % 100000;
        u.email = u.username + "@example.com";
        // The registration answer is not checked; a failed registration shows up in the next call,
        // which finds no user_info, and then as a NullPointerException below.
        call("v1/registrations", "email", u.email, "name", name, "username", u.username, "country", "UG",
                "gsm_token", "123", "password", "secret1", "password_confirmation", "secret1", "registration_id", "");
        JsonObject info = call("v1/sessions", "email", u.email, "password", "secret1", "method", "create",
                "user_id", "", "registration_id", "", "authentication_token", "").getAsJsonObject("user_info");
        // getAsString also accepts a numeric id, giving its text, such as 5 → "5".
        u.id = info.get("id").getAsString();
        u.token = info.get("authentication_token").getAsString();
        return u;
    }

    /** Signs the app in as the user, as SignInActivity stores it. */
    protected static User signedIn(User u) {
        Context c = context();
        Pref.setValue(c, PreferenceKeys.PREF_IS_LOGIN, true);
        Pref.setValue(c, "pref_token", u.token);
        Pref.setValue(c, "pref_user_id", u.id);
        Pref.setValue(c, "pref_full_name", u.name);
        Pref.setValue(c, "pref_user_name", u.username);
        // The password goes through setPassword rather than setValue; after a real sign-in,
        // AccountTest checks that the plain text is not among the stored preference values.
        Pref.setPassword(c, "secret1");
        Pref.setValue(c, "pref_user_currency", "UG");
        Pref.setValue(c, "pref_country_name", "UG");
        Pref.setValue(c, "pref_user_image", "");
        return u;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }

    /** Every visible text under the view, joined. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextView subclasses, so their text is included; each text ends
        // with a newline, depth-first in child order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    protected static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static Intent nextStarted(Activity a) {
        // Robolectric removes the intent it returns from the queue, so a second call gives the
        // next started activity, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lets posted work and short animations run. */
    protected static void settle() {
        // Advances the looper clock by 100 ms, running everything that falls due in that time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text, once it is there. */
    protected static View row(Activity a, int list, String text) {
        // A one-element array, because the lambda can only capture effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            // The clock is advanced on each poll so that new adapter data is laid out into child
            // rows.
            settle();
            ViewGroup rows = a.findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A row matches if the text appears anywhere in its visible texts; when several
                // match, the last one wins.
                if (texts(rows.getChildAt(i)).contains(text)) found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view of the bottom sheet or dialog fragment shown under the tag. */
    protected static View sheet(AppCompatActivity a, String tag) {
        // Settling first runs a pending fragment commit, since showing a DialogFragment commits
        // asynchronously.
        settle();
        // A tag with no fragment gives null and a NullPointerException here; requireView throws
        // IllegalStateException if the fragment has no view yet.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }
}
