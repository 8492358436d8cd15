/*
 * Runs a web page inside a JS bridge web view and turns each message the page sends into a native
 * action. A single registered handler parses each message as JSON and matches its "action" field
 * against the static action names. Depending on the action, it changes the title, shows or hides
 * the bar, goes back or closes, opens other screens, changes the main device, shows toasts or
 * records events. The title bar comes from the inner ToolbarProvider, whose createView stores its
 * container in rootView; onViewCreated and the handler later show or hide it. Arguments read in
 * onCreateView decide the bar's look and the user-info reply. The inner web client catches two URL
 * prefixes to save or clear a stored UID and swap account screens, and EventBus stays registered
 * from onCreateView to onDestroy so that a SkipEvent reloads the page.
 */
package app.mirobex.web;

import android.content.Intent;
import android.net.wifi.WifiManager;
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
import app.speaker.assistant.dialog.DialogHolder;
import app.music.event.ConnectEvent2;
import app.music.event.ReplyEvent;
import app.music.event.ResumeEvent;
import app.music.event.SkipEvent;
import app.image.glide.MusicLocalStore;
import app.image.glide.SoundBoxRepository;
import app.speaker2.SpeakerManager;
import app.speaker.session.SpeakerSessionManager;
import app.util.text.EventTracker;
import app.devicesettings.SelectScreenDialog;
import app.util2.ActivityStack;
import app.util2.DensityUtil;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.popup.ItemPopupWindow;
import app.index.webview.BaseWebFragment;
import app.session2.AppSession;
import app.bridge.HostBridge;
import app.user.UserInfo2;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TraceUtils;
import app.webview.BridgeWebViewClient2;

import common.util.DensityUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.contacts.MyFriendsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.BindMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.music.bean.Result;
import com.evrerel.universalapp.andmusic.music.bean.SoundBox;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxList;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static action strings are the exact, case-sensitive values a page puts in the message's
 * "action" field; the getters expose them so the handler and other classes compare against the
 * same text.
 */
public class MiroBexWebFragment2 extends BaseWebFragment {
    /**
     * Argument key for the device type id, read in onCreateView.
     */
    private static String deviceTypeIdKey = "device.type.id";

    /**
     * Each constant below is compared with String.equals, so a page must send the text exactly as
     * written here.
     */
    private static String hideNavigationAction = "hideNavigation";
    private static String showNavigationAction = "showNavigation";
    private static String backToMainAction = "backToMainVC";

    private static String requestUserInfoAction = "requestUserInfo";
    private static String umengEventAction = "umengEvent";
    private static String scanQrcodeAction = "scanQrecode";
    private static String completeNetworkAction = "completeNetwork";

    private static String addMusesDeviceAction = "addMusesDevice";
    private static String gotoHjqAction = "gotoHJQ";
    private static String deviceChangedAction = "deviceChanged";
    private static String checkReadyForAndlinkAction = "checkIfReadyForAndlink";
    private static String callTelephoneAction = "callTelphone";
    private static String deviceDeleteAction = "deviceDelete";
    private static String callTelephoneAddressAction = "callTelphoneAddress";
    private static String getContactAction = "getContact";
    private static String toBindGatewayAction = "toBindGateway";
    private static String getTokenAction = "getToken";
    private static String toBindBleAction = "toBindBle";
    private static String toWifiAction = "toWifi";
    private static String toWifiSettingAction = "toWifiSetting";
    private static String openNewWindowAction = "openNewWindow";
    private static String closeWebviewAction = "closeWebview";
    private static String setPageTitleAction = "setPageTitle";
    private static String setCollectionAction = "setCollection";
    private static String changeProjectorAction = "changeProjector";
    private static String openPlayerControllerAction = "openPlayerController";
    private static String showToastAction = "showToast";
    /**
     * Static, so one value is shared by every instance and readable without a fragment reference;
     * each scanQrecode message overwrites it, with "" when the message has no sessionId.
     */
    public static String sessionId;
    private UserInfo2 userInfo = UserInfo2.getInstance();
    private BridgeWebView bridgeWebView;
    private View rootView;
    /**
     * Static value set by toBindBle from the message's "devOs" field; optInt leaves it 0 when that
     * field is missing or not numeric.
     */
    public static int deviceOs;
    /**
     * Replaced by the reply function of every message that parses, before any action runs.
     */
    private CallBackFunction callback;
    private ItemPopupWindow longPressPopup;
    private boolean showFlag;
    private boolean playerFlag;
    /**
     * Copied from the "json" argument in onCreateView and returned unchanged to the page on
     * requestUserInfo.
     */
    private String json;
    /**
     * Both are looked up inside rootView in onViewCreated; setPageTitle writes to them.
     */
    public TextView titleView, subtitleView;
    public ImageView leftButton, rightButton;
    /**
     * Last touch point in view pixels, updated on every touch event the web view receives.
     */
    private int touchX, touchY;

