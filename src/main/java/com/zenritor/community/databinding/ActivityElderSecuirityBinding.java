/*
 * Gives typed access to the elder-security layout's views, among them a BannerNew banner, two card
 * containers and the door-alarm and more entries, plus one bindable ElderSecurityViewModel. The
 * inflate and bind factories all delegate to ViewDataBinding for
 * R.layout.activity_elder_secuirity, the shorter forms using DataBindingUtil's default component.
 * setViewModel is left abstract for the concrete subclass, and getViewModel returns the stored
 * field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.ElderSecurityViewModel;
import com.zenritor.widget.TopBar;
import com.youth.banner2.BannerNew;

public abstract class ActivityElderSecuirityBinding extends ViewDataBinding {
  @NonNull
  public final BannerNew banner;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ConstraintLayout clCard1;

  @NonNull
  public final ConstraintLayout clCard2;

  @NonNull
  public final ImageView ivDoorAlarm;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView text;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvDoorAlarm;

  @NonNull
  public final TextView tvMore;

  /**
   * Last value given to setViewModel; read it through getViewModel and change it only through the
   * setter.
   */
  @Bindable
  public ElderSecurityViewModel mViewModel;

  /**
   * Keeps the views handed in by the subclass; _localFieldCount sizes the observer slots in
   * ViewDataBinding.
   */
  public ActivityElderSecuirityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerNew banner, ConstraintLayout clBanner, ConstraintLayout clCard1,
      ConstraintLayout clCard2, ImageView ivDoorAlarm, ImageView ivMore, TextView text,
      TopBar topBar, TextView tvDoorAlarm, TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clBanner = clBanner;
    this.clCard1 = clCard1;
    this.clCard2 = clCard2;
    this.ivDoorAlarm = ivDoorAlarm;
    this.ivMore = ivMore;
    this.text = text;
    this.topBar = topBar;
    this.tvDoorAlarm = tvDoorAlarm;
    this.tvMore = tvMore;
  }

  public abstract void setViewModel(@Nullable ElderSecurityViewModel viewModel);

  @Nullable
  public ElderSecurityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only gives layout parameters and the caller attaches the view.
   */
  @NonNull
  public static ActivityElderSecuirityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElderSecuirityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityElderSecuirityBinding>inflateInternal(inflater, R.layout.activity_elder_secuirity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller attaches the returned root.
   */
  @NonNull
  public static ActivityElderSecuirityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElderSecuirityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityElderSecuirityBinding>inflateInternal(inflater, R.layout.activity_elder_secuirity, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityElderSecuirityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityElderSecuirityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityElderSecuirityBinding)bind(component, view, R.layout.activity_elder_secuirity);
  }
}
