package app.wristband.lexin;

import android.content.Context;

import app.log2.TagLogger;
import app.smarthome.control3.DeviceManagerImpl;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.application.model.Step;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandPresenter;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The LeXin wristband's pages: the day's heart rate and steps and the step history come from the
 * device history ("heartRate", "step"); readings of the wristband (through the LeXin SDK) are
 * posted as WristbandReceiveData, connection changes as ConnectionState, and a heart-rate or step
 * reading is uploaded as device parameters. The wristband is the SDK's bonded
 * device whose device id is this device's id.
 */
public class WristbandPresenter implements LeXinWristbandPresenter {
    private static final TagLogger LOG = TagLogger.getLogger(WristbandPresenter.class.getSimpleName());
    private static final String HEART_RATE = "heartRate";
    private static final String STEP = "step";
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private final String deviceId;
    private final LeXinWristbandView view;
    private final DeviceApi api;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ConnectionStateReceiver stateReceiver = new ConnectionStateReceiver() {
        @Override
        public void onConnectionStateChange(String tag, ConnectionState state) {
            if (tag != null && tag.equals(mac())) {
                EventBus.getDefault().post(state);
            }
        }
    };

    public WristbandPresenter(String deviceId, Context context, LeXinWristbandView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.api = new DeviceManagerImpl(view);
        BleDeviceManager manager = BleDeviceManager.getDefaultManager();
        manager.init(context, "", new ArrayList<String>(), new Consumer<AbstractMeasureData>() {
            @Override
            public void accept(AbstractMeasureData data) {
                EventBus.getDefault().post(new WristbandReceiveData(data));
            }
        });
        manager.registerConnectionStatusReceiver(stateReceiver);
    }

    /** The MAC address of the bonded wristband of this device, or null. */
    private String mac() {
        for (DeviceInfo info : BleDeviceManager.getDefaultManager().getBondedDeviceInfo()) {
            if (info != null && deviceId != null && deviceId.equals(info.getDeviceId())) {
                return info.getMac();
            }
        }
        return null;
    }

