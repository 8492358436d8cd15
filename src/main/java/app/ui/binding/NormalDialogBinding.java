package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import app.model3.DialogModel;
import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for the dialog_normal layout. It exposes title, message, both buttons and two dividers,
 * plus the model and view variables.
 */
public abstract class NormalDialogBinding extends ViewDataBinding {

    @i0
    public final TextView cancelButton;

    @i0
    public final TextView okButton;

    @i0
    public final View firstDivider;

    @i0
    public final View secondDivider;

    @i0
    public final TextView messageText;

    @i0
    public final TextView titleText;

    @c_2
    public DialogModel model;

    @c_2
    public View view;

    public NormalDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView cancelButton, TextView okButton, View firstDivider, View secondDivider, TextView messageText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    /**
     * Implementations are expected to mark the binding dirty and request a rebind. Assigning the
     * model field directly bypasses that.
     */
    public abstract void setModel(@j0 DialogModel model);
    @j0
    public DialogModel getModel() {
        return this.model;
    }

    @j0
    public View getView() {
        return view;
    }

    /**
     * Separate from the root view. It holds a variable that the layout can reference.
     */
    public abstract void setView(@j0 View View);

    @i0
    public static NormalDialogBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static NormalDialogBinding inflate(@i0 LayoutInflater inflater, @j0 Object
            component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // itself.
        return (NormalDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_normal, null, false, component);
    }

    @i0
    public static NormalDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, k_2.i());
    }

    @Deprecated
    @i0
    public static NormalDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup
            root, boolean attachToRoot, @j0 Object component) {
        // attachToRoot with a null root has nothing to attach to.
        return (NormalDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_normal, root, attachToRoot,
                component);
    }

    public static NormalDialogBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }


    @Deprecated
    public static NormalDialogBinding bind(@i0 View view, @j0 Object component) {
        // The cast holds only for a view inflated from dialog_normal.
        return (NormalDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_normal);
    }
}
