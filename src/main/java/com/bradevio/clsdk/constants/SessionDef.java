package com.bradevio.clsdk.constants;

import android.content.Context;

import com.v2.nhe.common.utils.ClSDKUtils;

/** What the camera sessions share: the phone's own source id and the app's logon server lookups. */
public class SessionDef {

    /** The app's answers that the sessions need from the cloud. */
    public interface IGetLogonServerInfo {
        int getP2PChannel();

        /** Asks the cloud for the relay of one camera channel; the answer as JSON text. */
        String getRelayIpPort(String token, String deviceid, int channelNum, String nodeAddr, String serialNumber);
    }

    /** The phone's source id on the camera network, the same for each call on one install. */
    public static String getSelfSrcId(Context context) {
        return "android_" + ClSDKUtils.getTid(context);
    }
}
