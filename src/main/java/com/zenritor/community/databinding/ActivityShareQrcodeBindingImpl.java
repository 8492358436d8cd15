/*
 * Connects an inflated view tree to typed view fields. A static table gives each tagged view id a
 * slot, `mapBindings` fills an array by those slots, and the private constructor passes the slots
 * to the parent in the parent's parameter order. A view model can be handed in through
 * `setVariable` or `setViewModel`, but `executeBindings` reads nothing from it and only clears the
 * dirty flags. Those flags sit in one long that is read and written under the instance lock.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityShareQrcodeBindingImpl extends ActivityShareQrcodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are array slots. Slot 0 is kept for the root, so the tagged
        // views start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.cl, 2);
        sViewsWithIds.put(R.id.tv_head, 3);
        sViewsWithIds.put(R.id.dotCenter, 4);
        sViewsWithIds.put(R.id.dotLeft, 5);
        sViewsWithIds.put(R.id.dotRight, 6);
        sViewsWithIds.put(R.id.lineLeft, 7);
        sViewsWithIds.put(R.id.lineRight, 8);
        sViewsWithIds.put(R.id.stepOne, 9);
        sViewsWithIds.put(R.id.stepTwo, 10);
        sViewsWithIds.put(R.id.stepThree, 11);
        sViewsWithIds.put(R.id.qrCode, 12);
        sViewsWithIds.put(R.id.tvWechat, 13);
        sViewsWithIds.put(R.id.tvCopyUrl, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityShareQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the 14 tagged views plus the root in slot 0. The array must reach slot
        // 14, which holds `tvCopyUrl`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityShareQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order, not slot order. For example, `qrCode` is slot
        // 12 but is the seventh view argument. The leading 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.zenritor.widget.TopBar) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // `bindings[0]` is the root view itself. Its plain tag has already been used by
        // `mapBindings`, and `setRootTag` then records this binding on the root so
        // `DataBindingUtil` can find it from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs only after every view field is assigned, because the rebind it requests ends
        // in `executeBindings`.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough for `hasPendingBindings` to report true. It replaces the
                // all-ones value from the field initializer.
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
        // Only variable id 13 is accepted. Any other id returns false, telling the caller this
        // binding has no such variable. A value of another type makes the cast throw
        // `ClassCastException`.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.share.ShareQRcodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.share.ShareQRcodeViewModel ViewModel) {
        // Only the reference is kept; nothing here sets a dirty bit or requests a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes 0, so there is no
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view gets a value; clearing the flags is the whole bind step until
            // `invalidateAll` runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
