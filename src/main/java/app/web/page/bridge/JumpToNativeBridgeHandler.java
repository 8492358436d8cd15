/*
 * Sends page script to a native screen. The JSON url field is opened through an ACTION_VIEW
 * intent, then the current activity is finished so the web page does not stay behind it.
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

public class JumpToNativeBridgeHandler implements BridgeHandler {

    public TagLogger logger = TagLogger.getLogger(
            "JumpToNativeBridgeHandler");
    private Activity activity;

    public JumpToNativeBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("receive JumpToNativeBridgeHandler:" + data);
        // Empty data, a missing url or unparsable JSON all fall through without launching. Because
        // finish() follows startActivity, a failed launch skips it and the page stays.
        if(!TextUtils.isEmpty(data)){
            try {
                JSONObject object = new JSONObject(data);
                if(!TextUtils.isEmpty(object.optString("url"))){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(object.optString("url")));
                    activity.startActivity(intent);
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
