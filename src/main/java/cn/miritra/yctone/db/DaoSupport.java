/*
 * Maps one bean class to one SQLite table by reflection. init creates the table from the class's
 * fields, insert and update turn a bean into ContentValues, delete passes its where clause
 * through, and querySupport hands out a query builder. init must run first, since it sets the
 * database and class that every other method uses.
 */
package cn.miritra.yctone.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.miritra.yctone.db.curd.QuerySupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Stores beans in a table named after the class, one TEXT/INTEGER/REAL column per field (the
 * field's name). Values always go in as bound arguments.
 */
public class DaoSupport<T> implements IDaoSupport<T> {
    private SQLiteDatabase mSqLiteDatabase;
    private Class<T> mClazz;
    private QuerySupport<T> mQuerySupport;

    @Override
    public void init(SQLiteDatabase db, Class<T> clazz) {
        this.mSqLiteDatabase = db;
        this.mClazz = clazz;
        // Example: a class Note with String title and int count gives "create table if not exists
        // Note(id integer primary key autoincrement, title text, count integer)".
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ")
                .append(DaoUtil.getTableName(mClazz))
                .append("(id integer primary key autoincrement, ");
        for (Field field : DaoUtil.getFields(mClazz)) {
            sb.append(field.getName()).append(" ")
                    .append(DaoUtil.getColumnType(field.getType())).append(", ");
        }
        // Swaps the trailing ", " for ")". With no fields, it is the comma after the id column
        // that gets replaced.
        sb.replace(sb.length() - 2, sb.length(), ")");
        mSqLiteDatabase.execSQL(sb.toString());
    }

    @Override
    public long insert(T obj) {
        // Returns the new row id, or -1 when SQLite rejects the row.
        return mSqLiteDatabase.insert(DaoUtil.getTableName(mClazz), null, contentValuesByObj(obj));
    }

    @Override
    public void insert(List<T> datas) {
        // The batch commits as one transaction. An exception thrown from the loop skips
        // setTransactionSuccessful, so endTransaction rolls back every row.
        mSqLiteDatabase.beginTransaction();
        try {
            for (T data : datas) {
                insert(data);
            }
            mSqLiteDatabase.setTransactionSuccessful();
        } finally {
            mSqLiteDatabase.endTransaction();
        }
    }

    @Override
    public int delete(String where, String... whereArgs) {
        // A null where deletes every row. The result is the number of rows removed.
        return mSqLiteDatabase.delete(DaoUtil.getTableName(mClazz), where, whereArgs);
    }

    @Override
    public int update(T obj, String whereClause, String... whereArgs) throws Exception {
        // Every readable field is written, and null fields are written as NULL.
        return mSqLiteDatabase.update(DaoUtil.getTableName(mClazz), contentValuesByObj(obj), whereClause, whereArgs);
    }

    @Override
    public QuerySupport<T> querySupport() {
        // Built once per DAO and reused, which is why query() clears its settings after each run.
        if (mQuerySupport == null) {
            mQuerySupport = new QuerySupport<>(mSqLiteDatabase, mClazz);
        }
        return mQuerySupport;
    }

    private ContentValues contentValuesByObj(T obj) {
        ContentValues values = new ContentValues();
        for (Field field : DaoUtil.getFields(mClazz)) {
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null) {
                    // Stored as toString text; a boolean goes in as "true" or "false", which
                    // QuerySupport reads back as a boolean.
                    values.put(field.getName(), value.toString());
                } else {
                    values.putNull(field.getName());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * Table and column naming shared by DaoSupport and QuerySupport.
     */
    public static class DaoUtil {
        public static String getTableName(Class<?> clazz) {
            return clazz.getSimpleName();
        }

        /**
         * The stored fields: not static, not synthetic.
         */
        public static java.util.List<Field> getFields(Class<?> clazz) {
            java.util.List<Field> fields = new java.util.ArrayList<>();
            // Only the class's own fields count; superclass fields get no column.
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                fields.add(field);
            }
            return fields;
        }

        /**
         * Whole-number and boolean types map to integer, float and double to real, and everything
         * else (String, char, objects) to text.
         */
        public static String getColumnType(Class<?> type) {
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == boolean.class || type == Boolean.class || type == short.class
                    || type == Short.class || type == byte.class || type == Byte.class) {
                return "integer";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "real";
            }
            return "text";
        }
    }
}
