/*
 * Runs the flow for pairing a TV with an infrared remote by stepping the user through candidate
 * remote code sets, one to four test keys at a time. The constructor builds an instruction
 * fragment and four match fragments, keyed by section type, and all of them call back into this
 * presenter. refresh or the permission callback creates the repository, and showSection then
 * fetches the candidate list into ircodeList. For each match page, hideSection sends that page's
 * code on a worker thread and stores the pairing result in devicePairInfo. showSectionWithArgs
 * moves to the next page or binds through bindDeviceWithCode, while enterSection moves
 * currentIndex to the next candidate and unwinds the back stack.
 */
package infrared.control.presenter;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;

import app.speaker.AppResources;
import app.host.AppHost;
import app.event2.BaseResultObserver;
import app.device.manager.DeviceCache;
import app.device.manager.SmartHomeDeviceManager;
import app.filecache.IrRemoteRepository;
import app.log2.ByteStrings;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 添加红外对码
 */
public class AddTvInfraredPresenter implements InfraredAddFlowPresenter {
    /**
     * Shared with every fragment as their header view. It also receives the loading indicator,
     * fragment navigation and activity-result calls.
     */
    public InfraredDirectConnectView view;

    /**
     * Fixed in the constructor. Its string form is the key for clearing the device cache and for
     * repository.bindDevice, and its int form goes to the instruction fragment and
     * DeviceCache.bindDeviceById.
     */
    public int requestId;

    /**
     * 设备描述
     */
    public String deviceDesc;
    /**
     * Null until refresh finds the permission already held or startScan runs, and set back to null
     * by finish. showSection and hideSection do nothing while it is null.
     */
    private IrRemoteRepository repository;
    /**
     * Set only by a successful showSection fetch whose ircode list is non-null. Each entry is one
     * candidate remote with a pid, an ircodeid and a list of test codes, of which at most the
     * first four are used.
     */
    private BroadLinkIrcodeList ircodeList;

    /**
     * One fragment per section type, filled once in the constructor. getFragment reads from it and
     * returns null for any other type.
     */
    private Map<AddFlowInfraredConstant.SectionType, Fragment> fragments
            = new HashMap<AddFlowInfraredConstant.SectionType, Fragment>();

    /**
     * 提示指南界面
     */
    private final InfraredPrepareMatchFragment instructionFragment;

    /**
     * Set right after the first permission request, so refresh asks for READ_PHONE_STATE at most
     * once per presenter, whatever the user answers.
     */
    private boolean permissionRequested = false;
    /**
     * Built once in the constructor and reused for every pairing failure reported by
     * showConnectFailDialog.
     */
    private Dialog connectFailDialog;

    /**
     * 当前的code编号
     */
    private int currentIndex;

    /**
     * 已进入的匹配页面数
     */
    private int pageCount;
    /**
     * Set to null by finish. The bind callbacks and the fail-dialog runnable check for null so
     * they do nothing after the presenter is finished.
     */
    private ZBaseActivity activity;
    private int deviceType;
    private String deviceId;
    /**
     * Written by the pairing worker thread in hideSection, so it holds the result of the most
     * recent pairing attempt. bindDeviceWithCode binds only when it is non-null.
     */
    private DevicePairInfo devicePairInfo;

