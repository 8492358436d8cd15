/*
 * Gives typed access to the four id-bearing views of the dialog_reminder layout: a top
 * ConstraintLayout, a RecyclerView and cancel and confirm TextViews. The static methods either
 * inflate dialog_reminder through ViewDataBinding.inflateInternal or bind an existing view through
 * ViewDataBinding.bind. The shorter overloads supply DataBindingUtil.getDefaultComponent(). The
 * fields are final and are set only by the constructor a subclass calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.app.ui.AppResources;

public abstract class DialogReminderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  /**
   * The parameters keep the layout's id-style names (clTop, tvCancel, tvConfirm) while the fields
   * use readable ones. Arguments must follow this order, since the two TextViews could be swapped
   * without a compile error.
   */
  public DialogReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, RecyclerView recycler, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = clTop;
    this.recycler = recycler;
    this.cancelText = tvCancel;
    this.confirmText = tvConfirm;
  }

  @NonNull
  public static DialogReminderBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params are not resolved against a container.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReminderBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root gives layout params, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReminderBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReminderBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_reminder, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogReminderBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReminderBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_reminder, root, attachToRoot, component);
  }

  public static DialogReminderBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReminderBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from dialog_reminder, the layout id bind uses to choose the
    // binding class.
    return (DialogReminderBinding)bind(component, view, AppResources.LayoutIds.dialog_reminder);
  }
}
