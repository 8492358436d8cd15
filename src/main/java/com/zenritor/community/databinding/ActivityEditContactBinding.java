/*
 * Holds typed references to the views of the activity_edit_contact layout, such as form fields,
 * check boxes, row items and two property-number panels, plus a bindable ElderCareViewModel. The
 * static inflate and bind overloads all resolve to library calls with
 * R.layout.activity_edit_contact and return the concrete subclass that implements setViewModel.
 * Screen code reads and writes the views directly through the final fields. Only the two panels
 * the subclass binds react to the view model.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

public abstract class ActivityEditContactBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final CheckBox checkHospital;

  @NonNull
  public final CheckBox checkProperty;

  /**
   * The subclass shows this panel when the view model's isEdit is false or missing, and hides it
   * when isEdit is true.
   */
  @NonNull
  public final ConstraintLayout clCheckPropertyNumber;

  @NonNull
  public final ConstraintLayout clEdit;

  /**
   * Its visibility is always the inverse of clCheckPropertyNumber, so after a binding pass exactly
   * one of the two panels is visible.
   */
  @NonNull
  public final ConstraintLayout clEditPropertyNumber;

  @NonNull
  public final ConstraintLayout clHospital;

  @NonNull
  public final ConstraintLayout clPropertyNumber;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPropertyNumber;

  @NonNull
  public final TxtArrowItemView itemFamily;

  @NonNull
  public final TxtArrowItemView itemNickname;

  @NonNull
  public final TxtArrowItemView itemPhone1;

  @NonNull
  public final TxtArrowItemView itemPhone2;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPropertyCheck;

  @NonNull
  public final ImageView ivPropertyClose;

  /**
   * Typed as a plain View, so it needs no widget-specific cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAddContactByPhone;

  @NonNull
  public final TextView tvAddContactFamily;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvProperty;

  @NonNull
  public final TextView tvPropertyNumber;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through the subclass's setViewModel and null until then. The subclass treats a null
   * model the same as isEdit being false.
   */
  @Bindable
  public ElderCareViewModel mViewModel;

  /**
   * Stores the views handed over by the subclass, in this parameter order; no lookup happens here.
   * The subclass must cast each array entry to match its position, or construction fails with a
   * ClassCastException.
   */
  public ActivityEditContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmit, CheckBox checkHospital, CheckBox checkProperty,
      ConstraintLayout clCheckPropertyNumber, ConstraintLayout clEdit,
      ConstraintLayout clEditPropertyNumber, ConstraintLayout clHospital,
      ConstraintLayout clPropertyNumber, EditText etAddress, EditText etNickname, EditText etPhone,
      EditText etPropertyNumber, TxtArrowItemView itemFamily, TxtArrowItemView itemNickname,
      TxtArrowItemView itemPhone1, TxtArrowItemView itemPhone2, ImageView ivEdit,
      ImageView ivPropertyCheck, ImageView ivPropertyClose, View line, TopBar topBar, TextView tv1,
      TextView tv2, TextView tvAddContactByPhone, TextView tvAddContactFamily,
      TextView tvAddressTitle, TextView tvHospital, TextView tvProperty, TextView tvPropertyNumber,
      TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.checkHospital = checkHospital;
    this.checkProperty = checkProperty;
    this.clCheckPropertyNumber = clCheckPropertyNumber;
    this.clEdit = clEdit;
    this.clEditPropertyNumber = clEditPropertyNumber;
    this.clHospital = clHospital;
    this.clPropertyNumber = clPropertyNumber;
    this.etAddress = etAddress;
    this.etNickname = etNickname;
    this.etPhone = etPhone;
    this.etPropertyNumber = etPropertyNumber;
    this.itemFamily = itemFamily;
    this.itemNickname = itemNickname;
    this.itemPhone1 = itemPhone1;
    this.itemPhone2 = itemPhone2;
    this.ivEdit = ivEdit;
    this.ivPropertyCheck = ivPropertyCheck;
    this.ivPropertyClose = ivPropertyClose;
    this.line = line;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAddContactByPhone = tvAddContactByPhone;
    this.tvAddContactFamily = tvAddContactFamily;
    this.tvAddressTitle = tvAddressTitle;
    this.tvHospital = tvHospital;
    this.tvProperty = tvProperty;
    this.tvPropertyNumber = tvPropertyNumber;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation marks the view model as changed and schedules a rebind, so the panels
   * update on the next pass rather than during this call.
   */
  public abstract void setViewModel(@Nullable ElderCareViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, which may be null.
   */
  @Nullable
  public ElderCareViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument form with the default binding component. With attachToRoot
   * false, the parent only supplies layout params.
   */
  @NonNull
  public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view comes back detached.
   */
  @NonNull
  public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end here or in the next overload, each calling inflateInternal with this
   * layout's id.
   */
  @Deprecated
  @NonNull
  public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityEditContactBinding>inflateInternal(inflater, R.layout.activity_edit_contact, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityEditContactBinding>inflateInternal(inflater, R.layout.activity_edit_contact, null, false, bindingComponent);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static ActivityEditContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this binding type.
   */
  @Deprecated
  public static ActivityEditContactBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityEditContactBinding)bind(bindingComponent, view, R.layout.activity_edit_contact);
  }
}
