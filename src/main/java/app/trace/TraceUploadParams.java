/*
 * Mutable bag of settings for one upload: a retry count, the report address, a session id, and
 * device and app details such as OS version, model, process name, channel and network type.
 * Callers fill it through setters and readers take the values back through getters, with no
 * validation, defaults or derived fields in between.
 */
package app.trace;

/**
 * @ClassName:TraceUploadParams
 * @Description:需要上传的一些参数
 */
public class TraceUploadParams {

    /**
     * The only numeric field; starts at 0 and nothing in this class bounds, increments or
     * decrements it.
     */
    private int retryCount;
    private String deviceName;
    private String osVersion;
    private String model;
    private String processName;
    private String channel;
    private String networkType;
    private String appVersion;
    private String sessionId;
    /**
     * Stored as given, with no check that it is a well-formed address; null until setReportUrl
     * runs.
     */
    private String reportUrl;

    /**
     * Every getter returns the field as stored, so any String never set comes back null.
     */
    public String getReportUrl() {
        return this.reportUrl;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getModel() {
        return this.model;
    }

    public String getProcessName() {
        return this.processName;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Replaces any previous address; passing null clears it.
     */
    public void setReportUrl(String url) {
        this.reportUrl = url;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The parameter is named id but is stored in sessionId.
     */
    public void setSessionId(String id) {
        this.sessionId = id;
    }

}
