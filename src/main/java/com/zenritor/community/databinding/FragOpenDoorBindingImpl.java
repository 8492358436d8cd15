/*
 * Implements the open-door binding: it finds the layout's views, holds the included empty-door
 * binding as a child, and forwards the view model to that child. invalidateAll, hasPendingBindings
 * and setLifecycleOwner are each passed on to emptyDoor. Each executeBindings also runs the
 * child's pending bindings. Dirty bits track a replaced view model (0x4), a full invalidate (0x8)
 * and a change reported by the child (0x1).
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.viewmodel.HomeViewModel;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.door.OpenDoorVM;

public class FragOpenDoorBindingImpl extends FragOpenDoorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the ConstraintLayout mboundView1, contains one include of layout_empty_door
        // whose binding lands in slot 2 of the 20-slot bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty_door"},
            new int[] {2},
            new int[] {com.zenritor.community.R.layout.layout_empty_door});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.cl_toolbar, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.iv_pass_record, 6);
        sViewsWithIds.put(R.id.refresh, 7);
        sViewsWithIds.put(R.id.cl_banner, 8);
        sViewsWithIds.put(R.id.rl_banner, 9);
        sViewsWithIds.put(R.id.banner, 10);
        sViewsWithIds.put(R.id.cl_title, 11);
        sViewsWithIds.put(R.id.cl_cloud_talk, 12);
        sViewsWithIds.put(R.id.tv_cloud_talk, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.cl_access_reminder, 15);
        sViewsWithIds.put(R.id.tv_access_reminder, 16);
        sViewsWithIds.put(R.id.ry_door_type, 17);
        sViewsWithIds.put(R.id.iv_sort, 18);
        sViewsWithIds.put(R.id.viewPager, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragOpenDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 slots cover the root, mboundView1, the included binding and the 17 views listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragOpenDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zenritor.community.databinding.LayoutEmptyDoorBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (com.zenritor.widget.NoScrollViewPager) bindings[19]
            );
        // Links emptyDoor to this binding as its containing binding, so the parent can drive the
        // child's rebinds.
        setContainedBinding(this.emptyDoor);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-invalidate bit. Mask 0xc in executeBindings includes it, so the
                // view model is pushed to emptyDoor again.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so its own expressions are re-evaluated in the same pass.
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
        // Pending work in the included binding counts as pending here, because this binding's
        // executeBindings is what flushes it.
        if (emptyDoor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setToolbarVM((HomeViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((OpenDoorVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarVM(@Nullable HomeViewModel ToolbarVM) {
        // Only stores the model. No bit is set and no rebind is requested, and executeBindings
        // never reads mToolbarVM.
        this.mToolbarVM = ToolbarVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout uses the same lifecycle owner as the parent.
        emptyDoor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable OpenDoorVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next executeBindings hand the new model to emptyDoor.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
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
        // Field id 0 means the child reported a change as a whole. Only then is bit 0x1 recorded
        // and true returned.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.lock.door.OpenDoorVM viewModel = mViewModel;
        // Mask 0xc is 0x4 or 0x8, meaning a replaced model or a full invalidate. With only 0x1
        // pending, the model is not passed again.
        if ((dirtyFlags & 0xcL) != 0) {

            this.emptyDoor.setViewModel(viewModel);
        }
        // Runs every time, so the child applies its own pending bindings, if any, in the same pass
        // as the parent.
        executeBindingsOn(emptyDoor);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
