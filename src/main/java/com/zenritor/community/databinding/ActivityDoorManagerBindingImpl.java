/*
 * Implements the door manager binding: at construction it locates every view of
 * activity_door_manager, including the binding of the included empty-state layout, and passes them
 * to the parent constructor. No view of this layout is drawn from the view model; the view model
 * is only forwarded to the included binding during executeBindings. Changes are recorded as bits
 * in mDirtyFlags. setViewModel, invalidateAll and the included-binding change callback set those
 * bits, and executeBindings reads and clears them under the object's lock.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityDoorManagerBindingImpl extends ActivityDoorManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: the root at 0, the include at 1 and the eleven views with ids at 2 to
        // 12. The include sits inside view 0, uses layout_empty_door and lands at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            0, new String[] {"layout_empty_door"}, new int[] {1}, new int[] {R.layout.layout_empty_door});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and the private constructor casts by the
        // same indices; for example cl_face is 6, which becomes clFace.
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.cl_nb, 3);
        sViewsWithIds.put(R.id.iv_nb, 4);
        sViewsWithIds.put(R.id.tv_nb, 5);
        sViewsWithIds.put(R.id.cl_face, 6);
        sViewsWithIds.put(R.id.iv_face, 7);
        sViewsWithIds.put(R.id.tv_face, 8);
        sViewsWithIds.put(R.id.cl_qr_code, 9);
        sViewsWithIds.put(R.id.iv_qr_code, 10);
        sViewsWithIds.put(R.id.tv_qr_code, 11);
        sViewsWithIds.put(R.id.recycler, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDoorManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 13-entry array from sIncludes and sViewsWithIds
        // before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDoorManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zenritor.community.databinding.LayoutEmptyDoorBinding) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.zenritor.widget.TopBar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        // Makes this binding the container of emptyDoor, so rebind requests from the included
        // layout are routed through this one.
        this.setContainedBinding(this.emptyDoor);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been found. setRootTag then stores this binding on
        // root so later bind calls can retrieve it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag 0x4, which the 0x6 mask in executeBindings treats as a full refresh. It also
     * invalidates emptyDoor, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        emptyDoor.invalidateAll();
        requestRebind();
    }

    /**
     * Pending when any local flag is set or the included binding has work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyDoor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 13, the view model, is accepted. Any other id changes nothing and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.find.DoorManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then marks flag 0x2 under the lock, announces property 13 and
     * schedules a rebind. Nothing is drawn during this call.
     */
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.property.find.DoorManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Forwarded so the included layout observes with the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    /**
     * Only fieldId 0 marks flag 0x1 and returns true. Other field ids are ignored.
     */
    private boolean onChangeEmptyDoor(com.zenritor.community.databinding.LayoutEmptyDoorBinding EmptyDoor, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change arriving during the pass
        // stays queued for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.property.find.DoorManagerViewModel viewModel = mViewModel;
        // Mask 0x6 re-pushes the view model only after setViewModel or invalidateAll. Flags 0x2
        // pass the test, while flag 0x1 on its own skips it.
        if ((dirtyFlags & 0x6L) != 0) {

            this.emptyDoor.setViewModel(viewModel);
        }
        // Runs the included binding's pending work in this pass whether or not the view model was
        // re-pushed.
        executeBindingsOn(emptyDoor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyDoor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
