/*
 * Shows the details of one access-point device, picked by the MAC in the launching intent.
 * onCreate wires the views, reads the MAC and builds ApGroupDetailPresenterImpl with this activity
 * as its ApGroupDetailView. The implemented view methods then receive device data, speeds, tab
 * position and loading state to fill the screen. setAdapter stores the DeviceInfo2 that the
 * setting row and selectTab later read, so both depend on it being set first. The setting row
 * opens ApDeviceSettingActivity for that device, and onDestroy stops the presenter.
 */
package com.evrerel.universalapp.device.ability.apgroupsetting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.base.R;
import ap.device.http.DeviceInfo2;
import gateway.apgroup.presenter.ApGroupDetailPresenterImpl;
import app.config3.AppConfig;
import gateway.device.util.DeviceUtils;
import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.util.NetSpeedFormatter;

import java.util.HashMap;
import java.util.Map;

public class APGroupDetailActivity extends BaseFragmentActivity implements ApGroupDetailView {
    private TagLogger logger=TagLogger.getLogger(APGroupDetailActivity.class.getSimpleName());
    private TextView titleText;
    private TextView upSpeedText;
    private TextView downSpeedText;
    private TextView upSpeedUnitText;
    private TextView downSpeedUnitText;
    private ImageView backButton;
    private RelativeLayout settingLayout;
    private TextView deviceNameText;
    private TextView aliasText;
    private TextView ipText;
    private TextView macText;
    private TextView connectTypeText;
    private ImageView signalIcon;
    private ImageView dotIcon;
    private TextView wifiTypeText;
    private String deviceMac;
    private RelativeLayout aliasLayout;
    /**
     * Last device passed to setAdapter; null until then, and read by the setting row click and by
     * selectTab.
     */
    private DeviceInfo2 deviceInfo;
    private ApGroupDetailPresenter presenter;


