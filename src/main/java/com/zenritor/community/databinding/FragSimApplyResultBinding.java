/*
 * Declares the view fields and the bindable result variable of the frag_sim_apply_result layout,
 * and provides static inflate and bind methods that return a binding for it. The overloads without
 * a component pass DataBindingUtil's default component. Setting the result is left to a concrete
 * subclass.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.door.SIMApplyResultFragment;

public abstract class FragSimApplyResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView ibClose;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTip;

  /**
   * Holds the value set through the subclass's setResult and is read back by getResult.
   */
  @Bindable
  public SIMApplyResultFragment.SimApplyResult mResult;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views must be
   * passed in the order the subclass maps them.
   */
  public FragSimApplyResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ibClose, ImageView ivResult, TextView tvDesc, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibClose = ibClose;
    this.ivResult = ivResult;
    this.tvDesc = tvDesc;
    this.tvTip = tvTip;
  }

  public abstract void setResult(@Nullable SIMApplyResultFragment.SimApplyResult result);

  @Nullable
  public SIMApplyResultFragment.SimApplyResult getResult() {
    return mResult;
  }

  @NonNull
  public static FragSimApplyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragSimApplyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSimApplyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates frag_sim_apply_result into root, or detached when attachToRoot is
    // false, and returns the binding for the new views.
    return ViewDataBinding.<FragSimApplyResultBinding>inflateInternal(inflater, R.layout.frag_sim_apply_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragSimApplyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent until the caller
    // adds it.
    return ViewDataBinding.<FragSimApplyResultBinding>inflateInternal(inflater, R.layout.frag_sim_apply_result, null, false, component);
  }

  public static FragSimApplyResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragSimApplyResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from frag_sim_apply_result and casts the result to this
    // binding type.
    return (FragSimApplyResultBinding)bind(component, view, R.layout.frag_sim_apply_result);
  }
}
