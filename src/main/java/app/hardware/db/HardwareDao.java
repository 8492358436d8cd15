/*
 * Maps smart-home device types and router types to and from rows of two ContentProvider tables
 * whose URIs come from HardwareUris. Reads run a query and turn each cursor row into a model
 * object with readDeviceType or readHyRouterType. Writes replace a whole table: every row is
 * deleted first, then the new list goes in with one bulkInsert. Device-type attributes are stored
 * one per column, with some kept in spare _data columns and the update-channel attribute in
 * GDHjqSDK, so readDeviceType and insertDeviceTypes must use the same column-to-attribute mapping
 * or values are lost on a round trip. The counting and reading methods catch every exception and
 * return 0, null or the list built so far.
 */
package app.hardware.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.host.AppHost;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 ContentProvider 读写硬件设备类型和路由器类型。
 */
public class HardwareDao {

    private static final TagLogger log = TagLogger.getLogger(HardwareDao.class.getSimpleName());

    /**
     * Builds one device type from the cursor's current row, so the caller must have moved the
     * cursor onto a row first. getColumnIndexOrThrow throws IllegalArgumentException if any
     * expected column is absent, so the cursor needs every deviceType column the method reads. The
     * callers pass a null projection, which asks the provider for all columns. The first group of
     * attributes is added even when its column is null. The later ones are added only when they
     * have a value, so a type read back carries only the optional attributes that were stored.
     */
    private SmartHomeDeviceType readDeviceType(Cursor c) throws IllegalArgumentException {
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        SmartHomeDeviceType.Attribute attribute = new SmartHomeDeviceType.Attribute();
        type.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        type.setName(c.getString(c.getColumnIndexOrThrow("name")));
        attribute = new SmartHomeDeviceType.Attribute("accessType", c.getString(c.getColumnIndexOrThrow("accessType")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("accessType", c.getString(c.getColumnIndexOrThrow("accessType")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("brandOwner", c.getString(c.getColumnIndexOrThrow("brandOwner")));
        type.addAttribute(attribute);
        // The brandId attribute is read from spare column _data2, the same column
        // insertDeviceTypes writes it to.
        attribute = new SmartHomeDeviceType.Attribute("brandId", c.getString(c.getColumnIndexOrThrow("_data2")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("category", c.getString(c.getColumnIndexOrThrow("category")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("cloudName", c.getString(c.getColumnIndexOrThrow("cloudName")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("cmccAppCategory", c.getString(c.getColumnIndexOrThrow("cmccAppCategory")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("cmccManufacture", c.getString(c.getColumnIndexOrThrow("cmccManufacture")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("cmccTypeListOrder", c.getString(c.getColumnIndexOrThrow("cmccTypeListOrder")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("commandStatus", c.getString(c.getColumnIndexOrThrow("commandStatus")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("defaultDescription", c.getString(c.getColumnIndexOrThrow("defaultDescription")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("dependencyDeviceTypes", c.getString(c.getColumnIndexOrThrow("dependencyDeviceTypes")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("deviceIoProtocol", c.getString(c.getColumnIndexOrThrow("deviceIoProtocol")));
        type.addAttribute(attribute);
        attribute = new SmartHomeDeviceType.Attribute("storeUrl", c.getString(c.getColumnIndexOrThrow("storeUrl")));
        type.addAttribute(attribute);

        // From here on, each attribute is added only when its column is neither null nor an empty
        // string. TextUtils.isEmpty treats the two alike, so a stored empty string reads back the
        // same as a missing attribute.
        String mainCategoryId = c.getString(c.getColumnIndexOrThrow("mainCategoryId"));
        if (!TextUtils.isEmpty(mainCategoryId)){
            attribute = new SmartHomeDeviceType.Attribute("mainCategoryId", mainCategoryId);
            type.addAttribute(attribute);
        }

        String subCategoryId = c.getString(c.getColumnIndexOrThrow("subCategoryId"));
        if (!TextUtils.isEmpty(subCategoryId)){
            attribute = new SmartHomeDeviceType.Attribute("subCategoryId", subCategoryId);
            type.addAttribute(attribute);
        }

        String isHotDevice = c.getString(c.getColumnIndexOrThrow("isHotDevice"));
        if (!TextUtils.isEmpty(isHotDevice)){
            attribute = new SmartHomeDeviceType.Attribute("isHotDevice", isHotDevice);
            type.addAttribute(attribute);
        }

        String cmccAppVersion = c.getString(c.getColumnIndexOrThrow("cmccAppVersion"));
        if (!TextUtils.isEmpty(cmccAppVersion)){
            attribute = new SmartHomeDeviceType.Attribute("cmccAppVersion", cmccAppVersion);
            type.addAttribute(attribute);
        }

        String whiteProvinceList = c.getString(c.getColumnIndexOrThrow("whiteProvinceList"));
        if (!TextUtils.isEmpty(whiteProvinceList)){
            attribute = new SmartHomeDeviceType.Attribute("whiteProvinceList", whiteProvinceList);
            type.addAttribute(attribute);
        }

        String blackProvinceList = c.getString(c.getColumnIndexOrThrow("blackProvinceList"));
        if (!TextUtils.isEmpty(blackProvinceList)){
            attribute = new SmartHomeDeviceType.Attribute("blackProvinceList", blackProvinceList);
            type.addAttribute(attribute);
        }

        // The spare columns _data1, _data3 and _data4 hold appDisplayMode, appBlackList and
        // fenroRoCameraFliter. insertDeviceTypes uses the same mapping.
        String appDisplayMode = c.getString(c.getColumnIndexOrThrow("_data1"));
        if (!TextUtils.isEmpty(appDisplayMode)){
            attribute = new SmartHomeDeviceType.Attribute("appDisplayMode", appDisplayMode);
            type.addAttribute(attribute);
        }

        String appBlackList = c.getString(c.getColumnIndexOrThrow("_data3"));
        if (!TextUtils.isEmpty(appBlackList)){
            attribute = new SmartHomeDeviceType.Attribute("appBlackList", appBlackList);
            type.addAttribute(attribute);
        }

        String fenroRoCameraFliter = c.getString(c.getColumnIndexOrThrow("_data4"));
        if (!TextUtils.isEmpty(fenroRoCameraFliter)){
            attribute = new SmartHomeDeviceType.Attribute("fenroRoCameraFliter", fenroRoCameraFliter);
            type.addAttribute(attribute);
        }

        // The value lives in column GDHjqSDK but is attached under the attribute key held in
        // AppConfig.updateChannel. insertDeviceTypes reads that same key back out, so changing
        // either side alone breaks the round trip.
        String updateChannel = c.getString(c.getColumnIndexOrThrow("GDHjqSDK"));
        if (!TextUtils.isEmpty(updateChannel)){
            attribute = new SmartHomeDeviceType.Attribute(AppConfig.updateChannel, updateChannel);
            type.addAttribute(attribute);
        }

        return type;
    }

    /**
     * Reads id, name and ifProtocol from the current row. Like readDeviceType, it throws
     * IllegalArgumentException if one of these columns is missing from the cursor.
     */
    private HyRouterType readHyRouterType(Cursor c) throws IllegalArgumentException {
        HyRouterType type = new HyRouterType();
        type.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        type.setName(c.getString(c.getColumnIndexOrThrow("name")));
        type.setIfProtocol(c.getString(c.getColumnIndexOrThrow("ifProtocol")));
        return type;
    }

    /**
     * Deletes every device-type row and returns the count the provider reports. The where clause
     * 1>0 is true for every row. It takes the application context from AppHost instead of a
     * passed-in one. It is synchronized on this DAO instance, which stops two deletes on one
     * instance from interleaving but does not cover the bulkInsert that insertDeviceTypes runs
     * afterwards.
     */
    synchronized public int deleteAllDeviceTypes() {
        Uri uri = HardwareUris.DeviceTypeUris.uri;

        String whereClause = "1>0";
        String[] whereArgs = null;
        ContentResolver cr = AppHost.getInstance().getContext().getContentResolver();
        return cr.delete(uri, whereClause, whereArgs);
    }


    /**
     * Counts device-type rows by asking the provider for the single column count(id) and reading
     * it from the first row. Returns 0 when the cursor is null or empty, or when the query throws.
     */
    public int getDeviceTypeNum(Context context) {
        //获取设备类型个数
        Uri uri = HardwareUris.DeviceTypeUris.uri;
        int sum = 0;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{"count(id)"}, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    sum = c.getInt(0);
                }
            }
            log.debug("getDeviceTypeNum sum = " + sum);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return sum;
    }

    /**
     * Replaces the device-type table with the given list. All rows are deleted, then one
     * ContentValues is built per type and all are written in a single bulkInsert, whose
     * inserted-row count is returned. A null or empty list returns -1 without deleting anything,
     * so callers can tell "nothing given" apart from "0 inserted". Each row is built in the list's
     * own order, at the same index in the array.
     */
    public int insertDeviceTypes(Context context,List<SmartHomeDeviceType> smartHomeDeviceTypes) {
        
        if (smartHomeDeviceTypes != null && smartHomeDeviceTypes.size() > 0) {
            // The old rows go first because id is the deviceType primary key, so rows with the
            // same ids would collide with them.
            int delNum = deleteAllDeviceTypes();
            log.debug("delete: -------------:" +delNum+"，and to insert:" + smartHomeDeviceTypes.size());
            ContentValues[] contentValueArray = new ContentValues[smartHomeDeviceTypes.size()];
            
            for (int i = 0; i < smartHomeDeviceTypes.size(); i++) {
                SmartHomeDeviceType smartHomeDeviceType = smartHomeDeviceTypes.get(i);

                ContentValues contentValue = new ContentValues();
                contentValue.put("id", smartHomeDeviceType.getId());
                contentValue.put("name", smartHomeDeviceType.getName());
                // These attributes are always put, so whatever getAttributeValue returns, null
                // included, becomes that column's value.
                contentValue.put("accessType", smartHomeDeviceType.getAttributeValue("accessType"));
                contentValue.put("brandOwner", smartHomeDeviceType.getAttributeValue("brandOwner"));
                // brandId is written to spare column _data2, which readDeviceType reads it back
                // from.
                contentValue.put("_data2", smartHomeDeviceType.getAttributeValue("brandId"));
                contentValue.put("category", smartHomeDeviceType.getAttributeValue("category"));
                contentValue.put("cloudName", smartHomeDeviceType.getAttributeValue("cloudName"));
                contentValue.put("cmccAppCategory", smartHomeDeviceType.getAttributeValue("cmccAppCategory"));
                contentValue.put("cmccManufacture", smartHomeDeviceType.getAttributeValue("cmccManufacture"));
                contentValue.put("cmccTypeListOrder", smartHomeDeviceType.getAttributeValue("cmccTypeListOrder"));
                contentValue.put("commandStatus", smartHomeDeviceType.getAttributeValue("commandStatus"));
                contentValue.put("defaultDescription", smartHomeDeviceType.getAttributeValue("defaultDescription"));
                contentValue.put("dependencyDeviceTypes", smartHomeDeviceType.getAttributeValue("dependencyDeviceTypes"));
                contentValue.put("deviceIoProtocol", smartHomeDeviceType.getAttributeValue("deviceIoProtocol"));
                contentValue.put("storeUrl", smartHomeDeviceType.getAttributeValue("storeUrl"));
                contentValue.put("mainCategoryId", smartHomeDeviceType.getAttributeValue("mainCategoryId"));
                contentValue.put("subCategoryId", smartHomeDeviceType.getAttributeValue("subCategoryId"));
                contentValue.put("isHotDevice", smartHomeDeviceType.getAttributeValue("isHotDevice"));
                contentValue.put("cmccAppVersion", smartHomeDeviceType.getAttributeValue("cmccAppVersion"));
                
                // The remaining attributes are put only when non-empty, so otherwise their columns
                // are simply left out of the row's values.
                String  whiteListStr = smartHomeDeviceType.getAttributeValue("whiteProvinceList");
                if (!TextUtils.isEmpty(whiteListStr)) {
                    contentValue.put("whiteProvinceList", whiteListStr);
                }
               
                String  blacklistStr = smartHomeDeviceType.getAttributeValue("blackProvinceList");
                if (!TextUtils.isEmpty(blacklistStr)) {
                    contentValue.put("blackProvinceList", blacklistStr);
                }
                
                // This attribute is looked up under the key in AppConfig.updateChannel and stored
                // in column GDHjqSDK.
                String hjqSDK = smartHomeDeviceType.getAttributeValue(AppConfig.updateChannel);
                if (!TextUtils.isEmpty(hjqSDK)) {
                    contentValue.put("GDHjqSDK", hjqSDK);
                }

                String appDisplayMode = smartHomeDeviceType.getAttributeValue("appDisplayMode");
                if (!TextUtils.isEmpty(appDisplayMode)) {
                    contentValue.put("_data1", appDisplayMode);
                }

                String appBlackList = smartHomeDeviceType.getAttributeValue("appBlackList");
                if (!TextUtils.isEmpty(appBlackList)) {
                    contentValue.put("_data3", appBlackList);
                }

                String fenroRoCameraFliter = smartHomeDeviceType.getAttributeValue("fenroRoCameraFliter");
                if (!TextUtils.isEmpty(fenroRoCameraFliter)) {
                    contentValue.put("_data4", fenroRoCameraFliter);
                }
                
                contentValueArray[i] = contentValue;
            }

            // Insert all rows, returning the number of rows inserted
            Uri uri = HardwareUris.DeviceTypeUris.uri;
            return context.getContentResolver().bulkInsert(uri, contentValueArray);
        }
        return -1;
    }

    /**
     * Looks up one device type by id. The selection is built by joining the int id into the
     * string, so it can only contain a number. Only the first matching row is read. Returns null
     * when no row matches or the query throws.
     */
    public SmartHomeDeviceType queryDeviceType(Context context, int id) {
        SmartHomeDeviceType smartHomeDeviceType = null;
        log.debug("read single DeviceType from db start ----》");
        Cursor c = null;
        try {
            Uri uri = HardwareUris.DeviceTypeUris.uri;
            String selection = "id=" + id;
            c = context.getContentResolver().query(uri, null, selection, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    smartHomeDeviceType = readDeviceType(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return smartHomeDeviceType;
    }

    /**
     * Deletes every router-type row with the always-true clause 1>0 and returns the deleted count.
     * It has the same context source and locking as deleteAllDeviceTypes.
     */
    synchronized public int deleteAllHyRouterTypes() {
        Uri uri = HardwareUris.HyRouterTypeUris.uri;
        String whereClause = "1>0";
        String[] whereArgs = null;
        ContentResolver cr = AppHost.getInstance().getContext().getContentResolver();
        return cr.delete(uri, whereClause, whereArgs);
    }


    /**
     * Counts router-type rows the same way getDeviceTypeNum counts device types, returning 0 on a
     * null or empty cursor or on any exception.
     */
    public int getHyRouterTypeNum(Context context) {
        //获取路由器类型个数
        Uri uri = HardwareUris.HyRouterTypeUris.uri;
        int sum = 0;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{"count(id)"}, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    sum = c.getInt(0);
                }
            }
            log.debug("getDeviceTypeNum sum = " + sum);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return sum;
    }

    /**
     * Replaces the router-type table: all rows are deleted, then id, name and ifProtocol of each
     * entry go in with one bulkInsert, whose count is returned. A null or empty list returns -1
     * and leaves the table as it was.
     */
    public int insertHyRouterTypes(Context context,List<HyRouterType> hyRouterTypes) {
        if (hyRouterTypes != null && hyRouterTypes.size() > 0) {
            int delNum = deleteAllHyRouterTypes();
            log.debug("delete: -------------:" + delNum + "，and to insert:" + hyRouterTypes.size());
            ContentValues[] contentValueArray = new ContentValues[hyRouterTypes.size()];

            for (int i = 0; i < hyRouterTypes.size(); i++) {
                HyRouterType hyRouterType = hyRouterTypes.get(i);

                ContentValues contentValue = new ContentValues();
                contentValue.put("id", hyRouterType.getId());
                contentValue.put("name", hyRouterType.getName());
                contentValue.put("ifProtocol", hyRouterType.getIfProtocol());

                contentValueArray[i] = contentValue;
            }
            // Insert all rows, returning the number of rows inserted
            Uri uri = HardwareUris.HyRouterTypeUris.uri;
            return context.getContentResolver().bulkInsert(uri, contentValueArray);
        }
        return -1;
    }

    /**
     * Reads every device-type row in the order the provider returns them. If readDeviceType or the
     * cursor fails part-way, the exception is caught and the types read so far are returned, so
     * the list can be partial.
     */
    public List<SmartHomeDeviceType> readDeviceTypes(Context context) {
        log.debug("readDeviceTypes from db start: ");
        List<SmartHomeDeviceType> list = new ArrayList<>();
        Cursor c = null;
        try {
            Uri uri = HardwareUris.DeviceTypeUris.uri;
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    list.add(readDeviceType(c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Reads every router-type row the same way readDeviceTypes reads device types, including
     * returning a partial list when a failure happens part-way.
     */
    public List<HyRouterType> readHyRouterTypes(Context context) {
        log.debug("readHyRouterTypes from db start: ");
        List<HyRouterType> list = new ArrayList<>();
        Cursor c = null;
        try {
            Uri uri = HardwareUris.HyRouterTypeUris.uri;
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    list.add(readHyRouterType(c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }
}