    @Override
    public void connect() {
        String mac = mac();
        if (mac == null) {
            view.onSyncState(false);
            return;
        }
        BleDeviceManager.getDefaultManager().readBatteryInfo(mac, new Consumer<BatteryInfo>() {
            @Override
            public void accept(final BatteryInfo batteryInfo) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        view.onBatteryInfo(batteryInfo);
                    }
                });
            }
        });
    }

    @Override
    public void release() {
        BleDeviceManager.getDefaultManager().markUserDisconnect();
    }

    /**
     * Loading: reconnects the bonded wristband. Not loading: reports whether it is connected now
     * (no bonded wristband is shown as not found).
     */
    @Override
    public void setLoading(boolean loading) {
        final String mac = mac();
        if (loading) {
            BleDeviceManager.getDefaultManager().connectBondedDevices();
            return;
        }
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mac == null) {
                    view.onDataEmpty();
                }
                view.onSyncState(mac != null
                        && BleDeviceManager.getDefaultManager().getDeviceConnectState(mac) == ConnectionState.CONNECTED);
            }
        });
    }

    private static Calendar startOfDay(Calendar time, int dayOffset) {
        Calendar day = (Calendar) time.clone();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Integer intParam(DeviceHistoryInfo info, String name) {
        Object value = info.getInfoParams() == null ? null : info.getInfoParams().get(name);
        try {
            return value == null ? null : Integer.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The day of calendar: every heart-rate reading, the mean of each hour that has readings, and
     * the steps of each of the 24 hours.
     */
    @Override
    public void loadHistory(String deviceId, final Calendar calendar) {
        Calendar start = startOfDay(calendar, 0);
        Calendar end = startOfDay(calendar, 1);
        disposables.add(api.getDeviceHistory(view, deviceId, 1000, start.getTimeInMillis(), end.getTimeInMillis() - 1, true,
                        Arrays.asList(HEART_RATE, STEP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceHistoryInfo>>() {
                    @Override
                    public void accept(List<DeviceHistoryInfo> list) {
                        ArrayList<HeartRateSample> raw = new ArrayList<>();
                        int[] hourSum = new int[24];
                        int[] hourCount = new int[24];
                        List<Integer> steps = new ArrayList<>();
                        for (int i = 0; i < 24; i++) {
                            steps.add(0);
                        }
                        Calendar at = Calendar.getInstance();
                        for (DeviceHistoryInfo info : list) {
                            at.setTimeInMillis(info.getTimeStampMs());
                            int hour = at.get(Calendar.HOUR_OF_DAY);
                            Integer heartRate = intParam(info, HEART_RATE);
                            if (heartRate != null) {
                                raw.add(new HeartRateSample(heartRate, info.getTimeStampMs()));
                                hourSum[hour] += heartRate;
                                hourCount[hour]++;
                            }
                            Integer step = intParam(info, STEP);
                            if (step != null) {
                                steps.set(hour, steps.get(hour) + step);
                            }
                        }
                        Collections.sort(raw, new Comparator<HeartRateSample>() {
                            @Override
                            public int compare(HeartRateSample a, HeartRateSample b) {
                                return Long.compare(a.getTimeMs(), b.getTimeMs());
                            }
                        });
                        List<HeartRateSample> hourly = new ArrayList<>();
                        Calendar hourStart = startOfDay(calendar, 0);
                        for (int hour = 0; hour < 24; hour++) {
                            if (hourCount[hour] > 0) {
                                hourStart.set(Calendar.HOUR_OF_DAY, hour);
                                hourly.add(new HeartRateSample(hourSum[hour] / hourCount[hour], hourStart.getTimeInMillis()));
                            }
                        }
                        view.onStepData(hourly, raw, steps, calendar);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LOG.debug("heart rate history failed: " + throwable.getMessage());
                        view.onStepData(new ArrayList<HeartRateSample>(), new ArrayList<HeartRateSample>(), new ArrayList<Integer>(), calendar);
                    }
                }));
    }

    /**
     * Uploads a reading of the wristband as device parameters; the battery goes to the page.
     */
    @Override
    public void onMeasureData(AbstractMeasureData data) {
        if (data instanceof BatteryInfo) {
            view.onBatteryInfo((BatteryInfo) data);
            return;
        }
        List<Parameter> params = new ArrayList<>();
        if (data instanceof HeartRates) {
            long time = data.getUtc() * 1000L;
            String updateTime = TIME_FORMAT.format(time);
            for (Integer heartRate : ((HeartRates) data).getHeartRates()) {
                params.add(new Parameter(HEART_RATE, String.valueOf(heartRate), updateTime, time));
            }
        } else if (data instanceof Step) {
            long time = data.getUtc() * 1000L;
            int total = 0;
            for (Integer step : ((Step) data).steps) {
                total += step;
            }
            params.add(new Parameter(STEP, String.valueOf(total), TIME_FORMAT.format(time), time));
        }
        if (params.isEmpty()) {
            return;
        }
        disposables.add(api.sendCommandWithParams(deviceId, 0, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        LOG.debug("wristband reading uploaded");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LOG.debug("wristband reading upload failed: " + throwable.getMessage());
                    }
                }));
    }

    /**
     * The step records from apartDay days before calendar's day (apartDay is negative, e.g. -7)
     * to the end of that day.
     */
    @Override
    public void loadHistoryDays(String deviceId, Calendar time, int apartDay) {
        Calendar start = startOfDay(time, Math.min(apartDay, 0));
        Calendar end = startOfDay(time, 1);
        disposables.add(api.getDeviceHistory(view, deviceId, 1000, start.getTimeInMillis(), end.getTimeInMillis() - 1, true,
                        Arrays.asList(STEP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceHistoryInfo>>() {
                    @Override
                    public void accept(List<DeviceHistoryInfo> list) {
                        view.onDeviceHistory(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LOG.debug("step history failed: " + throwable.getMessage());
                        view.onDeviceHistory(new ArrayList<DeviceHistoryInfo>());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        BleDeviceManager.getDefaultManager().unRegisterConnectionStatusReceiver(stateReceiver);
    }
}
