package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.ui.AppResources;
import app.model3.DialogModel;
import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for the dialog_privacy layout. Its implementation binds only the title and the two
 * buttons from the model; the checkbox, web view and text views are left to callers.
 */
public abstract class PrivacyDialogBinding extends ViewDataBinding {

    @i0
    public final View bottomLineHorizontal;

    @i0
    public final View bottomLineVertical;

    @i0
    public final Button cancelButton;

    @i0
    public final Button okButton;

    @i0
    public final CheckBox checkBox;

    @i0
    public final ConstraintLayout contentLayout;

    @i0
    public final ConstraintLayout privacyLayout;

    @i0
    public final TextView titleText;

    @i0
    public final TextView agreeText;

    @i0
    public final TextView privacyText;

    @i0
    public final WebView webView;

    @c_2
    public DialogModel model;

    @c_2
    public View view;

    /**
     * Parameter order differs from the slot order used by the implementation, so both must change
     * together.
     */
    public PrivacyDialogBinding(Object bindingComponent, View root, int localFieldCount, View bottomLineHorizontal, View bottomLineVertical, Button cancelButton, Button okButton, CheckBox checkBox, ConstraintLayout contentLayout, ConstraintLayout privacyLayout, TextView titleText, TextView agreeText, TextView privacyText, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLineHorizontal = bottomLineHorizontal;
        this.bottomLineVertical = bottomLineVertical;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.privacyLayout = privacyLayout;
        this.titleText = titleText;
        this.agreeText = agreeText;
        this.privacyText = privacyText;
        this.webView = webView;
    }

    /**
     * Implementations mark the model bit dirty and request a rebind. Writing the field directly
     * skips the refresh.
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
     * The implementation stores this value without scheduling a rebind.
     */
    public abstract void setView(@j0 View View);

    @i0
    public static PrivacyDialogBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static PrivacyDialogBinding inflate(@i0 LayoutInflater inflater, @j0 Object
            component) {
        // Inflates with no parent and without attaching, so the caller places the returned root.
        return (PrivacyDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_privacy, null, false, component);
    }

    @i0
    public static PrivacyDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, k_2.i());
    }

    @Deprecated
    @i0
    public static PrivacyDialogBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup
            root, boolean attachToRoot, @j0 Object component) {
        return (PrivacyDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_privacy, root, attachToRoot,
                component);
    }

    public static PrivacyDialogBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }


    @Deprecated
    public static PrivacyDialogBinding bind(@i0 View view, @j0 Object component) {
        // The cast holds only for a view inflated from dialog_privacy.
        return (PrivacyDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_privacy);
    }
}
