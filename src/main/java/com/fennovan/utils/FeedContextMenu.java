/*
 * Inflates the menu layout into itself and forwards each button click to a single listener.
 * bindToItem chooses which buttons show from ownership and follow state, and Cancel is never
 * hidden. The default onCancelClick closes the menu through FeedContextMenuManager's single
 * instance, so implementers need to override only the other five methods.
 */
package com.fennovan.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fennovan.R;

/**
 * The popup menu of a vibe: Report, Edit caption, Delete, Follow or Unfollow, and Cancel.
 * FeedContextMenuManager shows it under the clicked view and decides which items apply.
 */
public class FeedContextMenu extends FrameLayout {

    /**
     * Read on every click, so it must be set before the first click; FeedContextMenuManager sets
     * it right after creating the menu.
     */
    private OnFeedContextMenuItemClickListener onItemClickListener;

    public FeedContextMenu(Context context) {
        super(context);
        // With attachToRoot true, the layout's views become children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_feed_context_menu, this, true);
        findViewById(R.id.btnReport).setOnClickListener(v -> onItemClickListener.onReportClick());
        findViewById(R.id.btnEditCaption).setOnClickListener(v -> onItemClickListener.onEditCaptionClick());
        findViewById(R.id.btnDelete).setOnClickListener(v -> onItemClickListener.onDestroyVibeClick());
        findViewById(R.id.btnFollow).setOnClickListener(v -> onItemClickListener.onFollowUserClick());
        findViewById(R.id.btnUnfollow).setOnClickListener(v -> onItemClickListener.onUnFollowUserClick());
        findViewById(R.id.btnCancel).setOnClickListener(v -> onItemClickListener.onCancelClick());
    }

    /**
     * Own vibe: Edit caption and Delete. Someone else's: Follow or Unfollow, and Report.
     */
    public void bindToItem(boolean ownVibe, boolean isFollowed) {
        // For example, ownVibe false with isFollowed true shows Report and Unfollow and hides
        // every other button except Cancel; when ownVibe is true, isFollowed has no effect.
        findViewById(R.id.btnEditCaption).setVisibility(ownVibe ? VISIBLE : GONE);
        findViewById(R.id.btnDelete).setVisibility(ownVibe ? VISIBLE : GONE);
        findViewById(R.id.btnReport).setVisibility(ownVibe ? GONE : VISIBLE);
        findViewById(R.id.btnFollow).setVisibility(!ownVibe && !isFollowed ? VISIBLE : GONE);
        findViewById(R.id.btnUnfollow).setVisibility(!ownVibe && isFollowed ? VISIBLE : GONE);
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnFeedContextMenuItemClickListener {
        void onReportClick();

        void onEditCaptionClick();

        void onDestroyVibeClick();

        void onFollowUserClick();

        void onUnFollowUserClick();

        /**
         * Hides the open menu through the shared manager; an override replaces this behavior.
         */
        default void onCancelClick() {
            FeedContextMenuManager.getInstance().hideContextMenu();
        }
    }
}
