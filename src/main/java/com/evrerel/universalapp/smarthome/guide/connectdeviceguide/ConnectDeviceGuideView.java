/*
 * Screen contract for the device-adding flow: the driving side pushes section fragments, title
 * text and visibility, progress values and tip messages through it.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.base.view.BaseView;

/**
 * 设备加网流程
 */
public interface ConnectDeviceGuideView extends BaseView {

    public void showFragment(Fragment fragment);

    void setTitle(String title);

    void setTitleBarVisibility(int visibility);

    /**
     * 设置进度条
     */
    void setProgress(int progress);

    void showTip(int text);

}
