/*
 * Shows a SimApplyResult on the result screen. Its code is passed as an image resource id to
 * ivResult, and its desc and tip become the texts of tvDesc and tvTip. No observable fields are
 * tracked, so the views change only when setResult is called or everything is invalidated.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragSimApplyResultBindingImpl extends FragSimApplyResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. ib_close has no binding expression and is mapped to slot
        // 4 only so it can be found.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.ib_close, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragSimApplyResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are: 0 the root LinearLayout, 1 ivResult, 2 tvDesc, 3 tvTip and 4
        // ibClose.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragSimApplyResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, so onFieldChange returns false unconditionally.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.ivResult.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the initial pass. The 0x3 mask in executeBindings includes it, so the
                // first pass sets all three views.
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
        // Only variable id 10 is accepted. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (10 == variableId) {
            setResult((com.zenritor.community.feature.door.SIMApplyResultFragment.SimApplyResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable com.zenritor.community.feature.door.SIMApplyResultFragment.SimApplyResult Result) {
        // Any call sets flag 0x1 and triggers a rebind, even when the same object is set again.
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultTip = null;
        int resultCode = 0;
        com.zenritor.community.feature.door.SIMApplyResultFragment.SimApplyResult result = mResult;
        java.lang.String resultDesc = null;

        // If result is null, tip and desc stay null and code stays 0. The text views are then
        // cleared and setImageResId receives 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (result != null) {
                    // read result.tip
                    resultTip = result.tip;
                    // read result.code
                    resultCode = result.code;
                    // read result.desc
                    resultDesc = result.desc;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image comes from the numeric code through BindingAdapters.setImageResId in the
            // property.find package.
            com.zenritor.community.feature.property.find.BindingAdapters.setImageResId(this.ivResult, resultCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, resultDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, resultTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): null
    flag mapping end*/
}