    /**
     * @param activity      ZBaseActivity
     * @param view          InfraredDirectConnectView
     * @param deviceDesc    String
     * @param deviceType    int
     * @param currentIndex  int
     * @param deviceId      String
     */
    public AddTvInfraredPresenter(ZBaseActivity activity, InfraredDirectConnectView view, String deviceDesc
            , int deviceType, int currentIndex, String deviceId) {
        this.view = view;
        // The same value as the literal 21306 that every AddDeviceFailedActivity3.start call in
        // this class passes.
        requestId = 21306;
        this.deviceDesc = deviceDesc;

        this.activity = activity;
        this.deviceType = deviceType;
        this.currentIndex = currentIndex;
        pageCount = 0;
        this.deviceId = deviceId;
        // The cached device's description is preferred for the instruction page, and the
        // deviceDesc argument is used only when the cache has no device for deviceId.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        AddFlowInfraredConstant.SectionType type = AddFlowInfraredConstant.SectionType.INSTRUCTION;
        instructionFragment = InfraredPrepareMatchFragment.newInstance(type, device == null ? deviceDesc : device.getDesc(), requestId);
        instructionFragment.setHeaderView(view);
        instructionFragment.setMatchView(this);

        // The four match pages are wired the same way: this presenter supplies their content
        // through getSectionName, getSectionIndex and showSectionWithCallback, and handles their
        // actions.
        AddFlowInfraredConstant.SectionType matchOne = AddFlowInfraredConstant.SectionType.TV_MATCH_ONE;
        InfraredAddFragment matchOneFragment = InfraredMatchFragment.newInstance(matchOne);
        matchOneFragment.setHeaderView(view);
        matchOneFragment.setMatchView(this);

        AddFlowInfraredConstant.SectionType matchTwo = AddFlowInfraredConstant.SectionType.TV_MATCH_TWO;
        InfraredAddFragment matchTwoFragment = InfraredMatchFragment.newInstance(matchTwo);
        matchTwoFragment.setHeaderView(view);
        matchTwoFragment.setMatchView(this);

        AddFlowInfraredConstant.SectionType matchThree = AddFlowInfraredConstant.SectionType.TV_MATCH_THREE;
        InfraredAddFragment matchThreeFragment = InfraredMatchFragment.newInstance(matchThree);
        matchThreeFragment.setHeaderView(view);
        matchThreeFragment.setMatchView(this);

        AddFlowInfraredConstant.SectionType matchFour = AddFlowInfraredConstant.SectionType.TV_MATCH_FOUR;
        InfraredAddFragment matchFourFragment = InfraredMatchFragment.newInstance(matchFour);
        matchFourFragment.setHeaderView(view);
        matchFourFragment.setMatchView(this);

        // The keys here are the only types getFragment can resolve. The casts in hideSection,
        // enterSection and showSection depend on this mapping.
        fragments.put(type, instructionFragment);
        fragments.put(matchOne, matchOneFragment);
        fragments.put(matchTwo, matchTwoFragment);
        fragments.put(matchThree, matchThreeFragment);
        fragments.put(matchFour, matchFourFragment);
        // The dialog has a single button and no click listener is passed, so it only reports that
        // the infrared repeater could not be reached.
        connectFailDialog = DialogFactory.
                createSingleButtonDialog(this.activity,
                        this.activity.getString(AppResources.StringRes.hardware_can_not_connect_infrared_repeater),
                        this.activity.getString(AppResources.StringRes.hardware_infrared_repeater_not_connect_tips), null);
    }

    /**
     * Maps a code's function name to the drawable for its test button, and any other name falls
     * back to hardware_btn_5_normal. Callers check the function for null first, because a Java
     * switch on a null String throws NullPointerException.
     */
    private int keyToLabelRes(String function) {
        switch (function) {
            case "power":
                return AppResources.DrawableRes.hardware_selector_air_conditioner_switch_power;
            case "mute":
                return AppResources.DrawableRes.hardware_selector_tv_control_button_sound;
            case "volume_down":
                return AppResources.DrawableRes.hardware_selector_air_conditioner_temperature_less;
            case "volume_up":
                return AppResources.DrawableRes.hardware_selector_air_conditioner_temperature_add;
            default:
                return AppResources.DrawableRes.hardware_btn_5_normal;
        }
    }


