// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql;

/** SQL text helpers. */
public class QueryBuilder {

    /** Wraps a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }

    public static String stripQuotes(String name) {
        if (name != null && name.startsWith("`") && name.endsWith("`") && name.length() > 1) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
