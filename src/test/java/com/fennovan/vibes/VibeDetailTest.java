/*
 * Checks another user's vibe as seen by the signed-in user. Vibes are made through the backend
 * with post and read back with details. They are shown either through a dashboard card that dragUp
 * swipes upward or by opening the detail directly with detail. Votes tapped on the detail are
 * checked on screen, on the server and, after the detail returns its result, on the dashboard
 * card. post and details are package-visible and also used by OwnVibesTest.
 */
package com.fennovan.vibes;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.ZoomImageActivity;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.activity.fragment.VibeDetailActivity;
import com.fennovan.exoplayer.VideoPlayerActivity;
import com.fennovan.preferences.AppConstants;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Someone else's vibe: the detail from a dashboard card, votes, report, the video player and the zoomed picture.
 * Robolectric's ViewAnimator shadow keeps its displayed child apart from the real one, so a TextSwitcher would fill its
 * hidden child; RealViewAnimator lets the framework's ViewAnimator run instead.
 */
@Config(shadows = VibeDetailTest.RealViewAnimator.class)
public class VibeDetailTest extends AppTest {

    /**
     * Declares no methods, so every ViewAnimator call falls through to the framework code.
     */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    static String post(User u, String... keyValues) {
        // create_vibe takes the vibe's fields as alternating key and value strings and answers
        // with the new vibe's id.
        return service(u.token, "create_vibe", keyValues).get("vibe_id").getAsString();
    }

    static JsonObject details(User u, String vibeId) {
        // The vibe's fields as u sees them, including per-viewer ones such as isliked.
        return service(u.token, "vibe_details", "vibe_id", vibeId).getAsJsonObject("result");
    }

    private static String shown(Activity a, int switcher) {
        // Reads the switcher's current view, the child on screen, rather than whichever child was
        // filled last.
        return ((TextView) ((TextSwitcher) a.findViewById(switcher)).getCurrentView()).getText().toString();
    }

    private static VibeDetailActivity detail(User author, String vibeId, String background) {
        Intent i = intent(VibeDetailActivity.class).putExtra("vibeID", vibeId).putExtra("userID", author.id)
                .putExtra("backgroundColor", background);
        VibeDetailActivity d = start(VibeDetailActivity.class, i);
        // The username arrives with the loaded vibe, so waiting on it means the detail has loaded.
        waitFor(() -> ((TextView) d.findViewById(R.id.userName)).getText().toString().contains(author.username));
        return d;
    }

