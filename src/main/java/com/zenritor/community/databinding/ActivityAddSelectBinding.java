/*
 * Holds typed references to the views of the activity_add_select layout and to the
 * AddSelectViewModel shown on them. Callers get an instance through one of the inflate overloads
 * or through bind. Every one of these routes into ViewDataBinding with the same layout resource.
 * The concrete subclass supplies setViewModel and does the work of pushing model values into the
 * views. The view fields are fixed at construction, while mViewModel changes over the binding's
 * life.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.address.AddSelectViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityAddSelectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPhoneEdit;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TopBar topBar;

  @Bindable
  public AddSelectViewModel mViewModel;

  public ActivityAddSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPhoneEdit, RecyclerView list, SearchView searchView, TextView title,
      TopBar topBar) {
    // _localFieldCount sizes the observable slots that the subclass registers model fields into.
    super(_bindingComponent, _root, _localFieldCount);
    this.clPhoneEdit = clPhoneEdit;
    this.list = list;
    this.searchView = searchView;
    this.title = title;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable AddSelectViewModel viewModel);

  @Nullable
  public AddSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so each overload ends in inflateInternal with
    // activity_add_select.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given and nothing is attached, so the root view comes back detached and without
    // a parent's layout params.
    return ViewDataBinding.<ActivityAddSelectBinding>inflateInternal(inflater, R.layout.activity_add_select, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityAddSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAddSelectBinding>inflateInternal(inflater, R.layout.activity_add_select, root, attachToRoot, bindingComponent);
  }

  public static ActivityAddSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddSelectBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding which binding to build for an already inflated view; the
    // cast relies on that view coming from activity_add_select.
    return (ActivityAddSelectBinding)bind(bindingComponent, view, R.layout.activity_add_select);
  }
}
