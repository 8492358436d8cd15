/*
 * Shows a DialogModel in the privacy dialog by writing the title and the ok and cancel texts, and
 * showing or hiding each button from the model's positive and negative visibility flags.
 * mapBindings collects views into a twelve-slot array: slots 1 to 3 (title, ok, cancel) are
 * outside the id map, and slots 4 to 11 come through it. Changes are tracked in a synchronized
 * dirtyFlags long, where setModel sets 0x1 and invalidateAll sets 0x4. executeBindings takes and
 * clears the flags and updates the views only when one of those bits was present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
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

public class PrivacyDialogBindingImpl extends PrivacyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(AppResources.ViewIds.cl_content, 4);
        viewIdMap.put(AppResources.ViewIds.web, 5);
        viewIdMap.put(AppResources.ViewIds.cl_privacy, 6);
        viewIdMap.put(AppResources.ViewIds.check, 7);
        viewIdMap.put(AppResources.ViewIds.tv_agree, 8);
        viewIdMap.put(AppResources.ViewIds.tv_privacy, 9);
        viewIdMap.put(AppResources.ViewIds.bottom_line_horizontal, 10);
        viewIdMap.put(AppResources.ViewIds.bottom_line_vertical, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    public PrivacyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // Twelve is one more than the highest slot used (11), with slot 0 holding the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                includes, viewIdMap));
    }

    private PrivacyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // Arguments follow the superclass order, not slot order. The ok button is slot 2 and
        // cancel is slot 3, yet cancel is passed first as bindings[3].
        super(bindingComponent, root, 0, (View) bindings[10], (View) bindings[11], (Button) bindings[3], (Button) bindings[2], (CheckBox) bindings[7], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[6], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[9], (WebView) bindings[5]);
        // Clears tags only on the root and the three views this class writes; the id-mapped views
        // keep theirs.
        this.cancelButton.setTag(null);
        this.okButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the texts, or nulls and hidden buttons
        // if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which lies inside the 0x5 mask, so a full invalidation rewrites every
            // bound view.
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
        // Any id other than model or view ends in false, telling the caller the variable is not
        // part of this layout.
        if (BindingVariables.model == variableId) {
            setModel((DialogModel) variable);
        }else if(BindingVariables.view == variableId) {
            setView((View) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable DialogModel Profile) {
        this.model = Profile;
        synchronized (this) {
            // ORing keeps a pending 0x4, so flags 0x4 become 0x5 and the next pass still covers
            // everything.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable View view) {
        // Only stores the view without setting a dirty bit, and executeBindings never reads it, so
        // changing it updates no view.
        this.view = view;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying then zeroing under the lock lets a setModel during the pass set a new bit
            // and trigger its own pass.
            this.dirtyFlags = 0;
        }
        DialogModel Profile = this.model;
        String cancelText = null;
        String okText = null;
        // These defaults only matter if the mask test fails. Whenever the texts are written, the
        // branch below has already recomputed both visibilities.
        int cancelVisibility = 0;
        int okVisibility = 0;
        String title = null;
        Boolean showCancel = null;
        Boolean showOk = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model every text stays null and both Boolean flags stay null.
            if (Profile != null) {
                cancelText = Profile.getNegativeText();
                okText = Profile.getPositiveText();
                title = Profile.getTitle();
                showCancel = Profile.getNegativeVisible();
                showOk = Profile.getPositiveVisible();
            }


            if ((dirtyFlags & 0x5L) != 0) {
                // safeUnbox turns a null Boolean into false. For example, a null model gives
                // cancelShown false, so cancelVisibility becomes GONE.
                boolean cancelShown = ViewDataBinding.safeUnbox(showCancel);
                boolean okShown = ViewDataBinding.safeUnbox(showOk);
                // bits 0x8 to 0x40 record which visibility branch was taken
                if ((dirtyFlags & 0x5L) != 0) {
                    if (cancelShown) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (okShown) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
                cancelVisibility = cancelShown ? View.VISIBLE : View.GONE;
                okVisibility = okShown ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Text and visibility are written together on every pass that saw 0x1 or 0x4, so a new
            // model resets both buttons and the title even if only one value changed.
            TextViewBindingAdapter.setText(this.cancelButton, cancelText);
            this.cancelButton.setVisibility(cancelVisibility);
            TextViewBindingAdapter.setText(this.okButton, okText);
            this.okButton.setVisibility(okVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count given to the base is 0, so no observable field is watched and nothing
        // here reacts to changes.
        return false;
    }

}
