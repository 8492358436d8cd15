/*
 * Shows the rule screen: the user's rule list plus a rule log on a tabbed ViewPager, or only the
 * rule list when a device id arrives in the intent. initViewsAndEvents reads the extras, derives
 * fromDevice, then builds views, pages, title and tabs, and click listeners in that order, so
 * fragments and viewPager exist before any page is selected. A switch/tab link picks the starting
 * page, both on creation and in onNewIntent, but only while two pages exist. The add button opens
 * SpRuleEditActivity, pre-filled with a device trigger when the extras resolve to one.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.module.common.R;
import app.config3.TabPagerAdapter;
import app.ui.fragment2.BaseFragment;
import app.smarthome.rule.ui.SpLogRuleFragment;
import app.smarthome.rule.ui.SpMineRuleFragment;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.view.EnhanceTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RuleMainActivity extends ZBaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private EnhanceTabLayout tabLayout;


    private ImageView backButton;
    private ImageView addButton;


    private ViewPager viewPager;
    /**
     * Holds one page when fromDevice is true and two otherwise; its size decides whether a link to
     * the log page (index 1) is honoured.
     */
    public List<BaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;

    private String deviceId;

    private int deviceTypeId;
    private String value;
    private String index;
    private String keyName;
    private String switchName;

    /**
     * Becomes true whenever the "device.id" extra is non-empty; it then hides the tabs and leaves
     * out the log page.
     */
    private boolean fromDevice = false;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_rule_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks RulesManagerSp to fetch rule conditions with a null callback before any views are
        // set up, so nothing on this screen waits for the result.
        RulesManagerSp.getInstance().fetchRuleConditions(null);
    }

    @Override
    public void initViewsAndEvents() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device.id");
            // When no device type is supplied, RuleSp.INVALID_RULE_ID is used as the default.
            deviceTypeId = getIntent().getIntExtra("device.type.id", RuleSp.INVALID_RULE_ID);
            // The optional bundle carries value, index, keyName and switchName, as put by
            // startWithExtras; they choose the fragment variant, title, add-button visibility and
            // trigger lookup.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                value = bundle.getString("value");
                index = bundle.getString("index");
                keyName = bundle.getString("keyName");
                switchName=bundle.getString("switchName");
                TagLogger.getLogger("RuleMainActivity").info("initData value is : " + value + ":index:" + index);
            }
        }
        if (!TextUtils.isEmpty(deviceId))
            fromDevice = true;
        initViews(fromDevice);
        setupPager(fromDevice);
        setupTitleAndTabs(fromDevice);
        bindClickListeners();
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    private void initViews(boolean fromDevice) {
        tabLayout = findViewById(R.id.tab_layout);
        backButton = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        addButton = (ImageView) findViewById(R.id.image_view_common_title_bar_add);
        AppBarLayout tabLayoutLy = findViewById(R.id.sm_device_abl);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleTv = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        if (fromDevice) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the rule-list fragment in one of three forms: plain with no device id, device-scoped
     * when there is a device but no value, or edit mode with value, index and keyName. The log
     * fragment is always created but added only when not fromDevice. The offscreen limit matches
     * the page count.
     */
    private void setupPager(boolean fromDevice) {
        fragments = new ArrayList<>();
        SpMineRuleFragment myRule;
        if (TextUtils.isEmpty(deviceId))
            myRule = new SpMineRuleFragment();
        else if (TextUtils.isEmpty(value)) {
            myRule = SpMineRuleFragment.newInstanceForDevice(deviceId, deviceTypeId);
        } else {
            myRule = SpMineRuleFragment.newInstanceForEdit(deviceId, deviceTypeId, value, index, keyName);
        }
        SpLogRuleFragment mLog = new SpLogRuleFragment();
        if (fromDevice) {
            fragments.add(myRule);
            viewPager.setOffscreenPageLimit(1);
        } else {
            fragments.add(myRule);
            fragments.add(mLog);
            viewPager.setOffscreenPageLimit(2);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the tab indicator following swipes; setupWithViewPager on the next line then links
        // the custom tab layout to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * The title is switchName when given, otherwise the default scene title. The add button is
     * hidden only when a device id exists without a keyName. Both tab labels are added even when
     * the tab bar was hidden for device mode.
     */
    private void setupTitleAndTabs(boolean fromDevice) {
        if (TextUtils.isEmpty(switchName)) {
            titleTv.setText(getString(R.string.hardware_rule_intelligent_scene));
        } else {
            titleTv.setText(switchName);
        }

        if (TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(deviceId))
            addButton.setVisibility(View.GONE);
        else
            addButton.setVisibility(View.VISIBLE);

        tabLayout.addTab("我的");
        tabLayout.addTab("日志");
        // A default of -1 means "no tab link". A linked tab is used only with two pages; every
        // other path selects page 0.
        final int tab = parseTabFromUri(getIntent().getData(), -1);
        if (tab != -1) {
            if ((fragments.size() == 2)) {
                selectPage(tab);
            } else {
                selectPage(0);
            }
        } else {
            if (RulesManagerSp.getInstance().getVisibleUserRules().size() > 0 && (fragments.size() == 2)) {
                selectPage(0);
            } else {

                selectPage(0);
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RuleMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bundle is merged after the device extras, so it supplies value, index, keyName and
     * switchName, and any same-named keys in it replace the device extras.
     */
    public static void startWithExtras(Context context, String deviceId, int deviceType, Bundle bundle) {
        Intent intent = new Intent(context, RuleMainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startForDevice(Context context, String deviceId, int deviceTypeId) {
        Intent intent = new Intent(context, RuleMainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * With a keyName, the add button looks up the matching device trigger for deviceId, keyName,
     * index and value and opens the editor pre-filled with it. If there is no keyName or no
     * trigger is found, it falls back to the plain editor.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();

        } else if (id == R.id.image_view_common_title_bar_add) {
            if (!TextUtils.isEmpty(keyName)) {
                TriggerSp trigger = RulesManagerSp.getInstance().getDeviceTrigger(deviceId, keyName, index, value);
                if (trigger != null) {
                    SpRuleEditActivity.startWithTrigger(this, trigger);
                    return;
                }
            }
            SpRuleEditActivity.start(this);
        }
    }

    /**
     * Only paths containing "switch/tab" are considered. With tabbarId=mineRule the result is 0,
     * and with tabbarId=log it is 1, both matched case-insensitively. Any other non-empty tabbarId
     * returns defaultTab. A missing or empty tabbarId falls through to the path log and also
     * returns defaultTab.
     */
    private int parseTabFromUri(Uri uri, int defaultTab) {

        int tab = defaultTab;
        if (uri != null) {
            String path = uri.getPath();
            if (path != null && path.contains("switch/tab")) {
                String tabbarId = uri.getQueryParameter("tabbarId");
                try {
                    if (tabbarId != null && tabbarId.length() > 0) {
                        if ("mineRule".equalsIgnoreCase(tabbarId)) {
                            tab = 0;
                        } else if ("log".equalsIgnoreCase(tabbarId)) {
                            tab = 1;
                        }
                        return tab;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TagLogger.getLogger("RuleMainActivity").info("path --> " + path);
        }
        return tab;
    }

    /**
     * Accepts only pages 0 and 1 and logs anything else. The switch is posted to the pager so it
     * runs after the adapter set in setupPager is attached, and it jumps without a smooth scroll.
     */
    public void selectPage(final int page) {
        if (page >= 0 && page <= 1) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (RuleMainActivity.getViewPager(RuleMainActivity.this) != null) {
                        RuleMainActivity.getViewPager(RuleMainActivity.this).setCurrentItem(page, false);

                    }
                }
            });
        } else {
            TagLogger.getLogger("RuleMainActivity").info("out of bounds of page number");
        }
    }

    public static ViewPager getViewPager(RuleMainActivity ruleMainActivity) {
        return ruleMainActivity.viewPager;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, so the link parsed next is the one
        // that just arrived rather than the launch intent.
        setIntent(intent);
        int tab = parseTabFromUri(getIntent().getData(), -1);

        if (tab != -1) {

            // In single-page device mode, a link to either tab maps to page 0, the only page
            // present.
            tab = fragments.size() == 2 ? tab : 0;
        } else {
            RulesManagerSp.getInstance().getVisibleUserRules().size();
            tab = 0;
        }
        selectPage(tab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
