/*
 * Drives a Bluetooth lock for the lock control screen. connectBle checks the Bluetooth permission,
 * then connects with a 10 * 1000 timeout, and on success wraps the device in a ChannelCommand kept
 * in bleLock. When connectCallback is used, a successful connection starts a chain of queries:
 * device info, then ordinary records that are uploaded, then alarm records that are also uploaded.
 * The connected flag is shared state that setConnected mirrors to the screen, and onResume syncs
 * it with the connector. The EventBus registration made in onResume is released in onFinish,
 * together with the connector.
 */
package app.smarthome.control2;

import android.text.TextUtils;
import android.view.View;

import app.ble.command.ChannelCommand;
import app.hardware.check.HardwareChecker;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.speaker.AppResources;
import app.ble.record.BleUnlockRecord;
import c.n.b.s.h.device.EmitterHolder;

import ble.device.command.DeviceCommands;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.connect.DeviceConnector;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.view.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 * 初次打开:
 * 判断是否有蓝牙权限 ---> 连接蓝牙 ---> 成功->获取设备信息并上传日志 失败 -->提示重试
 *
 * 控制前:
 * 判断蓝牙是否是连接状态 ---->是 则直接能控制
 *                           ----> 否-->连接蓝牙 ---> 相同的流程
 * </pre>
 */
@SuppressWarnings("unchecked")
public class BleLockControl extends LockControlPresenter {
    /**
     * A single logger is shared by every instance. The nested callbacks reach it through
     * getLogger.
     */
    private static final TagLogger LOG = TagLogger.getLogger(BleLockControl.class.getSimpleName());

    /**
     * Created on first use by getBleConnector. onFinish cancels it and sets it to null, so any
     * later use builds a new connector.
     */
    private DeviceConnector bleConnector;

    /**
     * Stays null until the first successful connect. While it is null, unlock does nothing and
     * checkConnection starts a new connection.
     */
    private ChannelCommand bleLock;

    /**
     * 是否连接上的
     */
    private boolean connected;

    /**
     * 日志参数名称
     */
    private static final String UNLOCKWAY = "unlockWay";
    /**
     * sendLogParams uses these as the parameter names for record types 1 and 2.
     */
    private static final String UNLOCKEXCEPTION = "unlockException";

    /**
     * Stays null until a device info query returns a non-empty map. getBatteryLevel returns it
     * unchanged, so null means no reading yet.
     */
    private Float batteryLevel;

    public BleLockControl(int deviceTypeId, String deviceId, LockControlActivity d, ControlModel value) {
        super(deviceTypeId, deviceId, d, value);
    }

