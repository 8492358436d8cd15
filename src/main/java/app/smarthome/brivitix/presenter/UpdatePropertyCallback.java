/*
 * Receives the result of the "uname" change sent by MultipleSwitchPresenter.controlDevice. It
 * posts UpdateSuccessTask or UpdateFailureTask to the main handler for the view work. The
 * presenter, new value and parameter id are kept so those tasks can update the view.
 */
package app.smarthome.brivitix.presenter;

import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class UpdatePropertyCallback extends BaseResultObserver<SmBaseEntity> {
    public final MultipleSwitchPresenter presenter;
    public final String value;
    public final String paramName;


    public UpdatePropertyCallback(MultipleSwitchPresenter presenter,
                                  boolean showLoading,
                                  ObserverTag tag, String value, String paramName) {
        super(showLoading, tag);
        this.presenter = presenter;
        this.value = value;
        this.paramName = paramName;
    }

    @Override
    public void onSuccess(SmBaseEntity t, String flag) {
        ThreadUtil.postOnMainHandler(new UpdateSuccessTask(this));
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        // Base failure handling runs before the failure task is posted.
        super.onFailed(errorCode, msg);
        ThreadUtil.postOnMainHandler(new UpdateFailureTask(this));
    }
}
