/*
 * Declares the typed view handle for the share-to-family, phone and org layout, exposing twelve
 * views as final fields and no view-model variable. The static inflate and bind overloads all
 * reach ViewDataBinding.inflateInternal or bind with R.layout.activity_device_share_new. They use
 * DataBindingUtil's default component when none is passed.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityDeviceShareNewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clShareToFamily;

  @NonNull
  public final ConstraintLayout clShareToOrg;

  @NonNull
  public final ConstraintLayout clShareToPhone;

  @NonNull
  public final ImageView ivShareToFamily;

  @NonNull
  public final ImageView ivShareToOrg;

  @NonNull
  public final ImageView ivShareToPhone;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvShareToFamily;

  @NonNull
  public final TextView tvShareToOrg;

  @NonNull
  public final TextView tvShareToPhone;

  @NonNull
  public final TextView tvSharedTitle;

  /**
   * Each view parameter is stored unchanged. _localFieldCount goes to the parent, and the concrete
   * class passes 0 because nothing is observed.
   */
  public ActivityDeviceShareNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clShareToFamily, ConstraintLayout clShareToOrg,
      ConstraintLayout clShareToPhone, ImageView ivShareToFamily, ImageView ivShareToOrg,
      ImageView ivShareToPhone, RecyclerView rvShare, TopBar topBar, TextView tvShareToFamily,
      TextView tvShareToOrg, TextView tvShareToPhone, TextView tvSharedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clShareToFamily = clShareToFamily;
    this.clShareToOrg = clShareToOrg;
    this.clShareToPhone = clShareToPhone;
    this.ivShareToFamily = ivShareToFamily;
    this.ivShareToOrg = ivShareToOrg;
    this.ivShareToPhone = ivShareToPhone;
    this.rvShare = rvShare;
    this.topBar = topBar;
    this.tvShareToFamily = tvShareToFamily;
    this.tvShareToOrg = tvShareToOrg;
    this.tvShareToPhone = tvShareToPhone;
    this.tvSharedTitle = tvSharedTitle;
  }

  @NonNull
  public static ActivityDeviceShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that never configured one still get a binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceShareNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
    // root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_share_new, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the new root is added to root depends only on attachToRoot.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_share_new, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityDeviceShareNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout instead of inflating a new tree.
    return (ActivityDeviceShareNewBinding)bind(component, view, R.layout.activity_device_share_new);
  }

  public static ActivityDeviceShareNewBinding bind(@NonNull View view) {
    // Short form of bind(view, component) that uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
