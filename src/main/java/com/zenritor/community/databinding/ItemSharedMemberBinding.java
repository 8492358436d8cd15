/*
 * Declares the five views of the shared member list item: divider, rounded head image, name, phone
 * and remove-share text. It also provides static methods that wrap or inflate the
 * item_shared_member layout. No bindable variables are declared, so a binding only holds view
 * references fixed in the constructor. The overloads without a component delegate with
 * DataBindingUtil's default component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemSharedMemberBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemoveShare;

  public ItemSharedMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RoundedImageView ivHead, TextView tvName, TextView tvPhone,
      TextView tvRemoveShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRemoveShare = tvRemoveShare;
  }

  public static ItemSharedMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSharedMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the item_shared_member layout id and casts the base result to this
    // type.
    return (ItemSharedMemberBinding)bind(component, view, R.layout.item_shared_member);
  }

  @NonNull
  public static ItemSharedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSharedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSharedMemberBinding)inflateInternal(inflater, R.layout.item_shared_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSharedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSharedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view is not attached and gets no parent layout
    // params.
    return (ItemSharedMemberBinding)inflateInternal(inflater, R.layout.item_shared_member, null, false, component);
  }
}
