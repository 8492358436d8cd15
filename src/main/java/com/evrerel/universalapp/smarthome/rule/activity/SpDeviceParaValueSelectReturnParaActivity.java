/*
 * Lets the user pick a value for one parameter, with no device header, and returns the parameter
 * bean itself. start() sends the parameter and a title and uses request code 10006. Tapping a
 * value only records it on paramBean. The bean goes back to the caller when the user leaves
 * through the back key or the toolbar back button, so the last tap before leaving is the one
 * returned.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.hardware.R;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import ext.recycler.anim.ListItemAnimator;

public class SpDeviceParaValueSelectReturnParaActivity extends BaseFragmentActivity implements ItemClickListener {

    private RecyclerView recyclerView;

    private ParamBeanSp paramBean;
    private String title;
    private SpRuleParameterSelectAdapter adapter;
    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;

    public static void start(Activity activity, ParamBeanSp paramBean, String title) {
        Intent intent = new Intent(activity, com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnParaActivity.class);
        intent.putExtra("parameterBean", paramBean);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 10006);
    }

    /**
     * Leaving is the only way this screen returns data, and it always reports RESULT_OK. If no
     * value was tapped, the caller gets the parameter with whatever selection it arrived with.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("parameterBean", paramBean);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_select);
        // If there is no intent, paramBean and title stay null and the view setup below still
        // runs.
        if (getIntent() != null) {
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
            title = getIntent().getStringExtra("title");
        }
        backButton = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleView = (TextView) findViewById(R.id.toolbar_title_tv);
        saveButton = (TextView) findViewById(R.id.toolbar_save_edit_tv);

        // A non-empty title extra takes priority. Otherwise the parameter's own description is
        // shown, and appending "" turns it into a String.
        if (title != null && !title.equals("")) {
            titleView.setText(title);
        } else {
            titleView.setText(paramBean.getDesc() + "");
        }

        // The save text is cleared because results are returned on back, not through a save
        // action.
        saveButton.setText("");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter lists paramBean's values and reports taps back here.
        adapter = new SpRuleParameterSelectAdapter(this);
        adapter.bindParam(paramBean);
        adapter.setListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.sm_parameter_select_value_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // A tap only updates paramBean and keeps the screen open, so a later tap overwrites an
        // earlier one.
        if (object instanceof ValueBeanSp) {
            paramBean.setSelectDesc(((ValueBeanSp) object).getDesc());
            paramBean.setCompareValue(((ValueBeanSp) object).getValue());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object object) {
    }
}
