/*
 * Backs the home screen. getHomeData starts a banner request that posts to topBannerData, and
 * alongside it a zip of the service-grid and section requests whose combined list is posted to
 * homeData. A fetchingData flag stops overlapping loads until the zip succeeds or fails. The
 * shared listData list is the one posted to observers and is later edited in place by
 * switchRepairStatus, using currentStatus and repairListMap, which are also passed to the
 * converter during section loading. onGridItemClick sends a tapped ServiceRsq to a native screen,
 * a mini program, the security SDK flow or a web page, release disposes the zip subscription, and
 * getServiceList(MoreListAdapter) fills the grouped lists of the More screen.
 */
package com.zenritor.community.feature.home_new;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.launcher.MiniProgramLauncher;
import app.util3.EventReporter;

import com.cmic.sso.sdk.auth.TokenListener;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.local.AuthInfo;
import com.zenritor.community.bean.remote.req.AuthStatusReq;
import com.zenritor.community.bean.remote.req.GetAfH5UrlReq;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.req.GetHomeBroadbandInfo;
import com.zenritor.community.bean.remote.req.GetHomePageList;
import com.zenritor.community.bean.remote.req.GetServiceList;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.HomeBroadbandRsp;
import com.zenritor.community.bean.remote.rsp.HomeWrapperData;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.ActivityRouter;
import com.zenritor.community.feature.broadband.HomeBroadbandActivity;
import com.zenritor.community.feature.home_new.adapter.HomeAdapter;
import com.zenritor.community.feature.home_new.manager.HomeDataConverter;
import com.zenritor.community.feature.more.MoreActivity;
import com.zenritor.community.feature.more.MoreListAdapter;
import com.zenritor.community.feature.more.ServerListGroup;
import com.zenritor.community.feature.more.community.video.VerifiedActivity;
import com.zenritor.community.feature.more.community.video.VideoActivity;
import com.zenritor.community.feature.more.community.video.VideoServiceAgreementActivity;
import com.zenritor.community.feature.pay.main.PayMainActivity;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

