/*
 * Shows a call confirmation dialog whose texts come from a CallInfo bean bound through data
 * binding. The Builder creates the dialog and gives it a fresh bean, and the setters write button
 * texts and a phone number into that bean. The bean reaches the views only in show, through
 * setProfile and executePendingBindings. Each button runs its listener and then dismisses the
 * dialog.
 */
package com.zenritor.widget;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import app.model3.CallInfo;
import app.common.ui.AppResources;
import app.ui.binding.DialogCallBinding;

public class CallDialog extends AppCompatDialog {
    /**
     * Holds the texts shown by the layout; the setters write into it, so it must be set first, as
     * the Builder does.
     */
    public CallInfo bean;
    private DialogCallBinding binding;

    private CallDialog(Context context) {
        super(context);

        binding = DialogCallBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        configureWindow();
    }

    public static class Builder {
        private Context context;
        private CallDialog dialog;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new CallDialog(context);

            // Gives every dialog built by the Builder an empty bean, so the setters below never
            // see a null bean.
            dialog.setBean(new CallInfo());
        }

        public CallDialog build() {
            if (dialog == null) dialog = new CallDialog(context);

            return dialog;
        }
    }

    private void configureWindow() {
        WindowManager windowManager = getWindow().getWindowManager();

        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.transparent);

        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams bottomDialogLp = getWindow().getAttributes();
        // Width is the display width minus 260 pixels, for example 1080 becomes 820.
        bottomDialogLp.width = display.getWidth() - 260; //设置宽度
        getWindow().setAttributes(bottomDialogLp);
    }

    public CallInfo getBean() {
        return bean;
    }

    public DialogCallBinding getBinding() {
        return binding;
    }

    public void setBean(CallInfo bean) {
        this.bean = bean;
    }

    public void setBinding(DialogCallBinding binding) {
        this.binding = binding;
    }

    public CallDialog setPrimaryButton(@NonNull String primaryText, View.OnClickListener primaryListener) {
        // Only the text is stored now; it appears when show binds the bean.
        bean.setPrimaryText(primaryText);

        binding.cancelButton.setOnClickListener(view -> {
            if (null != primaryListener)
                primaryListener.onClick(view);

            dismiss();
        });

        return this;
    }

    public CallDialog setPhoneNumber(@NonNull String phoneNum) {
        // Kept in the bean and shown after show binds it.
        bean.setPhoneNumber(phoneNum);

        return this;
    }

    public CallDialog setSecondaryButton(@NonNull String secondaryText, View.OnClickListener secondaryListener) {
        bean.setSecondaryText(secondaryText);

        // The secondary action is bound to okButton, and the primary one above to cancelButton.
        binding.okButton.setOnClickListener(view -> {
            if (null != secondaryListener)
                secondaryListener.onClick(view);

            dismiss();
        });

        return this;
    }

    @Override
    public void show() {
        // Binds the bean on every show, so setter calls made after a show appear on the next one.
        binding.setProfile(bean);
        binding.executePendingBindings();

        if (!super.isShowing()) super.show();
    }
}
