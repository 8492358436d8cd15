/*
 * Connects the work-main fragment layout to its toolbar view model by passing that model down to
 * an included toolbar binding. The static tables give the included toolbar slot 1 and eight other
 * views slots 2 to 9 of a 10-slot array. The constructor casts these into the base fields,
 * registers the toolbar binding as contained and marks everything dirty. Invalidation, pending
 * checks and the lifecycle owner are forwarded to the toolbar binding, and executeBindings hands
 * it the toolbar view model before running its bindings. The WorkMainVM is stored but drives no
 * view here.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zenritor.community.R;

public class FragNewWorkMainBindingImpl extends FragNewWorkMainBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the layout root; the included toolbar layout is attached there and takes slot
        // 1 of the bindings array.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_work_main_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_work_main_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.srl_work_main, 3);
        sViewsWithIds.put(R.id.cl_banner, 4);
        sViewsWithIds.put(R.id.rcl_banner, 5);
        sViewsWithIds.put(R.id.work_main_banner, 6);
        sViewsWithIds.put(R.id.work_main_bulletin_logo, 7);
        sViewsWithIds.put(R.id.work_main_bulletin_divider, 8);
        sViewsWithIds.put(R.id.work_item_bulletin_1, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragNewWorkMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragNewWorkMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zenritor.community.databinding.LayoutWorkMainToolbarBinding) bindings[1]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.youth.banner.Banner) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Links the toolbar binding to this one before the first invalidateAll, which also reaches
        // into it.
        setContainedBinding(this.layoutWorkMainToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the full-invalidate flag 0x8, which is inside mask 0xc, so the next pass
            // pushes the toolbar model again; the nested binding is invalidated too so its own
            // views refresh.
            mDirtyFlags = 0x8L;
        }
        layoutWorkMainToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts as well, even when this binding's own flags
        // are all clear.
        if (layoutWorkMainToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 stores the WorkMainVM and id 11 the toolbar model; other ids return false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.work.WorkMainVM) variable);
        }
        else if (11 == variableId) {
            setToolbarVM((app.base.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setToolbarVM(@Nullable app.base.viewmodel.HomeViewModel ToolbarVM) {
        this.mToolbarVM = ToolbarVM;
        synchronized(this) {
            // Flag 0x4 is inside mask 0xc, so the new model reaches the toolbar binding on the
            // next executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.property.work.WorkMainVM ViewModel) {
        // Only stores the model: no flag, notification or rebind follows, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner so its own observers follow the same lifecycle.
        layoutWorkMainToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the toolbar binding; a change with field id 0 sets flag 0x1 and any
            // other id is ignored.
            case 0 :
                return onChangeLayoutWorkMainToolbar((com.zenritor.community.databinding.LayoutWorkMainToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutWorkMainToolbar(com.zenritor.community.databinding.LayoutWorkMainToolbarBinding LayoutWorkMainToolbar, int fieldId) {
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
        app.base.viewmodel.HomeViewModel toolbarVM = mToolbarVM;
        // Mask 0xc holds only 0x4 and 0x8, so flag 0x1 alone skips the hand-off and goes straight
        // to running the toolbar's bindings. Example: after setToolbarVM the flags are 0x4, 0x4 &
        // 0xc = 0x4, and the model is passed down.
        if ((dirtyFlags & 0xcL) != 0) {
                this.layoutWorkMainToolbar.setViewModel(toolbarVM);
        }
        // Runs on every pass, so the toolbar's own pending changes are applied whenever this
        // binding executes.
        executeBindingsOn(layoutWorkMainToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutWorkMainToolbar
        flag 2 (0x4L): ToolbarVM
        flag 3 (0x8L): null
    flag mapping end*/
}
