/*
 * Reads rows of one bean table back into beans. The fluent setters store the selection, its
 * arguments and the limit in fields, and query() runs them against the table DaoUtil names. Each
 * row is then mapped by matching column names to the class's stored fields.
 */
package cn.miritra.yctone.db.curd;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.miritra.yctone.db.DaoSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a query on a bean table: selection with ? placeholders, its arguments, and a limit;
 * query() runs it and turns each row into a bean. The settings are cleared after each query.
 */
public class QuerySupport<T> {
    private SQLiteDatabase mSQLiteDatabase;
    private Class<T> mClass;

    private String mSelection;
    private String[] mSelectionArgs;
    private String mLimit;

    public QuerySupport(SQLiteDatabase sqLiteDatabase, Class<T> clazz) {
        this.mSQLiteDatabase = sqLiteDatabase;
        this.mClass = clazz;
    }

    /**
     * The ? placeholders are filled in order from selectionArgs; a null selection matches all
     * rows.
     */
    public QuerySupport<T> selection(String selection) {
        this.mSelection = selection;
        return this;
    }

    public QuerySupport<T> selectionArgs(String... selectionArgs) {
        this.mSelectionArgs = selectionArgs;
        return this;
    }

    /**
     * SQL LIMIT text: "10" gives ten rows, and "20,10" skips 20 and gives the next ten. A null
     * limit means no limit.
     */
    public QuerySupport<T> limit(String limit) {
        this.mLimit = limit;
        return this;
    }

    public List<T> query() {
        // A null column list selects all columns. No order is given, so rows come back in SQLite's
        // order.
        Cursor cursor = mSQLiteDatabase.query(DaoSupport.DaoUtil.getTableName(mClass), null,
                mSelection, mSelectionArgs, null, null, null, mLimit);
        // Cleared before the rows are read, so one query's filter cannot carry over to the next
        // call on this shared instance.
        clearQueryParams();
        return cursorToList(cursor);
    }

    private void clearQueryParams() {
        mSelection = null;
        mSelectionArgs = null;
        mLimit = null;
    }

    private List<T> cursorToList(Cursor cursor) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            List<Field> fields = DaoSupport.DaoUtil.getFields(mClass);
            while (cursor.moveToNext()) {
                T instance = newInstance();
                // Without a usable no-arg constructor no row can be built, so reading stops with
                // the rows mapped so far.
                if (instance == null) {
                    break;
                }
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or a NULL leaves the field at whatever value the
                    // constructor gave it.
                    if (index == -1 || cursor.isNull(index)) {
                        continue;
                    }
                    Object value = readValue(cursor, index, field.getType());
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(instance, value);
                    }
                }
                list.add(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    private T newInstance() {
        try {
            java.lang.reflect.Constructor<T> constructor = mClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        // Read as text: stored "true" or 1 (read as "1") gives true, and "false" or 0 gives false.
        if (type == boolean.class || type == Boolean.class) {
            String s = cursor.getString(index);
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        }
        // Other types, such as byte, char or nested objects, give null, and the field keeps its
        // constructor value.
        return null;
    }
}
