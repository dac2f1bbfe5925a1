/*
 * Registers two text columns, attributeName and price, for GoodsOrderModel's table. DBFlow applies
 * them during the version 4 upgrade, together with the other version 4 migration on the shopping
 * cart table.
 */
package com.miritra.track.database.migration;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.GoodsOrderModel;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 4, database = AppDatabase.class)
public class Migration4_GoodsOrder extends AlterTableMigration<GoodsOrderModel> {

    public Migration4_GoodsOrder(Class<GoodsOrderModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "attributeName");
        addColumn(SQLiteType.TEXT, "price");
    }
}
