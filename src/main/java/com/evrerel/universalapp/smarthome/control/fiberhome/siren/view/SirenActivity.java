/*
 * Shows the control screen for one siren device and forwards user actions to a presenter built
 * from the cached device and the passed control model. The launching intent carries the device id,
 * type and control model, and setup finds the views, binds listeners, then uses the cached device
 * to set the title, create the presenter and pick the online or offline look. The AlarmSoundView
 * methods switch the alarm look, the strobe state, the chosen sound and the duration. The alarmOn
 * and strobeOn flags they set steer later clicks and redraws. Duration and sound pickers open as
 * fragments in one frame and report back through the fragment callback, and device online/offline
 * pushes arrive over EventBus while the screen is started.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.command.DeviceCommandListener;
import com.evrerel.universalapp.smarthome.model.AlarmSound;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;
import com.evrerel.universalapp.smarthome.widget.rippleview.RippleSpreadView;

import app.alarm.siren.SirenAlarmPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.speaker.AppResources;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 报警器控制
 */
public class SirenActivity extends ZBaseActivity implements AlarmSoundView, View.OnClickListener{

    /**
     * Key used to find the device in the cache and to match online/offline pushes; read from the
     * "device.id" extra.
     */
    private String deviceId;
    private int deviceType;

    /**
     * Created only in initData when the device is cached and a control model was passed, so it
     * stays null otherwise; onStart checks for null before use.
     */
    private DeviceCommandListener presenter;

    private RelativeLayout titleLayout;
    //谐报器开关
    private ImageView ringButton;
    //报警时长
    private ImageView  durationButton;
    //报警声
    private ImageView  warnButton;
    //闪光灯
    private ImageView  strobeButton;
    //报警时长显示
    private TextView durationText;
    //报警声
    private TextView  warnText;
    //闪光灯
    private TextView  strobeText;
    //报警状态
    private TextView  stateText;
    //背影
    private RelativeLayout  rootLayout;
    //中心图片
    private ImageView centerImage;
    //按钮端
    private LinearLayout buttonLayout;

    /**
     * Strobe state shown on the light button; set from setAlarmEnabled and flipped locally on each
     * strobe click.
     */
    private boolean strobeOn;

    /**
     * True while the alarm look is shown; set only by showProgress2 and hideProgress2, it chooses
     * trigger versus cancel on a ring click and the background in showOnline.
     */
    private boolean alarmOn;
    private RippleSpreadView rippleView;

    private ControlModel controlModel;

    /**
     * Latest duration picker placed in the frame; replaced on each duration click.
     */
    private SirenDurationFragment durationFragment;

