/*
 * Exposes the views of activity_nfc_sim as typed fields, together with an NfcSimVM binding
 * variable. The views are handed in through the constructor. The variable lives in mVm, is read
 * back by getVm and is set through the subclass's setVm. Creation goes through the static
 * factories, which pass this layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * They fill in DataBindingUtil.getDefaultComponent() when no component is supplied.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.door.NfcSimVM;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityNfcSimBinding extends ViewDataBinding {
  @NonNull
  public final Button btReceived;

  @NonNull
  public final Button btUnreceived;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final ConstraintLayout clUnreceived;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvReceived;

  @Bindable
  public NfcSimVM mVm;

  /**
   * The ten views arrive in the order the fields are declared, from btReceived to tvReceived.
   */
  public ActivityNfcSimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btReceived, Button btUnreceived, ConstraintLayout clButton, ConstraintLayout clText,
      ConstraintLayout clUnreceived, ImageView iv1, TextView text1, TextView text2, TopBar topBar,
      TextView tvReceived) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btReceived = btReceived;
    this.btUnreceived = btUnreceived;
    this.clButton = clButton;
    this.clText = clText;
    this.clUnreceived = clUnreceived;
    this.iv1 = iv1;
    this.text1 = text1;
    this.text2 = text2;
    this.topBar = topBar;
    this.tvReceived = tvReceived;
  }

  /**
   * Implemented by the concrete subclass; a null vm is allowed.
   */
  public abstract void setVm(@Nullable NfcSimVM vm);

  @Nullable
  public NfcSimVM getVm() {
    // Returns null until a view model has been set.
    return mVm;
  }

  @NonNull
  public static ActivityNfcSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNfcSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation with a parent: attachToRoot adds the inflated root to root when root is non-null.
    return ViewDataBinding.<ActivityNfcSimBinding>inflateInternal(inflater, R.layout.activity_nfc_sim, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNfcSimBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNfcSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached: null parent and no attach.
    return ViewDataBinding.<ActivityNfcSimBinding>inflateInternal(inflater, R.layout.activity_nfc_sim, null, false, component);
  }

  public static ActivityNfcSimBinding bind(@NonNull View view) {
    // No component is given, so the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNfcSimBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_nfc_sim layout.
    return (ActivityNfcSimBinding)bind(component, view, R.layout.activity_nfc_sim);
  }
}
