/*
 * Drives the alarm-handling screen from an IsolationDetailRsp record and an AlarmHandleViewModel.
 * setData, setViewModel and changes in viewModel.contentLength set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes the bits under the lock and updates only the views whose
 * inputs changed. The record's handled state switches the screen between an editable form, with a
 * hinted result box, and a read-only view. Text edited in the result, name and phone views is
 * copied back into the record, and a tap on the handle button calls viewModel.submit().
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zenritor.community.bean.remote.rsp.IsolationDetailRsp;
import com.zenritor.community.feature.property.epidemic.AlarmHandleViewModel;

public class ActivityAlarmHandleBindingImpl extends ActivityAlarmHandleBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to the slots of the bindings array that the constructor reads; slots 0 to
        // 9 are not in this map.
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 10);
        sViewsWithIds.put(com.zenritor.community.R.id.cl_title, 11);
        sViewsWithIds.put(com.zenritor.community.R.id.recycler, 12);
        sViewsWithIds.put(com.zenritor.community.R.id.cl_record, 13);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_dot, 14);
        sViewsWithIds.put(com.zenritor.community.R.id.result_tip, 15);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_photo_record, 16);
        sViewsWithIds.put(com.zenritor.community.R.id.pictures, 17);
        sViewsWithIds.put(com.zenritor.community.R.id.tv_operator, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    /**
     * Copies the result box's text into the record's alarm-done content on each change; with no
     * record set, the edit stays only in the view.
     */
    private InverseBindingListener resultandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.getAlarmDoneContent()
            //         is data.setAlarmDoneContent((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(result);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            IsolationDetailRsp data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                // The record is not registered as an observable here, so writing it sets no dirty
                // bit and causes no rebind.
                data.setAlarmDoneContent(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for tvName, into the record's done-user value.
     */
    private InverseBindingListener tvNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.getDoneUser()
            //         is data.setDoneUser((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvName);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            IsolationDetailRsp data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setDoneUser(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for tvPhone, into the record's done-mobile value.
     */
    private InverseBindingListener tvPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.getDoneMobile()
            //         is data.setDoneMobile((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPhone);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            IsolationDetailRsp data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setDoneMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityAlarmHandleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nineteen slots, indices 0 to 18, which the private constructor casts
        // to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmHandleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, slot 0, for viewModel.contentLength.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (com.zenritor.widget.TopBar) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            );
        this.bottom.setTag(null);
        this.btnHandle.setTag(null);
        // The root, the counter text in slot 4 and the container in slot 5 get private fields
        // because the abstract class exposes none for them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.result.setTag(null);
        this.time.setTag(null);
        this.tvAlarmHandleSubtitle.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback51 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Leaves only flag 0x8, which lies in both masks 0xa and 0xd, so the first pass binds the
        // record, the counter, the click listener and all three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids 4 and 13 are the ones that setData and setViewModel notify; any other id returns
        // false.
        if (4 == variableId) {
            setData((com.zenritor.community.bean.remote.rsp.IsolationDetailRsp) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.epidemic.AlarmHandleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.zenritor.community.bean.remote.rsp.IsolationDetailRsp data) {
        this.mData = data;
        synchronized(this) {
            // Bit 0x2 matches mask 0xa only, so a new record refreshes its texts and handled-state
            // views but leaves the counter as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zenritor.community.feature.property.epidemic.AlarmHandleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 matches mask 0xd only: the counter is recomputed and slot 0 moves to the new
            // model's contentLength field, while the record's views are not touched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContentLength((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContentLength(androidx.databinding.ObservableField<java.lang.Integer> ViewModelContentLength, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports from set; it marks flag
        // 0x1, which falls in mask 0xd and refreshes the counter text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs pending updates in one pass. Example: with flags 0x2 from setData and a handled record,
     * bottom and the counter are hidden, the slot-5 container is shown, and the result box loses
     * its background, hint and focus. An unhandled or null record gives the opposite, editable
     * state with the rounded background and the hint.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int dataHandledViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable dataHandledNullResultAndroidDrawableShapeRadius4Eeeeef = null;
        java.lang.String dataDoneMobile = null;
        com.zenritor.community.bean.remote.rsp.IsolationDetailRsp data = mData;
        java.lang.String dataAlarmDoneContent = null;
        boolean dataHandled = false;
        int dataHandledViewVISIBLEViewGONE = 0;
        java.lang.String dataAlarmTime = null;
        java.lang.String dataAlarmDetail = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelContentLength = null;
        boolean dataHandledBooleanFalse = false;
        java.lang.String viewModelContentLengthGetJavaLangStringFormatAlarmHandleContentCountViewModelContentLengthGet = null;
        java.lang.Integer viewModelContentLengthGet = null;
        java.lang.String mboundView4AndroidStringAlarmHandleContentCount = null;
        java.lang.String dataDoneUser = null;
        java.lang.String dataHandledNullResultAndroidStringAlarmHandleContentHint = null;
        com.zenritor.community.feature.property.epidemic.AlarmHandleViewModel viewModel = mViewModel;

        synchronized(this) {
            // Swapping the flags out under the lock lets changes made during this pass set new
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {



                    // When data is null, every read value stays null and dataHandled stays false,
                    // so the views fall into the editable state with empty texts.
                    if (data != null) {
                        // read data.getDoneMobile()
                        dataDoneMobile = data.getDoneMobile();
                        // read data.isHandled()
                        dataHandled = data.isHandled();
                        // read data.getDoneUser()
                        dataDoneUser = data.getDoneUser();
                        // read data.getAlarmDoneContent()
                        dataAlarmDoneContent = data.getAlarmDoneContent();
                        // read data.getAlarmTime()
                        dataAlarmTime = data.getAlarmTime();
                        // read data.getAlarmDetail()
                        dataAlarmDetail = data.getAlarmDetail();
                    }


                    if((dirtyFlags & 0xaL) != 0) {
                        if(dataHandled) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read data.isHandled() ? null : @drawable/shape_radius4_eeeeef
                        dataHandledNullResultAndroidDrawableShapeRadius4Eeeeef = ((dataHandled) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(result.getContext(), com.zenritor.community.R.drawable.shape_radius4_eeeeef)));
                        // read data.isHandled() ? View.VISIBLE : View.GONE
                        dataHandledViewVISIBLEViewGONE = ((dataHandled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read !data.isHandled()
                        dataHandledBooleanFalse = !dataHandled;
                        // read data.isHandled() ? null : @string/alarm_handle_content_hint
                        dataHandledNullResultAndroidStringAlarmHandleContentHint = ((dataHandled) ? (null) : (result.getResources().getString(com.zenritor.community.R.string.alarm_handle_content_hint)));
                        // read data.isHandled() ? View.GONE : View.VISIBLE
                        dataHandledViewGONEViewVISIBLE = ((dataHandled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.contentLength
                        viewModelContentLength = viewModel.contentLength;
                    }
                    // Points slot 0 at the current contentLength field and drops the listener on
                    // any earlier one; a null model leaves the slot empty.
                    updateRegistration(0, viewModelContentLength);


                    if (viewModelContentLength != null) {
                        // read viewModel.contentLength.get()
                        viewModelContentLengthGet = viewModelContentLength.get();
                    }


                    // read @string/alarm_handle_content_count
                    mboundView4AndroidStringAlarmHandleContentCount = mboundView4.getResources().getString(com.zenritor.community.R.string.alarm_handle_content_count);


                    // read String.format(@string/alarm_handle_content_count, viewModel.contentLength.get())
                    viewModelContentLengthGetJavaLangStringFormatAlarmHandleContentCountViewModelContentLengthGet = String.format(mboundView4AndroidStringAlarmHandleContentCount, viewModelContentLengthGet);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            this.bottom.setVisibility(dataHandledViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(dataHandledViewGONEViewVISIBLE);
            // This container is the counterpart of bottom and the counter: it shows exactly when
            // they are hidden.
            this.mboundView5.setVisibility(dataHandledViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.result, dataHandledNullResultAndroidDrawableShapeRadius4Eeeeef);
            // With both focus modes turned off, the result box cannot take input once the record
            // is handled.
            this.result.setFocusable(dataHandledBooleanFalse);
            this.result.setFocusableInTouchMode(dataHandledBooleanFalse);
            this.result.setHint(dataHandledNullResultAndroidStringAlarmHandleContentHint);
            // A null record passes null text to these five views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.result, dataAlarmDoneContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataAlarmTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmHandleSubtitle, dataAlarmDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataDoneUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, dataDoneMobile);
        }
        // Runs on its own when only contentLength or the model changed, leaving the record's views
        // untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelContentLengthGetJavaLangStringFormatAlarmHandleContentCountViewModelContentLengthGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener and the three watchers are attached once, on the 0x8 pass, and
            // stay in place across later passes.
            this.btnHandle.setOnClickListener(mCallback51);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.result, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, resultandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPhoneandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        AlarmHandleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not consulted because the button's listener is the only callback here; a tap
        // while no view model is set does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.submit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contentLength
        flag 1 (0x2L): data
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flags 4-11 (0x10L-0x800L): branches on data.isHandled()
    flag mapping end*/
}
