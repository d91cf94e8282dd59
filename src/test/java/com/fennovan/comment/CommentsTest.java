/*
 * Robolectric tests for comments and replies on a vibe, run against the backend. Each test gets a
 * signed-in user, a second user and a fresh vibe by the second user; comments and replies are
 * seeded and read back through the service helper, while the screen is driven through
 * CommentListActivity, whose list shows comments and list2 the replies of the tapped comment. Long
 * presses open option sheets found by fragment tag, and confirm accepts the latest alert dialog,
 * so it must follow the action that shows it.
 */
package com.fennovan.comment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.utils.comment.CommentListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Comments and replies on a vibe (jobs 20-27). */
public class CommentsTest extends AppTest {
    /**
     * The signed-in user and the vibe's author.
     */
    private User me, other;
    private String vibeId, vibeText;

    @Before
    public void seed() {
        me = signedIn(newUser("Cora Lee"));
        other = newUser("Otto Ray");
        // The nanoTime suffix makes the text unique, so card() finds this vibe among others on the
        // shared server.
        vibeText = "Sunny day " + System.nanoTime();
        vibeId = service(other.token, "create_vibe", "content", vibeText, "background_color", "#336699",
                "isvideofile", "false").get("vibe_id").getAsString();
    }

    @Test
    public void cardCommentsIconListsCommentsWithTheirAuthors() {
        comment(other, "Nice colours");
        comment(me, "Agreed");
        DashBoardActivity dash = start(DashBoardActivity.class, intent(DashBoardActivity.class));
        waitFor(() -> card(dash, vibeText) != null);
        // The comments icon on the dashboard card opens the list, where each row shows the
        // author's name above the comment.
        card(dash, vibeText).findViewById(R.id.btnComments).performClick();
        CommentListActivity list = start(CommentListActivity.class, nextStarted(dash));
        waitFor(() -> texts(list.findViewById(R.id.list)).contains("Agreed"));
        String rows = texts(list.findViewById(R.id.list));
        assertTrue(rows, rows.contains("Otto Ray\nNice colours") && rows.contains("Cora Lee\nAgreed"));
        assertFalse(list.findViewById(R.id.textViewNoDataFound).isShown());

        String quiet = service(other.token, "create_vibe", "content", "Quiet", "background_color", "#000000",
                "isvideofile", "false").get("vibe_id").getAsString();
        // A vibe with no comments shows the no-data label.
        CommentListActivity empty = open(quiet);
        waitFor(() -> empty.findViewById(R.id.textViewNoDataFound).isShown());
    }

    @Test
    public void sendIsEnabledByTextAndPostsTheComment() {
        CommentListActivity a = open(vibeId);
        View send = a.findViewById(R.id.imgSend);
        assertFalse(send.isEnabled());
        ((EditText) a.findViewById(R.id.etComment)).setText("Lovely light");
        assertTrue(send.isEnabled());
        send.performClick();
        waitForToast("Comment posted successfully");
        // The new comment is first in the server's list and belongs to the signed-in user.
        JsonObject c = comments().get(0).getAsJsonObject();
        assertEquals("Lovely light", c.get("body").getAsString());
        assertEquals(me.id, c.getAsJsonObject("user").get("id").getAsString());
        waitFor(() -> texts(a.findViewById(R.id.list)).contains("Lovely light"));
    }

    @Test
    public void tappingACommentOpensItsReplies() {
        String id = comment(other, "Where is this?");
        reply(other, id, "At the lake");
        CommentListActivity a = open(vibeId);
        row(a, R.id.list, "Where is this?").performClick();
        waitFor(() -> texts(a.findViewById(R.id.list2)).contains("Otto Ray\nAt the lake"));
        // Tapping a comment opens the reply panel with that comment's replies.
        assertTrue(a.findViewById(R.id.percent_drawer).isShown());
    }

    @Test
    public void replyIsPostedAndListed() {
        String id = comment(other, "Where is this?");
        CommentListActivity a = open(vibeId);
        row(a, R.id.list, "Where is this?").performClick();
        // With no replies yet the panel shows its no-reply label.
        waitFor(() -> a.findViewById(R.id.textViewNoReplyFound).isShown());
        ((EditText) a.findViewById(R.id.etReply)).setText("At the lake");
        a.findViewById(R.id.imgReplySend).performClick();
        waitForToast("Reply posted successfully");
        assertEquals("At the lake", replies(id).get(0).getAsJsonObject().get("body").getAsString());
        waitFor(() -> texts(a.findViewById(R.id.list2)).contains("Cora Lee\nAt the lake"));
    }

