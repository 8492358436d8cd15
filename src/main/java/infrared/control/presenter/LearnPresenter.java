/*
 * Runs the flow for learning one infrared key on one device and then checking it. The constructor
 * shows a guide fragment; `onRetry` sets the device's `infraredLearnStatus` parameter to "1" and
 * then starts a background loop that asks for the learned code every two seconds. When a code
 * arrives, the loop stores it in `learnedCode` and switches to the check fragment. Both fragments
 * call back through the `MatchPageView` methods: `onSuccess` sends a command built from the
 * learned code, and `onCancel` posts the code as a function and returns to the section list. The
 * volatile `learning` flag is written by these callbacks and read by the polling thread.
 */
package infrared.control.presenter;

import android.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.MatchPageView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredLearnCheckFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredLearnGuideFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredSectionView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeLearnInfoRspEntity;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.IrcodeService;
import app.smarthome.control3.RetrofitManager;
import app.log2.ThreadUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LearnPresenter implements MatchPageView {

    /**
     * Holds the two fragments of the flow, keyed by `learnIndex` (guide) and `controlIndex`
     * (check). The casts in `showLoading`, `onSuccess` and the poll callback rely on this mapping.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    private int learnIndex = 1;
    private int controlIndex = 2;

    /**
     * Volatile because the polling thread reads it while main-thread callbacks, `setLoading` and
     * `finish` write it. Clearing it ends the polling loop after that loop's current two-second
     * sleep.
     */
    private volatile boolean learning = false;

    private String deviceId;
    private InfraredSectionView view;
    private IrcodeService api;
    private DeviceManagerImpl deviceApi;
    /**
     * Stays null until a poll response returns at least one code, so `onSuccess` and `onCancel`
     * send null if they run before that.
     */
    private String learnedCode;
    private String keyName;

    /**
     * `key` picks both the button drawable (`keyResourceId`) and the command parameter
     * (`buildParam`). Both fragments get this presenter as their listener, so their actions come
     * back here.
     */
    public LearnPresenter(String key, String deviceId, InfraredSectionView sectionView) {
        this.deviceId = deviceId;
        this.view = sectionView;
        keyName = key;

        api = new IrcodeService(view);
        InfraredLearnGuideFragment fragment = InfraredLearnGuideFragment.newInstance(deviceId, keyResourceId(key));
        fragment.setLearnListener(this);

        InfraredLearnCheckFragment checkFragment = InfraredLearnCheckFragment.newInstance(deviceId, keyResourceId(key));
        checkFragment.setLearnListener(this);

        fragments.put(learnIndex, fragment);
        fragments.put(controlIndex, checkFragment);

        // Only the guide is shown at first; the check fragment is shown once polling finds a code.
        view.showFragment(fragment);
        deviceApi = new DeviceManagerImpl(view);
    }

    /**
     * Brings the guide fragment back to the front and calls its `onFirstInvisible`. The cast holds
     * because `learnIndex` always maps to the `InfraredLearnGuideFragment` stored by the
     * constructor.
     */
    @Override
    public void showLoading() {
        view.showFragment(fragments.get(learnIndex));
        ((InfraredLearnGuideFragment) fragments.get(learnIndex)).onFirstInvisible();
    }

    @Override
    public void setLoading(boolean loadding) {
        this.learning = loadding;
    }

    /**
     * Builds the request body
     * {"parameters":{"param":[param]},"function":{"function":key,"name":key,"code":learnedCode}}.
     * For example, key "channel_down" puts `Param("channelStepSize","-1")` in the list.
     */
    @Override
    public void onSuccess() {

        JSONObject functionObj = new JSONObject();
        functionObj.put("function", keyName);
        functionObj.put("name", keyName);
        functionObj.put("code", learnedCode);

        JSONObject parentObj = new JSONObject();
        JSONObject parameter = new JSONObject();
        JSONArray paramList = new JSONArray();
        paramList.add(buildParam(keyName).toJsonObject());
        parameter.put("param", paramList);

        parentObj.put("parameters", parameter);
        parentObj.put("function", functionObj);

        // The tag carries the endpoint path as its retry text. Other requests in this class build
        // their tags the same way.
        ObserverTag t = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/infrared/learnCode/" + deviceId).build();
        api.sendIrcodeCommand(deviceId, RequestBody.create(MediaType.parse("application/json"), parentObj.toJSONString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(t) {
                    // Runs on the main thread because of `observeOn`, so the check fragment can
                    // reload its data directly.
                    @Override
                    public void onSuccess(SmBaseEntity model, String message) {
                        ((InfraredLearnCheckFragment) fragments.get(controlIndex)).loadData();
                    }
                });
    }

    /**
     * Sets the device's learn status parameter, and only on success starts polling for the learned
     * code.
     */
    @Override
    public void onRetry() {
        ObserverTag t = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("infraredLearnStatus", "1"));
        // There is no `observeOn` here, so `pollLearnCode` is called off the main thread. That
        // works because it only sets the flag and hands the loop to `ThreadUtil.execute`.
        deviceApi.setDeviceParams(deviceId, params).subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(true, t) {
            @Override
            public void onSuccess(SmBaseEntity model, String message) {
                pollLearnCode();
            }
        });
    }

    /**
     * Wraps the learned code in a one-element "functions" array and posts it with `learnIrcode`.
     */
    @Override
    public void onCancel() {
        JSONArray functions = new JSONArray();
        JSONObject functionObj = new JSONObject();
        functionObj.put("code", learnedCode);
        functionObj.put("function", keyName);
        functionObj.put("name", keyName);
        functions.add(functionObj);
        JSONObject object = new JSONObject();
        object.put("functions", functions);

        ObserverTag t = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/infrared/learnCode/" + deviceId).build();
        // The empty view covers the request and is hidden on success, error and failure alike.
        // Each error override calls super first, so the base observer still handles the error.
        view.showEmptyView();
        api.learnIrcode(deviceId, RequestBody.create(MediaType.parse("application/json"), object.toJSONString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(t) {
            @Override
            public void onSuccess(SmBaseEntity model, String message) {
                view.hideEmptyView();
                // The section list is shown only when the request succeeds.
                view.showSectionList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideEmptyView();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                view.hideEmptyView();
            }
        });
    }

    /**
     * Sets `learning` before starting the loop, so the loop's first check sees true even if the
     * background thread starts at once.
     */
    private void pollLearnCode() {
        learning = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Ask for the learned code every two seconds until one arrives or learning is stopped.
                while (learning) {
                    // Each pass makes a new request, and the tag hides the progress indicator. The
                    // loop does not wait for the previous response before sleeping and asking
                    // again.
                    ObserverTag t = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/infrared/learnCode/" + deviceId).setShowProgress(false).build();
                    api.getIrcodeLearnInfo(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmIrcodeLearnInfoRspEntity>(true, t) {
                        @Override
                        public void onSuccess(SmIrcodeLearnInfoRspEntity model, String message) {
                            // Only the first code in the response is kept. An empty or null list
                            // leaves polling running.
                            if (model.getCodes() != null && model.getCodes().size() > 0) {
                                learnedCode = model.getCodes().get(0);
                                view.showFragment(fragments.get(controlIndex));
                                // Set on the main thread; the background loop sees it through the
                                // volatile field and stops at its next check.
                                learning = false;
                            }
                        }
                    });
                    // An interrupt is only printed; the loop keeps going while `learning` is true.
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Maps a key name to a drawable for the fragments. Keys not listed, including any mixed-case
     * spelling, return 0. A null key throws, as a switch on a null string does.
     */
    private int keyResourceId(String key) {
        int ResId = 0;
        switch (key) {
            case "back":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_reset;
                break;
            case "channel_down":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_channel_reduction;
                break;
            case "channel_up":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_channel_plus;
                break;
            case "menu":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_menu;
                break;
            case "power":
                ResId = AppResources.DrawableRes.hardware_selector_air_conditioner_switch_power;
                break;
            case "volume_down":
                ResId = AppResources.DrawableRes.hardware_selector_air_conditioner_temperature_less;
                break;
            case "volume_up":
                ResId = AppResources.DrawableRes.hardware_selector_air_conditioner_temperature_add;
                break;
            case "mute":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_sound;
                break;
            case "0":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_zero_circle;
                break;
            case "1":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_one;
                break;
            case "2":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_two;
                break;
            case "3":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_three;
                break;
            case "4":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_four;
                break;
            case "5":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_five;
                break;
            case "6":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_six;
                break;
            case "7":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_seven;
                break;
            case "8":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_eight;
                break;
            case "9":
                ResId = AppResources.DrawableRes.hardware_selector_tv_control_button_nine;
                break;
        }
        return ResId;
    }

    /**
     * Stops polling by clearing the flag the loop checks.
     */
    @Override
    public void finish() {
        learning = false;
    }

    /**
     * Maps a key name to a device parameter. Channel keys give `channelStepSize` ±1, volume keys
     * give `volumeStepSize` ±1, and digit keys give `channelNum` with that digit. "back" and
     * "menu" give `operationFunction`; "power" and "mute" give `powerStatus` and `muteState` of
     * "1".
     */
    private Param buildParam(String keyName) {
        String paramName = null;
        String paramValue = null;
        Param param = null;
        switch (keyName) {
            case "back":
                paramName = "operationFunction";
                paramValue = "back";
                break;
            case "channel_down":
                paramName = "channelStepSize";
                paramValue = "-1";
                break;
            case "channel_up":
                paramName = "channelStepSize";
                paramValue = "1";
                break;
            case "menu":
                paramName = "operationFunction";
                paramValue = "menu";
                break;
            case "power":
                paramName = "powerStatus";
                paramValue = "1";
                break;
            case "volume_down":
                paramName = "volumeStepSize";
                paramValue = "-1";
                break;
            case "volume_up":
                paramName = "volumeStepSize";
                paramValue = "1";
                break;
            case "mute":
                paramName = "muteState";
                paramValue = "1";
                break;
            case "0":
                paramName = "channelNum";
                paramValue = "0";
                break;
            case "1":
                paramName = "channelNum";
                paramValue = "1";
                break;
            case "2":
                paramName = "channelNum";
                paramValue = "2";
                break;
            case "3":
                paramName = "channelNum";
                paramValue = "3";
                break;
            case "4":
                paramName = "channelNum";
                paramValue = "4";
                break;
            case "5":
                paramName = "channelNum";
                paramValue = "5";
                break;
            case "6":
                paramName = "channelNum";
                paramValue = "6";
                break;
            case "7":
                paramName = "channelNum";
                paramValue = "7";
                break;
            case "8":
                paramName = "channelNum";
                paramValue = "8";
                break;
            case "9":
                paramName = "channelNum";
                paramValue = "9";
                break;
        }

        // When no case matches, both values stay null and the method returns null instead of a
        // `Param`.
        if (paramName == null || paramValue == null) {
            return param;
        }
        param = new Param(paramName, paramValue);
        return param;
    }
}
