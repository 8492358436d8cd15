/*
 * Binds the open-door fragment layout to two view models. It fills one text view from an
 * observable string on the toolbar HomeViewModel and routes seven click targets to an OpenDoorVM.
 * The constructor locates all 34 views, clears the tags of the views it binds, creates the click
 * listeners and marks everything dirty. After that, setters and observable changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the instance
 * lock and does only the work they call for, while clicks go through _internalCallbackOnClick and
 * read the view model current at click time.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenritor.community.R;
import com.zenritor.community.generated.callback.OnClickListener;

public class FragNewOpenDoorBindingImpl extends FragNewOpenDoorBinding  implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 9 through 33 of the 34-slot bindings array; slots 0 to 8 are not
        // listed here, and slot 0 is the root layout taken in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 9);
        sViewsWithIds.put(R.id.cl_toolbar, 10);
        sViewsWithIds.put(R.id.btn_add_iot, 11);
        sViewsWithIds.put(R.id.refresh, 12);
        sViewsWithIds.put(R.id.ry_door_type, 13);
        sViewsWithIds.put(R.id.ly_banner, 14);
        sViewsWithIds.put(R.id.banner, 15);
        sViewsWithIds.put(R.id.ly_se_content, 16);
        sViewsWithIds.put(R.id.btn_main_page, 17);
        sViewsWithIds.put(R.id.ly_se_status, 18);
        sViewsWithIds.put(R.id.iv_se_status_enable, 19);
        sViewsWithIds.put(R.id.iv_se_status_disenable, 20);
        sViewsWithIds.put(R.id.ly_iot_lock, 21);
        sViewsWithIds.put(R.id.tv_iot_lock, 22);
        sViewsWithIds.put(R.id.btn_lock_bind, 23);
        sViewsWithIds.put(R.id.ly_iot_lock_tag, 24);
        sViewsWithIds.put(R.id.tv_iot_lock_tag, 25);
        sViewsWithIds.put(R.id.tv_iot_lock_status, 26);
        sViewsWithIds.put(R.id.ly_iot_camera, 27);
        sViewsWithIds.put(R.id.tv_iot_camera, 28);
        sViewsWithIds.put(R.id.btn_camera_bind, 29);
        sViewsWithIds.put(R.id.ly_iot_camera_tag, 30);
        sViewsWithIds.put(R.id.tv_iot_camera_tag, 31);
        sViewsWithIds.put(R.id.tv_iot_camera_status, 32);
        sViewsWithIds.put(R.id.tv_iot_camera_loc, 33);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;

    public FragNewOpenDoorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 34-slot array indexed as in sViewsWithIds; the private
        // constructor then casts each slot to the type the base class expects for that field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragNewOpenDoorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is how many local observable slots this binding can watch; slot 0, the toolbar's
        // short-name string, is the one handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[20]
            , (pl.droidsonroids.gif.GifImageView) bindings[19]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The tags on the views this class binds are cleared once the views are mapped, and
        // setRootTag then associates this binding with the root view.
        this.btnLogMore.setTag(null);
        this.btnSeDone.setTag(null);
        this.lyLogContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFlag.setTag(null);
        this.tvLocation.setTag(null);
        this.tvLogCount.setTag(null);
        this.tvMsgLog.setTag(null);
        this.tvMsgTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new OnClickListener(this, 6);
        mCallback100 = new OnClickListener(this, 4);
        mCallback99 = new OnClickListener(this, 3);
        mCallback103 = new OnClickListener(this, 7);
        mCallback98 = new OnClickListener(this, 2);
        mCallback101 = new OnClickListener(this, 5);
        mCallback97 = new OnClickListener(this, 1);
        // Marks the whole binding dirty so the first executeBindings sets the listeners and the
        // location text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: flag 0x8 on its own is enough, because both masks in
            // executeBindings (0xb and 0x8) contain it, so no other bit adds work.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until the next executeBindings clears it, including
            // flag 0x4 from setViewModel, which changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 11 and 13 select the two view models; any other id returns false and stores
        // nothing.
        if (11 == variableId) {
            setToolbarVM((app.base.viewmodel.HomeViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.door.OpenDoorVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setToolbarVM(@Nullable app.base.viewmodel.HomeViewModel ToolbarVM) {
        this.mToolbarVM = ToolbarVM;
        synchronized(this) {
            // Flag 0x2 falls inside mask 0xb, so a new toolbar model has its short-name field read
            // and observed again on the next executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.door.OpenDoorVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 is in neither mask of executeBindings (0x4 & 0xb = 0, 0x4 & 0x8 = 0), so
            // setting this model updates no view; clicks still see it because
            // _internalCallbackOnClick reads mViewModel on each click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableField registered in executeBindings; other local ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarVMShortAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarVMShortAddress(androidx.databinding.ObservableField<java.lang.String> ToolbarVMShortAddress, int fieldId) {
        // Only a field id of 0 counts as a change; flag 0x1 is inside mask 0xb, so the string is
        // re-read and tvLocation's text reset on the next pass.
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
        // Copying and zeroing the flags in one locked step means a setter running during this pass
        // sets fresh bits and asks for another rebind instead of having its bits wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.base.viewmodel.HomeViewModel toolbarVM = mToolbarVM;
        androidx.databinding.ObservableField<java.lang.String> toolbarVMShortAddress = null;
        java.lang.String toolbarVMShortAddressGet = null;

        // Mask 0xb covers a changed string (0x1), a new toolbar model (0x2) and a full invalidate
        // (0x8). Example: after setToolbarVM(null) the flags are 0x2, toolbarVM is null, slot 0 is
        // registered to null and tvLocation is given null text.
        if ((dirtyFlags & 0xbL) != 0) {



                if (toolbarVM != null) {
                    // read ToolbarVM.shortAddress
                    toolbarVMShortAddress = toolbarVM.shortCommunityName;
                }
                // Moves the observer in local slot 0 onto the current field, or onto nothing when
                // there is no toolbar model, so later changes arrive through onFieldChange.
                updateRegistration(0, toolbarVMShortAddress);


                if (toolbarVMShortAddress != null) {
                    // read ToolbarVM.shortAddress.get()
                    toolbarVMShortAddressGet = toolbarVMShortAddress.get();
                }
        }
        // Listeners are set only on a full invalidate, which the constructor triggers; they do not
        // need setting again because they look up the view model at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnLogMore.setOnClickListener(mCallback102);
            this.btnSeDone.setOnClickListener(mCallback103);
            this.lyLogContent.setOnClickListener(mCallback97);
            this.tvFlag.setOnClickListener(mCallback98);
            this.tvLogCount.setOnClickListener(mCallback101);
            this.tvMsgLog.setOnClickListener(mCallback99);
            this.tvMsgTime.setOnClickListener(mCallback100);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Uses the value read in the first block, which stays null when there is no toolbar
            // model or its field is null.
            TextViewBindingAdapter.setText(this.tvLocation, toolbarVMShortAddressGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zenritor.community.feature.lock.door.OpenDoorVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids 1 through 6 all call onSecurityLogsClick and only id 7, on btnSeDone, calls
        // onSecurityGuardClick; with no view model set, a click does nothing.
        switch(sourceId) {
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityLogsClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityLogsClick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityLogsClick();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityGuardClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityLogsClick();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityLogsClick();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecurityLogsClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ToolbarVM.shortAddress
        flag 1 (0x2L): ToolbarVM
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
