/*
 * Maps the eleven tagged views of the service item into an array in one pass. The constructor
 * casts each slot to its type and hands it to ItemMyHomeServiceBinding. It keeps the
 * ConstraintLayout root itself, and clears the root's tag before storing this binding on it.
 * Nothing is bound to data, so the dirty-flag methods only track whether the one pending rebind
 * has run.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenritor.community.R;

public class ItemMyHomeServiceBindingImpl extends ItemMyHomeServiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 are read by index in the private constructor. Changing a number here
        // requires the matching change in the cast list below.
        sViewsWithIds.put(R.id.cl_not_open, 1);
        sViewsWithIds.put(R.id.cl_opened, 2);
        sViewsWithIds.put(R.id.cl_setting, 3);
        sViewsWithIds.put(R.id.iv_msg_setting, 4);
        sViewsWithIds.put(R.id.tv_msg_setting, 5);
        sViewsWithIds.put(R.id.cl_record, 6);
        sViewsWithIds.put(R.id.iv_msg_record, 7);
        sViewsWithIds.put(R.id.tv_msg_record, 8);
        sViewsWithIds.put(R.id.cl_more, 9);
        sViewsWithIds.put(R.id.iv_msg_more, 10);
        sViewsWithIds.put(R.id.tv_msg_more, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public ItemMyHomeServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMyHomeServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example, clMore
        // comes first but sits in slot 9, and tvMsgSetting comes last from slot 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // Marks the single dirty bit so that one executeBindings pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any id and drops the value, since no variables exist to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
