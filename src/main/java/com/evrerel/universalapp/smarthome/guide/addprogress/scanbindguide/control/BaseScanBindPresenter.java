/*
 * Base presenter for the scan-to-bind add-device flow. The constructor marks the guide model with
 * type 21 and looks up its pages, trying the "_21" variants first for the prepare and connecting
 * steps. It registers one fragment per step under a tag key and fixes the countdown limit.
 * startProgress opens the prepare step, or the scan step if there is no prepare page. Fragment
 * callbacks then move prepare to scan, send scan or manual-input results to the abstract bind
 * methods, and report a countdown expiry as a timeout through onConnectResult.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.model.GuidePage;

/**
 * 新增设备扫码绑定页面基类
 */

public abstract class BaseScanBindPresenter extends AddProgressBasePresenter {

    private final static TagLogger MY_LOGGER = TagLogger.getLogger(BaseScanBindPresenter.class.getSimpleName());


    public String deviceId = "";

    /**
     * 每页的数据模型
     */
    private GuidePage mPreparePage; // 智能配置
    /**
     * Stays null when neither "connecting_21" nor "connecting" exists, and in that case no
     * connecting fragment is registered.
     */
    private GuidePage mConnectPage; // 倒计时连接
    private GuidePage mScanPage; // 扫码绑定
    private GuidePage mManualInputPage; // 手动输入

    private boolean isShowManualButton = false;
    // 倒计时时间
    public int mCountdownTimeLimit;

    public BaseScanBindPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        // Set before any fragment is built from the guide model.
        mGuideModel.setGuideType(21);
        // The type-specific prepare page wins and the generic one is only a fallback. If both are
        // missing, no prepare fragment is added and startProgress begins at the scan step.
        mPreparePage = findGuidePageByPageType("prepareDevice_21");
        if (mPreparePage == null) {
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }
        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device",
                    this,
                    mGuideModel,
                    mPreparePage,
                    String.valueOf(mDeviceTypeId),
                    dataSet.storeUrl,
                    dataSet.iotDevice,
                    mDeviceTypeName));
        }
        // The scan and manual-input fragments below are registered even when these pages are null,
        // unlike the prepare and connecting fragments.
        mScanPage = findGuidePageByPageType("scanDevice");
        mManualInputPage = findGuidePageByPageType("inputmac");
        // False only when the scan page exists, the manual-input page is missing and the scan
        // page's next-button text is empty. For example, a present scan page, a null manual page
        // and a next button "Input" give true.
        isShowManualButton = (mScanPage != null && mManualInputPage != null) || mScanPage == null || !TextUtils.isEmpty(mScanPage.getNextButton());
        addFragment(FragmentUniversalScanCode.newFragment("scan.device",
                this,
                mScanPage,
                mDeviceTypeId + "",
                isShowManualButton));
        addFragment(FragmentUniversalManualInput.newFragment("manually.input.device.id",
                this,
                mManualInputPage,
                mGuideModel.getRuleInfos(),
                String.valueOf(mDeviceTypeId)));

        mConnectPage = findGuidePageByPageType("connecting_21");
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connecting");
        }
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice.newFragment("connecting.device",
                    this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));
        }
        // A window period of 0 or less falls back to 60. For example, 90 stays 90 and -1 becomes
        // 60.
        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        if (mCountdownTimeLimit <= 0) {
            mCountdownTimeLimit = 60;
        }
    }


    @Override
    public void onFragmentNext(String fragmentTagKey, Object... args) {
        // Keys match the tags given to newFragment in the constructor, and an unknown key is
        // ignored.
        switch (fragmentTagKey) {
            case "prepare.device":
                mView.switchProgress(getProgress("scan.device"));
                break;
            case "scan.device":
                // Only a String first argument is bound. A missing or non-String result is dropped
                // without feedback.
                if (args != null && args.length > 0 && args[0] instanceof String){
                    String scanResult = (String) args[0];
                    scanBindDevice(scanResult);
                }
                break;
            case "connecting.device":
                // The first argument is unboxed as an int. Code 1 means the countdown ended and is
                // reported as a timeout failure with fail type 7, and any other code does nothing.
                // With no arguments, the view is closed instead.
                if (args != null && args.length > 0) {
                    int code = (int) args[0];
                    // 1表示倒计时结束
                    if (code == 1) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout),
                                mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout), 7);
                        return;
                    }
                } else {
                    mView.onFinished();
                }
                break;
            case "manually.input.device.id":
                // The static flag is set before the argument check, so it is raised even when
                // nothing is bound.
                FragmentUniversalManualInput.isClickNextButton = true;
                if (args != null && args.length > 0 && args[0] instanceof String){
                    String scanResult = (String) args[0];
                    inputBindDevice(scanResult);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 扫描绑定设备
     *
     * @param verifyCode 扫描到的识别码
     */
    public abstract void scanBindDevice(String verifyCode);

    /**
     * 手动输入设备编号绑定
     * @param deviceNo 输入的设备序列号
     */
    public abstract void inputBindDevice(String deviceNo);

    @Override
    public void onFragmentUIClicked(String fragmentTagKey, int clickedResId, Object... args) {
        // Only the scan page's "to input" title switches to manual entry, and other clicks are
        // ignored.
        switch (fragmentTagKey) {
            case "scan.device":
                if (clickedResId == AppResources.IdRes.tv_title_to_input) {
                    mView.switchProgress(getProgress("manually.input.device.id"));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 绑定结果通知，子类实现，根据不同的结果码进行不同的操作
     *
     * @param resultCode resultCode
     * @param message    message
     * @param detail     detail
     */
    public abstract void onConnectResult(AddFlowConstant.ResultCode resultCode, String message, String detail, int failType);

    @Override
    public void startProgress() {
        // Matches the constructor, which registers the prepare fragment only when a prepare page
        // was found.
        if (mPreparePage != null) {
            mView.switchProgress(getProgress("prepare.device"));
        } else {
            mView.switchProgress(getProgress("scan.device"));
        }
    }
}
