/*
 * Drives a TV remote screen by uploading cloud device commands instead of emitting infrared
 * locally. onStart decrypts the device's stored ircode cookie off the main thread to decide which
 * keys are usable. It fills keyStates from the cookie or falls back to a default key set. Each
 * handler looks up its key first. A usable key becomes a one-field Param, uploaded as JSON on the
 * io scheduler; the reply on the main thread hides the loading view and is logged. An unusable key
 * opens the learning screen for that key. Until onStart's load finishes the map is empty, so
 * checked keys go to learning.
 */
package infrared.control.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.home.core.R;
import app.log2.ByteStrings;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.TvControlListener;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.BrandMapView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LearnInfraredActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;

import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.IrcodeService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 电视遥控红外presenter
 */
public class TvInfraredPresenter implements TvControlListener {
    /**
     * Used only by onStart to fetch the stored ircode cookie; command uploads go through
     * requestManager instead.
     */
    private IrcodeService irCodeRepository;
    private BrandMapView view;
    private String deviceCode;
    private DeviceApi requestManager;
    /**
     * 0 关电视
     * 1 开电视
     * 初始值：0
     */
    private String powerStatus = "0";
    /**
     * Maps key names to availability, where 1 means usable. An absent key, or for most checks any
     * value other than 1, sends the handler to the learning screen. It is filled by initKeyStates
     * or by onStart's success callback.
     */
    private Map<String, Integer> keyStates = new HashMap<>();
    private Activity activity;

    /**
     * Both network helpers are built from the activity. The view receives the loading, key-map and
     * empty-brand callbacks.
     */
    public TvInfraredPresenter(String deviceCode, ZBaseActivity activity, BrandMapView view) {
        this.deviceCode = deviceCode;
        this.activity = activity;
        this.view = view;
        requestManager = new DeviceManagerImpl(activity);
        irCodeRepository = new IrcodeService(activity);
    }

    /**
     * 跳转到学习页面
     *
     * @param key 功能
     */
    private void startLearn(String key) {
        // Opens the learning screen for this device and the given key name. The caller hides the
        // loading view right after.
        LearnInfraredActivity.start(activity, deviceCode, key);
    }

    /**
     * 初始化功能可用性，1可用，0不可用
     */
    private void initKeyStates() {
        keyStates.put("power", 1);
        keyStates.put("mute", 1);

        keyStates.put("menu", 1);
        keyStates.put("back", 1);
        keyStates.put("up", 1);
        keyStates.put("down", 1);
        keyStates.put("left", 1);
        keyStates.put("right", 1);
        keyStates.put("ok", 1);

        keyStates.put("volume_down", 1);
        keyStates.put("volume_up", 1);
        keyStates.put("channel_down", 1);
        keyStates.put("channel_up", 1);

        keyStates.put("0", 1);
        keyStates.put("1", 1);
        keyStates.put("2", 1);
        keyStates.put("3", 1);
        keyStates.put("4", 1);
        keyStates.put("5", 1);
        keyStates.put("6", 1);
        keyStates.put("7", 1);
        keyStates.put("8", 1);
        keyStates.put("9", 1);
        view.showEmptyBrands();
    }

