/*
 * Runs each time a network-fetch Observable from RouterTypeCache is subscribed. It logs the update
 * mode and, for a full update, resets the saved router-type refresh time to 0. It then passes the
 * store's loadHyRouters a DeviceTypeFetchCallback that feeds the result into the emitter.
 */
package devicetype.cache;

import app.log2.TagLogger;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.model.HyRouterType;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class DeviceTypeFetcher implements ObservableOnSubscribe<List<HyRouterType>> {

    public final RouterTypeCache cache;
    public final boolean fullUpdate;

    public DeviceTypeFetcher(RouterTypeCache cache, boolean fullUpdate) {
        this.cache = cache;
        this.fullUpdate = fullUpdate;
    }

    @Override
    public void subscribe(ObservableEmitter<List<HyRouterType>> e) throws Exception {
        // 从网络获取数据
        TagLogger logger = DeviceCacheStore.logger;
        logger.debug("开始从网络获取组网设备类型数据");
        if (fullUpdate) {
            // 全量更新
            logger.debug("全量更新（组网设备类型数据）");
            SmartHomeDeviceUtil.setRouterTypeRefreshTime(0L);
        } else {
            // 增量更新
            logger.debug("增量更新（组网设备类型数据）");
        }
        // Both modes send the same request; they differ only in the refresh-time reset and in how
        // the callback treats the result.
        cache.getStore().loadHyRouters(new DeviceTypeFetchCallback(this, e));
    }

}
