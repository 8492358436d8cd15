/*
 * Drives the control screen for one water purifier, identified by the device id and ControlModel
 * passed in the launching Intent. initViewsAndEvents wires the views, builds a
 * WaterPurifierSwitchPresenter for sending commands and reloading parameters, then fills two
 * lists: filter and service entries from the control parameters, and a single-row grid of switch
 * buttons. Parameter lists arriving through showParams update the TDS readings and the shared
 * powerStatus, which both adapters and updateView use to pick texts and backgrounds. Service pages
 * need push authorization: isPush is fetched at start, and a failed check leads to an
 * authorization request before the page opens.
 */
package com.evrerel.universalapp.smarthome.control.waterpurifier.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event2.BaseResultObserver;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.control.history.HistoryPresenter;
import com.evrerel.universalapp.smarthome.control.history.HistoryView;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.control.waterpurifier.adapter.WaterPurifierControlAdapter;
import com.evrerel.universalapp.smarthome.control.waterpurifier.adapter.WaterPurifierControlButtonAdapter;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.model.DevicePushAuthEntity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.WaterPurifierControlParam;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeDialogs;
import app.bridge.HostBridge;
import app.network.observer.ObserverTag;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.RetrofitManager;
import app.log2.ToastUtil;
import ui.decoration.ItemSpacingDecoration;
import control.switchbutton.model.SwitchButton2;
import control.switchbutton.presenter.WaterPurifierSwitchPresenter;

import androidx.recyclerview.widget.SimpleItemAnimator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 净水器
 */
public class WaterPurifierControlActivity extends ZBaseActivity implements View.OnClickListener, HistoryView {
    /**
     * Created in initView as a WaterPurifierSwitchPresenter; it supplies the button list and
     * receives every command from sendControl.
     */
    private HistoryPresenter presenter;//发送设备控制指令
    private SmartHomeDevice device;
    private ControlModel controlModel;
    private String deviceId;
    private WaterPurifierControlAdapter adapter;
    /**
     * Push-authorization flag from the server; "1" lets H5 entries open directly. It stays null
     * until fetchPushAuth succeeds, so taps before that show the authorization dialog.
     */
    private String isPush;
    private LinearLayout offlineLayout,rootLayout;
    private TextView tdsTipView, tdsCountView, tdsDetailView, titleView;
    private RecyclerView purifierRecycler;
    private List<SubInformation> subInformations;
    private ArrayList<SwitchButton2> buttons;
    private TextView offlineTipView;
    private WaterPurifierControlParam controlParam;
    private RecyclerView buttonRecycler;
    private WaterPurifierControlButtonAdapter buttonAdapter;
    /**
     * Starts as "1" so the screen is drawn as switched on until a "powerStatus" parameter arrives
     * in showParams.
     */
    private String powerStatus = "1";//工作状态1-开机，0-关闭
    /**
     * Latest value of the untreated-water TDS parameter, kept so updateView can rebuild the detail
     * text after a power or connection change.
     */
    private String noPurifierValue;
    /**
     * The extra keys written here must match the ones initView reads back; the ControlModel
     * travels as a Serializable extra.
     */
    public static void start(Context context, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(context, WaterPurifierControlActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    /**
     * ACTION_CALL places the call without a dialer confirmation and needs CALL_PHONE, so the
     * Intent is only sent once the permission is held or has just been granted; a refused request
     * does nothing.
     */
    private void callPhone(String phoneNumber) {
        if (!(PermissionUtils.hasPermissions(this, Manifest.permission.CALL_PHONE))) {
            PermissionUtils.requestPermissions(this, new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> needPermissions, boolean granted) {
                    if (granted){//权限获取成功
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            }, Manifest.permission.CALL_PHONE);
        } else {
            //有权限
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            mContext.startActivity(intent);
        }
    }


    /**
     * Entries with an empty H5 address are ignored; otherwise every ${deviceId} placeholder is
     * filled in before the host opens the page.
     */
    private void openH5(final SubInformation subInformation) {
        String h5 = subInformation.getSubInfoH5();
        if(!TextUtils.isEmpty(h5)){
            String targetUrl = replaceDeviceId(h5, deviceId);
            HostBridge.getInstance().openUrl(this,targetUrl);
        }
    }


    /**
     * Posts a JSON body with this device id and isPush "1" to ask for push authorization, then on
     * result code 0 opens the tapped page and re-reads the flag so later taps skip the dialog.
     */
    private void requestDeviceAuth(final SubInformation subInformation){
        JSONObject rJson = new JSONObject();
        rJson.put("deviceId", deviceId);
        rJson.put("isPush", "1");
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/deviceAuthPush").build();
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // toast and page opening have to happen.
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class).
                pushDeviceAuth(RequestBody.create(MediaType.parse("application/json"), rJson.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String message) {
                        // Any non-zero result code is treated as a refusal, the same as a network
                        // failure.
                        if(entity.getResultCode() == 0){
                            openH5(subInformation);
                            fetchPushAuth(deviceId);
                        }else{
                            ToastUtil.showShortMessage("授权失败");
                        }
                    }
                    @Override
                    public void onFailed(int code, String errorInfo) {
                        super.onFailed(code, errorInfo);
                        ToastUtil.showShortMessage("授权失败");
                    }
                });
    }

