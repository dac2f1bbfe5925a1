package cn.miritra.yctone.db;

import android.database.sqlite.SQLiteDatabase;

import cn.miritra.yctone.db.curd.QuerySupport;

import java.util.List;

public interface IDaoSupport<T> {
    void init(SQLiteDatabase db, Class<T> clazz);

    long insert(T data);

    void insert(List<T> datas);

    /**
     * where takes ? placeholders filled in order from whereArgs; update's whereCasue follows the
     * same rule.
     */
    int delete(String where, String... whereArgs);

    /**
     * update student set age = ? , desc = ? where name = ?
     * @param obj
     * @param whereCasue
     * @param whereArgs
     * @return
     */
    int update(T obj, String whereCasue, String... whereArgs)throws Exception;

    QuerySupport<T> querySupport();
}
