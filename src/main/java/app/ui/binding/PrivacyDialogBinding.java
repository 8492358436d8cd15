/*
 * Declares the binding for the privacy dialog layout. It holds eleven views — title, agreement and
 * privacy texts, ok and cancel Buttons, a CheckBox, a WebView, two ConstraintLayout containers and
 * two line views — plus bindable DialogModel and View variables. Subclasses implement setModel and
 * setView and map model values onto these views; PrivacyDialogBindingImpl, for example, fills the
 * title and sets each button's text and visibility. Every static inflate and bind method uses the
 * privacy layout id and casts the result to this type.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class PrivacyDialogBinding extends ViewDataBinding {

    @NonNull
    public final View bottomLineHorizontal;

    @NonNull
    public final View bottomLineVertical;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button okButton;

    @NonNull
    public final CheckBox checkBox;

    /**
     * contentLayout and privacyLayout are containers inside the layout, and the layout's root is
     * kept separately by the subclass.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout privacyLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final TextView privacyText;

    @NonNull
    public final WebView webView;

    /**
     * Null until setModel assigns it, and getModel returns it as stored.
     */
    @Bindable
    public DialogModel model;

    @Bindable
    public View view;

    /**
     * The parameter order is fixed and differs from the layout's slot order, so a subclass must
     * map each slot to its matching parameter; several share the View or TextView type and would
     * compile if swapped.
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
     * Left to subclasses, and assigning the public model field directly skips whatever rebind work
     * setModel performs there.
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
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default DataBindingComponent and defers to the deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            component) {
        // A null parent with false builds a detached tree, so the caller must attach the root
        // view.
        return (PrivacyDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_privacy, null, false, component);
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            root, boolean attachToRoot, @Nullable Object component) {
        // root provides layout params and becomes the parent only when attachToRoot is true.
        return (PrivacyDialogBinding) ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.dialog_privacy, root, attachToRoot,
                component);
    }

    public static PrivacyDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static PrivacyDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the privacy layout.
        return (PrivacyDialogBinding) bind(component, view, AppResources.LayoutIds.dialog_privacy);
    }
}
