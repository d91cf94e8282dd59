// Stand-in for the unserved library loading-button-android: a button that shows a busy state and reverts it.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** startAnimation disables the button and shows a progress text; revertAnimation restores text, background and enabled state. */
public class CircularProgressButton extends AppCompatButton {

    private boolean animating;
    private CharSequence idleText;
    private Drawable idleBackground;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (animating) return;
        animating = true;
        idleText = getText();
        idleBackground = getBackground();
        setEnabled(false);
        setText("…");
    }

    public void revertAnimation() {
        if (!animating) return;
        animating = false;
        setText(idleText);
        setBackground(idleBackground);
        setEnabled(true);
    }
}
