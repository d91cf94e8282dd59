/*
 * Robolectric tests that drive the dashboard and the screens it links to against a backend,
 * seeding users and vibes first, then starting a screen and asserting what it shows or starts
 * next. The private helpers split the work: post seeds vibes, dashboard starts the activity and
 * waits through its first request, cards reads the loaded vibes, openDrawer opens the side menu
 * and button finds a dialog button by its label. Any action that fires a request must be followed
 * by loaded() before asserting, or the pager may still hold the previous page.
 */
package com.fennovan.activity.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.SplashActivity;
import com.fennovan.activity.YourVibesActivity;
import com.fennovan.activity.auth.SignInActivity;
import com.fennovan.activity.banktransfer.CreateEventActivity;
import com.fennovan.activity.chat.ChatListActivity;
import com.fennovan.activity.contributors.MyContributors;
import com.fennovan.activity.event.swipefeaturedevents.FeaturedEventsSwipeActivity;
import com.fennovan.activity.event.swipemyevents.FeaturedMyEventsSwipeActivity;
import com.fennovan.activity.follow.MyFollowersActivity;
import com.fennovan.activity.follow.MyFollowingActivity;
import com.fennovan.activity.wallet.WalletActivity;
import com.fennovan.api.dataModel.BeanVibes;
import com.fennovan.preferences.AppConstants;
import com.fennovan.preferences.Pref;
import com.fennovan.preferences.PreferenceKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dashboard: launch, the feed, the drawer, your vibes, the tutorial and log out. */
public class DashBoardTest extends AppTest {

    /**
     * Text of the first-start tutorial overlay; tests search the screen for it to tell whether the
     * overlay is up.
     */
    private static final String TUTORIAL = "Just drag this knob";

    /**
     * Creates a text-only vibe as the given user through the inherited service helper; the picture
     * and video fields are sent empty and isvideofile is "false".
     */
    private static void post(User u, String content) {
        service(u.token, "create_vibe", "content", content, "background_color", "#3366FF", "isvideofile", "false",
                "picture", "", "video", "", "video_thumbnail", "", "source", "mobile");
    }

    /**
     * Advances Robolectric's main looper by the given time, running any delayed tasks that fall
     * due within it.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits until the progress dialog of the latest request is gone. */
    private static void loaded() {
        // Both cases count as done: no dialog was ever shown, or the latest one is hidden; the
        // extra second lets work posted after the dismissal run.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
    }

    private static DashBoardActivity dashboard() {
        // Starts the dashboard and waits for its first feed request, so callers can read cards
        // right away.
        DashBoardActivity d = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        loaded();
        return d;
    }

    /**
     * Reads vibe contents from the pager's adapter rather than from views, so cards on pages not
     * yet laid out are included; returns an empty list while no adapter is set.
     */
    private static List<String> cards(Activity a) {
        List<String> out = new ArrayList<>();
        ViewPager pager = a.findViewById(R.id.viewpager);
        if (pager.getAdapter() != null) {
            // The cast also holds for YourVibesActivity, whose pager the yourVibes test reads with
            // this same helper.
            for (BeanVibes.Result r : ((DashBoardActivity.PagerAdapter) pager.getAdapter()).getVibesList()) {
                out.add(r.getContent());
            }
        }
        return out;
    }

    /**
     * Clicks the menu icon, waits half a second for the drawer to open, checks that it is visible
     * and returns the options list.
     */
    private static ListView openDrawer(DashBoardActivity d) {
        d.findViewById(R.id.imageViewMenu).performClick();
        idle(500);
        assertEquals(View.VISIBLE, d.findViewById(R.id.duoMenuView).getVisibility());
        return d.findViewById(R.id.duoMenuOptions);
    }