    /**
     * Only a zero result code overwrites isPush; a failure or other code keeps the previous value,
     * which may still be null.
     */
    private void fetchPushAuth(final String deviceId){
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/getDevicePushAuth").build();
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class).getDevicePushAuth(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<DevicePushAuthEntity>(observerTag) {
                    @Override
                    public void onSuccess(DevicePushAuthEntity entity, String message) {
                        if(entity.getResultCode() == 0){
                            isPush = entity.getIsPush();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorInfo) {
                        super.onFailed(code, errorInfo);
                    }
                });
    }


    /**
     * Left empty because initView reads the extras straight from getIntent.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_water_purifier;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Both null checks return before any view is looked up, leaving fields unset;
     * initViewsAndEvents repeats the same checks so initData never runs on a finishing activity.
     */
    private void initView() {
        deviceId = getIntent().getStringExtra("device.id");
        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (null == device) {
            finish();
            return;
        }
        if (null == controlModel) {
            finish();
            return;
        }
        // The presenter must exist before getHistoryList is asked for the buttons two lines below.
        presenter = new WaterPurifierSwitchPresenter(this, deviceId, controlModel);
        controlParam = controlModel.getWaterPurifierControlParam();
        subInformations = controlParam.getSubInformations();
        buttons = presenter.getHistoryList();
        tdsTipView = findViewById(AppResources.IdRes.tv_tds_tip);
        tdsCountView = findViewById(AppResources.IdRes.tv_tds_count);
        tdsDetailView = findViewById(AppResources.IdRes.tv_tds_detail);
        purifierRecycler = findViewById(AppResources.IdRes.rv_purifier);
        offlineTipView = findViewById(AppResources.IdRes.tv_offline_tip);
        titleView = findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        offlineLayout = findViewById(AppResources.IdRes.layout_offline);
        rootLayout = findViewById(AppResources.IdRes.container_root);
        buttonRecycler = findViewById(AppResources.IdRes.rv_control_button);

        // Click handling for all four views goes through onClick in this activity, switched on the
        // view id.
        tdsTipView.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(this);
        findViewById(AppResources.IdRes.image_view_common_title_bar_more).setOnClickListener(this);
        setupAdapter();
        setupButtons();
    }

