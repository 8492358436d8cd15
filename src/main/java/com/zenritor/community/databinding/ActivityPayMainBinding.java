/*
 * Abstract binding type for the activity_pay_main layout. It exposes the bottom bar, pay button,
 * select-all checkbox, empty-state views, list, top bar and three text views, and holds a bindable
 * PayMainViewModel. Inflate and bind overloads resolve to that layout id through ViewDataBinding,
 * and those without a component use DataBindingUtil's default. A concrete subclass must implement
 * setViewModel; getViewModel only reads the stored field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.pay.main.PayMainViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityPayMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button btPay;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvCnt;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPrice;

  @Bindable
  public PayMainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass will register with
   * the base class.
   */
  public ActivityPayMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, Button btPay, CheckBox cbAll, ConstraintLayout clEmpty,
      ImageView ivEmpty, ExpandableListView listView, TopBar topBar, TextView tvCnt,
      TextView tvCount, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btPay = btPay;
    this.cbAll = cbAll;
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.listView = listView;
    this.topBar = topBar;
    this.tvCnt = tvCnt;
    this.tvCount = tvCount;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ActivityPayMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_pay_main and returns its binding.
    return ViewDataBinding.<ActivityPayMainBinding>inflateInternal(inflater, R.layout.activity_pay_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPayMainBinding>inflateInternal(inflater, R.layout.activity_pay_main, null, false, component);
  }

  public static ActivityPayMainBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind for activity_pay_main.
    return (ActivityPayMainBinding)bind(component, view, R.layout.activity_pay_main);
  }

  @Nullable
  public PayMainViewModel getViewModel() {
    // Returns whatever the last setViewModel stored; this is null before any view model is set.
    return mViewModel;
  }

  /**
   * Implementations are expected to store the view model and schedule a rebind, as
   * ActivityPassQrcodeBindingImpl does for its own view model.
   */
  public abstract void setViewModel(@Nullable PayMainViewModel viewModel);
}
