package com.galdarix.uhome.account.model.uacmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One module of a device, as key/value items (softwareType, ...).
 */
public class UacDeviceModulesInfo {
    private List<UacModulesInfoItem> moduleInfos = new ArrayList<>();

    public List<UacModulesInfoItem> getModuleInfos() {
        return moduleInfos;
    }

    public void setModuleInfos(List<UacModulesInfoItem> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }
}
