/*
 * Fills the user QR-code screen from a UserViewModel: avatar image, display name and display
 * mobile. The constructor maps an 8-slot array, clears the lookup tags on the bound views,
 * registers itself on the root and marks everything dirty. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, reads three
 * values from the current view model and writes them through binding adapters.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityUserQrcodeBindingImpl extends ActivityUserQrcodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Layout ids paired with array slots; for example R.id.qrcode sits in slot 6 and is passed
        // to the superclass as its qrcode view.
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.cl_qr_code, 5);
        sViewsWithIds.put(R.id.qrcode, 6);
        sViewsWithIds.put(R.id.hint, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityUserQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 is the root container, 1 to 3 are the name, phone and avatar views that
        // receive values, and 4 to 7 are the views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityUserQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.zenritor.widget.TopBar) bindings[4]
            );
        this.ivHead.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, yet this alone triggers a full refresh, because executeBindings
                // tests 0x3 and 0x2 & 0x3 = 0x2, which is non-zero.
                mDirtyFlags = 0x2L;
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
        // Only id 13 is routed to setViewModel; every other id returns false and leaves the state
        // unchanged.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.user.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 lies inside the 0x3 mask, so any new view model, null included, rewrites all
            // three views on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so property changes inside the view model do not
        // refresh the views; calling setViewModel or invalidateAll again does.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
        // These nulls stay in place when the view model or its userInfo is null, so the adapters
        // then receive null rather than the values from an earlier pass.
        com.zenritor.community.bean.remote.rsp.UserInfo.UserBean viewModelUserInfo = null;
        java.lang.String viewModelUserInfoResidentAvatar = null;
        java.lang.String viewModelDisplayMobile = null;
        java.lang.String viewModelDisplayName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model none of the getters run, and the avatar read below is
                // skipped because userInfo stays null.
                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.getUserInfo();
                    // read viewModel.displayName
                    viewModelDisplayName = viewModel.getDisplayName();
                    // read viewModel.displayMobile
                    viewModelDisplayMobile = viewModel.getDisplayMobile();
                }


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.residentAvatar
                    viewModelUserInfoResidentAvatar = viewModelUserInfo.getResidentAvatar();
                }
        }
        // Same mask as the read block, so values are read and written together; when neither bit
        // is set no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zenritor.community.feature.property.find.BindingAdapters.setImageUrl(this.ivHead, viewModelUserInfoResidentAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelDisplayMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
