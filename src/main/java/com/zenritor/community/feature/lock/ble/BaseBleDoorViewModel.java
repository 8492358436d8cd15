/*
 * Runs one Bluetooth door unlock from start to result. bleUnlockDoor stores the device and
 * identity, then gets the provider's secret key either from preferences or from the server, where
 * the reply is decrypted and cached. It then queues a GATT connection through BleLockLinkManager.
 * Once the lock is ready, the user's phone number is sent as the open command. Connection errors,
 * state changes and a 10-second fallback timer all report to handleBleUnlockResult. That method
 * takes only the first result per attempt, drops the link, and lets CombinedOpenResultHandler
 * decide whether to upload a record and open OpenResultActivity.
 */
package com.zenritor.community.feature.lock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zhouyou.http.EasyHttp;
import app.network.api.BaseErrorObserver;
import app.threading.StringValidator;
import lib.app.crypto.CryptoUtil;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.BleSecretKeyReq;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.feature.lock.BaseDoorViewModel;
import com.zenritor.community.feature.lock.CombinedOpenResultHandler;
import com.zenritor.community.feature.lock.ble.data.BleDevice;
import com.zenritor.community.feature.lock.ble.data.Utils;
import com.zenritor.community.feature.nb.OpenResultActivity;
import com.zenritor.community.feature.scan.BleLockCallback;
import com.zenritor.community.feature.scan.Callback;
import com.zenritor.utils.SPUtil;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;

public class BaseBleDoorViewModel extends BaseDoorViewModel implements Callback {
    private static final String TAG = "BleDoorViewModel";
    private BleLockLinkManager bleLockLinkManager;
    private BleTimeoutHandler bleTimeoutHandler;
    private Context context;
    /**
     * Message id used to post and recognise the fallback timeout; the handler ignores any other
     * what value.
     */
    private static final int BLE_TIMEOUT_WHAT = 515;

    //10秒超时，用于兜底
    private final long BLE_CONNECT_TIMEOUT = 10 * 1000;

    // 统一处理结果的控制类
    private CombinedOpenResultHandler combinedOpenResultHandler;
    // 防止重复回调处理的标志
    private volatile boolean bleResultHandled = false;
    /**
     * Builds the timer and link manager, so the Handler binds to the looper of the constructing
     * thread, which must have one.
     */
    public BaseBleDoorViewModel(Context context,
                                CombinedOpenResultHandler combinedOpenResultHandler) {
        super();
        this.context = context;
        this.combinedOpenResultHandler = combinedOpenResultHandler;
        this.bleTimeoutHandler = new BleTimeoutHandler(this);
        this.bleLockLinkManager = new BleLockLinkManager(context);
        // Wraps this view model as the Callback, so onDeviceReady, onError and onStateChanged
        // below receive the link events.
        bleLockLinkManager.setGattCallbacks(new BleLockCallback(this));
    }


