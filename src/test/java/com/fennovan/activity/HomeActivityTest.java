/*
 * Uses one activity run to check three things in HomeActivity. It checks that the feed shows
 * another user's vibe with the author's handle. It checks that picking a filter choice closes the
 * filter dialog. It checks that an ACTION_SHOW_LOADING_ITEM intent adds a visible loading row at
 * the top of the feed.
 */
package com.fennovan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.AppTest;
import com.fennovan.R;
import com.fennovan.utils.LoadingFeedItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTest {

    @Test
    public void feedListsVibesFilterChoiceClosesDialogAndLoadingRowShowsOnTop() {
        User author = newUser("Feed Author");
        // The nanoTime suffix keeps the text from matching a vibe created by another test on the
        // shared server.
        String content = "Feed vibe " + System.nanoTime();
        service(author.token, "create_vibe", "content", content, "picture", "", "video", "", "isvideofile", "false",
                "video_thumbnail", "", "background_color", "#ffffff");
        // The reader is a different user from the author, so the vibe reaches the feed from
        // someone else.
        signedIn(newUser("Feed Reader"));
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        // The feed arrives over HTTP, so the test waits until the content shows.
        waitFor(() -> screen(home).contains(content));
        assertTrue(screen(home).contains("@" + author.username));

        home.findViewById(R.id.menuFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rbWeddings).performClick();
        assertFalse(dialog.isShowing());

        RecyclerView feed = home.findViewById(R.id.rvFeed);
        int vibes = feed.getAdapter().getItemCount();
        // newIntent hands the intent to the running activity instead of building a new one.
        controller.newIntent(new Intent(HomeActivity.ACTION_SHOW_LOADING_ITEM));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View top = feed.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(top instanceof LoadingFeedItemView);
        assertEquals(View.VISIBLE, top.findViewById(R.id.pbLoadingFeedItem).getVisibility());
        // The count grows by exactly one, so the loading row is inserted and no vibe is replaced.
        assertEquals(vibes + 1, feed.getAdapter().getItemCount());
    }
}
