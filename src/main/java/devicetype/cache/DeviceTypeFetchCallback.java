/*
 * Carries the result of the store's router-type request back into an Rx emitter. Success first
 * sends a null message to the owning cache's callback. For full updates only, it then replaces the
 * cache's in-memory list, and last it emits the list. Failure emits an SmHttpFailedThrowableRx
 * built from the error code.
 */
package devicetype.cache;

import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.ResultCallback2;
import com.evrerel.universalapp.smarthome.model.HyRouterType;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class DeviceTypeFetchCallback implements ResultCallback2<Boolean, List<HyRouterType>> {

    public final DeviceTypeFetcher fetcher;
    public final ObservableEmitter emitter;

    public DeviceTypeFetchCallback(DeviceTypeFetcher fetcher, ObservableEmitter emitter) {
        this.fetcher = fetcher;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Boolean hasUpdate, List<HyRouterType> list) {
        DeviceCacheStore.logger.debug("从网络获取组网设备类型数据成功：" + (hasUpdate ? "有数据更新" : "没有数据更新"));
        if (fetcher.cache.callback != null) {
            fetcher.cache.callback.onMessage(null);
        }
        // Incremental updates, or a null list, leave the in-memory list unchanged.
        if (fetcher.fullUpdate && list != null) {
            // 全量更新
            fetcher.cache.getDeviceTypes().clear();
            fetcher.cache.getDeviceTypes().addAll(list);
        }
        emitter.onNext(list);
    }

    @Override
    public void onFailed(String errorCode) {
        DeviceCacheStore.logger.debug("从网络获取组网设备类型数据失败");
        emitter.onError(new SmHttpFailedThrowableRx(errorCode));
    }

}
