/*
 * Observer for the property write in sendCommandWithValue, keeping the presenter, value and key so
 * the posted tasks can update the view.
 */
package app.brivitix.presenter;

import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class PropertyUpdateCallback extends BaseResultObserver<SmBaseEntity> {

    public final BriviTixPresenter2 presenter;
    public final String value;
    public final String key;

    /**
     * property is the written value and propertyKey its name; they are stored as value and key
     * respectively.
     */
    public PropertyUpdateCallback(BriviTixPresenter2 presenterImpl, boolean isShowDialog, ObserverTag observerTag, String property, String propertyKey) {
        super(isShowDialog, observerTag);
        this.presenter = presenterImpl;
        this.value = property;
        this.key = propertyKey;
    }

    @Override
    public void onSuccess(SmBaseEntity result, String message) {
        // Posts to the main handler rather than touching the view directly; PropertySuccessTask
        // reads this callback's fields there.
        ThreadUtil.postOnMainHandler(new PropertySuccessTask(this));
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // The base failure handling runs first, then the failure task is queued.
        super.onFailed(errorCode, message);
        ThreadUtil.postOnMainHandler(new PropertyFailureTask(this));
    }
}
