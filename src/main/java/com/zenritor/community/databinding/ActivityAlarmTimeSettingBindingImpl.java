/*
 * Binds the alarm time-setting layout to a SmartAlarmViewModel in one direction: the view model's
 * time text goes to tvTime, isCustom decides whether clCustomTime is visible, and the two image
 * buttons call timeSubtract and timeAdd. setViewModel, invalidateAll and the two ObservableField
 * notifications set separate bits in mDirtyFlags and request a rebind. executeBindings then uses
 * masks to update only the views tied to those bits. The click listeners are attached only on the
 * full-invalidation pass.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the Listener interface lets mCallback87 and mCallback88 send their clicks to one
 * _internalCallbackOnClick, told apart by source id.
 */
public class ActivityAlarmTimeSettingBindingImpl extends ActivityAlarmTimeSettingBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 through 4 (the root, clCustomTime, ivSubtract, ivAdd and tvTime) have binding
        // expressions and are not in this map. btSubmit and btCancel are listed, so this binding
        // gives them no listeners.
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.cl_time, 6);
        sViewsWithIds.put(R.id.tv_time_title, 7);
        sViewsWithIds.put(R.id.tv_time_title_tip, 8);
        sViewsWithIds.put(R.id.recycler, 9);
        sViewsWithIds.put(R.id.tv_time_end, 10);
        sViewsWithIds.put(R.id.bt_submit, 11);
        sViewsWithIds.put(R.id.bt_cancel, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;

    public ActivityAlarmTimeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array: slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityAlarmTimeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the two watched observables, time at slot 0 and isCustom at slot 1. Note
        // that ivSubtract comes from slot 2 and ivAdd from slot 3.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.zenritor.widget.TopBar) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                );
        this.clCustomTime.setTag(null);
        this.ivAdd.setTag(null);
        this.ivSubtract.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback87 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback88 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It is inside both the 0xd and 0xe masks, so it
                // re-reads time and isCustom, and on its own it attaches the click listeners.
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
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside both 0xd and 0xe, so a new view model re-reads and re-registers both
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the ids given to updateRegistration in executeBindings. Any
        // other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCustom((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        // ObservableField.set notifies with field id 0. This method and the next one each set
        // their own bit and return true, which asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustom(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCustom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during this pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsCustomGetValue = false;
        java.lang.Boolean viewModelIsCustomGet = null;
        java.lang.String viewModelTimeGet = null;
        com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsCustom = null;
        int viewModelIsCustomViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined. For example, if only isCustom changed, the flags
            // are 0x2, 0x2 & 0xd is 0, and time is neither read nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(0, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, so a change to time alone (0x1) leaves
            // clCustomTime's visibility as it is.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustom
                        viewModelIsCustom = viewModel.isCustom;
                    }
                    // Registering null, which happens when there is no view model, drops the watch
                    // on the previous isCustom field.
                    updateRegistration(1, viewModelIsCustom);


                    if (viewModelIsCustom != null) {
                        // read viewModel.isCustom.get()
                        viewModelIsCustomGet = viewModelIsCustom.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustom.get())
                    viewModelIsCustomGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCustomGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsCustomGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustom.get()) ? View.VISIBLE : View.GONE
                    viewModelIsCustomViewVISIBLEViewGONE = ((viewModelIsCustomGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Visibility is applied under the same 0xe mask that computed it, so the value is always
        // freshly worked out here.
        if ((dirtyFlags & 0xeL) != 0) {

            this.clCustomTime.setVisibility(viewModelIsCustomViewVISIBLEViewGONE);
        }
        // Click listeners are attached only on a full invalidation, since they never depend on
        // view model data.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivAdd.setOnClickListener(mCallback88);
            this.ivSubtract.setOnClickListener(mCallback87);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // tvTime receives null when there is no view model or time field. If only isCustom
            // changed, tvTime's text stays as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewModelTimeGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is 1 for ivSubtract and 2 for ivAdd, as set in the constructor. Any other id
        // does nothing.
        switch(sourceId) {
            case 1: {




                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A tap that comes while no view model is set does nothing.
                if (viewModelJavaLangObjectNull) {


                    viewModel.timeSubtract();
                }
                break;
            }
            case 2: {




                viewModelJavaLangObjectNull = (viewModel) != (null);
                // As in case 1, a tap without a view model is ignored.
                if (viewModelJavaLangObjectNull) {


                    viewModel.timeAdd();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.time
        flag 1 (0x2L): viewModel.isCustom
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isCustom.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isCustom.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
