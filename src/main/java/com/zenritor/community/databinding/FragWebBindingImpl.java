/*
 * Binds the frag_web layout and hides the top bar while the view model's mainPage flag is true.
 * Views are located once, through the id table and the tag on topBar, and then passed up to
 * FragWebBinding. Three dirty bits drive rebinding: 0x1 when the observed mainPage field changes,
 * 0x2 when setViewModel swaps the model, and 0x4 from invalidateAll. executeBindings takes and
 * clears these bits under the lock, re-registers listener slot 0 on the current mainPage field,
 * and sets topBar's visibility.
 */
package com.zenritor.community.databinding;

import android.view.View;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragWebBindingImpl extends FragWebBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 because slot 1 is topBar, which has no entry here and is found by
        // its tag; slot 0 is the RelativeLayout root.
        sViewsWithIds.put(R.ViewIds.root_layout, 2);
        sViewsWithIds.put(R.ViewIds.cl_loading, 3);
        sViewsWithIds.put(R.ViewIds.gif_view, 4);
        sViewsWithIds.put(R.ViewIds.text, 5);
        sViewsWithIds.put(R.ViewIds.guideline1, 6);
        sViewsWithIds.put(R.ViewIds.guideline2, 7);
        sViewsWithIds.put(R.ViewIds.refresh_layout, 8);
        sViewsWithIds.put(R.ViewIds.icon, 9);
        sViewsWithIds.put(R.ViewIds.tips, 10);
        sViewsWithIds.put(R.ViewIds.refresh, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, topBar and the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings uses for
        // viewModel.mainPage.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.zenritor.widget.TopBar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // topBar, the only child located by tag, has that tag cleared just like the root.
        this.topBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next executeBindings recomputes topBar's
                // visibility.
                mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so changes reported for any other slot are
                // ignored.
                return onChangeViewModelMainPage((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainPage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMainPage, int fieldId) {
        // Only field id 0 sets bit 0x1; returning true reports the change as relevant, so a rebind
        // gets scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.web.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.web.WebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is set before requestRebind so the pass it schedules sees the new model;
            // notifyPropertyChanged(13) informs listeners on this binding that the variable
            // changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMainPage = null;
        com.zenritor.community.feature.web.WebViewModel viewModel = mViewModel;
        boolean viewModelMainPageGet = false;
        int viewModelMainPageViewGONEViewVISIBLE = 0;

        // Any of bits 0x1, 0x2 or 0x4 triggers a full recompute. For example, mainPage true gives
        // View.GONE; mainPage false, a null value or a null viewModel gives View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mainPage
                    viewModelMainPage = viewModel.mainPage;
                }
                // Registering even when the field is null re-points slot 0 at the current model's
                // field, so a replaced model's old field no longer marks this binding dirty.
                updateRegistration(0, viewModelMainPage);


                if (viewModelMainPage != null) {
                    // read viewModel.mainPage.get()
                    viewModelMainPageGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMainPage.get());
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMainPageGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.mainPage.get() ? View.GONE : View.VISIBLE
                viewModelMainPageViewGONEViewVISIBLE = ((viewModelMainPageGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The visibility is applied only when a dirty bit was set, so a pass with no flags
            // leaves topBar untouched.
            this.topBar.setVisibility(viewModelMainPageViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
