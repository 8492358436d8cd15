/*
 * Base for SQLCipher open helpers: subclasses supply SQL statements, and this class runs them when
 * the database is created or its version changes. Creation and upgrade both run the returned
 * statements in array order, skip a null or empty array, and turn any failure into a
 * RuntimeException.
 */
package app.db.helper;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 数据库基础DatabaseHelper（抽象类）
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept from the constructor only so getDbName can return it.
     */
    private String databaseName = null;

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.databaseName = name;
    }

    /**
     * 获取数据库名称
     */
    public final String getDbName() {
        return this.databaseName;
    }

    /**
     * 获取创建表语句
     */
    public abstract String[] getCreateSql();

    /**
     * 获取升级sql集合
     */
    public abstract String[] getUpgradeSql(int oldVersion, int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Statements run in array order. The first one that throws stops the rest, and the
        // exception is rethrown, so opening the database fails and the creation is rolled back.
        try {
            String[] sqls = this.getCreateSql();
            if (sqls != null && sqls.length > 0) {
                for (String sql : sqls) {
                    sqLiteDatabase.execSQL(sql);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Final, so subclasses shape upgrades through getUpgradeSql rather than by overriding this;
     * the work is done in runUpgradeScripts, which is public and can also be called directly.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        runUpgradeScripts(sqLiteDatabase, oldVersion, newVersion);
    }

    /**
     * getUpgradeSql receives both versions, so the subclass picks the statements for the whole
     * step, for example from 2 to 4. A failing statement stops the rest and is rethrown, as in
     * onCreate.
     */
    public void runUpgradeScripts(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            String[] sqls = getUpgradeSql(oldVersion, newVersion);
            if (sqls != null && sqls.length > 0) {
                for (String sql : sqls) {
                    sqLiteDatabase.execSQL(sql);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
}
