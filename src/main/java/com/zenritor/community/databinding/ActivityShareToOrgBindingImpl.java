/*
 * Builds the organization-sharing binding from an inflated tree. An id-to-slot table lets
 * `mapBindings` gather thirteen views and the root into one array, and the private constructor
 * passes them on in the parent's field order. The layout has no binding variables or observed
 * fields, so `onFieldChange` reports no change and `executeBindings` just resets the dirty flag.
 * That flag was raised by `invalidateAll` at construction and is read and written under the
 * instance lock.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityShareToOrgBindingImpl extends ActivityShareToOrgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 13 hold tagged views, and slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.cl_input, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.divider_1, 5);
        sViewsWithIds.put(R.id.et_org_id, 6);
        sViewsWithIds.put(R.id.divider_2, 7);
        sViewsWithIds.put(R.id.cl_org, 8);
        sViewsWithIds.put(R.id.iv_search_tag, 9);
        sViewsWithIds.put(R.id.tv_org_tag, 10);
        sViewsWithIds.put(R.id.tv_org_name, 11);
        sViewsWithIds.put(R.id.tv_search_org, 12);
        sViewsWithIds.put(R.id.tv_share, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityShareToOrgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the thirteen tagged views plus the root in slot 0. Slot 13, which holds
        // `tvShare`, needs the full length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityShareToOrgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's field-name order. For example, `cl_input` maps to slot
        // 3 and is the first view argument, while `tv_tip` maps to slot 2 but is the last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.zenritor.widget.TopBar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // `bindings[0]` is the root itself, and its plain tag was consumed by mapping.
        // `setRootTag` then stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is called only after every field is set, because the rebind it requests runs
        // `executeBindings`.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough for `hasPendingBindings` to answer true. It overwrites the
                // all-ones value set by the field initializer.
                mDirtyFlags = 0x1L;
        }
        // The binding step is scheduled through the library instead of run here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reads under the lock that guards every write of the flags.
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
        // The parent was given 0 local fields, so no observed field exists to change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated; the bind step consists only of clearing the flags, after which
            // `hasPendingBindings` returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
