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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Base type for the activity_nfc_sim layout. The ten views are fixed at construction, and mVm is
 * the one variable that can change afterwards.
 */
public abstract class ActivityNfcSimBinding extends ViewDataBinding {
  @i0
  public final Button btReceived;

  @i0
  public final Button btUnreceived;

  @i0
  public final ConstraintLayout clButton;

  @i0
  public final ConstraintLayout clText;

  @i0
  public final ConstraintLayout clUnreceived;

  @i0
  public final ImageView iv1;

  @i0
  public final TextView text1;

  @i0
  public final TextView text2;

  @i0
  public final TopBar topBar;

  @i0
  public final TextView tvReceived;

  /**
   * Null until setVm is called, and it may be set back to null.
   */
  @c_2
  public NfcSimVM mVm;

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
   * Subclasses store vm in mVm. A null vm is allowed.
   */
  public abstract void setVm(@j0 NfcSimVM vm);

  @j0
  public NfcSimVM getVm() {
    // Returns null if no view model has been set yet.
    return mVm;
  }

  @i0
  public static ActivityNfcSimBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with k_2.i() passed as the component.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNfcSimBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityNfcSimBinding>inflateInternal(inflater, R.layout.activity_nfc_sim, root, attachToRoot, component);
  }

  @i0
  public static ActivityNfcSimBinding inflate(@i0 LayoutInflater inflater) {
    // Same as the two-argument form, with k_2.i() passed as the component.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNfcSimBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // No parent is given, so the root stays detached and mVm starts out null.
    return ViewDataBinding.<ActivityNfcSimBinding>inflateInternal(inflater, R.layout.activity_nfc_sim, null, false, component);
  }

  public static ActivityNfcSimBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityNfcSimBinding bind(@i0 View view, @j0 Object component) {
    // The cast expects the binding for activity_nfc_sim to be this type.
    return (ActivityNfcSimBinding)bind(component, view, R.layout.activity_nfc_sim);
  }
}
