package core.music.sdk.db;

/**
 * A column of a TableSchema (name, SQL type, primary key, autoincrement), or a primary key made of
 * several columns.
 */
public class ColumnDefinition {
    final String name;
    final String type;
    final boolean primaryKey;
    final boolean autoincrement;
    final String[] compositeKey;

    public ColumnDefinition(String name, String type) {
        this(name, type, false, false);
    }

    public ColumnDefinition(String name, String type, boolean primaryKey, boolean autoincrement) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.autoincrement = autoincrement;
        this.compositeKey = null;
    }

    /** A primary key over the given columns. */
    public ColumnDefinition(String... compositeKey) {
        this.name = null;
        this.type = null;
        this.primaryKey = false;
        this.autoincrement = false;
        this.compositeKey = compositeKey;
    }

    String toSql() {
        if (compositeKey != null) {
            return "PRIMARY KEY(" + String.join(", ", compositeKey) + ")";
        }
        return name + " " + type + (primaryKey ? " PRIMARY KEY" : "") + (autoincrement ? " AUTOINCREMENT" : "");
    }
}
