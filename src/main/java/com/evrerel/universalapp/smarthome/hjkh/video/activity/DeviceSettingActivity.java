/*
 * Shows and edits the settings of one bound camera, chosen by the device id in the launching
 * intent. onCreate binds the views, hides the rows for functions DeviceManager reports as off, and
 * fetches the standby and motion-tracking switch states once. onResume refetches the device info,
 * the cloud status and the two timer summaries each time the screen returns to the front. Every
 * request is an RxJava call subscribed on the io scheduler and observed on the main thread, and
 * each is added to one CompositeDisposable that onDestroy disposes. The loaded info entities are
 * kept in fields that click handlers read later, so taps that need them fall back or are ignored
 * until a load succeeds; a confirmed unbind deletes the camera on the server and finishes every
 * collected activity.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.net.api.ApiClient;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.FlagStore;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.StringUtils;
import app.smarthome.util.ThreadHelper;
import app.smarthome.util.TimeUtils;
import app.speaker.R;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraPreferences;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置 页面
 */
public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener{

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView tvReminderMother;
    private ImageView ivRemindDivider;
    private TextView tvFamilyMember;
    private ImageView ivFamilyMemberDivider;
    private TextView tvCryDetection;
    private View viewCryDivider;
    private TextView tvFamilyDetection;
    private View viewFamilyDivider;
    private TextView tvStrangerDetection;
    private View viewStrangerDivider;
    private TextView tvMoveDetection;
    private View viewMoveDivider;
    private TextView tvCameraShare;
    private RelativeLayout rlCameraSwitch;
    private SwitchButton cameraSwitch;
    private RelativeLayout rlCameraSetting;
    private RelativeLayout rlCloudStore;
    private TextView tvCloudStatus;
    private TextView tvUnbindDevice;
    private RelativeLayout rlCameraSwitchClock;
    private TextView tvCameraSwitchClockInfo;
    private RelativeLayout rlNotificationSwitchClock;
    private TextView tvNotificationClockInfo;
    private RelativeLayout rlNetInfo;
    private TextView tvNetName;
    private ImageView ivNetwork;
    private ImageView ivBack;
    private LinearLayout llNetSettings;
    private LinearLayout llValueAddedSerivice;
    private LinearLayout llNotificationSettings;
    /**
     * One drawable shared by the cloud status and network name labels as their right-hand loading
     * indicator; it is given its bounds once in getLoadingDrawable.
     */
    private Drawable loadingDrawable;
    private ImageView ivCloudExpiredDot;
    private RelativeLayout rlMoveTracking;
    private SwitchButton switchMoveTracking;
    private RelativeLayout rlMsgService;
    /**
     * Set true when function "7" or "6" is on, and decides whether the whole value-added section
     * is shown. It is only ever set to true, which is enough because updateFeatureVisibility runs
     * once, from onCreate.
     */
    private boolean hasValueAddedService = false;
    /**
     * Set true when any of functions "4", "5", "8" or "9" is on; it shows both the notification
     * settings section and the notification timer row.
     */
    private boolean hasNotificationFeature = false;
    /**
     * True only when function "6" is on; every AlarmSetActivity launch in onClick passes it along
     * unchanged.
     */
    private boolean mHasMsgService = false;
    /**
     * Holds every request this screen starts so that onDestroy can cancel them all at once.
     */
    private CompositeDisposable mDisposables;
    /**
     * Cached model looked up once in onCreate; the unbind, reminder and camera-setting paths
     * dereference it, and setCameraStatus updates it and stores it back into DeviceManager.
     */
    private BindedDeviceModel mBindedDevice;
    /**
     * The app's own device id from AppConfig, sent with the timer requests next to the camera id
     * held in mDeviceId.
     */
    private String mAppDeviceId;
    private String mDeviceId;
    /**
     * Null until loadFullInfo gets code "0"; onClick reads it for the unbind dialog name and the
     * Wi-Fi row and falls back to other values while it is null.
     */
    private DeviceFullInfoEntity mFullInfoEntity;
    /**
     * Null until loadSimpleInfo gets code "0"; while it is null the cloud status shows the loading
     * dot and a tap on the cloud-store row is ignored.
     */
    private DeviceSimpleInfoEntity mSimpleInfoEntity;
    /**
     * Last computed timer summaries. Because they are fields, a code 0 reply without a clock
     * object writes the previous text back to the label, which is null and so shows empty text
     * before any clock has loaded.
     */
    private String cameraClockText;
    private String notificationClockText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_device_setting_activity);
        // The camera id must arrive under this key, as startDeviceSettings puts it; the same id is
        // used for the DeviceManager lookup and for every request below.
        mDeviceId = getIntent().getStringExtra("intent_device_id");
        mBindedDevice = DeviceManager.getInstance().getDeviceById(mDeviceId);
        mAppDeviceId = AppConfig.deviceId;
        getIntent().getStringExtra("urlBindJump");
        // Created before any request starts, since every load method adds its subscription to it.
        mDisposables = new CompositeDisposable();
        // Views must be bound before updateFeatureVisibility and the loads, because all of them
        // read or change these fields.
        initViews();
        updateFeatureVisibility();
        // The two switch states are fetched only here, not in onResume; the switches stay disabled
        // until these replies arrive.
        loadCameraAwaitStatus();
        loadMoveTrackingStatus();
    }

    private Drawable getLoadingDrawable(){
        // setBounds is needed because the drawable is applied with setCompoundDrawables, which
        // draws using the drawable's own bounds rather than its intrinsic size, so without bounds
        // it would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels pending requests, so no observer callback touches views or
        // starts activities after the screen is gone.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These four run on every resume, so changes made in the screens this one opens, such as
        // Wi-Fi, timers or a cloud purchase, show up when the user comes back.
        loadFullInfo();
        loadSimpleInfo();
        loadCameraClock();
        loadNotificationClock();

    }

    private void initViews(){
        loadingDrawable = getLoadingDrawable();
        rlCameraSwitch = (RelativeLayout)findViewById(R.id.rl_camera_switch);
        cameraSwitch = (SwitchButton)findViewById(R.id.switch_camera_open);
        rlCameraSetting = (RelativeLayout)findViewById(R.id.rl_camera_setting);
        rlCloudStore = (RelativeLayout)findViewById(R.id.rl_cloud_store);
        rlMsgService = (RelativeLayout)findViewById(R.id.rl_msg_service);
        tvCloudStatus = (TextView)findViewById(R.id.tv_cloud_status);
        TextView tvMsgStatus = (TextView) findViewById(R.id.tv_msg_status);
        rlNetInfo = (RelativeLayout)findViewById(R.id.rl_network_info);
        tvNetName = (TextView)findViewById(R.id.tv_network_name);
        ivNetwork = (ImageView)findViewById(R.id.iv_network);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        tvReminderMother = (TextView)findViewById(R.id.tv_reminder_mother);
        ivRemindDivider = (ImageView)findViewById(R.id.iv_remind_divider);
        tvFamilyMember = (TextView)findViewById(R.id.tv_family_member);
        ivFamilyMemberDivider = (ImageView)findViewById(R.id.iv_family_member_divider);
        llValueAddedSerivice = (LinearLayout)findViewById(R.id.ll_value_added_service);
        llNotificationSettings = (LinearLayout)findViewById(R.id.ll_notification_settings);
        tvCryDetection = (TextView)findViewById(R.id.tv_cry_detection);
        viewCryDivider = findViewById(R.id.view_cry_divider);
        tvFamilyDetection = (TextView)findViewById(R.id.tv_family_detection);
        viewFamilyDivider = findViewById(R.id.view_family_divider);
        tvStrangerDetection = (TextView)findViewById(R.id.tv_stranger_detection);
        viewStrangerDivider = findViewById(R.id.view_stranger_divider);
        tvMoveDetection = (TextView)findViewById(R.id.tv_move_detection);
        viewMoveDivider = findViewById(R.id.view_move_divider);
        rlMoveTracking = (RelativeLayout)findViewById(R.id.rl_move_tracking);
        switchMoveTracking = (SwitchButton)findViewById(R.id.switch_move_tracking);
        tvCameraShare = (TextView)findViewById(R.id.tv_camera_share);
        ivCloudExpiredDot = (ImageView)findViewById(R.id.iv_cloud_expired_dot);
        tvUnbindDevice = (TextView)findViewById(R.id.tv_unbind_device);
        rlCameraSwitchClock = (RelativeLayout)findViewById(R.id.rl_camera_switch_clock);
        tvCameraSwitchClockInfo = (TextView)findViewById(R.id.tv_camera_switch_clock_info);
        rlNotificationSwitchClock = (RelativeLayout)findViewById(R.id.rl_notification_switch_clock);
        tvNotificationClockInfo = (TextView)findViewById(R.id.tv_notification_clock_info);
        llNetSettings = (LinearLayout)findViewById(R.id.ll_net_settings);
        tvCameraShare.setOnClickListener(this);
        rlCameraSetting.setOnClickListener(this);
        rlCloudStore.setOnClickListener(this);
        rlNetInfo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvReminderMother.setOnClickListener(this);
        tvFamilyMember.setOnClickListener(this);
        tvCryDetection.setOnClickListener(this);
        tvFamilyDetection.setOnClickListener(this);
        tvMoveDetection.setOnClickListener(this);
        tvStrangerDetection.setOnClickListener(this);
        tvUnbindDevice.setOnClickListener(this);
        rlCameraSwitchClock.setOnClickListener(this);
        rlNotificationSwitchClock.setOnClickListener(this);
        // Toggling sends 1 for on and 0 for off to setCameraStatus; loadCameraAwaitStatus sets the
        // loaded state with setCheckedNoEvent so that this listener does not fire for it.
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCameraStatus(isChecked ? 1 : 0);
            }
        });
        // The mapping is inverted: checked sends 0 and unchecked sends 1, matching
        // loadMoveTrackingStatus, which shows the switch checked when the server's "move" value is
        // "0".
        switchMoveTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMoveTrackingStatus(isChecked?0:1);
            }
        });
        // Both switches start disabled so the user cannot toggle them before the real state is
        // known; the load methods enable them only after a code 0 reply that carries data.
        cameraSwitch.setEnabled(false);
        switchMoveTracking.setEnabled(false);
    }

    /**
     * 跟新特定摄像头的可用服务状态.
     */
    private void updateFeatureVisibility(){

        // Each block asks DeviceManager whether one function code is on for this camera and shows
        // or hides the matching rows and dividers. The cloud-store row follows function "7" and
        // also marks the value-added section as needed.
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId, "7",false)){
            rlCloudStore.setVisibility(View.VISIBLE);
            hasValueAddedService = true;
        }else{
            rlCloudStore.setVisibility(View.GONE);
        }

        // Function "6" drives the message-service row and is the only code that sets
        // mHasMsgService.
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"6",false)){
            rlMsgService.setVisibility(View.VISIBLE);
            hasValueAddedService = true;
            mHasMsgService = true;
        }else{
            rlMsgService.setVisibility(View.GONE);
            mHasMsgService = false;
        }
        // Functions "4", "5", "8" and "9" each drive one detection entry, and any one of them
        // being on makes the notification section visible.
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId, "4",false)){
            tvCryDetection.setVisibility(View.VISIBLE);
            viewCryDivider.setVisibility(View.VISIBLE);
            hasNotificationFeature = true;
        }else{
            tvCryDetection.setVisibility(View.GONE);
            viewCryDivider.setVisibility(View.GONE);
        }
        // Function "5" also drives the family member entry and its divider, not only the family
        // detection entry.
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"5",false)){
            tvFamilyDetection.setVisibility(View.VISIBLE);
            viewFamilyDivider.setVisibility(View.VISIBLE);
            tvFamilyMember.setVisibility(View.VISIBLE);
            ivFamilyMemberDivider.setVisibility(View.VISIBLE);
            hasNotificationFeature = true;
        }else{
            tvFamilyDetection.setVisibility(View.GONE);
            viewFamilyDivider.setVisibility(View.GONE);
            tvFamilyMember.setVisibility(View.GONE);
            ivFamilyMemberDivider.setVisibility(View.GONE);
        }
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"8",false)){
            tvStrangerDetection.setVisibility(View.VISIBLE);
            viewStrangerDivider.setVisibility(View.VISIBLE);
            hasNotificationFeature = true;
        }else{
            tvStrangerDetection.setVisibility(View.GONE);
            viewStrangerDivider.setVisibility(View.GONE);
        }
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"9",false)){
            tvMoveDetection.setVisibility(View.VISIBLE);
            viewMoveDivider.setVisibility(View.VISIBLE);
            hasNotificationFeature = true;
        }else{
            tvMoveDetection.setVisibility(View.GONE);
            viewMoveDivider.setVisibility(View.GONE);
        }
        // Functions "13", "11", "2" and "12" each drive their own rows without touching the
        // section flags; "11" covers both the standby switch and its timer row.
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"13",false)){
            rlMoveTracking.setVisibility(View.VISIBLE);
        }else{
            rlMoveTracking.setVisibility(View.GONE);
        }
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"11",false)){
            rlCameraSwitch.setVisibility(View.VISIBLE);
            rlCameraSwitchClock.setVisibility(View.VISIBLE);
        }else{
            rlCameraSwitch.setVisibility(View.GONE);
            rlCameraSwitchClock.setVisibility(View.GONE);
        }
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"2",false)){
            tvReminderMother.setVisibility(View.VISIBLE);
            ivRemindDivider.setVisibility(View.VISIBLE);
        }else{
            tvReminderMother.setVisibility(View.GONE);
            ivRemindDivider.setVisibility(View.GONE);
        }
        if(DeviceManager.getInstance().isFunctionOn(mDeviceId,"12",false)){
            llNetSettings.setVisibility(View.VISIBLE);
        }else{
            llNetSettings.setVisibility(View.GONE);
        }

        //设置 增值服务 入口是否显示
        if(hasValueAddedService){
            llValueAddedSerivice.setVisibility(View.VISIBLE);
        }else{
            llValueAddedSerivice.setVisibility(View.GONE);
        }

        //设置 消息设置项 入口是否显示
        if(hasNotificationFeature){
            // The notification timer row is tied to the section flag, so it is hidden whenever no
            // detection function is on.
            llNotificationSettings.setVisibility(View.VISIBLE);
            rlNotificationSwitchClock.setVisibility(View.VISIBLE);
        }else{
            llNotificationSettings.setVisibility(View.GONE);
            rlNotificationSwitchClock.setVisibility(View.GONE);
        }

    }

    private void updateCloudStatus(){
        // With nothing loaded yet, or after a failed load with no earlier success, only the
        // loading dot is shown and the text is left as it is.
        if(mSimpleInfoEntity==null){
            tvCloudStatus.setCompoundDrawables(null,null,loadingDrawable,null);
            return;
        }
        // Status "0", "1" and "2" map to closed, open and expired, and only expired shows the
        // expired dot. Any other value removes the loading dot but leaves the text and the dot
        // unchanged.
        tvCloudStatus.setCompoundDrawables(null,null,null,null);
        if(mSimpleInfoEntity.getCloud_status().equals("0")){
            tvCloudStatus.setText(R.string.hekanhu_service_closed);
            ivCloudExpiredDot.setVisibility(View.GONE);
        }else if(mSimpleInfoEntity.getCloud_status().equals("1")){
            tvCloudStatus.setText(R.string.hekanhu_service_open);
            ivCloudExpiredDot.setVisibility(View.GONE);
        }else if(mSimpleInfoEntity.getCloud_status().equals("2")){
            tvCloudStatus.setText(R.string.hekanhu_service_expired);
            ivCloudExpiredDot.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkName(String name){
        // The network icon is made visible on every call. An empty or null name, which the offline
        // and error paths of loadFullInfo pass, shows the loading dot and keeps whatever text the
        // label already has.
        ivNetwork.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(name)){
            tvNetName.setText(name);
            tvNetName.clearComposingText();
            tvNetName.setCompoundDrawables(null,null,null,null);
        }else{
            tvNetName.setCompoundDrawables(null,null,loadingDrawable,null);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Rows hidden by updateFeatureVisibility are GONE and
        // cannot be tapped, so their branches run only for cameras with that function on.
        if(v.getId()==R.id.tv_camera_share){
            DeviceShareActivity.launch(this,mDeviceId);
        }else if(v.getId()==R.id.rl_camera_setting){
            CameraSettingActivity.launch(this,mBindedDevice.getDeviceId());
        }else if(v.getId()==R.id.rl_cloud_store){
            // The cloud-store row works only while FlagStore is enabled; otherwise it shows the
            // network error toast.
            if(FlagStore.getInstance().isEnabled()){
                // A tap before loadSimpleInfo succeeds is ignored, since the statistics event
                // below needs the cloud status.
                if(mSimpleInfoEntity==null){
                    return;
                }
                openCloudStorage();
                // The event name follows the status at tap time: "0" reports unordered, "1"
                // ordered and "2" expired, and any other value reports nothing. The URL request
                // started just above runs on its own, apart from this report.
                if (mSimpleInfoEntity.getCloud_status().equals("0")){
                    AppStatistics.reportEvent("set_pay_clicks_unordered", AppConfig.deviceId, 0);

                }else if (mSimpleInfoEntity.getCloud_status().equals("1")){
                    AppStatistics.reportEvent("set_pay_clicks_ordered", AppConfig.deviceId, 0);
                }else if (mSimpleInfoEntity.getCloud_status().equals("2")){
                    AppStatistics.reportEvent("set_pay_clicks_expired", AppConfig.deviceId, 0);
                }
            }else{
                showToast(getString(R.string.hekanhu_network_error));
                getLoadingDrawable();
            }
        }else if(v.getId()==R.id.iv_back){
            finish();
        }else if(v.getId()==R.id.tv_reminder_mother){
            ReminderListActivity.launch(this,mBindedDevice.getDeviceId());
        }else if(v.getId()==R.id.tv_family_member){
            MemberSettingActivity.launch(this);
        }else if(v.getId()==R.id.tv_cry_detection){
            // Each detection entry opens AlarmSetActivity with its own fixed type string, together
            // with the camera id and the message-service flag.
            AlarmSetActivity.start(this,"CryVoiceDetect",mDeviceId,mHasMsgService);
        }else if(v.getId()==R.id.tv_move_detection){
            AlarmSetActivity.start(this,"MoveDetection",mDeviceId,mHasMsgService);
        }else if(v.getId()==R.id.tv_family_detection){
            AlarmSetActivity.start(this,"GroupMemberDetect",mDeviceId,mHasMsgService);
        }else if(v.getId()==R.id.tv_stranger_detection){
            AlarmSetActivity.start(this,"StrangerDetection",mDeviceId,mHasMsgService);
        }else if(v.getId()==R.id.tv_unbind_device){
            // The name in the confirmation text comes from the loaded full info when present,
            // otherwise from the device model cached in DeviceManager.
            String cameraName = null;
            if(mFullInfoEntity!=null){
                cameraName =  mFullInfoEntity.getMac_name();
            }else{
                cameraName = DeviceManager.getInstance().getDeviceById(mDeviceId).getDeviceName();
            }
            // Confirming always unbinds, whatever the checkbox state, and cancelling does nothing.
            DialogUtils.showCheckBoxDialog(this,getString(R.string.hekanhu_sure_to_delete_camera),
                    String.format(getString(R.string.hekanhu_unbind_hint),cameraName),
                    getString(R.string.hekanhu_checkbox_know_it),"取消","确认",
                    R.color.hekanhu_color_green,R.color.hekanhu_color_light_green,false,new DialogUtils.OnCheckedConfirmListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm(View head, boolean isCheckBoxChecked) {
                                    unbindDevice();
                                }

                    });
        }else if(v.getId() == R.id.rl_camera_switch_clock){
            DeviceTimeSwitchActivity.start(this,mDeviceId);
        }else if(v.getId() == R.id.rl_notification_switch_clock){
            NotificationTimeSwitchActivity.launch(this,mDeviceId);
        }else if(v.getId() == R.id.rl_network_info){
            // The current Wi-Fi name is passed once full info has loaded, otherwise an empty
            // string.
            if(mFullInfoEntity!=null){
                ChangeWifiActivity.start(this,mFullInfoEntity.getWifi_name(),mDeviceId);
            }else{
                ChangeWifiActivity.start(this,"",mDeviceId);
            }
        }
    }

    /**
     * 将以逗号分隔的重复日期（"1"~"7" 对应周一至周日）格式化为显示文本
     */
    private String formatRepeatDays(String alarmDayList){
        // Example: "1,2,3,4,5" has five entries and neither "6" nor "7", so it returns the
        // weekdays string; "1,3,6" is itemized into the Monday, Wednesday and Saturday names
        // joined by commas.
        String [] alarmDayArr = alarmDayList.split(",");
        List<String> alarmDays = Arrays.asList(alarmDayArr);
        // Only the count is checked here, so any seven entries, duplicates included, give the
        // every-day string.
        if(alarmDays.size()==7){
            return getString(R.string.hekanhu_everyday);
        }
        if(alarmDays.size()==5&&!alarmDays.contains("6")&&!alarmDays.contains("7")){
            return getString(R.string.hekanhu_weekdays);
        }
        List<String> list = new ArrayList<>();
        // Entries outside "1" to "7" are skipped, and the output keeps the order of the input.
        for (String day : alarmDayArr) {
            switch (day) {
                case "1":
                    list.add(getString(R.string.hekanhu_monday));
                    break;
                case "2":
                    list.add(getString(R.string.hekanhu_tuesday));
                    break;
                case "3":
                    list.add(getString(R.string.hekanhu_wednesday));
                    break;
                case "4":
                    list.add(getString(R.string.hekanhu_thursday));
                    break;
                case "5":
                    list.add(getString(R.string.hekanhu_friday));
                    break;
                case "6":
                    list.add(getString(R.string.hekanhu_saturday));
                    break;
                case "7":
                    list.add(getString(R.string.hekanhu_sunday));
                    break;
            }
        }
        return StringUtils.join(list,",");
    }

    /**
     * 获取摄像头待机模式状态
     */
    private void loadCameraAwaitStatus(){

        // The reply is read as a raw body and parsed by hand. The switch is set and enabled only
        // when code is 0 and a data object is present, so any other outcome, a parse or read error
        // included, leaves it disabled.
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).getAwaitSetting(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>(){
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if(code==0){
                                if(jsonObject.has("data")){
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    // setCheckedNoEvent changes the switch without calling its
                                    // listener, so showing the loaded state does not send a new
                                    // setCameraStatus request.
                                    cameraSwitch.setCheckedNoEvent(dataObj.getString("result").equals("1"));
                                    cameraSwitch.setEnabled(true);
                                }
                            }else{
                                logger.error("get camera await status fail code not 0");
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        // Network failures go to the inherited showNetworkError, and the switch
                        // stays disabled.
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadMoveTrackingStatus(){
        // Same raw-body parsing as loadCameraAwaitStatus, applied to the motion-tracking switch.
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).getCameraEvents(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>(){
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if(code==0){
                                if(jsonObject.has("data")){
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    // Checked when "move" is "0", the same inverted sense that
                                    // setMoveTrackingStatus uses when sending.
                                    switchMoveTracking.setCheckedNoEvent(dataObj.getString("move").equals("0"));
                                    switchMoveTracking.setEnabled(true);
                                }
                            }else{
                                logger.error("get move tracking status fail code not 0");
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void setCameraStatus(final int status){
        // The loading dialog is dismissed in both onNext and onError, so every outcome of the
        // request closes it.
        showLoadingDialog("");
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).setAwaitStatus(mDeviceId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>(){
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        if(result.getCode().equals("0")){
                            // Status 1 marks the camera as not closed and 0 marks it closed, and
                            // the model is stored back into DeviceManager so other screens reading
                            // it see the new state. A non-zero code leaves the model untouched.
                            mBindedDevice.setCameraClosed(status==1?false:true);
                            DeviceManager.getInstance().updateDevice(mBindedDevice);
                        }else{
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.debug("设置设备待机状态 "+result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("设置设备待机状态 "+e.getMessage());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void setMoveTrackingStatus(final int status){
        showLoadingDialog("");
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).setMoveEvent(mDeviceId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>(){
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        // Only the error toast depends on the code; no local field records the
                        // tracking value, which is read from the server again on the next
                        // onCreate.
                        if(!result.getCode().equals("0")){
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.debug("设置移动追踪开关 "+result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("设置移动追踪开关 "+e.getMessage());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadSimpleInfo(){
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).getSimpleDeviceInfo(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>(){
                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        // Code "0" stores the entity and redraws the cloud status; "3006" shows
                        // the device-offline toast and keeps any earlier entity; other codes are
                        // ignored.
                        if(result.getCode().equals("0")){
                            mSimpleInfoEntity = result.getData();
                            updateCloudStatus();
                        }else if(result.getCode().equals("3006")){
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showNetworkError(e);
                        // Redraws from whatever entity is held: the loading dot if none has
                        // loaded, otherwise the last known status.
                        updateCloudStatus();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadFullInfo(){
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).getFullDeviceInfo(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>(){
                    @Override
                    public void onNext(DeviceFullInfoResult deviceInfoResult) {
                        // Code "0" stores the entity for onClick and shows its Wi-Fi name; "3006"
                        // shows the offline toast and passes an empty name, which puts the loading
                        // dot on the label. Other codes change nothing.
                        if(deviceInfoResult.getCode().equals("0")){
                            mFullInfoEntity = deviceInfoResult.getData();
                            ThreadHelper.runOnMain(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    showNetworkName(mFullInfoEntity.getWifi_name());
                                }
                            });

                        }else if(deviceInfoResult.getCode().equals("3006")){
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));

                            ThreadHelper.runOnMain(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    showNetworkName("");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showNetworkError(e);
                        // An empty name puts the loading dot on the label and leaves the previous
                        // network name text in place.
                        showNetworkName("");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 获取摄像头定时开关的时间。显示在对应的cell上面
     */
    private void loadCameraClock(){
        // Asks for this camera's standby timer on behalf of this app's device id. A reply with a
        // non-zero code leaves the label unchanged.
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).getAwaitAlarm(mAppDeviceId,mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>(){
                    @Override
                    public void onNext(DeviceClockResult deviceClockResult) {
                        if(deviceClockResult.getCode()==0){
                            DeviceClockEntity alarmClock = deviceClockResult.getAlarmClock();
                            if(alarmClock!=null){
                                // An empty day list means a one-off timer, summarized only when
                                // its close time falls on today's date, as DateUtils.isToday
                                // checks on an epoch millisecond value; otherwise the no-plan
                                // string is shown.
                                if(TextUtils.isEmpty(alarmClock.getAlarmDayList())){
                                    //过去一次或今天一次
                                    if(DateUtils.isToday(alarmClock.getCloseTime())){
                                        // The one-off summary puts the close time first, then the
                                        // open time, each formatted by TimeUtils.formatHourMinute.
                                        cameraClockText = TimeUtils.formatHourMinute(alarmClock.getCloseTime())+"-"+TimeUtils.formatHourMinute(alarmClock.getOpenTime());
                                    }else{
                                        cameraClockText=getString(R.string.hekanhu_no_device_clock_plan);
                                    }
                                }else{
                                    //重复闹钟
                                    if(alarmClock.getIsOpen()==1){
                                        // A repeating timer is summarized only when isOpen is 1,
                                        // as the close-then-open range followed by the formatted
                                        // days; for "1,2,3,4,5" the days part is the weekdays
                                        // string.
                                        cameraClockText = TimeUtils.formatHourMinute(alarmClock.getCloseTime())+"-"+TimeUtils.formatHourMinute(alarmClock.getOpenTime())
                                                +" "+ formatRepeatDays(alarmClock.getAlarmDayList());
                                    }else{
                                        cameraClockText=getString(R.string.hekanhu_no_device_clock_plan);
                                    }
                                }
                            }
                            // Runs for every code 0 reply, so when there is no clock object the
                            // previous summary is written again.
                            tvCameraSwitchClockInfo.setText(cameraClockText);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 获取推送开启时间
     */
    private void loadNotificationClock(){
        // Same flow as loadCameraClock, but for the push timer and with its own no-plan string.
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).getPushAlarm(mAppDeviceId,mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>(){
                    @Override
                    public void onNext(DeviceClockResult deviceClockResult) {
                        if(deviceClockResult.getCode()==0){
                            DeviceClockEntity alarmClock = deviceClockResult.getAlarmClock();
                            if(alarmClock!=null){
                                if(TextUtils.isEmpty(alarmClock.getAlarmDayList())){
                                    //过去一次或今天一次
                                    if(DateUtils.isToday(alarmClock.getCloseTime())){
                                        notificationClockText = TimeUtils.formatHourMinute(alarmClock.getCloseTime())+"-"+TimeUtils.formatHourMinute(alarmClock.getOpenTime());
                                    }else{
                                        notificationClockText=getString(R.string.hekanhu_no_notification_clock_plan);
                                    }
                                }else{
                                    //重复闹钟
                                    if(alarmClock.getIsOpen()==1){
                                        // The repeating summary here puts the open time first and
                                        // then the close time, while the one-off summary above
                                        // puts the close time first.
                                        notificationClockText = TimeUtils.formatHourMinute(alarmClock.getOpenTime())+"-"+TimeUtils.formatHourMinute(alarmClock.getCloseTime())
                                                +" "+ formatRepeatDays(alarmClock.getAlarmDayList());
                                    }else{
                                        notificationClockText=getString(R.string.hekanhu_no_notification_clock_plan);
                                    }
                                }
                            }
                            // As with the standby timer, a code 0 reply without a clock object
                            // writes the previous notification text back.
                            tvNotificationClockInfo.setText(notificationClockText);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void unbindDevice(){
        showLoadingDialog("");
        // Removes the camera for this app's device id, with the loading dialog shown until a reply
        // or error arrives.
        mDisposables.add(ApiClient.getInstance().createService(CameraService.class).deleteCamera(mDeviceId, AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>(){
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        dismissLoadingDialog();
                        if(baseResult.getCode().equals("0")){
                            logger.debug("unbind device successful, deviceId is: "+mDeviceId);
                            // On success the camera's saved mute state is reset to false, every
                            // activity that ActivityCollector tracks is finished, and then this
                            // one.
                            new CameraPreferences(DeviceSettingActivity.this).setMuteState(mDeviceId,false);
                            ActivityCollector.getInstance().finishAll();
                            finishActivity();
                        }else{
                            // A non-zero code keeps the user on this screen with the error toast
                            // shown; the loading dialog is already closed above.
                            logger.debug("unbind device failed, deviceId is: "+mDeviceId+"error code is:"+baseResult.getCode());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error("unbind device failed, deviceId is: "+mDeviceId+e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void finishActivity(){
        // Lets the unbind observer finish this activity from inside its anonymous class.
        this.finish();
    }

    private void openCloudStorage(){
        // This request is added to mDisposables. A successful code 0 reply opens the returned
        // URL in WebViewActivity with the fixed title.
        mDisposables.add(CloudPkgHelper.fetchCloudPkgUrl(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>(){
                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        logger.debug("getCloudPkgUrl:"+cloudPkgUrl);
                        // This reply's code is an int, unlike the string codes in the device info
                        // results.
                        if(cloudPkgUrl.getCode()==0){
                            Intent intent = new Intent(DeviceSettingActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", cloudPkgUrl.getUrl());
                            startActivity(intent);
                        }else{
                            showToast(getString(R.string.hekanhu_request_error));
                            logger.error("getCloudPkgUrl fail:"+cloudPkgUrl.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows the request-error toast and logs it; nothing
                        // else on the screen changes.
                        showToast(getString(R.string.hekanhu_request_error));
                        logger.error("getCloudPkgUrl fail:"+e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The extra keys must match the ones onCreate reads, and deviceId must name a camera
     * DeviceManager knows, because onCreate looks it up there and later paths dereference the
     * result.
     */
    public static void startDeviceSettings(Activity activity, String deviceId,String urlBindJump){
        Intent intent = new Intent(activity,DeviceSettingActivity.class);
        intent.putExtra("intent_device_id",deviceId);
        intent.putExtra("urlBindJump",urlBindJump);
        activity.startActivity(intent);
    }
}
