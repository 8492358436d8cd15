package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import com.app.ui.BindingVariables;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The common title bar binds no expression: every view is found by id, the root is slot 0. */
public class LayoutCommonTopbarBindingImpl extends LayoutCommonTopbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(AppResources.ViewIds.bt_left, 1);
        viewIdMap.put(AppResources.ViewIds.cl_bt_left, 2);
        viewIdMap.put(AppResources.ViewIds.cl_top_bar, 3);
        viewIdMap.put(AppResources.ViewIds.divider, 4);
        viewIdMap.put(AppResources.ViewIds.iv_close, 5);
        viewIdMap.put(AppResources.ViewIds.iv_right, 6);
        viewIdMap.put(AppResources.ViewIds.status_bar, 7);
        viewIdMap.put(AppResources.ViewIds.tv_title, 8);
        viewIdMap.put(AppResources.ViewIds.tx_right, 9);
    }

    private long dirtyFlags = -1L;

    public LayoutCommonTopbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private LayoutCommonTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3],
                (View) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ConstraintLayout) bindings[0],
                (View) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        this.topbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        if (BindingVariables.view == variableId) {
            setView((View) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setView(@Nullable View view) {
        this.view = view;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
