/*
 * Abstract data-binding base for the activity_splash layout, holding two banners, three
 * ConstraintLayouts and two text views that a subclass passes in through the constructor. The
 * static bind and inflate overloads pass the activity_splash layout id to ViewDataBinding's bind
 * or inflateInternal and cast the result to this type. The non-deprecated overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take an explicit
 * component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.youth.banner2.BannerNew;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final BannerNew bannerAd;

  @NonNull
  public final BannerNew bannerGuide;

  @NonNull
  public final ConstraintLayout clAd;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ConstraintLayout clLogo;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvSkip;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The subclass
   * passes 0, so no field changes are listened for.
   */
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerNew bannerAd, BannerNew bannerGuide, ConstraintLayout clAd, ConstraintLayout clGuide,
      ConstraintLayout clLogo, TextView tv, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAd = bannerAd;
    this.bannerGuide = bannerGuide;
    this.clAd = clAd;
    this.clGuide = clGuide;
    this.clLogo = clLogo;
    this.tv = tv;
    this.tvSkip = tvSkip;
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    // Forwards to the component-taking overload with the process-wide default component, which may
    // be null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast trusts that the binding created for activity_splash is a subclass of this type.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySplashBinding)inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument overload, so the result is inflated with no parent and is not attached
    // to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the layout's own root view, detached, for the
    // caller to place.
    return (ActivitySplashBinding)inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }
}
