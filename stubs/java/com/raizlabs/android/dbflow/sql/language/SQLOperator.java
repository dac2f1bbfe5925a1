// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL with "?" placeholders and adds the values to bind. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
