/*
 * Opens a native screen for one device. Script sends JSON with url and macId, and the url is
 * launched through an ACTION_VIEW intent carrying the mac as extra_device_id. The current activity
 * is then finished.
 */
package app.web.page.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class WebToNativeBridgeHandler implements BridgeHandler {

    public TagLogger logger = TagLogger.getLogger(
            "WebToNativeBridgeHandler");
    private Activity activity;

    public WebToNativeBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(final String data, CallBackFunction function) {
        logger.debug("receive WebToNativeBridgeHandler:" + data);
        // Parsing and launch are posted to the main thread, so the handler returns at once and the
        // work runs later.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("url");
                    String deviceMac = object.optString("macId");
                    // Both fields must be non-empty: a url without macId launches nothing. Bad
                    // JSON is caught and printed.
                    if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(deviceMac)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(object.optString("url")));
                        intent.putExtra("extra_device_id",deviceMac);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
