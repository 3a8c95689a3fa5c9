/*
 * Wraps DBHelper in one process-wide instance and offers insert, delete and full read of crash log
 * rows. Each write and the full read open the database, run one statement and close it, while the
 * raw select returns its cursor with the database still open. All data methods are synchronized on
 * the instance.
 */
package com.dorrivo.pcms.nissan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrivo.pcms.nissan.bean.CrashesLogBean;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * This field is static and set only by the first constructor call, so the Context from the
     * first getInstance call is the one kept and later ones are ignored.
     */
    private static DBHelper helper;
    private static DBManager instance;
    private DBManager(Context context) {
        helper = new DBHelper(context);
    }
    public synchronized static DBManager getInstance(Context context){
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /*
     * insertCrashesLog：插入crash日志
     * 参数：logName：crash文件名
     *       logPath：文件路径
     *       crashType：crash类型
     */
    public synchronized void insertCrashesLog(String logName, String logPath, String crashType){
        // getReadableDatabase normally returns a writable handle, which the insert relies on.
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("logName", logName);
        cv.put("logPath", logPath);
        cv.put("crashType", crashType);
        db.insert(DBHelper.CRASHESLOG, null, cv);
        close(db);
    }

    /*
     * deleteCrashLog：删除crash日志
     * 参数：Id：crash文件id
     */
    public synchronized void deleteCrashLog(Integer id){
        SQLiteDatabase db = helper.getReadableDatabase();
        String whereClause = "id=?";        // 删除的条件
        // The id is bound as a parameter rather than pasted into the SQL. A null id becomes the
        // string "null" through String.valueOf.
        String[] whereArgs = {String.valueOf(id)};    // 删除的条件参数
        db.delete(DBHelper.CRASHESLOG, whereClause, whereArgs);
        close(db);
    }

    /*
     * selectAllLogs：查询所有Crash文件
     */
    public synchronized List<CrashesLogBean> selectAllLogs(){
        List<CrashesLogBean> list = new ArrayList<CrashesLogBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The query fetches all columns with no filter or ordering. On an empty table moveToFirst
        // returns false, the loop is skipped and an empty list is returned.
        Cursor cursor = db.query(DBHelper.CRASHESLOG, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                CrashesLogBean clb = new CrashesLogBean();
                clb.setId(cursor.getInt(cursor.getColumnIndex("id")));
                clb.setLogName(cursor.getString(cursor.getColumnIndex("logName")));
                clb.setLogPath(cursor.getString(cursor.getColumnIndex("logPath")));
                clb.setCrashType(cursor.getString(cursor.getColumnIndex("crashType")));
                list.add(clb);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database so that no open cursor outlives its connection.
        cursor.close();
        close(db);
        return list;
    }

    /*
     * select：通用查询
     * 参数：sql 查询数据的SQL语句
     */
    public synchronized Cursor select(String sql){
        SQLiteDatabase db = helper.getReadableDatabase();
        // The caller owns the returned cursor and must close it. The database stays open because
        // the cursor still reads from it.
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public void close(SQLiteDatabase db){
        // Checking isOpen lets close be called on a handle that is already closed.
        if(db != null && db.isOpen()){
            db.close();
        }
    }
}
