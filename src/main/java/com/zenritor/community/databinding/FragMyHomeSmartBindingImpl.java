/*
 * Connects the smart-home layout to a MyHomeSmartViewModel: two image views get click handlers
 * that call into the view model, and their visibilities follow the view model's hasScene and
 * isOpen observable flags. setViewModel, the two field observers and invalidateAll record changes
 * as bits in mDirtyFlags under synchronized(this). executeBindings takes and clears those bits and
 * recomputes only the visibilities whose inputs changed. Clicks pass through two OnClickListener
 * wrappers built with source ids 1 and 2, which call _internalCallbackOnClick. That method reads
 * mViewModel at click time, so swapping the view model needs no rewiring.
 */
package com.zenritor.community.databinding;

import android.view.View;

import com.zenritor.community.R;

public class FragMyHomeSmartBindingImpl extends FragMyHomeSmartBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers slots 3 to 8. Slots 0 to 2 are the root, ivSmartButler and ivAddSceneGuide, whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.cl_top, 4);
        sViewsWithIds.put(R.id.cl_banner, 5);
        sViewsWithIds.put(R.id.RCRelativeLayout, 6);
        sViewsWithIds.put(R.id.banner_new, 7);
        sViewsWithIds.put(R.id.recycler, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback94;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback93;

    public FragMyHomeSmartBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots, indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragMyHomeSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 is viewModel.hasScene and slot 1 is viewModel.isOpen.
        super(bindingComponent, root, 2
            , (com.gcssloop.widget.RCRelativeLayout) bindings[6]
            , (com.youth.banner2.BannerNew) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.ivAddSceneGuide.setTag(null);
        this.ivSmartButler.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback94 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        // Source id 1 (mCallback93) goes to ivSmartButler and source id 2 (mCallback94) to
        // ivAddSceneGuide, as executeBindings wires them.
        mCallback93 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Flag 0x8, which invalidateAll sets, is the only bit that attaches the click listeners,
        // so they are wired on the first pass and not again unless the binding is invalidated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both the 0xd and 0xe masks, so an invalidation recomputes both
                // visibilities as well as attaching the listeners.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model refreshes both image views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 for hasScene, 1 for isOpen; other
        // slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasScene((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasScene(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasScene, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls only in the 0xd mask, so a hasScene change updates ivAddSceneGuide
                    // alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 falls only in the 0xe mask, so an isOpen change updates ivSmartButler
                    // alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes made during the pass schedule another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasSceneViewGONEViewVISIBLE = 0;
        int viewModelIsOpenViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasSceneGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsOpen = null;
        com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasScene = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is hasScene (0x1), view model (0x4) and invalidateAll (0x8). For example, flags
            // of 0x2 give 0x2 & 0xd = 0, so hasScene is neither read again nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasScene
                        viewModelHasScene = viewModel.hasScene;
                    }
                    // Points slot 0 at the current hasScene field, or clears it when the view
                    // model or field is null.
                    updateRegistration(0, viewModelHasScene);


                    // A null field or null value unboxes to false, which shows the guide image.
                    if (viewModelHasScene != null) {
                        // read viewModel.hasScene.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelHasSceneGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasScene.get());
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasSceneGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasScene.get()) ? View.GONE : View.VISIBLE
                    viewModelHasSceneViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasSceneGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe is isOpen (0x2), view model (0x4) and invalidateAll (0x8).
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isOpen
                        viewModelIsOpen = viewModel.isOpen;
                    }
                    // Points slot 1 at the current isOpen field so its set calls reach
                    // onChangeViewModelIsOpen.
                    updateRegistration(1, viewModelIsOpen);


                    // A null field or null value unboxes to false, which hides ivSmartButler.
                    if (viewModelIsOpen != null) {
                        // read viewModel.isOpen.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOpen.get());
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOpen.get()) ? View.VISIBLE : View.GONE
                    viewModelIsOpenViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivAddSceneGuide.setOnClickListener(mCallback94);
            this.ivSmartButler.setOnClickListener(mCallback93);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The guide is hidden once hasScene is true and shown for false or null.
            this.ivAddSceneGuide.setVisibility(viewModelHasSceneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // ivSmartButler is shown only while isOpen is true; false or null removes it from
            // layout.
            this.ivSmartButler.setVisibility(viewModelIsOpenViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mViewModel at click time; when no view model is set, a click does nothing.
        switch(sourceId) {
            case 1: {
                com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Source id 1 comes from ivSmartButler.
                    viewModel.gotoServiceH5();
                }
                break;
            }
            case 2: {
                com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Source id 2 comes from ivAddSceneGuide.
                    viewModel.gotoSceneGuideH5();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasScene
        flag 1 (0x2L): viewModel.isOpen
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll()
        flag 4 (0x10L): viewModel.hasScene.get() is false
        flag 5 (0x20L): viewModel.hasScene.get() is true
        flag 6 (0x40L): viewModel.isOpen.get() is false
        flag 7 (0x80L): viewModel.isOpen.get() is true
    flag mapping end*/
}
