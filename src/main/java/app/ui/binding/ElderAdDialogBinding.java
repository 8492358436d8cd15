/*
 * Declares the binding for the elder ad dialog layout, which exposes an ImageView and a TextView
 * and has no bindable variables. Each static factory inflates or binds that one layout id through
 * ViewDataBinding and casts the result. Callers therefore get typed references to the icon and
 * message views and set any content on them directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ElderAdDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    /**
     * Both views come already resolved from the layout and are kept as final fields for the life
     * of the binding.
     */
    public ElderAdDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView message) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.message = message;
    }

    @NonNull
    public static ElderAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default DataBindingComponent, so this overload and the deprecated one
        // differ only in the component's source.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElderAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            component) {
        // A null parent and false leave the tree detached, so the caller must attach the root view
        // itself.
        return (ElderAdDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_elder_ad, null, false, component);
    }

    @NonNull
    public static ElderAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ElderAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params for the inflated tree and, when attachToRoot is true,
        // becomes its parent as in LayoutInflater.
        return (ElderAdDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_elder_ad, root, attachToRoot,
                component);
    }

    public static ElderAdDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ElderAdDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the elder ad layout.
        return (ElderAdDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_elder_ad);
    }
}
