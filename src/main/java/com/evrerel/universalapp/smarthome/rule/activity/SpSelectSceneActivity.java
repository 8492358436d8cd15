/*
 * Shows the list of mode strings that RulesManagerSp has for the request type and returns the one
 * the user taps. start and startWithMode put requestType, display and an optional mode into the
 * Intent. onCreate runs initData, which reads those extras and builds the adapter, before
 * initViews attaches it. A tap returns the raw mode, its display text and the echoed requestType
 * and display with RESULT_OK; the back button finishes without setting a result.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.rule.cron.RuleTextHelper;
import app.smarthome.rule.create.SceneListAdapter;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;

import java.util.ArrayList;
import java.util.List;

public class SpSelectSceneActivity extends BaseFragmentActivity implements ItemClickListener {
    private ImageView backImage;
    private TextView titleText;
    private RecyclerView sceneRecyclerView;
    private SceneListAdapter sceneAdapter;
    /**
     * Echoed back unchanged; 34 selects the switch-scene title and any other value selects the
     * other title.
     */
    public int display;
    public String requestType="";
    public String mode = "";

    private void initData() {
        if(getIntent()!=null){
            // getStringExtra returns null for missing keys, so mode is null when the screen comes
            // from start.
            requestType=getIntent().getStringExtra("requestType");
            display=getIntent().getIntExtra("display",0);
            mode = getIntent().getStringExtra("mode");
        }

        // Stays an empty list if requestType is not "trigger", "state" or "action", so the list
        // shows no rows.
        List<String> data = new ArrayList<>();
        if ("trigger".equals(requestType)) { //触发
            data = RulesManagerSp.getInstance().getTriggerModes();
        } else if ("state".equals(requestType)) { //条件
            data = RulesManagerSp.getInstance().getStateModes();
        } else if ("action".equals(requestType)) { //动作
            data = RulesManagerSp.getInstance().getActionModes();
        }

        // An empty or null mode uses the two-argument constructor; otherwise mode goes to the
        // adapter.
        if(TextUtils.isEmpty(mode)){
            sceneAdapter=new SceneListAdapter(this,data);
        }else {
            sceneAdapter=new SceneListAdapter(this,data, mode);
        }
        sceneAdapter.setItemClickListener(this);
    }

    private void initViews() {
        sceneRecyclerView=(RecyclerView)findViewById(R.id.scene_basic_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        sceneRecyclerView.setLayoutManager(linearLayoutManager);
        sceneRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sceneRecyclerView.setAdapter(sceneAdapter);

        backImage=(ImageView)findViewById(R.id.toolbar_return_back_iv);
        titleText=(TextView)findViewById(R.id.toolbar_title_tv);
        titleText.setText(getString(display==34?R.string.hardware_rule_switch_scene:R.string.hardware_rule_when_in_special_scene));

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Finishes with no setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    private void close() {
        finish();
    }

    public static void start(Activity activity, int requestCode, String requestType,int display) {
        Intent intent = new Intent(activity, SpSelectSceneActivity.class);
        intent.putExtra("requestType",requestType);
        intent.putExtra("display",display);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithMode(Activity activity, int requestCode, String requestType,int display,String mode) {
        Intent intent = new Intent(activity, SpSelectSceneActivity.class);
        intent.putExtra("requestType",requestType);
        intent.putExtra("display",display);
        intent.putExtra("mode",mode);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_scene_state);
        initData();
        initViews();
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        // Clicks whose data is not a String are ignored and the screen stays open.
        if (data instanceof String) {
            String selected = (String)data;
            Intent backIntent = new Intent();
            backIntent.putExtra("requestType",requestType);
            // sceneName carries the display text from RuleTextHelper, while sceneType carries the
            // raw mode key.
            backIntent.putExtra("sceneName", RuleTextHelper.getInstance().getRuleModeText(selected));
            backIntent.putExtra("sceneType", selected);
            backIntent.putExtra("display", display);
            setResult(Activity.RESULT_OK, backIntent);
            finish();
        }
    }

    @Override
    public void onItemLongClick(View v, int position, Object data) {

    }
}
