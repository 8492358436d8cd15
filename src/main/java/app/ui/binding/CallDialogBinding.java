/*
 * Declares the binding for the call dialog layout. It holds the call and cancel TextViews found in
 * that layout, plus two bindable variables: a CallInfo model and a View. Every static inflate and
 * bind method ends in ViewDataBinding's inflateInternal or bind with the same layout id, and casts
 * the result to this type. Concrete subclasses such as CallDialogBindingImpl supply setModel and
 * setView, while the getters here only read the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import app.model3.CallInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class CallDialogBinding extends ViewDataBinding {

    /**
     * Stays null until setModel assigns it, and getModel returns it exactly as stored.
     */
    @Bindable
    public CallInfo model;

    @NonNull
    public final TextView callButton;

    @NonNull
    public final TextView cancelButton;

    @Bindable
    public View view;

    /**
     * The two buttons arrive already located in the root view and are stored final, so they cannot
     * be replaced after construction.
     */
    public CallDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView callButton, TextView cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.callButton = callButton;
        this.cancelButton = cancelButton;
    }

    public abstract void setModel(@Nullable CallInfo model);
    @Nullable
    public CallInfo getModel() {
        return this.model;
    }

    @Nullable
    public View getView() {
        return view;
    }

    public abstract void setView(@Nullable View View);

    @NonNull
    public static CallDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default DataBindingComponent, so this overload and the deprecated one
        // differ only in where the component comes from.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            component) {
        // A null parent with false builds the tree detached, so the caller must put the root view
        // into a dialog or container itself.
        return (CallDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_call_gd, null, false, component);
    }

    @NonNull
    public static CallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Same default-component delegation as the one-argument inflate, but keeps the caller's
        // parent and attach choice.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            root, boolean attachToRoot, @Nullable Object component) {
        return (CallDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_call_gd, root, attachToRoot,
                component);
    }

    /**
     * Wraps a view tree already inflated from this layout; the cast in the overload below assumes
     * the view really came from that layout.
     */
    public static CallDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static CallDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (CallDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_call_gd);
    }
}
