/*
 * Hosts a JSBridge WebView inside a fragment. initViews reads the arguments, builds the title bar
 * and the error view, configures the WebView clients and registers the bridge handlers and
 * plugins. It then posts the first load of the "url" argument. Each URL passes through a chain of
 * RedirectResolver processors; if none claims it, an authority check starts while the page loads
 * by GET, or by POST when postData is set. WebView and Chrome client callbacks drive the
 * WebPageProgressController, the title, the close button, fullscreen video and file choosing.
 * Activity results, permission results and EventBus events reach bridge handlers looked up by
 * name, and the lifecycle methods pause, resume or release the WebView and its plugins.
 */
package app.index.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.speaker.BaseModule;
import app.config3.AppConfig;
import app.config3.H5Urls;
import app.webview.BridgeWebViewClient2;
import app.network3.NetworkChangeEvent;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.log2.TraceUtils;
import app.log2.UrlUtils;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;
import app.bridge.model.ActionItem;
import app.bridge.model.CodeItem;
import app.bridge.model.NameHolder;
import app.bridge.toolbar.AppInstalledHandler;
import app.bridge.toolbar.AuthorityCheckHandler;
import app.bridge.toolbar.CloseJsSdkHandler;
import app.bridge.toolbar.CloseWebViewHandler;
import app.bridge.toolbar.ContactsHandler;
import app.bridge.toolbar.EmptyResponseHandler;
import app.bridge.toolbar.EmptyResponseWebHandler;
import app.bridge.toolbar.HideNavBarLineHandler;
import app.bridge.toolbar.HideTabbarHandler;
import app.bridge.toolbar.NativeStorageHandler;
import app.bridge.toolbar.OpenUrlHandler;
import app.bridge.toolbar.RefreshWebViewHandler;
import app.bridge.toolbar.RequestPermissionHandler;
import app.bridge.toolbar.SaveImageHandler;
import app.bridge.toolbar.ScanQrCodeHandler;
import app.bridge.toolbar.SetToolbarTitleHandler;
import app.bridge.toolbar.StartEventHandler;
import app.bridge.toolbar.SwitchModeHandler;
import app.bridge.toolbar.ToolbarHandler;
import app.bridge.toolbar.UnsupportedCallHandler;
import app.placeholder.AppVersionReplacer;
import app.placeholder.BitmapCompressor;
import app.placeholder.ChannelIdReplacer;
import app.placeholder.DistrictReplacer;
import app.placeholder.FileChooser;
import app.placeholder.PassIdReplacer;
import app.placeholder.PhoneNumReplacer;
import app.placeholder.ProvCodeReplacer;
import app.placeholder.RegionCodeReplacer;
import app.placeholder.SessionIdReplacer;
import app.placeholder.WebPageProgressController;
import app.toolbar.model.LabeledSize;
import app.web.settings.WebViewHelper;
import app.home.webview.NativeUrlParser;
import app.home.webview.UrlCheckApi;
import app.web.bridge.handler.CameraHandler;
import app.web.bridge.handler.OpenPhotosHandler;
import app.web.bridge.handler.RecordAudioHandler;
import app.web.bridge.handler.ViewLifeHandler;
import app.text.TextLengthFilter;
import app.titlebar.TitleBarView;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.view.GradientProgressView;
import com.evrerel.universalapp.base.view.TouchBlockLayout;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.evrerel.universalapp.index.webview.handler.ValueBridgeHandler;
import com.evrerel.universalapp.index.webview.jsbridge.AppJsInterface;
import com.evrerel.universalapp.index.webview.jsbridge.WebEventJsInterface;
import com.evrerel.universalapp.index.plugin.registry.PluginRegistry;
import com.evrerel.universalapp.index.plugin.bridge.AssetRedirectResolver;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeUtil;
import com.github.lzyzsd.js.BridgeWebChromeClient;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.BridgeWebViewClient;
import com.github.lzyzsd.js.CustomWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 承载 JSBridge webView 的基础 Fragment
 */
public abstract class BaseWebFragment extends BaseModule implements WebViewCallback {
    /**
     * Permission groups for recording alone, recording plus external storage, and storage alone,
     * exposed as public static arrays.
     */
    public static String[] RECORD_AUDIO_PERMISSIONS = new String[] { Manifest.permission.RECORD_AUDIO };
    public static String[] AUDIO_STORAGE_PERMISSIONS = new String[] { Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE };
    public static String[] STORAGE_PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final TagLogger LOG = TagLogger.getLogger(BaseWebFragment.class.getSimpleName());

    /**
     * Plugins that also implement ValueBridgeHandler; dispatchPageUrl hands each page URL to every
     * entry here, in registration order.
     */
    private List<ValueBridgeHandler> jsHandlers = new ArrayList<>();
    /**
     * Every plugin built in registerJsHandlers, including registry results and ones with an empty
     * name; onResume calls onInit on each entry and onDestroy releases each one.
     */
    private List<BaseBridgeHandler> pluginList = new ArrayList<>();
    /**
     * Assigned from the layout in initViews and set back to null at the end of onDestroy, which is
     * why most callbacks check it for null first.
     */
    public CustomWebView webView;

    /**
     * onDestroy removes every queued callback and message from this Handler so none runs after the
     * fragment is gone.
     */
    private Handler handler = new Handler();

    /**
     * Comes from the "data" argument and may become null; loadUrlInWebView uses TextUtils.isEmpty,
     * so both null and "" mean a plain GET and any other value is sent as a POST body.
     */
    private String postData = "";
    /**
     * Comes from the "title" argument; setTitle shows this value instead of page titles when
     * titleFixed is set, falling back to "" when it is null.
     */
    private String title; // 显示用的title
    private boolean titleFixed; // title不改变。
    /**
     * Set by checkBackToRoot when a URL opened through handleUrlIntent carries backtorootVc=yes;
     * the next onResume then finishes the activity instead of resuming the page.
     */
    private boolean backToRoot = false;

    /**
     * Built by createTitleBarPresenter; setTitle writes to its title text, and the bridge handlers
     * that manage the toolbar receive it too.
     */
    private TitleBar titleBarPresenter;

    /**
     * Created in initViews; it receives page start, progress, finish, error and network-state
     * notifications, and is cancelled in onPause and restarted in onResume.
     */
    private WebPageProgressController networkHandler;

    /**
     * Only LabeledSize events check this flag, so a size-based camera request that arrives while
     * the fragment is paused is dropped.
     */
    private boolean resumed = false; // 页面是否处于前台

    /**
     * Holds the pending URL check; it is disposed before each new check and in onDestroyView, so
     * only the latest check can call back into the page.
     */
    private Disposable urlSubscription;

