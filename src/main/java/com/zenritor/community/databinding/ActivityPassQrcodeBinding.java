package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for activity_pass_qrcode. It exposes the card, QR image, refresh text and top bar, and
 * holds the PassQRCodeViewModel. The subclass supplies the setter.
 */
public abstract class ActivityPassQrcodeBinding extends ViewDataBinding {
  @i0
  public final CardView cardView;

  @i0
  public final ImageView qrCode;

  @i0
  public final TextView refresh;

  @i0
  public final TopBar topBar;

  /**
   * Null until setViewModel is called.
   */
  @c_2
  public PassQRCodeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass may register. Each view comes from
   * a slot of the mapped bindings array.
   */
  public ActivityPassQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView qrCode, TextView refresh, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.qrCode = qrCode;
    this.refresh = refresh;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@j0 PassQRCodeViewModel viewModel);

  @j0
  public PassQRCodeViewModel getViewModel() {
    return mViewModel;
  }

  @i0
  public static ActivityPassQrcodeBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass k_2.i() in its place.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityPassQrcodeBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityPassQrcodeBinding>inflateInternal(inflater, R.layout.activity_pass_qrcode, root, attachToRoot, component);
  }

  @i0
  public static ActivityPassQrcodeBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityPassQrcodeBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // With a null parent and false, the inflated root is attached to no parent.
    return ViewDataBinding.<ActivityPassQrcodeBinding>inflateInternal(inflater, R.layout.activity_pass_qrcode, null, false, component);
  }

  public static ActivityPassQrcodeBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  /**
   * The cast assumes the view came from activity_pass_qrcode.
   */
  @Deprecated
  public static ActivityPassQrcodeBinding bind(@i0 View view, @j0 Object component) {
    return (ActivityPassQrcodeBinding)bind(component, view, R.layout.activity_pass_qrcode);
  }
}
