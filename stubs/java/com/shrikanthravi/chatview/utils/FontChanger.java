// Stand-in for the unserved library ChatView: sets one typeface on every text view of a view tree.
package com.shrikanthravi.chatview.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontChanger {

    private final Typeface typeface;

    public FontChanger(Typeface typeface) {
        this.typeface = typeface;
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
