/*
 * Holds the home screen's views as final public fields: the menu button, the back image, the root
 * CoordinatorLayout, the feed list, the toolbar and the swipe-refresh layout. The constructor only
 * stores them after ViewDataBinding's setup.
 */
package com.fennovan.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.ViewDataBinding;

import com.nightonke.boommenu.BoomMenuButton;

/**
 * Holds the activity_home views. root is the layout root (id root), used as the Snackbar anchor.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final BoomMenuButton bmb;

  @NonNull
  public final ImageView imageViewBack;

  /**
   * The same view as the binding's root, exposed with its layout type.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout waveSwipeRefresh;

  /**
   * The parameters follow field-name order, and callers must pass the views in exactly this order.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoomMenuButton bmb, ImageView imageViewBack, CoordinatorLayout root, RecyclerView rvFeed, Toolbar toolbar, SwipeRefreshLayout waveSwipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bmb = bmb;
    this.imageViewBack = imageViewBack;
    this.root = root;
    this.rvFeed = rvFeed;
    this.toolbar = toolbar;
    this.waveSwipeRefresh = waveSwipeRefresh;
  }
}
