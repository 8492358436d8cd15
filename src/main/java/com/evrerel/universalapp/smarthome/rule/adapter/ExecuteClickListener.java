/*
 * Runs a manual rule on tap: a click calls RuleApi's execute endpoint with the stored rule's id
 * and hands the outcome to ExecuteCallback, which reads the rule back through this listener's rule
 * field.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.view.View;

import app.network.observer.ObserverTag;
import app.smarthome.control3.RetrofitManager;

import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExecuteClickListener implements View.OnClickListener{
    public final RuleSp rule;
    public ExecuteClickListener(SpMineRuleAdapter adapter, RuleSp rule){
        this.rule = rule;
    }
    @Override
    public void onClick(View v) {
        // The observer tag's retry text is the execute path built with this rule's id.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
                "espapi/cloud/json/siddhi/rules/" + rule.getId() + "/execute").build();
        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread, where the callback shows its toasts.
        RetrofitManager.getInstance().createService(RuleApi.class)
                .executeRule(rule.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExecuteCallback(this, observerTag));

    }
}
