/*
 * Reports the result of a manual rule run started by ExecuteClickListener. Success and failure
 * each show a short toast that begins with the rule's name. A success may also ask for the rule
 * list to be fetched again.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import org.greenrobot.eventbus.EventBus;

import app.speaker.AppResources;
import app.log2.ToastUtil;
import app.network.observer.ObserverTag;
import net.landevex.RequestTag;
import app.session2.AppSession;
import app.event2.BaseResultObserver;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;

public class ExecuteCallback extends BaseResultObserver<SmBaseEntity> {
    public final ExecuteClickListener listener;
    public ExecuteCallback(ExecuteClickListener listener, ObserverTag observerTag) {
        super(observerTag);
        this.listener = listener;
    }

    @Override
    public void onSuccess(SmBaseEntity obj, String desc) {
        ToastUtil.showShortMessage(listener.rule.getName() + AppSession.getInstance().getContext().getString(AppResources.StringRes.hardware_open_rule));
        // Only when the executed rule's actions return a non-null getRulesOnOff() is a GetRuleList
        // event posted on the default EventBus, so subscribers fetch the rule list again. Other
        // runs leave the list as it is.
        if(listener.rule.getActions().getRulesOnOff() != null)
            EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null,null,new RequestTag()));
    }

    @Override
    public void onFailed(int code, String msg) {
        // The base observer's failure handling runs first, then the toast adds the server message
        // after a colon.
        super.onFailed(code, msg);
        ToastUtil.showShortMessage(listener.rule.getName() + AppSession.getInstance().getContext().getString(AppResources.StringRes.hardware_open_rule_failed) + ":" + msg);
    }
}
