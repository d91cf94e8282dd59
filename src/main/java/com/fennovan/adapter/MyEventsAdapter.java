/*
 * Fills a RecyclerView with the user's events as item_my_event rows, each showing the event
 * picture that Glide loads from the fundraiser picture URL. The caller supplies the events through
 * updateItems, which stores the given list and redraws every row. A tap on a row's picture passes
 * the view and its event to the OnFeedItemClickListener, if one is set. showLoadingView gives row
 * 0 the loader view type until the LoadingFeedItemView reports it has finished, after which row 0
 * is redrawn as a normal event row.
 */
package com.fennovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennovan.R;
import com.fennovan.api.dataModel.BeanMyEvents;
import com.fennovan.preferences.AppConstants;
import com.fennovan.utils.LoadingFeedItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's events as item_my_event rows; a tap on the picture goes to the listener. While
 * the loading view is on, row 0 shows a LoadingFeedItemView.
 */
public class MyEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_LOADER = 2;

    /**
     * Not final, because updateItems replaces it with the caller's list object.
     */
    private List<BeanMyEvents.Result> feedItems = new ArrayList<>();
    private OnFeedItemClickListener onFeedItemClickListener;
    private boolean showLoadingView = false;
    private final Context context;

    public MyEventsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADER) {
            LoadingFeedItemView view = new LoadingFeedItemView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        final EventViewHolder holder = new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_event, parent, false));
        // The click listener is attached once per holder and reads the holder's adapter position
        // at tap time, so it picks the right event even after rows move without being rebound.
        holder.ivFeedCenter.setOnClickListener(v -> {
            if (onFeedItemClickListener != null) {
                onFeedItemClickListener.onProfileClick(v, feedItems.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            LoadingFeedItemView loadingFeedItemView = (LoadingFeedItemView) holder.itemView;
            // When loading finishes, the flag is cleared and row 0 is redrawn, this time binding
            // as an ordinary event row.
            loadingFeedItemView.setOnLoadingFinishedListener(() -> {
                showLoadingView = false;
                notifyItemChanged(0);
            });
            loadingFeedItemView.startLoading();
        } else {
            ImageView ivFeedCenter = ((EventViewHolder) holder).ivFeedCenter;
            // The picture field is appended to the fundraiser picture base URL; the logo drawable
            // shows while the image loads and if it fails.
            Glide.with(ivFeedCenter.getContext())
                    .load(AppConstants.AWS_FUNDRAISER_PICTURE_URL + feedItems.get(position).getPicture())
                    .placeholder(R.drawable.ic_kaatch_up_logo_primary)
                    .error(R.drawable.ic_kaatch_up_logo_primary)
                    .into(ivFeedCenter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the loader, and only while showLoadingView is true.
        return showLoadingView && position == 0 ? VIEW_TYPE_LOADER : VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // The count is the number of events alone; while the loader is on, it takes the place of
        // row 0 instead of adding a row.
        return feedItems.size();
    }

    /**
     * Stores the caller's list as given and redraws every row.
     */
    public void updateItems(boolean animated, List<BeanMyEvents.Result> items) {
        feedItems = items;
        notifyDataSetChanged();
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    public void showLoadingView() {
        showLoadingView = true;
        // Rebinds row 0 so that it picks up the loader view type.
        notifyItemChanged(0);
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFeedCenter;

        EventViewHolder(View itemView) {
            super(itemView);
            ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
        }
    }

    /**
     * Callback for taps on an event picture; it receives the tapped view and that row's event.
     */
    public interface OnFeedItemClickListener {

        void onProfileClick(View v, BeanMyEvents.Result item);
    }
}
