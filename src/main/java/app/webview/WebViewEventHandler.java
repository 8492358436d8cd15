/*
 * A singleton EventBus subscriber, created once by init, that gives a StringEvent a default error
 * status when it arrives without one.
 */
package app.webview;

import net.landevex.ErrorMessageMap;
import net.landevex.RequestTag;
import app.base.core.net.interceptor.Result;
import app.base.core.net.interceptor.Status;
import app.base.core.user.model.UserInfo;
import app.log2.TagLogger;

import com.evrerel.universalapp.webview.WebViewBridge;
import com.evrerel.universalapp.webview.WebViewListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewEventHandler implements WebViewListener {
    private static WebViewListener instance;
    private static TagLogger log = TagLogger.getLogger(WebViewEventHandler.class.getSimpleName());

    private WebViewEventHandler(UserInfo info, WebViewBridge bridge, EventBus bus) {
        bus.register(this);
    }


    /**
     * Later calls are ignored, even with a different bus, and the UserInfo and bridge arguments
     * are not kept.
     */
    public static void init(UserInfo info, WebViewBridge bridge, EventBus bus) {
        if (instance == null) {
            instance = new WebViewEventHandler(info, bridge, bus);
        }
    }

    /**
     * Sets Status "error", with the ErrorMessageMap text looked up for "error", only when no
     * status is set, and returns the result's tag in both cases.
     */
    public RequestTag fillErrorStatus(Result result) {
        RequestTag reqTag = result.getTag();
        if (result.getStatus() == null) {
            Status status = new Status("error", ErrorMessageMap.getInstance().getMessage("error", ""));
            result.setStatus(status);
        }
        return reqTag;
    }

    /**
     * The event is changed in place. EventBus delivers to higher priorities first within a thread
     * mode, so main-thread subscribers below priority 2 see the filled status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void onEvent(StringEvent event) {
        fillErrorStatus(event);
    }
}
