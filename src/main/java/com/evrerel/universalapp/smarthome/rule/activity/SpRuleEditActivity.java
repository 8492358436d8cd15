/*
 * Hosts the screen that creates or edits one automation rule, made of a trigger, a list of states
 * and a list of actions. initData picks the rule source from the intent and wraps it in a
 * RuleSpMirrorImage, the working copy that the adapter shows and that trigger, state and action
 * edits change. Taps on the list open picker activities, and their results come back through
 * onActivityResult. That method patches the mirror, pushes it to the adapter and the presenter,
 * and marks the screen dirty. Saving goes through the presenter, and onCreate must run findViews,
 * bindListeners, initData and initViewState in that order.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.rule.cron.ActionSpHelper;
import app.rule.cron.CronHelper;
import app.rule.cron.RuleTextHelper;
import app.rule.cron.StateSpHelper;
import app.rule.presenter.RuleEditPresenter;
import app.smarthome.util.SmartHomeUtil;
import app.ui.decoration.DividerDecoration;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import ext.recycler.anim.ListItemAnimator;

import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.rule.view2.ActivityFinishView;
import com.evrerel.universalapp.smarthome.rule.view2.RuleEditView;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleEditAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.view.CustomInputDialog;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建场景
 *
 */
public class SpRuleEditActivity extends ZBaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, SpRuleEditAdapter.OnRuleElementClickListener, ActivityFinishView {
    private ImageView closeIcon;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Typed as the view interface but assigned a RuleEditPresenter in initData; it receives each
     * mirror update through saveRule, added actions through addAction, and the final save calls.
     */
    private RuleEditView ruleEditPresenter;
    /**
     * Name shown for the rule; filled from the rule_name extra, replaced by each accepted dialog
     * entry and, for a new rule that already has a name, by rule.getName() at save time.
     */
    private String ruleName = "";
    /**
     * Id from the rule_id extra; only a value above 0 makes initData load a local clone, and it is
     * also passed to the duplicate-name check.
     */
    private int ruleId = 0;
    /**
     * Decides the save path in saveRule, the title text and whether updateSaveButtonEnabled does
     * anything, and is handed to the adapter.
     */
    private boolean isNewRule = false;  //是否是创建规则
    /**
     * Source rule: the family rule from the intent, a local clone or a fresh RuleSp; only its name
     * is changed here, saveRule reads its id, and onSaveClick passes it to the presenter.
     */
    private RuleSp rule;  //规则模型
    /**
     * Working copy built from rule; trigger, state and action edits go into it and it is what the
     * presenter is given.
     */
    private RuleSpMirrorImage ruleMirror;  //UA规则模型

    private AppBarLayout appBarLayout;
    private TextView nameView;
    private View toolbarView;
    private View dividerView;
    private TextView saveView;

    /**
     * Trigger from the triggerRelateValue extra, null unless startWithTrigger was used.
     */
    private TriggerSp initialTrigger; //外部初始化赋值
    /**
     * Sticky section header over the list, shown once the first item scrolls away; the text of
     * sectionNameView decides what its add button opens.
     */
    private RelativeLayout fakeTitleLayout;
    private TextView sectionNameView;
    private ImageView sectionAddView;
    private SpRuleEditAdapter adapter;
    /**
     * Set by accepted changes and never cleared; it enables save for existing rules and makes back
     * show the exit dialog.
     */
    private boolean isDirty = false;
    /**
     * Name at load time, set only when the rule has one; a rename marks the screen dirty only if
     * it differs from this. Example: loaded as Night, renaming to Night leaves isDirty as it was,
     * renaming to Morning sets it.
     */
    private String originalName = "";

