/*
 * Supplies the SQL for a database with three tables: screenshot, notice and ptzshortcut. The base
 * helper gets this SQL from two methods. getCreateSql returns all three CREATE statements, which
 * match schema version 3. getUpgradeSql maps an old/new version pair to migration statements: 1 to
 * 2 adds five cloud columns to screenshot, 1 to 3 also creates ptzshortcut, and 2 to 3 only
 * creates ptzshortcut. Any other pair returns null.
 */
package smarthome.provider;

import android.content.Context;

import app.velvizo.logging.HeMuLoggers;
import app.db.helper.BaseDatabaseHelper;
import app.log2.TagLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProviderDbHelper extends BaseDatabaseHelper {

    private TagLogger log = HeMuLoggers.cameraLogger(ProviderDbHelper.class.getSimpleName());

    /**
     * In each table, columns _data1 to _data10 are spare TEXT columns. The five cloud columns here
     * must keep the same types the version-1 upgrade adds, so fresh and upgraded databases match.
     */
    private String createScreenshotSql = "CREATE TABLE screenshot(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            // base info
            "_account STRING NOT NULL, " +
            "_file_name TEXT  NOT NULL, " +
            "_file_path TEXT NOT NULL, " +
            "_create_time LONG NOT NULL, " +
            "_create_date STRING NOT NULL, " +
            "_device_id STRING NOT NULL, " +
            // cloud
            "_media_type INTEGER DEFAULT 0, " +
            "_cloud_id STRING, " +
            "_download_url STRING, " +
            "_play_url STRING, " +
            "_thumbnail_url STRING, " +
            // ext info
            "_data1 TEXT, " +
            "_data2 TEXT, " +
            "_data3 TEXT, " +
            "_data4 TEXT, " +
            "_data5 TEXT, " +
            "_data6 TEXT, " +
            "_data7 TEXT, " +
            "_data8 TEXT, " +
            "_data9 TEXT, " +
            "_data10 TEXT  " +
            ");";

    /**
     * The notice table exists from version 1. No upgrade path alters it.
     */
    private String createNoticeSql = "CREATE TABLE notice(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            // base info
            "_account STRING NOT NULL, " +
            "_device_id STRING NOT NULL, " +
            "_device_name STRING, " +
            "_event_id STRING NOT NULL, " +
            "_event_type INTEGER NOT NULL, " +
            "_thumbnail STRING, " +
            "_start_time LONG NOT NULL, " +
            "_end_time LONG NOT NULL, " +
            "_start_date STRING, " +
            "_event STRING, " +
            // ext info
            "_data1 TEXT, " +
            "_data2 TEXT, " +
            "_data3 TEXT, " +
            "_data4 TEXT, " +
            "_data5 TEXT, " +
            "_data6 TEXT, " +
            "_data7 TEXT, " +
            "_data8 TEXT, " +
            "_data9 TEXT, " +
            "_data10 TEXT  " +
            ");";

    /**
     * The ptzshortcut table was added in version 3. Both upgrade paths that end at 3 run this same
     * statement.
     */
    private String createPtzShortcutSql = "CREATE TABLE ptzshortcut(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            // base info
            "_account STRING NOT NULL, " +
            "_src_id STRING NOT NULL, " +
            "_name STRING, " +
            "_shortcut_url STRING NOT NULL, " +
            "_position_info STRING NOT NULL, " +
            "_create_time LONG NOT NULL, " +

            // ext info
            "_data1 TEXT, " +
            "_data2 TEXT, " +
            "_data3 TEXT, " +
            "_data4 TEXT, " +
            "_data5 TEXT, " +
            "_data6 TEXT, " +
            "_data7 TEXT, " +
            "_data8 TEXT, " +
            "_data9 TEXT, " +
            "_data10 TEXT  " +
            ");";

    public ProviderDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        log.error("db update from <" + oldVersion + "> to <" + newVersion + ">");
        List sqlList;


        // Dispatch is on the old version only. Each case checks newVersion itself and returns null
        // for a target it does not handle.
        switch (oldVersion) {
            case 1:
                if (2 != newVersion && 3 != newVersion) {
                    return null;
                }

                sqlList = new ArrayList();

                List addList = new ArrayList();

                String newColume1 = "_media_type";
                String newColume2 = "_cloud_id";
                String newColume3 = "_download_url";
                String newColume4 = "_play_url";
                String newColume5 = "_thumbnail_url";

                addList.add(newColume1);
                addList.add(newColume2);
                addList.add(newColume3);
                addList.add(newColume4);
                addList.add(newColume5);

                StringBuilder sql;

                // The update clause adds each statement after the body has built it. Example:
                // "_cloud_id" produces "ALTER  TABLE screenshot ADD COLUMN _cloud_id STRING ".
                for (Iterator i = addList.iterator(); i.hasNext(); sqlList.add(sql.toString())) {
                    String colume = (String) i.next();
                    sql = new StringBuilder();
                    sql.append("ALTER  TABLE ");
                    sql.append("screenshot");
                    sql.append(" ADD COLUMN ");
                    sql.append(colume);
                    // Only _media_type gets INTEGER DEFAULT 0. The other four get STRING, matching
                    // createScreenshotSql.
                    sql.append(newColume1.equals(colume) == true ? " INTEGER DEFAULT 0 " : " STRING ");

                    log.error("db update str <" + sql.toString() + ">");
                }

                // Going straight from 1 to 3 runs the column additions first, then creates
                // ptzshortcut.
                if (3 == newVersion) {
                    sqlList.add(createPtzShortcutSql);
                }

                return (String[]) sqlList.toArray(new String[sqlList.size()]);
            case 2:

                if (3 != newVersion) {
                    return null;
                }

                sqlList = new ArrayList();
                sqlList.add(createPtzShortcutSql);

                return (String[]) sqlList.toArray(new String[sqlList.size()]);
            default:
                return null;
        }
    }


    @Override
    public String[] getCreateSql() {

        // These are used for a fresh install, so they describe the latest schema, with no upgrade
        // steps needed.
        return new String[]{createScreenshotSql, createNoticeSql, createPtzShortcutSql};
    }
}
