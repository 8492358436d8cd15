/*
 * Callbacks from the infrared code download and matching flow, reporting progress, saved codes,
 * tips, device naming, per-key results for air conditioners and TVs, per-step results, the final
 * match result and errors. Every method carries a String. Progress and step also pass an int, and
 * the per-device results pass the key or control they concern.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;

public interface IrCodeListener {

    /**
     * 每一个操作的进度，
     */
    void onProgress(int current, String total);


    /**
     * 下载结果的回调，
     */
    void onCodeSaved(String index);

    /**
     * 提示信息
     */
    void onTipShown(String tip);


    /**
     * 重命名
     */
    void onDeviceNamed(String s);

    /**
     * 空调
     */
    void onAirConditionerResult(InfraredManager.AirConditionerKey key, String response);


    /**
     * 电视按键的自动匹配
     */
    void onTvControlResult(IrCodeManager.TvControl tvControl, String response);

    /**
     * 最后一步保存的结果
     */
    void onMatchFinished(String resultString);

    /**
     * 开始保存按键的时候的回调
     */
    void onStepResult(int step, String result);

    /**
     * 发送下载红外按键时的错误
     */
    void onError(String error);

    /**
     * 某个按键发送失败。
     */
    void onKeyTested(String result);
}
