/*
 * Declares the data-binding contract for activity_property_info: nine view fields covering a top
 * bar, a rounded image with an arrow, and five arrow-item rows, plus a bindable MineViewModel.
 * Both inflate paths funnel into ViewDataBinding.inflateInternal with this layout id, and both
 * bind paths into ViewDataBinding.bind. The library returns the concrete subclass, which is cast
 * back to this type. A subclass must implement setViewModel, and getViewModel simply returns what
 * that implementation stored.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mine.MineViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityPropertyInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundedImageView image;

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
  public final TxtArrowItemView userRole;

  @NonNull
  public final TxtArrowItemView userSex;

  /**
   * Null until setViewModel is called. The subclass's click handling reads this field at the
   * moment of each click.
   */
  @Bindable
  public MineViewModel mViewModel;

  /**
   * The constructor argument order must match what the subclass passes. It takes the arrow, image,
   * top bar and the user rows, with the userImage container placed between userId and userName.
   */
  public ActivityPropertyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, RoundedImageView image, TopBar topBar, TxtArrowItemView userId,
      ConstraintLayout userImage, TxtArrowItemView userName, TxtArrowItemView userPhone,
      TxtArrowItemView userRole, TxtArrowItemView userSex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.image = image;
    this.topBar = topBar;
    this.userId = userId;
    this.userImage = userImage;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userRole = userRole;
    this.userSex = userSex;
  }

  /**
   * The implementation decides what setting the view model triggers, such as marking flags and
   * notifying observers.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    // Returns the stored reference as is, so it may be null.
    return mViewModel;
  }

  @NonNull
  public static ActivityPropertyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Picks up DataBindingUtil's default component for the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and must be installed by the caller.
    return ViewDataBinding.<ActivityPropertyInfoBinding>inflateInternal(inflater, R.layout.activity_property_info, null, false, component);
  }

  @NonNull
  public static ActivityPropertyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the parent and attach semantics but uses the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here with the activity_property_info layout id.
    return ViewDataBinding.<ActivityPropertyInfoBinding>inflateInternal(inflater, R.layout.activity_property_info, parent, attachToParent, component);
  }

  public static ActivityPropertyInfoBinding bind(@NonNull View view) {
    // Binds an existing, already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPropertyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result of ViewDataBinding.bind for this layout id is cast to this binding type.
    return (ActivityPropertyInfoBinding)bind(component, view, R.layout.activity_property_info);
  }
}
