/*
 * Hosts a scrolling feed list and a filter dialog for event types. onCreate binds the layout, then
 * setupFeed wires a RecyclerView with a linear layout manager, a FeedAdapter, a scroll listener
 * and a FeedItemAnimator. The scroll listener forwards each scroll offset to the shared
 * FeedContextMenuManager. Only after that does onCreate set the toolbar and ask the adapter for
 * its items. An intent carrying ACTION_SHOW_LOADING_ITEM, delivered to an already running
 * instance, scrolls to the top and shows the adapter's loading view after half a second. The
 * options menu opens a dialog whose radio choice stores an event type key in eventType and closes
 * the dialog.
 */
package com.fennovan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.fennovan.R;
import com.fennovan.adapter.FeedAdapter;
import com.fennovan.adapter.FeedItemAnimator;
import com.fennovan.databinding.ActivityHomeBinding;
import com.fennovan.utils.FeedContextMenuManager;

public class HomeActivity extends AppCompatActivity {

    /**
     * Intent action checked in onNewIntent; an intent sent with it to the running screen makes the
     * feed show its loading row.
     */
    public static final String ACTION_SHOW_LOADING_ITEM = "action_show_loading_item";
    private ActivityHomeBinding activityHomeBinding;
    private FeedAdapter feedAdapter;
    private boolean pendingIntroAnimation;
    /**
     * Event type key chosen in the filter dialog; it starts as the empty string, and the All
     * option sets it back to empty.
     */
    private String eventType= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupFeed and setSupportActionBar run, since both read
        // views from it.
        activityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        setupFeed();
        setSupportActionBar(activityHomeBinding.toolbar);
        // Must follow setupFeed, because feedAdapter is only assigned there; called earlier it
        // would throw a NullPointerException.
        feedAdapter.updateItems(false);
    }

    private void setupFeed() {
        // Anonymous subclass so getExtraLayoutSpace can return 300 pixels, which the manager lays
        // out beyond the visible area, so rows just off screen are already built when scrolling
        // reaches them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        activityHomeBinding.rvFeed.setLayoutManager(linearLayoutManager);
        feedAdapter = new FeedAdapter(this);
        activityHomeBinding.rvFeed.setAdapter(feedAdapter);
        // Every scroll delta, dx and dy, is passed on to the FeedContextMenuManager singleton
        // together with the list.
        activityHomeBinding.rvFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FeedContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
            }
        });
        activityHomeBinding.rvFeed.setItemAnimator(new FeedItemAnimator());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling equals on the constant means a null action is simply ignored instead of
        // throwing; any other action is ignored too.
        if (ACTION_SHOW_LOADING_ITEM.equals(intent.getAction())) {
            showFeedLoadingItemDelayed();
        }
    }

    private void showFeedLoadingItemDelayed() {
        // The Handler uses the main looper, since onNewIntent runs there. After 500 ms it scrolls
        // to position 0 first, so the list is at its start when the adapter shows its loading
        // view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activityHomeBinding.rvFeed.smoothScrollToPosition(0);
                feedAdapter.showLoadingView();
            }
        }, 500);
    }

    /**
     * Public so code holding this activity can show a short Liked! message over the root layout.
     */
    public void showLikedSnackbar() {
        Snackbar.make(activityHomeBinding.root, "Liked!", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // Returning true makes the inflated filter menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens the dialog, yet every item, the filter included, still reaches the
        // superclass, whose result is returned.
        if(item.getItemId() == R.id.menuFilter)
        {
            showFilterEventDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showFilterEventDialog(){
        LayoutInflater layoutInflater =LayoutInflater.from(this);
        // Inflated with a null parent because the dialog, through setView, becomes the layout's
        // host.
        View view = layoutInflater.inflate(R.layout.dialog_filter_event,null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        // The dialog is created before the listener is attached so each case below can dismiss it.
        AlertDialog alertDialog = alertDialogBuilder.create();

        RadioGroup radioGroup = view.findViewById(R.id.rgEventType);
        RadioButton rbAll = view.findViewById(R.id.rbAll);
        RadioButton rbBaby = view.findViewById(R.id.rbBaby);
        RadioButton rbBridal = view.findViewById(R.id.rbBridal);
        RadioButton rbDonations = view.findViewById(R.id.rbDonations);
        RadioButton rbMarriage = view.findViewById(R.id.rbMarriage);
        RadioButton rbWeddings = view.findViewById(R.id.rbWeddings);
        RadioButton rbFundraisers = view.findViewById(R.id.rbFundraisers);


        if(eventType.isEmpty())
        {

        }

        // Each checked option writes its key into eventType and closes the dialog at once, so one
        // tap both selects and confirms. For example, tapping rbWeddings leaves eventType equal to
        // weddings. An id outside these seven cases changes nothing and leaves the dialog open.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAll: {
                        eventType = "";
                        alertDialog.dismiss();
                        break;
                    }
                    case R.id.rbBaby: {
                        eventType = "babyshowers";
                        alertDialog.dismiss();

                        break;
                    }
                    case R.id.rbBridal: {
                        eventType = "bridalshowers";
                        alertDialog.dismiss();

                        break;
                    }
                    case R.id.rbDonations: {
                        eventType = "donations";
                        alertDialog.dismiss();

                        break;
                    }

                    case R.id.rbMarriage: {
                        eventType = "marriageintroductions";
                        alertDialog.dismiss();

                        break;
                    }
                    case R.id.rbWeddings: {
                        eventType = "weddings";
                        alertDialog.dismiss();

                        break;
                    }
                    case R.id.rbFundraisers: {
                        eventType = "fundraisers";
                        alertDialog.dismiss();

                        break;
                    }
                }
            }
        });
        // A transparent window background leaves only the inflated layout's own background
        // visible. getWindow() is used after create().
        alertDialog.getWindow().setBackgroundDrawable(new  ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
