/*
 * Shows a guide page for an offline camera and sends the user into the add-device flow. onCreate
 * inflates the layout, and parseIntent must succeed before initViews runs. parseIntent fills
 * deviceId, deviceType and controlType from the intent and looks up cameraInfo through
 * DeviceManager. The reconnect click then uses cameraInfo and deviceType, so it depends on that
 * lookup having found a device.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.main.core.R;
import app.velvizo.base.FlagHolder;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.v2.nhe.model.CameraInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 信贝离线页面指引用户的页面，选中后，跳到线上绑定流程
 * <p/>
 * KEY_DEVICE_ID String 必须
 * intent_key_device_type  int 必须
 * intent_key_device_control_type int 必须
 */
public class SdOfflineReasonActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String deviceId;
    private int deviceType;
    private int controlType;

    /**
     * Set by parseIntent. It is non-null whenever a click arrives, because the click listeners are
     * bound only in initViews, which runs only after parseIntent returns true.
     */
    private CameraInfo cameraInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_hemu_camera_offline_reason);

        // 获取从上一页传递过来的数据
        if (!parseIntent()) {
            // Returning after finish() stops initViews from binding listeners that would read a
            // null cameraInfo.
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reconnect).setOnClickListener(this);
        TextView tv1;
        TextView tv2;
        // 控制类型 29 为门铃
        if (29 == controlType) {
            tv1 = findViewById(R.id.tv_tip_1);
            tv2 = findViewById(R.id.tv_tip_2);
            tv2.setVisibility(View.GONE);
            tv1.setText(R.string.hardware_sd_doorbell_offline_reason_list_1);
        } else {
            tv1 = findViewById(R.id.tv_tip_1);
            tv2 = findViewById(R.id.tv_tip_2);
            tv2.setVisibility(View.GONE);
            tv1.setText(R.string.hardware_sd_cat_eye_offline_reason_list_1);
        }
    }

    /**
     * 获取从上一页传递过来的数据
     */
    private boolean parseIntent() {

        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        deviceId = intent.getStringExtra("KEY_DEVICE_ID");
        // -1 is the default when an extra is absent, and the check below treats it as invalid, so
        // a caller that really passes -1 is rejected the same way.
        deviceType = intent.getIntExtra("intent_key_device_type", -1);
        controlType = intent.getIntExtra("intent_key_device_control_type", -1);

        if (TextUtils.isEmpty(deviceId)
                || deviceType == -1 || controlType == -1) {
            return false;
        }


        // 查找对应的设备
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);

        // The id is matched as either a device id or a serial; no match ends the page.
        return cameraInfo != null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Leaving by the back button still reports RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.tv_reconnect) {
            try {
                // The default EventBus gets a FlagHolder with the camera's source id and true.
                // finish() runs only if both the post and startActivity succeed; otherwise an
                // error toast shows and the page stays open.
                EventBus.getDefault().post(new FlagHolder(cameraInfo.getSrcId(), true));
                // dType is appended straight onto KEY_ADD_URL with nothing between them, e.g.
                // deviceType 5 gives KEY_ADD_URL + "dType=5".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL
                        + "dType=" + deviceType)));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorToast(this, R.string.hardware_hemu_guide_error_please_try_again_later, 0);
            }
        }
    }
}
