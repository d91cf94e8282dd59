// Stand-in for the unserved library Bungee: activity transitions from the framework's animations.
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

/**
 * Each call sets the pending transition of the given activity. The framework has only a
 * left-to-right slide (slide_in_left / slide_out_right), so slideRight uses it and the other
 * transitions fade.
 */
public final class Bungee {

    private Bungee() {
    }

    public static void split(Context context) {
        fade(context);
    }

    public static void slideLeft(Context context) {
        fade(context);
    }

    public static void slideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void slideUp(Context context) {
        fade(context);
    }

    public static void slideDown(Context context) {
        fade(context);
    }

    public static void fade(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
