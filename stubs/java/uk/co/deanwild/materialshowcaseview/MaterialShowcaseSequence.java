// Stand-in for the unserved library MaterialShowcaseView: showcases shown one after another.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its items in order, each after the previous one is dismissed. The number of dismissed
 * items is kept in preferences under the sequence id, so a restarted sequence continues where it
 * stopped and a finished one shows nothing.
 */
public class MaterialShowcaseSequence implements IShowcaseListener {

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private String sequenceId;
    private ShowcaseConfig config;
    private OnSequenceItemDismissedListener onItemDismissedListener;
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        singleUse(sequenceId);
    }

    public MaterialShowcaseSequence singleUse(String sequenceId) {
        this.sequenceId = sequenceId;
        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView(activity);
        item.target = targetView;
        item.setContentText(content);
        item.setDismissText(dismissText);
        item.listener = this;
        items.add(item);
        return this;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        onItemDismissedListener = listener;
    }

    public void start() {
        position = MaterialShowcaseView.prefs(activity).getInt(key(), 0);
        showCurrent();
    }

    private String key() {
        return "sequence_" + sequenceId;
    }

    private void showCurrent() {
        if (position >= items.size()) return;
        MaterialShowcaseView item = items.get(position);
        item.delay = config.getDelay();
        item.setMaskColor(config.getMaskColor());
        item.show(activity);
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        if (onItemDismissedListener != null) onItemDismissedListener.onDismiss(showcaseView, position);
        position++;
        MaterialShowcaseView.prefs(activity).edit().putInt(key(), position).apply();
        showCurrent();
    }
}
