/*
 * Declares the typed handle for the add-image screen. It holds final references to the layout's
 * views, one bindable view-model slot, and static inflate and bind entry points that all resolve
 * to R.layout.activity_add_image. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which call inflateInternal or the base bind. The concrete
 * subclass implements setViewModel and binds the two text fields, the photo click and the submit
 * button; the other views are left for callers to use directly.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.lock.face.add.AddImageViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

/**
 * Every view field is assigned once in the constructor and marked non-null.
 */
public abstract class ActivityAddImageBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clNamePhone;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final View dividerName;

  /**
   * Both text inputs receive view-model strings on each rebind, but text typed here is not written
   * back by this binding.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAddMemberPhoto;

  @NonNull
  public final RCRelativeLayout llImageView;

  /**
   * Its enabled state and click handler come from the view model through the subclass.
   */
  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvIdentityTag;

  @NonNull
  public final TextView tvNameTag;

  @NonNull
  public final TextView tvPhotoTag;

  @NonNull
  public final TextView tvSign1;

  @NonNull
  public final TextView tvSign2;

  /**
   * Null is allowed: the text fields are then cleared, clicks do nothing and submit is disabled.
   */
  @Bindable
  public AddImageViewModel mViewModel;

  public ActivityAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNamePhone, ConstraintLayout clPhoto, View dividerName, EditText etName,
      EditText etPhone, ImageView ivAddMemberPhoto, RCRelativeLayout llImageView,
      AppCompatButton submit, TopBar topBar, TextView tvIdentityTag, TextView tvNameTag,
      TextView tvPhotoTag, TextView tvSign1, TextView tvSign2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNamePhone = clNamePhone;
    this.clPhoto = clPhoto;
    this.dividerName = dividerName;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivAddMemberPhoto = ivAddMemberPhoto;
    this.llImageView = llImageView;
    this.submit = submit;
    this.topBar = topBar;
    this.tvIdentityTag = tvIdentityTag;
    this.tvNameTag = tvNameTag;
    this.tvPhotoTag = tvPhotoTag;
    this.tvSign1 = tvSign1;
    this.tvSign2 = tvSign2;
  }

  @NonNull
  public static ActivityAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is not attached to a parent, so the caller must add binding.getRoot() itself.
    return ViewDataBinding.<ActivityAddImageBinding>inflateInternal(inflater, R.layout.activity_add_image, null, false, component);
  }

  @NonNull
  public static ActivityAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddImageBinding>inflateInternal(inflater, R.layout.activity_add_image, root, attachToRoot, component);
  }

  public static ActivityAddImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_add_image layout, because the result is cast to
    // this type.
    return (ActivityAddImageBinding)bind(component, view, R.layout.activity_add_image);
  }

  @Nullable
  public AddImageViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AddImageViewModel viewModel);
}
