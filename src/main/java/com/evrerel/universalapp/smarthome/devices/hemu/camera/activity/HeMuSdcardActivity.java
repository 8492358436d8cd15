/*
 * Shows a camera's SD card state: whether a card is present, how much of it is used, and an action
 * to format it. start passes a source id and two card flags. getBundleExtras resolves the camera
 * record from the controller and finishes the screen if that fails. initViewsAndEvents binds the
 * views and, when a card is present, reads usage from the SDK on an IO thread and renders it on
 * the main thread; onResume chooses which layouts are visible from the two flags. Formatting goes
 * through a bottom dialog whose confirm button runs the SDK format call off the main thread, shows
 * a toast with the result, reloads usage on success and then calls dismissDialog.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.speaker.AppResources;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.ui.utils.SystemUtils;
import app.smarthome.util.SpannableUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class HeMuSdcardActivity extends ZBaseActivity {

    /**
     * Read from the intent in readExtras. Together with supportsFormat it drives refreshViews, and
     * it decides whether loadUsage runs at startup.
     */
    private boolean installed = false;
    private boolean supportsFormat = false;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuSdcardActivity.class.getSimpleName());

    private View uninstalledLayout;
    private View usageLayout;
    private TextView formatButton;
    private TextView formatTip;
    private TextView usageText;
    private ProgressBar usageProgress;
    /**
     * Built lazily by showFormatDialog and reused until dismissDialog clears it.
     */
    private Dialog dialog;

    /**
     * Camera record looked up by source id. Both SDK calls take it, so readExtras stops the screen
     * from continuing without it.
     */
    private CameraItemInfo cameraItem;

    /**
     * Must run before refreshViews or updateUsage touch these fields; initViewsAndEvents calls it
     * first for that reason.
     */
    private void findViews() {
        uninstalledLayout = findViewById(AppResources.IdRes.ll_uninstalled);
        usageLayout = findViewById(AppResources.IdRes.ll_useage);
        formatButton = findViewById(AppResources.IdRes.tv_format);
        formatTip = findViewById(AppResources.IdRes.tv_format_tip);
        usageText = findViewById(AppResources.IdRes.tv_useage);
        usageProgress = findViewById(AppResources.IdRes.pb_usage);
    }

    /**
     * 入口跳转
     */
    public static void start(
            Activity activity,
            String srcId,
            boolean sdcardInstalled,
            boolean supportFormat) {
        // These three extra keys must match the ones read back in readExtras.
        Intent intent = new Intent(activity, HeMuSdcardActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_sdcard_installed", sdcardInstalled);
        intent.putExtra("intent_key_sdcard_support_format", supportFormat);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_hemu_camera_sdcard;
    }

    /**
     * Finishes the screen when the extras name no known camera, so later code can expect
     * cameraItem to be set.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (!readExtras(extras)) {
            finish();
        }
    }

    /**
     * Usage is queried only when the card is reported installed; otherwise the usage views keep
     * their layout defaults.
     */
    @Override
    public void initViewsAndEvents() {
        findViews();
        bindUserOperateEvents();
        if (installed) {
            loadUsage();
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private void bindUserOperateEvents() {
        formatButton.setOnClickListener(v -> showFormatDialog());
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(v -> this.finish());
    }

    /**
     * Returns false for a null or empty source id, or for an id the controller does not know. The
     * two card flags read as false when they are absent from the bundle.
     */
    private boolean readExtras(Bundle extras) {
        String srcId = extras.getString("intent_key_src_id");
        if (TextUtils.isEmpty(srcId)) {
            return false;
        }

        cameraItem = HeMuCameraController.getInstance().getCameraInfo(srcId);
        if (cameraItem == null) {
            return false;
        }

        installed = extras.getBoolean("intent_key_sdcard_installed");
        supportsFormat = extras.getBoolean("intent_key_sdcard_support_format");
        return true;
    }

    @Override
    public void onResume() {
        // Visibility is reapplied on every resume, using the flags read at creation.
        super.onResume();
        refreshViews();
    }

    private void refreshViews() {
        // Exactly one of the "no card" layout and the usage layout is shown. The format button and
        // its tip need both flags: for example, installed=true and supportsFormat=false shows
        // usage without the button.
        uninstalledLayout.setVisibility(installed ? View.GONE : View.VISIBLE);
        usageLayout.setVisibility(installed ? View.VISIBLE : View.GONE);
        formatButton.setVisibility(installed && supportsFormat ? View.VISIBLE : View.GONE);
        formatTip.setVisibility(installed && supportsFormat ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips the query for cameras without SD card support and for privately shared ones. Otherwise
     * the SDK call runs on an IO thread and the result is handled on the main thread.
     * bindToLifecycle ties the subscription to the activity's lifecycle.
     */
    private void loadUsage() {
        if (cameraItem == null
                || !cameraItem.isSupportSdcard()
                || cameraItem.isPrivateShare()) {
            return;
        }

        Observable.create(
                        new ObservableOnSubscribe<SDCardInfo.SDCardUsage>() {
                            @Override
                            public void subscribe(ObservableEmitter<SDCardInfo.SDCardUsage> emitter)
                                    throws Exception {
                                // The SDK fills this object in place and returns an error code,
                                // where 0 means success.
                                SDCardInfo.SDCardUsage sdCardUsage = new SDCardInfo.SDCardUsage();
                                int err =
                                        HeMuCameraController.getInstance()
                                                .getSdk()
                                                .getSdcardUsage(cameraItem, sdCardUsage);
                                if (err != 0) {
                                    emitter.onError(new Exception("sdcard info is null!"));
                                }
                                emitter.onNext(sdCardUsage);
                                emitter.onComplete();
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        new Observer<SDCardInfo.SDCardUsage>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(SDCardInfo.SDCardUsage o) {
                                updateUsage(o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed query renders the "--/--" placeholder and an empty bar
                                // through updateUsage(null).
                                updateUsage(null);
                            }

                            @Override
                            public void onComplete() {}
                        });
    }

    /**
     * Builds "used/total" text and a used percentage. A null usage, or a total smaller than free,
     * leaves "--/--" and 0%. Example: total 32 GB and free 8 GB give delta 24 GB and percent 75.
     */
    private void updateUsage(SDCardInfo.SDCardUsage usage) {
        String usageString = "--/--";
        double percent = 0.f;
        if (usage != null) {
            final long total = usage.totalsize;
            final long free = usage.freesize;
            if (total < free) {
                // 数据错误
            } else {
                // 已用空间
                final long delta = total - free;
                final String used = SystemUtils.formatFileSize(delta, true);
                final String capacity = SystemUtils.formatFileSize(total, true);
                usageString = used + "/" + capacity;
                // When total and free are both 0, this is 0/0 and gives NaN; the int cast below
                // then turns the progress into 0.
                percent = (double) delta / (double) total * 100.f;
            }
        }
        // Only the text after the first "/" takes text_color3, so the capacity (or the second
        // "--") is colored while the used part keeps the default color.
        usageText.setText(SpannableUtils.applyColorFrom(
                usageString,
                usageString.indexOf("/") + 1,
                getResources().getColor(AppResources.ColorRes.text_color3)));
        // Rounds up so that any nonzero usage shows on the bar; for example, 0.3 percent becomes
        // progress 1.
        int progress = (int) Math.ceil(percent);
        usageProgress.setProgress(progress);
    }

    private void showFormatDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, AppResources.StyleRes.dialog_noframe);
            dialog.setContentView(
                    AppResources.LayoutRes.hardware_dialog_hemu_sdcard_format);
            Window w = dialog.getWindow();
            if (w == null) {
                // 越过执行
                return;
            }
            w.setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The width is the screen width in pixels so the dialog spans the display, and BOTTOM
            // gravity anchors it to the lower edge to match the slide animation set above.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            w.setAttributes(lp);
        }
        final View ensureView = dialog.findViewById(AppResources.IdRes.tv_ensure);
        // The listeners are set on every show, replacing those from any earlier show of the reused
        // dialog.
        ensureView.setOnClickListener(v -> formatSdcard());
        final View cancelView = dialog.findViewById(AppResources.IdRes.tv_cancel);
        cancelView.setOnClickListener(v -> dismissDialog());

        dialog.show();
    }

    /**
     * Only a showing dialog is dismissed and released, and the next showFormatDialog then builds a
     * fresh one.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Runs the SDK format call on an IO thread. Result code 0 counts as success: it shows a
     * success toast and reloads usage. Any other code shows a failure toast, and a thrown
     * exception shows a separate error toast. Every path ends with dismissDialog.
     */
    private void formatSdcard() {
        Observable.fromCallable(
                        new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                return HeMuCameraController.getInstance()
                                        .getSdk()
                                        .formatSdcard(cameraItem);
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Integer result) {
                                logger.info("<formatSdcard> result code <" + result + ">");
                                if (result == 0) {
                                    ToastUtil.showSuccessToast(
                                            HeMuSdcardActivity.this,
                                            AppResources.StringRes
                                                    .hardware_hemu_sdcard_format_suc,
                                            Toast.LENGTH_SHORT);
                                    // Reloading after a successful format updates the usage text
                                    // and bar to the card's new state.
                                    loadUsage();
                                } else {
                                    ToastUtil.showErrorToast(
                                            HeMuSdcardActivity.this,
                                            AppResources.StringRes
                                                    .hardware_hemu_sdcard_format_failed,
                                            Toast.LENGTH_SHORT);
                                }
                                dismissDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                logger.info(
                                        "<formatSdcard> onError &&  error <"
                                                + e.getMessage()
                                                + ">");
                                ToastUtil.showErrorToast(
                                        HeMuSdcardActivity.this,
                                        AppResources.StringRes
                                                .hardware_hemu_sdcard_format_err,
                                        Toast.LENGTH_SHORT);

                                dismissDialog();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from staying attached to the
        // window being destroyed.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }
}
