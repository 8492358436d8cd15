/*
 * Starts the add-progress screen for devices bound by scanning and picks the presenter that drives
 * it. startActivity passes the AndlinkDataSet under the "data.set" key, and init installs an
 * AndlinkAddProgressPresenter built from mDataSet as mPresenter.
 */
package com.evrerel.universalapp.smarthome.guide.bindbyscan.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import guide.andlink.presenter.AndlinkAddProgressPresenter;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.IotDevice;

/**
 * 扫描绑定的添加进度流程
 */
public class BindByScanActivity extends AddProgressBaseActivity {

    public static void startActivity(Context context, AndlinkDataSet model) {
        BaseAppCompatActivity.IntentBundle intentBundle = new BaseAppCompatActivity.IntentBundle(context, BindByScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", model);
        intentBundle.putExtras(bundle);
        context.startActivity(intentBundle);
    }

    @Override
    public void init() {
        AndlinkAddProgressPresenter presenter;
        // The device type from mGuideModel selects the presenter. With a null or empty type, and
        // with every type the switch can see, the result is the same AndlinkAddProgressPresenter.
        String storeUrl = mGuideModel.getDeviceType();
        if (!TextUtils.isEmpty(storeUrl)) {
            switch (storeUrl) {
                default:
                    presenter = new AndlinkAddProgressPresenter(this, mDataSet);
                    break;
            }
        } else {
            presenter = new AndlinkAddProgressPresenter(this, mDataSet);
        }
        mPresenter = presenter;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Runs the base handling first so its extras are read before this class's own keys.
        super.getBundleExtras(extras);
        String storeUrl = extras.getString("store.url");
        IotDevice iotDevice = extras.getParcelable("iot.device");
    }
}
