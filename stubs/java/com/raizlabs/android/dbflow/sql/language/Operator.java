// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = value (IS NULL for a null value). */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    public Operator(String quotedColumn, T value) {
        this.column = quotedColumn;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (value == null) {
            query.append(column).append(" IS NULL");
        } else {
            query.append(column).append("=?");
            args.add(value);
        }
    }
}
