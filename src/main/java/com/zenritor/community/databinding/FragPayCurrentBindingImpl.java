/*
 * Binds the pay-current screen's views to a PayMainViewModel. It drives a pay button's enabled
 * state, text and click, a bottom layout's visibility, and an empty-state text's wording and
 * visibility. Five ObservableFields each register in their own slot, and a change to one sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later reads those bits, recomputes
 * only the affected values and pushes them to their views. Setting the view model or calling
 * invalidateAll sets a bit that every expression depends on. Text changes on the button flow back
 * into payText through an inverse listener, and clicks reach onPayClick.
 */
package com.zenritor.community.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;

public class FragPayCurrentBindingImpl extends FragPayCurrentBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Binding indices 4 and 5 are views that carry only an id and no expression, so
        // mapBindings finds them by id; indices 0 to 3 are found through the layout tags that the
        // constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cstFullShowListView, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback49;

    /**
     * mapBindings walks root and fills an array of 6 views, indexed as sViewsWithIds and the
     * layout tags assign, which the private constructor then unpacks into fields.
     */
    public FragPayCurrentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragPayCurrentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching updateRegistration slots 0 to 4 in
        // executeBindings; array index 1 is the bottom layout, 2 the pay button, 3 the empty text,
        // and 4 and 5 the two lists.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.mcxtzhang.nestlistview.NestFullListView) bindings[4]
            , (android.widget.ExpandableListView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each tag removes the marker mapBindings used to locate that view, so the marker
        // does not stay on the view afterwards.
        this.bottomLayoutNew.setTag(null);
        this.btPayNew.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEmpty.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for that root returns
        // this instance.
        setRootTag(root);
        // listeners
        mCallback49 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings, with the full-invalidate bit set, attaches
        // the click listener and text watcher and fills every view; the id 1 passed to the click
        // listener above is the sourceId that _internalCallbackOnClick receives.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x40 rather than OR-ing into them; 0x40 is part of every mask in
     * executeBindings, so the next pass recomputes all five expressions and reattaches both
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; the flags are read under the same lock
     * their writers use.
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
     * Only variable id 13 is handled, the same id setViewModel announces; a value of another type
     * under that id fails the cast, and any other id returns false to tell the caller it was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.pay.main.PayMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in all five expression masks, so replacing the model re-reads every field and
     * moves each registration to the new model's observables; 0x40 stays clear, so the click
     * listener and watcher are not reattached.
     */
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.pay.main.PayMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Dispatches on the slot number given to updateRegistration: 0 payable, 1 isOpen, 2
     * isListExist, 3 payText, 4 isCurrentListEmpty. A true result tells the base class to schedule
     * a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsListExist((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPayText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsCurrentListEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, which an ObservableField reports when its value is
     * set, and marks its own bit, here 0x1; any other fieldId returns false and causes no rebind.
     */
    private boolean onChangeViewModelPayable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPayable, int fieldId) {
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
    private boolean onChangeViewModelIsListExist(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsListExist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayText(androidx.databinding.ObservableField<java.lang.String> ViewModelPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCurrentListEmpty(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCurrentListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two passes. The first reads and registers the observables whose bits are dirty and
     * computes the view values; the second applies each value under the same mask, so a view is
     * touched only when one of its inputs changed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a field change that arrives after this point sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsCurrentListEmptyViewVISIBLEViewGONE = 0;
        com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPayableGet = null;
        java.lang.String bottomLayoutNewAndroidStringBusinessNotOpenedTvEmptyAndroidStringNoCurrentBills = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExistViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCurrentListEmpty = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPayableGetJavaLangBooleanFalse = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelPayable = null;
        java.lang.Boolean viewModelIsOpenGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsListExist = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpen = false;
        java.lang.String viewModelPayTextGet = null;
        java.lang.Boolean viewModelIsListExistGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPayText = null;
        java.lang.Boolean viewModelIsCurrentListEmptyGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsCurrentListEmpty = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExist = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsOpen = null;

        // 0x7f covers all seven input bits: five fields, the model, and full invalidate.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is payable (0x1), model (0x20) and invalidate (0x40). With a null viewModel the
            // field stays null, updateRegistration(0, null) drops any listener on the old field,
            // and safeUnbox turns the null into false, so the button ends up disabled.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.payable
                        viewModelPayable = viewModel.payable;
                    }
                    updateRegistration(0, viewModelPayable);


                    if (viewModelPayable != null) {
                        // read viewModel.payable.get()
                        viewModelPayableGet = viewModelPayable.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.payable.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPayableGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayableGet);
            }
            // 0x62 adds isOpen (0x2). For example, isOpen true selects no_current_bills, while
            // false or null selects business_not_opened; the string is read through tvEmpty's
            // resources.
            if ((dirtyFlags & 0x62L) != 0) {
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
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpen) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOpen.get()) ? @string/no_current_bills : @string/business_not_opened
                    bottomLayoutNewAndroidStringBusinessNotOpenedTvEmptyAndroidStringNoCurrentBills = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpen) ? (tvEmpty.getResources().getString(R.string.no_current_bills)) : (tvEmpty.getResources().getString(R.string.business_not_opened)));
            }
            // isListExist true gives VISIBLE for the bottom layout; false, or a missing model or
            // field, gives GONE.
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isListExist
                        viewModelIsListExist = viewModel.isListExist;
                    }
                    updateRegistration(2, viewModelIsListExist);


                    if (viewModelIsListExist != null) {
                        // read viewModel.isListExist.get()
                        viewModelIsListExistGet = viewModelIsListExist.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isListExist.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExist = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsListExistGet);
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExist) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isListExist.get()) ? VISIBLE : GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExistViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExist) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // payText is used as a String without unboxing, so a null model, field or value yields
            // null text for the button.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.payText
                        viewModelPayText = viewModel.payText;
                    }
                    updateRegistration(3, viewModelPayText);


                    if (viewModelPayText != null) {
                        // read viewModel.payText.get()
                        viewModelPayTextGet = viewModelPayText.get();
                    }
            }
            // isCurrentListEmpty true shows tvEmpty; false or null hides it with GONE.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isCurrentListEmpty
                        viewModelIsCurrentListEmpty = viewModel.isCurrentListEmpty;
                    }
                    updateRegistration(4, viewModelIsCurrentListEmpty);


                    if (viewModelIsCurrentListEmpty != null) {
                        // read viewModel.isCurrentListEmpty.get()
                        viewModelIsCurrentListEmptyGet = viewModelIsCurrentListEmpty.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCurrentListEmpty.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsCurrentListEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCurrentListEmptyGet);
                if((dirtyFlags & 0x70L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCurrentListEmpty) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCurrentListEmpty.get()) ? VISIBLE : GONE
                    viewModelIsCurrentListEmptyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsCurrentListEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Second pass: each view update repeats the mask of the inputs it depends on, so a change
        // to one observable updates only the views derived from it.
        if ((dirtyFlags & 0x64L) != 0) {

            this.bottomLayoutNew.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsListExistViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.btPayNew.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelPayableGetJavaLangBooleanFalse);
        }
        // Only the full-invalidate bit attaches the click callback and the watcher, so they are
        // attached on the first pass after construction and after any later invalidateAll, but not
        // on setViewModel.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btPayNew.setOnClickListener(mCallback49);
            // The watcher forwards every text change on the button to
            // btPayNewandroidTextAttrChanged, which writes the text back into payText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.btPayNew, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)btPayNewandroidTextAttrChanged);
        }
        // The adapter's setText returns early when the text is unchanged, which keeps the
        // write-back from the watcher from looping between the button and payText.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btPayNew, viewModelPayTextGet);
        }
        // tvEmpty's text depends only on isOpen and its visibility only on isCurrentListEmpty, so
        // the two are set under separate masks.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmpty, bottomLayoutNewAndroidStringBusinessNotOpenedTvEmptyAndroidStringNoCurrentBills);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.tvEmpty.setVisibility(viewModelIsCurrentListEmptyViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates a single click callback; a click
        // while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onPayClick();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener btPayNewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of the pay button and copies the current text into
        // viewModel.payText; if the model or its payText field is null, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.payText.get()
            //         is viewModel.payText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(btPayNew);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.payText
            androidx.databinding.ObservableField<java.lang.String> viewModelPayText = null;
            com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
            // viewModel.payText != null
            boolean viewModelPayTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPayText = viewModel.payText;

                viewModelPayTextJavaLangObjectNull = (viewModelPayText) != (null);
                if (viewModelPayTextJavaLangObjectNull) {




                    // Setting the field notifies its callbacks, which mark bit 0x8 in
                    // onFieldChange and schedule a rebind of the button text.
                    viewModelPayText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
