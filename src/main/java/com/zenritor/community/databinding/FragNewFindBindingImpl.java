/*
 * Concrete binding for frag_new_find. Static tables map layout ids to slots in a 19-entry array,
 * and mapBindings fills that array with views when the binding is built. The constructor passes
 * the slots to the parent, links the included emptyDoor binding and invalidates everything. Dirty
 * bits in mDirtyFlags are set under synchronized(this) by setViewModel, invalidateAll and
 * emptyDoor change events. executeBindings reads and clears them, pushes the open-door model into
 * emptyDoor when needed, then runs emptyDoor's own bindings. The toolbar model is only stored.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragNewFindBindingImpl extends FragNewFindBinding  {

    /**
     * Declares 19 slots in total; slots 0 to 2 are the root, the include's parent and the include
     * itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // Slot 1 holds the include of layout_empty_door, and its binding is placed in slot 2.
        sIncludes.setIncludes(1, new String[] {"layout_empty_door"}, new int[] {2}, new int[] {com.zenritor.community.R.layout.layout_empty_door});
        // Maps each view id to its slot, 3 through 18; the constructor's casts depend on these
        // slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.status_bar, 3);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.cl_toolbar, 4);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_location, 5);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.refresh, 6);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.iv_sort, 7);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.cl_title, 8);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.line, 9);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.cl_device_manage, 10);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_device_manage, 11);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.cl_device_mall, 12);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.tv_device_mall, 13);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.cl_banner, 14);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.rl_banner, 15);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.banner, 16);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.ry_door_type, 17);
        sViewsWithIds.put(com.zenritor.community.R.ViewIds.viewPager, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slots 0 and 1 have no entry in sViewsWithIds, so they are kept here only to clear their
     * tags.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings walks the root view and fills a 19-element array using the two static tables.
     */
    public FragNewFindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragNewFindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, emptyDoor, which onFieldChange handles as local field id 0.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (LayoutEmptyDoorBinding) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.zenritor.widget.NoScrollViewPager) bindings[18]
            );
        // Makes emptyDoor a child of this binding, so its bindings run from this binding's
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.emptyDoor);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to find the view while mapping, leaving the view tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so later lookups on that view return this
        // instance.
        setRootTag(root);
        // Forces a first full binding pass.
        invalidateAll();
    }

    /**
     * mDirtyFlags starts with every bit set, and the call at the end of the constructor replaces
     * it with 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are dropped; 0x8 is part of the 0xc
                // mask in executeBindings, so the next pass pushes the view model even if it is
                // null.
                mDirtyFlags = 0x8L;
        }
        // Also marks the child dirty, so its own bindings rerun too.
        emptyDoor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the included binding reports pending work.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id calls its setter; any other id leaves variableSet false, which tells the caller
        // this layout has no such variable.
        if (11 == variableId) {
            setToolbarVM((app.base.viewmodel.HomeViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.door.OpenDoorVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarVM(@Nullable app.base.viewmodel.HomeViewModel ToolbarVM) {
        // Stores the model without setting a dirty bit or requesting a rebind, so nothing in the
        // views changes.
        this.mToolbarVM = ToolbarVM;
    }
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.door.OpenDoorVM ViewModel) {
        // Sets bit 0x4, notifies listeners of property 13, then schedules a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same lifecycle owner to the included binding so its observations follow this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        emptyDoor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, emptyDoor, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyDoor((LayoutEmptyDoorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyDoor(LayoutEmptyDoorBinding EmptyDoor, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other field ids are ignored. Bit 0x1 is outside the 0xc
        // mask, so it makes hasPendingBindings true but does not push the view model.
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
        // Snapshot and clear under the lock, so bits set while this runs are kept for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        //look up variable value
        com.zenritor.community.feature.lock.door.OpenDoorVM ViewModel = mViewModel;
        // Example: after setViewModel the flags are 0x4, and 0x4 & 0xc is nonzero, so the model is
        // pushed; after only an emptyDoor change the flags are 0x1, 0x1 & 0xc is 0, and the push
        // is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            this.emptyDoor.setViewModel(ViewModel);
        }
        // Runs every pass, whatever the flags, so pending work in the included binding is carried
        // out here.
        executeBindingsOn(emptyDoor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyDoor
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
