/*
 * Alert dialog with a title, a message and two buttons whose texts and visibility flags live in a
 * DialogModel bound to the layout. Setters on the dialog, and matching ones on its Builder, write
 * into that model and wire the click handlers. show binds the model so the values appear.
 * cancelButton is driven by the positive setters through the model's negative fields, and okButton
 * by the negative setters through its positive fields; each click runs the listener and then
 * dismisses.
 */
package com.zenritor.widget;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.model3.DialogModel;
import app.common.ui.R;
import app.ui.binding.NormalDialogBinding;

import androidx.annotation.NonNull;

public class NormalAlertDialog extends AppCompatDialog {
    private NormalDialogBinding binding;
    /**
     * Model bound in show. It must be set before any setter writes to it, which the Builder does.
     */
    public DialogModel bean;

    private NormalAlertDialog(@NonNull Context context) {
        super(context);
        binding = NormalDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        initWindow();
    }

    /**
     * Width is the display width in pixels minus 260, so a 1080-pixel display gives 820. Height
     * stays at the window default.
     */
    private void initWindow() {
        WindowManager windowManager = getWindow().getWindowManager();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth() - 260;
        getWindow().setAttributes(lp);
    }

    public DialogModel getBean() {
        return bean;
    }

    public NormalDialogBinding getBinding() {
        return binding;
    }

    public void setBean(DialogModel bean) {
        this.bean = bean;
    }

    public void setBinding(NormalDialogBinding binding) {
        this.binding = binding;
    }

    /**
     * false blocks cancelling by back press and by touching outside.
     */
    public NormalAlertDialog setCancelableOption(boolean b) {
        setCancelable(b);
        return this;
    }

    /**
     * Sets the model's negative visibility and text and wires cancelButton, so this button's label
     * comes from the negative fields.
     */
    public NormalAlertDialog setPositiveButton(@NonNull String content, final View.OnClickListener listener) {
        bean.setNegativeVisible(true);
        bean.setNegativeText(content);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Besides setting the model flag, swaps okButton's background: shape_dialog_ok when the other
     * button is shown, shape_dialog_ok2 when it is hidden.
     */
    public NormalAlertDialog setNegativeVisibility(boolean b) {
        bean.setNegativeVisible(b);
        binding.okButton.setBackground(b ? getContext().getResources().getDrawable(R.drawable.shape_dialog_ok) : getContext().getResources().getDrawable(R.drawable.shape_dialog_ok2));
        return this;
    }

    /**
     * Sets the model's positive visibility and text and wires okButton.
     */
    public NormalAlertDialog setNegativeButton(@NonNull String content, final View.OnClickListener listener) {
        bean.setPositiveVisible(true);
        bean.setPositiveText(content);
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * The text goes into the model only and appears once show binds it.
     */
    public NormalAlertDialog setContent(@NonNull String content) {
        bean.setText(content);
        return this;
    }

    public NormalAlertDialog setTitleText(@NonNull String content) {
        bean.setTitle(content);
        return this;
    }


    public static class Builder {
        private Context context;
        private NormalAlertDialog dialog;

        /**
         * The dialog gets the caller's context and a fresh DialogModel. The stored application
         * context is used only if the dialog has to be created again.
         */
        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new NormalAlertDialog(context);
            dialog.setBean(new DialogModel());
        }

        public NormalAlertDialog build() {
            if (dialog == null) {
                dialog = new NormalAlertDialog(context);
            }
            return dialog;
        }

        /**
         * Delegates to the dialog's setCancelableOption.
         */
        public Builder setCancelable(boolean b) {
            if (dialog == null) {
                dialog = new NormalAlertDialog(context);
            }
            dialog.setCancelableOption(b);
            return this;
        }

        /**
         * Does the same as the dialog's setPositiveButton, writing through getBean and getBinding.
         * The click dismisses whichever dialog the builder holds at that moment.
         */
        public Builder setPositiveButton(@NonNull String content, final View.OnClickListener listener) {
            dialog.getBean().setNegativeVisible(true);
            dialog.getBean().setNegativeText(content);
            dialog.getBinding().cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (dialog == null) {
                        dialog = new NormalAlertDialog(context);
                    }
                    dialog.dismiss();
                }
            });
            return this;
        }

        /**
         * Does the same as the dialog's setNegativeButton, for okButton and the model's positive
         * fields.
         */
        public Builder setNegativeButton(@NonNull String content, final View.OnClickListener listener) {
            dialog.getBean().setPositiveVisible(true);
            dialog.getBean().setPositiveText(content);
            dialog.getBinding().okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (dialog == null) {
                        dialog = new NormalAlertDialog(context);
                    }
                    dialog.dismiss();
                }
            });
            return this;
        }

        public Builder setContent(@NonNull String content) {
            dialog.getBean().setText(content);
            return this;
        }

        public Builder setTitleText(@NonNull String content) {
            dialog.getBean().setTitle(content);
            return this;
        }
        /**
         * Shows only when the dialog is not already showing; the dialog's own show binds the model
         * first.
         */
        public void show() {
            if (dialog == null) {
                dialog = new NormalAlertDialog(context);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void show() {
        // Binding here lets every setter call made before show take effect. executePendingBindings
        // applies them before the window appears.
        binding.setModel(bean);
        binding.executePendingBindings();
        if (!super.isShowing()) {
            super.show();
        }
    }

}
