/*
 * Drives the camera-add guide screen: it shows the product name, the guide tips that match the
 * connect mode and a confirm checkbox, and the Next button's enabled state follows that checkbox.
 * On create a 3 s timer runs, except for device type 20125. While checkingWifi is set, a connect
 * attempt only changes the button text, and when the timer fires the fragment connects if Next is
 * enabled. Tapping Next either routes straight to a scan step, opens a bottom dialog to choose
 * smart config or scan code, or cancels the timer and connects. Connecting calls
 * HeMuCameraController and reports the next step through the host callback, either at once or when
 * the controller reports a generated QR code.
 */
package app.velvizo.addcamera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.hemu.HeMuCameraController;
import app.guide.tip.TipAdapter;
import app.velvizo.logging.HeMuLoggers;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.StatusCallback;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.CommonUtil;

import androidx.recyclerview.widget.PagerSnapHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 摄像头 添加页面
 */

public class AddCameraFragment extends BaseProductFragment<BaseBindInfo, GuideModel> implements StatusCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TagLogger logger = HeMuLoggers.cameraLogger(AddCameraFragment.class.getSimpleName());
    private TextView deviceNameText;
    private CheckBox checkEnsure;
    private Button addNextButton;
    private TipAdapter tipAdapter;
    private TextView numText;
    private RecyclerView tipRecyclerView;
    private GuidePage guidePage;
    /**
     * Pending 3 s timer, disposed by stopWifiCheck or by any change of the checkbox.
     */
    private Disposable countdownSubscription;
    /**
     * True from the start of the timer until it fires or stopWifiCheck cancels it; while true,
     * connectDevice only shows the check-wifi text.
     */
    private boolean checkingWifi = false;
    private Dialog bindDialog;

    /**
     * 3s 倒计时，结束后尝试连接摄像机
     */
    private void startWifiCheckCountdown() {
        // Because checkingWifi then stays false, the first tap on Next connects at once.
        if (20125 == productInfo.getDeviceTypeId()) {// 该设备类型跳过wifi检测倒计时
            return;
        }
        checkingWifi = true;
        // Emits once after 3000 ms, delivered on the main thread, then hands over to
        // onWifiCheckFinished.
        countdownSubscription = Observable.timer(3000l, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(this.<Long>bindToLifecycle()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                logger.debug("checkGateWayWifi countdown  finish!");
                onWifiCheckFinished();
            }
        });
    }

    /**
     * 取消倒计时并连接摄像机
     */
    private void stopWifiCheck() {
        // Dispose stops onWifiCheckFinished from connecting a second time, and clearing the flag
        // lets connectDevice get past its checkingWifi guard.
        if (checkingWifi && countdownSubscription != null) {
            countdownSubscription.dispose();
            checkingWifi = false;
        }
        connectDevice();
    }

    /**
     * 倒计时结束
     */
    private void onWifiCheckFinished() {
        // Posted to the main handler and guarded by the activity and isAdded checks, since the
        // fragment may have left its host by the time the timer fires.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (isAdded()) {
                        checkingWifi = false;
                        if (addNextButton != null) {
                            // A disabled button means the checkbox is not ticked, so the end of
                            // the timer only restores the text and the user must tap Next.
                            if (addNextButton.isEnabled()) {
                                connectDevice();// 连接摄像机
                            }
                            addNextButton.setText(getResources().getString(AppResources.StringRes.hardware_next_step));
                        }
                    }
                }
            }
        });
    }

    /**
     * Bottom-anchored, full-width dialog for type 12206. Each choice stores the connect type on
     * productInfo before calling stopWifiCheck, because connectDevice reads that type to pick
     * startSmartLink or loginWithToken.
     */
    private void showConnectTypeDialog() {
        bindDialog = new Dialog(getActivity(), AppResources.StyleRes.dialog_noframe);
        bindDialog.setContentView(AppResources.LayoutRes.hardware_hemu_c71_bind_devider_dialog);
        bindDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams lp = bindDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        bindDialog.getWindow().setAttributes(lp);
        TextView tvSmartConfig = (TextView) bindDialog.findViewById(AppResources.IdRes.tv_smart_config);
        TextView tvScanCode = (TextView) bindDialog.findViewById(AppResources.IdRes.tv_scan_code);
        TextView dialog_camera_ensure_cancel = (TextView) bindDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        dialog_camera_ensure_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDialog.dismiss();
            }
        });
        tvSmartConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfo.setConnecttype("smart_config");
                stopWifiCheck();
                bindDialog.dismiss();
            }
        });
        tvScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfo.setConnecttype("scan_code");
                stopWifiCheck();
                bindDialog.dismiss();
            }
        });
        bindDialog.show();
    }

    /**
     * 点击连接摄像机按钮之后的逻辑
     */
    private void connectDevice() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // A tap during the 3 s timer is deferred: the text says the wifi check is running, and
            // onWifiCheckFinished connects later if Next is still enabled.
            if (checkingWifi) {
                addNextButton.setText(getResources().getString(AppResources.StringRes.hardware_hemu_add_check_wifi));
                return;
            }
            if (12206 == productInfo.getDeviceTypeId()) {// 一键配置或扫描二维码绑定
                if (!TextUtils.isEmpty(productInfo.getSsid()) && !TextUtils.isEmpty(productInfo.getPassWord())) {
                    // Ticking checkEnsure fires onCheckedChanged, which enables Next and disposes
                    // the timer.
                    checkEnsure.setChecked(true);
                    // Any connect type other than "smart_config", such as "scan_code" from the
                    // dialog, goes to loginWithToken and reports "qrCode".
                    if (productInfo.getConnecttype().equals("smart_config")) {
                        HeMuCameraController.getInstance().startSmartLink(getContext(), productInfo.getSsid(), productInfo.getPassWord());
                        callback.onResult("connecting", "addCamera", "");
                    } else {
                        HeMuCameraController.getInstance().loginWithToken(getContext(), productInfo.getSsid(), productInfo.getPassWord());
                        callback.onResult("qrCode", "addCamera", "");
                    }
                } else {
                    // Without an ssid or password, finishConnectStep(false) reports "netSet" only
                    // if the checkbox is already ticked.
                    finishConnectStep(false);
                }
            } else if (20125 == productInfo.getDeviceTypeId()) {// 不需要 SSID 和密码
                HeMuCameraController.getInstance().loginWithToken(getContext(), "", "");
                // For 20125, finishConnectStep reports "qrCode" whatever the checkbox state.
                finishConnectStep(true);
            } else {
                if (!TextUtils.isEmpty(productInfo.getSsid()) && !TextUtils.isEmpty(productInfo.getPassWord())) {
                    checkEnsure.setChecked(true);
                    // No result is sent here; the "qrCode" step follows when onStatus receives
                    // QrCodeGenerateSucceed.
                    HeMuCameraController.getInstance().loginWithToken(getContext(), productInfo.getSsid(), productInfo.getPassWord());
                } else {
                    finishConnectStep(false);
                }
            }
        }
    }

    /**
     * 更新切换示例状态复选框的文本
     */
    private void updateCheckStateHint(int deviceTypeId) {
        // When the page or its description is null, the checkbox keeps its layout state; 8 and 0
        // are View.GONE and View.VISIBLE.
        if (this.guidePage != null && this.guidePage.getCheckStateDesc() != null) {
            String checkStateDesc = this.guidePage.getCheckStateDesc();
            if (TextUtils.isEmpty(checkStateDesc)) {
                this.checkEnsure.setVisibility(8);
            } else {
                this.checkEnsure.setVisibility(0);
                this.checkEnsure.setText(checkStateDesc);
            }
        }
    }

    private void updateNextEnabled(boolean enabled) {
        // Type 20125 keeps Next enabled whatever the checkbox says.
        setNextButtonEnabled(20125 == productInfo.getDeviceTypeId() ? true : enabled);
    }

    /**
     * 设置下一步连接摄像机按钮状态
     */
    private void setNextButtonEnabled(boolean enabled) {
        if (addNextButton == null) {
            return;
        }
        addNextButton.setEnabled(enabled);
        // A disabled button is dimmed to 30% opacity.
        addNextButton.setAlpha(enabled ? 1 : 0.3f);
    }

    /**
     * 通知下一步，并重置复选框和按钮文字
     */
    private void finishConnectStep(boolean finish) {
        if (20125 == productInfo.getDeviceTypeId()) {
            callback.onResult("qrCode", "addCamera", "");
        } else {
            // For other types no step is reported unless the checkbox is ticked; finish picks
            // "qrCode" over "netSet".
            if (checkEnsure.isChecked()) {
                callback.onResult((finish) ? "qrCode" : "netSet", "addCamera", "");
            }
        }
        // Unticking fires onCheckedChanged, so Next is disabled again (except for 20125), and the
        // text is reset for another attempt.
        checkEnsure.setChecked(false);
        addNextButton.setText(getResources().getString(AppResources.StringRes.hardware_next_step));
    }

    /**
     * 展示设备名称
     */
    private void showDeviceName(String deviceName) {
        if (deviceNameText != null && !TextUtils.isEmpty(deviceName)) {
            // Inserts deviceName into the title format string; an empty name leaves the layout
            // text.
            deviceNameText.setText(getString(AppResources.StringRes.hardware_hemu_guide_add_camera_title, deviceName));
        }
    }

    @Override
    public void setListeners(View view) {
        if (this.checkEnsure != null) {
            this.checkEnsure.setOnCheckedChangeListener(this);
        }
        if (this.addNextButton != null) {
            this.addNextButton.setOnClickListener(this);
        }
        // The back arrow and Next share onClick, which dispatches by view id.
        view.findViewById(AppResources.IdRes.image_title_back).setOnClickListener(this);
    }

    @Override
    public void onStatus(HeMuConstant.HeMuStatus status) {
        // Only QR-code success is handled; other statuses are ignored.
        if (status.equals(HeMuConstant.HeMuStatus.QrCodeGenerateSucceed)) {// 二维码生成成功
            finishConnectStep(true);
        }
    }

    @Override
    public void registerListener() {
        // Registered from initViews after the views are bound, and removed in onDestroyView.
        HeMuCameraController.getInstance().getCallbacks().addQrCodeListener(this);
    }

    @Override
    public void unregisterListener() {
        HeMuCameraController.getInstance().getCallbacks().removeQrCodeListener(this);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_add_camara;
    }

    @Override
    public void initData() {
        if (productInfo == null || extraData == null) {
            return;
        }
        int deviceTypeId = productInfo.getDeviceTypeId();
        List<GuidePage> pageList = extraData.getPageList();
        // Every page is scanned, and the last one whose type fits the connect mode wins (CABLE
        // looks for "prepareDevice_cable", any other mode for "prepareDevice"). With no match,
        // guidePage stays null and no tips are shown.
        for (GuidePage page : pageList) {
            if (productInfo.getConnectMode().equals(BaseBindInfo.connectMode.CABLE)) {
                if (page.getPageType().equals("prepareDevice_cable")) {
                    guidePage = page;
                }
            } else {
                if (page.getPageType().equals("prepareDevice")) {
                    guidePage = page;
                }
            }
        }
        if (guidePage != null && guidePage.getGuideTipList().size() > 0) {
            tipAdapter = new TipAdapter(getActivity(), guidePage.getGuideTipList(), extraData.getDeviceTypeId());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 横向滑动
            tipRecyclerView.setLayoutManager(linearLayoutManager);
            if (guidePage.getGuideTipList().size() > 1) {// 如果个数大于1，显示页码
                numText.setVisibility(View.VISIBLE);
                // Spacing of 12 dp between tip cards, used only when paging through several tips.
                tipRecyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getActivity(), 12.0F)));
                new PagerSnapHelper().attachToRecyclerView(tipRecyclerView);// Item滑动对齐效果
            } else {
                numText.setVisibility(View.GONE);
            }
            tipRecyclerView.setAdapter(tipAdapter);
        }
        showDeviceName(productInfo.getName());// 设置描述
        updateCheckStateHint(deviceTypeId);
        // Next starts in the checkbox's current state, with 20125 forced to enabled.
        updateNextEnabled(checkEnsure != null && checkEnsure.isChecked());

    }

    @Override
    public void bindViews(View view) {
        deviceNameText = (TextView) view.findViewById(AppResources.IdRes.tv_device_name);
        addNextButton = (Button) view.findViewById(AppResources.IdRes.btn_add_next);
        checkEnsure = (CheckBox) view.findViewById(AppResources.IdRes.check_ensure_to_next);
        tipRecyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.rv_tips);
        numText = (TextView) view.findViewById(AppResources.IdRes.num_tv);
    }

    @Override
    public void onBackPressed() {
        // In select mode the host handles back through onBack; otherwise the whole activity is
        // closed.
        if (extraData != null && extraData.isToSelectMode()) {
            if (callback != null) {
                callback.onBack("addCamera");
            }
        } else {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate fills productInfo and extraData from the arguments first; if either is
        // missing, the activity is closed and no timer starts.
        if (productInfo == null || extraData == null) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else {
            startWifiCheckCountdown();// 刚进入开始3s 倒计时
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (AppResources.IdRes.image_title_back == viewId) {
            onBackPressed();
        } else if (AppResources.IdRes.btn_add_next == viewId) {
            // In select mode, a non-WIFI connect mode goes straight to scanning, WIFI with 12206
            // opens the connect-type dialog, and other WIFI types fall through to connect.
            if (extraData != null && extraData.isToSelectMode()) {
                if (!productInfo.getConnectMode().equals(BaseBindInfo.connectMode.WIFI)) {
                    callback.onResult("scanCode", "addCamera", "");
                    return;
                } else if (productInfo.getDeviceTypeId() == 12206) { // 选择一键配置或扫描二维码绑定
                    showConnectTypeDialog();
                    return;
                }
            } else {
                // Outside select mode, only type 12204 skips connecting and goes to scanning.
                if (productInfo.getDeviceTypeId() == 12204) { // 扫描二维码绑定
                    callback.onResult("scanCode", "addCamera", "");
                    return;
                }
            }
            // Every other path cancels any running timer and connects now.
            stopWifiCheck();// 连接摄像头
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (AppResources.IdRes.check_ensure_to_next == viewId) {
            updateNextEnabled(isChecked);
            // Any tick change cancels the automatic connect; checkingWifi stays set until
            // stopWifiCheck clears it on the next tap on Next.
            if (this.countdownSubscription != null) {
                this.countdownSubscription.dispose();
            }
        }
    }

}
