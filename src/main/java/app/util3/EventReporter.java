/*
 * Reports analytics events, each named by one of the string constants below. logEvent sends the id
 * to MobclickAgent with a community id as its label, then builds a UserEvent stamped with the
 * current time. logEventAtTime and logBulletinEvent skip MobclickAgent and only build the
 * UserEvent. sendUserEvent uses stored preferences and the id prefix to decide whether the event
 * is filed as a property-user or a resident event. It fills the identity fields from the Community
 * singleton's user state through the getters here, and the getters fall back to "0", 0 or "" when
 * that state is absent.
 */
package app.util3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.bean.remote.rsp.UserEvent;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import app.userevent.UserEventUploader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every member is static, so the class is never instantiated by callers. Most string values match
 * their constant names. Ids starting with "PROPERTY_" carry meaning beyond their text, because
 * sendUserEvent checks that prefix.
 */
public class EventReporter {


    public static final String MAIN_MINE_SETTING_LOGOUT = "MAIN_MINE_SETTING_LOGOUT";
    public static final String MAIN_MINE_SETTING_CLEAR_CACHE = "MAIN_MINE_SETTING_CLEAR_CACHE";
    public static final String MAIN_MINE_MEMBER = "MAIN_MINE_MEMBER";
    public static final String MAIN_MINE_COUPON = "MAIN_MINE_COUPON";//优惠券
    public static final String MAIN_MINE_MSG = "MAIN_MINE_MSG";
    public static final String MAIN_MINE_ORDER = "MAIN_MINE_ORDER";
    public static final String MAIN_MINE_SHARE = "MAIN_MINE_SHARE";
    public static final String MAIN_MINE_SUGGEST = "MAIN_MINE_SUGGEST";
    public static final String MAIN_MINE_SETTING = "MAIN_MINE_SETTING";
    public static final String MAIN_MINE_EDIT = "MAIN_MINE_EDIT";
    public static final String MAIN_MINE_CAR = "MAIN_MINE_CAR";
    public static final String MAIN_MINE_DEVICE = "MAIN_MINE_DEVICE";
    public static final String MAIN_MINE_SPACE = "MAIN_MINE_SPACE";
    public static final String MAIN_MINE_NETWORK = "MAIN_MINE_NETWORK";//组网
    public static final String MAIN_MINE_ABOUT = "MAIN_MINE_ABOUT";
    public static final String MAIN_MINE_ELDER_SECURITY = "MAIN_MINE_ELDER_SECURITY";
    public static final String MAIN_MINE_SWITCH_TO_PROPERTY = "MAIN_MINE_SWITCH_TO_PROPERTY";//切换到物业
    public static final String MAIN_MINE_SWITCH_TO_NOTICE_SETTING = "MAIN_MINE_SWITCH_TO_NOTICE_SETTING";
    public static final String MAIN_MINE_AVATAR = "MAIN_MINE_AVATAR";
    public static final String MAIN_MINE_NAME = "MAIN_MINE_NAME";
    public static final String MAIN_MINE_GENDER = "MAIN_MINE_GENDER";
    public static final String MAIN_HOME_ADD_DEVICE_TOP = "MAIN_HOME_ADD_DEVICE_TOP";
    public static final String MAIN_HOME_ADD_DEVICE_BOTTOM = "MAIN_HOME_ADD_DEVICE_BOTTOM";
    public static final String MAIN_HOME_SWITCH_ADDRESS = "MAIN_HOME_SWITCH_ADDRESS";
    public static final String MAIN_HOME_SECURITY_DEPLOY = "MAIN_HOME_SECURITY_DEPLOY";
    public static final String MAIN_HOME_ROOM_ALL = "MAIN_HOME_ROOM_ALL";
    public static final String MAIN_HOME_ROOM_LIVING = "MAIN_HOME_ROOM_LIVING";
    public static final String MAIN_HOME_ROOM_BATHROOM = "MAIN_HOME_ROOM_BATHROOM";
    public static final String MAIN_HOME_ROOM_BEDROOM = "MAIN_HOME_ROOM_BEDROOM";
    public static final String MAIN_HOME_ROOM_KITCHEN = "MAIN_HOME_ROOM_KITCHEN";
    public static final String MAIN_HOME_ROOM = "MAIN_HOME_ROOM";
    public static final String MAIN_HOME_BANNER = "MAIN_HOME_BANNER";
    public static final String MAIN_HOME_SCENE = "MAIN_HOME_SCENE";
    public static final String MAIN_HOME_ANFANGTONG = "MAIN_HOME_ANFANGTONG";
    public static final String MAIN_HOME_ANFANGTONG_REMINDER = "MAIN_HOME_ANFANGTONG_REMINDER";
    public static final String MAIN_HOME_ANFANGTONG_ALARM = "MAIN_HOME_ANFANGTONG_ALARM";
    public static final String MAIN_HOME_ANFANGTONG_MORE = "MAIN_HOME_ANFANGTONG_MORE";
    public static final String MAIN_HOME_ADD_SCENE_GUIDE = "MAIN_HOME_ADD_SCENE_GUIDE";
    public static final String MAIN_HOME_ADD_SCENE_GUIDE_2 = "MAIN_HOME_ADD_SCENE_GUIDE";
    public static final String MAIN_HOME_SCENE_LOG = "MAIN_HOME_SCENE_LOG";
    public static final String MAIN_HOME_SCENE_TRIGGER = "MAIN_HOME_SCENE_TRIGGER";
    public static final String MAIN_HOME_SCENE_DETAIL = "MAIN_HOME_SCENE_DETAIL";
    public static final String MAIN_HOME_ORDER_BUTLER_SERVICE = "MAIN_HOME_ORDER_BUTLER_SERVICE";