    // if retry invalid
    private boolean retryBlocked;
    /**
     * When true, updateCloseButton shows the close button even if there is no back history.
     */
    public boolean closeVisible = true; // 默认可见

    /**
     * 页面加载的起点，加载控制参数
     */
    private void preloadUrl() {
        String url = getArguments().getString("url");
        if (getArguments().getBoolean("decoder", true)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Once a URL has reached the WebView, a later call reuses the existing history through
        // reloadOrPreload instead of running the processors and the URL check again.
        if (hasProcessedUrl) {
            LOG.debug("preLoadUrl --> hasProcessedUrl");
            reloadOrPreload();
        } else {
            LOG.debug("preLoadUrl --> hasProcessedUrl !!!!!!!");
            loadUrl(url);
        }
    }

    /**
     * show close button if web view can go back or closeVisible is set
     */
    private void updateCloseButton() {
        if (webView == null) {
            return;
        }
        // A step of -1 is the same test as canGoBack: is there an earlier history entry.
        boolean canGoBack = webView.canGoBackOrForward(-1);
        if (closeButton != null) {
            closeButton.setVisibility(canGoBack || closeVisible ? View.VISIBLE : View.GONE); // 后退可提供关闭，否则根据配置决定；
        }
    }

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ViewGroup fullscreenContainer;

    private ViewGroup titleBar;
    private View closeButton;

    private GradientProgressView progressView;
    private FileChooser cameraHandler;
    public BitmapCompressor pageHelper;

    private void reportReturnClick() {
        // Sends a "Return_Button" trace with the current page title and URL; onBackPress calls it
        // only when the page has no history left to go back through.
        if (webView != null && getActivity() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("title", webView.getTitle());
            params.put("url", webView.getUrl());
            TraceUtils.traceEventWithParams(AppSession.getInstance().getContext(), "Return_Button", params);
        }
    }

    /**
     * 初始化titlebar
     *
     * @param parent
     * @param titleBarPresenter
     */
    private void initTitleBar(View parent, TitleBar titleBarPresenter) {
        // The title bar is hidden and the loading indicator is shown in three cases:
        // "display_toolbar" is false, the presenter builds no view, or there is no presenter.
        // setProgress then hides that indicator once progress reaches 100.
        boolean toolbarVisible = getArguments().getBoolean("display_toolbar", true);
        // Captured so the anonymous click listener below can reach the fragment's activity.
        final BaseWebFragment context = this;
        titleBar = parent.findViewById(AppResources.IdRes.layout_webview_titlebar);
        if (titleBarPresenter != null) {
            final View titlebarView = titleBarPresenter.createView(titleBar);
            if (titlebarView != null) {
                // 显示
                if (toolbarVisible) {
                    titleBar.setVisibility(View.VISIBLE);
                    TextView titleText = titleBarPresenter.getTitleText();
                    if (titleText != null) {
                        titleText.setSingleLine(true);
                        titleText.setFilters(new InputFilter[] { new TextLengthFilter() });
                    }

                    // The right-side view behaves like the hardware back key: onBackPress goes
                    // back through web history before it closes anything.
                    View rightText = titleBarPresenter.getRightView();
                    if (rightText != null) {
                        rightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPress();
                            }
                        });
                    }

                    /**
                     * 左键返回
                     */
                    closeButton = titleBarPresenter.getBackView();
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.getActivity().finish();
                                context.getActivity()
                                    .overridePendingTransition(AppResources.AnimRes.enter_left_to_right_less,
                                        AppResources.AnimRes.exit_left_to_right);
                            }
                        });
                    }
                } else {
                    titleBar.setVisibility(View.GONE);
                    // With no visible title bar there is nowhere to show the progress bar, so a
                    // loading indicator stands in until setProgress reports 100.
                    showLoading(getString(AppResources.StringRes.loading));
                }

            } else {
                titleBar.setVisibility(View.GONE);
                showLoading(getString(AppResources.StringRes.loading));
            }
        } else {
            showLoading(getString(AppResources.StringRes.loading));
            titleBar.setVisibility(View.GONE);
        }
    }

    // urlLoad 的控制
    /**
     * 检查url是否需要跳转native页面
     */
    private List<RedirectResolver> urlProcessors;
    /**
     * Only the most recent callback is kept; UrlCallbackImpl compares itself with this field, so
     * results from older, superseded resolutions are ignored.
     */
    private RedirectResolver.RedirectCallback urlCallback;

    /**
     * Becomes true in loadUrlInWebView only when the network is up and the load is handed to the
     * WebView; reloadOrPreload resets it when there is nothing to reload.
     */
    private boolean hasProcessedUrl;

    /**
     * 有历史记录时只刷新，否则重新加载url
     */
    public final void reloadOrPreload() {
        // Called by preloadUrl once a URL has been processed; it reloads when the current history
        // item has a URL, or when the history is non-empty and the WebView reports a URL.
        if (isActivityDead() || webView == null) {
            return;
        }
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        String webViewUrl = webView.getUrl();
        int currentIndex = backForwardList.getCurrentIndex();
        WebHistoryItem historyItem = null;
        if (currentIndex != -1) {
            historyItem = backForwardList.getItemAtIndex(currentIndex);
        }
        if ((historyItem != null && historyItem.getUrl() != null)
            || (backForwardList.getSize() != 0 && webViewUrl != null)) {
            webView.reload();
        } else {
            // With no history to reload, clearing the flag makes preloadUrl take the loadUrl path,
            // so this does not bounce back into reloadOrPreload.
            hasProcessedUrl = false;
            preloadUrl();
        }
    }

    /**
     * 处理网页加载过程中的回调
     */
    public class WebViewClientImpl extends BridgeWebViewClient {

        public WebViewClientImpl(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Writes the original URL, title, URL, progress and hit-test result to the debug log; any
         * exception while reading them is swallowed so logging cannot break page callbacks.
         */
        private void logPageMeta(String tag, WebView webView) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("\n origin url = " + webView.getOriginalUrl());
                sb.append("\n title = " + webView.getTitle());
                sb.append("\n url = " + webView.getUrl());
                sb.append("\n process = " + webView.getProgress());
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result != null) {
                    sb.append("\nresult type = " + result.getType() + " , extra : " + result.getExtra());
                }
                LOG.debug(tag + " -> printMeta : " + sb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // History changes, such as redirects and in-page navigation, can change whether going
            // back is possible, so the close button is refreshed here as well as on finish.
            updateCloseButton();
        }

        /**
         * 网页加载结束后的action
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Some pages finish with an empty URL; the original URL is sent to the value handlers
            // instead.
            dispatchUrl(BaseWebFragment.this, TextUtils.isEmpty(url) ? view.getOriginalUrl() : url);
            logPageMeta("onPageFinished", view);

            // 通知网页当前在webView中
            view.loadUrl("javascript:try{"
                + "if(typeof(eval('setWebViewFlag'))==\"function\"){setWebViewFlag();}"
                + "}catch(e){}");

            LOG.debug("onPageFinished --> url = " + url);

            // The controller receives both the finished URL and the original URL, so it can match
            // a redirected load to the one it started.
            if (getNetworkHandler(BaseWebFragment.this) != null && BaseWebFragment.this.webView != null) {
                getNetworkHandler(BaseWebFragment.this).onPageFinish(url,
                    BaseWebFragment.this.webView.getOriginalUrl());
            }

            if (getWebViewHook() != null) {
                getWebViewHook().onPageFinished(view, url);
            }

            // The page title goes through setTitle, which drops titles starting with "http" or
            // "pay" and honours titleFixed.
            setTitleStatic(BaseWebFragment.this, view.getTitle());
            updateCloseButton();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LOG.debug("onPageStarted --> " + url);

            // valid retry button
            retryBlocked = false;
            // The controller is told a page started so it can reset its state for the new load.
            if (getNetworkHandler(BaseWebFragment.this) != null) {
                getNetworkHandler(BaseWebFragment.this).onPageStart(url);
            }

            if (getWebViewHook() != null) {
                getWebViewHook().onPageStarted(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the older error overload is overridden. The page body is blanked through
            // onLoadStart and the error code is passed on to the controller.
            super.onReceivedError(view, errorCode, description, failingUrl);
            LOG.error("onReceivedError --> old Version" + failingUrl);
            updateCloseButton();
            onLoadStart();

            if (getNetworkHandler(BaseWebFragment.this) != null) {
                getNetworkHandler(BaseWebFragment.this).onPageError(failingUrl, errorCode);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling rejects the certificate error, so the affected load does not continue;
            // only the primary error code is logged.
            handler.cancel();
            try {
                LOG.debug("onReceivedSslError --> " + error.getPrimaryError());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The subclass hook may serve the request itself; a null response hands the request to
            // the bridge client as usual.
            BridgeWebViewClient2 hook = getWebViewHook();
            if (hook != null) {
                WebResourceResponse response = hook.interceptRequest(view, request);
                if (response != null) {
                    return response;
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            BridgeWebViewClient2 hook = getWebViewHook();
            if (hook != null) {
                WebResourceResponse response = hook.interceptUrl(view, url);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LOG.warning("shouldOverrideUrlLoading --> " + url);
            // Returning true stops the WebView from loading the URL. The order is: bridge URLs
            // handled by the super class, then the subclass hook, then the custom scheme, then
            // http URLs (loaded in place), app URIs (consumed) and any other scheme (sent to the
            // system).
            if (!super.shouldOverrideUrlLoading(view, url)) {
                if (getWebViewHook() != null && getWebViewHook().shouldOverrideUrl(view, url)) {
                    return true;
                }
                if (url != null && url.startsWith("shanpao://")) {
                    try {
                        // The URI is parsed as an intent. Clearing the component and selector and
                        // removing the URI grant flags means the intent is matched only by its
                        // action, data and category, and carries no URI permissions.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The resolve check avoids ActivityNotFoundException. Even when nothing
                        // matches, the method returns true, so the WebView does not try to load
                        // the custom scheme; a parse failure falls through to the scheme checks
                        // below.
                        if (intent.resolveActivity(
                            (getContext().getApplicationContext().getPackageManager())) != null) {
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String temp = UrlUtils.ensureScheme(url);
                // Returning false lets the WebView load http(s) pages itself.
                if (UrlUtils.isHttpUrl(temp)) {
                    return false;
                } else if (UrlUtils.isAppUri(temp)) {
                    return true;
                } else {
                    // Any other scheme goes to whatever app views that URI; if none can, the
                    // exception is logged and the URL is still reported as handled.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(temp));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * download file listener
     *
     */
    public class DownloadListenerImpl implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not handled in-app; the URL is opened with ACTION_VIEW, and only while
            // the activity is alive and not finishing.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                startActivity(intent);
            } else {
                LOG.error("IndexDownLoadListener -> activity is detach.");
            }
        }
    }

    public class ChromeClientImpl extends BridgeWebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Console messages go to the default handling only in debug builds; in other builds,
            // returning true marks them as handled and they are dropped.
            if (AppConfig.isDebugBuild()) {
                return super.onConsoleMessage(cm);
            }
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (AppConfig.isDebugBuild()) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        }

        @Override
        public void onHideCustomView() {
            /**
             * 退出全屏
             */
            Activity activity = getActivity();
            // Leaves fullscreen in this order: clear customView so a repeated call returns early,
            // notify the callback, detach the container from its parent (or from the decor view),
            // then restore portrait and remove the fullscreen window flags.
            if (activity == null) {
                return; // 先保证activity在运行
            }
            if (customView == null) {
                return;
            }
            customView = null;
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fullscreenContainer != null) {
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);
                ViewParent parent = fullscreenContainer.getParent();
                ViewGroup container = null;
                if (parent instanceof ViewGroup) {
                    container = (ViewGroup) parent;
                    container.removeView(fullscreenContainer);
                } else {
                    container = (ViewGroup) activity.getWindow().getDecorView();
                    if (container != null) {
                        container.removeView(fullscreenContainer);
                    }
                }
            }

            // Portrait is forced here whatever orientation the activity had before fullscreen
            // began.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        /**
         * 检测页面的加载等级
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Each progress value from the WebView is forwarded to the controller.
            super.onProgressChanged(view, progress);
            if (getNetworkHandler(BaseWebFragment.this) != null) {
                getNetworkHandler(BaseWebFragment.this).onPageProgressChange(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LOG.debug("onReceivedTitle --> " + title);
            // Titles can arrive before the page finishes; they go through the same filtering in
            // setTitle.
            setTitleStatic(BaseWebFragment.this, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view is shown at a time; a second request, or a null view, is
            // dismissed at once through its callback. The orientation defaults to landscape unless
            // the registered "videoFullOrientation" handler supplies a mode.
            if (customView == null && view != null) {
                Activity activity = getActivity();
                if (activity == null) {
                    return; // 先保证activity在运行
                }
                BridgeHandler videoFullOrientation = null;
                int scheme = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if (webView != null
                    && (videoFullOrientation = webView.findHandler("videoFullOrientation")) instanceof SwitchModeHandler) {
                    scheme = ((SwitchModeHandler) videoFullOrientation).getMode();
                }

                // The callback is kept so onHideCustomView can tell the WebView that the custom
                // view was dismissed.
                customViewCallback = callback;
                customView = view;
                /**
                 * 进入全屏
                 */
                if (fullscreenContainer == null) {
                    // The container is created once and reused. On reuse it is first removed from
                    // any old parent, because a view can have only one parent before it is added
                    // to the decor view again.
                    fullscreenContainer = new TouchBlockLayout(activity);
                } else {
                    ViewParent parent = fullscreenContainer.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(fullscreenContainer);
                    }
                }
                fullscreenContainer.setVisibility(View.VISIBLE);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(fullscreenContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
                fullscreenContainer.addView(customView, params);
                activity.setRequestedOrientation(scheme);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation passed here is ignored; the two-argument overload takes
            // the orientation from the SwitchModeHandler instead.
            onShowCustomView(view, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Android 5.0以后使用该方法
            if (cameraHandler != null) {
                // File choosing is handed to the FileChooser built in initViews; its result comes
                // back through onActivityResult when the request code matches getRequestCode.
                return cameraHandler.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // andorid 3.0-4.0 使用该方法
            if (cameraHandler != null) {
                // Older platform path for file choosing; it goes to the same FileChooser.
                cameraHandler.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin that asks is granted geolocation, and the grant is retained because the
            // third argument is true.
            callback.invoke(origin, true, true);
            LOG.debug("onGeolocationPermissionsShowPrompt -> origin = " + origin);
        }
    }

    private void setTitle(String title) {
        LOG.debug("setTitle --> " + title);
        // Null titles and titles starting with "http" or "pay" are ignored, so a URL shown in
        // place of a title does not replace the current text. Example: with titleFixed set and the
        // "title" argument "Help", a page title "Foo" still displays "Help".
        if (title != null && titleBarPresenter != null && !title.startsWith("http")
            && !title.startsWith("pay")) {
            String safeTitle = title;
            // 需要不改变的时候用传入的title
            if (titleFixed) {
                safeTitle = this.title == null ? "" : this.title;
            }
            TextView titleTextView = titleBarPresenter.getTitleText();
            if (titleTextView != null) {
                titleTextView.setText(safeTitle);
            }
        }
    }

    /**
     * Returns no hook by default; an override can intercept requests, veto URL loading and observe
     * page start and finish.
     */
    public BridgeWebViewClient2 getWebViewHook() {
        return null;
    }

    /**
     * dispatch page url to hook
     *
     * @param fragment
     * @param url
     */
    private static void dispatchUrl(BaseWebFragment fragment, String url) {
        fragment.dispatchPageUrl(url);
    }

    private void dispatchPageUrl(String url) {
        // Runs before the bridge initialises and again when the page finishes, so each value
        // handler may receive the same URL twice. One try block wraps the whole loop, so an
        // exception in one handler skips the handlers after it.
        if (jsHandlers != null && jsHandlers.size() > 0) {
            try {
                for (ValueBridgeHandler handler : jsHandlers) {
                    handler.onResult(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The default presenter; an override can supply a different TitleBar, and a null or view-less
     * result hides the bar.
     */
    public TitleBar createTitleBarPresenter() {
        return new TitleBarView();
    }

    /**
     * register js handler
     */
    private void registerJsHandlers(TitleBar titleBar) {
        // Named handlers are registered first, then the subclass's page handlers, then the
        // plugins. Plugins with an empty name are not registered with the WebView but stay in
        // pluginList, so they still get onInit and release.
        pluginList.clear();
        webView.addJavascriptInterface(new AppJsInterface(getContext()), "goActivity");
        webView.addJavascriptInterface(new WebEventJsInterface(getActivity()), "localObj");
        // Calls whose name matches no registered handler go to this default handler.
        webView.setDefaultHandler(new UnsupportedCallHandler());
        webView.registerHandler("setToolbarItems", new ToolbarHandler(titleBar, this, webView));
        webView.registerHandler("setToolbarTitle", new SetToolbarTitleHandler(titleBar, this));
        webView.registerHandler("closeWebView", new CloseWebViewHandler(getActivity(), this));
        webView.registerHandler("openUrl", new OpenUrlHandler(this));
        webView.registerHandler("openUrlWithParam", new app.web.bridge.handler.OpenUrlHandler(this));
        webView.registerHandler("isAppInstalled", new AppInstalledHandler(getContext(), this));
        webView.registerHandler("refreshWebView", new RefreshWebViewHandler(webView, this));
        webView.registerHandler("openPhotos", new OpenPhotosHandler(this, getActivity(), this));
        webView.registerHandler("getFreeFlowInfo", new EmptyResponseWebHandler(webView));
        webView.registerHandler("getFreeFlowInfoWithArray", new EmptyResponseHandler(webView));
        webView.registerHandler("closeJSSDK", new CloseJsSdkHandler(this));
        webView.registerHandler("nativeStorage", new NativeStorageHandler(this));

        webView.registerHandler("videoNotification ", new StartEventHandler());// 播开始放视频
        webView.registerHandler("viewLifeCallback", new ViewLifeHandler(this));// 直播界面控制生命周期回调
        webView.registerHandler("videoFullOrientation", new SwitchModeHandler());// 播 切换横竖屏
        webView.registerHandler("'accessTokenValidate'", new AuthorityCheckHandler()); // 鉴权
                                                                                       // 拼错的方法
        webView.registerHandler("accessTokenValidate", new AuthorityCheckHandler()); // 鉴权
        webView.registerHandler("saveImg", new SaveImageHandler(this, getActivity()));
        webView.registerHandler("openSettingView", new RequestPermissionHandler(getActivity(), 6));
        registerPageHandlers(webView);

        // One BridgeContext, holding the WebView, the activity and this fragment, is shared by
        // every plugin created below.
        BridgeContext bridgeContext = new BridgeContext(webView, getActivity(), this);
        RecordAudioHandler recordAudioHandler = new RecordAudioHandler(bridgeContext);
        // The recording plugin is also exposed to page scripts as the JavaScript object
        // "recordAudio", in addition to its bridge registration.
        webView.addJavascriptInterface(recordAudioHandler, "recordAudio");

        pluginList.add(recordAudioHandler);
        pluginList.add(new ScanQrCodeHandler(bridgeContext));
        pluginList.add(new CameraHandler(bridgeContext));
        pluginList.add(new HideTabbarHandler(bridgeContext));
        pluginList.add(new ContactsHandler(bridgeContext));
        // The navigation-bar line plugin is added only when the title bar layout actually contains
        // the bottom line view.
        if (this.titleBar != null) {
            View titleBarBottomLine = this.titleBar.findViewById(AppResources.IdRes.view_title_bar_bottom_line);
            if (titleBarBottomLine != null) {
                pluginList.add(new HideNavBarLineHandler(bridgeContext, titleBarBottomLine));
            }
        }

        // Plugins contributed through PluginRegistry are appended after the built-in ones and
        // registered by the same loop.
        List<BaseBridgeHandler> list = PluginRegistry.getInstance().collectResults(bridgeContext);
        pluginList.addAll(list);

        // 注册handler
        for (BaseBridgeHandler pluginHandler : pluginList) {
            if (pluginHandler == null) {
                continue;
            }
            String funcName = pluginHandler.getName2();
            if (!TextUtils.isEmpty(funcName)) {
                webView.registerHandler(funcName, pluginHandler);
                if (pluginHandler instanceof ValueBridgeHandler) {
                    jsHandlers.add((ValueBridgeHandler) pluginHandler);
                }
            }
        }
    }

    /**
     * should register web page handlers to handle web request, not register same handler in
     * {@link #registerJsHandlers(TitleBar)}.
     *
     * @param bridgeWebView
     *            web view to handle request
     */
    @Deprecated
    public abstract void registerPageHandlers(BridgeWebView bridgeWebView);

    private void disposeSubscription(Disposable subscription) {
        // Null-safe, and disposing an already disposed subscription is skipped.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Starts true. A URL check sets it to false on code "401" and to true on any other code; a
     * failed request leaves it as it was. canGoForward reports it.
     */
    private boolean authorityPassed = true;

    @Override
    public boolean canGoForward() {
        return authorityPassed;
    }

    private void showDisclaimer(final View rootView) {
        // The runnable is posted to the container, so the first page load (reloadPage) runs after
        // layout. The disclaimer dialog appears only when "disclaimer_key" holds text.
        final String alertContent = getArguments().getString("disclaimer_key");
        rootView.findViewById(AppResources.IdRes.webView_container).post(new Runnable() {
            @Override
            public void run() {
                if (isActivityDead()) {
                    return;
                }
                reloadPage(BaseWebFragment.this);
                if (!TextUtils.isEmpty(alertContent) && getContext() != null) {
                    final Dialog dialog = new Dialog(getContext(), AppResources.StyleRes.dialog_noframe);
                    dialog.setContentView(AppResources.LayoutRes.index_dialog_disclaimer);
                    TextView dialog_msg = (TextView) dialog.findViewById(AppResources.IdRes.dialog_msg);
                    dialog_msg.setText(alertContent);
                    TextView ok_btn = (TextView) dialog.findViewById(AppResources.IdRes.dialog_ok_btn);
                    ok_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public boolean isActivityDead() {
        // Checks only for no activity or an activity that is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * 初始化参数，供URL检查使用
     */
    public abstract void initUrlProcessors(List<RedirectResolver> urlProcessors);

    /**
     * Holds the fragment through a WeakReference, so a pending resolution does not keep a
     * destroyed fragment in memory.
     */
    public static class UrlCallbackImpl implements RedirectResolver.RedirectCallback {

        private WeakReference<BaseWebFragment> ref;

        public UrlCallbackImpl(BaseWebFragment fragment) {
            super();
            ref = new WeakReference<>(fragment);
        }

        private boolean isStale() {
            BaseWebFragment f = ref.get();
            // Stale means the fragment is gone or detached, a newer callback has replaced this
            // one, or the activity is missing or finishing.
            return f == null || f.isDetached() || getUrlCallback(f) == null || !getUrlCallback(f).equals(this)
                || f.getActivity() == null || f.getActivity().isFinishing();
        }

        @Override
        public void onFail(String message) {
            BaseWebFragment f = ref.get();
            if (isStale()) {
                LOG.debug("onFail --> this is not the target call back");
                return;
            }
            if (f.getActivity() != null) {
                // Failures from a resolver are shown as a short toast with the resolver's message.
                ToastUtil.showShortToast(f.getActivity(), message);
            }
        }

        @Override
        public void onSuccess(String url) {
            BaseWebFragment f = ref.get();
            if (isStale()) {
                LOG.debug("onSuccess --> this is not the target call back");
                return;
            }
            // The resolved URL goes back through loadUrl, so it passes through the processor chain
            // again.
            loadUrlFor(f, url);
        }
    }

    private static RedirectResolver.RedirectCallback getUrlCallback(BaseWebFragment fragment) {
        return fragment.urlCallback;
    }

    private static WebPageProgressController getNetworkHandler(BaseWebFragment fragment) {
        return fragment.networkHandler;
    }

    /**
     * 加载对应的页面，进行后续处理
     *
     */
    private static void loadUrlFor(BaseWebFragment f, String url) {
        f.loadUrl(url);
    }

    private void loadUrl(final String readUrl) {

        // The processor list is built once, on the first load. The built-in replacers come first,
        // then whatever the subclass adds in initUrlProcessors.
        final String url = UrlUtils.ensureScheme(readUrl);

        if (urlProcessors == null) {
            urlProcessors = new ArrayList<>();
            UserInfo2 userInfo2 = UserInfo2.getInstance();
            urlProcessors.add(new PassIdReplacer(userInfo2));
            urlProcessors.add(new DistrictReplacer(userInfo2));
            urlProcessors.add(new PhoneNumReplacer(userInfo2));
            urlProcessors.add(new AssetRedirectResolver(getContext()));
            urlProcessors.add(new SessionIdReplacer());
            urlProcessors.add(new RegionCodeReplacer(userInfo2));
            urlProcessors.add(new AppVersionReplacer());
            urlProcessors.add(new ChannelIdReplacer());
            urlProcessors.add(new ProvCodeReplacer(userInfo2));
            initUrlProcessors(urlProcessors);
        }

        for (RedirectResolver processor : urlProcessors) {
            // The first processor that claims the URL takes over; the WebView load then happens
            // only when its callback succeeds, and no URL check runs for this URL.
            if (processor.contains(url)) {
                // Replacing the field makes any earlier callback still in flight report itself
                // stale.
                urlCallback = new UrlCallbackImpl(this);
                processor.resolve(url, urlCallback);
                return;
            }
        }

        // The previous check is disposed so a slow earlier response cannot overwrite
        // authorityPassed for the new page.
        disposeSubscription(urlSubscription);
        urlSubscription = UrlCheckApi.checkUrl(url, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<CommonHttpResult<List<String>>>() {

                @Override
                public void accept(@NonNull CommonHttpResult<List<String>> list) throws Exception {
                    String message;
                    String code = list.getCode();
                    // Code "401" marks the page as not authorised. The page learns the outcome
                    // through the "accessTokenResultCallback" handler, as "authority fail" or
                    // "authority success".
                    if ("401".equals(code)) {
                        setAuthorityPassed(BaseWebFragment.this, false);// 鉴权失败
                        message = "authority fail";
                    } else {
                        setAuthorityPassed(BaseWebFragment.this, true);
                        Map<String, String> params = new HashMap<>();
                        params.put("url", url);
                        message = "authority success";
                    }
                    if (webView != null) {
                        webView.callHandler("accessTokenResultCallback", message, null);
                    }
                }
            }, new Consumer<Throwable>() {

                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    LOG.error("checkUrl --> " + throwable.getMessage());
                }
            });
        // The page load starts at once; it does not wait for the URL check to finish.
        loadUrlInWebView(url);
    }

    private static boolean setAuthorityPassed(BaseWebFragment fragment, boolean passed) {
        fragment.authorityPassed = passed;
        return fragment.authorityPassed;
    }

    private void checkBackToRoot(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String value = uri.getQueryParameter("backtorootVc");
            if ("yes".equals(value)) {
                backToRoot = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrlInWebView(String url) {
        LOG.debug("loadUrl -> url : " + url);
        LOG.debug("loadUrl -> postData : " + postData);
        // canGoBack2 reports network connectivity. When offline, the controller is only told a
        // load started, and hasProcessedUrl stays false, so a later retry repeats the full loadUrl
        // path.
        if (!canGoBack2()) {
            networkHandler.onPageStart(url);

            LOG.debug("loadUrl -> no network");
            return;
        }
        hasProcessedUrl = true; // 完成check
        if (TextUtils.isEmpty(postData)) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else {
            if (webView != null) {
                // The body is sent as the bytes of postData in the platform's default charset.
                webView.postUrl(url, postData.getBytes());
            }
        }
    }

    /**
     * 进行打开外部应用等特殊地址的转换。
     *
     */
    @Override
    public final void handleUrlIntent(String readUrl, Intent intent) {
        // URLs starting with "cmcc" open in an external app. http(s) URLs go to the system browser
        // when the intent carries openUrlWithSystem=true; otherwise they go through
        // checkBackToRoot and openExternal. Anything else is only logged. A failed "cmcc" launch
        // is logged and nothing else is tried.
        String url = UrlUtils.ensureScheme(readUrl);
        if (url.startsWith("cmcc")) {
            try {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                LOG.error("registerHandler --> openUrl --> url parse error.");
            }
        } else if (UrlUtils.isHttpUrl(url)) {
            // openUrlWithSystem : external browser web page
            try {
                if (intent != null && intent.getBooleanExtra("openUrlWithSystem", false)) {
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            checkBackToRoot(url);
            openExternal(url, intent);

        } else {
            LOG.error("registerHandler --> openUrl --> url is unsupport.");
        }
    }

    private void setTitleStatic(BaseWebFragment fragment, String title) {
        fragment.setTitle(title);
    }

    @Override
    public final void onIconReceived(Bitmap icon) {

    }

    /**
     * 设置webView的属性 并自定义web settings
     */
    private void configureWebView() {
        // Shared settings are applied first, then the download listener, the bridge listener and
        // both clients; the WebViewClient receives the WebView for its bridge handling.
        WebViewHelper.setupWebView(webView);
        webView.setDownloadListener(new DownloadListenerImpl());
        // 负责JSBridge 处理
        webView.setIBridgeWebView(new WebViewBridgeListener());
        webView.setWebViewClient(new WebViewClientImpl(webView));
        webView.setWebChromeClient(new ChromeClientImpl());
    }

    public class WebViewBridgeListener extends BridgeWebView.IBridgeWebView {

        @Override
        public void loadBeforeInitJsBridge(final BridgeWebView webView) {
            super.loadBeforeInitJsBridge(webView);

            LOG.debug("chromium --------->>>>> loadBeforeInitJsBridge: url: " + webView.getUrl());
            // Sends the URL to the value handlers before the bridge script is injected, so they
            // see it before onPageFinished dispatches it again.
            dispatchUrl(BaseWebFragment.this, webView.getUrl());
        }

        @Override
        public void loadLocalJsFile(BridgeWebView webView) {
            // Injects the bundled bridge script "hyJsScriptLocalFile.js" into the page.
            BridgeUtil.webViewLoadLocalJs(webView, "hyJsScriptLocalFile.js");
        }
    }

    /**
     * 错误视图的容器
     */
    private ViewGroup errorContainer;

    /**
     * 页面错误时的覆盖重试按钮。
     */
    private View errorRetryView;

    /**
     * @param containerView
     *            承载错误视图的rootView，包含重试按钮
     * @param code
     *            代码
     * @return
     */
    public View getErrorView(ViewGroup containerView, String code) {
        // The error layout is inflated into the container only while errorRetryView is null, which
        // in practice means the call from initErrorView; later calls reuse it. Code "1000000"
        // hides the container and any other code shows it. The retry button is returned.
        View retryButton = errorRetryView;
        if (retryButton == null) {
            View errorView = LayoutInflater.from(containerView.getContext())
                .inflate(AppResources.LayoutRes.common_page_error_layout, containerView, true);
            containerView.setVisibility(View.GONE);
            retryButton = errorView.findViewById(AppResources.IdRes.tv_retry);
        }
        if ("1000000".equals(code)) {
            containerView.setVisibility(View.GONE);
        } else {
            containerView.setVisibility(View.VISIBLE);
        }
        return retryButton;
    }

    /**
     * 显示或隐藏错误视图
     *
     * @param isError
     */
    @Override
    public final void setBarVisibility(boolean isError, boolean clearPage) {
        // For an error: pause the WebView, stop loading (optionally blanking the page), re-enable
        // retry, show the error container and hide the WebView. Otherwise the same steps run in
        // reverse.
        if (isActivityDead() || webView == null) {
            return;
        }
        if (isError) {
            webView.onPause();
            stopWebLoading(clearPage);
            retryBlocked = false;
            getErrorView(errorContainer, "error"); // 显示下面的错误视图
            webView.setVisibility(View.GONE);
        } else {
            webView.onResume();
            getErrorView(errorContainer, "1000000");
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据加载进度更新进度条
     */
    @Override
    public void setProgress(int progress) {
        if (isActivityDead()) {
            return;
        }
        // Expects titleBar to be set by initTitleBar. When the title bar is hidden, the only job
        // is to remove the loading indicator at 100.
        if (titleBar.getVisibility() == View.GONE) {
            if (progress == 100) {
                hideLoading();
            }
            return;
        }
        // A bar left at its maximum by the previous page restarts from 0, and a value below the
        // current one is set directly so the animation never runs backwards. Example: bar at 100,
        // progress 10 gives reset to 0 then an animation to 10; bar at 60, progress 30 is set
        // straight to 30.
        if (progress > 0 && progress < 100) {
            if (progressView.getProgress() == progressView.getMax()) {
                progressView.setProgress(0);
            }
            if (progressView.getProgress() > progress) {
                progressView.setProgress(progress);
            }
            progressView.setVisibility(View.VISIBLE);
        } else if (progress >= 100) {
            progressView.setVisibility(View.GONE);
        }
        progressView.setProgressWithAnimation(progress, true);
    }

    @Override
    public final void onLoadStart() {
        if (webView != null) {
            // Empties the document body through JavaScript; used after load errors and when a stop
            // asks to clear the page.
            webView.loadUrl("javascript:" + "document.body.innerHTML=\"\";");
        }
    }

    @Override
    public final void onLoadFinish() {
        setTitle(""); // 标题清空；允许上级视图根据自身情况进行重新设置
        if (webView != null) {
            // Hides the WebView after clearing the title text.
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTitleChanged(String title) {
        // The title argument is treated as a URL and routed with no intent, so only the "cmcc" and
        // http branches of handleUrlIntent can act on it.
        handleUrlIntent(title, null);
    }

    public final void stopWebLoading(boolean clear) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        // Clearing blanks the body first and then the view, so no partial page stays on screen.
        if (clear) {
            onLoadStart();
            webView.clearView();
        }
    }

    @Override
    public final boolean canGoBack2() {
        Context context = getContext();
        if (context == null) {
            return true; // 空值,默认有网络
        }
        // Returns whether an active network is connected; no active network counts as offline.
        ConnectivityManager con = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = con.getActiveNetworkInfo();
        return net == null ? false : net.isConnected();
    }

    private boolean canGoBackInWeb() {
        // True only when the WebView exists and has an earlier history entry.
        return webView != null && webView.canGoBack();
    }

    /**
     * 打开外部链接
     *
     */
    public void openExternal(String url, Intent intent) {
        // If NativeUrlParser finds a target URL, that target is opened with ACTION_VIEW; otherwise
        // H5Urls.ralviLiaUrl is opened with the original URL in the "url" extra. A launch failure
        // is logged and ignored.
        if (intent == null) {
            intent = new Intent();
        }
        try {
            String mapUrl = NativeUrlParser.extractTargetUrl(url);
            if (!TextUtils.isEmpty(mapUrl)) {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(mapUrl));
            } else {
                intent.setData(Uri.parse(H5Urls.ralviLiaUrl));
                intent.putExtra("url", url);
            }
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched in this order: 101 with the REQUEST_PERMISSIONS action resumes
        // recording, 5 goes to openPhotos, 4 delivers the scan result and callback id to
        // scanQRCode, then the FileChooser's own code, then 3 goes to openCamera. If the
        // FileChooser code equalled an earlier value, the earlier branch would win.
        if (requestCode == 101 && data != null
            && "android.content.pm.action.REQUEST_PERMISSIONS".equalsIgnoreCase(data.getAction())) {
            resumeRecordAudio();
        } else if (requestCode == 5) {
            if (webView != null) {
                BridgeHandler bridgeHandler = webView.findHandler("openPhotos");
                if (bridgeHandler instanceof OpenPhotosHandler) {
                    ((OpenPhotosHandler) bridgeHandler).onPickResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 4) {
            if (data != null && webView != null) {
                String result = data.getStringExtra("onlyScanQrCodeResult");
                String callbackId = data.getStringExtra("paramCallbackId");
                BridgeHandler bridgeHandler = webView.findHandler("scanQRCode");
                if (bridgeHandler instanceof ScanQrCodeHandler) {
                    ((ScanQrCodeHandler) bridgeHandler).sendScanResult(result, callbackId);
                }
            }
        } else if (cameraHandler != null && requestCode == cameraHandler.getRequestCode()) {
            cameraHandler.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3) {
            Log.e("mass", "onActivityResult CAMERA_REQUEST_CODE");
            if (webView != null) {
                BridgeHandler bridgeHandler = webView.findHandler("openCamera");
                if (bridgeHandler instanceof CameraHandler) {
                    ((CameraHandler) bridgeHandler).processPhoto(getActivity());
                }
            }
        }
    }

    /**
     * 页面返回时的实现 此处不继承Activity 接管activity的返回操作
     */
    @Override
    public boolean onBackPress() {

        // Goes back through web history first; only when there is none does it report the click
        // and finish the activity. It returns true on every path.
        if (canGoBackInWeb()) {
            webView.goBack();
            return true;
        }

        reportReturnClick();

        if (getActivity() != null) {
            getActivity().finish();
        }

        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView;
        try {
            // On API 21 and above, whole-document drawing must be enabled before any WebView is
            // created, so the call comes before inflation.
            if (Build.VERSION.SDK_INT >= 21) {
                WebView.enableSlowWholeDocumentDraw();
            }
            rootView = inflater.inflate(AppResources.LayoutRes.base_index_web_view, container, false);
        } catch (Exception e) {
            // 系统缺少 WebView 实现时无法创建页面
            e.printStackTrace();
            // On failure the user sees a toast, the activity finishes and the super class's view
            // is returned; initViews does not run, so webView stays null for the later null
            // checks.
            ToastUtil.showDefaultToastRes(getContext(), AppResources.StringRes.webview_no_provider);
            getActivity().finish();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化页面的视图、webView 与 JSBridge
     */
    public void initViews(View rootView) {
        // Order matters: helpers and arguments first, then the views. The title bar is built
        // before the WebView is configured and the handlers registered, because the
        // navigation-line plugin looks inside titleBar. showDisclaimer posts the first load, and
        // EventBus registration comes last and is guarded against double registration.
        if (rootView == null) {
            return;
        }

        cameraHandler = new FileChooser(this, getActivity());
        pageHelper = new BitmapCompressor(this);
        // The progress controller needs this fragment as its WebViewCallback; the WebView clients
        // read it through getNetworkHandler.
        networkHandler = new WebPageProgressController(this);
        title = getArguments().getString("title");
        titleFixed = getArguments().getBoolean("title_fixed", false);

        postData = getArguments().getString("data");
        getArguments().getString("extra_share_info");
        webView = (CustomWebView) rootView.findViewById(AppResources.IdRes.webView);
        progressView = (GradientProgressView) rootView.findViewById(AppResources.IdRes.pb_progress);

        titleBarPresenter = createTitleBarPresenter();
        initTitleBar(rootView, titleBarPresenter);
        initErrorView(rootView);

        configureWebView();
        // Needs webView to be configured first, because the bridge listener and clients must be
        // set before handlers are registered on it.
        registerJsHandlers(titleBarPresenter);
        showDisclaimer(rootView);
        setTitle(title == null ? "" : title);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initErrorView(View parent) {
        errorContainer = (ViewGroup) parent.findViewById(AppResources.IdRes.webView_content_container);
        // The error layout is inflated hidden up front. A retry tap while offline shows a toast; a
        // tap while a retry is pending is ignored; otherwise the retry is blocked, the WebView is
        // resumed and the page is reloaded.
        errorRetryView = getErrorView(errorContainer, "1000000");
        errorRetryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!canGoBack2()) {
                    ToastUtil.showDefaultToastRes(getContext(), AppResources.StringRes.no_network_connect_none);
                    return;
                }
                if (isRetryBlocked()) {
                    LOG.debug("initErrorView --> shouldBlockRetryButton = true .");
                    return;
                }
                retryBlocked = true; // 页面开始加载或显示错误时还原
                webView.onResume();
                reloadPage(BaseWebFragment.this);
            }
        });
    }

    private boolean isRetryBlocked() {
        return retryBlocked;
    }

    private static void reloadPage(BaseWebFragment fragment) {
        fragment.preloadUrl();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        // Request 101 resumes recording whatever the grant results say; the recording handler
        // checks the permission itself through ensureRecordingPermission.
        if (requestCode == 101) {
            resumeRecordAudio();
        }
    }

    private void resumeRecordAudio() {
        if (webView == null) {
            return;
        }
        // The recording plugin is found by the bridge name "recordAudio"; if that name maps to
        // another handler type, nothing happens.
        BridgeHandler recordAudioHandler = webView.findHandler("recordAudio");
        if (recordAudioHandler instanceof RecordAudioHandler) {
            ((RecordAudioHandler) recordAudioHandler).ensureRecordingPermission(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The URL is read before the WebView is destroyed and posted in a NameHolder event; it is
        // null when there was no WebView. Then the handler queue is cleared and every plugin
        // released.
        String url = null;
        if (webView != null) {
            url = webView.getUrl();
            webView.release();
            webView.destroy();
        }

        EventBus.getDefault().post(new NameHolder(url));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        for (BaseBridgeHandler handler : pluginList) {
            if (handler != null) {
                handler.release();
            }
        }

        // Clearing the field makes any late callback or event see a null WebView and skip its
        // work.
        webView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in initViews, so unregistering here pairs EventBus with the view
        // lifecycle; disposing stops a pending URL check from reaching a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposeSubscription(urlSubscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionItem cameraItem) {
        if (webView != null && cameraItem != null) {
            BridgeHandler bridgeHandler = webView.findHandler("openCamera");
            if (bridgeHandler instanceof CameraHandler) {
                CameraHandler cameraHandler = (CameraHandler) bridgeHandler;
                // The camera starts only if the handler holds a callback for this label, using
                // request code 3 so the result reaches the camera branch of onActivityResult.
                if (cameraHandler.hasCallback(cameraItem.getLabel())) {
                    int op = cameraItem.getActionType();
                    int source = cameraItem.getActionId();
                    cameraHandler.startCamera(this, 3, cameraItem.getLabel(), op, source);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeItem codeItem) {

        // Only code 1 is acted on: it tells an active recording to report a timeout.
        if (codeItem.getCode() == 1) {
            if (webView != null) {
                BridgeHandler bridgeHandler = webView.findHandler("recordAudio");
                if (bridgeHandler != null && bridgeHandler instanceof RecordAudioHandler) {
                    ((RecordAudioHandler) bridgeHandler).notifyTimeoutIfRecording();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabeledSize labeledSize) {
        // Unlike ActionItem events, size-based camera requests are dropped while the fragment is
        // paused. The width and height are passed to startCamera with request code 3.
        if (!resumed) {
            return;
        }
        if (webView != null) {
            BridgeHandler bridgeHandler = webView.findHandler("openCamera");
            if (bridgeHandler instanceof CameraHandler) {
                CameraHandler cameraHandler = (CameraHandler) bridgeHandler;
                int width = labeledSize.getWidth();
                int height = labeledSize.getHeight();
                cameraHandler.startCamera(this, 3, labeledSize.getLabel(), width, height);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        // Every network state is forwarded to the controller; for state 0 the method only logs,
        // and only when the connection is still down.
        if (networkHandler != null) {
            networkHandler.onProgressUpdate(event.getState());
        }
        if (event.getState() == 0) {
            if (canGoBack2()) {
                return;
            }
            LOG.debug("network disable");
        }
    }

    @Override
    public void onPause() {
        // The page is paused and the controller cancelled before the page is told
        // "viewDidDisappear", and only pages that registered a visible view-life callback receive
        // it.
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (networkHandler != null) {
            networkHandler.cancel();
        }

        if (isViewLifeCallbackReady()) {
            webView.callHandler("viewDidDisappear", "", null);
        }
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending back-to-root request finishes the activity before the WebView, the controller
        // or any plugin is resumed.
        if (backToRoot) {
            getActivity().finish();
            return;
        }
        if (webView != null) {
            webView.onResume();
        }

        if (networkHandler != null) {
            networkHandler.restartTimer();
        }

        if (isViewLifeCallbackReady()) {
            webView.callHandler("viewDidAppear", "", null);
        }
        // Each resume calls onInit on every plugin, including ones that were never registered
        // under a name.
        for (BaseBridgeHandler pluginHandler : pluginList) {
            pluginHandler.onInit();
        }
        resumed = true;
    }

    public boolean isViewLifeCallbackReady() {
        // Ready only when a ViewLifeHandler is registered under "viewLifeCallback" and reports
        // isVisible; it gates the viewDidAppear and viewDidDisappear calls.
        if (webView == null) {
            return false;
        }
        ViewLifeHandler viewLifeHandler = null;
        BridgeHandler viewLifeHandler2 = webView.findHandler("viewLifeCallback");
        if (viewLifeHandler2 instanceof ViewLifeHandler) {
            viewLifeHandler = (ViewLifeHandler) viewLifeHandler2;
        }
        return viewLifeHandler != null && viewLifeHandler.isVisible();
    }
}
