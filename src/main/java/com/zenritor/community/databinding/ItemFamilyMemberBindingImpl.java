/*
 * Concrete binding for the family member item; the layout has no variables, so binding only maps
 * views and manages the dirty state. The constructor resolves six views into an array once through
 * mapBindings, using sViewsWithIds to place each id at a fixed slot. It passes slots 1 to 5 to the
 * superclass and keeps slot 0 as the root. mDirtyFlags, guarded by this instance's lock, drives
 * hasPendingBindings, and executeBindings only resets it.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFamilyMemberBindingImpl extends ItemFamilyMemberBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, iv_head goes to slot
        // 1, which the private constructor casts to RoundedImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.ViewIds.iv_head, 1);
        sViewsWithIds.put(R.ViewIds.divider, 2);
        sViewsWithIds.put(R.ViewIds.tv_name, 3);
        sViewsWithIds.put(R.ViewIds.tv_phone, 4);
        sViewsWithIds.put(R.ViewIds.iv_select, 5);
    }

    /**
     * Starts as -1 (every bit set) until the constructor's invalidateAll replaces it with the
     * single 0x1 bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemFamilyMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFamilyMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so the view can
        // be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. Any nonzero value makes
                // hasPendingBindings return true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            // Returns true for any id and stores nothing, as there are no variables to assign.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views, so executing only clears the pending state
            // under the lock.
            mDirtyFlags = 0;
        }
    }
}
