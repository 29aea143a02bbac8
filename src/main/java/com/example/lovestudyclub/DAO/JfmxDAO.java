/*
 * Stores jfmxTb rows in the shared study1.db file. The constructor makes sure all tables exist and
 * opens a connection in dbc. addJfmx then appends one row built from a Jfmx, and getAlljfmx reads
 * every row back.
 */
package com.example.lovestudyclub.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.lovestudyclub.pojo.Jfmx;

public class JfmxDAO {
    private SQLiteDatabase dbc;

    public JfmxDAO(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/study1.db";
        // YfXxDAO opens the file first and its onCreate makes all four tables, so this onCreate,
        // which creates only jfmxTb, does not run.
        new YfXxDAO(context).db.close();
        // The version stays 1 and onUpgrade only logs, so this helper never alters the schema.
        dbc = new SQLiteOpenHelper(context, path, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                Log.e("TAG", "创建");
                sqLiteDatabase.execSQL("create table jfmxTb (_id integer primary key autoincrement," +
                        "dlzh varchar(20)," +
                        "dlmm varchar(20)," +
                        "ccsj varchar(20)," +
                        "cclb varchar(20)," +
                        "ccsl double)");

            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
                Log.e("TAG", "升级");
            }
        }.getReadableDatabase();
    }
    //添加一条jfmx记录
    public void addJfmx(Jfmx jfmx) {
        String sql = "insert into jfmxTb (dlzh,dlmm,ccsj,cclb,ccsl) values (?,?,?,?,?)";
        // The values are bound in the same order as the column list. _id comes from autoincrement,
        // and nothing checks for duplicate rows.
        Object[] params = {jfmx.getDlzh(),jfmx.getDlmm(),jfmx.getCcsj(),jfmx.getCclb(),jfmx.getCcsl()};
        dbc.execSQL(sql, params);
    }
    //查询所有记录
    public Cursor getAlljfmx() {
        // There is no filter on dlzh or dlmm, so rows of every account come back. The caller must
        // close the cursor.
        String sql = "select * from jfmxTb";
        return dbc.rawQuery(sql,null);
    }



}
