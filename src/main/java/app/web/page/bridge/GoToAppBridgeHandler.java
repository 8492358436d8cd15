/*
 * Opens a URL sent by page script in whichever app handles it, through an ACTION_VIEW intent. The
 * current activity stays open and the callback is never invoked.
 */
package app.web.page.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class GoToAppBridgeHandler implements BridgeHandler {

    public TagLogger logger = TagLogger.getLogger(GoToAppBridgeHandler.class.getName());
    private Activity activity ;

    public GoToAppBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("GoToAnthorAppBridgeHandler response:" + data);
        try {
            JSONObject obj = new JSONObject(data);
            String url = obj.optString("url");
            // An absent or empty url key does nothing. Malformed JSON or a failed intent launch is
            // caught and only printed.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
