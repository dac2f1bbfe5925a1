package com.miritra.track.database.model;

import com.miritra.track.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The database holder that ShoppingCartModel's @Table names. It is the tracking database itself
 * (same name and version as AppDatabase), so the cart table lives beside the other track tables.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION, foreignKeysSupported = false)
public class TrackDatabase extends AppDatabase {
}
