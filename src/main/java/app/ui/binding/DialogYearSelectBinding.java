/*
 * Exposes the RecyclerView and TextView of the dialog_year_select layout as final fields and
 * offers static ways to obtain a binding. Inflating goes through ViewDataBinding.inflateInternal
 * with the dialog_year_select id. Binding an existing view goes through ViewDataBinding.bind. The
 * component-free overloads forward DataBindingUtil.getDefaultComponent(). The fields are assigned
 * once, in the constructor a subclass calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.app.ui.AppResources;

public abstract class DialogYearSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView text;

  /**
   * The RecyclerView comes first and the TextView second; a subclass must pass them in this order.
   */
  public DialogYearSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.text = text;
  }

  @NonNull
  public static DialogYearSelectBinding inflateView(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and not attached to one.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogYearSelectBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root provides layout params; attachToRoot also adds the inflated tree to it.
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogYearSelectBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogYearSelectBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_year_select, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogYearSelectBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogYearSelectBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_year_select, root, attachToRoot, component);
  }

  public static DialogYearSelectBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogYearSelectBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being inflated from dialog_year_select, the layout id bind looks
    // up.
    return (DialogYearSelectBinding)bind(component, view, AppResources.LayoutIds.dialog_year_select);
  }
}
