package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.smarthome.control3.DeviceConfigManager;
import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.model.listener.DeviceModelListener;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

/**
 * @ClassName: XMLGuideNoGatewayActivity
 * @Description: 没有直接父设备选择父网关
 */
public class XMLGuideNoGatewayActivity extends ZBaseActivity implements View.OnClickListener {

    private TextView failedDesc, failedTips;
    private Button addParentDevice, gateway_none;
    public ImageView backImageView;

    /**
     * The single parent type id, parsed from the extra. It is -1 when the text is not a number.
     */
    private int deviceTypeId;
    private String topDeviceTypeIdText;
    private String[] topDeviceTypeIdArray;
    private String subDeviceName, storeUrl;
    public SmartHomeDeviceType deviceType;
    private DeviceModel deviceModel;
    /**
     * false means exactly one parent type, whose fetched model name fills the texts. true means
     * several candidate ids, a generic parent name, and a picker on click.
     */
    private boolean isGatewaySelectMode;

    public XMLGuideNoGatewayActivity() {
        isGatewaySelectMode = false;
    }

    @Override
    public void getBundleExtras(Bundle savedInstanceState) {
        TagLogger.getLogger("lihua").debug("lihua deviceTypeId为XMLGuideNoGatewayActivity getBundleExtras");
        topDeviceTypeIdText = getIntent().getStringExtra("top.device.type.id");
        subDeviceName = getIntent().getStringExtra("sub.device.name");
        if (TextUtils.isEmpty(topDeviceTypeIdText) || TextUtils.isEmpty(subDeviceName)) {
            finish();
            return;
        }

        // For example, "101" gives one element and takes the single-type path. "101,102" gives two
        // elements and takes the gateway select path.
        topDeviceTypeIdArray = topDeviceTypeIdText.split(",");

        storeUrl = getIntent().getStringExtra("storeUrl");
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
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_no_gateway;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private void findViews() {
        failedDesc = (TextView) findViewById(AppResources.IdRes.tv_failed_desc);
        failedTips = (TextView) findViewById(AppResources.IdRes.failed_tips);
        addParentDevice = (Button) findViewById(AppResources.IdRes.button_add_top_device);
        gateway_none = (Button) findViewById(AppResources.IdRes.tv_no_gateway);
        backImageView = (ImageView) findViewById(AppResources.IdRes.image_title_back);

        addParentDevice.setOnClickListener(this);
        gateway_none.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    /**
     * Fills the description, tip and button text from either the fetched model's device name or
     * the generic sensor parent string.
     */
    private void initView() {
        if (!isGatewaySelectMode) {
            failedDesc.setText(String.format(getString(AppResources.StringRes.hardware_no_gateway_bind), deviceModel.getDeviceName()));
            failedTips.setText(String.format(getString(AppResources.StringRes.hardware_add_no_gateway_tip), subDeviceName, deviceModel.getDeviceName()));
            addParentDevice.setText(String.format(getString(AppResources.StringRes.hardware_add_top_device), deviceModel.getDeviceName()));
            TextUtils.isEmpty(deviceModel.getBuyLink());
        } else {
            failedDesc.setText(String.format(getString(AppResources.StringRes.hardware_no_gateway_bind), getString(AppResources.StringRes.hardware_sensor_parent)));
            failedTips.setText(String.format(getString(AppResources.StringRes.hardware_add_no_gateway_tip), subDeviceName, getString(AppResources.StringRes.hardware_sensor_parent)));
            addParentDevice.setText(String.format(getString(AppResources.StringRes.hardware_add_top_device), getString(AppResources.StringRes.hardware_sensor_parent)));
        }
        // The "no gateway" button is hidden in both modes. INVISIBLE still keeps its space in the
        // layout.
        gateway_none.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initViewsAndEvents() {
        if (topDeviceTypeIdArray != null && topDeviceTypeIdArray.length == 1) {

        try {
            // With one element, the whole text is that id, so it is parsed directly. A padded
            // value such as "101 " fails and gives -1.
            deviceTypeId = Integer.parseInt(topDeviceTypeIdText);
        } catch (Exception e) {
            deviceTypeId = -1;
        }
        deviceType = DeviceTypeCache.getInstance().getTypeAt(deviceTypeId);

        if (deviceType == null) {
            finish();
            return;
        }
        // Views are found and filled only after the model arrives. Until then, the layout has no
        // texts and no click listeners.
        DeviceConfigManager.getInstance().fetchDeviceModel(deviceTypeId + "", new DeviceModelListener() {
            @Override
            public void getDeviceModel(final DeviceModel model) {
                // View updates and finish() are posted to the main handler, so they run on the
                // main thread whatever thread delivers the callback.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        deviceModel = model;
                        // With no model for the type, it falls back to the H5 guide for that type
                        // and closes this page.
                        if (deviceModel == null) {
                            TagLogger.getLogger("lihua").debug("lihua deviceTypeId为XMLGuideNoGatewayActivity parent is null");
                            DeviceGuideLauncher.openH5Guide(deviceType, XMLGuideNoGatewayActivity.this,null);
                            finish();
                        } else {
                            findViews();
                            initView();
                        }
                    }
                });
            }
        });
        } else {
            // More than one id: no model is fetched, and the generic texts are shown straight
            // away.
            isGatewaySelectMode = true;
            findViews();
            initView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.button_add_top_device) {
            Intent intent;
            // Passes the full comma-separated id list to the picker, which resolves each id
            // itself.
            if (isGatewaySelectMode) {
                intent = new Intent(this, XMLGuideGatewaySelectActivity.class);
                intent.putExtra("top.device.type.id", topDeviceTypeIdText);
                intent.putExtra("storeUrl", storeUrl);
            } else {
                // Single type: goes straight to the add flow for that parent type, using the same
                // URL form as the picker.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceTypeId));
            }
            startActivity(intent);
            finish();
        } else if (v.getId() == AppResources.IdRes.image_title_back) {
            finish();
        }
    }
}
