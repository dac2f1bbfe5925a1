// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): a small SQLiteDatabase-backed replacement.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A queued transaction: execute() hands it to one background thread shared by all databases, which
 * runs the work inside a database transaction (rolled back and logged if it throws).
 */
public class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
    }

    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    public void executeSync() {
        DatabaseWrapper database = databaseDefinition.getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.e("DBFlow", "transaction failed", e);
        } finally {
            database.endTransaction();
        }
    }

    public static class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
