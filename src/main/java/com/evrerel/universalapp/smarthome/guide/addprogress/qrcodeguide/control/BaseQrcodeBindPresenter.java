/*
 * Sets up a four-step QR-code binding guide and moves between its steps, while subclasses supply
 * the actual binding and result handling. The constructor marks the guide as type 20. It then adds
 * the prepare, Wi-Fi input, QR code and connecting fragments in that order, each only if the guide
 * model has a matching page. onFragmentNext routes each step's next event: prepare leads to Wi-Fi
 * input, and the entered credentials go to startBindDevice. The QR step leads to connecting, and
 * connecting ends in either a timeout result or finish.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control;

import app.module.base.R;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.model.GuidePage;

public abstract class BaseQrcodeBindPresenter extends AddProgressBasePresenter {
    private static final String TAG = "BaseQrcodeBindPresenter";
    /**
     * Countdown length taken from the guide model's window period, or 60 when that value is zero
     * or negative.
     */
    public int mCountdownTimeLimit;
    public TagLogger myLogger = TagLogger.getLogger(TAG);

    public BaseQrcodeBindPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        //设置页面流程指定为20
        mGuideModel.setGuideType(20);

        //添加设备准备页
        mPreparePage = findGuidePageByPageType("prepareDevice_20");
        if (mPreparePage == null) {
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }
        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage,
                    "" + mDeviceTypeId, null, null, mDeviceTypeName));
        }


        //加net输入页
        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }

        //添加二维码扫描页面
        mQrCodeToScanPage = findGuidePageByPageType("qrcode");
        if (mQrCodeToScanPage != null) {
            addFragment(FragmentQRCode.newInstance("qrcode", this, mQrCodeToScanPage, "" + mDeviceTypeId));
        }


        //添加设备连接页
        mConnectPage = findGuidePageByPageType("connecting_20");
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connecting");
        }
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice.newFragment("connecting.device", this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));
        }

        //默认倒计时
        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        //设置默认值...
        if (mCountdownTimeLimit <= 0) {
            mCountdownTimeLimit = 60;
        }

    }

    private GuidePage mPreparePage;
    private GuidePage mQrCodeToScanPage;
    private GuidePage mInputWifiPage;
    private GuidePage mConnectPage;

    @Override
    public void startProgress() {
        // The flow always begins on the prepare step, found by its progress type.
        mView.switchProgress(getProgress("prepare.device"));
    }

    private String mSsid;
    private String mPassword;

    @Override
    public void onFragmentNext(String pageType, Object... args) {
        // A null pageType throws NullPointerException in this String switch, and page types not
        // listed here are ignored.
        switch (pageType) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // Binding starts only when exactly two arguments arrive, the ssid and then the
                // password, and both are kept in mSsid and mPassword.
                if (args != null && args.length == 2) {
                    mSsid = (String) args[0];
                    mPassword = (String) args[1];
                    startBindDevice(mSsid, mPassword);
                }
                break;
            case "qrcode":
                mView.switchProgress(getProgress("connecting.device"));
                break;
            case "connecting.device":
                if (args != null && args.length > 0) {
                    int index = (int) args[0];
                    // Index 1 from the connecting page reports a failed result, passing the
                    // timeout text as both the message and the apMac argument, with 7 as the
                    // index. Other indexes do nothing, while a call with no arguments finishes the
                    // view.
                    if (index == 1) {
                        int resId = R.string.hardware_connect_timeout;
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getResources().getString(resId), mView.getContext().getResources().getString(resId), 7);
                    }
                } else {
                    mView.onFinished();
                }
                break;
        }
    }

    /**
     * 用户输入完SSID&密码触发回调该方法
     */
    public abstract void startBindDevice(String ssid, String pwd);

    /**
     * 返回连接结果
     */
    public abstract void onConnectResult(AddFlowConstant.ResultCode code, String msg, String apMac, int index);
}
