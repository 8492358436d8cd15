/*
 * Connects the pay main screen's views to a PayMainViewModel in both directions. Each of the view
 * model's five ObservableFields (cnt, checked, payable, price, isListExist) owns one bit of
 * mDirtyFlags. A field change reported through onFieldChange, a new view model from setViewModel,
 * or a call to invalidateAll sets bits and requests a rebind. executeBindings later takes the
 * flags once, refreshes only the views whose masks match, and leaves the flags cleared. User edits
 * to the checkbox and the two text views flow back into the same fields through inverse listeners,
 * and clicks on the checkbox and the pay button are routed by source id to the view model; each of
 * these paths does nothing when mViewModel is null.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenritor.community.R;
import com.zenritor.community.feature.pay.main.PayMainViewModel;

/**
 * Implements the click callback interface so both click listeners share one dispatch method,
 * _internalCallbackOnClick, keyed by the source id given to each listener.
 */
public class ActivityPayMainBindingImpl extends ActivityPayMainBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag; slots 0 to 5 come from tagged views and slots 6 to 10 from these ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 6);
        sViewsWithIds.put(R.id.listView, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
        sViewsWithIds.put(R.id.cl_empty, 9);
        sViewsWithIds.put(R.id.iv_empty, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback89;
    /**
     * Both click listeners are built once in the constructor and attached in executeBindings only
     * when the full-refresh bit 0x40 is set; mCallback89 carries source id 1 for the checkbox and
     * this one source id 2 for the pay button.
     */
    @Nullable
    private final View.OnClickListener mCallback90;
    // Inverse Binding Event Handlers

    private InverseBindingListener cbAllandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when cbAll's checked state changes and copies it into viewModel.checked; if the
        // view model or its checked field is null, the new state is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.checked.get()
            //         is viewModel.checked.set((boolean) callbackArg_0)
            boolean callbackArg_0 = cbAll.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PayMainViewModel viewModel = mViewModel;
            // viewModel.checked != null
            boolean viewModelCheckedJavaLangObjectNull = false;
            // viewModel.checked
            ObservableField<Boolean> viewModelChecked = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChecked = viewModel.checked;

                viewModelCheckedJavaLangObjectNull = (viewModelChecked) != (null);
                if (viewModelCheckedJavaLangObjectNull) {




                    // Setting the field notifies its registered observer, which sets dirty bit 0x2
                    // so the next pass pushes the same value back to cbAll.
                    viewModelChecked.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs on each text change in tvCnt and writes the current text into viewModel.cnt, skipping
     * the write when the view model or the field is null.
     */
    private InverseBindingListener tvCntandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cnt.get()
            //         is viewModel.cnt.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvCnt);
            // viewModel
            PayMainViewModel viewModel = mViewModel;
            // viewModel.cnt != null
            boolean viewModelCntJavaLangObjectNull = false;
            // viewModel.cnt
            ObservableField<String> viewModelCnt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCnt = viewModel.cnt;

                viewModelCntJavaLangObjectNull = (viewModelCnt) != (null);
                if (viewModelCntJavaLangObjectNull) {




                    // This set reaches onFieldChange with local id 0 and marks bit 0x1, so tvCnt's
                    // text is re-applied from cnt on the next pass.
                    viewModelCnt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for tvCnt, from tvPrice into viewModel.price; a set here marks bit 0x8.
     */
    private InverseBindingListener tvPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.price.get()
            //         is viewModel.price.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvPrice);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.price != null
            boolean viewModelPriceJavaLangObjectNull = false;
            // viewModel
            PayMainViewModel viewModel = mViewModel;
            // viewModel.price
            ObservableField<String> viewModelPrice = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrice = viewModel.price;

                viewModelPriceJavaLangObjectNull = (viewModelPrice) != (null);
                if (viewModelPriceJavaLangObjectNull) {




                    viewModelPrice.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Entry point used on inflation: mapBindings walks the root and collects 11 views into an
     * array indexed the way the private constructor expects.
     */
    public ActivityPayMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to the superclass is the number of observable local fields, matching local
     * field ids 0 to 4 used by updateRegistration and onFieldChange.
     */
    private ActivityPayMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ExpandableListView) bindings[7]
            , (com.zenritor.widget.TopBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views now that they are located.
        this.bottomLayout.setTag(null);
        this.btPay.setTag(null);
        this.cbAll.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCnt.setTag(null);
        this.tvPrice.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback89 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 given here are the sourceId values switched on in _internalCallbackOnClick.
        mCallback90 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        // mDirtyFlags starts at -1, so the binding counts as pending from creation. invalidateAll
        // narrows it to the full-refresh bit 0x40, which is part of every mask in executeBindings,
        // so the first pass binds every view and attaches the listeners.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x40 instead of OR-ing, because 0x40 on its own is in every mask and
     * already forces a complete refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, from a change or invalidation until
     * executeBindings takes and clears the flags.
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
     * Accepts only variable id 13, the id setViewModel notifies with, and returns false for any
     * other id so the caller knows nothing was bound; the value is cast to PayMainViewModel, so
     * another type under id 13 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((PayMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PayMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in the mask of all five field blocks, so a new view model makes the next
            // pass re-read every field and move observation from the previous view model's fields
            // to the new one's.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Dispatches change callbacks by the local id each field was registered under in
     * executeBindings: 0 cnt, 1 checked, 2 payable, 3 price, 4 isListExist; any other id returns
     * false and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCnt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPayable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsListExist((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCnt(androidx.databinding.ObservableField<java.lang.String> ViewModelCnt, int fieldId) {
        // Only fieldId 0, which an ObservableField reports when its value is set, counts as a
        // change; returning true lets the base class schedule a rebind, and any other fieldId is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The next four handlers follow the same rule, each with its own bit: checked 0x2, payable
     * 0x4, price 0x8, isListExist 0x10.
     */
    private boolean onChangeViewModelChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPayable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsListExist(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsListExist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block below runs when dirtyFlags shares a bit with its mask, which is the field's own
     * bit plus 0x20 (new view model) and 0x40 (full refresh). For example, if only price was set,
     * dirtyFlags is 0x8; 0x8 & 0x68 is non-zero while the other masks give zero, so only tvPrice's
     * text is updated.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a change arriving while views
            // are being updated sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsListExistViewVISIBLEViewGONE = 0;
        boolean viewModelPayableGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelChecked = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelPayable = null;
        // viewModel
        com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
        // viewModel.isListExist.get()
        boolean viewModelIsListExistGetJavaLangObjectNullViewModelIsListExistGet3 = false;
        // viewModel.cnt
        androidx.databinding.ObservableField<java.lang.String> viewModelCnt1 = null;
        boolean viewModelCheckedGetJavaLangObjectNull1 = false;
        // viewModel.isListExist
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsListExist = null;
        // viewModel.cnt != null
        boolean viewModelCntJavaLangObjectNull1 = false;
        // viewModel.cnt.get()
        java.lang.String viewModelCntGet1 = null;
        // viewModel.checked.get()
        java.lang.Boolean viewModelCheckedGet2 = null;
        // viewModel.checked.get()
        boolean viewModelCheckedGet1 = false;
        // viewModel.price
        androidx.databinding.ObservableField<java.lang.String> viewModelPrice = null;
        // viewModel.price != null
        boolean viewModelPriceJavaLangObjectNull = false;
        // viewModel.price.get()
        java.lang.String viewModelPriceGet1 = null;


        // 0x7f covers bits 0x1 through 0x40; when none is set, no field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cnt
                        viewModelCnt1 = viewModel.cnt;
                    }
                    // Registers cnt under local id 0 so its changes reach onFieldChange; with no
                    // view model or a null cnt, null is registered, nothing is observed, and tvCnt
                    // gets null text.
                    updateRegistration(0, viewModelCnt1);


                    // read viewModel.cnt != null
                    viewModelCntJavaLangObjectNull1 = (viewModelCnt1) != (null);
                if (viewModelCntJavaLangObjectNull1) {




                        // read viewModel.cnt.get()
                        viewModelCntGet1 = viewModelCnt1.get();
                }
            }
            // Checked is read under local id 1; safeUnbox turns a null field value into false, so
            // a missing view model or value shows the box unchecked.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.checked;
                    }
                    updateRegistration(1, viewModelChecked);


                    // read viewModel.checked != null
                    viewModelCheckedGetJavaLangObjectNull1 = (viewModelChecked) != (null);
                if (viewModelCheckedGetJavaLangObjectNull1) {




                        // read viewModel.checked.get()
                        viewModelCheckedGet2 = viewModelChecked.get();
                }

                    // read viewModel.checked.get()
                    viewModelCheckedGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckedGet2);
            }
            // A missing view model, a null payable field, or a null value all unbox to false,
            // which leaves btPay disabled.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.payable
                        viewModelPayable = viewModel.payable;
                    }
                    updateRegistration(2, viewModelPayable);


                    // read viewModel.payable.get()
                    viewModelPayableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPayable != null ? viewModelPayable.get() : null);
            }
            // Price follows the same path as cnt under local id 3, feeding tvPrice.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.price;
                    }
                    updateRegistration(3, viewModelPrice);


                    // read viewModel.price != null
                    viewModelPriceJavaLangObjectNull = (viewModelPrice) != (null);
                if (viewModelPriceJavaLangObjectNull) {




                        // read viewModel.price.get()
                        viewModelPriceGet1 = viewModelPrice.get();
                }
            }
            // True makes bottomLayout VISIBLE; false or null gives GONE, so the bottom bar is
            // hidden while no view model is set.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isListExist
                        viewModelIsListExist = viewModel.isListExist;
                    }
                    updateRegistration(4, viewModelIsListExist);


                    // read viewModel.isListExist.get()
                    viewModelIsListExistGetJavaLangObjectNullViewModelIsListExistGet3 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsListExist != null ? viewModelIsListExist.get() : null);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelIsListExistGetJavaLangObjectNullViewModelIsListExistGet3) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }



                    // read viewModel.isListExist.get() ? View.VISIBLE : View.GONE
                    viewModelIsListExistViewVISIBLEViewGONE = ((viewModelIsListExistGetJavaLangObjectNullViewModelIsListExistGet3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // View writes come after all reads, each guarded by the same mask as its read block, so a
        // view is touched only when a value it depends on may have changed.
        if ((dirtyFlags & 0x70L) != 0) {

            this.bottomLayout.setVisibility(viewModelIsListExistViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.btPay.setEnabled(viewModelPayableGet);
        }
        // Runs only on a full refresh, so the click, checked and text-change listeners are
        // attached once per invalidateAll rather than on every field change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btPay.setOnClickListener(mCallback90);
            this.cbAll.setOnClickListener(mCallback89);
            // A null first argument installs no separate checked-change listener; only the inverse
            // listener reports changes back to viewModel.checked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAll, null, cbAllandroidCheckedAttrChanged);
            // The three nulls are the before, on and after text-change callbacks; only the inverse
            // listener is installed, so each edit of tvCnt is written to viewModel.cnt.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCnt, null, null, null, tvCntandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPrice, null, null, null, tvPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The adapter skips the call when the box already has this state, so echoing a value
            // the inverse listener just wrote does not fire another change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAll, viewModelCheckedGet1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCnt, viewModelCntGet1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, viewModelPriceGet1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Routes a click by the sourceId given to its listener: 1 from cbAll calls onCheckChange
        // and 2 from btPay calls onPayClick. Clicks while no view model is set are ignored, and an
        // unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PayMainViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // This click call is separate from the checked write-back done by
                    // cbAllandroidCheckedAttrChanged; tapping the box triggers both.
                    viewModel.onCheckChange();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PayMainViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPayClick();
                }
                break;
            }
        }
    }
}
