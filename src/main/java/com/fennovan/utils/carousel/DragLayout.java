/*
 * Turns an upward drag, an upward fling or a plain tap on its children into one gotoDetail
 * callback. onInterceptTouchEvent watches the gesture without taking it until the gesture becomes
 * an upward drag; after that, onTouchEvent moves every child with the finger. startGesture,
 * trackMove and endGesture share the down point, the dragging and moved flags and one
 * VelocityTracker, so each gesture must begin with ACTION_DOWN. On release or cancel, the children
 * slide back to their resting place.
 */
package com.fennovan.utils.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts a card. Dragging or flinging the card upwards, or tapping it where no child handles the
 * tap, calls GotoDetailListener.gotoDetail(); the card then springs back into place.
 */
public class DragLayout extends FrameLayout {

    public interface GotoDetailListener {
        void gotoDetail();
    }

    private GotoDetailListener gotoDetailListener;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean moved;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum fling speed, in pixels per second, so only a firm flick
        // counts. On release it is compared with the negative, upward velocity.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setGotoDetailListener(GotoDetailListener gotoDetailListener) {
        this.gotoDetailListener = gotoDetailListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackMove(event);
                break;
            default:
                break;
        }
        // Children keep receiving the gesture until trackMove marks it as an upward drag. From
        // then on, the events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackMove(event);
                if (dragging) {
                    // Math.min with 0 keeps the cards from going below their resting place. A
                    // finger 50 px under the down point gives 0.
                    setChildrenTranslationY(Math.min(0f, event.getY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float dy = event.getY() - downY;
                    // Opens the detail when the card has moved up more than a quarter of the
                    // height, e.g. over 200 px on an 800 px layout, or when the upward speed
                    // exceeds minFlingVelocity.
                    if (-dy > getHeight() / 4f || velocityTracker.getYVelocity() < -minFlingVelocity) {
                        gotoDetail();
                    }
                } else if (!moved) {
                    performClick();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        gotoDetail();
        return true;
    }

    private void gotoDetail() {
        if (gotoDetailListener != null) {
            gotoDetailListener.gotoDetail();
        }
    }

    private void startGesture(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        moved = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private void trackMove(MotionEvent event) {
        velocityTracker.addMovement(event);
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
            moved = true;
        }
        if (!dragging && dy < -touchSlop && Math.abs(dy) > Math.abs(dx)) {
            dragging = true;
            // Stops ancestors from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endGesture() {
        dragging = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0f).setDuration(200).start();
        }
    }

    private void setChildrenTranslationY(float translationY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cancels a running spring-back so it does not fight the finger.
            child.animate().cancel();
            child.setTranslationY(translationY);
        }
    }
}
