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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for the activity_add_image layout, with a single AddImageViewModel variable.
 */
public abstract class ActivityAddImageBinding extends ViewDataBinding {

  @i0
  public final ConstraintLayout clNamePhone;

  @i0
  public final ConstraintLayout clPhoto;

  @i0
  public final View dividerName;

  @i0
  public final EditText etName;

  @i0
  public final EditText etPhone;

  @i0
  public final ImageView ivAddMemberPhoto;

  @i0
  public final RCRelativeLayout llImageView;

  @i0
  public final AppCompatButton submit;

  @i0
  public final TopBar topBar;

  @i0
  public final TextView tvIdentityTag;

  @i0
  public final TextView tvNameTag;

  @i0
  public final TextView tvPhotoTag;

  @i0
  public final TextView tvSign1;

  @i0
  public final TextView tvSign2;

  @c_2
  public AddImageViewModel mViewModel;

  /**
   * Fields are assigned in argument order. The subclass must match this order, because several
   * arguments share the types ConstraintLayout, EditText and TextView.
   */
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

  @i0
  public static ActivityAddImageBinding inflate(@i0 LayoutInflater inflater) {
    // Delegates with a default component, so both overloads inflate activity_add_image.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityAddImageBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // A null root with attachToRoot false returns a detached view that the caller must place
    // itself.
    return ViewDataBinding.<ActivityAddImageBinding>inflateInternal(inflater, R.layout.activity_add_image, null, false, component);
  }

  @i0
  public static ActivityAddImageBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same as the three-argument form, with the default component added.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityAddImageBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    // root provides the layout params. attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.<ActivityAddImageBinding>inflateInternal(inflater, R.layout.activity_add_image, root, attachToRoot, component);
  }

  public static ActivityAddImageBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityAddImageBinding bind(@i0 View view, @j0 Object component) {
    // The cast holds only when the view was inflated from activity_add_image.
    return (ActivityAddImageBinding)bind(component, view, R.layout.activity_add_image);
  }

  @j0
  public AddImageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation raises its viewModel dirty flag. Setting mViewModel directly would not
   * refresh the name, phone or submit state.
   */
  public abstract void setViewModel(@j0 AddImageViewModel viewModel);
}