    public static String getOpenPlayerControllerAction() {
        return openPlayerControllerAction;
    }

    public static String getShowToastAction() {
        return showToastAction;
    }

    /**
     * 音响设备初始化完毕
     */
    public static String getCompleteNetworkAction() {
        return completeNetworkAction;
    }

    /**
     * 呼叫电话
     */
    public static String getCallTelephoneAction() {
        return callTelephoneAction;
    }

    /**
     * 删除音响
     */
    public static String getDeviceDeleteAction() {
        return deviceDeleteAction;
    }

    /**
     * 获取定位信息
     */
    public static String getCallTelephoneAddressAction() {
        return callTelephoneAddressAction;
    }

    /**
     * 获取通讯录
     */
    public static String getGetContactAction() {
        return getContactAction;
    }

    public static String getSetPageTitleAction() {
        return setPageTitleAction;
    }

    public static String getSetCollectionAction() {
        return setCollectionAction;
    }

    public static String getChangeProjectorAction() {
        return changeProjectorAction;
    }

    public static String getOpenNewWindowAction() {
        return openNewWindowAction;
    }

    public static String getCloseWebviewAction() {
        return closeWebviewAction;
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

    public static String getUmengEventAction() {
        return umengEventAction;
    }

    public static String getScanQrcodeAction() {
        return scanQrcodeAction;
    }

    public static String getCheckReadyForAndlinkAction() {
        return checkReadyForAndlinkAction;
    }

    public static String getToBindGatewayAction() {
        return toBindGatewayAction;
    }

    public static String getGetTokenAction() {
        return getTokenAction;
    }

    public static String getAddMusesDeviceAction() {
        return addMusesDeviceAction;
    }

    public static String getGotoHjqAction() {
        return gotoHjqAction;
    }

    public static String getDeviceChangedAction() {
        return deviceChangedAction;
    }

    public static String getToBindBleAction() {
        return toBindBleAction;
    }

    public static String getToWifiAction() {
        return toWifiAction;
    }

    public static String getToWifiSettingAction() {
        return toWifiSettingAction;
    }

    /**
     * When true, the left bar button finishes the activity even if the page still has history.
     */
    private boolean finishOnBack;

    public MiroBexWebFragment2() {
    }

    /**
     * Created anew in each onCreateView and returned by getWebViewHook; it is null before the
     * first onCreateView.
     */
    private MiroBexWebClient webViewClient;

    @Override
    public void registerPageHandlers(final BridgeWebView webView) {
        this.bridgeWebView = webView;
        // Every page call comes in under this one handler name; the real choice is made on the
        // message's "action" field.
        webView.registerHandler("callNativeFunctionAtJS", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction functionc) {
                // An empty or null message is dropped and its reply function is never called.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject jsonObject;
                // Malformed JSON also ends handling with no reply to the page.
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                List<Result.Value> values;
                // A failed parse of "values" falls back to an empty list so handling can continue.
                try {
                    values = JSON.parseArray(jsonObject.optString("values"), Result.Value.class);
                } catch (Exception e) {
                    values = new ArrayList<>();
                    e.printStackTrace();
                }
                // The opt getters return defaults instead of throwing: "" for strings, 0 for ints,
                // false for booleans; a message with no action therefore matches no branch.
                String action = jsonObject.optString("action");
                String mUrl = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                String subTitle = jsonObject.optString("subTitle");
                String deviceId = jsonObject.optString("deviceId");
                int skillId = jsonObject.optInt("contentType");
                boolean like = jsonObject.optBoolean("state");
                boolean simpleTitle = jsonObject.optBoolean("simple");
                String contentId = jsonObject.optString("contentId");
                String contentName = jsonObject.optString("contentName");
                String sourceType = jsonObject.optString("sourceType");
                Log.i("function", "handler: " + functionc);
                // Stored before any action runs, so it always holds the reply function of the
                // latest parsed message.
                callback = functionc;
                // The checks are separate ifs, but since every action string is distinct, at most
                // one branch body runs per message.
                if (getSetPageTitleAction().equals(action)) {
                    titleView.setText(title);
                    // The subtitle shows only when non-empty; for example,
                    // {"action":"setPageTitle","title":"A"} sets the title to A and hides the
                    // subtitle line.
                    if (!StringUtils.isEmpty(subTitle)) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(subTitle);
                    } else {
                        subtitleView.setVisibility(View.GONE);
                    }
                }
                // Posts two events for other subscribers, then tracks the favor change; "state"
                // true gives isFavor "1", while false or missing gives "0".
                if (getSetCollectionAction().equals(action)) {
                    EventBus.getDefault().post(new ReplyEvent());
                    EventBus.getDefault().post(new ConnectEvent2());

                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("contentId", contentId);
                    eventMap.put("contentName", contentName);
                    eventMap.put("sourceType", sourceType);
                    eventMap.put("isFavor", like ? "1" : "0");
                    EventTracker.trackEvent("Music_Content_Player_Book_Favor", eventMap);
                }
                // Opens the URL in a new MiroBexWebViewActivity; the page's "simple" flag is
                // passed through as the simple-title option.
                if (getOpenNewWindowAction().equals(action) && mUrl != null) {
                    MiroBexWebViewActivity.startSimple(getActivity(), mUrl, simpleTitle, true);
                }
                if (getCloseWebviewAction().equals(action)) {
                    // Steps back through the page history first and finishes the activity only
                    // when there is nothing to go back to.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
                // rootView is the title bar container set in ToolbarProvider.createView, so these
                // two actions hide or show the whole bar.
                if (getHideNavigationAction().equals(action)) {
                    rootView.setVisibility(View.GONE);
                }
                if (getShowNavigationAction().equals(action)) {
                    rootView.setVisibility(View.VISIBLE);
                }
                // Finishes the hosting activity whatever the page history holds.
                if (getBackToMainAction().equals(action)) {
                    getActivity().finish();
                }
                if (getRequestUserInfoAction().equals(action)) {
                    // Replies with the argument JSON as given; if the "json" argument was absent,
                    // the page gets whatever the bridge sends for null.
                    functionc.onCallBack(json);
                }
                if (getUmengEventAction().equals(action)) {
                    // The event name comes from "clickEvent" and is passed to TraceUtils only when
                    // non-empty.
                    String umengEvent = jsonObject.optString("clickEvent");
                    if (!TextUtils.isEmpty(umengEvent)) {
                        TraceUtils.traceEvent(getContext(), umengEvent);
                    }
                }
                if (getScanQrcodeAction().equals(action)) {
                    sessionId = jsonObject.optString("sessionId");
                }
                if (getCheckReadyForAndlinkAction().equals(action)) {

                }

                getToBindGatewayAction().equals(action);
                getGetTokenAction().equals(action);
                getAddMusesDeviceAction().equals(action);
                if (getGotoHjqAction().equals(action)) {
                    // Clears every activity tracked by ActivityStack.
                    ActivityStack.getInstance().clearAll();
                }
                if (getDeviceChangedAction().equals(action)) {
                    // An empty deviceId leaves the current main device as it is.
                    if (!StringUtils.isEmpty(deviceId)) {
                        SpeakerManager.getInstance().setMainDevice(deviceId);
                    }
                }
                if (getToBindBleAction().equals(action)) {
                    deviceOs = jsonObject.optInt("devOs");
                }
                getToWifiAction().equals(action);
                // Opens the system Wi-Fi picker through the standard ACTION_PICK_WIFI_NETWORK
                // intent.
                if (getToWifiSettingAction().equals(action)) {
                    Intent intent = new Intent();
                    intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(intent);
                }
                if (getOpenPlayerControllerAction().equals(action)) {
                    // Looks only at the first device in MirobexDeviceManager.deviceList: when its
                    // withScreen value is 0, it opens the current session's player URL with a
                    // transition; for any other value, it shows the player_success toast.
                    if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
                        MiroBexWebViewActivity.startWithTransition(getActivity(), SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    } else {
                        SmartHomeUtil.showToast(getContext().getString(AppResources.StringRes.player_success));
                    }
                }
                if (getShowToastAction().equals(action)) {
                    // Shows "title" as the toast text, then answers the page with "" after 2000 ms
                    // through a Handler bound to the current thread's Looper.
                    SmartHomeUtil.showToast(title);
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            functionc.onCallBack("");
                        }
                    }, 2000);

                }
                if (getChangeProjectorAction().equals(action)) {//选择项目器
                    // Shows the screen selection dialog with four empty strings and true, under
                    // the tag SelectScreenEquipmentFragment.
                    SelectScreenDialog.newInstance("", "", "", "", true).show(getActivity().getSupportFragmentManager(), "SelectScreenEquipmentFragment");
                }
                if (getCompleteNetworkAction().equals(action)) {//音响设备初始化完毕
                    // Fetches the sound box list in the background; the result arrives later in
                    // onSuccess or onFailed, after the handler has already returned.
                    SoundBoxRepository.fetchSoundBoxes(AppSession.getInstance().getContext(), new AndMusicObserver<AndMusicHttpResult<SoundBoxList>>() {
                        @Override
                        public void onSuccess(AndMusicHttpResult<SoundBoxList> andMusicHttpResult, String msg) {
                            // Nothing happens unless the response, its data and its list are all
                            // non-null and the list has at least one entry.
                            if (andMusicHttpResult != null && andMusicHttpResult.getData() != null && andMusicHttpResult.getData().getList() != null && !andMusicHttpResult.getData().getList().isEmpty()) {
                                DeviceDate deviceDate = MusicLocalStore.getInstance().findDeviceDate(AppSession.getInstance().getContext());
                                // Without a locally stored DeviceDate, there is nothing to match
                                // against and the fetched list is ignored.
                                if(deviceDate!=null){
                                    List<SoundBox> lists = andMusicHttpResult.getData().getList();
                                    boolean matched = false;
                                    for (int i = 0; i < lists.size(); i++) {
                                        // The stored type must be a decimal integer string, since
                                        // parseInt throws on anything else. For example, type "3"
                                        // matches every box whose devOs is 3, and each match is
                                        // cached and posted in turn.
                                        if(lists.get(i).getDevOs()== Integer.parseInt(deviceDate.getType())){
                                            MusicLocalStore.getInstance().cacheSoundBox(lists.get(i));
                                            EventBus.getDefault().post(lists.get(i));
                                            matched = true;
                                        }
                                    }
                                    // Finishes only after at least one match, and only if the
                                    // fragment is still attached, because the callback may arrive
                                    // after the user has left.
                                    if (matched && getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            // A failed fetch just shows the server's message; the activity stays
                            // open.
                            SmartHomeUtil.showToast(msg);
                        }
                    });
                }
                if (getCallTelephoneAction().equals(action)) {//呼叫电话

                }
                if (getDeviceDeleteAction().equals(action)) {//删除音响
                    // Shows the delete dialog through DialogHolder; the page gets no reply from
                    // this branch.
                    DialogHolder.showDeleteDialog();
                }
                if(getCallTelephoneAddressAction().equals(action)){

                }
                if (getGetContactAction().equals(action)) {
                    // Opens the friends list screen on top of the current activity.
                    MyFriendsActivity.start(getActivity());
                }
            }
        });
    }

    /**
     * Set by the host before use to change how the left bar button behaves.
     */
    public void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    @Override
    public TitleBar createTitleBarPresenter() {
        return new ToolbarProvider();
    }

    @Override
    public BridgeWebViewClient2 getWebViewHook() {
        return webViewClient;
    }

    @Override
    public void initUrlProcessors(List<RedirectResolver> processors) {
        // Adds one redirect resolver, built by the host bridge's web view for the current login
        // account.
        processors.add(HostBridge.getInstance().getWebView().createRedirectResolver(getContext(), userInfo.getLoginAccount()));
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // The check is needed because onCreateView can run again for the same fragment while the
        // registration lasts until onDestroy, and EventBus throws when an object is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        webViewClient = new MiroBexWebClient();
        // getArguments() must be non-null here; missing boolean arguments default to false, and
        // missing strings come back null.
        String deviceTypeId = getArguments().getString(deviceTypeIdKey);
        json = getArguments().getString("json");
        String entrance = getArguments().getString("entrance");
        showFlag = getArguments().getBoolean("show");
        playerFlag = getArguments().getBoolean("isPlayer");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the registration made in onCreateView, so events stop
        // reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(SkipEvent event) {
        bridgeWebView.reload();
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A true "show" argument hides the title bar, and false shows it.
        if (showFlag) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        titleView = (TextView) rootView.findViewById(AppResources.IdRes.title_friend_subtitle);
        subtitleView = (TextView) rootView.findViewById(AppResources.IdRes.title_friend_subtitle_tv);
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.title_friend_rl);
        leftButton = (ImageView) rootView.findViewById(AppResources.IdRes.left_iv);
        rightButton = (ImageView) rootView.findViewById(AppResources.IdRes.right_iv);
        // In player mode the left button shows a close icon and the right button is hidden; the
        // click actions stay the same.
        if (playerFlag) {
            leftButton.setImageResource(AppResources.DrawableRes.player_close);
            rightButton.setVisibility(View.GONE);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes when told to or when there is no page history; otherwise it goes back
                // one page.
                if (finishOnBack || !bridgeWebView.canGoBack()) {
                    getActivity().finish();
                } else {
                    bridgeWebView.goBack();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every activity tracked by ActivityStack.
                ActivityStack.getInstance().clearAll();
            }
        });
        // Appends "/;MusesApp" to the existing user agent, so the page sees the default string
        // plus this suffix.
        bridgeWebView.getSettings().setUserAgentString(bridgeWebView.getSettings().getUserAgentString() + "/;MusesApp");
        // remember the last touch position in the page
        bridgeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Returning false only records the point and lets the web view handle the touch as
                // usual.
                return false;
            }
        });
        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no hit result or an UNKNOWN_TYPE target, it returns false so the default
                // long-press handling goes ahead.
                WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                // The popup is 120 dp by 45 dp and replaces any earlier one in longPressPopup;
                // returning true consumes the long press.
                longPressPopup = new ItemPopupWindow(getContext(), 5, DensityUtil.dp2px(getContext(), 120f),
                        DensityUtil.dp2px(getContext(), 45f));
                return true;
            }
        });
    }

    /**
     * Builds the custom title bar for the base fragment and exposes its views through the TitleBar
     * methods.
     */
    public class ToolbarProvider implements TitleBar {
        private View titleBarView;

        @Override
        public View getBackView() {
            // Returns null, as getTitleText does, so the base class gets no back view or title
            // view from this bar.
            return null;
        }

        @Override
        public View createView(ViewGroup container) {
            // Makes the container full width and 48 dp tall, and keeps it as rootView so the
            // fragment can show or hide the whole bar.
            container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48f)));
            rootView = container;
            // With attachToRoot true, inflate returns the root, so titleBarView is the container
            // itself with the layout added inside it.
            titleBarView = LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.andmusic_layout_custom_tool_bar_with_title, container, true);
            return titleBarView;
        }

        @Override
        public List<View> getMenuViews() {
            List<View> menuViews = new ArrayList<>();
            // The single menu view is the right_iv image, while getRightView below returns
            // left_iv; both are found in the inflated layout.
            menuViews.add(titleBarView.findViewById(AppResources.IdRes.right_iv));
            return menuViews;
        }

        @Override
        public TextView getTitleText() {
            return null;
        }

        @Override
        public View getRightView() {
            return titleBarView.findViewById(AppResources.IdRes.left_iv);
        }
    }

    /**
     * Empty page start and finish overrides; its only work is in shouldOverrideUrl.
     */
    public class MiroBexWebClient extends BridgeWebViewClient2 {
        @Override
        public void onPageStarted(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // Logs every URL at error level before checking it.
            Logger2.logError(url);
            // First prefix: stores the UID query value in the login account's PhoneUidBean,
            // creating the bean if none is saved, then opens MyMiguActivity, closes this activity
            // and any BindMiguActivity, and posts a ResumeEvent. It returns true so the web view
            // does not load the URL.
            if (url.startsWith("https://www.baidu.com")) {
                String uid = parseQueryParam(url, "UID");
                PhoneUidBean bean = MusicLocalStore.getInstance().findPhoneUid(getContext(), UserInfo2.getInstance().getLoginAccount());
                if (bean == null) {
                    bean = new PhoneUidBean();
                    bean.setPhone(UserInfo2.getInstance().getLoginAccount());
                }
                bean.setUid(uid);
                MusicLocalStore.getInstance().savePhoneUid(getContext(), bean);
                MyMiguActivity.launch(getContext());
                getActivity().finish();
                ActivityStack.getInstance().finishActivitiesOf(BindMiguActivity.class);
                ResumeEvent resumeEvent = new ResumeEvent();
                resumeEvent.post2();
                return true;
            } else if (url.startsWith("http://www.10086.cn")) {
                PhoneUidBean bean = MusicLocalStore.getInstance().findPhoneUid(getContext(), UserInfo2.getInstance().getLoginAccount());
                if (bean == null) {
                    bean = new PhoneUidBean();
                    bean.setPhone(UserInfo2.getInstance().getLoginAccount());
                }
                bean.setUid("");
                bean.setMiguPhone("");
                MusicLocalStore.getInstance().savePhoneUid(getContext(), bean);
                BindMiguActivity.launch(getActivity());
                ActivityStack.getInstance().finishActivitiesOf(MyMiguActivity.class);
                ResumeEvent resumeEvent = new ResumeEvent();
                resumeEvent.post2();

            }
            // Any other URL returns false and loads normally in the web view.
            return false;
        }
    }

    private String parseQueryParam(String url, String name) {
        // Takes the text after the first '?'; when there is none, indexOf gives -1 and
        // substring(0) keeps the whole URL.
        String uri = url.substring(url.indexOf("?") + 1);
        String[] uriParams = uri.split("&");
        // Returns the value of the first parameter that starts with name and '=', without URL
        // decoding; for example "x?a=1&UID=42" with "UID" gives "42", and "UID=42#top" gives
        // "42#top".
        for (String param : uriParams) {
            if (param.startsWith(name + "=")) {
                return param.substring(name.length() + 1);
            }
        }
        // An empty string means no parameter with that exact, case-sensitive name was found.
        return "";
    }
}
