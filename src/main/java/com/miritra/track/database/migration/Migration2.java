/*
 * Registers two integer columns, catId and brandId, and two text columns, catName and brandName,
 * for ParamModel's table. DBFlow applies them as ALTER TABLE statements when it upgrades an older
 * MiriTraDB to version 2.
 */
package com.miritra.track.database.migration;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.ParamModel;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 2, database = AppDatabase.class)
public class Migration2 extends AlterTableMigration<ParamModel> {

    public Migration2(Class<ParamModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "catId");
        addColumn(SQLiteType.TEXT, "catName");
        addColumn(SQLiteType.INTEGER, "brandId");
        addColumn(SQLiteType.TEXT, "brandName");
    }
}
