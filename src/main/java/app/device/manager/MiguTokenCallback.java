/*
 * Handles the access-token login result and, when a token arrives, exchanges it with the login
 * account for session info through AppConfigApi. It hands MiguSessionObserver this callback so the
 * final answer reaches the same listener. An error result, an empty token and a failed exchange
 * each report null to the listener.
 */
package app.device.manager;

import android.text.TextUtils;

import app.network.observer.RetrofitProvider;
import app.user.UserInfo2;

import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.smarthome.http.api.AppConfigApi;
import com.evrerel.universalapp.smarthome.model.MiguGetTokenListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MiguTokenCallback implements LoginResultCallback {
    public final MiguGetTokenListener listener;

    public MiguTokenCallback(SmartHomeDeviceManager manager, MiguGetTokenListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        this.listener.getMiguToken(null);
    }

    @Override
    public void onResultDetail(String accessToken, String passId, String result) {
        if (TextUtils.isEmpty(accessToken)) {
            this.listener.getMiguToken(null);
            SmartHomeDeviceManager.getLogger().debug("access token is null.");
            return;
        }
        AppConfigApi apiService = RetrofitProvider
                .getRetrofit("https://media-api.example:8084")
                .create(AppConfigApi.class);
        // The exchange runs on the io scheduler and its result is observed on the Android main
        // thread, so the listener hears back there.
        apiService.loginByAccess(UserInfo2.getInstance().getLoginAccount(), accessToken, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiguSessionObserver(this));
    }
}
