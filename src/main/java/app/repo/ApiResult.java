/*
 * Generic response holder that pairs a numeric result code with an optional payload and an
 * optional device id; the repositories here fill it with 200 on success, or with the exception's
 * code and null data on failure.
 */
package app.repo;

public class ApiResult<T> {
    private int code; //返回码
    private String deviceId;
    private T data; //数据

    public ApiResult() {

    }

    public ApiResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public ApiResult(int code, T data, String deviceId) {
        this.code = code;
        this.data = data;
        this.deviceId = deviceId;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * True only when the code is exactly 301; every other code, including failures, returns false.
     */
    public boolean isExpired() {
        return code == 301;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
