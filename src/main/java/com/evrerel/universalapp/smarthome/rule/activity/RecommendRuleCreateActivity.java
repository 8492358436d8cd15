/*
 * Lets the user review a recommended rule and save a copy of it as their own rule. start passes a
 * rule name and id. initViewsAndEvents then runs initData, which clones the recommended rule by
 * that id and builds a RuleCreateAdapter over it with a fresh RuleSpMirrorImage. Only after that
 * can setupRecyclerView and bindListeners run, because they use the adapter, rule and mirror that
 * initData creates. Each item check or action re-renders the list and re-evaluates whether Save is
 * enabled from the mirror. Saving sends the mirror to RulesManagerSp, then shows a success dialog
 * and posts a rule-list refresh event.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.module.common.R;
import app.config3.AppConfig;
import net.landevex.RequestTag;
import app.rule.cron.RuleTextHelper;
import app.smarthome.rule.create.RuleCreateAdapter;
import app.ui.decoration.DividerDecoration;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.listener.ItemActionListener;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;
import com.google.android.material.appbar.AppBarLayout;

import ext.recycler.anim.ListItemAnimator;

import org.greenrobot.eventbus.EventBus;

public class RecommendRuleCreateActivity extends ZBaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, ItemActionListener{


    private ImageView closeIv;
    private TextView toolbarName;
    private View dividerLine;
    private TextView ruleNameTv;
    private RecyclerView recyclerView;
    private RuleCreateAdapter adapter;
    private ImageView headerImage;
    private AppBarLayout appBarLayout;
    private View operateToolbar;
    private Button saveButton;
    private RelativeLayout fakeTitleLayout;
    private TextView sectionNameTv;

    /**
     * Name handed in by the caller; saveRule replaces it with the unique name from RuleTextHelper
     * before it is written to both rule and ruleMirror.
     */
    private String ruleName;
    private TriggersSp triggers;

    /**
     * Clone returned by getRecommendRuleClone, used for the header, the adapter data and the
     * success dialog; ruleMirror below is the object actually passed to createRule.
     */
    private RuleSp rule;

    /**
     * Created fresh in initData and shared with the adapter; hasCheckedAction on it decides
     * whether Save is enabled.
     */
    private RuleSpMirrorImage ruleMirror;
    /**
     * Stays 0 when the intent has no "rule_id" extra, since initData only assigns it when the key
     * is present.
     */
    private int ruleId;
    /**
     * Read from a "device.id" extra that start never puts, so it is null unless a caller adds that
     * extra itself.
     */
    private String deviceId;


    public static void start(Context context, String ruleName, int ruleId) {
        Intent intent = new Intent(context, RecommendRuleCreateActivity.class);
        intent.putExtra("rule_name", ruleName);
        intent.putExtra("rule_id", ruleId);
        context.startActivity(intent);
    }

    public static void openSuccessDialog(RecommendRuleCreateActivity activity, RuleSp ruleSp) {
        activity.showSuccessDialog(ruleSp);
    }

    /**
     * The dialog button finishes this screen and opens a VIEW intent for the switch/tab link with
     * tabbarId=mineRule, which RuleMainActivity.parseTabFromUri turns into page 0. Independently,
     * a main-thread Handler finishes the screen and dismisses the dialog 5000 ms after it is
     * shown.
     */
    private void showSuccessDialog(RuleSp ruleSp) {
        final Dialog dialog = SmartHomeDialogs.createRuleSuccessDialog(this, ruleSp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.scheme + "://home.example/switch/tab?tabbarId=mineRule"));
                startActivity(i);
            }
        });
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                dialog.dismiss();
            }
        }, 5000);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_recommend_rule_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initData must create rule, triggers, ruleMirror and adapter before
     * setupRecyclerView binds them and bindListeners starts reacting to scrolls.
     */
    @Override
    public void initViewsAndEvents() {
        findViews();
        initData();
        setupRecyclerView();
        bindListeners();
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    private void findViews() {
        closeIv = (ImageView) findViewById(R.id.toolbar_close_iv);
        toolbarName = (TextView) findViewById(R.id.toolbar_name_tv);
        recyclerView = (RecyclerView) findViewById(R.id.sm_rule_create_rv);
        headerImage = (ImageView) findViewById(R.id.sm_rule_create_header_iv);
        ruleNameTv = (TextView) findViewById(R.id.sm_rule_name_tv);
        appBarLayout = (AppBarLayout) findViewById(R.id.sm_rule_operate_abl);
        operateToolbar = findViewById(R.id.sm_rule_operate_toolbar);
        dividerLine = findViewById(R.id.sm_toolbar_divided_line);
        saveButton = (Button) findViewById(R.id.sm_rule_save_btn);
        fakeTitleLayout = (RelativeLayout) findViewById(R.id.sm_rule_fake_title);
        sectionNameTv = (TextView) findViewById(R.id.section_name_tv);
    }

    private void bindListeners() {
        closeIv.setOnClickListener(this);
        ruleNameTv.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        saveButton.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleVisibility();
            }
        });
    }

    /**
     * The rule name goes to the large title only when it is non-empty, and the header background
     * loads only when the rule has triggers. The Save button's first state comes from the mirror,
     * before any item has been touched.
     */
    private void setupRecyclerView() {
        if (rule != null) {
            if (!TextUtils.isEmpty(rule.getName())) {
                ruleNameTv.setText(rule.getName() + "");
            }
        }

        if (rule != null) {

            if (triggers != null) {
                IconLoader.loadSmartSceneIcon(mContext, headerImage, rule.getBg_picture());
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            // Registers this activity as the ItemActionListener, so item checks and actions come
            // back to onItemChecked and onItemAction and both call refreshAdapter.
            adapter.setListener(this);
        }

        boolean hasChecked = RuleTextHelper.getInstance().hasCheckedAction(ruleMirror);
        setSaveButtonEnabled(hasChecked);
    }


    public static RuleSp getRule(RecommendRuleCreateActivity recommendRuleCreateActivity) {
        return recommendRuleCreateActivity.rule;
    }

    public static RuleCreateAdapter getAdapter(RecommendRuleCreateActivity recommendRuleCreateActivity) {
        return recommendRuleCreateActivity.adapter;
    }

    /**
     * Chooses between three toolbar looks from how far the app bar has collapsed. With a total
     * scroll range of 300, an offset of -300 counts as collapsed: white bar, visible divider,
     * toolbar title copied from ruleNameTv, dark close icon. An offset of -120 is partial: white
     * bar, hidden divider, title shown. An offset of 0 is expanded: transparent bar, title hidden,
     * white close icon.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Despite its name, this holds the current absolute offset, not the total range; the
        // comparison with getTotalScrollRange() below decides whether the bar is fully collapsed.
        int totalScrollRange = Math.abs(verticalOffset);
        if (totalScrollRange >= appBarLayout.getTotalScrollRange()) {
            operateToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            dividerLine.setVisibility(View.VISIBLE);
            if (ruleNameTv != null && toolbarName != null) {
                toolbarName.setVisibility(View.VISIBLE);
                toolbarName.setText(ruleNameTv.getText().toString());
            }

            // Returning here only skips the icon change; the background, divider and title have
            // already been updated.
            if (null == closeIv) return;
            closeIv.setImageResource(R.drawable.nav_icon_closed_black_nor);
        } else if (totalScrollRange != 0) {
            operateToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            dividerLine.setVisibility(View.INVISIBLE);

            if (closeIv != null) {
                closeIv.setImageResource(R.drawable.nav_icon_closed_black_nor);
            }

            if (ruleNameTv != null && toolbarName != null) {
                toolbarName.setVisibility(View.VISIBLE);
                toolbarName.setText(ruleNameTv.getText().toString());
            }
        } else {
            operateToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            dividerLine.setVisibility(View.INVISIBLE);

            if (ruleNameTv != null && toolbarName != null) {
                toolbarName.setVisibility(View.INVISIBLE);
            }

            if (null == closeIv) return;
            closeIv.setImageResource(R.drawable.nav_icon_closed_white_nor);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_close_iv) {

            finish();

        } else if (id == R.id.sm_rule_save_btn) {

            saveRule();
        }
    }

    /**
     * The unique name is set on both objects: ruleMirror is what createRule sends, and rule is
     * what getRule hands to the success dialog. The progress indicator shown before the
     * asynchronous call is hidden in both the success and the failure callback.
     */
    private void saveRule() {
        ruleName = RuleTextHelper.getInstance().generateUniqueRuleName(ruleName);
        ruleMirror.setName(ruleName);
        rule.setName(ruleName);

        showProgress(getString(R.string.hardware_sp_recommend_rule_saving));
        RulesManagerSp.getInstance().createRule(ruleMirror, new RulesManagerSp.StatusCallback() {
            @Override
            public String onSuccess(String message) {
                TagLogger.getLogger("RecommendRuleCreateAc").info("create rule success!");

                hideProgress();
                openSuccessDialog(RecommendRuleCreateActivity.this, getRule(RecommendRuleCreateActivity.this));
                // The GetRuleList event with null arguments and a new RequestTag goes to EventBus
                // subscribers, so screens that list rules can reload after the new one is created.
                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestTag()));
                return null;
            }

            @Override
            public String onFailure(String message) {

                TagLogger.getLogger("RecommendRuleCreateAc").error("create rule failed!");
                // On failure only a toast appears; the screen stays open and the name already set
                // on rule and ruleMirror is kept.
                ToastUtil.showShortMessage(getString(R.string.hardware_rule_elements_lost_and_cannot_create));

                hideProgress();
                return null;
            }
        });
    }

    /**
     * 设置按钮的状态
     */
    public void setSaveButtonEnabled(boolean enabled) {
        // Besides enabling the button, the background alpha is set out of 255: fully opaque when
        // enabled, 102 when disabled, so the state is visible.
        if (enabled) {
            saveButton.setEnabled(true);
            saveButton.getBackground().setAlpha(255);

        } else {
            saveButton.setEnabled(false);
            saveButton.getBackground().setAlpha(102);
        }
    }

    /**
     * Finishes first, then overrides the transition so the screen leaves with the exit_up_to_down
     * animation while the screen below stays still.
     */
    @Override
    public void onBackPressed() {
        finish();

        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);
    }

    /**
     * notifyDataSetChanged is posted to the main looper, so it runs after the item callback that
     * triggered it has returned. The Save button state, however, is recomputed right away from the
     * mirror.
     */
    private void refreshAdapter() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getAdapter(RecommendRuleCreateActivity.this).notifyDataSetChanged();
            }
        });

        boolean hasChecked = RuleTextHelper.getInstance().hasCheckedAction(ruleMirror);
        setSaveButtonEnabled(hasChecked);
    }

    /**
     * Each extra is read only when present, so missing extras leave the field at null or 0. If no
     * recommended rule matches ruleId, the activity finishes and returns before triggers,
     * ruleMirror or adapter are created.
     */
    private void initData() {
        if (getIntent() != null) {

            if (getIntent().hasExtra("rule_name")) {
                ruleName = getIntent().getStringExtra("rule_name");
            }
            if (getIntent().hasExtra("rule_id")) {
                ruleId = getIntent().getIntExtra("rule_id", RuleSp.INVALID_RULE_ID);
            }
            if (getIntent().hasExtra("device.id")) {
                deviceId = getIntent().getStringExtra("device.id");
            }
        }


        TagLogger.getLogger("RecommendRuleCreateAc").info("initData: rule Name:" + ruleName + ",ruleId；" + ruleId);
        rule = RulesManagerSp.getInstance().getRecommendRuleClone(ruleId);


        if (rule == null) {
            finish();
            return;
        }
        TagLogger.getLogger("RecommendRuleCreateAc").info("initData: findRule:" + rule.getName() + ",ruleId；" + rule.getId());

        triggers = rule.getTriggers();
        ruleMirror = new RuleSpMirrorImage();
        // The adapter gets the caller's name, the device id and the shared mirror; updateRuleData
        // then loads the cloned rule's contents into it.
        adapter = new RuleCreateAdapter(this, ruleName, deviceId, ruleMirror);
        adapter.updateRuleData(rule);

    }

    @Override
    public void onItemChecked(int position, Object value, boolean checked) {
        TagLogger.getLogger("RecommendRuleCreateAc").info("onCheckChange: ----:" + checked);
        refreshAdapter();
    }

    @Override
    public void onItemAction(View action, int position, Object value) {
        refreshAdapter();
    }

    /**
     * Drives a pinned section header that sits over the list. When the first visible row is
     * position 0, the header is hidden. Otherwise it shows the hardware_if label for view type 1
     * and the hardware_execute label for any other type. For example, if position 4 is first
     * visible and has type 1, the header reads the hardware_if string.
     */
    public void updateTitleVisibility() {
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();

        int viewType = adapter.getItemViewType(firstVisibleItem);

        if (firstVisibleItem != 0) {
            fakeTitleLayout.setVisibility(View.VISIBLE);

            // view type 1 marks the trigger section
            if (1 == viewType) {
                sectionNameTv.setText(SmartHomeUtil.getResourceString(R.string.hardware_if));
            } else {
                sectionNameTv.setText(SmartHomeUtil.getResourceString(R.string.hardware_execute));
            }
        } else {
            fakeTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        TagLogger.getLogger("RecommendRuleCreateAc").info("onRestart: --------------------");
    }
}
