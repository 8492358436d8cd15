/*
 * Binds the home layout, which includes the toolbar layout and passes the toolbar view model down
 * to it. The included toolbar is local field 0, and a change it reports raises bit 0x1.
 * mDirtyFlags, guarded by this, holds 0x1 for the toolbar, 0x4 for toolbarVM and 0x8 for a full
 * invalidation. executeBindings resets the flags, forwards toolbarVM when 0x4 or 0x8 is set, and
 * then flushes the toolbar's own bindings on every pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into the toolbar binding.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.viewmodel.HomeViewModel;

import com.zenritor.community.R;

public class FragHomeNewBindingImpl extends FragHomeNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots. Slot 1, the toolbar container, holds an include of
        // layout_work_main_toolbar whose binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"layout_work_main_toolbar"}
            , new int[] {2}
            , new int[] {R.layout.layout_work_main_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_home, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.home_top_banner, 5);
        sViewsWithIds.put(R.id.ry_home, 6);
        sViewsWithIds.put(R.id.status_bar, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragHomeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, slot 1 the toolbar container, slot 2 the included binding,
        // and slots 3 to 7 the views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragHomeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included toolbar binding, is watched so that its changes mark this
        // binding dirty.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.youth.banner2.BannerNew) bindings[5]
            , (com.zenritor.community.databinding.LayoutWorkMainToolbarBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.clToolbar.setTag(null);
        // Makes this binding the parent of the toolbar binding.
        setContainedBinding(this.layoutWorkMainToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation (0x8) also invalidates the toolbar, so both rebind on the
                // next pass.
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
        // The toolbar's unflushed changes count as pending here as well, because this binding's
        // executeBindings is what flushes them.
        if (layoutWorkMainToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.home_new.HomeNewViewModel) variable);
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
    public void setViewModel(@Nullable com.zenritor.community.feature.home_new.HomeNewViewModel ViewModel) {
        // Only stores the reference. There is no dirty bit, no property notification and no
        // rebind, and executeBindings never reads it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setToolbarVM(@Nullable app.base.viewmodel.HomeViewModel ToolbarVM) {
        this.mToolbarVM = ToolbarVM;
        synchronized(this) {
            // Bit 0x4 makes the next executeBindings hand this value to the toolbar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutWorkMainToolbar((com.zenritor.community.databinding.LayoutWorkMainToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutWorkMainToolbar(LayoutWorkMainToolbarBinding LayoutWorkMainToolbar, int fieldId) {
        // Only field id 0 of the toolbar, a change to the whole object, marks this binding dirty;
        // any other id returns false.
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
        HomeViewModel toolbarVM = mToolbarVM;
        // 0xc is 0x4 | 0x8, so the view model is forwarded on a toolbarVM change or a full
        // invalidation. A toolbar-only change (0x1) skips this and only flushes.
        if ((dirtyFlags & 0xcL) != 0) {
            layoutWorkMainToolbar.setViewModel(toolbarVM);
        }
        // Runs the toolbar's pending bindings in the same pass, after it has received the view
        // model.
        executeBindingsOn(layoutWorkMainToolbar);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so anything it observes follows the same lifecycle.
        layoutWorkMainToolbar.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutWorkMainToolbar
        flag 2 (0x4L): toolbarVM
        flag 3 (0x8L): null
    flag mapping end*/
}
