/*
 * Implementation of the child order row binding: it tracks changed inputs in a bit mask and turns
 * them into view updates in executeBindings. It keeps the checkbox two-way bound to the child's
 * ObservableField checked. Setting a variable, or a change to checked, ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings swaps the mask out under lock and updates only the views
 * whose inputs are flagged. User toggles flow back through an inverse listener into checked, and
 * clicks reach PayMainViewModel.onCheckChange through a callback wrapper with source id 1.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ItemPayMainChildBindingImpl extends ItemPayMainChildBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 6 are looked up by id; the checkbox, title and price at 1 to 3 and the root
        // at 0 are found by mapBindings otherwise, for 7 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.line_bottom_2, 5);
        sViewsWithIds.put(R.id.line_bottom, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback32;
    /**
     * Runs when the checkbox state changes: it copies isChecked into childInfo.checked, and does
     * nothing if childInfo or checked is null. That set reports a change, which sets bit 0x1 and
     * schedules a rebind that writes the same value back to the box.
     */
    private InverseBindingListener itemCbandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of childInfo.checked.get()
            //         is childInfo.checked.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = itemCb.isChecked();
            boolean childInfoJavaLangObjectNull = false;
            com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean childInfo = mChildInfo;
            boolean childInfoCheckedJavaLangObjectNull = false;
            androidx.databinding.ObservableField<java.lang.Boolean> childInfoChecked = null;

            childInfoJavaLangObjectNull = (childInfo) != (null);
            if (childInfoJavaLangObjectNull) {
                childInfoChecked = childInfo.checked;

                childInfoCheckedJavaLangObjectNull = (childInfoChecked) != (null);
                if (childInfoCheckedJavaLangObjectNull) {
                    childInfoChecked.set(((boolean) callbackArg_0));
                }
            }
        }
    };

    public ItemPayMainChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPayMainChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field: slot 0 is the observed childInfo.checked.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.itemCb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives from this listener.
        mCallback32 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and the only state in which listeners are attached.
                // The other bits are 0x1 checked changed, 0x2 childInfo, 0x4 groupInfo and 0x8
                // viewModel.
                mDirtyFlags = 0x10L;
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
        // Maps the BR ids 3, 7 and 13 to the three setters; any other id returns false.
        if (3 == variableId) {
            setChildInfo((com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean) variable);
        }
        else if (7 == variableId) {
            setGroupInfo((com.zenritor.community.bean.remote.rsp.PayEntity) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.pay.main.PayMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildInfo(@Nullable com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean ChildInfo) {
        this.mChildInfo = ChildInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setGroupInfo(@Nullable com.zenritor.community.bean.remote.rsp.PayEntity GroupInfo) {
        this.mGroupInfo = GroupInfo;
        synchronized(this) {
            // Sets a bit that no mask in executeBindings tests, so no view changes; the value is
            // read only on click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.pay.main.PayMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChildInfoChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, which ObservableField.set reports, and flags bit 0x1 so the next
     * rebind refreshes just the checkbox.
     */
    private boolean onChangeChildInfoChecked(androidx.databinding.ObservableField<java.lang.Boolean> ChildInfoChecked, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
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
            // Copy and clear under the lock, so that changes arriving during the update set fresh
            // bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String childInfoLifeTypeName = null;
        boolean childInfoCheckedGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> childInfoChecked = null;
        com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean childInfo = mChildInfo;
        java.lang.String textUtilsFormatPricePriceResourcesGetStringPayPriceChildInfoAmount = null;
        java.lang.String childInfoAmount = null;

        // 0x13 covers checked, childInfo and full refresh. Example: after setChildInfo the flags
        // are 0x2; 0x2 & 0x13 is nonzero, so checked is re-read, and 0x2 & 0x12 is nonzero, so the
        // texts are rebuilt too. A checked-only change (0x1) skips the text block.
        if ((dirtyFlags & 0x13L) != 0) {
                    // read childInfo != null
                    boolean childInfoJavaLangObjectNull = (childInfo) != (null);
                if ((dirtyFlags & 0x12L) != 0) {
                    // When childInfo is null both strings stay null, yet the price format below
                    // still runs with a null amount as its argument.
                    if (childInfoJavaLangObjectNull) {
                            // read childInfo.getLifeTypeName()
                            childInfoLifeTypeName = childInfo.getLifeTypeName();
                            // read childInfo.getAmount()
                            childInfoAmount = childInfo.getAmount();
                    }
                        // read price.getResources().getString(R.string.pay_price)
                        java.lang.String pricePriceResourcesGetStringPayPrice = price.getResources().getString(R.string.pay_price);
                        // read String.format(price.getResources().getString(R.string.pay_price), childInfo.getAmount())
                        textUtilsFormatPricePriceResourcesGetStringPayPriceChildInfoAmount = java.lang.String.format(pricePriceResourcesGetStringPayPrice, childInfoAmount);
                }
                if(childInfoJavaLangObjectNull) {
                        // read childInfo.checked
                        childInfoChecked = childInfo.checked;
                }
                // Re-registers the observer on slot 0 to the current checked field, so swapping
                // childInfo stops updates from the old order's field.
                updateRegistration(0, childInfoChecked);

                // safeUnbox turns a null Boolean into false, so an unset checked shows an
                // unchecked box.
                if (childInfoChecked != null) {
                    // read childInfo.checked.get()
                    childInfoCheckedGet = ViewDataBinding.safeUnbox(childInfoChecked.get());
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemCb, childInfoCheckedGet);
        }
        // Listeners are attached only on full refresh, since mCallback32 and the inverse listener
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.itemCb.setOnClickListener(mCallback32);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.itemCb, (android.widget.CompoundButton.OnCheckedChangeListener)null, itemCbandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, textUtilsFormatPricePriceResourcesGetStringPayPriceChildInfoAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, childInfoLifeTypeName);
        }
    }

    /**
     * CompoundButton toggles its state before running the click listener, so the inverse listener
     * has already stored the new state in checked when onCheckChange runs. The group, not the
     * child, is passed along; with no view model the click is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zenritor.community.bean.remote.rsp.PayEntity groupInfo = mGroupInfo;
        com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCheckChange(callbackArg_0, groupInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
