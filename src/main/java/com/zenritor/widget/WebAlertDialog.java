/*
 * Shows a modal dialog whose body is either a scrollable text view or a WebView page, with a title
 * and two buttons described by a DialogModel that data binding pushes into the layout. Builder
 * creates the dialog, attaches a fresh model, and forwards title, text, button and cancel
 * settings; every setter returns its receiver so calls chain. Title and button text are only
 * stored in the model until show() binds it, while content, page loading and click listeners act
 * on the views at once. A bean must be set before any model-writing setter runs, since those
 * dereference it directly.
 */
package com.zenritor.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.binding.DialogWebBinding;
import com.zenritor.community.R;
import app.model3.DialogModel;

import androidx.annotation.NonNull;

public class WebAlertDialog extends AppCompatDialog {
    /**
     * Model bound to the layout as its profile variable in show(); null until setBean runs, which
     * Builder does right after construction.
     */
    public DialogModel bean;
    private DialogWebBinding binding;

    public DialogModel getBean() {
        return bean;
    }

    public DialogWebBinding getBinding() {
        return this.binding;
    }

    public void setBean(DialogModel dialogBean) {
        this.bean = dialogBean;
    }

    public void setBinding(DialogWebBinding holderBinding) {
        this.binding = holderBinding;
    }

    /**
     * Private, so callers go through Builder; the listed JavaScript bridges are removed right
     * after the view is inflated, before any page can be loaded.
     */
    private WebAlertDialog(Context context) {
        super(context);
        setContentView((this.binding = DialogWebBinding.inflateView(LayoutInflater.from(context))).getRoot());
        initWindow();
        removeJsBridges();
    }

    private void initWindow() {
        WindowManager wm = getWindow().getWindowManager();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // Width is the default display width minus 260 pixels, e.g. a 1080-pixel-wide display
        // gives an 820-pixel dialog; the height keeps the window's existing value.
        params.width = display.getWidth() - 260;
        getWindow().setAttributes(params);
    }

    // Removes the JavaScript interfaces that some WebView versions expose by default
    private void removeJsBridges() {
        this.binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.binding.webView.removeJavascriptInterface("accessibilityTraversal");
        this.binding.webView.removeJavascriptInterface("accessibility");
    }

    /**
     * Writes enabled into the model's negative-visibility flag and swaps the OK button's
     * background between the two agree drawables; the flag reaches the view only when show() next
     * binds the model.
     */
    public WebAlertDialog setAgreeEnabled(boolean enabled) {
        this.bean.setNegativeVisible(enabled);
        this.binding.okButton.setBackground(enabled ? getContext().getResources().getDrawable(R.drawable.shape_dialog_agree) : getContext().getResources().getDrawable(R.drawable.shape_dialog_agree2));
        return this;
    }

    /**
     * LinkMovementMethod lets taps on clickable spans in the text reach their handlers, so links
     * inside the spanned content respond.
     */
    public WebAlertDialog setRichContent(@NonNull SpannableString spanned) {
        this.binding.scrollView.setVisibility(View.VISIBLE);
        this.binding.contentText.setText(spanned);
        this.binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public WebAlertDialog setContent(@NonNull String content) {
        this.binding.scrollView.setVisibility(View.VISIBLE);
        this.binding.contentText.setText(content);
        return this;
    }

    public WebAlertDialog setCancelableOption(boolean enabled) {
        setCancelable(enabled);
        return this;
    }

    /**
     * Fills the model's negative text and visibility and wires cancelButton; the listener is
     * optional, and with null the button only closes the dialog. Calling again replaces both text
     * and listener.
     */
    public WebAlertDialog setPositiveButton(@NonNull String text, final View.OnClickListener clickListener) {
        this.bean.setNegativeVisible(true);
        this.bean.setNegativeText(text);
        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Fills the model's positive text and visibility and wires okButton, running the optional
     * listener before dismissing.
     */
    public WebAlertDialog setNegativeButton(@NonNull String text, final View.OnClickListener clickListener) {
        this.bean.setPositiveVisible(true);
        this.bean.setPositiveText(text);
        this.binding.okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public WebAlertDialog setDialogTitle(@NonNull String title) {
        this.bean.setTitle(title);
        return this;
    }

    /**
     * Hides the text scroll view so the WebView page is what shows; text zoom 85 renders fonts at
     * 85 percent, and LOAD_CACHE_ELSE_NETWORK uses cached resources even when expired, going to
     * the network only when none are cached.
     */
    public WebAlertDialog loadPage(@NonNull String url) {
        this.binding.scrollView.setVisibility(View.GONE);
        this.binding.webView.loadUrl(url);
        this.binding.webView.setHorizontalScrollBarEnabled(false);
        this.binding.webView.setVerticalScrollBarEnabled(false);
        this.binding.webView.getSettings().setTextZoom(85);
        this.binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        return this;
    }

    @Override
    public void show() {
        // executePendingBindings applies the model to the views now rather than on the next frame,
        // so the window does not appear with old values; the isShowing check stops a repeat call
        // from showing twice while still rebinding.
        this.binding.setProfile(this.bean);
        this.binding.executePendingBindings();
        if (!super.isShowing()) {
            super.show();
        }
    }

    public static class Builder {
        private WebAlertDialog dialog;
        /**
         * Application context, used only when the dialog has to be created again; the first dialog
         * is built from the caller's own context.
         */
        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            this.dialog = new WebAlertDialog(context);
            this.dialog.setBean(new DialogModel());
        }

        public WebAlertDialog build() {
            if (this.dialog == null) {
                this.dialog = new WebAlertDialog(this.context);
            }
            return this.dialog;
        }

        public Builder setCancelableOption(boolean enabled) {
            if (this.dialog == null) {
                this.dialog = new WebAlertDialog(this.context);
            }
            this.dialog.setCancelableOption(enabled);
            return this;
        }

        /**
         * Same wiring as the dialog's setPositiveButton, except dismissal goes through the
         * builder's dialog field, read when the button is tapped.
         */
        public Builder setPositiveButton(@NonNull String text, final View.OnClickListener clickListener) {
            this.dialog.getBean().setNegativeVisible(true);
            this.dialog.getBean().setNegativeText(text);
            this.dialog.getBinding().cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    if (dialog == null) {
                        dialog = new WebAlertDialog(context);
                    }
                    dialog.dismiss();
                }
            });
            return this;
        }

        public Builder setNegativeButton(@NonNull String text, final View.OnClickListener clickListener) {
            this.dialog.getBean().setPositiveVisible(true);
            this.dialog.getBean().setPositiveText(text);
            this.dialog.getBinding().okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    if (dialog == null) {
                        dialog = new WebAlertDialog(context);
                    }
                    dialog.dismiss();
                }
            });
            return this;
        }

        public Builder setDialogTitle(@NonNull String title) {
            this.dialog.getBean().setTitle(title);
            return this;
        }

        /**
         * Stores content only as the model's text, unlike the dialog's setContent, which writes
         * straight into the text view and makes the scroll view visible.
         */
        public Builder setContent(@NonNull String content) {
            this.dialog.getBean().setText(content);
            return this;
        }

        /**
         * Delegates to the dialog's show(), which binds the model; because of the isShowing test
         * here, calling this on a dialog already on screen does not rebind it.
         */
        public void show() {
            if (this.dialog == null) {
                this.dialog = new WebAlertDialog(this.context);
            }
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }
}
