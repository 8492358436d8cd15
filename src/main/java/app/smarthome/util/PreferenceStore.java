/*
 * Wraps one private SharedPreferences file and reads or writes each value according to the runtime
 * type of the default or the stored object. Strings pass through CipherUtil in both directions:
 * putValue encrypts before storing and getValue decrypts after reading, so a string must be
 * written and read through this class for the two to match. A single Editor created in the
 * constructor is reused, and every put or remove commits synchronously.
 */
package app.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 按默认值的类型读取对应的值，字符串值会先解密
     */
    public Object getValue(String key, Object pDefault) {
        Object object = null;
        if (pDefault instanceof String) {
            object = CipherUtil.decrypt(preferences.getString(key,(String)pDefault));
        }
        else if (pDefault instanceof Integer) {
            object = preferences.getInt(key,(Integer)pDefault);
        }
        else if (pDefault instanceof Boolean) {
            object = preferences.getBoolean(key,(Boolean)pDefault);
        }
        else if (pDefault instanceof Float) {
            object = preferences.getFloat(key,(Float)pDefault);
        }
        else if (pDefault instanceof Long) {
            object = preferences.getLong(key,(Long)pDefault);
        }
        else {
            // Any other default type, including null, reads the raw string without decryption and
            // ignores the default.
            object = preferences.getString(key,null);
        }
        return object;
    }
    public void removeValue(String key){
        editor.remove(key);
        // commit() writes to disk on the calling thread before it returns.
        editor.commit();
    }
    public void putValue(String key, Object object) {
        if (object instanceof  String) {
            editor.putString(key, CipherUtil.encrypt((String)object));
        }
        else if (object instanceof Integer) {
            editor.putInt(key,(Integer)object);
        }
        else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean)object);
        }
        else if (object instanceof Float) {
            editor.putFloat(key, (Float)object);
        }
        else if (object instanceof Long) {
            editor.putLong(key, (Long)object);
        }
        else {
            // Other objects are stored unencrypted as their toString(). getValue returns them only
            // when asked with a non-String default such as null.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.commit();
    }
}
