/*
 * Drives an infrared air-conditioner control screen by turning listener callbacks into
 * single-field device commands. Each handler builds a Param, sends it through uploadDeviceData on
 * an io thread and handles the reply on the main thread, where it hides the view's loading
 * indicator. The constructor seeds default mode and wind code lists and then requests the device's
 * ircode cookie. If the cookie holds an acstate, applyAcState narrows those lists and the
 * temperature bounds and selects their first entries as current. The temperature, fan and data
 * mode handlers read this shared state, so their results depend on whether the cookie reply has
 * already arrived.
 */
package infrared.control.presenter;

import android.text.TextUtils;

import app.log2.ByteStrings;
import app.log2.ThreadUtil;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.AcStateEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.AirConditionerListener;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredDeviceInfoView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;

import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.IrcodeService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InfraredControlPresenter implements AirConditionerListener {

    private String deviceId;
    /**
     * Starts at "0" and is flipped by onStart before every upload.
     */
    private String powerStatus = "0";
    /**
     * Starts at "5", which is the first entry of the default windValues, so nextFanMode finds it
     * at index 0.
     */
    private String fanMode = "5";
    /**
     * Starts at "1", which is the first entry of the default modeValues.
     */
    private String dataMode = "1";

    /**
     * These are ordered cycle lists read by nextDataMode and nextFanMode. applyAcState clears and
     * refills them in place, and never leaves them empty, so get(0) is always valid.
     */
    private List<String> modeValues;
    private List<String> windValues;


    /**
     * targetTemp is kept inside minTemp..maxTemp only by the step checks in onKeySelected. If
     * applyAcState moves the bounds so that 25 falls outside them, the value is not clamped, and
     * only a step back toward the range changes it.
     */
    private int targetTemp = 25;
    private int maxTemp = 30;
    private int minTemp = 16;

    private InfraredDeviceInfoView view;
    private DeviceApi infraredService;
    private IrcodeService acStateRepository;

    /**
     * initLists runs last because it starts the cookie request, and that reply may later call the
     * view's showBrandName and showDeviceType.
     */
    public InfraredControlPresenter(String deviceId, ZBaseActivity activity, InfraredDeviceInfoView view) {
        this.deviceId = deviceId;
        this.view = view;
        infraredService = new DeviceManagerImpl(activity);
        acStateRepository = new IrcodeService(activity);
        initLists();
    }

    /**
     * The defaults are filled in synchronously, so the next* helpers have entries before the
     * asynchronous cookie reply arrives or if it never applies.
     */
    private void initLists() {
        modeValues = new ArrayList<>();
        modeValues.add("1");
        modeValues.add("2");
        modeValues.add("3");
        modeValues.add("4");
        modeValues.add("5");
        windValues = new ArrayList<>();
        windValues.add("5");
        windValues.add("1");
        windValues.add("2");
        windValues.add("3");
        // onSuccess is observed on the main thread, so lists and bounds are only changed there;
        // applyAcState still posts its view work to the main handler.
        acStateRepository.getIrcodeCookie(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmIrcodeCookieInfoRspEntity>(null) {
                    @Override
                    public void onSuccess(SmIrcodeCookieInfoRspEntity result, String resultMessage) {
                        // A null or empty encrypted value skips everything, so the default lists
                        // and bounds stay in effect.
                        String data = result.getIrCode().getEncryptCodeValue();
                        if (!TextUtils.isEmpty(data)) {
                            // The decrypted bytes are parsed as JSON, and the "ircode" and then
                            // "acstate" keys are each checked, so a missing key leaves the
                            // defaults untouched.
                            JSONObject object = JSON.parseObject(new String(ByteStrings.decrypt(data, 0)));
                            if (object.containsKey("ircode")) {
                                JSONObject ircode = object.getJSONObject("ircode");
                                if (ircode.containsKey("acstate")) {
                                    AcStateEntity state = ircode.getObject("acstate", AcStateEntity.class);
                                    applyAcState(state);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * For a non-null state, both temperature bounds are copied unconditionally, while each list is
     * replaced only when the state supplies a non-empty one.
     */
    private void applyAcState(AcStateEntity state) {
        if (state != null) {
            maxTemp = state.getMax_temp();
            minTemp = state.getMin_temp();
            if (state.getModel() != null && state.getModel().size() > 0) {
                // The snapshot lets the old entries be restored when no name is recognised; for
                // example, a model of ["FOO"] leaves modeValues as it was.
                List<String> previousModes = new ArrayList<>(modeValues);
                modeValues.clear();
                for (String mode : state.getModel()) {
                    // Codes are added in the order the state lists the names, so the cycle follows
                    // that order; for example, ["HEAT","AUTO"] gives ["5","1"].
                    switch (mode) {
                        case "AUTO":
                            modeValues.add("1");
                            break;
                        case "COLD":
                            modeValues.add("2");
                            break;
                        case "HEAT":
                            modeValues.add("5");
                            break;
                        case "VENT":
                            modeValues.add("4");
                            break;
                        case "DEHUMI":
                            modeValues.add("3");
                            break;
                    }
                }
                if (modeValues.isEmpty()) {
                    modeValues.addAll(previousModes);
                }
            }
            if (state.getWindspeed() != null && state.getWindspeed().size() > 0) {
                // Same snapshot-and-restore rule as for modes: unrecognised wind names are
                // skipped, and an all-unknown list keeps the previous entries.
                List<String> previousWinds = new ArrayList<>(windValues);
                windValues.clear();
                for (String wind : state.getWindspeed()) {
                    switch (wind) {
                        case "AUTO":
                            windValues.add("5");
                            break;
                        case "LOW":
                            windValues.add("1");
                            break;
                        case "MEDIUM":
                            windValues.add("2");
                            break;
                        case "HIGH":
                            windValues.add("3");
                            break;
                    }
                }
                if (windValues.isEmpty()) {
                    windValues.addAll(previousWinds);
                }
            }
            // Once both lists are final, the current data and fan modes are reset to their first
            // entries and shown. showBrandName receives the mode code and showDeviceType receives
            // the wind code.
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    view.showBrandName(modeValues.get(0));
                    dataMode = modeValues.get(0);
                    view.showDeviceType(windValues.get(0));
                    fanMode = windValues.get(0);
                }
            });
        }
    }

    /**
     * Only TempPlus and TempMinus change targetTemp, but every key still uploads the current
     * value. For example, with targetTemp 30 and maxTemp 30, TempPlus leaves it at 30 and still
     * sends "30".
     */
    @Override
    public void onKeySelected(InfraredManager.AirConditionerKey key) {
        switch (key) {
            case TempPlus:
                if (targetTemp < maxTemp) {
                    targetTemp++;
                }
                break;
            case TempMinus:
                if (targetTemp > minTemp) {
                    targetTemp--;
                }
                break;
        }
        Param param = new Param("targetTemp", "" + targetTemp);
        // targetTemp has already changed locally before this upload, and neither reply path
        // reverts it; both paths only hide loading and log.
        infraredService.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SmBaseEntity entity) {
                        view.hideLoading();
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onError" + entity.getResultCode() + " ---- " + entity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onError" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The next fan mode is computed before the request, but fanMode is stored only in onNext, so a
     * failed upload leaves it unchanged and the next press targets the same value again.
     */
    @Override
    public void onRetry() {
        final String sentFanMode = nextFanMode(fanMode);
        Param param = new Param("fanMode", sentFanMode);
        infraredService.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SmBaseEntity entity) {
                        view.hideLoading();
                        // Stores exactly the value that was sent.
                        fanMode = sentFanMode;
                        // An exception thrown by the view is printed and swallowed, so the log
                        // line below still runs.
                        try {
                            view.showDeviceType(fanMode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onNext" + entity.getResultCode() + " ---- " + entity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onError" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns the fan mode after the given one, wrapping around to the first.
    public String nextFanMode(String mode) {
        // If the mode is not in the list, for example after applyAcState replaced it, indexOf
        // gives -1 and the index becomes 0, restarting the cycle. With [5,1,2,3] and "3", the
        // index is 4, which is at least the size, so the result wraps to "5".
        int index = windValues.indexOf(mode) + 1;

        return index >= windValues.size() ? windValues.get(0) : windValues.get(index);
    }


    /**
     * powerStatus is flipped before the upload and is not reverted on error, and the view is not
     * told about the new state.
     */
    @Override
    public void onStart() {
        powerStatus = powerStatus.equals("0") ? "1" : "0";
        final Param param = new Param("powerStatus", powerStatus);
        infraredService.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SmBaseEntity entity) {
                        view.hideLoading();
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onNext" + entity.getResultCode() + " ---- " + entity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onError" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This cycles the data mode the same way onRetry cycles the fan mode: the next value is
     * computed first and stored only after a successful reply.
     */
    @Override
    public void onStop() {
        final String sentDataMode = nextDataMode(dataMode);
        final Param param = new Param("dataMode", sentDataMode);
        infraredService.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SmBaseEntity entity) {
                        view.hideLoading();
                        // dataMode is assigned before the view call so that it holds the sent
                        // value even if showBrandName throws.
                        dataMode = sentDataMode;
                        try {
                            view.showBrandName(dataMode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onError" + entity.getResultCode() + " ---- " + entity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        TagLogger.getLogger("ControlPresenter").debug("onClickNext onError" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns the data mode after the given one, wrapping around to the first.
    public String nextDataMode(String mode) {
        // An unknown mode again maps to index 0. For example, with modeValues [2,5] and dataMode
        // "1", indexOf gives -1, so the result is "2".
        int index = modeValues.indexOf(mode) + 1;

        return index >= modeValues.size() ? modeValues.get(0) : modeValues.get(index);
    }
}
