/*
 * Builds the door-pass QR code bitmap, keeps it refreshing, and fetches the door device list for
 * the fragment. refresh() picks a network path from identity, the server's enable flag, the pass
 * type and the health state. Each successful path hands a string and colour to showColoredQrCode,
 * which encodes on one background thread and delivers the bitmap on the main thread. Message 1
 * then arrives 500 ms later, and its listener restarts the three-minute Timer that calls refresh()
 * again. onDestroy stops the timer, handler and executor, and create() replaces a shut-down
 * executor.
 */
package com.zenritor.community.feature.lock.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.GetHealthCodeReq;
import com.zenritor.community.bean.remote.req.GetPassExtent;
import com.zenritor.community.bean.remote.req.GetPassQrCode;
import com.zenritor.community.bean.remote.req.PassQrCodeState;
import com.zenritor.community.bean.remote.req.SearchDeviceListReq;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.bean.remote.rsp.HealthCodeRsp;
import com.zenritor.community.bean.remote.rsp.PassQrCodeRsp;
import com.zenritor.community.feature.lock.BaseDoorViewModel;
import com.zhouyou.http.exception.ApiException;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PassQRCodeViewModel extends BaseDoorViewModel {
    /**
     * Single pending refresh timer; startAutoRefresh cancels the previous one before creating a
     * new one, and onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Receives onRefresh and the finished bitmap; it is nulled in onDestroy so handler work queued
     * before teardown reaches nobody.
     */
    private OnQRCodeRefreshListener onQRCodeRefreshListener;
    /**
     * One thread, so QR encodes run one at a time off the main thread; showColoredQrCode checks
     * isShutdown first because submitting to a shut-down executor throws
     * RejectedExecutionException.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /** A view created again after onDestroy gets a new executor for its QR codes. */
    @Override
    public void create(Activity activity) {
        super.create(activity);
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
    }
    /**
     * Bound to the main looper so every what-code runs on the UI thread: 1 notifies onRefresh, 2
     * shows loading, 3 hides it, 4 sets the load-failure tip.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (onQRCodeRefreshListener != null) {
                    onQRCodeRefreshListener.onRefresh();
                }
            } else if (msg.what == 2) {
                showLoading("");
            } else if (msg.what == 3) {
                dismissLoading();
            } else if (msg.what == 4) {
                failureTip.set("二维码加载失败，请重试！");
            }
        }
    };
    /**
     * Observable for data binding; in this class only message 4 writes it.
     */
    public final ObservableField<String> failureTip = new ObservableField<>("");
    /**
     * Set to false when the extent request fails, and to true as soon as an encode task starts.
     */
    public final ObservableField<Boolean> isSuccess = new ObservableField<>(false);

    /**
     * Holds null after a failed device request, otherwise the server list; postValue lets
     * callbacks on any thread update it.
     */
    private final MutableLiveData<List<DeviceRsp>> deviceListData = new MutableLiveData<>();


    /**
     * Only the value 1 is checked, which skips the state request and goes straight to the extent
     * code; it stays 0 unless setIdentity changes it.
     */
    private int identity;

    /**
     * Applies the health status to an already built pass string: a failed status request still
     * shows the plain string in black, and a successful one uses the returned health colour.
     */
    private void getColoredPassQrCode(final String qrcodeString) {
        ((PostRequest)
                EasyHttp.post(new GetHealthCodeReq().getPath())
                        .headers(Community.getInstance().addToken()))
                .execute(new BaseErrorObserver<HealthCodeRsp>(getMsgHelper(), false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showColoredQrCode(new ColorQrCode(qrcodeString, Color.parseColor("#000000")));
                    }

                    @Override
                    public void onSuccess(HealthCodeRsp rsp) {
                        String qrcode = qrcodeString;
                        //健康状态为1或2时，将内容中的extend替换为aaaaaa
                        int healthState = rsp.getHealthState();
                        // States 1 and 2 replace every occurrence of extend in the text, e.g. a
                        // query key extend becomes aaaaaa; other states keep the text unchanged.
                        if (healthState == 1 || healthState == 2) {
                            if (!TextUtils.isEmpty(qrcode)) {
                                qrcode = qrcode.replace("extend", "aaaaaa");
                            }
                        }
                        showColoredQrCode(new ColorQrCode(qrcode, rsp.getHealthStateColor()));

                    }

                });
    }


    /**
     * 获取extent二维码
     *
     * @param property 请求参数property
     */
    private void getExtentQrCode(boolean property) {

        GetPassExtent req = new GetPassExtent();

        // Only the identity-1 branch of refresh passes true; every other caller passes false.
        req.setProperty(property);

        ((PostRequest)
                EasyHttp.post(req.getPath())
                        .params(req.toMap())
                        .headers(Community.getInstance().addToken()))
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // No bitmap comes from a failure, so loading is hidden and the failure tip
                        // is shown, and message 1 still arrives 500 ms later so the refresh timer
                        // keeps running.
                        isSuccess.set(false);
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessage(4);
                        handler.sendEmptyMessageDelayed(1, 500L);
                    }

                    @Override
                    public void onSuccess(JsonElement rsp) {
                        // The response is read as one string and becomes the value of an extend
                        // query parameter; this code is always drawn in black.
                        String content = "http://a.b.c?" + "extend" + "=" + rsp.getAsString();
                        showColoredQrCode(new ColorQrCode(content, Color.parseColor("#000000")));

                    }

                });

    }

    private void getPassQrCode() {
        ((PostRequest)
                EasyHttp.post(new GetPassQrCode().getPath())
                        .headers(Community.getInstance().addToken()))
                .execute(new BaseErrorObserver<PassQrCodeRsp>(getMsgHelper(), false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed pass request falls back to the extent code instead of leaving
                        // the screen empty.
                        getExtentQrCode(false);
                    }

                    @Override
                    public void onSuccess(PassQrCodeRsp rsp) {
                        // The pass_qrcode resource is a format string filled with the base URL and
                        // the response's uuid, community uuid and extend values, in that order.
                        String qrcode = String.format(getStrFromRes(R.string.pass_qrcode), Community.getInstance().getBaseUrl(), rsp.getUuid(), rsp.getCommunityUuid(), rsp.getExtend());

                        int showHealthType = rsp.getShowHealthType();
                        // Only type 2 takes the extra health request; any other value shows the
                        // code in black.
                        boolean showHealthCode = (showHealthType == 2);
                        if (showHealthCode) {//需要显示彩色二维码
                            getColoredPassQrCode(qrcode);
                        } else {
                            showColoredQrCode(new ColorQrCode(qrcode, Color.parseColor("#000000")));
                        }
                    }

                });
    }

    /**
     * 显示彩色二维码
     */
    private void showColoredQrCode(ColorQrCode colorQrCode) {
        // Returns if onDestroy already shut the executor, so a response arriving after teardown
        // draws nothing.
        if (executorService.isShutdown()) {
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // Success is flagged and loading dismissed before encoding starts.
                isSuccess.set(true);//成功
                handler.sendEmptyMessage(3);
                // Encoding blocks, which is why it runs on the executor: the side is 210 dp in
                // pixels and the foreground is the chosen colour. Both literals in the comparison
                // are equal, so the background is appBackgroundColor.
                final Bitmap bitmap =
                        QRCodeEncoder.syncEncodeQRCode(colorQrCode.getQrcode(),
                                BGAQRCodeUtil.dp2px(getContext(), 210F),
                                colorQrCode.getColor(),
                                getContext().getResources().getColor(TextUtils.equals("guangdong", "guangdong") ? R.color.appBackgroundColor : R.color.white),
                                null);
                // The bitmap is posted to the main thread before the listener touches views; the
                // null check covers a listener cleared by onDestroy in the meantime.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onQRCodeRefreshListener != null) {
                            onQRCodeRefreshListener.onRefreshFinish(bitmap);
                        }
                    }
                });
                // Sent after the bitmap post, so the view first shows the new code and about 500
                // ms later gets onRefresh, which in the fragment restarts the three-minute timer.
                handler.sendEmptyMessageDelayed(1, 500L);
            }
        });

    }


    /**
     * 这里获取设备列表
     *
     * @param type     类型
     * @param identity 身份
     */
    public void getDeviceList(int type, int identity) {
        // The type is sent as a string; the fragment asks with type 5.
        SearchDeviceListReq searchDeviceListReq = new SearchDeviceListReq();
        searchDeviceListReq.setTypeStr(String.valueOf(type));
        searchDeviceListReq.setIdentity(identity);

        ((GetRequest) ((GetRequest)
                EasyHttp.get(searchDeviceListReq.getPath())
                        .headers(Community.getInstance().addToken()))
                .params(searchDeviceListReq.toMap()))
                .execute(new SimpleCallBack<List<DeviceRsp>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Posts null rather than an empty list on failure, so observers must treat
                        // both as no devices.
                        deviceListData.postValue(null);
                    }

                    @Override
                    public void onSuccess(List<DeviceRsp> rsp) {
                        deviceListData.postValue(rsp);
                    }
                });
    }

    public MutableLiveData<List<DeviceRsp>> getDeviceListData() {
        return deviceListData;
    }


    /**
     * Must run when the view goes away: it cancels the timer, drops the listener, clears pending
     * what-codes and posts, and shuts the executor down.
     */
    public void onDestroy() {
        if (null != timer) {
            timer.cancel();
            timer.purge();
        }
        onQRCodeRefreshListener = null;
        handler.removeCallbacksAndMessages(null);
        executorService.shutdown();
    }

    public void refresh() {
        // Runs from the fragment's device observer or on the timer thread; each call logs the
        // event before choosing a path.
        EventReporter.logEvent(getContext(), "MAIN_DOOR_QRCODE_REFRESH");
        //先判断身份
        if (identity == 1) {//不调用接口验证，直接去获取二维码
            getExtentQrCode(true);
        } else {
            //先判断是否允许展示二维码
            ((GetRequest)
                    EasyHttp.get(new PassQrCodeState().getPath())
                            .headers(Community.getInstance().addToken()))
                    .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            getExtentQrCode(false);
                        }

                        @Override
                        public void onSuccess(JsonElement jsonElement) {
                            // Reads the enable field of the returned object: true leads to the
                            // pass code, and false or a failed request leads to the extent code.
                            boolean enable = jsonElement.getAsJsonObject().get("enable").getAsBoolean();

                            if (enable) {
                                getPassQrCode();
                            } else {//不允许展示 就获取extent二维码
                                getExtentQrCode(false);
                            }

                        }

                    });

        }
    }

    /**
     * 设置身份
     */
    public void setIdentity(int val) {
        this.identity = val;
    }

    /**
     * onRefresh comes with what-code 1, 500 ms after a bitmap or after a failed extent request;
     * onRefreshFinish carries the new bitmap on the main thread.
     */
    public interface OnQRCodeRefreshListener {
        void onRefresh();

        void onRefreshFinish(Bitmap bitmap);
    }

    public void setOnQRCodeRefreshListener(OnQRCodeRefreshListener onQRCodeRefreshListener) {
        this.onQRCodeRefreshListener = onQRCodeRefreshListener;
    }


    /**
     * Called from onRefresh, so each finished attempt schedules one refresh three minutes later;
     * cancelling first keeps a single timer pending.
     */
    public void startAutoRefresh() {
        if (null != timer) {
            timer.cancel();
            timer.purge();
        }
        timer = new Timer("refresh_pass_qrcode");
        // 3分钟后刷新二维码
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, not the main thread.
                refresh();
            }
        }, TimeUnit.MINUTES.toMillis(3));
    }

}
