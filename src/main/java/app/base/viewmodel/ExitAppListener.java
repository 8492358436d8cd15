/*
 * Handles the "exit app" button of the privacy refusal dialog by calling ActivityStack.finishAll
 * on every click.
 */
package app.base.viewmodel;

import android.view.View;

import app.activity.ActivityStack;

/**
 * 退出应用监听器
 */
public class ExitAppListener implements View.OnClickListener {
    public final PrivacyDeclineListener listener;

    public ExitAppListener(final PrivacyDeclineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.finishAll();
    }
}
