/*
 * View model for the main screen that tracks per-tab navigation-bar visibility and sends device
 * bindings and app version details to the server. Visibility is kept per tab position in a map.
 * setCurrentTabPosition and onTitleChangeRsp update it and push the current tab's value into
 * navigationBarVisible. A local broadcast receiver, registered by registerHJQBroadcast and removed
 * by unRegisterHJQBroadcast, handles bind-success broadcasts. Depending on the static bindType, it
 * posts the device either to the house or to a room chosen from the static room fields.
 */
package com.zenritor.community.feature.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import app.opendoor.state.PositionVisibility;
import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;

import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.HouseSecurityBindDeviceReq;
import com.zenritor.community.bean.remote.req.MyHomeBindDeviceReq;
import com.zenritor.community.bean.remote.req.VersionInfoReq;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MainViewModel extends AppBaseViewModel {
    private static final String TAG = "MainViewModel";
    /**
     * Static room state shared across instances, with -1 as the initial value before any room is
     * stored.
     */
    public static long globalCurrentRoomUuid = -1;
    public static long globalAdminRoomUuid = -1;
    /**
     * Selects what a bind broadcast does: 1 posts to the house and 2 posts to the room. Any other
     * value means the broadcast is ignored.
     */
    public static int bindType;
    public static int globalCurrentRoomType = -1;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;


    /**
     * Holds the visibility for currentTabPosition as read from navigationBarStateMap.
     */
    public final ObservableField<Boolean> navigationBarVisible = new ObservableField<>(true);
    private int currentTabPosition = 0;
    private Map<Integer, Boolean> navigationBarStateMap = new HashMap<>();

    /**
     * Positions 0 to 4 start visible, so updateNavigationBarState finds an entry for each of them.
     */
    public MainViewModel() {
        navigationBarStateMap.put(0, true);
        navigationBarStateMap.put(1, true);
        navigationBarStateMap.put(2, true);
        navigationBarStateMap.put(3, true);
        navigationBarStateMap.put(4, true);
    }

    public void bindMyHomeDevice(String deviceId, String deviceType) {
        MyHomeBindDeviceReq req = new MyHomeBindDeviceReq();
        req.setCommunityUuid(getUserInfo().getCommunityUuid());
        String currentHjqAccount = new SPUtil(getContext()).getString("currentHjqAccount", "");
        // A stored non-empty account overrides the user's own mobile number.
        req.setMobile(TextUtils.isEmpty(currentHjqAccount) ? getUserInfo().getMobile() : currentHjqAccount);
        req.setDeviceId(deviceId);
        req.setDeviceType(deviceType);
        // Room type 5 sends the admin room, and any other type sends the current room.
        req.setRoomUuid(globalCurrentRoomType == 5 ? globalAdminRoomUuid : globalCurrentRoomUuid);
        req.setPlatformId("1");
        // The house uuid is cast to Double and truncated to long, and a null uuid becomes 0.
        req.setHouseUuid(getUserInfo().getHousesUuid() == null ? 0L : ((Double)getUserInfo().getHousesUuid()).longValue());
        // Posted with the token headers. Errors go to BaseErrorObserver, and a successful reply is
        // not used here.
        EasyHttp.post(req.getPath())
            .params(req.toMap())
            .headers(Community.getInstance().addToken())
            .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                @Override
                public void onSuccess(JsonElement o) {


                }
            });
    }

    private void bindDeviceToHouse(String deviceId, String deviceType) {

        HouseSecurityBindDeviceReq req = new HouseSecurityBindDeviceReq();
        req.setDeviceId(deviceId);
        req.setDeviceType(deviceType);
        req.setPlatformId(1);
        String currentHjqAccount = new SPUtil(getContext()).getString("currentHjqAccount", "");
        req.setMobile(TextUtils.isEmpty(currentHjqAccount) ? getUserInfo().getMobile() : currentHjqAccount);
        EasyHttp.post(req.getPath())
            .headers(Community.getInstance().addToken())
            .params(req.toMap())
            .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(JsonElement o) {
                    if (o != null) logger.info(o.getAsString());
                }
            });
    }

    /**
     * The map always stores the reported visibility, but navigationBarVisible changes only when
     * that tab is current. Otherwise the stored value applies when setCurrentTabPosition later
     * selects the tab.
     */
    @Subscribe
    public void onTitleChangeRsp(PositionVisibility tabInfo) {
        // 根据当前Tab位置调整导航栏
        navigationBarStateMap.put(tabInfo.getPosition(), tabInfo.isVisible());
        if (currentTabPosition == tabInfo.getPosition()) {
            updateNavigationBarState();
        }
    }

    /**
     * 注册设备绑定成功的本地广播
     */
    public void registerHJQBroadcast() {
        // Each call creates a new filter and receiver, and the field keeps only the latest
        // receiver.
        intentFilter = new IntentFilter();
        //设备绑定成功广播
        intentFilter.addAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
        localReceiver = new LocalReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(localReceiver, intentFilter);
    }

    public class LocalReceiver extends BroadcastReceiver {

        private LocalReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is null-checked before the comparison. The device type defaults to 0 when
            // the extra is absent.
            if (intent.getAction() != null && intent.getAction().equals("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED")) {
                String deviceId = intent.getStringExtra("device.id");
                int deviceTypeId = intent.getIntExtra("device.type.id", 0);
                Log.d("BindResult", "收到本地广播deviceID:" + deviceId + ",deviceTypeID:" + deviceTypeId);

                if (TextUtils.equals("guangdong", "community")) {
                    getUserState().getUserInfo().getPropertyMember();
                }
                // bindType is read when the broadcast arrives, so it must already be set by then.
                if (bindType == 1) {//关联小区设备
                    bindDeviceToHouse(deviceId, String.valueOf(deviceTypeId));
                } else if (bindType == 2) {//关联智能家居设备
                    bindMyHomeDevice(deviceId, String.valueOf(deviceTypeId));
                }
            }

        }
    }

    public void unRegisterHJQBroadcast() {
        // Nothing is unregistered if registerHJQBroadcast never ran.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        }
    }


    public void setCurrentTabPosition(int currentPosition) {
        this.currentTabPosition = currentPosition;
        updateNavigationBarState();
    }


    private void updateNavigationBarState() {
        // A position with no entry in the map stores null in the field.
        navigationBarVisible.set(navigationBarStateMap.get(currentTabPosition));
    }


    @Override
    public void uploadVersionInfo() {

        // Build number, channel, version and system name are fixed values. Only the model string
        // comes from the running device, as brand, model and Android release.
        VersionInfoReq m = new VersionInfoReq();
        m.setBuild(String.valueOf(44));
        m.setChannel("GUANGDONG");
        m.setModel(Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        m.setRegion(TextUtils.equals("guangdong", "community") ? "全国" : "广东");
        m.setSystem("Android");
        m.setVersion("2.9.0");

        // Failures are handled by BaseErrorObserver, and a successful reply is ignored.
        EasyHttp
            .post(m.getPath())
            .params(m.toMap())
            .headers(Community.getInstance().addToken())
            .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(JsonElement version) {
                }
            });

    }
}
