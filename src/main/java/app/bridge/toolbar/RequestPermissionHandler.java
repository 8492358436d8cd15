/*
 * Opens the AndPermission runtime permission setting screen whenever page script calls it, using
 * the request code fixed at construction.
 */
package app.bridge.toolbar;

import android.content.Context;

import app.log2.TagLogger;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.yanzhenjie.permission.AndPermission;

public class RequestPermissionHandler implements BridgeHandler {

    private static final TagLogger LOG = TagLogger.getLogger(RequestPermissionHandler.class.getSimpleName());

    private Context context;
    private int requestCode;

    public RequestPermissionHandler(Context context, int requestCode) {
        super();
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        // Unlike the other toolbar handlers, no canGoForward() check runs here, and the outcome
        // returns only through requestCode, not through the bridge callback.
        AndPermission.with(context)
                .runtime()
                .setting()
                .start(requestCode);
    }
}
