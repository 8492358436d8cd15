/*
 * Holds one device alarm record as strings, with plain getters and setters: the device, when and
 * where the alarm fired, what it said, and who handled it with a contact phone.
 */
package app.model.form;

public class DeviceAlarmInfo {

    private String sn;

    private String deviceName;

    /**
     * Stored as given; no date parsing or format check happens here.
     */
    private String alarmTime;

    private String address;

    private String alarmContent;

    private String operateName;

    /**
     * Free text; no format is enforced.
     */
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOperateName() {
        return operateName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSn() {
        return sn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
