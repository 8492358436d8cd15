package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Abstract binding for item_work_main_bulletin, exposing the bulletin text, divider and logo
 * views; ItemWorkMainBulletinBindingImpl supplies the binding logic.
 */
public abstract class ItemWorkMainBulletinBinding extends ViewDataBinding {
  @i0
  public final TextView workItemBulletin1;

  @i0
  public final View workMainBulletinDivider;

  @i0
  public final TextView workMainBulletinLogo;

  public ItemWorkMainBulletinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView workItemBulletin1, View workMainBulletinDivider, TextView workMainBulletinLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workItemBulletin1 = workItemBulletin1;
    this.workMainBulletinDivider = workMainBulletinDivider;
    this.workMainBulletinLogo = workMainBulletinLogo;
  }

  @i0
  public static ItemWorkMainBulletinBinding inflate(@i0 LayoutInflater inflater) {
    // Uses k_2.i() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, d.o.k_2.i());
  }

  @i0
  public static ItemWorkMainBulletinBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemWorkMainBulletinBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the result is typed to this
    // binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_bulletin, root, attachToRoot, component);
  }

  @Deprecated
  @i0
  public static ItemWorkMainBulletinBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_bulletin, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainBulletinBinding bind(@i0 View view, @j0 Object component) {
    // The view should be the root of item_work_main_bulletin; the result is cast to this type.
    return (ItemWorkMainBulletinBinding)bind(component, view, R.layout.item_work_main_bulletin);
  }

  public static ItemWorkMainBulletinBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }
}
