/*
 * Binds the user-info screen to a UserViewModel and turns clicks on the userName view into a
 * view-model call. The constructor maps the inflated layout into a 13-slot array, hands the typed
 * views to the superclass, creates one click callback and marks everything dirty. setViewModel and
 * invalidateAll record changes as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and does the work they call for. Clicks reach
 * _internalCallbackOnClick, which reads whichever view model is current when the click happens.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each layout id is paired with its index in the bindings array that the constructor casts
        // from; for example R.id.arrow goes to slot 4, which is passed to the superclass as its
        // first view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.user_image, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.user_sex, 7);
        sViewsWithIds.put(R.id.rg_sex, 8);
        sViewsWithIds.put(R.id.rb_man, 9);
        sViewsWithIds.put(R.id.rb_woman, 10);
        sViewsWithIds.put(R.id.user_phone, 11);
        sViewsWithIds.put(R.id.user_id, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the slot count: indices 0 through 12, of which 2 through 12 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[8]
            , (com.zenritor.widget.TopBar) bindings[2]
            , (com.zenritor.widget.TxtArrowItemView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zenritor.widget.TxtArrowItemView) bindings[1]
            , (com.zenritor.widget.TxtArrowItemView) bindings[11]
            , (com.zenritor.widget.TxtArrowItemView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Sets the invalidate bit so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them: only 0x2 is left set, and that is
                // the bit executeBindings tests before attaching the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from invalidateAll or from
            // setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it is cast to UserViewModel. A value of another
        // type for id 13 throws ClassCastException, while any other id leaves the binding
        // untouched and returns false.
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
            // Marks 0x1, but executeBindings here only acts on 0x2, so a new view model does not
            // rebind any view. Clicks still use the new model because the callback reads
            // mViewModel at the moment it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is nothing to observe and no field change ever
        // triggers a rebind.
        return false;
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copied into a local so the null check and the call below see the same reference even if
        // setViewModel runs in between.
        com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // With no view model the click is dropped silently; otherwise the view model receives
            // the text of the user_name string resource, loaded through userName's Resources.
            viewModel.onItemClick(userName.getResources().getString(R.string.user_name));
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then zero, inside the lock. Bits that another thread sets after this point
            // survive for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.userName.setOnClickListener(mCallback30);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
