/*
 * Binds a QR-code door screen to a PassQRCodeViewModel. It maps the inflated views into fields,
 * records which inputs changed as bits in mDirtyFlags, and in executeBindings pushes the view
 * model's failure tip text and success state onto those views. When isSuccess is true, the QR
 * image, the refresh view and textView5 are shown and the failure text is hidden; when it is false
 * or null, the reverse happens. The included empty-door layout gets the same view model and is
 * rebound after this one. A click on the refresh view calls the view model's refresh method.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragQrcodeDoorBindingImpl extends FragQrcodeDoorBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    /**
     * Nine binding slots in all. The view in slot 0 contains an include of layout_empty_door, and
     * that include's binding is stored in slot 5.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_empty_door"},
            new int[] {5},
            new int[] {com.zenritor.community.R.layout.layout_empty_door});
        // Views that have ids but no binding expressions go into slots 6 to 8, so mapBindings can
        // find them and pass them to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.cl_qr_code, 6);
        sViewsWithIds.put(com.zenritor.community.R.id.guideline1, 7);
        sViewsWithIds.put(com.zenritor.community.R.id.guideline2, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback80;

    public FragQrcodeDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 9-element array laid out by the two
        // static tables; the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragQrcodeDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local observable fields are slot 0 emptyDoor, slot 1 failureTip and slot 2
        // isSuccess. These match the cases in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.zenritor.community.databinding.LayoutEmptyDoorBinding) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags that mapBindings used to locate the views are cleared once the views are
        // stored.
        this.clFragment.setTag(null);
        // Makes the included binding a child of this one, so its rebind requests are handled
        // through this binding.
        setContainedBinding(this.emptyDoor);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.qrCode.setTag(null);
        this.refresh.setTag(null);
        this.textView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback80 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask checked in executeBindings (0x1e, 0x1a, 0x1c, 0x18,
                // 0x10), so this value forces every branch to run.
                mDirtyFlags = 0x10L;
        }
        emptyDoor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has any dirty bit or if the included layout
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyDoor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted. Any other id returns false so the caller knows nothing
        // was set, and a value of another type throws ClassCastException.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel ViewModel) {
        // Flag 0x8 is included in masks 0x1a, 0x1c and 0x18. So after a model swap, the next pass
        // re-reads failureTip and isSuccess from the new model, moves the observers to them and
        // hands the model to emptyDoor.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout needs the same lifecycle owner to observe lifecycle-aware data.
        emptyDoor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration. Returning true marks the
        // binding dirty and leads to a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyDoor((com.zenritor.community.databinding.LayoutEmptyDoorBinding) object, fieldId);
            case 1 :
                return onChangeViewModelFailureTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSuccess((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyDoor(com.zenritor.community.databinding.LayoutEmptyDoorBinding EmptyDoor, int fieldId) {
        // A field id of 0 means the whole observed object changed, which is what an
        // ObservableField set reports. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFailureTip(androidx.databinding.ObservableField<java.lang.String> ViewModelFailureTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSuccess(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets new bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFailureTipGet = null;
        int vmIsSuccessViewGONEViewVISIBLE = 0;
        boolean safeUnboxVmIsSuccessGet = false;
        java.lang.Boolean vmIsSuccessGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsSuccess = null;
        com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel vm = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> vmFailureTip = null;
        int vmIsSuccessViewVISIBLEViewGONE = 0;

        // 0x1e covers failureTip, isSuccess, viewModel and the initial pass. A change that only
        // dirties emptyDoor (0x1) skips reading the model.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        // read vm.failureTip
                        vmFailureTip = vm.failureTip;
                    }
                    // If vmFailureTip is null here, the listener in slot 1 is dropped. Replacing
                    // the model therefore moves the listener to the new field.
                    updateRegistration(1, vmFailureTip);
                if (vmFailureTip != null) {
                    // read vm.failureTip.get()
                    vmFailureTipGet = vmFailureTip.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        // read vm.isSuccess
                        vmIsSuccess = vm.isSuccess;
                    }
                    updateRegistration(2, vmIsSuccess);
                if (vmIsSuccess != null) {
                    // read vm.isSuccess.get()
                    vmIsSuccessGet = vmIsSuccess.get();
                }
                    // read safeUnbox(vm.isSuccess.get())
                    safeUnboxVmIsSuccessGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsSuccessGet);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(safeUnboxVmIsSuccessGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read vm.isSuccess ? View.GONE : View.VISIBLE
                    vmIsSuccessViewGONEViewVISIBLE = ((safeUnboxVmIsSuccessGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read vm.isSuccess ? View.VISIBLE : View.GONE
                    vmIsSuccessViewVISIBLEViewGONE = ((safeUnboxVmIsSuccessGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x18 means the view model was replaced or this is the initial pass.
        if ((dirtyFlags & 0x18L) != 0) {

            this.emptyDoor.setViewModel((vm));
        }
        // The text is reset when the failureTip content changes or the model is replaced. A null
        // tip clears the text.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmFailureTipGet);
        }
        // All four visibilities are set together from one unboxed value, so the failure text and
        // the QR views can never be shown at the same time.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView4.setVisibility(vmIsSuccessViewGONEViewVISIBLE);
            this.qrCode.setVisibility(vmIsSuccessViewVISIBLEViewGONE);
            this.refresh.setVisibility(vmIsSuccessViewVISIBLEViewGONE);
            this.textView5.setVisibility(vmIsSuccessViewVISIBLEViewGONE);
        }
        // The click listener never changes, so it is attached only on the initial pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.refresh.setOnClickListener(mCallback80);
        }
        // Runs the included layout's pending bindings after its view model has been set above.
        executeBindingsOn(emptyDoor);
    }
    /**
     * sourceId is not checked, because only one callback exists. mViewModel is read when the click
     * happens, so a later setViewModel changes the target, and a null model makes the click do
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel vm = mViewModel;
        // viewModel != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.refresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyDoor
        flag 1 (0x2L): viewModel.failureTip
        flag 2 (0x4L): viewModel.isSuccess
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flags 5-8 (0x20L-0x100L): branches of viewModel.isSuccess
    flag mapping end*/
}
