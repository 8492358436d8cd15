/*
 * Shows a dialog that the user cannot dismiss with back or an outside tap, runs one device scan
 * through the IotDeviceScanner singleton and shows its progress. createDialog inflates the layout,
 * binds the views into fields, wires the buttons and, last of all, calls beginScan. The scanner
 * then calls DeviceScanCallback on its own thread, which posts view changes to the main handler
 * and passes results to the caller's listener. The fields userCancelled, scanFinished and
 * scanTaskId are shared by the click handlers and those callbacks and decide whether a late
 * timeout result is still shown. The view fields hold views only after createDialog has run.
 */
package com.evrerel.universalapp.smarthome.guide.discoverdevice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import device.scan.IotDeviceScanner;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.IotDevicesRecyclerAdapter;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现设备对话框
 *
 */
public class SearchDeviceDialog {

    private static final TagLogger logger = TagLogger.getLogger(SearchDeviceDialog.class.getSimpleName());

    /**
     * Used to inflate the layout, look up strings and colors, and start the Wi-Fi settings
     * activity.
     */
    private Context context;

    /**
     * These view fields are bound again on every createDialog call, so they point at the views of
     * the most recently created dialog.
     */
    private TextView titleText;
    private ImageView smallLoadingImage;
    private ImageView bigLoadingImage;
    private View startScanningArea;
    private RecyclerView deviceList;
    private View emptyArea;

    /**
     * Shared by both spinners: resetToScanning runs it on bigLoadingImage, and onScanning moves it
     * to smallLoadingImage once a device has been found.
     */
    private Animation loadingAnimation;
    private IotDevicesRecyclerAdapter deviceAdapter;

    /**
     * Set only by the cancel button. Once it is true, the timeout result is dropped before any
     * view is touched and before the listener's onResult is called.
     */
    private boolean userCancelled; //用户点击按钮取消
    /**
     * Replaced by every beginScan call, so stopScanTask removes only the latest scan request.
     */
    private String scanTaskId; //设备扫描任务ID
    /**
     * Written on the main thread when a device is tapped and read in scanner callbacks on another
     * thread, hence volatile. It keeps a late timeout result from changing the dialog after the
     * user has picked a device.
     */
    private volatile boolean scanFinished; //判断在设备结果回调中，扫描是否结束的标识

