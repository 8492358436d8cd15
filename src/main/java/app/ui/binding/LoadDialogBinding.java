package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import com.app.ui.AppResources;
import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Binding for the dialog_load layout. It has no variables; callers drive the loading indicator and
 * label directly.
 */
public abstract class LoadDialogBinding extends ViewDataBinding {

    @i0
    public final AVLoadingIndicatorView loadingIndicator;

    @i0
    public final TextView label;

    public LoadDialogBinding(Object bindingComponent, View root, int localFieldCount, AVLoadingIndicatorView loadingIndicator, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.label = label;
    }

    @i0
    public static LoadDialogBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static LoadDialogBinding inflate(@i0 LayoutInflater inflater, @j0 Object
            component) {
        // Inflates with no parent and without attaching, so the caller places the returned root.
        return (LoadDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_load, null, false, component);
    }

    @i0
    public static LoadDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, k_2.i());
    }

    @Deprecated
    @i0
    public static LoadDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup
            root, boolean attachToRoot, @j0 Object component) {
        // attachToRoot with a null root has nothing to attach to.
        return (LoadDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_load, root, attachToRoot,
                component);
    }

    public static LoadDialogBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }


    @Deprecated
    public static LoadDialogBinding bind(@i0 View view, @j0 Object component) {
        // The cast holds only for a view inflated from dialog_load.
        return (LoadDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_load);
    }
}
