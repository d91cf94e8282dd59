/*
 * Gives typed access to the player_activity layout: an ExoPlayer PlayerView, a ProgressBar and
 * their enclosing FrameLayout. Instances come from the static inflate overloads, which build the
 * views from R.layout.player_activity, or from bind, which wraps an existing hierarchy from that
 * layout. The field named root is a view of the layout. It is unrelated to the ViewGroup parameter
 * named root in the inflate overloads, which is the parent to inflate into.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fennovan.R;

public abstract class PlayerActivityBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout root;

  /**
   * _root is the binding's root view, passed to ViewDataBinding, while root is the FrameLayout
   * field. In the subclass shown, both come from the same view.
   */
  protected PlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView, ProgressBar progressBar, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.root = root;
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is declared as Object and passed through unchanged to inflateInternal.
    return ViewDataBinding.<PlayerActivityBinding>inflateInternal(inflater, R.layout.player_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the FrameLayout has no container layout parameters until it is attached.
    return ViewDataBinding.<PlayerActivityBinding>inflateInternal(inflater, R.layout.player_activity, null, false, component);
  }

  public static PlayerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view from R.layout.player_activity, which the cast depends on.
    return (PlayerActivityBinding)bind(component, view, R.layout.player_activity);
  }
}
