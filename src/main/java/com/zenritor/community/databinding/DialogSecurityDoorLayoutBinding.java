/*
 * Typed handle for the dialog_security_door_layout layout. Its four public final fields hold views
 * found by id in that layout. Every static bind and inflate overload ends in ViewDataBinding.bind
 * or inflateInternal with that layout id, and the default binding component is used when the
 * caller gives none. The concrete subclass fills the fields through the constructor, and callers
 * then read them directly.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class DialogSecurityDoorLayoutBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnSeDone;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView txPwd;

  /**
   * The fields are final and set only here. The subclass passes the views in this parameter order,
   * which need not match the slot order in which it found them.
   */
  public DialogSecurityDoorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSeDone, ConstraintLayout clPwd, TextView tvName, TextView txPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeDone = btnSeDone;
    this.clPwd = clPwd;
    this.tvName = tvName;
    this.txPwd = txPwd;
  }

  public static DialogSecurityDoorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSecurityDoorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSecurityDoorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for this layout id is of this type.
    return (DialogSecurityDoorLayoutBinding)bind(component, view, R.layout.dialog_security_door_layout);
  }

  @Deprecated
  @NonNull
  public static DialogSecurityDoorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSecurityDoorLayoutBinding)inflateInternal(inflater, R.layout.dialog_security_door_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSecurityDoorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSecurityDoorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is attached nowhere and gets no layout
    // params from a parent.
    return (DialogSecurityDoorLayoutBinding)inflateInternal(inflater, R.layout.dialog_security_door_layout, null, false, component);
  }
}
