/*
 * Binds the find page's layout of nine mapped views. Three arrow rows get click listeners, and
 * each click hands the view model a fixed string resource naming that row. Construction maps the
 * view tree once, casts the entries into the base class fields, creates three callback objects
 * numbered 1 to 3, and then invalidates so that the first executeBindings attaches them. The
 * mDirtyFlags word, guarded by synchronizing on this, records what needs rebinding;
 * executeBindings clears it and acts only on bit 0x2. Clicks arrive in _internalCallbackOnClick,
 * which switches on the callback number and reads mViewModel at click time.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;

public class FragFindGdBindingImpl extends FragFindGdBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions, each mapped to its slot in the bindings
        // array: slot 8 holds the banner and slot 4 the top bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.ry_door_type, 6);
        sViewsWithIds.put(R.id.rl_banner, 7);
        sViewsWithIds.put(R.id.banner, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragFindGdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a 9-slot array. Slot 0 is the root ConstraintLayout, slots 1
        // to 3 are the three item rows, and slots 4 to 8 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragFindGdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange returning
        // false for every call.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[8]
            , (com.zenritor.widget.TxtArrowItemView) bindings[3]
            , (com.zenritor.widget.TxtArrowItemView) bindings[2]
            , (com.zenritor.widget.TxtArrowItemView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zenritor.widget.TopBar) bindings[4]
            );
        // Clearing the tags that located these views during mapping leaves each view's tag free
        // for other code.
        this.itemDeviceMall.setTag(null);
        this.itemDeviceManage.setTag(null);
        this.itemScan.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        // The number given to each callback is the sourceId switched on later: 1 is scan, 2 is
        // device manage and 3 is device mall. So mCallback10, numbered 3, belongs to the mall row.
        mCallback9 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with just 0x2, so the first executeBindings attaches
        // the three listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change made while bindings run sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners depend on no variable, so they are set only on a full invalidation (bit
        // 0x2). Setting the view model raises 0x1 and leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.itemDeviceMall.setOnClickListener(mCallback10);
            this.itemDeviceManage.setOnClickListener(mCallback9);
            this.itemScan.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // source ids match the callbacks created in the constructor
        switch (sourceId) {
            case 1:
                onScanClick(sourceId, callbackArg_0);
                break;
            case 2:
                onDeviceManageClick(sourceId, callbackArg_0);
                break;
            case 3:
                onDeviceMallClick(sourceId, callbackArg_0);
                break;
        }
    }
    /**
     * Reads mViewModel when the click happens rather than at bind time, so a view model set later
     * is still reached. With no view model the click does nothing. The label string is loaded from
     * the row's own resources.
     */
    private void onDeviceMallClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zenritor.community.feature.property.find.FindViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(((java.lang.String) itemDeviceMall.getResources().getString(R.string.device_mall)));
        }
    }
    /**
     * Same pattern as the mall handler, sending the device manage string.
     */
    private void onDeviceManageClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zenritor.community.feature.property.find.FindViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(((java.lang.String) itemDeviceManage.getResources().getString(R.string.device_manage)));
        }
    }
    /**
     * Same pattern, sending the scan string.
     */
    private void onScanClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zenritor.community.feature.property.find.FindViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(((java.lang.String) itemScan.getResources().getString(R.string.scan)));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means only unflushed flags here, since this layout has no child bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id this binding accepts for viewModel. Any other id changes nothing and
        // returns false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.find.FindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.property.find.FindViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings tests only 0x2, so this bit leaves the listeners untouched. The
            // click handlers pick up the new value on their own.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; the full rebind covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
