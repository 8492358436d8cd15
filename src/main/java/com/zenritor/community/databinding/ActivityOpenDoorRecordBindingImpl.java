/*
 * Binds the open-door record screen to an OpenDoorRecordViewModel: it toggles the empty label
 * against the record list from the viewModel.listEmpty observable and shows viewModel.getDate() in
 * tvDate. setViewModel sets dirty bit 0x2, a change to listEmpty sets 0x1, and the constructor's
 * invalidateAll sets 0x4. executeBindings reads and clears these bits under the object lock and
 * then updates only the views whose bits are set.
 */
package com.zenritor.community.databinding;

import android.view.View;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOpenDoorRecordBindingImpl extends ActivityOpenDoorRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are found by view id; the root and slots 1 to 3 are found by their binding
        // tags.
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.cl_date, 5);
        sViewsWithIds.put(R.id.iv_date_tag, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOpenDoorRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, hold the views that the private constructor casts into the
        // parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOpenDoorRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, local id 0, is kept for viewModel.listEmpty.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zenritor.widget.TopBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.empty.setTag(null);
        this.list.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // Sets only the initial-binding bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted and routed to setViewModel; other ids return false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.door.OpenDoorRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.door.OpenDoorRecordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are notified under id 13 before the rebind is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListEmpty(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelListEmpty, int fieldId) {
        // fieldId 0 marks a new value set on listEmpty, which sets bit 0x1.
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
            // Copy and clear under the lock, so changes that arrive during the pass lead to
            // another pass.
            mDirtyFlags = 0;
        }
        int viewModelIsEmptyViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelListEmptyGet = null;
        java.lang.String viewModelDate = null;
        com.zenritor.community.feature.lock.door.OpenDoorRecordViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelListEmpty = null;
        int viewModelIsEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelListEmptyGetBoolean = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // The date is read again only when the model itself changed or on the first pass (mask
            // 0x6); a change to listEmpty alone keeps the current date text.
            if((dirtyFlags & 0x6L) != 0) {

                        if(viewModel != null) {
                                // read viewModel.date
                                viewModelDate = viewModel.getDate();
                        }
            }

                if (viewModel != null) {
                    // read viewModel.listEmpty
                    viewModelListEmpty = viewModel.listEmpty;
                }
            // Moves the slot 0 listener to the current listEmpty field, or drops it when the model
            // or field is null.
            updateRegistration(0, viewModelListEmpty);

                if(viewModelListEmpty != null) {
                        // read viewModel.listEmpty.get()
                        viewModelListEmptyGet = viewModelListEmpty.get();
                }
                // A null model, field or value all count as false, which shows the list and hides
                // the empty label.
                viewModelListEmptyGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelListEmptyGet);

            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelListEmptyGetBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: listEmpty holding true gives GONE for the list and VISIBLE for the
                // empty label; false gives the reverse.
                viewModelIsEmptyViewGONEViewVISIBLE = viewModelListEmptyGetBoolean ? View.GONE : View.VISIBLE;
                viewModelIsEmptyViewVISIBLEViewGONE = viewModelListEmptyGetBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.empty.setVisibility(viewModelIsEmptyViewVISIBLEViewGONE);
            this.list.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Sets the date through the binding adapter; viewModelDate stays null when there is no
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewModelDate);
        }
    }
    // dirty flag: 0x1 viewModel.listEmpty, 0x2 viewModel, 0x4 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
