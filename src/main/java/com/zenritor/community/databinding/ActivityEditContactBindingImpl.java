/*
 * Implements the edit-contact binding. mapBindings finds all 32 indexed views at construction, and
 * the only data-driven behaviour is switching two property-number panels on the view model's
 * isEdit field. Observable slot 0 follows viewModel.isEdit: a change there makes onFieldChange
 * mark flag 0x1, while setViewModel marks 0x2 and invalidateAll sets 0x4. Each executeBindings
 * pass copies and clears those flags, re-reads isEdit, re-subscribes slot 0 to the current field
 * and sets both visibilities, leaving exactly one panel visible.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityEditContactBindingImpl extends ActivityEditContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so mapBindings needs only the id map.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at 3 because slots 0 to 2 belong to the root and the two property-number
        // panels, which are located by tag. For example, btn_submit is 31, which the private
        // constructor casts to btnSubmit.
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.cl_edit, 4);
        sViewsWithIds.put(R.id.tv_add_contact_family, 5);
        sViewsWithIds.put(R.id.item_family, 6);
        sViewsWithIds.put(R.id.item_phone_1, 7);
        sViewsWithIds.put(R.id.tv_add_contact_by_phone, 8);
        sViewsWithIds.put(R.id.item_nickname, 9);
        sViewsWithIds.put(R.id.et_nickname, 10);
        sViewsWithIds.put(R.id.item_phone_2, 11);
        sViewsWithIds.put(R.id.et_phone, 12);
        sViewsWithIds.put(R.id.tv_property, 13);
        sViewsWithIds.put(R.id.cl_property_number, 14);
        sViewsWithIds.put(R.id.check_property, 15);
        sViewsWithIds.put(R.id.tv_property_number, 16);
        sViewsWithIds.put(R.id.iv_edit, 17);
        sViewsWithIds.put(R.id.et_property_number, 18);
        sViewsWithIds.put(R.id.iv_property_close, 19);
        sViewsWithIds.put(R.id.iv_property_check, 20);
        sViewsWithIds.put(R.id.tv_hospital, 21);
        sViewsWithIds.put(R.id.cl_hospital, 22);
        sViewsWithIds.put(R.id.check_hospital, 23);
        sViewsWithIds.put(R.id.tv_tip, 24);
        sViewsWithIds.put(R.id.tv_address_title, 25);
        sViewsWithIds.put(R.id.et_address, 26);
        sViewsWithIds.put(R.id.line, 27);
        sViewsWithIds.put(R.id.tv_title, 28);
        sViewsWithIds.put(R.id.tv_1, 29);
        sViewsWithIds.put(R.id.tv_2, 30);
        sViewsWithIds.put(R.id.btn_submit, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEditContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-two slots: 0 is the root, 1 and 2 are the tagged panels, and 3 to 31 are the
        // views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityEditContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observable slot. Slot 0 is later pointed at viewModel.isEdit by
        // updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[31]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[18]
            , (com.zenritor.widget.TxtArrowItemView) bindings[6]
            , (com.zenritor.widget.TxtArrowItemView) bindings[9]
            , (com.zenritor.widget.TxtArrowItemView) bindings[7]
            , (com.zenritor.widget.TxtArrowItemView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[27]
            , (com.zenritor.widget.TopBar) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            );
        // The views found by tag (indices 1, 2 and 0) have their tags cleared once mapped.
        // setRootTag then attaches this binding to root.
        this.clCheckPropertyNumber.setTag(null);
        this.clEditPropertyNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 0x4, which falls inside the 0x7 mask of executeBindings, then schedules a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit is still set.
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
     * Only variable id 13, the view model, is accepted. Any other id returns false without
     * changing state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2 instead of reading isEdit here. The new model's field is subscribed during the
     * next executeBindings, which also reads its current value.
     */
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Slot 0 is the isEdit field registered in executeBindings. Any other slot returns false, so
     * no rebind is requested.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEdit((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks flag 0x1 and returns true. Other ids return false.
     */
    private boolean onChangeViewModelIsEdit(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsEdit, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change arriving mid-pass stays
        // queued for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsEdit = null;
        int viewModelIsEditViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModel1IsEdit = null;
        boolean viewModelIsEdit1 = false;
        int viewModelIsEditViewVISIBLEViewGONE = 0;
        com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;
        // 0x7 covers every bit this class sets, so any recorded change reruns the whole read.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model the field stays null, and updateRegistration then drops
                // any earlier subscription.
                if (viewModel != null) {
                    // read viewModel.isEdit
                    viewModel1IsEdit = viewModel.isEdit;
                }
                // Re-points slot 0 at the current isEdit field, so after a view model swap,
                // changes to the old field no longer reach this binding.
                updateRegistration(0, viewModel1IsEdit);


                // A missing field leaves viewModelIsEdit null, which safeUnbox turns into false.
                if (viewModel1IsEdit != null) {
                    // read viewModel.isEdit.get()
                    viewModelIsEdit = viewModel1IsEdit.get();
                }


                // read safeUnbox(viewModel.isEdit.get())
                viewModelIsEdit1 = ViewDataBinding.safeUnbox(viewModelIsEdit);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsEdit1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(viewModel.isEdit.get()) ? View.GONE : View.VISIBLE
                viewModelIsEditViewGONEViewVISIBLE = ((viewModelIsEdit1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.isEdit.get()) ? View.VISIBLE : View.GONE
                viewModelIsEditViewVISIBLEViewGONE = ((viewModelIsEdit1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked case: isEdit true gives clCheckPropertyNumber GONE and clEditPropertyNumber
        // VISIBLE. False or null gives the reverse.
        if ((dirtyFlags & 0x7L) != 0) {

            this.clCheckPropertyNumber.setVisibility(viewModelIsEditViewGONEViewVISIBLE);
            this.clEditPropertyNumber.setVisibility(viewModelIsEditViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEdit
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isEdit.get() ? View.GONE : View.VISIBLE
        flag 4 (0x10L): viewModel.isEdit.get() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.isEdit.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isEdit.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
