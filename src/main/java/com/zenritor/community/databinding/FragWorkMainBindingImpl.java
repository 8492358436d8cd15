/*
 * Binds a screen whose root ConstraintLayout holds an included toolbar layout, a status bar view,
 * a swipe-refresh layout, an app bar, a RecyclerView, a TabLayout and a ViewPager2. The public
 * constructor maps the view tree into an eight-slot array. The private constructor hands those
 * views to the superclass and registers the toolbar as a contained binding. Setters and change
 * callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings then reads and clears
 * the flags under the lock, pushes the toolbar view model into the included binding when needed,
 * and runs that binding's own pass.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class FragWorkMainBindingImpl extends FragWorkMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: index 0 is the root, 1 the included toolbar, and 2 to 7 the views with ids
        // listed below; this count must match the 8 given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Only the root (slot 0) includes a layout, and its toolbar binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_work_main_toolbar"},
            new int[] {1},
            new int[] {com.zenritor.community.R.layout.layout_work_main_toolbar});
        // Maps each view id to its slot in the bindings array, so status_bar goes to slot 2 and
        // viewPager to slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.status_bar, 2);
        sViewsWithIds.put(com.zenritor.community.R.id.srl_work_main, 3);
        sViewsWithIds.put(com.zenritor.community.R.id.appbar, 4);
        sViewsWithIds.put(com.zenritor.community.R.id.ry_work_main, 5);
        sViewsWithIds.put(com.zenritor.community.R.id.tab_layout, 6);
        sViewsWithIds.put(com.zenritor.community.R.id.viewPager, 7);
    }

    private final ConstraintLayout mboundView0;
    public FragWorkMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragWorkMainBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count: the included toolbar binding is the single observed
        // field, local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.zenritor.community.databinding.LayoutWorkMainToolbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.layoutWorkMainToolbar);
        setRootTag(root);
        // Sets every dirty bit so the first pass pushes the toolbar view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests the mask 0xc (0x4 | 0x8), so this bit makes the toolbar
                // view model be pushed even if setToolbarVM was never called.
                mDirtyFlags = 0x8L;
        }
        // The included toolbar is invalidated as well, so a full rebind covers both bindings.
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
        // Pending work in the included toolbar counts as pending here, even when this binding's
        // own flags are clear.
        if (layoutWorkMainToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 goes to setViewModel and 11 to setToolbarVM; any other id leaves
        // variableSet false so the caller can tell the variable was not taken.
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
    public void setViewModel(@Nullable com.zenritor.community.feature.property.work.WorkMainVM ViewModel) {
        // Only stores the value: no dirty bit is set and no rebind is requested, since nothing in
        // executeBindings reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setToolbarVM(@Nullable app.base.viewmodel.HomeViewModel ToolbarVM) {
        this.mToolbarVM = ToolbarVM;
        synchronized(this) {
            // Bit 0x4 records a new toolbar view model; executeBindings picks it up through the
            // 0xc mask.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property 11, the same id setVariable routes to this setter.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the included toolbar binding observes with the same
        // owner.
        layoutWorkMainToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included toolbar binding, the only field counted in the
                // constructor.
                return onChangeLayoutWorkMainToolbar((com.zenritor.community.databinding.LayoutWorkMainToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutWorkMainToolbar(LayoutWorkMainToolbarBinding LayoutWorkMainToolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 counts as a change of the toolbar binding; any other field id returns
            // false and causes no rebind.
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is outside the 0xc mask, so it only makes a pass pending; the
                        // toolbar's own bindings still run through executeBindingsOn.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.base.viewmodel.HomeViewModel toolbarVM = mToolbarVM;
        // 0xc = 0x4 | 0x8, so this is true after setToolbarVM or invalidateAll; for example, flags
        // of only 0x1 skip the setter call.
        if ((dirtyFlags & 0xcL) != 0) {

            this.layoutWorkMainToolbar.setViewModel(toolbarVM);
        }
        // Runs the toolbar's pending bindings on every pass, after its view model has been
        // updated.
        executeBindingsOn(layoutWorkMainToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
