/*
 * Handles a bridge call whose JSON data has a "key" field. When the key is "start", it posts a
 * Size(10, 103) event on the default EventBus for subscribers. Empty data, a missing key, another
 * key or malformed JSON lead to no event, and the callback function is never invoked.
 */
package app.bridge.toolbar;

import android.text.TextUtils;

import app.model2.Size;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class StartEventHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // Empty or null data returns at once, so the caller gets no reply.
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" when "key" is absent, so the emptiness check below covers a
            // missing key too.
            String key = jsonObject.optString("key");
            if (TextUtils.isEmpty(key)) return;
            // The key is first mapped to an action code, where -1 means unknown; only code 0
            // triggers a post.
            int action = -1;
            switch (key) {
                case "start":
                    action = 0;
                    break;
                default:
                    break;
            }
            switch (action) {
                case 0:
                    // Delivery goes through EventBus, so only subscribers registered for Size
                    // receive this.
                    EventBus.getDefault().post(new Size(10, 103));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
