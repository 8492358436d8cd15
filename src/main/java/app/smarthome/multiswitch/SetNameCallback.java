/*
 * Finishes a rename request started by controlDevice by handing the outcome to the main thread.
 * Success posts a SetNameSuccessTask, and failure posts a SetNameFailTask after the base handling
 * runs.
 */
package app.smarthome.multiswitch;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class SetNameCallback extends BaseResultObserver<SmBaseEntity> {

    /**
     * The posted tasks read these fields: paramValue becomes the property value and paramName
     * becomes its type.
     */
    public final MultipleSwitchPresenter presenter;
    public final String paramValue;
    public final String paramName;

    public SetNameCallback(MultipleSwitchPresenter presenter, boolean isAsyncThread, ObserverTag observerTag,
                           String paramValue, String paramName) {
        super(isAsyncThread, observerTag);
        this.presenter = presenter;
        this.paramValue = paramValue;
        this.paramName = paramName;
    }


    @Override
    public void onSuccess(SmBaseEntity content, String message) {
        ThreadUtil.postOnMainHandler(new SetNameSuccessTask(this));
    }

    @Override
    public void onFailed(int status, String message) {
        super.onFailed(status, message);
        ThreadUtil.postOnMainHandler(new SetNameFailTask(this));
    }


}
