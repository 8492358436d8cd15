/*
 * Holds the logged-in user's session tokens, profile and location in one eagerly created instance
 * shared across the process and reached through getInstance. Values are stored as given, except
 * that setGender normalizes gender letters. getLevelCode and getGradeCode substitute "99" when
 * unset. getDisplayName derives a name from userName or the login account, and several aliases
 * expose loginAccount and avatar under other names.
 */
package app.user;

import android.text.TextUtils;

import com.evrerel.universalapp.login.model.UserLevelInfo;

public class UserInfo2 implements app.base.core.user.model.UserInfo {

    private String token;
    private String sessionKey;
    private String avatar;
    private String deviceId;
    private String loginAccount;
    private String region;
    private String levelCode;
    private String gradeCode;
    private boolean vip;
    private String userName;
    private String refreshToken;
    /**
     * Longitude and latitude stay 0.0 until set, so an unset location reads as 0.0.
     */
    private double longitude;
    private double latitude;
    private String gender;
    private String birthday;
    private String company;
    private String province;
    private String accountType;

    private String pushId;

    /**
     * Created at class load, so getInstance never returns null. The protected constructor limits
     * new instances to this package and subclasses.
     */
    private static UserInfo2 instance = new UserInfo2();

    protected UserInfo2() {
    }

    public static UserInfo2 getInstance() {
        return instance;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void applyLevelInfo(UserLevelInfo pts) {
    }

    public void clearAvatarKey(String key) {
    }

    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The same value is also returned by getPhoneNumber, getPhone and getMobile.
     */
    public
    String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        clearProvinceFlag("甘肃".equals(province));
        this.province = province;
    }



    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }


    public String getGender() {
        return this.gender;
    }

    /**
     * Matching is case-insensitive: "m" becomes 男, "F" becomes 女 and "U" becomes an empty string.
     * Anything else, null included, is stored unchanged.
     */
    public void setGender(String gender) {
        if ("U".equalsIgnoreCase(gender)) {
            gender = "";
        } else if ("M".equalsIgnoreCase(gender)) {
            gender = "男";
        } else if ("F".equalsIgnoreCase(gender)) {
            gender = "女";
        }
        this.gender = gender;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public void clearPushFlag(int pushId) {
    }

    public void clearTokenFlag(boolean accountId) {
    }

    public void clearProvinceFlag(boolean province) {
    }

    public void clearRegionKey(String key) {
    }

    public void clearNameKey(String key) {
    }

    public void clearCompanyKey(String key) {
    }

    public void clearLoginKey(String key) {
    }

    public void clearLevelFlag(int relogin) {
    }

    public void clearGradeFlag(int relogin) {
    }

    public void clearAccountFlag(boolean accountId) {
    }

    public void clearDeviceFlag(boolean accountId) {
    }

    public String getToken() {
        return token;
    }

    /**
     * Setters store values without validation, and null is accepted.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * When userName is null or empty, this falls back to loginAccount minus its first seven
     * characters, so "abcdefghij" yields "hij". An account of seven characters or fewer, or no
     * account at all, gives null.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(loginAccount)) {
                if (loginAccount.length() > 7)
                    return loginAccount.substring(7);
                return null;
            }
            return null;
        } else
            return userName;
    }

    /**
     * A null or empty levelCode reads as "99", and the field itself is left unchanged.
     */
    public String getLevelCode() {
        if (null == levelCode || levelCode.isEmpty()) {
            return "99";
        }
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Uses the same "99" fallback as getLevelCode.
     */
    public String getGradeCode() {
        if (null == gradeCode || gradeCode.isEmpty()) {
            return "99";
        }
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    // The login account is the user's mobile number; these are the names some callers use.
    public String getPhoneNumber() {
        return loginAccount;
    }

    public String getPhone() {
        return loginAccount;
    }

    public String getMobile() {
        return loginAccount;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    /**
     * Returns the raw levelCode field, so unlike getLevelCode it can return null or an empty
     * string.
     */
    public String getProvCode() {
        return levelCode;
    }
}
