/*
 * Declares typed references to the views of the frag_user_gd layout: header and top containers,
 * two guidelines, item text views and icons, a rounded avatar, name and mobile text views, and a
 * property-switch row. It also holds a bindable UserViewModel. Static inflate and bind methods
 * create or attach a binding for that layout, and a concrete subclass implements setViewModel. The
 * fields are final and are filled once by the constructor from views that the subclass has already
 * located.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.UserViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragUserGdBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout headCard;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView itemCar;

  @NonNull
  public final TextView itemCoupon;

  @NonNull
  public final TextView itemDevice;

  @NonNull
  public final TextView itemElderSecurity;

  @NonNull
  public final TextView itemHouse;

  @NonNull
  public final TextView itemMember;

  @NonNull
  public final ImageView itemMessage;

  @NonNull
  public final TextView itemNetwork;

  @NonNull
  public final TextView itemOrder;

  @NonNull
  public final ImageView itemSetting;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final TextView itemToken;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivDevice;

  /**
   * The avatar uses RoundedImageView from the makeramen library rather than a plain ImageView.
   */
  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final ImageView ivHouse;

  /**
   * line and statusBar are typed as plain View, so only generic View operations are available on
   * them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout switchToProperty;

  /**
   * Holds the model set by the subclass's setViewModel. getViewModel returns it and may be null
   * before one is set.
   */
  @Bindable
  public UserViewModel mViewModel;

  /**
   * The views are received positionally, so a subclass must pass them in exactly this order. A
   * swap of two views of the same type would compile but bind the wrong view.
   */
  public FragUserGdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHead, ConstraintLayout clTop, ConstraintLayout constraintLayout2,
      Guideline guideline1, Guideline guideline2, ConstraintLayout headCard, TextView idText,
      TextView itemCar, TextView itemCoupon, TextView itemDevice, TextView itemElderSecurity,
      TextView itemHouse, TextView itemMember, ImageView itemMessage, TextView itemNetwork,
      TextView itemOrder, ImageView itemSetting, TextView itemShare, TextView itemToken,
      ImageView ivBackground, ImageView ivCar, ImageView ivDevice, RoundedImageView ivHead,
      ImageView ivHouse, View line, TextView mobile, TextView name, View statusBar,
      LinearLayout switchToProperty) {
    // The superclass records the component, the root view and the number of observed local fields
    // before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHead = clHead;
    this.clTop = clTop;
    this.constraintLayout2 = constraintLayout2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.headCard = headCard;
    this.idText = idText;
    this.itemCar = itemCar;
    this.itemCoupon = itemCoupon;
    this.itemDevice = itemDevice;
    this.itemElderSecurity = itemElderSecurity;
    this.itemHouse = itemHouse;
    this.itemMember = itemMember;
    this.itemMessage = itemMessage;
    this.itemNetwork = itemNetwork;
    this.itemOrder = itemOrder;
    this.itemSetting = itemSetting;
    this.itemShare = itemShare;
    this.itemToken = itemToken;
    this.ivBackground = ivBackground;
    this.ivCar = ivCar;
    this.ivDevice = ivDevice;
    this.ivHead = ivHead;
    this.ivHouse = ivHouse;
    this.line = line;
    this.mobile = mobile;
    this.name = name;
    this.statusBar = statusBar;
    this.switchToProperty = switchToProperty;
  }

  /**
   * The subclass decides which views react to the model and when to rebind.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragUserGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. attachToRoot decides whether the new view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragUserGdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragUserGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates frag_user_gd and returns the binding tied to the new view tree.
    return ViewDataBinding.<FragUserGdBinding>inflateInternal(inflater, R.layout.frag_user_gd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragUserGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so layout params from a parent are not applied.
    return ViewDataBinding.<FragUserGdBinding>inflateInternal(inflater, R.layout.frag_user_gd, null, false, component);
  }

  public static FragUserGdBinding bind(@NonNull View view) {
    // Binds to an existing view tree inflated from frag_user_gd, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragUserGdBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the view through the frag_user_gd layout id and casts it
    // to this type.
    return (FragUserGdBinding)bind(component, view, R.layout.frag_user_gd);
  }
}
