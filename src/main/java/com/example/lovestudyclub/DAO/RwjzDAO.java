/*
 * Records rows of rwbTb in the shared study1.db file. add appends a row taken from a Rwjz.
 * getAllRwbs returns the rows of one dlzh and dlmm pair whose rwbwcsl is above zero. updateRwjz
 * rewrites two counters of one row, found by its _id. The constructor must run first: it makes
 * sure the tables exist and opens dbr.
 */
package com.example.lovestudyclub.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.lovestudyclub.pojo.Rwjz;

public class RwjzDAO {
    private SQLiteDatabase dbr;

    public RwjzDAO(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/study1.db";
        // YfXxDAO opens the file first and its onCreate makes all four tables, so this onCreate,
        // which creates only rwbTb, does not run. Its table definition matches the one in YfXxDAO.
        new YfXxDAO(context).db.close();
        dbr = new SQLiteOpenHelper(context, path, null, 1) {
            //数据库的创建
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                Log.e("TAG","创建");
                //创建任务表
                String ddzb = "create table rwbTb (_id integer primary key autoincrement,dlzh varchar(20),dlmm varchar(20),sbsj varchar(20),rwblx varchar(20),rwbhyd double,rwbrcl double,rwbzcl double,rwbycsl double,rwbwcsl double)";
                Log.e("TAG",ddzb);
                sqLiteDatabase.execSQL(ddzb);
                Log.e("TAG","数据库创建成功！");
                Log.e("TAG","路径："+path);
            }
            //数据库的升级
            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
                Log.e("TAG","升级");
            }
        }.getReadableDatabase();
    }

    //任务闯关信息的记录
    public void add(Rwjz rwjz) {
        String sql = "insert into rwbTb (dlzh,dlmm,sbsj,rwblx,rwbhyd,rwbrcl,rwbzcl,rwbycsl,rwbwcsl) values (?,?,?,?,?,?,?,?,?)";
        Object[] params = {rwjz.getDlzh(),rwjz.getDlmm(),rwjz.getSbsj(),rwjz.getRwblx(),rwjz.getRwbhyd(),rwjz.getRwbrcl(),rwjz.getRwbzcl(),rwjz.getRwbycsl(),rwjz.getRwbwcsl()};
        // Only the SQL with its ? placeholders is logged, not the bound values.
        Log.e("TAG","ＳＱＬ:" + sql);
        dbr.execSQL(sql, params);
    }

    //查询未完成的任务
    public Cursor getAllRwbs(String dlzh, String dlmm) {
        String sql="select * from rwbTb where dlzh=? and dlmm=? and rwbwcsl>0";
        // String.valueOf turns a null dlzh or dlmm into the text "null", so the query matches that
        // text instead of failing. A row with rwbwcsl 0 or null is left out; a row with 0.5 is
        // kept.
        Cursor cursor = dbr.rawQuery(sql, new String[]{String.valueOf(dlzh), String.valueOf(dlmm)});
        Log.e("TAG","ＳＱＬ:" + sql);
        return cursor;
    }
    //更新Rwjz
    public void updateRwjz(Rwjz rwjz){
        // Values enter the SQL as their Java string forms. For getters returning 2.0, 3.0 and 5,
        // the statement ends "rwbycsl=2.0,rwbwcsl=3.0 where _id=5". An _id that matches nothing
        // changes nothing and raises no error.
        String sql = "update rwbTb set rwbycsl="+rwjz.getRwbycsl()+",rwbwcsl="+rwjz.getRwbwcsl()+" where _id="+rwjz.get_id();
        Log.e("TAG","sql:"+sql);
        dbr.execSQL(sql);
    }
}
