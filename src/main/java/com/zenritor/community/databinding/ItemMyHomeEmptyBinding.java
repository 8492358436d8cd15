/*
 * Exposes the NiceImageView of the empty home item, ivAddDevice, through data binding. The inflate
 * and bind overloads without a component parameter pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.item_my_home_empty. The class is abstract and only stores the view a subclass
 * passes to its constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.widget.NiceImageView;

public abstract class ItemMyHomeEmptyBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView ivAddDevice;

  /**
   * A subclass provides the view after mapping the layout, and _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  public ItemMyHomeEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceImageView ivAddDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddDevice = ivAddDevice;
  }

  @NonNull
  public static ItemMyHomeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyHomeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_home_empty, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the inflated root is returned detached.
    return ViewDataBinding.<ItemMyHomeEmptyBinding>inflateInternal(inflater, R.layout.item_my_home_empty, null, false, component);
  }

  public static ItemMyHomeEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyHomeEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base binding type, so the result is cast; the layout ID
    // tells the library which binding to create.
    return (ItemMyHomeEmptyBinding)bind(component, view, R.layout.item_my_home_empty);
  }
}
