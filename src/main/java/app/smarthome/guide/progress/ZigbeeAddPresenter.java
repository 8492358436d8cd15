/*
 * Drives a step-by-step flow for adding a sub-device to a hub. The constructor turns guide pages
 * into a series of prepare fragments followed by one countdown connect fragment. Prepare tags and
 * their pages are kept in two parallel lists, and progress moves through the tags in order before
 * reaching the connect tag. When a fragment initialises, its page is dispatched in one of two
 * ways. A FACTORY_TUYA gateway fetches a token and starts TuyaConfig wired configuration. Any
 * other case sends a permitJoining parameter to every hub id. The connect page also starts a
 * new-device check for windowPeriod, and that check is stopped when the activity stops.
 */
package app.smarthome.guide.progress;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceConfigManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.device.manager.SmartHomeDeviceManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.ZigbeeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.tuya.smart.config.TuyaConfig;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ZigbeeAddPresenter extends AddProgressBasePresenter {
    private static final TagLogger LOG = TagLogger.getLogger(ZigbeeAddPresenter.class.getSimpleName());
    private GuidePage prepareGuidePage;
    /**
     * Holds the tag of the most recently built prepare fragment. Tags are "prepare.device" for
     * index 0 and "prepare.device" plus the index for later pages.
     */
    private String preTag;
    private GuidePage connectGuidePage;
    /**
     * Index i of fragmentTags always pairs with index i of preparePages, because both lists are
     * appended in the same branch.
     */
    private List<String> fragmentTags = new ArrayList<>();
    private List<GuidePage> preparePages = new ArrayList<>();
    /**
     * Length of the new-device check window, passed to startCheckNewDevice. The constructor
     * replaces any non-positive value with 60.
     */
    public int windowPeriod;
    /**
     * Created lazily by getNewDeviceCheckTask, so that start and stop act on the same instance.
     */
    private NewDeviceCheckTask checkTask;
    /**
     * Hub device ids. The first id selects the hub whose guide pages are used, and every id
     * receives the permitJoining request.
     */
    public ArrayList<String> deviceIds;


    public ZigbeeAddPresenter(IAddProgress.View view, AndlinkDataSet dataSet, ArrayList<String> deviceIds) {
        super(view, dataSet);

        this.deviceIds = deviceIds;
        // The last page of the list is always the connect page, and any earlier pages are prepare
        // pages.
        List<GuidePage> pageList = dataSet.guideModel.getPageList();
        String title = "";
        // The title is taken from the first page only when at least two pages exist. Otherwise it
        // stays "".
        if (pageList != null && pageList.size() > 1) {
            title = pageList.get(0).getTitle();
        }

        List<GuidePage> newPages = new ArrayList<>();
        // With at least one hub id, the hub's own guide model supplies its "addSubDeviceGuide"
        // pages as prepare pages. Each of those pages is retitled with this type's first-page
        // title.
        if (this.deviceIds != null && this.deviceIds.size() > 0) {

            SmartHomeDevice hub = SmartHomeDeviceManager.getInstance().getDeviceById(this.deviceIds.get(0));
            if (hub != null) {
                int hubTypeId = hub.getDeviceTypeId();
                GuideModel guideModel = DeviceConfigManager.getInstance().getGuideModel(String.valueOf(hubTypeId));
                if (guideModel != null && guideModel.getPageList() != null) {
                    List<GuidePage> tmpPages = guideModel.getPageList();
                    for (GuidePage page : tmpPages) {
                        if ("addSubDeviceGuide".equals(page.getPageType())) {
                            page.setTitle(title);
                            newPages.add(page);
                        }
                    }
                }
            }
        }

        // If the hub supplied no pages, all pages except the last become prepare pages. For
        // example, with 3 pages, pages 0 and 1 are prepare pages and page 2 is the connect page.
        // With a single page there are no prepare pages at all.
        if (newPages.size() == 0 && pageList != null && pageList.size() > 1) {
            newPages.addAll(pageList.subList(0, pageList.size() - 1));
        }
        if (newPages.size() > 0) {
            for (int i = 0; i < newPages.size(); i++) {
                // After the loop this field holds the last element of newPages. startProgress uses
                // whether it is non-null to decide whether any prepare step exists.
                prepareGuidePage = newPages.get(i);
                // Null pages are skipped, so they get neither a tag nor a fragment.
                if (prepareGuidePage != null) {
                    preTag = "prepare.device";
                    if (i != 0)
                        preTag = "prepare.device" + i;

                    fragmentTags.add(preTag);
                    preparePages.add(prepareGuidePage);
                    addFragment(FragmentPrepareDevice.newFragment(preTag, this, mGuideModel, prepareGuidePage, String.valueOf(mDeviceTypeId), "", null, mDeviceTypeName));
                }
            }
        }

        // The connect fragment is added last, so it follows every prepare fragment.
        if (pageList != null && pageList.size() > 0) {
            connectGuidePage = pageList.get(pageList.size() - 1);
            if (connectGuidePage != null) {
                addFragment(FragmentCountDownConnectingDevice.newFragment("zigbee.connect.device", this, mGuideModel, connectGuidePage, String.valueOf(mDeviceTypeId)));
            }
        }

        windowPeriod = dataSet.guideModel.getWindowPeriod();
        if (windowPeriod <= 0)
            windowPeriod = 60;
    }

    /**
     * Only a FACTORY_TUYA gateway whose page requests sending takes the token route. Every other
     * case falls through to sendPermitJoin, which checks getSendRequest itself.
     */
    private void dispatchPage(GuidePage page) {
        if (mGuideModel != null && page != null) {
            if ("FACTORY_TUYA".equals(mGuideModel.getDeviceFactory())) {
                if ("TYPE_GATEWAY".equals(mGuideModel.getDeviceType())) {
                    if (page.getSendRequest()) {
                        startuSDK();
                        return;
                    }
                }

            }
        }

        sendPermitJoin(page);
    }

    /**
     * Does nothing unless the page requests sending, a guide model exists and there is at least
     * one hub id. The same parameter list is sent to each id as a separate request. Each request
     * has its own retry text built from that id's parameters path, so one failure does not stop
     * the others.
     */
    private void sendPermitJoin(GuidePage page) {
        if (page != null && page.getSendRequest() && mGuideModel != null) {
            if (this.deviceIds != null && this.deviceIds.size() > 0) {
                List<Param> paramList = new ArrayList<>();
                // getPermitJoinTag selects the value form: "true" when set, "1" otherwise.
                if (mGuideModel.getPermitJoinTag()) {
                    paramList.add(new Param("permitJoining", null, "true"));
                } else {
                    paramList.add(new Param("permitJoining", null, "1"));
                }
                for (String deviceId : this.deviceIds) {
                    ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                    new DeviceManagerImpl(this.mView).setDeviceParams(deviceId, paramList).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                        @Override
                        public void onSuccess(SmBaseEntity entity, String msg) {
                            Map<String, String> map = new HashMap<>();
                            map.put("permitJoin", "Success");
                        }

                        @Override
                        public void onFailed(int code, String errMsg) {
                            // super.onFailed is called first so that the base observer's failure
                            // handling still runs.
                            super.onFailed(code, errMsg);

                            Map<String, String> map = new HashMap<>();
                            map.put("permitJoin", "Failed");
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the task from the device type id as a string on first use. A stop that comes before
     * any start therefore still creates the task.
     */
    private NewDeviceCheckTask getNewDeviceCheckTask() {
        if (checkTask == null) {
            checkTask = new NewDeviceCheckTask(String.valueOf(mDeviceTypeId));

        }
        return checkTask;
    }

    /**
     * Builds the body {"properties":[{"name":"tokenType","value":"deviceToken"}]} and posts it
     * through bindDeviceByType with the type id and "true". No observeOn is applied, so the
     * callbacks below send their UI work through failOnMainThread.
     */
    private void startuSDK() {
        JSONObject propertie = new JSONObject();
        propertie.put("name", "tokenType");
        propertie.put("value", "deviceToken");

        JSONArray properties = new JSONArray();
        properties.add(propertie);
        JSONObject params = new JSONObject();
        params.put("properties", properties);

        String url = "/espapi/cloud/json/devices";
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(url).build();
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class).bindDeviceByType(String.valueOf(mDeviceTypeId), "true", RequestBody.create(MediaType.parse("application/json"), params.toJSONString()))
                .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(observerTag) {
            @Override
            public void onSuccess(SmWrapperBindRspEntity entity, String msg) {
                // A non-zero result code shows the failure page.
                if (entity != null && entity.getResultCode() == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("TuyaToken", "Success");
                    LOG.debug("handler:getDeviceToken received");
                    // 开启tuya配置
                    final String authToken = entity.getAuthToken();

                    if (null != mView) {
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                TuyaConfig.getWiredConfigInstance().startConfig(AppHost.getInstance().getContext(), authToken);
                            }
                        });
                    }
                } else {
                    failOnMainThread("获取第三方token失败");
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                super.onFailed(code, errMsg);

                Map<String, String> map = new HashMap<>();

                map.put("TuyaToken", "Failed");
                if (null != mView) {
                    // onFailed reaches the failure page only while the view exists. The success
                    // path's error branch posts without that check, because failOnMainThread
                    // checks mView again when it runs.
                    failOnMainThread("获取第三方token失败");
                }

                LOG.debug("handler:getAuthToken + onFailed");
            }
        });
    }

    /**
     * Posts to the main looper and re-checks mView at run time, since the view may be gone by
     * then. The error text is set before toFailedPage so the failure page can show it.
     */
    private void failOnMainThread(final String errorText) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != mView) {
                    setErrorText(errorText);
                    toFailedPage();
                }
            }
        });
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // Stopping the check here keeps it from outliving the visible activity.
        stopCheckNewDevice();
    }


    @Override
    public void onFragmentInitData(String tag, Object... params) {
        // A Java switch matches "zigbee.connect.device" even though default is written first. Any
        // other tag is looked up in fragmentTags, and an unknown tag (index -1) is ignored.
        switch (tag) {
            // Each prepare tag dispatches its own prepare page.
            default:
                int position = fragmentTags.indexOf(tag);
                if (position >= 0) {
                    dispatchPage(preparePages.get(position));
                }
                break;

            case "zigbee.connect.device":
                dispatchPage(connectGuidePage);
                // The page is dispatched first, then the check window starts, so permit-join
                // requests go out before waiting for the new device.
                startCheckNewDevice(windowPeriod);
                break;
        }
    }

    @Override
    public void startProgress() {
        // Starts at the first prepare tag when any prepare page was built, and otherwise goes
        // straight to the connect step.
        if (prepareGuidePage != null) {
            if (fragmentTags != null && fragmentTags.size() > 0) {
                mView.switchProgress(getProgress(fragmentTags.get(0)));
            }
        } else {
            mView.switchProgress(getProgress("zigbee.connect.device"));
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int viewId, Object... params) {
        switch (tag) {
            case "zigbee.connect.device":
                // The retry button restarts ZigbeeGuideActivity with the same dataSet and hub ids,
                // then finishes the current view.
                if (viewId == AppResources.IdRes.dialog_camera_ensure_retry) {
                    ZigbeeGuideActivity.start(mView.getContext(), mDataSet, deviceIds);
                    mView.onFinished();
                }
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {

        // On the connect tag, params[0] must be an Integer. A value of 1 sets failure type 7 and
        // the timeout text, then shows the failure page. Other values do nothing. An empty or null
        // params array finishes the view.
        if (tag.equals("zigbee.connect.device")) {
            if (params != null && params.length > 0) {
                int index = (int) params[0];
                if (index == 1) {
                    setConnectFailedTyped(7);
                    setErrorText(mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout));
                    setErrorTextForLog(mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout));
                    toFailedPage();
                }

            } else {
                mView.onFinished();
            }
        } else {
            // Prepare tags advance in list order. For example, with tags [prepare.device,
            // prepare.device1], Next on prepare.device1 (position 1, which equals size-1) switches
            // to the connect step.
            if (fragmentTags != null && fragmentTags.size() > 0 && fragmentTags.contains(tag)) {
                int position = fragmentTags.indexOf(tag);
                if (position == fragmentTags.size() - 1) {
                    mView.switchProgress(getProgress("zigbee.connect.device"));
                } else {
                    mView.switchProgress(getProgress(fragmentTags.get(position + 1)));
                }
            }
        }
    }

    public void startCheckNewDevice(int interval) {
        // interval is windowPeriod when this is called from onFragmentInitData.
        getNewDeviceCheckTask().start(interval);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }

}