    @Test
    public void ownCommentIsEditedFromItsLongPressSheet() {
        comment(me, "Frist");
        CommentListActivity a = open(vibeId);
        row(a, R.id.list, "Frist").performLongClick();
        // On the user's own comment the sheet's textViewChooseCamera option puts the comment's
        // text in the field; sending then updates it instead of posting a new one.
        sheet(a, "bottomSheetFragmentForCommentOptions").findViewById(R.id.textViewChooseCamera).performClick();
        EditText field = a.findViewById(R.id.etComment);
        assertEquals("Frist", field.getText().toString());
        field.setText("First");
        a.findViewById(R.id.imgSend).performClick();
        waitForToast("Comment updated successfully");
        assertEquals("First", comments().get(0).getAsJsonObject().get("body").getAsString());
        waitFor(() -> texts(a.findViewById(R.id.list)).contains("First"));
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() {
        comment(me, "Oops");
        CommentListActivity a = open(vibeId);
        row(a, R.id.list, "Oops").performLongClick();
        // textViewChooseGallery asks for confirmation before deleting.
        sheet(a, "bottomSheetFragmentForCommentOptions").findViewById(R.id.textViewChooseGallery).performClick();
        confirm();
        waitForToast("Comment deleted successfully");
        assertEquals(0, comments().size());
        waitFor(() -> a.findViewById(R.id.textViewNoDataFound).isShown());
    }

    @Test
    public void anotherUsersCommentOffersNoEditOrDelete() {
        comment(other, "Mine, not yours");
        CommentListActivity a = open(vibeId);
        row(a, R.id.list, "Mine, not yours").performLongClick();
        View sheet = sheet(a, "bottomSheetFragmentForCommentOptions");
        // On another user's comment the textViewChooseCamera option is hidden and
        // textViewChooseGallery reads "Reply".
        assertFalse(sheet.findViewById(R.id.textViewChooseCamera).isShown());
        assertEquals("Reply", ((TextView) sheet.findViewById(R.id.textViewChooseGallery)).getText().toString());
    }

    @Test
    public void ownReplyIsEditedFromItsLongPressSheet() {
        String id = comment(other, "Where is this?");
        reply(me, id, "At teh lake");
        CommentListActivity a = openReplies("Where is this?", "At teh lake");
        row(a, R.id.list2, "At teh lake").performLongClick();
        // Replies use their own sheet tag, bottomSheetFragmentForEditProfileOptions.
        sheet(a, "bottomSheetFragmentForEditProfileOptions").findViewById(R.id.textViewChooseCamera).performClick();
        EditText field = a.findViewById(R.id.etReply);
        assertEquals("At teh lake", field.getText().toString());
        field.setText("At the lake");
        a.findViewById(R.id.imgReplySend).performClick();
        waitForToast("Reply updated successfully");
        assertEquals("At the lake", replies(id).get(0).getAsJsonObject().get("body").getAsString());
        waitFor(() -> texts(a.findViewById(R.id.list2)).contains("At the lake"));
    }

    @Test
    public void ownReplyIsDeletedAfterConfirming() {
        String id = comment(other, "Where is this?");
        reply(me, id, "No idea");
        CommentListActivity a = openReplies("Where is this?", "No idea");
        row(a, R.id.list2, "No idea").performLongClick();
        sheet(a, "bottomSheetFragmentForEditProfileOptions").findViewById(R.id.textViewChooseGallery).performClick();
        confirm();
        waitForToast("Reply deleted successfully");
        assertEquals(0, replies(id).size());
        waitFor(() -> a.findViewById(R.id.textViewNoReplyFound).isShown());
    }

    @Test
    public void notificationScrollsToItsCommentWhoseRowShowsNoOldReplyCount() {
        String last = null;
        // Twelve comments, each of the first eleven with one reply, so only the last has none.
        for (int i = 1; i <= 12; i++) {
            last = comment(other, "Comment " + i);
            if (i < 12) reply(other, last, "Re " + i);
        }
        // Opened as if from a notification about the last comment, with an empty reply_id.
        CommentListActivity a = start(CommentListActivity.class, intent(CommentListActivity.class).putExtra("vibeID", vibeId)
                .putExtra("isFrom", "notification").putExtra("comment_id", last).putExtra("reply_id", ""));
        View row = row(a, R.id.list, "Comment 12");
        // Although every other comment has one reply, this row's count must be empty, and its
        // reply panel must show the no-reply label.
        assertEquals("", ((TextView) row.findViewById(R.id.textReplyCount)).getText().toString());
        waitFor(() -> a.findViewById(R.id.textViewNoReplyFound).isShown());
    }

    @Test
    public void longPressWhileTheListsUpdateOpensNoSheet() {
        String id = comment(me, "Mine");
        reply(me, id, "My reply");
        CommentListActivity a = openReplies("Mine", "My reply");
        for (int list : new int[]{R.id.list, R.id.list2}) {
            View row = row(a, list, list == R.id.list ? "Mine" : "My reply");
            ((RecyclerView) a.findViewById(list)).getAdapter().notifyDataSetChanged();
            row.performLongClick();
        }
        settle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("bottomSheetFragmentForCommentOptions"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("bottomSheetFragmentForEditProfileOptions"));
    }

    @Test
    public void optionSheetsKeepTheirCommentOrReplyAcrossARotation() {
        String id = comment(me, "Keep me");
        reply(me, id, "Keep me too");
        // Built through a controller so the activity can be recreated while the sheet is up.
        ActivityController<CommentListActivity> c = Robolectric.buildActivity(CommentListActivity.class,
                intent(CommentListActivity.class).putExtra("vibeID", vibeId)).setup();
        row(c.get(), R.id.list, "Keep me").performLongClick();
        settle();
        // After recreation the sheet must still be bound to the same comment, so its edit option
        // fills in that comment's text.
        c.recreate();
        sheet(c.get(), "bottomSheetFragmentForCommentOptions").findViewById(R.id.textViewChooseCamera).performClick();
        assertEquals("Keep me", ((EditText) c.get().findViewById(R.id.etComment)).getText().toString());

        row(c.get(), R.id.list, "Keep me").performClick();
        row(c.get(), R.id.list2, "Keep me too").performLongClick();
        settle();
        // The same holds for a reply's sheet.
        c.recreate();
        sheet(c.get(), "bottomSheetFragmentForEditProfileOptions").findViewById(R.id.textViewChooseCamera).performClick();
        assertEquals("Keep me too", ((EditText) c.get().findViewById(R.id.etReply)).getText().toString());
    }

    private String comment(User u, String text) {
        // Returns the new comment's id, used to attach replies.
        return service(u.token, "comment_on_vibe", "content", text, "vibe_id", vibeId).get("comment_id").getAsString();
    }

    private void reply(User u, String commentId, String text) {
        service(u.token, "reply_on_comment", "body", text, "comment_id", commentId);
    }

    private JsonArray comments() {
        // Read as the signed-in user; the tests take element 0 as the newest comment.
        return service(me.token, "comments", "vibe_id", vibeId).getAsJsonArray("result");
    }

    private JsonArray replies(String commentId) {
        return service(me.token, "replies", "comment_id", commentId).getAsJsonArray("result");
    }

    private static CommentListActivity open(String vibe) {
        return start(CommentListActivity.class, intent(CommentListActivity.class).putExtra("vibeID", vibe));
    }

    private CommentListActivity openReplies(String comment, String reply) {
        // Opens the vibe's comments, taps the comment and waits until the reply's text is listed.
        CommentListActivity a = open(vibeId);
        row(a, R.id.list, comment).performClick();
        waitFor(() -> texts(a.findViewById(R.id.list2)).contains(reply));
        return a;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The vibe card of the dashboard's pager that shows the text. */
    private static View card(DashBoardActivity dash, String text) {
        // Returns the view of the first fragment whose texts contain the text, or null, so waitFor
        // keeps retrying until the card loads.
        settle();
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && texts(f.getView()).contains(text)) return f.getView();
        }
        return null;
    }
}
