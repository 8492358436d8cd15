/*
 * Connects the alarm phone-setting layout to a SmartAlarmViewModel in both directions: the view
 * model's phone text is shown in etPhone, edits to etPhone are written back into it, and btSubmit
 * calls setAlarmPhone. Changes are recorded as bits in mDirtyFlags by setViewModel, invalidateAll
 * or an ObservableField notification; each then calls requestRebind, and executeBindings later
 * takes and clears the bits under the lock and redoes only the parts they mark. Typing runs
 * etPhoneandroidTextAttrChanged, then phone.set, then onFieldChange, which sets flag 0x1 and leads
 * to another rebind.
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
 * Implementing the Listener interface lets mCallback31 forward clicks to _internalCallbackOnClick,
 * along with the source id it was built with.
 */
public class ActivityAlarmPhoneSettingBindingImpl extends ActivityAlarmPhoneSettingBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only views without binding expressions are listed here. Slots 0, 1 and 2 (the root,
        // etPhone and btSubmit) are left out, and the constructor reads them straight from
        // bindings[0], [1] and [2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.cl_phone, 4);
        sViewsWithIds.put(R.id.tv_phone_title, 5);
        sViewsWithIds.put(R.id.cl_phone_edit, 6);
        sViewsWithIds.put(R.id.tv_1, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.tv_tip_1, 9);
        sViewsWithIds.put(R.id.tv_tip_2, 10);
        sViewsWithIds.put(R.id.tv_tip_3, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ActivityAlarmPhoneSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array: slots 0 through 11, where 11 is the highest
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAlarmPhoneSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches. Only viewModel.phone is
        // watched, registered at slot 0 by updateRegistration.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.EditText) bindings[1]
                , (android.view.View) bindings[8]
                , (com.zenritor.widget.TopBar) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                );
        // Data binding finds the views that have expressions by their tags. Once the views are
        // mapped, those tags are cleared.
        this.btSubmit.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding on the root lets a later bind call on the same view find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback31 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // This must come after all fields are assigned, because it schedules the first
        // executeBindings, which reads btSubmit, etPhone and mCallback31.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. It is assigned rather than ORed, but it falls
                // inside the 0x7 mask, so phone is still re-read, and on its own it installs the
                // click listener and text watcher.
                mDirtyFlags = 0x4L;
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
        // 13 is the variable id for viewModel, the same id passed to notifyPropertyChanged. Any
        // other id leaves the binding unchanged and returns false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel ViewModel) {
        // null is accepted. The next pass then reads no phone, unregisters slot 0 and sets
        // etPhone's text to null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot that executeBindings registers viewModel.phone under.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        // ObservableField.set notifies with field id 0. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a change made during this
            // pass sets new bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.phone;
                }
                // This registers the current phone field so its later set calls reach
                // onFieldChange. Passing null drops the previous registration.
                updateRegistration(0, viewModelPhone);


                if (viewModelPhone != null) {
                    // read viewModel.phone.get()
                    viewModelPhoneGet = viewModelPhone.get();
                }
        }
        // Only a full invalidation installs the listener and the watcher, so later passes do not
        // attach them again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btSubmit.setOnClickListener(mCallback31);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what is already shown. Typing
            // "12" leads to phone.set("12"), then flag 0x1 and a rebind, and this call then leaves
            // the cursor and text alone instead of looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that comes while no view model is set is ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.setAlarmPhone();
        }
    }
    /**
     * Reads etPhone's current text and stores it in viewModel.phone. If the view model or phone is
     * null, the edit is not stored.
     */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // This set call notifies slot 0, which sets flag 0x1 and rebinds etPhone with
                    // the same value.
                    viewModelPhone.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
