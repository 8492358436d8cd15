/*
 * Edits the parameters of one rule action's device and hands the edited action back to the caller.
 * The action arrives as the "action" extra, and its device's parameter list is shown through
 * SpElementParamAdapter. Tapping a row opens a value picker for the "enum" data type or a range
 * wheel for other types. Their results come back through onActivityResult, which swaps the edited
 * parameter into the list. Saving drops parameters with no selection, rebuilds the device
 * description and returns the action with RESULT_OK, or shows a toast and stays open when that
 * description is empty.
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

import app.rule.process.DeviceParamFiller;
import app.rule.process.ListenerChain;
import app.smarthome.util.IconLoader;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.speaker.AppResources;
import app.smarthome.rule.create.SpElementParamAdapter;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class SpDeviceActionParaListActivity extends BaseFragmentActivity implements View.OnClickListener, ItemClickListener {

    private SpElementParamAdapter adapter;

    /**
     * After onCreate this is the same list object as the device's parameters.
     * replaceParametersInList builds a new list and assigns it to both this field and the device,
     * so the two stay the same object.
     */
    private List<ParamBeanSp> params = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Read from the launching Intent as a Serializable, so edits reach the caller only through the
     * result Intent built in saveAndFinish.
     */
    private ActionSp actionSp;
    private ImageView backIcon,deviceIcon;
    private TextView saveText,deviceNameText;

    /**
     * Runs the device through a ListenerChain holding a DeviceParamFiller before the adapter
     * receives the parameter list in onCreate.
     */
    private void requestDeviceDetail() {

        ListenerChain chain = new ListenerChain();
        chain.setValue(actionSp.getDevice())
                .addListener(new DeviceParamFiller())
                .dispatch();
    }

    private void saveAndFinish() {
        // Filtering must come before updateDescByParams so the description is rebuilt only from
        // parameters that have a selection.
        removeEmptyParams();

        DevicesBeanSp devicesBean = actionSp.getDevice();
        devicesBean.updateDescByParams();

        String resultDesc = devicesBean.getDesc();

        // When the rebuilt description is empty, the activity stays open with a toast and sets no
        // result.
        if("".equals(resultDesc)) {
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_rule_not_select));
        } else {
            Intent intent = new Intent();
            intent.putExtra("action", actionSp);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Keeps, in their order, only parameters whose selectDesc is non-null and non-empty; for
     * example, selections "On", "" and null leave one parameter. The filtered list replaces the
     * device's list, while the params field and the adapter keep the previous list.
     */
    private void removeEmptyParams() {
        List<ParamBeanSp> filteredParams = new ArrayList<>();

        for(ParamBeanSp item : actionSp.getDevice().getParams()) {
            if(item.getSelectDesc() == null || item.getSelectDesc().equals(""))
                continue;

            filteredParams.add(item);
        }

        actionSp.getDevice().setParams(filteredParams);
    }

    /**
     * Request code 10004 is the code SpDeviceHasMultiElementActivity watches for to forward this
     * screen's result.
     */
    public static void start(Activity activity ,ActionSp action,String title){
        Intent intent = new Intent(activity,SpDeviceActionParaListActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 10004);
    }

    /**
     * Rebuilds the list in order, putting targetParam at every position whose name and index both
     * equal its own. For example, with brightness#0 and brightness#1, a returned brightness#1
     * replaces only the second entry. A parameter with no match is not added.
     */
    private void replaceParametersInList(ParamBeanSp targetParam) {
        List<ParamBeanSp> updatedList = new ArrayList<>();

        for(ParamBeanSp param : params) {
            if(targetParam.getName().equals(param.getName()) && targetParam.getIndex().equals(param.getIndex()))
                updatedList.add(targetParam);
            else
                updatedList.add(param);
        }

        this.params = updatedList;

        actionSp.getDevice().setParams(this.params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the list untouched.
        if(resultCode != RESULT_OK)
            return;

        // Both picker codes are handled the same way: the returned parameter replaces its match
        // and the whole list is rebound, because the changed row's position is not tracked. 10012
        // is the code the range wheel is started with in onItemClick.
        if(requestCode == 10006) {
            ParamBeanSp targetParam = (ParamBeanSp) data.getSerializableExtra("parameterBean");
            replaceParametersInList(targetParam);
            adapter.setDatas(this.params);
            adapter.notifyDataSetChanged();

            TagLogger.getLogger("DeviceParameterListActi").debug("onActivityResult: " + targetParam.toString() + "\n" +Thread.currentThread().getName());
        }else if(requestCode == 10012){
            ParamBeanSp targetParam = (ParamBeanSp) data.getSerializableExtra("parameterBean");
            replaceParametersInList(targetParam);
            adapter.setDatas(this.params);
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The back icon and the save text share this listener and are told apart by view id.
        if (viewId == AppResources.IdRes.toolbar_return_back_iv) {
            onBackPressed();

        } else if (viewId == AppResources.IdRes.toolbar_save_edit_tv) {
            saveAndFinish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hardware_activity_device_parameter_set);

        if(getIntent() != null) {
            this.actionSp = (ActionSp) getIntent().getSerializableExtra("action");
            String title = getIntent().getStringExtra("title");
        }

        backIcon = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        saveText = findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        deviceIcon = findViewById(AppResources.IdRes.sm_device_icon);
        deviceNameText = findViewById(AppResources.IdRes.sm_device_name);

        deviceNameText.setText(actionSp.getDevice().getDeviceName());
        // Icon-loading failures are caught and printed, so a missing template icon does not stop
        // the screen from opening.
        try {
            IconLoader.loadTemplateIcon(deviceIcon, actionSp.getDevice().getDeviceType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveText.setText(getString(AppResources.StringRes.hardware_save));
        backIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);

        adapter = new SpElementParamAdapter(this);

        // Precondition: the action extra must carry a device, because this line and the ones above
        // dereference it without a null check.
        this.params = actionSp.getDevice().getParams();

        requestDeviceDetail();

        adapter.setDatas(this.params);

        recyclerView = findViewById(AppResources.IdRes.sm_parameter_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        ParamBeanSp param = (ParamBeanSp) item;

        // Rows without a data type do nothing when tapped.
        if(param.getSpec().getDataType() == null)
            return;

        // "enum" parameters pick one value from a list; every other data type goes to a range
        // wheel whose result returns under request code 10012.
        if("enum".equals(param.getSpec().getDataType())) {
            SpDeviceParaValueSelectReturnParaActivity.start(this, param,param.getDesc());
            return;
        }else {
            SpRangeChooseWheelAddActionActivity.startWithParam(this,10012,param,param.getDesc());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }
}
