/*
 * Hosts a bridged web page inside a fragment with a custom title bar, and turns page messages into
 * native effects. The page calls the "callNativeFunctionAtJS" bridge handler with a JSON object
 * whose "action" field picks a branch: titles, navigation, toasts, analytics events, device
 * selection, Wi-Fi settings or a sound-box refresh. MiroBexWebViewClient watches loaded URLs and
 * treats two fixed host prefixes as bind and unbind redirects that update the stored phone/UID
 * record. State is shared through fields. TitleBarHolder.createView sets contentView and
 * registerPageHandlers sets bridgeWebView, and onViewCreated dereferences both, so they must
 * already be set when it runs.
 */
package app.mirobex.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.speaker2.SpeakerManager;
import app.util2.StringUtils;
import app.smarthome.util.ResourceUtil;
import app.log2.TraceUtils;
import app.index.webview.BaseWebFragment;
import app.webview.BridgeWebViewClient2;
import app.image.glide.SoundBoxRepository;
import app.image.glide.MusicLocalStore;
import app.speaker.assistant.dialog.DialogHolder;
import app.music.event.ResumeEvent;
import app.util2.ActivityStack;
import app.util2.Logger2;
import app.util2.DensityUtil;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.bridge.HostBridge;
import app.popup.ItemPopupWindow;

import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.BindMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.music.bean.Result;
import com.evrerel.universalapp.andmusic.music.bean.SoundBox;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxList;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields are filled from its arguments in onCreateView and read later by the bridge
 * handler and the view setup.
 */
public class MiroBexWebFragment extends BaseWebFragment {

    /**
     * Looked up from the title bar in onViewCreated; titleView and subtitleView are also written
     * by the setPageTitle action.
     */
    public ImageView leftButton, rightButton;
    public TextView titleView, subtitleView;

    /**
     * Argument key read in onCreateView.
     */
    private static String deviceTypeIdKey = "device.type.id";

    /**
     * Static, so the value set by the latest toBindBle message is shared by every instance and
     * outlives this fragment.
     */
    public static int devOs;

    public static String getGotoHjqAction() {
        return gotoHjqAction;
    }

    public static String getDeviceChangedAction() {
        return deviceChangedAction;
    }

    public static String getToWifiAction() {
        return toWifiAction;
    }

    public static String getToWifiSettingAction() {
        return toWifiSettingAction;
    }

    public static String getQueryMediaAction() {
        return queryMediaAction;
    }

    public static String getPlayerInitAction() {
        return playerInitAction;
    }

    public static String getCompleteNetworkAction() {
        return completeNetworkAction;
    }

    public static String getCallTelephoneAction() {
        return callTelephoneAction;
    }

    /**
     * Action names are compared with equals against the message's "action" field, so each literal
     * must match the page's spelling exactly as written here.
     */
    private static String hideNavigationAction = "hideNavigation";
    private static String showNavigationAction = "showNavigation";
    private static String backToMainAction = "backToMainVC";
    private static String requestUserInfoAction = "requestUserInfo";
    private static String showBuyAndBindAction = "showBuyAndBindView";
    private static String gotoSetupAction = "gotoSetup";
    private static String umengEventAction = "umengEvent";
    private static String scanQrcodeAction = "scanQrecode";
    private static String queryMediaAction = "queryMedia";
    private static String playerInitAction = "playerInit";
    private static String completeNetworkAction = "completeNetwork";
    private static String addMusesDeviceAction = "addMusesDevice";
    private static String gotoHjqAction = "gotoHJQ";
    private static String deviceChangedAction = "deviceChanged";
    private static String checkIfReadyForAndlinkAction = "checkIfReadyForAndlink";
    private static String startAndlinkAction = "startAndlink";
    private static String loginNotificationAction = "loginNotification";
    private static String cancelAndlinkAction = "cancelAndlink";
    private static String turnToMusicAppAction = "turnToMusicApp";
    private static String callTelephoneAction = "callTelphone";
    private static String deviceDeleteAction = "deviceDelete";

