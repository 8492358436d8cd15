/*
 * Concrete binding for item_pass_record with no variables: it only locates the five child views
 * and tracks a dirty flag, and executeBindings writes nothing. mapBindings walks the root and
 * fills a six-slot array, with slot 0 for the root and slots 1 to 5 for the views in
 * sViewsWithIds. The constructor passes those slots to the base class in its field order.
 * setVariable reports any variable as accepted without storing it.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ItemPassRecordBindingImpl extends ItemPassRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slot indexes into the array mapBindings returns. The constructor reads
        // the same indexes, for example tv_time from slot 1 into the tvTime argument, so both must
        // change together.
        sViewsWithIds.put(R.ViewIds.tv_time, 1);
        sViewsWithIds.put(R.ViewIds.tv_device_name, 2);
        sViewsWithIds.put(R.ViewIds.tv_pass_type, 3);
        sViewsWithIds.put(R.ViewIds.guideline, 4);
        sViewsWithIds.put(R.ViewIds.guideline3, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public ItemPassRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPassRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the single flag 0x1, so one pending pass runs
        // executeBindings and clears it.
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
    /* flag mapping
        flag 0 (0x1L): any
    flag mapping end*/
}
