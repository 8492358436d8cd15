/*
 * Concrete binding for the edit-reminder screen: it keeps a bit mask of what changed and, in
 * executeBindings, writes the bean's event time, content and title into the views and shows or
 * hides the custom-type views from the view model's isCustom flag. Setters and field-change
 * callbacks only set bits and request a rebind, so several changes before a pass are applied
 * together. Text typed into the two edit fields flows back into the bean through inverse listeners
 * that a full invalidate attaches. The bean is watched as local field 1 and isCustom as local
 * field 0.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityEditReminderBindingImpl extends ActivityEditReminderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives each id-only view its slot in the bindings array; slots 0 to 4 are left for the root
    // and the four views that receive bound values, which mapBindings finds by their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 5);
    sViewsWithIds.put(R.id.item_reminder_type, 6);
    sViewsWithIds.put(R.id.cl_reminder_title, 7);
    sViewsWithIds.put(R.id.tv_reminder_title, 8);
    sViewsWithIds.put(R.id.cl_reminder_content, 9);
    sViewsWithIds.put(R.id.tv_num, 10);
    sViewsWithIds.put(R.id.tv_reminder_cycle, 11);
    sViewsWithIds.put(R.id.rg_choose_cycle, 12);
    sViewsWithIds.put(R.id.rb_appoint, 13);
    sViewsWithIds.put(R.id.rb_weekly, 14);
    sViewsWithIds.put(R.id.rb_daily, 15);
    sViewsWithIds.put(R.id.tv_Date, 16);
    sViewsWithIds.put(R.id.bt_save, 17);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // Inverse Binding Event Handlers
  private InverseBindingListener etContentandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of bean.eventContent
      //         is bean.setEventContent((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
      // localize variables for thread safety
      com.zenritor.community.bean.remote.rsp.EventListBean bean = mBean;
      boolean viewModelJavaLangObjectNull = false;



      viewModelJavaLangObjectNull = (bean) != (null);
      if (viewModelJavaLangObjectNull) {




        bean.setEventContent(((java.lang.String) (callbackArg_0)));
      }
    }
  };
  /**
   * Same as above for etCustom, whose text goes into bean.eventTitle.
   */
  private InverseBindingListener etCustomandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of bean.eventTitle
      //         is bean.setEventTitle((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCustom);
      // localize variables for thread safety
      com.zenritor.community.bean.remote.rsp.EventListBean bean = mBean;
      boolean viewModelJavaLangObjectNull = false;



      viewModelJavaLangObjectNull = (bean) != (null);
      if (viewModelJavaLangObjectNull) {




        bean.setEventTitle(((java.lang.String) (callbackArg_0)));
      }
    }
  };
  // Property holders
  private long mDirtyFlags = -1;

  public ActivityEditReminderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks for 18 slots, one for each index from 0 (the root) to 17 (btSave).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityEditReminderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 2 covers the two watched observables, isCustom at 0 and bean at 1.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatButton) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (com.zenritor.widget.TxtArrowItemView) bindings[1]
        , (com.zenritor.widget.TxtArrowItemView) bindings[4]
        , (com.zenritor.widget.TxtArrowItemView) bindings[6]
        , (android.widget.RadioButton) bindings[13]
        , (android.widget.RadioButton) bindings[15]
        , (android.widget.RadioButton) bindings[14]
        , (android.widget.RadioGroup) bindings[12]
        , (com.zenritor.widget.TopBar) bindings[5]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        );
    // Clears the tags on the views that mapBindings found by tag, now that they are held in
    // fields.
    this.etContent.setTag(null);
    this.etCustom.setTag(null);
    this.itemReminderCustom.setTag(null);
    this.itemReminderTime.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marks the root so DataBindingUtil can find this binding from its view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs: 0x8 alone matches every mask in executeBindings (0xa, 0xd and
      // 0x8), so a full rebind also reattaches the text watchers.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 selects bean and id 13 selects viewModel, the same ids passed to notifyPropertyChanged;
    // any other id returns false to show the variable was not taken.
    if (1 == variableId) {
      setBean((com.zenritor.community.bean.remote.rsp.EventListBean) variable);
    }
    else if (13 == variableId) {
      setViewModel((com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setBean(@Nullable com.zenritor.community.bean.remote.rsp.EventListBean Bean) {
    // Registers the new bean as local field 1 and drops the listener on any previous bean, so its
    // later change notices arrive in onChangeBean.
    updateRegistration(1, Bean);
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel ViewModel) {
    // The view model itself is not watched; only its isCustom field is, and executeBindings
    // registers that during the rebind requested here.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsCustom((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeBean((com.zenritor.community.bean.remote.rsp.EventListBean) object, fieldId);
    }
    return false;
  }
  /**
   * Reacts only to BR._all, which an ObservableField reports on each set, so a new isCustom value
   * sets 0x1 and returns true to request a rebind.
   */
  private boolean onChangeViewModelIsCustom(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCustom, int fieldId) {
    if (fieldId == com.zenritor.community.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only a whole-bean notice (BR._all) marks it dirty; a notice for a single property id returns
   * false and leaves the views as they are.
   */
  private boolean onChangeBean(com.zenritor.community.bean.remote.rsp.EventListBean Bean, int fieldId) {
    if (fieldId == com.zenritor.community.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Takes and clears the mask under the lock, so a change made while this pass runs sets fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String bindingBeanEventTime = null;
    java.lang.String bindingBeanEventContent = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsCustom = null;
    int viewModelIsCustomViewGoneViewVisible = 0;
    com.zenritor.community.bean.remote.rsp.EventListBean Bean = mBean;
    com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel ViewModel = mViewModel;
    java.lang.String bindingBeanEventTitle = null;
    boolean viewModelIsCustomGet = false;

    // 0xa is bean (0x2) or full invalidate (0x8); with a null bean all three strings stay null and
    // the views are set to null text.
    if ((dirtyFlags & 0xaL) != 0) {



        if (Bean != null) {
          // read bean.eventTime
          bindingBeanEventTime = Bean.getEventTime();
          // read bean.eventContent
          bindingBeanEventContent = Bean.getEventContent();
          // read bean.eventTitle
          bindingBeanEventTitle = Bean.getEventTitle();
        }
    }
    // 0xd is isCustom (0x1), viewModel (0x4) or full invalidate (0x8). Example: setViewModel alone
    // gives 0x4, so 0x4 & 0xd is nonzero and this block runs, while 0x4 & 0xa is 0 and the text
    // block is skipped.
    if ((dirtyFlags & 0xdL) != 0) {


        if (ViewModel != null) {
          // read viewModel.isCustom
          viewModelIsCustom = ViewModel.isCustom;
        }
        // Registers on every pass, so a different isCustom field object, or null when there is no
        // view model, replaces the previous listener.
        updateRegistration(0, viewModelIsCustom);


        if (viewModelIsCustom != null) {
          // read viewModel.isCustom.get()
          viewModelIsCustomGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCustom.get());
        }
        if((dirtyFlags & 0xdL) != 0) {
          if(viewModelIsCustomGet) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }


        // read viewModel.isCustom.get() ? View.VISIBLE : View.GONE
        viewModelIsCustomViewGoneViewVisible = ((viewModelIsCustomGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xaL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, bindingBeanEventContent);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCustom, bindingBeanEventTitle);
      this.itemReminderTime.setTa_rightTxt(bindingBeanEventTime);
    }
    // Only a full invalidate installs the watchers, so they are set up after construction and not
    // on every bean change.
    if ((dirtyFlags & 0x8L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCustom, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCustomandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // etCustom and itemReminderCustom share one visibility: VISIBLE when isCustom is true, GONE
      // when it is false, null or there is no view model.
      this.etCustom.setVisibility(viewModelIsCustomViewGoneViewVisible);
      this.itemReminderCustom.setVisibility(viewModelIsCustomViewGoneViewVisible);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.isCustom
      flag 1 (0x2L): bean
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
      flag 4 (0x10L): viewModel.isCustom.get() ? View.VISIBLE : View.GONE
      flag 5 (0x20L): viewModel.isCustom.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
