/*
 * Gives BaseDatabaseHelper the schema of a screenshot database: one create statement and, for
 * upgrades, null instead of statements. The caller supplies the database name and version.
 */
package app.screenshot.db;

import android.content.Context;

import app.db.helper.BaseDatabaseHelper;
import app.log2.TagLogger;

public class ScreenshotDbHelper extends BaseDatabaseHelper {

    public ScreenshotDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
        TagLogger.getLogger(ScreenshotDbHelper.class.getSimpleName());
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public String[] getCreateSql() {
        String[] createSqls = new String[1];
        // One row per captured media file, holding the account, file name and path, creation time
        // and date, device id, a media type that defaults to 0, a cloud id and URLs, and ten spare
        // text columns, _data1 to _data10.
        createSqls[0] = "CREATE TABLE screenshot(_id INTEGER PRIMARY KEY AUTOINCREMENT, _account STRING NOT NULL, _file_name TEXT  NOT NULL, _file_path TEXT NOT NULL, _create_time LONG NOT NULL, _create_date STRING NOT NULL, _device_id STRING NOT NULL, _media_type INTEGER DEFAULT 0, _cloud_id STRING, _download_url STRING, _play_url STRING, _thumbnail_url STRING, _data1 TEXT, _data2 TEXT, _data3 TEXT, _data4 TEXT, _data5 TEXT, _data6 TEXT, _data7 TEXT, _data8 TEXT, _data9 TEXT, _data10 TEXT  );";
        return createSqls;
    }
}
