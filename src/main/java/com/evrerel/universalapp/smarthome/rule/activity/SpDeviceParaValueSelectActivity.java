/*
 * Lets the user pick one value for a parameter and returns the parameter with that choice. The
 * parameter comes in as "parameterBean" and its values are listed by SpRuleParameterSelectAdapter.
 * Tapping a value writes it into the parameter without closing the screen. Back and the save text
 * both return the parameter with RESULT_OK, so leaving either way delivers the last value picked,
 * or the parameter unchanged if nothing was tapped.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import ext.recycler.anim.ListItemAnimator;

public class SpDeviceParaValueSelectActivity extends BaseFragmentActivity implements ItemClickListener {

    private RecyclerView valueList;

    private SpRuleParameterSelectAdapter selectAdapter;

    private ParamBeanSp paramBean;

    private ImageView backIcon;
    private TextView titleText, saveText;

    private String title;

    /**
     * Called from the save text through confirmSelection.
     */
    private void returnSelectedParam() {
        Intent intent = new Intent();
        intent.putExtra("parameterBean", paramBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void confirmSelection(SpDeviceParaValueSelectActivity activity){
        activity.returnSelectedParam();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives the parameter even though the
        // user pressed back.
        Intent intent = new Intent();
        intent.putExtra("parameterBean", paramBean);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hardware_activity_device_parameter_select);

        if(getIntent() != null) {
            paramBean = (ParamBeanSp)getIntent().getSerializableExtra("parameterBean");
            title = getIntent().getStringExtra("title");
        }

        backIcon = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        titleText = findViewById(AppResources.IdRes.toolbar_title_tv);
        saveText = findViewById(AppResources.IdRes.toolbar_save_edit_tv);

        // Falls back to the parameter's description when no title was passed or the title is
        // empty.
        if(title != null && !title.equals(""))
            titleText.setText(""+title);
        else
            titleText.setText(""+paramBean.getDesc());

        String emptyString = "";
        // The save text shows an empty string but keeps its click listener.
        saveText.setText(emptyString);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection(SpDeviceParaValueSelectActivity.this);
            }
        });

        selectAdapter = new SpRuleParameterSelectAdapter(this);
        selectAdapter.bindParam(paramBean);

        selectAdapter.setListener(this);

        valueList = findViewById(AppResources.IdRes.sm_parameter_select_value_rv);
        valueList.setLayoutManager(new LinearLayoutManager(this));
        valueList.setItemAnimator(new ListItemAnimator());
        valueList.setAdapter(selectAdapter);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Only ValueBeanSp items change the selection. A later tap overwrites both selectDesc and
        // compareValue, so only the last choice is returned.
        if(item instanceof ValueBeanSp) {
            paramBean.setSelectDesc(((ValueBeanSp)item).getDesc());
            paramBean.setCompareValue(((ValueBeanSp)item).getValue());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }
}
