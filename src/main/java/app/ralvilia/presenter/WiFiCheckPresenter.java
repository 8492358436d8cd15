/*
 * Runs a Wi-Fi check screen. It loads a list of check items from RalviLiaProvider, runs five
 * checks one after another with RxJava, and copies each finished result into the shared list and
 * the WiFiCheckView. runCheck chains the steps in this order: connect devices, safe detect,
 * interference, network detail and signal power. Each step fetches its data on an io thread,
 * records it in a RouterCheckInfo, pads the step to at least two seconds, then updates the view on
 * the main thread. When all steps are done, an action is reported and uploadResult turns the
 * collected RouterCheckInfo into trace parameters. loadData must be called before network change
 * events arrive, and release unregisters from events, drops the view and cancels a running check.
 */
package app.ralvilia.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.main.common.feature.report.ActionLogger;
import wifi.checkup.impl.RalviLiaProvider;
import app.log2.DateUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.TraceUtils;
import app.network3.NetworkChangeEvent;
import app.session2.AppSession;
import app.user.UserInfo2;
import ralvilia.model.ConnectDeviceModel;
import ralvilia.model.RouterCheckInfo;
import ralvilia.model.WiFiCheckItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemConnectDevice;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemInterference;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemNetworkDetail;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSafeDetect;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSignalPower;
import com.evrerel.universalapp.device.gateway.ralvilia.view.IWiFiCheckPresenter;
import com.evrerel.universalapp.device.gateway.ralvilia.view.WiFiCheckView;
import com.evrerel.universalapp.sdk.SdkCallNativeInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the check screen. The expected order of calls is: constructor, loadData, onStart
 * (which calls runCheck), and finally release. onStop does nothing.
 */
public class WiFiCheckPresenter implements IWiFiCheckPresenter {

    private static TagLogger logger = TagLogger.getLogger(WiFiCheckPresenter.class.getSimpleName());
    private WiFiCheckView view;
    private List<WiFiCheckItem> checkItems;          // 检测项集合

    /**
     * Positions of each item type in checkItems, written by indexCheckItems and read by every
     * check step. Because the fields are static, all instances share them. A type missing from the
     * list keeps whatever index was last written, which is 0 at first.
     */
    private static int signalPowerIndex;              // 信号强度检测下标
    private static int networkDetailIndex;            // 网络详情检测下标
    private static int interferenceIndex;             // 信道干扰检测下标
    private static int safeDetectIndex;               // 安全检测下标
    private static int connectDeviceIndex;            // 连接设备检测下标

    private final Context context;
    /**
     * Set from the constructor. onStart replaces it with the current SSID only when it is empty
     * and Wi-Fi is connected. onEvent compares the connected SSID against it.
     */
    private String ssid;                            // 需要检测的Wifi名称
    /**
     * Created anew by each runCheck. The io-thread part of each step fills it, but only when the
     * provider returned real data. uploadResult reads it and sets it back to null.
     */
    private RouterCheckInfo result;                    // 检测结果，用于上报

    /**
     * Also disposed by release, which stops any pending step as well as the final report and
     * upload.
     */
    private Disposable disposable;                   // 检测任务，重新开始检测时先取消之前的

    /**
     * Filled asynchronously by loadUserInfo. It stays null if the callback has not arrived yet or
     * the response lacks the key, and then uploadResult leaves it out.
     */
    private String broadbandAccount;                 // 宽带账号


    /**
     * Loads and indexes the items so the index fields are valid before onStart runs. It then
     * starts the account lookup without waiting for its answer.
     */
    public WiFiCheckPresenter(Context context, WiFiCheckView view, String ssid) {
        this.context = context;
        this.view = view;
        this.ssid = ssid;
        checkItems = RalviLiaProvider.getInstance().getCheckItems();
        indexCheckItems(checkItems);
        loadUserInfo();
    }