    public static final String MAIN_DOOR_TYPE = "MAIN_DOOR_TYPE";
    public static final String MAIN_DOOR_ADD_DEVICE_TOP = "MAIN_DOOR_ADD_DEVICE_TOP";
    public static final String MAIN_DOOR_SWITCH_ADDRESS = "MAIN_DOOR_SWITCH_ADDRESS";
    public static final String MAIN_DOOR_SCAN = "MAIN_DOOR_SCAN";
    public static final String MAIN_DOOR_BANNER = "MAIN_DOOR_BANNER";
    public static final String MAIN_DOOR_SECURITY_LOGS = "MAIN_DOOR_SECURITY_LOGS";
    public static final String MAIN_DOOR_SECURITY_HOME = "MAIN_DOOR_SECURITY_HOME";
    public static final String MAIN_DOOR_SECURITY_DEPLOY = "MAIN_DOOR_SECURITY_DEPLOY";
    public static final String MAIN_DOOR_SECURITY_LOCK = "MAIN_DOOR_SECURITY_LOCK";
    public static final String MAIN_DOOR_SECURITY_CAMERA = "MAIN_DOOR_SECURITY_CAMERA";
    public static final String MAIN_DOOR_QRCODE_REFRESH = "MAIN_DOOR_QRCODE_REFRESH";
    public static final String MAIN_DOOR_FACE_UPLOAD = "MAIN_DOOR_FACE_UPLOAD";
    public static final String MAIN_DOOR_FACE_DELETE = "MAIN_DOOR_FACE_DELETE";
    public static final String MAIN_DOOR_FACE_ADD_FAMILY = "MAIN_DOOR_FACE_ADD_FAMILY";
    public static final String MAIN_DOOR_ONEKEY_OPEN = "MAIN_DOOR_ONEKEY_OPEN";
    public static final String MAIN_DOOR_CLOUDTALK = "MAIN_DOOR_CLOUDTALK";
    public static final String MAIN_DOOR_ACCESS_REMINDER = "MAIN_DOOR_ACCESS_REMINDER";
    public static final String MAIN_DOOR_PASSAGE_RECORD = "MAIN_DOOR_PASSAGE_RECORD";
    public static final String MAIN_DOOR_NFC_OPEN = "MAIN_DOOR_NFC_OPEN";
    public static final String MAIN_DOOR_NFC_DELETE = "MAIN_DOOR_NFC_DELETE";
    public static final String MAIN_DOOR_NB_SORT = "MAIN_DOOR_NB_SORT";
    public static final String MAIN_DOOR_SECURITY_SETTING = "MAIN_DOOR_SECURITY_SETTING";
    public static final String MAIN_DOOR_SECURITY_LOG_TOP = "MAIN_DOOR_SECURITY_LOG_TOP";
    public static final String MAIN_DOOR_SECURITY_ADD_SENSOR = "MAIN_DOOR_SECURITY_ADD_SENSOR";

