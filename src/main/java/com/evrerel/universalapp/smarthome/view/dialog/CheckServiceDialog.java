/*
 * An activity shown as a dialog that says Wi-Fi, location or Bluetooth is off and offers to open
 * the matching system screen. start packs a type code and an optional tip string resource into the
 * launch intent. onCreate sets the layout, then readIntent copies both extras into fields before
 * setupViews picks the message and OK label from them. onClick acts on type only for the OK
 * button, and every click closes the activity.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.base.R;
import app.log2.ToastUtil;
import app.log2.NetworkUtils;

import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;

/**
 * 检查Wifi 或 位置 或 蓝牙服务未开启时显示的对话框
 *
 */
public class CheckServiceDialog extends Activity implements View.OnClickListener {
    // 对话框显示类型，Wifi 或 位置 或 蓝牙
    private int type;
    // 若设置该资源，默认显示该资源对应字符串
    private int tipResId;

    /**
     * With a null intent or missing extras both fields stay 0, so setupViews sets no text and OK
     * only finishes.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            tipResId = intent.getIntExtra("tip.res.id", 0);
        }
    }

    // 以新任务启动该对话框
    public static void start(Context context, int type, int tipResId) {
        Intent intent = new Intent(context, CheckServiceDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("tip.res.id", tipResId);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as an application or service
        // context, start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void setupViews() {
        TextView info = (TextView) findViewById(R.id.dialog_description);
        TextView btnOk = (TextView) findViewById(R.id.dialog_btn_ok);
        btnOk.setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);

        // A positive tip id replaces only the message: the OK label is then left as the layout
        // sets it, while the OK action still follows type, e.g. type 3 with a tip opens Bluetooth
        // settings under the default label.
        if (tipResId > 0) {
            info.setText(tipResId);
        } else {
            // Codes 1 to 4 map to Wi-Fi, location, Bluetooth settings and enabling Bluetooth; any
            // other value leaves the layout's text.
            switch (type) {
                case 1:
                    info.setText(R.string.hardware_check_service_wifi_not_open);
                    break;
                case 2:
                    info.setText(R.string.hardware_check_service_location_not_open);
                    break;
                case 3:
                    info.setText(R.string.hardware_check_service_bluetooth_not_open);
                    // Only types 3 and 4 relabel the OK button.
                    btnOk.setText(R.string.hardware_search_device_failed_button_with_self_bind_gateway);
                    break;
                case 4:
                    info.setText(R.string.hardware_is_open_bluetooth);
                    btnOk.setText(R.string.hardware_open_bluetooth_button);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel skips this block and only reaches finish.
        if (v.getId() == R.id.dialog_btn_ok) {
            Intent intent;
            switch (type) {
                case 1:
                    //设置系统 Wi-Fi 设置界面
                    try {
                        // The helper's intent is tried first; if starting it throws, the standard
                        // Wi-Fi settings action is tried, and if that also throws a toast is shown
                        // instead.
                        startActivity(NetworkUtils.createWifiSettingsIntent());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } catch (Exception e1) {
                            ToastUtil.showShortMessage(getString(R.string.hardware_wifi_open));
                            e1.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // The location and Bluetooth screens are started without a fallback intent.
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                    break;
                case 4:
                    // Type 4 hands this activity to BluetoothUtil instead of opening a settings
                    // screen.
                    BluetoothUtil.getInstance().ensureBluetoothEnabled(this);
                    break;
            }
        }
        // Runs for every click, so the dialog closes right after any screen it launched starts.
        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up views, and readIntent must run before
        // it because it fills type and tipResId.
        setContentView(R.layout.hardware_activity_check_service_dialog);
        readIntent();
        setupViews();
    }
}
