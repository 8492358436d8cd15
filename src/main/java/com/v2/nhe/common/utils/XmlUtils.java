package com.v2.nhe.common.utils;

/** The camera settings' XML (see com.v2.clsdk.common.utils.XmlUtils), under this SDK package's name. */
public class XmlUtils extends com.v2.clsdk.common.utils.XmlUtils {
    private static final XmlUtils INSTANCE = new XmlUtils();

    public static XmlUtils getInstance() {
        return INSTANCE;
    }
}
