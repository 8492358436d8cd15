/*
 * Opens the QR-code add-device guide for a given data set and, once the screen initialises, picks
 * the presenter that drives the flow from the guide model's device type.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control.SDQrcodeBindPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;

public class QRCodeGuideActivity extends AddProgressBaseActivity {

    private static final String TAG = "QRCodeGuideActivity";

    public TagLogger mMyLogger = TagLogger.getLogger(TAG);


    /**
     * Puts the data set in the extras under the key "data.set" and starts this activity from the
     * given context.
     */
    public static void startActivity(Context context, AndlinkDataSet dataSet) {

        BaseAppCompatActivity.IntentBundle intentBundle = new BaseAppCompatActivity.IntentBundle(context, QRCodeGuideActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);

        intentBundle.putExtras(bundle);
        context.startActivity(intentBundle);

    }


    @Override
    public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    }

    @Override
    public void init() {

        String deviceType = mGuideModel.getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            // Both listed device types get the same presenter. An empty type or any other value
            // leaves mPresenter as it was.
            switch (deviceType) {
                case "TYPE_SD_DEVICE":
                    mPresenter = new SDQrcodeBindPresenter(this, mDataSet);
                    break;

                case "TYPE_DINGLING_DOORBELL":
                    mPresenter = new SDQrcodeBindPresenter(this, mDataSet);
                    break;

                default:
                    break;
            }
        }
    }
}