    private static PopupWindow popup() {
        // The latest popup window shown in the application, or null while none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View card(DashBoardActivity d, String content) {
        // Returns the first fragment view whose description equals content, or null, so callers
        // poll until the card is rendered.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && content.equals(((TextView) v.findViewById(R.id.description)).getText().toString())) return v;
        }
        return null;
    }

    private static void dragUp(View view) {
        // A straight vertical swipe over 150 ms at x 100: down at y 800, moves to 500 and then
        // 100, up at 100, so 700 pixels upward.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void draggedCardOpensTheDetailWhoseVotesCarryBackToTheCard() throws InterruptedException {
        User me = signedIn(newUser("Dora Detail"));
        User ann = newUser("Ann Author");
        String id = post(ann, "content", "Hello from Ann", "background_color", "#3366FF");
        // A third user's vote makes the like count 1 before the signed-in user acts.
        service(newUser("Vee").token, "vote_vibe", "vibe_id", id);

        DashBoardActivity dash = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        waitFor(() -> card(dash, "Hello from Ann") != null);
        View card = card(dash, "Hello from Ann");
        dragUp(card.findViewById(R.id.drag_layout));
        Intent open = nextStarted(dash);
        assertEquals(VibeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("vibeID"));

        ActivityController<VibeDetailActivity> controller = Robolectric.buildActivity(VibeDetailActivity.class, open).setup();
        VibeDetailActivity d = controller.get();
        // Marks the detail as not the root of its task, as when it is opened over the dashboard.
        shadowOf(d).setIsTaskRoot(false);
        waitFor(() -> screen(d).contains("Hello from Ann"));
        assertTrue(screen(d).contains("Ann Author @" + ann.username));
        assertEquals("1", shown(d, R.id.tsLikesCounter));
        assertEquals("0", shown(d, R.id.tsDislikesCounter));

        d.findViewById(R.id.btnLike).performClick();
        waitFor(() -> screen(d).contains(d.getString(R.string.liked_vibe)));
        // The like raises the count from 1 to 2, both on screen and on the server, where isliked
        // turns true.
        assertEquals("2", shown(d, R.id.tsLikesCounter));
        assertEquals(2, details(me, id).get("votes").getAsInt());
        assertTrue(details(me, id).get("isliked").getAsBoolean());

        // A second tap on the same button turns the vote into a dislike: likes drop back to 1 and
        // dislikes rise from 0 to 1.
        d.findViewById(R.id.btnLike).performClick();
        waitFor(() -> screen(d).contains(d.getString(R.string.disliked_vibe)));
        assertEquals("1", shown(d, R.id.tsDislikesCounter));
        JsonObject after = details(me, id);
        assertEquals(1, after.get("votes").getAsInt());
        assertEquals(1, after.get("downvotes").getAsInt());

        // Back from the comments the detail reloads; frames step by hand while the balloon's endless heartbeat shows.
        service(newUser("Cal").token, "comment_on_vibe", "vibe_id", id, "content", "nice");
        ShadowChoreographer.setPaused(true);
        // Pausing and then resuming the activity acts out the return from the comments screen.
        controller.pause().resume();
        // Polls at most 500 times, each advancing the main looper 10 ms and sleeping 10 ms, so
        // about 5 seconds of looper time before giving up.
        for (int i = 0; i < 500 && popup() == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The popup's text, trimmed, reports the single comment.
        assertEquals("1 comment", texts(popup().getContentView()).trim());
        popup().dismiss();
        // Frames are unpaused only after the popup has been dismissed.
        ShadowChoreographer.setPaused(false);

        d.onBackPressed();
        // Back ends the detail with RESULT_OK, and its result intent carries the votes back to the
        // dashboard.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        shadowOf(dash).receiveResult(open, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        // Once the result is delivered, the card shows the detail's counts, one like and one
        // dislike, not the counts it was drawn with.
        assertEquals("1", ((TextView) card.findViewById(R.id.textLikes)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.textDislikes)).getText().toString());
    }

    @Test
    public void aLikeOnTheDetailMakesTheCardsNextTapAnUnlike() {
        User me = signedIn(newUser("Lia Like"));
        User ann = newUser("Ann Liked");
        String id = post(ann, "content", "Like me", "background_color", "#3366FF");
        DashBoardActivity dash = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        waitFor(() -> card(dash, "Like me") != null);
        View card = card(dash, "Like me");
        dragUp(card.findViewById(R.id.drag_layout));
        Intent open = nextStarted(dash);
        VibeDetailActivity d = start(VibeDetailActivity.class, open);
        shadowOf(d).setIsTaskRoot(false);
        waitFor(() -> screen(d).contains("Like me"));
        d.findViewById(R.id.btnLike).performClick();
        // The first like on a fresh vibe shows 1.
        waitFor(() -> "1".equals(shown(d, R.id.tsLikesCounter)));
        d.onBackPressed();
        shadowOf(dash).receiveResult(open, Activity.RESULT_OK, shadowOf(d).getResultIntent());

        // Because the like came back with the result, the card's like button now acts as an
        // unlike: the server ends with one downvote and isliked false.
        card.findViewById(R.id.btn_like).performClick();
        waitFor(() -> details(me, id).get("downvotes").getAsInt() == 1);
        assertFalse(details(me, id).get("isliked").getAsBoolean());
    }

    @Test
    public void reportShowsComingSoon() {
        signedIn(newUser("Rex Report"));
        User ann = newUser("Ann Reported");
        VibeDetailActivity d = detail(ann, post(ann, "content", "Report me", "background_color", "#000000"), "#000000");
        d.findViewById(R.id.btnMore).performClick();
        // Report sits in the more menu, so the menu is opened first.
        d.findViewById(R.id.btnReport).performClick();
        waitForToast("Coming soon");
    }

    @Test
    public void videoVibePlaysItsStream() {
        signedIn(newUser("Pia Player"));
        User ann = newUser("Ann Video");
        String id = post(ann, "content", "My clip", "isvideofile", "true", "video", "clip.mp4", "video_thumbnail", "clip.jpg");
        VibeDetailActivity d = detail(ann, id, "");
        assertEquals(View.VISIBLE, d.findViewById(R.id.play).getVisibility());
        d.findViewById(R.id.play).performClick();
        Intent play = nextStarted(d);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The stream URL is the video base constant followed by the stored file name.
        String stream = AppConstants.AWS_VIBE_VIDEO_URL + "clip.mp4";
        assertEquals(stream, play.getStringExtra("stream_url"));

        VideoPlayerActivity player = start(VideoPlayerActivity.class, play);
        PlayerView view = player.findViewById(R.id.playerView);
        // The player is loaded with the same URL it was handed.
        assertEquals(stream, view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void pictureOpensZoomedWithItsTitle() {
        signedIn(newUser("Zed Zoom"));
        User ann = newUser("Ann Picture");
        VibeDetailActivity d = detail(ann, post(ann, "content", "Look", "picture", "pic.jpg"), "");
        d.findViewById(R.id.vibeImage).performClick();
        Intent zoom = nextStarted(d);
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets the picture base constant followed by the file name.
        assertEquals(AppConstants.AWS_VIBE_PICTURE_URL + "pic.jpg", zoom.getStringExtra("image_url"));

        ZoomImageActivity z = start(ZoomImageActivity.class, zoom);
        // The zoom title names the vibe's author.
        assertEquals("Posted by Ann Picture", ((TextView) z.findViewById(R.id.textViewTitle)).getText().toString());
    }
}
