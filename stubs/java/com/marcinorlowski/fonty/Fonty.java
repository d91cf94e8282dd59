// Stand-in for the unserved library Fonty: applies the app's bundled font to an activity's text views.
package com.marcinorlowski.fonty;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app configures no Fonty typefaces, so setFonts uses the one font it ships,
 * assets/fonts/lato_regular.ttf, keeping each view's bold/italic style.
 */
public final class Fonty {

    private Fonty() {
    }

    public static void setFonts(Activity activity) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        apply(activity.findViewById(android.R.id.content), typeface);
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            Typeface current = ((TextView) view).getTypeface();
            ((TextView) view).setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
