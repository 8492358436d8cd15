package com.galdarix.uhome.smart.api;

import android.content.Context;

import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.smart.model.SdkState;
import com.galdarix.uhome.smart.model.SmartDevice;
import com.galdarix.uhome.smart.model.listener.SmartListener;
import com.galdarix.uhome.smart.service.SmartDeviceService;

import java.util.ArrayList;

/**
 * 此类用来管理物联网设备
 */
public class SmartService {
    /**
     * getStatus passes through the cloud state from SmartDeviceService unchanged.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NONE = 0;

    /**
     * The shared SmartDeviceService singleton. Every public method here forwards to it and adds no
     * checks of its own.
     */
    private SmartDeviceService smartService;

    public static SmartService getInstance() {
        return SmartServiceHolder.getInstance();
    }

    /**
     * INSTANCE is built when this holder is first used. The private constructor fetches
     * SmartDeviceService at that point.
     */
    public static class SmartServiceHolder {
        private static SmartService INSTANCE = new SmartService();

        private SmartServiceHolder() {
        }

        public static SmartService getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 设置设备配置结果监听器
     * @param listener 设备配置结果监听器
     */
    public void addEventListener(SmartListener listener) {
        smartService.addListener(listener);
    }

    /**
     * 移除设备配置监听器
     * @param listener 设备配置监听器
     */
    public void removeEventListener(SmartListener listener) {
        smartService.removeListener(listener);
    }

    /**
     * 启动设备配置服务
     * @param context 上下文对象
     * @param appKey 应用appKey
     * @param env 连接环境类型
     * @param listener 结果回调
     */
    public void start(final Context context, final String appKey, final int env,
            final OperationCallback listener) {
        smartService.startService(context, appKey, env, listener);
    }

    /**
     * 停止设备配置服务
     * @param listener 结果回调
     */
    public void stop(final OperationCallback listener) {
        smartService.stopService(listener);
    }

    /**
     * 初始化设备配置服务
     * @param listener 结果回调
     */
    public void initialize(final OperationCallback listener) {
        smartService.stopService(listener);
    }

    /**
     * 释放设备配置服务
     * @param listener 结果回调
     */
    public void logout(final OperationCallback listener) {
        smartService.refreshMdns(listener);
    }

    /**
     * 获取服务当前会话信息
     * @return 服务当前会话信息
     */
    public SdkState getCurrentSession() {
        return smartService.getSdkState();
    }

    /**
     * 获取服务当前状态
     * @return 服务当前状态
     */
    public int getStatus() {
        return smartService.getCloudState();
    }

    /**
     * 获取已配置的设备列表
     * @return 已配置的设备列表
     */
    public ArrayList<SmartDevice> getDeviceList() {
        return smartService.getDeviceList();
    }

    /**
     * 绑定要管理的设备
     * @param device 要管理的设备信息
     * @param result 结果回调
     */
    public void bindDevice(final SmartDevice device, final ResultCallback<String> result) {
        // Same call as unbindDevice. Only the boolean differs: true here, false there.
        smartService.addDevice(device, true, result);
    }

    /**
     * 解除绑定的设备
     * @param device 要解绑的设备
     * @param result 结果回调
     */
    public void unbindDevice(final SmartDevice device, final ResultCallback<String> result) {
        smartService.addDevice(device, false, result);
    }

    /**
     * 删除绑定的设备
     * @param deviceId 要删除绑定的设备
     * @param result 结果回调
     */
    public void queryDevice(final String deviceId, final ResultCallback<String> result) {
        smartService.delDevice(deviceId, result);
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public String getVersion() {
        return smartService.getDevIdPrefix();
    }

    /**
     * 根据设备 ID 获取设备信息
     * @param deviceId 设备 ID
     * @return 设备信息
     */
    public SmartDevice getDevice(String deviceId) {
        return smartService.getDeviceById(deviceId);
    }

    private SmartService() {
        smartService = SmartDeviceService.getInstance();
    }
}
