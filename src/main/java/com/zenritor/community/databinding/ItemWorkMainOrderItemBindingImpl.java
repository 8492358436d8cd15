/*
 * Concrete binding for the order item card. The constructor maps the CardView root and ten
 * identified children into an eleven-slot array, passes the children to the parent in its
 * parameter order and keeps the root privately. The only state is one dirty-flag word, guarded by
 * this object's lock, that invalidateAll sets and executeBindings clears. No variables or
 * observable fields exist, so a rebind changes no view.
 */
package com.zenritor.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenritor.community.R;

public class ItemWorkMainOrderItemBindingImpl extends ItemWorkMainOrderItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    static {
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.work_main_order_name, 2);
        sViewsWithIds.put(R.id.work_main_order_count, 3);
        sViewsWithIds.put(R.id.work_main_order_more, 4);
        sViewsWithIds.put(R.id.view_bottom, 5);
        sViewsWithIds.put(R.id.ly_information, 6);
        sViewsWithIds.put(R.id.work_order_type, 7);
        sViewsWithIds.put(R.id.work_order_address, 8);
        sViewsWithIds.put(R.id.work_order_detail, 9);
        sViewsWithIds.put(R.id.create_time, 10);
    }

    public ItemWorkMainOrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover the root at index 0 plus the ten ids registered above at indexes 1
        // through 10; a higher registered index would exceed the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemWorkMainOrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: slot 10, create_time, comes first, and
        // slot 7, work_order_type, comes last.
        super(bindingComponent, root, 0, (TextView) bindings[10], (LinearLayout) bindings[6], (ConstraintLayout) bindings[1], (View) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[7]);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing to 0 ends the pending state that hasPendingBindings reports; no view is
            // updated because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
