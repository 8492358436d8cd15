/*
 * Connects the modify-info screen to a ModifyViewModel in both directions. Going forward,
 * executeBindings copies the model's value field into the phone EditText, and its maxLength,
 * keyString and key into the length limit, the hint and the title. Going back, a text watcher
 * writes every edit of the EditText into viewModel.value, and a button click calls
 * modifyInfoClick. Changes gather as bits in mDirtyFlags under the object lock and are applied in
 * one pass; the watcher and click listener are attached only on a full invalidation.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.generated.callback.OnClickListener;

public class ActivityModifyInfoBindingImpl extends ActivityModifyInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the top bar, which has no bound expression, is indexed here (4). The root, title,
        // EditText and button fill slots 0 to 3, which makes the count of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.topBar, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of etPhone and writes the text into viewModel.value. It quietly
        // skips when the view model or its field is null, so edits made before a view model is set
        // never reach the model.
        @Override
        public void onChange() {
            // Inverse of viewModel.value
            //         is viewModel.value.set(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.value
            androidx.databinding.ObservableField<java.lang.String> viewModelValue = null;
            // viewModel
            com.zenritor.community.feature.modify.ModifyViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelValue = viewModel.value;
                if (viewModelValue != null) {
                    // Setting the field can notify this binding through local field 0. That marks
                    // bit 0 and leads to a rebind which writes the same text back to etPhone.
                    viewModelValue.set(callbackArg_0);
                }
            }
        }
    };
    public ActivityModifyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityModifyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is watched: viewModel.value, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.zenritor.widget.TopBar) bindings[4]
            );
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // bindings[3] is the button whose clicks reach _internalCallbackOnClick through
        // mCallback55.
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 1);
        // Forces a first full pass, which is also the pass that attaches the text watcher and
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone triggers every group in executeBindings. Masks 0x7 and 0x6 both
                // include it, and 0x4 gates the listener setup.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the viewModel variable id; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.modify.ModifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenritor.community.feature.modify.ModifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 refreshes both the value text (mask 0x7) and the hint, length and title (mask
            // 0x6).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<java.lang.String> ViewModelValue, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0; other ids return false.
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
            // Copying and clearing together under the lock keeps a change made during this pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMaxLength = 0;
        java.lang.String viewModelGetKeyString = null;
        com.zenritor.community.feature.modify.ModifyViewModel viewModel = mViewModel;
        java.lang.String viewModelValueGet = null;
        java.lang.String viewModelGetKey = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValue = null;

        // Value group: a changed value field, a new view model or a full invalidation rereads
        // viewModel.value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.value
                    viewModelValue = viewModel.value;
                }
                // Re-registering slot 0 on each pass moves the listener to the current view
                // model's field, or drops it when there is none.
                updateRegistration(0, viewModelValue);


                if (viewModelValue != null) {
                    // read viewModel.value.get()
                    viewModelValueGet = viewModelValue.get();
                }
        }
        // Mask 0x6 leaves out bit 0. A plain value edit therefore does not reread maxLength,
        // keyString or key; they are read only when the view model is set or everything is
        // invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.maxLength
                    viewModelMaxLength = viewModel.getMaxLength();
                    // read viewModel.keyString
                    viewModelGetKeyString = viewModel.getKeyString();
                    // read viewModel.key
                    viewModelGetKey = viewModel.getKey();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model, the defaults null, 0 and null are applied to the hint, the
            // length limit and the title.
            this.etPhone.setHint(viewModelGetKeyString);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.etPhone, viewModelMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelGetKey);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: typing sets value, which sets bit 0; this pass then passes the same text to
            // setText, and the adapter leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelValueGet);
        }
        // Only a full invalidation (bit 2) attaches the watcher and the click listener, since
        // neither depends on which view model is bound.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null
                    , etPhoneandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback55);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zenritor.community.feature.modify.ModifyViewModel viewModel = mViewModel;
        // sourceId is not checked, because 1 is the only id created in the constructor. A click
        // before a view model is set does nothing.
        if (viewModel != null) {
            viewModel.modifyInfoClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.value
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
