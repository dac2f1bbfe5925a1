/*
 * Registers an integer orderId column for ShoppingCartModel's table. DBFlow adds it with ALTER
 * TABLE when it upgrades MiriTraDB from a version below 6.
 */
package com.miritra.track.database.migration;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.ShoppingCartModel;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 6, database = AppDatabase.class)
public class Migration6_ShoppingCart extends AlterTableMigration<ShoppingCartModel> {

    public Migration6_ShoppingCart(Class<ShoppingCartModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "orderId");
    }
}
