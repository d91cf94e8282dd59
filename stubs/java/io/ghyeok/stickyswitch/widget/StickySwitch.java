// Stand-in for the unserved library StickySwitch: a two-sided switch reporting the selected side.
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Off is LEFT, on is RIGHT. Each change, by tap or setDirection, reports the side with its label
 * (android:textOff / android:textOn, or "").
 */
public class StickySwitch extends Switch {

    public enum Direction {
        LEFT, RIGHT
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private OnSelectedChangeListener onSelectedChangeListener;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, checked) -> {
            if (onSelectedChangeListener == null) return;
            CharSequence text = checked ? getTextOn() : getTextOff();
            onSelectedChangeListener.onSelectedChange(checked ? Direction.RIGHT : Direction.LEFT,
                    text == null ? "" : text.toString());
        });
    }

    public void setDirection(Direction direction) {
        setChecked(direction == Direction.RIGHT);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        onSelectedChangeListener = listener;
    }
}
