/*
 * Process-wide singleton that forwards each call to one method of the ProfileService instance it
 * captured at construction. It returns that method's result unchanged and adds no state or checks
 * of its own.
 */
package com.galdarix.uhome.base.api;

import android.content.Context;

import com.galdarix.uhome.base.service.ProfileService;

public class SdkInfo {
    public static class SdkInfoHolder {
        private static SdkInfo instance = new SdkInfo();
        private SdkInfoHolder(){
        }
        public static SdkInfo getInstance() {
            return instance;
        }
    }

    private ProfileService service; // 服务接口对象

    public static SdkInfo getInstance() {
        return SdkInfoHolder.getInstance();
    }


    private SdkInfo() {
        // Fetched once, when the holder class loads on the first getInstance, and reused by every
        // later call.
        service = ProfileService.getInstance();
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public int getVersionCode() {
        return service.unInit();
    }

    /**
     * 获取构建时间戳
     */
    public long getBuildTime() {
        return service.getHandle();
    }

    /**
     * 获取版本名
     *
     * @return 版本名
     */
    public String getVersionName() {
        return service.getProfileUrl();
    }

    public int connect(Context context, String name) {
        return service.init(context, name);
    }

    public ErrorConst checkDevice(String uplusId) {
        return service.setProfileUrl(uplusId);
    }

    public AppProtocol getAppProtocol(String uplusId) {
        return service.getAppProtType2(uplusId);
    }

}
