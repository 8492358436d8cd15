/*
 * Concrete binding for layout_upload_image with one variable, view. Construction maps seven slots
 * through sViewsWithIds, passes them to the base fields in the base constructor's order, clears
 * the root's tag, links the root and calls invalidateAll. setVariable routes one variable id to
 * setView and refuses the others. mDirtyFlags is read and written under this object's lock by
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class LayoutUploadImageBindingImpl extends LayoutUploadImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are array indexes: R.id.iv_photo maps to 3, so bindings[3] becomes ivPhoto. Index
        // 0 is the root, hence the array size of 7.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rl_photo, 2);
        sViewsWithIds.put(R.id.iv_photo, 3);
        sViewsWithIds.put(R.id.corner_marker, 4);
        sViewsWithIds.put(R.id.iv_del, 5);
        sViewsWithIds.put(R.id.tv_reload, 6);
    }
    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutUploadImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutUploadImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor: 4 goes to cornerMarker, 5 to ivDel, 3
        // to ivPhoto and 0 (the root) to layoutTopbar.
        super(bindingComponent, root, 0
            , (jp.shts.android.library.TriangleLabelView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.gcssloop.widget.RCRelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.layoutTopbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Stores a single nonzero bit, which is enough for hasPendingBindings to report
                // true until executeBindings runs.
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
        // 12 is the binding variable id of "view"
        if (12 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            // Any other id returns false, telling the caller this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Only assigns the field. No flag is set and no rebind is requested here.
        this.mView = View;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending state without touching any view; no code here reads mView.
            mDirtyFlags = 0;
        }
    }
}
