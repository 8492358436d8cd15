/*
 * Concrete binding for activity_more that holds view references but evaluates no binding
 * expressions. setViewModel only stores the reference, onFieldChange never reports a change, and
 * executeBindings just clears the dirty flags. It still follows the ViewDataBinding lifecycle, so
 * invalidateAll sets a bit and schedules a pass that does no view work.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.zenritor.widget.TopBar;

public class ActivityMoreBindingImpl extends ActivityMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // topBar and recycler take slots 1 and 2 of the bindings array, and the root
        // ConstraintLayout sits at 0.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array length: the root, the top bar and the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are used, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
              , (RecyclerView) bindings[2]
              , (TopBar) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding uses. Any nonzero value makes hasPendingBindings
            // return true until executeBindings clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 13 is the only one accepted. Other ids return false so the caller can tell
        // the variable was not used.
        if (13 == variableId) {
            setViewModel((HomeNewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeNewViewModel ViewModel) {
        // No dirty bit is set and neither notifyPropertyChanged nor requestRebind is called.
        // Changing the view model therefore schedules no binding pass.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, since no view depends on the view model.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
