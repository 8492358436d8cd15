package com.evrerel.universalapp.andmusic.mirobex.smarthome;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.device.adapter.DeviceListAdapter;
import app.speaker.AppResources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.SmartHomeDevice;
import com.evrerel.universalapp.api.SmartDeviceService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The speaker's smart-home page, opened from the speaker's settings: the user's smart-home devices
 * (the smart-home API's user/devices, whose raw reply is parsed here), each opening its details.
 */
public class MirobexSmartHomeAndMusicActivity extends MiroBexBaseMusicActivity {

    private Disposable devicesRequest;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_mirobex_smart_home_and_music;
    }

    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(AppResources.StringRes.mirobex_smart_home);
        RecyclerView list = findViewById(AppResources.IdRes.smart_home_device_list);
        View empty = findViewById(AppResources.IdRes.smart_home_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        DeviceListAdapter adapter = new DeviceListAdapter(this);
        list.setAdapter(adapter);
        devicesRequest = AndMusicApiService.getDefaultRetrofitSmartHome().create(SmartDeviceService.class)
                .getUserDevices(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject reply = JSON.parseObject(body.string());
                    List<SmartHomeDevice> devices = reply == null || reply.getJSONArray("devices") == null ? new ArrayList<>()
                            : JSON.parseArray(reply.getJSONArray("devices").toJSONString(), SmartHomeDevice.class);
                    // no sayings come with the devices: each row shows its name and room only
                    adapter.setDevices(devices, new ArrayList<>(Collections.nCopies(devices.size(), "")));
                    empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> empty.setVisibility(View.VISIBLE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (devicesRequest != null) {
            devicesRequest.dispose();
        }
    }
}
