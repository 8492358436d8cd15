package com.galdarix.uhome.base.service;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.channel.PackageReceiver;

/**
 * Loads the native library when the class is first initialized and receives native callbacks as
 * Base64 text. callback() decodes the string, drops it when decoding fails or gives empty text,
 * logs it, and forwards it with the subclass's getTo() value to the registered PackageReceiver.
 */
public abstract class BaseNative {
    static {
        System.loadLibrary("all-in-one");
    }

    public void setUserPackageReceive(PackageReceiver packageReceive) {
        mPackageReceive = packageReceive;
    }

    /**
     * 所有库回调函数
     * 
     * @param bStr base64编码字符串
     * 
     */
    public void callback(String bStr) {
        byte[] b = null;
        String str = null;
        try {
            b = Base64.decode(bStr.getBytes(), Base64.NO_WRAP);
            // new String(b) decodes the bytes with the platform default charset.
            str = new String(b);
        } catch (Exception ex) {
            Logger2.error("ignore");
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Logger2.debug(getLogMainModule(), getLogSubModule(), "%s get msg:%s", getClass().getSimpleName(), str);
        if (mPackageReceive != null) {
            mPackageReceive.onReceive(getTo(), str);
        }
    }

    /**
     * Null until setUserPackageReceive is called; callbacks that arrive earlier are only logged.
     */
    private PackageReceiver mPackageReceive;

    public abstract int getTo();

    public String getLogMainModule() {
        return null;
    }

    public String getLogSubModule() {
        return null;
    }
}
