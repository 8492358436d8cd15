/*
 * Plain mutable holder for an app's header values (key, package name, SDK version, brand,
 * platform, OS version and model), each read and written through a getter and setter pair with no
 * checks or derived values.
 */
package app.trace;

/**
 * 存放应用Header信息
 */
public class TraceHeaderInfo {

    /**
     * Every field starts null and stays null until its setter runs; nothing here trims, validates
     * or copies the values.
     */
    private String appKey;

    private String packageName;

    private String sdkVersion;

    private String brand;

    private String platform;

    private String osVersion;

    private String model;

    public String getAppKey() {
        return appKey;
    }

    /**
     * The parameter is named key but is stored in appKey.
     */
    public void setAppKey(String key) {
        this.appKey = key;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
