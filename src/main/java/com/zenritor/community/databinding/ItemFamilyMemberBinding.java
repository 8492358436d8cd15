package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.makeramen.roundedimageview.RoundedImageView;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Base binding for the family member item. The view fields are fixed at construction, and the
 * layout has no variables.
 */
public abstract class ItemFamilyMemberBinding extends ViewDataBinding {
  @i0
  public final View divider;

  @i0
  public final RoundedImageView ivHead;

  @i0
  public final ImageView ivSelect;

  @i0
  public final TextView tvName;

  @i0
  public final TextView tvPhone;

  public ItemFamilyMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RoundedImageView ivHead, ImageView ivSelect, TextView tvName, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivHead = ivHead;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @i0
  public static ItemFamilyMemberBinding inflate(@i0 LayoutInflater inflater) {
    // Passes the default component from k_2.i(); the overloads that take a component are
    // deprecated.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemFamilyMemberBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ItemFamilyMemberBinding>inflateInternal(inflater, R.layout.item_family_member, null, false, component);
  }

  @i0
  public static ItemFamilyMemberBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ItemFamilyMemberBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ItemFamilyMemberBinding>inflateInternal(inflater, R.layout.item_family_member, root, attachToRoot, component);
  }

  public static ItemFamilyMemberBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ItemFamilyMemberBinding bind(@i0 View view, @j0 Object component) {
    // The layout id tells the binder which binding to build, so the cast holds only for views
    // inflated from item_family_member.
    return (ItemFamilyMemberBinding)bind(component, view, R.layout.item_family_member);
  }
}
