package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nightonke.boommenu.BoomMenuButton;

import com.fennovan.R;

/**
 * Holds the activity_home views. root is the layout root (id root), used as the Snackbar anchor.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final BoomMenuButton bmb;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout waveSwipeRefresh;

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

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
