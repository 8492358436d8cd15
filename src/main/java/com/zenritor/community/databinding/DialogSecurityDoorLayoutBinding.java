package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Holds the views of dialog_security_door_layout. Instances come only from a subclass, which
 * supplies the four views in constructor order.
 */
public abstract class DialogSecurityDoorLayoutBinding extends ViewDataBinding {

  @i0
  public final TextView btnSeDone;

  @i0
  public final ConstraintLayout clPwd;

  @i0
  public final TextView tvName;

  @i0
  public final TextView txPwd;

  /**
   * The arguments are positional. A subclass must pass the views in exactly this order, or a field
   * ends up holding the wrong view.
   */
  public DialogSecurityDoorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSeDone, ConstraintLayout clPwd, TextView tvName, TextView txPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeDone = btnSeDone;
    this.clPwd = clPwd;
    this.tvName = tvName;
    this.txPwd = txPwd;
  }

  public static DialogSecurityDoorLayoutBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @i0
  public static DialogSecurityDoorLayoutBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  public static DialogSecurityDoorLayoutBinding bind(@i0 View view, @j0 Object component) {
    // The cast holds only when the view was inflated from dialog_security_door_layout.
    return (DialogSecurityDoorLayoutBinding)bind(component, view, R.layout.dialog_security_door_layout);
  }

  @Deprecated
  @i0
  public static DialogSecurityDoorLayoutBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return (DialogSecurityDoorLayoutBinding)inflateInternal(inflater, R.layout.dialog_security_door_layout, root, attachToRoot, component);
  }

  @i0
  public static DialogSecurityDoorLayoutBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static DialogSecurityDoorLayoutBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // There is no parent and no attach, so the root's layout params are not resolved against any
    // container.
    return (DialogSecurityDoorLayoutBinding)inflateInternal(inflater, R.layout.dialog_security_door_layout, null, false, component);
  }
}
