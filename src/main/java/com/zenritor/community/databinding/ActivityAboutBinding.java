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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for the activity_about layout. It exposes the views that have ids or bindings, plus two
 * variables whose setters the concrete subclass implements.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

  @i0
  public final TextView appVersion;

  @i0
  public final TextView deviceDm;

  @i0
  public final ImageView imgAppIcon;

  @i0
  public final TxtArrowItemView itemAgreement;

  @i0
  public final TxtArrowItemView itemAppQrcode;

  @i0
  public final TxtArrowItemView itemCheckUpdate;

  @i0
  public final TxtArrowItemView itemHotline;

  @i0
  public final TxtArrowItemView itemPolicy;

  @i0
  public final TxtArrowItemView itemPublicQrcode;

  @i0
  public final TopBar topBar;

  @c_2
  public CheckVersionPresenter mCheckVersionVM;

  @c_2
  public AboutViewModel mViewModel;

  /**
   * Each argument is stored in the field of the same name. The subclass must pass the views in
   * exactly this order, since the types alone cannot tell the TextViews or the six
   * TxtArrowItemViews apart.
   */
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

  @i0
  public static ActivityAboutBinding inflate(@i0 LayoutInflater inflater) {
    // Delegates to the component overload with a default component, so both paths inflate the same
    // layout.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityAboutBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // With a null root and attachToRoot false, the inflated view is returned detached. The caller
    // must add it to a parent or call setContentView.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @i0
  public static ActivityAboutBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityAboutBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    // A non-null root supplies the layout params. attachToRoot decides whether the view is also
    // added to that root.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  public static ActivityAboutBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@i0 View view, @j0 Object component) {
    // The cast assumes the view was inflated from activity_about. The layout id is what selects
    // the binding class.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }

  @j0
  public CheckVersionPresenter getCheckVersionVM() {
    return mCheckVersionVM;
  }

  /**
   * The implementation also marks its dirty flag and requests a rebind, so assign this variable
   * only through the setter.
   */
  public abstract void setCheckVersionVM(@j0 CheckVersionPresenter checkVersionVM);

  @j0
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same contract as setCheckVersionVM. Writing mViewModel directly would leave the views stale
   * until something else triggers a rebind.
   */
  public abstract void setViewModel(@j0 AboutViewModel viewModel);
}
