/*
 * Covers finding users, viewing profiles, following and unfollowing, and the followers and
 * following lists. A signed-in user is created before each test, and other users, vibes and
 * follows are set up through the service API. Screens are started under Robolectric, and the
 * intent a tap launches is read and started by hand rather than followed automatically. Checks
 * compare what the views show with what the service reports. The paging tests break the API URL
 * between two scrolls so one page request fails, restore the server, and then end the session so a
 * later page is refused.
 */
package com.fennovan.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.ZoomImageActivity;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.activity.editprofile.UserProfileActivity;
import com.fennovan.activity.follow.MyFollowersActivity;
import com.fennovan.activity.follow.MyFollowingActivity;
import com.fennovan.activity.search.UserSearchActivity;
import com.google.gson.JsonObject;
import com.ncorti.slidetoact.SlideToActView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search, profiles, follow and unfollow, followers and following. */
public class PeopleTest extends AppTest {
    private User me;

    @Before
    public void signIn() {
        me = signedIn(newUser("Mia Stone"));
    }

    @Test
    public void searchSheetListsMatchingUsersWhoseNameOpensTheProfile() {
        // The user is created before the search so it exists when the query runs.
        User found = newUser("Quinta Zorb");
        DashBoardActivity dash = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        dash.findViewById(R.id.imageViewSearch).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Completing the slide with an empty query only shows a toast and starts nothing.
        slide(sheet.findViewById(R.id.swipeToSearch));
        assertEquals("Please search a query", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(dash));

        ((EditText) sheet.findViewById(R.id.edtSearch)).setText(found.username);
        slide(sheet.findViewById(R.id.swipeToSearch));
        UserSearchActivity search = start(UserSearchActivity.class, nextStarted(dash));
        View row = row(search, R.id.rvFollow, "Quinta Zorb @" + found.username);
        // Exactly one row means the query matched only that user.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.rvFollow)).getChildCount());
        row.findViewById(R.id.textViewUserFullName).performClick();
        Intent profile = nextStarted(search);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(found.id, profile.getStringExtra("user_id"));
    }

    @Test
    public void profileShowsTheUsersDetailsAndCounts() {
        User vera = newUser("Vera Kim");
        service(vera.token, "edit_profile", "school", "Makerere", "bio", "Painter", "course", "Art",
                "workplace", "Studio 5", "birthdate", "1994-02-03");
        // Three vibes, two followers (me and a third user) and one followed user (me) give the
        // counts checked below.
        for (int i = 0; i < 3; i++) {
            service(vera.token, "create_vibe", "content", "Vibe " + i, "background_color", "#112233", "isvideofile", "false");
        }
        service(me.token, "follow_user", "user_id", vera.id);
        service(newUser("Fan").token, "follow_user", "user_id", vera.id);
        service(vera.token, "follow_user", "user_id", me.id);
        // The avatar tap must pass this URL on to the zoom screen.
        service(vera.token, "update_profile_pic", "picture", "http://pics.example/vera.png");

        UserProfileActivity p = profile(vera);
        p.findViewById(R.id.imgAvatar).performClick();
        assertEquals("http://pics.example/vera.png", nextStarted(p).getStringExtra(ZoomImageActivity.IMAGE_URL));
        assertEquals("@" + vera.username, text(p, R.id.textUserName));
        assertEquals("Painter", text(p, R.id.textBio));
        assertEquals("Makerere", text(p, R.id.textSchool));
        assertEquals("Studio 5", text(p, R.id.textWorkPlace));
        assertEquals("Art", text(p, R.id.textCourse));
        assertEquals("1994-02-03", text(p, R.id.textBirthdate));
        assertEquals("3", text(p, R.id.vibesCount));
        assertEquals("2", text(p, R.id.followersCount));
        assertEquals("1", text(p, R.id.followingsCount));
    }

