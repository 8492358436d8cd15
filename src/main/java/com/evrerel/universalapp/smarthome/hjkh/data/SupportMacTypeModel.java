/*
 * Groups SupportMacModel entries under a MacType and its display name, with the same shape as
 * SupportMacTypeEntity but typed values. All three fields stay null until set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class SupportMacTypeModel {
    //设备类别
    private MacType macType;
    private String macTypeName;
    //设备型号列表
    private List<SupportMacModel> macModels;

    public List<SupportMacModel> getMacModels() {
        return macModels;
    }

    public MacType getMacType() {
        return macType;
    }

    public String getMacTypeName() {
        return macTypeName;
    }

    public void setMacModels(List<SupportMacModel> macModels) {
        this.macModels = macModels;
    }

    public void setMacType(MacType macType) {
        this.macType = macType;
    }

    public void setMacTypeName(String macTypeName) {
        this.macTypeName = macTypeName;
    }
}
