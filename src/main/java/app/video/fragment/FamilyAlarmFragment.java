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
import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.FamilyMemberAlarmActivity;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * "Family back home" alarm settings of one camera: the switch and the SMS and call channels are
 * sent as partial updates under "GroupMemberDetect"; the member row opens the members whose
 * arrival is told, with their times.
 */
public class FamilyAlarmFragment extends BaseNavFragment {
    private static final String KEY = "GroupMemberDetect";
    private static final TagLogger LOG = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private SwitchButton familySwitch, smsSwitch, callSwitch;
    private LinearLayout detailLayout;
    private RelativeLayout smsLayout, callLayout, memberLayout;
    private String deviceId;
    private boolean hasMsgService;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static FamilyAlarmFragment newInstance(String deviceId, Boolean hasMsgService) {
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putBoolean("has_msg_service", hasMsgService);
        FamilyAlarmFragment fragment = new FamilyAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_family_alarm, container, false);
        deviceId = getArguments().getString("device_id");
        hasMsgService = getArguments().getBoolean("has_msg_service");
        familySwitch = view.findViewById(AppResources.IdRes.switch_family_alarm);
        detailLayout = view.findViewById(AppResources.IdRes.ll_family_alarm_detail);
        memberLayout = view.findViewById(AppResources.IdRes.rl_family_member);
        smsLayout = view.findViewById(AppResources.IdRes.rl_notify_sms);
        smsSwitch = view.findViewById(AppResources.IdRes.switch_sms_notify);
        callLayout = view.findViewById(AppResources.IdRes.rl_notify_call);
        callSwitch = view.findViewById(AppResources.IdRes.switch_call_notify);
        familySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                detailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                update("enable", isChecked);
            }
        });
        smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                update("sms", isChecked);
            }
        });
        callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                update("phoneCall", isChecked);
            }
        });
        memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyMemberAlarmActivity.start(getActivity(), deviceId);
            }
        });
        smsLayout.setVisibility(hasMsgService ? View.VISIBLE : View.GONE);
        callLayout.setVisibility(hasMsgService ? View.VISIBLE : View.GONE);
        loadConfig();
        return view;
    }

    private void update(String name, boolean value) {
        try {
            JSONObject setting = new JSONObject();
            setting.put(name, value);
            JSONObject json = new JSONObject();
            json.put(KEY, setting);
            ((AlarmSetActivity) getActivity()).saveConfig(json, false);
        } catch (Exception e) {
            LOG.error(e.toString());
        }
    }

    private void loadConfig() {
        disposables.add(ApiClient.getInstance().createService(AlarmApi.class).getAlarmConfigByDevice(deviceId, KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            if (json.getInt("code") != 0) {
                                LOG.error("get alarmConfig fail code not 0");
                                return;
                            }
                            JSONObject config = json.optJSONObject(KEY);
                            if (config == null) {
                                return;
                            }
                            familySwitch.setCheckedNoEvent(config.optBoolean("enable"));
                            detailLayout.setVisibility(familySwitch.isChecked() ? View.VISIBLE : View.GONE);
                            smsSwitch.setCheckedNoEvent(config.optBoolean("sms"));
                            callSwitch.setCheckedNoEvent(config.optBoolean("phoneCall"));
                        } catch (Exception e) {
                            LOG.error(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error(e.getMessage());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
