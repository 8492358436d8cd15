package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WeekDayListDialog;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Crying detection of one camera: its switch is sent at once under "CryVoiceDetect"; the soothing
 * music clock (on or off, and the repeat days) is kept until the host's save button calls
 * saveMusicClock.
 */
public class CryAlarmFragment extends BaseNavFragment {
    private static final TagLogger LOG = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private SwitchButton crySwitch, musicSwitch;
    private RelativeLayout repeatLayout;
    private TextView repeatText;
    private String deviceId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String alarmDays = "";
    private long openTime;
    private long closeTime;
    private int isOpen;

    public static CryAlarmFragment newInstance(String deviceId, Boolean hasMsgService) {
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putBoolean("has_msg_service", hasMsgService);
        CryAlarmFragment fragment = new CryAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_cry_alarm, container, false);
        deviceId = getArguments().getString("device_id");
        crySwitch = view.findViewById(AppResources.IdRes.switch_cry_alarm);
        musicSwitch = view.findViewById(AppResources.IdRes.switch_cry_music);
        repeatLayout = view.findViewById(AppResources.IdRes.rl_repeat_info);
        repeatText = view.findViewById(AppResources.IdRes.tv_repeat_info);
        crySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject setting = new JSONObject();
                    setting.put("enable", isChecked);
                    JSONObject json = new JSONObject();
                    json.put("CryVoiceDetect", setting);
                    ((AlarmSetActivity) getActivity()).saveConfig(json, false);
                } catch (Exception e) {
                    LOG.error(e.toString());
                }
            }
        });
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpen = isChecked ? 1 : 0;
                changed();
            }
        });
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekDayListDialog dialog = WeekDayListDialog.newInstance(alarmDays);
                dialog.setListener(new WeekDayListDialog.OnDaysSelectedListener() {
                    @Override
                    public void onDaysSelected(String ids) {
                        alarmDays = ids;
                        repeatText.setText(alarmDays);
                        changed();
                    }
                });
                getChildFragmentManager().beginTransaction().add(dialog, "WeekDayListDialog").commit();
            }
        });
        loadMusicClock();
        return view;
    }

    private void changed() {
        if (getActivity() instanceof AlarmSetActivity) {
            ((AlarmSetActivity) getActivity()).setSaveVisible(true);
        }
    }

    private void loadMusicClock() {
        disposables.add(ApiClient.getInstance().createService(CameraService.class)
                .getCryMusicAlarm(AppConfig.deviceId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult result) {
                        DeviceClockEntity entity = result.getAlarmClock();
                        if (result.getCode() != 0 || entity == null) {
                            return;
                        }
                        alarmDays = entity.getAlarmDayList() == null ? "" : entity.getAlarmDayList();
                        openTime = entity.getOpenTime();
                        closeTime = entity.getCloseTime();
                        isOpen = entity.getIsOpen();
                        musicSwitch.setCheckedNoEvent(isOpen == 1);
                        repeatText.setText(alarmDays);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** Sends the music clock; on success the save button goes away. */
    public void saveMusicClock() {
        disposables.add(ApiClient.getInstance().createService(CameraService.class)
                .setCryMusicAlarm(AppConfig.deviceId, deviceId, alarmDays, openTime, closeTime, isOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        if (result.getCode() == 0) {
                            ((AlarmSetActivity) getActivity()).setSaveVisible(false);
                            showToast(getString(AppResources.StringRes.hardware_set_success));
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
