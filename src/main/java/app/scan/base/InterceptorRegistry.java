/*
 * Keeps an ordered list of interceptor factories and turns them into interceptors on request.
 * Providers are kept in the order they were added. Each call to getInterceptors calls create on
 * every factory again, keeps the non-null results and returns them in a new list.
 */
package app.scan.base;

import com.evrerel.universalapp.smarthome.guide.scan.ScanInterceptorFactory;
import com.evrerel.universalapp.smarthome.guide.scan.ScanResultInterceptorManager;
import com.evrerel.universalapp.smarthome.guide.scan.ScanRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class InterceptorRegistry implements ScanResultInterceptorManager {

    private List<ScanInterceptorFactory> interceptorProviders;

    public InterceptorRegistry() {
        interceptorProviders = new ArrayList<ScanInterceptorFactory>();
    }

    @Override
    public List<ScanRequestCallback> getInterceptors() {
        List<ScanRequestCallback> result = new ArrayList<ScanRequestCallback>();
        for (ScanInterceptorFactory provider : interceptorProviders) {
            ScanRequestCallback interceptor = provider.create();
            if (interceptor != null) {
                result.add(interceptor);
            }
        }
        return result;
    }

    @Override
    public void addProvider(ScanInterceptorFactory provider) {
        // Null providers are ignored, and contains compares by equals, so a provider equal to one
        // already listed is not added again.
        if (provider != null && !interceptorProviders.contains(provider)) {
            interceptorProviders.add(provider);
        }
    }

}
