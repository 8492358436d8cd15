/*
 * Lists the default warning rules of one lock device. initViewsAndEvents wires the back button and
 * title, attaches a RuleWarningAdapter to a vertical list, and then queries the device's rules
 * through RuleCloudApi. The success callback keeps only rules marked default and hands them to the
 * adapter. The device id comes from the device.id extra.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.control2.RuleCloudApi;
import app.smarthome.control2.RuleWarningAdapter;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;

import java.util.ArrayList;
import java.util.List;

public class LockWarningSetupActivity extends ZBaseActivity {

    private String deviceId;

    private RuleCloudApi presenter;
    private RuleWarningAdapter adapter;

    /**
     * Keeps only the queried rules whose isDefault is true, in their original order, and replaces
     * the adapter's rules with them; if none match, the adapter gets an empty list.
     */
    private void loadDefaultRules() {
        presenter.queryRules(new RulesManagerSp.GenericCallback<List<RuleMin>>() {
            @Override
            public void onSuccess(List<RuleMin> t) {
                List<RuleMin> warnings = new ArrayList<>();
                for (RuleMin rule : t) {
                    if (rule.isDefault()) {
                        warnings.add(rule);
                    }
                }
                adapter.setRules(warnings);
            }

            // Failures are ignored, so the list stays as the adapter already had it.
            @Override
            public void onFailed(int code, String msg) {

            }
        }, deviceId, false);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_warning_setup;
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

    @Override
    public void initViewsAndEvents() {
        presenter = new RuleCloudApi();
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title))
                .setText(AppResources.StringRes.hardware_lock_function_warning_setup);
        RecyclerView lv = (RecyclerView) findViewById(AppResources.IdRes.list_warning);
        lv.setLayoutManager(new LinearLayoutManager(this));
        // Rows are given a click listener that does nothing.
        lv.setAdapter(adapter = new RuleWarningAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        }));
        // Runs after the adapter is assigned, because the success callback writes to it.
        loadDefaultRules();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
