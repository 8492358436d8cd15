/*
 * Binds a layout to a MainViewModel so that one boolean field of the model controls whether two
 * views are shown. The constructor maps the view tree into a bindings array, marks everything
 * dirty and asks for a rebind. Setting the view model, or a change in its navigationBarVisible
 * field, sets bits in mDirtyFlags under the object lock. executeBindings then takes and clears
 * those bits in one locked step and applies a single visibility value to both the bottom tab
 * layout and the image.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only home_container gets an index here (3). Slots 0 to 2 are filled for the root, image
        // and tab layout, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.home_container, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 4-slot array in the order the private
        // constructor reads it: 0 root layout, 1 image, 2 tab layout, 3 frame container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields watched; it matches the single case
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.bottomTabLayout.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the tags left on the mapped views are cleared, setRootTag attaches this binding to
        // root.
        setRootTag(root);
        // Forces a first full bind, so the views reflect the view model before any field has
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2 (0x4). Every group in executeBindings tests mask 0x7, so this
                // one bit is enough to refresh all bindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id that both setVariable and notifyPropertyChanged use for viewModel. Any
        // other id returns false, so the caller learns the variable does not belong to this
        // layout.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.main.ui.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenritor.community.feature.main.ui.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 (0x2) marks a new view model. notifyPropertyChanged(13) then tells observers
            // of this binding, and a rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot that updateRegistration(0, ...) uses for
        // navigationBarVisible.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNavigationBarVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNavigationBarVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNavigationBarVisible, int fieldId) {
        // fieldId 0 means the whole field value changed. Any other id is ignored and returns
        // false, leaving no pending bit.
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
            // Copying and clearing happen in one locked step, so a change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelNavigationBarVisibleGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleBottomTabLayoutAndroidViewViewVISIBLEViewVISIBLEImageViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelNavigationBarVisible = null;
        com.zenritor.community.feature.main.ui.MainViewModel viewModel = mViewModel;

        // Mask 0x7 covers a field change, a new view model and a full invalidation, so any of the
        // three recomputes visibility.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.navigationBarVisible
                    viewModelNavigationBarVisible = viewModel.navigationBarVisible;
                }
                // This runs even when the field is null, so the listener on a previous view
                // model's field is dropped.
                updateRegistration(0, viewModelNavigationBarVisible);


                if (viewModelNavigationBarVisible != null) {
                    // read viewModel.navigationBarVisible.get()
                    viewModelNavigationBarVisibleGet = viewModelNavigationBarVisible.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationBarVisible.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationBarVisibleGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationBarVisible.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleBottomTabLayoutAndroidViewViewVISIBLEViewVISIBLEImageViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a null view model, a null field or a null value unboxes to false, so the tab
        // layout and the image both become GONE; true makes both VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.bottomTabLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleBottomTabLayoutAndroidViewViewVISIBLEViewVISIBLEImageViewVISIBLE);
            this.image.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationBarVisibleBottomTabLayoutAndroidViewViewVISIBLEViewVISIBLEImageViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.navigationBarVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.navigationBarVisible.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.navigationBarVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
