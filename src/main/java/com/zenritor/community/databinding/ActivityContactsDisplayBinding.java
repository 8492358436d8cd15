/*
 * Declares the typed handle for the contacts display screen: one final field per view with an id,
 * plus a bindable ElderCareViewModel slot. Callers get an instance through inflate or bind, which
 * pass R.layout.activity_contacts_display to ViewDataBinding so the concrete subclass is built.
 * The subclass fills the view fields through the constructor and supplies setViewModel.
 * getViewModel returns whatever was last stored, or null before any call.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityContactsDisplayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btAdd;

  @NonNull
  public final AppCompatButton btEdit;

  @NonNull
  public final ConstraintLayout clAdd;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clShow;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvShowContactTitle;

  @NonNull
  public final TextView tvShowElderAddress;

  @NonNull
  public final TextView tvShowElderAddressTitle;

  /**
   * Set through setViewModel, which in the subclass also marks the bindings dirty and asks for a
   * rebind; assigning the field directly skips that step.
   */
  @Bindable
  public ElderCareViewModel mViewModel;

  /**
   * Receives views already located in the inflated tree; _localFieldCount tells the base class how
   * many observable slots the subclass watches.
   */
  public ActivityContactsDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btAdd, AppCompatButton btEdit, ConstraintLayout clAdd,
      ConstraintLayout clEmpty, ConstraintLayout clShow, Guideline guideline1, ImageView ivEmpty,
      RecyclerView recycler, TopBar topBar, TextView tvShowContactTitle,
      TextView tvShowElderAddress, TextView tvShowElderAddressTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAdd = btAdd;
    this.btEdit = btEdit;
    this.clAdd = clAdd;
    this.clEmpty = clEmpty;
    this.clShow = clShow;
    this.guideline1 = guideline1;
    this.ivEmpty = ivEmpty;
    this.recycler = recycler;
    this.topBar = topBar;
    this.tvShowContactTitle = tvShowContactTitle;
    this.tvShowElderAddress = tvShowElderAddress;
    this.tvShowElderAddressTitle = tvShowElderAddressTitle;
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted and is handled as
   * having no view model.
   */
  public abstract void setViewModel(@Nullable ElderCareViewModel viewModel);

  @Nullable
  public ElderCareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityContactsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the root only supplies layout
    // params and the result is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContactsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Lets the caller choose the binding component instead of the default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_contacts_display, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityContactsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_contacts_display, root, attachToRoot, component);
  }

  public static ActivityContactsDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactsDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view tree inflated from R.layout.activity_contacts_display and casts
    // the result to this type.
    return (ActivityContactsDisplayBinding)bind(component, view, R.layout.activity_contacts_display);
  }
}
