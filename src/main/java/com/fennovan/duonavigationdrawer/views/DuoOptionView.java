/*
 * Builds a menu row in code: a 24 dp icon with a 16 dp end margin beside a white 16 sp title, in a
 * horizontal row at least 48 dp high. bind fills the icon and title from a MenuModel, and
 * setSelected changes the opacity of both and the title's weight together.
 */
package com.fennovan.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovan.duonavigationdrawer.MenuModel;

/**
 * One menu row: the option's icon and title. The selected row is drawn bold and fully opaque.
 */
public class DuoOptionView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;

    public DuoOptionView(Context context) {
        super(context);
        // Converts dp to px: at density 2, the 48 dp minimum height becomes 96 px and the icon
        // becomes 48 px square.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * density));

        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams((int) (24 * density), (int) (24 * density));
        iconParams.setMarginEnd((int) (16 * density));
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The row starts with the unselected look: 0.6 opacity and normal weight.
        setSelected(false);
    }

    /**
     * Only the text and icon change, so a reused row keeps its selection look until setSelected is
     * called.
     */
    public void bind(MenuModel model) {
        titleView.setText(model.getTitle());
        iconView.setImageDrawable(model.getMenuIcon());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Unselected rows are dimmed to 60% opacity.
        float alpha = selected ? 1f : 0.6f;
        iconView.setAlpha(alpha);
        titleView.setAlpha(alpha);
        titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