import support.livedata.EventLiveData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HomeNewViewModel extends AppBaseViewModel {
    private static final String TAG = "HomeNewViewModel";
    /**
     * Subscription to the zipped service and section load; it is replaced on each getHomeDataInner
     * run, and release disposes only this one.
     */
    private Disposable homeDisposable;
    /**
     * A single list reused for every load. The zip combiner and showHomePageFromCache clear and
     * refill it, the same reference is posted to homeData, and switchRepairStatus searches it by
     * item type.
     */
    private List<HomeItemWrapper> listData = new ArrayList<>();
    /**
     * Selected repair status, starting at 0; it is passed to the converter on each section
     * conversion and to the adapter when switched.
     */
    private int currentStatus = 0;
    /**
     * Keyed by repair status; it is handed to the converter with each section conversion, and
     * switchRepairStatus reads the entry for a newly chosen status from it.
     */
    private Map<Integer, List<HomeItemWrapper>> repairListMap = new HashMap<>();
    private HomeDataConverter homeDataConverter = new HomeDataConverter();

    /**
     * Set in getHomeData and cleared on each exit of getHomeDataInner: the early return, zip
     * success and zip error. Volatile so a write in one callback is seen by a later read on
     * another thread.
     */
    private volatile boolean fetchingData = false;

    /**
     * Groups and lists used only by getServiceList(MoreListAdapter); the lists are appended to
     * there and the groups renamed before display.
     */
    private ServerListGroup liveServerGroup = new ServerListGroup("\u751f\u6d3b");
    private List<ServiceRsq> liveServerList = new ArrayList<>();
    private ServerListGroup securityServerGroup = new ServerListGroup("\u5b89\u9632");// 安防
    private List<ServiceRsq> securityServerList = new ArrayList<>();
    private ServerListGroup passServerGroup = new ServerListGroup("\u901a\u884c");// 通行
    private List<ServiceRsq> passServerList = new ArrayList<>();
    private EventLiveData<List<HomeItemWrapper>> homeData = new EventLiveData<>();
    private EventLiveData<List<BannerInfo>> topBannerData = new EventLiveData<>();
    public int getCurrentStatus() {
        return currentStatus;
    }
    /**
     * Null service codes are rejected first so the equals calls cannot throw; only the codes
     * freshSale, lifeService and hyc pass, e.g. "hyc" gives true and "video" gives false.
     */
    private boolean availableForGuest(ServiceRsq serviceRsq) {
        if (serviceRsq.getServiceCode()==null){
            return false;
        }
        if (serviceRsq.getServiceCode().equals("freshSale")){
            return true;
        }
        if (serviceRsq.getServiceCode().equals("lifeService")){
            return true;
        }
        if (serviceRsq.getServiceCode().equals("hyc")){
            return true;
        }
        return false;
    }


    /**
     * Reads the response as an int status. 0 starts authentication. 1 opens the video screen with
     * the status as the "data" extra and then shows a resubmit alert. 2 marks the user
     * authenticated and opens the video screen. 3 shows only the alert. A null response shows a
     * toast, and any other value does nothing.
     */
    private void getAuthenticationStatusForCommunityVideo() {
        AuthStatusReq req = new AuthStatusReq();
        EasyHttp.get(req.getPath()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(JsonElement rsp) {
                        if (rsp != null) {
                            int status = rsp.getAsInt();
                            switch (status) {
                                case 0:
                                    goAuthenticate();
                                    break;
                                case 1:
                                    Intent intent = new Intent(getContext(), VideoActivity.class);
                                    intent.putExtra("data", status);
                                    startActivity(intent);
                                    showAlert("\u5b9e\u540d\u8ba4\u8bc1\u5ba1\u6838\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4\u5ba1\u6838", view -> goAuthenticate(), "\u91cd\u65b0\u63d0\u4ea4", "\u53d6\u6d88", true);
                                    break;
                                case 2:
                                    // The authenticated flag is set in user state before the
                                    // screen opens, so it already holds when the video screen
                                    // starts.
                                    getUserState().setAuthenticat(true);
                                    startActivity(VideoActivity.class);
                                    break;
                                case 3:
                                    showAlert("\u5b9e\u540d\u8ba4\u8bc1\u5ba1\u6838\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4\u5ba1\u6838", view -> goAuthenticate(), "\u91cd\u65b0\u63d0\u4ea4", "\u53d6\u6d88", true);
                                    break;
                            }
                        } else {
                            showToast("\u83b7\u53d6\u8ba4\u8bc1\u72b6\u6001\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only delegates to the base observer, which handles the error message.
                        super.onError(e);
                    }
                });
    }

    /**
     * Posts banners straight to topBannerData, apart from the zip, so banners may arrive before or
     * after the grid and sections; its success or failure never touches fetchingData.
     */
    private void getBannerData() {
        GetBannerList req = new GetBannerList();
        req.setAdvPosition("1");
        PostRequest request = EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken());
        PostRequest params = request.params(req.toMap());
        params.execute(new BaseErrorObserver<List<BannerInfo>>(getMsgHelper(), false) {
            @Override
            public void onSuccess(final List<BannerInfo> banners) {
                topBannerData.postValue(banners);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * Wraps the banners as item type 0 and pushes them into an emitter; a request failure is
     * passed to the emitter as an error, so a stream built on it would fail too.
     */
    private void getBannerList(ObservableEmitter<HomeItemWrapper> emitter) {
        GetBannerList req = new GetBannerList();
        req.setAdvPosition("1");
        PostRequest request = EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken());
        PostRequest params = request.params(req.toMap());
        params.execute(new BaseErrorObserver<List<BannerInfo>>(getMsgHelper(), false) {
            @Override
            public void onSuccess(final List<BannerInfo> banners) {
                HomeItemWrapper homeItemWrapper = new HomeItemWrapper(0);
                homeItemWrapper.setObject(banners);
                emitter.onNext(homeItemWrapper);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                emitter.onError(e);
            }
        });

    }

    private void getHomeDataInner() {
        // With no user info, or resident role 5, nothing is loaded; fetchingData is still reset so
        // a later getHomeData call is not blocked.
        if (getUserInfo()==null || getUserInfo().getResidentRole() == 5) {
            fetchingData = false;
            return;
        }
        // Each Observable.create starts its request when subscribed. Neither emitter calls
        // onComplete, so zip pairs the one service wrapper with the one section list and the
        // subscription lasts until release disposes it. An error from either request ends the zip
        // in the error consumer.
        homeDisposable = Observable.zip(Observable.create(emitter -> getServiceList(emitter)), Observable.create(emitter -> getSectionList(emitter)),
                (BiFunction<HomeItemWrapper, List<HomeItemWrapper>, List<HomeItemWrapper>>) (serviceListWrapper, sectionListWrapper) -> {
                    // The service grid (type 1) always goes first, followed by the sections. No
                    // banner item is added here because banners travel through topBannerData
                    // instead.
                    listData.clear();
                    listData.add(serviceListWrapper);
                    if (sectionListWrapper.size() > 0) {
                        listData.addAll(sectionListWrapper);
                    }
                    return listData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((listData) -> {
                    fetchingData = false;
                    // The posted value is the shared listData reference, so later in-place edits
                    // by switchRepairStatus change what the adapter holds.
                    homeData.postValue(listData);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A toast appears only when the error has a non-empty message; the flag is
                        // cleared either way so the user can retry.
                        if (throwable != null) {
                            if (!TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                                showToast(throwable.getLocalizedMessage());
                            }
                        }
                        fetchingData = false;
                    }
                });
    }

    /**
     * Converts the section response with the current repair status and repairListMap, then emits a
     * fresh list holding the converted items; an empty conversion emits an empty list, and the
     * combiner then adds only the service grid.
     */
    private void getSectionList(ObservableEmitter<List<HomeItemWrapper>> emitter) {
        GetHomePageList req = new GetHomePageList();
        GetRequest params = EasyHttp.get(req.getPath()).headers(Community.getInstance().addToken());
        params.execute(new BaseErrorObserver<HomeWrapperData>(getMsgHelper(), false) {
            @Override
            public void onSuccess(HomeWrapperData homeWrapperData) {
                List<HomeItemWrapper> homeItemWrappers = new ArrayList<>();
                List<HomeItemWrapper> convertedWrappers = homeDataConverter.saveAndConvertExtra(homeWrapperData, currentStatus, repairListMap);
                homeItemWrappers.clear();
                if (convertedWrappers.size() > 0) {
                    homeItemWrappers.addAll(convertedWrappers);
                }
                emitter.onNext(homeItemWrappers);

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                emitter.onError(e);
            }
        });
    }


    private void getServiceList(ObservableEmitter<HomeItemWrapper> emitter) {
        GetServiceList req = new GetServiceList();
        PostRequest request = EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken());
        PostRequest params = request.params(req.toMap());

        params.execute(new BaseErrorObserver<List<ServiceRsq>>(getMsgHelper(), false) {
            @Override
            public void onSuccess(List<ServiceRsq> serviceRsqList) {
                // The raw list is handed to ServiceRsq.saveRemindUrl and to the converter before
                // the type 1 wrapper is emitted, so the converter has the services by the time the
                // zip combines.
                ServiceRsq.saveRemindUrl(serviceRsqList);
                homeDataConverter.setServiceList(serviceRsqList);
                HomeItemWrapper homeItemWrapper = new HomeItemWrapper(1);
                homeItemWrapper.setObject(serviceRsqList);
                emitter.onNext(homeItemWrapper);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                emitter.onError(e);
            }
        });
    }

    private void goAuthenticate() {
        // the agreement flag is stored per mobile number
        String key = "watchVideoSag_" + (getUserState() != null && getUserState().getUserInfo() != null
                ? getUserState().getUserInfo().getMobile() : "");
        // The flag defaults to false, so a user with no stored flag, or one whose mobile is
        // unknown (empty key suffix), is first sent to the agreement screen.
        if (new SPUtil(getContext()).getBoolean(key, false)) {
            startActivity(VerifiedActivity.class);
        } else {
            Intent intent = new Intent(getContext(), VideoServiceAgreementActivity.class);
            intent.setAction("com.zenritor.community.intent.action.owner");
            startActivity(intent);
        }
    }

    /**
     * Public entry for loading the home page; a call made while a load is running is logged and
     * dropped.
     */
    public void getHomeData() {
        if (fetchingData) {
            Log.d(TAG, "\u6b63\u5728\u62c9\u53d6\u6570\u636e");
            return;
        }
        // Set before either request starts; the banner request does not clear it, so only the
        // outcome of getHomeDataInner ends the guarded period.
        fetchingData = true;
        getBannerData();
        getHomeDataInner();
    }

    public EventLiveData<List<HomeItemWrapper>> getHomeDataLiveData() {
        return homeData;
    }

    public EventLiveData<List<BannerInfo>> getTopBannerData() {
        return topBannerData;
    }

    /**
     * The guest check runs first, then the branches are tried in order and the first match wins.
     * For example, a service with code "video" and the homeSecurity route opens the video screen,
     * not the security page.
     */
    public void onGridItemClick(final ServiceRsq serviceRsq) {
        // A guest or a user with no house who taps e.g. "video" goes to the visitor screen, while
        // "hyc" passes this guard and reaches the hyc branch below.
        if ((isGuest()||hasNoHouse()) && !availableForGuest(serviceRsq)){
            startActivity(VisitorActivity.class);
            return;
        }

        if ("video".equals(serviceRsq.getServiceCode()) || TextUtils.equals(serviceRsq.getAppServiceRoute(), "/unicomm-h5/#/VideoPattern")) {
            EventReporter.logEvent(getContext(), "MAIN_ICON_VIDEO");
            startActivity(VideoActivity.class);
        } else if (TextUtils.equals(serviceRsq.getAppServiceRoute(), "/unicomm-h5/#/homeSecurity")) {
            EventReporter.logEvent(getContext(), "MAIN_ICON_SECURITY_HOME");
            launchSecurityHosting(serviceRsq);
        } else if (TextUtils.equals(serviceRsq.getAppServiceRoute(), "/payList")) { // 缴费缴费
            EventReporter.logEvent(getContext(), "MAIN_ICON_PAY");
            startActivity(PayMainActivity.class);
        } else if (TextUtils.equals(serviceRsq.getServiceCode(), "hyc")) {
            EventReporter.logEvent(getContext(), "MAIN_ICON_HYC");
            MiniProgramLauncher launcher = new MiniProgramLauncher();
            launcher.launchMiniProgram(getContext(), "HYC_MINI_PROGRAM_ID");
        } else if (TextUtils.equals(serviceRsq.getServiceCode(), "rubbishService")) { // 垃圾分类
            EventReporter.logEvent(getContext(), "MAIN_ICON_RUBBISH_CLASSIFY");
            MiniProgramLauncher launcher = new MiniProgramLauncher();
            launcher.launchMiniProgram(getContext(), "RUBBISH_MINI_PROGRAM_ID");
        } else if (TextUtils.equals(serviceRsq.getAppName(), "\u66f4\u591a")) { // 更多
            EventReporter.logEvent(getContext(), "MAIN_ICON_MORE");
            startActivity(MoreActivity.class);
        } else if (TextUtils.equals(serviceRsq.getAppName(), "\u5b89\u9632\u901a")) { // 安防服务
            launchSecurity(serviceRsq);
        } else if (TextUtils.equals(serviceRsq.getServiceCode(), "jtkd")) {
            EventReporter.logEvent(getContext(), "MAIN_ICON_JTKD");
            handleJtkd(serviceRsq);
        } else if (serviceRsq.getServiceCode() != null && serviceRsq.getServiceCode().contains("pospal")){
            EventReporter.logEvent(getContext(), "MAIN_ICON_" + serviceRsq.getServiceCode().toUpperCase(Locale.ROOT));
            handlePospal(serviceRsq);
        } else {
            // Fallback web page. A null code becomes "", giving the event name MAIN_ICON_. A code
            // containing "repair" (case-sensitive) or "suggest" (any case) sets the root refresh
            // flag first, e.g. "repairOrder" logs MAIN_ICON_REPAIRORDER and sets it, while
            // "RepairX" does not.
            String serviceCode = serviceRsq.getServiceCode() == null ? "" : serviceRsq.getServiceCode();
            EventReporter.logEvent(getContext(), "MAIN_ICON_" + serviceCode.toUpperCase(Locale.ROOT));
            if (serviceCode.contains("repair") || serviceCode.toLowerCase().contains("suggest"))
                getAppState().setRootRefresh(true);
            WebActivity.launch(getContext(), serviceRsq.getAppName(), serviceRsq.getAppServiceRoute());
        }
    }

    private void handlePospal(ServiceRsq serviceRsq) {
        getAuthnHelper().getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject json) {

            }
        });


    }

    private void launchSecurityHosting(final ServiceRsq serviceRsq) {
        ActivityRouter.gotoSecurityHomePage(getContext(), serviceRsq);
    }

    /**
     * A chain of three async steps: device types are fetched and stored in user state, then the
     * service status is read, then an H5 URL is requested and opened. The loading dialog shown
     * first is dismissed by either SDK failure or by the HTTP observer's onCompleted.
     */
    private void launchSecurity(final ServiceRsq serviceRsq) {
        showLoading("");
        SdkSmartGuide.getDeviceTypeInfos(new SmCallBackListener<List<SmartHomeDeviceType>>() {
            @Override
            public void onSuccess(String s, List<SmartHomeDeviceType> o) {
                Log.d(TAG, "device type info msg : " + o.toString());
                Community.getInstance().getUserState().setDeviceTypeInfoList(o);
                SdkSmartGuide.getServiceStatus(new SmCallBackListener<Integer>() {
                    @Override
                    public void onSuccess(String s, Integer integer) {
                        Log.d(TAG, "service status onSuccess: " + s + " status  = " + integer);
                        GetAfH5UrlReq afH5UrlReq = new GetAfH5UrlReq();
                        // Status 1 requests type 2; any other status requests type 1, e.g. status
                        // 0 requests type 1.
                        afH5UrlReq.setType(integer == 1 ? 2 : 1);
                        GetRequest params = EasyHttp.get(afH5UrlReq.getPath()).params(afH5UrlReq.toMap())
                                .headers(Community.getInstance().addToken());
                        params.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                            @Override
                            public void onSuccess(JsonElement rsp) {
                                if (rsp != null) {
                                    String h5Url = rsp.getAsString();
                                    // The response body is taken as the URL string itself; a null
                                    // body shows a toast instead.
                                    WebActivity.launch(getContext(), "H5", h5Url);
                                } else {
                                    Toast.makeText(getContext().getApplicationContext(), "\u8bbf\u95ee\u5730\u5740\u9519\u8bef", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String s, Integer integer) {
                        Log.d(TAG, "service status onFailure: " + s);
                        Toast.makeText(getContext().getApplicationContext(), "\u51fa\u9519\u4e86", Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onFailure(String s, List<SmartHomeDeviceType> o) {
                Toast.makeText(getContext().getApplicationContext(), "\u51fa\u9519\u4e86", Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
    }



    /**
     * Only the zipped home load is disposed; the banner request and click-driven requests are not
     * cancelled here.
     */
    public void release() {
        if (homeDisposable != null && !homeDisposable.isDisposed())
            homeDisposable.dispose();
    }

    /**
     * currentStatus is updated first, so the adapter and any later section conversion both see the
     * new status. Only the first item of type 14 and the first of type 13 are touched. For
     * example, with item types [1, 13, 14] and status 2, index 2 gets repairListMap.get(2), which
     * is null if that status has no entry, and index 1 is redrawn with status 2.
     */
    public void switchRepairStatus(HomeAdapter homeAdapter, int prestatus, int status) {
        EventReporter.logEvent(getContext(), "MAIN_REPAIR");
        currentStatus = status;
        int indexOf = -1;
        // item type 14 holds the repair list for the selected status
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getmItemType() == 14) {
                indexOf = i;
                break;
            }
        }

        if (indexOf != -1) {
            listData.get(indexOf).setObject(repairListMap.get(status));
            homeAdapter.notifyItemChanged(indexOf);
        }
        // Reset so the second search cannot reuse the index of the repair list item when no status
        // switch item exists.
        indexOf = -1;
        // item type 13 shows the status switch
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getmItemType() == 13) {
                indexOf = i;
                break;
            }
        }
        if (indexOf != -1) {
            homeAdapter.setCurrentStatus(currentStatus);
            homeAdapter.notifyItemChanged(indexOf);
        }
    }

    /**
     * Sorts the formatted services into the three lists by service type 1, 2 or 3; other types are
     * left out. A null or empty response leaves the adapter unchanged.
     */
    public void getServiceList(final MoreListAdapter moreListAdapter) {
        GetServiceList req = new GetServiceList();
        PostRequest request = EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken());
        PostRequest params = request.params(req.toMap());
        params.execute(new BaseErrorObserver<List<ServiceRsq>>(getMsgHelper()) {
            @Override public void onSuccess(List<ServiceRsq> serviceRsqList) {
                if (serviceRsqList != null && serviceRsqList.size() > 0) {
                    List<ServiceRsq> serviceRsqFormat = ServiceRsq.format(serviceRsqList);
                    for (ServiceRsq serviceRsq : serviceRsqFormat) {
                        switch (serviceRsq.getServiceType()) {
                            case 1:
                                liveServerList.add(serviceRsq);
                                break;
                            case 2: // 安防
                                securityServerList.add(serviceRsq);
                                break;
                            case 3: // 通行
                                passServerList.add(serviceRsq);
                                break;
                        }
                    }
                    List<ServerListGroup> groups = new ArrayList<>();
                    liveServerGroup.setGroupList(liveServerList);
                    securityServerGroup.setGroupList(securityServerList);
                    passServerGroup.setGroupList(passServerList);
                    // The names set here replace the ones given in the field constructors, and the
                    // groups are always added in the order live, security, pass.
                    liveServerGroup.setGroupName("\u5c0f\u533a\u670d\u52a1");
                    securityServerGroup.setGroupName("\u5bb6\u5ead\u670d\u52a1");
                    passServerGroup.setGroupName("\u5468\u8fb9\u670d\u52a1");
                    groups.add(liveServerGroup);
                    groups.add(securityServerGroup);
                    groups.add(passServerGroup);
                    moreListAdapter.setNewData(groups);
                }
            }
        });
    }

    /**
     * When the literal comparison holds, a broadband-info request decides: a true result goes to
     * loginJtkd, anything else opens the broadband screen. Otherwise loginJtkd is called directly.
     */
    private void handleJtkd(final ServiceRsq serviceRsq) {
        if (TextUtils.equals("release","gdRelease")){
            GetHomeBroadbandInfo req = new GetHomeBroadbandInfo();
            EasyHttp.get(req.getPath()).params(req.setProvince("").toMap()).headers(Community.getInstance().addToken())
                    .execute(new BaseErrorObserver<HomeBroadbandRsp>(getMsgHelper()) {
                        @Override
                        public void onSuccess(HomeBroadbandRsp rsp) {
                            if (rsp.isResult()) {
                                loginJtkd(serviceRsq);
                            } else {
                                startActivity(HomeBroadbandActivity.class);
                            }
                        }
                    });
        }else {
            loginJtkd(serviceRsq);
        }
    }

    private void loginJtkd(final ServiceRsq serviceRsq) {
        // A route without the ${token} placeholder needs no token and opens as is.
        if (!serviceRsq.getAppServiceRoute().contains("${token}")){
            WebActivity.launch(getContext(), serviceRsq.getAppName(), serviceRsq.getAppServiceRoute());
            return;
        }
        getAuthnHelper().getTokenImp("3", new TokenListener() {
            @Override public void onGetTokenComplete(JSONObject jsonObject) {
                // The token callback JSON is mapped onto AuthInfo through Gson. An empty token
                // falls back to the unmodified route, placeholder included.
                AuthInfo authInfo = new Gson().fromJson(jsonObject.toString(), AuthInfo.class);
                if (!TextUtils.isEmpty(authInfo.getToken())) {
                    // Every ${token} is replaced by the token, and the substring 010108 is swapped
                    // for 010127; e.g. a route ending "t=${token}" with token "abc" ends "t=abc".
                    String url = serviceRsq.getAppServiceRoute().replace("${token}", authInfo.getToken()).replace("010108", "010127");
                    WebActivity.launch(getContext(), serviceRsq.getAppName(), url);
                } else WebActivity.launch(getContext(), serviceRsq.getAppName(), serviceRsq.getAppServiceRoute());
            }
        });
    }

    /**
     * Builds the home list from user-state caches without any request. The cached services are set
     * on the converter before the cached sections are converted, matching the state getServiceList
     * leaves on the network path.
     */
    private void showHomePageFromCache() {
        HomeItemWrapper bannerHomeItemWrapper = new HomeItemWrapper(0);
        bannerHomeItemWrapper.setObject(getUserState().getHomeBannersCache());
        homeDataConverter.setServiceList(getUserState().getHomeServicesCache());
        HomeItemWrapper serviceHomeItemWrapper = new HomeItemWrapper(1);
        serviceHomeItemWrapper.setObject(homeDataConverter.getServiceList());
        List<HomeItemWrapper> homeItemWrappers = new ArrayList<>();
        List<HomeItemWrapper> convertedWrappers = homeDataConverter.saveAndConvertExtra(getUserState().getHomeSectionsCache(), currentStatus, repairListMap);
        homeItemWrappers.clear();
        // Unlike getSectionList, a null conversion result is tolerated here.
        if (convertedWrappers != null && convertedWrappers.size() > 0) {
            homeItemWrappers.addAll(convertedWrappers);
        }
        // The cache layout differs from the network one: a banner item (type 0), then the service
        // grid (type 1), then the sections, all posted through the same shared listData.
        listData.clear();
        listData.add(bannerHomeItemWrapper);
        listData.add(serviceHomeItemWrapper);
        if (homeItemWrappers.size() > 0) {
            listData.addAll(homeItemWrappers);
        }
        homeData.postValue(listData);
    }
}
