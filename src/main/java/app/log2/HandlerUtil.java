/*
 * Sends a message with a what code and payload to a given Handler, and does nothing when the
 * handler is null.
 */
package app.log2;

import android.os.Handler;
import android.os.Message;

public class HandlerUtil {
    static {
        // The result is discarded; the call only fills TagLogger's cache.
        TagLogger.getLogger(HandlerUtil.class.getSimpleName());
    }

    public static void sendMessage(Handler handler, int type, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(type);
        msg.obj = obj;
        handler.sendMessage(msg);
    }

}