    private static String wifiNameAction = "getWifiName";
    private static String toBindGatewayAction = "toBindGateway";
    private static String tokenAction = "getToken";
    private static String toBindBleAction = "toBindBle";
    private static String toWifiAction = "toWifi";
    private static String toWifiSettingAction = "toWifiSetting";

    private static String openNewWindowAction = "openNewWindow";
    private static String closeWebviewAction = "closeWebview";
    private static String setPageTitleAction = "setPageTitle";
    private static String setCollectionAction = "setCollection";
    private static String showToastAction = "showToast";
    /**
     * Holds the callback of the most recent bridge message; every incoming message overwrites it.
     */
    private CallBackFunction callBack;

    /**
     * These static helpers assign a field of the given fragment and return the value just stored.
     */
    public static int setTouchX(MiroBexWebFragment fragment, int touchX) {
        fragment.touchX = touchX;
        return fragment.touchX;
    }

    public static View getContentView(MiroBexWebFragment fragment) {
        return fragment.contentView;
    }

    public static View setContentView(MiroBexWebFragment fragment, View contentView) {
        fragment.contentView = contentView;
        return fragment.contentView;
    }

    public static ItemPopupWindow setPopupMenu(MiroBexWebFragment fragment, ItemPopupWindow popupMenu) {
        fragment.popupMenu = popupMenu;
        return fragment.popupMenu;
    }

    public static CallBackFunction setCallBack(MiroBexWebFragment fragment, CallBackFunction callBack) {
        fragment.callBack = callBack;
        return fragment.callBack;
    }

    public static String queryParam(MiroBexWebFragment fragment, String url, String paramName) {
        return fragment.extractQueryParam(url, paramName);
    }

    /**
     * Splits the text after the first '?' on '&' and returns the value of the first pair whose key
     * matches exactly. For "h/p?a=1&UID=42" with "UID", the pairs are "a=1" and "UID=42", and the
     * result is "42". The value is not URL-decoded. If there is no '?', indexOf gives -1, so the
     * whole URL is scanned. A missing key yields "". url must not be null.
     */
    private String extractQueryParam(String url, String paramName) {
        String queryString = url.substring(url.indexOf("?") + 1);
        for (String param : queryString.split("&")) {
            if (param.startsWith(paramName + "=")) {
                // Skips the key and the '=' sign; the rest of the pair, even if empty, is the
                // value.
                return param.substring(paramName.length() + 1);
            }
        }
        return "";
    }

    public static String getDeleteDeviceAction() {
        return deviceDeleteAction;
    }

    public static String getToBindBleAction() {
        return toBindBleAction;
    }

    public static String getSetCollectionAction() {
        return setCollectionAction;
    }

    public static int setTouchY(MiroBexWebFragment fragment, int touchY) {
        fragment.touchY = touchY;
        return fragment.touchY;
    }

    public static String getJsonData(MiroBexWebFragment fragment) {
        return fragment.jsonData;
    }

    public static String getSetPageTitleAction() {
        return setPageTitleAction;
    }

    public static CallBackFunction getCallBack(MiroBexWebFragment fragment) {
        return fragment.callBack;
    }

    public static String getOpenNewWindowAction() {
        return openNewWindowAction;
    }

    public static String getCloseWebviewAction() {
        return closeWebviewAction;
    }

    public static String getShowToastAction() {
        return showToastAction;
    }

    public static String getHideNavigationAction() {
        return hideNavigationAction;
    }

    public static String getShowNavigationAction() {
        return showNavigationAction;
    }

    public static String getBackToMainAction() {
        return backToMainAction;
    }

    public static String getRequestUserInfoAction() {
        return requestUserInfoAction;
    }

    public static String getShowBuyAndBindAction() {
        return showBuyAndBindAction;
    }

    public static String getGotoSetupAction() {
        return gotoSetupAction;
    }

    public static String getUmengEventAction() {
        return umengEventAction;
    }

    public static String getScanQrcodeAction() {
        return scanQrcodeAction;
    }