    @Override
    public void onStart() {
        // The cookie is fetched and decoded on the io scheduler, and the result is delivered on
        // the main thread. Success replaces keyStates; an error or failed response falls back to
        // initKeyStates.
        irCodeRepository.getIrcodeCookie(deviceCode)
                .subscribeOn(Schedulers.io())
                .map(new Function<SmIrcodeCookieInfoRspEntity, List<String>>() {
                    @Override
                    public List<String> apply(SmIrcodeCookieInfoRspEntity cookieInfoRspEntity) throws Exception {
                        List<String> result = null;

                        // Each level is optional. A missing ircode, an empty encrypted value, or
                        // JSON without an "ircode" object leaves result null.
                        if (cookieInfoRspEntity.getIrCode() != null) {
                            String ircodeData = cookieInfoRspEntity.getIrCode().getEncryptCodeValue();
                            if (!TextUtils.isEmpty(ircodeData)) {
                                //解析irCode
                                JSONObject jsonObject = JSON.parseObject(new String(ByteStrings.decrypt(ircodeData, 0)));
                                if (jsonObject.containsKey("ircode")) {
                                    JSONObject ircodeObj = jsonObject.getJSONObject("ircode");
                                    // Without allfunction the defaults are filled in on the main
                                    // thread. Because result stays null, onSuccess will not
                                    // overwrite them.
                                    if (ircodeObj.containsKey("allfunction")) {
                                        result = new ArrayList<>();
                                        // Names from allfunction come first, then each learned
                                        // function is appended. For example, allfunction
                                        // ["power","mute"] with functionList
                                        // [{"function":"power"},{"function":"ok"}] gives [power,
                                        // mute, power, ok]. In onSuccess that collapses to the
                                        // keys power, mute and ok.
                                        result.addAll(ircodeObj.getJSONArray("allfunction").toJavaList(String.class));
                                        if (ircodeObj.containsKey("ircodedata")
                                                && ircodeObj.getJSONObject("ircodedata").containsKey("functionList")) {
                                            JSONArray ircodedataArr = ircodeObj.getJSONObject("ircodedata").getJSONArray("functionList");
                                            for (int i = 0; i < ircodedataArr.size(); i++) {
                                                result.add((String) ircodedataArr.getJSONObject(i).get("function"));
                                            }
                                        }
                                    } else {
                                        // This mapper runs on an io thread, and initKeyStates
                                        // touches the view. The fallback is therefore posted to
                                        // the main thread.
                                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                            @Override
                                            public void run() {
                                                initKeyStates();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<String>>(null) {
                    @Override
                    public void onSuccess(List<String> response, String msg) {
                        if (response != null) {
                            // Clearing first makes only the listed functions usable. Keys from an
                            // earlier default fill would otherwise stay marked usable and skip
                            // learning.
                            keyStates.clear();
                            for (String s : response) {
                                keyStates.put(s, 1);
                            }
                            view.showBrandMap(keyStates);
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Any error or failed response still leaves a usable remote, with the full
                        // default key set.
                        initKeyStates();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        initKeyStates();
                    }
                });
    }

    @Override
    public void onStop() {
        // Unlike the other handlers, power counts as usable for any value other than 0. A missing
        // "power" key opens learning.
        if (keyStates.containsKey("power") && keyStates.get("power") != 0) {
            //改电视开关状态
            powerStatus = powerStatus.equals("0") ? "1" : "0";
            Param param = new Param("powerStatus", powerStatus);

            // The Param is serialized by toCommandString and sent as an application/json body for
            // this device code.
            requestManager.uploadDeviceData(deviceCode, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SmBaseEntity smBaseResponse) {
                            // The loading view is hidden in both onNext and onError, so the
                            // spinner clears on success and on failure. onComplete does nothing.
                            view.hideLoading();
                            TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + smBaseResponse.getResultCode() + " ---- " + smBaseResponse.getResultCodeMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            startLearn("power");
            view.hideLoading();
        }
    }

    @Override
    public void onControlReleased(IrCodeManager.TvControl item) {
        // The key name comes from item.getDesc() and must be present with the value 1.
        if (keyStates.containsKey(item.getDesc()) && keyStates.get(item.getDesc()) == 1) {
            // 发送命令给云，由云控制设备
            Param param = null;
            // Playback keys map to numeric operationMode codes 1 to 7, with POWER as 7; navigation
            // keys map to operationFunction names. This POWER path is separate from onStop's
            // powerStatus toggle.
            switch (item) {
                case PLAY:
                    param = new Param("operationMode", "1");
                    break;
                case PAUSE:
                    param = new Param("operationMode", "2");
                    break;
                case PREVIOUS:
                    param = new Param("operationMode", "3");
                    break;
                case NEXT:
                    param = new Param("operationMode", "4");
                    break;
                case REWIND:
                    param = new Param("operationMode", "5");
                    break;
                case FASTFORWARD:
                    param = new Param("operationMode", "6");
                    break;
                case POWER:
                    param = new Param("operationMode", "7");
                    break;
                case UP:
                    param = new Param("operationFunction", "up");
                    break;
                case DOWN:
                    param = new Param("operationFunction", "down");
                    break;
                case LEFT:
                    param = new Param("operationFunction", "left");
                    break;
                case RIGHT:
                    param = new Param("operationFunction", "right");
                    break;
                case OK:
                    param = new Param("operationFunction", "ok");
                    break;
                case MENU:
                    param = new Param("operationFunction", "menu");
                    break;
                case BACK:
                    param = new Param("operationFunction", "back");
                    break;
                default:
                    break;
            }
            // Items with no case above, such as the digits, leave param null, and nothing is
            // uploaded.
            if (param != null) {
                requestManager.uploadDeviceData(deviceCode, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SmBaseEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(SmBaseEntity smBaseResponse) {
                                view.hideLoading();
                                // A missing response or message skips both the JSON check and the
                                // log line.
                                if (smBaseResponse == null || smBaseResponse.getResultCodeMessage() == null) {
                                    return;
                                }
                                // The result message is parsed as a JSON object of its own. Only
                                // its "resultCode" field is inspected.
                                JSONObject jsonObject = JSON.parseObject(smBaseResponse.getResultCodeMessage());
                                if (jsonObject.containsKey("resultCode")) {

                                    // Only this exact resultCode shows the
                                    // hardware_not_supported_now toast; other codes are only
                                    // logged.
                                    if ("100338".equals(jsonObject.getString("resultCode"))) {
                                        Toast.makeText(
                                                activity,
                                                R.string.hardware_not_supported_now,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + smBaseResponse.getResultCode() + " ---- " + smBaseResponse.getResultCodeMessage());
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else {
            startLearn(item.getDesc());
            view.hideLoading();
        }
    }

    @Override
    public void onControlSelected(IrCodeManager.TvControl item) {
        // Digit keys pass the same getDesc() availability check as the other controls.
        if (keyStates.containsKey(item.getDesc()) && keyStates.get(item.getDesc()) == 1) {
            // 发送命令给云，由云控制设备
            Param param = null;
            // Each digit item sends its own digit as the channelNum string; for example, SEVEN
            // sends "7".
            switch (item) {
                case ZERO:
                    param = new Param("channelNum", "0");
                    break;
                case ONE:
                    param = new Param("channelNum", "1");
                    break;
                case TWO:
                    param = new Param("channelNum", "2");
                    break;
                case THREE:
                    param = new Param("channelNum", "3");
                    break;
                case FOUR:
                    param = new Param("channelNum", "4");
                    break;
                case FIVE:
                    param = new Param("channelNum", "5");
                    break;
                case SIX:
                    param = new Param("channelNum", "6");
                    break;
                case SEVEN:
                    param = new Param("channelNum", "7");
                    break;
                case EIGHT:
                    param = new Param("channelNum", "8");
                    break;
                case NINE:
                    param = new Param("channelNum", "9");
                    break;
                default:
                    break;
            }
            // Non-digit items leave param null and upload nothing.
            if (param != null) {
                requestManager.uploadDeviceData(deviceCode, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SmBaseEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(SmBaseEntity smBaseResponse) {
                                view.hideLoading();
                                TagLogger.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseResponse.getResultCodeMessage());
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else {
            startLearn(item.getDesc());
            view.hideLoading();
        }
    }

    @Override
    public void onIndexSet(int stepSize) {
        // Only step sizes of exactly 1 and -1 are checked against volume_up and volume_down. Any
        // other value skips both checks.
        if (stepSize == 1 && (!keyStates.containsKey("volume_up") || keyStates.get("volume_up") != 1)) {
            startLearn("volume_up");
            view.hideLoading();
            return;
        }
        if (stepSize == -1 && (!keyStates.containsKey("volume_down") || keyStates.get("volume_down") != 1)) {
            startLearn("volume_down");
            view.hideLoading();
            return;
        }
        // The step is sent as a string. For example, 1 becomes volumeStepSize "1", and an
        // unchecked 3 is uploaded as "3".
        Param param = new Param("volumeStepSize", String.valueOf(stepSize));
        requestManager.uploadDeviceData(deviceCode, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseResponse) {
                        view.hideLoading();
                        TagLogger.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseResponse.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onIndexChanged(int stepSize) {
        // Uses the same rule as volume: ±1 must map to a usable channel_up or channel_down, and
        // other step sizes are uploaded without a check.
        if (stepSize == 1) {
            if (!keyStates.containsKey("channel_up") || keyStates.get("channel_up") != 1) {
                startLearn("channel_up");
                view.hideLoading();
                return;
            }
        }
        if (stepSize == -1) {
            if (!keyStates.containsKey("channel_down") || keyStates.get("channel_down") != 1) {
                startLearn("channel_down");
                view.hideLoading();
                return;
            }
        }
        // For example, -1 with channel_down usable sends channelStepSize "-1".
        Param param = new Param("channelStepSize", String.valueOf(stepSize));
        requestManager.uploadDeviceData(deviceCode, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseResponse) {
                        view.hideLoading();
                        TagLogger.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseResponse.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onNameChanged(String name) {
        // Mute is usable only when the "mute" key holds exactly 1.
        if (keyStates.containsKey("mute") && keyStates.get("mute") == 1) {
            // The incoming name string is sent verbatim as the muteState value.
            Param param = new Param("muteState", name);

            requestManager.uploadDeviceData(deviceCode, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SmBaseEntity smBaseResponse) {
                            view.hideLoading();
                            TagLogger.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseResponse.getResultCodeMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            TagLogger.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            startLearn("mute");
            view.hideLoading();
        }
    }
}
