/*
 * Fills a RecyclerView with vibes from the "index" list, one item_feed row each, showing the
 * picture or video thumbnail, the author's username and the content. updateItems fetches the list
 * and replaces all items when the call succeeds. showLoadingView inserts an extra row at position
 * 0 that holds a LoadingFeedItemView; when that view reports it has finished, the flag is cleared
 * and the row is removed. While the flag is set, every data row is shifted down by one, so
 * getItemCount, getItemViewType and onBindViewHolder must all read the same flag.
 */
package com.fennovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennovan.R;
import com.fennovan.api.apihandlers.VibesApiHandler;
import com.fennovan.api.dataModel.BeanVibes;
import com.fennovan.preferences.AppConstants;
import com.fennovan.preferences.Pref;
import com.fennovan.utils.LoadingFeedItemView;
import com.fennovan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the vibes of the "index" list in item_feed rows. updateItems fetches them; while the
 * loading view is on, an extra LoadingFeedItemView row sits on top of them.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. VIEW_TYPE_LOADER is used only at position 0, and only while showLoadingView
     * is true.
     */
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_LOADER = 2;

    private final List<BeanVibes.Result> feedItems = new ArrayList<>();
    private final Context context;
    /**
     * When true, position 0 is the loader row and data item i sits at position i + 1.
     */
    private boolean showLoadingView = false;

    public FeedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADER) {
            // The loader row is built in code rather than inflated, and it is wrapped in an
            // anonymous ViewHolder because ViewHolder is abstract.
            LoadingFeedItemView view = new LoadingFeedItemView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new CellFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows subtract one from the position while the loader row is shown; with the loader
        // on, position 3 binds feedItems[2].
        if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            LoadingFeedItemView loadingFeedItemView = (LoadingFeedItemView) holder.itemView;
            // The listener is set at bind time. When loading finishes, it clears the flag and
            // removes position 0, which moves every data row back up by one.
            loadingFeedItemView.setOnLoadingFinishedListener(() -> {
                showLoadingView = false;
                notifyItemRemoved(0);
            });
            loadingFeedItemView.startLoading();
        } else {
            ((CellFeedViewHolder) holder).bindView(feedItems.get(showLoadingView ? position - 1 : position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return showLoadingView && position == 0 ? VIEW_TYPE_LOADER : VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // Counts the loader row as one extra item, so 10 vibes plus the loader give 11.
        return feedItems.size() + (showLoadingView ? 1 : 0);
    }

    /**
     * On success the list is replaced wholesale. A failed call shows the error and keeps the
     * current items, and a successful response with a null result changes nothing.
     */
    public void updateItems(boolean animated) {
        new VibesApiHandler().fetchVibe(Pref.getToken(context), "index", 1, "", (success, response, error) -> {
            if (!success) {
                ViewUtils.showToast(context, error);
            } else if (response.success && response.result != null) {
                feedItems.clear();
                feedItems.addAll(response.result);
                notifyDataSetChanged();
            }
        });
    }

    public void showLoadingView() {
        showLoadingView = true;
        // Inserting at 0, rather than refreshing everything, lets RecyclerView animate the new row
        // in and move the existing rows down.
        notifyItemInserted(0);
    }

    static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFeedCenter;
        TextView textOrganizerName;
        TextView textDescription;

        CellFeedViewHolder(View itemView) {
            super(itemView);
            ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
            textOrganizerName = itemView.findViewById(R.id.textOrganizerName);
            textDescription = itemView.findViewById(R.id.textDescription);
            // The title and contribute button of item_feed are hidden once per holder, so no vibe
            // row in this adapter shows them.
            itemView.findViewById(R.id.textTitle).setVisibility(View.GONE);
            itemView.findViewById(R.id.btnContribute).setVisibility(View.GONE);
        }

        void bindView(BeanVibes.Result item) {
            // Picks the image source from the isvideofile string. "true" in any letter case uses
            // the video thumbnail under the vibe video URL; anything else, including null, uses
            // the picture under the vibe picture URL.
            String imageUrl = "true".equalsIgnoreCase(item.getIsvideofile())
                    ? AppConstants.AWS_VIBE_VIDEO_URL + item.getVideoThumbnail()
                    : AppConstants.AWS_VIBE_PICTURE_URL + item.getPicture();
            Glide.with(ivFeedCenter.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_kaatch_up_logo_primary)
                    .error(R.drawable.ic_kaatch_up_logo_primary)
                    .into(ivFeedCenter);
            // A vibe without a user shows an empty name rather than "@null".
            textOrganizerName.setText(item.getUser() != null ? "@" + item.getUser().getUsername() : "");
            textDescription.setText(item.getContent());
        }
    }
}
