// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A query with its WHERE conditions; values are bound as parameters. */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup group;

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        this.group = OperatorGroup.clause(conditions);
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    /**
     * Unlike DBFlow's Where, there is no orderBy, limit or offset here, so rows come back in
     * whatever order SQLite returns them.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = adapter();
        List<Object> args = new ArrayList<>();
        String sql = sql("SELECT * FROM ", args);
        List<T> list = new ArrayList<>();
        // rawQuery accepts only strings, so each value is passed as text here, while count and
        // execute bind numbers as numbers; DBFlow writes the values into the SQL text instead.
        FlowCursor cursor = adapter.getDatabaseDefinition().getWritableDatabase().rawQuery(sql, toStrings(args));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long count() {
        return count(adapter().getDatabaseDefinition().getWritableDatabase());
    }

    public long count(DatabaseWrapper databaseWrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = databaseWrapper.compileStatement(sql("SELECT COUNT(*) FROM ", args));
        try {
            bind(statement, args);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    /** Runs a DELETE; for a SELECT this only counts. */
    public void execute() {
        if (from.kind != From.DELETE) {
            count();
            return;
        }
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = adapter().getDatabaseDefinition().getWritableDatabase()
                .compileStatement(sql("DELETE FROM ", args));
        try {
            bind(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private String sql(String start, List<Object> args) {
        StringBuilder query = new StringBuilder(start).append(adapter().getTableName());
        if (group.size() > 0) {
            query.append(" WHERE ");
            group.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private static void bind(DatabaseStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            statement.bindObjectOrNull(i + 1, args.get(i));
        }
    }

    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }
}
