package com.evrerel.universalapp.ralvilia.view;

import ralvilia.model.WiFiCheckItem;

import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemConnectDevice;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemInterference;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemNetworkDetail;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSafeDetect;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSignalPower;

import java.util.List;

/**
 * 家庭网络体检结果
 *
 */

public interface WiFiCheckItems {
    /**
     * 获取信号功率
     */
    WiFiCheckItemSignalPower getSignalPower();

    /**
     * 获取干扰情况
     */
    WiFiCheckItemInterference getInterference();

    /**
     * 获取无线信道
     */
    List<WiFiCheckItem> getChannelList();

    /**
     * 获取网络参数
     */
    WiFiCheckItemNetworkDetail getNetworkDetail();

    /**
     * 获取安全检测
     */
    WiFiCheckItemSafeDetect getSafeDetect();

    /**
     * 获取连接设备
     */
    WiFiCheckItemConnectDevice getConnectDevice();
}
