/*
 * Locates the contacts display views, wires the two buttons to click callbacks, and shows either
 * clAdd or clEmpty depending on the view model's hasData flag. State lives in mDirtyFlags: bit 0x1
 * marks a hasData change, 0x2 a new view model and 0x4 a full invalidation. Setters and observers
 * set these bits under the object lock and request a rebind. executeBindings takes and clears the
 * bits, re-reads viewModel.hasData, re-registers its observer and applies visibility. Clicks
 * arrive in _internalCallbackOnClick keyed by callback id and are forwarded to the current view
 * model.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityContactsDisplayBindingImpl extends ActivityContactsDisplayBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-bearing view that has no binding expression to a fixed index in the
        // bindings array, 5 through 12; indexes 0 to 4 hold the root and the views with bound
        // attributes, which are located through their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.cl_show, 6);
        sViewsWithIds.put(R.id.guideline_1, 7);
        sViewsWithIds.put(R.id.iv_empty, 8);
        sViewsWithIds.put(R.id.tv_show_contact_title, 9);
        sViewsWithIds.put(R.id.recycler, 10);
        sViewsWithIds.put(R.id.tv_show_elder_address_title, 11);
        sViewsWithIds.put(R.id.tv_show_elder_address, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;

    public ActivityContactsDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityContactsDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single observable slot, used for viewModel.hasData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.zenritor.widget.TopBar) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the lookup tags on the tagged views once they have been found.
        this.btAdd.setTag(null);
        this.btEdit.setTag(null);
        this.clAdd.setTag(null);
        this.clEmpty.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a later bind on that view can retrieve it.
        setRootTag(root);
        // listeners
        mCallback54 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback53 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value with 0x4, so the first pass installs the listeners
        // and computes visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes every mask tested in
                // executeBindings, both 0x4 and 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including a hasData change not yet applied, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted; any other id returns false, telling the caller this binding has
        // no such variable.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model itself as replaced, which forces hasData to be re-read and
            // re-registered on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Reports property 13, the same id that setVariable routes here.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the hasData ObservableField registered in executeBindings; no
                // other slot exists, so any other id returns false.
                return onChangeViewModelHasData((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasData(ObservableField<java.lang.Boolean> ViewModelHasData, int fieldId) {
        // fieldId 0 covers a change to the field's value as a whole; only then is bit 0x1 set and
        // true returned to trigger a rebind.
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
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelHasData = null;
        int viewModelHasDataViewVISIBLEViewGONE = 0;
        int viewModelHasDataViewGONEViewVISIBLE = 0;
        com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;
        ObservableField<java.lang.Boolean> viewModelHasData1 = null;
        boolean safeUnboxViewModelHasData = false;

        // Any of the three bits can change the outcome: a new field value, a new view model or a
        // full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasData
                    viewModelHasData1 = viewModel.hasData;
                }
                // Moves the observer to the current hasData field; with a null view model the
                // field is null and the previous observer is dropped.
                updateRegistration(0, viewModelHasData1);


                if (viewModelHasData1 != null) {
                    // read viewModel.hasData.get()
                    viewModelHasData = viewModelHasData1.get();
                }


                // a missing value counts as false
                safeUnboxViewModelHasData = ViewDataBinding.safeUnbox(viewModelHasData);
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelHasData) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read ViewModel.hasData.get() ? View.VISIBLE : View.GONE
                viewModelHasDataViewVISIBLEViewGONE = ((safeUnboxViewModelHasData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ViewModel.hasData.get() ? View.GONE : View.VISIBLE
                viewModelHasDataViewGONEViewVISIBLE = ((safeUnboxViewModelHasData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are installed only on a full invalidation, since mCallback53 and mCallback54
        // never change after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btAdd.setOnClickListener(mCallback53);
            this.btEdit.setOnClickListener(mCallback54);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a view model whose hasData holds true gives clAdd VISIBLE and clEmpty GONE;
            // a null view model, a null field or a null value unboxes to false and gives the
            // reverse, so exactly one of the two is shown.
            this.clAdd.setVisibility(viewModelHasDataViewVISIBLEViewGONE);
            this.clEmpty.setVisibility(viewModelHasDataViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Either id calls editContactData on the view model held at click time; when no view model
        // has been set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.editContactData();
                }
                break;
            }
            case 2: {
                // ViewModel
                com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.editContactData();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
