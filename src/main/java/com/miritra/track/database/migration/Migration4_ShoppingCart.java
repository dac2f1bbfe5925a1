/*
 * Registers a text attributeName column for ShoppingCartModel's table. DBFlow applies it during
 * the version 4 upgrade, alongside the GoodsOrderModel migration with the same version number.
 */
package com.miritra.track.database.migration;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.ShoppingCartModel;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 4, database = AppDatabase.class)
public class Migration4_ShoppingCart extends AlterTableMigration<ShoppingCartModel> {

    public Migration4_ShoppingCart(Class<ShoppingCartModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "attributeName");
    }
}