    public static final String MAIN_MY_MSG = "MAIN_MY_MSG";
    public static final String MAIN_SWITCH_ADDRESS = "MAIN_SWITCH_ADDRESS";
    public static final String MAIN_SCAN = "MAIN_SCAN";
    public static final String MAIN_BANNER = "MAIN_BANNER";
    public static final String MAIN_ICON_SECURITY_HOME = "MAIN_ICON_SECURITY_HOME";
    public static final String MAIN_ICON_VIDEO = "MAIN_ICON_VIDEO";
    public static final String MAIN_ICON_JTKD = "MAIN_ICON_JTKD";
    public static final String MAIN_ICON_RUBBISH_CLASSIFY = "MAIN_ICON_RUBBISH_CLASSIFY";
    public static final String MAIN_ICON_HYC = "MAIN_ICON_HYC";
    public static final String MAIN_ICON_PAY = "MAIN_ICON_PAY";
    public static final String MAIN_ICON_MORE = "MAIN_ICON_MORE";
    public static final String MAIN_EPIDEMIC = "MAIN_EPIDEMIC";
    public static final String MAIN_TIP = "MAIN_TIP";
    public static final String MAIN_NEWS = "MAIN_NEWS";
    public static final String MAIN_NEWS_MORE = "MAIN_NEWS_MORE";
    public static final String MAIN_REPAIR = "MAIN_REPAIR";
    public static final String MAIN_REPAIR_MORE = "MAIN_REPAIR_MORE";
    public static final String MAIN_ICON = "MAIN_ICON";




    /**
     * Resident-side tab names in the order listed. None starts with "PROPERTY_", so when one is
     * used as an event id the stored login flag alone decides the branch in sendUserEvent.
     */
    public static final String[] MAIN_TABS = new String[]{
            "MAIN",
            "MAIN_HOME",
            "MAIN_DOOR",
            "MAIN_MALL",
            "MAIN_MINE"
    };

    /**
     * Every id from here down to the property tab array starts with "PROPERTY_". Such an id always
     * produces a property-style UserEvent, whatever login flag is stored.
     */
    public static final String PROPERTY_CONTACT_CALL = "PROPERTY_CONTACT_CALL";

