/*
 * Turns the account service's reply to a device-list request into a list of device info objects
 * and hands it back through the owning task. Each of the three callbacks, when it completes,
 * writes an error code and a result into the task's shared result object and then posts that
 * object to the task's actuator. The success path parses the reply as JSON, while both failure
 * paths report device-not-found with no list.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.account.model.RespModel;
import com.galdarix.uhome.account.model.uacmodel.UacDevice;
import com.galdarix.uhome.account.model.uacmodel.UacDeviceModulesInfo;
import com.galdarix.uhome.account.model.uacmodel.UacModulesInfoItem;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.library.common.log.Logger2;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AuthDeviceListListener implements IAccountListener {
    public final AuthDeviceListTask task;

    public AuthDeviceListListener(AuthDeviceListTask task) {
        this.task = task;
    }

    /**
     * The model string comes from the module info entries. Within one module, the first
     * softwareType entry wins, but a later module with such an entry overwrites it. If no entry
     * exists, the model stays empty.
     */
    public void parseDeviceList(String data) {
        Logger2.debug("getAuthDeviceList sucess data<%s>", data);
        List<uSDKDeviceInfo> deviceList = new ArrayList<>();
        for (UacDevice acDevInfo : JSON.parseObject(data, RespModel.class).getDevices()) {
            UacDeviceModulesInfo[] modulesInfo = acDevInfo.getDeviceModules();
            int length = modulesInfo.length;
            String model = "";
            for (int i = 0; i < length; i++) {
                for (UacModulesInfoItem item : modulesInfo[i].getModuleInfos()) {
                    if ("softwareType".equals(item.getKey())) {
                        model = item.getValue();
                        break;
                    }
                }
            }
            uSDKDeviceInfo usdkDevice = new uSDKDeviceInfo(acDevInfo.getId(), acDevInfo.getTypeInfo().getTypeId(), model, false);
            deviceList.add(usdkDevice);
        }
        this.task.result.setErrorCode(uSDKErrorConst.getErrorConst(ErrorConst.RET_USDK_OK));
        this.task.result.setResult(deviceList);
        this.task.actuator.postResult(this.task.result);
    }

    @Override
    public void onResponseSuccess(Object data) {
        // The success payload is expected to be the raw JSON string, which parseDeviceList then
        // decodes.
        parseDeviceList((String) data);
    }

    @Override
    public void onResponseFailed(RespCommonModel data) {
        Logger2.debug("getAuthDeviceList onResponseFailed <%s>", data.toString());
        // The same not-found code and null result are used for both server-reported failures and
        // HTTP errors.
        this.task.result.setErrorCode(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
        this.task.result.setResult(null);
        this.task.actuator.postResult(this.task.result);
    }

    @Override
    public void onHttpError(RespCommonModel error) {
        Logger2.debug("getAuthDeviceList onHttpError <%s>", error.toString());
        this.task.result.setErrorCode(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
        this.task.result.setResult(null);
        this.task.actuator.postResult(this.task.result);
    }
}
