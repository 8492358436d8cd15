/*
 * Declares the view fields and three bindable variables for the item_pay_his_child layout: an
 * order from PayEntity, a date string and a PayHisViewModel. The setters are abstract so the
 * concrete subclass can mark its dirty flags and schedule a rebind. The getters just read the
 * m-prefixed fields. Inflation and binding go through ViewDataBinding with
 * R.layout.item_pay_his_child. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.feature.pay.history.PayHisViewModel;

public abstract class ItemPayHisChildBinding extends ViewDataBinding {
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView price;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  /**
   * Bindable lets notifyPropertyChanged and layout expressions refer to this by its BR id. Writing
   * the public field directly skips the dirty flag and rebind that setChildInfo performs in the
   * subclass.
   */
  @Bindable
  public PayEntity.OrdersBean mChildInfo;

  @Bindable
  public String mDate;

  @Bindable
  public PayHisViewModel mViewModel;

  public ItemPayHisChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineBottom, View lineTop, TextView price, ConstraintLayout rootLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.price = price;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  /**
   * Implementations store the value and request a rebind. The getter below returns whatever was
   * last stored, including null.
   */
  public abstract void setChildInfo(@Nullable PayEntity.OrdersBean childInfo);

  @Nullable
  public PayEntity.OrdersBean getChildInfo() {
    return mChildInfo;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setViewModel(@Nullable PayHisViewModel viewModel);

  @Nullable
  public PayHisViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPayHisChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayHisChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPayHisChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is unchecked: inflateInternal returns whatever binding the runtime creates for this
    // layout id.
    return ViewDataBinding.<ItemPayHisChildBinding>inflateInternal(inflater, R.layout.item_pay_his_child, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPayHisChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPayHisChildBinding>inflateInternal(inflater, R.layout.item_pay_his_child, null, false, component);
  }

  public static ItemPayHisChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayHisChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing view also resolves the concrete class through the layout id, so the view
    // must come from item_pay_his_child.
    return (ItemPayHisChildBinding)bind(component, view, R.layout.item_pay_his_child);
  }
}