    /**
     * With no buttons the grid is hidden and no button adapter is made, so later notify calls skip
     * it through the null checks.
     */
    private void setupButtons() {
        if (buttons == null || buttons.size() <= 0) {
            buttonRecycler.setVisibility(View.GONE);
            return;
        }
        for (SwitchButton2 switchButton2 : buttons) {
            // The detail line under the TDS count is shown only when one of the buttons controls
            // "powerStatus"; showParams can also reveal it.
            if ("powerStatus".equals(switchButton2.getRequestKey())) {
                tdsDetailView.setVisibility(View.VISIBLE);
            }
        }
        buttonRecycler.setVisibility(View.VISIBLE);
        buttonAdapter = new WaterPurifierControlButtonAdapter(buttons, device);
        // The span count equals the number of buttons, so all of them share one row; three buttons
        // give three equal columns.
        buttonRecycler.setLayoutManager(new GridLayoutManager(this, buttons.size()));
        buttonRecycler.setAdapter(buttonAdapter);
        buttonAdapter.setListener(new WaterPurifierControlButtonAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, int position, final SwitchButton2 switchButton) {
                // The button type is passed as the success tag, which onSuccess later matches
                // against "SWITCH_TYPE_CONTROL" and "SWITCH_TYPE_CLEAN".
                sendControl(switchButton.getRequestKey(), switchButton.getRequestValue(), switchButton.getButtonType());
            }
        });
    }

    /**
     * Replaces every ${deviceId} in the path, e.g. "page?id=${deviceId}" with id "abc" gives
     * "page?id=abc". The id is used as a regex replacement, so a "$" or "\" in it is read as a
     * group reference or escape; the resulting exception is caught and the unchanged path
     * returned.
     */
    private static String replaceDeviceId(String path, String new_path) {
        try {
            Pattern p = Pattern.compile("(\\$\\{deviceId\\})");
            Matcher m = p.matcher(path);
            if(m.find()) return m.replaceAll(new_path);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * Filter and service entries are laid out in one column with a spacing of 2dp converted to
     * pixels.
     */
    private void setupAdapter(){
        adapter = new WaterPurifierControlAdapter(subInformations, this, device);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        int spaceDp2 = CommonUtil.dp2px(this,2);
        purifierRecycler.setLayoutManager(manager);
        purifierRecycler.addItemDecoration(new ItemSpacingDecoration(2,spaceDp2));
        purifierRecycler.setAdapter(adapter);
        adapter.setListener(new WaterPurifierControlAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(String action, int position, final SubInformation data) {
                // Each action maps to a dialog: "phone" confirms a call, "H5" opens a page or asks
                // for authorization, and "refresh" confirms a filter reset.
                if(data==null)return;
                if("phone".equals(action)){
                    //拨打电话
                    SmartHomeDialogs.createOperateDialog(WaterPurifierControlActivity.this,"",getString
                                    (AppResources.StringRes.hardware_got_it),
                            "拨打 "+data.getSubInfoPhone(), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callPhone(data.getSubInfoPhone());
                                }
                            }, 3).show();
                }else if("H5".equals(action)){
//h5
                    if("1".equals(isPush)){
                        openH5(data);
                    }else{
                        SmartHomeDialogs.createConfirmDialog(WaterPurifierControlActivity.this, getString(AppResources.StringRes
                                        .hardware_no_water_purifier_service),getString(AppResources.StringRes.
                                hardware_no_water_purifier_service_tip),"","",null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestDeviceAuth(data);
                                    }
                                }).show();
                    }
                }else if("refresh".equals(action)){
//更换滤芯
                    String dialogTip;
                    // A per-entry tip from the configuration wins; the generic reset text is used
                    // only when it is empty.
                    if(!TextUtils.isEmpty(data.getSubInfoDialogTip())){
                        dialogTip = data.getSubInfoDialogTip();
                    }else{
                        dialogTip = getString(AppResources.StringRes.hardware_no_water_purifier_reset_tip);
                    }
                    SmartHomeDialogs.createOperateDialog(WaterPurifierControlActivity.this,dialogTip,getString(AppResources.StringRes.hardware_got_it),
                            getString(AppResources.StringRes.hardware_no_water_purifier_reset), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The "refresh" tag makes onSuccess reload the parameters once
                                    // the reset command succeeds, so remaining filter life is
                                    // redrawn.
                                    sendControl(data.getSubInfoControlKey(),data.getSubInfoControlValue(),"refresh");
                                }
                            }, 1).show();
                }
            }
        });
        // Runs after setAdapter, as the method requires.
        disableItemAnimations(purifierRecycler);
    }

    /**
     * Either adapter may be absent (no buttons, or initView stopped early), hence the separate
     * null checks.
     */
    private void notifyAdapters() {
        if(buttonAdapter != null){
            buttonAdapter.notifyDataSetChanged();
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws from the cached connection state first, then asks the presenter for fresh parameters
     * and reads the push flag from the server.
     */
    private void initData() {
        updateView(device.isConnected());
        setTitle(device.getDesc());
        refreshHistory();
        fetchPushAuth(deviceId);
    }

    /**
     * presenter is null when initView finished early, so this guard keeps the call from failing.
     */
    private void refreshHistory() {
        if(presenter != null){
            presenter.selectDevice(deviceId);
        }
    }

    @Override
    public void initViewsAndEvents() {
        initView();
        if (null == device || null == controlModel) {
            return;
        }
        initData();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Parameters are matched by name against the names set in the control parameters; an empty
     * configured name disables that match, so the TDS views keep their old text.
     */
    @Override
    public void showParams(List<Parameter> data) {
        if(data != null && data.size() > 0 ){
            for (Parameter parameter : data) {
                String key = parameter.getName();
                String remark = parameter.getValue();
                if (!TextUtils.isEmpty(controlParam.getTdsPurifierParam()) && controlParam.getTdsPurifierParam().equals(key)) {
                    tdsCountView.setText(remark);
                }
                if (!TextUtils.isEmpty(controlParam.getTdsNoPurifierParam()) && controlParam.getTdsNoPurifierParam().equals(key)) {
                    tdsDetailView.setVisibility(View.VISIBLE);
                    noPurifierValue = remark;
                    tdsDetailView.setText(String.format(getString(AppResources.StringRes.hardware_no_water_purifier_tip), remark));
                }
                // The last "powerStatus" entry in the list wins if several are present.
                if("powerStatus".equals(key)){
                    powerStatus = remark;
                }
            }
        }
        // updateView runs after powerStatus and noPurifierValue are set so its texts use the new
        // values; the adapters are refreshed again once they have the work state and parameter
        // list.
        updateView(device.isConnected());
        if(adapter!= null){
            adapter.setWorkState(powerStatus);
            adapter.setParameters(data);
            adapter.notifyDataSetChanged();
        }
        if(buttonAdapter!=null){
            buttonAdapter.setWorkState(powerStatus);
            buttonAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Refreshes the cached device record, keeping the old one if the cache has lost it, and treats
     * isRefresh as the connection state when redrawing.
     */
    @Override
    public void setRefreshing(boolean isRefresh) {
        SmartHomeDevice found = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if(found != null){
            device = found;
        }
        updateView(isRefresh);
    }

    /**
     * In the connected case the detail text is rewritten but its visibility is left as is, so it
     * only appears if setupButtons or showParams made it visible; offline, both TDS views are
     * hidden and the offline layout shown.
     */
    private void updateView(boolean connected) {
        if (connected) {
            offlineTipView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(AppResources.DrawableRes.hardware_control_bg_device_open_green);
            tdsCountView.setVisibility(View.VISIBLE);
            // Power "0" overrides both the green background set above and any TDS detail text; any
            // other value, including the initial "1", is treated as on.
            if("0".equals(powerStatus)){
                tdsDetailView.setText("设备已关闭");
                rootLayout.setBackgroundResource(AppResources.DrawableRes.hardware_control_bg_device_closed);
            }else{
                if(!TextUtils.isEmpty(noPurifierValue)){
                    tdsDetailView.setText(String.format(getString(AppResources.StringRes.hardware_no_water_purifier_tip), noPurifierValue));
                }else{
                    tdsDetailView.setText("设备已开启");
                }
            }
        } else {
            offlineTipView.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(AppResources.DrawableRes.hardware_control_bg_device_disconnected);
            tdsCountView.setVisibility(View.INVISIBLE);
            tdsDetailView.setVisibility(View.INVISIBLE);
        }
        // Both adapters are redrawn so their items follow the new connection and power state.
        notifyAdapters();
    }
    /**
     * Titles longer than ten characters are cut to ten plus "...", e.g. "Living Room Purifier"
     * becomes "Living Roo...".
     */
    public void setTitle(String title) {
        int length = 10;
        if(title.length() > length)
        {
            title = title.substring(0, length) + "...";
        }
        titleView.setText(title);
    }

    public void disableItemAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The calls on the item animator are made on the animator the RecyclerView currently
        // holds, so this must run after the adapter is set and before any other animator is
        // installed; the final cast requires that animator to be a SimpleItemAnimator.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * The third argument is a tag rather than a message; onSuccess uses it to choose the follow-up
     * action.
     */
    public void sendControl(String key, String value, String successMsg){
        presenter.loadHistory(key, value, successMsg);
    }


    /**
     * Only RESULT_OK with request code 1, the code used when opening AboutSensorActivity from the
     * more button, is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch(requestCode) {
                    case 1:
                        // A new name from the about screen is applied through setTitle, so the
                        // ten-character limit also holds here.
                        if (data.getStringExtra("new.name") != null) setTitle(data.getStringExtra("new.name"));
                        String deleteString = data.getStringExtra("delete");
                        // A "delete" result means the device was removed, so this screen closes
                        // instead of showing a stale device.
                        if (null != deleteString && deleteString.equals("delete")) {
                            finish();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.image_view_common_title_bar_back) {
            finish();
        } else if (id == AppResources.IdRes.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(this, deviceId, 1);
        } else if(id == AppResources.IdRes.layout_offline){
            // The offline layout is shown only while disconnected and opens a help screen with the
            // model's make-online data.
            OfflineResolutionActivity.launch(this,controlModel.getMakeDeviceOnline());
        }else if(id == AppResources.IdRes.tv_tds_tip){
            DialogFactory.createSingleButtonDialog(this, getResources().getString(AppResources.StringRes.hardware_water_purifier_tip_title),
                    getResources().getString(AppResources.StringRes.hardware_water_purifier_tip_content), null).
                    show();
        }
    }


    /**
     * The presenter is started only when the device was connected at this moment; onStop stops it
     * regardless.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (device.isConnected()) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }


    /**
     * The tags come from sendControl: "refresh" and switch-control buttons reload the parameters,
     * cleaning only shows a toast, and "H5" and unknown or empty tags do nothing.
     */
    @Override
    public void onSuccess(String successMsg) {
        if(TextUtils.isEmpty(successMsg)) return;
        if("H5".equals(successMsg)){
            //ignored
        }else if ("refresh".equals(successMsg) ||
                "SWITCH_TYPE_CONTROL".equals(successMsg)) {//更新滤芯 切换按钮
            refreshHistory();
        } else if ("SWITCH_TYPE_CLEAN".equals(successMsg)) {//清洗
            ToastUtil.showShortMessage(getString(AppResources.StringRes.hardware_no_water_purifier_clean_tip));
        }

    }
}
