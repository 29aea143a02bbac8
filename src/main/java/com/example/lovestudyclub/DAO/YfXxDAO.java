/*
 * Owns the schema of study1.db and the yfxxTb rows. Its helper's onCreate creates yfxxTb, rwbTb,
 * cytkTb and jfmxTb together, and the other stores rely on that. The methods add, find and update
 * rows keyed by the dlzh and dlmm pair, not by _id. So every update changes each row that shares
 * the pair.
 */
package com.example.lovestudyclub.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.lovestudyclub.pojo.Yfxx;

public class YfXxDAO {
    // Package-private: the other stores close the connection they open here to create the tables.
    SQLiteDatabase db;

    public YfXxDAO(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/study1.db";

        // The other DAOs open this helper before their own, so this onCreate creates all four
        // tables whichever store is used first.
        db = new SQLiteOpenHelper(context, path, null, 1) {
            //数据库的创建
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                Log.e("TAG","创建");
                //创建yfxx表
                String tbyd = "create table yfxxTb (_id integer primary key autoincrement,dlzh varchar(20),xm varchar(20),sfzh varchar(20),zfb varchar(20),yfnc varchar(20),smrz varchar(20),jb varchar(20),dlmm varchar(20),jymm varchar(20),fid varchar(20),grhyd double,sqhyd double,zcrq varchar(20),dj varchar(20),zf double,jrjl double,zhycdtrq varchar(20),dtxh int,yftx integer)";
                sqLiteDatabase.execSQL(tbyd);
                //创建任务表
                String ddzb = "create table rwbTb (_id integer primary key autoincrement,dlzh varchar(20),dlmm varchar(20),sbsj varchar(20),rwblx varchar(20),rwbhyd double,rwbrcl double,rwbzcl double,rwbycsl double,rwbwcsl double)";
                sqLiteDatabase.execSQL(ddzb);
                //创建成语题库表
                String cytk = "create table cytkTb (_id integer primary key autoincrement,cy varchar(20),hy varchar(20),da varchar(20),db varchar(20),dc varchar(20),dd varchar(20),zqda varchar(20))";
                sqLiteDatabase.execSQL(cytk);
                //创建jfmx表
                String jfb = "create table jfmxTb (_id integer primary key autoincrement,dlzh varchar(20),dlmm varchar(20),ccsj varchar(20),cclb varchar(20),ccsl double)";
                sqLiteDatabase.execSQL(jfb);
            }
            //数据库的升级
            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
                Log.e("TAG","升级");
            }
        }.getReadableDatabase();
    }

    //yfxx条目添加
    public void add(Yfxx yfxx) {
        // Only dlzh, dlmm and dtxh are set; every other column starts as null until update or
        // upDtJf fills it. Adding the same pair twice makes two rows.
        String sql = "insert into yfxxTb (dlzh,dlmm,dtxh) values (?,?,?)";
        Object[] params = {yfxx.getDlzh(),yfxx.getDlmm(),yfxx.getDtxh()};
        db.execSQL(sql, params);
    }

    public Cursor findYfxx(String dlzh, String dlmm) {
        String sql="select * from yfxxTb where dlzh=? and dlmm=?";
        Log.e("TAG","yfxx运行了:" + sql);
        // String.valueOf maps a null argument to the text "null" rather than binding null. Every
        // row sharing the pair is returned, and the caller must close the cursor.
        return db.rawQuery(sql, new String[]{String.valueOf(dlzh), String.valueOf(dlmm)});
    }
    //更新Yfxx信息
    public void update(Yfxx yfxx){
        // Sets twelve columns and leaves fid, jrjl, zhycdtrq, dtxh and yftx as they were. The last
        // two parameters, dlzh and dlmm, only select the rows.
        String sql = "update yfxxTb set xm=?,sfzh=?,zfb=?,yfnc=?,jb=?,jymm=?,grhyd=?,sqhyd=?,zcrq=?,smrz=?,dj=?,zf=? where dlzh=? and dlmm=?";
        Object[] params = {yfxx.getXm(),yfxx.getSfzh(),yfxx.getZfb(),yfxx.getYfnc(),yfxx.getJb(),yfxx.getJymm(),yfxx.getGrhyd(),yfxx.getSqhyd(),yfxx.getZcrq(),yfxx.getSmrz(),yfxx.getDj(),yfxx.getZf(),yfxx.getDlzh(),yfxx.getDlmm()};
        Log.e("TAG","sql:"+sql);
        db.execSQL(sql, params);
    }
    //更新grhyd、zf、jrjl、zhycdtrq和dtxh
    public void upDtJf(Yfxx yfxx){
        // Touches only these five columns. The final two values in the array pick the rows.
        String sql = "update yfxxTb set grhyd=?,zf=?,jrjl=?,zhycdtrq=?,dtxh=? where dlzh=? and dlmm=?";
        Object[] params = {yfxx.getGrhyd(),yfxx.getZf(),yfxx.getJrjl(),yfxx.getZhycdtrq(),yfxx.getDtxh(),yfxx.getDlzh(),yfxx.getDlmm()};
        Log.e("TAG","sql:"+sql);
        db.execSQL(sql, params);
    }
    //更新zf
    public void upZf(Yfxx yfxx){
        String sql = "update yfxxTb set zf=? where dlzh=? and dlmm=?";
        Object[] params = {yfxx.getZf(),yfxx.getDlzh(),yfxx.getDlmm()};
        db.execSQL(sql, params);
    }

}
