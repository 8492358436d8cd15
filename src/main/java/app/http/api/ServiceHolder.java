/*
 * Lazily creates one SmartHomeService from the default Retrofit instance and returns that same
 * object on later calls.
 */
package app.http.api;

import app.network.observer.RetrofitProvider;

import com.evrerel.universalapp.smarthome.http.SmartHomeService;

public class ServiceHolder {
    /**
     * Volatile lets the unlocked null check see a fully published service.
     */
    private static volatile SmartHomeService service;

    public static SmartHomeService getService() {
        if (service == null) {
            synchronized (SmartHomeService.class) {
                if (service == null) {
                    service = RetrofitProvider.getDefaultRetrofit().create(SmartHomeService.class);
                }
            }
        }
        return service;
    }
}
