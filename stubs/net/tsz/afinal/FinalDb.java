/*
 * Stand-in for afinal's FinalDb (net.tsz.afinal; no Maven coordinates), written from the app's calls:
 * an object store on SQLite ("afinal.db"). Each class gets a table (see @Table) with a column per
 * field of a plain type; the field "id" (or "_id") is the primary key, assigned by the database when
 * it is an int or long. Values always go in as bound parameters.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();
    private final SQLiteDatabase db;
    private final Set<String> created = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized FinalDb create(Context context) {
        FinalDb f = INSTANCES.get("afinal.db");
        if (f == null) {
            f = new FinalDb(context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null));
            INSTANCES.put("afinal.db", f);
        }
        return f;
    }

    public void save(Object entity) {
        ContentValues values = values(entity, !autoId(entity.getClass()));
        db.insert(table(entity.getClass()), null, values);
    }

    public void update(Object entity) {
        Field id = idField(entity.getClass());
        db.update(table(entity.getClass()), values(entity, false), q(id.getName()) + "=?", new String[]{String.valueOf(get(id, entity))});
    }

    public void delete(Object entity) {
        Field id = idField(entity.getClass());
        db.delete(table(entity.getClass()), q(id.getName()) + "=?", new String[]{String.valueOf(get(id, entity))});
    }

    public void deleteAll(Class<?> clazz) {
        db.delete(table(clazz), null, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(table(clazz), null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                T t = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(t, read(c, i, f.getType()));
                    }
                }
                list.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The table's quoted name; the table is created on first use. */
    private String table(Class<?> clazz) {
        Table t = clazz.getAnnotation(Table.class);
        String name = q(t != null ? t.name() : clazz.getName().replace('.', '_'));
        if (created.add(name)) {
            Field id = idField(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (Field f : fields(clazz)) {
                sql.append(q(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f == id) {
                    sql.append(autoId(clazz) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                sql.append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return name;
    }

    private static String q(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        throw new IllegalStateException(clazz.getName() + " has no id field");
    }

    private static boolean autoId(Class<?> clazz) {
        Class<?> t = idField(clazz).getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentValues values(Object entity, boolean withId) {
        ContentValues v = new ContentValues();
        Field id = idField(entity.getClass());
        for (Field f : fields(entity.getClass())) {
            if (f == id && !withId) {
                continue;
            }
            Object o = get(f, entity);
            if (o == null) {
                v.putNull(f.getName());
            } else if (o instanceof Boolean) {
                v.put(f.getName(), (Boolean) o ? 1 : 0);
            } else if (o instanceof Date) {
                v.put(f.getName(), ((Date) o).getTime());
            } else if (o instanceof Float || o instanceof Double) {
                v.put(f.getName(), ((Number) o).doubleValue());
            } else if (o instanceof Number) {
                v.put(f.getName(), ((Number) o).longValue());
            } else {
                v.put(f.getName(), o.toString());
            }
        }
        return v;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) return c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0);
        return new Date(c.getLong(i));
    }
}