    /**
     * 连接失败：标记未连接并提示重试
     */
    private void startPolling() {
        // Runs on the calling thread, so the screen shows the disconnected state before the posted
        // dialog appears.
        setConnected(false);

        // 弹出对话框
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is hidden before the activity checks, so it is dismissed
                // even when the activity is gone or finishing and no retry dialog can be shown.
                hideProgressDialog();
                if (activity == null) {
                    return;
                }
                if (activity.getActivity() == null || activity.getActivity().isFinishing()) {
                    return;
                }
                DialogFactory.createConfirmTitleDialog(activity.getActivity(),
                        "蓝牙连接失败",
                        "连接失败，请重试",
                        activity.getString(AppResources.StringRes.hardware_cancel),
                        activity.getString(AppResources.StringRes.hardware_retry),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A retry runs the full connect again with connectCallback, so a
                                // retry that succeeds also fetches device info and records.
                                connectBle(connectCallback);
                            }
                        }
                ).show();
            }
        });
        // The connector is cancelled right away on the calling thread, without waiting for the
        // posted dialog to run.
        getBleConnector().cancel();
    }

    /**
     * log 全局
     *
     * @return 全局log
     */
    public static TagLogger getLogger() {
        return LOG;
    }

    /**
     * 连接成功后获取设备信息
     */
    private ResultCallback2<Object> connectCallback = new ResultCallback2<Object>() {
        @Override
        public void onSuccess(int code, Object o) {
            // Only success is overridden. A failure falls to the empty default in ResultCallback2,
            // because the error path has already shown the retry dialog.
            fetchDeviceInfo();
        }
    };

    /**
     * 蓝牙连接
     */
    private void onConnected() {
        // Dismisses the dialog opened by onConnecting.
        hideProgressDialog();
        setConnected(true);
    }

    /**
     * 懒加载蓝牙连接器
     */
    private DeviceConnector getBleConnector() {
        if (bleConnector == null) {
            bleConnector = new DeviceConnector(activity, deviceId);
        }
        return bleConnector;
    }

    /**
     * 获取当前的电量
     */
    private void fetchDeviceInfo() {
        // fetchLogs runs on both success and failure, so the records are still read when the info
        // query fails.
        bleLock.queryInfo(new ResultCallback2<Object>() {
            @Override
            public void onFailure(int code, Object o) {
                String msg = "";
                if (o instanceof String) {
                    msg = (String) o;
                }
                getLogger().debug("获取设备信息失败" + msg);
                // 获取log
                fetchLogs();
            }

            @Override
            public void onSuccess(int code, Object o) {
                try {
                    if (o instanceof Map) {
                        if (((Map) o).size() > 0) {
                            // Unboxes the map value as an int. If the value is missing or is not
                            // an Integer, the exception is caught, batteryLevel keeps its old
                            // value, and fetchLogs still runs. Clamping example: 130 becomes 100
                            // and -5 becomes 0.
                            int level = (int) ((Map) o).get(DeviceCommands.KEY_TYPE);
                            //维护门锁电量0～100
                            level = level < 0 ? 0 : (level > 100 ? 100 : level);
                            batteryLevel = (float) level;

                            // Refreshes the screen so the new battery value is displayed.
                            activity.refreshState();
                        }
                    }
                } catch (Exception e) {
                    getLogger().debug("获取设备信息数据处理错误");
                    e.printStackTrace();
                }
                // 获取log
                fetchLogs();
            }
        });
    }

    /**
     * 获取所有的log
     */
    private void fetchLogs() {
        // Ordinary records are read first. The alarm records (setLevel) are requested only from
        // the success callback of their upload. When nothing needs uploading, sendLogParams calls
        // that success callback directly.
        bleLock.queryState(0, 0, new ResultCallback2<Object>() {
            @Override
            public void onFailure(int code, Object o) {
                getLogger().debug("获取所有普通日志信息失败");
            }

            @Override
            public void onSuccess(int code, Object o) {
                try {
                    if (o instanceof List) {
                        // This cast is unchecked. A list element that is not a BleUnlockRecord
                        // only fails inside the sendLogParams loop, and this catch absorbs that
                        // failure.
                        List<BleUnlockRecord> logs = (List<BleUnlockRecord>) o;
                        getLogger().debug("获取所有普通日志信息成功：" + logs.size());
                        // 上传日志信息
                        sendLogParams(logs, new ResultCallback2<Object>() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                // 上传成功后再获取告警日志
                                bleLock.setLevel(0, 0, new ResultCallback2<Object>() {
                                    @Override
                                    public void onFailure(int code, Object o) {
                                        getLogger().debug("获取所有告警日志失败");
                                    }

                                    @Override
                                    public void onSuccess(int code, Object o) {
                                        try {
                                            if (o instanceof List) {
                                                List<BleUnlockRecord> logs = (List<BleUnlockRecord>) o;
                                                getLogger().debug("获取所有告警日志成功");
                                                // 上传告警日志信息
                                                sendLogParams(logs, null);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 蓝牙连接
     */
    private void connectBle(final ResultCallback2<Object> callback) {
        // If the connector already reports connectable and a command channel exists, only the flag
        // is set and callback is never invoked, so connectCallback does not fetch device info on
        // this path.
        if (bleLock != null && getBleConnector().isConnectable()) {
            setConnected(true);
            return;
        }
        // 设置未连接
        setConnected(false);
        // 蓝牙权限判断
        new HardwareChecker().checkBluetoothWithMessage(
                new SmBaseListener<Object>() {
                    // A denied permission does nothing here. The flag stays false and the callback
                    // is never called, so a checkConnection listener gets no answer.
                    @Override
                    public void onFailure(int i, Object o) {
                    }

                    @Override
                    public void onSuccess(int i, Object o) {
                        getBleConnector().connect(deviceId, String.valueOf(deviceTypeId), 10 * 1000, new DeviceConnector.ConnectCallback() {

                            @Override
                            public void onConnecting() {
                                showProgressDialog("正在连接设备");
                            }

                            @Override
                            public void onError(int errorCode) {
                                // On error the retry dialog is shown and the caller receives
                                // failure code 1.
                                startPolling();
                                if (callback != null) {
                                    callback.onFailure(1, null);
                                }
                            }

                            @Override
                            public void onConnected(BleDevice ble) {
                                // Each successful connect replaces bleLock with a new channel for
                                // the returned device.
                                bleLock = new ChannelCommand(ble);
                                // The qualifier is needed because the anonymous callback's own
                                // onConnected(BleDevice) hides the outer method's name.
                                BleLockControl.this.onConnected();
                                if (callback != null) {
                                    callback.onSuccess(0, null);
                                }
                            }
                        });
                    }
                },
                AppResources.StringRes.hardware_ble_device_bluetooth_permission_failed);
    }

    /**
     * 开锁上传
     *
     * @param logs     开锁log日志
     * @param callback 回调
     */
    private void sendLogParams(List<BleUnlockRecord> logs, ResultListener<Object> callback) {
        // The formatter is used only for the debug line below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        List<Parameter> parameters = new ArrayList<>();
        for (BleUnlockRecord log : logs) {
            // 筛选
            LOG.debug("time=" + format.format(new Date(log.getTime())) + ", type=" + log.getType() + ", unlock way=" + log.getUnlockWay()
                    + ", is transferred=" + log.isTransferred());
            // Records already transferred are skipped. Type 1 maps to unlockWay, type 2 maps to
            // unlockException, and any other type is dropped. Example: an untransferred type 1
            // record with unlock way 3 becomes Parameter("unlockWay", "0", "3", "", time).
            if (!log.isTransferred()) {
                String lastName;
                switch (log.getType()) {
                    case 1:
                        lastName = UNLOCKWAY;
                        break;
                    case 2:
                        lastName = UNLOCKEXCEPTION;
                        break;
                    default:
                        lastName = "";
                        break;
                }
                if (!TextUtils.isEmpty(lastName)) {
                    parameters.add(new Parameter(lastName, "0", String.valueOf(log.getUnlockWay()), "", log.getTime()));
                }
            }
        }

        // With nothing to upload, the callback's onSuccess is called directly instead of
        // uploadHistory.
        if (parameters.size() > 0) {
            getBleConnector().uploadHistory(deviceId, parameters, callback);
        } else if (callback != null) {
            callback.onSuccess(0, null);
        }
    }

    /**
     * 设置连接状态
     *
     * @param connected 是否连接
     */
    private void setConnected(boolean connected) {
        // Each call refreshes the screen even when the value is unchanged. That is why onResume
        // changes it only on a mismatch.
        this.connected = connected;
        activity.refreshState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 与蓝牙实际连接状态保持一致
        if (getBleConnector().isConnectable()) {
            if (!connected) {
                setConnected(true);
            }
        } else {
            if (connected) {
                setConnected(false);
            }
        }
        // onResume can run many times, and greenrobot EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void checkConnection(SmBaseListener<Object> listener) {
        // Success reaches the listener only after a new connection; a failure leaves the listener
        // uncalled. Because connectCallback is not used here, no device info or records are
        // fetched on this path.
        if (bleLock == null || !getBleConnector().isConnectable()) {
            // 蓝牙连接
            connectBle(new ResultCallback2<Object>() {
                @Override
                public void onSuccess(int code, Object o) {
                    if (listener != null) {
                        listener.onSuccess(0, null);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onSuccess(0, null);
            }
        }
    }

    @Override
    public void unlock(String name) {

        // Does nothing until some connection has created bleLock.
        if (bleLock == null) {
            return;
        }

        // The result is only shown as a toast; no state changes.
        bleLock.sendName(name, new ResultCallback2<Object>() {
            @Override
            public void onFailure(int code, Object o) {
                getLogger().debug("开锁失败");
                activity.showToast("开锁失败");
            }

            @Override
            public void onSuccess(int code, Object o) {
                getLogger().debug("开锁成功");
                activity.showToast("开锁成功");
            }
        });


    }

    @Override
    public boolean isConnected() {
        // Returns the cached flag, not a live query of the connector.
        return connected;
    }

    @Override
    public String getOnlineText() {
        return getResString(AppResources.StringRes.hardware_ble_local_lock_online);
    }

    @Override
    public boolean isRemote() {
        // false marks this lock as local, in contrast to RemoteLockControl.
        return false;
    }

    @Override
    public String getOfflineText() {
        return getResString(AppResources.StringRes.hardware_ble_local_lock_offline);
    }

    @Override
    public void init() {
        super.init();
        // Connects only when no agreement is pending (isNetworkAvailable() false).
        if (!isNetworkAvailable()) {
            this.connectBle(connectCallback);
        }
    }

    @Override
    public Float getBatteryLevel() {
        return batteryLevel;
    }

    @Subscribe
    public void onEvent(EmitterHolder h) {
        // onNext is emitted on both success and failure, so whatever waits on the emitter
        // continues whatever the bind result.
        getBleConnector().bindDevice(deviceId, new ResultCallback2<Object>() {
            @Override
            public void onFailure(int code, Object o) {
                h.emitter.onNext(new Object());
            }

            @Override
            public void onSuccess(int code, Object o) {
                h.emitter.onNext(new Object());
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (bleConnector != null) {
            // Setting the connector to null makes the next getBleConnector build a fresh one.
            bleConnector.cancel();
            bleConnector = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void reconnect() {
        super.reconnect();
        // If bleLock exists and the connector is connectable, connectBle returns early and
        // connectCallback is not called, so nothing is refetched.
        connectBle(connectCallback);
    }

    /**
     * A non-static inner class, so it needs an enclosing instance. Its empty defaults let each
     * callback override only what it needs, and onStatus logs any status that is a String.
     */
    public abstract class ResultCallback2<T> implements ResultListener<T> {
        @Override
        public void onSuccess(int i, T t) {
        }

        @Override
        public void onFailure(int i, T t) {
        }

        @Override
        public void onStatus(int i, T t) {
            if (t instanceof String) {
                getLogger().debug((String) t);
            }
        }
    }
}
