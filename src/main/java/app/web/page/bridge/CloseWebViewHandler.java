/*
 * Lets page script close the hosting activity; the payload and callback are ignored, and nothing
 * happens when no activity was given.
 */
package app.web.page.bridge;

import android.app.Activity;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class CloseWebViewHandler implements BridgeHandler {
    private Activity activity ;

    public CloseWebViewHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if(activity != null){
            activity.finish();
        }
    }
}
