/*
 * Runs a three-page binding flow in which the user prepares the device, enters Wi-Fi credentials
 * and then shows a QR code for the device to scan. Each page is added only if the guide has a
 * matching page type, so a missing page leaves nothing to switch to. The SSID and password entered
 * on the Wi-Fi page are kept in fields and later written into the network info fetched for the QR
 * code.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.FragmentQrCodeToScan;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

/**
 * Presenter that delivers Wi-Fi credentials to the device by QR code instead of over a network
 * connection.
 */
public class BindByDeviceScanQrcodePresenter extends BindByCloudBasePresenter {
    private String mSsid;
    private String mPassword;

    public BindByDeviceScanQrcodePresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        GuidePage guidePage = findGuidePageByPageType("prepareDeviceA3");
        if (guidePage != null) {
            // The constructor overload used here takes fewer arguments than the one in the common
            // presenter.
            FragmentPrepareDevice prepareDevice = FragmentPrepareDevice.newFragment("prepare.device",
                    this, mGuideModel, guidePage, mDeviceTypeId + "", null, null, mDeviceTypeName);
            addFragment(prepareDevice);
        }

        guidePage = findGuidePageByPageType("inputWifi");
        if (guidePage != null) {
            FragmentInputWifi inputWifiFragment = FragmentInputWifi.newInstance("input.wifi", this,
                    guidePage);
            addFragment(inputWifiFragment);
        }

        guidePage = findGuidePageByPageType("qrcode");
        if (guidePage != null) {
            FragmentQrCodeToScan qrCodeToScan = FragmentQrCodeToScan.newFragment("qrcode.to.device", this,
                    mDeviceTypeId + "", mDeviceTypeName, guidePage);
            addFragment(qrCodeToScan);
        }
    }

    @Override
    public void startProgress() {
        super.startProgress();
        // The flow always begins on the preparation page.
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {
        switch (tag) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // Without exactly an SSID and a password the flow stays on the Wi-Fi page.
                if (params == null || params.length != 2) {
                    return;
                }
                mSsid = (String) params[0];
                mPassword = (String) params[1];

                mView.switchProgress(getProgress("qrcode.to.device"));
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int viewId, Object... params) {
        switch (tag) {
            case "qrcode.to.device":

                final FragmentQrCodeToScan qrcodeFragment = (FragmentQrCodeToScan) getProgress("qrcode.to.device");
                // Success and failure are handled the same way: the typed SSID and password
                // override the fetched values, and the QR views are updated on the main thread.
                getNetInfo(new SmBaseListener<NetInfo>() {
                    @Override
                    public void onSuccess(int id, final NetInfo response) {
                        if (qrcodeFragment != null) {
                            response.setPassword(mPassword);
                            response.setSsid(mSsid);
                            ThreadUtil.postOnMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    qrcodeFragment.setQrCodeViews(response);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int id, final NetInfo response) {
                        if (qrcodeFragment != null) {
                            response.setPassword(mPassword);
                            response.setSsid(mSsid);
                            ThreadUtil.postOnMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    qrcodeFragment.setQrCodeViews(response);
                                }
                            });
                        }
                    }
                });
                break;
        }
    }
}
