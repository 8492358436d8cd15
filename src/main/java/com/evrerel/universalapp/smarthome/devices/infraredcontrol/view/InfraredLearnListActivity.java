/*
 * Lists a device's infrared functions in a four-column grid and lets the user learn or clear each
 * one. The presenter built at the end of initViewsAndEvents pushes the list through
 * showInfraredFunctions. Tapping an unset or default function opens LearnInfraredActivity, while
 * tapping any other type asks for confirmation and then calls onMatchError with that function. A
 * successful return from learning calls onComplete on the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.R;
import infrared.control.presenter.InfraredControlPresenter2;
import app.log2.DisplayUtil;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.InfraredLearnListAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.MatchStateListener;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;

import java.util.List;

/**
 * <p>
 *  学习页面
 */
public class InfraredLearnListActivity extends ZBaseActivity implements InfraredFunctionView, View.OnClickListener{

    /**
     * Read from the "device.id" extra in getBundleExtras; it must be set before initViewsAndEvents
     * hands it to the adapter and the presenter.
     */
    private String deviceId;
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private InfraredLearnListAdapter adapter;
    /**
     * Assigned last in initViewsAndEvents; the dialog listener and onActivityResult both call it.
     */
    private MatchStateListener controller;
    /**
     * Held in a field so the dialog's click listener can dismiss the dialog it belongs to; each
     * tap on a set function replaces it.
     */
    private Dialog dialog = null;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_infrared_learn_list;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
    }

    @Override
    public boolean isApplyKitKatTranslucency(){
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency(){
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        titleText = (TextView)findViewById(R.id.text_view_common_title_bar_title);
        backButton = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_infrared_learn_list);

        adapter = new InfraredLearnListAdapter(this, deviceId, new InfraredLearnListAdapter.OnFunctionClickListener() {
            @Override
            public void onFunctionClick(final InfraredFunction function) {
                // Unset and default types go straight to learning; every other type first gets the
                // clear confirmation dialog.
                if(function.getFunctionType() == InfraredControlPresenter2.TYPE_UNSET || function.getFunctionType() == InfraredControlPresenter2.TYPE_DEFAULT) {
                    LearnInfraredActivity.start(InfraredLearnListActivity.this,deviceId,function.getFunction());
                }else {
                    dialog = DialogUtils.createColoredBottomDialog(InfraredLearnListActivity.this, getString(R.string.hardware_clear_infrared_info),
                            getString(R.string.hardware_cancel), getString(R.string.hardware_empty_all),R.color.standard_font_color5, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped function's name is passed to onMatchError, then the
                            // dialog is closed.
                            controller.onMatchError(function.getFunction());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Four columns, laid out vertically, with a 1 dp transparent divider so items are spaced
        // without a visible line.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerGridItemDecoration(this, DisplayUtil.dpToPx(this,1.0F),R.color.transparent);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        titleText.setText(getString(R.string.hardware_button_learning));

        backButton.setOnClickListener(this);

        // Built after the adapter, so any list it reports through showInfraredFunctions finds the
        // adapter ready.
        controller = new InfraredControlPresenter2(this, deviceId,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from LearnInfraredActivity, matched by its shared request code,
        // calls onComplete.
        if (requestCode == LearnInfraredActivity.requestCode && resultCode == RESULT_OK) {
            controller.onComplete();
        }
    }

    @Override
    public void showInfraredFunctions(final List<InfraredFunction> list) {
        // The list is set and notified together on the main thread, so no layout sees the new
        // list before the notify.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                adapter.setFunctions(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the back button uses this listener; grid items go through the adapter's own callback.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.image_view_common_title_bar_back) {
            finish();
        }
    }

    /**
     * Both loading methods just pass to the base activity's dialog.
     */
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }
}