    public static final String PROPERTY_MINE_ABOUT = "PROPERTY_MINE_ABOUT";
    public static final String PROPERTY_MINE_CARD = "PROPERTY_MINE_CARD";
    public static final String PROPERTY_MINE_FAQ = "PROPERTY_MINE_FAQ";
    public static final String PROPERTY_MINE_CONTACT = "PROPERTY_MINE_CONTACT";
    public static final String PROPERTY_MINE_SUGGEST = "PROPERTY_MINE_SUGGEST";
    public static final String PROPERTY_MINE_SHARE = "PROPERTY_MINE_SHARE";
    public static final String PROPERTY_MINE_SETTING = "PROPERTY_MINE_SETTING";
    public static final String PROPERTY_MINE_INFO = "PROPERTY_MINE_INFO";
    public static final String PROPERTY_MINE_LOGOUT = "PROPERTY_MINE_LOGOUT";
    public static final String PROPERTY_MINE_AVATAR = "PROPERTY_MINE_AVATAR";
    public static final String PROPERTY_MINE_NAME = "PROPERTY_MINE_NAME";
    public static final String PROPERTY_MINE_GENDER = "PROPERTY_MINE_GENDER";
    public static final String PROPERTY_MINE_SWITCH_TO_OWNER = "PROPERTY_MINE_SWITCH_TO_OWNER";
    public static final String PROPERTY_MINE_SWITCH_TO_NOTICE_SETTING = "PROPERTY_MINE_SWITCH_TO_NOTICE_SETTING";
    public static final String PROPERTY_MINE_CLEAN_CACHE = "PROPERTY_MINE_CLEAN_CACHE";

    public static final String PROPERTY_MAIN_SWITCH_ADDRESS = "PROPERTY_MAIN_SWITCH_ADDRESS";
    public static final String PROPERTY_MAIN_MSG = "PROPERTY_MAIN_MSG";
    public static final String PROPERTY_MAIN_SCAN = "PROPERTY_MAIN_SCAN";
    public static final String PROPERTY_MAIN_BANNER = "PROPERTY_MAIN_BANNER";
    public static final String PROPERTY_MAIN_BULLET = "PROPERTY_MAIN_BULLET";
    public static final String PROPERTY_MAIN_ORDER_ALL = "PROPERTY_MAIN_ORDER_ALL";
    public static final String PROPERTY_MAIN_ORDER_DETAIL = "PROPERTY_MAIN_ORDER_DETAIL";
    public static final String PROPERTY_MAIN_EPIDEMIC = "PROPERTY_MAIN_EPIDEMIC";
    public static final String PROPERTY_MAIN_APP = "PROPERTY_MAIN_APP";
    public static final String PROPERTY_MAIN_RUBBISH = "PROPERTY_MAIN_RUBBISH";

    public static final String PROPERTY_FIND_DEVICE_ALARM = "PROPERTY_FIND_DEVICE_ALARM";
    public static final String PROPERTY_FIND_DEVICE_DOOR = "PROPERTY_FIND_DEVICE_DOOR";
    public static final String PROPERTY_FIND_DEVICE_VIDEO = "PROPERTY_FIND_DEVICE_VIDEO";

    public static final String PROPERTY_ABOUT_HOTLINE = "PROPERTY_ABOUT_HOTLINE";
    public static final String PROPERTY_ABOUT_AGREEMENT = "PROPERTY_ABOUT_AGREEMENT";
    public static final String PROPERTY_ABOUT_POLICY = "PROPERTY_ABOUT_POLICY";
    public static final String PROPERTY_ABOUT_APP_QRCODE = "PROPERTY_ABOUT_APP_QRCODE";
    public static final String PROPERTY_ABOUT_PUBLIC_QRCODE = "PROPERTY_ABOUT_PUBLIC_QRCODE";
    public static final String PROPERTY_ABOUT_UPDATE = "PROPERTY_ABOUT_UPDATE";
    public static final String PROPERTY_FIND_MALL = "PROPERTY_FIND_MALL";
    public static final String PROPERTY_FIND_DOOR = "PROPERTY_FIND_DOOR";
    public static final String PROPERTY_FIND_BANNER = "PROPERTY_FIND_BANNER";
    public static final String PROPERTY_FIND_DEVICE = "PROPERTY_FIND_DEVICE";
    public static final String PROPERTY_FIND_SCAN = "PROPERTY_FIND_SCAN";
    public static final String PROPERTY_SHARE_WECHAT = "PROPERTY_SHARE_WECHAT";
    public static final String PROPERTY_SHARE_CIRCLE = "PROPERTY_SHARE_CIRCLE";
    public static final String PROPERTY_SHARE_COPY_LINK = "PROPERTY_SHARE_COPY_LINK";


