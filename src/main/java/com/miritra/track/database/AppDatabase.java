/*
 * Declares the DBFlow database MiriTraDB at schema version 8, with foreign key support turned off.
 */
package com.miritra.track.database;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION, foreignKeysSupported = false)
public class AppDatabase {
    public static final String NAME = "MiriTraDB";
    public static final int VERSION = 8;
}
