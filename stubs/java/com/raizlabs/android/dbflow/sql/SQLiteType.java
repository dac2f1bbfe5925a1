// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql;

/** SQLite column types, as used in ALTER TABLE ... ADD COLUMN. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
