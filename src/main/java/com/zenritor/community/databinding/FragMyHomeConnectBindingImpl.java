/*
 * Binds a connect-page layout to a MyHomeConnectViewModel so that one of two containers is shown,
 * depending on the view model's isOpen flag. The constructor maps the inflated tree into a
 * bindings array, hands the views to the base class and calls invalidateAll to schedule a first
 * pass. setViewModel and changes to the observed isOpen field set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits, reads isOpen and gives clNotOpen
 * and clOpened opposite visibilities. After construction, mDirtyFlags is read and written only
 * inside synchronized(this), because setters, change callbacks and the binding pass may touch it
 * from different call paths.
 */
package com.zenritor.community.databinding;

import android.view.View;

import com.zenritor.community.R;

public class FragMyHomeConnectBindingImpl extends FragMyHomeConnectBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0 to 2 are absent here: they are
        // the root and the two containers whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.cl_top, 4);
        sViewsWithIds.put(R.id.cl_banner, 5);
        sViewsWithIds.put(R.id.RCRelativeLayout, 6);
        sViewsWithIds.put(R.id.banner_new, 7);
        sViewsWithIds.put(R.id.cl_alarm_service, 8);
        sViewsWithIds.put(R.id.cl_setting, 9);
        sViewsWithIds.put(R.id.iv_msg_setting, 10);
        sViewsWithIds.put(R.id.tv_msg_setting, 11);
        sViewsWithIds.put(R.id.cl_record, 12);
        sViewsWithIds.put(R.id.iv_msg_record, 13);
        sViewsWithIds.put(R.id.tv_msg_record, 14);
        sViewsWithIds.put(R.id.cl_more, 15);
        sViewsWithIds.put(R.id.iv_msg_more, 16);
        sViewsWithIds.put(R.id.tv_msg_more, 17);
        sViewsWithIds.put(R.id.rv_list, 18);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragMyHomeConnectBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 19 is the array length, covering slots 0 through 18, the highest slot listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragMyHomeConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding watches, matching the single
        // registration slot 0 used for viewModel.isOpen. The array entries are cast positionally
        // in the base constructor's parameter order, so a layout whose views differ from these
        // types fails here with ClassCastException.
        super(bindingComponent, root, 1
            , (com.gcssloop.widget.RCRelativeLayout) bindings[6]
            , (com.youth.banner2.BannerNew) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            );
        this.clNotOpen.setTag(null);
        this.clOpened.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so the first pass runs even before any view model is set. With a null view
        // model, isOpen reads as false, so clNotOpen ends up VISIBLE and clOpened GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with 0x4, which alone still
                // passes the 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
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
            setViewModel((com.zenritor.community.feature.my_home.view_model.MyHomeConnectViewModel) variable);
        }
        else {
            // Any other variable id is reported with false instead of throwing, so callers can
            // tell that the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.zenritor.community.feature.my_home.view_model.MyHomeConnectViewModel ViewModel) {
        // Stores the reference before raising bit 0x2, so the rebind requested below reads this
        // view model; null is accepted and later hides clOpened.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; only slot 0, the isOpen field,
        // exists here, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableField.set sends; other ids
        // leave the flags alone and report no change.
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
            // Snapshots and resets the flags under the lock, so a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsOpenViewVISIBLEViewGONE = 0;
        int viewModelIsOpenViewGONEViewVISIBLE = 0;
        com.zenritor.community.feature.my_home.view_model.MyHomeConnectViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsOpen = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet = false;

        // 0x7 covers an isOpen change (0x1), a view model swap (0x2) and invalidateAll (0x4); any
        // of them forces isOpen to be read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isOpen
                    viewModelIsOpen = viewModel.isOpen;
                }
                // Points observation slot 0 at the current isOpen field, or clears it when there
                // is none, so later set calls on that field reach onFieldChange.
                updateRegistration(0, viewModelIsOpen);


                // safeUnbox turns a null Boolean into false, so an unset isOpen behaves like
                // closed.
                if (viewModelIsOpen != null) {
                    // read viewModel.isOpen.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOpen.get());
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOpen.get()) ? View.VISIBLE : View.GONE
                viewModelIsOpenViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOpen.get()) ? View.GONE : View.VISIBLE
                viewModelIsOpenViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The two containers always get opposite values. True shows clOpened and hides
            // clNotOpen; false or null does the reverse, and GONE also removes the hidden one from
            // layout.
            this.clNotOpen.setVisibility(viewModelIsOpenViewGONEViewVISIBLE);
            this.clOpened.setVisibility(viewModelIsOpenViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isOpen
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll()
        flags 3 and 5 (0x8L, 0x20L): viewModel.isOpen.get() is false
        flags 4 and 6 (0x10L, 0x40L): viewModel.isOpen.get() is true
    flag mapping end*/
}
