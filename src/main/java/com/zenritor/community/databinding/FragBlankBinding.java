/*
 * Typed handle for the frag_blank layout. It exposes three Guidelines, an ImageView and a TopBar.
 * Each bind and inflate overload hands the frag_blank layout id to ViewDataBinding.bind or
 * inflateInternal, and the overloads without a component fall back to DataBindingUtil's default
 * component. The concrete subclass supplies the views through the constructor, and the fields stay
 * fixed after that.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class FragBlankBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TopBar topBar;

  /**
   * The subclass passes the views in this parameter order, which differs from the slot order it
   * maps them into.
   */
  public FragBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline1, Guideline guideline2, Guideline guideline3, ImageView iv,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.iv = iv;
    this.topBar = topBar;
  }

  public static FragBlankBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragBlankBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding made for this layout id to this type.
    return (FragBlankBinding)bind(component, view, R.layout.frag_blank);
  }

  @Deprecated
  @NonNull
  public static FragBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the given parent. With false the parent only
    // supplies layout params.
    return (FragBlankBinding)inflateInternal(inflater, R.layout.frag_blank, root, attachToRoot, component);
  }

  @NonNull
  public static FragBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the tree is inflated detached.
    return (FragBlankBinding)inflateInternal(inflater, R.layout.frag_blank, null, false, component);
  }
}
