package core.music.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import core.music.sdk.http.table.TableSchema;

import java.util.List;

/**
 * SQL of the Migu SDK's tables.
 */
public class TableUtils {
    public static String createSql(String tableName, List<ColumnDefinition> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append('(');
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(columns.get(i).toSql());
        }
        return sql.append(')').toString();
    }

    public static boolean tableExists(SQLiteDatabase db, TableSchema table) {
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.getTableName()})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }
}
