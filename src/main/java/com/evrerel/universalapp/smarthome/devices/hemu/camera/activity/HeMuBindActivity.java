/*
 * Runs the flow that binds a camera of this family to the account. It hosts guide fragments in one
 * container and switches between them when onResult reports a new state, using the state name as
 * the fragment tag. The bind info and guide model come in as intent extras and go to each new
 * fragment. On each switch the info is refreshed from the previous fragment. The controller's
 * login and camera-add events come back here, and an add event leads to the success page, the
 * already-bound page, the failure page, or a cloud device-list check; each of those three pages is
 * opened with RESULT_OK set and the activity finished.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.base.R;
import app.velvizo.addcamera.fragment.AddCameraFragment;
import app.velvizo.addcamera.fragment.BaseProductFragment;
import app.velvizo.addcamera.fragment.ConnectingGuideFragment;
import app.velvizo.addcamera.fragment.HemuScanFragment;
import app.velvizo.addcamera.fragment.HemuSelectModeFragment;
import app.velvizo.addcamera.fragment.InputMacGuideFragment;
import app.velvizo.addcamera.fragment.QrCodeScanFragment;
import app.camera.hemu.HeMuCameraController;
import app.device.manager.DeviceCache;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.smarthome.util.TextUtil;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DownloadCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.LoginCallback2;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.HeMuNetSetFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.v2.clhttpclient.api.model.GetDeviceListResult;
import com.v3.clsdk.model.DownloadProgressInfo;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeMuBindActivity extends BaseFragmentActivity implements BackHandledFragment.BackHandledInterface,
        LoginCallback2, DownloadCallback, BaseCallback {
    /**
     * Shared with every fragment through putArguments; onResult replaces it with the info the
     * previous fragment holds, so later pages see what earlier pages changed.
     */
    private BaseBindInfo bindInfo;
    /**
     * Set through setSelectedFragment; onBackPressed forwards only to it.
     */
    private BackHandledFragment backHandledFragment;
    private TagLogger logger = TagLogger.getLogger(HeMuBindActivity.class.getSimpleName());
    private GuideModel guideModel;
    /**
     * Disposed in onDestroy so the delayed cloud result is not delivered after the activity is
     * gone.
     */
    private Disposable checkAddedDisposable;

    /**
     * Used when an add event reports failure: asks the cloud for the account's device list to
     * learn whether the camera was bound anyway.
     */
    private void checkCameraAdded() {
        logger.error("checkCameraAdd");
        checkAddedDisposable = HeMuCameraController.getInstance2().getCloudApiClient().fetchDeviceList(HeMuCameraController.getInstance2().getLoginStatus())
                .map(new Function<GetDeviceListResult, String>() {

                    // Picks the single cloud device that is not yet known locally
                    @Override
                    public String apply(GetDeviceListResult result) throws Exception {
                        String srcId = "";
                        if (result != null && result.getDevicelist() != null) {
                            ArrayList<GetDeviceListResult.EsdDeviceInfo> list = result.getDevicelist();
                            // A search happens only when the cloud holds exactly one more device
                            // than the local list: with 4 in the cloud and 3 locally, the first
                            // cloud id unknown locally is taken; with a difference of 0 or 2 the
                            // id stays empty and the failure page opens.
                            if (list.size() - HeMuCameraController.getInstance2().getCameraCount() == 1) {
                                for (GetDeviceListResult.EsdDeviceInfo cam : list) {
                                    String deviceId = cam.getDeviceid();
                                    if (HeMuCameraController.getInstance2().getCameraInfo(deviceId) == null) {
                                        srcId = deviceId;
                                        break;
                                    }
                                }
                                // Refreshes the local list only in this one-new-device case.
                                HeMuCameraController.getInstance2().updateCameraList();
                            }
                        }
                        return srcId;
                    }
                }).delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    // Runs on the main thread after the 500 ms delay; an empty id means no new
                    // device was found.
                    @Override
                    public void onNext(String id) {
                        logger.info("<checkCameraAdd> onNext srcId: " + id);
                        if (!TextUtils.isEmpty(id)) {
                            gotoAddSuccess(id);
                        } else {
                            startAndlinkBind(getString(R.string.hardware_network_error_tips));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("<checkCameraAdd> onError errMsg: " + e.getMessage());
                        // On a request failure, the exception's message becomes the failure page
                        // text.
                        startAndlinkBind(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        logger.error("<checkCameraAdd> onComplete ");
                    }
                });
    }


    /**
     * Shows the first page of the flow: the mode selection page or the add camera page, as the
     * guide model chooses.
     */
    private void showBindFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseProductFragment<BaseBindInfo, GuideModel> fragment = null;
        String tag = "";
        if (guideModel.isToSelectMode()) {
            tag = "select_mode";
            fragment = (HemuSelectModeFragment) getSupportFragmentManager().findFragmentByTag(tag);
        } else {
            tag = "addCamera";
            fragment = (AddCameraFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }
        // A page already present under its tag is shown again rather than added a second time.
        if (fragment == null) {
            if (guideModel.isToSelectMode()) {
                fragment = new HemuSelectModeFragment();
            } else {
                fragment = new AddCameraFragment();
            }
            fragment.putArguments(bindInfo, guideModel);
            // This is the bottom back-stack entry that onError4 pops back to.
            ft.add(R.id.frame_layout_fragment_container, fragment, tag)
                    .addToBackStack(null);
        } else {
            ft.show(fragment);
        }
        // Allows the commit even after state has been saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }


    /**
     * Builds a default name that no camera in the local repository already uses, trying suffixes
     * from 1 upward.
     */
    private String buildDefaultCameraName() {
        List<CameraItemInfo> cameras = HeMuCameraController.getInstance2().getCameraRepository().getCameraList();
        List<String> names = new ArrayList<>();
        for (CameraItemInfo camera : cameras) {
            names.add(camera.getName());
        }
        return generateUniqueCameraName(names, 1);
    }


    /**
     * Appends the suffix to the formatted default name and recurses until the result is free. For
     * example, if the base name followed by 1 and by 2 is already taken, a call with 1 recurses
     * twice and returns the base name followed by 3.
     */
    private String generateUniqueCameraName(List<String> names, int suffix) {
        String name = getString(R.string.hardware_hemu_guide_camera_default_name, bindInfo.getName()) + suffix;
        if (names.contains(name)) {
            return generateUniqueCameraName(names, suffix + 1);
        }
        return name;
    }

    /**
     * srcId is whatever onResult received as obj; on the path from onStatusChangedWithData, that
     * is the error data's old mobile value.
     */
    private void gotoAlreadyBind(String srcId) {
        AlreadyBindActivity.startActivity(this, String.valueOf(bindInfo.getDeviceTypeId()), srcId, bindInfo.getName(), null, false, true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Callers pass message text here, not a device id: a string resource or an exception message.
     * It fills both text slots of the failed page, beside the fixed 7 and the device type and
     * name.
     */
    private void startAndlinkBind(String srcId) {
        AndlinkDataSet dataSet = new AndlinkDataSet();
        dataSet.setDeviceTypeId(bindInfo.getDeviceTypeId());
        dataSet.setDeviceName(bindInfo.getName());
        dataSet.fromHeMuBind = true;
        DeviceCache.getInstance().showFailedPage(this, dataSet, 7, srcId, srcId, true, "");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Stores the generated name under the camera's title setting before opening the success page;
     * the name is based on the local list as it stands at that moment.
     */
    private void gotoAddSuccess(String srcId) {
        HeMuCameraController.getInstance2().saveSettingByPath(srcId, "profile/general/title", buildDefaultCameraName());
        Intent intent = new Intent(this, HeMuAddDeviceSuccessActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("device.type", bindInfo.getDeviceTypeId());
        intent.putExtra("device.name", bindInfo.getName());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
        // Only a toast is shown; the current page stays open.
        ToastUtil.showShortToast(this, getString(R.string.hardware_hemu_guide_error_please_try_again_later));
    }

    @Override
    public void onStatusChanged(HeMuConstant.HeMuStatus status, String srcId, int netType) {

    }

    /**
     * Receives the outcome of a camera add. Success refreshes the local list and opens the success
     * page; other statuses are sorted by error code and net type.
     */
    @Override
    public void onStatusChangedWithData(HeMuConstant.HeMuStatus status, String srcId, int netType, Object data) {
        logger.error("onCameraAdd");
        if (status.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            HeMuCameraController.getInstance2().updateCameraList();
            gotoAddSuccess(srcId);
        } else {
            // A code that is not numeric matches none of the known codes. Data that is not an
            // AddCameraErr throws here; it is only printed, so no screen change happens.
            try {
                AddCameraErr errData = (AddCameraErr) data;
                // Parsed once; -1 (no error, empty or non-numeric code) matches none of the codes.
                int code = errData == null ? -1 : TextUtil.parseIntSafe(errData.getErrorcode());
                // Either code routes through onResult to the already-bound page, with the error
                // data's old mobile value as its argument.
                if (1113 == code || 4106 == code) {
                    onResult("connectfailedbyother", "connecting", errData.getOldmobile());
                } else if (1112 == code && !TextUtils.isEmpty(errData.getDeviceid())) {
                    HeMuCameraController.getInstance2().updateCameraList();
                    gotoAddSuccess(errData.getDeviceid());
                } else if (4099 == netType) {
                    checkCameraAdded();
                } else {
                    HeMuCameraController.getInstance2().updateCameraList();
                    startAndlinkBind(getString(R.string.hardware_network_error_tips));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onLoginResult(HeMuConstant.HeMuStatus status, String netType, String msg) {
        logger.error("onLoginFailed");
    }

    @Override
    public void onProgress(DownloadProgressInfo progress) {

    }

    /**
     * Moves the flow to the page named by state, hiding the page named by prevState; the two
     * failure states end the activity instead.
     */
    @Override
    public void onResult(String state, String prevState, String obj) {
        // Events arriving while the activity finishes are ignored, so no transaction is started on
        // a closing activity.
        if (isFinishing()) {
            return;
        }
        if ("connectfailed".equals(state)) {
            startAndlinkBind(getString(R.string.hardware_network_error_tips));
            return;
        } else if ("connectfailedbyother".equals(state)) {
            gotoAlreadyBind(obj);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The card flip is used when entering the MAC input page, or when returning from it to the
        // scan page; other moves use the shared transition.
        if ("inputMac".equals(state) || ("scanCode".equals(state) && "inputMac".equals(prevState))) {
            ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
        } else {
            applyTransitionAnimations(ft);
        }

        // Tags equal state names, so the previous page is found by prevState.
        BaseProductFragment<BaseBindInfo, GuideModel> prevFragment =
                (BaseProductFragment) getSupportFragmentManager().findFragmentByTag(prevState);
        if (prevFragment != null) {
            Serializable object = prevFragment.getProductInfo();
            // The instanceof test also rejects null, so bindInfo is kept when the page holds no
            // info.
            if (object != null && object instanceof BaseBindInfo) {
                bindInfo = (BaseBindInfo) object;
            }
            ft.hide(prevFragment);
        }
        BaseProductFragment<BaseBindInfo, GuideModel> fragment =
                (BaseProductFragment) getSupportFragmentManager().findFragmentByTag(state);
        // Pages are created only once. The QR, connecting, scan and MAC input pages also register
        // this activity for camera-add events.
        if (fragment == null) {
            if ("addCamera".equals(state)) {
                fragment = new AddCameraFragment();
                fragment.putArguments(bindInfo, guideModel);
            }
            if ("netSet".equals(state)) {
                fragment = new HeMuNetSetFragment();
                fragment.putArguments(bindInfo, guideModel);
            } else if ("qrCode".equals(state)) {
                fragment = new QrCodeScanFragment();
                fragment.putArguments(bindInfo, guideModel);
                HeMuCameraController.getInstance2().getCallbacks().addCameraListener(this);
            } else if ("connecting".equals(state)) {
                fragment = new ConnectingGuideFragment();
                fragment.putArguments(bindInfo, guideModel);
                HeMuCameraController.getInstance2().getCallbacks().addCameraListener(this);
            } else if ("scanCode".equals(state)) {
                fragment = new HemuScanFragment();
                if ("inputMac".equals(prevState)) {

                }
                fragment.putArguments(bindInfo, guideModel);
                HeMuCameraController.getInstance2().getCallbacks().addCameraListener(this);
            } else if ("inputMac".equals(state)) {
                fragment = new InputMacGuideFragment();
                fragment.putArguments(bindInfo, guideModel);
                HeMuCameraController.getInstance2().getCallbacks().addCameraListener(this);
            }
            // The new page goes on the back stack. The previous page was only hidden, so onBack's
            // pop shows it again.
            ft.add(R.id.frame_layout_fragment_container, fragment, state)
                    .addToBackStack(null);
        } else {
            if ("inputMac".equals(state)) {
            } else if ("scanCode".equals(state)) {
                if ("inputMac".equals(prevState)) {

                }
            }
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Unregisters from add events and clears the entered password, so a new attempt starts without
     * the old password.
     */
    @Override
    public void onError4(String message) {
        if (isFinishing()) {
            return;
        }
        HeMuCameraController.getInstance2().getCallbacks().removeCameraListener(this);
        bindInfo.setPassWord("");
        // Pop back to the first page of the flow
        while (getSupportFragmentManager().getBackStackEntryCount() != 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onBack(String state) {
        // Pops one page whatever the state.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLogout() {
        logger.error("onLoginSuccess");
    }


    @Override
    public void onBackPressed() {
        // super is not called, so with no fragment selected a back press does nothing and the
        // activity stays open.
        if (backHandledFragment != null) {
            backHandledFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the entry animation applies to this activity.
        overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left_less);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // The extras under info and guide_model are required; without them, or with an empty
        // device name, the activity closes at once.
        bindInfo = (BaseBindInfo) getIntent().getSerializableExtra("info");
        bindInfo.setConnectMode(BaseBindInfo.connectMode.WIFI);
        guideModel = (GuideModel)getIntent().getSerializableExtra("guide_model");
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.getName()) || guideModel == null) {
            finish();
            return;
        }
        // The type under way, as every guide screen keeps it: the failed page and the success page open only for it.
        DeviceCache.getInstance().setCurrentDeviceId(String.valueOf(bindInfo.getDeviceTypeId()));
        // The device type is saved as well as set as current.
        DeviceCache.getInstance().saveDeviceType(String.valueOf(bindInfo.getDeviceTypeId()));
        showBindFragment();
        // Removed again in onDestroy; the camera listener added in onResult is removed there too.
        HeMuCameraController.getInstance2().getCallbacks().addLoginListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both removals run whether or not the listener was ever added.
        HeMuCameraController.getInstance2().getCallbacks().removeLoginListener(this);
        HeMuCameraController.getInstance2().getCallbacks().removeCameraListener(this);
        if (checkAddedDisposable != null) {
            checkAddedDisposable.dispose();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Called by the visible fragment so back presses reach it.
        this.backHandledFragment = selectedFragment;
    }

}
