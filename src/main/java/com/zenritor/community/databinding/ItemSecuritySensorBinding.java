/*
 * Declares the data-binding type for item_security_sensor, exposing two images and three text
 * views from one layout. No method here builds a view directly: the inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through the inherited static bind. Each
 * call uses R.layout.item_security_sensor and, when no component is given,
 * DataBindingUtil.getDefaultComponent(). The library picks the concrete subclass, which fills the
 * fields through the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemSecuritySensorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFlagAdd;

  @NonNull
  public final ImageView ivSensorThumbnail;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorStatues;

  /**
   * The fields are final and assigned only here; a subclass passes the views it has located in
   * this parameter order.
   */
  public ItemSecuritySensorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFlagAdd, ImageView ivSensorThumbnail, TextView tvFlag, TextView tvSensorName,
      TextView tvSensorStatues) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlagAdd = ivFlagAdd;
    this.ivSensorThumbnail = ivSensorThumbnail;
    this.tvFlag = tvFlag;
    this.tvSensorName = tvSensorName;
    this.tvSensorStatues = tvSensorStatues;
  }

  @NonNull
  public static ItemSecuritySensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the two-argument overload then inflates detached, with
    // no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSecuritySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSecuritySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to inflateInternal unchanged, so attaching follows that call's own
    // rules.
    return ViewDataBinding.<ItemSecuritySensorBinding>inflateInternal(inflater, R.layout.item_security_sensor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSecuritySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSecuritySensorBinding>inflateInternal(inflater, R.layout.item_security_sensor, null, false, component);
  }

  public static ItemSecuritySensorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSecuritySensorBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns a general binding, hence the cast to this type.
    return (ItemSecuritySensorBinding)bind(component, view, R.layout.item_security_sensor);
  }
}
