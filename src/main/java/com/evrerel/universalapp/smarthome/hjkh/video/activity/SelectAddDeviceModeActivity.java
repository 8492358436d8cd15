/*
 * Lists the ways to add a device, as returned by AddDeviceModeManager. The chosen position is
 * forwarded to AddDeviceReadyActivity together with the MAC model, device id and bind-jump URL
 * that launch() placed in the intent.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.AddDeviceModeAdapter;

import java.util.List;

public class SelectAddDeviceModeActivity extends BaseActivity {

    private TagLogger log = TagLogger.getLogger(SelectAddDeviceModeActivity.class.getSimpleName());
    private ImageView closeButton;
    private RecyclerView modeRecycler;
    private List<AddDeviceAllModel> modeList;
    private AddDeviceModeAdapter modeAdapter;
    private String deviceId;
    private MacModel macModel;
    private String urlBindJump;

    /**
     * deviceId and the MacModel go into a Bundle while urlBindJump is set directly on the Intent.
     * All three end up in the same extras, which onCreate reads back by the same keys.
     */
    public static void launch(Context context, MacModel macModel, String deviceId, String urlBindJump) {
        Intent i = new Intent(context, SelectAddDeviceModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putString("deviceId", deviceId);
        i.putExtra("urlBindJump", urlBindJump);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_select_add_device_mode);
        // hideSoftInput binds closeButton and modeRecycler and wires close to finish. It must run
        // after setContentView and before modeRecycler is used below, or the recycler would be
        // null.
        hideSoftInput();
        deviceId = getIntent().getExtras().getString("deviceId");
        // The MacModel was stored as a Serializable, so it is cast back here.
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        urlBindJump = getIntent().getStringExtra("urlBindJump");
        modeList = AddDeviceModeManager.getInstance(this).getDeviceList();
        modeAdapter = new AddDeviceModeAdapter(modeList, new AddDeviceModeAdapter.OnModeClickListener() {
            @Override
            public void onModeSelected(int position) {
                // Passes the clicked index rather than the model, so the index refers to the order
                // of the list returned by AddDeviceModeManager.
                AddDeviceReadyActivity.start(SelectAddDeviceModeActivity.this, macModel, deviceId, urlBindJump, position);
            }
        });
        modeRecycler.setLayoutManager(new LinearLayoutManager(this));
        modeRecycler.setAdapter(modeAdapter);
    }

    private void hideSoftInput() {
        closeButton = (ImageView) findViewById(AppResources.IdRes.iv_close);
        modeRecycler = (RecyclerView) findViewById(AppResources.IdRes.rv_mode);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
