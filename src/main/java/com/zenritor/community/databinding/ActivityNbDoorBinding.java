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
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Base type for the activity_nb_door layout. The five views are fixed at construction, and this
 * type declares no variables.
 */
public abstract class ActivityNbDoorBinding extends ViewDataBinding {
  @i0
  public final ConstraintLayout clTitle;

  @i0
  public final ImageView ivSort;

  @i0
  public final RecyclerView ryNbLock;

  @i0
  public final TopBar topBar;

  @i0
  public final TextView tvTitle;

  public ActivityNbDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, ImageView ivSort, RecyclerView ryNbLock, TopBar topBar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivSort = ivSort;
    this.ryNbLock = ryNbLock;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @i0
  public static ActivityNbDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with k_2.i() passed as the component.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNbDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityNbDoorBinding>inflateInternal(inflater, R.layout.activity_nb_door, root, attachToRoot, component);
  }

  @i0
  public static ActivityNbDoorBinding inflate(@i0 LayoutInflater inflater) {
    // Same as the two-argument form, with k_2.i() passed as the component.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNbDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // With no parent and no attach, the returned binding's root is not yet in any view tree.
    return ViewDataBinding.<ActivityNbDoorBinding>inflateInternal(inflater, R.layout.activity_nb_door, null, false, component);
  }

  public static ActivityNbDoorBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityNbDoorBinding bind(@i0 View view, @j0 Object component) {
    // The binding comes from the activity_nb_door layout id, and the cast expects it to be an
    // ActivityNbDoorBinding.
    return (ActivityNbDoorBinding)bind(component, view, R.layout.activity_nb_door);
  }
}
