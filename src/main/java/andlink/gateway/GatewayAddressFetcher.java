/*
 * Asks the gateway API for a pair of remote gateway addresses on an RxJava io thread and reports
 * the result to an optional listener. On a valid reply, both addresses are written to the
 * "andlink.config" preferences. On a bad result code, an empty address, an error or a failed
 * result, the listener gets code 1 with an empty message.
 */
package andlink.gateway;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.host.AppHost;
import app.event2.BaseResultObserver;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SharedPrefsCache;

import com.evrerel.universalapp.smarthome.http.api.GatewayApi;
import com.evrerel.universalapp.smarthome.http.model.SmAndlinkGwAddressEntity;
import com.evrerel.universalapp.smarthome.model.SmGeneralListener;

import io.reactivex.schedulers.Schedulers;

public class GatewayAddressFetcher {
    private SharedPrefsCache.Prefs prefs;

    {
        // The instance initializer runs before any constructor body, so the preferences are open
        // before fetchGatewayAddress can be called.
        prefs = SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "andlink.config");
    }

    public void fetchGatewayAddress(final SmGeneralListener listener) {

        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/m2m/rest/devices/cgw").build();

        // No observeOn is applied, so this chain does not move the listener callbacks onto the
        // main thread.
        RetrofitManager.getInstance().createService(GatewayApi.class).getGatewayAddress().subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmAndlinkGwAddressEntity>(tag) {

            @Override

            public void onSuccess(SmAndlinkGwAddressEntity entity, String message) {

                Integer resultCode = entity.getResultCode();

                String gwAddress = entity.getGwAddress();

                String gwAddress2 = entity.getGwAddress2();

                // All four checks must pass, and otherwise nothing is stored; for example, code 0
                // with a non-empty first address but an empty second one goes to the failure
                // branch.
                if (resultCode != null && resultCode == 0 && !TextUtils.isEmpty(gwAddress) && !TextUtils.isEmpty(gwAddress2)) {

                    // Both addresses are saved under fixed keys, and each successful fetch
                    // overwrites the earlier values.
                    prefs.putString("remote.gateway.address", gwAddress);

                    prefs.putString("remote.gateway.address.2", gwAddress2);

                    if (listener != null) {

                        // The two addresses are joined with a comma, so "a" and "b" arrive as
                        // "a,b" with code 0.
                        listener.onSuccess(0, gwAddress + "," + gwAddress2);

                    }

                } else {

                    if (listener != null) {
                        listener.onFailure(1, "");
                    }

                }

            }


            @Override

            public void onError(Throwable throwable) {

                // The base observer's error handling runs first, before the stack trace is printed
                // and the listener is told.
                super.onError(throwable);

                throwable.printStackTrace();

                if (listener != null) {
                    listener.onFailure(1, "");
                }
            }


            @Override

            public void onFailed(int errCode, String errMsg) {

                // A failed result is turned into the same generic failure, code 1 with an empty
                // message, and the server's errCode and errMsg are not passed on.
                super.onFailed(errCode, errMsg);
                if (listener != null) {
                    listener.onFailure(1, "");
                }

            }

        });

    }

}
