/*
 * Picks one of two statuses for an action that operates on another rule, and returns that action.
 * The "type" extra sets the mode. startAdd passes a RuleSp as "rule" with request 11213, and
 * startEdit passes an existing ActionSp as "action" with request 11214. Each mode reads only its
 * own extra. The open and close buttons go through onClick to saveStatus, which builds or updates
 * the action and returns it under "action" with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.smarthome.hardware.R;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleOperateBean;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

public class SpExecuteRuleStatusSelectActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RuleSp rule;
    private ActionSp action;

    private String type;

    private ImageView backButton;
    private TextView ruleNameView;
    private TextView openButton;
    private TextView closeButton;

    /**
     * All three views share onClick, which tells them apart by id. This must run after onCreate
     * has looked up the views.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public static void startEdit(Activity activity, ActionSp action) {
        Intent intent = new Intent(activity, com.evrerel.universalapp.smarthome.rule.activity.SpExecuteRuleStatusSelectActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("type", "edit");
        activity.startActivityForResult(intent, 11214);
    }

    public static void startAdd(Activity activity, RuleSp ruleBean) {
        Intent intent = new Intent(activity, com.evrerel.universalapp.smarthome.rule.activity.SpExecuteRuleStatusSelectActivity.class);
        intent.putExtra("rule", ruleBean);
        intent.putExtra("type", "add");
        activity.startActivityForResult(intent, 11213);
    }

    /**
     * In add mode a new RuleOperateBean carries the rule's id and the status and is wrapped in a
     * new ActionSp with code 37. In edit mode the status is set in place on the existing action's
     * operate bean. Either way the action is returned under "action".
     */
    private void saveStatus(int status) {
        Intent intent = new Intent();
        if ("add".equals(type)) {
            RuleOperateBean operateBean = new RuleOperateBean();
            operateBean.setRuleId(rule.getId());
            operateBean.setStatus(status);
            action = new ActionSp(operateBean, 37);
        } else {
            action.getRuleOperate().setStatus(status);
        }
        intent.putExtra("action", action);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. A 10002 result is forwarded unchanged and the screen
        // closes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10002:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Open gives 1 and close gives 2 before saving. The back id leaves without saving, and any
        // other id returns with no effect.
        int id = view.getId();
        int status;
        // open selects status 1, close selects status 2
        if (id == R.id.sm_rule_status_open) {
            status = 1;
        } else if (id == R.id.sm_rule_status_close) {
            status = 2;
        } else {
            if (id == R.id.toolbar_return_back_iv) {
                onBackPressed();
            }
            return;
        }
        saveStatus(status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_rule_status_select);
        // Without an intent the activity finishes at once and no views are set up.
        if (getIntent() != null) {
            rule = (RuleSp) getIntent().getSerializableExtra("rule");
            action = (ActionSp) getIntent().getSerializableExtra("action");
            type = getIntent().getStringExtra("type");
            backButton = (ImageView) findViewById(R.id.toolbar_return_back_iv);
            ruleNameView = (TextView) findViewById(R.id.sm_rule_name);
            openButton = (TextView) findViewById(R.id.sm_rule_status_open);
            closeButton = (TextView) findViewById(R.id.sm_rule_status_close);
            // In add mode the name comes from the passed rule. In edit mode the local rule clone
            // is looked up by the action's rule id; the lookup runs twice, and an empty name is
            // shown when none is found.
            if ("add".equals(type)) {
                ruleNameView.setText(rule.getName());
            } else {
                ruleNameView.setText(RulesManagerSp.getInstance().getLocalRuleClone(action.getRuleOperate().getRuleId()) == null ? "" : RulesManagerSp.getInstance().getLocalRuleClone(action.getRuleOperate().getRuleId()).getName());
            }
            bindListeners();
            return;
        }
        finish();
    }
}
