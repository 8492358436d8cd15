/*
 * Hands out one Prefs wrapper per preference file name and reuses it for the life of the process.
 * Each wrapper holds the SharedPreferences and a single Editor created together in getPrefs, and
 * every write commits at once. Boolean maps are stored as a JSON string holding one object, and
 * getBoolMap reads back every object found.
 */
package app.smarthome.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.host.AppHost;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefsCache {

    /**
     * Keyed by preference file name; entries are never removed, so each name keeps one wrapper and
     * one Editor.
     */
    private static HashMap<String, Prefs> cache = new HashMap<>();

    @SuppressLint("CommitPrefEdits")
    public static synchronized Prefs getPrefs(Context context, String name) {
        // A cached wrapper is returned regardless of which context is passed.
        if (cache.get(name) != null) {
            return cache.get(name);
        }
        // A null context falls back to the context held by AppHost.
        if (null == context) {
            context = AppHost.getInstance().getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One Editor is reused for every write to this file, and commit writes synchronously.
        SharedPreferences.Editor editor = prefs.edit();
        Prefs ret = new Prefs(prefs, editor);
        cache.put(name, ret);
        return ret;
    }

    public static class Prefs {
        private SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        public Prefs(SharedPreferences prefs, SharedPreferences.Editor editor) {
            this.prefs = prefs;
            this.editor = editor;
        }

        public void putInt(String key, int value) {
            if (editor == null) {
                return;
            }
            editor.putInt(key, value);
            editor.commit();
        }

        public void putString(String key, String value) {
            if (editor == null) {
                return;
            }
            editor.putString(key, value);
            editor.commit();
        }

        /**
         * Example: {"a":true,"b":false} is stored as the string [{"a":true,"b":false}]. An entry
         * the JSON object rejects is skipped without stopping the rest.
         */
        public void putBoolMap(String key, HashMap<String, Boolean> map) {
            if (editor == null) {
                return;
            }
            String result = null;
            JSONArray array = new JSONArray();
            Set<Map.Entry<String, Boolean>> set = map.entrySet();
            Iterator<Map.Entry<String, Boolean>> it = set.iterator();
            JSONObject jsonObject = new JSONObject();

            while (it.hasNext()) {
                Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) it.next();
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                }
            }
            array.put(jsonObject);
            try {
                result = array.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putString(key, result);
            editor.commit();
        }

        public void putBoolean(String key, boolean value) {
            if (editor == null) {
                return;
            }
            editor.putBoolean(key, value);
            editor.commit();
        }

        public int getInt(String key, int defValue) {
            if (prefs == null) {
                return defValue;
            }
            return prefs.getInt(key, defValue);
        }

        /**
         * If the read throws, for example because the key holds a non-string value, null is
         * returned rather than defValue.
         */
        public String getString(String key, String defValue) {
            if (prefs == null) {
                return defValue;
            }
            String r = null;
            try {
                r = prefs.getString(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return r;
        }

        /**
         * Returns null only when prefs is null; an absent key or text that is not a JSON array
         * makes parsing throw, and an empty map comes back.
         */
        public HashMap<String, Boolean> getBoolMap(String key) {
            HashMap<String, Boolean> map = new HashMap<String, Boolean>();
            if (prefs == null) {
                return null;
            }
            String json = prefs.getString(key, "");

            try {
                JSONArray array = new JSONArray(json);
                JSONObject object;
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    JSONArray keys = object.names();
                    if (keys != null) {
                        for (int j = 0; j < keys.length(); j++) {
                            String name = keys.getString(j);
                            // A non-boolean value throws out of both loops, keeping only the
                            // entries already read.
                            boolean value = object.getBoolean(name);
                            map.put(name, value);
                        }
                    }
                }
            } catch (JSONException e) {

            }

            return map;
        }

        public boolean getBoolean(String key, boolean defValue) {
            if (prefs == null) {
                return defValue;
            }
            return prefs.getBoolean(key, defValue);
        }

        public void remove(String key) {
            if (editor == null) {
                return;
            }
            editor.remove(key);
            editor.commit();
        }
    }

}
