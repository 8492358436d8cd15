/*
 * Gives typed access to the ten id-bearing views of layout_common_topbar, plus one bindable
 * variable, view. Static methods inflate the layout through ViewDataBinding.inflateInternal or
 * bind an existing view through ViewDataBinding.bind, defaulting the component with
 * DataBindingUtil.getDefaultComponent(). All view fields are final and set only by the
 * constructor. setView is abstract, so whether changing the variable refreshes anything depends on
 * the subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.app.ui.AppResources;

public abstract class LayoutCommonTopbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final ConstraintLayout leftButtonLayout;

  /**
   * Not the same field as topbarLayout below; the two names differ only in the case of one letter.
   */
  @NonNull
  public final ConstraintLayout topBarLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Receives layoutTopbar, while topBarLayout above receives clTopBar.
   */
  @NonNull
  public final ConstraintLayout topbarLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rightText;

  /**
   * Exposed through getView and changed through the abstract setView. Assigning the public field
   * directly skips whatever the subclass's setter does.
   */
  @Bindable
  public View view;

  /**
   * The parameters keep id-style names (btLeft, clBtLeft, ivClose, txRight) mapped to readable
   * fields. The three ConstraintLayouts and two TextViews can be swapped without a compile error,
   * so the argument order must match exactly.
   */
  public LayoutCommonTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btLeft, ConstraintLayout clBtLeft, ConstraintLayout clTopBar, View divider,
      ImageView ivClose, ImageView ivRight, ConstraintLayout layoutTopbar, View statusBar,
      TextView tvTitle, TextView txRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = btLeft;
    this.leftButtonLayout = clBtLeft;
    this.topBarLayout = clTopBar;
    this.divider = divider;
    this.closeIcon = ivClose;
    this.rightIcon = ivRight;
    this.topbarLayout = layoutTopbar;
    this.statusBar = statusBar;
    this.titleText = tvTitle;
    this.rightText = txRight;
  }

  @NonNull
  public static LayoutCommonTopbarBinding inflateView(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and not attached.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommonTopbarBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root provides layout params; with attachToRoot true the inflated tree is also added to
    // it.
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommonTopbarBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonTopbarBinding>inflateInternal(inflater, AppResources.LayoutIds.layout_common_topbar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCommonTopbarBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonTopbarBinding>inflateInternal(inflater, AppResources.LayoutIds.layout_common_topbar, root, attachToRoot, component);
  }

  public static LayoutCommonTopbarBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonTopbarBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from layout_common_topbar, the id bind uses to
    // select the binding.
    return (LayoutCommonTopbarBinding)bind(component, view, AppResources.LayoutIds.layout_common_topbar);
  }

  /**
   * getView returns the field directly, so an implementation must store the argument in view.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return view;
  }
}
