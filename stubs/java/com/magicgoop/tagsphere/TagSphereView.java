// Stand-in for the unserved library TagSphere: text tags spread over a sphere that turns when dragged.
package com.magicgoop.tagsphere;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.magicgoop.tagsphere.item.TextTagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags sit at evenly spread points of a sphere, drawn with the text paint; nearer tags are more
 * opaque. The radius is counted in text sizes and capped so the sphere fits the view.
 */
public class TagSphereView extends View {

    private final List<TextTagItem> tags = new ArrayList<>();
    private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 10f;
    private double angleX, angleY;
    private float lastX, lastY;

    public TagSphereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextPaint(TextPaint textPaint) {
        paint = new TextPaint(textPaint);
        paint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    public void addTagList(List<TextTagItem> list) {
        tags.addAll(list);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    private float sphereRadius() {
        float fit = Math.min(getWidth(), getHeight()) / 2f - paint.getTextSize();
        return Math.max(0f, Math.min(radius * paint.getTextSize(), fit));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = tags.size();
        float r = sphereRadius();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        int alpha = paint.getAlpha();
        double cosX = Math.cos(angleX), sinX = Math.sin(angleX);
        double cosY = Math.cos(angleY), sinY = Math.sin(angleY);
        for (int i = 0; i < n; i++) {
            double y = 1 - 2 * (i + 0.5) / n;
            double ring = Math.sqrt(1 - y * y);
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            double x = Math.cos(phi) * ring, z = Math.sin(phi) * ring;
            double yawX = x * cosY + z * sinY;
            double yawZ = -x * sinY + z * cosY;
            double pitchY = y * cosX - yawZ * sinX;
            double pitchZ = y * sinX + yawZ * cosX;
            paint.setAlpha((int) (alpha * (pitchZ + 2) / 3));
            canvas.drawText(tags.get(i).getText(), (float) (cx + yawX * r), (float) (cy + pitchY * r), paint);
        }
        paint.setAlpha(alpha);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float r = Math.max(1f, sphereRadius());
            angleY += (event.getX() - lastX) / r;
            angleX -= (event.getY() - lastY) / r;
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
