/*
 * Registers an integer quantity column for ShoppingCartModel's table. DBFlow adds it with ALTER
 * TABLE when it upgrades MiriTraDB from a version below 3.
 */
package com.miritra.track.database.migration;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.ShoppingCartModel;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 3, database = AppDatabase.class)
public class Migration3 extends AlterTableMigration<ShoppingCartModel> {

    public Migration3(Class<ShoppingCartModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "quantity");
    }
}
