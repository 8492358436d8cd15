package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 负责连接设备流程的UI更新
 */

public interface ConnectDeviceGuideHost {

    /**
     * Lifecycle callbacks that implementations forward to the current section of the flow.
     */
    void onStart();

    void onStop();

    void onDestroy();

    void reset();

    /**
     * 设置key、value
     * @param key
     * @param value
     */
    void setSectionContent(AddFlowConstant.SectionType key, String... value);

    /**
     * Check this before switching, so the flow is not moved past its last section.
     */
    boolean hasNextSection();

    void switchSection(AddFlowConstant.SectionType key);

    /**
     * Goes back one step. What happens at the first step is up to the implementation.
     */
    void showPreviousStep();

    /**
     * 获取标题
     * @param sectionType 流程段类型
     */
    String getSectionTitle(AddFlowConstant.SectionType sectionType);

    /**
     * 当前显示fragment逻辑完成连接配网
     */
    void onFinish();

    /**
     * 完成设备连接
     */
    void connectDevice(Activity context, SmartHomeDevice device);



    /**
     * Read together with getTotalSteps(). Both must count the same sections for the ratio to make
     * sense.
     */
    int getCurrentStep();

    String getSectionName();

    /**
     * Fragment页面
     * @return fragment
     */
    Fragment getCurrentFragment();

    int getTotalSteps();

    int getConnectMode();

    /**
     * 路由器名称
     * @return
     */
    String getRouterName();

    /**
     * 设备名称
     */
    String getDeviceName();

    String getDeviceMac();

    int getDeviceCategory();

    String getProductName();

    /**
     * 路由器密码
     * @return
     */
    String getPassword();

    /**
     * ssid
     * @return
     */
    String getSsid();

    AndlinkDataSet getAndlinkDevice();

    String getDeviceType();

    String getDeviceId();

    boolean isWifiConnected();

    boolean isSearching();

    String getDeviceIp();

    /**
     * Whether the title bar offers back, stepping to the previous section (close hidden). Flows
     * step back unless they say otherwise.
     */
    default boolean isBackEnabled() {
        return true;
    }

    /** Whether the title bar offers both back and close. */
    default boolean isBackAndCloseEnabled() {
        return false;
    }

    /** Whether back may leave the first section on the stack too (else back there closes the flow). */
    default boolean canBackToFirstSection() {
        return false;
    }
}
