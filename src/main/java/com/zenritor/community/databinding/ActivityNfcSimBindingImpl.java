/*
 * Binds the NFC SIM screen's layout to an NfcSimVM held in mVm: it shows one pair of views when
 * vm.open holds true and the other pair when it holds false or is absent, and sends clicks on both
 * buttons to vm.apply(). setVm and changes to the observed vm.open field set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later reads and clears those bits under the object lock
 * and updates only the views the set bits touch. Two click wrappers made in the constructor call
 * back into _internalCallbackOnClick with source ids 1 and 2.
 */
package com.zenritor.community.databinding;

import android.view.View;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so that each click wrapper created below can call
 * _internalCallbackOnClick on this object with its own source id.
 */
public class ActivityNfcSimBindingImpl extends ActivityNfcSimBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 5 to 10 of the bindings array; mapBindings finds the root
        // and slots 1 to 4 by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.cl_text, 6);
        sViewsWithIds.put(R.id.text_1, 7);
        sViewsWithIds.put(R.id.text_2, 8);
        sViewsWithIds.put(R.id.iv_1, 9);
        sViewsWithIds.put(R.id.cl_button, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback81;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;

    public ActivityNfcSimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10, that the private constructor then
        // casts slot by slot into the parent's view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityNfcSimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, local id 0, which executeBindings
        // fills with vm.open through updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zenritor.widget.TopBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings relied on, so the views keep no leftover tag
        // value.
        this.btReceived.setTag(null);
        this.btUnreceived.setTag(null);
        this.clUnreceived.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReceived.setTag(null);
        setRootTag(root);
        // listeners
        mCallback81 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback82 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        // Leaves only the initial-binding bit set and schedules the first pass, which attaches the
        // click listeners and sets the first visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, since a full rebind covers every other bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still set, including the initial-binding bit before the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted, and it goes to setVm; any other id returns false so the caller
        // knows the variable was not applied.
        if (14 == variableId) {
            setVm((com.zenritor.community.feature.door.NfcSimVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zenritor.community.feature.door.NfcSimVM Vm) {
        // The reference is stored before the dirty bit is set, so the pass that the bit triggers
        // reads the new VM.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under id 14, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id an ObservableField reports when its value is set, so any new value of
     * vm.open marks bit 0x1 and asks for a rebind.
     */
    private boolean onChangeVmOpen(androidx.databinding.ObservableField<java.lang.Boolean> VmOpen, int fieldId) {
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
            // The flags are copied and cleared in one locked step, so a change that lands during
            // this pass sets fresh bits and leads to a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmVMOpenViewVISIBLEViewGONE = 0;
        java.lang.Boolean vmOpenGet = null;
        int vmVMOpenViewGONEViewVISIBLE = 0;
        boolean vmOpenGetBoolean = false;
        com.zenritor.community.feature.door.NfcSimVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmOpen = null;

        // Mask 0x7 covers vm.open, vm and the initial binding, so any of them makes this block
        // read vm.open again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.open
                    vmOpen = vm.open;
                }
            // Re-registers local slot 0 on the current vm.open, or on null when there is no VM, so
            // that later changes reach onFieldChange.
            updateRegistration(0, vmOpen);

                if (vmOpen != null) {
                    // read vm.open.get()
                    vmOpenGet = vmOpen.get();
                }
                // safeUnbox turns a missing VM, missing field or null value into false, so those
                // cases show the same views as an explicit false.
                vmOpenGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmOpenGet);

            if((dirtyFlags & 0x7L) != 0) {
                if(vmOpenGetBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: vm.open holding true gives GONE here and VISIBLE on the next line, so
                // btReceived and tvReceived show while btUnreceived and clUnreceived hide; false
                // or null gives the reverse.
                vmVMOpenViewGONEViewVISIBLE = vmOpenGetBoolean ? View.GONE : View.VISIBLE;
                vmVMOpenViewVISIBLEViewGONE = vmOpenGetBoolean ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on the initial pass; a later change to vm or vm.open leaves
        // them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btReceived.setOnClickListener(mCallback82);
            this.btUnreceived.setOnClickListener(mCallback81);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btReceived.setVisibility(vmVMOpenViewVISIBLEViewGONE);
            this.btUnreceived.setVisibility(vmVMOpenViewGONEViewVISIBLE);
            this.clUnreceived.setVisibility(vmVMOpenViewGONEViewVISIBLE);
            this.tvReceived.setVisibility(vmVMOpenViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both ids end in vm.apply(); a click made while no VM is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.zenritor.community.feature.door.NfcSimVM vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                // The VM is read once into a local, so a setVm from another thread cannot swap it
                // out between the null check and the call.
                if (vmJavaLangObjectNull) {


                    vm.apply();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.zenritor.community.feature.door.NfcSimVM vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.apply();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 vm.open, 0x2 vm, 0x4 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
