/*
 * Java side of a native Wi-Fi configuration library, loaded when the class is first used. The
 * single shared instance holds the timeout, intensity and delegate. startConfig pushes the timeout
 * and an intensity-derived send interval to native code before starting. Native code reports the
 * result by calling the static handler, which forwards it to the shared instance's delegate.
 */
package com.calrovia.wificonfig;

public class LSWifiConfig {
    static {
        System.loadLibrary("LSWifiConfig");
    }

    /**
     * Created by shared(), which also resets the native state on first use.
     */
    public static LSWifiConfig ____g_WifiConfig = null;

    /**** JNI callback method ****/
    private static void handler(int code) {
        // Without a delegate the result is dropped.
        if (shared().getDelegate() == null) {
            return;
        }
        // Code 0 maps to Success, 1 to TimeOut and any other value to Error.
        if (code == 0) {
            shared().getDelegate().wifiConfigCallBack(shared(), LSWifiConfigCode.Success);
        } else if (code == 1) {
            shared().getDelegate().wifiConfigCallBack(shared(), LSWifiConfigCode.TimeOut);
        } else {
            shared().getDelegate().wifiConfigCallBack(shared(), LSWifiConfigCode.Error);
        }
    }

    private LSWifiConfigDelegate delegate = null;

    /**
     * Passed unchanged to native code as the timeout.
     */
    private int timeout = 60;
    /**
     * Values above 2 are lowered to 2 when configuration starts.
     */
    private int intensity = 2;

    public static LSWifiConfig shared() {
        if(____g_WifiConfig == null){
            ____g_WifiConfig = new LSWifiConfig();
            reset();
        }
        return ____g_WifiConfig;
    }

    public LSWifiConfigDelegate getDelegate() {
        return delegate;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setDelegate(LSWifiConfigDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void startConfig(String ssid,String pwd){
        int interval;
        // The clamp writes back into the field, so getIntensity returns 2 afterwards for any
        // larger setting. Negative values are not clamped but fall to the default case.
        if(intensity > 2){
            intensity = 2;
        }
        // Intensity 0 gives a send interval of 2, 1 gives 10, and anything else gives 25; for
        // example, intensity 5 is lowered to 2 and sends 25.
        switch (intensity){
            case 0:
                interval = 2;
                break;
            case 1:
                interval = 10;
                break;
            default:
                interval = 25;
                break;
        }
        // Both settings reach native code before start, so they apply to this run.
        setNativeTimeoutTime(timeout);
        setNativeSendInterval(interval);
        start(ssid,pwd);
    }

    public void stopConfig(){
        stop();
    }

    /**** JNI native methods ****/
    public static native String version();

    private static native void reset();

    private native void setNativeTimeoutTime(int newValue);

    private native int getNativeTimeoutTime();

    private native void setNativeSendInterval(int newValue);

    private native void start(String ssid, String password);

    private native void stop();
}
