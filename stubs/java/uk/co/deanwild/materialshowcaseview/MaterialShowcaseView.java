// Stand-in for the unserved library MaterialShowcaseView: an overlay that masks the screen around a target view.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers the window with the mask colour except the target's bounds, with the content text and a
 * dismiss button in the middle. The overlay is added after the delay; the dismiss button removes
 * it. With singleUse, a dismissed showcase is remembered in preferences and never shown again.
 */
public class MaterialShowcaseView extends LinearLayout {

    static final int DEFAULT_MASK_COLOR = 0xDD000000;
    private static final String PREFS = "material_showcaseview_prefs";

    private final Paint maskPaint = new Paint();
    private final TextView contentView;
    private final Button dismissView;
    View target;
    int delay;
    String singleUseId;
    IShowcaseListener listener;

    public MaterialShowcaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(DEFAULT_MASK_COLOR);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        dismissView = new Button(context);
        dismissView.setOnClickListener(v -> hide());
        addView(contentView);
        addView(dismissView);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void setContentText(String text) {
        contentView.setText(text);
    }

    void setDismissText(String text) {
        dismissView.setText(text);
    }

    void setMaskColor(int maskColor) {
        maskPaint.setColor(maskColor);
    }

    void show(Activity activity) {
        if (singleUseId != null && prefs(activity).getBoolean(singleUseId, false)) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onShowcaseDisplayed(this);
        }, delay);
    }

    private void hide() {
        ((ViewGroup) getParent()).removeView(this);
        if (singleUseId != null) prefs(getContext()).edit().putBoolean(singleUseId, true).apply();
        listener.onShowcaseDismissed(this);
    }

    /**
     * This stub leaves only the target's bounding rectangle unmasked, drawing four mask rectangles
     * around it, while the library highlights the target with a circle by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int[] self = new int[2], at = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(at);
        int left = at[0] - self[0], top = at[1] - self[1];
        int right = left + target.getWidth(), bottom = top + target.getHeight();
        canvas.drawRect(0, 0, w, top, maskPaint);
        canvas.drawRect(0, bottom, w, h, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, w, bottom, maskPaint);
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setDismissText(String dismissText) {
            showcaseView.setDismissText(dismissText);
            return this;
        }

        public Builder setContentText(String contentText) {
            showcaseView.setContentText(contentText);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
