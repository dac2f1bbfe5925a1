/*
 * Defines the local database behind the search history: a records table with an autoincrement id
 * and a name. RecordSearchHelper opens it through this helper for every read and write.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens miritra.db at version 1. onCreate runs only when the database file does not exist yet.
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static String name = "miritra.db";

    private static Integer version = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the 200 in varchar(200), so longer names are stored as given.
        String sql = "create table records(id integer primary key autoincrement,name varchar(200))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