    public static String getCheckIfReadyForAndlinkAction() {
        return checkIfReadyForAndlinkAction;
    }

    public static String getStartAndlinkAction() {
        return startAndlinkAction;
    }

    public static String getTurnToMusicAppAction() {
        return turnToMusicAppAction;
    }

    public static String getLoginNotificationAction() {
        return loginNotificationAction;
    }

    public static String getCancelAndlinkAction() {
        return cancelAndlinkAction;
    }

    public static String getWifiNameAction() {
        return wifiNameAction;
    }

    public static String getToBindGatewayAction() {
        return toBindGatewayAction;
    }

    public static String getTokenAction() {
        return tokenAction;
    }

    public static String getAddMusesDeviceAction() {
        return addMusesDeviceAction;
    }

    /**
     * Static; set by the scanQrecode action so the value stays after this fragment is gone.
     */
    public static String sessionId;

    /**
     * Supplies the login account used when building the redirect resolver.
     */
    private UserInfo2 accountManager = UserInfo2.getInstance();
    /**
     * From the "isPlayer" argument; when true, onViewCreated swaps the left button icon.
     */
    private boolean playerMode;

    /**
     * Raw string from the "json" argument, returned as-is to requestUserInfo; null when the
     * argument is absent.
     */
    private String jsonData;
    /**
     * From the "show" argument; when true, onViewCreated hides the title bar container.
     */
    private boolean hideToolbar;
    private View contentView;
    /**
     * Captured in registerPageHandlers so onViewCreated can configure the same web view.
     */
    private BridgeWebView bridgeWebView;

