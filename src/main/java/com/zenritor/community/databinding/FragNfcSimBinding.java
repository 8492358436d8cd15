/*
 * Declares the typed view handles and the single bindable NfcSimVM for the frag_nfc_sim layout,
 * along with static inflate and bind entry points. The constructor only stores views that a
 * concrete subclass has already located. setVm is left to that subclass, and getVm returns the
 * stored model. The non-deprecated factories forward to deprecated overloads with
 * DataBindingUtil's default component, and those overloads inflate or bind against the layout
 * resource.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.door.NfcSimVM;

public abstract class FragNfcSimBinding extends ViewDataBinding {
  @NonNull
  public final Button btApply;

  @NonNull
  public final Button btDel;

  @NonNull
  public final ConstraintLayout clNotOpen;

  @NonNull
  public final ConstraintLayout clOpen;

  /**
   * Six Guideline fields are held alongside the visible views, so the constructor takes fourteen
   * views in all.
   */
  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvState2;

  @Bindable
  public NfcSimVM mVm;

  public FragNfcSimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btApply, Button btDel, ConstraintLayout clNotOpen, ConstraintLayout clOpen,
      Guideline guideline13, Guideline guideline4, Guideline guideline6, Guideline guideline7,
      Guideline guideline8, Guideline guideline9, ImageView imageView3, TextView tvDesc,
      TextView tvState, TextView tvState2) {
    // _localFieldCount tells the base class how many observable slots to reserve for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btApply = btApply;
    this.btDel = btDel;
    this.clNotOpen = clNotOpen;
    this.clOpen = clOpen;
    this.guideline13 = guideline13;
    this.guideline4 = guideline4;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.imageView3 = imageView3;
    this.tvDesc = tvDesc;
    this.tvState = tvState;
    this.tvState2 = tvState2;
  }

  public abstract void setVm(@Nullable NfcSimVM Vm);

  @Nullable
  public NfcSimVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragNfcSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component; both end in inflateInternal
    // with frag_nfc_sim.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragNfcSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragNfcSimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragNfcSimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragNfcSimBinding>inflateInternal(inflater, R.layout.frag_nfc_sim, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragNfcSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root view comes back detached.
    return ViewDataBinding.<FragNfcSimBinding>inflateInternal(inflater, R.layout.frag_nfc_sim, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragNfcSimBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the base lookup returns for the view, so the view must come from
    // frag_nfc_sim.
    return (FragNfcSimBinding)bind(component, view, R.layout.frag_nfc_sim);
  }
}
