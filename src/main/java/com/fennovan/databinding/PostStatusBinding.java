/*
 * Exposes the views of the post_status layout. These are an edit text, five AppCompatImageView
 * fields, a plain ImageView, a text view, a CircularProgressButton and two RelativeLayout
 * containers. The static inflate overloads build them from R.layout.post_status, and bind wraps a
 * hierarchy already inflated from that layout. Both routes go through ViewDataBinding helpers with
 * an optional component; the overloads without one pass DataBindingUtil.getDefaultComponent().
 * Each view field is final and marked non-null, so callers may read them directly after
 * construction.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.fennovan.R;

public abstract class PostStatusBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressButton btnPost;

  @NonNull
  public final AppCompatEditText etPost;

  @NonNull
  public final AppCompatImageView imgCamera;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final AppCompatImageView imgGallery;

  @NonNull
  public final AppCompatImageView imgSelectedImage;

  @NonNull
  public final AppCompatImageView imgVideo;

  @NonNull
  public final RelativeLayout rlPost;

  @NonNull
  public final RelativeLayout rlPostMain;

  @NonNull
  public final AppCompatTextView txtUserName;

  @NonNull
  public final AppCompatImageView userImage;

  /**
   * Eleven view arguments come in alphabetical order of the field names. rlPost and rlPostMain
   * share a type, as do the five AppCompatImageView fields, so a swapped position compiles but
   * binds the wrong view.
   */
  protected PostStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnPost, AppCompatEditText etPost, AppCompatImageView imgCamera,
      ImageView imgClose, AppCompatImageView imgGallery, AppCompatImageView imgSelectedImage,
      AppCompatImageView imgVideo, RelativeLayout rlPost, RelativeLayout rlPostMain,
      AppCompatTextView txtUserName, AppCompatImageView userImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPost = btnPost;
    this.etPost = etPost;
    this.imgCamera = imgCamera;
    this.imgClose = imgClose;
    this.imgGallery = imgGallery;
    this.imgSelectedImage = imgSelectedImage;
    this.imgVideo = imgVideo;
    this.rlPost = rlPost;
    this.rlPostMain = rlPostMain;
    this.txtUserName = txtUserName;
    this.userImage = userImage;
  }

  @NonNull
  public static PostStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is declared as Object and passed through unchanged to inflateInternal.
    return ViewDataBinding.<PostStatusBinding>inflateInternal(inflater, R.layout.post_status, root, attachToRoot, component);
  }

  @NonNull
  public static PostStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root gets no container layout parameters until the caller attaches
    // it.
    return ViewDataBinding.<PostStatusBinding>inflateInternal(inflater, R.layout.post_status, null, false, component);
  }

  public static PostStatusBinding bind(@NonNull View view) {
    // Forwards the default component, so this behaves like the two-argument bind that receives
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.post_status, since the cast relies on the binding type
    // built for that layout id.
    return (PostStatusBinding)bind(component, view, R.layout.post_status);
  }
}
