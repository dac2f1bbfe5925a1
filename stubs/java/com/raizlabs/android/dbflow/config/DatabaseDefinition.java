// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: name and version come from the @Database annotation of its class. The file is
 * "<name>.db". Creating it runs every table's creation query; upgrading runs them too (new tables) and
 * then the migrations of each version above the old one, in the order they were added.
 */
public class DatabaseDefinition {
    private final Class<?> databaseClass;
    private final String name;
    private final int version;
    private final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private DatabaseWrapper wrapper;

    public DatabaseDefinition(Class<?> databaseClass) {
        Database database = databaseClass.getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalArgumentException(databaseClass.getName() + " has no @Database annotation");
        }
        this.databaseClass = databaseClass;
        this.name = database.name();
        this.version = database.version();
    }

    public void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    public void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public Class<?> getAssociatedDatabaseClass() {
        return databaseClass;
    }

    public String getDatabaseName() {
        return name;
    }

    public int getDatabaseVersion() {
        return version;
    }

    public ModelAdapter<?> getModelAdapterForTable(Class<?> table) {
        return adapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(new DatabaseWrapper(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DatabaseWrapper database = new DatabaseWrapper(db);
                    createTables(database);
                    for (List<Migration> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                        for (Migration migration : list) {
                            migration.onPreMigrate();
                            migration.migrate(database);
                            migration.onPostMigrate();
                        }
                    }
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : adapters.values()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    /** Runs the transaction on DBFlow's single background queue once the returned builder's transaction is executed. */
    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
