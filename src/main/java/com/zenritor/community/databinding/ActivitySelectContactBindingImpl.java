/*
 * Binds the contact-selection layout by mapping five slots, with the root ConstraintLayout at slot
 * 0 and the four views with ids at slots 1 to 4. It reorders those slots to match the parent
 * constructor's parameters. A dirty-flag long, guarded by the instance lock, starts as all ones.
 * invalidateAll sets it to 0x1 and executeBindings clears it. Since the layout has no variables,
 * that clearing is all executeBindings does.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mine.SideBar;
import com.zenritor.widget.TopBar;

public class ActivitySelectContactBindingImpl extends ActivitySelectContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array that mapBindings returns. For example, R.id.et_search goes to
     * slot 2, which the private constructor casts to AppCompatEditText and passes as the first
     * view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.rv_contact, 3);
        sViewsWithIds.put(R.id.sidebar, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivitySelectContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 counts the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySelectContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[2]
            , (RecyclerView) bindings[3]
            , (SideBar) bindings[4]
            , (TopBar) bindings[1]
            );
        // Slot 0 always holds the root view, which here is a ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings.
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
        // Holds the lock so that a read here sees a flag that another thread set or cleared.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        // Clearing the flags is the whole rebind, because no view property depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
