/*
 * Opens the cloud-binding step of the add-device guide and, in init, chooses one presenter to
 * drive it from flags in the data set and the guide model. The static launcher puts the data set
 * into the intent extras, and init assigns the inherited mPresenter using the inherited mDataSet
 * and mGuideModel.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByAIotPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByCommonPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByDeviceScanQrcodePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByScanCloudPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;

import app.smarthome.control3.DeviceGuideLauncher;

public class CloudGuideActivity extends AddProgressBaseActivity {

    /**
     * 启动入口
     */
    public static void startActivity(Context context, AndlinkDataSet dataSet) {
        // The intent targets this activity from the caller's context and carries the data set as a
        // Parcelable extra.
        BaseAppCompatActivity.IntentBundle intent = new BaseAppCompatActivity.IntentBundle(context, CloudGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void init() {

        // The checks run in a fixed order and the first match wins: scan-cloud mode beats a guide
        // model that has a "qrcode" page, and that beats AI+IoT mode, so a data set with both
        // scanCloudMode and aiotMode set gets the scan-cloud presenter. When none of them match,
        // the common presenter is used.
        if (mDataSet.scanCloudMode) {
            mPresenter = new BindByScanCloudPresenter(this, mDataSet);
        } else if (DeviceGuideLauncher.findPageByType(mGuideModel, "qrcode") != null) {
            mPresenter = new BindByDeviceScanQrcodePresenter(this, mDataSet);
        } else if (mDataSet.aiotMode) {//AI+IOT
            mPresenter = new BindByAIotPresenter(this, mDataSet);
        } else {
            mPresenter = new BindByCommonPresenter(this, mDataSet);
        }
    }
}
