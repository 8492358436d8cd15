/*
 * Sends Wi-Fi credentials to a device through the smart-link library's multicast linker and turns
 * its events into LSWifiConfigCode results for a delegate. startConfig sets up and starts the
 * linker, and stopConfig detaches the listener and stops it. A link reports Success; a timeout or
 * a failure to start reports TimeOut.
 */
package com.calrovia.wificonfig;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

public class LSSmartLinkWifiConfig {
    public String TAG = "LSSmartLinkWifiConfig";

    private static LSSmartLinkWifiConfig wifiConfig;
    private MulticastSmartLinker smartLinker;

    /**
     * The delegate receives null in place of a config object, since this class is not an
     * LSWifiConfig.
     */
    private void processResult(final LSWifiConfigCode code, final LSWifiConfigDelegate delegate) {
        if (delegate != null) {
            delegate.wifiConfigCallBack(null, code);
        }
    }

    /**
     * Created lazily, without locking.
     */
    public static LSSmartLinkWifiConfig shared() {
        if (wifiConfig == null) {
            wifiConfig = new LSSmartLinkWifiConfig();
        }
        return wifiConfig;
    }

    /**
     * times goes to the linker as its timeout period. The listener captures the delegate, so the
     * delegate stays in use until stopConfig or another startConfig replaces the listener.
     */
    public void startConfig(Context context, String ssid, String pwd, int times, final LSWifiConfigDelegate delegate) {
        smartLinker = MulticastSmartLinker.getInstance();
        smartLinker.setTimeoutPeriod(times);
        smartLinker.setMixSmartLink3(true);
        try {
            smartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {
                @Override
                public void onLinked(SmartLinkedModule module) {
                    Logger.i(TAG, "onLinked");
                    processResult(LSWifiConfigCode.Success, delegate);
                }

                @Override
                public void onTimeOut() {
                    Logger.i(TAG, "onTimeOut");
                    processResult(LSWifiConfigCode.TimeOut, delegate);
                }

                @Override
                public void onCompleted() {
                    // Completion is only logged; the delegate hears of a result only through
                    // onLinked or onTimeOut.
                    Logger.i(TAG, "onCompleted");
                }
            });
            smartLinker.start(context, pwd, new String[]{ssid});
        } catch (final Exception e) {
            // A failure to start is printed and reported to the delegate as a timeout.
            e.printStackTrace();
            processResult(LSWifiConfigCode.TimeOut, delegate);
        }
    }

    public void stopConfig() {
        if (smartLinker != null) {
            // The listener is removed before stopping, so events raised during or after stop are
            // not passed to the delegate through it.
            smartLinker.setOnSmartLinkListener(null);
            smartLinker.stop();
        }
    }
}
