/*
 * Keeps the cytkTb rows in the shared study1.db file. The constructor makes sure all tables exist
 * and opens a connection. addcy writes a fixed set of three rows, and getAllcytk reads back the
 * rows that come after a given _id. Both methods go through the one connection held in dbc.
 */
package com.example.lovestudyclub.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CytkDAO {
    /**
     * Opened once in the constructor and used by both methods. Nothing in this class closes it.
     */
    private SQLiteDatabase dbc;

    public CytkDAO(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/study1.db";
       // All DAOs open the same file at version 1. YfXxDAO opens it first and its onCreate makes
       // all four tables, so this onCreate, which creates only cytkTb, does not run. onUpgrade
       // changes nothing.
       new YfXxDAO(context).db.close();
       dbc= new SQLiteOpenHelper(context, path, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                Log.e("TAG", "创建");
                sqLiteDatabase.execSQL("create table cytkTb (_id integer primary key autoincrement," +
                        "cy varchar(20)," +
                        "hy varchar(20)," +
                        "da varchar(20)," +
                        "db varchar(20)," +
                        "dc varchar(20)," +
                        "dd varchar(20)," +
                        "zqda varchar(20))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
                Log.e("TAG", "升级");
            }
        }.getReadableDatabase();
    }

    /**
     * Each call inserts the same three rows again under new _ids, because nothing checks for rows
     * that already exist. Each row holds a cy with a '( )' blank, its hy, four options in da to
     * dd, and a letter in zqda.
     */
    public void addcy(){
        dbc.execSQL("insert into cytkTb (cy,hy,da,db,dc,dd,zqda) values ('爱( )及乌','比喻爱一个人而连带关心到跟他有关系的人或物。','乌','鸟','你','屋','D')");
        dbc.execSQL("insert into cytkTb (cy,hy,da,db,dc,dd,zqda) values ('哀( )遍野','比喻到处都是呻吟呼号、游离失所的灾民。哀鸿：哀鸣的大雁.','红','鸿','死','活','B')");
        dbc.execSQL("insert into cytkTb (cy,hy,da,db,dc,dd,zqda) values ('安步当( )','表示慢慢地走，当作坐车','车','猪','舟','机','A')");
    }
    //查询_id大于给定值的数据
    public Cursor getAllcytk(int id) {
        // The number is spliced into the SQL text. For id 2 this gives _id>'2', which SQLite
        // compares numerically against the integer key, so rows with _id 3 or higher come back.
        // The caller must close the cursor.
        String sql = "select * from cytkTb where _id>'"+id+"'";
        return dbc.rawQuery(sql,null);
    }
}
