// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init loads the database list from GeneratedDatabaseHolder (in this package, what DBFlow's
 * annotation processor would generate) and hands out databases and model adapters.
 */
public class FlowManager {
    private static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static FlowConfig config;
    private static DatabaseHolder holder;

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(HOLDER).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("No database holder: " + HOLDER, e);
            }
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseDefinition definition : holder().databases) {
            if (definition.getAssociatedDatabaseClass() == databaseClass) {
                return definition;
            }
        }
        // An unregistered database class gives IllegalArgumentException in this stub, where DBFlow
        // throws its own InvalidDBConfiguration.
        throw new IllegalArgumentException("Database " + databaseClass.getName() + " is not registered");
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        for (DatabaseDefinition definition : holder().databases) {
            ModelAdapter<?> adapter = definition.getModelAdapterForTable(table);
            if (adapter != null) {
                return (ModelAdapter<T>) adapter;
            }
        }
        // Likewise, a class with no model adapter gives IllegalArgumentException here, where
        // DBFlow throws InvalidDBConfiguration.
        throw new IllegalArgumentException("Table " + table.getName() + " is not registered in any database");
    }

    private static DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return holder;
    }
}
