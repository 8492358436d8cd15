/*
 * Saves and reads strings in one private SharedPreferences file, passing every key through
 * KeyEncoder.encode so both methods address the same entry for the same raw key; an empty key
 * makes reads return def and writes do nothing.
 */
package app.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public synchronized static String getPreference(Context context, String key, String def) {
        if (key.isEmpty()) return def;
        key = KeyEncoder.encode(key);
        return context.getSharedPreferences("comcmccsso1", Context.MODE_PRIVATE).getString(key, def);
    }

    public synchronized static void putPreference(Context context, String key, String e_v) {
        if (key.isEmpty()) return;
        key = KeyEncoder.encode(key);
        SharedPreferences.Editor editor = context.getSharedPreferences("comcmccsso1",
                Context.MODE_PRIVATE).edit();
        editor.putString(key, e_v);
        editor.apply();//异步
    }
}