    @Test
    public void profileThatHasNotLoadedOpensNothing() {
        // No user has this id, so the profile never loads; the wait lasts until the latest dialog
        // closes.
        UserProfileActivity p = start(UserProfileActivity.class, intent(UserProfileActivity.class).putExtra("user_id", "999999"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        p.findViewById(R.id.imgMore).performClick();
        p.findViewById(R.id.imgVibes).performClick();
        settle();
        // With nothing loaded, neither the menu sheet nor the vibes screen opens.
        assertNull(p.getSupportFragmentManager().findFragmentByTag("bottomSheetFragmentForEditProfile"));
        assertNull(nextStarted(p));

        // Without a user_id extra, the check-out-vibes link also starts nothing.
        UserProfileActivity none = start(UserProfileActivity.class, intent(UserProfileActivity.class));
        none.findViewById(R.id.textCheckOutVibes).performClick();
        assertNull(nextStarted(none));
    }

    @Test
    public void drawerHeaderOpensOwnProfileOnlyWithTheRightPassword() {
        DashBoardActivity dash = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        dash.findViewById(R.id.duoMenuHeader).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText password = sheet.findViewById(R.id.edtPassword);
        password.setText("wrong1");
        // A wrong password shows a toast and opens nothing.
        slide(sheet.findViewById(R.id.btnConfirm));
        assertEquals(dash.getString(R.string.please_enter_correct_password), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(dash));

        password.setText("secret1");
        slide(sheet.findViewById(R.id.btnConfirm));
        // The same sheet is reused after the wrong try, and the right password opens the user's
        // own profile.
        UserProfileActivity own = start(UserProfileActivity.class, nextStarted(dash));
        waitFor(() -> "Mia Stone".equals(text(own, R.id.textPersonName)));
        assertEquals("@" + me.username, text(own, R.id.textUserName));
    }

    @Test
    public void followAndUnfollowFromAProfile() {
        User nia = newUser("Nia Obi");
        UserProfileActivity p = profile(nia);
        p.findViewById(R.id.imgMore).performClick();
        // The sheet's camera text view carries the follow action, labelled by the current state.
        TextView action = sheet(p, "bottomSheetFragmentForEditProfile").findViewById(R.id.textViewChooseCamera);
        assertEquals("Follow", action.getText().toString());
        action.performClick();
        waitForToast("You are now following Nia Obi");
        // The follow is checked on the server: one follower, and the name appears in my following
        // list.
        assertEquals(1, info(nia).get("followers_count").getAsInt());
        assertTrue(following().contains(nia.username));

        p.findViewById(R.id.imgMore).performClick();
        action = sheet(p, "bottomSheetFragmentForEditProfile").findViewById(R.id.textViewChooseCamera);
        // Opening the sheet again shows the label flipped to Unfollow.
        assertEquals("Unfollow", action.getText().toString());
        action.performClick();
        waitForToast("You unfollowed Nia Obi");
        assertEquals(0, info(nia).get("followers_count").getAsInt());
        assertFalse(following().contains(nia.username));
    }

    @Test
    public void profileSheetIsRestoredAfterARotation() {
        User nia = newUser("Nia Obi");
        // Built with a controller instead of start so the activity can be recreated as it would be
        // on rotation.
        ActivityController<UserProfileActivity> c = Robolectric.buildActivity(UserProfileActivity.class,
                intent(UserProfileActivity.class).putExtra("user_id", nia.id)).setup();
        waitFor(() -> "Nia Obi".equals(text(c.get(), R.id.textPersonName)));
        c.get().findViewById(R.id.imgMore).performClick();
        // The sheet's fragment must be committed before recreate so that it is saved and restored.
        settle();
        UserProfileActivity p = c.recreate().get();
        waitFor(() -> "Nia Obi".equals(text(p, R.id.textPersonName)));
        // The restored sheet must still work, and its action must carry out a follow.
        TextView action = sheet(p, "bottomSheetFragmentForEditProfile").findViewById(R.id.textViewChooseCamera);
        assertEquals("Follow", action.getText().toString());
        action.performClick();
        waitForToast("You are now following Nia Obi");
    }

    @Test
    public void followAndUnfollowFromAVibeCard() {
        User tom = newUser("Tom Ash");
        // nanoTime makes the card text unique among vibes left by other tests.
        String content = "Card of Tom " + System.nanoTime();
        service(tom.token, "create_vibe", "content", content, "background_color", "#112233", "isvideofile", "false");
        DashBoardActivity dash = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        // Waits until the dashboard's pager has a fragment showing this vibe.
        waitFor(() -> card(dash, content) != null);

        card(dash, content).findViewById(R.id.btnMore).performClick();
        settle();
        // The follow and unfollow buttons are looked up on the dashboard, not in the card.
        dash.findViewById(R.id.btnFollow).performClick();
        waitForToast("You are now following Tom Ash");
        assertEquals(1, info(tom).get("followers_count").getAsInt());
        assertTrue(following().contains(tom.username));

        card(dash, content).findViewById(R.id.btnMore).performClick();
        settle();
        // Once following, the follow button is hidden and unfollow is used.
        assertFalse(dash.findViewById(R.id.btnFollow).isShown());
        dash.findViewById(R.id.btnUnfollow).performClick();
        waitForToast("You unfollowed Tom Ash");
        assertEquals(0, info(tom).get("followers_count").getAsInt());
    }

    @Test
    public void myFollowersAreListed() {
        User ada = newUser("Ada Fenn");
        service(ada.token, "edit_profile", "bio", "Hello from Ada");
        service(ada.token, "follow_user", "user_id", me.id);
        service(newUser("Bo Grey").token, "follow_user", "user_id", me.id);
        MyFollowersActivity a = start(MyFollowersActivity.class, intent(MyFollowersActivity.class));
        // Each follower row shows that user's bio.
        assertTrue(texts(row(a, R.id.rvFollow, "Ada Fenn")).contains("Hello from Ada"));
        row(a, R.id.rvFollow, "Bo Grey");
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.rvFollow)).getChildCount());
    }

    @Test
    public void unfollowFromMyFollowingRemovesTheRow() {
        User ada = newUser("Ada Fenn"), bo = newUser("Bo Grey");
        service(me.token, "follow_user", "user_id", ada.id);
        service(me.token, "follow_user", "user_id", bo.id);
        MyFollowingActivity a = start(MyFollowingActivity.class, intent(MyFollowingActivity.class));
        row(a, R.id.rvFollow, "Bo Grey");
        row(a, R.id.rvFollow, "Ada Fenn").findViewById(R.id.btnFollow).performClick();
        waitForToast("You unfollowed Ada Fenn");
        // Polls, with settle between checks, until the removed row is gone from the screen.
        waitFor(() -> {
            settle();
            return !screen(a).contains("Ada Fenn") && screen(a).contains("Bo Grey");
        });
        String following = following();
        assertTrue(following.contains(bo.username) && !following.contains(ada.username));
    }

    @Test
    public void followersLoadAPageAgainAfterItFailedAndKeepTheirRows() throws Exception {
        fans(true);
        failNextPage(loadPageTwoAfterAFailure(MyFollowersActivity.class));
    }

    @Test
    public void followingLoadsAPageAgainAfterItFailedAndReloadsFromTheTopOnUnfollow() throws Exception {
        fans(false);
        Activity a = loadPageTwoAfterAFailure(MyFollowingActivity.class);
        ((RecyclerView) a.findViewById(R.id.rvFollow)).scrollToPosition(0);
        // The list is scrolled back to the top first, so the first row is bound and its unfollow
        // button can be tapped.
        row(a, R.id.rvFollow, "Fan 1 @").findViewById(R.id.btnFollow).performClick();
        waitForToast("You unfollowed Fan 1");
        waitFor(() -> {
            settle();
            // After the unfollow the list is reloaded from the top: the first fan is gone and the
            // second is still shown.
            return !screen(a).contains("Fan 1 @") && screen(a).contains("Fan 2 @");
        });
        // A refused later page must still leave these reloaded rows on screen.
        failNextPage(a);
    }

    /** Twelve users, more than a page, who follow me or whom I follow. */
    private void fans(boolean followMe) {
        for (int i = 1; i <= 12; i++) {
            User fan = newUser("Fan " + i);
            if (followMe) service(fan.token, "follow_user", "user_id", me.id);
            else service(me.token, "follow_user", "user_id", fan.id);
        }
    }

    /** Opens the list; page 2 first fails with no network, then loads on the next scroll and shows its rows. */
    private Activity loadPageTwoAfterAFailure(Class<? extends Activity> type) throws Exception {
        Activity a = start(type, intent(type));
        // Waits for the first page before breaking the network.
        row(a, R.id.rvFollow, "Fan 1 @");
        // Binding port 0 gets a free port, and closing it leaves a port with nothing listening, so
        // the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("fennovan.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // This scroll asks for page 2 and gets a network failure.
        scrollDown(a);
        startServer();
        // With the server back, the same scroll must ask for page 2 again.
        scrollDown(a);
        RecyclerView list = a.findViewById(R.id.rvFollow);
        // All twelve users are loaded, page 2 included.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling to the last position binds the final row so that row can find it.
        list.scrollToPosition(11);
        row(a, R.id.rvFollow, "Fan 12 @");
        return a;
    }

    /** An unsuccessful reply for the next page (the session ended elsewhere) leaves the loaded rows on screen. */
    private void failNextPage(Activity a) {
        call("v1/sessions", "email", "", "password", "", "method", "destroy", "user_id", me.id,
                "registration_id", "", "authentication_token", me.token);
        scrollDown(a);
        assertTrue(a.findViewById(R.id.rvFollow).isShown());
        assertFalse(a.findViewById(R.id.textViewNoDataFound).isShown());
    }

    /** Scrolls the list down to its end, as a swipe does, and waits for the page it asks for. */
    private static void scrollDown(Activity a) {
        RecyclerView list = a.findViewById(R.id.rvFollow);
        // The one-pixel step up comes before the long step down, so the list moves, and reports a
        // scroll, even when it already sits at its end.
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
        // The page request is taken as finished once the latest dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private UserProfileActivity profile(User u) {
        UserProfileActivity p = start(UserProfileActivity.class, intent(UserProfileActivity.class).putExtra("user_id", u.id));
        // Returns only once the name is on screen, which shows the profile has loaded.
        waitFor(() -> u.name.equals(text(p, R.id.textPersonName)));
        return p;
    }

    private JsonObject info(User u) {
        // Returns the given user's profile as the service reports it to me, used here for its
        // follower count.
        return service(me.token, "user_profile", "user_id", u.id, "recipient_id", u.id).getAsJsonObject("user_info");
    }

    private String following() {
        // Reads only the first page and returns the result array as JSON text, so callers test
        // membership by username substring.
        return service(me.token, "list_following", "user_id", me.id, "page", "1").getAsJsonArray("result").toString();
    }

    private static void slide(SlideToActView slider) {
        // Calls the slider's completion listener directly instead of dragging the thumb.
        slider.getOnSlideCompleteListener().onSlideComplete(slider);
    }

    /** The vibe card of the dashboard's pager that shows the text. */
    private static View card(DashBoardActivity dash, String text) {
        // Settles first so the pager's fragments and their views exist.
        settle();
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and null is returned when no card shows the
            // text.
            if (f.getView() != null && texts(f.getView()).contains(text)) return f.getView();
        }
        return null;
    }
}
