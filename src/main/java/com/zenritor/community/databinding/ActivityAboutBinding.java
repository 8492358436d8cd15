/*
 * Declares the typed handle for the about screen's layout. It holds a final reference to each view
 * the layout names and two bindable presenter slots. Its static inflate and bind entry points all
 * resolve to R.layout.activity_about. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, so every path ends in
 * inflateInternal or the base bind. The setters are abstract: the concrete subclass stores the
 * value, marks it dirty and schedules a rebind, and the getters read back whatever was last
 * stored.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.base.viewmodel.CheckVersionPresenter;

import com.zenritor.community.R;
import com.zenritor.community.feature.about.AboutViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

/**
 * Subclasses must supply setCheckVersionVM and setViewModel; the view fields are fixed at
 * construction and never reassigned.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

  /**
   * Receives the view model's version string on each rebind, while deviceDm, imgAppIcon and topBar
   * get nothing bound and are only exposed to callers.
   */
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView deviceDm;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final TxtArrowItemView itemAgreement;

  @NonNull
  public final TxtArrowItemView itemAppQrcode;

  @NonNull
  public final TxtArrowItemView itemCheckUpdate;

  @NonNull
  public final TxtArrowItemView itemHotline;

  @NonNull
  public final TxtArrowItemView itemPolicy;

  @NonNull
  public final TxtArrowItemView itemPublicQrcode;

  @NonNull
  public final TopBar topBar;

  /**
   * Read when the check-update item is clicked; if it is null, that click does nothing.
   */
  @Bindable
  public CheckVersionPresenter mCheckVersionVM;

  /**
   * Supplies the version text and handles the clicks of the other five items.
   */
  @Bindable
  public AboutViewModel mViewModel;

  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, TextView deviceDm, ImageView imgAppIcon, TxtArrowItemView itemAgreement,
      TxtArrowItemView itemAppQrcode, TxtArrowItemView itemCheckUpdate,
      TxtArrowItemView itemHotline, TxtArrowItemView itemPolicy, TxtArrowItemView itemPublicQrcode,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.deviceDm = deviceDm;
    this.imgAppIcon = imgAppIcon;
    this.itemAgreement = itemAgreement;
    this.itemAppQrcode = itemAppQrcode;
    this.itemCheckUpdate = itemCheckUpdate;
    this.itemHotline = itemHotline;
    this.itemPolicy = itemPolicy;
    this.itemPublicQrcode = itemPublicQrcode;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so this overload and the deprecated one produce the same
    // binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root joins no view group, so the caller
    // must attach binding.getRoot() itself.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_about layout, because the base bind's result is
    // cast to this type.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }

  @Nullable
  public CheckVersionPresenter getCheckVersionVM() {
    return mCheckVersionVM;
  }

  public abstract void setCheckVersionVM(@Nullable CheckVersionPresenter checkVersionVM);

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AboutViewModel viewModel);
}
