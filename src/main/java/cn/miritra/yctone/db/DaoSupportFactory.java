/*
 * Lazily creates one process-wide factory around a single open database. Every DAO it hands out
 * works on that same connection.
 */
package cn.miritra.yctone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.miritra.yctone.utils.UIUtils;

/**
 * Opens the app's cache database once and hands out a DAO per bean class.
 */
public class DaoSupportFactory {
    private static final String DB_NAME = "miritra_cache.db";

    /**
     * volatile lets the double-checked lock in getFactory see a fully built instance.
     */
    private static volatile DaoSupportFactory mFactory;
    private SQLiteDatabase mSqLiteDatabase;

    private DaoSupportFactory() {
        // The first getFactory call needs UIUtils to already supply a context.
        Context context = UIUtils.getContext();
        mSqLiteDatabase = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static DaoSupportFactory getFactory() {
        if (mFactory == null) {
            synchronized (DaoSupportFactory.class) {
                if (mFactory == null) {
                    mFactory = new DaoSupportFactory();
                }
            }
        }
        return mFactory;
    }

    public <T> IDaoSupport<T> getDao(Class<T> clazz) {
        // A new DAO on each call. Its init re-runs "create table if not exists", which leaves an
        // existing table and its rows as they are.
        IDaoSupport<T> daoSupport = new DaoSupport<>();
        daoSupport.init(mSqLiteDatabase, clazz);
        return daoSupport;
    }
}
