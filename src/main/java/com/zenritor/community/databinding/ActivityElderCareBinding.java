/*
 * Gives typed access to the views of the elder-care layout, with one final field for each view id
 * and no bindable variables. The inflate and bind factories all delegate to ViewDataBinding with
 * R.layout.activity_elder_care, the shorter forms passing DataBindingUtil's default component. The
 * concrete subclass finds the views and hands them in through the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityElderCareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final ConstraintLayout clRemind;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivRemind;

  @NonNull
  public final View line;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final View viewTop;

  /**
   * Stores the views as the subclass found them; nothing here is observed, and the subclass passes
   * 0 for _localFieldCount.
   */
  public ActivityElderCareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ConstraintLayout clContact, ConstraintLayout clRemind,
      ImageView ivContact, ImageView ivRemind, View line, TopBar topBar, TextView tv1, TextView tv2,
      TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.clContact = clContact;
    this.clRemind = clRemind;
    this.ivContact = ivContact;
    this.ivRemind = ivRemind;
    this.line = line;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.viewTop = viewTop;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller adds the returned
   * root view.
   */
  @NonNull
  public static ActivityElderCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElderCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityElderCareBinding>inflateInternal(inflater, R.layout.activity_elder_care, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller must attach the result's root itself.
   */
  @NonNull
  public static ActivityElderCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElderCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityElderCareBinding>inflateInternal(inflater, R.layout.activity_elder_care, null, false, component);
  }

  /**
   * Binds a view tree already inflated from activity_elder_care rather than inflating a new one.
   */
  public static ActivityElderCareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed untyped straight to ViewDataBinding's bind helper, and the result is
   * cast to this type.
   */
  @Deprecated
  public static ActivityElderCareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityElderCareBinding)bind(component, view, R.layout.activity_elder_care);
  }
}