    /**
     * Stays silent while the instruction page is visible, so a late pairing failure does not pop
     * up over it.
     */
    private void showConnectFailDialog() {
        if (!instructionFragment.isVisible()) {
            // Called from the pairing worker thread, so showing the dialog is posted to the main
            // handler.
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && connectFailDialog != null) {
                        connectFailDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Binds the candidate at index once a pairing has succeeded. Without a pairing, it either ends
     * the flow on the last candidate or does nothing. It reads ircodeList unguarded, so it expects
     * the list to be loaded.
     */
    private void bindDeviceWithCode(final int index) {
        if (devicePairInfo != null) {
            // The loading view is hidden again in each bind callback except onSuccess with a null
            // response.
            view.showLoadingView();//绑定设备的时候显示进度条
            String cookie = devicePairInfo.getCookie();
            // The cookie is turned into bytes through ByteStrings with mode 2, and those bytes are
            // parsed as JSON.
            JSONObject jsonObject = JSON.parseObject(new String(ByteStrings.toBytes(cookie, 2)));
            if (jsonObject.containsKey("ircode")) {
                JSONObject ircodeObj = jsonObject.getJSONObject("ircode");
                // Only when the cookie has an ircode object is it given the allfunction value of
                // the candidate at index. Otherwise the cookie is re-encoded unchanged.
                ircodeObj.put("allfunction", ircodeList.getIrcode().get(index).getAllfunction());
            }
            // Re-encoded with the same ByteStrings mode it was decoded with, so the updated cookie
            // keeps the same format when stored back into devicePairInfo.
            cookie = ByteStrings.fromBytes(jsonObject.toJSONString().getBytes(), 2);
            devicePairInfo.setCookie(cookie);//更新cookie
            // Any cached device matching requestId is dropped before the new bind request is sent.
            DeviceCache.getInstance().clearDeviceIfMatches(String.valueOf(requestId));
            // The bind request runs on the io scheduler, and its result is handled on the main
            // thread, where the view and activity are touched.
            repository.bindDevice(deviceId, String.valueOf(requestId), devicePairInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(null) {
                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       // The activity is null once finish has run, so this result
                                       // is ignored.
                                       if (activity == null) {
                                           return;
                                       }
                                       view.hideLoadingView();
                                       // The error message is used as both text arguments of the
                                       // failure screen, and the activity is closed after the
                                       // result is set.
                                       AddDeviceFailedActivity3.start(activity, String.valueOf(21306),
                                               deviceDesc, e.getMessage(), e.getMessage(),
                                               "hardwaret_pic_defeated", "", 2);
                                       view.setActivityResult();
                                       activity.finish();
                                   }

                                   @Override
                                   public void onFailed(int resultCode, String resultDesc) {
                                       super.onFailed(resultCode, resultDesc);
                                       if (activity == null) {
                                           return;
                                       }
                                       view.hideLoadingView();
                                       AddDeviceFailedActivity3.start(activity, String.valueOf(21306),
                                               deviceDesc, resultDesc, resultDesc,
                                               "hardwaret_pic_defeated", "", 2);
                                       view.setActivityResult();
                                       activity.finish();
                                   }

                                   @Override
                                   public void onSuccess(SmWrapperBindRspEntity rsp, String responseState) {
                                       if (activity == null) {
                                           return;
                                       }
                                       // Only a non-null response registers the device under the
                                       // returned id with requestId and closes the activity.
                                       if (rsp != null) {
                                           view.hideLoadingView();
                                           DeviceCache.getInstance().bindDeviceById(activity, rsp.getDeviceId(),
                                                   requestId, "", null);
                                           view.setActivityResult();
                                           activity.finish();
                                       }
                                       TagLogger.getLogger("onClickNext").debug("onClickNext onNext");
                                   }
                               }
                    );
        } else {
            // No pairing succeeded. On the last candidate (size == currentIndex + 1) the "no
            // fitting code" failure screen ends the flow. For any earlier candidate nothing
            // happens, so the user stays on the page.
            if (ircodeList.getIrcode().size() == currentIndex + 1) {
                AddDeviceFailedActivity3.start(activity, String.valueOf(21306),
                        deviceDesc, AppHost.getInstance().getContext().getResources().getString(
                                AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                        AppHost.getInstance().getContext().getResources().getString(
                                AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                        "hardware_img_failed", AppHost.getInstance().getContext().getResources().getString(
                                AppResources.StringRes.hardware_air_conditioner_set_cancel), 2);
                view.setActivityResult();
                activity.finish();
            }
        }
    }

    /**
     * 根据选择区间获得标题
     *
     * @param type 区域类型
     * @return 标题
     */
    @Override
    public String getSectionName(AddFlowInfraredConstant.SectionType type) {
        // Builds "page,total" for a match page header. For example, if the current candidate has 3
        // codes, TV_MATCH_TWO gives "2,3". INSTRUCTION and other types give "".
        String result = "";
        int index = currentIndex;
        // Used as the total when the list is not loaded or currentIndex is past its end.
        int size = 4;
        if (ircodeList != null && ircodeList.getIrcode().size() > index) {
            size = ircodeList.getIrcode().get(index).getIrcode().size();
        }

        switch (type) {
            case TV_MATCH_ONE:
                result = "1," + size;
                break;
            case TV_MATCH_TWO:
                result = "2," + size;
                break;
            case TV_MATCH_THREE:
                result = "3," + size;
                break;
            case TV_MATCH_FOUR:
                result = "4," + size;
                break;
            default:
                break;

        }
        return result;
    }

    @Override
    public void showSectionWithCallback(AddFlowInfraredConstant.SectionType type, ResultCallback callback) {
        // Hands the current candidate's code description for that page to the callback.
        // TV_MATCH_ONE through FOUR read codes 0 to 3. INSTRUCTION never invokes the callback.
        int index = currentIndex;
        switch (type) {
            case INSTRUCTION:
                break;
            case TV_MATCH_ONE:
                // The checks run in order so no lookup goes past the list bounds. A missing list,
                // a missing code or a null description all end in onFailed("").
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 0 && ircodeList.getIrcode().get(index).getIrcode().get(0).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(0).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            case TV_MATCH_TWO:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 1 && ircodeList.getIrcode().get(index).getIrcode().get(1).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(1).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            case TV_MATCH_THREE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 2 && ircodeList.getIrcode().get(index).getIrcode().get(2).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(2).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            case TV_MATCH_FOUR:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 3 && ircodeList.getIrcode().get(index).getIrcode().get(3).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(3).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showSectionWithArgs(final AddFlowInfraredConstant.SectionType type, String... args) {
        // Handles "next" on a page. Each page either opens the next one or, when the current
        // candidate has no more codes, binds it. For example, a candidate with 2 codes goes
        // instruction, then ONE, then TWO, and binds on TWO's next.
        int index = currentIndex;
        InfraredDirectConnectView tmpView = view;
        AddFlowInfraredConstant.SectionType nextSectionType;
        switch (type) {
            case INSTRUCTION:
                // Counts forward steps taken here, and enterSection later uses this count to
                // decide how many pages to pop. The count goes up before any validation below,
                // even when the method then returns without navigating.
                pageCount++;
                nextSectionType = AddFlowInfraredConstant.SectionType.TV_MATCH_ONE;
                break;
            case TV_MATCH_ONE:
                pageCount++;
                // Without a loaded list, pairing info, a pid and an ircodeid for the current
                // candidate, the method returns and the user stays on this page.
                if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                        ircodeList.getIrcode().get(index).getIrcodeid() == null) {
                    return;
                }
                // A candidate with exactly one code is finished after this page, so it binds
                // instead of opening TV_MATCH_TWO.
                if (ircodeList.getIrcode().get(index).getIrcode().size() == 1) {
                    bindDeviceWithCode(index);
                    return;
                } else if (ircodeList.getIrcode().get(index).getIrcode().size() > 0) {
                    nextSectionType = AddFlowInfraredConstant.SectionType.TV_MATCH_TWO;
                } else {

                    return;
                }
                break;
            case TV_MATCH_TWO:
                pageCount++;
                if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                        ircodeList.getIrcode().get(index).getIrcodeid() == null) {
                    return;
                }
                // Same rule one page later: exactly two codes bind here, and three or more open
                // TV_MATCH_THREE.
                if (ircodeList.getIrcode().get(index).getIrcode().size() == 2) {
                    bindDeviceWithCode(index);
                    return;
                } else if (ircodeList.getIrcode().get(index).getIrcode().size() > 1) {
                    nextSectionType = AddFlowInfraredConstant.SectionType.TV_MATCH_THREE;
                } else {
                    return;
                }
                break;
            case TV_MATCH_THREE:
                pageCount++;
                if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                        ircodeList.getIrcode().get(index).getIrcodeid() == null) {
                    return;
                }
                // Exactly three codes bind here, and more open TV_MATCH_FOUR.
                if (ircodeList.getIrcode().get(index).getIrcode().size() == 3) {
                    bindDeviceWithCode(index);
                    return;
                } else if (ircodeList.getIrcode().get(index).getIrcode().size() > 2) {
                    nextSectionType = AddFlowInfraredConstant.SectionType.TV_MATCH_FOUR;
                } else {
                    return;
                }
                break;
            case TV_MATCH_FOUR:
                // The fourth page is the last one, so it always tries to bind, with no validation
                // and no pageCount change. bindDeviceWithCode's own devicePairInfo check decides
                // the outcome.
                TagLogger.getLogger("AddTvInfraredPresenter").debug("onClickNext: " + String.valueOf(devicePairInfo != null));
                bindDeviceWithCode(index);
                return;
            default:
                return;
        }
        // Added with a back stack, so enterSection can return to the first match page through
        // onBackPressed.
        Fragment fragment = getFragment(nextSectionType);
        tmpView.showFragmentWithBackStack(fragment);
    }

    /**
     * 设置准备界面的权限状态
     * @param denied 权限状态，true 表示已授权
     */
    @Override
    public void setPermissionDenied(boolean denied) {
        // Callers pass true when READ_PHONE_STATE is held and false when it is refused. The value
        // goes to the instruction page as its ready state, with an empty message.
        if (instructionFragment != null) {
            instructionFragment.updatePrepareState(denied, "");
        }
    }

    /**
     * 返回当前fragment，仅返回的提示指南界面
     *
     * @return 当前fragment
     */
    @Override
    public Fragment getCurrentFragment() {
        // The instruction fragment is returned whatever page is showing.
        return getFragment(AddFlowInfraredConstant.SectionType.INSTRUCTION);
    }

    @Override
    public void hideSection(final AddFlowInfraredConstant.SectionType type) {
        // For a match page, sends that page's code for the current candidate through
        // pairRemoteDevice on a new thread. A non-null result reveals the page's buttons, and a
        // null result shows the connect-fail dialog. Nothing happens while the repository is null
        // or for INSTRUCTION.
        if (repository != null) {
            int index = currentIndex;
            // The repository and index are captured in locals, so a later finish or a change to
            // currentIndex does not change what a running pairing thread uses.
            final IrRemoteRepository repo = repository;
            Thread thread;
            switch (type) {
                case INSTRUCTION:
                    return;
                case TV_MATCH_ONE:
                    // The same guard as showSectionWithArgs, plus a check that the current
                    // candidate has at least one code, since this page sends code 0.
                    if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                            ircodeList.getIrcode().get(index).getIrcodeid() == null || ircodeList.getIrcode().get(index).getIrcode().size() <= 0) {
                        return;
                    }
                    // pairRemoteDevice is called directly inside run and its result is read on the
                    // next line, so it runs on this worker thread rather than the caller's.
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((InfraredMatchFragment) getFragment(type)).startLoadingAnimation();
                            // Overwrites devicePairInfo with this attempt's result, so a failed
                            // attempt clears an earlier success.
                            devicePairInfo = repo.pairRemoteDevice(ircodeList.getDevicePairedInfo(),
                                    ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(), ircodeList.getIrcode().get(index).getIrcode().get(0).getCode());
                            if (devicePairInfo != null) {
                                ((InfraredMatchFragment) getFragment(type)).showButtonLayout();
                            } else {
                                showConnectFailDialog();
                            }
                            ((InfraredMatchFragment) getFragment(type)).stopLoadingAnimation();
                        }
                    });
                    break;
                case TV_MATCH_TWO:
                    // Needs at least two codes, since this page sends code 1.
                    if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                            ircodeList.getIrcode().get(index).getIrcodeid() == null || ircodeList.getIrcode().get(index).getIrcode().size() <= 1) {
                        return;
                    }
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((InfraredMatchFragment) getFragment(type)).startLoadingAnimation();
                            devicePairInfo = repo.pairRemoteDevice(ircodeList.getDevicePairedInfo(),
                                    ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(), ircodeList.getIrcode().get(index).getIrcode().get(1).getCode());
                            if (devicePairInfo != null) {
                                ((InfraredMatchFragment) getFragment(type)).showButtonLayout();
                            } else {
                                showConnectFailDialog();
                            }
                            ((InfraredMatchFragment) getFragment(type)).stopLoadingAnimation();
                        }
                    });
                    break;
                case TV_MATCH_THREE:
                    // Needs at least three codes, since this page sends code 2.
                    if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                            ircodeList.getIrcode().get(index).getIrcodeid() == null || ircodeList.getIrcode().get(index).getIrcode().size() <= 2) {
                        return;
                    }
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((InfraredMatchFragment) getFragment(type)).startLoadingAnimation();
                            devicePairInfo = repo.pairRemoteDevice(ircodeList.getDevicePairedInfo(),
                                    ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(), ircodeList.getIrcode().get(index).getIrcode().get(2).getCode());
                            if (devicePairInfo != null) {
                                ((InfraredMatchFragment) getFragment(type)).showButtonLayout();
                            } else {
                                showConnectFailDialog();
                            }
                            ((InfraredMatchFragment) getFragment(type)).stopLoadingAnimation();
                        }
                    });
                    break;
                case TV_MATCH_FOUR:
                    // Needs at least four codes, since this page sends code 3.
                    if (ircodeList == null || ircodeList.getDevicePairedInfo() == null || ircodeList.getIrcode().size() <= index || ircodeList.getIrcode().get(index).getPid() == null ||
                            ircodeList.getIrcode().get(index).getIrcodeid() == null || ircodeList.getIrcode().get(index).getIrcode().size() <= 3) {
                        return;
                    }
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((InfraredMatchFragment) getFragment(type)).startLoadingAnimation();
                            devicePairInfo = repo.pairRemoteDevice(ircodeList.getDevicePairedInfo(),
                                    ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid()
                                    , ircodeList.getIrcode().get(index).getIrcode().get(3).getCode());
                            if (devicePairInfo != null) {
                                ((InfraredMatchFragment) getFragment(type)).showButtonLayout();
                            } else {
                                showConnectFailDialog();
                            }
                            ((InfraredMatchFragment) getFragment(type)).stopLoadingAnimation();
                        }
                    });
                    break;
                default:
                    return;
            }
            // Reached only from the four match cases. Every other path returns before a thread is
            // created.
            thread.start();
        }
    }

    @Override
    public int getCurrentStep() {
        // Returns the position of the candidate code set now on trial, not the page number.
        return currentIndex;
    }

    @Override
    public void enterSection(final AddFlowInfraredConstant.SectionType type) {
        // Before each fifth candidate, a dialog asks whether to go on. For example, with 12
        // candidates and currentIndex 4, it shows position 5 of 12. It fires at indexes 4, 9, 14
        // and so on, and only while a next candidate exists.
        if (ircodeList != null && (currentIndex + 1) < ircodeList.getIrcode().size() && (currentIndex >= 4 && (currentIndex + 1) % 5 == 0)) {
            DialogAbnormalInstruction dialog = DialogAbnormalInstruction.newInstance("",
                    ircodeList.getIrcode().size(), currentIndex + 1, new DialogAbnormalInstruction.OnAbnormalActionListener() {
                        @Override
                        public void onActionClicked(int actionId) {
                            if (actionId == AppResources.IdRes.abnormal_method) {
                                // Choosing abnormal_method advances to the next candidate in the
                                // same way as the non-dialog path below.
                                currentIndex++;
                                if (currentIndex == 1) {
                                    ((InfraredMatchFragment) getFragment(type)).showRetryTip();
                                }
                                if (pageCount == 1) {//只需要跳转一页显示
                                    ((InfraredMatchFragment) getFragment(type)).updateMatchProgress();//更新匹配数字区域的变化
                                } else {
                                    // Pops pages until one is left. For example, on TV_MATCH_THREE
                                    // pageCount is 3, so two back presses return to TV_MATCH_ONE
                                    // with pageCount 1.
                                    while (pageCount > 1) {//回退界面次数
                                        pageCount--;
                                        activity.onBackPressed();
                                    }
                                }

                            } else if (actionId == AppResources.IdRes.button_cancel) {
                                // Cancel closes the whole flow.
                                activity.finish();
                            }
                        }
                    });
            // The dialog returns at once. Advancing happens only in the listener, after the user
            // chooses.
            dialog.show(activity.getSupportFragmentManager(), "dialog.in.the.match");
            return;
        }

        // If another candidate exists, the next one is tried without asking.
        if (ircodeList != null && (currentIndex + 1) < ircodeList.getIrcode().size()) {
            currentIndex++;
            if (currentIndex == 1) {
                ((InfraredMatchFragment) getFragment(type)).showRetryTip();
            }
            // On the first match page the page stays, and only its progress is refreshed for the
            // new candidate. From deeper pages the back stack is unwound instead.
            if (pageCount == 1) {//只需要跳转一页显示
                ((InfraredMatchFragment) getFragment(type)).updateMatchProgress();//更新匹配数字区域的变化
            } else {
                while (pageCount > 1) {//回退界面次数
                    pageCount--;
                    activity.onBackPressed();
                }
            }
        } else if (ircodeList != null && ircodeList.getIrcode().size() == currentIndex + 1) {
            // The last candidate has been rejected, so the "no fitting code" failure screen is
            // shown and the flow ends. With no list loaded, none of the branches applies and
            // nothing happens.
            AddDeviceFailedActivity3.start(activity, String.valueOf(21306),
                    deviceDesc, AppHost.getInstance().getContext().getResources().getString(
                            AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                    AppHost.getInstance().getContext().getResources().getString(
                            AppResources.StringRes.hardware_air_conditioner_no_fit_code),
                    "hardware_img_nofile",
                    AppHost.getInstance().getContext().getResources().getString(
                            AppResources.StringRes.hardware_air_conditioner_set_cancel),
                    2);//找不到匹配的遥控器
            view.setActivityResult();
            activity.finish();
        }

    }


    /**
     * 获取某一区域按键对应的图标资源
     *
     * @param type 区域类型
     * @return 图标资源id
     */
    @Override
    public int getSectionIndex(AddFlowInfraredConstant.SectionType type) {
        // Uses the function of code 0 to 3 of the current candidate, chosen by page, to pick the
        // button drawable.
        int index = currentIndex;
        switch (type) {
            case TV_MATCH_ONE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 0 && ircodeList.getIrcode().get(index).getIrcode().get(0).getFunction() != null) {
                    return keyToLabelRes(ircodeList.getIrcode().get(index).getIrcode().get(0).getFunction());
                } else {
                    // A missing list, code or function breaks out to the shared fallback below.
                    break;
                }
            case TV_MATCH_TWO:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 1 && ircodeList.getIrcode().get(index).getIrcode().get(1).getFunction() != null) {
                    return keyToLabelRes(ircodeList.getIrcode().get(index).getIrcode().get(1).getFunction());
                } else {
                    break;
                }
            case TV_MATCH_THREE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 2 && ircodeList.getIrcode().get(index).getIrcode().get(2).getFunction() != null) {
                    return keyToLabelRes(ircodeList.getIrcode().get(index).getIrcode().get(2).getFunction());
                } else {
                    break;
                }
            case TV_MATCH_FOUR:
                if (ircodeList != null && ircodeList.getIrcode().size() > index &&
                        ircodeList.getIrcode().get(index).getIrcode().size() > 3 && ircodeList.getIrcode().get(index).getIrcode().get(3).getFunction() != null) {
                    return keyToLabelRes(ircodeList.getIrcode().get(index).getIrcode().get(3).getFunction());
                } else {
                    break;
                }
            default:
                break;
        }
        return AppResources.DrawableRes.hardware_btn_5_normal;
    }

    /**
     * 刷新状态
     */
    @Override
    public void refresh() {
        // When the permission is missing, it is requested once, and a grant creates the repository
        // and starts the list fetch. When it is already held, only the repository is created and
        // the page is marked ready, without a fetch here.
        if (!PermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
            if (!permissionRequested) {
                // The callback can arrive after refresh returns. A grant runs startScan and then
                // showSection, which needs the repository that startScan creates, and a refusal
                // marks the instruction page as not ready.
                PermissionUtils.requestPermissions(activity, new PermissionUtils.GrantedCallback() {
                    @Override
                    public void grantedState(List<String> permissions, boolean isAllGranted) {
                        if (isAllGranted) {
                            startScan();
                            showSection(AddFlowInfraredConstant.SectionType.INSTRUCTION);
                        } else {
                            setPermissionDenied(false);
                        }
                    }
                }, Manifest.permission.READ_PHONE_STATE);
                // Set right after the request call, whatever the outcome, so a later refresh with
                // the permission still missing does not ask again.
                permissionRequested = true;
            }
        } else {
            // Any earlier repository is replaced by a new one on each refresh that finds the
            // permission held.
            repository = new IrRemoteRepository(activity, activity);
            setPermissionDenied(true);
        }
    }


    @Override
    public void startScan() {
        // Creates a new repository, which showSection and hideSection need before they can do
        // anything.
        repository = new IrRemoteRepository(activity, activity);
    }

    @Override
    public void showSection(final AddFlowInfraredConstant.SectionType type) {
        // Fetches the candidate list for deviceType and deviceId. The result goes to the fragment
        // for type, which the casts below require to be an InfraredPrepareMatchFragment.
        if (repository != null) {
            // The second observeOn overrides the first, so results are delivered on the main
            // thread, where the fragment is updated.
            repository.fetchIrcodeList(1, deviceType, deviceId, "")
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<BroadLinkIrcodeList>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BroadLinkIrcodeList value) {
                            // A null result or a null list keeps any earlier ircodeList and leaves
                            // the page state unchanged.
                            if (value == null || value.getIrcode() == null) {
                                return;
                            }
                            ((InfraredPrepareMatchFragment) getFragment(type))
                                    .updatePrepareState(true, "");//获取红外列表成功
                            // Stored after the page is marked ready. Every match step reads this
                            // field, so it must be loaded before the user leaves the instruction
                            // page.
                            ircodeList = value;
                        }

                        // A fetch failure marks the page not ready with the network error text,
                        // and ircodeList keeps its earlier value.
                        @Override
                        public void onError(Throwable e) {
                            ((InfraredPrepareMatchFragment) getFragment(type)).updatePrepareState(
                                    false, AppHost.getInstance().getContext().getResources().getString(
                                            AppResources.StringRes.hardware_network_false_tip));//获取红外列表失败
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // After this call, showSection and hideSection skip their work, and the callbacks that
        // check activity do nothing. Threads that were already running keep their captured
        // repository.
        repository = null;
        activity = null;
    }

    public Fragment getFragment(
            AddFlowInfraredConstant.SectionType type) {
        // Returns null for a type missing from the map. The callers that cast the result rely on
        // the section types the constructor registers.
        return fragments.get(type);
    }

}
