/*
 * Binds the loading dialog layout by finding its indicator and label through an id map and keeping
 * typed references to them. No model is bound, so the dirty-flag cycle carries one bit.
 * invalidateAll sets 0x1 and requests a rebind, and executeBindings only clears the flags, leaving
 * the views as the caller set them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import com.app.ui.AppResources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadDialogBindingImpl extends LoadDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(AppResources.ViewIds.avi, 1);
        viewIdMap.put(AppResources.ViewIds.label, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set until invalidateAll in the constructor narrows them to 0x1.
     */
    private long dirtyFlags = -1L;


    public LoadDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // Three slots: the root at index 0 and the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includes, viewIdMap));
    }

    private LoadDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        super(bindingComponent, root, 0, (AVLoadingIndicatorView) bindings[1], (TextView) bindings[2]);
        // Slot 0 is cast to LinearLayout, so the layout's root must be a LinearLayout or
        // construction throws ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flags, which makes hasPendingBindings report false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
