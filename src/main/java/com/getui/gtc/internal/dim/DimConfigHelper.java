/*
 * Feeds remote configuration into DimManager: the constructor registers a ConfigListener, applies
 * the map that registration returns, and the listener re-applies the whole map on each change.
 * applyConfig reads five keys. For three of them, a comma entry of the form name:value is fanned
 * out through getDimIds to one or more item ids, while a bare value is set under the key's own
 * group id. The other two keys are stored as raw strings. Each key has its own try block, so a bad
 * value stops only the rest of that key.
 */
package com.getui.gtc.internal.dim;

import com.getui.gtc.config.ConfigListener;
import com.getui.gtc.config.ConfigManager;
import com.getui.gtc.dim.DimManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DimConfigHelper {

    /**
     * INSTANCE is created when Holder is first initialized, normally by the first getInstance
     * call, and the JVM runs that initialization once even with concurrent callers, so the
     * listener below is registered once per class loader.
     */
    public static final class Holder {
        private static final DimConfigHelper INSTANCE = new DimConfigHelper();

        public static DimConfigHelper getInstance() {
            return INSTANCE;
        }
    }

    private DimConfigHelper() {
        Map<String, String> config = ConfigManager.register(new ConfigListener() {
            @Override
            public void onRawConfig(String raw) {

            }

            @Override
            public void onConfigChanged(Map<String, String> effected, Map<String, String> all) {
                // The full map is passed rather than the changed subset, so every key is
                // re-applied; because applyConfig only sets keys that are present, a key dropped
                // from the config keeps its last DimManager value.
                applyConfig(all);
            }
        });

        applyConfig(config);
    }

    // Maps a config item name to the dim ids it controls
    private static List<String> getDimIds(String name) {
        // A fresh list is returned on each call. A name that matches no case, including one with
        // stray spaces or different letter case, yields an empty list, so its entry sets nothing.
        // Some names expand to several ids; for example, imei gives three.
        List<String> ids = new ArrayList<>();
        switch (name) {
            case "imei":
                ids.add("dim-2-1-1-1");
                ids.add("dim-2-1-1-3");
                ids.add("dim-2-1-1-4");
                break;
            case "imsi":
                ids.add("dim-2-1-2-1");
                ids.add("dim-2-1-2-3");
                ids.add("dim-2-1-2-4");
                break;
            case "mac":
                ids.add("dim-2-1-3-1");
                ids.add("dim-2-1-3-2");
                break;
            case "serial_number":
                ids.add("dim-2-1-4-1");
                break;
            case "oaid":
                ids.add("dim-2-1-5-1");
                break;
            case "iccid":
                ids.add("dim-2-1-6-1");
                ids.add("dim-2-1-6-3");
                ids.add("dim-2-1-6-4");
                break;
            case "android_id":
                ids.add("dim-2-1-7-1");
                break;
            case "advertising_id":
                ids.add("dim-2-1-8-1");
                break;
            case "brand":
                ids.add("dim-2-1-9-1");
                break;
            case "model":
                ids.add("dim-2-1-10-1");
                break;
            case "rom":
                ids.add("dim-2-1-11-1");
                break;
            case "manufacturer":
                ids.add("dim-2-1-12-1");
                break;
            case "sys":
                ids.add("dim-2-1-13-1");
                break;
            case "carrier":
                ids.add("dim-2-1-14-1");
                break;
            case "network":
                ids.add("dim-2-1-15-1");
                break;
            case "ip":
                ids.add("dim-2-1-16-1");
                ids.add("dim-2-1-16-2");
                break;
            case "location_gps":
                ids.add("dim-2-1-17-1");
                break;
            case "location_network":
                ids.add("dim-2-1-17-2");
                break;
            case "wifi_info":
                ids.add("dim-2-1-18-1");
                break;
            case "wifi_scan_list":
                ids.add("dim-2-1-18-2");
                break;
            case "wifi_mac":
                ids.add("dim-2-1-18-3");
                break;
            case "cell":
                ids.add("dim-2-1-19-1");
                ids.add("dim-2-1-19-2");
                break;
            case "app_list_by_query_intent":
                ids.add("dim-2-1-21-1");
                break;
            case "app_list_by_installed_package":
                ids.add("dim-2-1-21-2");
                break;
            case "app_list_by_local_dirs":
                ids.add("dim-2-1-21-3");
                break;
        }

        return ids;
    }

    // Entries are comma separated, either "name:value" or a bare global value; times are given in seconds
    public static void applyConfig(Map<String, String> config) {
        if (config == null || config.size() <= 0) return;

        // Trace of imei:60,x:abc,30: imei's three ids get 60000, then parsing abc throws, so 30 is
        // never applied, while the storage, sys-call and pass-through keys below still run.
        try {
            if (config.containsKey("sdk.gtc.dim.ram.valid.time")) {
                String values = config.get("sdk.gtc.dim.ram.valid.time");
                // Neither split nor the parse calls trim, so a space after a comma or colon makes
                // parsing throw; an empty value yields one empty entry, which also throws.
                String[] arr = values.split(",");
                for (String v : arr) {
                    if (v.contains(":")) {
                        // Text after a second colon is ignored, as in imei:60:5. A missing value,
                        // as in imei:, leaves kv with one element, and reading kv[1] throws.
                        String[] kv = v.split(":");
                        List<String> ids = getDimIds(kv[0]);
                        // The number is parsed even when ids is empty, so an unknown name with a
                        // bad number still aborts the key. Example: mac:300 sets 300000 for both
                        // mac ids.
                        long value = Long.parseLong(kv[1]);
                        for (String id : ids) {
                            // The multiplication is unchecked, so a value above Long.MAX_VALUE /
                            // 1000 wraps around instead of failing.
                            DimManager.getInstance().set("dim-2-2-1-1", id, String.valueOf(value * 1000));
                        }
                    } else {
                        long value = Long.parseLong(v);
                        // A bare value is stored with the group id repeated as the item id; for
                        // example, 120 becomes set("dim-2-2-1-1", "dim-2-2-1-1", "120000").
                        DimManager.getInstance().set("dim-2-2-1-1", "dim-2-2-1-1", String.valueOf(value * 1000));
                    }
                }
            }
        } catch (Throwable e) {
            com.getui.gtc.internal.log.ErrorLogger.log(e);
        }

        try {
            if (config.containsKey("sdk.gtc.dim.storage.valid.time")) {
                String values = config.get("sdk.gtc.dim.storage.valid.time");
                String[] arr = values.split(",");
                for (String v : arr) {
                    if (v.contains(":")) {
                        String[] kv = v.split(":");
                        List<String> ids = getDimIds(kv[0]);
                        long value = Long.parseLong(kv[1]);
                        for (String id : ids) {
                            DimManager.getInstance().set("dim-2-2-2-1", id, String.valueOf(value * 1000));
                        }
                    } else {
                        long value = Long.parseLong(v);
                        DimManager.getInstance().set("dim-2-2-2-1", "dim-2-2-2-1", String.valueOf(value * 1000));
                    }
                }
            }
        } catch (Throwable e) {
            com.getui.gtc.internal.log.ErrorLogger.log(e);
        }

        try {
            if (config.containsKey("sdk.gtc.dim.sys.call.enable")) {
                String values = config.get("sdk.gtc.dim.sys.call.enable");
                String[] arr = values.split(",");
                for (String v : arr) {
                    if (v.contains(":")) {
                        String[] kv = v.split(":");
                        List<String> ids = getDimIds(kv[0]);
                        // The value is parsed as an int and not scaled. Re-rendering it normalizes
                        // the text, so 01 or +1 is stored as 1, and values outside the int range
                        // throw.
                        int value = Integer.parseInt(kv[1]);
                        for (String id : ids) {
                            DimManager.getInstance().set("dim-2-2-3-1", id, String.valueOf(value));
                        }
                    } else {
                        int value = Integer.parseInt(v);
                        DimManager.getInstance().set("dim-2-2-3-1", "dim-2-2-3-1", String.valueOf(value));
                    }
                }
            }
        } catch (Throwable e) {
            com.getui.gtc.internal.log.ErrorLogger.log(e);
        }

        try {
            if (config.containsKey("sdk.gtc.dim.rom.map.extension")) {
                String value = config.get("sdk.gtc.dim.rom.map.extension");
                // The value is stored as given, without parsing or splitting, so any text,
                // including an empty string, reaches DimManager unchanged.
                DimManager.getInstance().set("dim-2-2-4-1", "dim-2-2-4-1", value);
            }
        } catch (Throwable e) {
            com.getui.gtc.internal.log.ErrorLogger.log(e);
        }

        try {
            if (config.containsKey("sdk.gtc.dim.al.tech_policy")) {
                String value = config.get("sdk.gtc.dim.al.tech_policy");
                DimManager.getInstance().set("dim-2-2-5-1", "dim-2-2-5-1", value);
            }
        } catch (Throwable e) {
            com.getui.gtc.internal.log.ErrorLogger.log(e);
        }
    }
}
