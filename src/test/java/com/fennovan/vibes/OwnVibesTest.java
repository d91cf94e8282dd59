/*
 * Covers a user's vibes grid and the author's own detail screen. Vibes are created through the
 * backend with post from VibeDetailTest and read back with details. grid opens
 * UserVibesListActivity for a user's id and name. ownDetail opens YourVibeDetailActivity, waits
 * for the vibe to load and opens the more menu, which the edit and delete tests need before their
 * buttons can be tapped. Each check runs against both the screen and the server.
 */
package com.fennovan.vibes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.activity.fragment.YourVibeDetailActivity;
import com.fennovan.activity.vibes.UserVibesListActivity;
import com.fennovan.adapter.VibesAdapter;
import com.fennovan.api.dataModel.BeanVibes;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fennovan.vibes.VibeDetailTest.details;
import static com.fennovan.vibes.VibeDetailTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user's vibes grid, and the author's own detail screen: edit the caption, delete the vibe. */
public class OwnVibesTest extends AppTest {

    private static UserVibesListActivity grid(User u) {
        // The tests expect the title "Posted by" plus the name for another user and "Posted by
        // You" for the signed-in user.
        return start(UserVibesListActivity.class, intent(UserVibesListActivity.class)
                .putExtra("user_id", u.id).putExtra("user_name", u.name));
    }

    private static YourVibeDetailActivity ownDetail(User me, String id) {
        YourVibeDetailActivity d = start(YourVibeDetailActivity.class, intent(YourVibeDetailActivity.class)
                .putExtra("vibeID", id).putExtra("userID", me.id).putExtra("backgroundColor", "#3366FF"));
        // The username appears once the vibe has loaded, so the menu is opened only after that.
        waitFor(() -> ((TextView) d.findViewById(R.id.userName)).getText().toString().contains(me.username));
        d.findViewById(R.id.btnMore).performClick();
        return d;
    }

    private static String caption(YourVibeDetailActivity d) {
        return ((TextView) d.findViewById(R.id.vibeDescription)).getText().toString();
    }

    @Test
    public void userVibesGridListsThemAndATapOpensTheDetail() {
        signedIn(newUser("Gus Grid"));
        User ann = newUser("Ann Grid");
        // Two vibes by another user, a coloured text vibe and a picture vibe; the grid should show
        // exactly these two rows.
        String text = post(ann, "content", "Ann's words", "background_color", "#3366FF");
        post(ann, "content", "Ann's photo", "picture", "pic.jpg");
        UserVibesListActivity g = grid(ann);
        assertEquals("Posted by Ann Grid", ((TextView) g.findViewById(R.id.textViewTitle)).getText().toString());
        RecyclerView rv = g.findViewById(R.id.rvVibes);
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(screen(g).contains("Ann's words"));

        // The picture row's description is expected to be hidden, so the loop keeps the visible
        // one, from the text vibe.
        View words = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.vibeDescription);
            if (t.getVisibility() == View.VISIBLE) words = t;
        }
        words.performClick();
        Intent open = nextStarted(g);
        assertEquals(YourVibeDetailActivity.class.getName(), open.getComponent().getClassName());
        // The tap passes the vibe id and the author's id, here another user's.
        assertEquals(text, open.getStringExtra("vibeID"));
        assertEquals(ann.id, open.getStringExtra("userID"));
    }

    @Test
    public void gridRowsRecycledAndAppendedShowTheirOwnVibes() {
        signedIn(newUser("Rae Recycle"));
        User ann = newUser("Ann Recycle");
        String clip = post(ann, "content", "Ann's clip", "isvideofile", "true", "video", "clip.mp4", "video_thumbnail", "clip.jpg");
        post(ann, "content", "Ann's words", "background_color", "#3366FF");
        UserVibesListActivity g = grid(ann);
        RecyclerView rv = g.findViewById(R.id.rvVibes);
        waitFor(() -> rv.getChildCount() == 2);
        VibesAdapter adapter = (VibesAdapter) rv.getAdapter();

        // A row that showed the text vibe (position 0) now shows the clip: play opens the clip.
        VibesAdapter.ListViewHolder row = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // After the rebind, play must act for the clip, not for the text vibe the row showed
        // first.
        row.itemView.findViewById(R.id.play).performClick();
        assertEquals(clip, nextStarted(g).getStringExtra("vibeID"));

        List<String> reports = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Records only insert and change notifications, so an unwanted change notification
            // would show up in reports.
            @Override public void onItemRangeInserted(int start, int count) { reports.add("inserted " + start + " " + count); }
            @Override public void onItemRangeChanged(int start, int count) { reports.add("changed " + start + " " + count); }
        });
        // Appends page 1 again, two vibes, to a list that already holds two.
        adapter.addData(new Gson().fromJson(service(ann.token, "user_vibes", "page", "1", "user_id", ann.id), BeanVibes.class).result);
        // Expects one insertion starting at position 2 with count 2, and no change notification
        // for rows 0 and 1.
        assertEquals(Arrays.asList("inserted 2 2"), reports);
    }

    @Test
    public void editCaptionOfOwnVibeAndBlankCaptionIsRefused() {
        User me = signedIn(newUser("Eda Edit"));
        String id = post(me, "content", "Old caption", "background_color", "#3366FF");
        YourVibeDetailActivity d = ownDetail(me, id);
        d.findViewById(R.id.btnEditCaption).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText field = sheet.findViewById(R.id.edtCaption);
        assertEquals("Old caption", field.getText().toString());

        // Whitespace alone counts as blank.
        field.setText("   ");
        sheet.findViewById(R.id.btnSubmit).performClick();
        waitForToast(d.getString(R.string.enter_caption));
        // The refused edit leaves the sheet open and the server caption untouched.
        assertTrue(sheet.isShowing());
        assertEquals("Old caption", details(me, id).get("content").getAsString());

        field.setText("New caption");
        sheet.findViewById(R.id.btnSubmit).performClick();
        waitForToast("Vibe updated successfully");
        // On success the caption on screen updates in place, and the server agrees.
        assertEquals("New caption", caption(d));
        assertEquals("New caption", details(me, id).get("content").getAsString());
    }

    @Test
    public void deleteOwnVibeAfterConfirming() {
        User me = signedIn(newUser("Dan Delete"));
        String id = post(me, "content", "Short lived", "background_color", "#3366FF");
        YourVibeDetailActivity d = ownDetail(me, id);
        d.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming with the positive button deletes the vibe, and the detail then finishes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Vibe deleted successfully");
        assertTrue(d.isFinishing());
        // The server no longer finds the vibe: vibe_details answers with success false.
        assertFalse(service(me.token, "vibe_details", "vibe_id", id).get("success").getAsBoolean());

        UserVibesListActivity g = grid(me);
        assertEquals("Posted by You", ((TextView) g.findViewById(R.id.textViewTitle)).getText().toString());
        // With no vibes left, the grid shows its empty state once loading completes.
        waitFor(() -> g.findViewById(R.id.no_vibes_Found).getVisibility() == View.VISIBLE);
    }
}
