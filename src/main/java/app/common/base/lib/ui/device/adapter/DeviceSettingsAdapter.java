package app.common.base.lib.ui.device.adapter;

import android.content.Context;

import app.devicesettings.adapter.MineAdapter2;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.Mine;

import java.util.List;

/**
 * One group of entries of the speaker's "my" page: MineAdapter2 (icon, title, and the tap routed by
 * the entry's URL) under the name that MyFragmentViewAdapter uses.
 */
public class DeviceSettingsAdapter extends MineAdapter2 {

    public DeviceSettingsAdapter(Context context, List<Mine.DataBean> items) {
        super(context, items);
    }
}