    private void connectBleDoor(String macAddress, String deviceKey,
                                long providerUuid, String msg) {
        // Keys are cached per provider, so an empty value for this providerUuid is what triggers
        // the server round trip.
        String secretKey = new SPUtil(getContext()).getString("BLE_SECRET_KEY_" + providerUuid,"");
        if (TextUtils.isEmpty(secretKey)) {
            Log.d(TAG, "secret key not cached and get it from server first");
            BleSecretKeyReq req = new BleSecretKeyReq();
            req.setProviderUuid(providerUuid);
            EasyHttp.post(req.getPath())
                    .params(req.toMap())
                    .headers(Community.getInstance().addToken())
                    .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {
                        @Override
                        public void onSuccess(JsonElement e) {
                            // The server returns a Base64 string; it is decoded, decrypted with
                            // CryptoUtil using the constant key bytes, and turned back into the
                            // plain key.
                            String bleSecretKey = new String(CryptoUtil.decrypt(Base64.decode(e.getAsString(), Base64.DEFAULT), "YOUR_BLE_KEY_PLACEHOLDER".getBytes()));
                            // Caching the key means later unlocks for the same provider connect
                            // straight away without the request.
                            SPUtil sp = new SPUtil(getContext()); sp.putEncryptedString("BLE_SECRET_KEY_" + providerUuid, bleSecretKey);
                            connectBleDoorWithSecretKey(macAddress, deviceKey, providerUuid, bleSecretKey); }
                    }); } else { connectBleDoorWithSecretKey(macAddress, deviceKey, providerUuid, secretKey);
                }
        // Posted on both branches, so if no callback delivers a result within 10 seconds, the
        // handler reports failure. This also covers a failed key request, which never connects.
        bleTimeoutHandler.sendEmptyMessageDelayed(BLE_TIMEOUT_WHAT, BLE_CONNECT_TIMEOUT);
    }

    private void connectBleDoorWithSecretKey(String macAddress, String deviceKey,
                                             long providerUuid, String secretKey) {
        // The provider id comes from deviceEntity, which bleUnlockDoor must have set before this
        // runs.
        BleDevice device = new BleDevice(StringValidator.normalizeMacAddress(macAddress),
                (int) deviceEntity.getProviderUuid(), deviceKey, secretKey);
        // With an empty address no connection is attempted, and only the fallback timer ends the
        // attempt.
        if (!TextUtils.isEmpty(device.getAddress())) {
            device.setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress()));
            if (bleLockLinkManager != null) {
                // Single attempt with no retries and a direct, non-auto connection, capped at
                // 10000 ms by the manager.
                bleLockLinkManager.connect(device).retry(0, 0).useAutoConnect(false).timeout(10000L).enqueue();
            }
        }
    }

    // 设备就绪之后，给下位机发送打开门禁卡的指令
    // 这里把发送指令的回调放到了连接门禁的回调之中
    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {
        Log.d(TAG, "onDeviceReady : " + device.getAddress() + " " + device.getName());
        if (bleLockLinkManager != null) {
            // The open command is built from the logged-in user's mobile number.
            String originalPhoneNum = getUserState().getUserInfo().getMobile();
            // 如果正常的号码必须是11位，那么他对的指令必须是12位号码的
            String phoneNum = originalPhoneNum.length() == 11 ? "0" + originalPhoneNum : originalPhoneNum;
            // An 11-digit number such as 12345678901 is sent as 012345678901; any other length is
            // sent unchanged.
            bleLockLinkManager.turnOn(true, phoneNum);
        }
    }

    @Override
    public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {
        // The timer is cancelled first so it cannot post a second result for this attempt.
        bleTimeoutHandler.removeCallbacksAndMessages(null);
        handleBleUnlockResult(false, true);
    }

    @Override
    public void onStateChanged(@NonNull BluetoothDevice device, boolean connectedValue) {
        bleTimeoutHandler.removeCallbacksAndMessages(null);
        // The connection state is taken as the unlock outcome, so true counts as success and false
        // as failure.
        handleBleUnlockResult(connectedValue, true);
    }
    /**
     * 处理本次配对的结果
     */
    private void handleBleUnlockResult(boolean result, boolean uploadRecord) {
        // 防止重复回调处理
        if (bleResultHandled) {
            // Later callbacks in the same attempt are dropped here, for example the timeout, or
            // the state change caused by the disconnect below.
            Log.d(TAG, "本次开门结果已处理，不再重复处理");
            return;
        }
        // 标记预处理结束
        bleResultHandled = true;

        dismissLoading();
        bleTimeoutHandler.removeCallbacksAndMessages(null);

        if (bleLockLinkManager != null) {
            // The link is dropped before the combined handler runs, so every finished attempt
            // gives up the connection whatever the outcome.
            bleLockLinkManager.disconnectLink();
        }

        // 使用统一处理结果的控制类来处理配对结果
        combinedOpenResultHandler.handleCombinedOpenResultForBle(result, new CombinedOpenResultHandler.CombinedResultCallback() {
            @Override
            public void onFinish(CombinedOpenResultHandler.CombinedResult finalResult) {
                Log.d(TAG, "ble combined result = " + finalResult.toString());
                // Only SHOW_SUCCESS and SHOW_FAILURE may upload a record and open the result screen;
                // any other combined result does neither. Code 200 or 601 tells the screen which
                // outcome to show.
                if (finalResult == CombinedOpenResultHandler.CombinedResult.SHOW_SUCCESS) {
                    dismissLoading();
                    // 成功后上报通行记录
                    uploadOpeningRecord(true, identity, 2, deviceEntity.getDeviceId());
                    // Success always uploads a record, passing 2 and the device id, and then opens
                    // the result screen with code 200.
                    startActivity(new Intent(getContext(), OpenResultActivity.class).putExtra("open_door_code",200).putExtra("open_door_result","").putExtra("open_door_type","\u84dd\u7259"));
                } else if (finalResult == CombinedOpenResultHandler.CombinedResult.SHOW_FAILURE) {
                    dismissLoading();
                    // 失败后上报通行记录
                    if (uploadRecord) {
                        // uploadRecord is false only on the early exit in bleUnlockDoor, when
                        // Bluetooth is off or the MAC is empty, so those failures show the screen
                        // without a record.
                        uploadOpeningRecord(false, identity, 2, deviceEntity.getDeviceId());
                    }
                    startActivity(new Intent(getContext(), OpenResultActivity.class).putExtra("open_door_code",601).putExtra("open_door_result","").putExtra("open_door_type","\u84dd\u7259"));
                }
            }
        });
    }

    /**
     * Cancels any pending timeout, then disconnects and closes the link manager.
     */
    public void release() {
        dismissLoading();
        if (bleTimeoutHandler != null) {
            bleTimeoutHandler.removeCallbacksAndMessages(null);
        }
        if (bleLockLinkManager != null) {
            bleLockLinkManager.disconnectLink();
            bleLockLinkManager.close();
        }
    }

    /**
     * Set by bleUnlockDoor and read by connectBleDoorWithSecretKey and the result callback, so
     * both must be set before any connection or result.
     */
    private DeviceRsp deviceEntity;
    private int identity;

    // 外部调用的开门方式
    public void bleUnlockDoor(DeviceRsp deviceRsp, int identity, String msg) {
        // 重置结果处理标志
        bleResultHandled = false;
        // The one-shot flag is reset first; without the reset, every attempt after the first would
        // be ignored by handleBleUnlockResult.
        deviceEntity = deviceRsp;
        this.identity = identity;

        // With Bluetooth disabled or no MAC on the device, msg is shown as a toast and the attempt
        // fails at once without a connection or a record.
        if (!Utils.INSTANCE.isBleEnabled() || TextUtils.isEmpty(deviceRsp.getDeviceMac())) {
            showWhiteToast(msg);
            handleBleUnlockResult(false, false);
            return;
        }

        String macAddress = StringValidator.normalizeMacAddress(deviceRsp.getDeviceMac());
        String deviceKey = deviceRsp.getDeviceId();
        long providerUuid = deviceRsp.getProviderUuid();
        connectBleDoor(macAddress, deviceKey, providerUuid, msg);
    }


    /**
     * Static with a weak reference, so a pending delayed message does not keep the view model
     * alive.
     */
    public static class BleTimeoutHandler extends Handler {
        private WeakReference<BaseBleDoorViewModel> viewModelWeakReference;

        private BleTimeoutHandler(BaseBleDoorViewModel viewModel) {
            viewModelWeakReference = new WeakReference<>(viewModel);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BLE_TIMEOUT_WHAT) {
                BaseBleDoorViewModel viewModel = viewModelWeakReference.get();
                // If the view model has been collected, the timeout is dropped silently.
                if (viewModel != null) {
                    // 连接蓝牙超时认为是连接失败
                    viewModel.handleBleUnlockResult(false, true);
                }
            }
        }
    }
}
