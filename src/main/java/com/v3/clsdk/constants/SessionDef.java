package com.v3.clsdk.constants;

import android.content.Context;

import com.v2.nhe.common.utils.ClSDKUtils;

/** What the camera sessions share: the phone's own source id and the app's logon server lookups. */
public class SessionDef {

    /** The app's answers that the sessions need from the cloud. */
    public interface IGetLogonServerInfo {
        int getP2PChannel();

        /** Asks the cloud for the relay of one camera stream; the answer's text as it came. */
        String getRelayIpPort(String account, String deviceId, String token, int streamType, String signStr,
                String randomStr);
    }

    /** The phone's source id on the camera network, the same for each call on one install. */
    public static String getSelfSrcId(Context context) {
        return "android_" + ClSDKUtils.getTid(context);
    }
}
