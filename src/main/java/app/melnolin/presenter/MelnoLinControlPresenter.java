/*
 * Drives the control screen of a PM2.5 air device by turning a ControlModel template and the
 * device's reported parameters into a Pm25MelnoLinAirControlParam for the view. The constructor
 * first builds an offline version with "- -" placeholders, then polls. Each poll fetches the
 * device off the main thread. If the cached device is connected, it rebuilds localParam by
 * matching parameter names to the template's button request keys, sorting the buttons by index,
 * and using the highest grade level to pick the main value, description and colour. Push events
 * and device list events only re-send the current localParam with a new connection flag.
 */
package app.melnolin.presenter;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.devices.melnolin.view.MelnoLinView;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.Pm25MelnoLinAirControlParam;
import com.evrerel.universalapp.smarthome.model.SingleGrade;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MelnoLinControlPresenter extends PollingPresenter {
    private MelnoLinView view;
    private final DeviceManagerImpl repository;
    /**
     * Last built display state. A successful poll replaces it; push and device list handlers
     * re-send it unchanged.
     */
    private Pm25MelnoLinAirControlParam localParam;
    /**
     * Template read on every build; it must be set before buildLocalParams first runs.
     */
    private ControlModel controlModel;
    private ArrayList<AirConditionerFunctionGroupButton> functionButtons;
    private ArrayList<SingleGrade> singleGrades;//当前等级的显示范围

    /**
     * Order matters here. The view must be assigned before setDescription, which calls it, and
     * controlModel before buildLocalParams, which reads it. Building the offline state before poll
     * gives the view something to show while the first fetch runs.
     */
    public MelnoLinControlPresenter(MelnoLinView view, String deviceId, int devType, ControlModel mode) {
        this.view = view;
        // deviceId is a field of the PollingPresenter base; the fetch, the cache lookups and push
        // filtering all use it.
        this.deviceId = deviceId;
        repository = new DeviceManagerImpl();
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        setDescription(device != null ? device.getDesc() : "");
        this.controlModel = mode;
        buildLocalParams();
        poll();
    }

    private void loadParameters() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // The fetch runs on the io scheduler and the callbacks on the main thread, so the view
        // updates inside them happen on the UI thread.
        repository.getDevices(deviceId)
                .observeOn(AndroidSchedulers.mainThread())  // 指定主线程
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> parameters, String desc) {
                        // The connection state comes from the device cache, not the fetched list.
                        // Only the first fetched device's parameters are used.
                        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                        // An empty result returns without any view update.
                        if (parameters.size() > 0) {
                            ArrayList<Parameter> list = parameters.get(0).getParameters();
                            // A missing or offline cached device falls back to the placeholder
                            // build and is then reported offline below.
                            if (device == null || !device.isConnected()) {
                                buildLocalParams();
                            } else {
                                localParam = new Pm25MelnoLinAirControlParam();
                                if (controlModel.getPm25MelnoLinAirControlParam() != null) {
                                    Pm25MelnoLinAirControlParam tp = controlModel.getPm25MelnoLinAirControlParam();
                                    functionButtons = new ArrayList<>();
                                    if (tp.getFunctionGroupButtons() != null) {
                                        ArrayList<AirConditionerFunctionGroupButton> buttons = tp.getFunctionGroupButtons();
                                        // The list is rebuilt on each poll, so buttons from the
                                        // previous poll are dropped.
                                        functionButtons = new ArrayList<>(buttons.size());
                                        // Each parameter with a non-empty value is checked against
                                        // the energy key and every template button's request key.
                                        // A parameter matching two buttons yields two copies, and
                                        // a button with no reported parameter is left out of the
                                        // online list.
                                        for (Parameter parameter : list) {
                                            String key = parameter.getName();
                                            String value = parameter.getValue();
                                            if (!TextUtils.isEmpty(value)) {
                                                if(tp.getEnergyCountKey() != null) {
                                                    if (key.equals(tp.getEnergyCountKey())) {
                                                        localParam.setEnergyCountKey(value);
                                                    }
                                                }
                                                for (AirConditionerFunctionGroupButton b : buttons) {
                                                    if(b.getGroupRequestKey() != null){
                                                        if(key.equals(b.getGroupRequestKey())) {
                                                            AirConditionerFunctionGroupButton button = new AirConditionerFunctionGroupButton();
                                                            button.setIndex(b.getIndex());
                                                            button.setValue(value);
                                                            if (!TextUtils.isEmpty(b.getLabel())) {
                                                                button.setLabel(b.getLabel());
                                                            }
                                                            if (!TextUtils.isEmpty(b.getUnit())) {
                                                                button.setUnit(b.getUnit());
                                                            }
                                                            if (b.getSingleGradeSet() != null) {//表示这个功能控制是按钮类型
                                                                // The field keeps the grade set of the last matched
                                                                // grade button.
                                                                singleGrades = b.getSingleGradeSet();
                                                                button.setSingleGradeSet(singleGrades);
                                                                // The level is the index of the grade whose range
                                                                // holds the value, or -1 when none does; see
                                                                // findGradeIndex.
                                                                int selectLevel = findGradeIndex(value, singleGrades);
                                                                button.setLevel(selectLevel);
                                                            }
                                                            // Online buttons take the normal image, while the
                                                            // offline build uses the selected image.
                                                            if (!TextUtils.isEmpty(b.getSingleButtonNorImg()) && device.isConnected()) {
                                                                button.setAirCongditionParamImg(b.getSingleButtonNorImg());
                                                            }
                                                            functionButtons.add(button);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    //重新排序
                                    Collections.sort(functionButtons, new Comparator<AirConditionerFunctionGroupButton>() {
                                        // Ascending by index. Matches are added in parameter
                                        // order, so sorting puts them back in template order.
                                        @Override
                                        public int compare(AirConditionerFunctionGroupButton o1, AirConditionerFunctionGroupButton o2) {
                                            return o1.getIndex() - o2.getIndex();
                                        }
                                    });
                                    localParam.setFunctionGroupButtons(functionButtons);
                                    // The highest grade level indexes the three lists below. For
                                    // example, levels 1 and 2 give 2, so mainDataValue "a,b,c"
                                    // shows "c". Values split on commas; descriptions and colours
                                    // split on '|'.
                                    int level = findMaxLevel(functionButtons);
                                    if(tp.getMainDataValue() != null){
                                        String[] vs = tp.getMainDataValue().split(",");
                                        localParam.setMainDataValue(vs[level]);//根据当前处于什么档的范围，确定要显示什么值
                                    }
                                    if(tp.getMainDataDesc() != null){
                                        String[] vs = tp.getMainDataDesc().split("\\|");
                                        localParam.setMainDataDesc(vs[level]);//根据当前处于什么档的范围，确定要显示什么值
                                    }
                                    if(tp.getOnlineColorTemp() != null){
                                        String[] arr = tp.getOnlineColorTemp().split("\\|");
                                        localParam.setOnlineColorTemp(arr[level]);
                                    }
                                }
                            }
                            // Reached for both the offline and online paths. The device counts as
                            // connected only when it is cached and connected.
                            view.updateDeviceState(device != null && device.isConnected(), localParam);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and failure keep the last localParam but report the device
                        // offline.
                        super.onError(e);
                        view.updateDeviceState(false, localParam);
                    }

                    @Override
                    public void onFailed(int retCode, String msg) {
                        super.onFailed(retCode, msg);
                        view.updateDeviceState(false, localParam);
                    }
                });
    }

    /**
     * Builds the offline state from the template alone: the energy count and every keyed button
     * value become "- -", and the offline colour and the first description entry are used. With no
     * Pm25 param in the template it does nothing and leaves localParam as it was.
     */
    private void buildLocalParams() {
        if (controlModel.getPm25MelnoLinAirControlParam() != null) {
            localParam = new Pm25MelnoLinAirControlParam();
            Pm25MelnoLinAirControlParam tp = controlModel.getPm25MelnoLinAirControlParam();
            if(tp.getEnergyCountKey() != null){
                localParam.setEnergyCountKey("- -");
            }
            if(tp.getOfflineColorTemp() != null){
                localParam.setOfflineColorTemp(tp.getOfflineColorTemp());
            }
            if(tp.getMainDataValue() != null && tp.getMainDataDesc() != null){
                String[] arr = tp.getMainDataDesc().split("\\|");
                localParam.setMainDataValue(arr[0]);//离线时取第一个档的离线描述显示
            }
            if (tp.getFunctionGroupButtons() != null) {
                ArrayList<AirConditionerFunctionGroupButton> funcList = tp.getFunctionGroupButtons();
                functionButtons = new ArrayList<>();
                for (AirConditionerFunctionGroupButton b : funcList) {
                    // As in the online build, buttons without a request key are skipped.
                    if(b.getGroupRequestKey() != null){
                        AirConditionerFunctionGroupButton button = new AirConditionerFunctionGroupButton();
                        button.setIndex(b.getIndex());
                        button.setValue("- -");
                        if (!TextUtils.isEmpty(b.getLabel())) {
                            button.setLabel(b.getLabel());
                        }
                        if(!TextUtils.isEmpty(b.getGroupRequestKey())){
                            button.setGroupRequestKey(b.getGroupRequestKey());
                        }
                        if (!TextUtils.isEmpty(b.getUnit())) {
                            button.setUnit(b.getUnit());
                        }
                        if (!TextUtils.isEmpty(b.getSingleButtonSelImg())) {
                            button.setAirCongditionParamImg(b.getSingleButtonSelImg());
                        }
                        functionButtons.add(button);
                    }
                }
                // Puts the copies in template index order, the same as the online path.
                Collections.sort(functionButtons, new Comparator<AirConditionerFunctionGroupButton>() {
                    @Override
                    public int compare(AirConditionerFunctionGroupButton o1, AirConditionerFunctionGroupButton o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                localParam.setFunctionGroupButtons(functionButtons); //离线状态
            }
        }
    }

    /**
     * 根据字段值确定索引
     */
    private int findGradeIndex(String value, ArrayList<SingleGrade> singleGrades) {
        // The value must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        int v = Integer.parseInt(value);
        int selectLevel = -1;
        // Each range is "min,max", inclusive. Grades lacking a value or an index are skipped, and
        // when ranges overlap the last match wins. For example, value "35" with "0,30"→"0" and
        // "31,60"→"1" gives 1.
        for (SingleGrade grade : singleGrades) {
            if(!TextUtils.isEmpty(grade.getSingleGradeValue())
                    && !TextUtils.isEmpty(grade.getSingleGradeIndex())){
                String[] vs = grade.getSingleGradeValue().split(",");
                if(v >= Integer.parseInt(vs[0]) && v <= Integer.parseInt(vs[1])){
                    selectLevel = Integer.parseInt(grade.getSingleGradeIndex());
                }
            }
        }
        return selectLevel;
    }

    private int findMaxLevel(ArrayList<AirConditionerFunctionGroupButton> functionButtons) {
        // Starts at 0, so a list with no grade buttons, or only level -1 buttons, yields 0.
        int maxLevel = 0;
        for (AirConditionerAtomicButton button : functionButtons) {
            if(button.getSingleGradeSet() != null){//表示这个功能控制是按钮类型
                if(button.getLevel() >= maxLevel){
                    maxLevel = button.getLevel();
                }
            }
        }
        return maxLevel;
    }

    @Override
    public void poll() {
        loadParameters();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        view.updateDeviceState(device != null && device.isConnected(), localParam);
    }

    public Pm25MelnoLinAirControlParam getPm25Param() {
        // Returns the presenter's own object, so changes made by the caller show in later view
        // updates.
        return localParam;
    }

    public void setDescription(String description) {
        view.showDescription(description);
    }


    /**
     * Delivered on the main thread. Events for other devices, or with an empty id, are ignored,
     * and the pushed online flag is used directly instead of the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isConnected = event.isOnline();
        String pushDeviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(pushDeviceId) && pushDeviceId.equals(deviceId)) {
            view.updateDeviceState(isConnected, localParam);
        }
    }

}
