package core.music.sdk.http.table;

import core.music.sdk.db.ColumnDefinition;
import core.music.sdk.db.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the Migu SDK's database: its name and columns, and the CREATE TABLE statement for them.
 */
public class TableSchema {
    private final String tableName;
    private final List<ColumnDefinition> columns = new ArrayList<>();

    public TableSchema(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public TableSchema addColumn(ColumnDefinition column) {
        columns.add(column);
        return this;
    }

    public String createSql() {
        return TableUtils.createSql(tableName, columns);
    }
}
