package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.ui.AppResources;
import com.app.ui.BindingVariables;
import app.model3.DialogModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dirty bits: 0x1 means the model changed and 0x4 means everything is invalid; the texts and the
 * button visibilities refresh on either (mask 0x5).
 */
public class NormalDialogBindingImpl extends NormalDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /** Slots 5 and 6 (the dividers) are found by id; slots 1 to 4 come from binding tags. */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(AppResources.ViewIds.first_divider, 5);
        viewIdMap.put(AppResources.ViewIds.second_divider, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public NormalDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private NormalDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[3], (View) bindings[5], (View) bindings[6], (TextView) bindings[2], (TextView) bindings[1]);
        this.cancelButton.setTag(null);
        this.messageText.setTag(null);
        this.okButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setModel((DialogModel) variable);
        } else if (BindingVariables.view == variableId) {
            setView((View) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable DialogModel model) {
        this.model = model;
        synchronized (this) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DialogModel model = this.model;
        String title = null;
        String text = null;
        String okText = null;
        String cancelText = null;
        int okVisibility = View.GONE;
        int cancelVisibility = View.GONE;
        if ((dirtyFlags & 0x5L) != 0) {
            Boolean showOk = null;
            Boolean showCancel = null;
            if (model != null) {
                title = model.getTitle();
                text = model.getText();
                okText = model.getPositiveText();
                cancelText = model.getNegativeText();
                showOk = model.getPositiveVisible();
                showCancel = model.getNegativeVisible();
            }
            okVisibility = ViewDataBinding.safeUnbox(showOk) ? View.VISIBLE : View.GONE;
            cancelVisibility = ViewDataBinding.safeUnbox(showCancel) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.messageText, text);
            TextViewBindingAdapter.setText(this.okButton, okText);
            this.okButton.setVisibility(okVisibility);
            TextViewBindingAdapter.setText(this.cancelButton, cancelText);
            this.cancelButton.setVisibility(cancelVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
