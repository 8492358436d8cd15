/*
 * Maps alarm type strings to Android string resource ids, held in five static tables. The private
 * constructor fills these tables, and it runs only when SingletonHolder is first loaded through
 * getInstance. getAlarmTypeRes searches the tables in a fixed order (status, intelligent, front
 * business, front malfunction, backend intelligent) and returns the first hit or 0.
 * getAlarmGroupType walks the same order to pick a group number. The static table getters return
 * null until the singleton has been created, so code that reads them must trigger getInstance
 * first.
 */
package com.belvilor.surveillance.helper;

import com.belvilor.surveillance.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AlarmHelper {
    /**
     * 报警类型map，根据报警类型获取对应字符串资源id
     */
    private static Map<String, Integer> frontBusinessMaps;
    private static Map<String, Integer> frontMalfunctionMaps;
    private static Map<String, Integer> backendIntelligentTypeMaps;// 智能报警类型
    private static Map<String, Integer> intelligentTypeMaps;
    private static Map<String, Integer> statusInformMaps;
    private Map<String, Integer> normalTypeMaps;

    private AlarmHelper() {
        if (normalTypeMaps == null)
            normalTypeMaps = new HashMap<>();

        // Each table is built only while its field is still null, and only SingletonHolder calls
        // this private constructor, so the static tables are filled once and are never reset
        // afterwards.
        if (statusInformMaps == null) {
            statusInformMaps = new HashMap<>();
            statusInformMaps.put("ALARM_PU_ONLINE", R.string.alarm_type_pu_online);
            statusInformMaps.put("ALARM_PU_OFFLINE", R.string.alarm_type_pu_offline);
        }

        if (frontMalfunctionMaps == null) {
            frontMalfunctionMaps = new HashMap<>();
            frontMalfunctionMaps.put("ALARM_DISK_FULL_ON", R.string.alarm_type_disk_full_on);
            frontMalfunctionMaps.put("ALARM_DISK_FULL_OFF", R.string.alarm_type_disk_full_off);
            frontMalfunctionMaps.put("ALARM_DISK_FAULT_ON", R.string.alarm_type_disk_fault_on);
            frontMalfunctionMaps.put("ALARM_DISK_FAULT_OFF", R.string.alarm_type_disk_fault_off);
            frontMalfunctionMaps.put("ALARM_IPC_SD_CARD_FAULT_ON", R.string.alarm_type_ipc_sd_card_fault_on);
            frontMalfunctionMaps.put("ALARM_IPC_SD_CARD_FAULT_OFF", R.string.alarm_type_ipc_sd_card_fault_off);
            frontMalfunctionMaps.put("ALARM_IPC_DISK_FULL_ON", R.string.alarm_type_ipc_dist_full_on);
            frontMalfunctionMaps.put("ALARM_IPC_DISK_FULL_OFF", R.string.alarm_type_ipc_dist_full_off);
        }

        if (frontBusinessMaps == null) {
            frontBusinessMaps = new HashMap<>();
            frontBusinessMaps.put("ALARM_TYPE_DI", R.string.alarm_type_di);
            frontBusinessMaps.put("ALARM_NO_SIGNAL", R.string.alarm_type_no_signal);
            frontBusinessMaps.put("ALARM_TYPE_MOVE_DECTION", R.string.alarm_type_move_dection);
            frontBusinessMaps.put("ALARM_SHIELD", R.string.alarm_type_shield);
            frontBusinessMaps.put("ALARM_SD_CARD_FAULT", R.string.alarm_type_sd_card_fault);
            frontBusinessMaps.put("ALARM_OBJECT_ABANDONED", R.string.alarm_type_object_abandoned);
            frontBusinessMaps.put("ALARM_OBJECT_REMOVAL", R.string.alarm_type_object_removal);
            frontBusinessMaps.put("ALARM_OBJECT_WANDER", R.string.alarm_type_object_wander);
            frontBusinessMaps.put("ALARM_TRIP_LINE", R.string.alarm_type_line);
            frontBusinessMaps.put("ALARM_DIRECTIONAL_MOTION", R.string.alarm_type_directional_motion);
            frontBusinessMaps.put("ALARM_SPEED", R.string.alarm_type_speed);
            frontBusinessMaps.put("ALARM_PRESENCE", R.string.alarm_type_presence);
            frontBusinessMaps.put("ALARM_PATH", R.string.alarm_type_path);
        }

        // Holds the ALARM_AI_* keys. Lookups search this table last, and getAlarmGroupType gives
        // its keys the same group 2 as unknown types.
        if (backendIntelligentTypeMaps == null) {
            backendIntelligentTypeMaps = new HashMap<>();
            backendIntelligentTypeMaps.put("ALARM_AI_STRAW_BURNING", R.string.alarm_type_ai_burn);
            backendIntelligentTypeMaps.put("ALARM_AI_ILLEGAL_BUILDING", R.string.alarm_type_ai_illegal_building);
            backendIntelligentTypeMaps.put("ALARM_AI_SEWAGE", R.string.alarm_type_ai_sewage);
            backendIntelligentTypeMaps.put("ALARM_AI_CROWD_MASS", R.string.alarm_type_ai_crowd_mass);
            backendIntelligentTypeMaps.put("ALARM_AI_HELMET_NOT_WEAR", R.string.alarm_type_ai_helmet_not_wear);
            backendIntelligentTypeMaps.put("ALARM_AI_SMOKE_DETECTION", R.string.alarm_ai_smoke_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_RAISE_DUST", R.string.alarm_type_ai_raise_dust);
            backendIntelligentTypeMaps.put("ALARM_AI_SOLID_WASTE", R.string.alarm_type_ai_solid_waste);
            backendIntelligentTypeMaps.put("ALARM_AI_MASK_NOT_WEAR", R.string.alarm_ai_mask_not_ware);
            backendIntelligentTypeMaps.put("ALARM_AI_CHEFHAT_NOT_WEAR", R.string.alarm_ai_chefhat_not_ware);
            backendIntelligentTypeMaps.put("ALARM_AI_CLOTHES_DISARRAY", R.string.alarm_ai_clothes_disarray);
            backendIntelligentTypeMaps.put("ALARM_AI_FOREIGN_BODY_DETECTION", R.string.alarm_ai_foreign_body_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_ILLEGAL_PERSONS_DETECTION", R.string.alarm_ai_illegal_persons_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_NO_WORK_LICENSE_DETECTION", R.string.alarm_ai_no_work_license_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_VIP_UNRECOGNIZABLE", R.string.alarm_ai_vip_unrecognizable);
            //智能报警类型
            backendIntelligentTypeMaps.put("ALARM_AI_CONSTRUCTION_VEHICLE_DETECTION", R.string.alarm_ai_construction_vehicle_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_FLOTSAM_DETECTION", R.string.alarm_ai_flotsam_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_WATER_LEVEL_DETECTION", R.string.alarm_ai_water_level_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_STATIC_OBJECT_DETECTION", R.string.alarm_ai_static_object_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_INTRUSION_DETECTION", R.string.alarm_ai_intrusion_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_HIGHRISK_AREA_DETECTION", R.string.alarm_ai_high_risk_area_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_PERSONS_FALL_DETECTION", R.string.alarm_ai_person_fall_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_RISK_AREA_LOITERING_DETECTION", R.string.alarm_ai_risk_loitering_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_SLEEP_LEAVE_ATWORK_DETECTION", R.string.alarm_ai_sleep_leave_detection);
            backendIntelligentTypeMaps.put("ALARM_AI_CLIMB_DETECTION", R.string.alarm_ai_climb_detect);
            backendIntelligentTypeMaps.put("ALARM_AI_FIRE_DETECTION", R.string.alarm_ai_fire_detect);
        }
        // Holds the ALARM_MAU_* keys. Although the table is filled last, lookups search it second,
        // straight after the status table.
        if (intelligentTypeMaps == null) {
            intelligentTypeMaps = new HashMap<>();
            intelligentTypeMaps.put("ALARM_MAU_VQD_BRIGHTNESS", R.string.alarm_type_mau_vqd_brightness);
            intelligentTypeMaps.put("ALARM_MAU_VQD_DARKNESS", R.string.alarm_type_mau_vqd_darkness);
            intelligentTypeMaps.put("ALARM_MAU_VQD_BLUR", R.string.alarm_type_mau_vqd_blur);
            intelligentTypeMaps.put("ALARM_MAU_VQD_SNOWNOISE", R.string.alarm_type_mau_vqd_snownoise);
            intelligentTypeMaps.put("ALARM_MAU_VQD_COLORCAST", R.string.alarm_type_mau_vqd_colorcast);
            intelligentTypeMaps.put("ALARM_MAU_VQD_STRIPENOISE", R.string.alarm_type_mau_vqd_stripenoise);
            intelligentTypeMaps.put("ALARM_MAU_VQD_FRAMEFROZEN", R.string.alarm_type_mau_vqd_framefrozen);
            intelligentTypeMaps.put("ALARM_MAU_VQD_SHAKE", R.string.alarm_type_mau_vqd_shake);
            intelligentTypeMaps.put("ALARM_MAU_VQD_CAMERACOVERD", R.string.alarm_type_mau_vqd_cameracoverd);
            intelligentTypeMaps.put("ALARM_MAU_VIDEO_LOST", R.string.alarm_type_mau_video_lost);
        }
    }

    /**
     * The JVM runs this initializer once, on the first access to INSTANCE, under its
     * class-initialization lock. Creation is therefore lazy and runs a single time even when
     * several threads call getInstance together.
     */
    public static class SingletonHolder {
        public static final AlarmHelper INSTANCE = new AlarmHelper();

        private SingletonHolder() {
        }
    }

    /**
     * Returns 1 for status, 5 for intelligent (MAU), 3 for front business and 4 for front
     * malfunction. Any other type gives 2, including unknown and null types. Maps are checked in
     * the same order as getAlarmTypeRes, so a key added to two maps takes the earlier map's group.
     * It loads the singleton first, so the maps are filled before they are read.
     */
    public static int getAlarmGroupType(String alarmType) {
        getInstance();
        if (getStatusInformMaps().keySet().contains(alarmType)) {
            return 1;
        } else if (getIntelligentTypeMaps().keySet().contains(alarmType)) {
            return 5;
        } else if (getFrontBusinessMaps().keySet().contains(alarmType)) {
            return 3;
        } else if (getFrontMalfunctionMaps().keySet().contains(alarmType)) {
            return 4;
        } else {
            return (getBackendIntelligentTypeMaps().keySet().contains(alarmType)) ? 2 : 2;
        }
    }

    /**
     * Returns the shared map itself, not a copy, so a caller's put or remove changes every later
     * lookup. It is null until getInstance has run once.
     */
    public static Map<String, Integer> getBackendIntelligentTypeMaps() {
        return backendIntelligentTypeMaps;
    }

    public static Map<String, Integer> getFrontBusinessMaps() {
        return frontBusinessMaps;
    }

    public static Map<String, Integer> getFrontMalfunctionMaps() {
        return frontMalfunctionMaps;
    }

    /**
     * Calling this is what forces the tables to be built, because it triggers loading of
     * SingletonHolder.
     */
    public static AlarmHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Map<String, Integer> getIntelligentTypeMaps() {
        return intelligentTypeMaps;
    }

    public static Map<String, Integer> getStatusInformMaps() {
        return statusInformMaps;
    }

    /**
     * Returns the resource id from the first table, in search order, whose key equals alarmType.
     * For example, "ALARM_DISK_FULL_ON" misses the status, intelligent and front business tables
     * and is found in the malfunction table, so R.string.alarm_type_disk_full_on is returned. A
     * null or unknown type finds nothing, because HashMap.get(null) returns null for these tables,
     * and the method falls through to 0.
     */
    public int getAlarmTypeRes(String alarmType) {
        int resId;
        Map<String, Integer> map = statusInformMaps;
        // Reaching this instance method means the constructor has already run, so each table is
        // non-null. The checks only guard against a table being nulled elsewhere.
        if (map != null) {
            Integer num = map.get(alarmType);
            if (num != null) {
                resId = num;
                return resId;
            }
        }

        map = intelligentTypeMaps;
        if (map != null) {
            Integer num = map.get(alarmType);
            if (num != null) {
                resId = num;
                return resId;
            }
        }

        map = frontBusinessMaps;
        if (map != null) {
            Integer num = map.get(alarmType);
            if (num != null) {
                resId = num;
                return resId;
            }
        }

        map = frontMalfunctionMaps;
        if (map != null) {
            Integer num = map.get(alarmType);
            if (num != null) {
                resId = num;
                return resId;
            }
        }

        // The backend AI table is searched last, so a key also present in an earlier table would
        // resolve to that earlier table's resource.
        map = backendIntelligentTypeMaps;
        if (map != null) {
            Integer num = map.get(alarmType);
            if (num != null) {
                resId = num;
                return resId;
            }
        }

        // 0 is never a valid Android resource id, so callers can treat this value as "no label for
        // this type".
        resId = 0;
        return resId;
    }

    /**
     * Returns the live key view of the ALARM_MAU_* table, not of the backend AI table. Removing a
     * key through this set also removes it from intelligentTypeMaps.
     */
    public Set<String> getIntelligentTypes() {
        return intelligentTypeMaps.keySet();
    }

    public Map<String, Integer> getNormalTypeMaps() {
        return normalTypeMaps;
    }

    /**
     * The constructor creates normalTypeMaps empty, and nothing in this class adds entries, so
     * this view is empty unless a caller fills the map through getNormalTypeMaps.
     */
    public Set<String> getNormalTypes() {
        return normalTypeMaps.keySet();
    }
}
