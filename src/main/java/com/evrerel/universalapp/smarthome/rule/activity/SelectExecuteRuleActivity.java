/*
 * Lets the user pick a rule that is handed back as an action, in one of two modes set by the
 * "requestType" extra: "MAUNAL" lists manual rules and any other value lists non-manual ones, each
 * query also taking the "existRuleList" string. onCreate registers with EventBus, builds the rows
 * through loadRules into a RuleListAdapter, then attaches that adapter to the RecyclerView. A
 * GetRuleList event refetches the user's rules and rebuilds the rows in place. Tapping a manual
 * rule returns an "action" result at once; tapping any other rule opens
 * SpExecuteRuleStatusSelectActivity, and a RESULT_OK reply with request code 11213 is relayed back
 * to this picker's caller.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.core.R;
import app.smarthome.rule.create.RuleListAdapter;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleOperateBean;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectExecuteRuleActivity extends BaseFragmentActivity implements ItemClickListener {
    public String requestType;
    public String existRuleList;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter. loadRules only appends to this list, so it must be cleared before
     * each reload or every row appears twice.
     */
    private List<SpRuleBeanWrapper> ruleList = new ArrayList<>();
    private RuleListAdapter adapter;
    private ImageView backImage;
    private TextView titleText;

    /**
     * Fills ruleList from RulesManagerSp according to requestType. When the query returns null or
     * an empty list, one placeholder row is added, built with 12 and the mode string. Otherwise
     * each rule becomes a row built with 0, in the order the manager returned them.
     */
    private void loadRules() {
        List<RuleSp> rules;
        if ("MAUNAL".equals(this.requestType)) {
            // 获取手动执行列表
            rules = RulesManagerSp.getInstance().getManualRulesExcluding(this.existRuleList);
            // 空状态占位
            if (rules == null || rules.size() == 0) {
                ruleList.add(new SpRuleBeanWrapper(12, "MAUNAL"));
            }
        } else {
            rules = RulesManagerSp.getInstance().getNonManualRules(this.existRuleList);
            // 空状态占位
            if (rules == null || rules.size() == 0) {
                ruleList.add(new SpRuleBeanWrapper(12, "AUTO"));
            }
        }

        // A null result has already produced the placeholder above; this check only keeps the loop
        // from running on null.
        if (rules != null) {
            for (RuleSp rule : rules) {
                ruleList.add(new SpRuleBeanWrapper(0, rule));
            }
        }
    }

    /**
     * Reads the two extras, loads the rows and creates the adapter. It must run before initViews,
     * which hands this adapter to the RecyclerView. A missing requestType is null, which selects
     * the non-manual query.
     */
    private void initData() {
        if (getIntent() != null) {
            requestType = getIntent().getStringExtra("requestType");
            existRuleList = getIntent().getStringExtra("existRuleList");
        }

        loadRules();

        adapter = new RuleListAdapter(SelectExecuteRuleActivity.this, requestType);
        adapter.setItems(ruleList);
        adapter.notifyDataSetChanged();
        adapter.setListener(SelectExecuteRuleActivity.this);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.scene_basic_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        backImage = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleText = (TextView) findViewById(R.id.toolbar_title_tv);
        // Uses the same "MAUNAL" test as loadRules, so the title always matches the kind of list
        // shown.
        titleText.setText("MAUNAL".equals(requestType) ? getString(R.string.hardware_rule_execute_maunals) : getString(R.string.hardware_rule_execute_auto));

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClose(SelectExecuteRuleActivity.this);
            }
        });
    }

    private void closePage() {
        finish();
    }

    /**
     * Launches the picker for a result. requestType chooses manual or non-manual rules, and
     * existRuleList goes unchanged to the RulesManagerSp queries.
     */
    public static void start(Activity startingActivity, int requestCode, String requestType, String existRuleList) {
        Intent mIntent = new Intent(startingActivity, SelectExecuteRuleActivity.class);
        mIntent.putExtra("requestType", requestType);
        mIntent.putExtra("existRuleList", existRuleList);
        startingActivity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Only a RESULT_OK reply with request code 11213 is forwarded: its data becomes this
     * activity's own result and the picker closes. Any other request code, or any result that is
     * not OK, leaves the picker open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 11213:
                        setResult(RESULT_OK, data);
                        finish();
                        break;
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_rule);
        // Registered before the data is loaded so GetRuleList events reach this screen from the
        // start. onDestroy unregisters so that no events are delivered to the finished activity.
        EventBus.getDefault().register(this);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static pass-throughs to private members. The anonymous listeners in initViews and onEvent
     * reach the close action, the row list, the loader and the adapter through them.
     */
    public static void requestClose(SelectExecuteRuleActivity activity) {
        activity.closePage();
    }

    public static List getRuleList(SelectExecuteRuleActivity activity) {
        return activity.ruleList;
    }

    public static void reloadRules(SelectExecuteRuleActivity activity) {
        activity.loadRules();
    }

    public static RuleListAdapter getAdapter(SelectExecuteRuleActivity activity) {
        return activity.adapter;
    }

    /**
     * Delivered on the main thread. A null event is ignored. Otherwise fetchUserRules is called,
     * and on success the rows are rebuilt in order: clear the list, run loadRules again, then set
     * and notify the adapter. The callback's result list is never read, because loadRules queries
     * RulesManagerSp itself. On failure the current rows stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList event) {
        if (event == null) {
            return;
        }
        // 获取新的规则列表
        RulesManagerSp.getInstance().fetchUserRules(new RulesManagerSp.GenericCallback<List<RuleSp>>() {
            @Override
            public void onSuccess(List<RuleSp> result) {
                // 重新设置规则列表数据
                getRuleList(SelectExecuteRuleActivity.this).clear();
                reloadRules(SelectExecuteRuleActivity.this);
                getAdapter(SelectExecuteRuleActivity.this).setItems(getRuleList(SelectExecuteRuleActivity.this));
                getAdapter(SelectExecuteRuleActivity.this).notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * In manual mode the tapped rule's id goes into a RuleOperateBean, which is wrapped in an
     * ActionSp built with 36. That action is returned under "action" with RESULT_OK and the picker
     * closes. In any other mode the rule is passed to SpExecuteRuleStatusSelectActivity.startAdd.
     * Both branches cast dto to RuleSp.
     */
    @Override
    public void onItemClick(View view, int position, Object dto) {
        if ("MAUNAL".equals(requestType)) {
            Intent intent = new Intent();

            RuleOperateBean bean = new RuleOperateBean();
            bean.setRuleId(((RuleSp) dto).getId());

            ActionSp action = new ActionSp(bean, 36);
            intent.putExtra("action", action);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            SpExecuteRuleStatusSelectActivity.startAdd(this, (RuleSp) dto);
        }
    }

    /**
     * A long press opens SpRuleEditActivity, whatever the row or mode.
     */
    @Override
    public void onItemLongClick(View view, int position, Object dto) {
        SpRuleEditActivity.start(this);
    }
}
