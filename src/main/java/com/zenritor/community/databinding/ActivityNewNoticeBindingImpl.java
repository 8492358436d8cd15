/*
 * Concrete, data-free binding for activity_new_notice. mapBindings reads the root into slot 0 and
 * the two ids in the static table into slots 1 and 2, and the constructor passes those views up.
 * The only state is a dirty flag. invalidateAll sets it before requesting a rebind, and
 * executeBindings clears it.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNewNoticeBindingImpl extends ActivityNewNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the array size of 3 passed to mapBindings.
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 1);
        sViewsWithIds.put(com.zenritor.community.R.id.item_notice, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNewNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNewNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // item_notice comes from slot 2 and topBar from slot 1, in the superclass's parameter
        // order.
        super(bindingComponent, root, 0
            , (com.zenritor.widget.TxtArrowItemView) bindings[2]
            , (com.zenritor.widget.TopBar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's tag; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist: every variableId gets true back, and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a change to report.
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
