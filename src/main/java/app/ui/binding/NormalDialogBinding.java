/*
 * Declares the binding for the normal dialog layout. It holds the layout's title and message
 * texts, ok and cancel buttons and two divider views, plus bindable DialogModel and View
 * variables. Subclasses implement setModel and setView to push values into those views, while the
 * getters just return the public fields. Every static factory resolves to the one normal dialog
 * layout id through ViewDataBinding and casts to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import app.model3.DialogModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class NormalDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * Null until setModel assigns it, and getModel returns it unchanged.
     */
    @Bindable
    public DialogModel model;

    /**
     * Holds a View variable for the layout, with getView returning it as stored.
     */
    @Bindable
    public View view;

    /**
     * Four parameters share the TextView type, so swapping two of them in a subclass call would
     * compile and yet bind the wrong view.
     */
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
     * Left to subclasses, and writing the public model field directly bypasses whatever a subclass
     * does in setModel.
     */
    public abstract void setModel(@Nullable DialogModel model);
    @Nullable
    public DialogModel getModel() {
        return this.model;
    }

    @Nullable
    public View getView() {
        return view;
    }

    public abstract void setView(@Nullable View View);

    @NonNull
    public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default DataBindingComponent and defers to the deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            component) {
        // A null parent and false leave the inflated tree unattached for the caller to place.
        return (NormalDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_normal, null, false, component);
    }

    @NonNull
    public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            root, boolean attachToRoot, @Nullable Object component) {
        // root gives layout params and becomes the parent only when attachToRoot is true.
        return (NormalDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_normal, root, attachToRoot,
                component);
    }

    public static NormalDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static NormalDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from the normal dialog layout.
        return (NormalDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_normal);
    }
}
