/*
 * Lazily creates one shared GatewayService from the default Retrofit instance using double-checked
 * locking.
 */
package app.gateway2;

import app.network.observer.RetrofitProvider;

import com.evrerel.universalapp.gateway.GatewayService;

public class DeviceApiHolder {

    /**
     * Volatile so threads that skip the lock see a fully created service.
     */
    private static volatile GatewayService apService;

    public static GatewayService getApi() {
        if (apService == null) {
            synchronized (GatewayService.class) {
                if (apService == null) {
                    apService = RetrofitProvider.getDefaultRetrofit().create(GatewayService.class);
                }
            }
        }
        return apService;
    }
}
