/*
 * Implements the add-image binding, keeping the name and phone fields and the submit button's
 * enabled state in step with three observable fields of the view model. Each pass of
 * executeBindings registers listeners on those fields in slots 0 to 2. A later set on any of them
 * calls onFieldChange, sets one dirty bit and schedules a pass that reapplies just the affected
 * view. Replacing the view model sets bit 0x8, which refreshes and re-registers everything. Photo
 * and submit clicks reach whichever view model is stored at click time.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAddImageBindingImpl extends ActivityAddImageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression take slots 5 to 14; slots 0 to 4 hold
        // the root and the four bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 5);
        sViewsWithIds.put(com.zenritor.community.R.id.cl_photo, 6);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_sign1, 7);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_photo_tag, 8);
        sViewsWithIds.put(com.zenritor.community.R.id.ll_image_view, 9);
        sViewsWithIds.put(com.zenritor.community.R.id.cl_name_phone, 10);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_sign2, 11);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_name_tag, 12);
        sViewsWithIds.put(com.zenritor.community.R.id.divider_name, 13);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_identity_tag, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public ActivityAddImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 15-slot array, with index 0 being the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAddImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves the registration slots for submitAble, phoneDisplay and
        // nameDisplay.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.zenritor.widget.TopBar) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        // Only the bound views carried lookup tags, so only they are cleared here.
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.ivAddMemberPhoto.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        // Source id 1 is the photo click and id 2 is submit; the ids, not the field names, pick
        // the case in _internalCallbackOnClick.
        mCallback26 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with the invalidate bit alone, so the first pass
        // reads every field and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 is in every mask in executeBindings and so
                // selects all the work on its own.
                mDirtyFlags = 0x10L;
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
        // Any other id returns false, so the caller knows the variable is not part of this layout.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.face.add.AddImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.face.add.AddImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a and 0x1c but not in 0x10, so all three values are
            // reread and re-registered while the click listeners stay.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot number comes from the updateRegistration call that registered the
                // field, so slot 0 is always submitAble.
                return onChangeViewModelSubmitAble((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneDisplay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNameDisplay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubmitAble(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSubmitAble, int fieldId) {
        // fieldId 0 is the all-properties id that ObservableField reports on set; any other id is
        // ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneDisplay(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameDisplay(androidx.databinding.ObservableField<java.lang.String> ViewModelNameDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a field change that arrives
            // mid-pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSubmitAble = null;
        boolean viewModelSubmitAbleGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneDisplay = null;
        java.lang.String viewModelPhoneDisplayGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameDisplay = null;
        com.zenritor.community.feature.lock.face.add.AddImageViewModel viewModel = mViewModel;
        java.lang.String viewModelNameDisplayGet = null;

        // 0x1f covers all five bits, so this guard skips the reads only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: when submitAble changes, dirty is 0x1; 0x1 & 0x19 is nonzero while 0x1 &
            // 0x1a and 0x1 & 0x1c are zero, so only the submit button's enabled state is
            // reapplied.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitAble
                        viewModelSubmitAble = viewModel.submitAble;
                    }
                    // Called even when the field is null, because registering null drops the
                    // listener on a field from an earlier view model, so that field's changes stop
                    // reaching this binding.
                    updateRegistration(0, viewModelSubmitAble);


                    if (viewModelSubmitAble != null) {
                        // read viewModel.submitAble.get(), a null value counts as false
                        viewModelSubmitAbleGet = ViewDataBinding.safeUnbox(viewModelSubmitAble.get());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneDisplay
                        viewModelPhoneDisplay = viewModel.phoneDisplay;
                    }
                    updateRegistration(1, viewModelPhoneDisplay);


                    if (viewModelPhoneDisplay != null) {
                        // read viewModel.phoneDisplay.get()
                        viewModelPhoneDisplayGet = viewModelPhoneDisplay.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameDisplay
                        viewModelNameDisplay = viewModel.nameDisplay;
                    }
                    updateRegistration(2, viewModelNameDisplay);


                    if (viewModelNameDisplay != null) {
                        // read viewModel.nameDisplay.get()
                        viewModelNameDisplayGet = viewModelNameDisplay.get();
                    }
            }
        }
        // The adapter sets the text only when it differs from what the field shows, so an
        // unchanged value does not reset the cursor while the user types.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameDisplayGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneDisplayGet);
        }
        // Listeners are attached only on the invalidate bit, that is, after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivAddMemberPhoto.setOnClickListener(mCallback26);
            this.submit.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view model, field or value leaves viewModelSubmitAbleGet false, which
            // disables the button.
            this.submit.setEnabled(viewModelSubmitAbleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read mViewModel into a local and skip the call when it is null, so a click
        // before setViewModel does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.lock.face.add.AddImageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onImageClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.lock.face.add.AddImageViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.submitClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.submitAble
        flag 1 (0x2L): viewModel.phoneDisplay
        flag 2 (0x4L): viewModel.nameDisplay
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
