/*
 * Binds the pay-history screen's views to a PayHisViewModel, driving an empty-state text's wording
 * and visibility and a separate view's visibility. Three ObservableFields register in slots 0 to
 * 2. A change to one sets its dirty bit and requests a rebind, after which executeBindings
 * re-reads only the affected fields and updates only the views derived from them. Replacing the
 * model or calling invalidateAll sets a bit present in every mask, which forces a full refresh.
 */
package com.zenritor.community.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;
import com.zenritor.community.feature.pay.history.PayHisViewModel;

public class FragPayHistoryBindingImpl extends FragPayHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 3, 4 and 5 are views found by id alone, because they carry no expressions;
        // indices 0 to 2 are found through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_date, 3);
        sViewsWithIds.put(R.id.cstFullShowListView, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills six slots: 0 is the root, 1 tvEmpty, 2 the plain view, 3 clDate, and 4 and
     * 5 the two lists.
     */
    public FragPayHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragPayHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The count 3 matches the three observable slots that executeBindings registers.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.mcxtzhang.nestlistview.NestFullListView) bindings[4]
            , (android.widget.ExpandableListView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.tvEmpty.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        // Runs last so the first pass refreshes every view once all of them are in place.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10, a bit in every expression mask, so the next pass recomputes
     * all three values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; the read is done under the writers'
     * lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 routes to setViewModel; any other id returns false so the caller knows
     * it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((PayHisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 marks the model as replaced; every expression mask includes it, so the registrations
     * move from the old model's fields to the new ones.
     */
    @Override
    public void setViewModel(@Nullable PayHisViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Slot numbers follow updateRegistration: 0 isDialogShowing, 1 isOpen, 2 isHistoryListEmpty;
     * any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDialogShowing((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsHistoryListEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which an ObservableField reports when its value is set, marks bit 0x1; other
     * ids return false without a rebind.
     */
    private boolean onChangeViewModelIsDialogShowing(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsDialogShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsHistoryListEmpty(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsHistoryListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * First pass reads and registers the dirty observables and computes values; second pass writes
     * each value to its view under the same mask.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during the pass sets a new bit
        // and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsDialogShowing = null;
        java.lang.Boolean viewModelIsDialogShowingGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmptyViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsHistoryListEmpty = null;
        java.lang.Boolean viewModelIsHistoryListEmptyGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowingViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowing = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpen = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmpty = false;
        com.zenritor.community.feature.pay.history.PayHisViewModel viewModel = mViewModel;
        java.lang.String viewModelIsOpenGetTvEmptyAndroidStringNoHistoryBillsTvEmptyAndroidStringBusinessNotOpened = null;
        java.lang.Boolean viewModelIsOpenGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsOpen = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is isDialogShowing (0x1), model (0x8) and invalidate (0x10); true shows the
            // plain view, while false, null or a missing model hides it with GONE.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isDialogShowing
                        viewModelIsDialogShowing = viewModel.isDialogShowing;
                    }
                    updateRegistration(0, viewModelIsDialogShowing);


                    if (viewModelIsDialogShowing != null) {
                        // read viewModel.isDialogShowing.get()
                        viewModelIsDialogShowingGet = viewModelIsDialogShowing.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDialogShowing.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowing = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDialogShowingGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowing) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDialogShowing.get()) ? VISIBLE : GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isOpen true picks no_history_bills, while false or null picks business_not_opened;
            // the string is read through tvEmpty's resources.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isOpen
                        viewModelIsOpen = viewModel.isOpen;
                    }
                    updateRegistration(1, viewModelIsOpen);


                    if (viewModelIsOpen != null) {
                        // read viewModel.isOpen.get()
                        viewModelIsOpenGet = viewModelIsOpen.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOpen.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpen = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOpenGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpen) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOpen.get()) ? @string/no_history_bills : @string/business_not_opened
                    viewModelIsOpenGetTvEmptyAndroidStringNoHistoryBillsTvEmptyAndroidStringBusinessNotOpened = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOpenGet)) ? (tvEmpty.getResources().getString(R.string.no_history_bills)) : (tvEmpty.getResources().getString(R.string.business_not_opened));
            }
            // isHistoryListEmpty true shows tvEmpty; a null model, field or value hides it.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isHistoryListEmpty
                        viewModelIsHistoryListEmpty = viewModel.isHistoryListEmpty;
                    }
                    updateRegistration(2, viewModelIsHistoryListEmpty);


                    if (viewModelIsHistoryListEmpty != null) {
                        // read viewModel.isHistoryListEmpty.get()
                        viewModelIsHistoryListEmptyGet = viewModelIsHistoryListEmpty.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isHistoryListEmpty.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsHistoryListEmptyGet);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmpty) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isHistoryListEmpty.get()) ? VISIBLE : GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmptyViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each update repeats the mask of its inputs. For example, a change only to isOpen sets
        // 0x2, which passes 0x1a but not 0x1c or 0x19, so just tvEmpty's text is reset.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmpty, viewModelIsOpenGetTvEmptyAndroidStringNoHistoryBillsTvEmptyAndroidStringBusinessNotOpened);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.tvEmpty.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsHistoryListEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.view.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsDialogShowingViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
