package com.fennovan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.preferences.Pref;

/**
 * Shows at most one FeedContextMenu at a time, laid over the activity content just under the view
 * that opened it.
 */
public class FeedContextMenuManager implements View.OnAttachStateChangeListener {

    private static FeedContextMenuManager instance;

    private FeedContextMenu contextMenuView;

    public static FeedContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    private FeedContextMenuManager() {
    }

    /**
     * Opens the menu for the vibe of userId, or closes it when one is open.
     */
    public void toggleContextMenuFromView(View openingView, FeedContextMenu.OnFeedContextMenuItemClickListener listener,
                                          boolean isFollowed, String userId) {
        if (contextMenuView == null) {
            showContextMenuFromView(openingView, listener, isFollowed, userId);
        } else {
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(final View openingView, FeedContextMenu.OnFeedContextMenuItemClickListener listener,
                                         boolean isFollowed, String userId) {
        final ViewGroup content = openingView.getRootView().findViewById(android.R.id.content);
        Context context = openingView.getContext();
        final FeedContextMenu menu = new FeedContextMenu(context);
        menu.bindToItem(userId != null && userId.equals(Pref.getUserId(context)), isFollowed);
        menu.setOnFeedMenuItemClickListener(listener);
        menu.addOnAttachStateChangeListener(this);
        menu.setVisibility(View.INVISIBLE);
        content.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contextMenuView = menu;
        // Placed once measured: right-aligned with the opening view, below it (above it when there
        // is no room below).
        menu.post(() -> {
            int[] viewLocation = new int[2];
            int[] contentLocation = new int[2];
            openingView.getLocationInWindow(viewLocation);
            content.getLocationInWindow(contentLocation);
            int x = viewLocation[0] - contentLocation[0] + openingView.getWidth() - menu.getWidth();
            int y = viewLocation[1] - contentLocation[1] + openingView.getHeight();
            if (y + menu.getHeight() > content.getHeight()) {
                y = viewLocation[1] - contentLocation[1] - menu.getHeight();
            }
            menu.setTranslationX(Math.max(0, x));
            menu.setTranslationY(Math.max(0, y));
            menu.setVisibility(View.VISIBLE);
        });
    }

    public void hideContextMenu() {
        if (contextMenuView != null) {
            ViewGroup parent = (ViewGroup) contextMenuView.getParent();
            if (parent != null) {
                parent.removeView(contextMenuView);
            }
            contextMenuView = null;
        }
    }

    /**
     * Moves an open menu along with the scrolled list.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (contextMenuView != null) {
            contextMenuView.setTranslationY(contextMenuView.getTranslationY() - dy);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    /**
     * The menu leaves the window with its activity too; forget it then.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if (v == contextMenuView) {
            contextMenuView = null;
        }
    }
}
