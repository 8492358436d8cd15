/*
 * Binds the settings screen layout to a UserSettingViewModel and routes taps on its seven rows and
 * buttons to view-model methods. The constructor maps the inflated tree into view slots, creates
 * one click listener for each source id from 1 to 7, and marks the listener bit dirty.
 * executeBindings then attaches those listeners. Taps come back through _internalCallbackOnClick,
 * which switches on the source id and reads the current view model at tap time. The shared
 * mDirtyFlags field, guarded by synchronizing on this binding, records what still needs binding.
 */
package com.zenritor.community.databinding;

import android.view.View;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so sIncludes stays null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the top bar is mapped by id here, to slot 8. Slots 0 to 7 hold the root and the
        // seven clickable views passed to the super constructor.
        sViewsWithIds.put(R.id.topBar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, indices 0 through 8, matching the highest index read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional; casting a slot to the wrong view type throws
        // ClassCastException here at construction.
        super(bindingComponent, root, 0
            , (com.zenritor.widget.TxtArrowItemView) bindings[3]
            , (com.zenritor.widget.TxtArrowItemView) bindings[2]
            , (com.zenritor.widget.TxtArrowItemView) bindings[1]
            , (com.zenritor.widget.TxtArrowItemView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.zenritor.widget.TopBar) bindings[8]
            );
        this.itemAbout.setTag(null);
        this.itemCache.setTag(null);
        this.itemNotice.setTag(null);
        this.itemSuggest.setTag(null);
        this.logOff.setTag(null);
        this.logout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchToProperty.setTag(null);
        // Records this binding on the root view so the static bind and lookup helpers can find it
        // later.
        setRootTag(root);
        // listeners
        mCallback16 = new com.zenritor.community.generated.callback.OnClickListener(this, 6);
        mCallback17 = new com.zenritor.community.generated.callback.OnClickListener(this, 7);
        mCallback14 = new com.zenritor.community.generated.callback.OnClickListener(this, 4);
        mCallback15 = new com.zenritor.community.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial mDirtyFlags with only the listener bit 0x2 and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending viewModel bit 0x1 is dropped;
                // executeBindings never reads that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only one this layout accepts. Passing any other id returns false
        // and changes nothing, and a value that is not a UserSettingViewModel under id 13 throws
        // ClassCastException.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.UserSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.user.UserSettingViewModel ViewModel) {
        // The click handlers read this field at tap time, so a new view model takes effect on the
        // next tap without rebinding the listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x1 and requests a rebind, but executeBindings acts only on 0x2, so that
            // pass just clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 13 changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never anything to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running during the pass sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when 0x2 is set, which happens after construction or
        // invalidateAll. For example, flags of 0x1 from setViewModel alone skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // Row-to-id pairing: itemNotice 1, itemCache 2, itemAbout 3, itemSuggest 4,
            // switchToProperty 5, logout 6 (clickLogOut), logOff 7 (clickLogOff).
            this.itemAbout.setOnClickListener(mCallback13);
            this.itemCache.setOnClickListener(mCallback12);
            this.itemNotice.setOnClickListener(mCallback11);
            this.itemSuggest.setOnClickListener(mCallback14);
            this.logOff.setOnClickListener(mCallback17);
            this.logout.setOnClickListener(mCallback16);
            this.switchToProperty.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: a tap on itemCache fires mCallback12, which was built with id 2, so case 2 runs
        // and calls clearCache.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read once into a local, so the null check and the call see the
                // same reference. With no view model set, the tap does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.gotoNoticeActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearCache();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToAbout();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToSuggest();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSwitchToProperty();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clickLogOut();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserSettingViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clickLogOff();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
