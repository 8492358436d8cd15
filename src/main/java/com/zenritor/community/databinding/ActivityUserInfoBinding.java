/*
 * Abstract data-binding base for the activity_user_info layout. It exposes twelve views, among
 * them an avatar image, a sex radio group with two buttons, and four arrow-item rows, plus a
 * bindable UserViewModel. A subclass passes the views in through the constructor and implements
 * setViewModel. The static bind and inflate overloads pass the activity_user_info layout id to
 * ViewDataBinding and cast the result to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.UserViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TxtArrowItemView userId;

  @NonNull
  public final ConstraintLayout userImage;

  @NonNull
  public final TxtArrowItemView userName;

  @NonNull
  public final TxtArrowItemView userPhone;

  @NonNull
  public final TxtArrowItemView userSex;

  /**
   * Holds the view model read by the layout's expressions. It is null until setViewModel is
   * called, and it is meant to be changed through that setter so that a rebind gets scheduled.
   */
  @Bindable
  public UserViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding tracks for this layout;
   * the value comes from the subclass.
   */
  public ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, RoundedImageView image, View line, RadioButton rbMan, RadioButton rbWoman,
      RadioGroup rgSex, TopBar topBar, TxtArrowItemView userId, ConstraintLayout userImage,
      TxtArrowItemView userName, TxtArrowItemView userPhone, TxtArrowItemView userSex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.image = image;
    this.line = line;
    this.rbMan = rbMan;
    this.rbWoman = rbWoman;
    this.rgSex = rgSex;
    this.topBar = topBar;
    this.userId = userId;
    this.userImage = userImage;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userSex = userSex;
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implemented by the subclass, which stores the value in mViewModel. Passing null clears the
   * model.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    // Returns whatever was last set, or null before the first setViewModel call.
    return mViewModel;
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for activity_user_info extends this class.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }

  @Deprecated
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityUserInfoBinding)inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root with attachToRoot false, so the returned binding's root is not attached to
    // any parent.
    return (ActivityUserInfoBinding)inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }
}
