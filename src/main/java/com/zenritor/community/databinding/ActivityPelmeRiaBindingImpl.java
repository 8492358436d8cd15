/*
 * Binds the device sharing layout with no variables or expressions. It finds thirteen views,
 * passes twelve of them to the parent constructor and keeps the root. Its dirty flag only tracks
 * whether a pass is pending, and executeBindings only clears it.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * Device sharing screen
 */
public class ActivityPelmeRiaBindingImpl extends ActivityPelmeRiaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 12 of the array that mapBindings fills; slot 0 is the root
        // ConstraintLayout, located by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.cl_share_to_family, 2);
        sViewsWithIds.put(R.id.iv_share_family, 3);
        sViewsWithIds.put(R.id.tv_share_family, 4);
        sViewsWithIds.put(R.id.iv_share_family_more, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.cl_share_to_phone, 7);
        sViewsWithIds.put(R.id.iv_share_phone, 8);
        sViewsWithIds.put(R.id.tv_share_phone, 9);
        sViewsWithIds.put(R.id.iv_share_phone_more, 10);
        sViewsWithIds.put(R.id.tv_shared_title, 11);
        sViewsWithIds.put(R.id.rv_share, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityPelmeRiaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: index 0 for the root plus the twelve id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPelmeRiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not by index. For example,
        // slot 2 (cl_share_to_family) goes first and slot 1 (topBar) ninth. 0 observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[7]
            , (View) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (RecyclerView) bindings[12]
            , (TopBar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag. Setting it makes hasPendingBindings return true until the
            // next executeBindings.
            mDirtyFlags = 1L;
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
        // Reports any id and value as set while storing nothing, since this class holds no
        // variable field.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
