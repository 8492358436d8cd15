package com.galdarix.uhome.account.model.uacmodel;

/**
 * A device of the account: its id, its type and its modules.
 */
public class UacDevice {
    private String id;
    private TypeInfo typeInfo = new TypeInfo();
    private UacDeviceModulesInfo[] deviceModules = new UacDeviceModulesInfo[0];

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(TypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    public UacDeviceModulesInfo[] getDeviceModules() {
        return deviceModules;
    }

    public void setDeviceModules(UacDeviceModulesInfo[] deviceModules) {
        this.deviceModules = deviceModules;
    }

    public static class TypeInfo {
        private String typeId;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
