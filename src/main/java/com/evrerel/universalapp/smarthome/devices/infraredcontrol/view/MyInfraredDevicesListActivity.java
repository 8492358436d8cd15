/*
 * Shows the infrared sub-devices attached to one hub device and passes taps on their list rows to
 * an IrCodeListener presenter. The hub id, the type string and the more-button flag come in as
 * extras before initViewsAndEvents runs. That method then runs initViews, initData and
 * bindListeners in that order: initData needs the views, and bindListeners starts the first load,
 * which needs the presenter. The list is asked for through presenter.onKeyTested on refresh, on
 * resume and after some activity results. It comes back through showSmartHomeDevices, which adds
 * local placeholder rows before the adapter gets it. A scroll listener shows the device name in
 * the header once the tab row has scrolled out of view.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import infrared.control.presenter.InfraredRemotePresenter;
import app.smarthome.util.VibrationHelper;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.MyEquipmentControlAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.IrCodeListener;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.http.manager.NasCloudLinearLayoutManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备控制
 */

public class MyInfraredDevicesListActivity extends ZBaseActivity implements SmartHomeDeviceView,MyScrollView.ScrollListener,
        SwipeRefreshLayout.OnRefreshListener {

    private ImageView backButton, addButton,moreButton;
    private TextView titleText;
    private TextView onlineText,deviceNameText;//在线数量

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView deviceList;// 设备列表

    /**
     * Key for SmartHomeDeviceManager's cache and the id given to presenter.onKeyTested; the
     * sub-device rows use their own ids for key commands.
     */
    private String deviceId;//设备ID
    /**
     * Kept as a string: it is compared with String.valueOf(21305) and parsed to an int only for
     * the adapter.
     */
    private String deviceType;//设备类型ID
    /**
     * Built in initData; onRefresh, onResume and onActivityResult each check it for null before
     * use.
     */
    private IrCodeListener presenter;
    private Boolean showMore=false;

    private LinearLayout linearScrollTab;
    private MyScrollView scrollView;
    private LinearLayout ll;
    /**
     * Stays 0 until the first onWindowFocusChanged with focus, and onScrollChanged does nothing
     * while it is 0.
     */
    private int tabBottom;//距顶部的高度
    private MyEquipmentControlAdapter adapter;

    /**电视默认音量值*/
    private int volume=16;
    /**电视默认频道值*/
    private int channel=0;
    /**
     * Created on first use by showLoadingTip and set back to null by hideLoading, so at most one
     * instance is live at a time.
     */
    private DialogFragment loadingDialog;//loading

    /**
     * Set to -1 until the first onResume; onPause subtracts it to get the time spent on screen.
     */
    private long resumeTime = -1;
    @Override
    public void getBundleExtras(Bundle extras) {
        // The key names must match the ones start writes; a missing boolean gives false, which
        // hides the more button.
        deviceId = extras.getString("deviceId");
        deviceType = extras.getString("deviceType");
        showMore = extras.getBoolean("isShowMore");
    }

    /**
     * Packs the three extras that getBundleExtras reads back when the activity is created.
     */
    public static void start(Activity context,String deviceId,String type,boolean isShowMore ){
        Intent intent = new Intent(context, MyInfraredDevicesListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId",deviceId);
        bundle.putString("deviceType",type);
        bundle.putBoolean("isShowMore",isShowMore);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_my_devices_control_list;
    }

    @Override
    public void initViewsAndEvents() {
        // Order matters: initData needs the views found by initViews, and bindListeners calls
        // onRefresh, which needs the presenter made in initData.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews(){
        deviceList = (RecyclerView) findViewById(AppResources.IdRes.hardware_list_device_control);
        swipeRefresh =  (SwipeRefreshLayout) findViewById(AppResources.IdRes.swipe_refresh);
        addButton = (ImageView) findViewById(AppResources.IdRes.im_add);
        backButton = findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        moreButton = findViewById(AppResources.IdRes.im_more);
        titleText = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        onlineText = (TextView) findViewById(AppResources.IdRes.text_online);
        deviceNameText = (TextView) findViewById(AppResources.IdRes.tv_title_devices_name);
        linearScrollTab = findViewById(AppResources.IdRes.linear_scroll_tab);
        linearScrollTab.setFocusableInTouchMode(true);
        linearScrollTab.requestFocus();
        scrollView = findViewById(AppResources.IdRes.mScrollView);
        // Every computeScroll pass of the scroll view now reaches onScrollChanged with the current
        // scroll offset.
        scrollView.setOnScrollListener(this);
        ll = findViewById(AppResources.IdRes.ll_main);
        //布局变化时按当前滚动位置刷新标题显示
        ViewTreeObserver vto = ll.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(scrollView.getScrollY());
            }
        });
    }

    private void initData(){
        // When the more button is hidden, the add button moves to the right edge with a 20 pixel
        // right margin to take its place.
        if(showMore){
            moreButton.setVisibility(View.VISIBLE);
        }else{
            moreButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addButton.getLayoutParams();//取添加按钮当前的布局参数
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, AppResources.IdRes.infrared_rl);
            params.setMargins(0,0,20,0);
            addButton.setLayoutParams(params);
        }

        List<SmartHomeDevice> devices = new ArrayList<>();
        int deviceTypeId = 0;
        // A null or non-numeric type makes parseInt throw; the catch leaves deviceTypeId at 0, and
        // that 0 is what the adapter receives.
        try{
            deviceTypeId = Integer.parseInt(deviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
       if(  deviceTypeId == 21303 || deviceTypeId == 21305 || deviceTypeId == 21306){
            presenter = new InfraredRemotePresenter(this, this);
        }else{
            presenter = new InfraredRemotePresenter(this,this);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter gets the parsed type id and uses this activity as its context and as one
        // more argument.
        adapter = new MyEquipmentControlAdapter(this,this,deviceTypeId);
        deviceList.setAdapter(adapter);
        deviceList.setLayoutManager(new NasCloudLinearLayoutManager(this));
        adapter.setClickListener(new MyEquipmentControlAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(SmartHomeDevice device, View view, int itemType) {
                // Types 0 and 5 open type selection for this hub; 2 and 3 vibrate for 50 ms and
                // then route by the tapped view's id; 6 opens the offline help page; any other
                // type is ignored.
                switch (itemType) {
                    case 0:{// 添加设备
                        SelectionEquipmentTypeActivity.startWithDevice(MyInfraredDevicesListActivity.this,deviceType,deviceId);
                    }
                        break;
                    case 2: {// 空调
                        VibrationHelper.vibrate2(MyInfraredDevicesListActivity.this, 50);
                        onAirConditionerClick(device,view);
                    }
                        break;
                    case 3:{// 电视
                        VibrationHelper.vibrate2(MyInfraredDevicesListActivity.this, 50);
                        onTvControlClick(device,view);
                    }
                    break;
                    case 5:{// 添加控制设备
                        SelectionEquipmentTypeActivity.startWithDevice(MyInfraredDevicesListActivity.this,deviceType,deviceId);
                    }
                    break;
                    case 6 :{// 设备不在线
                        String message = getResources().getString(AppResources.StringRes.hardware_how_to_ensure_online_prompt);
                        OfflineResolutionActivity.launch(MyInfraredDevicesListActivity.this, message);
                    }
                    break;

                    default:

                        break;
                }
            }

        });
    }

    /**
     * Chooses the action from the id of the tapped view. Each command branch returns early on a
     * null device id, shows the loading dialog, and then sends the call for the sub-device's own
     * id. relative_jump opens the full TV screen with request code 1623, and when it returns OK,
     * onActivityResult reloads the list.
     */
    private void onTvControlClick(SmartHomeDevice device,View view){
        if (view == null || device == null) {
            return;
        }
        int id = view.getId();
        TagLogger.getLogger("MyDevicesControlListActivity").debug("onClickNext onClick" + id + " ---- " + device.getId());
        if (id == AppResources.IdRes.relative_jump) {// 电视控制页面跳转
            if(device.getId() != null){
                TVInfraredControlActivity.startForResult(this, device.getId(), device.getDeviceTypeId(),1623);
            }

        } else if (id == AppResources.IdRes.im_switch_power) {// 按下 Power 键
            if(device.getId() != null){
                showLoadingTip();
                presenter.onMatchFinished(device.getId());
            }
        } else if (id == AppResources.IdRes.im_sound) {// 按下 Mute 键
            if(device.getId() == null){
                return;
            }
            showLoadingTip();
            presenter.onError(device.getId());
        } else if (id == AppResources.IdRes.im_volume_add) {// 点击音量增加按钮
            if(device.getId() == null){
                return;
            }
            showLoadingTip();
            // The presenter gets only the step direction (1 here, -1 below). The local counter
            // starts at 16, so one tap here makes it 17.
            volume = volume + 1;
            presenter.onStepResult(1,device.getId());
        } else if (id == AppResources.IdRes.im_volume_less) {//点击音量减少按钮
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            volume = volume - 1;
            presenter.onStepResult(-1,device.getId());
        } else if (id == AppResources.IdRes.im_channel_plus) {// 点击频道增加按钮
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            // The channel counter moves by 10 per tap, so starting from 0, two taps on plus give
            // 20; the presenter still gets only 1 or -1.
            channel = channel + 10;
            presenter.onProgress(1,device.getId());
        }  else if (id == AppResources.IdRes.im_channel_reduction) {// 点击频道减少按钮
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            channel = channel - 10;
            presenter.onProgress(-1,device.getId());
        } else if (id == AppResources.IdRes.im_back) {// 回退键,发送Back键值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTvControlResult(IrCodeManager.TvControl.BACK,device.getId());
        } else if (id == AppResources.IdRes.im_menu) {// 菜单键,发送Menu键值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTvControlResult(IrCodeManager.TvControl.MENU,device.getId());
        }  else if (id == AppResources.IdRes.im_last) {// 上一个按键,发送Previous键值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTvControlResult(IrCodeManager.TvControl.PREVIOUS,device.getId());
        } else if (id == AppResources.IdRes.im_fast_reverse) {// 快退按键,发送Rewind键值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTvControlResult(IrCodeManager.TvControl.REWIND,device.getId());
        } else if (id == AppResources.IdRes.im_fast_forward) {// 快进按键,发送FastForward键值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTvControlResult(IrCodeManager.TvControl.FASTFORWARD,device.getId());
        }else if (id == AppResources.IdRes.im_next) {// 下一个按键,发送Next键值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTvControlResult(IrCodeManager.TvControl.NEXT,device.getId());
        }
    }

    //空调控制按键点击
    private void onAirConditionerClick(SmartHomeDevice device,View view){
        if (view == null || device == null) {
            return;
        }
        int id = view.getId();
        if (id == AppResources.IdRes.relative_jump) {// 空调控制页面跳转
            if(device.getId() != null){
                AirConditionerInfraredControlActivity.start(MyInfraredDevicesListActivity.this,device.getId(),device.getDeviceTypeId(), 16234);
            }
        } else if (id == AppResources.IdRes.air_conditioner_wind_speed_im) {// 风速键，发送风力值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onCodeSaved(device.getId());
        } else if (id == AppResources.IdRes.air_conditioner_mode_refrigeration_im) {// 模式键,发送模式值
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onTipShown(device.getId());
        }  else if (id == AppResources.IdRes.air_conditioner_switch_power_im) {// 电源键
            if(device.getId()== null){
                return;
            }
            showLoadingTip();
            presenter.onDeviceNamed(device.getId());
        } else if (id == AppResources.IdRes.air_conditioner_temperature_less) {// 温度减少键
            showLoadingTip();
            presenter.onAirConditionerResult(InfraredManager.AirConditionerKey.TempMinus,device.getId());
        } else if (id == AppResources.IdRes.air_conditioner_temperature_add) {// 温度增加键
            showLoadingTip();
            presenter.onAirConditionerResult(InfraredManager.AirConditionerKey.TempPlus,device.getId());
        }
    }

    /**
     * Stops the refresh spinner and turns pull-to-refresh off for good, then takes the title from
     * the cached hub. For type 21305, an online hub with at least one device gets the count text
     * plus an add row of type 1 appended to the received list. An offline hub gets a new list with
     * an offline row of type 0 first. An empty list gets a single add row of type 111. Other types
     * skip the offline case. A null list leaves the adapter unchanged, and so does a 21305 list
     * that is not empty when the hub is not in the cache.
     */
    @Override
    public void showSmartHomeDevices(List<SmartHomeDevice> UnifiedDevices) {
        setRefreshing(false);
        swipeRefresh.setEnabled(false);
        SmartHomeDevice currentDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (currentDevice != null) {
            titleText.setText(currentDevice.getDesc());
            deviceNameText.setText(currentDevice.getDesc());
        }

        if(String.valueOf(21305).equals(deviceType)){
            // The count is formatted before the add row is appended: with 3 devices the text shows
            // 3 while the adapter gets 4 rows.
            if((UnifiedDevices != null && UnifiedDevices.size() > 0) &&( null != currentDevice && currentDevice.isConnected())){// 在线设备
                onlineText.setText(String.format(getString(AppResources.StringRes.hardware_infrared_device_list), UnifiedDevices.size()));
                SmartHomeDevice addDevice = new SmartHomeDevice("", 1, getString(AppResources.StringRes.hardware_title_bar_add_device_main), false);
                // The add row goes into the caller's list itself, not into a copy.
                UnifiedDevices.add(addDevice);
                adapter.setDevices(UnifiedDevices,currentDevice.isConnected());// 设置真实的设备列表
                adapter.notifyDataSetChanged();
            }else if((UnifiedDevices != null) && (null != currentDevice && !currentDevice.isConnected())){ // 设备不在线，增加一个设备不在线的本地数据
                onlineText.setText(getString(AppResources.StringRes.hardware_device_already_offline));
                SmartHomeDevice offLineDevice = new SmartHomeDevice("", 0, getString(AppResources.StringRes.hardware_device_already_offline), false);

                // A new list is built so that the offline row comes before the devices: with 2
                // devices the adapter gets 3 rows, offline first.
                List<SmartHomeDevice> flashDevices = new ArrayList<>();
                flashDevices.add(offLineDevice);
                if(UnifiedDevices.size() > 0) {
                    flashDevices.addAll(UnifiedDevices);
                }
                adapter.setDevices(flashDevices,currentDevice.isConnected());// 设置真实的设备列表
                adapter.notifyDataSetChanged();
            }else if((UnifiedDevices != null &&UnifiedDevices.size() == 0)){// 当前没有设备，只有添加，显示添加设备
                List<SmartHomeDevice> noDevices = new ArrayList<>();
                SmartHomeDevice addDevice = new SmartHomeDevice("", 111, getString(AppResources.StringRes.hardware_title_bar_add_device_main), false);
                noDevices.add(addDevice);
                // The hub can be missing from the cache here, so the connected flag falls back to
                // false.
                adapter.setDevices(noDevices,null != currentDevice && currentDevice.isConnected());// 设置真实的设备列表
                adapter.notifyDataSetChanged();
                onlineText.setText(getString(AppResources.StringRes.hardware_infrared_no_device_list_connect));
            }
        }else{
            if(UnifiedDevices != null && UnifiedDevices.size() > 0) {
                onlineText.setText(String.format(getString(AppResources.StringRes.hardware_infrared_device_list), UnifiedDevices.size()));
                SmartHomeDevice addDevice = new SmartHomeDevice("", 1, getString(AppResources.StringRes.hardware_title_bar_add_device_main), false);
                UnifiedDevices.add(addDevice);
                adapter.setDevices(UnifiedDevices,null != currentDevice && currentDevice.isConnected());// 设置真实的设备列表
                adapter.notifyDataSetChanged();
            }else if(UnifiedDevices != null &&UnifiedDevices.size() == 0) {
                List<SmartHomeDevice> noDevices = new ArrayList<>();
                SmartHomeDevice addDevice = new SmartHomeDevice("", 111, getString(AppResources.StringRes.hardware_title_bar_add_device_main), false);
                noDevices.add(addDevice);
                adapter.setDevices(noDevices,null != currentDevice && currentDevice.isConnected());// 设置真实的设备列表
                adapter.notifyDataSetChanged();
                onlineText.setText(getString(AppResources.StringRes.hardware_infrared_no_device_list_connect));
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // Example: with tabBottom 200, scrollY 250 shows the name and scrollY 200 hides it; with
        // tabBottom still 0 nothing changes.
        if(tabBottom >0){
            if(tabBottom < scrollY){
                deviceNameText.setVisibility(View.VISIBLE);
            }else {
                deviceNameText.setVisibility(View.GONE);
            }
        }
    }
    // Loading加载框
    public void showLoadingTip() {
        // Runs before every key command; the dialog is built once and reused, and the isAdded
        // check stops a second show when keys are tapped faster than hideLoading is called.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = MultipleSwitchActivity.createTipDialog(true,getString(AppResources.StringRes.hardware_air_condition_wait_a_moment));
                }
                if(!loadingDialog.isAdded()){
                    loadingDialog.show(getFragmentManager(), "loading");
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing the field makes the next showLoadingTip build a new dialog.
                // dismissAllowingStateLoss avoids an exception if state was already saved.
                if (loadingDialog != null && getFragmentManager() != null) {
                    loadingDialog.dismissAllowingStateLoss();
                    loadingDialog = null;
                }
            }
        });
    }

    public void setRefreshing(boolean isRefreshing) {
        // The null check makes calls that come before initViews has found the view do nothing.
        if (null != swipeRefresh) {
            swipeRefresh.setRefreshing(isRefreshing);
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void bindListeners(){
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused with a toast only for type 21305 when the hub is cached and
                // offline; a hub missing from the cache still opens type selection.
                SmartHomeDevice hubDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                if(String.valueOf(21305).equals(deviceType)
                        && hubDevice != null && !hubDevice.isConnected()){
                    ToastUtil.showShortMessage(MyInfraredDevicesListActivity.this.getString(AppResources.StringRes.hardware_device_already_offline));
                    return;
                }
                SelectionEquipmentTypeActivity.startWithDevice(MyInfraredDevicesListActivity.this,deviceType,deviceId);
            }
        });

        //下拉刷新
        swipeRefresh.setOnRefreshListener(this);
        // Starts the first list load as soon as the listeners are bound, unless a refresh is
        // already showing.
        if (!swipeRefresh.isRefreshing()) {
            onRefresh();
        }

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1622 lets onActivityResult close this screen when the about page
                // reports a delete.
                AboutSensorActivity.startForResult(MyInfraredDevicesListActivity.this,deviceId,1622);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode == 1622){
            String code = data.getStringExtra("delete");
            if(code != null && code.equals("delete")){
                finish();
            }
        }else if(requestCode == 1623 || requestCode == 16234){
            if(presenter != null)
                presenter.onKeyTested(deviceId);
        }
    }

    @Override
    public void onRefresh() {
        setRefreshing(true);
        if (presenter != null) {
            presenter.onKeyTested(deviceId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onKeyTested(deviceId);
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            long pauseTime = System.currentTimeMillis();
            long duration = pauseTime - resumeTime;
            Map<String, String> params = new HashMap<>();
            params.put("duration_time", String.valueOf(duration / 1000));
            params.put("os", "android");
            TraceUtils.traceEventWithParams(this, "DeviceTab_Duration_Time_Main_board", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            tabBottom = linearScrollTab.getBottom();
        }
    }
}
