/*
 * A web fragment that hosts a login page and ends its hosting activity once login completes,
 * reporting the outcome in the activity result. LoginWebClient inspects each navigation. While the
 * device-connected helper reports true, a URL containing the stored return URL has its "result"
 * query parsed for a token. Otherwise, with AndlinkFlags enabled, a "loginSuccess" URL ends the
 * activity with RESULT_OK. With the flag off, a URL carrying a token parameter has that token
 * stored first. onResume also consumes a recent login result saved in shared preferences.
 */
package app.smarthome.guide.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.index.webview.BaseWebFragment;
import app.log2.TagLogger;
import app.session2.AppSession;
import andlink.gateway.AndlinkFlags;
import app.smarthome.util.SharedPrefsCache;
import app.webview.BridgeWebViewClient2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.github.lzyzsd.js.BridgeWebView;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

public class H5LoginFragment extends BaseWebFragment {

    private LoginWebClient webClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The client is created before super.onCreateView runs, so getWebViewHook does not return
        // null during that call.
        webClient = new LoginWebClient();


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BridgeWebViewClient2 getWebViewHook() {
        return webClient;
    }

    @Override
    public void initUrlProcessors(List<RedirectResolver> list) {

    }

    @Override
    public void registerPageHandlers(BridgeWebView webView) {
    }

    public class LoginWebClient extends BridgeWebViewClient2 {
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url) {

            // With AndlinkFlags enabled, a "#closewebview" URL ends the activity with RESULT_OK
            // through loadUrl.
            if (AndlinkFlags.enabled && url.contains("#closewebview"))
                loadUrl(url);
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {

            // Returns true only when one of the branches below handled the URL itself.
            boolean result = false;

            if (BaiduUtil.isDeviceConnected()) {
                String returnUrl = BaiduUtil.getReturnUrl();

                // An empty return URL is skipped, because url.contains("") would match every URL.
                if (!TextUtils.isEmpty(returnUrl) && url.contains(returnUrl)) {
                    checkBackToRoot(url);
                    result = true;
                }

            } else {

                if (AndlinkFlags.enabled) {

                    if (url.contains("loginSuccess")) {
                        loadUrl(url);
                        result = true;
                    }
                } else {
                    if (BaiduUtil.hasTokenParam(url)) {
                        loadUrlInWebView(url);
                        result = true;
                    }
                }
            }
            return result;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The "login.result" entry in "outter.reference" holds a JSON object with "timestamp" and
        // "url" fields.
        SharedPrefsCache.Prefs prefs = SharedPrefsCache.getPrefs(AppSession.getInstance().getContext(), "outter.reference");
        String referer = prefs.getString("login.result", "");
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject rs = JSON.parseObject(referer);
                long timestamp = rs.getLong("timestamp");
                String url = rs.getString("url");
                // Only an entry under 10000 ms old counts. One saved at t and read at t+9000
                // passes, while one read at t+12000 is ignored. A missing timestamp or malformed
                // JSON throws and is caught.
                if (Calendar.getInstance().getTimeInMillis() - timestamp < 10000 && AndlinkFlags.enabled) {
                    if (referer.contains("loginSuccess"))
                        loadUrl(referer);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The entry is cleared in finally, so it is consumed once even when parsing fails.
                prefs.putString("login.result", "");
            }
        }
    }

    /**
     * Ignores url. It sets RESULT_OK and finishes the activity, and does nothing while the
     * fragment is detached.
     */
    private void loadUrl(String url) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Parses the "result" query parameter as JSON. Status 0 stores the non-empty token from the
     * nested "data" JSON and then finishes with RESULT_OK. Any other status, a missing result, an
     * empty url or a thrown exception goes to resumeRecordAudio. A missing status also throws on
     * unboxing and ends up there.
     */
    private void checkBackToRoot(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri data = Uri.parse(url);
                String result = data.getQueryParameter("result");
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = JSON.parseObject(result);
                    Integer status = json.getInteger("status");
                    if (status == 0) {
                        JSONObject dataJson = JSON.parseObject(json.getString("data"));
                        String token = dataJson.getString("cmcc_enc_token");
                        if (!TextUtils.isEmpty(token))
                            BaiduUtil.setAccessToken(token);

                        configureWebView();
                    } else {
                        resumeRecordAudio();
                    }
                } else {
                    resumeRecordAudio();
                }
            } else {
                resumeRecordAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resumeRecordAudio();
        }
        // the intercepted URL carries the login token, so it is not logged
        TagLogger.getLogger("intercept").debug(" data intercepted");

    }

    private void loadUrlInWebView(String url) {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                // Uri.getQueryParameter decodes '+' as a space, so a literal '+' is escaped first.
                // For example, "token=a+b" becomes "token=a%2Bb" and decodes to "a+b". A URL that
                // already contains "%2B" is left unchanged.
                if (!url.contains("%2B")) {
                    url = url.replace("+", "%2B");
                }

                BaiduUtil.setAccessToken(Uri.parse(url).getQueryParameter("token"));
                activity.setResult(Activity.RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the result is set to -47 instead of RESULT_OK, and the activity is
                // finished in both cases.
                activity.setResult(-47);
            }
            activity.finish();
        }
    }

    private void resumeRecordAudio() {
        Activity activity = getActivity();
        if (activity != null) {
            // The activity is ended with -47 only while the helper reports intercepting. Otherwise
            // the page stays open.
            if (BaiduUtil.isIntercepting()) {
                activity.setResult(-47);
                activity.finish();
            }
        }
    }

    private void configureWebView() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
        }
    }
}
