/*
 * Declares the data-binding type for item_security_lock, exposing the lock image, the content
 * container and five text views. The overloads that omit the binding component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants. Those variants
 * call ViewDataBinding.inflateInternal or the inherited static bind with
 * R.layout.item_security_lock, so every path yields the subclass the library builds.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemSecurityLockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIotLock;

  @NonNull
  public final ConstraintLayout lyIotLockContent;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvIotLock;

  @NonNull
  public final TextView tvIotLockStatus;

  @NonNull
  public final TextView tvIotLockTag;

  @NonNull
  public final TextView tvLockOpendoor;

  /**
   * The parameters follow the field declaration order, not the layout order; a subclass must map
   * the views it has located onto this order.
   */
  public ItemSecurityLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIotLock, ConstraintLayout lyIotLockContent, TextView tvFlag, TextView tvIotLock,
      TextView tvIotLockStatus, TextView tvIotLockTag, TextView tvLockOpendoor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIotLock = ivIotLock;
    this.lyIotLockContent = lyIotLockContent;
    this.tvFlag = tvFlag;
    this.tvIotLock = tvIotLock;
    this.tvIotLockStatus = tvIotLockStatus;
    this.tvIotLockTag = tvIotLockTag;
    this.tvLockOpendoor = tvLockOpendoor;
  }

  @NonNull
  public static ItemSecurityLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSecurityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSecurityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSecurityLockBinding>inflateInternal(inflater, R.layout.item_security_lock, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSecurityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSecurityLockBinding>inflateInternal(inflater, R.layout.item_security_lock, null, false, component);
  }

  public static ItemSecurityLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSecurityLockBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns a general binding for the layout id, so the result is
    // cast back to this type.
    return (ItemSecurityLockBinding)bind(component, view, R.layout.item_security_lock);
  }
}
