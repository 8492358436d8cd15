/*
 * Exposes the views of the home device card, three ImageViews, two SwitchButtons and three
 * TextViews, as public final fields filled by a subclass. The static inflate overloads pass
 * DataBindingUtil.getDefaultComponent() to the component-taking version, which calls
 * ViewDataBinding.inflateInternal with R.layout.item_my_home_device. The bind overloads do the
 * same through ViewDataBinding.bind. After inflating or binding, callers reach the name, room,
 * share tag, icons and the two switches through these fields.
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
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ItemMyHomeDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddChild;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SwitchButton switchBtnCamera;

  @NonNull
  public final SwitchButton switchBtnLight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvShareTag;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order, so a
   * subclass must pass its mapped views in exactly this sequence. The two SwitchButtons and three
   * TextViews share types, so swapping any of them still compiles.
   */
  public ItemMyHomeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAddChild, ImageView ivDeviceState, ImageView ivIcon,
      SwitchButton switchBtnCamera, SwitchButton switchBtnLight, TextView tvName, TextView tvRoom,
      TextView tvShareTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddChild = ivAddChild;
    this.ivDeviceState = ivDeviceState;
    this.ivIcon = ivIcon;
    this.switchBtnCamera = switchBtnCamera;
    this.switchBtnLight = switchBtnLight;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
    this.tvShareTag = tvShareTag;
  }

  @NonNull
  public static ItemMyHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds the layout with the given component, passing root and
    // attachToRoot through as a LayoutInflater would take them.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_home_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyHomeDeviceBinding>inflateInternal(inflater, R.layout.item_my_home_device, null, false, component);
  }

  public static ItemMyHomeDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyHomeDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the library choose the concrete binding for this view, and the cast
    // narrows the base type it returns.
    return (ItemMyHomeDeviceBinding)bind(component, view, R.layout.item_my_home_device);
  }
}
