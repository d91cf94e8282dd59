/*
 * Lists the events returned for the stored token under the "my_events" action in a RecyclerView on
 * the home layout. onCreate binds the layout, builds the list with setupFeed, hides bmb, creates
 * the API handler and then calls fetchMyEvents, whose callback hands non-empty results to
 * eventsAdapter. Pull-to-refresh calls the same fetch after 300 ms. Whether the swipe spinner is
 * active decides which progress indicator the fetch opens and later clears. Tapping an item's
 * picture opens it in ZoomImageActivity.
 */
package com.fennovan.activity.event;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.R;
import com.fennovan.activity.ZoomImageActivity;
import com.fennovan.adapter.FeedItemAnimator;
import com.fennovan.adapter.MyEventsAdapter;
import com.fennovan.api.apihandlers.EventsApiHandler;
import com.fennovan.api.dataModel.BeanMyEvents;
import com.fennovan.databinding.ActivityHomeBinding;
import com.fennovan.preferences.Pref;
import com.fennovan.utils.FeedContextMenuManager;
import com.fennovan.utils.ViewUtils;

import spencerstudios.com.bungeelib.Bungee;

public class MyEventsActivity extends AppCompatActivity implements MyEventsAdapter.OnFeedItemClickListener {

    /**
     * Intent action checked in onNewIntent; when it matches, the list scrolls to the top and the
     * adapter's loading view is shown after a 500 ms delay.
     */
    public static final String ACTION_SHOW_LOADING_ITEM = "action_show_loading_item";
    private static final int ANIM_DURATION_TOOLBAR = 300;
    private static final int ANIM_DURATION_FAB = 400;
    /**
     * Sent as the event type on every fetch; nothing in this class changes it from the empty
     * string.
     */
    private String eventType = "";
    private MyEventsAdapter eventsAdapter;
    private ActivityHomeBinding activityHomeBinding;
    private EventsApiHandler eventsApiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // setupFeed has to run before fetchMyEvents, because the fetch callback writes into
        // eventsAdapter, which setupFeed creates.
        setupFeed();
        activityHomeBinding.bmb.setVisibility(View.GONE);
        setSupportActionBar(activityHomeBinding.toolbar);
        eventsApiHandler = new EventsApiHandler();
        fetchMyEvents();
        activityHomeBinding.toolbar.setTitle(getString(R.string.str_nav_my_events));
        activityHomeBinding.imageViewBack.setOnClickListener(v -> {
            Bungee.slideRight(MyEventsActivity.this);
            finish();
        });
        activityHomeBinding.waveSwipeRefresh.setColorSchemeColors(Color.WHITE);
        // The spinner stays on during the 300 ms delay, so fetchMyEvents skips the dialog and its
        // callback turns the spinner off.
        activityHomeBinding.waveSwipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchMyEvents();
            }
        }, 300));
    }


    private void setupFeed() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this) {
                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        // Lays out 300 extra pixels beyond the visible area, so rows just off
                        // screen are already built before they scroll in.
                        return 300;
                    }
                };
        activityHomeBinding.rvFeed.setLayoutManager(linearLayoutManager);
        eventsAdapter = new MyEventsAdapter(this);
        eventsAdapter.setOnFeedItemClickListener(this);
        activityHomeBinding.rvFeed.setAdapter(eventsAdapter);
        activityHomeBinding.rvFeed.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Every scroll is passed to the shared context-menu manager.
                        FeedContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
                    }
                });

        activityHomeBinding.rvFeed.setItemAnimator(new FeedItemAnimator());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ACTION_SHOW_LOADING_ITEM.equals(intent.getAction())) {
            showFeedLoadingItemDelayed();
        }
    }

    private void showFeedLoadingItemDelayed() {
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                activityHomeBinding.rvFeed.smoothScrollToPosition(0);
                                eventsAdapter.showLoadingView();
                            }
                        },
                        500);
    }

    final void fetchMyEvents() {
        if (!activityHomeBinding.waveSwipeRefresh.isRefreshing())
            ViewUtils.showDialog(MyEventsActivity.this, false);
        eventsApiHandler.fetchMyEvents(Pref.getToken(MyEventsActivity.this), "my_events", eventType, (success, response, message) -> {
            // The same check decides which indicator to clear, and it runs whether or not the
            // request succeeded.
            if (activityHomeBinding.waveSwipeRefresh.isRefreshing()) {
                activityHomeBinding.waveSwipeRefresh.setRefreshing(false);
            } else {
                ViewUtils.showDialog(MyEventsActivity.this, true);
            }
            if (success && response.getSuccess()) {
                // A null or empty result leaves the adapter's current items as they are, so a
                // refresh that returns nothing keeps the old list.
                if (response.getResult() != null && response.getResult().size() > 0) {
                    eventsAdapter.updateItems(false, response.getResult());
                }
            }

        });
    }


    @Override
    public void onProfileClick(View view, BeanMyEvents.Result item) {
        Intent intent = new Intent(this, ZoomImageActivity.class);
        // The title is fixed text, because every item here comes from this screen's own-events
        // request.
        intent.putExtra("image_url", item.getPicture());
        intent.putExtra("title", "Posted by: You");
        startActivity(intent);
        Bungee.split(this);
    }
}
