/*
 * Holds the account credentials, Wi-Fi settings and key that make up a QR code text payload, and
 * renders them as newline-separated lines. toString picks one of three layouts from thirdParty and
 * security, scrambling passwords with strEncrytp or, in third-party mode, hashing the account
 * password with MD5. When encryptAll is set, the assembled text is scrambled once more.
 * toStringArray measures toString and, at QRCODE_MAX_LENGTH or more, splits the payload into two
 * parts tagged "1" and "2". Because strEncrytp picks a random shift, repeated rendering calls
 * return different text for the same fields.
 */
package com.v3.smartlinkopt.model;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QRCodeInfoBase implements Cloneable {
    private String username;           //用户名
    private String userpassword;
    private String wifissid;            //ssid
    private String wifipassword;
    private String qrcodekey;
    /**
     * -1 means no security value. toString and toStringPart2 add the security line only when this
     * is 0 or more.
     */
    private int security = -1;
    private String locale;
    private String appId;
    /**
     * When true, each rendered string is passed through strEncrytp once more after it is
     * assembled.
     */
    private boolean encryptAll = false;
    /**
     * Selects the third-party layout: MD5 of the account password and the plain Wi-Fi password,
     * with no key, locale or security.
     */
    private boolean thirdParty = false;

    /**
     * toStringArray splits output whose length is this value or more into two parts.
     */
    private static final int QRCODE_MAX_LENGTH = 76;

    /**
     * Printable ASCII from '!' to '~', 94 values. Bytes outside this range pass through unchanged,
     * including spaces, newlines and the negative bytes of multi-byte UTF-8 characters.
     */
    private static final int MIN_CHAR = 33;
    private static final int MAX_CHAR = 126;

    public QRCodeInfoBase(String username, String userpassword,
                          String wifissid, String wifipassword, String qrcodekey, int security, String locale) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
    }

    /**
     * Same as the seven-argument form plus appId, which that form leaves null.
     */
    public QRCodeInfoBase(String username, String userpassword,
                          String wifissid, String wifipassword, String qrcodekey, int security, String locale, String appId) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
        this.appId = appId;
    }

    /**
     * Leaves every string null, security at -1 and both flags false; clone relies on this.
     */
    public QRCodeInfoBase() {

    }

    /**
     * Shifts one printable byte by length*length + i*n, so the shift grows with position. Example:
     * data 'A' (65), n=5, i=0, length=2 gives shift 4 and 'E' (69); data 125 with the same shift
     * passes 126 and wraps to 33 + (4 - 1) % 94 = 36. The decrypt branch subtracts the shift and
     * wraps down from MAX_CHAR when the byte would drop below MIN_CHAR.
     */
    private static byte byteEncrytp(byte data, int n, int i, int length, boolean encrypt) {
        n = length * length + i * n;
        if (data < MIN_CHAR || data > MAX_CHAR) {
            return data;
        }

        if (encrypt) {
            int v = data + n;
            return (v <= MAX_CHAR) ? (byte) v : (byte) (MIN_CHAR + (n - (MAX_CHAR - data)) % (MAX_CHAR - MIN_CHAR + 1));
        }

        int v = data - MIN_CHAR;
        return (v >= n) ? (byte) (v - n + MIN_CHAR) : (byte) (MAX_CHAR - (n - v) % (MAX_CHAR - MIN_CHAR + 1));
    }

    /**
     * Returns the MD5 digest of args, taken in the platform default charset, as 32 lowercase hex
     * characters; a byte 0x0a becomes "0a". Null gives null, and an unavailable MD5 gives an empty
     * string.
     */
    private String getHexString(String args) {
        if (args == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        MessageDigest alg = null;
        try {
            alg = MessageDigest.getInstance("MD5");
            alg.update(args.getBytes());
            byte[] digesta = alg.digest();
            for (int i = 0; i < digesta.length; i++) {
                String stmp = Integer.toHexString(digesta[i] & 0xFF);
                while (stmp.length() < 2) {
                    stmp = "0" + stmp;
                }
                sb.append(stmp);
            }
        } catch (NoSuchAlgorithmException e) {
            System.out.print("NoSuchAlgorithmException " + e.toString());
        }
        return sb.toString();
    }

    /**
     * Null and "" count as equal.
     */
    private boolean isSameString(String src, String des) {
        if (TextUtils.isEmpty(src) && TextUtils.isEmpty(des)) return true;
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(des)) return false;

        return src.equals(des);
    }

    /**
     * 使用了随机加密，每次的结果均不相同
     */
    public static String strEncrytp(String inStr) {
        String x = "";
        try {
            // n is 0 to 79 and is appended as the character n + 33 ('!' to 'p'), so the shift can
            // be read back from the last character.
            int n = (int) (Math.random() * 80);
            // A null inStr throws here, and the catch returns "", as it does for any encoding
            // failure.
            byte[] data = inStr.getBytes("UTF-8");
            for (int i = 0; i < data.length; i++) {
                data[i] = byteEncrytp(data[i], n, i, data.length, true);
            }

            // For ASCII input the result is one character longer than the input: the scrambled
            // text followed by the shift marker.
            x = new String(data, "UTF-8") + (char) (n + MIN_CHAR);
            x = new String(data, "UTF-8") + (char) (n + MIN_CHAR);
        } catch (Exception e) {
            return "";
        }
        return x;
    }

    @Override
    public boolean equals(Object obj) {
        // obj must be an instance of this object's runtime class. A subclass instance passes; a
        // superclass instance does not.
        if (!(getClass().isInstance(obj))) {
            return false;
        }
        QRCodeInfoBase o = (QRCodeInfoBase) obj;

        // appId is not compared. The flags are compared through their "true"/"false" strings, and
        // null and empty strings match each other.
        if (isSameString(username, o.username) &&
                isSameString(userpassword, o.userpassword) &&
                isSameString(wifissid, o.wifissid) &&
                isSameString(wifipassword, o.wifipassword) &&
                isSameString(qrcodekey, o.qrcodekey) &&
                isSameString(locale, o.locale) &&
                isSameString(String.valueOf(encryptAll), String.valueOf(o.encryptAll)) &&
                isSameString(String.valueOf(thirdParty), String.valueOf(o.thirdParty)) &&
                security == o.security) {
            return true;
        }
        return false;
    }


    public String getAppId() {
        return appId;
    }

    public String getLocale() {
        return locale;
    }


    public String getQrcodeKey() {
        return qrcodekey;
    }

    public int getSecurity() {
        return security;
    }


    public String getUserName() {
        return username;
    }

    public String getUserPassword() {
        return userpassword;
    }

    public String getWifiPassword() {
        return wifipassword;
    }


    public String getWifiSSID() {
        return wifissid;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setQrcodeKey(String qrcodeKey) {
        this.qrcodekey = qrcodeKey;
    }

    public void setSecurity(int security) {
        this.security = security;
    }


    public void setUserName(String userName) {
        this.username = userName;
    }

    public void setUserPassword(String password) {
        this.userpassword = password;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifipassword = wifiPassword;
    }


    public void setWifiSSID(String wifiSSID) {
        this.wifissid = wifiSSID;
    }

    public boolean isEncryptAll() {
        return encryptAll;
    }

    public void setEncryptAll(boolean encryptAll) {
        this.encryptAll = encryptAll;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }


    @Override
    public String toString() {
        String ret = "";
        // Third-party layout: user, MD5 hex of the account password, SSID and the unscrambled
        // Wi-Fi password. Key, locale, security and appId are left out.
        if (thirdParty) {
            ret = username + "\n" + getHexString(userpassword) + "\n" + wifissid + "\n" + wifipassword;
        } else if (security >= 0) {
            // Seven lines: key, user, scrambled password, SSID, scrambled Wi-Fi password, locale
            // and security, with appId added as an eighth line when it is non-empty.
            ret = qrcodekey + "\n" + username + "\n"
                    + strEncrytp(userpassword) + "\n" + wifissid
                    + "\n" + strEncrytp(wifipassword) + "\n" + locale
                    + "\n" + String.valueOf(security);
            if (!TextUtils.isEmpty(appId)) {
                ret += "\n" + appId;
            }
        } else {
            // Without a security value the seventh line is dropped. The double newline before
            // appId leaves an empty line in its place, so appId stays on the eighth line.
            ret = qrcodekey + "\n" + username + "\n"
                    + strEncrytp(userpassword) + "\n" + wifissid
                    + "\n" + strEncrytp(wifipassword) + "\n" + locale;
            if (!TextUtils.isEmpty(appId)) {
                ret += "\n" + "\n" + appId;
            }
        }

        // Newlines fall outside the scrambled range and stay intact. The whole text gets a fresh
        // random shift and one more trailing marker character.
        if (encryptAll) {
            return strEncrytp(ret);
        }

        return ret;
    }

    public String[] toStringArray() {
        // The length test renders the full text and discards it, and each part is rendered again
        // with new random shifts. For ASCII input the length does not depend on the shift, so the
        // test is stable: an 80-character payload always splits.
        if (toString().length() >= QRCODE_MAX_LENGTH) {
            return new String[]{toStringPart1(), toStringPart2()};
        } else {
            return new String[]{toString()};
        }
    }

    public String toStringPart1() {
        String ret = "";
        if (thirdParty) {
            // The "1" tag comes first, then user and the hashed or scrambled password, each ending
            // in a newline. The non-third-party form also begins with qrcodekey, as does part 2.
            ret = "1" + username + "\n" + getHexString(userpassword) + "\n";
        } else {
            ret = "1" + qrcodekey + "\n" + username + "\n" + strEncrytp(userpassword) + "\n";
        }

        // The "1" tag is inside ret, so with encryptAll it is scrambled too.
        if (encryptAll) {
            return strEncrytp(ret);
        } else {
            return ret;
        }
    }

    public String toStringPart2() {
        String ret = "";
        if (thirdParty) {
            // Third-party part 2 is the SSID and the plain Wi-Fi password, with no trailing
            // newline.
            ret = "2" + wifissid + "\n" + wifipassword;
        } else if (security >= 0) {
            // The security line ends in a newline, so appId, if present, follows directly on the
            // next line.
            ret = "2" + qrcodekey + "\n" + wifissid + "\n" + strEncrytp(wifipassword) + "\n" + locale
                    + "\n" + String.valueOf(security) + "\n";
            if (!TextUtils.isEmpty(appId)) {
                ret += appId;
            }
        } else {
            // The extra newline before appId leaves an empty line where security would be,
            // matching the toString layout.
            ret = "2" + qrcodekey + "\n" + wifissid + "\n" + strEncrytp(wifipassword) + "\n" + locale + "\n";
            if (!TextUtils.isEmpty(appId)) {
                ret += "\n" + appId;
            }
        }

        if (encryptAll) {
            return strEncrytp(ret);
        } else {
            return ret;
        }

    }


    @Override
    public QRCodeInfoBase clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The copy is built with the no-arg constructor and filled field by field, so it is always
        // a plain QRCodeInfoBase. All ten fields are copied, and strings are shared, not
        // duplicated.
        QRCodeInfoBase copy = new QRCodeInfoBase();
        copy.username = this.username;
        copy.userpassword = this.userpassword;
        copy.wifissid = this.wifissid;
        copy.wifipassword = this.wifipassword;
        copy.qrcodekey = this.qrcodekey;
        copy.locale = this.locale;
        copy.encryptAll = this.encryptAll;
        copy.thirdParty = this.thirdParty;
        copy.security = this.security;
        copy.appId = this.appId;

        return copy;
    }
}
