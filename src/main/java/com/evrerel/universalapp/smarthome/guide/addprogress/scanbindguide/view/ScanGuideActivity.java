/*
 * Entry screen for the scan-to-bind guide. A static launcher puts an AndlinkDataSet into the
 * intent under "data.set", and init picks a presenter from the device type in mGuideModel. Only
 * two device types get an SDScanBindPresenter; for any other or empty type this class assigns
 * none.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control.SDScanBindPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;

/**
 * 支持扫码绑定主入口
 */
public class ScanGuideActivity extends AddProgressBaseActivity {

    public static void startActivity(Context context, AndlinkDataSet dataSet) {
        BaseAppCompatActivity.IntentBundle intent = new BaseAppCompatActivity.IntentBundle(context, ScanGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
    }

    @Override
    public void init() {
        // A null or empty type skips the switch, which would throw on a null string.
        String deviceType = mGuideModel.getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            switch (deviceType) {
                // Both types share one presenter, built with this activity and mDataSet.
                case "TYPE_SD_DEVICE":
                case "TYPE_DINGLING_DOORBELL":
                    mPresenter = new SDScanBindPresenter(this, mDataSet);
                    break;
                default:
                    break;
            }
        }
    }

}