    public SearchDeviceDialog(Context context) {
        this.context = context;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * 设备扫描回调
     */
    public class DeviceScanCallback extends IotDeviceScanner.ScanRequest {
        /**
         * The caller's listener. It gets scanner results from this callback and, through the
         * dialog's device click handler, a single picked device.
         */
        private ScanIotDevicesListener resultListener;
        private String[] deviceNames;

        /**
         * mode and scanSeconds go to the scanner request unchanged, and deviceNames is the list
         * that isSpecifiedDevice checks.
         */
        public DeviceScanCallback(int mode, String[] deviceNames, int scanSeconds, ScanIotDevicesListener resultListener) {
            super(mode, scanSeconds, true);
            this.deviceNames = deviceNames;
            this.resultListener = resultListener;
        }

        /**
         * Exact, case-sensitive match: with deviceNames {"A","B"}, "A" matches and "a" does not,
         * and an empty array matches nothing. name must not be null, because equals is called on
         * it.
         */
        @Override
        public boolean isSpecifiedDevice(String name) {
            for (String deviceName : deviceNames) {
                if (name.equals(deviceName)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Only the final, timed-out result is handled. Intermediate results (isTimeout false) and
         * any result after a cancel or a device pick are dropped before they reach the views or
         * the listener.
         */
        @Override
        public void onResult(boolean isTimeout, final List<IotDevice> devices) {
            if (userCancelled || !isTimeout || scanFinished) {
                return;
            }

            getLogger().debug("窗口收到结束扫描回调");

            // 停止动画，修改提示文字，显示发现的设备
            ThreadUtil.postOnMainHandler(new Runnable() {
                // Runs on the main thread. A null or empty list shows the empty area. Otherwise
                // the count is put into the finished title (3 devices formats the string with 3),
                // and visibility is left as onScanning set it.
                @Override
                public void run() {
                    smallLoadingImage.clearAnimation();
                    smallLoadingImage.setVisibility(View.GONE);
                    if (devices == null || devices.size() == 0) {
                        titleText.setText(AppResources.StringRes.hardware_scan_devices);
                        startScanningArea.setVisibility(View.GONE);
                        deviceList.setVisibility(View.GONE);
                        emptyArea.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setText(String.format(context.getString(AppResources.StringRes.hardware_scan_devices_finished),
                                devices.size()));
                    }
                }
            });

            // Called at once on the scanner's callback thread, so it can run before the posted
            // view changes. A null or empty list is passed on as it is.
            resultListener.onResult(devices);
        }

        /**
         * Unlike onResult, this has no cancel or finished check, so every reported device reaches
         * the listener.
         */
        @Override
        public void onScanning(IotDevice device) {
            getLogger().debug("窗口收到新设备: " + device.toString());

            // 停止动画，修改提示文字，显示发现的设备
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    // 如果还没有找到任何设备，就不需要进入设备列表了
                    if (IotDeviceScanner.getInstance().getFoundDevices(scanTaskId).size() > 0) {
                        // The adapter gets the scanner's full found list for this task, not only
                        // the new device, so each call refreshes the whole list. The big spinner
                        // stops and the small one starts beside the title.
                        bigLoadingImage.clearAnimation();
                        smallLoadingImage.setVisibility(View.VISIBLE);
                        smallLoadingImage.startAnimation(loadingAnimation);
                        titleText.setText(AppResources.StringRes.hardware_being_scan_tip);
                        startScanningArea.setVisibility(View.GONE);
                        deviceList.setVisibility(View.VISIBLE);
                        emptyArea.setVisibility(View.GONE);
                        deviceAdapter.setData(IotDeviceScanner.getInstance().getFoundDevices(scanTaskId), null);
                    }
                }
            });

            // Passed on from the callback thread without waiting for the posted view update.
            resultListener.onScanning(device);
        }
    }

    /**
     * 扫描设备
     */
    private void beginScan(int mode, String[] deviceNames, int scanSeconds, @NonNull ScanIotDevicesListener listener) {
        // The returned id is kept for stopScanTask. The callback is an inner-class instance, so it
        // reads this dialog's fields.
        scanTaskId = IotDeviceScanner.getInstance().addScanRequest(new DeviceScanCallback(mode, deviceNames, scanSeconds, listener));
    }

    /**
     * 取消设备扫描任务
     */
    private void stopScanTask() {
        // Removes the request whose id beginScan stored last.
        IotDeviceScanner.getInstance().removeScanRequest(scanTaskId);
    }

    /**
     * Tries the helper's settings intent first, then the platform Wi-Fi settings action, and shows
     * a toast only if both throw. Failures are printed and not rethrown.
     */
    private void launchWifiSettings() {
        try {
            context.startActivity(NetworkUtils.createWifiSettingsIntent());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception ex) {
                ToastUtil.showShortMessage(context.getString(AppResources.StringRes.hardware_wifi_open));
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the views to the first searching look: big spinner animating in the start area,
     * small spinner hidden, and list and empty area hidden. Used before the first scan and before
     * each retry.
     */
    private void resetToScanning() {
        titleText.setText(AppResources.StringRes.hardware_scan_devices);
        smallLoadingImage.clearAnimation();
        smallLoadingImage.setVisibility(View.GONE);
        startScanningArea.setVisibility(View.VISIBLE);
        bigLoadingImage.startAnimation(loadingAnimation);
        deviceList.setVisibility(View.GONE);
        emptyArea.setVisibility(View.GONE);
    }

    /**
     * 创建"正在搜索设备"对话框
     *
     * @return 对话框
     */
    public Dialog createDialog(final int mode, final int recommendMode, final String matchDevice, final String[] deviceNames, final int scanSeconds,
                               @NonNull final ScanIotDevicesListener listener, @NonNull final View.OnClickListener onClickListener) {
        // 创建一个自定义样式的Dialog
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);

        // 填充内容
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_dialog_search_device, null);

        // 配置Dialog
        dialog.setContentView(view);

        // 重置状态值
        scanFinished = false;
        // Reset here because one instance can create several dialogs. A flag still true from an
        // earlier dialog would make onResult drop this scan's timeout result.
        userCancelled = false;

        // 查找控件
        titleText = (TextView) view.findViewById(AppResources.IdRes.text_title);
        smallLoadingImage = view.findViewById(AppResources.IdRes.image_loading_small);
        bigLoadingImage = view.findViewById(AppResources.IdRes.image_loading_big);
        startScanningArea = view.findViewById(AppResources.IdRes.area_start_scanning);
        deviceList = view.findViewById(AppResources.IdRes.area_device_list);
        // Each dialog gets a new adapter, whose row action label is the hardware_connect string.
        deviceAdapter = new IotDevicesRecyclerAdapter(context, context.getString(AppResources.StringRes.hardware_connect));
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setListener(new IotDevicesRecyclerAdapter.DeviceClickListener() {
            @Override
            public void onGatewayClick(GateWayModel item) {
            }

            // Tapping a device ends the flow. The flag is set before the task is removed so that a
            // timeout arriving in between is dropped, and the caller gets a one-element list
            // through the same onResult that scan results use.
            @Override
            public void onDeviceClick(IotDevice item) {
                // 因为扫描到这里会继续进行，所以这里需要设置扫描结束标志
                scanFinished = true;

                // 取消扫描任务
                stopScanTask();

                // 关闭窗口
                dialog.dismiss();

                // 回调
                List<IotDevice> devices = new ArrayList<>();
                devices.add(item);
                listener.onResult(devices);
            }
        });
        emptyArea = view.findViewById(AppResources.IdRes.area_device_list_empty);

        final TextView retryButton = view.findViewById(AppResources.IdRes.text_retry);
        TextView cancelButton = view.findViewById(AppResources.IdRes.text_cancel);
        // Shown only when mode is 1 on API level 28 or later. Both the tip text and the arrow
        // image open the Wi-Fi settings.
        View wifiTipArea = view.findViewById(AppResources.IdRes.area_android_p_tip);
        view.findViewById(AppResources.IdRes.text_android_p_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchWifiSettings();
            }
        });
        view.findViewById(AppResources.IdRes.image_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchWifiSettings();
            }
        });

        // In the else branch, INVISIBLE rather than GONE keeps the tip's space reserved in the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && 1 == mode) {
            wifiTipArea.setVisibility(View.VISIBLE);
        } else {
            wifiTipArea.setVisibility(View.INVISIBLE);
        }


        // 获取动画
        loadingAnimation = AnimationUtils.loadAnimation(context, AppResources.AnimRes.connect_hy_router_loading2);

        // 开始加载
        dialog.setCancelable(false);
        // Back presses and outside taps are ignored, so only the cancel button or a device tap
        // closes the dialog, and both remove the scan task first.
        dialog.setCanceledOnTouchOutside(false);
        // loadingAnimation must be loaded before this call, because resetToScanning starts it on
        // the big spinner.
        resetToScanning();

        // 关闭按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // userCancelled is set before the task is removed, so a timeout callback that races
            // with the click is ignored.
            @Override
            public void onClick(View v) {
                // 标记为用户取消
                userCancelled = true;

                // 取消扫描任务
                stopScanTask();

                // 关闭窗口
                dialog.dismiss();
            }
        });

        // 重试按钮
        if (recommendMode == mode) {
            // When the recommended mode is the current one, the retry view is a plain button that
            // resets the views and starts a new scan with the same arguments.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置窗口状态
                    resetToScanning();

                    // 继续扫描设备
                    beginScan(mode, deviceNames, scanSeconds, listener);
                }
            });
        } else {
            // Otherwise the retry view becomes a sentence with two links, one to retry and one to
            // switch mode. A recommendMode of 1, 2 or 4 picks a mode name string; any other value
            // leaves the name empty, so the tip is formatted with an empty name.
            String modeName = "";
            switch (recommendMode) {
                case 1:
                    modeName = context.getString(AppResources.StringRes.hardware_ap_mode);
                    break;
                case 2:
                    modeName = context.getString(AppResources.StringRes.hardware_cable_mode);
                    break;
                case 4:
                    modeName = context.getString(AppResources.StringRes.hardware_bluetooth_mode);
                    break;
            }

            String tips = String.format(context.getString(AppResources.StringRes.hardware_switch_mode_to_add_device), modeName);
            final String retryWord = context.getString(AppResources.StringRes.retry);
            // modeWord is the whole formatted tip, so the second link covers all of the tip text,
            // not only the mode name.
            final String modeWord = tips;

            // 生成可交互TextView
            String allText = String.format(context.getString(AppResources.StringRes.hardware_search_dialog_failed_choose),
                    retryWord, modeWord);
            SpannableStringBuilder builder = new SpannableStringBuilder(allText);
            // Does the same as the plain retry button: reset the views, then start the scan again.
            ClickableSpan retrySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 提示用户正在重试
                    resetToScanning();

                    // 重新扫描设备
                    beginScan(mode, deviceNames, scanSeconds, listener);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(AppResources.ColorRes.hardware_color_primary));
                    ds.setUnderlineText(false);
                }
            };
            // Hands the click to the caller's onClickListener with the TextView as the view. This
            // span itself neither dismisses the dialog nor stops the scan.
            ClickableSpan changeSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(AppResources.ColorRes.hardware_color_primary));
                    ds.setUnderlineText(false);
                }
            };
            // Each span is placed at the first place its word occurs in allText. For example, if
            // retryWord is 2 characters long and starts at index 5, the span covers [5, 7).
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            int retryIndex = allText.indexOf(retryWord);
            builder.setSpan(retrySpan, retryIndex, retryIndex + retryWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int changeIndex = allText.indexOf(modeWord);
            builder.setSpan(changeSpan, changeIndex, changeIndex + modeWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The surrounding text uses text_color4, while the spans draw their parts in the
            // primary color with no underline.
            retryButton.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color4));
            retryButton.setText(builder);
            // LinkMovementMethod sends taps to the ClickableSpans; without it the links could not
            // be clicked.
            retryButton.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 扫描设备
        beginScan(mode, deviceNames, scanSeconds, listener);

        // The dialog is returned without being shown while the scan is already running, so
        // callbacks can arrive before it is displayed.
        return dialog;
    }

}
