package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Base binding for a home tab item, holding its icon and label views. The layout has no variables.
 */
public abstract class ItemHomeTabBinding extends ViewDataBinding {
  @i0
  public final ImageView tabContentImage;

  @i0
  public final TextView tabContentText;

  public ItemHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tabContentImage, TextView tabContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabContentImage = tabContentImage;
    this.tabContentText = tabContentText;
  }

  @i0
  public static ItemHomeTabBinding inflate(@i0 LayoutInflater inflater) {
    // Passes the default component from k_2.i(); the overloads that take a component are
    // deprecated.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemHomeTabBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ItemHomeTabBinding>inflateInternal(inflater, R.layout.item_home_tab, null, false, component);
  }

  @i0
  public static ItemHomeTabBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same default component as the single-argument inflate.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemHomeTabBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ItemHomeTabBinding>inflateInternal(inflater, R.layout.item_home_tab, root, attachToRoot, component);
  }

  public static ItemHomeTabBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ItemHomeTabBinding bind(@i0 View view, @j0 Object component) {
    // The cast assumes the view was inflated from item_home_tab, whose layout id is passed to the
    // binder.
    return (ItemHomeTabBinding)bind(component, view, R.layout.item_home_tab);
  }
}
