/*
 * Lets the user choose how a device connects and hands that choice back to the screen that
 * launched it. launch passes an AndlinkDataSet under "data.set" and starts this screen for a
 * result. getBundleExtras reads the data set and takes its device type id, which buildUiConfig
 * maps to a list of mode entries for ConnectionModeAdapter. When a mode is selected, its string is
 * written into the same data set's connectionMode, and the data set is returned under the same key
 * with RESULT_OK before the screen finishes.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smart.home.R;
import adddevice.ui.ConnectionModeAdapter;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectConnectionModeActivity extends ZBaseActivity {

    /**
     * Every id in this array has a case in buildUiConfig.
     */
    public static final int[] supportedModeIds = new int[] {
            31247,
            31123,
            31889,
            31788,
            31789,
            500464,
            500466,
    };

    private RecyclerView modeList;

    /**
     * Device type id taken from the incoming data set; it stays 0 when no data set arrives.
     */
    private int initialMode;
    private AndlinkDataSet connectionData;

    /**
     * Handed to the adapter. The implementation in initViewsAndEvents receives a mode string and
     * ends the screen with it as the result.
     */
    public interface ModeSelectListener {

        void onModeSelected(String mode);
    }

    /**
     * Ordered list of selectable modes that buildUiConfig builds and gives to the adapter.
     */
    public class UiConfig implements Serializable {

        public List<UiConfigItem> uiConfigItems = new ArrayList<>();

        public void add(String mode, int labelResId, int picResId) {
            uiConfigItems.add(new UiConfigItem(mode, labelResId, picResId));
        }
    }

    /**
     * One selectable mode: its mode string plus a string resource id and a drawable resource id.
     * The third argument of add is stored as bgResId.
     */
    public class UiConfigItem implements Serializable {

        public String mode;
        public int lableResId;
        public int bgResId;

        public UiConfigItem(String mode, int labelResId, int bgResId) {
            this.mode = mode;
            this.lableResId = labelResId;
            this.bgResId = bgResId;
        }
    }

    /**
     * Maps a device type id to its mode entries. For example, 31789 falls into the shared group
     * and yields "mode.wifi" then "mode.bluetooth", and 31247 yields "mode.bluetooth" then
     * "mode.4g". Any id without a case, including the default 0, yields a config with no items.
     */
    private UiConfig buildUiConfig(int modeType) {
        UiConfig config = new UiConfig();
        switch (modeType) {
            case 31123:
                config.add("mode.wifi", R.string.hardware_migu_speaker_select_connection_mode_ap, R.drawable.hardware_pic_wificonnect);
                config.add("mode.bluetooth", R.string.hardware_migu_speaker_select_connection_mode_bluetooth, R.drawable.hardware_pic_bluetooth);
                break;
            case 31247:
                config.add("mode.bluetooth", R.string.hardware_tv_guo_4g_select_connection_mode_bluetooth, R.drawable.hardware_pic_wificonnect);
                config.add("mode.4g", R.string.hardware_tv_guo_4g_select_connection_mode_4g, R.drawable.hardware_pic_4g);
                break;
            case 31889:
            case 500464:
            case 500466:
            case 31788:
            case 31789:
                config.add("mode.wifi", R.string.hardware_migu_speaker_select_connection_mode_ap, R.drawable.hardware_pic_wificonnect);
                config.add("mode.bluetooth", R.string.hardware_migu_speaker_select_connection_mode_bluetooth, R.drawable.hardware_pic_bluetooth);
                break;
        }
        return config;
    }

    public static void launch(Activity activity, int requestCode, AndlinkDataSet connectionData) {
        BaseAppCompatActivity.IntentBundle bundle = new BaseAppCompatActivity.IntentBundle(activity, SelectConnectionModeActivity.class);
        Bundle extras = new Bundle();
        // This key must match the one getBundleExtras reads and the one the result intent uses.
        extras.putParcelable("data.set", connectionData);
        bundle.putExtras(extras);
        // The request code lets the caller tell this result apart from others in onActivityResult.
        activity.startActivityForResult(bundle, requestCode);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        connectionData = extras.getParcelable("data.set");
        if (connectionData != null) {
            initialMode = connectionData.getDeviceTypeId();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_select_connection_mode;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Finishing here sets no result, so the caller receives RESULT_CANCELED with no data.
        findViewById(R.id.hardware_image_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        modeList = findViewById(R.id.hardware_list_connection_modes);
        ConnectionModeAdapter adapter = new ConnectionModeAdapter(this, buildUiConfig(initialMode), new ModeSelectListener() {
            @Override
            public void onModeSelected(final String mode) {
                // The selected mode is stored on the data set read from the extras, and that same
                // object is sent back. The caller therefore receives every field it passed in,
                // plus connectionMode.
                getConnectionData().connectionMode = mode;
                final Intent intent = new Intent();
                intent.putExtra("data.set", getConnectionData());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        modeList.setLayoutManager(new LinearLayoutManager(this));
        modeList.setAdapter(adapter);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private AndlinkDataSet getConnectionData() {
        return connectionData;
    }
}
