/*
 * Registers a text targetValue column for EventModel's table. DBFlow adds it with ALTER TABLE when
 * it upgrades MiriTraDB from a version below 5.
 */
package com.miritra.track.database.migration;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.EventModel;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 5, database = AppDatabase.class)
public class Migration5_Event extends AlterTableMigration<EventModel> {

    public Migration5_Event(Class<EventModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "targetValue");
    }
}
