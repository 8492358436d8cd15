/*
 * Defines the SQLite schema behind the hardware provider. getCreateSql gives the statements that
 * build a fresh database and getUpgradeSql the statements that bring an older one forward. Both
 * hand SQL strings back to BaseDatabaseHelper rather than running them here. The router-type table
 * statement is shared by both paths.
 */
package app.hardware.db;

import android.content.Context;
import android.util.Log;

import app.db.helper.BaseDatabaseHelper;
import app.log2.TagLogger;

import java.util.ArrayList;
import java.util.List;

public class HardwareDbHelper extends BaseDatabaseHelper {

    public HardwareDbHelper(Context context, String databaseName, int dbVersion) {
        super(context, databaseName, null, dbVersion);
        TagLogger.getLogger(HardwareDbHelper.class.getSimpleName());
        Log.e("HardwareDbHelper","HardwareDbHelper databaseName: " + databaseName + ":" + dbVersion);
    }

    /**
     * Builds the router-type table statement used by both creation and upgrade. IF NOT EXISTS lets
     * it run on a database that already has the table without raising an error.
     */
    private String createHyRouterTypeTable(){
        return "CREATE TABLE IF NOT EXISTS hyRouterTypes("
                + "id INTEGER PRIMARY KEY , name TEXT, ifProtocol TEXT,"
                + " _data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT "
                + " );";
    }

    /**
     * Creates deviceType, brand and hyRouterTypes. deviceType has one column per stored attribute
     * plus spare columns _data1 to _data10. HardwareDao puts attributes that have no column of
     * their own into _data1 to _data4.
     */
    @Override
    public String[] getCreateSql() {
        String sqlDeviceType = "CREATE TABLE deviceType("
                + "id INTEGER PRIMARY KEY , name STRING NOT NULL, attributes TEXT, accessType TEXT,"
                + " brandOwner TEXT, category TEXT, cloudName TEXT, cmccAppCategory TEXT,"
                + " cmccManufacture TEXT," + " cmccTypeListOrder TEXT, commandStatus TEXT,"
                + " defaultDescription TEXT," + " dependencyDeviceTypes TEXT,"
                + " deviceIoProtocol TEXT, storeUrl TEXT, whiteProvinceList TEXT, blackProvinceList TEXT, cmccAppVersion TEXT,"
                + " mainCategoryId TEXT, subCategoryId TEXT, isHotDevice TEXT,"
                + " GDHjqSDK TEXT, "
                + "_data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT, "
                + "_data6 TEXT, _data7 TEXT, _data8 TEXT, _data9 TEXT, _data10 TEXT "
                + " );";
        
        String sqlBrand = "CREATE TABLE brand("
                + "id INTEGER PRIMARY KEY , brandAleph TEXT, brandId TEXT, brandName TEXT, desc TEXT,"
                + " index1 INTEGER DEFAULT 0,"
                + " _data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT "
                + " );";

        String sqlHyRouterType = createHyRouterTypeTable();

        return new String[]{ sqlDeviceType, sqlBrand, sqlHyRouterType};
    }

    /**
     * Picks statements by oldVersion alone, and the cases do not fall through. From version 2 it
     * adds four deviceType columns and creates hyRouterTypes. From 3 it only creates
     * hyRouterTypes. Any other old version, and any call where oldVersion is not below newVersion,
     * gives an empty array. For example, oldVersion 2 yields five statements whatever newVersion
     * is.
     */
    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        TagLogger log = TagLogger.getLogger("HardwareDbHelper");
        log.debug("getExecUpdateSqlStr:oldVersion is : " + oldVersion + ",new version is:" + newVersion);
        List<String> alterSql = new ArrayList<String>();

            // oldVersion版本低，需要执行升级脚本
        if (oldVersion < newVersion) {
            switch (oldVersion) {
                case 2:
                    alterSql.add("ALTER TABLE 'deviceType' ADD 'cmccAppVersion' TEXT");
                    alterSql.add("ALTER TABLE 'deviceType' ADD 'mainCategoryId' TEXT");
                    alterSql.add("ALTER TABLE 'deviceType' ADD 'subCategoryId' TEXT");
                    alterSql.add("ALTER TABLE 'deviceType' ADD 'isHotDevice' TEXT");
                    // Databases at version 2 also lack the router table, so it is created here as
                    // well as in case 3.
                    alterSql.add(createHyRouterTypeTable());
                    break;
                case 3:
                    alterSql.add(createHyRouterTypeTable());
                    break;
            }
        }

        return alterSql.toArray(new String[alterSql.size()]);
    }
}
