/*
 * Exposes the views of the dialog_progress layout as typed final fields and provides static entry
 * points that either inflate that layout or attach to a view already inflated from it. Every
 * inflate variant ends in ViewDataBinding.inflateInternal with the dialog_progress layout id.
 * Every bind variant ends in ViewDataBinding.bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so a concrete subclass fills all
 * seven fields through the constructor, and they never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.app.ui.AppResources;

public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView finishRate;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final NumberProgressBar numberProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalRate;

  @NonNull
  public final TextView tvFinished;

  /**
   * The views arrive already located, in a fixed order that callers must follow. Four of them are
   * TextViews, so swapping two compiles but points a field at the wrong widget.
   */
  public DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView finishRate, LinearLayout layoutRate, NumberProgressBar numberProgressBar,
      TextView title, TextView totalRate, TextView tvFinished) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.finishRate = finishRate;
    this.layoutRate = layoutRate;
    this.numberProgressBar = numberProgressBar;
    this.title = title;
    this.totalRate = totalRate;
    this.tvFinished = tvFinished;
  }

  @NonNull
  public static DialogProgressBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root gets no layout params from a container.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProgressBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root, when given, supplies layout params; with attachToRoot true the inflated tree is
    // also added to it.
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProgressBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_progress, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogProgressBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_progress, root, attachToRoot, component);
  }

  public static DialogProgressBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_progress, because bind selects the
    // binding class by that layout id.
    return (DialogProgressBinding)bind(component, view, AppResources.LayoutIds.dialog_progress);
  }
}
