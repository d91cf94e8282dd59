/*
 * Runs a drawer whose menu child sits behind its content child. A single offset, from 0 when
 * closed to 1 when open, drives everything. animateTo runs a ValueAnimator from the current offset
 * to the target, and on each frame applyOffset moves, shrinks and fades the views and reports the
 * slide. The end callback then fixes the final state and reports idle, opened or closed. Touch
 * handling uses the same offset to catch a tap on the shifted content and close the drawer.
 */
package com.fennovan.duonavigationdrawer.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Holds a menu child (tag "menu") behind a content child (tag "content"). Opening slides and
 * shrinks the content aside to reveal the menu; a tap on the shifted content closes it again.
 */
public class DuoDrawerLayout extends FrameLayout {

    private static final String TAG_MENU = "menu";
    private static final String TAG_CONTENT = "content";
    /**
     * When fully open, the content moves right by 70% of this layout's width.
     */
    private static final float CONTENT_SHIFT = 0.7f;
    /**
     * When fully open, the content is drawn at 80% of its size.
     */
    private static final float CONTENT_MIN_SCALE = 0.8f;
    /**
     * Duration of each open or close animation, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 250;

    private View menuView;
    private View contentView;
    private DrawerLayout.DrawerListener drawerListener;
    private ValueAnimator animator;
    /**
     * Current position from 0 to 1; only applyOffset changes it.
     */
    private float offset;

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Finds the children by tag, so the layout must supply both: the lines below and every
        // other method use them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (TAG_MENU.equals(child.getTag())) {
                menuView = child;
            } else if (TAG_CONTENT.equals(child.getTag())) {
                contentView = child;
            }
        }
        // Puts the content above the menu, whatever order the children are in.
        contentView.bringToFront();
        // The menu stays hidden until the first animation starts.
        menuView.setVisibility(INVISIBLE);
    }

    public View getMenuView() {
        return menuView;
    }

    public void setDrawerListener(DrawerLayout.DrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    public boolean isDrawerOpen() {
        // An exact comparison, so it is true only after the open animation has ended at 1 and is
        // false while an animation is running.
        return offset == 1f;
    }

    public void openDrawer() {
        animateTo(1f);
    }

    public void closeDrawer() {
        animateTo(0f);
    }

    private void animateTo(final float target) {
        // Cancelling first sets the old animation's cancelled flag, so its end callback skips the
        // old target.
        if (animator != null) {
            animator.cancel();
        }
        // Already at the target, so there is nothing to animate and no state change is reported.
        if (offset == target) {
            return;
        }
        // The menu must be visible while sliding, including when the drawer closes.
        menuView.setVisibility(VISIBLE);
        if (drawerListener != null) {
            drawerListener.onDrawerStateChanged(DrawerLayout.STATE_SETTLING);
        }
        // Starting from the current offset lets a reversal partway through continue from where the
        // content already is.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> applyOffset((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // A flag for each animation: onAnimationEnd also fires after a cancel, and this keeps
            // a replaced animation from applying its old target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                applyOffset(target);
                // The menu is hidden only once the drawer is fully closed.
                if (target == 0f) {
                    menuView.setVisibility(INVISIBLE);
                }
                if (drawerListener != null) {
                    drawerListener.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                    if (target == 1f) {
                        drawerListener.onDrawerOpened(menuView);
                    } else {
                        drawerListener.onDrawerClosed(menuView);
                    }
                }
            }
        });
        animator.start();
    }

    private void applyOffset(float offset) {
        this.offset = offset;
        // For example, offset 0.5 on a layout 1000 px wide gives scale 1 - 0.2 × 0.5 = 0.9 and a
        // shift of 1000 × 0.7 × 0.5 = 350 px.
        float scale = 1f - (1f - CONTENT_MIN_SCALE) * offset;
        contentView.setTranslationX(getWidth() * CONTENT_SHIFT * offset);
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
        menuView.setAlpha(offset);
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(menuView, offset);
        }
    }

    /**
     * Scaling keeps the default centre pivot, so the visible left edge is getX plus half the lost
     * width. With the content at left 0, width 1000 and offset 1, getX is 700 and the edge is 700
     * + 1000 × 0.2 / 2 = 800, so touches from x 800 onward count.
     */
    private boolean isOnShiftedContent(MotionEvent event) {
        return offset > 0f
                && event.getX() >= contentView.getX() + contentView.getWidth() * (1f - contentView.getScaleX()) / 2f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes over the whole gesture when it lands on shifted content, so the content's own
        // children get no touches while the drawer is open.
        return isOnShiftedContent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOnShiftedContent(event)) {
            // Closes only on release; the earlier events of the gesture are consumed so that the
            // release also arrives here.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                closeDrawer();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
