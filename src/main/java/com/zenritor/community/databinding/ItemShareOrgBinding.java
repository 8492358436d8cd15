/*
 * Declares the four views of the organisation share item and the static ways to get a binding for
 * it. There are no bindable variables, and each field is set once in the constructor. The bind
 * overloads wrap a view already inflated from item_share_org, and the inflate overloads build one.
 * The overloads without a component fill in DataBindingUtil's default component before delegating.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemShareOrgBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOrgContainer;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivExpandTag;

  @NonNull
  public final TextView tvOrgName;

  public ItemShareOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOrgContainer, ImageView ivCheck, ImageView ivExpandTag,
      TextView tvOrgName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clOrgContainer = clOrgContainer;
    this.ivCheck = ivCheck;
    this.ivExpandTag = ivExpandTag;
    this.tvOrgName = tvOrgName;
  }

  public static ItemShareOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShareOrgBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the item_share_org layout id and casts the base result to this type.
    return (ItemShareOrgBinding)bind(component, view, R.layout.item_share_org);
  }

  @NonNull
  public static ItemShareOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShareOrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemShareOrgBinding)inflateInternal(inflater, R.layout.item_share_org, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShareOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShareOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created unattached and without parent layout
    // params.
    return (ItemShareOrgBinding)inflateInternal(inflater, R.layout.item_share_org, null, false, component);
  }
}