    public static final String PROPERTY_DOOR_NB_SORT = "PROPERTY_DOOR_NB_SORT";
    public static final String PROPERTY_DOOR_MANAGE_NB = "PROPERTY_DOOR_MANAGE_NB";
    public static final String PROPERTY_DOOR_MANAGE_BLUETOOTH = "PROPERTY_DOOR_MANAGE_BLUETOOTH";
    public static final String PROPERTY_DOOR_MANAGE_FACE = "PROPERTY_DOOR_MANAGE_FACE";
    public static final String PROPERTY_DOOR_MANAGE_NFC = "PROPERTY_DOOR_MANAGE_NFC";
    public static final String PROPERTY_DOOR_MANAGE_QRCODE = "PROPERTY_DOOR_MANAGE_QRCODE";

    /**
     * Property-side tab names. Each one carries the "PROPERTY_" prefix, so it takes the property
     * branch of sendUserEvent.
     */
    public static final String[] PROPERTY_TABS = new String[]{
            "PROPERTY_MAIN_WORK",
            "PROPERTY_MAIN_FIND",
            "PROPERTY_MAIN_MINE"
    };

    public static final String MAIN_ABOUT_APP_QRCODE = "MAIN_ABOUT_APP_QRCODE";
    public static final String MAIN_ABOUT_PUBLIC_QRCODE = "MAIN_ABOUT_PUBLIC_QRCODE";
    public static final String MAIN_ABOUT_UPDATE = "MAIN_ABOUT_UPDATE";
    public static final String MAIN_ABOUT_HOTLINE = "MAIN_ABOUT_HOTLINE";
    public static final String MAIN_ABOUT_POLICY = "MAIN_ABOUT_POLICY";
    public static final String MAIN_ABOUT_AGREEMENT = "MAIN_ABOUT_AGREEMENT";


    public static final String MAIN_SHARE_WECHAT = "MAIN_SHARE_WECHAT";
    public static final String MAIN_SHARE_CIRCLE = "MAIN_SHARE_CIRCLE";
    public static final String MAIN_SHARE_COPY_LINK = "MAIN_SHARE_COPY_LINK";

    /**
     * Renders event times to the second with a 24-hour clock in the device's default time zone.
     * This single static instance is shared by every call to sendUserEvent.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final String LOGIN_ONE_KEY = "LOGIN_ONE_KEY";
    public static final String LOGIN_SMS = "LOGIN_SMS";
    public static final String LOGIN_CODE = "LOGIN_CODE";
    public static final String LOGIN_HOTLINE = "LOGIN_HOTLINE";
    public static final String VISIT = "VISIT";
    public static final String START_TIME = "START_TIME";
    public static final String STOP_TIME = "STOP_TIME";

    public static final String LOGIN_SMS_TIME = "LOGIN_SMS_TIME";//短信登录成功
    public static final String LOGIN_ONEKEY_TIME = "LOGIN_ONEKEY_TIME";//一键登录成功




    /**
     * 上报埋点
     *
     * @param context 上下文
     * @param eventId 事件id 定义见上面的event id
     */
    public static void logEvent(Context context, String eventId) {
        // The label handed to MobclickAgent comes from getCurrentCommunityId. Residents are
        // therefore grouped by community uuid and property-only users by numeric community id.
        reportUmengEvent(context, eventId);
        // The same id then goes through the UserEvent path with the current time in epoch
        // milliseconds.
        reportEventNow(context, eventId);
    }

    /**
     * The caller supplies the event time in epoch milliseconds, for example a time recorded
     * earlier. This path reports only through UserEventUploader, never to MobclickAgent.
     */
    public static void logEventAtTime(Context context, String eventId, long eventTime) {
        reportEventAtTime(context, eventId, eventTime);
    }

