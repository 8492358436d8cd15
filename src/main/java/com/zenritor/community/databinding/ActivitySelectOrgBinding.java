/*
 * Exposes nine views of R.layout.activity_select_org: a search row with a city label, icon and
 * edit field, a divider, a title, an organisation list, a guideline and the top bar. It declares
 * no view model. Every bind and inflate overload resolves to the base class's bind or
 * inflateInternal with this layout id, then casts to this type. The overloads that take a
 * component are deprecated, and the others supply DataBindingUtil's default component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivitySelectOrgBinding extends ViewDataBinding {

  /**
   * The search row's container, which holds tvCity, ivSearch and etSearch in the layout.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  /**
   * Typed only as View, so any view class with R.id.divider_horizontal satisfies the binding.
   */
  @NonNull
  public final View dividerHorizontal;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * A Guideline only positions other views and draws nothing, but it is still exposed because it
   * has an id.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvOrg;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvOrgTitle;

  /**
   * Nine views arrive in alphabetical field order, which the concrete subclass has to match slot
   * by slot. The base class gets only the root and the observable field count.
   */
  public ActivitySelectOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, View dividerHorizontal, AppCompatEditText etSearch,
      Guideline guideline, ImageView ivSearch, RecyclerView rvOrg, TopBar topBar, TextView tvCity,
      TextView tvOrgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.dividerHorizontal = dividerHorizontal;
    this.etSearch = etSearch;
    this.guideline = guideline;
    this.ivSearch = ivSearch;
    this.rvOrg = rvOrg;
    this.topBar = topBar;
    this.tvCity = tvCity;
    this.tvOrgTitle = tvOrgTitle;
  }

  public static ActivitySelectOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectOrgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from activity_select_org.
    return (ActivitySelectOrgBinding)bind(component, view, R.layout.activity_select_org);
  }

  @NonNull
  public static ActivitySelectOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, attachToRoot has no effect and the result is detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params from the root element need a parent before they
    // apply.
    return (ActivitySelectOrgBinding)inflateInternal(inflater, R.layout.activity_select_org, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySelectOrgBinding)inflateInternal(inflater, R.layout.activity_select_org, root, attachToRoot, component);
  }
}
