/*
 * Adds a public, replaceable StringCallback to DeviceCacheStore for device type caches that notify
 * after network loads.
 */
package devicetype.cache;

import com.evrerel.universalapp.smarthome.guide.source.callback.StringCallback;

public abstract class DeviceTypeCacheBase extends DeviceCacheStore {

    // 网络数据获取成功后通知的回调
    public StringCallback callback;

    public DeviceTypeCacheBase(StringCallback callback) {
        this.callback = callback;
    }

}
