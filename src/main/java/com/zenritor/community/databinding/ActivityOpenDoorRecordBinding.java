package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.door.OpenDoorRecordViewModel;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Base binding for activity_open_door_record. It exposes the views found in that layout and holds
 * the view model. The subclass supplies setViewModel and the binding pass.
 */
public abstract class ActivityOpenDoorRecordBinding extends ViewDataBinding {
  @i0
  public final ConstraintLayout clDate;

  @i0
  public final TextView empty;

  @i0
  public final ImageView ivDateTag;

  @i0
  public final RecyclerView list;

  @i0
  public final TopBar topBar;

  @i0
  public final TextView tvDate;

  /**
   * Null until setViewModel is called.
   */
  @c_2
  public OpenDoorRecordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass may register. Each view argument
   * comes from one slot of the mapped bindings array.
   */
  public ActivityOpenDoorRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDate, TextView empty, ImageView ivDateTag, RecyclerView list, TopBar topBar,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDate = clDate;
    this.empty = empty;
    this.ivDateTag = ivDateTag;
    this.list = list;
    this.topBar = topBar;
    this.tvDate = tvDate;
  }

  public abstract void setViewModel(@j0 OpenDoorRecordViewModel viewModel);

  @j0
  public OpenDoorRecordViewModel getViewModel() {
    return mViewModel;
  }

  @i0
  public static ActivityOpenDoorRecordBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass k_2.i() in its place.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityOpenDoorRecordBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityOpenDoorRecordBinding>inflateInternal(inflater, R.layout.activity_open_door_record, root, attachToRoot, component);
  }

  @i0
  public static ActivityOpenDoorRecordBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityOpenDoorRecordBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    return ViewDataBinding.<ActivityOpenDoorRecordBinding>inflateInternal(inflater, R.layout.activity_open_door_record, null, false, component);
  }

  /**
   * Binds to a view that is already inflated. The cast assumes the view came from
   * activity_open_door_record.
   */
  public static ActivityOpenDoorRecordBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityOpenDoorRecordBinding bind(@i0 View view,
      @j0 Object component) {
    return (ActivityOpenDoorRecordBinding)bind(component, view, R.layout.activity_open_door_record);
  }
}
