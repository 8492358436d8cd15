/*
 * Receives the outcome of a rule status change started by SwitchChangeListener, and keeps the
 * requested state so it can choose what to show.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import app.speaker.AppResources;
import app.log2.ToastUtil;
import app.session2.AppSession;

import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;

public class StatusCallback implements RulesManagerSp.GenericCallback<Object> {
    public final boolean checked;
    public final SwitchChangeListener listener;


    public StatusCallback(SwitchChangeListener listener, boolean checked) {
        this.listener = listener;
        this.checked = checked;
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failure shows the server message alone, whichever state was requested.
        ToastUtil.showShortMessage(msg);
    }

    @Override
    public void onSuccess(Object obj) {
        // Only switching a rule on produces a toast; a successful switch-off shows nothing.
        if (checked)
            ToastUtil.showShortMessage(listener.rule.getName() + AppSession.getInstance().getContext().getString(AppResources.StringRes.hardware_open_rule));
    }
}
