package com.evrerel.universalapp.sdk;

import android.content.Context;

public abstract class SpeakerModuleInterface {
    /**
     * Null until init supplies an implementation; nothing here creates one.
     */
    private static SpeakerModuleInterface instance;

    public static SpeakerModuleInterface getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier implementation; passing null clears it.
     */
    public static void init(SpeakerModuleInterface sdk) {
        instance = sdk;
    }

    /**
     * 跳转到音箱小助手
     *
     * @param context   当前的context
     * @param appId appId
     * @param deviceModel   模块
     * @param deviceSn   设备的deviceId值
     * @param token 用户token
     * @param userId 用户id
     */
    public abstract void gotoSoundBoxAssistant(Context context, String appId, String deviceModel, String deviceSn, String token, String userId);

}
