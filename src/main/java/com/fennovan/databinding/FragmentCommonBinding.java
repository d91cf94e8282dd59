/*
 * Holds typed references to the nineteen views of the fragment_common layout. These include a
 * DragLayout container, an AspectRatioCardView, three ImageView buttons, two TextSwitcher
 * counters, a RatingBar, and several text and image views. Instances come from the static inflate
 * overloads, which build the views from R.layout.fragment_common, or from bind, which wraps a
 * hierarchy already inflated from that layout. Both routes go through ViewDataBinding helpers with
 * an optional binding component; the overloads without one pass
 * DataBindingUtil.getDefaultComponent(). All view fields are final and marked non-null, so callers
 * can read them directly without checks.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennovan.R;
import com.fennovan.utils.carousel.AspectRatioCardView;
import com.fennovan.utils.carousel.DragLayout;

/**
 * Fields are final references to the views found at construction. Replacing a view in the
 * hierarchy later does not update them.
 */
public abstract class FragmentCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView address2;

  @NonNull
  public final TextView address3;

  @NonNull
  public final AspectRatioCardView aspectCardView;

  @NonNull
  public final ImageView btnComments;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView description;

  /**
   * Named from the drag_layout id, which maps to the first slot in the concrete binding.
   */
  @NonNull
  public final DragLayout dragLayout;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView organizerName;

  @NonNull
  public final ImageView play;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView textDislikes;

  @NonNull
  public final TextView textLikes;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextSwitcher tsDislikesCounter;

  @NonNull
  public final TextSwitcher tsLikesCounter;

  /**
   * View arguments follow the alphabetical order of the field names. With nineteen adjacent
   * parameters, many of them ImageView or TextView, a subclass that swaps two positions still
   * compiles but binds the wrong view to a field.
   */
  protected FragmentCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView address2, TextView address3, AspectRatioCardView aspectCardView,
      ImageView btnComments, ImageView btnLike, ImageView btnMore, TextView description,
      DragLayout dragLayout, TextView eventType, ImageView image, TextView organizerName,
      ImageView play, RatingBar rating, TextView textDislikes, TextView textLikes,
      TextView textViewContent, TextView title, TextSwitcher tsDislikesCounter,
      TextSwitcher tsLikesCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address2 = address2;
    this.address3 = address3;
    this.aspectCardView = aspectCardView;
    this.btnComments = btnComments;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.description = description;
    this.dragLayout = dragLayout;
    this.eventType = eventType;
    this.image = image;
    this.organizerName = organizerName;
    this.play = play;
    this.rating = rating;
    this.textDislikes = textDislikes;
    this.textLikes = textLikes;
    this.textViewContent = textViewContent;
    this.title = title;
    this.tsDislikesCounter = tsDislikesCounter;
    this.tsLikesCounter = tsLikesCounter;
  }

  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree becomes a child of root. With false, root only
    // supplies layout parameters, and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is declared as Object and passed through unchanged. This overload is the
    // target of the three-argument one above.
    return ViewDataBinding.<FragmentCommonBinding>inflateInternal(inflater, R.layout.fragment_common, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container until it is
    // attached somewhere.
    return ViewDataBinding.<FragmentCommonBinding>inflateInternal(inflater, R.layout.fragment_common, null, false, component);
  }

  public static FragmentCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from R.layout.fragment_common. The cast matches the binding
    // type created for that layout id, and the result carries no non-null annotation.
    return (FragmentCommonBinding)bind(component, view, R.layout.fragment_common);
  }
}
