// Stand-in for the unserved library BoomMenu: a button that opens its choices in a list dialog.
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A click lists the added builders' texts in a dialog; picking one reports its index through
 * onClicked, cancelling reports onBackgroundClick, and showing/hiding the dialog reports the
 * will/did show/hide callbacks.
 */
public class BoomMenuButton extends ImageButton {

    private final List<TextInsideCircleButton.Builder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum;
    private ButtonPlaceEnum buttonPlaceEnum;
    private OnBoomListener onBoomListener;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) setImageResource(android.R.drawable.ic_menu_more);
        setOnClickListener(v -> boom());
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public ButtonPlaceEnum getButtonPlaceEnum() {
        return buttonPlaceEnum;
    }

    /**
     * This stub only stores the value. In BoomMenu the place enums decide how the pieces and boom
     * buttons are laid out; here the choices always appear as a plain dialog list.
     */
    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public OnBoomListener getOnBoomListener() {
        return onBoomListener;
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public void addBuilder(TextInsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    private void boom() {
        String[] texts = new String[builders.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = builders.get(i).getNormalText();
        }
        if (onBoomListener != null) onBoomListener.onBoomWillShow();
        new AlertDialog.Builder(getContext())
                .setItems(texts, (dialog, which) -> {
                    if (onBoomListener != null) onBoomListener.onClicked(which, new BoomButton(getContext()));
                })
                .setOnCancelListener(dialog -> {
                    if (onBoomListener != null) onBoomListener.onBackgroundClick();
                })
                .setOnDismissListener(dialog -> {
                    if (onBoomListener != null) {
                        onBoomListener.onBoomWillHide();
                        onBoomListener.onBoomDidHide();
                    }
                })
                .show();
        // This stub sends it as soon as show() returns, unlike BoomMenu, which reports it once the
        // boom animation has ended.
        if (onBoomListener != null) onBoomListener.onBoomDidShow();
    }
}
