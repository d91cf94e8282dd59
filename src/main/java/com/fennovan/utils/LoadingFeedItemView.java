package com.fennovan.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fennovan.R;

/**
 * A feed row (item_feed) covered by a progress indicator while it loads. startLoading shows the
 * indicator for a moment, then hides it and reports the end to the listener.
 */
public class LoadingFeedItemView extends FrameLayout {

    private static final long LOADING_DURATION_MS = 1000;

    private final View progressView;
    private OnLoadingFinishedListener onLoadingFinishedListener;
    private final Runnable finishLoadingTask = this::finishLoading;

    public LoadingFeedItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_loading_feed_item, this, true);
        progressView = findViewById(R.id.pbLoadingFeedItem);
    }

    public void startLoading() {
        progressView.setVisibility(VISIBLE);
        removeCallbacks(finishLoadingTask);
        postDelayed(finishLoadingTask, LOADING_DURATION_MS);
    }

    private void finishLoading() {
        progressView.setVisibility(GONE);
        if (onLoadingFinishedListener != null) {
            onLoadingFinishedListener.onLoadingFinished();
        }
    }

    public void setOnLoadingFinishedListener(OnLoadingFinishedListener onLoadingFinishedListener) {
        this.onLoadingFinishedListener = onLoadingFinishedListener;
    }

    public interface OnLoadingFinishedListener {
        void onLoadingFinished();
    }
}
