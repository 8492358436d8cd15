/*
 * Builds the phone-sharing binding from an inflated tree. A static id table lets `mapBindings`
 * gather five views and the root, and the private constructor passes them to the parent in its
 * parameter order. The root is a `CustomRelativeLayout`, unlike the constraint layouts used by the
 * other screens. The layout has no binding variables or observed fields, so `executeBindings` only
 * clears the dirty flag that the constructor's `invalidateAll` set.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityShareToPhoneBindingImpl extends ActivityShareToPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 hold tagged views, and slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.iv_contact, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
        sViewsWithIds.put(R.id.tv_share, 5);
    }
    @NonNull
    private final com.zenritor.community.feature.my_home.adapter.CustomRelativeLayout rootLayout;

    public ActivityShareToPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is five tagged views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityShareToPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order puts `ivClear` (slot 4) before `ivContact` (slot 3), so the slot
        // numbers appear out of sequence.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.zenritor.widget.TopBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // The cast requires the layout's top element to be a `CustomRelativeLayout`; any other
        // root makes it throw `ClassCastException`.
        this.rootLayout = (com.zenritor.community.feature.my_home.adapter.CustomRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // `setRootTag` records this binding on the root so `DataBindingUtil` can find it from the
        // view.
        setRootTag(root);
        // This is called last, once every field is assigned, because the requested rebind runs
        // `executeBindings`.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit keeps `hasPendingBindings` true until `executeBindings` clears it.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 local fields, so no observed field can change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view receives a value; clearing the flags is the entire bind step.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
