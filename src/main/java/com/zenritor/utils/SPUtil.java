/*
 * Persists settings in one private SharedPreferences file and stores primitives and strings
 * encrypted through CipherUtil. Each typed getter reads the key as a string, decrypts it and
 * parses it. If the stored value has another type, the getter catches the ClassCastException and
 * reads the value as its native type instead. For int, long and float, it then writes the value
 * back as an encrypted string, so the next read takes the decrypt path. Objects are stored as
 * Base64 text of Java serialization, and every writer except putObject commits synchronously.
 */
package com.zenritor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.smarthome.util.CipherUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class SPUtil {
    /**
     * Keys and file names used by callers; globalPreferencesFileName and
     * privacyPreferencesFileName name preference files for the fileName constructors, and the rest
     * are keys.
     */
    public static final String bannerPartKey = "bannerPart";
    public static final String bleSecretKey = "BLE_SECRET_KEY";
    public static final String propertyKey = "Property";
    public static final String pushTokenKey = "global_sp_push_token";
    public static final String adLogInfoKey = "GLOBAL_SP_AD_LOG_INFO";
    public static final String global_authInfo_token_key = "authInfo_token";
    // app 退后台时间
    public static final String allActivityStopTimeKey = "all_activity_stop_time";
    public static final String firstActivityStartTimeKey = "first_activity_start_time";
    public static final String global_last_request_permission_time_key = "LAST_REQUEST_PERMISSION_TIME";
    public static final String lastShowOffDialogDateKey = "LAST_SHOW_OFF_DIALOG_DATE";
    public static final String globalPreferencesFileName = "global_preferences";
    public static final String privacyPreferencesFileName = "privacy_preferences";
    public static final String lastLoginActivity = "LastLoginActivity";
    public static final String servicePartKey = "servicePart";
    public static final String workMainBodyKey = "workMainBody";
    public static final String watchVideoSagKey = "watchVideoSag";
    public static final String shareVideoSagKey = "shareVideoSag";
    public static final String mainPageKey = "Main";
    public static final String sectionPartKey = "sectionPart";
    public static final String homePagePreferenceKey = "homePage_preference";
    public static final String workMainPreferenceKey = "workMain_preference";
    public static final String loginPreferenceKey = "login_preference";

    /**
     * Fixed at construction; every method reads and writes this one file.
     */
    private final SharedPreferences preferences;

    /**
     * Uses the file named after the package plus "_preferences"; for package x.y the file is
     * x.y_preferences, opened in private mode.
     */
    public SPUtil(@NonNull Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SPUtil(@NonNull Context context, @NonNull String fileName) {
        this(context, fileName, Context.MODE_PRIVATE);
    }

    /**
     * The mode is passed straight to getSharedPreferences.
     */
    public SPUtil(@NonNull Context context, @NonNull String fileName, @NonNull int mode) {
        preferences = context.getSharedPreferences(fileName, mode);
    }

    public void clearAll() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        // commit writes synchronously; its boolean result is ignored here and in the other
        // commit-based writers.
        edit.commit();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * 读取时解密，不是字符串时按 boolean 读取并重新保存
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        boolean value;

        try {
            // getString throws ClassCastException when the key holds a native boolean, and that
            // exception is what routes the read to the fallback below.
            String encrypt = preferences.getString(key, "");
            String decrypt = CipherUtil.decrypt(encrypt);
            value = Boolean.parseBoolean(decrypt);
        } catch (ClassCastException ce) {
            try {
                value = preferences.getBoolean(key, defaultValue);
                // putBoolean stores a native boolean again, so a value saved this way never
                // becomes a string and every later read takes this fallback branch.
                putBoolean(key, value);
            } catch (Exception e) {
                // If even the native read fails, the original ClassCastException is logged and the
                // default returned.
                ce.printStackTrace();
                return defaultValue;
            }
        } catch (Exception ex) {
            // A decrypt failure lands here and yields the default; Boolean.parseBoolean never
            // throws, and any text other than "true" in any case gives false.
            return defaultValue;
        }

        return value;
    }

    /**
     * 不加密，直接保存
     */
    public void putBoolean(final String key, final boolean value) {
        SharedPreferences.Editor edit = preferences.edit();

        // Stored as a native boolean, so getBoolean can only reach it through its
        // ClassCastException branch.
        edit.putBoolean(key, value);

        edit.commit();
    }

    public void putBoxedBoolean(final String key, final Boolean value) {
        // A null box is ignored, leaving any existing value untouched; the other putBoxed methods
        // follow the same rule.
        if (value == null) {
            return;
        }

        putBoolean(key, value);
    }

    /**
     * 读取时解密，不是字符串时按原类型读取并加密保存
     */
    public int getInt(final String key, final int defaultValue) {
        int value;

        try {
            String encrypt = preferences.getString(key, "");
            String decrypt = CipherUtil.decrypt(encrypt);
            // A non-numeric decrypted text throws NumberFormatException, which the generic catch
            // turns into the default after logging it.
            value = Integer.parseInt(decrypt);
        } catch (ClassCastException ce) {
            try {
                value = preferences.getInt(key, defaultValue);
                // Migrates a native int: after putBoxedInt("k", 5), getInt("k", 0) fails on
                // getString, reads 5 natively, stores encrypt("5"), and later reads decrypt and
                // parse "5".
                putIntEncrypted(key, value);
            } catch (Exception e) {
                ce.printStackTrace();
                return defaultValue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }

        return value;
    }

    /**
     * 保存数据时加密
     */
    public void putIntEncrypted(final String key, final int value) {
        SharedPreferences.Editor edit = preferences.edit();

        // 42 becomes the text "42" before encryption, which getInt later parses back.
        edit.putString(key, CipherUtil.encrypt(String.valueOf(value)));

        edit.commit();
    }

    public void putBoxedInt(final String key, final Integer value) {
        if (value == null) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();

        // Written as a native int, unencrypted; the first getInt on this key converts it to an
        // encrypted string.
        edit.putInt(key, value);

        edit.commit();
    }

    /**
     * 读取时解密，不是字符串时按原类型读取并加密保存
     */
    public long getLong(final String key, final long defaultValue) {
        long value;

        try {
            String encrypt = preferences.getString(key, "");
            String decrypt = CipherUtil.decrypt(encrypt);
            value = Long.parseLong(decrypt);
        } catch (ClassCastException ce) {
            try {
                value = preferences.getLong(key, defaultValue);
                // Same migration as getInt: a native long is read once and rewritten as an
                // encrypted string.
                putLongEncrypted(key, value);
            } catch (Exception e) {
                ce.printStackTrace();
                return defaultValue;
            }
        } catch (Exception ex) {
            return defaultValue;
        }

        return value;
    }

    /**
     * 保存数据时加密
     */
    public void putLongEncrypted(final String key, final long value) {
        SharedPreferences.Editor edit = preferences.edit();

        edit.putString(key, CipherUtil.encrypt(String.valueOf(value)));

        edit.commit();
    }

    public void putBoxedLong(final String key, final Long value) {
        if (value == null) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();

        // Native long, converted to encrypted form on the next getLong.
        edit.putLong(key, value);

        edit.commit();
    }

    /**
     * 读取时解密，不是字符串时按原类型读取并加密保存
     */
    public float getFloat(final String key, final float defaultValue) {
        float value;

        try {
            String encrypt = preferences.getString(key, "");
            String decrypt = CipherUtil.decrypt(encrypt);
            value = Float.parseFloat(decrypt);
        } catch (ClassCastException ce) {
            try {
                // A native float is read and rewritten encrypted, for example 1.5f becomes
                // encrypt("1.5").
                value = preferences.getFloat(key, defaultValue);
                putFloatEncrypted(key, value);
            } catch (Exception e) {
                ce.printStackTrace();
                return defaultValue;
            }
        } catch (Exception ex) {
            return defaultValue;
        }

        return value;
    }

    /**
     * 保存数据时加密
     */
    public void putFloatEncrypted(final String key, final float value) {
        SharedPreferences.Editor edit = preferences.edit();

        edit.putString(key, CipherUtil.encrypt(String.valueOf(value)));

        edit.commit();
    }

    public void putBoxedFloat(final String key, final Float value) {
        if (value == null) {
            return;
        }

        SharedPreferences.Editor edit = preferences.edit();

        // Native float, converted to encrypted form on the next getFloat.
        edit.putFloat(key, value);

        edit.commit();
    }

    /**
     * 读取时解密，解密失败时返回原值
     */
    public String getString(final String key, final String defaultValue) {
        String value;

        // The read runs before the contains check, and the check keeps an absent key apart from
        // one that is present but empty.
        String encrypt = preferences.getString(key, "");

        // 判断一下是否拿到了值 没有则返回默认值
        if (!preferences.contains(key)) {
            return defaultValue;
        }

        try {
            value = CipherUtil.decrypt(encrypt);

        } catch (Exception ex) {
            // 解密出错，说明是以前没有加密的数据，用完之后就加密保存
            putEncryptedString(key, encrypt);

            return encrypt;
        }

        return value;
    }

    /**
     * 保存数据时加密
     */
    public void putEncryptedString(final String key, final String value) {
        SharedPreferences.Editor edit = preferences.edit();

        // String.valueOf turns a null value into the text "null", so getString later returns
        // "null" rather than the default.
        edit.putString(key, CipherUtil.encrypt(String.valueOf(value)));

        edit.commit();
    }

    public Object getObject(String key) {
        Object obj = null;
        try {
            String objBase64 = preferences.getString(key, "");
            // An absent key and a stored empty string both give null.
            if (objBase64.equals("")) {
                return null;
            }
            // Any failure in Base64 decoding or deserialization, such as an unknown class or
            // corrupt data, is logged and leaves obj null.
            byte[] objData = Base64.decode(objBase64.getBytes(), Base64.NO_PADDING);
            ByteArrayInputStream bais = new ByteArrayInputStream(objData);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void putObject(String key, Object obj) {
        // A null obj also fails instanceof and throws here.
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        try {
            /**将Serializable对象转化为字节数组**/
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // writeObject throws NotSerializableException, an IOException, if a field is not
            // serializable; it is caught below and nothing is stored.
            oos.writeObject(obj);
            String objBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            // apply writes asynchronously, unlike the commit used by the other writers.
            preferences.edit().putString(key, objBase64).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个键存储
     */
    public void remove(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.commit();

    }

    public Map<String, ?> getAll() {
        // Returns stored values as they are, so encrypted entries appear as ciphertext strings and
        // migrated or native values as their own types.
        return preferences.getAll();
    }
}
