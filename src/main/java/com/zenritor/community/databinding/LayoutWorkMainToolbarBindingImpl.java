/*
 * Concrete binding for the work toolbar. It pushes HomeViewModel state into the views and sends
 * view clicks back to the model. Three things set bits in mDirtyFlags and request a rebind:
 * setting the view model, a change in either of its two observed ObservableFields, and
 * invalidateAll. executeBindings takes and clears those bits under the lock, then updates only the
 * views whose bits are set. Four click wrappers carry source IDs 1 to 4, and all of them call
 * _internalCallbackOnClick, which picks the view model method by ID.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.base.viewmodel.HomeViewModel;

import com.zenritor.community.generated.callback.OnClickListener;

public class LayoutWorkMainToolbarBindingImpl extends LayoutWorkMainToolbarBinding implements OnClickListener.Listener {

    /**
     * Both tables are passed to mapBindings as null, so no included layouts or ID-only views are
     * mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Each wrapper forwards its click to _internalCallbackOnClick with the source ID it was built
     * with: 65 uses 4, 63 uses 2, 64 uses 3 and 62 uses 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;

    public LayoutWorkMainToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views into the array that the private constructor reads at
        // indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutWorkMainToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: bindings[2] is the message icon and
        // bindings[1] the scan icon. Index 4 is the switch icon kept in mboundView4.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view has its tag cleared, then setRootTag attaches this binding to the root.
        this.clToolbar.setTag(null);
        this.ivMessage.setTag(null);
        this.ivScan.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new OnClickListener(this, 4);
        mCallback63 = new OnClickListener(this, 2);
        mCallback64 = new OnClickListener(this, 3);
        mCallback62 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches listeners and reads both
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the all-ones initial value with the full-invalidate bit alone.
                // 0x8 lies inside the 0xf, 0xd and 0xe masks, so every block in executeBindings
                // runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work. The check reads the flags
            // under the same lock as every writer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the ID of the viewModel variable, the same one setViewModel passes to
        // notifyPropertyChanged. Any other ID leaves everything unchanged and returns false.
        if (13 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 means the model itself was replaced. Both 0xd and 0xe contain 0x4, so the next
            // pass rereads both fields and re-registers them on the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateRegistration: 0 for showHouseSwitch, 1 for
        // communityName.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasMoreThanOne((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasMoreThanOne(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasMoreThanOne, int fieldId) {
        // Only fieldId 0 raises bit 0x1 and returns true. True tells the base class the change
        // needs a rebind; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelAddress, int fieldId) {
        // The same rule for the community name, which raises bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.Boolean> viewModelHasMoreThanOne = null;
        HomeViewModel viewModel = mViewModel;
        boolean viewModelHasMoreThanOneGet = false;
        java.lang.String viewModelAddressGet = null;
        ObservableField<java.lang.String> viewModelAddress = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together. Example: setViewModel alone leaves 0x4, and 0x4 &
            // 0xd is 0x4, so this block runs. A change in only the name leaves 0x2, which this
            // block skips.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasMoreThanOne
                        viewModelHasMoreThanOne = viewModel.showHouseSwitch;
                    }
                    // Called even when the model is null, so registration index 0 always follows
                    // the current model's field.
                    updateRegistration(0, viewModelHasMoreThanOne);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMoreThanOne.get())
                    viewModelHasMoreThanOneGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasMoreThanOne != null ? viewModelHasMoreThanOne.get() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelHasMoreThanOneGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            // 0xe is 0x2, 0x4 and 0x8: the name changed, the model changed, or everything is
            // dirty.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.communityName;
                    }
                    updateRegistration(1, viewModelAddress);

                    // A missing model or field leaves the title text null.
                    if (viewModelAddress != null) {
                        viewModelAddressGet = viewModelAddress.get();
                    }
            }
        }
        // The message and scan listeners depend on no data, so they are set only on the
        // full-invalidate bit. That happens once after construction, and again only if
        // invalidateAll is called.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivMessage.setOnClickListener(mCallback63);
            this.ivScan.setOnClickListener(mCallback62);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When the flag is false, the switch icon is GONE. setOnClick also sets clickability
            // from the flag, so the icon and the title respond to clicks only when it is true.
            this.mboundView4.setVisibility(((viewModelHasMoreThanOneGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            ViewBindingAdapter.setOnClick(this.mboundView4, mCallback65, viewModelHasMoreThanOneGet);
            ViewBindingAdapter.setOnClick(this.tvTitle, mCallback64, viewModelHasMoreThanOneGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on the name, model or full-invalidate bit, independent of the switch flag.
            TextViewBindingAdapter.setText(this.tvTitle, viewModelAddressGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.scanFlag.get()
        boolean viewModelScanFlagGet = false;
        // viewModel.scanFlag
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelScanFlag = null;
        // viewModel.scanFlag != null
        boolean viewModelScanFlagJavaLangObjectNull = false;
        // viewModel.scanFlag.get()
        java.lang.Boolean viewModelScanFlagGet1 = null;



        // With no view model set, all four click paths do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch(sourceId) {
                // Source IDs map to views as follows: 2 is the message icon and 1 the scan icon.
                // Both 3 (the title) and 4 (the switch icon) call onSwitchAddressClick.
                case 2: {
                    viewModel.onMessageClick();
                    break;
                }
                case 3: {
                    viewModel.onSwitchAddressClick();
                    break;
                }
                case 4: {
                    viewModel.onSwitchAddressClick();
                    break;
                }
                case 1: {


                    // Reads isOwner at click time, not from the bound values. True calls
                    // onScanClick(0), false calls onScanClick(1), and a null field does nothing.
                    viewModelScanFlag = viewModel.isOwner;

                    viewModelScanFlagJavaLangObjectNull = (viewModelScanFlag) != (null);
                    if (viewModelScanFlagJavaLangObjectNull) {




                        viewModelScanFlagGet1 = viewModelScanFlag.get();


                        viewModelScanFlagGet = viewModelScanFlagGet1;
                        if (viewModelScanFlagGet) {
                            viewModel.onScanClick(0);
                        } else {
                            viewModel.onScanClick(1);
                        }
                    }
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasMoreThanOne
        flag 1 (0x2L): viewModel.address
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.hasMoreThanOne is false
        flag 5 (0x20L): viewModel.hasMoreThanOne is true
    flag mapping end*/
}
