/*
 * Drives the QR-code step of a camera add flow: it shows the device's QR images, lets the user
 * confirm they heard the device, and reports the outcome to the host callback. initData picks the
 * "qrcode" guide page and fills the tips, check box and not-ready link from it, so bindViews must
 * already have run. registerListener subscribes to QR status events and fires a bind request,
 * while unregisterListener drops the subscription. Images come from the camera controller's
 * settings helper and rotate every 1.5 s when there is more than one. Screen brightness is raised
 * in onResume and put back on pause, hide or destroy.
 */
package app.velvizo.addcamera.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.smarthome.util.BrightnessUtils;
import app.smarthome.util.ConfigUtils;
import app.user.UserInfo2;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.StatusCallback;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QrCodeScanFragment extends BaseProductFragment<BaseBindInfo, GuideModel>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, StatusCallback {
    private final TagLogger logger = HeMuLoggers.cameraLogger(QrCodeScanFragment.class.getSimpleName());
    /**
     * Holds the most recent not-ready dialog so that back and confirm can dismiss it; each
     * showScanFailDialog call replaces it with a new instance.
     */
    private Dialog qrCodeDialog;
    private CheckBox hearCheckBox;
    private Button btnCanHear;
    private TextView tipNoVoice;
    private ImageView maxCardImage;
    /**
     * Brightness read in onResume before any change; the restore calls write this value back.
     */
    private int originalBrightness;
    private TextView mainTips;
    /**
     * Guide page chosen by initData; while it is null, every text-refresh method leaves its view
     * untouched.
     */
    private GuidePage guidePage;
    /**
     * Target brightness for QR display, applied only when the current level is lower.
     */
    private int brightnessLevel = 90;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_camera_qrcode;
    }

    /**
     * Builds a bottom sheet as wide as the screen, with its height wrapping its content. Text set
     * by the layout stays in place when the guide page has no matching data.
     */
    private void showScanFailDialog() {
        qrCodeDialog = new Dialog(getActivity(), AppResources.StyleRes.dialog_noframe);
        qrCodeDialog.setContentView(AppResources.LayoutRes.hardware_dialog_hemu_qrcode_scan_fail);
        //设置弹出动画
        qrCodeDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        //设置对话框大小
        WindowManager.LayoutParams lp = qrCodeDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        qrCodeDialog.getWindow().setAttributes(lp);
        TextView notReadyTitle = qrCodeDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        final TextView notReadyTips = qrCodeDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_tips);
        if (guidePage != null && guidePage.getNotReadyTips() != null && guidePage.getNotReadyTips().size() != 0) {
            if (guidePage.getNotReadyTips().get(0).getMainTips() != null) {
                // Turns each literal backslash-n in the configured text into a real line break, so
                // "a\\nb" shows as two lines.
                String mainTips = guidePage.getNotReadyTips().get(0).getMainTips().replace("\\n", "\n");
                notReadyTips.setText(mainTips);
            }
        }
        if (guidePage != null && guidePage.getNotReadyDesc() != null) {
            String notReadyDesc = guidePage.getNotReadyDesc();
            if (!TextUtils.isEmpty(notReadyDesc)) {
                // An empty description keeps the layout's title instead of blanking it.
                notReadyTitle.setText(notReadyDesc);
            }
        }
        TextView cancelScan = qrCodeDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        cancelScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeDialog.dismiss();
            }
        });
        ImageView notReadyCard = qrCodeDialog.findViewById(AppResources.IdRes.img_camera_dialog_ensure);
        String notReadyUrl = buildNotReadyImageUrl();
        // The URL falls back to a default image name when the guide page gives none; see
        // buildNotReadyImageUrl.
        Glide.with(this).load(notReadyUrl).fitCenter().into(notReadyCard);
        qrCodeDialog.show();
    }

    @Override
    public void initData() {
        // Without product info or guide data there is nothing to configure, so the views keep
        // their layout defaults.
        if (productInfo == null || extraData == null) {
            return;
        }
        int deviceTypeId = productInfo.getDeviceTypeId();
        List<GuidePage> pageList = extraData.getPageList();
        // There is no break, so if several pages are typed "qrcode", the last one wins.
        for (GuidePage page : pageList) {
            if (page.getPageType().equals("qrcode")) {
                guidePage = page;
            }
        }
        if (guidePage == null) {
            return;
        }
        // Enables the next button at once for device type 20125 and otherwise follows the check
        // box's current state.
        updateHearEnabled(hearCheckBox != null && hearCheckBox.isChecked());
        startImageCarousel();
        refreshCheckStateDesc(deviceTypeId);
        refreshNotReadyDesc(deviceTypeId);
        if (guidePage.getGuideTipList() != null&&guidePage.getGuideTipList().size()!=0) {
            if (guidePage.getGuideTipList().get(0).getMainTips() != null) {
                String mainStr = guidePage.getGuideTipList().get(0).getMainTips().replace("\\n", "\n");
                // mainTips is dereferenced without a check, so this relies on bindViews having
                // found the view.
                mainTips.setText(mainStr);
            }
        }
    }

    @Override
    public void onStatus(HeMuConstant.HeMuStatus status) {
        // Any status other than QrCodeGenerateSucceed counts as a failure and shows the error
        // toast.
        if (status.equals(HeMuConstant.HeMuStatus.QrCodeGenerateSucceed)) {//生成二维码成功
            startImageCarousel();
        } else {  //生成二维码失败
            ToastUtil.showErrorToast(getContext(), AppResources.StringRes.hardware_hemu_cateye_guide_qrcode_generate_failed, 0);
        }
    }

    @Override
    public void bindViews(View view) {
        if (view == null) {
            return;
        }
        btnCanHear = view.findViewById(AppResources.IdRes.btn_can_hear);
        tipNoVoice = view.findViewById(AppResources.IdRes.tv_tip_no_voice);
        hearCheckBox = view.findViewById(AppResources.IdRes.check_hear_and_to_next);
        maxCardImage = view.findViewById(AppResources.IdRes.img_max_card);
        mainTips = view.findViewById(AppResources.IdRes.tv_main_tips);
    }

    /**
     * Reports "qrCode" through onError4 and resets the screen: the box is unchecked and any open
     * not-ready dialog is closed. With no callback, nothing happens at all.
     */
    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onError4("qrCode");
            hearCheckBox.setChecked(false);
            if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
                qrCodeDialog.dismiss();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked box, or device type 20125, allows going on; for example, type 20125 with the box
        // unchecked still enables the button.
        boolean canNext = isChecked || (productInfo != null && 20125 == productInfo.getDeviceTypeId());
        setButtonEnabled(canNext);
    }

    private void setButtonEnabled(boolean enabled) {
        if (btnCanHear == null) {
            return;
        }
        btnCanHear.setEnabled(enabled);
        // A disabled button stays visible but faded to 20% opacity.
        float alpha = enabled ? 1f : 0.2f;
        btnCanHear.setAlpha(alpha);
    }

    /**
     * Routes clicks by view id: back, the "can hear" button, the no-voice tip and the large card
     * image each have their own action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (AppResources.IdRes.image_title_back == id) {
            onBackPressed();
        } else if (AppResources.IdRes.btn_can_hear == id) {
            cancelConnect();
        } else if (AppResources.IdRes.tv_tip_no_voice == id) {
            showScanFailDialog();
        } else if (AppResources.IdRes.img_max_card == id) {
            showFullScreen();
        }
    }

    /**
     * Despite its name, this reports the "connecting" result for "qrCode" to the callback, which
     * moves the flow forward. It then unchecks the box and closes the dialog the same way
     * onBackPressed does.
     */
    private void cancelConnect() {
        if (callback != null) {
            callback.onResult("connecting", "qrCode", "");
            hearCheckBox.setChecked(false);
            if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
                qrCodeDialog.dismiss();
            }
        }
    }


    @Override
    public void setListeners(View contentView) {
        // The back image is used without a null check, so the layout must contain it; the other
        // views were found in bindViews and may be absent.
        View backImage = contentView.findViewById(AppResources.IdRes.image_title_back);
        backImage.setOnClickListener(this);
        if (btnCanHear != null) {
            btnCanHear.setOnClickListener(this);
        }
        if (tipNoVoice != null) {
            tipNoVoice.setOnClickListener(this);
        }
        if (hearCheckBox != null) {
            hearCheckBox.setOnCheckedChangeListener(this);
        }
        if (maxCardImage != null) {
            maxCardImage.setOnClickListener(this);
        }
    }

    /**
     * Invoked from initData, onStatus and onResume. Each call with several URLs starts a further
     * interval subscription.
     */
    private void startImageCarousel() {
        List<String> imageUrls = HeMuCameraController.getInstance().getSettingsHelper().getMacList();
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        int size = imageUrls.size();
        if (size > 1) {
            // interval waits one period before its first tick, so with several images the card
            // stays empty for the first 1.5 s.
            Observable.interval(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindToLifecycle())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            // Ticks count 0, 1, 2 and so on, and the modulo wraps them onto the
                            // list: with 3 URLs, tick 4 shows index 1.
                            int leftStep = count.intValue() % size;
                            String imageUrl = imageUrls.get(leftStep);
                            Glide.with(getActivity()).load(imageUrl).fitCenter().into(maxCardImage);
                        }
                    });
        } else {
            String imageUrl = imageUrls.get(0);
            Glide.with(this).load(imageUrl).fitCenter().into(maxCardImage);
        }
    }

    private void showFullScreen() {
        if (getActivity() == null) {
            return;
        }
        // Opens a separate full-screen dialog holding just an ImageView. It runs its own carousel
        // when there are several images.
        final Dialog fullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView fullScreenView = new ImageView(getActivity());
        fullScreenView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        List<String> imageUrls = HeMuCameraController.getInstance().getSettingsHelper().getMacList();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            int size = imageUrls.size();
            if (size > 1) {
                final Disposable carousel = Observable.interval(1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<Long>bindToLifecycle())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long count) throws Exception {
                                int leftStep = count.intValue() % size;
                                String imageUrl = imageUrls.get(leftStep);
                                Glide.with(getActivity()).load(imageUrl).fitCenter().into(fullScreenView);
                            }
                        });
                // Disposing on dismiss stops this dialog's carousel as soon as it closes, apart
                // from the lifecycle binding.
                fullScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        carousel.dispose();
                    }
                });
            } else {
                String imageUrl = imageUrls.get(0);
                Glide.with(this).load(imageUrl).fitCenter().into(fullScreenView);
            }
        }
        // Even with no URLs, the dialog still opens with an empty image, and a tap closes it.
        fullScreenDialog.setContentView(fullScreenView);
        fullScreenDialog.show();
        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenDialog.dismiss();
            }
        });
    }

    private void refreshNotReadyDesc(int deviceTypeId) {
        if (tipNoVoice == null) {
            return;
        }
        if (guidePage != null && guidePage.getNotReadyDesc() != null) {
            String notReadyDesc = guidePage.getNotReadyDesc();
            if (TextUtils.isEmpty(notReadyDesc)) {
                // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
                tipNoVoice.setVisibility(View.INVISIBLE);
            } else {
                tipNoVoice.setVisibility(View.VISIBLE);
                tipNoVoice.setText(notReadyDesc);
            }
        }
    }

    /**
     * Picks the image of the first not-ready tip when it has one, otherwise the built-in default
     * name. It then resolves that value into a URL through ConfigUtils under the SM_BIND category.
     */
    private String buildNotReadyImageUrl() {
        String imgName = "hardware_icon_hm_c11_guide_2";
        if (guidePage != null && guidePage.getNotReadyTips() != null && !guidePage.getNotReadyTips().isEmpty()
                && guidePage.getNotReadyTips().get(0) != null) {
            if (guidePage.getNotReadyTips().get(0).getImageHttpUrl() != null) {
                imgName = guidePage.getNotReadyTips().get(0).getImageHttpUrl();
            }
        }
        return ConfigUtils.getImageUrl(AppHost.getInstance().getContext(), SmartHomeConstant.SM_BIND, imgName);
    }

    /**
     * Shows the guide page's check-state text on the box, or hides the box while keeping its space
     * when that text is empty.
     */
    private void refreshCheckStateDesc(int deviceTypeId) {
        if (hearCheckBox == null) {
            return;
        }
        if (guidePage != null && guidePage.getCheckStateDesc() != null) {
            String checkStateDesc = guidePage.getCheckStateDesc();

            if (TextUtils.isEmpty(checkStateDesc)) {
                hearCheckBox.setVisibility(View.INVISIBLE);
            } else {
                hearCheckBox.setVisibility(View.VISIBLE);
                hearCheckBox.setText(checkStateDesc);
            }
        }
    }

    /**
     * productInfo is read without a null check; initData, the only caller, has already returned
     * early when it is null.
     */
    private void updateHearEnabled(boolean initState) {
        boolean hearCanNext = initState;
        // device type 20125 may always go on to the next step
        if (20125 == productInfo.getDeviceTypeId()) {
            hearCanNext = true;
        }
        setButtonEnabled(hearCanNext);
    }

    /**
     * Sends a bind request for the given id with type "20100" and the login account as the "phone"
     * property. The outcome is only written to the log.
     */
    private void bindDevice(String devID) {
        HashMap<String, String> param = new HashMap<String, String>();
        String userName = UserInfo2.getInstance().getLoginAccount();
        param.put("phone", userName);
        // The retry text given to the ObserverTag is the devices endpoint path.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        GatewayManagerImpl manager = new GatewayManagerImpl(null);
        // The work is subscribed on the io scheduler, and no observeOn is applied, so these
        // callbacks must not touch views.
        manager.bindDevice(devID, "20100", String.valueOf(true), RetrofitManager.buildPropertiesBody(param))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(observerTag) {
                    @Override
                    public void onFailed(int errorCode, String reasonStr) {
                        super.onFailed(errorCode, reasonStr);
                        logger.error("<bindDevice>  onFailed and code: " + errorCode);
                        // A null reason is swapped for the text "null" before being logged.
                        if (reasonStr == null) {
                            reasonStr = "null";
                        }
                        logger.error("<bindDevice>  onFailed and message: " + reasonStr);
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity responseEntity, String errorMsg) {
                        // When there is no response entity, the error message is logged instead,
                        // with null shown as "null".
                        if (responseEntity != null) {
                            // the token itself is kept out of the log
                            String authToken = responseEntity.getAuthToken() == null ? "null" : "***";
                            logger.info("<bindDevice>  onSuccess and authtoken: " + authToken);
                        } else {
                            if (errorMsg == null) {
                                errorMsg = "null";
                            }
                            logger.info("<bindDevice>  onSuccess and resultMessage: = " + errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the brightness captured in the last onResume.
        BrightnessUtils.setBrightness(getActivity(), originalBrightness);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding restores brightness; becoming visible again raises nothing until the next
        // onResume.
        if (hidden) {
            BrightnessUtils.setBrightness(getActivity(), originalBrightness);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BrightnessUtils.setBrightness(getActivity(), originalBrightness);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captures the current level before raising it, so a level of 40 becomes 90 and later
        // returns to 40. A level of 95 is left as it is.
        originalBrightness = BrightnessUtils.getBrightness(getActivity());
        if (originalBrightness < brightnessLevel && !isHidden()) {
            BrightnessUtils.setBrightness(getActivity(), brightnessLevel);
        }
        // Restarts the card carousel each time the fragment resumes.
        startImageCarousel();
    }

    @Override
    public void registerListener() {
        // Subscribes to QR code status first, so onStatus can receive results, and only then sends
        // the bind request.
        HeMuCameraController.getInstance().getCallbacks().addQrCodeListener(this);
        // Passes the fixed id as it stands.
        bindDevice("FFFFFFFFFFFF");
    }

    @Override
    public void unregisterListener() {
        // Stops QR status delivery to this fragment; it should pair with each registerListener
        // call.
        HeMuCameraController.getInstance().getCallbacks().removeQrCodeListener(this);
    }
}
