/*
 * A WebViewBridge implementation whose constructor takes an HttpEngine and an EventBus; the class
 * declares no fields or methods of its own.
 */
package app.webview;

import app.config4.HttpEngine;

import com.evrerel.universalapp.webview.WebViewBridge;

import org.greenrobot.eventbus.EventBus;

public class WebViewBinder implements WebViewBridge {

    public WebViewBinder(HttpEngine engine, EventBus bus) {

    }

}
