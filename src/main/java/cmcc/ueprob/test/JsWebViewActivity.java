package cmcc.ueprob.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.cmcc.tracesdk.h5.TraceLocalObjectForJS;

/**
 * A page that reports H5 events through the SDK's JavaScript bridge (window.localObj): it reports
 * itself shown on load and left on unload, and a button records a plain event.
 */
public class JsWebViewActivity extends BaseActivity {

    static final String PAGE = "<html><head><title>trace h5</title><script>"
            + "function ev(t){localObj.setWebEvent(JSON.stringify({eventType:t,url:location.href,"
            + "title:document.title,time:String(Date.now())}));}"
            + "</script></head><body onload=\"ev('0')\" onpagehide=\"ev('1')\">"
            + "<button onclick=\"ev('2')\">record H5 event</button></body></html>";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new TraceLocalObjectForJS(this), TraceLocalObjectForJS.interfaceName);
        setContentView(webView);
        webView.loadDataWithBaseURL("file:///trace/", PAGE, "text/html", "UTF-8", null);
    }
}
