/*
 * The "keep reading" button of the refusal dialog reopens the privacy dialog with the presenter
 * and version held by its decline listener.
 */
package app.base.viewmodel;

import android.view.View;

/**
 * 继续查看监听器
 */
public class PrivacyRetryListener implements View.OnClickListener {
    public final PrivacyDeclineListener listener;

    public PrivacyRetryListener(final PrivacyDeclineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CheckVersionPresenter.showPrivacyAlertForVersion(listener.presenter, listener.version);
    }
}
