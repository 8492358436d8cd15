package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import app.model3.CallInfo;
import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Base binding for the dialog_call_gd layout. It exposes the call and cancel buttons and the model
 * and view variables; the subclass holds the rebind logic.
 */
public abstract class CallDialogBinding extends ViewDataBinding {

    @c_2
    public CallInfo model;

    @i0
    public final TextView callButton;

    @i0
    public final TextView cancelButton;

    @c_2
    public View view;

    public CallDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView callButton, TextView cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.callButton = callButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Implementations set the field, mark the binding dirty and request a rebind. Writing the
     * model field directly skips the refresh.
     */
    public abstract void setModel(@j0 CallInfo model);
    @j0
    public CallInfo getModel() {
        return this.model;
    }

    @j0
    public View getView() {
        return view;
    }

    /**
     * Unlike setModel, the implementation only stores this value and schedules no rebind.
     */
    public abstract void setView(@j0 View View);

    @i0
    public static CallDialogBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static CallDialogBinding inflate(@i0 LayoutInflater inflater, @j0 Object
            component) {
        // Passes a null parent and false for attaching, so the caller must add the returned root
        // to a view hierarchy itself.
        return (CallDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_call_gd, null, false, component);
    }

    @i0
    public static CallDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, k_2.i());
    }

    @Deprecated
    @i0
    public static CallDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup
            root, boolean attachToRoot, @j0 Object component) {
        return (CallDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_call_gd, root, attachToRoot,
                component);
    }

    public static CallDialogBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }


    @Deprecated
    public static CallDialogBinding bind(@i0 View view, @j0 Object component) {
        // The cast holds only for a view inflated from dialog_call_gd.
        return (CallDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_call_gd);
    }
}
