/*
 * Receives the session reply to the request MiguTokenCallback starts and passes the outcome to
 * that callback's listener: the session data on success, or null for a null result, any other
 * recode or an error.
 */
package app.device.manager;

import com.evrerel.universalapp.smarthome.http.model.MiguCommonResult;
import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MiguSessionObserver implements Observer<MiguCommonResult<MiguSessionInfo>> {

    public final MiguTokenCallback callback;

    public MiguSessionObserver(MiguTokenCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onNext(MiguCommonResult<MiguSessionInfo> miguCommonResult) {
        // A null result and any recode other than the exact string compared here both count as
        // failure.
        if (miguCommonResult == null || !"00000".equals(miguCommonResult.getRecode())) {
            this.callback.listener.getMiguToken(null);
            return;
        }
        MiguSessionInfo data = miguCommonResult.getData();
        this.callback.listener.getMiguToken(data);
    }

    @Override
    public void onError(Throwable th) {
        this.callback.listener.getMiguToken(null);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
