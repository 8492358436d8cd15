package com.evrerel.universalapp.andmusic.mirobex.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.config3.AppConfig;
import app.image.ImageLoaderProxy;
import app.speaker.AppResources;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * One smart-home device as the speaker knows it: its picture, its room, and every saying that
 * controls it, with the room and the device's name filled in.
 */
public class MirobexSmartHomeDeviceDetailsActivity extends MiroBexBaseMusicActivity {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ROOM_NAME = "roomName";
    private static final String EXTRA_DESC = "desc";
    private static final String EXTRA_SAYINGS = "sayings";

    private static final String NO_ROOM = "未分配房间";

    private String type;
    private String roomName;
    private String desc;
    private String sayings;

    public static void startDeviceDetails(Activity activity, int type, String roomName, String desc, String sayings,
                                          String deviceId, int deviceType) {
        Intent intent = new Intent(activity, MirobexSmartHomeDeviceDetailsActivity.class);
        intent.putExtra(EXTRA_TYPE, String.valueOf(deviceType));
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.putExtra(EXTRA_DESC, desc);
        intent.putExtra(EXTRA_SAYINGS, sayings);
        activity.startActivity(intent);
    }

    /**
     * Splits the "%!%"-separated sayings and quotes each; {roomName} becomes the room plus "的", or
     * goes when there is no room (null, empty or the unassigned placeholder); {desc} becomes desc.
     */
    static List<String> formatSayings(String sayings, String roomName, String desc) {
        List<String> lines = new ArrayList<>();
        if (StringUtils.isEmpty(sayings)) {
            return lines;
        }
        boolean noRoom = StringUtils.isEmpty(roomName) || NO_ROOM.equals(roomName);
        for (String saying : sayings.split("%!%")) {
            saying = saying.replace("{roomName}", noRoom ? "" : roomName + "的");
            saying = saying.replace("{desc}", desc == null ? "" : desc);
            lines.add("“" + saying + "”");
        }
        return lines;
    }

    /** Shows a device type's picture, an optional room line and the sayings, under the title. */
    static void showSayings(Activity activity, String type, String room, List<String> sayings) {
        ImageView icon = activity.findViewById(AppResources.IdRes.smart_home_sayings_icon);
        ImageLoaderProxy.getInstance().loadWithDefault(icon,
                AppConfig.productName + "/" + SmartHomeConstant.STATIC_PREFIX + "templates/" + type + "/thumbnail@3x.png");
        TextView roomText = activity.findViewById(AppResources.IdRes.smart_home_sayings_room);
        roomText.setVisibility(StringUtils.isEmpty(room) ? View.GONE : View.VISIBLE);
        roomText.setText(room);
        ListView list = activity.findViewById(AppResources.IdRes.smart_home_sayings_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, sayings));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        type = extras.getString(EXTRA_TYPE);
        roomName = extras.getString(EXTRA_ROOM_NAME);
        desc = extras.getString(EXTRA_DESC);
        sayings = extras.getString(EXTRA_SAYINGS);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_mirobex_smart_home_sayings;
    }

    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(desc);
        showSayings(this, type, NO_ROOM.equals(roomName) ? null : roomName, formatSayings(sayings, roomName, desc));
    }
}
