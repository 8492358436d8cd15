/*
 * Declares the binding for the loading dialog layout, which has a loading indicator view and a
 * text label and no bindable variables. The static inflate and bind methods all resolve to the
 * same layout id through ViewDataBinding and cast the result. Callers hold typed references and
 * set the label text or drive the indicator themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import com.app.ui.AppResources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class LoadDialogBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    public final TextView label;

    /**
     * Both views arrive already found in the root and stay fixed as final fields for the life of
     * the binding.
     */
    public LoadDialogBinding(Object bindingComponent, View root, int localFieldCount, AVLoadingIndicatorView loadingIndicator, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.label = label;
    }

    @NonNull
    public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default DataBindingComponent and defers to the deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            component) {
        // A null parent with false builds a detached tree, so the caller must add the root view to
        // its dialog.
        return (LoadDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_load, null, false, component);
    }

    @NonNull
    public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            root, boolean attachToRoot, @Nullable Object component) {
        // root provides layout params and becomes the parent only when attachToRoot is true, as in
        // LayoutInflater.
        return (LoadDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_load, root, attachToRoot,
                component);
    }

    public static LoadDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static LoadDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the loading dialog layout.
        return (LoadDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_load);
    }
}
