/*
 * Receives the result of a rename request and posts the matching view update, for success or
 * failure, to the main handler. The presenter passes the slot index as value and the new name as
 * key, and RenameSuccessTask reads both back from these public fields.
 */
package app.brivitix.presenter;

import app.event2.BaseResultObserver;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class RenameCallback extends BaseResultObserver<SmBaseEntity> {

    public final BriviTixPresenter presenter;
    public final String key;
    public final String value;

    public RenameCallback(BriviTixPresenter presenter, boolean busy, ObserverTag tag, String value, String key) {
        super(busy, tag);
        this.presenter = presenter;
        this.value = value;
        this.key = key;
    }

    @Override
    public void onSuccess(SmBaseEntity smBaseEntity, String message) {
        ThreadUtil.postOnMainHandler(new RenameSuccessTask(this));
    }

    @Override
    public void onFailed(int errno, String errmsg) {
        // Base failure handling runs before the failure task is queued.
        super.onFailed(errno, errmsg);
        ThreadUtil.postOnMainHandler(new RenameFailTask(this));
    }
}
