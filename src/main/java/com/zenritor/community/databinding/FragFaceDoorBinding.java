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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Holds the views of frag_face_door plus a FaceDoorViewModel variable. The subclass implements
 * setViewModel.
 */
public abstract class FragFaceDoorBinding extends ViewDataBinding {

  /**
   * Stays null until setViewModel runs, so getViewModel can return null.
   */
  @c_2
  public FaceDoorViewModel mViewModel;

  @i0
  public final ConstraintLayout clAddFamily;

  /**
   * This is a binding for a nested layout, not a View; its own views are reached through it.
   */
  @i0
  public final LayoutEmptyDoorBinding emptyDoor;

  @i0
  public final ImageView ivAddFamilyPhoto;

  @i0
  public final RecyclerView list;

  @i0
  public final TextView notice;

  @i0
  public final NestedScrollView svFaceDoor;

  @i0
  public final TextView tvAddFamilyPhoto;

  @i0
  public final UploadImageView uploadView;

  @i0
  public final View view;

  /**
   * The arguments are positional and must match the declared order. emptyDoor is a binding object,
   * unlike the other arguments.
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

  public static FragFaceDoorBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @i0
  public static FragFaceDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  public static FragFaceDoorBinding bind(@i0 View view, @j0 Object component) {
    // The cast holds only when the view was inflated from frag_face_door.
    return (FragFaceDoorBinding)bind(component, view, R.layout.frag_face_door);
  }

  @Deprecated
  @i0
  public static FragFaceDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return (FragFaceDoorBinding)inflateInternal(inflater, R.layout.frag_face_door, root, attachToRoot, component);
  }

  @i0
  public static FragFaceDoorBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static FragFaceDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // There is no parent and no attach, so the root's layout params are not resolved against any
    // container.
    return (FragFaceDoorBinding)inflateInternal(inflater, R.layout.frag_face_door, null, false, component);
  }

  /**
   * Each subclass must supply this; it decides how the model reaches the views.
   */
  public abstract void setViewModel(@j0 FaceDoorViewModel viewModel);

  @j0
  public FaceDoorViewModel getViewModel() {
    return mViewModel;
  }
}
