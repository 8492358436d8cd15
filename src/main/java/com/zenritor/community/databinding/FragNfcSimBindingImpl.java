/*
 * Binds the frag_nfc_sim layout to an NfcSimVM. It finds the views, shows one of two panels
 * depending on vm.open, and sends the clicks of three buttons to the view model. Setting the vm, a
 * change in its open field, or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and applies only the affected work. Clicks
 * arrive through _internalCallbackOnClick with the source id each listener was given in the
 * constructor.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.door.NfcSimVM;

public class FragNfcSimBindingImpl extends FragNfcSimBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slots in the bindings array, slots 6
     * to 15. Slots 0 to 5 hold the views this class reads or writes directly.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_state, 6);
        sViewsWithIds.put(R.id.tv_desc, 7);
        sViewsWithIds.put(R.id.imageView3, 8);
        sViewsWithIds.put(R.id.guideline4, 9);
        sViewsWithIds.put(R.id.guideline6, 10);
        sViewsWithIds.put(R.id.guideline7, 11);
        sViewsWithIds.put(R.id.guideline8, 12);
        sViewsWithIds.put(R.id.tv_state2, 13);
        sViewsWithIds.put(R.id.guideline9, 14);
        sViewsWithIds.put(R.id.guideline13, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragNfcSimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 16 slots, one per view listed in
        // sViewsWithIds or bound by this class. The private constructor then casts each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragNfcSimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding watches. That is only vm.open,
        // registered at slot 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.btApply.setTag(null);
        this.btDel.setTag(null);
        this.clNotOpen.setTag(null);
        this.clOpen.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so listeners and panel visibility are applied even before
        // a vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 alone makes every block in executeBindings run,
                // because each block tests a mask that contains 0x4.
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
        // Id 14 is the vm variable. Any other id returns false, so the caller knows this binding
        // did not take it.
        if (14 == variableId) {
            setVm((NfcSimVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable NfcSimVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the vm as replaced, which makes executeBindings re-read vm.open and
            // move its listener.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 14 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the vm.open field registered by updateRegistration in executeBindings;
        // any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmOpen(androidx.databinding.ObservableField<java.lang.Boolean> VmOpen, int fieldId) {
        // Field id 0 means the whole observable changed, as ObservableField.set reports. Bit 0x1
        // then asks for the visibility to be recomputed, and returning true tells the caller to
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
        // Takes and clears the pending bits under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.door.NfcSimVM vm = mVm;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmOpenGet = false;
        int vmOpenViewVISIBLEViewGONE = 0;
        int vmOpenViewVISIBLEViewGONE1 = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> vmOpen = null;
        java.lang.Boolean vmOpenGet = null;

        // Mask 0x7 covers three cases: vm.open changed, vm replaced, or a full invalidate. Any of
        // them recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.open
                    vmOpen = vm.open;
                }
                // Moves the listener in slot 0 to the current vm.open, or drops it when the vm or
                // its field is null. Changes in an old vm's field then stop reaching this binding.
                updateRegistration(0, vmOpen);


                if (vmOpen != null) {
                    // read vm.open.get()
                    vmOpenGet = vmOpen.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.open.get())
                androidxDatabindingViewDataBindingSafeUnboxVmOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(vmOpenGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmOpenGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.open.get()) ? View.VISIBLE : View.GONE
                vmOpenViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmOpenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.open.get()) ? View.GONE : View.VISIBLE
                vmOpenViewVISIBLEViewGONE1 = ((androidxDatabindingViewDataBindingSafeUnboxVmOpenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are set only on a full invalidate, since they never depend on the vm; they
        // read mVm at click time instead.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btApply.setOnClickListener(mCallback6);
            this.btDel.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Worked case: with no vm, or with open holding null, safeUnbox gives false, so
            // clNotOpen is VISIBLE and clOpen is GONE. With open true the two swap, so exactly one
            // panel shows.
            this.clNotOpen.setVisibility(vmOpenViewVISIBLEViewGONE1);
            this.clOpen.setVisibility(vmOpenViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.zenritor.community.feature.door.NfcSimVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // A click while no vm is set is dropped. Ids 1 and 2 both call vm.apply(), so mboundView2
        // and btApply act alike; id 3 calls vm.del().
        switch(sourceId) {
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.apply();
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.del();
                }
                break;
            }
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {


                    // vm.apply()
                    vm.apply();
                }
                break;
            }
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