    public static void logBulletinEvent(Context context, String eventId,long business) {
        JSONObject jo = new JSONObject();
        // The business JSON becomes {"bulletinId": business}. This is the only path in the class
        // that attaches business data; the other paths pass null.
        jo.put("bulletinId",business);
        sendUserEvent(context, eventId, jo, System.currentTimeMillis());
    }

    /**
     * 获取小区ID (物业查找的是小区ID, 自己查找的是小区Uuid)
     */
    private static String getCurrentCommunityId() {

        String communityId = "0";
        // Resident info takes priority. When both infos exist the resident community uuid is
        // returned. The property user's numeric id is used only when resident info is null, and
        // "0" remains when there is no user state.
        if (Community.getInstance().getUserState() != null) {
            if (Community.getInstance().getUserState().getUserInfo() != null) {
                communityId = Community.getInstance().getUserState().getUserInfo().getCommunityUuid();
            } else if (Community.getInstance().getUserState().getPropertyUserInfo() != null) {
                communityId = String.valueOf(Community.getInstance().getUserState().getPropertyUserInfo().getCommunityId());
            }
        }
        return communityId;
    }

    /**
     * Reads the resident info only and returns "0" without it. The resident branch of
     * sendUserEvent parses this value with Long.parseLong, so that branch needs the uuid to be a
     * plain decimal number.
     */
    public static String getCommunityUuid2() {
        String communityId = "0";
        if (Community.getInstance().getUserState() != null && Community.getInstance().getUserState().getUserInfo() != null) {
            communityId = Community.getInstance().getUserState().getUserInfo().getCommunityUuid();
        }
        return communityId;
    }

    /**
     * Mirrors getCurrentCommunityId with the order reversed. The property user's numeric id wins,
     * the resident uuid is the fallback, and "0" is returned when neither is set. For example, a
     * user state holding both infos yields String.valueOf(getCommunityId()), such as "15".
     */
    public static String getPropertyCommunityId() {
        String communityId = "0";
        if (Community.getInstance().getUserState() != null) {
            if (Community.getInstance().getUserState().getPropertyUserInfo() != null) {
                communityId = String.valueOf(Community.getInstance().getUserState().getPropertyUserInfo().getCommunityId());
            } else if (Community.getInstance().getUserState().getUserInfo() != null) {
                communityId = Community.getInstance().getUserState().getUserInfo().getCommunityUuid();
            }
        }
        return communityId;
    }

    /**
     * 获取房屋id
     */
    public static long getHouseId() {
        long houseId = 0;
        if (Community.getInstance().getUserState() != null && Community.getInstance().getUserState().getUserInfo() != null && Community.getInstance().getUserState().getUserInfo().getHousesUuid() != null) {
            // The house value is held as a Double and longValue drops any fraction, so 3021.0
            // becomes 3021. Without user state, resident info or a house value, the id stays 0.
            houseId = ((Double) Community.getInstance().getUserState().getUserInfo().getHousesUuid()).longValue();
        }

        return houseId;
    }

    /**
     * 获取用户手机号
     */
    public static String getUserPhone(boolean isPropertyUser) {
        // It returns "" when there is no user state or the matching info is missing.
        if (Community.getInstance().getUserState() == null) {
            return "";
        }
        // Only the info matching isPropertyUser is read; the other kind is never consulted. A
        // property caller whose state lacks property info therefore gets "" even when resident
        // info exists.
        if (isPropertyUser) {
            MailListRsp.MailList propertyUserInfo = Community.getInstance().getUserState().getPropertyUserInfo();
            if (propertyUserInfo == null) {
                return "";
            }
            return propertyUserInfo.getPhone();
        } else {
            UserInfo.UserBean bean = Community.getInstance().getUserState().getUserInfo();
            if (bean == null) {
                return "";
            }
            return bean.getMobile();
        }

    }

