/*
 * Concrete binding for the empty order card. The constructor maps the CardView root and seven
 * identified children into an eight-slot array, hands the children to the parent in its parameter
 * order and keeps the root privately. With no variables or observable fields, its rebind cycle
 * only toggles one dirty-flag word under the object's lock.
 */
package com.zenritor.community.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenritor.community.R;

public class ItemWorkMainOrderEmptyBindingImpl extends ItemWorkMainOrderEmptyBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    static {
        // The slot indexes 1 to 7 set here decide where mapBindings stores each view. The
        // constructor reads the views back by these same numbers, so both must change together.
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.work_main_order_name, 2);
        sViewsWithIds.put(R.id.work_main_order_count, 3);
        sViewsWithIds.put(R.id.work_main_order_more, 4);
        sViewsWithIds.put(R.id.view_bottom, 5);
        sViewsWithIds.put(R.id.item_notify_announce_content, 6);
        sViewsWithIds.put(R.id.title, 7);
    }

    public ItemWorkMainOrderEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemWorkMainOrderEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order. For example, slot 6 goes
        // first as the RelativeLayout and slot 2, the order name, goes last.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[6], (TextView) bindings[7], (ConstraintLayout) bindings[1], (View) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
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
            // Any nonzero flag, including the initial all-ones value, counts as a pending rebind.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
