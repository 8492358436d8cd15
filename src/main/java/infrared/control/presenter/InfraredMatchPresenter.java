/*
 * Runs a step-by-step infrared air-conditioner matching flow across two fragments, an instruction
 * screen and a matching screen, keyed by section. refresh obtains the phone-state permission and
 * creates the code repository, and showSection fetches the list of candidate code sets.
 * enterSection moves currentIndex through that list as the user rejects candidates. hideSection
 * pairs the current candidate on a worker thread and stores the result in pairInfo, which
 * showSectionWithArgs then binds, opening a failure screen and finishing the activity on error.
 * finish clears the activity and the repository so that late callbacks and calls do nothing.
 */
package infrared.control.presenter;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;

import app.device.manager.DeviceCache;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.filecache.IrRemoteRepository;
import app.host.AppHost;
import app.log2.ByteStrings;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.speaker.AppResources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.DialogAbnormalInstruction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredAddFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredMatchFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredPrepareMatchFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BroadLinkIrcodeList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.ResultCallback;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AddDeviceFailedActivity3;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredAddFlowPresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredDirectConnectView;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfraredMatchPresenter implements InfraredAddFlowPresenter {

    /**
     * Fixed to 21303 in the constructor. The same number is also written directly in the failure
     * and binding calls below.
     */
    public int deviceType;
    /**
     * Holds the result of pairing the current candidate. hideSection writes it on a worker thread
     * and showSectionWithArgs reads it, where null means nothing has paired yet.
     */
    private DevicePairInfo pairInfo;

    public String deviceName;
    private int brandId;
    private String deviceId;
    private Map<SectionType, Fragment> fragments = new HashMap<>();
    private ZBaseActivity activity;
    /**
     * Index into ircodeList.getIrcode() of the candidate now being tried. It starts at 0 and only
     * grows, in enterSection.
     */
    private int currentIndex;
    private Dialog loadingDialog;
    /**
     * Set once a permission request has been made, so refresh asks at most once per presenter.
     */
    private boolean permissionRequested = false;
    public InfraredDirectConnectView view;
    /**
     * Null until startScan or refresh creates it, and null again after finish. showSection and
     * hideSection do nothing while it is null.
     */
    private IrRemoteRepository brandPresenter;
    /**
     * Candidate code sets from the last successful fetch. It stays null until showSection
     * succeeds, and several methods check for that.
     */
    private BroadLinkIrcodeList ircodeList;
    private final  InfraredPrepareMatchFragment instructionFragment;

    public InfraredMatchPresenter(ZBaseActivity activity, InfraredDirectConnectView view, String name, int brandId, String deviceId) {
        this.view = view;
        deviceType = 21303;
        deviceName = name;
        this.brandId=brandId;
        this.activity = activity;
        this.deviceId = deviceId;
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // The instruction title uses the cached device's description when the device is known, and
        // otherwise the name passed in.
        instructionFragment = InfraredPrepareMatchFragment.newInstance(SectionType.INSTRUCTION,device == null ? name : device.getDesc(), deviceType);
        instructionFragment.setHeaderView(view);
        instructionFragment.setMatchView(this);
        InfraredAddFragment matchFragment = InfraredMatchFragment.newInstance(SectionType.AIR_CONDITIONING_MATCHING);
        matchFragment.setHeaderView(view);
        matchFragment.setMatchView(this);
        fragments.put(SectionType.INSTRUCTION, instructionFragment);
        fragments.put(SectionType.AIR_CONDITIONING_MATCHING, matchFragment);
        // Built once here with the repeater-not-connected strings, and shown only by
        // showDialogIfHidden.
        loadingDialog = DialogFactory.createSingleButtonDialog(this.activity, this.activity.getString(AppResources.StringRes.hardware_can_not_connect_infrared_repeater), this.activity.getString(AppResources.StringRes.hardware_infrared_repeater_not_connect_tips), null);
    }

    /**
     * Called from hideSection's worker thread, so showing the dialog is posted to the main
     * handler. It is skipped while the instruction screen is visible, and the activity check drops
     * it after finish.
     */
    private void showDialogIfHidden() {
        if (!instructionFragment.isVisible()) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    if (activity!=null && loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Every section has an empty name here.
     */
    @Override
    public String getSectionName(final SectionType section) {
        return "";
    }

    /**
     * Only the matching section answers. The callback gets the description of the current
     * candidate's first code. It gets onFailed with an empty message when the list is not loaded,
     * the index is past the end, the candidate has no codes, or the description is null. Other
     * sections never call back.
     */
    @Override
    public void showSectionWithCallback(SectionType section, ResultCallback callback) {
        int index = currentIndex;
        switch (section) {
            case AIR_CONDITIONING_MATCHING:
                if (ircodeList != null && ircodeList.getIrcode().size() > index
                        && ircodeList.getIrcode().get(index).getIrcode().size() > 0
                        && ircodeList.getIrcode().get(index).getIrcode().get(0).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(0).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
        }
    }

    @Override
    public void showSectionWithArgs(SectionType section, String... args) {
        int index = currentIndex;
        switch (section) {
            // Leaving the instruction step pushes the matching fragment onto the back stack, so
            // Back returns to the instructions.
            case INSTRUCTION:
                view.showFragmentWithBackStack(getFragment(SectionType.AIR_CONDITIONING_MATCHING));
                break;

            case AIR_CONDITIONING_MATCHING:
                 // With no pairing result, the flow ends here only at the last candidate. For 10
                 // candidates, only currentIndex 9 opens the no-fit failure screen and finishes,
                 // and earlier indexes do nothing.
                 if (pairInfo==null) {
                    if (ircodeList.getIrcode().size() == index+1) {
                        AddDeviceFailedActivity3.start(activity, String.valueOf(21303), deviceName,
                                AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                                AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                                "hardware_img_failed", AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_air_conditioner_set_cancel),2);
                        view.setActivityResult();
                        activity.finish();

                    }
                    break;
                } else {
                    view.showLoadingView();
                    // Any cached device entry for this type is cleared before a new one is bound.
                    DeviceCache.getInstance().clearDeviceIfMatches(String.valueOf(deviceType));
                    String cookie = pairInfo.getCookie();
                    // The cookie is decoded with ByteStrings using flag 2 and parsed as JSON. When
                    // it holds an ircode object, the current candidate's acstate is added to it,
                    // and the JSON is encoded back the same way before binding.
                    JSONObject cookieJson = JSON.parseObject(new String(ByteStrings.decode(cookie, 2)));
                    if (cookieJson.containsKey("ircode")) {
                        JSONObject ircodeJson = cookieJson.getJSONObject("ircode");
                        ircodeJson.put("acstate", ircodeList.getIrcode().get(currentIndex).getAcstate());
                    }
                    String value = ByteStrings.encode(cookieJson.toJSONString().getBytes(), 2);
                    pairInfo.setCookie(value);

                // Binding runs on the IO scheduler and reports on the main thread. Each callback
                // first returns if finish has already cleared the activity, so a result arriving
                // after teardown is ignored.
                brandPresenter.bindDevice(deviceId, String.valueOf(deviceType), pairInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(null) {
                            @Override
                            public void onError(Throwable error) {
                                if (activity == null) {
                                    return;
                                }
                                view.hideLoadingView();
                                // The error message fills both text slots of the failure screen,
                                // and the result is set before the activity finishes.
                                AddDeviceFailedActivity3.start(activity, String.valueOf(21303), deviceName,
                                        error.getMessage(), error.getMessage(),
                                        "hardwaret_pic_defeated",
                                        "", 2);
                                view.setActivityResult();
                                activity.finish();
                                TagLogger.getLogger("onClickNext").debug("onClickNext onError" + error.toString());
                            }
                            
                            @Override
                            public void onFailed(int code,String msg) {
                                // The base observer's onFailed runs before the failure screen is
                                // opened with the server's message.
                                super.onFailed(code,msg);
                                if (activity == null) {
                                    return;
                                }
                                view.hideLoadingView();
                                AddDeviceFailedActivity3.start(activity, String.valueOf(21303), deviceName,
                                        msg, msg,
                                        "hardwaret_pic_defeated",
                                        "", 2);
                                view.setActivityResult();
                                activity.finish();
                            }

                            @Override
                            public void onSuccess(final SmWrapperBindRspEntity data, String message) {
                                if (activity == null) {
                                    return;
                                }
                                view.hideLoadingView();
                                // After the server bind succeeds, the returned device id is bound
                                // into the local device cache. Only when that succeeds is the
                                // result set and the activity finished.
                                DeviceCache.getInstance().bindDeviceById(activity, data.getDeviceId(), 21303, "", new SmCallBackListener() {
                                    @Override
                                    public void onSuccess(String tag, Object result) {
                                        if (activity == null) {
                                            return;
                                        }
                                        view.setActivityResult();
                                        activity.finish();
                                        TagLogger.getLogger("onClickNext").debug("onClickNext onNext" + data.getDeviceId() + " ---- " + data.getAuthToken());
                                    }

                                    @Override
                                    public void onFailure(String tag, Object data) {

                                    }
                                });

                            }
                        });
            }
            break;
        }
    }

    /**
     * bOk is passed straight to the instruction screen's prepare state, with no message.
     */
    @Override
    public void setPermissionDenied(boolean bOk) {
        if (instructionFragment != null) {
            instructionFragment.updatePrepareState(bOk, "");
        }
    }

    /**
     * Always returns the instruction fragment, whatever step the flow is on.
     */
    @Override
    public Fragment getCurrentFragment() {
        return getFragment(SectionType.INSTRUCTION);
    }

    /**
     * Only the matching section does any work. It also needs the repository to exist, and the list
     * to have paired info and a current candidate with at least one code.
     */
    @Override
    public void hideSection(final SectionType section) {
        if (brandPresenter != null) {
            switch (section) {
                case AIR_CONDITIONING_MATCHING:
                    if (ircodeList != null && ircodeList.getDevicePairedInfo() != null && ircodeList.getIrcode() != null
                            && ircodeList.getIrcode().size() > currentIndex && ircodeList.getIrcode().get(currentIndex).getIrcode().size() > 0) {
                        // The repository is copied to a local variable so the worker still has it
                        // if finish clears the field mid-run.
                        final IrRemoteRepository repo = brandPresenter;
                        // pairRemoteDevice returns its result directly, so it runs on a new
                        // thread. It pairs using the current candidate's pid, its ircode id and
                        // its first code.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ((InfraredMatchFragment) getFragment(section)).startLoadingAnimation();
                                pairInfo = repo.pairRemoteDevice(ircodeList.getDevicePairedInfo(), ircodeList.getIrcode().get(currentIndex).getPid(), ircodeList.getIrcode().get(currentIndex).getIrcodeid(), ircodeList.getIrcode().get(currentIndex).getIrcode().get(0).getCode());
                                // A pairing result reveals the buttons for the next step, and no
                                // result shows the dialog instead.
                                if (pairInfo != null) {
                                    ((InfraredMatchFragment) getFragment(section)).showButtonLayout();
                                } else {
                                    showDialogIfHidden();
                                }

                                ((InfraredMatchFragment) getFragment(section)).stopLoadingAnimation();
                            }
                        }).start();
                    } else {
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    public int getCurrentStep() {
        return currentIndex;
    }


    /**
     * Called when the user moves past a candidate, with three cases. After every fifth candidate
     * (currentIndex 4, 9, 14, ...) while more remain, a dialog asks whether to go on, advancing on
     * one action and finishing on cancel. Otherwise, if more remain, it advances directly. At the
     * last candidate it opens the no-fit failure screen and finishes. For example, 12 candidates
     * at index 4 show the dialog with total 12 and step 5.
     */
    @Override
    public void enterSection(final SectionType section) {
        if (ircodeList != null && currentIndex+1 < ircodeList.getIrcode().size() && currentIndex>=4 && (currentIndex+1)%5==0){
            DialogAbnormalInstruction.newInstance("", ircodeList.getIrcode().size(), currentIndex + 1,
                    new DialogAbnormalInstruction.OnAbnormalActionListener() {
                        @Override
                        public void onActionClicked(int actionId) {
                            if (actionId == AppResources.IdRes.abnormal_method) {
                                currentIndex++;
                                ((InfraredMatchFragment)getFragment(section)).updateMatchProgress();
                            }else if (actionId == AppResources.IdRes.button_cancel) {
                                activity.finish();
                            }
                        }
                    }).show(activity.getSupportFragmentManager(), "dialog.in.the.match");
        }else if (ircodeList != null && currentIndex+1 < ircodeList.getIrcode().size()){
            currentIndex++;
            // The retry tip appears only on the first move, from candidate 0 to candidate 1.
            if (currentIndex==1){
                ((InfraredMatchFragment) getFragment(section)).showRetryTip();
            }
            ((InfraredMatchFragment)getFragment(section)).updateMatchProgress();
        } else if (ircodeList != null && ircodeList.getIrcode().size() == currentIndex+1) {
            AddDeviceFailedActivity3.start(activity, String.valueOf(21303), deviceName,
                    AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                    AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                    "hardware_img_failed", AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_air_conditioner_set_cancel),2);
            activity.finish();
        }
    }

    /**
     * Returns a drawable resource id rather than an index. It gives the refresh selector for the
     * matching section and a default button for all others.
     */
    @Override
    public int getSectionIndex(SectionType section) {
        int iconId;
        switch (section) {
            case AIR_CONDITIONING_MATCHING:
                iconId = AppResources.DrawableRes.hardware_selector_air_conditioner_refresh;
                break;
            default:
                iconId = AppResources.DrawableRes.hardware_btn_8_normal;
                break;
        }
        return iconId;
    }

    @Override
    public void startScan() {
        // Creates the repository that showSection and hideSection need, and calling it again
        // replaces the previous one.
        brandPresenter = new IrRemoteRepository(activity, activity);
    }

    @Override
    public void refresh() {
        // Without READ_PHONE_STATE, a request is made once. Granting it creates the repository and
        // fetches the code list for the instruction section, while denial marks the instruction
        // screen as not ready. When the permission is already held, the repository is created and
        // the screen marked ready, but no list is fetched here.
        if(!PermissionUtils.hasPermissions(activity,Manifest.permission.READ_PHONE_STATE)){
            if(!permissionRequested){
                PermissionUtils.requestPermissions(activity, new PermissionUtils.GrantedCallback() {
                    @Override
                    public void grantedState(List<String> permissions, boolean isAllGranted) {
                        if(isAllGranted){
                            startScan();
                            showSection(SectionType.INSTRUCTION);
                        }else  {
                            setPermissionDenied(false);
                        }
                    }
                },Manifest.permission.READ_PHONE_STATE);
                permissionRequested = true;
            }
        }else {
            brandPresenter = new IrRemoteRepository(activity, activity);
            setPermissionDenied(true);
        }
    }

    @Override
    public void showSection(final SectionType section) {
        if (brandPresenter != null) {
            // The fetch passes 3, the brand id, the device id and an empty string. The later
            // observeOn wins, so callbacks run on the main thread. getFragment(section) is cast to
            // the prepare fragment, so section must be INSTRUCTION.
            brandPresenter.fetchIrcodeList(3, brandId, deviceId, "")
                    .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<BroadLinkIrcodeList>(null) {

                        @Override
                        public void onSuccess(BroadLinkIrcodeList data, String message) {
                            // A null response or a null list changes nothing: ircodeList stays as
                            // it was and the screen is not updated.
                            if (data != null && data.getIrcode() != null) {
                                ((InfraredPrepareMatchFragment) getFragment(section)).updatePrepareState(true, "");
                                ircodeList = data;
                            }
                        }

                        // An error and a failed response both mark the instruction screen not
                        // ready with the network tip.
                        @Override
                        public void onError(Throwable error) {
                            ((InfraredPrepareMatchFragment) getFragment(section)).updatePrepareState(false, AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_network_false_tip));
                            TagLogger.getLogger("getDevicePairedInfo").debug("getDevicePairedInfo onError" + error.toString() + deviceType + "-----" + brandId);
                        }

                        @Override
                        public void onFailed(int code,String msg) {
                            super.onFailed(code,msg);
                            ((InfraredPrepareMatchFragment) getFragment(section)).updatePrepareState(false, AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_network_false_tip));
                        }
                    });
        }
    }

    /**
     * Clears the activity and the repository, so pending callbacks return early and later show and
     * hide calls do nothing.
     */
    @Override
    public void finish() {
        brandPresenter = null;
        activity = null;
    }

    /**
     * Returns null for any section other than the two registered in the constructor.
     */
    public Fragment getFragment(SectionType section) {
        return fragments.get(section);
    }
}