    /**
     * 获取账号信息
     */
    private void loadUserInfo() {
        // When no SDK instance exists, the lookup is skipped and broadbandAccount stays null.
        if (SdkCallNativeInterface.getInstance() != null) {
            SdkCallNativeInterface.getInstance().getUserInfo(new SdkCallNativeInterface.CmccPublicSdkCallBack() {
                @Override
                public void responseCallBack(String response) {
                    // An empty response, a null parse result or a missing key leaves the field
                    // unchanged. A parse exception is only printed.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("broadbandAccount")) {
                                    broadbandAccount = jsonObject.getString("broadbandAccount");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消检测
     */
    private void disposeCheck() {
        // Does nothing when no check was started or the current one is already disposed, so
        // runCheck and release can both call it freely.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void release() {
        // The registration check lets release be called more than once without unregistering a
        // subscriber that is not registered.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // With the view nulled, onEvent and the main-thread part of each step return early.
        // Disposing afterwards stops any step that is still pending.
        this.view = null;
        disposeCheck();
    }

    @Override
    public void loadData() {
        // EventBus throws when the same subscriber registers twice, so the check comes first.
        // onEvent only receives events after this call.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Delivered on the main thread, so the view can be touched directly. State 2 is handled as
     * connected and state 0 as not connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {

        logger.debug("NetWorkChangeEvent, state: " + event.getState());
        if (view == null) {
            return;
        }

        // 网络已连接
        if (event.getState() == 2) {

            // 如果仍然连这个Wifi，不做处理
            if (NetworkUtils.isWifiConnected(AppSession.getInstance().getContext())) {
                // This local ssid shadows the field. If it matches the checked SSID, the phone is
                // still on the same network and no tip is shown.
                String ssid = NetworkUtils.getSsid(context);
                if (!TextUtils.isEmpty(ssid) && ssid.equals(this.ssid)) {
                    return;
                }
            }
            // Reached when a network is connected but it is not Wi-Fi, or when the SSID is unknown
            // or differs from the checked one.
            view.showTip(AppResources.StringRes.gateway_wifi_checkup_network_change_tip);
        }

        // 未连网络，提示网络不可用状态
        else if (event.getState() == 0) {
            view.showTip(AppResources.StringRes.network_no_connection);
        }

        // 其他状态，提示检测失败
        else {
            // Any state other than 2 or 0 ends here.
            view.showTip(AppResources.StringRes.gateway_wifi_checkup_fail_tip);
        }
    }

    @Override
    public void onStart() {
        // Without Wi-Fi the check still runs after the tip is shown. ssid is filled from the
        // current network only when it was empty.
        if (NetworkUtils.isWifiConnected(AppSession.getInstance().getContext())) {
            if (TextUtils.isEmpty(ssid)) {
                ssid = NetworkUtils.getSsid(context);
            }
        } else {
            view.showTip(AppResources.StringRes.gateway_wifi_checkup_network_change_tip);
        }
        // Shows the current list first, before runCheck loads and shows a fresh list on the main
        // thread.
        view.showCheckItems(checkItems);
        runCheck();
    }

    @Override
    public void onStop() {
    }

    /**
     * 依次检测：连接设备、安全检测、信道干扰、联网详情、信号强度，最后上报结果
     */
    public void runCheck() {
        // 取消之前的检测任务
        disposeCheck();

        // 检测结果初始化，用于上报
        result = new RouterCheckInfo();
        // Each flatMap waits for its inner Observable, which emits one string. onErrorReturn turns
        // any error into an empty string, so the steps run strictly one after another and a
        // failing step does not stop later ones. A step's first argument is the index of the item
        // to mark as next. Its second argument is the detail ID shown next, which matches the ID
        // of the following step's fallback item. For example, connect devices passes 6, the ID
        // used by the safe-detect fallback.
        disposable = Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // 初始化UI状态，加载检测项
                        checkItems = RalviLiaProvider.getInstance().getCheckItems();
                        // Re-indexing is needed because the freshly loaded list is what every
                        // later step indexes into.
                        indexCheckItems(checkItems);
                        view.showCheckItems(checkItems);
                        // 4 is the ID given to the connect-device fallback item, and that is the
                        // first check run below.
                        view.showCheckDetail(4);
                        return "";

                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Runs on an io thread before the device check. Its return value is not
                        // used.
                        NetworkUtils.pingLocalSubnet(AppSession.getInstance().getContext());
                        return "";
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // Passing safeDetectIndex makes the safe-detect item state 1 once devices
                        // finish, since safe detect runs next.
                        return checkConnectDevice(safeDetectIndex, 6);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return checkSafeDetect(interferenceIndex, 3);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return checkInterference(networkDetailIndex, 2);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return checkNetworkDetail(signalPowerIndex, 1);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // -1 tells the last step that no following item exists, so no item is
                        // marked and only its own row is refreshed.
                        return checkSignalPower(-1, 5);
                    }
                })
                .observeOn(Schedulers.io())

                // 埋点
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Runs on an io thread after all five steps have emitted.
                        ActionLogger.getInstance().reportAction();
                        return "";
                    }
                })
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // uploadResult runs on the io thread here, not the main thread.
                                   uploadResult();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * 埋点
     */
    private void uploadResult() {
        // Returns at once on a second call, because the result is cleared at the end.
        if (result == null) {
            return;
        }
        // 仅指定渠道上报
        if (!"00540001".equals(AppConfig.crashReportKey)) {
            return;
        }
        Context context = AppSession.getInstance().getContext();
        Map<String, String> params = new HashMap<String, String>();
        // 渠道号
        params.put("channelId", AppConfig.crashReportKey);
        params.put("phoneNum", UserInfo2.getInstance().getLoginAccount());
        // This is the time of the upload, not the time the check started.
        params.put("testTime", DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // 信号强度
        params.put("signalIntensity", result.getSignalStrength());

        // ip地址
        params.put("IPAddress", result.getRouterIp());

        //mac地址
        params.put("MACAddress", result.getRouterMac());

        // 子网掩码
        params.put("subnetMask", result.getSubnetMask());

        // 当前信道
        params.put("currentChannelNum", result.getCurrentChannel());

        // 信道等级
        String channelQuality;
        // Thresholds are: below 200 is excellent, 200 to 399 is good, and 400 or more is bad. For
        // example, 250 gives "250," followed by the good text. If the interference step fell back,
        // the value is whatever a new RouterCheckInfo holds.
        int value = result.getChannelQuality();
        if (value < 200) {
            channelQuality = value + "," + context.getString(AppResources.StringRes.gateway_wifi_checkup_channel_quality_tip_excellent);
        } else if (value < 400) {
            channelQuality = value + "," + context.getString(AppResources.StringRes.gateway_wifi_checkup_channel_quality_tip_good);
        } else {
            channelQuality = value + "," + context.getString(AppResources.StringRes.gateway_wifi_checkup_channel_quality_tip_bad);
        }

        params.put("channelQuality", channelQuality);

        // 推荐信道
        params.put("optimalChannel", String.valueOf(result.getBestChannel()));

        // 安全性状态
        String safetyTestResult = (!result.isArpAttack() && !result.isDnsHijacked() && !result.isFakeWifi()) ? "Y" : "N";
        // The value is "Y" only when none of the three flags is set. If the safe-detect step fell
        // back to its default item, the flags are never written and keep the values of a new
        // RouterCheckInfo.
        params.put("safetyTestResult", safetyTestResult);

        // 不安全因素
        StringBuffer unsafeFactor = new StringBuffer();
        // Each set flag appends its text plus a trailing space, so two factors read "A B ". With
        // no flags set, the value is an empty string.
        if (result.isArpAttack()) {
            unsafeFactor.append(context.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect_arp) + " ");
        }
        if (result.isDnsHijacked()) {
            unsafeFactor.append(context.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect_dns) + " ");
        }
        if (result.isFakeWifi()) {
            unsafeFactor.append(context.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect_fake) + " ");

        }
        params.put("unsafeFactor", unsafeFactor.toString());
        // Stays "{}" when the list is null or empty, so deviceList is always sent. deviceNum is
        // then "0".
        String deviceListString = "{}";

