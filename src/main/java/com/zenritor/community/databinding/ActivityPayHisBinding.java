/*
 * Abstract binding type for the activity_pay_his layout, exposing the empty-state image, the
 * ExpandableListView and the top bar as final fields. Each inflate and bind overload resolves to
 * that one layout id through ViewDataBinding. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated overloads, which take a
 * component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityPayHisBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final TopBar topBar;

  /**
   * _localFieldCount is the number of observable slots the subclass registers;
   * ActivityPayHisBindingImpl passes 0.
   */
  public ActivityPayHisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmpty, ExpandableListView listView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.listView = listView;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityPayHisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPayHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_pay_his and returns the binding object for it.
    return ViewDataBinding.<ActivityPayHisBinding>inflateInternal(inflater, R.layout.activity_pay_his, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPayHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPayHisBinding>inflateInternal(inflater, R.layout.activity_pay_his, null, false, component);
  }

  public static ActivityPayHisBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayHisBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind for activity_pay_his is cast to this type.
    return (ActivityPayHisBinding)bind(component, view, R.layout.activity_pay_his);
  }
}
