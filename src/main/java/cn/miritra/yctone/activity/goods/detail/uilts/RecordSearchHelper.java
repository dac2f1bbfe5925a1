/*
 * Keeps search-history strings in the records table, newest first. insertData adds a name only if
 * it is not already stored, so each name appears once, and clearData deletes every row. Each
 * method gets its database from the one shared RecordSQLiteOpenHelper; the write methods close the
 * database when they finish.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RecordSearchHelper {

    private RecordSQLiteOpenHelper mHelper;

    private final Context mContext;

    public RecordSearchHelper(Context mContext) {
        this.mContext = mContext;

        mHelper = new RecordSQLiteOpenHelper(mContext);

    }

    // 查询所有的数据
    public List<String> queryRecordList() {
        // Ordering by id descending lists the most recent inserts first. Column index 1 in the
        // loop below is name.
        String sql = "select id as _id,name from records order by id desc ";
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<String> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                list.add(name);
            }
        }
        cursor.close();
        return list;
    }

    // 清空记录
    public void clearData() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "delete from records";
        db.execSQL(sql);
        db.close();
    }

    // 查询数据
    public boolean hasData(String tempName) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select id as _id,name from records where name=?";
        // The name is bound as a query argument, so quotes in it do not change the SQL.
        Cursor cursor = db.rawQuery(sql, new String[]{tempName});
        boolean isNext = cursor.moveToNext();
        cursor.close();
        return isNext;
    }

    // 添加数据
    public void insertData(String tempName) {
        // Duplicates are skipped rather than moved. For example, after inserting "a", then "b",
        // then "a" again, the list stays b, a, because the first "a" keeps its older id.
        boolean hasData = hasData(tempName);
        if (!hasData) { // 没有数据添加
            SQLiteDatabase db = mHelper.getWritableDatabase();
            String sql = "insert into records(name) values(?)";
            db.execSQL(sql, new Object[]{tempName});
            db.close();
        }
    }

}
