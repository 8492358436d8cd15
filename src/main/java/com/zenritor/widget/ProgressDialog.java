/*
 * A progress dialog that cannot be cancelled, with a number progress bar and two rate labels set
 * through chained setters. Its window gets a transparent background and a width 260 px smaller
 * than the display.
 */
package com.zenritor.widget;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import common.ui.kit.AppResources;
import app.ui.binding.DialogProgressBinding;

public class ProgressDialog
extends AppCompatDialog {
    public DialogProgressBinding binding;

    /**
     * The layout is inflated and sized here, so the setters can be called before show().
     */
    public ProgressDialog(Context context) {
        super(context);
        DialogProgressBinding dialogProgressBinding = DialogProgressBinding.inflateView(LayoutInflater.from(context));
        this.binding = dialogProgressBinding;
        this.setContentView(dialogProgressBinding.getRoot());
        this.setupWindow();
    }

    private void setupWindow() {
        WindowManager windowManager = this.getWindow().getWindowManager();
        this.getWindow().setBackgroundDrawableResource(AppResources.ColorIds.transparent);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Screen width minus a fixed margin
        attributes.width = display.getWidth() - 260;
        this.getWindow().setAttributes(attributes);
    }

    public ProgressDialog setMax(int max) {
        this.binding.numberProgressBar.setMax(max);
        return this;
    }

    public ProgressDialog setPercent(String percent) {
        // 0 is View.VISIBLE; the rate layout is shown the first time a percentage is set.
        this.binding.layoutRate.setVisibility(0);
        this.binding.finishRate.setText(percent);
        return this;
    }

    public ProgressDialog setProgress(int progress) {
        this.binding.numberProgressBar.setProgress(progress);
        return this;
    }

    public ProgressDialog setTotal(String total) {
        this.binding.totalRate.setText(total);
        return this;
    }

    @Override
    public void show() {
        this.binding.executePendingBindings();
        // Turned off on every show, so the back key cannot close the dialog; the caller must
        // dismiss it.
        super.setCancelable(false);
        super.show();
    }
}