    @Override
    public void registerPageHandlers(BridgeWebView webView) {
        bridgeWebView = webView;
        // Dispatches the actions the page sends through the JS bridge
        webView.registerHandler("callNativeFunctionAtJS", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                // An empty payload is dropped without answering the page.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    // A payload that is not valid JSON is logged and dropped, again with no reply.
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                List<Result.Value> values = null;
                try {
                    // If fastjson cannot parse "values", the code falls back to an empty list
                    // instead of aborting the message.
                    values = JSON.parseArray(jsonObject.optString("values"), Result.Value.class);
                } catch (Exception e) {
                    values = new ArrayList<>();
                    e.printStackTrace();
                }

                // The org.json opt getters return "", 0 or false for missing keys, so a message
                // without "action" matches none of the branches below.
                String action = jsonObject.optString("action");
                String url = jsonObject.optString("url");
                String text = jsonObject.optString("title");
                String subTitle = jsonObject.optString("subTitle");
                String deviceId = jsonObject.optString("deviceId");
                int collection = jsonObject.optInt("contentType");
                boolean state = jsonObject.optBoolean("state");

                Log.i("function","handler: "+function);
                // Stored before dispatch so any branch reading getCallBack sees this message's
                // callback, not an earlier one.
                setCallBack(MiroBexWebFragment.this,function);
                // Only this first group forms an else-if chain; the later checks are separate ifs.
                // Because action has a single value, at most one branch matches either way.
                if (getSetPageTitleAction().equals(action)) {
                    titleView.setText(text);
                    // An empty subTitle leaves the subtitle view as it was, so a subtitle shown
                    // earlier stays visible.
                    if (!StringUtils.isEmpty(subTitle)) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(subTitle);
                    }
                } else if (getSetCollectionAction().equals(action)) {
                } else if (getOpenNewWindowAction().equals(action)) {
                    if (url != null)
                        MiroBexWebViewActivity.start(getActivity(), url, true);
                } else if (getCloseWebviewAction().equals(action)) {
                    // Steps back through the page history first and finishes the host activity
                    // only when there is no earlier page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                } else if (getShowToastAction().equals(action)) {
                    ResourceUtil.showToast(text);
                    // The page's callback gets an empty string 2000 ms after the toast is shown,
                    // not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            function.onCallBack("");
                        }
                    }, 2000);
                }

                if (getHideNavigationAction().equals(action)) {
                    // contentView is the whole title bar container registered by
                    // TitleBarHolder.createView, so this hides or shows the full bar.
                    getContentView(MiroBexWebFragment.this).setVisibility(View.GONE);
                }

                if (getShowNavigationAction().equals(action)) {
                    getContentView(MiroBexWebFragment.this).setVisibility(View.VISIBLE);
                }

                if (getBackToMainAction().equals(action)) {
                    // Finishes the host activity at once without consulting web history, unlike
                    // closeWebview.
                    getActivity().finish();
                }

                if (getRequestUserInfoAction().equals(action)) {
                    // Answers the page with the "json" argument string from onCreateView.
                    function.onCallBack(getJsonData(MiroBexWebFragment.this));
                }

                if (getShowBuyAndBindAction().equals(action)) {
                }

                if (getGotoSetupAction().equals(action)) {
                }

                if (getUmengEventAction().equals(action)) {
                    // The event id is read from "clickEvent" and traced only when non-empty.
                    String eventId = jsonObject.optString("clickEvent");
                    if (!TextUtils.isEmpty(eventId))
                        TraceUtils.traceEvent(getContext(), eventId);
                }

                if (getScanQrcodeAction().equals(action)) {
                    sessionId = jsonObject.optString("sessionId");
                }

                if (getCheckIfReadyForAndlinkAction().equals(action)) {
                    CallBackFunction callBackFunction = getCallBack(MiroBexWebFragment.this);
                }

                if (getStartAndlinkAction().equals(action)) {
                }

                if (getTurnToMusicAppAction().equals(action)) {
                }

                if (getLoginNotificationAction().equals(action)) {
                }

                if (getCancelAndlinkAction().equals(action)) {
                }

                if (getWifiNameAction().equals(action)) {
                }

                if (getToBindGatewayAction().equals(action)) {
                }

                if (getTokenAction().equals(action)) {
                }

                if (getAddMusesDeviceAction().equals(action)) {
                }
                if (getGotoHjqAction().equals(action)) {
                    // Finishes every activity tracked by ActivityStack.
                    ActivityStack.getInstance().finishAll();
                }

                if (getDeviceChangedAction().equals(action)) {
                    // An empty or missing deviceId leaves the current main device unchanged.
                    if (!StringUtils.isEmpty(deviceId)) {
                        SpeakerManager.getInstance().setMainDevice(deviceId);
                    }
                }

                if (getToBindBleAction().equals(action)) {
                    // A missing "devOs" key stores 0.
                    devOs = jsonObject.optInt("devOs");
                }

                if (getToWifiAction().equals(action)) {
                }

                if (getToWifiSettingAction().equals(action)) {
                    Intent wifiSettingsIntent = new Intent();
                    // Opens the system Wi-Fi picker through its standard intent action;
                    // startActivity throws ActivityNotFoundException if nothing handles the
                    // intent.
                    wifiSettingsIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(wifiSettingsIntent);
                }

                if (getQueryMediaAction().equals(action)) {
                }

                if (getPlayerInitAction().equals(action)) {
                }

                if (getCompleteNetworkAction().equals(action)) {
                    // Fetches the sound-box list and looks for the entry whose devOs equals the
                    // cached device's type parsed as an int. For example, with type "3" and list
                    // devOs values [1, 3], only the second entry is cached, posted on EventBus,
                    // and the activity finished. Integer.parseInt throws on a non-numeric type. An
                    // empty list or no cached device does nothing.
                    SoundBoxRepository.fetchSoundBoxes(AppSession.getInstance().getContext(), new AndMusicObserver<AndMusicHttpResult<SoundBoxList>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<SoundBoxList> result, String msg) {
                            if (result != null &&
                                    result.getData() != null &&
                                    result.getData().getList() != null &&
                                    !result.getData().getList().isEmpty()) {
                                DeviceDate device = MusicLocalStore.getInstance().findDeviceDate(AppSession.getInstance().getContext());
                                if (device != null) {
                                    List<SoundBox> soundBoxes = result.getData().getList();
                                    for (int i = 0; i < soundBoxes.size(); i++) {
                                        if (soundBoxes.get(i).getDevOs() == Integer.parseInt(device.getType())) {
                                            MusicLocalStore.getInstance().cacheSoundBox(soundBoxes.get(i));
                                            EventBus.getDefault().post(soundBoxes.get(i));
                                            // The result arrives asynchronously, so the fragment
                                            // may already be detached; the null check avoids
                                            // finishing a missing activity.
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(String errCode, String msg) {
                            // The server message is shown as a toast; the page gets no reply.
                            ResourceUtil.showToast(msg);
                        }
                    });
                }

                if (getCallTelephoneAction().equals(action)) {
                }

                if (getDeleteDeviceAction().equals(action)) {
                    // Opens the delete confirmation dialog through DialogHolder.
                    DialogHolder.showDeleteDialog();
                }
            }
        });
    }


    @Override
    public TitleBar createTitleBarPresenter() {
        // TitleBarHolder also records the bar's root as contentView when its view is created.
        return new TitleBarHolder();
    }

    @Override
    public BridgeWebViewClient2 getWebViewHook() {
        // Returns the client built in onCreateView; before that it is null.
        return webViewClient;
    }

    private MiroBexWebViewClient webViewClient;

    @Override
    public void initUrlProcessors(List<RedirectResolver> redirectResolvers) {
        // Adds one resolver built for the current login account to the caller's list.
        redirectResolvers.add(HostBridge.getInstance().getWebView().createRedirectResolver(this.getContext(), this.accountManager.getLoginAccount()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getWebViewHook returns this field, so it is assigned before super.onCreateView runs.
        this.webViewClient = new MiroBexWebViewClient();
        Bundle bundle = this.getArguments();
        // getArguments must not be null, or these reads throw.
        String deviceType = bundle.getString(deviceTypeIdKey);
        jsonData = getArguments().getString("json");
        String entrance = getArguments().getString("entrance");
        // getBoolean yields false when the key is absent, so the bar shows and player mode is off
        // by default.
        hideToolbar = getArguments().getBoolean("show");
        playerMode = getArguments().getBoolean("isPlayer");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // contentView must already be set by TitleBarHolder.createView, or this throws.
        if (hideToolbar) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }

        titleView = (TextView) contentView.findViewById(AppResources.IdRes.title_friend_subtitle);
        subtitleView = (TextView) contentView.findViewById(AppResources.IdRes.title_friend_subtitle_tv);


        RelativeLayout mRelativeLayout = (RelativeLayout) contentView.findViewById(AppResources.IdRes.title_friend_rl);
        leftButton = (ImageView) contentView.findViewById(AppResources.IdRes.left_iv);
        rightButton = (ImageView) contentView.findViewById(AppResources.IdRes.right_iv);
        // In player mode the left button shows a close icon.
        if (playerMode) {
            leftButton.setImageResource(AppResources.DrawableRes.player_close);
            rightButton.setVisibility(View.GONE);
        }
        // Hidden unconditionally, so the right button ends up hidden whatever playerMode is.
        rightButton.setVisibility(View.GONE);

        // Pages loaded from here see the existing user agent with "/;MusesApp" appended.
        bridgeWebView.getSettings().setUserAgentString(bridgeWebView.getSettings().getUserAgentString() + "/;MusesApp");

        // Records the last touch position; returning false lets the web view still handle the
        // touch itself.
        bridgeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setTouchX(MiroBexWebFragment.this, (int)motionEvent.getX());
                setTouchY(MiroBexWebFragment.this, (int)motionEvent.getY());
                return false;
            }
        });

        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // No hit result or an unknown hit type returns false, leaving default long-press
                // handling in place.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;

                // Sizes are given in dp and converted to pixels; the popup is only stored in
                // popupMenu here. Returning true consumes the long press.
                setPopupMenu(MiroBexWebFragment.this, new ItemPopupWindow(getContext(), 5, DensityUtil.dip2px(getContext(), 120.0F), DensityUtil.dip2px(getContext(), 45.0F)));

                return true;
            }
        });

    }

    private ItemPopupWindow popupMenu;
    /**
     * Last touch coordinates in view pixels, written by the touch listener.
     */
    private int touchX;
    private int touchY;

    /**
     * Builds the custom title bar and hands its views to the base fragment.
     */
    private class TitleBarHolder implements TitleBar {
        private View toolBar;

        @Override
        public View getBackView() {
            return null;
        }

        @Override
        public View createView(ViewGroup root) {
            // Forces the container to full width and 48 dp high and registers it as contentView so
            // page actions can show or hide it.
            root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(48.0F)));
            setContentView(MiroBexWebFragment.this, root);
            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            // With attachToRoot true, inflate returns root itself, so toolBar is the container and
            // later lookups search the whole inflated bar.
            toolBar = inflater.inflate(AppResources.LayoutRes.andmusic_layout_custom_tool_bar_with_title, root, true);
            return toolBar;
        }

        @Override
        public List<View> getMenuViews() {
            List<View> views = new ArrayList<>();
            // The menu list holds just the right button.
            views.add(toolBar.findViewById(AppResources.IdRes.right_iv));
            return views;
        }

        @Override
        public TextView getTitleText() {
            return (TextView) toolBar.findViewById(AppResources.IdRes.title_tv);
        }

        @Override
        public View getRightView() {
            return toolBar.findViewById(AppResources.IdRes.left_iv);
        }
    }

    /**
     * Intercepts page navigation to handle the home, bind and unbind URLs.
     */
    private class MiroBexWebViewClient extends BridgeWebViewClient2 {

        @Override
        public void onPageStarted(WebView view, String url) {
            // Finishes the host activity when a page with a fixed site prefix that ends in
            // "/toHome" starts loading.
            if (url.startsWith("https://site.example") && url.endsWith("/toHome")) {
                getActivity().finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // Every URL is logged before any checks.
            Logger2.logError(url);
            // Binding redirect: store the UID from the query string for the logged-in phone
            if (url.startsWith("https://www.baidu.com")) {
                // For "...?UID=42&x=1" this yields "42"; a missing UID stores "".
                String uid = queryParam(MiroBexWebFragment.this, url, "UID");
                PhoneUidBean bean = MusicLocalStore.getInstance().findPhoneUid(getContext(), UserInfo2.getInstance().getLoginAccount());
                // With no stored record for the login account, a new one keyed by that phone is
                // created so the UID can be saved.
                if (bean == null) {
                    bean = new PhoneUidBean();
                    bean.setPhone(UserInfo2.getInstance().getLoginAccount());
                }
                bean.setUid(uid);
                MusicLocalStore.getInstance().savePhoneUid(getContext(), bean);
                // Opens MyMiguActivity, finishes this host and any BindMiguActivity, then posts
                // ResumeEvent. Returning true keeps the web view from loading the redirect URL.
                MyMiguActivity.launch(getContext());
                getActivity().finish();
                ActivityStack.getInstance().finishActivitiesOf(BindMiguActivity.class);
                new ResumeEvent().post2();
                return true;
            } else if (url.startsWith("http://www.carrier.example")) {
                // Unbinding redirect: clear the stored UID and Migu phone
                PhoneUidBean bean = MusicLocalStore.getInstance().findPhoneUid(getContext(), UserInfo2.getInstance().getLoginAccount());
                // The record is built the same way as in the bind branch, then its UID and
                // miguPhone are cleared and saved.
                if (bean == null) {
                    bean = new PhoneUidBean();
                    bean.setPhone(UserInfo2.getInstance().getLoginAccount());
                }
                bean.setUid("");
                bean.setMiguPhone("");
                MusicLocalStore.getInstance().savePhoneUid(getContext(), bean);
                // Opens BindMiguActivity and finishes any MyMiguActivity, but does not finish this
                // host and falls through to return false, so the web view still loads this URL.
                BindMiguActivity.launch(getActivity());
                ActivityStack.getInstance().finishActivitiesOf(MyMiguActivity.class);
                new ResumeEvent().post2();
            }
            // False lets the web view load the URL itself.
            return false;
        }
    }
}
