/*
 * Turns infrared remote callbacks into one-parameter commands for a smart home device. Most
 * handlers build a Param, serialise it with toCommandString into a JSON request body, upload it
 * through DeviceApi on an IO thread, and handle the reply on the main thread, hiding the view's
 * loading indicator on success or error. The instance keeps device state between calls: three
 * on/off toggles, a fan mode, a data mode and a target temperature. Toggles flip before the
 * upload. Fan and data modes advance only after a successful reply. onKeyTested is the only
 * handler that uploads nothing; it shows the devices proxied by the given id.
 */
package infrared.control.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.IrCodeListener;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SmartHomeDeviceView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener callbacks are the only entry points. All state lives in this instance, so a new
 * presenter starts again from the field defaults below.
 */
public class InfraredRemotePresenter implements IrCodeListener {
    /**
     * Receives hideLoading after every upload reply and the device list from onKeyTested.
     */
    private SmartHomeDeviceView controlView;
    /**
     * Every command goes through uploadDeviceData on this object, which the constructor creates.
     */
    private DeviceApi httpManager;
    /**
     * Kept only as the Context for the toast shown in onTvControlResult.
     */
    private Activity activity;
    /**
     * Toggled between "0" and "1" by onError before each muteState upload.
     */
    private String muteState = "0";
    /**
     * Toggled by onMatchFinished. It is separate from powerStatusFlag, so each of the two handlers
     * alternates from its own last value.
     */
    private String powerState = "0";
    /**
     * The second powerStatus toggle, flipped only by onDeviceNamed.
     */
    private String powerStatusFlag = "0";
    private String fanMode = "5";  //风扇1，2，3，5 初始为5
    /**
     * Current value in the 1 to 5 cycle that cycleDataMode walks. onTipShown sends the next value
     * and stores it once the upload succeeds.
     */
    private String dataMode = "1";
    /**
     * Kept between 16 and 30 by the TempPlus and TempMinus branches, starting at 25.
     */
    private int targetTemp = 25;


    /**
     * The ZBaseActivity serves as the Context for DeviceManagerImpl and for toasts.
     */
    public InfraredRemotePresenter(ZBaseActivity activity, SmartHomeDeviceView controlView) {
        this.activity = activity;
        this.controlView = controlView;
        httpManager = new DeviceManagerImpl(activity);
    }


