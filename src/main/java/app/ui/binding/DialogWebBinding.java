/*
 * Wraps the dialog_web layout: eight views exposed as final fields plus two bindable variables,
 * profile (a DialogModel) and view. The static methods inflate or bind dialog_web through
 * ViewDataBinding, using the default component when none is given. The setters are abstract and
 * the getters read the public fields, so a subclass's setters decide whether a change reaches the
 * screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.model3.DialogModel;
import com.app.ui.AppResources;

public abstract class DialogWebBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View titleLineBottom;

  @NonNull
  public final View titleLineTop;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView webTitle;

  /**
   * Written by setProfile, which also marks the binding dirty. Assigning this public field
   * directly sets no dirty bit and schedules no pass, so the views keep showing the old model.
   */
  @Bindable
  public DialogModel profile;

  /**
   * Set through setView, or through setVariable with the view variable id.
   */
  @Bindable
  public View view;

  /**
   * The parameter order is btCancel, btOk, nestScrollView, then the two title lines, the content
   * text, the WebView and webTitle. The subclass passes its slot array in exactly this order.
   */
  public DialogWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel, Button btOk, NestedScrollView nestScrollView, View titleLineBottom,
      View titleLineTop, TextView tvContent, WebView web, TextView webTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = btCancel;
    this.okButton = btOk;
    this.scrollView = nestScrollView;
    this.titleLineBottom = titleLineBottom;
    this.titleLineTop = titleLineTop;
    this.contentText = tvContent;
    this.webView = web;
    this.webTitle = webTitle;
  }

  @NonNull
  public static DialogWebBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWebBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<DialogWebBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_web, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogWebBinding inflateViewWithRootAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWebBinding>inflateInternal(inflater, AppResources.LayoutIds.dialog_web, root, attachToRoot, component);
  }

  public static DialogWebBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWebBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from dialog_web, because bind picks the binding by that
    // layout id.
    return (DialogWebBinding)bind(component, view, AppResources.LayoutIds.dialog_web);
  }

  /**
   * getProfile returns the field, so an implementation must store the argument in profile.
   */
  public abstract void setProfile(@Nullable DialogModel profile);

  @Nullable
  public DialogModel getProfile() {
    return profile;
  }

  /**
   * getView returns the field, so an implementation must assign view.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return view;
  }
}
