/*
 * Concrete binding for item_security_lock, a layout with no variables or expressions. mapBindings
 * fills a seven-slot array, with the root in slot 0 and the six id-mapped views in slots 1 to 6.
 * The private constructor forwards them in the parent's field order, stores this binding on the
 * root and requests a first rebind. After that the only state is a dirty flag, which invalidateAll
 * sets and executeBindings clears, both under the object's lock.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSecurityLockBindingImpl extends ItemSecurityLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are slots in the mapBindings result, not view ids; each id maps to exactly
        // one slot.
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_flag, 1);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.iv_iot_lock, 2);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_iot_lock, 3);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_iot_lock_tag, 4);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_iot_lock_status, 5);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_lock_opendoor, 6);
    }

    public ItemSecurityLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSecurityLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes lyIotLockContent, so that field is the root view itself.
        // Status takes slot 5 and tag takes slot 4, the reverse of the map above, because the
        // parent lists status before tag.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag on the root itself, because the content container and the root are the
        // same view.
        this.lyIotLockContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is done under the same lock as the writes in invalidateAll and executeBindings,
        // so it sees their latest value.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
