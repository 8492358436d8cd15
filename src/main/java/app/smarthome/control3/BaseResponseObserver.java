/*
 * Turns each emitted response into exactly one outcome. A null body goes to onFailed with a fixed
 * code and message, so subclasses never see null in onSuccess. Any other body goes to onSuccess
 * with an empty message.
 */
package app.smarthome.control3;

import app.log2.TagLogger;
import app.network.observer.BaseObserver;
import app.network.observer.ObserverTag;

public abstract class BaseResponseObserver<T> extends BaseObserver<T> {

    private static final TagLogger LOG = TagLogger.getLogger(BaseResponseObserver.class.getSimpleName());

    public BaseResponseObserver(ObserverTag observerTag) {
        super(observerTag);
    }

    @Override
    public void onNext(T t) {

        if (t == null) {
            LOG.debug("response body null");
            // 默认body为null是响应错误
            String errorMsg = "服务器开小差中，请稍后再试！";
            onFailed("5000001", errorMsg);
        } else {
            onSuccess(t, "");
        }
    }
}
