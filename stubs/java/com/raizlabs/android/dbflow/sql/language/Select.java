// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql.language;

/** SELECT * or SELECT COUNT(*), waiting for its table. */
public class Select {
    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(count ? From.COUNT : From.SELECT, table);
    }
}
