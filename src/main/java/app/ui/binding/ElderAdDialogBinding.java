package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Binding for the dialog_elder_ad layout. It has no variables; callers fill the icon and message
 * views directly.
 */
public abstract class ElderAdDialogBinding extends ViewDataBinding {

    @i0
    public final ImageView icon;

    @i0
    public final TextView message;

    public ElderAdDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView message) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.message = message;
    }

    @i0
    public static ElderAdDialogBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static ElderAdDialogBinding inflate(@i0 LayoutInflater inflater, @j0 Object
            component) {
        // Inflates with no parent and without attaching, so the caller places the returned root.
        return (ElderAdDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_elder_ad, null, false, component);
    }

    @i0
    public static ElderAdDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, k_2.i());
    }

    @Deprecated
    @i0
    public static ElderAdDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup
            root, boolean attachToRoot, @j0 Object component) {
        // attachToRoot with a null root has nothing to attach to.
        return (ElderAdDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_elder_ad, root, attachToRoot,
                component);
    }

    public static ElderAdDialogBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }


    @Deprecated
    public static ElderAdDialogBinding bind(@i0 View view, @j0 Object component) {
        // The cast holds only for a view inflated from dialog_elder_ad.
        return (ElderAdDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_elder_ad);
    }
}
