// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql.language;

/** Query entry points: SQLite.select().from(..).where(..), selectCountOf(), delete(table). */
public class SQLite {

    public static Select select() {
        return new Select(false);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<T>(From.DELETE, table);
    }
}
