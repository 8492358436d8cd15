/*
 * Keeps the modify-mobile screen's views in step with a ModifyViewModel. Setting the view model,
 * or a change in either of its two observed fields, sets bits in mDirtyFlags and schedules a
 * rebind. executeBindings then reads only the values those bits call for and writes them to the
 * views. Edits to the new-phone and code fields flow back into the view model through two inverse
 * listeners. Taps on the two buttons reach _internalCallbackOnClick through click stubs tagged 1
 * and 2. Apart from its field initializer, mDirtyFlags is only read or written while holding the
 * instance lock.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.zenritor.community.R;
import com.zenritor.community.feature.login.LoginViewModel;
import com.zenritor.community.feature.modify.ModifyViewModel;
import com.zenritor.community.generated.callback.OnClickListener;
import com.zenritor.widget.TopBar;

/**
 * Implements OnClickListener.Listener so both button stubs report back to this instance along with
 * their source id.
 */
public class ActivityModifyMobileBindingImpl extends ActivityModifyMobileBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expressions are placed in slots 6 to 9 of the
        // bindings array. Slots 0 to 5 hold the root and the five bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 6);
        sViewsWithIds.put(R.id.tv_old_phone, 7);
        sViewsWithIds.put(R.id.tv_new_phone, 8);
        sViewsWithIds.put(R.id.tv_psw, 9);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatButton mboundView5;
    /**
     * Inverse binding for etNewPhone: when its text changes, the current text is copied into the
     * view model's phone. If no view model is set, the edit is not stored anywhere.
     */
    private InverseBindingListener etNewPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String d = TextViewBindingAdapter.getTextString(etNewPhone);
            LoginViewModel viewModel = mViewModel;
            if ((( viewModel ) != null)) {
                viewModel.setPhone(d);
            }
        }
    };
    /**
     * Inverse binding for etPsw: each text change is copied into the view model's code through
     * setCode, and is skipped while mViewModel is null.
     */
    private InverseBindingListener etPswandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String d = TextViewBindingAdapter.getTextString(etPsw);
            LoginViewModel viewModel = mViewModel;
            if ((( viewModel ) != null)) {
                viewModel.setCode(d);
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the value to the full-refresh bit 8.
     */
    private long mDirtyFlags = -1L;

    public ActivityModifyMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array: the root and five bound views at 0 to 5, plus
        // the four id-only views at 6 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityModifyMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots this binding uses. They match local ids 0 and 1 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
              , (AppCompatButton) bindings[4]
              , (TextInputEditText) bindings[1]
              , (TextInputEditText) bindings[2]
              , (TextInputEditText) bindings[3]
              , (TopBar) bindings[6]
              , (TextView) bindings[8]
              , (TextView) bindings[7]
              , (TextView) bindings[9]
        );
        // mapBindings located these views through their layout tags. The tags are cleared now that
        // the references are held in fields.
        this.btGetCode.setTag(null);
        this.etLastPhone.setTag(null);
        this.etNewPhone.setTag(null);
        this.etPsw.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so it can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback92 = new OnClickListener(this, 2);
        // The ids passed to the stubs are the sourceId values that _internalCallbackOnClick
        // switches on: 1 for btGetCode and 2 for mboundView5.
        mCallback91 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone forces a full refresh, because every mask tested in executeBindings
            // (0xd, 0xc, 0xe and 0x8) contains it.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted and routed to setViewModel. Any other id leaves the
        // binding untouched and returns false.
        if (13 == variableId) {
            setViewModel((ModifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ModifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 matches masks 0xd, 0xc and 0xe but not 0x8. A new view model therefore
            // re-reads every value and re-registers both observed fields without attaching the
            // listeners again.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isPhoneCompleted and 1 for
        // btPassCode. An unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsPhoneCompleted((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelBtPassCode((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsPhoneCompleted(ObservableField<Boolean> ViewModelIsPhoneCompleted, int fieldId) {
        // Only fieldId 0, which an ObservableField sends when its value is set, marks the binding
        // dirty. Any other id returns false and schedules nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is matched only by mask 0xd, so the rebind re-reads isPhoneCompleted and
            // updates btGetCode's enabled and clickable state.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelBtPassCode(ObservableField<String> ViewModelBtPassCode, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is matched only by mask 0xe, so the rebind just refreshes the label of
            // btGetCode.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A change that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a field is null: the button ends up disabled
        // and the texts are set to null.
        boolean viewModelIsPhoneCompleted = false;
        String viewModelBtPassCode = null;
        com.zenritor.community.feature.modify.ModifyViewModel viewModel = mViewModel;
        java.lang.String stringViewModelLastPhone = null;
        java.lang.String stringViewModelCode = null;
        java.lang.String stringViewModelPhone = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPhoneCompletedField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtPassCodeGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers bits 1, 4 and 8. For example, flags 4 give 4 & 0xd = 4, so this
            // block runs, while flags 2 give 0 and the block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPhoneCompleted
                        viewModelIsPhoneCompletedField = viewModel.isPhoneCompleted;
                    }
                    // The slot is registered even when the field is null, which drops the observer
                    // left on a previous view model's field. A non-null field will later call
                    // onFieldChange with local id 0.
                    updateRegistration(0, viewModelIsPhoneCompletedField);


                    if (viewModelIsPhoneCompletedField != null) {
                        // read viewModel.isPhoneCompleted.get(), a null value counts as false
                        viewModelIsPhoneCompleted = ViewDataBinding.safeUnbox(viewModelIsPhoneCompletedField.get());
                    }
                }
                // Mask 0xc covers bits 4 and 8 only. These String properties are not observed, so
                // they are re-read only when the view model is replaced or everything is
                // invalidated.
                if ((dirtyFlags & 0xcL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.code
                        stringViewModelCode = viewModel.getCode();
                        // read viewModel.phone
                        stringViewModelPhone = viewModel.getPhone();
                        // read viewModel.lastPhone
                        stringViewModelLastPhone = viewModel.getLastPhone();
                    }
                }
                // Mask 0xe covers bits 2, 4 and 8. For example, flags 2 give 2 & 0xe = 2, so
                // btPassCode is read again while the 0xc block above stays skipped.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.btPassCode
                            viewModelBtPassCodeGet = viewModel.btPassCode;
                        }
                        // Registers slot 1 so that later sets on btPassCode come back through
                        // onFieldChange as local id 1.
                        updateRegistration(1, viewModelBtPassCodeGet);


                        if (viewModelBtPassCodeGet != null) {
                            // read viewModel.btPassCode.get()
                            viewModelBtPassCode = viewModelBtPassCodeGet.get();
                        }
                    }
                }
                // batch finished
                if ((dirtyFlags & 0xdL) != 0) {

                    // One boolean drives both enabled and, through setOnClick, clickable. A null
                    // or false isPhoneCompleted therefore leaves btGetCode inert.
                    this.btGetCode.setEnabled(viewModelIsPhoneCompleted);
                    ViewBindingAdapter.setOnClick(this.btGetCode, mCallback91, viewModelIsPhoneCompleted);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                    // The btPassCode value becomes the button label, whether or not the button is
                    // enabled.
                    TextViewBindingAdapter.setText(this.btGetCode, viewModelBtPassCode);
                }
                if ((dirtyFlags & 0xcL) != 0) {

                    // TextViewBindingAdapter.setText leaves a field alone when its text is
                    // unchanged. This keeps the cursor in place when typed text returns from the
                    // view model through the watchers below.
                    TextViewBindingAdapter.setText(this.etLastPhone, stringViewModelLastPhone);
                    TextViewBindingAdapter.setText(this.etNewPhone, stringViewModelPhone);
                    TextViewBindingAdapter.setText(this.etPsw, stringViewModelCode);
                }
                // Runs only on a full invalidation. The watchers and the mboundView5 click
                // listener do not depend on which view model is set, because they read mViewModel
                // when they fire.
                if ((dirtyFlags & 0x8L) != 0) {

                    // The inverse listener goes in the after-change slot, so each edit runs the
                    // matching onChange.
                    TextViewBindingAdapter.setTextWatcher(this.etNewPhone, null, null,
                                             null, etNewPhoneandroidTextAttrChanged
                    );
                    TextViewBindingAdapter.setTextWatcher(this.etPsw, null, null,
                                             null, etPswandroidTextAttrChanged
                    );
                    this.mboundView5.setOnClickListener(mCallback92);
                }
            }

            // Listener Stub Implementations
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    /**
     * Click stubs created in the constructor. Each forwards to _internalCallbackOnClick with its
     * own id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

        /**
         * Dispatches clicks by stub id: 2 comes from mboundView5 and calls modifyInfoClick, and 1
         * comes from btGetCode and calls onGetCodeClick. In both cases the click does nothing
         * while no view model is set.
         */
        @Override
        public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zenritor.community.feature.modify.ModifyViewModel viewModel = mViewModel;


            switch (sourceId) {
                case 2: {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.modifyInfoClick()
                        viewModel.modifyInfoClick();
                    }
                    break;
                }
                case 1: {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.onGetCodeClick()
                        viewModel.onGetCodeClick();
                    }
                    break;
                }
            }
        }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.isPhoneCompleted
        flag 1 (0x2L): viewModel.btPassCode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
