/*
 * Reads and writes typed values in the private "share_data" SharedPreferences file. String values
 * pass through CryptoLogger.encrypt on write and decrypt on read, while Integer, Boolean, Float
 * and Long are stored natively. On read the type of the default picks the accessor, and on write
 * the type of the value does. Writes are flushed by EditorApplier, which invokes apply through
 * reflection when it is found and otherwise falls back to commit.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.log2.CryptoLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {

    public static Object getPref(Context ctx, String key, Object def) {
        SharedPreferences share = ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if (def instanceof String) {
            try {
                // When the key is absent, the default string itself is what gets passed to decrypt
                // below.
                String encryptedString = share.getString(key, (String) def);
                // An empty stored value comes back as "" without being decrypted.
                if (StringUtils.isEmpty(encryptedString)) {
                    return "";
                }
                return CryptoLogger.decrypt(encryptedString);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading or decrypting returns the caller's default.
                return def;
            }
        } else if (def instanceof Integer) {
            return share.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return share.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return share.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return share.getLong(key, (Long) def);
        }
        // A default of null or of any type not handled above yields null.
        return null;
    }

    public static class EditorApplier {
        /**
         * Resolved once at class load; null when Editor has no public apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyEditor(Editor editor) {

            try {
                // Reflection failures are swallowed, so commit below runs both when apply is
                // unavailable and when invoking it fails.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    public static void putPref(Context ctx, String key, Object pref) {
        Editor editor = ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if (pref instanceof String) {
            try {
                String encryptedString = CryptoLogger.encrypt((String)pref);
                editor.putString(key, encryptedString);
            } catch (Exception e) {
                e.printStackTrace();
                // If encryption fails, the key is still written but holds "".
                String normalString = "";
                editor.putString(key, normalString);
            }
        } else if (pref instanceof Integer) {
            editor.putInt(key, (Integer) pref);
        } else if (pref instanceof Boolean) {
            editor.putBoolean(key, (Boolean) pref);
        } else if (pref instanceof Float) {
            editor.putFloat(key, (Float) pref);
        } else if (pref instanceof Long) {
            editor.putLong(key, (Long) pref);
        } else {
            // Other types are stored as unencrypted text, for example a Double of 1.5 becomes
            // "1.5", and reading it back with a String default would pass it to decrypt. A null
            // pref reaches this branch and throws NullPointerException at toString.
            editor.putString(key, pref.toString());

        }
        EditorApplier.applyEditor(editor);
    }
}