    /**
     * Must run after setContentView, since every lookup reads the layout set in onCreate.
     */
    private void initViews(){
        titleText = findViewById(R.id.textview_common_titlebar_title);
        upSpeedText = findViewById(R.id.tv_up_speed);
        downSpeedText = findViewById(R.id.tv_down_speed);
        upSpeedUnitText = findViewById(R.id.tv_up_speed_unit);
        downSpeedUnitText = findViewById(R.id.tv_down_speed_unit);
        backButton = findViewById(R.id.imageview_common_titlebar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        deviceNameText =  findViewById(R.id.tv_device_name);
        aliasText =findViewById(R.id.tv_alias_content);
        ipText = findViewById(R.id.tv_ip_name);
        TextView noisyStrength =  findViewById(R.id.tv_noisy_strength);
        macText = findViewById(R.id.tv_mac_name);
        connectTypeText = findViewById(R.id.tv_connect_type);
        signalIcon = findViewById(R.id.iv_signal_icon);
        dotIcon = findViewById(R.id.iv_dot);
        wifiTypeText = findViewById(R.id.tv_wifi_type);
        settingLayout = findViewById(R.id.layout_setting);
        TextView settingText =  findViewById(R.id.tv_setting);
        aliasLayout = findViewById(R.id.layout_alias);
        // ApDeviceSettingActivity finishes at once unless all four extras sent here are non-empty,
        // so the title, MAC, ID and band must all be present.
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APGroupDetailActivity.this, ApDeviceSettingActivity.class);
                intent.putExtra("API_KEY",presenter.getTitle());
                intent.putExtra("deviceMac",deviceInfo.getMac());
                intent.putExtra("deviceId",deviceInfo.getDeviceId() );
                intent.putExtra("wifiType",deviceInfo.getBand() );
                startActivity(intent);
                // The analytics event is sent after the next screen is started, tagged with the
                // configured channelId.
                Map<String, String> params = new HashMap<>();
                params.put("channelId", AppConfig.crashReportKey);
                TraceUtils.traceEventWithParams(APGroupDetailActivity.this, "Jtzt_Network_APDetail_Setup", params);

            }
        });



    }

    /**
     * At most one tip dialog is kept. showLoading replaces it, and showNoData only dismisses it.
     */
    private DialogFragment progressDialog;
    /**
     * Only dismisses the progress dialog; no other view changes here.
     */
    @Override
    public void showNoData() {

            if (progressDialog!=null){
                progressDialog.dismiss();
            }
    }

    /**
     * Also stores the device, which enables the setting row's extras and selectTab's power level
     * parsing.
     */
    @Override
    public void setAdapter(DeviceInfo2 deviceInfo2) {
        this.deviceInfo=deviceInfo2;
        showTitle(deviceInfo2);
        deviceNameText.setText(deviceInfo2.getDeviceName());
        macText.setText(deviceInfo2.getMac());
        ipText.setText(deviceInfo2.getIp());
        // The alias row is shown only for a non-empty nickname; otherwise it is removed from the
        // layout with GONE.
        if (!TextUtils.isEmpty(deviceInfo2.getNickname())){
            aliasText.setText(deviceInfo2.getNickname());
            aliasLayout.setVisibility(View.VISIBLE);
        }else {
            aliasLayout.setVisibility(View.GONE); 
        }
        connectTypeText.setText(deviceInfo2.getDeviceClass());
        wifiTypeText.setText(deviceInfo2.getBand());
    }

    @Override
    public void setPresenter(ApGroupDetailPresenter presenter) {
        this.presenter=presenter;
    }


    /**
     * Number and unit go to separate text views, both formatted by NetSpeedFormatter from the same
     * SpeedValue.
     */
    @Override
    public void showSpeed(NetSpeedFormatter.SpeedValue upSpeedValue, NetSpeedFormatter.SpeedValue downSpeedValue) {
        upSpeedText.setText(NetSpeedFormatter.formatSpeedValue(upSpeedValue));
        downSpeedText.setText(NetSpeedFormatter.formatSpeedValue(downSpeedValue));
        upSpeedUnitText.setText(NetSpeedFormatter.getUnitString(this,upSpeedValue));
        downSpeedUnitText.setText(NetSpeedFormatter.getUnitString(this,downSpeedValue));
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so only one "progress" fragment is
     * on screen.
     */
    @Override
    public void showLoading() {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createTipFragment(true,"");
        progressDialog.show(getSupportFragmentManager(),"progress");
    }

    /**
     * Hides the setting row. dismissDialog below shows it again, and these two methods touch
     * nothing else.
     */
    @Override
    public void refreshList() {
        settingLayout.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        settingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * DeviceUtils picks the title from the nickname and device name; a null result leaves the
     * current title unchanged.
     */
    public void showTitle(DeviceInfo2 deviceInfo) {
        String title = DeviceUtils.getDeviceNameOrDefault(this,deviceInfo.getNickname(),
                deviceInfo.getDeviceName());
        if (title!=null)
            titleText.setText(title);
    }
    /**
     * Position 0, 1 or 2 picks the icon set; any other value leaves both icons unchanged.
     */
    @Override
    public void selectTab(int position) {
        int powerLevel = 0;
        switch (position) {
            case 0:
                signalIcon.setVisibility(View.VISIBLE);
                dotIcon.setImageResource(R.drawable.gateway_network_pot_lianjie);
                // If the power level is not a valid integer, the error is logged and powerLevel
                // stays 0, which falls into the last branch below.
                try {
                    powerLevel = Integer.parseInt(deviceInfo.getPowerLevel());

                } catch (Exception e) {
                    TagLogger.getLogger("APGroupDetailActivity").error("非法字符PowerLevel=" + deviceInfo.getPowerLevel());

                }
                // For example, "-90" gives the ruo icon, "-70" gives zhong (not below -85, but
                // below -60), and "-50" or an unparsable value gives qiang.
                if (powerLevel < -85) {
                    signalIcon.setImageResource(R.drawable.gateway_network_ico_shebei_ruo);
                } else if (powerLevel < -60) {
                    signalIcon.setImageResource(R.drawable.gateway_network_ico_shebei_zhong);
                } else {
                    signalIcon.setImageResource(R.drawable.gateway_network_ico_shebei_qiang);
                }

                break;
            case 1:
                // INVISIBLE hides the signal icon but keeps its space in the layout.
                signalIcon.setVisibility(View.INVISIBLE);
                dotIcon.setImageResource(R.drawable.gateway_network_ico_youxianzhuangtai);

                break;
            case 2:
                signalIcon.setVisibility(View.VISIBLE);
                signalIcon.setImageResource(R.drawable.gateway_neiwork_ico_wifi_lixian);
                dotIcon.setImageResource(R.drawable.gateway_network_pot_lianjie_lixian);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gateway_apgroup_activity_device_detail);
        initViews();
        Intent intent = getIntent();
        // With a null intent deviceMac stays null, so the empty check below also finishes and
        // returns before the presenter is built.
        if (intent!=null){
            deviceMac=  intent.getStringExtra("deviceMac");
        }else {
            logger.debug("intent为空");
            finish();
        }
        if (TextUtils.isEmpty(deviceMac)){
            logger.debug("mac为空");
            finish();
            return;
        }
        // The string from getAvatar is passed as the presenter's first argument, next to the MAC
        // and the router manager.
        String userId = UserInfo2.getInstance().getAvatar();
        presenter =new ApGroupDetailPresenterImpl(userId,deviceMac,this, RouterManager2.getInstance());
        presenter.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("channelId", AppConfig.crashReportKey);
        TraceUtils.traceEventWithParams(this, "Jtzt_Network_APDetail", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate finished early for a missing MAC.
        if (presenter != null) {
            presenter.onStop();
        }
    }


}
