/*
 * Implements the property-settings binding by wiring clicks and one visibility rule to a
 * PropertySettingViewModel. The constructor locates six views, creates four click callbacks that
 * each carry a source id, and calls invalidateAll. executeBindings then attaches those callbacks
 * and sets the switch-to-owner view to VISIBLE or GONE from viewModel.isOwner. Changes arrive
 * through setViewModel, or through onFieldChange when isOwner is updated, and each sets a bit in
 * mDirtyFlags and requests a rebind. Clicks come back through _internalCallbackOnClick, which
 * dispatches on the source id to the matching view model method.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityPropertySettingBindingImpl extends ActivityPropertySettingBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the top bar is looked up by id, into slot 5, while the root and the four bound
        // views fill slots 0 to 4.
        sViewsWithIds.put(R.id.topBar, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityPropertySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPropertySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives one observable slot, used for viewModel.isOwner; bindings[1]
        // to bindings[4] are itemNotice, itemCache, switchToOwner and logout.
        super(bindingComponent, root, 1
            , (com.zenritor.widget.TxtArrowItemView) bindings[2]
            , (com.zenritor.widget.TxtArrowItemView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.zenritor.widget.TopBar) bindings[5]
            );
        this.itemCache.setTag(null);
        this.itemNotice.setTag(null);
        this.logout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchToOwner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenritor.community.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        // Called after the callbacks exist, because the first executeBindings attaches them. Their
        // source ids are 1 itemNotice, 2 itemCache, 3 switchToOwner and 4 logout, matching the
        // switch in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone gates attaching the listeners, and it also lies inside the 0x7
                // mask, so visibility is computed in the same pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with every bit set, so this reports pending work from construction
            // on until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it is routed to setViewModel; any other id is
        // reported as not set and leaves the binding unchanged.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.mine.PropertySettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.property.mine.PropertySettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 forces isOwner to be read from the new view model and re-registered in slot
            // 0, so the old view model's field stops driving visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsOwner((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsOwner(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsOwner, int fieldId) {
        // fieldId 0 means the field's whole value changed; bit 0x1 schedules the visibility
        // recompute, and returning true tells the base a rebind is needed.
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
            // Copying and clearing under the lock means a change arriving while views are updated
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.property.mine.PropertySettingViewModel viewModel = mViewModel;
        int viewModelIsOwnerViewVISIBLEViewGONE = 0;
        boolean viewModelIsOwnerGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsOwner = null;

        // Mask 0x7 matches an isOwner change, a view model swap or full invalidation, and each of
        // these re-reads isOwner.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isOwner
                    viewModelIsOwner = viewModel.isOwner;
                }
                // Registered even when null, which releases whatever field slot 0 watched before.
                updateRegistration(0, viewModelIsOwner);


                // safeUnbox turns a null Boolean into false, so an unset isOwner hides the view
                // just as false does.
                if (viewModelIsOwner != null) {
                    // read viewModel.isOwner.get()
                    viewModelIsOwnerGet = ViewDataBinding.safeUnbox(viewModelIsOwner.get());
                }
            // For example, isOwner true gives VISIBLE, while false, a null value or a null view
            // model gives GONE.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsOwnerGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isOwner.get() ? View.VISIBLE : View.GONE
                viewModelIsOwnerViewVISIBLEViewGONE = ((viewModelIsOwnerGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are set only on full invalidation; they read mViewModel at click time, so
        // swapping view models needs no re-attachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemCache.setOnClickListener(mCallback2);
            this.itemNotice.setOnClickListener(mCallback1);
            this.logout.setOnClickListener(mCallback4);
            this.switchToOwner.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.switchToOwner.setVisibility(viewModelIsOwnerViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads mViewModel at click time and does nothing when it is null, so a click
        // before setViewModel is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.property.mine.PropertySettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.gotoNoticeActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.property.mine.PropertySettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearCache();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.property.mine.PropertySettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.gotoOwner();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.property.mine.PropertySettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickLogout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isOwner
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isOwner.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isOwner.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
