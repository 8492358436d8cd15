/*
 * Exposes the picture image of the item_result_picture_add layout as a data-binding object. Every
 * inflate and bind overload funnels into ViewDataBinding, either inflateInternal or the static
 * bind, with the layout id and a binding component that defaults to
 * DataBindingUtil.getDefaultComponent(). The class is abstract: the concrete object comes from
 * those library calls, and the result is cast down to this type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemResultPictureAddBinding extends ViewDataBinding {
  @NonNull
  public final ImageView picture;

  /**
   * Subclasses pass the root and the picture view they have already located; _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  public ItemResultPictureAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView picture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picture = picture;
  }

  public static ItemResultPictureAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemResultPictureAddBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind with this layout id so the library builds the binding for
    // the given view; that call returns a general ViewDataBinding, hence the cast.
    return (ItemResultPictureAddBinding)bind(component, view, R.layout.item_result_picture_add);
  }

  @NonNull
  public static ItemResultPictureAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemResultPictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemResultPictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemResultPictureAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_result_picture_add, root, attachToRoot, component);
  }

  /**
   * This method is deprecated.
   * Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemResultPictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is returned detached and the caller
    // decides where to add it.
    return (ItemResultPictureAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_result_picture_add, null, false, component);
  }
}
