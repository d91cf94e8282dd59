/*
 * onFinishInflate finds the header, the "Your vibes" entry, the footer and the option list by id.
 * It sets click handlers that read the listener at click time, so the listener may be set before
 * or after inflation. Option clicks pass both the position and the adapter's item. The adapter may
 * also arrive before or after inflation, because setAdapter and onFinishInflate each hand it to
 * the list once the list exists.
 */
package com.fennovan.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fennovan.R;

/**
 * The drawer menu. Its layout children supply the header (R.id.duoMenuHeader), the "Your vibes"
 * entry (R.id.duoMenuYourVibes), the option list (ListView R.id.duoMenuOptions, filled from the
 * adapter) and the footer (R.id.duoMenuFooter); clicks on them go to the OnMenuClickListener.
 */
public class DuoMenuView extends FrameLayout {

    /**
     * A callback for the four kinds of menu click; each one is sent only while a listener is set.
     */
    public interface OnMenuClickListener {
        void onFooterClicked();

        void onHeaderClicked();

        void onYourVibesClicked();

        void onOptionClicked(int position, Object objectClicked);
    }

    private OnMenuClickListener onMenuClickListener;
    private BaseAdapter adapter;
    private ListView optionsView;

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handlers read onMenuClickListener when a click happens rather than now, so a later
        // setOnMenuClickListener still takes effect.
        findViewById(R.id.duoMenuHeader).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onHeaderClicked();
            }
        });
        findViewById(R.id.duoMenuYourVibes).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onYourVibesClicked();
            }
        });
        findViewById(R.id.duoMenuFooter).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onFooterClicked();
            }
        });
        optionsView = findViewById(R.id.duoMenuOptions);
        optionsView.setOnItemClickListener((parent, view, position, id) -> {
            if (onMenuClickListener != null) {
                // The item comes from the current adapter field, so it matches the adapter that
                // was set last.
                onMenuClickListener.onOptionClicked(position, adapter.getItem(position));
            }
        });
        // Applies an adapter that was set before inflation, or null if none has been set yet.
        optionsView.setAdapter(adapter);
    }

    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Before inflation optionsView is still null, and onFinishInflate applies the stored
        // adapter later.
        if (optionsView != null) {
            optionsView.setAdapter(adapter);
        }
    }
}
