/*
 * Typed handle for the frag_face_door layout. It holds eight views plus the binding of an included
 * empty-state layout, and a bindable FaceDoorViewModel slot. Every bind and inflate overload ends
 * in ViewDataBinding.bind or inflateInternal with that layout id, and the overloads without a
 * component use the default one. Writing the view model goes through the abstract setViewModel,
 * while getViewModel reads the shared mViewModel field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.face.FaceDoorViewModel;
import com.zenritor.community.widget.UploadImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragFaceDoorBinding extends ViewDataBinding {

  @Bindable
  public FaceDoorViewModel mViewModel;

  @NonNull
  public final ConstraintLayout clAddFamily;

  /**
   * A nested binding object for the included empty-door layout rather than a view. Its own fields
   * are reached through it.
   */
  @NonNull
  public final LayoutEmptyDoorBinding emptyDoor;

  @NonNull
  public final ImageView ivAddFamilyPhoto;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView notice;

  @NonNull
  public final NestedScrollView svFaceDoor;

  @NonNull
  public final TextView tvAddFamilyPhoto;

  @NonNull
  public final UploadImageView uploadView;

  /**
   * A plain View with no narrower type.
   */
  @NonNull
  public final View view;

  /**
   * Parameters are in name order. The subclass must pass each view from its mapped slot in this
   * order, and emptyDoor as an already created binding.
   */
  public FragFaceDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAddFamily, LayoutEmptyDoorBinding emptyDoor, ImageView ivAddFamilyPhoto,
      RecyclerView list, TextView notice, NestedScrollView svFaceDoor, TextView tvAddFamilyPhoto,
      UploadImageView uploadView, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAddFamily = clAddFamily;
    this.emptyDoor = emptyDoor;
    this.ivAddFamilyPhoto = ivAddFamilyPhoto;
    this.list = list;
    this.notice = notice;
    this.svFaceDoor = svFaceDoor;
    this.tvAddFamilyPhoto = tvAddFamilyPhoto;
    this.uploadView = uploadView;
    this.view = view;
  }

  public static FragFaceDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragFaceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragFaceDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding made for this layout id to this type.
    return (FragFaceDoorBinding)bind(component, view, R.layout.frag_face_door);
  }

  @Deprecated
  @NonNull
  public static FragFaceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragFaceDoorBinding)inflateInternal(inflater, R.layout.frag_face_door, root, attachToRoot, component);
  }

  @NonNull
  public static FragFaceDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragFaceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attaching.
    return (FragFaceDoorBinding)inflateInternal(inflater, R.layout.frag_face_door, null, false, component);
  }

  /**
   * Declared abstract, so this class never assigns mViewModel itself.
   */
  public abstract void setViewModel(@Nullable FaceDoorViewModel viewModel);

  /**
   * Returns the current model, or null before any model has been set.
   */
  @Nullable
  public FaceDoorViewModel getViewModel() {
    return mViewModel;
  }
}
