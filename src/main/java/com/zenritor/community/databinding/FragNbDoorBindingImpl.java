/*
 * Binds frag_nb_door to a BaseDoorViewModel and passes that view model down to the included
 * empty-door binding. The constructor resolves the include and the RecyclerView, registers the
 * include as a contained binding and invalidates. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each act on emptyDoor as well, so parent and child are refreshed and observed
 * together. executeBindings forwards the view model when it or the whole binding was invalidated,
 * then runs the child's pending bindings in the same pass.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.zenritor.community.R;

public class FragNbDoorBindingImpl extends FragNbDoorBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in total; setIncludes places the layout_empty_door include in slot 1, inside
        // the root view at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_empty_door"}, new int[] {1}, new int[] {R.layout.layout_empty_door});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ry_nb_lock, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragNbDoorBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Slot 0 is the root, 1 the include and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragNbDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zenritor.community.databinding.LayoutEmptyDoorBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Marks emptyDoor as a child of this binding, so its rebinds are driven from this
        // binding's pass.
        setContainedBinding(this.emptyDoor);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so its own views are rebuilt on the next pass.
        emptyDoor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the parent.
        if (emptyDoor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.BaseDoorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.zenritor.community.feature.lock.BaseDoorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask checked in executeBindings, so the new view model
            // reaches emptyDoor.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child, so any LiveData it binds follows this lifecycle.
        emptyDoor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyDoor((com.zenritor.community.databinding.LayoutEmptyDoorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyDoor(com.zenritor.community.databinding.LayoutEmptyDoorBinding EmptyDoor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies outside the 0x6 mask, so a change to the child only counts as
                    // pending and does not send the view model again.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.lock.BaseDoorViewModel viewModel = mViewModel;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs on a view model change (0x2) or invalidateAll (0x4); a null view model is
            // passed down as null.
            this.emptyDoor.setViewModel(viewModel);
        }
        // Runs after the child's variable is set, so the empty-door views reflect the new view
        // model within this same pass.
        executeBindingsOn(emptyDoor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyDoor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll()
    flag mapping end*/
}
