// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the database list that
// DBFlow's annotation processor (not served either) would generate from the app's @Database, *_Table and
// @Migration classes. FlowManager.init loads it by name.
package com.raizlabs.android.dbflow.config;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.migration.Migration2;
import com.miritra.track.database.migration.Migration3;
import com.miritra.track.database.migration.Migration4_GoodsOrder;
import com.miritra.track.database.migration.Migration4_ShoppingCart;
import com.miritra.track.database.migration.Migration5_Event;
import com.miritra.track.database.migration.Migration6_ShoppingCart;
import com.miritra.track.database.model.AutoTrackModel_Table;
import com.miritra.track.database.model.BaseInfoModel_Table;
import com.miritra.track.database.model.EventModel;
import com.miritra.track.database.model.EventModel_Table;
import com.miritra.track.database.model.ExtraInfoModel_Table;
import com.miritra.track.database.model.GoodsDetailModel_Table;
import com.miritra.track.database.model.GoodsListModel_Table;
import com.miritra.track.database.model.GoodsOrderModel;
import com.miritra.track.database.model.GoodsOrderModel_Table;
import com.miritra.track.database.model.ParamModel;
import com.miritra.track.database.model.ParamModel_Table;
import com.miritra.track.database.model.ShoppingCartModel;
import com.miritra.track.database.model.ShoppingCartModel_Table;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    /**
     * Only the database, its tables and its migrations are registered here, whereas DBFlow's
     * generated holder also registers its built-in type converters, such as those for Boolean,
     * Calendar and Date.
     */
    public GeneratedDatabaseHolder() {
        DatabaseDefinition appDatabase = new DatabaseDefinition(AppDatabase.class);
        appDatabase.addModelAdapter(new AutoTrackModel_Table(appDatabase));
        appDatabase.addModelAdapter(new BaseInfoModel_Table(appDatabase));
        appDatabase.addModelAdapter(new EventModel_Table(appDatabase));
        appDatabase.addModelAdapter(new ExtraInfoModel_Table(appDatabase));
        appDatabase.addModelAdapter(new GoodsDetailModel_Table(appDatabase));
        appDatabase.addModelAdapter(new GoodsListModel_Table(appDatabase));
        appDatabase.addModelAdapter(new GoodsOrderModel_Table(appDatabase));
        appDatabase.addModelAdapter(new ParamModel_Table(appDatabase));
        appDatabase.addModelAdapter(new ShoppingCartModel_Table(appDatabase));
        appDatabase.addMigration(2, new Migration2(ParamModel.class));
        appDatabase.addMigration(3, new Migration3(ShoppingCartModel.class));
        appDatabase.addMigration(4, new Migration4_GoodsOrder(GoodsOrderModel.class));
        appDatabase.addMigration(4, new Migration4_ShoppingCart(ShoppingCartModel.class));
        appDatabase.addMigration(5, new Migration5_Event(EventModel.class));
        appDatabase.addMigration(6, new Migration6_ShoppingCart(ShoppingCartModel.class));
        putDatabase(appDatabase);
    }
}
