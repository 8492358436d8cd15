/*
 * Shows an advertisement dialog with an image, a title, a close button that counts down and a
 * clickable image. The Builder creates the dialog at once and forwards each setter to it.
 * startCountdown must run before show or dismiss, because show starts the timer and dismiss
 * cancels it. When the timer ends it dismisses the dialog, and the close button also dismisses it
 * after calling its listener.
 */
package com.zenritor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import app.common.ui.AppResources;
import app.ui.binding.DialogAdvertBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AdvertDialog extends AppCompatDialog {
    /**
     * Null until startCountdown; show and dismiss both dereference it.
     */
    private CountDownTimer countDownTimer;
    private DialogAdvertBinding binding;
    private Context context;

    private AdvertDialog(Context context) {
        super(context);
        this.context = context;
        // The binding is inflated before setContentView, and every setter writes into its views.
        binding = DialogAdvertBinding.inflate(LayoutInflater.from(context));

        setContentView(binding.getRoot());

        configureWindow();
    }

    public static class Builder {
        private Context context;
        private AdvertDialog dialog;

        public Builder(@NonNull Context context) {
            // Keeps the application context, but the dialog itself is built with the caller's
            // context; only build's and show's fallback use the application context.
            this.context = context.getApplicationContext();
            dialog = new AdvertDialog(context);
        }

        public AdvertDialog build() {
            // The constructor always creates the dialog, so build returns that same instance.
            if (dialog == null) dialog = new AdvertDialog(context);

            return dialog;
        }

        public Builder setImagePath(@NonNull String path) {
            dialog.loadImage(path);

            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            dialog.setConfirmListener(listener);

            return this;
        }
        public Builder setSecondaryListener(View.OnClickListener listener) {
            dialog.setSecondaryListener(listener);

            return this;
        }

        /**
         * Only creates the timer; counting begins when the dialog is shown.
         */
        public Builder setCountdown(int seconds) {
            dialog.startCountdown(seconds);

            return this;
        }

        public Builder setAdTitle(@NonNull String title) {
            dialog.setAdTitle(title);

            return this;
        }

        public void show() {
            if (dialog == null) dialog = new AdvertDialog(context);

            // The isShowing guard keeps repeated calls from restarting an already visible dialog.
            if (!dialog.isShowing()) dialog.show();
        }
    }

    private void configureWindow() {
        WindowManager windowManager = getWindow().getWindowManager();

        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.transparent);

        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams bottomDialogLp = getWindow().getAttributes();
        // Width is the display width minus 100 pixels, for example 1080 becomes 980.
        bottomDialogLp.width = display.getWidth() - 100; //设置宽度
        getWindow().setAttributes(bottomDialogLp);
    }

    public DialogAdvertBinding getBinding() {
        return binding;
    }

    public void setBinding(DialogAdvertBinding binding) {
        this.binding = binding;
    }

    @Override
    public void dismiss() {
        // Cancelling first stops pending ticks from updating the label and stops onFinish from
        // calling dismiss again.
        countDownTimer.cancel();

        super.dismiss();
    }

    public AdvertDialog loadImage(@NonNull String path) {
        RequestOptions requestOptions = new RequestOptions();

        Glide.with(context)
                .load(path)
                .into(binding.icon);

        return this;
    }

    public AdvertDialog setConfirmListener(View.OnClickListener confirmListener) {
        // Only the close button dismisses after its listener; the image listener below leaves the
        // dialog open.
        binding.closeButton.setOnClickListener(view -> {
            if (null != confirmListener)
                confirmListener.onClick(view);

            dismiss();
        });

        return this;
    }
    public AdvertDialog setSecondaryListener(View.OnClickListener secondaryListener) {
        binding.icon.setOnClickListener(view -> {
            if (null != secondaryListener)
                secondaryListener.onClick(view);
        });
        return this;
    }

    public AdvertDialog startCountdown(int seconds) {
        // For 5 seconds this gives 5500 ms, so the first tick shows 5500 / 1000 = 5 and the label
        // counts down from the full value.
        long millisInFuture = 500 + seconds * 1000;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the fractional second, so 4300 ms left shows 4.
                binding.closeButton.setText( "关闭 "+ millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        return this;
    }

    public AdvertDialog setAdTitle(@NonNull String title) {
        binding.title.setText(title);

        return this;
    }

    @Override
    public void show() {
        // The timer starts on every call to show, including one made while the dialog is already
        // visible.
        countDownTimer.start();

        binding.executePendingBindings();

        if (!super.isShowing()) super.show();
    }
}
