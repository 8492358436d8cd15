/*
 * Carries a page name and a parameter object, next to string constants that name native actions
 * such as scan, payment, location, page sharing, photo and scan callbacks, and quarantine device
 * handling. HOME, MINE, BACK and REGISTER are marked deprecated. RightButtonBean is a separate
 * Serializable holder of a function name, icon, text and URL.
 */
package com.zenritor.community.bean.local;

import java.io.Serializable;

public class WebGoNative {

    /**
     * Deprecated constants stay public, so existing references still compile but draw warnings.
     */
    @Deprecated
    public static final String HOME = "home";
    @Deprecated
    public static final String MINE = "mine";
    @Deprecated
    public static final String BACK = "back";
    public static final String SCAN = "scan";
    @Deprecated
    public static final String REGISTER = "register";
    public static final String PAYMENT = "payment";
    public static final String AN_FANG_TONG = "anfangtong";
    public static final String GET_LOCATION = "getLocation";
    public static final String SHARE_PAGE = "sharePage";
    public static final String SCAN_CALLBACK = "scanCallback";
    public static final String PAY_NOW = "payNow";
    public static final String QUARANTINE_DEVICE_LIST = "quarantineDeviceList";
    public static final String QUARANTINE_ADD_DEVICE = "quarantineAddDevice";
    public static final String QUARANTINE_DELETE_ALL_DEVICE = "quarantineDeleteAllDevice";
    public static final String QUARANTINE_WARNING_HANDLE = "quarantineWarningHandle";
    public static final String PHOTO_CALLBACK = "photoCallback";


    /**
     * Plain string; nothing in this class limits it to the constants above.
     */
    private String pageName;
    private ParamsBean params;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Declares no fields, so a params object built from JSON through this type carries no data.
     */
    public static class ParamsBean {

    }

    /**
     * Serializable, so instances can go through Java serialization; all four fields are plain
     * strings with no checks in the accessors.
     */
    public static class RightButtonBean implements Serializable {

        private String funcName;
        private String icon;
        private String text;
        private String url;

        public String getFuncName() {
            return funcName;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