        //设备列表
        List<ConnectDeviceModel> listConnectDeviceBeans = result.getConnectDevices();
        if (listConnectDeviceBeans == null || listConnectDeviceBeans.size() == 0) {
            params.put("deviceNum", "0");
        } else {
            params.put("deviceNum", String.valueOf(listConnectDeviceBeans.size()));
            JSONArray array = new JSONArray();
            for (ConnectDeviceModel connectDeviceBean : listConnectDeviceBeans) {
                JSONObject jsonObject = new JSONObject();
                // Uses the host name when the display name is empty, and pairs it with the device
                // IP.
                jsonObject.put("deviceName", TextUtils.isEmpty(connectDeviceBean.getName()) ? connectDeviceBean.getHostName() : connectDeviceBean.getName());
                jsonObject.put("deviceIP", connectDeviceBean.getIp());
                array.add(jsonObject);
            }
            deviceListString = array.toJSONString();
        }
        params.put("deviceList", deviceListString);

        // Sent only when loadUserInfo has already stored a non-empty account.
        if (!TextUtils.isEmpty(broadbandAccount)) {
            params.put("broadbandAccount", broadbandAccount);
        }

        // Sends the event name and parameter map through TraceUtils. result is then cleared so a
        // later call returns at once.
        TraceUtils.traceEventWithParams(AppSession.getInstance().getContext(), "Jtzt_Network_WiFiExamination_Result", params);
        result = null;
    }

    /**
     * Skips a null list and null entries. If two entries share a type, the later index wins. Types
     * not present leave their static field unchanged.
     */
    private void indexCheckItems(List<WiFiCheckItem> checkItems) {
        if (checkItems == null) {
            return;
        }
        WiFiCheckItem checkItem;
        for (int i = 0; i < checkItems.size(); i++) {
            checkItem = checkItems.get(i);
            if (checkItem == null) {
                continue;
            }

            if (checkItem instanceof WiFiCheckItemSignalPower) {
                signalPowerIndex = i;
            } else if (checkItem instanceof WiFiCheckItemNetworkDetail) {
                networkDetailIndex = i;
            } else if (checkItem instanceof WiFiCheckItemInterference) {
                interferenceIndex = i;
            } else if (checkItem instanceof WiFiCheckItemSafeDetect) {
                safeDetectIndex = i;
            } else if (checkItem instanceof WiFiCheckItemConnectDevice) {
                connectDeviceIndex = i;
            }
        }
    }

    /**
     * Every check step follows this pattern. It fetches data on io and falls back to an item built
     * with fixed arguments when the provider returns null; in that case result is left untouched.
     * It pads the duration with delayItem. Then, on the main thread, it copies fields into the
     * list's item, sets that item's state to 2, marks the next item 1, refreshes both rows and
     * shows the next detail.
     */
    private Observable<String> checkSignalPower(final int preIndex, final int checkItemID) {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<WiFiCheckItem>>() {
                    @Override
                    public ObservableSource<WiFiCheckItem> apply(String s) throws Exception {
                        // Start time of the step, which delayItem uses to enforce the two-second
                        // minimum.
                        long checkCount = System.currentTimeMillis();
                        WiFiCheckItemSignalPower signalPower = RalviLiaProvider.getInstance()
                                .getSignalPower();
                        if (signalPower == null) {
                            signalPower = new WiFiCheckItemSignalPower(2,
                                    1, AppSession
                                    .getInstance().getContext().getString(AppResources.StringRes
                                    .gateway_wifi_checkup_singal_power));
                        } else if (result != null) {
                            // Only real provider data reaches result. The power value is stored as
                            // a string for the signalIntensity parameter.
                            result.setSignalStrength(String.valueOf(signalPower.getWifiSignalPower()));
                        }
                        return delayItem(signalPower, checkCount, true);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<WiFiCheckItem, String>() {
                    @Override
                    public String apply(WiFiCheckItem signalPower) throws Exception {
                        // After release the view is null. The list is then left untouched, and the
                        // empty string still lets the outer chain move on.
                        if (view == null) {
                            return "";
                        }
                        // Both casts rely on the provider item and the list item at
                        // signalPowerIndex being signal-power items. A mismatch throws, and
                        // onErrorReturn turns that into an empty string, so the chain goes on.
                        WiFiCheckItemSignalPower signalPowerItem = (WiFiCheckItemSignalPower) signalPower;
                        checkItems.get(signalPowerIndex).setCheckState(2);

                        WiFiCheckItemSignalPower transferItem = (WiFiCheckItemSignalPower) checkItems.get(signalPowerIndex);
                        transferItem.setCheckState(2);
                        transferItem.setWifiName(signalPowerItem.getWifiName());
                        transferItem.setWifiSignalPower(signalPowerItem.getWifiSignalPower());

                        // 设置下一个检测项的状态
                        if (preIndex != -1) {
                            checkItems.get(preIndex).setCheckState(1);
                        }

                        // 刷新当前检测项
                        view.updateItemState(signalPowerIndex, 1);

                        // 刷新下一个检测项
                        if (preIndex != -1) {
                            view.updateItemState(preIndex, 1);
                        }

                        // 显示下一个检测项的详情
                        view.showCheckDetail(checkItemID);
                        // Returning a value completes this step and lets the outer flatMap start
                        // the next one.
                        return "";
                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    // Any error in this step, including one from the provider call or delayItem,
                    // becomes an empty string so runCheck continues.
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });
    }

    /**
     * Same pattern as the signal-power step, applied to router details. Its ID for the next detail
     * is supplied by runCheck.
     */
    private Observable<String> checkNetworkDetail(final int preIndex, final int checkItemID) {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<WiFiCheckItem>>() {
                    @Override
                    public ObservableSource<WiFiCheckItem> apply(String s) throws Exception {
                        long checkCount = System.currentTimeMillis();
                        WiFiCheckItemNetworkDetail networkDetail = RalviLiaProvider.getInstance().getNetworkDetail();
                        if (networkDetail == null) {
                            networkDetail = new WiFiCheckItemNetworkDetail(2,
                                    2, AppSession.getInstance().getContext()
                                    .getString(AppResources.StringRes.gateway_wifi_checkup_network_detail));
                        } else if (result != null) {
                            // The SSID is read again here, so it reflects the network connected
                            // during the check rather than the ssid field. String.valueOf turns a
                            // null SSID into the text "null".
                            result.setSsid(String.valueOf(NetworkUtils.getSsid(AppSession.getInstance().getContext())));
                            result.setRouterMac(networkDetail.getRouterMAC());
                            result.setRouterIp(networkDetail.getRouterIp());
                            result.setSubnetMask(networkDetail.getRouterSubnetMask());
                        }
                        return delayItem(networkDetail, checkCount, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<WiFiCheckItem, String>() {
                    @Override
                    public String apply(WiFiCheckItem networkDetail) throws Exception {
                        if (view == null) {
                            return "";
                        }
                        // The provider item supplies operator, brand, IP, MAC and mask. The list
                        // item at networkDetailIndex receives them so the view shows the new
                        // values.
                        WiFiCheckItemNetworkDetail networkDetailItem = (WiFiCheckItemNetworkDetail) networkDetail;

                        checkItems.get(networkDetailIndex).setCheckState(2);
                        WiFiCheckItemNetworkDetail transferItem = (WiFiCheckItemNetworkDetail) checkItems.get(networkDetailIndex);

                        transferItem.setCheckState(2);
                        transferItem.setNetOperator(networkDetailItem.getNetOperator());
                        transferItem.setRouterBrand(networkDetailItem.getRouterBrand());
                        transferItem.setRouterIp(networkDetailItem.getRouterIp());
                        transferItem.setRouterMAC(networkDetailItem.getRouterMAC());
                        transferItem.setRouterSubnetMask(networkDetailItem.getRouterSubnetMask());
                        // 设置下一个检测项的状态
                        if (preIndex != -1) {
                            checkItems.get(preIndex).setCheckState(1);
                        }

                        // 刷新当前及下一个检测项
                        view.updateItemState(networkDetailIndex, 1);
                        // Only when a following item exists is its row refreshed as well.
                        if (preIndex != -1) {
                            view.updateItemState(preIndex, 1);
                        }

                        // 显示下一个检测项的详情
                        view.showCheckDetail(checkItemID);
                        return "";
                    }
                })
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });
    }

    /**
     * Same pattern as the other steps, applied to channel interference.
     */
    private Observable<String> checkInterference(final int preIndex, final int checkItemID) {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<WiFiCheckItem>>() {
                    @Override
                    public ObservableSource<WiFiCheckItem> apply(String s) throws Exception {
                        long checkCount = System.currentTimeMillis();
                        WiFiCheckItemInterference interference = RalviLiaProvider.getInstance().getInterference();
                        if (interference == null) {
                            interference = new WiFiCheckItemInterference(2,
                                    3, AppSession
                                    .getInstance().getContext().getString(AppResources.StringRes.gateway_wifi_checkup_wifi_interference));
                        } else if (result != null) {
                            // Channel numbers are stored as strings, while quality stays numeric
                            // for the thresholds in uploadResult.
                            result.setCurrentChannel(String.valueOf(interference.getCurrentChannel()));
                            result.setBestChannel(String.valueOf(interference.getBestChannel()));
                            result.setChannelQuality(interference.getChannelQuality());
                        }
                        return delayItem(interference, checkCount, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<WiFiCheckItem, String>() {
                    @Override
                    public String apply(WiFiCheckItem interference) throws Exception {
                        if (view == null) {
                            return "";
                        }
                        // The list item also receives the worst channel, the interference array
                        // and the channel type. These are not copied into result and are not sent
                        // by uploadResult.
                        WiFiCheckItemInterference interferenceItem = (WiFiCheckItemInterference) interference;
                        checkItems.get(interferenceIndex).setCheckState(2);
                        WiFiCheckItemInterference resolveItem = (WiFiCheckItemInterference) checkItems.get(interferenceIndex);
                        resolveItem.setCheckState(2);

                        resolveItem.setCurrentChannel(interferenceItem.getCurrentChannel());
                        resolveItem.setBestChannel(interferenceItem.getBestChannel());
                        resolveItem.setWorstChannel(interferenceItem.getWorstChannel());
                        resolveItem.setInterfaceArray(interferenceItem.getInterfaceArray());
                        resolveItem.setChannelQuality(interferenceItem.getChannelQuality());
                        resolveItem.setChannelType(interferenceItem.getChannelType());

                        // 设置下一个检测项的状态
                        if (preIndex != -1) {
                            checkItems.get(preIndex).setCheckState(1);
                        }

                        // 刷新当前及下一个检测项
                        view.updateItemState(interferenceIndex, 1);
                        if (preIndex != -1) {
                            view.updateItemState(preIndex, 1);
                        }

                        // 显示下一个检测项的详情
                        view.showCheckDetail(checkItemID);
                        return "";
                    }
                })
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });
    }

    /**
     * Same pattern as the other steps, applied to the safety checks.
     */
    private Observable<String> checkSafeDetect(final int preIndex, final int checkItemID) {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<WiFiCheckItem>>() {
                    @Override
                    public ObservableSource<WiFiCheckItem> apply(String s) throws Exception {
                        long checkCount = System.currentTimeMillis();
                        WiFiCheckItemSafeDetect safeDetect = RalviLiaProvider.getInstance().getSafeDetect();
                        if (safeDetect == null) {
                            safeDetect = new WiFiCheckItemSafeDetect(2,
                                    6, AppSession
                                    .getInstance().getContext().getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect));
                        } else if (result != null) {
                            // These three flags decide safetyTestResult and unsafeFactor in
                            // uploadResult.
                            result.setArpAttack(safeDetect.isExistARPAttack());
                            result.setDnsHijacked(safeDetect.isDNSHijack());
                            result.setFakeWifi(safeDetect.isFakeFishingWifi());
                        }
                        return delayItem(safeDetect, checkCount, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<WiFiCheckItem, String>() {
                    @Override
                    public String apply(WiFiCheckItem safeDetect) throws Exception {
                        if (view == null) {
                            return "";
                        }
                        WiFiCheckItemSafeDetect safeDetectItem = (WiFiCheckItemSafeDetect) safeDetect;
                        checkItems.get(safeDetectIndex).setCheckState(2);
                        WiFiCheckItemSafeDetect resolveItem = (WiFiCheckItemSafeDetect) checkItems.get(safeDetectIndex);

                        resolveItem.setCheckState(2);
                        resolveItem.setExistARPAttack(safeDetectItem.isExistARPAttack());
                        resolveItem.setDNSHijack(safeDetectItem.isDNSHijack());
                        resolveItem.setFakeFishingWifi(safeDetectItem.isFakeFishingWifi());

                        // 设置下一个检测项的状态
                        if (preIndex != -1) {
                            checkItems.get(preIndex).setCheckState(1);
                        }

                        // 刷新当前及下一个检测项
                        view.updateItemState(safeDetectIndex, 1);
                        if (preIndex != -1) {
                            view.updateItemState(preIndex, 1);
                        }
                        // 显示下一个检测项的详情
                        view.showCheckDetail(checkItemID);
                        return "";
                    }
                })
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });
    }

    /**
     * Same pattern as the other steps, applied to connected devices. This is the first step
     * runCheck runs.
     */
    private Observable<String> checkConnectDevice(final int preIndex, final int checkItemID) {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<WiFiCheckItem>>() {
                    @Override
                    public ObservableSource<WiFiCheckItem> apply(String s) throws Exception {
                        long checkCount = System.currentTimeMillis();
                        WiFiCheckItemConnectDevice connectDevice = RalviLiaProvider.getInstance().getConnectDevice();
                        if (connectDevice == null) {
                            connectDevice = new WiFiCheckItemConnectDevice(2,
                                    4, AppSession
                                    .getInstance().getContext().getString(AppResources.StringRes.gateway_wifi_checkup_connect_device));
                        } else if (result != null) {
                            // uploadResult later reads this list for deviceNum and deviceList.
                            result.setConnectDevices(connectDevice.getDeviceModels());
                        }
                        return delayItem(connectDevice, checkCount, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<WiFiCheckItem, String>() {
                    @Override
                    public String apply(WiFiCheckItem connectDevice) throws Exception {
                        if (view == null) {
                            return "";
                        }
                        WiFiCheckItemConnectDevice connectDeviceItem = (WiFiCheckItemConnectDevice) connectDevice;
                        checkItems.get(connectDeviceIndex).setCheckState(2);
                        WiFiCheckItemConnectDevice resolveItem = (WiFiCheckItemConnectDevice) checkItems.get(connectDeviceIndex);
                        resolveItem.setCheckState(2);
                        // The same device list is handed to the list item, so the view shows the
                        // models that are also reported.
                        resolveItem.setDeviceModels(connectDeviceItem.getDeviceModels());

                        // 设置下一个检测项的状态
                        if (preIndex != -1) {
                            checkItems.get(preIndex).setCheckState(1);
                        }

                        // 刷新当前及下一个检测项
                        view.updateItemState(connectDeviceIndex, 1);
                        if (preIndex != -1) {
                            view.updateItemState(preIndex, 1);
                        }

                        // 显示下一个检测项的详情
                        view.showCheckDetail(checkItemID);
                        return "";
                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });
    }

    /**
     * 使每个检测项至少持续2秒后再发出结果
     *
     * @param checkItemBean 检测项目实体类
     * @param checkCount    检测开始时间
     * @param isApp         是否补足最短检测时长
     */
    private Observable<WiFiCheckItem> delayItem(WiFiCheckItem checkItemBean, long checkCount, boolean isApp) {
        // Computes how long to wait. With isApp set and up to 2000 ms elapsed, it waits for the
        // remainder; otherwise it waits 0. For example, a step starting at 1000 and reaching here
        // at 1500 has 500 elapsed, so it waits 1500. If 2500 ms have elapsed, it emits at once.
        // Every caller passes true.
        long sleepTime = System.currentTimeMillis();
        long duration;
        if (isApp && (duration = sleepTime - checkCount) <= 2000L) {
            sleepTime = 2000L - duration;
        } else {
            sleepTime = 0;
        }
        // Without a scheduler argument, delay emits on RxJava's computation scheduler. Each step
        // therefore switches to the main thread afterwards with observeOn.
        return Observable.just(checkItemBean)
                .delay(sleepTime, TimeUnit.MILLISECONDS);
    }
}
