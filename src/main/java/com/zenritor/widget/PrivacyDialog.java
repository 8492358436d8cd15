/*
 * A consent dialog that shows either a web page or a native layout with a checkbox, with its
 * title, text and button labels held in a DialogModel. Setters write to that model, and show()
 * pushes it into the data binding, so model changes become visible only when show() runs. The
 * constructor is private, so callers get an instance only through the nested Builder, which
 * creates the dialog and attaches a fresh model before any setter can use it. In web mode the
 * agree button closes the dialog at once; otherwise it closes only when the checkbox is ticked.
 */
package com.zenritor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import common.ui.kit.AppResources;
import app.ui.binding.PrivacyDialogBinding;
import app.model3.DialogModel;

public class PrivacyDialog
extends AppCompatDialog {
    /**
     * Holds the title, text and button labels and visibility for the layout; every setter that
     * calls bean needs it set first, which the Builder constructor does.
     */
    public DialogModel bean;
    private PrivacyDialogBinding binding;
    private Context context;
    /**
     * Set only by setWebMode; it decides whether the agree button from setAgreeButton skips the
     * checkbox check.
     */
    private boolean web = false;

    /**
     * Inflates the layout, makes it the content view, sizes the window and strips the web view's
     * default interfaces; bean stays null until setBean is called.
     */
    private PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        PrivacyDialogBinding privacyDialogBinding = PrivacyDialogBinding.inflate(LayoutInflater.from(context));
        this.binding = privacyDialogBinding;
        this.setContentView(privacyDialogBinding.getRoot());
        this.setupWindow();
        this.removeJsInterfaces();
    }

    private void setupWindow() {
        WindowManager windowManager = this.getWindow().getWindowManager();
        // A transparent window background means the default dialog frame is not drawn behind the
        // inflated layout.
        this.getWindow().setBackgroundDrawableResource(AppResources.ColorIds.transparent);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Screen width minus a fixed margin
        attributes.width = display.getWidth() - 260;
        this.getWindow().setAttributes(attributes);
    }

    public DialogModel getBean() {
        return this.bean;
    }

    public PrivacyDialogBinding getBinding() {
        return this.binding;
    }

    public void setBean(DialogModel bean) {
        this.bean = bean;
    }

    public void setBinding(PrivacyDialogBinding privacyDialogBinding) {
        this.binding = privacyDialogBinding;
    }

    /**
     * Attaches to the privacyText view, not to a button; a tap dismisses first and then calls the
     * listener, and a null listener just dismisses.
     */
    public PrivacyDialog setCloseListener(final View.OnClickListener listener) {
        this.binding.privacyText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                PrivacyDialog.this.dismiss();
                View.OnClickListener callback = listener;
                if (callback != null) {
                    callback.onClick(view);
                }
            }
        });
        return this;
    }

    /**
     * Ties back-key and outside cancelling to decline-button visibility in the model, and picks
     * one of two ok-button backgrounds; the visibility change appears only on the next show().
     */
    public PrivacyDialog applyCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        this.bean.setNegativeVisible(cancelable);
        PrivacyDialogBinding privacyDialogBinding = this.binding;
        Drawable drawable = cancelable ? this.getContext().getResources().getDrawable(AppResources.DrawableRes.shape_dialog_agree) : this.getContext().getResources().getDrawable(AppResources.DrawableRes.shape_dialog_agree2);
        privacyDialogBinding.okButton.setBackground(drawable);
        return this;
    }

    public PrivacyDialog setCheckBoxChecked(boolean isChecked) {
        this.binding.checkBox.setChecked(isChecked);
        return this;
    }

    public PrivacyDialog setWebMode(boolean isWeb) {
        this.web = isWeb;
        // 0 is View.VISIBLE and 8 is View.GONE; the web view and the privacy layout always get
        // opposite states, so exactly one of them is shown.
        int visibility = isWeb ? 0 : 8;
        this.binding.webView.setVisibility(visibility);
        this.binding.privacyLayout.setVisibility(isWeb ? 8 : 0);
        return this;
    }

    /**
     * Writes the label and visibility to the model; a tap dismisses before calling the listener.
     */
    public PrivacyDialog setDeclineButton(@NonNull String text, final View.OnClickListener listener) {
        this.bean.setNegativeVisible(Boolean.TRUE);
        this.bean.setNegativeText(text);
        this.binding.cancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                PrivacyDialog.this.dismiss();
                View.OnClickListener callback = listener;
                if (callback != null) {
                    callback.onClick(view);
                }
            }
        });
        return this;
    }

    /**
     * Writes the label and visibility to the model and installs the click handler that checks the
     * web flag and the checkbox.
     */
    public PrivacyDialog setAgreeButton(@NonNull String text, final View.OnClickListener listener) {
        this.bean.setPositiveVisible(Boolean.TRUE);
        this.bean.setPositiveText(text);
        this.binding.okButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // In web mode there is no checkbox to check, so the tap always dismisses and
                // forwards.
                if (PrivacyDialog.this.web) {
                    PrivacyDialog.this.dismiss();
                    View.OnClickListener callback = listener;
                    if (callback != null) {
                        callback.onClick(view);
                    }
                } else if (PrivacyDialog.this.binding.checkBox.isChecked()) {
                    PrivacyDialog.this.dismiss();
                    View.OnClickListener callback = listener;
                    if (callback != null) {
                        callback.onClick(view);
                    }
                } else {
                    // Shown when the checkbox is unticked; the dialog stays open and the listener
                    // is not called. A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(PrivacyDialog.this.context, "\u8bf7\u5148\u52fe\u9009\u4eba\u8138\u91c7\u96c6\u9690\u79c1\u6743\u653f\u7b56", 0).show();
                }
            }
        });
        return this;
    }

    public PrivacyDialog setTitleText(@NonNull String title) {
        this.bean.setTitle(title);
        return this;
    }

    /**
     * Starts loading, then hides scroll bars, sets text zoom to 85 percent and uses cache mode 1
     * (LOAD_CACHE_ELSE_NETWORK), so a cached copy is used when one exists. It does not switch the
     * view on; setWebMode(true) does that.
     */
    public PrivacyDialog loadWebPage(@NonNull String url) {
        this.binding.webView.loadUrl(url);
        this.binding.webView.setHorizontalScrollBarEnabled(false);
        this.binding.webView.setVerticalScrollBarEnabled(false);
        this.binding.webView.getSettings().setTextZoom(85);
        this.binding.webView.getSettings().setCacheMode(1);
        return this;
    }

    @Override
    public void show() {
        // executePendingBindings applies the model right away, so the first frame already shows
        // the labels; the isShowing guard keeps a second call from showing the dialog again.
        this.binding.setModel(this.bean);
        this.binding.executePendingBindings();
        if (!super.isShowing()) {
            super.show();
        }
    }

    // Removes the JavaScript interfaces that older system WebViews inject by default
    private void removeJsInterfaces() {
        this.binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.binding.webView.removeJavascriptInterface("accessibilityTraversal");
        this.binding.webView.removeJavascriptInterface("accessibility");
    }

    /**
     * Creates the dialog as soon as it is built, using the context passed in, and keeps the
     * application context for the fallback creations below.
     */
    public static class Builder {
        private Context context;
        private PrivacyDialog dialog;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            PrivacyDialog privacyDialog = new PrivacyDialog(context);
            this.dialog = privacyDialog;
            privacyDialog.setBean(new DialogModel());
        }

        public PrivacyDialog create() {
            if (this.dialog == null) {
                this.dialog = new PrivacyDialog(this.context);
            }
            return this.dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            if (this.dialog == null) {
                this.dialog = new PrivacyDialog(this.context);
            }
            this.dialog.applyCancelable(cancelable);
            return this;
        }

        /**
         * Unlike PrivacyDialog.setDeclineButton, this calls the listener before dismissing. A view
         * holds only one click listener, so whichever of the two methods runs last wins.
         */
        public Builder setDeclineButton(@NonNull String text, final View.OnClickListener listener) {
            this.dialog.getBean().setNegativeVisible(Boolean.TRUE);
            this.dialog.getBean().setNegativeText(text);
            this.dialog.getBinding().cancelButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    if (Builder.this.dialog == null) {
                        Builder.this.dialog = new PrivacyDialog(Builder.this.context);
                    }
                    Builder.this.dialog.dismiss();
                }
            });
            return this;
        }

        /**
         * This handler dismisses on every tap, with no checkbox or web-mode check; calling it
         * replaces any handler set by PrivacyDialog.setAgreeButton, and the reverse is also true.
         */
        public Builder setAgreeButton(@NonNull String text, final View.OnClickListener listener) {
            this.dialog.getBean().setPositiveVisible(Boolean.TRUE);
            this.dialog.getBean().setPositiveText(text);
            this.dialog.getBinding().okButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    if (Builder.this.dialog == null) {
                        Builder.this.dialog = new PrivacyDialog(Builder.this.context);
                    }
                    Builder.this.dialog.dismiss();
                }
            });
            return this;
        }

        public Builder setTitle(@NonNull String title) {
            this.dialog.getBean().setTitle(title);
            return this;
        }

        public Builder setContent(@NonNull String text) {
            this.dialog.getBean().setText(text);
            return this;
        }

        /**
         * Delegates to the dialog's show(), which binds the model before display.
         */
        public void show() {
            if (this.dialog == null) {
                this.dialog = new PrivacyDialog(this.context);
            }
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }

    }

}