    /**
     * Resident user uuid, or "0" when the state, the info or the uuid is null. sendUserEvent
     * parses it as a long, so a missing user becomes 0 in the event.
     */
    private static String getUserUuid() {
        String userId = "0";
        if (Community.getInstance().getUserState() != null && Community.getInstance().getUserState().getUserInfo() != null && Community.getInstance().getUserState().getUserInfo().getUuid() != null) {
            userId = Community.getInstance().getUserState().getUserInfo().getUuid();
        }
        return userId;
    }

    private static void reportUmengEvent(Context context, String eventId) {
        // The third argument of MobclickAgent.onEvent is the event label, and here it is the
        // community id rather than a map of attributes.
        MobclickAgent.onEvent(context, eventId, getCurrentCommunityId());
    }

    private static void reportEventNow(Context context, String eventId) {
        long currentTimeStamp = System.currentTimeMillis();
        reportEventAtTime(context, eventId, currentTimeStamp);
    }

    private static void reportEventAtTime(Context context, String eventId, long eventTime) {
        // Passes a null business object, so plain events carry no extra JSON.
        sendUserEvent(context, eventId, null, eventTime);
    }

    private static void sendUserEvent(Context context, String eventId, JSONObject business, long eventTime) {

        // The default preference store's LastLoginActivity, or "Property" when that key is absent,
        // is used only as the fallback. It applies when the "global_preferences" store holds no
        // LastLoginActivity.
        String lastLoginActivity = new SPUtil(context).getString("LastLoginActivity", "Property");
        UserEvent event = null;
        // The property branch runs when the resolved flag equals "Property" or the id starts with
        // "PROPERTY_". Example: when neither store has the key, the flag resolves to "Property",
        // so even "MAIN_HOME_BANNER" is filed as a property event. With any other stored flag,
        // "MAIN_HOME_BANNER" takes the resident branch while "PROPERTY_MAIN_SCAN" still goes
        // property.
        if (TextUtils.equals(new SPUtil(context, "global_preferences").getString("LastLoginActivity", lastLoginActivity), "Property") || eventId.startsWith("PROPERTY_")) {
            // Property-style event: house id and user id are 0 and the community comes from
            // getPropertyCommunityId. The sixth argument is 1, where the resident branch passes 0.
            // The phone belongs to the property user. The device text joins BRAND, MODEL,
            // "Android" and the OS release with spaces. Long.parseLong throws
            // NumberFormatException when the chosen community id is not a plain decimal number.
            event = new UserEvent(eventId,
                    DATE_FORMAT.format(new Date(eventTime)),
                    0,
                    Long.parseLong(getPropertyCommunityId()),
                    0,
                    1,
                    String.valueOf(44),
                    "GUANGDONG",
                    android.os.Build.BRAND + " " + android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE,
                    TextUtils.equals("guangdong", "community") ? "全国" : "广东",
                    "Android",
                    "2.9.0",
                    business,
                    getUserPhone(true));
        } else {
            // Resident-style event: the house id comes from getHouseId, and the community uuid and
            // the user uuid are both parsed as longs. The sixth argument is 0 and the phone is the
            // resident's mobile. With no user state every identity field falls back to "0" or 0,
            // so the event carries zeros.
            event = new UserEvent(eventId
                    , DATE_FORMAT.format(new Date(eventTime))
                    , getHouseId()
                    , Long.parseLong(getCommunityUuid2())
                    , Long.parseLong(getUserUuid())
                    , 0
                    , String.valueOf(44)
                    , "GUANGDONG"
                    , android.os.Build.BRAND + " " + android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE
                    , TextUtils.equals("guangdong", "community") ? "全国" : "广东"
                    , "Android", "2.9.0"
                    , business
                    , getUserPhone(false));

        }

        // Only events that pass isValid reach the uploader; the rest are dropped without any log
        // entry. The caller gets no result either way.
        if (event.isValid()) {
            UserEventUploader.getInstance(context).uploadUserEvents(event);
        }

    }
}
