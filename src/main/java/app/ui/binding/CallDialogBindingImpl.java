/*
 * Pushes the call and cancel texts of a CallInfo onto the two buttons of the call dialog. A long
 * of dirty bits, guarded by synchronized(this), records what changed: setModel sets 0x1 and
 * invalidateAll sets 0x4. requestRebind then schedules executeBindings, which takes and clears the
 * bits under the lock and writes the texts only when one of those two bits was set. setVariable
 * routes the model and view variable ids to their setters.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.ui.BindingVariables;
import app.model3.CallInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallDialogBindingImpl extends CallDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts as -1 with every bit set, and the constructor's invalidateAll then narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    public CallDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // mapBindings returns a three-slot array: index 0 is the root ConstraintLayout and indexes
        // 1 and 2 are the call and cancel buttons, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includes, viewIdMap));
    }

    private CallDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1],(TextView) bindings[2]);
        this.callButton.setTag(null);
        this.cancelButton.setTag(null);
        // Slot 0 is cast to ConstraintLayout, so the layout's root must be one or construction
        // throws ClassCastException.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the model's texts, or nulls if no model
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x4 lies inside the 0x5 mask that executeBindings tests,
            // so a full invalidation rewrites both texts.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ends false for any id other than model or view, telling the caller the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setModel((CallInfo) variable);
        }
        else if (BindingVariables.view == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CallInfo Profile) {
        this.model = Profile;
        synchronized (this) {
            // ORs 0x1 in so a pending 0x4 is kept. For example, flags 0x4 become 0x5, and the next
            // pass still rewrites both buttons.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable View view) {
        this.view = view;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying then zeroing under the lock means a setModel that arrives mid-pass sets a
            // fresh bit and gets its own later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallInfo Profile = this.model;
        String callText = null;
        String cancelText = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model both texts stay null and are passed as null to setText.
            if (Profile != null) {
                callText = Profile.getCallText();
                cancelText = Profile.getCancelText();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.callButton, callText);
            TextViewBindingAdapter.setText(this.cancelButton, cancelText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a field count of 0, so no observable field is watched and there is no
        // change to react to.
        return false;
    }

}
