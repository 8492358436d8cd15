/*
 * Declares the data-binding holder for layout_upload_image: seven view fields, including a
 * TriangleLabelView and an RCRelativeLayout from outside libraries, and one bindable variable,
 * mView. Inflation and binding go through ViewDataBinding.inflateInternal and ViewDataBinding.bind
 * with this layout id, which create the concrete subclass. Overloads without a component use
 * DataBindingUtil's default component. getView reads mView directly, while setView is left to the
 * subclass, so the subclass decides what assigning a new value does.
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

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;

import jp.shts.android.library.TriangleLabelView;

public abstract class LayoutUploadImageBinding extends ViewDataBinding {
  @NonNull
  public final TriangleLabelView cornerMarker;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * In the implementation this field receives bindings slot 0, the layout's root view, rather than
   * a child.
   */
  @NonNull
  public final ConstraintLayout layoutTopbar;

  @NonNull
  public final RCRelativeLayout rlPhoto;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvReload;

  /**
   * May be null. It is written through setView, including via setVariable, and read by getView.
   */
  @Bindable
  public View mView;

  public LayoutUploadImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TriangleLabelView cornerMarker, ImageView ivDel, ImageView ivPhoto,
      ConstraintLayout layoutTopbar, RCRelativeLayout rlPhoto, TextView title, TextView tvReload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cornerMarker = cornerMarker;
    this.ivDel = ivDel;
    this.ivPhoto = ivPhoto;
    this.layoutTopbar = layoutTopbar;
    this.rlPhoto = rlPhoto;
    this.title = title;
    this.tvReload = tvReload;
  }

  @NonNull
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the next overload, each naming layout_upload_image. The
    // returned object is therefore the subclass the library maps to that layout.
    return ViewDataBinding.<LayoutUploadImageBinding>inflateInternal(inflater, R.layout.layout_upload_image, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutUploadImageBinding>inflateInternal(inflater, R.layout.layout_upload_image, null, false, component);
  }

  public static LayoutUploadImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUploadImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from layout_upload_image.
    return (LayoutUploadImageBinding)bind(component, view, R.layout.layout_upload_image);
  }

  @Nullable
  public View getView() {
    return mView;
  }

  /**
   * The concrete override decides whether assigning the variable also marks the binding dirty or
   * requests a rebind.
   */
  public abstract void setView(@Nullable View view);
}
