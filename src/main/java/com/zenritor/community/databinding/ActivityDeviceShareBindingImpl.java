/*
 * Binds the device-share screen to a DeviceShareViewModel. The one bound TextView shows the view
 * model's tvGetCode text, takes its colour and clickability from inObtaining, and calls
 * onGettingCode when tapped. setViewModel and the two observable fields set bits in mDirtyFlags.
 * executeBindings reads and clears those bits, re-reads only the values whose bits were set, and
 * re-registers listeners on the fields it reads. The bits are 0x1 for an inObtaining change, 0x2
 * for a tvGetCode change, 0x4 for a replaced view model and 0x8 for a full invalidation.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;

public class ActivityDeviceShareBindingImpl extends ActivityDeviceShareBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.ViewIds.topBar, 2);
    sViewsWithIds.put(R.ViewIds.cl_share, 3);
    sViewsWithIds.put(R.ViewIds.tv_share_1, 4);
    sViewsWithIds.put(R.ViewIds.iv_share, 5);
    sViewsWithIds.put(R.ViewIds.tv_share_2, 6);
    sViewsWithIds.put(R.ViewIds.tv_share_3, 7);
    sViewsWithIds.put(R.ViewIds.grid_view, 8);
    sViewsWithIds.put(R.ViewIds.cl_code, 9);
    sViewsWithIds.put(R.ViewIds.textView7, 10);
    sViewsWithIds.put(R.ViewIds.textView8, 11);
    sViewsWithIds.put(R.ViewIds.btn_pay, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @Nullable
  private final android.view.View.OnClickListener mCallback43;

  public ActivityDeviceShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots cover indices 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityDeviceShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 2 gives slot 0 to inObtaining and slot 1 to tvGetCode, matching the
    // ids passed to updateRegistration and dispatched in onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatButton) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.zenritor.widget.WrapContentHeightGridView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (com.zenritor.widget.TopBar) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback43 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls inside both masks used in executeBindings (0xd and 0xe), so every value is
        // recomputed.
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
    // Only variable id 13 is accepted; any other id returns false with nothing stored.
    if (13 == variableId) {
      setViewModel((com.zenritor.community.feature.property.find.share.DeviceShareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zenritor.community.feature.property.find.share.DeviceShareViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 also falls inside both masks, so replacing the view model re-reads both fields and
      // moves the registrations to the new model's fields.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Any other slot returns false, so the change is not scheduled.
        return onChangeViewModelInObtaining((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelTvGetCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelInObtaining(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelInObtaining, int fieldId) {
    // Only a whole-object change (BR._all, which is what ObservableField.set reports) is handled.
    // A change reported under another field id returns false and triggers no rebind.
    if (fieldId == com.zenritor.community.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelTvGetCode(androidx.databinding.ObservableField<java.lang.String> ViewModelTvGetCode, int fieldId) {
    if (fieldId == com.zenritor.community.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets changes that arrive during this pass set bits for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean inObtainingGet = null;
    java.lang.Boolean viewModelInObtainingGet = null;
    com.zenritor.community.feature.property.find.share.DeviceShareViewModel viewModel = mViewModel;
    java.lang.String viewModelTvGetCodeGet = null;
    boolean viewModelInObtainingGetBoxBooleanFalse = false;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelInObtaining = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTvGetCode = null;
    int inObtainingTextColor = 0;
    boolean viewModelInObtainingValue = false;

    // 0xf covers all four bits that outside calls can set.
    if ((dirtyFlags & 0xfL) != 0) {


      // Example: setting inObtaining to true gives flags 0x1. Since 0x1 & 0xd is nonzero, colour
      // and clickability are redone; since 0x1 & 0xe is zero, the text is left as is.
      if ((dirtyFlags & 0xdL) != 0) {

          if (viewModel != null) {
            // read viewModel.inObtaining
            viewModelInObtaining = viewModel.inObtaining;
          }
          // Called even when the field is null, so a null view model drops the listener on the
          // previous model's field.
          updateRegistration(0, viewModelInObtaining);


          if (viewModelInObtaining != null) {
            // read viewModel.inObtaining.get()
            viewModelInObtainingGet = viewModelInObtaining.get();
          }


          // read safeUnbox(viewModel.inObtaining.get())
          viewModelInObtainingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInObtainingGet);
        // safeUnbox turns a null Boolean into false. A missing view model or an unset inObtaining
        // therefore counts as not obtaining, which gives colour color_675EF7 and a clickable view.
        if((dirtyFlags & 0xdL) != 0) {
          if(viewModelInObtainingValue) {
              dirtyFlags |= 0x20L;
          }
          else {
              dirtyFlags |= 0x10L;
          }
        }


        // read safeUnbox(viewModel.inObtaining.get()) ? @color/codeColor : @color/color_675EF7
        inObtainingTextColor = ((viewModelInObtainingValue) ? (getColorFromResource(mboundView1, R.color.codeColor)) : (getColorFromResource(mboundView1, R.color.color_675EF7)));
        // read !safeUnbox(viewModel.inObtaining.get())
        inObtainingGet = !viewModelInObtainingValue;
        // read safeUnbox(!safeUnbox(viewModel.inObtaining.get()))
        viewModelInObtainingGetBoxBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(inObtainingGet);
      }
      if ((dirtyFlags & 0xeL) != 0) {

          if (viewModel != null) {
            // read viewModel.tvGetCode
            viewModelTvGetCode = viewModel.tvGetCode;
          }
          // Registers slot 1, whose changes are handled by onChangeViewModelTvGetCode.
          updateRegistration(1, viewModelTvGetCode);


          if (viewModelTvGetCode != null) {
            // read viewModel.tvGetCode.get()
            viewModelTvGetCodeGet = viewModelTvGetCode.get();
          }
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // A null tvGetCode value is passed to setText as is.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTvGetCodeGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.mboundView1.setTextColor(inObtainingTextColor);
      // Clickability is the negation of inObtaining. While a code is being obtained, the view
      // keeps the listener but is set not clickable, so taps are ignored until inObtaining turns
      // false.
      androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, mCallback43, viewModelInObtainingGetBoxBooleanFalse);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    com.zenritor.community.feature.property.find.share.DeviceShareViewModel viewModel = mViewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A tap with no view model does nothing. mViewModel is copied to a local first, so a
    // concurrent setViewModel cannot swap it between the check and the call.
    if (viewModelJavaLangObjectNull) {


      viewModel.onGettingCode();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
