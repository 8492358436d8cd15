/*
 * Declares the data binding type for the item_work_main_bulletin layout, with two text views and a
 * divider view as final fields. The static inflate and bind methods pass this layout id to the
 * library, which creates the concrete binding for it. The forms without a component argument use
 * DataBindingUtil.getDefaultComponent(). The constructor's parameter order, bulletin text then
 * divider then logo, is the order in which the concrete subclass must supply the views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemWorkMainBulletinBinding extends ViewDataBinding {
  @NonNull
  public final TextView workItemBulletin1;

  @NonNull
  public final View workMainBulletinDivider;

  @NonNull
  public final TextView workMainBulletinLogo;

  /**
   * The divider is typed as a plain View, so any view class in the layout fits that slot.
   */
  public ItemWorkMainBulletinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView workItemBulletin1, View workMainBulletinDivider, TextView workMainBulletinLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workItemBulletin1 = workItemBulletin1;
    this.workMainBulletinDivider = workMainBulletinDivider;
    this.workMainBulletinLogo = workMainBulletinLogo;
  }

  @NonNull
  public static ItemWorkMainBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkMainBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view goes into root only when attachToRoot is true; with a null root the tree is
    // returned on its own.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_bulletin, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_bulletin, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainBulletinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning this class for the layout id.
    return (ItemWorkMainBulletinBinding)bind(component, view, R.layout.item_work_main_bulletin);
  }

  public static ItemWorkMainBulletinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
