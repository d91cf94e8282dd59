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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.fennovan.vibes.VibeDetailTest.details;
import static com.fennovan.vibes.VibeDetailTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user's vibes grid, and the author's own detail screen: edit the caption, delete the vibe. */
public class OwnVibesTest extends AppTest {

    private static UserVibesListActivity grid(User u) {
        return start(UserVibesListActivity.class, intent(UserVibesListActivity.class)
                .putExtra("user_id", u.id).putExtra("user_name", u.name));
    }

    private static YourVibeDetailActivity ownDetail(User me, String id) {
        YourVibeDetailActivity d = start(YourVibeDetailActivity.class, intent(YourVibeDetailActivity.class)
                .putExtra("vibeID", id).putExtra("userID", me.id).putExtra("backgroundColor", "#3366FF"));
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
        String text = post(ann, "content", "Ann's words", "background_color", "#3366FF");
        post(ann, "content", "Ann's photo", "picture", "pic.jpg");
        UserVibesListActivity g = grid(ann);
        assertEquals("Posted by Ann Grid", ((TextView) g.findViewById(R.id.textViewTitle)).getText().toString());
        RecyclerView rv = g.findViewById(R.id.rvVibes);
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(screen(g).contains("Ann's words"));

        View words = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.vibeDescription);
            if (t.getVisibility() == View.VISIBLE) words = t;
        }
        words.performClick();
        Intent open = nextStarted(g);
        assertEquals(YourVibeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(text, open.getStringExtra("vibeID"));
        assertEquals(ann.id, open.getStringExtra("userID"));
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

        field.setText("   ");
        sheet.findViewById(R.id.btnSubmit).performClick();
        waitForToast(d.getString(R.string.enter_caption));
        assertTrue(sheet.isShowing());
        assertEquals("Old caption", details(me, id).get("content").getAsString());

        field.setText("New caption");
        sheet.findViewById(R.id.btnSubmit).performClick();
        waitForToast("Vibe updated successfully");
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
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Vibe deleted successfully");
        assertTrue(d.isFinishing());
        assertFalse(service(me.token, "vibe_details", "vibe_id", id).get("success").getAsBoolean());

        UserVibesListActivity g = grid(me);
        assertEquals("Posted by You", ((TextView) g.findViewById(R.id.textViewTitle)).getText().toString());
        waitFor(() -> g.findViewById(R.id.no_vibes_Found).getVisibility() == View.VISIBLE);
    }
}