    private static String startedClass(Activity a) {
        // Null when the activity started nothing; otherwise the class name of the started
        // component.
        Intent next = nextStarted(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth-first search for the first Button whose text equals the given label; contentEquals
     * compares against the button's CharSequence; null when no button matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void launchWhenLoggedInOpensTheDashboard() {
        // The user is signed in before the splash starts, and five seconds covers the splash delay
        // before it moves on.
        signedIn(newUser("Lou Launch"));
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        idle(5000);
        assertEquals(DashBoardActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void feedShowsOthersVibesPagesAndRefreshes() {
        // Twelve posts alternate between two other users (odd i to the first, even to the second),
        // and the signed-in user's own vibe is posted after the sixth.
        User me = signedIn(newUser("Mia"));
        User ann = newUser("Ann"), ben = newUser("Ben");
        for (int i = 1; i <= 12; i++) {
            post(i % 2 == 0 ? ben : ann, "feed vibe " + i);
            if (i == 6) post(me, "my own vibe");
        }
        DashBoardActivity d = dashboard();
        // The first page holds ten vibes, newest first, so "feed vibe 12" down to "feed vibe 3";
        // the user's own vibe does not appear even though it is newer than most of these.
        assertEquals(Arrays.asList("feed vibe 12", "feed vibe 11", "feed vibe 10", "feed vibe 9", "feed vibe 8",
                "feed vibe 7", "feed vibe 6", "feed vibe 5", "feed vibe 4", "feed vibe 3"), cards(d));
        // The title reads position 1 of the 10 loaded cards.
        assertEquals("Vibes (1 / 10)", ((TextView) d.findViewById(R.id.textViewTitle)).getText().toString());
        assertTrue(screen(d).contains("feed vibe 12"));
        // Vibe 12 came from the second user, whose handle is shown with an @ prefix.
        assertTrue(screen(d).contains("@" + ben.username));

        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(9);
        // Moving to the tenth card (index 9) loads the next page, which adds vibes 2 and 1; the
        // user's own vibe is still left out.
        loaded();
        assertTrue(cards(d).containsAll(Arrays.asList("feed vibe 2", "feed vibe 1")));
        assertFalse(cards(d).contains("my own vibe"));

        post(ann, "fresh vibe");
        d.findViewById(R.id.imageViewRefresh).performClick();
        loaded();
        // After a refresh the list is replaced, not appended: ten cards again, with the newly
        // posted vibe first.
        assertEquals(10, cards(d).size());
        assertEquals("fresh vibe", cards(d).get(0));
    }

    @Test
    public void emptyFeedShowsNoCards() {
        // Swaps the shared backend for a fresh one so this user sees an empty feed; the finally
        // block restores the shared server for later tests.
        BackendServer shared = server;
        server = BackendServer.start(0);
        startServer();
        try {
            signedIn(newUser("Eve Empty"));
            DashBoardActivity d = dashboard();
            assertEquals(0, cards(d).size());
            // With no cards the title has no "(n / m)" count, the tutorial stays hidden and the
            // dashboard keeps running.
            assertEquals("Vibes", ((TextView) d.findViewById(R.id.textViewTitle)).getText().toString());
            assertFalse(screen(d).contains(TUTORIAL));
            assertFalse(d.isFinishing());
        } finally {
            server.stop();
            server = shared;
            startServer();
        }
    }

    @Test
    public void yourVibesFromTheDrawerShowsOwnVibes() {
        // With no own vibes yet, the screen shows the empty label, toasts the create-vibes message
        // and finishes itself.
        User me = signedIn(newUser("Yara"));
        YourVibesActivity none = start(YourVibesActivity.class, intent(YourVibesActivity.class));
        loaded();
        idle(2000);
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_vibes_Found).getVisibility());
        assertEquals(none.getString(R.string.create_vibes_screen), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Two own vibes around one by another user; the screen must list only the signed-in
        // user's, newest first.
        post(me, "yara one");
        post(newUser("Olu"), "olu vibe");
        post(me, "yara two");
        DashBoardActivity d = dashboard();
        openDrawer(d);
        d.findViewById(R.id.duoMenuYourVibes).performClick();
        Intent next = nextStarted(d);
        assertEquals(YourVibesActivity.class.getName(), next.getComponent().getClassName());
        YourVibesActivity y = start(YourVibesActivity.class, next);
        loaded();
        assertEquals(Arrays.asList("yara two", "yara one"), cards(y));
        assertTrue(screen(y).contains("yara two"));

        // The last vibe asks for page 2, which is empty: the screen stays as it is.
        ((ViewPager) y.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The extra two seconds give a finish or toast time to happen if the empty second page
        // triggered one.
        loaded();
        idle(2000);
        assertFalse(y.isFinishing());
        assertEquals(View.GONE, y.findViewById(R.id.no_vibes_Found).getVisibility());
        assertEquals(Arrays.asList("yara two", "yara one"), cards(y));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        signedIn(newUser("Dee Drawer"));
        DashBoardActivity d = dashboard();
        ListView options = openDrawer(d);
        ((BaseAdapter) options.getAdapter()).notifyDataSetChanged();
        idle(100);
        // Expected screens in the order of the drawer rows 0 to 7; row 8 is log out, used by the
        // logout test.
        Class<?>[] screens = {WalletActivity.class, MyFollowersActivity.class, MyFollowingActivity.class,
                FeaturedEventsSwipeActivity.class, CreateEventActivity.class, ChatListActivity.class,
                MyContributors.class, FeaturedMyEventsSwipeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            options.performItemClick(options.getChildAt(i), i, i);
            // Only the row just clicked is selected; every other row is not.
            for (int j = 0; j < options.getChildCount(); j++) assertEquals(j == i, options.getChildAt(j).isSelected());
            Intent next = nextStarted(d);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The featured-events row (index 3) passes an empty search query extra.
            if (i == 3) assertEquals("", next.getStringExtra(AppConstants.SEARCH_QUERY));
        }
    }

    @Test
    public void tutorialShowsOnTheFirstStartOnly() {
        // Another user's vibe is posted so the feed is not empty; the empty-feed test shows the
        // tutorial stays hidden without cards.
        signedIn(newUser("Tia"));
        post(newUser("Tom"), "tutorial vibe");
        DashBoardActivity first = dashboard();
        assertTrue(screen(first).contains(TUTORIAL));
        // The first GOT IT moves to a second tutorial step, and the second GOT IT closes it and
        // stores "1" under show_case_view.
        button(first.getWindow().getDecorView(), "GOT IT").performClick();
        idle(1000);
        assertTrue(screen(first).contains("Here you can explore vibes"));
        button(first.getWindow().getDecorView(), "GOT IT").performClick();
        idle(1000);
        assertEquals("1", Pref.getValue(first, "show_case_view", ""));

        // A second dashboard in the same app state finds the flag set and shows neither step.
        DashBoardActivity next = dashboard();
        assertFalse(cards(next).isEmpty());
        assertFalse(screen(next).contains(TUTORIAL));
        assertFalse(screen(next).contains("Here you can explore vibes"));
    }

    @Test
    public void logOutFromTheButtonAndFromTheDrawer() {
        // Runs the same checks twice: once from the logout button and once from drawer row 8.
        for (boolean fromMenu : new boolean[]{false, true}) {
            // Each pass signs in a new user, so the second pass does not depend on the first
            // pass's session.
            User u = signedIn(newUser("Leo"));
            DashBoardActivity d = dashboard();
            ListView options = openDrawer(d);
            if (fromMenu) options.performItemClick(options.getChildAt(8), 8, 8);
            else d.findViewById(R.id.llLogout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting the dialog finishes the dashboard, starts sign-in, clears the login flag
            // and token, and the old token is no longer accepted by the index service.
            waitFor(d::isFinishing);
            assertEquals(SignInActivity.class.getName(), startedClass(d));
            assertFalse(Pref.getValue(d, PreferenceKeys.PREF_IS_LOGIN, false));
            assertEquals("", Pref.getValue(d, "pref_token", ""));
            assertFalse(service(u.token, "index", "page", "1").get("success").getAsBoolean());
        }
    }

    @Test
    public void vibesCallForAnUnknownUserLogsOut() {
        User u = signedIn(newUser("Fay"));
        // Ends the user's session on the server while the device still holds it, so the
        // dashboard's first request is made with a session the server has closed.
        call("v1/sessions", "email", "", "password", "", "method", "destroy", "user_id", u.id,
                "registration_id", "", "authentication_token", u.token);
        // Started without loaded(), since the screen is expected to toast, open sign-in and finish
        // instead of showing the feed.
        DashBoardActivity d = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        waitForToast(d.getString(R.string.logged_out_msg));
        assertEquals(SignInActivity.class.getName(), startedClass(d));
        assertTrue(d.isFinishing());
        assertFalse(Pref.getValue(d, PreferenceKeys.PREF_IS_LOGIN, false));
        assertEquals("", Pref.getValue(d, "pref_user_id", ""));
    }
}
