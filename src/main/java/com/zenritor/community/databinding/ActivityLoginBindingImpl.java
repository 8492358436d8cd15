/*
 * Connects the login screen's views to a LoginViewModel through Android data binding. The
 * constructor maps the inflated layout into view fields, builds eight numbered click and check
 * callbacks, and schedules a first full bind. Each of six observable fields of the view model is
 * watched under a local slot number. A change to one sets one bit in mDirtyFlags, and
 * executeBindings later takes those bits and updates only the views that depend on them. User
 * input flows the other way: three text watchers and the checkbox listener write into the view
 * model, and click callbacks route by id to view model actions.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.zenritor.community.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener, com.zenritor.community.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Layout ids of views with no binding expressions, each paired with its slot in the bindings
     * array (12 to 20); slots 0 to 11 are the views cleared with setTag(null) in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rg_hejiaqin, 12);
        sViewsWithIds.put(R.id.rb_1, 13);
        sViewsWithIds.put(R.id.rb_2, 14);
        sViewsWithIds.put(R.id.cl_1, 15);
        sViewsWithIds.put(R.id.cl_2, 16);
        sViewsWithIds.put(R.id.view_blank_1, 17);
        sViewsWithIds.put(R.id.view_blank_2, 18);
        sViewsWithIds.put(R.id.tv_privacy, 19);
        sViewsWithIds.put(R.id.cl_3, 20);
    }
    /**
     * Each listener carries the source id passed to its constructor (1 to 8), and the
     * _internalCallback methods switch on that id; the number in the field name is not that id,
     * e.g. mCallback104 has id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    @Nullable
    private final android.view.View.OnClickListener mCallback105;
    @Nullable
    private final android.view.View.OnClickListener mCallback109;
    @Nullable
    private final android.view.View.OnClickListener mCallback106;
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback107;
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbAgreementandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the checkbox state into viewModel.isReadPrivacyAgreement; nothing is written if
        // the view model or that field is null. The set notifies slot 1, so a rebind follows that
        // re-applies the same checked value.
        @Override
        public void onChange() {
            // Inverse of viewModel.isReadPrivacyAgreement.get()
            //         is viewModel.isReadPrivacyAgreement.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = cbAgreement.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isReadPrivacyAgreement != null
            boolean viewModelIsReadPrivacyAgreementJavaLangObjectNull = false;
            // viewModel.isReadPrivacyAgreement
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsReadPrivacyAgreement = null;
            // viewModel
            com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsReadPrivacyAgreement = viewModel.isReadPrivacyAgreement;

                viewModelIsReadPrivacyAgreementJavaLangObjectNull = (viewModelIsReadPrivacyAgreement) != (null);
                if (viewModelIsReadPrivacyAgreementJavaLangObjectNull) {




                    viewModelIsReadPrivacyAgreement.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the image-code field's text into the view model on each edit; with no view model the
     * edit stays only in the view. This binding registers nothing on imageCode, so the write does
     * not by itself schedule a rebind here.
     */
    private androidx.databinding.InverseBindingListener etImgCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.imageCode
            //         is viewModel.setImageCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etImgCode);
            // localize variables for thread safety
            // viewModel
            com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setImageCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the image-code watcher, for the phone field through setPhone.
     */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            //         is viewModel.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel
            com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for etPsw, stored through setCode, so this field holds the code, not a
     * password.
     */
    private androidx.databinding.InverseBindingListener etPswandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            //         is viewModel.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPsw);
            // localize variables for thread safety
            // viewModel
            com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // bit set of pending binding updates
    private long mDirtyFlags = -1L;

    /**
     * Scans the inflated root for 21 views, slots 0 to 11 by their binding tags and 12 to 20 by
     * the id table above, then passes the array on.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

            this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching localFieldIds 0 to 5 in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            );
        // Removes the binding tags that mapBindings used to find these views; setRootTag then
        // links the root view to this binding.
        this.btGetCode.setTag(null);
        this.btLogin.setTag(null);
        this.btShortcutLogin.setTag(null);
        this.cbAgreement.setTag(null);
        this.clLogin.setTag(null);
        this.etImgCode.setTag(null);
        this.etPhone.setTag(null);
        this.etPsw.setTag(null);
        this.icon.setTag(null);
        this.ivCode.setTag(null);
        this.textView3.setTag(null);
        this.tvCustomerPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback108 = new com.zenritor.community.generated.callback.OnClickListener(this, 5);
        mCallback105 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback109 = new com.zenritor.community.generated.callback.OnClickListener(this, 6);
        mCallback106 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback110 = new com.zenritor.community.generated.callback.OnClickListener(this, 7);
        mCallback107 = new com.zenritor.community.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback111 = new com.zenritor.community.generated.callback.OnClickListener(this, 8);
        // Replaces the initial -1 flags with 0x80 and asks for the first executeBindings, which
        // also attaches the listeners built above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 means full rebind: every dependency mask in executeBindings includes
                // it, and it alone gates attaching listeners and text watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added while a pass is running, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 13, the same id setViewModel announces; any other id returns
        // false and the value is ignored, while a wrong type for id 13 throws ClassCastException.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask, so the next pass re-reads all six fields from the new
            // model and moves each registration onto them; the three text fields are rewritten
            // only on this bit or 0x80.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n sets bit 1 << n, e.g.
        // slot 4, isPhoneCompleted, sets 0x10. True tells the base class the binding is now dirty;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOneKeyLoginVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsReadPrivacyAgreement((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsPhonePassCompleted((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBtPassCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPhoneCompleted((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsLogining((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOneKeyLoginVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelOneKeyLoginVisible, int fieldId) {
        // Only a whole-object change (BR._all), which is what ObservableField.set reports, marks
        // the field dirty; other property ids are ignored.
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsReadPrivacyAgreement(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsReadPrivacyAgreement, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPhonePassCompleted(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPhonePassCompleted, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtPassCode(androidx.databinding.ObservableField<java.lang.String> ViewModelBtPassCode, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPhoneCompleted(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPhoneCompleted, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLogining(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLogining, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the bits under the lock, then reads values and changes views outside
        // it, so a change arriving mid-pass sets fresh bits for a later pass. Each mask is its own
        // bit plus 0x40 and 0x80: a change only to isPhoneCompleted leaves dirtyFlags 0x10, so
        // only the 0xd0 block runs and only btGetCode's click, enabled state and color change.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsReadPrivacyAgreementGet = false;
        java.lang.String viewModelBtPassCodeGet = null;
        int btGetCodeAndroidColorColorDarkColorCodeTextColorColorColor999999 = 0;
        int btShortcutLoginTextColor = 0;
        int btShortcutLoginViewVISIBLEViewGONE = 0;
        java.lang.String viewModelImageCode = null;
        boolean viewModelOneKeyLoginVisibleGet = false;
        boolean viewModelIsPhonePassCompletedGet = false;
        boolean viewModelIsLoginingGetBoolean = false;
        boolean viewModelIsPhoneCompletedGet = false;

        // localize variables for thread safety
        // viewModel
        com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;
        // viewModel.oneKeyLoginVisible
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelOneKeyLoginVisible = null;
        // viewModel.btPassCode
        androidx.databinding.ObservableField<java.lang.String> viewModelBtPassCode = null;
        // viewModel.isPhonePassCompleted
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPhonePassCompleted = null;
        // viewModel.isReadPrivacyAgreement
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsReadPrivacyAgreement = null;
        // viewModel.isLogining
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLogining = null;
        // viewModel.phone
        java.lang.String viewModelPhone1 = null;
        // viewModel.isPhoneCompleted
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPhoneCompleted = null;
        // viewModel.getCode()
        java.lang.String viewModelCode1 = null;

        // 0xff covers the eight bits that can be set in mDirtyFlags; with none set nothing is
        // read.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oneKeyLoginVisible
                        viewModelOneKeyLoginVisible = viewModel.oneKeyLoginVisible;
                    }
                    // Points slot 0 at the current field, or at nothing when null, so later set
                    // calls on it reach onFieldChange; safeUnbox then turns a null field or a null
                    // value into false.
                    updateRegistration(0, viewModelOneKeyLoginVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.oneKeyLoginVisible.get())
                    viewModelOneKeyLoginVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOneKeyLoginVisible != null ? viewModelOneKeyLoginVisible.get() : null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelOneKeyLoginVisibleGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModelOneKeyLoginVisibleGet ? View.VISIBLE : View.GONE
                    btShortcutLoginViewVISIBLEViewGONE = ((viewModelOneKeyLoginVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModelOneKeyLoginVisibleGet ? @color/appThemeColor : @color/appThemeColorAlpha1
                    btShortcutLoginTextColor = ((viewModelOneKeyLoginVisibleGet) ? (getColorFromResource(btShortcutLogin, R.color.appThemeColor)) : (getColorFromResource(btShortcutLogin, R.color.appThemeColorAlpha1)));
            }
            // Text values are read only on a new model or a full rebind; phone, code and imageCode
            // are plain getters with no registration, so changing them in the model alone does not
            // refresh the edit texts.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCode()
                        viewModelCode1 = viewModel.getCode();
                        // read viewModel.getPhone()
                        viewModelPhone1 = viewModel.getPhone();
                        // read viewModel.getImageCode()
                        viewModelImageCode = viewModel.getImageCode();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isReadPrivacyAgreement
                        viewModelIsReadPrivacyAgreement = viewModel.isReadPrivacyAgreement;
                    }
                    updateRegistration(1, viewModelIsReadPrivacyAgreement);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isReadPrivacyAgreement.get())
                    viewModelIsReadPrivacyAgreementGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsReadPrivacyAgreement != null ? viewModelIsReadPrivacyAgreement.get() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPhonePassCompleted
                        viewModelIsPhonePassCompleted = viewModel.isPhonePassCompleted;
                    }
                    updateRegistration(2, viewModelIsPhonePassCompleted);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPhonePassCompleted.get())
                    viewModelIsPhonePassCompletedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPhonePassCompleted != null ? viewModelIsPhonePassCompleted.get() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btPassCode
                        viewModelBtPassCode = viewModel.btPassCode;
                    }
                    updateRegistration(3, viewModelBtPassCode);
                // No unboxing here: a null field or value leaves viewModelBtPassCodeGet null,
                // which becomes the button text.
                if (viewModelBtPassCode != null) {


                        // read viewModel.btPassCode.get()
                        viewModelBtPassCodeGet = viewModelBtPassCode.get();
                }
            }
            // For example isPhoneCompleted true gives codeColor; false or null gives color_999999.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPhoneCompleted
                        viewModelIsPhoneCompleted = viewModel.isPhoneCompleted;
                    }
                    updateRegistration(4, viewModelIsPhoneCompleted);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPhoneCompleted.get())
                    viewModelIsPhoneCompletedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPhoneCompleted != null ? viewModelIsPhoneCompleted.get() : null);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIsPhoneCompletedGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModelIsPhoneCompletedGet ? @color/codeColor : @color/color_999999
                    btGetCodeAndroidColorColorDarkColorCodeTextColorColorColor999999 = ((viewModelIsPhoneCompletedGet) ? (getColorFromResource(btGetCode, R.color.codeColor)) : (getColorFromResource(btGetCode, R.color.color_999999)));
            }
            // Inverted: while isLogining is true btLogin gets false, so it is made unclickable; a
            // null field counts as not logging in, leaving it clickable.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogining
                        viewModelIsLogining = viewModel.isLogining;
                    }
                    updateRegistration(5, viewModelIsLogining);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLogining.get())
                    viewModelIsLoginingGetBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLogining != null ? viewModelIsLogining.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {
            // setOnClick with a flag attaches mCallback106 and sets clickability from
            // isPhoneCompleted, together with enabled and the color chosen above.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.btGetCode, mCallback106, viewModelIsPhoneCompletedGet);
            this.btGetCode.setEnabled(viewModelIsPhoneCompletedGet);
            this.btGetCode.setTextColor(btGetCodeAndroidColorColorDarkColorCodeTextColorColorColor999999);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btGetCode, viewModelBtPassCodeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.btLogin.setEnabled(viewModelIsPhonePassCompletedGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.btLogin, mCallback108, viewModelIsLoginingGetBoolean);
        }
        // When oneKeyLoginVisible is false or null the shortcut button is GONE, disabled and shown
        // in the alpha theme color.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.btShortcutLogin.setEnabled(viewModelOneKeyLoginVisibleGet);
            this.btShortcutLogin.setTextColor(btShortcutLoginTextColor);
            this.btShortcutLogin.setVisibility(btShortcutLoginViewVISIBLEViewGONE);
        }
        // Listeners and watchers are attached only on 0x80, not on each model change; they read
        // mViewModel when fired, so they follow a later setViewModel.
        if ((dirtyFlags & 0x80L) != 0) {
            this.btShortcutLogin.setOnClickListener(mCallback109);
            // Both the check callback (id 4) and the inverse listener are set, so one tap updates
            // isReadPrivacyAgreement and calls onCheckChanged.
            CompoundButtonBindingAdapter.setListeners(this.cbAgreement, mCallback107, cbAgreementandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etImgCode
                    , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , etImgCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone
                    , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPsw
                    , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , etPswandroidTextAttrChanged);
            this.icon.setOnClickListener(mCallback104);
            this.ivCode.setOnClickListener(mCallback105);
            this.textView3.setOnClickListener(mCallback110);
            this.tvCustomerPhone.setOnClickListener(mCallback111);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbAgreement, viewModelIsReadPrivacyAgreementGet);
        }
        // Pushes the model's text into the three fields, after their watchers were attached in the
        // 0x80 block above.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etImgCode, viewModelImageCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhone1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPsw, viewModelCode1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;



        // sourceId is the id each OnClickListener got in the constructor: 1 icon changeEnv, 2
        // ivCode refreshImageCode, 3 btGetCode onGetCodeClick, 5 btLogin onLoginByPhoneClick, 6
        // btShortcutLogin onOneKeyClick, 7 textView3 visit, 8 tvCustomerPhone call. Each case does
        // nothing when the view model is null, and an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeEnv();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLoginByPhoneClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshImageCode();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOneKeyClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onGetCodeClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.visit();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.call(@string/phone_number)
                    viewModel.call(tvCustomerPhone.getResources().getString(R.string.phone_number));
                }
                break;
            }
        }
    }
    /**
     * Fired only for source id 4, the agreement checkbox; the new checked state is not passed on,
     * since onCheckChanged takes no argument and the inverse listener stores the value.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zenritor.community.feature.login.LoginViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCheckChanged();
        }
    }
}
