// Stand-in for the unserved library ExpandIconView: a view drawing a downward chevron.
package com.github.zagum.expandicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a grey chevron across its bounds. */
public class ExpandIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawLine(w * 0.2f, h * 0.35f, w * 0.5f, h * 0.65f, paint);
        canvas.drawLine(w * 0.5f, h * 0.65f, w * 0.8f, h * 0.35f, paint);
    }
}
