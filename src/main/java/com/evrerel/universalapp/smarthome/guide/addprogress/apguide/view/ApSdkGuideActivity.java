/*
 * Hosts the AP/SDK add-device flow and chooses its presenter from the guide model's device factory
 * and guide type. Guide type 9 and guide type 5 each map a small set of factory constants to
 * presenters. Any other type uses the SD AP presenter only for TYPE_SD_DEVICE devices. When a
 * combination does not match, or the factory is empty, init returns without setting mPresenter.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByBroadLinkPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByHaiXinPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByHaierPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByHaierSmartConfigPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindBySDApPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByTuYaPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;

public class ApSdkGuideActivity extends AddProgressBaseActivity {

    private String authorizationCode;

    /**
     * Delegates to the three-argument form with an empty authorization code.
     */
    public static void startActivity(Context context, AndlinkDataSet andlinkDataSet) {
        startActivity(context,andlinkDataSet,"");
    }
    
    public static void startActivity(Context context, AndlinkDataSet andlinkDataSet,String authorizationCode) {
        BaseAppCompatActivity.IntentBundle intentBundle = new BaseAppCompatActivity.IntentBundle(context, ApSdkGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", andlinkDataSet);
        // The code is stored under "authorizationCode" and read back by getBundleExtras.
        bundle.putString("authorizationCode",authorizationCode);
        intentBundle.putExtras(bundle);
        context.startActivity(intentBundle);
    }

    @Override
    public void init() {
        String factory = mGuideModel.getDeviceFactory();
        if (!TextUtils.isEmpty(factory)) {
            // Guide type 9 checks three factory constants; any other factory returns early.
            if (mGuideModel.getGuideType() == 9) {
                if("FACTORY_HAIER".equals(factory)){
                    mPresenter = new BindByHaierSmartConfigPresenter(this, mDataSet);
                }else if ("FACTORY_TUYA".equals(factory)) {//涂鸦平台
                    mPresenter = new BindByTuYaPresenter(this, mDataSet);
                }else if("FACTORY_BROADLINK".equals(factory)){
                    mPresenter = new BindByBroadLinkPresenter(this,mDataSet);
                }else{
                    return;
                }
            } else if (mGuideModel.getGuideType() == 5) {
                if("FACTORY_HAIXIN".equals(factory)){
                    mPresenter = new BindByHaiXinPresenter(this,mDataSet);
                }else if ("FACTORY_HAIER".equals(factory)) {
                    mPresenter = new BindByHaierPresenter(this, mDataSet);
                }else{
                    return;
                }
            }else{
                String deviceType = mGuideModel.getDeviceType();
                // For every other guide type, only devices of type TYPE_SD_DEVICE get a presenter.
                if(TextUtils.isEmpty(factory)||!"TYPE_SD_DEVICE".equals(deviceType)){
                    return;
                }
                mPresenter = new BindBySDApPresenter(this,mDataSet);
            }
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // The value is null if the intent carried no "authorizationCode" extra.
        authorizationCode = bundle.getString("authorizationCode");
    }
}
