/*
 * Builds the state for the connected-devices part of the "my home" screen: the list rows, banner
 * entries, a service-open flag and a signal that a refresh round has ended, all exposed as
 * LiveData or observable fields. getConnectListData is the entry point. For a signed-in user it
 * submits one task to a single background thread. That task starts three parallel chains (device
 * type info, then categories, then the device list; service status; banners), and each chain
 * counts down one shared latch of three. The device chain ends in mapperDeviceList or initList,
 * which rebuild displayList and post it. After all three count down or six seconds pass,
 * refreshCountDown receives 0; otherwise only banners are requested.
 */
package com.zenritor.community.feature.my_home.view_model;

import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.DeviceConfigLoader;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.MyHomeDeviceTitleBean;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.feature.my_home.model.MyHomeItemWrapper;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MyHomeConnectViewModel extends AppBaseViewModel {
    private static final String TAG = "MyHomeViewModel";
    public static boolean switcher = Boolean.TRUE;
    /**
     * Private writable source behind listLiveData; every post replaces the whole list with the
     * current displayList.
     */
    private MutableLiveData<List<MyHomeItemWrapper>> mutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<BannerInfo>> bannerData = new MutableLiveData<>();
    /**
     * Set from the service-status callback: true only when the SDK reports status 1, otherwise
     * false; it stays false until that answer arrives.
     */
    public final ObservableField<Boolean> isOpen = new ObservableField<>(Boolean.FALSE);
    /**
     * Current rows for the list. Only initList and mapperDeviceList assign it, and both put a
     * type-3 wrapper first, which mapperDeviceList keeps when it rebuilds.
     */
    private List<MyHomeItemWrapper> displayList;
    /**
     * A single worker thread, so refresh rounds run one at a time; each task can block for up to
     * six seconds on its latch, so quickly repeated calls queue behind each other.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Receives 0 when a refresh round is over: after all latched requests finish, after the latch
     * wait times out, or, without a latch, when the banner request alone completes.
     */
    public MutableLiveData<Integer> refreshCountDown = new MutableLiveData<>();

    /**
     * Read-only view of mutableLiveData for observers; the identity mapping passes each posted
     * list through unchanged.
     */
    public LiveData<List<MyHomeItemWrapper>> listLiveData = Transformations.map(mutableLiveData, input -> input);


    /**
     * Appends one type-4 section that holds the title and the whole device group; an empty group
     * adds nothing, so empty categories never get a header.
     */
    private void addSmartHomeDevice(List<SmartHomeDevice> smartHomeDevices, String title, int durawableRfd) {
        if (smartHomeDevices.size() > 0) {
            displayList.add(
                    new MyHomeItemWrapper(4, new MyHomeDeviceTitleBean(title, smartHomeDevices))
            );
        }
    }

    /**
     * Banner refresh outside a latch round; passing null makes the callbacks post refreshCountDown
     * directly.
     */
    private void getBannerList() {
        getBannerList(null);
    }

    /**
     * Second link of the device chain. On success it stores the categories in the shared user
     * state; on success or failure it moves on to getDevices, which gives the one latch count-down
     * for the whole chain.
     */
    private void getDeviceCategories(CountDownLatch countDownLatch) {
        SdkSmartGuide.getDeviceCategories(new SmCallBackListener<List<SmartHomeDeviceCategory>>() {
            @Override
            public void onFailure(String s, List<SmartHomeDeviceCategory> smartHomeDeviceCategories) {
                getDevices(countDownLatch);
            }

            @Override
            public void onSuccess(String s, List<SmartHomeDeviceCategory> smartHomeDeviceCategories) {
                Log.d(TAG, "device category msg : " + smartHomeDeviceCategories.toString());

                Community.getInstance().getUserState().setDeviceCategoryList(smartHomeDeviceCategories);
                getDevices(countDownLatch);
            }
        });
    }

    /**
     * Last link of the device chain. Success hands the list to mapperDeviceList, and failure falls
     * back to initList's placeholder rows. Either way it counts down once, which the three-count
     * latch in getConnectListData relies on.
     */
    private void getDevices(CountDownLatch countDownLatch) {
        SdkSmartGuide.requestDevices(new SmCallBackListener<List<SmartHomeDevice>>() {
            @Override
            public void onFailure(String s, List<SmartHomeDevice> smartHomeDevices) {
                Log.d(TAG, "device list onFailure: msg : " + s);
                initList();
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess(String s, List<SmartHomeDevice> smartHomeDevices) {
                Log.d(TAG, "device list onSuccess: msg : " + s);
                mapperDeviceList(smartHomeDevices);
                countDownLatch.countDown();
            }
        });
    }


    /**
     * Resets to the default rows, a type-3 wrapper followed by a type-6 wrapper. This is used on
     * first load, on an empty device list and when the device request fails. postValue works from
     * any thread, so the SDK callbacks can call it.
     */
    private void initList() {
        displayList = new ArrayList<>();
        displayList.add(new MyHomeItemWrapper(3));
        displayList.add(new MyHomeItemWrapper(6));
        mutableLiveData.postValue(displayList);
    }


    /**
     * isFirst clears the app-wide refresh flag and shows the placeholder rows at once, before any
     * network answer.
     */
    public void getConnectListData(boolean isFirst) {
        if (isFirst) {
            getAppState().setMyHomeRefresh(false);
            initList();
        }
        /// 访客或未保存账号时，只请求横幅数据
        if (!isGuest() && (null == getContext() || !TextUtils.isEmpty(new SPUtil(getContext()).getString("currentHjqAccount", "")))) {
            // The task blocks on the latch, so it runs on the executor rather than on the caller's
            // thread.
            executorService.submit(() -> {
                // Three count-downs are expected. One comes from getDevices at the end of the
                // device chain, one from the service-status callback and one from the banner
                // request.
                CountDownLatch countDownLatch = new CountDownLatch(3);
                SdkSmartGuide.getDeviceTypeInfos(new SmCallBackListener<List<SmartHomeDeviceType>>() {
                    @Override
                    public void onFailure(String s, List<SmartHomeDeviceType> smartHomeDeviceTypes) {
                        // On failure the categories step is skipped, but getDevices still runs, so
                        // the latch still gets this chain's count-down.
                        getDevices(countDownLatch);
                    }

                    @Override
                    public void onSuccess(String s, List<SmartHomeDeviceType> smartHomeDeviceTypes) {

                        Log.d(TAG, "device type info msg : " + smartHomeDeviceTypes.toString());
                        // Type info is cached in the shared user state before categories and
                        // devices are requested.
                        Community.getInstance().getUserState().setDeviceTypeInfoList(smartHomeDeviceTypes);
                        getDeviceCategories(countDownLatch);
                    }
                });
                SdkSmartGuide.getServiceStatus(new SmCallBackListener<Integer>() {
                    @Override
                    public void onFailure(String s, Integer integer) {
                        Log.d(TAG, "service status onFailure: " + s);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onSuccess(String s, Integer integer) {
                        Log.d(TAG, "service status onSuccess: " + s + " status  = " + integer);
                        // Only status 1 marks the service open; any other value sets isOpen false.
                        isOpen.set(integer == 1);
                        countDownLatch.countDown();
                    }
                });

                getBannerList(countDownLatch);
                try {
                    // The wait is capped at six seconds and its boolean result is not checked, so
                    // refreshCountDown receives 0 even when a callback has not arrived in time.
                    countDownLatch.await(6, TimeUnit.SECONDS);
                    refreshCountDown.postValue(0);
                } catch (InterruptedException e) {
                    // When interrupted, refreshCountDown is not posted for this round.
                    e.printStackTrace();
                }
            });
        } else {
            getBannerList();
        }

    }


    /**
     * Rebuilds displayList from the SDK device list. The leading type-3 row is kept, and each
     * device goes into one group chosen by the code DeviceConfigLoader returns for its type id.
     * Each non-empty group then becomes one titled section. For example, devices whose codes are
     * 1, 1 and 7 give [type-3 row, camera section with two devices, light section with one
     * device].
     */
    public void mapperDeviceList(List<SmartHomeDevice> smartHomeDevices) {
        Log.d(TAG, "mapperDeviceList: "+smartHomeDevices.toString());
        for (int i = 0; i < smartHomeDevices.size(); i++) {
            Log.d(TAG, "SmartHomeDevice: index " + i + " : " + smartHomeDevices.get(i).getId() + " name : " + smartHomeDevices.get(i).getDesc());
        }
        // An empty device list is shown as the placeholder rows rather than as a header with no
        // sections.
        if (smartHomeDevices.size() == 0) {
            initList();
            return;
        }
        // Keeps only the first row of the previous list. When there is no previous list, or it
        // holds just one row, a fresh type-3 row is used instead.
        if (displayList != null && displayList.size() > 1) {
            displayList = new ArrayList<>(displayList.subList(0, 1));
        } else {
            displayList = new ArrayList<>();
            displayList.add(new MyHomeItemWrapper(3));
        }

        List<SmartHomeDevice> cameraList = new ArrayList<>();
        List<SmartHomeDevice> lockList = new ArrayList<>();
        List<SmartHomeDevice> routerList = new ArrayList<>();
        List<SmartHomeDevice> entertainmentList = new ArrayList<>();
        List<SmartHomeDevice> remoteControlList = new ArrayList<>();
        List<SmartHomeDevice> speakerList = new ArrayList<>();
        List<SmartHomeDevice> doorbellList = new ArrayList<>();
        List<SmartHomeDevice> sensorList = new ArrayList<>();
        List<SmartHomeDevice> switchList = new ArrayList<>();
        List<SmartHomeDevice> environmentList = new ArrayList<>();
        List<SmartHomeDevice> homeElectricList = new ArrayList<>();
        List<SmartHomeDevice> lightList = new ArrayList<>();
        List<SmartHomeDevice> healthList = new ArrayList<>();
        List<SmartHomeDevice> watchList = new ArrayList<>();
        List<SmartHomeDevice> otherList = new ArrayList<>();

        // Any code without a case below lands in otherList.
        for (int i = 0; i < smartHomeDevices.size(); i++) {
            switch (DeviceConfigLoader.getDeviceType(getContext(), smartHomeDevices.get(i).getDeviceTypeId())) {
                case 1:
                    cameraList.add(smartHomeDevices.get(i));
                    break;
                case 2:
                    lockList.add(smartHomeDevices.get(i));
                    break;
                case 14:
                    routerList.add(smartHomeDevices.get(i));
                    break;
                case 8:
                    entertainmentList.add(smartHomeDevices.get(i));
                    break;
                case 5:
                    remoteControlList.add(smartHomeDevices.get(i));
                    break;
                case 13:
                    speakerList.add(smartHomeDevices.get(i));
                    break;
                case 3:
                    doorbellList.add(smartHomeDevices.get(i));
                    break;
                case 4:
                    sensorList.add(smartHomeDevices.get(i));
                    break;
                case 6:
                    switchList.add(smartHomeDevices.get(i));
                    break;
                case 7:
                    lightList.add(smartHomeDevices.get(i));
                    break;
                case 9:
                    healthList.add(smartHomeDevices.get(i));
                    break;
                case 10:
                    watchList.add(smartHomeDevices.get(i));
                    break;
                case 12:
                    homeElectricList.add(smartHomeDevices.get(i));
                    break;
                case 11:
                    environmentList.add(smartHomeDevices.get(i));
                    break;
                default:
                    otherList.add(smartHomeDevices.get(i));
                    break;
            }
        }
        // This call order, not the switch order, sets the on-screen order of sections; the
        // catch-all group comes last.
        addSmartHomeDevice(cameraList, "我的摄像头", R.drawable.ic_myhome_camera);
        addSmartHomeDevice(lockList, "我的门锁", R.drawable.ic_myhome_lock);
        addSmartHomeDevice(doorbellList, "我的猫眼门铃", R.drawable.ic_myhome_doorbell);
        addSmartHomeDevice(sensorList, "我的传感器", R.drawable.ic_myhome_sensor);
        addSmartHomeDevice(remoteControlList, "我的遥控器", R.drawable.ic_myhome_remotecontrol);
        addSmartHomeDevice(switchList, "我的开关", R.drawable.ic_myhome_powerswitch);
        addSmartHomeDevice(lightList, "我的灯", R.drawable.ic_myhome_light);
        addSmartHomeDevice(entertainmentList, "我的娱乐", R.drawable.ic_myhome_entertainment);
        addSmartHomeDevice(healthList, "我的健康", R.drawable.ic_myhome_health);
        addSmartHomeDevice(watchList, "我的手表", R.drawable.ic_myhome_watch);
        addSmartHomeDevice(environmentList, "我的环境", R.drawable.ic_myhome_environment);
        addSmartHomeDevice(homeElectricList, "我的家电", R.drawable.ic_myhome_home_electric);
        addSmartHomeDevice(speakerList, "我的音箱", R.drawable.ic_myhome_voicebox);
        addSmartHomeDevice(routerList, "我的路由器", R.drawable.ic_myhome_route);
        addSmartHomeDevice(otherList, "其他", R.drawable.ic_myhome_other);


        mutableLiveData.postValue(displayList);
    }

    /**
     * Requests banners for advertising position "5" with the user token. Each outcome, error or
     * success, gives one completion signal: a latch count-down when a latch is passed, otherwise
     * refreshCountDown 0.
     */
    private void getBannerList(CountDownLatch countDownLatch) {
        GetBannerList getBannerList = new GetBannerList();
        getBannerList.setAdvPosition("5");
        EasyHttp.get(getBannerList.getPath())
                .headers(Community.getInstance().addToken())
                .params(getBannerList.toMap())
                .execute(new BaseErrorObserver<List<BannerInfo>>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (null != countDownLatch) {
                            countDownLatch.countDown();
                        } else {
                            refreshCountDown.postValue(0);
                        }
                    }

                    @Override
                    public void onSuccess(final List<BannerInfo> info) {
                        // A null or empty response is posted as an empty list, so observers do not
                        // receive null from this path.
                        if (info != null && info.size() > 0) {
                            bannerData.postValue(info);
                        } else {
                            bannerData.postValue(new ArrayList<>());
                        }
                        if (null != countDownLatch) {
                            countDownLatch.countDown();
                        } else {
                            refreshCountDown.postValue(0);
                        }
                    }

                });
    }


}