    /*
     * start this activity
     */
    public static void start(Context context) {
        // No extras are added, so initData builds a new empty rule.
        Intent intent = new Intent(context, SpRuleEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens a new rule with the given trigger preset; FLAG_ACTIVITY_NEW_TASK lets the call come
     * from a context that is not an activity.
     */
    public static void startWithTrigger(Context context, TriggerSp triggerRelateDevice) {
        Intent intent = new Intent(context, SpRuleEditActivity.class);
        intent.putExtra("triggerRelateValue", triggerRelateDevice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 编辑自动化规则
     *
     * @param context
     * @param name
     * @param id
     */
    public static void startWithRule(Context context, String name, int id) {
        // Opens an existing rule; a positive id makes initData load a local clone of it, and the
        // name becomes ruleName.
        Intent intent = new Intent(context, SpRuleEditActivity.class);
        intent.putExtra("rule_name", name);
        intent.putExtra("rule_id", id);
        context.startActivity(intent);
    }

    /**
     * Left empty; intent extras are read in initData instead.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_union_action_edit;
    }

    @Override
    public TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: bindListeners needs the views from findViews, and initViewState needs the
        // adapter, isNewRule and rule that initData sets up.
        super.onCreate(savedInstanceState);
        findViews();
        bindListeners();
        initData();
        initViewState();
    }

    /**
     * Asks for a rule name prefilled with ruleName; the listener, when given, gets onConfirm with
     * the accepted name, or onCancel for an empty entry or the cancel button.
     */
    private void showRuleNameDialog(final SmGeneralConfirmListener confirmListener) {
        final CustomInputDialog dialog = new CustomInputDialog(this, getResources().getString(AppResources.StringRes.hardware_rule_linkage_name), ruleName, getString(AppResources.StringRes.hardware_rule_create_intelligent));
        dialog.setYesClickListener(getString(AppResources.StringRes.hardware_complete), new CustomInputDialog.YesClickListener() {
            @Override
            public void onYesClick(final String name) {
                // An empty entry is reported as a cancel and the name stays as it was.
                if (!TextUtils.isEmpty(name)) {
                    //判断是否有场景相同
                    if (RuleTextHelper.getInstance().isRuleNameDuplicate(name, ruleId)) {
                        // A duplicate name only shows an error toast; the rule is left unchanged
                        // and the listener is not called.
                        ToastUtil.showErrorToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_rule_name_same, 1);
                    } else {
                        // The name goes into rule, not into the mirror.
                        rule.setName(name);
                        ruleName = name;
                        if (!name.equals(originalName)) {
                            isDirty = true;
                        }
                        // View updates are posted to the main thread handler, while ruleName and
                        // rule were already updated in place, so callers see the new name at once.
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                updateSaveButtonEnabled(isDirty);
                                nameView.setText(name);
                            }
                        });
                        dialog.closeWithKeyboard();

                        // saveRule relies on this call to go on with setActionValue after the user
                        // names a new rule.
                        if (confirmListener != null)
                            confirmListener.onConfirm("" + name);
                    }
                } else {
                    if (confirmListener != null) {
                        confirmListener.onCancel("");
                    }
                }
            }
        });
        dialog.setNoClickListener(getString(AppResources.StringRes.hardware_cancel), new CustomInputDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                if (confirmListener != null) {
                    confirmListener.onCancel("");
                }
            }
        });
        dialog.show();
    }

    /**
     * 编辑状态保存的时候需要走此流程
     */
    private void saveRule() {
        // A trigger is required for both new and existing rules; without one only a toast is
        // shown.
        if (ruleMirror.getTrigger() == null) {
            ToastUtil.showShortToastRes(AppResources.StringRes.hardware_add_trigger);//提示用户设置触发器
            return;
        }

        //只有第一次创建规则才走此流程
        if (!isNewRule) {
            // Existing rules are saved through setTriggerValue with the current mirror, id and
            // name; the name dialog is never shown on this path.
            ruleEditPresenter.setTriggerValue(ruleMirror, rule.getId(), ruleName);
            return;
        }
        // A new rule needs a name: if none was set, the dialog is shown first and setActionValue
        // runs only on confirm, so cancelling leaves the rule unsaved.
        if (TextUtils.isEmpty(rule.getName())) {
            showRuleNameDialog(new SmGeneralConfirmListener() {
                @Override
                public void onConfirm(String obj) {
                    ruleEditPresenter.setActionValue(ruleMirror, rule.getId(), ruleName);
                }

                @Override
                public void onCancel(String obj) {

                }
            });
        } else {
            // ruleName is taken from the rule so the presenter gets the same name the rule holds.
            ruleName = rule.getName();
            ruleEditPresenter.setActionValue(ruleMirror, rule.getId(), ruleName);
        }
    }

    /**
     * Left empty; setup is done by the four calls in onCreate.
     */
    @Override
    public void initViewsAndEvents() {

    }

    /**
     * Must run before anything touches a view field; every later setup step uses these references.
     */
    private void findViews() {
        closeIcon = findViewById(AppResources.IdRes.toolbar_close_iv);
        titleView = findViewById(AppResources.IdRes.toolbar_title_tv);
        recyclerView = findViewById(AppResources.IdRes.ua_edit_rv);
        nameView = findViewById(AppResources.IdRes.sm_rule_edit_name_tv);
        appBarLayout = findViewById(AppResources.IdRes.sm_rule_operate_abl);
        toolbarView = findViewById(AppResources.IdRes.sm_rule_operate_toolbar);
        dividerView = findViewById(AppResources.IdRes.sm_toolbar_divided_line);
        saveView = findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        fakeTitleLayout = findViewById(AppResources.IdRes.sm_rule_fake_title);
        sectionNameView = findViewById(AppResources.IdRes.section_name_tv);
        sectionAddView = findViewById(AppResources.IdRes.section_add_iv);
    }

    private void initViewState() {
        // The title depends on isNewRule, so this must run after initData.
        titleView.setText(getString(isNewRule ? AppResources.StringRes.hardware_rule_create_intelligent : AppResources.StringRes.hardware_rule_edit_intelligent));
        // A rule without a name shows the create text as a placeholder, and originalName stays
        // empty.
        if (rule != null && !TextUtils.isEmpty(rule.getName())) {
            originalName = rule.getName();
            nameView.setText(rule.getName());
        } else {
            nameView.setText(getString(AppResources.StringRes.hardware_rule_create_intelligent));
        }
        // The adapter built in initData is attached here, with this activity as its click
        // listener.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.addItemDecoration(new DividerDecoration(this, 1));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // Order matters: updateSaveButtonColor sets the button from hasCheckedAction, then for an
        // existing rule updateSaveButtonEnabled overrides it with isDirty, which is false at
        // start, so an existing rule opens with save disabled.
        updateSaveButtonColor();
        updateSaveButtonEnabled(isDirty);
    }

    /**
     * Only affects existing rules; for a new rule the button stays as updateSaveButtonColor set
     * it. Whichever of the two methods runs last decides the state: onDelayClick ends with this
     * one, while onActivityResult and the delete path end with updateSaveButtonColor.
     */
    private void updateSaveButtonEnabled(boolean isEnable) {
        if (!isNewRule) {
            if (isEnable) {
                saveView.setClickable(true);
                saveView.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
            } else {
                saveView.setClickable(false);
                saveView.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor8));
            }
        }
    }

    private void initData() {
        // The presenter is created first because the intent handling below may call setEnabled on
        // it.
        ruleEditPresenter = new RuleEditPresenter(this);

        if (getIntent() != null) {
            // Each extra is read only if present, so the fields otherwise keep their defaults.
            if (getIntent().hasExtra("rule_name")) {
                ruleName = getIntent().getStringExtra("rule_name");
            }
            if (getIntent().hasExtra("rule_id")) {
                ruleId = getIntent().getIntExtra("rule_id", RuleSp.INVALID_RULE_ID);
            }
            if (getIntent().hasExtra("triggerRelateValue")) {
                initialTrigger = (TriggerSp) getIntent().getSerializableExtra("triggerRelateValue");
            }
            if (getIntent().hasExtra("familyRule")) {
                rule = (RuleSp) getIntent().getSerializableExtra("familyRule");
            }
            if (getIntent().hasExtra("isFamilyRule")) {
                ruleEditPresenter.setEnabled(getIntent().getBooleanExtra("isFamilyRule", false));
            }
        }

        // Source choice: when the presenter reports isValid and a family rule was passed, that
        // rule is treated as new; else a positive ruleId loads a local clone as an existing rule;
        // else an empty rule is created. Example: startWithRule(ctx, "Night", 5) has no familyRule
        // extra, so clone 5 is loaded with isNewRule false.
        if (ruleEditPresenter.isValid() && rule != null) {
            ruleMirror = new RuleSpMirrorImage(rule);
            isNewRule = true;
        } else if (ruleId > 0) {
            rule = RulesManagerSp.getInstance().getLocalRuleClone(ruleId);
            ruleMirror = new RuleSpMirrorImage(rule);
        } else {
            isNewRule = true;
            rule = new RuleSp();
            ruleMirror = new RuleSpMirrorImage();
        }

        // A missing clone is only logged and setup continues.
        if (rule == null) {
            TagLogger.getLogger("SpRuleEditActivity").debug("initData: rule is null");
        }

        // The presenter gets the working copy before the adapter exists, and gets it again after
        // each later change.
        ruleEditPresenter.saveRule(ruleMirror);

        // The adapter is told whether the rule is new and given the mirror; applyInitialTrigger
        // needs this adapter, so it must come after.
        adapter = new SpRuleEditAdapter(this, isNewRule);
        adapter.setRuleImage(ruleMirror);

        applyInitialTrigger();
    }

    /**
     * 应用外部初始化的触发器
     */
    private void applyInitialTrigger() {
        // Does nothing unless startWithTrigger supplied a trigger. The special flag set here makes
        // onItemLongClick ignore long presses on the trigger, so the preset trigger cannot be
        // deleted.
        if (initialTrigger != null) {
            ruleMirror.setTrigger(initialTrigger);
            ruleMirror.setSpecial(true);
            adapter.setRuleImage(ruleMirror);
            // A full refresh is needed because the trigger row changes after the adapter was first
            // given the mirror.
            adapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this);
        nameView.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        saveView.setOnClickListener(this);
        // Each scroll refreshes the sticky header from the first visible item; the state-change
        // callback adds nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateSectionHeader();
            }
        });
        sectionAddView.setOnClickListener(this);
    }

    public void updateSectionHeader() {
        // Relies on the LinearLayoutManager set in initViewState; the cast fails with any other
        // layout manager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int itemViewType = adapter.getItemViewType(firstVisiblePosition);

        // At position 0 the list's own header is visible, so the fake one is hidden.
        if (firstVisiblePosition != 0) {
            fakeTitleLayout.setVisibility(View.VISIBLE);

            // View types 1, 2, 9 and 91 belong to the condition part and get the if text, and
            // every other type gets the execute text. The text chosen here is what onClick later
            // compares to decide what the add button opens.
            if (1 == itemViewType || 2 == itemViewType || 9 == itemViewType || 91 == itemViewType) {
                sectionNameView.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_if));
                // A manual trigger hides the add button in the if section, and the early return
                // keeps the VISIBLE line below from showing it again.
                if (ruleMirror.getTrigger() != null && ruleMirror.getTrigger().isManualTrigger()) {
                    sectionAddView.setVisibility(View.GONE);
                    return;
                }
            } else {
                sectionNameView.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_execute));
            }

            sectionAddView.setVisibility(View.VISIBLE);
        } else {
            fakeTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.toolbar_close_iv) {
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.sm_rule_edit_name_tv) {
            showRuleNameDialog(null);
        } else if (v.getId() == AppResources.IdRes.toolbar_save_edit_tv) {
            // isClickable reflects whichever of updateSaveButtonColor or updateSaveButtonEnabled
            // ran last, so a disabled button ignores taps.
            if (saveView.isClickable()) {
                saveRule();
            }
        } else if (v.getId() == AppResources.IdRes.section_add_iv) {
            // The section is told apart by its visible text. In the if section it opens the
            // trigger picker while there is no trigger and the state picker after that. In the
            // execute section it opens the action picker with the manual and auto execute rule ids
            // of the current actions, using the same request codes as onAddConditionClick and
            // onAddActionClick.
            if (SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_if).equals(sectionNameView.getText().toString())) {
                if (ruleMirror.getTrigger() == null) {
                    SpRuleAddElementActivity.startWithList(this, "trigger", ruleEditPresenter.getSelectedIds(), 6844);
                } else {
                    SpRuleAddElementActivity.startWithList(this, "state", ruleEditPresenter.getSelectedIds(), 6843);
                }
            } else {
                SpRuleAddElementActivity.startWithLists(this, "action", ruleEditPresenter.getSelectedIds(), ActionSpHelper.getInstance().getManualExecuteRuleIds(ruleMirror.getActionList()), ActionSpHelper.getInstance().getAutoExecuteRuleIds(ruleMirror.getActionList()), 6842);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without changes the screen closes at once; with changes the exit dialog offers
        // save-and-quit only when hasCheckedAction is true for the mirror.
        if (isDirty) {
            showExitDialog(RuleTextHelper.getInstance().hasCheckedAction(ruleMirror));
        } else {
            finishActivity();
        }
    }

    /**
     * The three listeners are quit, save-and-quit and cancel, in that order. Save-and-quit only
     * calls saveRule, which does not finish the activity itself and can stop at the
     * missing-trigger toast or the name dialog.
     */
    private void showExitDialog(boolean isShowSave) {
        //场景设置有数据且没点保存
        DialogFactory.createSceneSaveConfirmDialog(this,
                getString(AppResources.StringRes.hardware_scene_do_not_save_and_quit_will_lost_setting),
                getString(AppResources.StringRes.hardware_quit),
                getString(AppResources.StringRes.hardware_save_and_quit),
                getString(AppResources.StringRes.hardware_cancel),
                isShowSave,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveRule();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //do nothing
                    }
                }).show();
    }

    @Override
    public void finishActivity() {
        TagLogger.getLogger("SpRuleEditActivity").debug("finishActivity: ------------------");
        // Reports RESULT_OK in every case, including quit without saving.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Required by ActivityFinishView; returns this screen.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Opens the trigger picker with request code 6844 while the rule has none, otherwise the state
     * picker with 6843; onActivityResult handles both codes.
     */
    @Override
    public void onAddConditionClick(View v, int actionId, Object targetData) {
        if (ruleMirror.getTrigger() == null) {
            SpRuleAddElementActivity.startWithList(this, "trigger", ruleEditPresenter.getSelectedIds(), 6844);
        } else {
            SpRuleAddElementActivity.startWithList(this, "state", ruleEditPresenter.getSelectedIds(), 6843);
        }
    }

    /**
     * Opens the action picker with request code 6842, passing the selected ids and the rule ids
     * from manual and auto execute actions already in the mirror.
     */
    @Override
    public void onAddActionClick(View v, int actionId, Object targetData) {
        SpRuleAddElementActivity.startWithLists(this, "action", ruleEditPresenter.getSelectedIds(), ActionSpHelper.getInstance().getManualExecuteRuleIds(ruleMirror.getActionList()),
                ActionSpHelper.getInstance().getAutoExecuteRuleIds(ruleMirror.getActionList()), 6842);
    }

    /**
     * Passes the source rule, not the edited mirror, to the presenter.
     */
    @Override
    public void onSaveClick(View v, int actionId, Object targetData) {
        ruleEditPresenter.showRule(rule);
    }

    @Override
    public void onFoldClick(View v, int actionId, Object targetData) {
        // Only refreshes the whole list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改设备动作的分钟数
     */
    @Override
    public void onDelayClick(View v, final int actionId, Object targetData) {
        // targetData must be an ActionSp with a device; that device object is changed in place
        // once a new value is confirmed.
        final DevicesBeanSp device = ((ActionSp) targetData).getDevice();
        DialogFactory.createMinutePickerDialog(this, device.getMinutes(), new SmGeneralConfirmListener() {
            @Override
            public void onCancel(String obj) {

            }

            @Override
            public void onConfirm(String obj) {
                // Values are compared as text, so confirming the same minutes does nothing.
                // Example: minutes 5 and a picker result of 10 set the minutes to 10. The action
                // with that device did is then swapped for a new type 33 action holding the
                // device, registered with the presenter and appended at the end of the list.
                if (!String.valueOf(device.getMinutes()).equals(obj)) {
                    device.setMinutes(Integer.parseInt(obj));
                    ActionSp action = ActionSpHelper.getInstance().findActionByDeviceDid(ruleMirror.getActionList(), device.getDid());
                    if (action != null) {
                        ruleMirror.getActionList().remove(action);
                        ActionSp actionNew = new ActionSp();
                        actionNew.setDevice(device);
                        actionNew.setType(33);
                        ruleEditPresenter.addAction(actionNew);
                        ruleMirror.getActionList().add(actionNew);
                    }
                    // actionId is used as the adapter position to refresh. Because
                    // updateSaveButtonEnabled runs last here, an existing rule's save button is
                    // enabled even without checked actions.
                    adapter.notifyItemChanged(actionId);
                    isDirty = true;
                    updateSaveButtonColor();
                    updateSaveButtonEnabled(isDirty);
                }
            }
        }).show();
    }

    @Override
    public void onItemClick(View v, int actionId, Object targetData) {
        if (targetData instanceof TriggerSp) {
            TriggerSp triggerSp = (TriggerSp) targetData;
            // Trigger type 12 opens scene selection with request code 9974, passing the current
            // mode.
            if (triggerSp.getType() == 12) {
                SpSelectSceneActivity.startWithMode(this, 9974, "trigger", 12, triggerSp.getMode());
                return;
            }

            // Type 11 opens the timer picker; its cron result comes back under 9863.
            if (triggerSp.getType() == 11) {
                SpAddTimerStartActivity.start(this, 9863);
                return;
            }

            // Only type 14 goes on to the device editors; any other type is ignored.
            if (triggerSp.getType() != 14) {
                return;
            }

            String did = triggerSp.getDevice().getDid();
            // The stored triggers for this device did decide the editor. None gives a toast, and
            // several are merged into one device for the parameter list. Exactly one goes to the
            // parameter list when it has more than one parameter, or to value selection for a
            // single eq parameter. A single parameter with any other compare type opens nothing.
            List<TriggerSp> list = RulesManagerSp.getInstance().getTriggersByDevice(did);

            if (list.size() < 1) {
                ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_rule_device_edit));
            } else if (list.size() > 1) {
                TriggerSp triggerNew = CronHelper.getInstance().mergeTriggerParams(RulesManagerSp.getInstance().getTriggersByDevice(did));
                SpDeviceParaListActivity.start(this, "trigger", triggerNew.getDevice(), triggerNew.getDevice().getDeviceName());
            } else {
                DevicesBeanSp deviceNew = list.get(0).getDevice();
                if (deviceNew.getParams().size() > 1) {
                    SpDeviceParaListActivity.start(this, "trigger", deviceNew, deviceNew.getDeviceName());
                } else {
                    ParamBeanSp paramBeanSp = deviceNew.getParams().get(0);
                    if ("eq".equals(paramBeanSp.getCompareType())) {
                        SpDeviceParaValueSelectReturnDeviceBeanActivity.start(this, deviceNew, paramBeanSp, deviceNew.getDeviceName());
                    }
                }
            }
        } else if (targetData instanceof StateSp) {
            StateSp stateSp = (StateSp) targetData;
            // States follow the trigger pattern: type 22 opens scene selection, type 23 the device
            // editors, and other types nothing.
            if (stateSp.getType() == 22) {
                SpSelectSceneActivity.startWithMode(this, 9974, "state", 22, stateSp.getMode());
                return;
            }

            if (stateSp.getType() != 23) {
                return;
            }

            String did = stateSp.getDevice().getDid();
            // Same choice as for triggers, using the stored states for this did and StateSpHelper
            // to merge several.
            List<StateSp> list = RulesManagerSp.getInstance().getStatesByDevice(did);

            if (list.size() < 1) {
                ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_rule_device_edit));
            } else if (list.size() > 1) {
                StateSp stateNew = StateSpHelper.getInstance().mergeStateParams(RulesManagerSp.getInstance().getStatesByDevice(did));
                SpDeviceParaListActivity.start(this, "state", stateNew.getDevice(), stateNew.getDevice().getDeviceName());
            } else {
                DevicesBeanSp deviceNew = list.get(0).getDevice();
                if (deviceNew.getParams().size() > 1) {
                    SpDeviceParaListActivity.start(this, "state", deviceNew, deviceNew.getDeviceName());
                } else {
                    ParamBeanSp paramBeanSp = deviceNew.getParams().get(0);
                    if ("eq".equals(paramBeanSp.getCompareType())) {
                        SpDeviceParaValueSelectReturnDeviceBeanActivity.start(this, deviceNew, paramBeanSp, deviceNew.getDeviceName());
                    }
                }
            }
        } else if (targetData instanceof ActionSp) {
            ActionSp actionSp = (ActionSp) targetData;
            // Actions are routed by getDisplay rather than getType: 34 opens scene selection, 33
            // the device editors, 37 the execute-rule status editor, and other values nothing.
            if (actionSp.getDisplay() == 34) {
                SpSelectSceneActivity.startWithMode(this, 9974, "action", 34, actionSp.getMode());
                return;
            }

            if (actionSp.getDisplay() == 33) {
                String did = actionSp.getDevice().getDid();
                List<ActionSp> list = RulesManagerSp.getInstance().getActionsByDevice(did);

                if (list.size() < 1) {
                    ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_rule_device_edit));
                } else if (list.size() > 1) {
                    // Merging several stored actions may still leave more than one; then the
                    // multi-element screen opens with request code 4566 instead of the parameter
                    // list.
                    List<ActionSp> actionsNew = ActionSpHelper.getInstance().mergeActionParams(RulesManagerSp.getInstance().getActionsByDevice(did));
                    if (actionsNew.size() == 1) {
                        SpDeviceActionParaListActivity.start(this, actionsNew.get(0), actionsNew.get(0).getDevice().getDeviceName());
                    } else {
                        SpDeviceHasMultiElementActivity.start(this, "action", did, actionSp.getDevice().getDeviceName(), 4566);
                    }
                } else {
                    DevicesBeanSp deviceNew = list.get(0).getDevice();
                    if (deviceNew.getParams().size() > 1) {
                        SpDeviceActionParaListActivity.start(this, list.get(0), deviceNew.getDeviceName());
                    } else {
                        ParamBeanSp paramBeanSp = deviceNew.getParams().get(0);
                        // A single parameter with an enum spec opens value selection; any other,
                        // including one without a spec, opens the range wheel with request code
                        // 10012.
                        if (paramBeanSp.getSpec() != null && "enum".equals(paramBeanSp.getSpec().getDataType())) {
                            SpDeviceParaValueSelectReturnDeviceBeanActivity.start(this, deviceNew, paramBeanSp, deviceNew.getDeviceName());
                        } else {
                            SpRangeChooseWheelAddActionActivity.startWithDevice(this, 10012, deviceNew, paramBeanSp, paramBeanSp.getDesc());
                        }
                    }
                }
            } else if (actionSp.getDisplay() == 37) {
                SpExecuteRuleStatusSelectActivity.startEdit(this, actionSp);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing, not even isDirty.
        if (resultCode != Activity.RESULT_OK)
            return;

        // 6844 sets the trigger, replacing any current one; a null extra leaves it as it was.
        if (requestCode == 6844) {
            TriggerSp triggerSp = (TriggerSp) data.getSerializableExtra("trigger");
            if (triggerSp != null) {
                ruleMirror.setTrigger(triggerSp);
                TagLogger.getLogger("SpRuleEditActivity").debug("TRIGGER onActivityResult: " + triggerSp.getMode());
            }
        } else if (requestCode == 6843) {
            // 6843 appends the returned state, creating the list first if the mirror has none.
            StateSp stateSp = (StateSp) data.getSerializableExtra("state");
            if (stateSp != null) {
                if (ruleMirror.getStateList() == null) {
                    ArrayList<StateSp> stateSps = new ArrayList<>();
                    ruleMirror.setStateList(stateSps);
                }
                ruleMirror.getStateList().add(stateSp);
                TagLogger.getLogger("SpRuleEditActivity").debug("StateSp onActivityResult: " + stateSp.getMode());
            }
        } else if (requestCode == 6842) {
            ActionSp actionSp = (ActionSp) data.getSerializableExtra("action");
            // 6842 registers the action with the presenter before the null check, then appends it
            // to the mirror, creating the list if needed.
            ruleEditPresenter.addAction(actionSp);
            if (actionSp != null) {
                if (ruleMirror.getActionList() == null) {
                    ArrayList<ActionSp> action = new ArrayList<>();
                    ruleMirror.setActionList(action);
                }
                ruleMirror.getActionList().add(actionSp);
                TagLogger.getLogger("SpRuleEditActivity").debug("ActionSp onActivityResult: " + actionSp.getMode());
            }
        } else if (requestCode == 9863) {
            // 9863 stores the cron string only when the current trigger is type 11.
            String corn = data.getStringExtra("corn");
            if (ruleMirror.getTrigger().getType() == 11) {
                ruleMirror.getTrigger().setTimer(corn);
            }
        } else if (requestCode == 9974) {
            // 9974 carries which part asked and the chosen mode. A type 12 trigger gets the mode
            // set in place. For states and actions, the existing mode element is replaced by a new
            // one built from the mode and placed at the end of its list, and nothing is added if
            // no such element exists.
            String requestType = data.getStringExtra("requestType");
            String mode = data.getStringExtra("sceneType");
            if (requestType != null) {
                if ("trigger".equals(requestType)) {
                    if (ruleMirror.getTrigger().getType() == 12) {
                        ruleMirror.getTrigger().setMode(mode);
                    }
                } else if ("state".equals(requestType)) {
                    StateSp stateLoctionMode = StateSpHelper.getInstance().findModeState(ruleMirror.getStateList());
                    if (stateLoctionMode != null) {
                        ruleMirror.getStateList().remove(stateLoctionMode);
                        ruleMirror.getStateList().add(new StateSp(mode));
                    }
                } else if ("action".equals(requestType)) {
                    ActionSp actionMode = ActionSpHelper.getInstance().findLocationEventAction(ruleMirror.getActionList());
                    if (actionMode != null) {
                        ruleMirror.getActionList().remove(actionMode);
                        ruleMirror.getActionList().add(new ActionSp(mode));
                    }
                }
            }
        } else if (requestCode == 9900 || requestCode == 10001 || requestCode == 10012) {
            // 9900, 10001 and 10012 return an edited device, matched by did in a fixed order: a
            // type 14 trigger first, then a state, then an action, and only the first match is
            // replaced. Example: with a trigger on did A, a state on did B and device B returned,
            // the state is swapped for a new type 23 state and appended.
            DevicesBeanSp deviceNew = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");

            if ((ruleMirror.getTrigger() != null) && (ruleMirror.getTrigger().getType() == 14) && ruleMirror.getTrigger().getDevice().getDid().equals(deviceNew.getDid())) {
                ruleMirror.getTrigger().setDevice(deviceNew);
            } else {
                StateSp state = StateSpHelper.getInstance().findStateByDeviceDid(ruleMirror.getStateList(), deviceNew.getDid());
                if (state != null) {
                    ruleMirror.getStateList().remove(state);
                    StateSp stateNew = new StateSp();
                    stateNew.setDevice(deviceNew);
                    stateNew.setType(23);
                    ruleMirror.getStateList().add(stateNew);
                } else {
                    ActionSp action = ActionSpHelper.getInstance().findActionByDeviceDid(ruleMirror.getActionList(), deviceNew.getDid());
                    if (action != null) {
                        ruleMirror.getActionList().remove(action);
                        ActionSp actionNew = new ActionSp();
                        actionNew.setDevice(deviceNew);
                        actionNew.setType(33);
                        ruleEditPresenter.addAction(actionNew);
                        ruleMirror.getActionList().add(actionNew);
                    }
                }
            }
        } else if (requestCode == 10004) {
            // 10004 replaces the action with the same device did by the returned one. With no
            // match or an empty list nothing is added to the mirror, though the presenter has
            // already received addAction.
            ActionSp actionSp = (ActionSp) data.getSerializableExtra("action");
            ruleEditPresenter.addAction(actionSp);
            if (ruleMirror.getActionList() != null && ruleMirror.getActionList().size() > 0) {
                ActionSp action = ActionSpHelper.getInstance().findActionByDeviceDid(ruleMirror.getActionList(), actionSp.getDevice().getDid());
                if (action != null) {
                    ruleMirror.getActionList().remove(action);
                    ruleMirror.getActionList().add(actionSp);
                }
            }
            TagLogger.getLogger("SpRuleEditActivity").debug("ActionSp onActivityResult: " + actionSp.getMode());
        } else if (requestCode == 4566) {
            // 4566 does the same replacement as 10004, but only when requestType is action.
            String requestType = data.getStringExtra("requestType");
            if (requestType != null && "action".equals(requestType)) {
                ActionSp actionSp = (ActionSp) data.getSerializableExtra("action");
                ruleEditPresenter.addAction(actionSp);
                if (ruleMirror.getActionList() != null && ruleMirror.getActionList().size() > 0) {
                    ActionSp action = ActionSpHelper.getInstance().findActionByDeviceDid(ruleMirror.getActionList(), actionSp.getDevice().getDid());
                    if (action != null) {
                        ruleMirror.getActionList().remove(action);
                        ruleMirror.getActionList().add(actionSp);
                    }
                }
            }
        } else if (requestCode == 11214) {
            // 11214 replaces the action whose rule operate has the same rule id as the returned
            // one.
            ActionSp actionSp = (ActionSp) data.getSerializableExtra("action");
            if (ruleMirror.getActionList() != null && ruleMirror.getActionList().size() > 0) {
                ActionSp action = ActionSpHelper.getInstance().findActionByRuleId(ruleMirror.getActionList(), actionSp.getRuleOperate().getRuleId());
                if (action != null) {
                    ruleMirror.getActionList().remove(action);
                    ruleMirror.getActionList().add(actionSp);
                }
            }
        }
        // This tail runs for every OK result, including unmatched codes or null extras, so any
        // returned result marks the screen dirty; updateSaveButtonColor runs last, so
        // hasCheckedAction decides the final save state.
        adapter.setRuleImage(ruleMirror);  //立即将上下文模型数据通知到Adapter
        ruleEditPresenter.saveRule(ruleMirror);

        isDirty = true;
        updateSaveButtonEnabled(isDirty);
        updateSaveButtonColor();
    }

    @Override
    public void onItemLongClick(View v, int actionId, final Object targetData) {
        // No dialog appears for the trigger of a special mirror, which protects a trigger preset
        // by startWithTrigger; every other element can be deleted.
        if (!ruleMirror.isSpecial() || !(targetData instanceof TriggerSp)) {
            DialogFactory.showHikistorBottomDialog(this, getString(AppResources.StringRes.hardware_rule_delete_will_change_relate_setting), getString(AppResources.StringRes.hardware_cancel), getString(AppResources.StringRes.delete), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagLogger.getLogger("SpRuleEditActivity").debug("UA rule delete cancle -------------onClick: ");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting the trigger clears it; states and actions are removed by equals
                    // from their lists, which are left alone when null or empty.
                    if (targetData instanceof TriggerSp) {
                        ruleMirror.setTrigger(null);

                        adapter.setRuleImage(ruleMirror);
                    } else if (targetData instanceof StateSp) {
                        if (ruleMirror.getStateList() != null && ruleMirror.getStateList().size() > 0) {
                            ruleMirror.getStateList().remove(targetData);
                        }
                    } else if (targetData instanceof ActionSp) {
                        if (ruleMirror.getActionList() != null && ruleMirror.getActionList().size() > 0) {
                            ruleMirror.getActionList().remove(targetData);
                        }
                    }

                    // updateSaveButtonColor runs after updateSaveButtonEnabled, so after a delete
                    // the save state follows hasCheckedAction only.
                    adapter.setRuleImage(ruleMirror);  //立即将上下文模型数据通知到Adapter
                    isDirty = true;

                    updateSaveButtonEnabled(isDirty);

                    ruleEditPresenter.saveRule(ruleMirror);

                    updateSaveButtonColor();
                }
            }, 1);
        }
    }

    /**
     * 根据规则内容更新保存按钮的可点击状态和颜色
     */
    private void updateSaveButtonColor() {
        // Uses the same colours as updateSaveButtonEnabled, but is driven by the rule content
        // rather than isDirty and applies to new rules as well.
        boolean over = RuleTextHelper.getInstance().hasCheckedAction(ruleMirror);
        if (over) {
            if (saveView == null) {
                return;
            }
            saveView.setClickable(true);
            saveView.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
        } else {
            if (saveView == null) {
                return;
            }
            saveView.setClickable(false);
            saveView.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor8));
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // There are three states, set by how far the app bar has scrolled. Fully collapsed gives a
        // white toolbar with the divider and the rule name as title. Fully expanded gives a
        // transparent toolbar with the title hidden, and in between the toolbar is white, the
        // divider hidden and the name shown. Example: with a scroll range of 200, an offset of
        // -200 is collapsed and -50 is in between.
        int offsetAbs = Math.abs(verticalOffset);
        if (offsetAbs >= appBarLayout.getTotalScrollRange()) {
            toolbarView.setBackgroundColor(getResources().getColor(AppResources.ColorRes.white));
            dividerView.setVisibility(View.VISIBLE);
            if (nameView == null) {
                return;
            }
            if (titleView == null) {
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            // The title set in initViewState is replaced by the current name once the bar starts
            // to collapse.
            titleView.setText(nameView.getText().toString());
        } else if (offsetAbs == 0) {
            toolbarView.setBackgroundColor(getResources().getColor(AppResources.ColorRes.transparent));
            dividerView.setVisibility(View.INVISIBLE);
            if (nameView == null) {
                return;
            }
            if (titleView == null) {
                return;
            }
            titleView.setVisibility(View.INVISIBLE);
            return;
        } else {
            toolbarView.setBackgroundColor(getResources().getColor(AppResources.ColorRes.white));
            dividerView.setVisibility(View.INVISIBLE);
            if (nameView == null) {
                return;
            }
            if (titleView == null) {
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(nameView.getText().toString());
        }
    }

    @Override
    public void onRestart() {
        // Only logs; no state is reloaded when the screen comes back.
        super.onRestart();
        TagLogger.getLogger("SpRuleEditActivity").debug("onRestart: --------------------");
    }


}
