/*
 * A click on the image calls toggle, which opens or closes the drawer according to the layout's
 * isDrawerOpen. As a DrawerListener, this class calls syncState when the layout reports opened or
 * closed, so the image's content description names the next action. The constructor does not
 * register it with the layout; the caller passes it to setDrawerListener so that the description
 * follows the drawer.
 */
package com.fennovan.duonavigationdrawer.widgets;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fennovan.duonavigationdrawer.views.DuoDrawerLayout;

/**
 * Opens and closes a DuoDrawerLayout from the toolbar's navigation image, whose content
 * description follows the drawer state.
 */
public class DuoDrawerToggle implements DrawerLayout.DrawerListener {

    /**
     * Public and not final, so callers can reach or replace the layout.
     */
    public DuoDrawerLayout mDuoDrawerLayout;
    private final Activity activity;
    private final AppCompatImageView navigationImage;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public DuoDrawerToggle(Activity activity, DuoDrawerLayout drawerLayout, Toolbar toolbar,
                           @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes,
                           AppCompatImageView navigationImage) {
        this.activity = activity;
        this.mDuoDrawerLayout = drawerLayout;
        this.navigationImage = navigationImage;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        // A click takes effect at once, while the content description keeps its value until
        // syncState runs.
        navigationImage.setOnClickListener(v -> toggle());
    }

    /**
     * The description names the next action, so an open drawer gets the close text.
     */
    public void syncState() {
        navigationImage.setContentDescription(activity.getString(
                mDuoDrawerLayout.isDrawerOpen() ? closeDrawerContentDescRes : openDrawerContentDescRes));
    }

    /**
     * During an animation isDrawerOpen is false, so a click opens; animateTo then continues from
     * the current offset.
     */
    public void toggle() {
        if (mDuoDrawerLayout.isDrawerOpen()) {
            mDuoDrawerLayout.closeDrawer();
        } else {
            mDuoDrawerLayout.openDrawer();
        }
    }

    public void closeDrawer() {
        mDuoDrawerLayout.closeDrawer();
    }

    /**
     * Slide and state changes need no action here.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Called once the open animation has ended, when isDrawerOpen is true.
        syncState();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
