/*
 * Implements the robot-association binding, keeping the unnamed EditText in two-way sync with
 * viewModel.sn, while the save button calls viewModel.bindRobot. From model to view,
 * executeBindings reads sn, registers it in observable slot 0 and sets the text. Later sn changes
 * come back through onFieldChange, which sets bit 0x1 and requests a rebind. From view to model,
 * the text watcher installed on full invalidation runs mboundView1androidTextAttrChanged, which
 * writes the typed text into sn.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenritor.community.R;

public class ActivityRobotAssociationBindingImpl extends ActivityRobotAssociationBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The top bar, serial-number text and edit container are found by id into slots 3 to 5,
        // while the root, the EditText and the save button fill slots 0 to 2.
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.tv_serial_number, 4);
        sViewsWithIds.put(R.id.cl_edit, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of the EditText, taking its current text and writing it into
        // viewModel.sn. It does nothing if the view model or sn is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.sn.get()
            //         is viewModel.sn.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.sn != null
            boolean viewModelSnJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sn
            androidx.databinding.ObservableField<java.lang.String> viewModelSn = null;
            // viewModel
            com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSn = viewModel.sn;

                viewModelSnJavaLangObjectNull = (viewModelSn) != (null);
                if (viewModelSnJavaLangObjectNull) {




                    // Setting sn notifies its observers, so this binding marks 0x1 and rebinds
                    // with the same string. TextViewBindingAdapter.setText leaves text that
                    // already matches untouched, so the edit does not loop.
                    viewModelSn.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public ActivityRobotAssociationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRobotAssociationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for viewModel.sn; bindings[2] is the save button and
        // bindings[1] is the EditText kept in mboundView1.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zenritor.widget.TopBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.btSave.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Called after mCallback29 exists, because the first pass attaches it; its source id 1 is
        // the only one, so _internalCallbackOnClick ignores the id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone attaches the click listener and the text watcher, and because it
                // falls within the 0x7 mask it also sets the text.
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
        // Only variable id 13 is taken, and it is routed to setViewModel; other ids return false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read sn from the new view model and move slot 0's
            // registration onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSn((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSn(androidx.databinding.ObservableField<java.lang.String> ViewModelSn, int fieldId) {
        // Only fieldId 0, a whole-value change of sn, marks bit 0x1 and asks the base for a
        // rebind.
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
            // Bits are taken and cleared under the lock, so changes made during the pass set new
            // bits and trigger another rebind.
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;
        java.lang.String viewModelSnGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSn = null;
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sn
                    viewModelSn = viewModel.sn;
                }
                // Registers sn even when it is null, which drops any field watched before a view
                // model swap.
                updateRegistration(0, viewModelSn);


                if (viewModelSn != null) {
                    // read viewModel.sn.get()
                    viewModelSnGet = viewModelSn.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.btSave.setOnClickListener(mCallback29);
            // Null before, on and after hooks leave only the inverse listener, which pushes each
            // edit into sn.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so a null view model or null sn passes null as the
            // text.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelSnGet);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A save click before setViewModel, or after the view model is set to null, is dropped.
        if (viewModelJavaLangObjectNull) {




            viewModel.bindRobot();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sn
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
