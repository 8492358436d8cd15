/*
 * Abstract data-binding base for the activity_suggest layout, exposing only its top bar. The
 * static bind and inflate overloads pass the activity_suggest layout id to ViewDataBinding and
 * cast the result to this type. The overloads without a component forward with
 * DataBindingUtil.getDefaultComponent(). The subclass supplies the top bar through the
 * constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivitySuggestBinding extends ViewDataBinding {
  @NonNull
  public final TopBar topBar;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  public ActivitySuggestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
  }

  public static ActivitySuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuggestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the binding created for activity_suggest
    // extends this class.
    return (ActivitySuggestBinding)bind(component, view, R.layout.activity_suggest);
  }

  @Deprecated
  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySuggestBinding)inflateInternal(inflater, R.layout.activity_suggest, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and leaves the view unattached, so the caller must add it itself.
    return (ActivitySuggestBinding)inflateInternal(inflater, R.layout.activity_suggest, null, false, component);
  }
}
