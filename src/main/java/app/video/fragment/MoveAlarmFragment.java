/*
 * Edits a camera's motion-detection alarm through a master on/off switch, SMS and phone-call
 * notification switches, and a three-step sensitivity slider. onCreateView starts three
 * independent reads, for sensitivity, on/off status and the notification config, and their results
 * set the widgets. Widgets are set with no-event setters or behind a touch-only check, so loaded
 * values are not sent back. On/off and sensitivity changes go straight to CameraService; SMS and
 * call changes go through the host AlarmSetActivity's saveConfig. All requests live in one
 * CompositeDisposable that is disposed in onDestroy, and newInstance supplies the device id and
 * the message-service flag.
 */
package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log2.TagLogger;
import app.net.api.RetrofitHelper;
import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.DetectionSensitivityEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveAlarmFragment extends BaseNavFragment {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Current MoveDetection alarm settings; starts empty and is replaced by the server copy, or
     * filled with defaults, in loadAlarmConfig.
     */
    private JSONObject alarmConfig = new JSONObject();

    private SwitchButton moveAlarmSwitch;
    private LinearLayout moveAlarmDetail;
    private RelativeLayout smsNotifyLayout;
    private SwitchButton smsSwitch;
    private RelativeLayout callNotifyLayout;
    private SwitchButton callSwitch;
    private IndicatorSeekBar sensitivitySeekBar;
    private TextView sensitivityDesc;

    private String deviceId;

    private CompositeDisposable disposables;

    /**
     * The newest sensitivity write, kept so that a later write can cancel it.
     */
    private DisposableObserver<YooCamBaseResult> sensitivityRequest;

    /**
     * Decides whether the SMS and call rows are shown; read from the arguments in initData.
     */
    private boolean hasMsgService = false;

    private void initViews(View view) {
        moveAlarmSwitch = view.findViewById(AppResources.IdRes.switch_move_alarm);
        moveAlarmDetail = view.findViewById(AppResources.IdRes.ll_move_alarm_detail);
        smsNotifyLayout = view.findViewById(AppResources.IdRes.rl_notify_sms);
        smsSwitch = view.findViewById(AppResources.IdRes.switch_sms_notify);
        callNotifyLayout = view.findViewById(AppResources.IdRes.rl_notify_call);
        callSwitch = view.findViewById(AppResources.IdRes.switch_call_notify);
        sensitivitySeekBar = view.findViewById(AppResources.IdRes.indicator_seek_bar);
        sensitivityDesc = view.findViewById(AppResources.IdRes.tv_sensitivity_desc);

        moveAlarmSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                moveAlarmDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The flag is inverted: checked sends 0 and unchecked sends 1, which matches
                // loadMoveStatus treating action "0" as on.
                setMoveDetectionEnabled(!isChecked ? 1 : 0);
            }
        });

        callSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Only the changed key is sent, e.g. {"phoneCall":true}; saveMoveDetection
                    // wraps it under MoveDetection.
                    JSONObject moveObject = new JSONObject();
                    moveObject.put("phoneCall", isChecked);
                    saveMoveDetection(moveObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                }
            }
        });

        smsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // The same partial update as the call switch, but with the sms key.
                    JSONObject moveObject = new JSONObject();
                    moveObject.put("sms", isChecked);
                    saveMoveDetection(moveObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                }
            }
        });

        sensitivitySeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only changes reported as coming from touch are sent, so progress set by
                // loadSensitivity is not written back. Slider positions 0, 50 and 100 map to
                // levels "0", "2" and "4"; any other progress value sends nothing and leaves the
                // text unchanged.
                if (fromUserTouch) {
                    switch (progress) {
                        case 0:
                            setSensitivityLevel("0");
                            sensitivityDesc.setText(getString(AppResources.StringRes.hekanhu_large_object_move));
                            break;
                        case 50:
                            setSensitivityLevel("2");
                            sensitivityDesc.setText(getString(AppResources.StringRes.hekanhu_middle_object_move));
                            break;
                        case 100:
                            setSensitivityLevel("4");
                            sensitivityDesc.setText(getString(AppResources.StringRes.hekanhu_small_object_move));
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    private void initData() {
        // These keys match the ones written by newInstance.
        deviceId = getArguments().getString("device_id");
        hasMsgService = getArguments().getBoolean("has_msg_service");
        // Created before any request, because every load below adds its subscription here.
        disposables = new CompositeDisposable();
        loadSensitivity();
    }

    private void loadSensitivity() {
        // The three reads started in onCreateView run independently, so their results may arrive
        // in any order; this one hides the loading indicator on either outcome.
        showLoading("");
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class)
                .getSensitivity(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<DetectionSensitivityEntity>>() {
                    @Override
                    public void onNext(Result<DetectionSensitivityEntity> result) {
                        hideLoading();
                        // Data is applied only when the integer code is 0; a move value other than
                        // "0", "2" or "4" leaves the slider and text as they were.
                        if (result.getCode() == 0) {
                            DetectionSensitivityEntity entity = result.getData();
                            logger.debug("Move detection sensitivity is: " + entity.getMove());
                            switch (entity.getMove()) {
                                case "0":
                                    sensitivitySeekBar.setProgress(0.f);
                                    sensitivityDesc.setText(getString(AppResources.StringRes.hekanhu_large_object_move));
                                    break;
                                case "2":
                                    sensitivitySeekBar.setProgress(50f);
                                    sensitivityDesc.setText(getString(AppResources.StringRes.hekanhu_middle_object_move));
                                    break;
                                case "4":
                                    sensitivitySeekBar.setProgress(100f);
                                    sensitivityDesc.setText(getString(AppResources.StringRes.hekanhu_small_object_move));
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        hideLoading();
                        // Error display is passed to the host only when it is a BaseActivity;
                        // otherwise the failure is only logged.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void setSensitivityLevel(String level) {
        // Removing the earlier sensitivity write from the composite disposes it, while other
        // pending requests keep running. Only the newest level request stays in flight.
        if (null != sensitivityRequest) {
            disposables.remove(sensitivityRequest);
        }
        // Failures here go to handleRequestError rather than showNetworkError, which the read
        // requests use.
        disposables.add(sensitivityRequest = RetrofitHelper.getInstance().createService(CameraService.class)
                .setSensitivity(deviceId, null, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        // Here the code is a string compared with "0", unlike the integer code in
                        // loadSensitivity; a non-zero code only shows a toast, and the slider
                        // keeps its new position.
                        if (!result.getCode().equals("0")) {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        logger.debug("设置移动侦测灵敏度 " + result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("设置移动侦测灵敏度 " + e.getMessage());
                        hideLoading();
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).handleRequestError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadAlarmConfig() {
        disposables.add(RetrofitHelper.getInstance().createService(AlarmApi.class)
                .getAlarmConfigByDevice(deviceId, "MoveDetection")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The raw body is read once as a string and parsed by hand into a
                            // JSONObject.
                            String responseJson = responseBody.string();
                            JSONObject responseObject = new JSONObject(responseJson);
                            if (responseObject.getInt("code") == 0) {
                                // Without a stored config, defaults are built: enable follows the
                                // master switch's current state, one recipient with an empty name,
                                // and SMS, push and phone call all off.
                                if (responseObject.has("MoveDetection")) {
                                    alarmConfig = responseObject.getJSONObject("MoveDetection");
                                } else {
                                    alarmConfig.put("enable", moveAlarmSwitch.isChecked());
                                    JSONObject to = new JSONObject();
                                    to.put("name", "");
                                    JSONArray toArr = new JSONArray();
                                    toArr.put(to);
                                    alarmConfig.put("to", toArr);
                                    alarmConfig.put("sms", false);
                                    alarmConfig.put("push", false);
                                    alarmConfig.put("phoneCall", false);
                                }
                                // Runs after either branch, so the rows reflect the server copy or
                                // the defaults.
                                applyAlarmConfigToViews();
                            } else {
                                logger.error("get alarmConfig fail code not 0");
                            }
                        } catch (Exception e) {
                            // Parse or read failures are only printed, and alarmConfig keeps its
                            // previous contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void applyAlarmConfigToViews() {
        try {
            // The rows are shown only when the device has message service; otherwise both stay
            // hidden and the config values are not read.
            if (hasMsgService) {
                smsNotifyLayout.setVisibility(View.VISIBLE);
                // No-event setters keep these loads from firing the switch listeners, which would
                // send the values back through saveMoveDetection. A missing key makes getBoolean
                // throw and skips the rest: with no "phoneCall", the SMS switch is set, the call
                // row is visible and the call switch keeps its old state.
                smsSwitch.setCheckedNoEvent(alarmConfig.getBoolean("sms"));
                callNotifyLayout.setVisibility(View.VISIBLE);
                callSwitch.setCheckedNoEvent(alarmConfig.getBoolean("phoneCall"));
            } else {
                smsNotifyLayout.setVisibility(View.GONE);
                callNotifyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveMoveDetection(JSONObject moveConfig) {
        try {
            JSONObject changeObject = new JSONObject();
            // Builds a partial change such as {"MoveDetection":{"sms":false}} and hands it to the
            // host activity, so the host must be AlarmSetActivity; any exception, including a
            // failed cast, is only printed.
            changeObject.put("MoveDetection", moveConfig);
            ((AlarmSetActivity) getActivity()).saveConfig(changeObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMoveStatus() {
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class)
                .getCameraEvents(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseJson = responseBody.string();
                            JSONObject responseObject = new JSONObject(responseJson);
                            if (responseObject.getInt("code") == 0) {
                                if (responseObject.has("data")) {
                                    JSONObject dataObject = responseObject.getJSONObject("data");
                                    // Action "0" means on, the same encoding
                                    // setMoveDetectionEnabled sends; the no-event setter keeps the
                                    // listener from sending it back.
                                    moveAlarmSwitch.setCheckedNoEvent(dataObject.getString("action").equals("0"));
                                    // The master switch is enabled here, only after a successful
                                    // read that carries data.
                                    moveAlarmSwitch.setEnabled(true);
                                    // The detail section is opened here when detection is on; when
                                    // it is off, this method does not hide the section.
                                    if (moveAlarmSwitch.isChecked()) {
                                        moveAlarmDetail.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                logger.error("get move tracking status fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The argument carries the inverted flag from the master switch: 0 turns detection on and 1
     * turns it off. The loading indicator is cleared on either outcome.
     */
    private void setMoveDetectionEnabled(int enabled) {
        showLoading("");
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class)
                .setActionEvent(deviceId, enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        if (!result.getCode().equals("0")) {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        logger.debug("设置移动侦测开关 " + result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("设置移动侦测开关 " + e.getMessage());
                        hideLoading();
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).handleRequestError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public static MoveAlarmFragment newInstance(String deviceId, boolean hasMsgService) {

        // Arguments survive fragment re-creation and are read back in initData under the same
        // keys.
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putBoolean("has_msg_service", hasMsgService);
        MoveAlarmFragment fragment = new MoveAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Disposes every pending request so no callback touches the views after destroy; anything
        // added to the composite after this is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_move_alarm, container, false);
        initViews(view);
        initData();
        loadMoveStatus();
        loadAlarmConfig();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