    /**
     * Sends the opposite of the last powerState on each call, so repeated calls alternate "1",
     * "0", "1" starting from the default "0".
     */
    @Override
    public void onMatchFinished(final String deviceId) {
        // The flip happens before the request and is not undone on error, so the next call sends
        // the opposite value whatever the outcome.
        powerState = powerState.equals("0") ? "1" : "0";
        Param param = new Param("powerStatus", powerState);

        // The network call runs on the IO scheduler, and the callbacks run on the main thread so
        // they can touch the view. The onSubscribe Disposable is not kept, so the request is not
        // cancelled with the screen.
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        // Loading is hidden in both onNext and onError, so the indicator clears
                        // whether or not the upload succeeds.
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Adjusts targetTemp for the temperature keys and then uploads the resulting value for any
     * key.
     */
    @Override
    public void onAirConditionerResult(InfraredManager.AirConditionerKey key, final String deviceId) {
        // Keys other than TempPlus and TempMinus leave targetTemp as it is, but the current value
        // is still sent below.
        switch (key) {
            case TempPlus:
                // Upper bound: at 29 a press gives 30, and at 30 the value stays 30 and "30" is
                // sent again.
                if (targetTemp < 30) {
                    targetTemp += 1;
                }
                break;
            case TempMinus:
                // Lower bound: at 17 a press gives 16, and at 16 the value stays 16.
                if (targetTemp > 16) {
                    targetTemp -= 1;
                }
                break;
        }
        Param param = new Param("targetTemp", targetTemp + "");
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onError" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onError" + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Maps a TV control to either an operationMode number or an operationFunction name, and
     * uploads it only when a mapping exists.
     */
    @Override
    public void onTvControlResult(IrCodeManager.TvControl control, final String deviceId) {
        Param param = null;
        // PLAY through POWER map to operationMode "1" to "7" in that order. BACK and MENU use
        // operationFunction instead. Any other control leaves param null.
        switch (control) {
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
            case BACK:
                param = new Param("operationFunction", "back");
                break;
            case MENU:
                param = new Param("operationFunction", "menu");
                break;
        }
        // With no mapped parameter, nothing is sent and the loading indicator is not touched.
        if (param != null) {
            httpManager
                    .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SmBaseEntity smBaseEntity) {

                            controlView.hideLoading();
                            // The reply message is parsed as JSON only when present. A missing
                            // entity or message means no toast and no log.
                            if (smBaseEntity != null && smBaseEntity.getResultCodeMessage() != null) {
                                try {
                                    // A message that is not valid JSON throws here and goes to the
                                    // catch, which also skips the debug log below.
                                    JSONObject json = new JSONObject(smBaseEntity.getResultCodeMessage());

                                    if (json.has("resultCode")) {
                                        // Only this exact resultCode string triggers the
                                        // hardware_not_supported_now toast. Any other code is just
                                        // logged.
                                        if ("100338".equals(json.getString("resultCode"))) {
                                            Toast.makeText(activity,AppResources.TipsRes.hardware_not_supported_now,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            controlView.hideLoading();
                            TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + e.toString());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Uploads powerStatus from its own toggle, powerStatusFlag, which starts at "0", so the first
     * call sends "1".
     */
    @Override
    public void onDeviceNamed(final String deviceId) {

        powerStatusFlag = powerStatusFlag.equals("0") ? "1" : "0";
        Param param = new Param("powerStatus", powerStatusFlag);
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {

                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onError" + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the fan mode after the current one. For example, from the default "5" it sends "1".
     */
    @Override
    public void onCodeSaved(final String deviceId) {
        // Only the next value is computed here. The field stays unchanged until a successful
        // reply, so after an error the same value is sent again.
        Param param = new Param("fanMode", cycleFanMode(fanMode));
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {

                        controlView.hideLoading();
                        // Advances the stored mode to the value just sent, since fanMode has not
                        // changed since the request was built. For example, "5" becomes "1".
                        fanMode = cycleFanMode(fanMode);
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onError" + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does no upload. It shows the devices SmartHomeDeviceManager lists as proxied by deviceId.
     */
    @Override
    public void onKeyTested(final String deviceId) {
        ArrayList<SmartHomeDevice> list = SmartHomeDeviceManager.getInstance().getProxiedDevices(deviceId);
        // A null list leaves the view untouched. An empty list is still passed to
        // showSmartHomeDevices.
        if (list != null) {
            controlView.showSmartHomeDevices(list);
        }
    }

    /**
     * Same pattern as onCodeSaved, but for dataMode. From the default "1" it sends "2" and stores
     * "2" only on success.
     */
    @Override
    public void onTipShown(final String deviceId) {
        Param param = new Param("dataMode", cycleDataMode(dataMode));
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        controlView.hideLoading();
                        dataMode = cycleDataMode(dataMode);
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onError" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onError" + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends stepSize unchanged as the channelStepSize text, so 3 becomes "3". No range check is
     * done here.
     */
    @Override
    public void onProgress(int stepSize, final String deviceId) {
        Param param = new Param("channelStepSize", String.valueOf(stepSize));
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {

                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Toggles muteState and uploads the new value. The first call sends "1".
     */
    @Override
    public void onError(final String deviceId) {
        muteState = muteState.equals("0") ? "1" : "0";
        Param param = new Param("muteState", muteState);
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + " ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same as onProgress, but the value goes to volumeStepSize.
     */
    @Override
    public void onStepResult(int stepSize, final String deviceId) {
        Param param = new Param("volumeStepSize", String.valueOf(stepSize));
        httpManager
                .uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + " ---- " + smBaseEntity.getResultCodeMessage());

                    }

                    @Override
                    public void onError(Throwable e) {
                        controlView.hideLoading();
                        TagLogger.getLogger("MyDevicesControlListBroadLink").debug("onClickNext onNext" + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the successor in the order 1, 2, 3, 5, then back to 1. Any other string is returned
     * unchanged, and null throws NullPointerException from the string switch. The parameter
     * shadows the field, so the field itself is never changed here.
     */
    public String cycleFanMode(String fanMode) {
        switch (fanMode) {
            case "1":
                fanMode = "2";
                break;
            case "2":
                fanMode = "3";
                break;
            case "3":
                fanMode = "5";
                break;
            case "5":
                fanMode = "1";
                break;
        }

        return fanMode;
    }

    /**
     * Returns the successor in the cycle 1, 2, 3, 4, 5, 1. Unknown strings come back unchanged,
     * and the field of the same name is not modified.
     */
    public String cycleDataMode(String dataMode) {
        switch (dataMode) {
            case "1":
                dataMode = "2";
                break;
            case "2":
                dataMode = "3";
                break;
            case "3":
                dataMode = "4";
                break;
            case "4":
                dataMode = "5";
                break;
            case "5":
                dataMode = "1";
                break;
        }

        return dataMode;
    }
}
