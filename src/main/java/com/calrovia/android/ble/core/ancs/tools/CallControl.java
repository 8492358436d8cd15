/*
 * Answers or ends the current phone call by reaching the telephony system service's internal
 * binder interface through reflection. On Android 9 and later, when ANSWER_PHONE_CALLS is granted,
 * TelecomManager ends the call instead. getTelephony supplies the binder proxy to both operations,
 * and failures are logged and reported as false rather than thrown.
 */
package com.calrovia.android.ble.core.ancs.tools;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;

import com.android.internal.telephony.ITelephony;
import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.PermissionUtils;

import java.lang.reflect.Method;

/**
 * 电话控制
 *
 */

public class CallControl {

    /**
     * Looks up the hidden ServiceManager class, calls its static getService with the telephony
     * service name, and wraps the returned binder as an ITelephony proxy. Returns null if any
     * reflective step throws.
     */
    private static ITelephony getTelephony() {
        ITelephony iTelephony = null;
        try {
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            //获取getService 方法
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            //调用getService('phone')方法
            IBinder iBinder = (IBinder) getService.invoke(null, Context.TELEPHONY_SERVICE);
            //调用静态方法，得到ITelephony对象
            iTelephony = ITelephony.Stub.asInterface(iBinder);
        } catch (Exception e) {
            String errMsg = Optional.ofNullable(e.getMessage()).orElse("NPE");

            Logger2.e(e, errMsg);
        }
        return iTelephony;
    }

    /**
     * 接听电话
     */
    public static boolean receiveCall() {
        final boolean isSuccess;
        try {
            ITelephony iTelephony = getTelephony();
            if (iTelephony == null) {
                return false;
            }
            // Success means only that the remote call returned without an exception. The method is
            // looked up by name: the SDK compiled against no longer declares it.
            ITelephony.class.getMethod("answerRingingCall").invoke(iTelephony);
            isSuccess = true;
        } catch (Exception e) {
            String errMsg = Optional.ofNullable(e.getMessage()).orElse("NPE");
            Logger2.e(e, errMsg);
            return false;
        }
        return isSuccess;
    }

    /**
     * 勾断电话
     *
     */
    public static boolean stopCall(Context context) {
        if(context == null){
            return false;
        }
        // On API 28 and later a value of 0 means PERMISSION_GRANTED. Without that permission the
        // code falls through to the reflective path below. An exception in the TelecomManager path
        // returns false without trying the reflective path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                int permission =
                        context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS);
                if (permission == 0) {
                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    return telecomManager.endCall();
                }
            } catch (Exception e) {
                String errMsg = Optional.ofNullable(e.getMessage()).orElse("NPE");
                Logger2.e(e, errMsg);
                return false;
            }
        }

        final boolean isSuccess;
        try {
            ITelephony iTelephony = getTelephony();
            if (iTelephony == null) {
                return false;
            }
            // endCall is invoked reflectively, and its Boolean result is unboxed to give the
            // outcome.
            isSuccess = (Boolean) ITelephony.class.getMethod("endCall").invoke(iTelephony);
        } catch (Exception e) {
            String errMsg = Optional.ofNullable(e.getMessage()).orElse("NPE");
            Logger2.e(e, errMsg);
            return false;
        }

        return isSuccess;
    }
}