    /**
     * Launches the screen; the three extra keys must match those read in getBundleExtras, and the
     * control model travels as a Serializable.
     */
    public static void start(Context context, String deviceId, int deviceType, ControlModel controlModel) {
        Intent intent =  new Intent(context, SirenActivity.class);
        Bundle bundle =  new Bundle();
        bundle.putInt("device.type.id", deviceType);
        bundle.putString("device.id", deviceId);
        bundle.putSerializable("device.control.mode", controlModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //报警声音值，时长单位：S
    private String alarmWarnValue;
    /**
     * Current alarm duration in seconds as text, set by setSoundName; parsed as an int when the
     * duration picker opens.
     */
    private String alarmDuration;

    private ImageView moreButton;
    private ImageView backButton;

    private TextView titleText;

    private ImageView alarmIcon1;

    private ImageView alarmIcon2;
    private LinearLayout durationLayout;
    private LinearLayout soundLayout;
    private LinearLayout lightLayout;

    /**
     * Shows or hides the bottom bar and each of its duration, sound and light sections from the
     * flags in the model's sound-light parameter; a null model leaves the layout as inflated.
     */
    private void updateBottomView(ControlModel controlModel){
        if(controlModel != null) {
            SoundLightAlarmControlParam param = controlModel.getSoundLightAlarmControlParam();
            if (param.isShowBottomView()) {
                buttonLayout.setVisibility(View.VISIBLE);
                if (param.isShowDurationView()) {
                    durationLayout.setVisibility(View.VISIBLE);
                } else {
                    durationLayout.setVisibility(View.GONE);
                }

                if (param.isShowSoundView()) {
                    soundLayout.setVisibility(View.VISIBLE);
                } else {
                    soundLayout.setVisibility(View.GONE);
                }

                if (param.isShowLightView()) {
                    lightLayout.setVisibility(View.VISIBLE);
                } else {
                    lightLayout.setVisibility(View.GONE);
                }
            }else {
                buttonLayout.setVisibility(View.GONE);
            }
        }

    }



    private void bindClickListeners() {

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        ringButton.setOnClickListener(this);
        durationButton.setOnClickListener(this);
        strobeButton.setOnClickListener(this);
        warnButton.setOnClickListener(this);
        alarmIcon1.setOnClickListener(this);


    }

    /**
     * Greys out the screen for a disconnected device: disabled images, offline colours, hidden
     * alarm icons and no clicks on the four control buttons.
     */
    private void showOffline(){
        //报警声
        ringButton.setImageResource(AppResources.DrawableRes.hardware_btn_siren_equipment_icon_alarm_disabled);
        //中心图片
        centerImage.setImageResource(AppResources.DrawableRes.hardware_icon_siren_equipment_img_alarmdevice_disabled);
        //背景
        rootLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.hardware_siren_off_line));
        //设备处于离线状态下，须都不可点击
        warnButton.setImageResource(AppResources.DrawableRes.hardware_icon_alarm_sound_nor);
        // Alpha 51 of 255 leaves the icon at about 20 percent opacity; showOnline restores 255.
        warnButton.setImageAlpha(51);
        durationButton.setImageResource(AppResources.DrawableRes.hardware_icon_alarm_duration_nor);
        durationButton.setImageAlpha(51);
        strobeButton.setImageResource(AppResources.DrawableRes.hardware_icon_alarm_light_nor);
        strobeButton.setImageAlpha(51);
        //按钮下部背影
        buttonLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.hardware_siren_off_line_button));
        warnText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_siren_tv_off_line));
        durationText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_siren_tv_off_line));
        strobeText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_siren_tv_off_line));
        //设备离线不显示激活状态
        alarmIcon1.setVisibility(View.INVISIBLE);
        alarmIcon2.setVisibility(View.INVISIBLE);
        // Turning clicks off here is what stops the controls from sending commands while offline;
        // showOnline turns them back on.
        warnButton.setClickable(false);
        durationButton.setClickable(false);
        strobeButton.setClickable(false);
        ringButton.setClickable(false);

        stateText.setText(getResources().getString(AppResources.StringRes.hardware_device_offline));

    }

    /**
     * Restores the usable look and clicks; unlike the offline path it keeps the alarm state, so an
     * alarm that was on before a reconnect still shows the alert background and icon.
     */
    private void showOnline(){
        //报警声
        ringButton.setImageResource(AppResources.DrawableRes.hardware_btn_siren_equipment_icon_alarm_nor);
        //中心图片
        centerImage.setImageResource(AppResources.DrawableRes.hardware_icon_siren_equipment_img_alarmdevice_normal);
        //可用
        if (alarmOn) {
            rootLayout.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_alert);
            alarmIcon1.setVisibility(View.VISIBLE);
        } else {
            //背景
            rootLayout.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_blue);
            alarmIcon1.setVisibility(View.INVISIBLE);
        }
        //设备处于到线状态下，要都可点击
        warnButton.setImageResource(AppResources.DrawableRes.hardware_icon_alarm_sound_nor);
        warnButton.setImageAlpha(255);
        durationButton.setImageResource(AppResources.DrawableRes.hardware_icon_alarm_duration_nor);
        durationButton.setImageAlpha(255);
        // Strobe image follows strobeOn, so a reconnect does not reset the light state shown.
        strobeButton.setImageResource(strobeOn?AppResources.DrawableRes.hardware_icon_alarm_light_sel:AppResources.DrawableRes.hardware_icon_alarm_light_nor);
        strobeButton.setImageAlpha(255);
        //按钮下部背影
        buttonLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.hardware_siren_buttom_bg));
        warnText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_siren_buttom_text));
        durationText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_siren_buttom_text));
        strobeText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_siren_buttom_text));
        //设备到线不显示激活状态
        alarmIcon2.setVisibility(View.INVISIBLE);

        warnButton.setClickable(true);
        durationButton.setClickable(true);
        strobeButton.setClickable(true);
        ringButton.setClickable(true);
        stateText.setText(getResources().getString(AppResources.StringRes.hardware_device_already_on));
    }
    /**
     * Must run before any other setup, since every later step touches these fields.
     */
    private void findViews() {
        ringButton=(ImageView) this.findViewById(AppResources.IdRes.sm_siren_ring);
        durationButton =(ImageView) this.findViewById(AppResources.IdRes.sm_siren_alarmDuration);
        warnButton =(ImageView) this.findViewById(AppResources.IdRes.sm_siren_alarmWarn);
        strobeButton =(ImageView) this.findViewById(AppResources.IdRes.sm_siren_alarmStrobe);
        durationText =(TextView) this.findViewById(AppResources.IdRes.sm_tv_siren_alarmDuration);
        warnText =(TextView) this.findViewById(AppResources.IdRes.sm_tv_siren_alarmWarn);
        strobeText =(TextView) this.findViewById(AppResources.IdRes.sm_tv_siren_alarmStrobe);
        stateText =(TextView) this.findViewById(AppResources.IdRes.siren_state);
        rootLayout =(RelativeLayout) this.findViewById(AppResources.IdRes.container_root);
        centerImage = (ImageView) this.findViewById(AppResources.IdRes.sm_siren_center_image);
        buttonLayout =(LinearLayout) this.findViewById(AppResources.IdRes.siren_button);
        alarmIcon1 =(ImageView)findViewById(AppResources.IdRes.iv_siren_alarm_1);
        alarmIcon2 =(ImageView)findViewById(AppResources.IdRes.iv_siren_alarm_2);
        rippleView =(RippleSpreadView)findViewById(AppResources.IdRes.siren_ripple_animation);

        // Back, title and more controls are looked up inside the title bar layout, not the whole
        // screen.
        titleLayout = (RelativeLayout)findViewById(AppResources.IdRes.layout_title_sensor);
        backButton = (ImageView)titleLayout.findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        titleText = (TextView)titleLayout.findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        moreButton = (ImageView)titleLayout.findViewById(AppResources.IdRes.image_view_common_title_bar_more);

        durationLayout = (LinearLayout)findViewById(AppResources.IdRes.sm_ll_siren_duration);
        soundLayout =(LinearLayout)findViewById(AppResources.IdRes.sm_ll_siren_sound);
        lightLayout =(LinearLayout)findViewById(AppResources.IdRes.sm_ll_siren_light);

    }

    /**
     * Reads the device from the manager's cache; when it is absent nothing is set up, leaving the
     * default title and no presenter.
     */
    private void initData(){

        SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
        SmartHomeDevice device =  manager.findDeviceInCache(deviceId);
        if(device!=null) {
            showMessage(device.getDesc());
            // Without a control model there is no presenter and the bottom bar keeps its inflated
            // visibility.
            if(controlModel!=null) {
                presenter = new SirenAlarmPresenter(this, deviceId, deviceType, controlModel);
                updateBottomView(controlModel);
            }
            // Starting look comes from the cached connection flag; later changes arrive through
            // onEvent.
            if(device.isConnected()){
               showOnline();
            }else{
               showOffline();
            }
        }
    }

    /**
     * Switches to the alarming look: alert background, the ring button hidden in favour of the
     * first alarm icon, and the ripple animation on.
     */
    @Override
    public void showProgress2() {
        alarmOn =true;
        rootLayout.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_alert);
        ringButton.setVisibility(View.INVISIBLE);
        alarmIcon1.setVisibility(View.VISIBLE);
        alarmIcon2.setVisibility(View.INVISIBLE);
        rippleView.setAnimDuration(true);
    }

    /**
     * Returns to the idle look, the reverse of showProgress2, with the ring button shown again and
     * both alarm icons hidden.
     */
    @Override
    public void hideProgress2() {
        alarmOn =false;
        rootLayout.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_blue);
        ringButton.setVisibility(View.VISIBLE);
        rippleView.setAnimDuration(false);
        alarmIcon1.setVisibility(View.INVISIBLE);
        alarmIcon2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(String text) {
        titleText.setText(text);
    }

    /**
     * Keeps the sound value, which is passed to the sound picker as the current choice, and shows
     * its label.
     */
    @Override
    public void showResult(String command,String name) {
        alarmWarnValue = command;
        warnText.setText(name);

    }

    /**
     * Despite the name this stores the alarm duration; with the value "30" the text becomes the
     * duration label followed by "30s".
     */
    @Override
    public void setSoundName(String soundName) {
        alarmDuration = soundName;
        durationText.setText(getResources().getString(AppResources.StringRes.hardware_siren_alarm_duration) + soundName + "s");
    }


    /**
     * Keys match those written by start; a missing type defaults to 0 and a missing model gives
     * null.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
        deviceType = extras.getInt("device.type.id",0);
        controlModel = (ControlModel)extras.getSerializable("device.control.mode");
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_siren;
    }

    @Override
    public void initViewsAndEvents() {
        // Order matters: the listeners and initData use the views found first.
        findViews();
        bindClickListeners();
        initData();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, such as backing out, is ignored.
        if (RESULT_OK!=resultCode) {
            return;
        }

        // 5601 is the request code used when the about screen is opened from the more button.
        if(requestCode == 5601){
            showMessage(data.getStringExtra("new.name"));
            // The about screen can report a deletion with the value "delete"; this screen then
            // closes.
            String s =  data.getStringExtra("delete");
            if(s!=null&&s.equals("delete")){
                finish();
            }
        }

    }

    @Override
    public void onClick(View view) {

        if(view.getId() == AppResources.IdRes.image_view_common_title_bar_back){
            finish();
        }else if(view.getId() == AppResources.IdRes.image_view_common_title_bar_more){

            // Started for result with code 5601 so a rename or delete comes back to
            // onActivityResult.
            AboutSensorActivity.startForResult(this,deviceId,5601);

        }else if(view.getId() == AppResources.IdRes.sm_siren_ring||view.getId() ==AppResources.IdRes.iv_siren_alarm_1) {
            // The same control both triggers and cancels: onTimeout when idle, onCancel while
            // alarming.
            if (!alarmOn) {
                presenter.onTimeout();
            } else {
                presenter.onCancel();
            }
        }else if(view.getId() == AppResources.IdRes.sm_siren_alarmStrobe) {
            // The local flag is flipped after the presenter call; setAlarmEnabled overwrites it
            // with whatever state it is given.
            presenter.onComplete();
            strobeOn =!strobeOn;

        }else if(view.getId() ==AppResources.IdRes.sm_siren_alarmDuration){
            ControlModel item = controlModel;
            if(item!=null) {
                try {
                    // The picker starts at the stored duration; if alarmDuration is null or not a
                    // number, parseInt throws, the exception is caught and no picker appears.
                    durationFragment = SirenDurationFragment.newInstance(Integer.parseInt(alarmDuration), controlModel);
                    getFragmentManager().beginTransaction().replace(AppResources.IdRes.sm_siren_frame, durationFragment).commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(view.getId() ==AppResources.IdRes.sm_siren_alarmWarn){
            ControlModel item = controlModel;
            if(item!=null){
                // Opens the sound picker with the current sound value, replacing any picker
                // already in the frame.
                AlarmSoundFragment soundFragment = AlarmSoundFragment.newInstance(deviceId,deviceType,item,alarmWarnValue);
                getFragmentManager().beginTransaction().replace(AppResources.IdRes.sm_siren_frame,soundFragment).commit();
            }
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly; only received between
     * onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String tempDeviceId = event.getDeviceId();

        // Pushes without a device id are dropped before the comparison.
        if(TextUtils.isEmpty(tempDeviceId)){
            return;
        }

        // Only pushes for this screen's device change the look.
        if(tempDeviceId.equals(deviceId)){
            if(online){
                showOnline();
            }else{
                showOffline();
            }
        }
    }

    /**
     * Results from the picker fragments: "alarmDuration" carries the chosen seconds, "alarmWarn"
     * an AlarmSound.
     */
    @Override
    public <T> void onFragmentInteractionCallback(String fragmentTag, T object) {
        super.onFragmentInteractionCallback(fragmentTag, object);
        if("alarmDuration".equals(fragmentTag)){
            // String concatenation turns the value from the duration picker into text, so 45
            // becomes "45" for both the presenter and setSoundName, which also makes it the
            // picker's next starting value.
            presenter.onResult("" + object);
            setSoundName(""+object);
        }else if("alarmWarn".equals(fragmentTag)){
            // Other object types under this tag are ignored.
            if(object instanceof AlarmSound){
                AlarmSound as =(AlarmSound)object;
                showResult(as.getValue(),as.getLabel());
                presenter.sendCommand(as.getValue(),as.getLabel());
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is null when initData found no cached device or no model.
        if (presenter != null) {
            presenter.onStart();
        }
        // Paired with the unregister in onStop, so pushes only arrive while the screen is started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop()  {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Despite the name this sets the strobe flag, text and icon together so they stay in step.
     */
    @Override
    public void setAlarmEnabled(boolean enabled) {
        strobeOn = enabled;
        strobeText.setText(getResources().getString(enabled?AppResources.StringRes.hardware_siren_alarm_strobe_on:AppResources.StringRes.hardware_siren_alarm_strobe_off));
        strobeButton.setImageResource(enabled?AppResources.DrawableRes.hardware_icon_alarm_light_sel:AppResources.DrawableRes.hardware_icon_alarm_light_nor);

    }

    /**
     * Sets the alarm look from device parameters, using the key and value pair in the model's
     * sound-light parameter; with no model, no such parameter or an empty key nothing changes.
     */
    @Override
    public void showParameters(List<Parameter> parameters) {
        SoundLightAlarmControlParam param;
        if(controlModel !=null&& controlModel.getSoundLightAlarmControlParam()!=null) {
            param = controlModel.getSoundLightAlarmControlParam();
            String alarmKey = param.getAlarmKey();
            if (TextUtils.isEmpty(alarmKey))
                return;

            // Default off/on values; a configured value only replaces them when it holds a comma,
            // so "0,1" splits into "0" and "1" while a single value without a comma is ignored.
            String[] alarmValues = {"0", "1"};
            if (!TextUtils.isEmpty(param.getAlarmValue()) && param.getAlarmValue().contains(",")) {
                alarmValues = param.getAlarmValue().split(",");
            }
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(alarmKey)) {
                    // Only the first listed value means off; any other value, such as "1" or "2"
                    // with the defaults, shows the alarm.
                    if (parameter.getValue().equals(alarmValues[0])) {
                        hideProgress2();
                    } else {
                        showProgress2();
                    }
                    // Stops at the first parameter with the alarm key, so later duplicates are
                    // ignored.
                    break;
                }
            }
        }
    }
}
