/*
 * Declares the data-binding type for item_result_picture, exposing a delete container, a delete
 * icon and the picture image. The inflate overloads without a component, and the one-argument
 * bind, fill in DataBindingUtil.getDefaultComponent(). They then delegate to the deprecated
 * overloads, which call ViewDataBinding.inflateInternal or the inherited static bind with
 * R.layout.item_result_picture.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemResultPictureBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout delete;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView picture;

  /**
   * The parameter order is delete, ivDel, picture; subclasses must pass their views in that order,
   * wherever the views sit in the layout.
   */
  public ItemResultPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout delete, ImageView ivDel, ImageView picture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.ivDel = ivDel;
    this.picture = picture;
  }

  @NonNull
  public static ItemResultPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemResultPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemResultPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument gives inflateInternal's generic result this type without a cast.
    return ViewDataBinding.<ItemResultPictureBinding>inflateInternal(inflater, R.layout.item_result_picture, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemResultPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemResultPictureBinding>inflateInternal(inflater, R.layout.item_result_picture, null, false, component);
  }

  public static ItemResultPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemResultPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ItemResultPictureBinding)bind(component, view, R.layout.item_result_picture);
  }
}
