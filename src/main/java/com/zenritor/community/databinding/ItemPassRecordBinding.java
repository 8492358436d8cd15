/*
 * Declares the typed view fields of the item_pass_record layout for the data-binding runtime: two
 * guidelines and three text views for device name, pass type and time. The class is abstract.
 * inflateInternal and bind(component, view, layout) rely on the runtime mapping the layout id to a
 * concrete subclass, which fills these fields through the constructor. Each overload without a
 * component delegates to a deprecated overload that passes DataBindingUtil.getDefaultComponent().
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemPassRecordBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPassType;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding; the view arguments must arrive in
   * this order or the fields get swapped views.
   */
  public ItemPassRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, Guideline guideline3, TextView tvDeviceName, TextView tvPassType,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.guideline3 = guideline3;
    this.tvDeviceName = tvDeviceName;
    this.tvPassType = tvPassType;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemPassRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPassRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPassRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPassRecordBinding>inflateInternal(inflater, R.layout.item_pass_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPassRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the view is
    // added to a container.
    return ViewDataBinding.<ItemPassRecordBinding>inflateInternal(inflater, R.layout.item_pass_record, null, false, component);
  }

  public static ItemPassRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPassRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_pass_record, because bind picks the
    // binding class by that layout id.
    return (ItemPassRecordBinding)bind(component, view, R.layout.item_pass_record);
  }
}
