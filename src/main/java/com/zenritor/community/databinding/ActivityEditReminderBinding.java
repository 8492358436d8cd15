/*
 * Declares the typed handle for the edit-reminder screen: one final field for each view with an
 * id, plus two bindable variables, an EventListBean and an ElderCareViewModel. The static inflate
 * and bind factories all end in ViewDataBinding, which builds the concrete subclass for
 * R.layout.activity_edit_reminder. The shorter forms pass DataBindingUtil's default component.
 * Variables change through the abstract setters, which the subclass implements to mark what
 * changed and schedule a rebind; the getters only return the stored fields.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.EventListBean;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

public abstract class ActivityEditReminderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final ConstraintLayout clReminderContent;

  @NonNull
  public final ConstraintLayout clReminderTitle;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etCustom;

  @NonNull
  public final TxtArrowItemView itemReminderCustom;

  @NonNull
  public final TxtArrowItemView itemReminderTime;

  @NonNull
  public final TxtArrowItemView itemReminderType;

  @NonNull
  public final RadioButton rbAppoint;

  @NonNull
  public final RadioButton rbDaily;

  @NonNull
  public final RadioButton rbWeekly;

  @NonNull
  public final RadioGroup rgChooseCycle;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvReminderCycle;

  @NonNull
  public final TextView tvReminderTitle;

  /**
   * Holds the last value passed to setBean; change it only through setBean, because assigning the
   * field directly skips the dirty marking and rebind the subclass does there.
   */
  @Bindable
  public EventListBean mBean;

  /**
   * Holds the last value passed to setViewModel; as with mBean, write it only through the setter
   * so the view-model-dependent visibility is recomputed.
   */
  @Bindable
  public ElderCareViewModel mViewModel;

  /**
   * Keeps the views located by the subclass; _localFieldCount tells ViewDataBinding how many
   * observer slots to reserve for watched fields.
   */
  public ActivityEditReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btSave, ConstraintLayout clReminderContent,
      ConstraintLayout clReminderTitle, EditText etContent, EditText etCustom,
      TxtArrowItemView itemReminderCustom, TxtArrowItemView itemReminderTime,
      TxtArrowItemView itemReminderType, RadioButton rbAppoint, RadioButton rbDaily,
      RadioButton rbWeekly, RadioGroup rgChooseCycle, TopBar topBar, TextView tvDate, TextView tvNum,
      TextView tvReminderCycle, TextView tvReminderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSave = btSave;
    this.clReminderContent = clReminderContent;
    this.clReminderTitle = clReminderTitle;
    this.etContent = etContent;
    this.etCustom = etCustom;
    this.itemReminderCustom = itemReminderCustom;
    this.itemReminderTime = itemReminderTime;
    this.itemReminderType = itemReminderType;
    this.rbAppoint = rbAppoint;
    this.rbDaily = rbDaily;
    this.rbWeekly = rbWeekly;
    this.rgChooseCycle = rgChooseCycle;
    this.topBar = topBar;
    this.tvDate = tvDate;
    this.tvNum = tvNum;
    this.tvReminderCycle = tvReminderCycle;
    this.tvReminderTitle = tvReminderTitle;
  }

  /**
   * Null is accepted; the implementation then writes null text into the bound views.
   */
  public abstract void setBean(@Nullable EventListBean bean);

  @Nullable
  public EventListBean getBean() {
    return mBean;
  }

  public abstract void setViewModel(@Nullable ElderCareViewModel viewModel);

  @Nullable
  public ElderCareViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditReminderBinding>inflateInternal(inflater, R.layout.activity_edit_reminder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent at all, so the caller must attach getRoot() of the result.
   */
  @NonNull
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditReminderBinding>inflateInternal(inflater, R.layout.activity_edit_reminder, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_edit_reminder instead of inflating a new one.
   */
  public static ActivityEditReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEditReminderBinding)bind(component, view, R.layout.activity_edit_reminder);
  }
}
