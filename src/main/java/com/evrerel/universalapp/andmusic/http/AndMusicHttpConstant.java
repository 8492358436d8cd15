package com.evrerel.universalapp.andmusic.http;

/**
 * 和音响接口的常量: 公共参数名和返回码
 */
public class AndMusicHttpConstant {
    /** Form fields that AndMusicSettingIntercept adds to every form body. */
    public static final String ANDMUSIC_SESSIONID = "sessionId";
    public static final String ANDMUSIC_ACCESSTOKEN = "accessToken";

    /** recode 1 is success on the speaker platform (callers compare getRecode() == 1). */
    public static final int REQUEST_OK = 1;
    /** Migu replies carry "000000". */
    public static final int MIGU_REQUEST_OK = 0;
    /** The session-expired code the interceptor and AndMusicObserver react to. */
    public static final int SESSION_EXPIRED = 5101001;
    public static final int SESSION_NULL = 5101002;
    public static final int DEL_DEVICE_BY_OTHER = 5101003;
}
