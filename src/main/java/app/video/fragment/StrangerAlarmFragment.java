/*
 * Shows and edits the stranger-detection alarm settings of one device inside AlarmSetActivity.
 * newInstance puts the device id, and whether SMS and call notices are offered, into the
 * arguments. onCreateView binds the switches, reads those arguments, then fetches the current
 * StrangerDetection config on an IO thread and applies it on the main thread. Each switch change
 * sends only its own field, wrapped under StrangerDetection, to the host's saveConfig. Loaded
 * values are applied with setCheckedNoEvent, so showing them does not trigger a save.
 */
package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.ui.fragment2.BaseNavFragment;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrangerAlarmFragment extends BaseNavFragment {
    private static TagLogger LOG = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private SwitchButton strangerSwitch, smsSwitch, callSwitch;
    private LinearLayout detailLayout;
    private RelativeLayout smsLayout, callLayout;
    private String deviceId;
    private CompositeDisposable disposables;
    /**
     * Holds the loaded StrangerDetection object, or a default built when the server has none.
     * updateVisibility reads sms and phoneCall from it; switch edits are not written back into it.
     */
    private JSONObject config = new JSONObject();
    /**
     * When false, the SMS and call rows stay hidden whatever the config says.
     */
    private boolean hasMsgService = false;

    /**
     * A null hasMsgService throws NullPointerException when it is unboxed for putBoolean.
     */
    public static StrangerAlarmFragment newInstance(String deviceId, Boolean hasMsgService) {
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putBoolean("has_msg_service", hasMsgService);
        StrangerAlarmFragment fragment = new StrangerAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(app.speaker.AppResources.LayoutRes.hekanhu_fragment_stranger_alarm, container, false);
        // bindViews runs first so the listeners are in place. initData must run before loadConfig,
        // because the request uses deviceId and is added to disposables.
        bindViews(view);
        initData();
        loadConfig();
        return view;
    }

    private void bindViews(View view) {
        strangerSwitch = view.findViewById(app.speaker.AppResources.IdRes.switch_stranger_alarm);
        detailLayout = view.findViewById(app.speaker.AppResources.IdRes.ll_stranger_alarm_detail);
        smsLayout = view.findViewById(app.speaker.AppResources.IdRes.rl_notify_sms);
        smsSwitch = view.findViewById(app.speaker.AppResources.IdRes.switch_sms_notify);
        callLayout = view.findViewById(app.speaker.AppResources.IdRes.rl_notify_call);
        callSwitch = view.findViewById(app.speaker.AppResources.IdRes.switch_call_notify);
        strangerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The detail area follows the main switch at once, before the save is sent.
                detailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("enable", isChecked);
                    updateAlarmConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    LOG.error(e.toString());
                }
            }
        });
        callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phoneCall", isChecked);
                    updateAlarmConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    LOG.error(e.toString());
                }
            }
        });
        smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sms", isChecked);
                    updateAlarmConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    LOG.error(e.toString());
                }
            }
        });
    }

    /**
     * Wraps a partial object. For example, turning SMS on sends
     * {"StrangerDetection":{"sms":true}}, with the other fields left out. Any exception thrown
     * here, including from the cast, is only printed.
     */
    private void updateAlarmConfig(JSONObject strangerDetection) {
        try {
            JSONObject json = new JSONObject();
            json.put("StrangerDetection", strangerDetection);
            ((AlarmSetActivity) getActivity()).saveConfig(json, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Requires arguments set through newInstance. has_msg_service reads as false if it is
        // absent.
        deviceId = getArguments().getString("device_id");
        hasMsgService = getArguments().getBoolean("has_msg_service");

        disposables = new CompositeDisposable();
    }

    /**
     * Fetches only the StrangerDetection section for deviceId. The result is delivered on the main
     * thread, so onNext can touch the switches directly.
     */
    private void loadConfig() {
        disposables.add(
                ApiClient.getInstance().createService(AlarmApi.class).getAlarmConfigByDevice(deviceId, "StrangerDetection")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<okhttp3.ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    // string() consumes the response body, so it is read exactly
                                    // once here.
                                    String bodyText = body.string();
                                    JSONObject jsonObject = new JSONObject(bodyText);
                                    // Only code 0 is applied. Any other code leaves the switches
                                    // untouched and is just logged.
                                    if (jsonObject.getInt("code") == 0) {
                                        if (jsonObject.has("StrangerDetection")) {
                                            config = jsonObject.getJSONObject("StrangerDetection");
                                            // setCheckedNoEvent keeps the listener from firing,
                                            // which would otherwise send the loaded value straight
                                            // back through updateAlarmConfig.
                                            strangerSwitch.setCheckedNoEvent(config.getBoolean("enable"));
                                            // The detail area is only ever shown here, never
                                            // hidden, so it keeps its layout default when enable
                                            // is false.
                                            if (strangerSwitch.isChecked()) {
                                                detailLayout.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // With no section on the server, a default is built:
                                            // enable copies the current switch, to holds one entry
                                            // whose name is empty, and sms, push and phoneCall are
                                            // false. The result is
                                            // {"enable":false,"to":[{"name":""}],"sms":false,"push":false,"phoneCall":false}
                                            // when the switch is off.
                                            config.put("enable", strangerSwitch.isChecked());
                                            JSONObject emptyJson = new JSONObject();
                                            emptyJson.put("name", "");
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(emptyJson);
                                            config.put("to", jsonArray);
                                            config.put("sms", false);
                                            config.put("push", false);
                                            config.put("phoneCall", false);
                                        }
                                        // Runs after either branch, so the SMS and call rows
                                        // always reflect hasMsgService once a code-0 reply
                                        // arrives.
                                        updateVisibility();
                                    } else {
                                        LOG.error("get alarmConfig fail code not 0");
                                    }
                                } catch (Exception e) {
                                    // JSON errors, such as a missing enable key, end here with
                                    // only a stack trace, and the rows are not updated.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LOG.error(e.getMessage());
                                // Network and HTTP failures are shown through the host only when
                                // it is a BaseActivity; otherwise they are only logged.
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).showNetworkError(e);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    private void updateVisibility() {
        try {
            if (hasMsgService) {
                smsLayout.setVisibility(View.VISIBLE);
                // If sms or phoneCall is missing from the config, getBoolean throws after
                // smsLayout is already visible. The remaining rows are then left as they were.
                smsSwitch.setCheckedNoEvent(config.getBoolean("sms"));
                callLayout.setVisibility(View.VISIBLE);
                callSwitch.setCheckedNoEvent(config.getBoolean("phoneCall"));
            } else {
                smsLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Disposing cancels the pending config request, so onNext and onError no longer run
        // against this destroyed fragment's views.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
