// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/** Lists the databases of an app; GeneratedDatabaseHolder (what the annotation processor would write) fills it. */
public abstract class DatabaseHolder {
    final List<DatabaseDefinition> databases = new ArrayList<>();

    protected void putDatabase(DatabaseDefinition definition) {
        databases.add(definition);
    }
}
